package com.caltetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gets extra "cropped_image_path" (the file:// URI of the camera photo) and returns RESULT_OK with
 * "cropped_image_path" = the plain file path of the cropped copy, which callers pass to
 * BitmapFactory.decodeFile and Glide. No crop frame is shown, so the crop is the whole picture.
 * An unreadable photo returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File photo = new File(Uri.parse(getIntent().getStringExtra("cropped_image_path")).getPath());
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        File cropped = new File(photo.getParentFile(), "crop_" + photo.getName());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                setResult(RESULT_OK, new Intent().putExtra("cropped_image_path", cropped.getPath()));
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
