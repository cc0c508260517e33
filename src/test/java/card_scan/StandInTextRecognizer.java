package card_scan;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.zzac;
import com.google.android.gms.internal.vision.zzaj;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the on-device text recognition of Google Play services (its module is absent
 * under Robolectric, so the recognizer is never operational): operational, and each camera frame
 * handed to it reads as one block of the card lines a test sets.
 */
@Implements(TextRecognizer.class)
public class StandInTextRecognizer {

    /** the lines printed on the card in front of the camera */
    public static List<String> card = new ArrayList<>();

    @Implementation
    public boolean isOperational() {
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
