/*
 * Shows one of four bundled HTML card templates in a WebView, fills it with profile details, and
 * lets the user share or upload a picture of it. onCreate picks the asset by the "flag" extra.
 * When the page finishes loading, the WebViewClient passes the "ProfileData" preference values to
 * the page's valueData function as a JSON string. The share and save buttons draw the WebView into
 * a bitmap as tall as its content. Share writes the bitmap to external storage and opens a
 * chooser. Save hands it to SaveAccomAssignAsyncTask, which writes the same file, posts a Base64
 * copy to the server and closes the activity when the reply allows.
 */
package com.caltetec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import card_scan.jsonCoding;

import com.google.gson.Gson;

import common.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pojo.PostPerameter;

public class HtmlShowActivity extends AppCompatActivity {
    WebView web;
    private FrameLayout mContainer;

    Bitmap image;
    Context context;
    CommonMethods cmn;
    /**
     * Set by the save task from the reply's "status" field and returned to onPostExecute. It lives
     * on the activity, so a value from an earlier save stays until a later reply replaces it.
     */
    String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        setContentView(R.layout.activity_html_show);
        web=findViewById(R.id.web);
        cmn = new CommonMethods();

        final Bundle bundle = getIntent().getExtras();
        // The extras and "flag" are required: requireNonNull throws when the intent has no extras,
        // and a null flag makes the switch below throw.
        final String flag = Objects.requireNonNull(bundle).getString("flag");
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        ActionBar ab=getSupportActionBar();
        Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);

        web.getSettings().setJavaScriptEnabled(true);

        mContainer = (FrameLayout)findViewById(R.id.frame_container);

        // Any flag other than "1" to "4" loads nothing and leaves the WebView blank.
        switch (flag){
            case "1":
                web.loadUrl("file:///android_asset/card1.html");
                break;
            case "2":
                web.loadUrl("file:///android_asset/card2.html");
                break;
            case "3":
                web.loadUrl("file:///android_asset/card3.html");
                break;
            case "4":
                web.loadUrl("file:///android_asset/card4.html");
                break;
        }

        web.setBackgroundColor(Color.TRANSPARENT);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);

        // Missing profile values default to empty strings, so the card still loads with blank
        // fields.
        SharedPreferences sharedPreferences = getSharedPreferences("ProfileData",MODE_PRIVATE);
        final String name = sharedPreferences.getString("name","");
        final String company = sharedPreferences.getString("company","");
        final String mobile = sharedPreferences.getString("mobile","");
        final String email = sharedPreferences.getString("email","");
        final String job = sharedPreferences.getString("job","");
        final String add = sharedPreferences.getString("address","");

        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);

            }
        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Runs after each page load, so the template's valueData function must be
                    // defined by the time the page finishes.
                    JSONObject js=new JSONObject();
                    js.put("name",name);
                    js.put("jobpost",job);
                    js.put("num1","mob:"+mobile);
                    js.put("num2","");
                    js.put("email",email);
                    js.put("Company_name",company);
                    js.put("address",add);
                    js.put("url","www.company.example|contact@company.example");

                    // The JSON text is passed as a properly escaped JavaScript string literal
                    view.loadUrl("javascript:valueData(" + JSONObject.quote(js.toString()) + ")");
                }catch (JSONException e){
                    e.printStackTrace();
                }


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView the app has handled the navigation; since
                // nothing else happens, links in the card never leave it.
                return true;
            }
        });



        findViewById(R.id.share).setOnClickListener(v -> {
            final float scale = web.getScale();
            // getContentHeight is in CSS pixels, so it is scaled to screen pixels: a content
            // height of 800 at scale 2.0 gives a bitmap 1600 pixels tall.
            int webviewHeight = (int) (web.getContentHeight() * scale);
            // The height is zero before the page has laid out, and createBitmap rejects a zero
            // height, so the click is turned away with a toast instead.
            if (webviewHeight <= 0) {
                Toast.makeText(context, "Please wait for the card to load", Toast.LENGTH_SHORT).show();
                return;
            }
            final Bitmap bitmap = Bitmap.createBitmap(web.getWidth(),
                    webviewHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            web.draw(c);

            shareImage(bitmap);



        });

        findViewById(R.id.save).setOnClickListener(v -> {
            final float scale = web.getScale();
            int webviewHeight = (int) (web.getContentHeight() * scale);
            if (webviewHeight <= 0) {
                Toast.makeText(context, "Please wait for the card to load", Toast.LENGTH_SHORT).show();
                return;
            }
            image = Bitmap.createBitmap(web.getWidth(),
                    webviewHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(image);
            web.draw(c);



            // The task's constructor shows the progress dialog here on the main thread, before
            // execute starts the background work.
            new SaveAccomAssignAsyncTask(image).execute();

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareImage(Bitmap finalBitmap) {

        // The same fixed file name is used on every call and by the save task, so each write
        // replaces the previous image.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String fname = "Image-test.jpg";
        File file = new File(myDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; send runs only after the stream is closed, so the receiving app
            // gets the complete file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            send(file);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not share image", Toast.LENGTH_SHORT).show();
        }

    }

    public void send(File f){
        try{
            String type = null;
            // For "Image-test.jpg" the extension is "jpg", which MimeTypeMap maps to "image/jpeg".
            // A name without a dot gives lastIndexOf -1, so the whole name becomes the extension.
            String extension = f.getName().substring(f.getName().lastIndexOf(".")+1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(type);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            startActivity(Intent.createChooser(sendIntent, "Share using"));
        }
        catch(Exception e){
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps whatever is in the frame container for the given fragment in a single transaction.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
    private class SaveAccomAssignAsyncTask extends AsyncTask<String, String, String> {
        private PostPerameter asgn = new PostPerameter();
        private ProgressDialog mprogdialog;
        private Bitmap bitmap;
        /**
         * Set only when writing the file or encoding the image throws; failures inside CallService
         * leave it false.
         */
        private boolean saveFailed;

        private SaveAccomAssignAsyncTask(Bitmap mBitmap) {
            bitmap = mBitmap;
            try{
                mprogdialog = ProgressDialog.show(context, "", "Please wait", true);
                mprogdialog.setCancelable(false);
            }catch(Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
              saveFileToLocal();
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return status;
        }

        /**
         * Sends asgn as JSON through jsonCoding to the SaveTempImage endpoint and stores the
         * reply's "status" in the activity field. Any exception, including an unparseable reply,
         * is swallowed and leaves status unchanged.
         */
        public void CallService(){
            Gson gson = new Gson();
            String s = gson.toJson(asgn);
            System.out.println("Sent Data"+s);
            try {
                String vname = cmn.getDomain(HtmlShowActivity.this) + "api/VisitingCard/SaveTempImage";
                jsonCoding jsonObj = new jsonCoding(vname, s);
                String jString = jsonObj.getServiceResponse();
                Log.e("RESPONSE",jString);
                JSONObject jsonAsgn = new JSONObject(jString);
                status = jsonAsgn.optString("status");
                jsonAsgn.optString("message");
            }
            catch(Exception e){
            }
        }

        @Override
        protected void onPostExecute(String success) {
            if (mprogdialog != null)
                mprogdialog.dismiss();
            // The order of checks matters. A local failure or a "false" status shows the save
            // error first. A null status, meaning no reply was ever parsed, shows the connection
            // message. Any other status, even an empty string, counts as success.
            if (saveFailed || "false".equals(success)) {
                Toast.makeText(context, "Could not save image", Toast.LENGTH_SHORT).show();
            } else if (success == null) {
                Toast.makeText(context, "No Internet Connection! Please try again later.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Data Save Successfully", Toast.LENGTH_SHORT).show();

                // Reports RESULT_OK to the starting activity, then closes this screen.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

        private void saveFileToLocal() {

            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File myDir = new File(root + "/saved_images");
            myDir.mkdirs();
            String fname = "Image-test.jpg";
            File file = new File(myDir, fname);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();


                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The upload copy is compressed again at quality 100 rather than read back from
                // the quality 90 file. Base64.DEFAULT also inserts line breaks into the encoded
                // text.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                asgn.image = Base64.encodeToString(byteArray, Base64.DEFAULT);
                asgn.emp_code = cmn.getPrefsData(HtmlShowActivity.this, "EmpCode", "0");

                Gson gson = new Gson();
                String msg = gson.toJson(asgn);
                Log.e("MSG",msg);
                // Runs on this background thread, so the network call completes before
                // doInBackground returns status.
                CallService();
            } catch(Exception e) {
                e.printStackTrace();
                saveFailed = true;
            }


        }
    }
}
