package com.caltetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gets extra "cropped_image_path" (the file:// URI of the camera photo) and shows the photo with a
 * crop frame over it, at first around the whole picture. Crop returns RESULT_OK with
 * "cropped_image_path" = the plain file path of the framed part, which callers pass to
 * BitmapFactory.decodeFile and Glide. Back, or an unreadable photo, returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File photo = new File(Uri.parse(getIntent().getStringExtra("cropped_image_path")).getPath());
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_crop_image);
        CropView view = findViewById(R.id.crop_view);
        view.setPhoto(bitmap);
        findViewById(R.id.crop).setOnClickListener(v -> {
            Rect crop = view.getCrop();
            File cropped = new File(photo.getParentFile(), "crop_" + photo.getName());
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height()).compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra("cropped_image_path", cropped.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            }
            finish();
        });
    }
}
