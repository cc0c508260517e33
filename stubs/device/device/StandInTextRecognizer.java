package device;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.zzac;
import com.google.android.gms.internal.vision.zzaj;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the on-device text recognition of Google Play services and the camera that feeds it
 * (both absent under Robolectric, so the recognizer is never operational): operational, the camera
 * preview that a screen starts next hands it a frame, and each frame reads as one block of the lines
 * of the card in front of the camera.
 */
@Implements(TextRecognizer.class)
public class StandInTextRecognizer {

    /** the lines printed on the card in front of the camera */
    public static List<String> card = new ArrayList<>();

    @RealObject
    TextRecognizer recognizer;

    private boolean previewing;

    @Implementation
    public boolean isOperational() {
        // asked first, the screen then sets up its camera preview, whose first frame follows
        if (!previewing)
            new Handler(Looper.getMainLooper()).post(() ->
                    recognizer.receiveFrame(new Frame.Builder().setBitmap(Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)).build()));
        previewing = true;
        return true;
    }

    @Implementation
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<zzac> lines = new SparseArray<>();
        for (String line : card)
            lines.append(lines.size(), new zzac(new zzaj[0], null, null, null, line, 1f, "en", 0, false, 0, 0));
        SparseArray<TextBlock> blocks = new SparseArray<>();
        if (!card.isEmpty())
            blocks.append(0, ReflectionHelpers.callConstructor(TextBlock.class, ReflectionHelpers.ClassParameter.from(SparseArray.class, lines)));
        return blocks;
    }

    @Implementation
    public void release() {
    }
}
