/*
 * Shows a live back-camera preview while text recognition collects the text it sees, then after
 * ten seconds opens the device camera app to take a photo, sends it through CropImageActivity and
 * displays the cropped result. The launch option in the "data" extra chooses between a single
 * image and a front image followed by an optional back image. The field current records which slot
 * the in-flight photo fills, and it survives recreation through the saved instance state together
 * with the photo URI. Every non-blank piece of text seen during preview accumulates in
 * profile_data. A floating button returns the image paths, the option and that text to the caller
 * as the activity result.
 */
package card_scan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.caltetec.CropImageActivity;
import com.caltetec.R;
import com.caltetec.databinding.ActivityCameraReaderBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CameraReaderActivity extends AppCompatActivity {

    private static final String TAG = "CameraReaderActivity";
    /**
     * Set to this activity in onCreate and used for the dialog, Glide, permission checks and the
     * FileProvider lookup.
     */
    private Context context;
    private ActivityCameraReaderBinding binding;
    private CameraSource cameraSource;
    private TextRecognizer textRecognizer;
    private TextView textView;

    /**
     * Result extra key for the recognized text list; CardScanFragment reads it and forwards it
     * under the same key.
     */
    public static final String PROFILE_DATA_KEY = "profile_data_key";

    /**
     * One request code serves both permission requests: the one from surfaceCreated and the repeat
     * in onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_PERMISSION_ID = 1001;

    /**
     * Stored in current to tell onActivityResult which image slot a cropped photo fills; 0 means
     * no capture is in flight.
     */
    private static final int SINGLE_SELECTION = 1;
    private static final int FRONT_SELECTION = 2;
    private static final int BACK_SELECTION = 3;

    /**
     * Request code for the camera app launch; the crop step uses the separate literal 2342.
     */
    private final int REQUEST_PICK_IMAGE = 2365;
    private Uri imageUri;
    /**
     * Gains one entry for each recognizer callback whose joined text is not blank, so the same
     * card text is normally repeated many times; it is sent unchanged in the result.
     */
    private List<String> profile_data = new ArrayList<>();
    /**
     * Created during construction on the main thread, so the delayed capture runnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Cleared by the runnable itself and by a successful camera result.
     */
    private boolean capturePending = false;
    /**
     * Starts as the launch extra ("SINGLE" or "BOTH" from CardScanFragment); the dialog buttons
     * overwrite it with "Other" or "SINGLE", and the runnable branches on it.
     */
    private String ScanOption = "";
    /**
     * Cropped image paths; an empty string means that side has not been captured yet, which the
     * button handlers check.
     */
    private String singleImageUrl = "", frontSideUrl = "", backSideUrl = "";
    private int current = 0;
    /**
     * Shown after the front image is cropped, to ask whether a back side should be scanned as
     * well.
     */
    private Dialog addSourcedialog;

    public FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, these two fields are restored so that a camera or crop result arriving
        // in the new instance still has the photo URI and the target slot.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
            current = savedInstanceState.getInt("current");
        }
        profile_data.clear();
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_reader);

        textView = findViewById(R.id.text_view);

        // Without the option extra the activity cannot choose a flow, so it cancels and finishes
        // at once.
        if (getIntent().hasExtra("data")) {

            ScanOption = getIntent().getStringExtra("data");

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
            // When the recognizer is not operational, no camera source is built and no capture is
            // scheduled, so the screen stays without a preview.
            if (!textRecognizer.isOperational()) {
                Log.w(TAG, "Text recognizer is not operational!");
            } else {
                scanningData();
            }

            addSourcedialog = new Dialog(context);
            addSourcedialog.setContentView(R.layout.custom_dialog_bothscanning);
            // Yes switches to the back-side flow: any ScanOption other than SINGLE or BOTH sends
            // the runnable into its BACK_SELECTION branch, so setting "Other" and rerunning
            // scanningData with a fresh recognizer makes the next photo fill backSideUrl.
            addSourcedialog.findViewById(R.id.btn_yes).setOnClickListener(view -> {
                addSourcedialog.dismiss();
                ScanOption = "Other";
                cameraSource.release();
                textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
                if (!textRecognizer.isOperational()) {
                    Log.w(TAG, "Text recognizer is not operational!");
                } else {
                    scanningData();
                }
            });

            // Cancel treats the front photo as the only image by copying frontSideUrl into
            // singleImageUrl and switching to the single flow, so singleImageFAB can send it.
            addSourcedialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
                addSourcedialog.dismiss();
                cameraSource.release();
                cameraSource.stop();
                ScanOption = "SINGLE";
                singleImageUrl = frontSideUrl;
                Glide.with(context).load(singleImageUrl).into(binding.singleImage);
                binding.singleImageLayout.setVisibility(View.VISIBLE);
            });

            binding.singleImageFAB.setOnClickListener(view -> {
                if(!singleImageUrl.isEmpty()) {
                    sendData(singleImageUrl);
                } else {
                    Toast.makeText(context, "Please Click Front Side Image", Toast.LENGTH_LONG).show();
                }
            });
            // Both sides are required; when something is missing, the toast names the first
            // missing side, checking front before back.
            binding.doubleImageFAB.setOnClickListener(view -> {
                if(!(frontSideUrl.isEmpty() || backSideUrl.isEmpty())) {
                    sendData(frontSideUrl, backSideUrl);
                } else if(frontSideUrl.isEmpty()) {
                    Toast.makeText(context, "Please Click Front Side Image", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Please Click Back Side Image", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow enabled in onCreate, cancels the scan.
        setResult(RESULT_CANCELED);
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // there is no camera source when the text recognizer is not operational
        if (cameraSource != null) cameraSource.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers the request made from surfaceCreated. By then the preview surface exists, so on
        // a grant the camera is started here rather than in the callback.
        if (requestCode == REQUEST_CAMERA_PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                                                      new String[]{android.Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION_ID);
                    return;
                }
                try {
                    cameraSource.start(binding.surfaceView.getHolder());
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            capturePending = false;
            if (ScanOption.equals(CardScanFragment.Single)) {
                current = SINGLE_SELECTION;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                imageUri = Uri.fromFile(file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file));
                startActivityForResult(takePictureIntent, REQUEST_PICK_IMAGE);
                // Only the single-image branch releases the recognizer at this point.
                textRecognizer.release();
            } else if (ScanOption.equals(CardScanFragment.Both)) {
                // First capture of the two-sided flow; the dialog follows once it is cropped.
                current = FRONT_SELECTION;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                imageUri = Uri.fromFile(file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file));
                startActivityForResult(takePictureIntent, REQUEST_PICK_IMAGE);
            } else {
                // Reached for "Other" set by the dialog's yes button, or for any launch value
                // other than SINGLE and BOTH.
                current = BACK_SELECTION;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                imageUri = Uri.fromFile(file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file));
                startActivityForResult(takePictureIntent, REQUEST_PICK_IMAGE);
            }

        }
    };

    /**
     * Starts the preview phase: it builds a camera source that feeds frames to the current
     * textRecognizer, ties it to the surface's lifetime, collects the recognized text and
     * schedules the capture. Call it only with an operational recognizer, because the camera
     * source is built around it.
     */
    private void scanningData() {
        binding.scanLayout.setVisibility(View.VISIBLE);
        // Back camera; the preview size and the 2 frames per second are requested values that the
        // library matches to what the device supports.
        cameraSource = new CameraSource.Builder(context, textRecognizer)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1280, 1024)
                .setRequestedFps(2.0f)
                .setAutoFocusEnabled(true)
                .build();

        // The camera can only start once the surface exists, so starting waits for surfaceCreated.
        // Without permission the callback asks for it, and onRequestPermissionsResult starts the
        // camera on a grant.
        SurfaceHolder.Callback surfaceCallBack = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION_ID);
                    return;
                }
                try {
                    cameraSource.start(binding.surfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                cameraSource.stop();
            }
        };
        binding.surfaceView.getHolder().addCallback(surfaceCallBack);

        // receiveDetections runs off the main thread, so the text view update and the list append
        // are posted through textView.post, which keeps every change to profile_data on the main
        // thread.
        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(@NonNull Detector.Detections<TextBlock> detections) {
                final SparseArray<TextBlock> items = detections.getDetectedItems();
                // Frames with no blocks are ignored, leaving the previous text on screen.
                if (items.size() != 0) {
                    textView.post(() -> {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Blocks are joined in SparseArray order, each followed by a newline; for
                        // blocks "ACME" and "555 0100" the text becomes "ACME\n555 0100\n".
                        for (int i = 0; i < items.size(); i++) {
                            TextBlock item = items.valueAt(i);
                            stringBuilder.append(item.getValue());
                            stringBuilder.append("\n");
                        }
                        String s = stringBuilder.toString();
                        textView.setText(s);
                        if (StringUtils.isNotBlank(s)) {
                            profile_data.add(s);
                        }
                    });
                }
            }
        });
        // onStop removes this callback, so the camera app is not launched after the activity
        // stops. onStart posts it again while the capture is still pending.
        capturePending = true;
        // Ten seconds of preview before the camera app opens.
        handler.postDelayed(runnable, 10000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (capturePending) {
            // Restarts the full ten-second countdown instead of resuming whatever time was left.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 10000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity finished early for lack of the data extra.
        if (textRecognizer != null) textRecognizer.release();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", imageUri);
        outState.putInt("current", current);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or crop results are ignored, so current keeps its slot and no image
        // appears.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The photo has arrived, so onStart must not schedule another capture.
                capturePending = false;
                Intent cropImgIntent = new Intent(this, CropImageActivity.class);
                // With EXTRA_OUTPUT set, the camera app writes the photo to the file behind imageUri.
                // The path therefore comes from the field, not from the result intent.
                cropImgIntent.putExtra("cropped_image_path", imageUri.toString());
                startActivityForResult(cropImgIntent, 2342);
            } else if (requestCode == 2342 && data != null) {
                binding.scanLayout.setVisibility(View.GONE);
                switch (current) {
                    case SINGLE_SELECTION:
                        binding.singleImageLayout.setVisibility(View.VISIBLE);
                        singleImageUrl = data.getStringExtra("cropped_image_path");
                        Glide.with(context).load(singleImageUrl).into(binding.singleImage);
                        break;
                    case FRONT_SELECTION:
                        frontSideUrl = data.getStringExtra("cropped_image_path");
                        Glide.with(context).load(frontSideUrl).into(binding.frontSide);
                        // The dialog's buttons decide whether a back side follows or the front
                        // image becomes the single image.
                        addSourcedialog.show();
                        break;
                    case BACK_SELECTION:
                        binding.doubleImageLayout.setVisibility(View.VISIBLE);
                        backSideUrl = data.getStringExtra("cropped_image_path");
                        Glide.with(context).load(backSideUrl).into(binding.backSideImage);
                        break;
                    default:
                        break;
                }
                // Reset so that a later crop result with no new capture falls into the default
                // branch and changes nothing.
                current = 0;
            }
        }
    }

    /**
     * Packs one or two paths into the "images" list in the given order (front, then back), the
     * current ScanOption under "Text" and the collected text, then closes. The cast holds because
     * profile_data is the ArrayList created at construction and is never reassigned.
     */
    private void sendData(String... path) {
        setResult(RESULT_OK,
                new Intent().putExtra("Text",ScanOption) //add option
                        .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(path)))
                        .putStringArrayListExtra(PROFILE_DATA_KEY, (ArrayList<String>) profile_data));
        finish();
    }
}
