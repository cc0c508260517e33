/*
 * Runs a two-step image flow: on first creation with the "SINGLE" option it starts the camera to
 * write a JPEG into the app's external pictures folder, then passes that file to CropImageActivity
 * and returns the cropped path to its caller as "image_path". The target URI lives in a field that
 * is saved across recreation, so the camera result can still find the file. A non-OK result from
 * either step cancels and closes the activity.
 */
package com.caltetec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends AppCompatActivity {

    private static final int REQUEST_PICK_IMAGE = 2365;
    private static final int REQUEST_CROP_IMAGE = 2342;
    private ArrayList<String> profileData = new ArrayList<>();


    private Uri imageToUploadUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        profileData.clear();
        // The activity may be recreated while the camera is in front, so the pending file URI is
        // restored here.
        imageToUploadUri = savedInstanceState != null
                ? (Uri) savedInstanceState.getParcelable("image_to_upload_uri") : null;

        if(this.getIntent().hasExtra("Option") && this.getIntent().hasExtra("profile_data_key")) {
            String PickOption = this.getIntent().getStringExtra("Option");
            profileData.addAll(this.getIntent().getStringArrayListExtra("profile_data_key"));

            // Requiring a null savedInstanceState launches the camera only on first creation, not
            // again after a rotation or restore.
            if(PickOption.equals("SINGLE") && savedInstanceState == null){

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),  (System.currentTimeMillis()) + ".jpg");
                // The camera gets a FileProvider content URI, while the field keeps a file URI to
                // the same file for the cropper.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
                imageToUploadUri = Uri.fromFile(file);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_to_upload_uri", imageToUploadUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // The null check skips the crop step when no capture target was ever set.
            if (requestCode == REQUEST_PICK_IMAGE && imageToUploadUri != null) {
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("cropped_image_path", imageToUploadUri.toString());
                startActivityForResult(intent, REQUEST_CROP_IMAGE);
            }else if(requestCode == REQUEST_CROP_IMAGE){

                if(null != data) {
                    System.out.println("Image crop success :"+data.getStringExtra("cropped_image_path"));
                    String cropImgPath = data.getStringExtra("cropped_image_path");
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("image_path", cropImgPath);
                    this.setResult(Activity.RESULT_OK, resultIntent);

                    // Each attached fragment also receives the crop result with REQUEST_CROP_IMAGE
                    // as its request code.
                    for(Fragment fr : getSupportFragmentManager().getFragments()){
                        fr.onActivityResult(requestCode, resultCode, data);
                    }
                    finish();
                }
            }
        }else{
            // Reached when the camera or the cropper returns anything other than RESULT_OK.
            System.out.println("Image crop failed");
            this.setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
