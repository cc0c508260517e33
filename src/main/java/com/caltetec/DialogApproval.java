/*
 * Shows a pending address change and lets a manager approve it, reject it or open it on a map. The
 * old locality, new address and coordinates come from the launching intent. On create it starts a
 * background fetch of allowed app names into listdata and warns when neither GPS nor network
 * location is on. Approval first reads the mock-location setting into the static Appname flag.
 * When that flag is set, installed non-system apps that request the mock-location permission are
 * collected by label, and any label missing from listdata blocks the save with an alert. Approve
 * and reject send the same update query with a different Manager_Status, and on success go back to
 * MainActivity.
 */
package com.caltetec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import common.CommonMethods;
import common.JsonCallService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogApproval extends AppCompatActivity {
    EditText rem;
    ImageView submit, cancel;
    /**
     * Coordinates arrive as strings from the intent extras and are sent as mobile_lat and
     * Mobile_long. The map button needs both to be non-empty.
     */
    String lat = "", lon = "";
    TextView lattxt, lontxt;
    /**
     * Set from the Status field of the server reply by whichever request finished last. The result
     * handlers read it to choose between the failure alert and the success path.
     */
    String authentication_status;
    /**
     * address and remark are read again from the views just before each request, so the query
     * carries what is on screen at tap time.
     */
    String address = "", remark = "", old_cps_locality = "", id = "", addid = "", Message = "";
    TextView previousadd;
    TextView newaddress;
    TextView cross;
    CommonMethods cmn = new CommonMethods();
    String custype, Pending, appName, NAME, UserAPPS;
    /**
     * listdata holds the lowercased AppName values from the server and is filled later by
     * AppListok. UserInstalledarray collects package names of non-system apps during scans and is
     * never cleared.
     */
    ArrayList<String> listdata = new ArrayList<>();
    ArrayList<String> UserInstalledarray = new ArrayList<>();

    /**
     * Written by isMockSettingsON and read by the approve handler to choose between scanning apps
     * and saving directly. Being static, its value is shared by every instance.
     */
    private static boolean Appname = true;
    /**
     * matchlist gets scanned labels not found in listdata. backgroundapps gets the lowercased
     * label of every non-system app that requests the mock-location permission. Both are cleared
     * at the start of each approve tap.
     */
    ArrayList<String> matchlist = new ArrayList<>();
    ArrayList<String> backgroundapps = new ArrayList<>();
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_app_dialog);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        previousadd = findViewById(R.id.current_add);
        newaddress = findViewById(R.id.current_newadd);
        rem = findViewById(R.id.current_rem);
        lattxt = findViewById(R.id.lat);
        lontxt = findViewById(R.id.lon);
        submit = findViewById(R.id.approval);
        cancel = findViewById(R.id.reject);
        cross = findViewById(R.id.cancel);
        // Fired before the extras are read. The reply reaches listdata later on the main thread,
        // so an approve tap before it arrives compares against an empty list, and every
        // mock-permission app found then counts as unmatched.
        AppListok();


        // Without extras, every string field keeps its empty default. With extras, a missing key
        // leaves that field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            address = bundle.getString("Add");
            old_cps_locality = bundle.getString("old_cps_locality");
            id = bundle.getString("ID");
            addid = bundle.getString("addid");
            lat = bundle.getString("lat");
            lon = bundle.getString("lon");
            custype = bundle.getString("cus");
            Pending = bundle.getString("Pending");
            previousadd.setText(old_cps_locality);
            newaddress.setText(address);
            lattxt.setText(lat);
            lontxt.setText(lon);

        }
        // Runs once per creation and only alerts; the buttons stay usable when location is off.
        checkGPSStatus();

        /** Approve, after checking for mock location apps **/
        submit.setOnClickListener(v -> {
            // Cleared so labels from an earlier tap do not add to this scan's result.
            matchlist.clear();
            backgroundapps.clear();
            // Called for its side effect on Appname; the boolean it returns is not used here.
            isMockSettingsON(DialogApproval.this);
            // When Appname is true the save goes through areThereMockPermissionApps, which calls
            // EditAddress itself only if no unknown app is found.
            if (Appname == true) {
                areThereMockPermissionApps();

            } else if (Appname == false) {

                EditAddress();
            }

        });

        cancel.setOnClickListener(v -> {

            // The remark must be non-empty before JSONAsyncTaskReject starts. An empty remark only
            // shows a toast.
            address = newaddress.getText().toString();
            remark = rem.getText().toString();

            /** validation part **/
            if (address != null) {
                int length2 = remark.length();
                if (length2 > 0) {
                    {

                        new JSONAsyncTaskReject().execute();}

                } else {
                    cmn.toastMsg(DialogApproval.this, "Please Fill Remark");
                }
            } else {
                cmn.toastMsg(DialogApproval.this, "Please Fill New Address");
            }
        });


        /** mark address on map ***/
        cross.setOnClickListener(v -> {


            /** get remark **/
            remark = rem.getText().toString();

            // The remark typed so far is passed to MapApprovalActivity together with the ids,
            // customer type and Pending marker.
            if (lat.length() > 0 && lon.length() > 0) {

                Intent intent = new Intent(DialogApproval.this, MapApprovalActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("cus", custype);
                intent.putExtra("id", id);
                intent.putExtra("addid", addid);
                intent.putExtra("rem", remark);
                intent.putExtra("Pending", Pending);
                startActivity(intent);

            } else {
                cmn.toastMsg(DialogApproval.this, "Please Fill Address");
            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }


    }

    /**
     * Checks both location providers, and an exception from either query counts as that provider
     * being off. Only when both are off does an alert appear, and its Ok button opens the system
     * location settings.
     */
    private void checkGPSStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(DialogApproval.this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.create().show();

        }
    }

    /**
     * Sends the rejection through OkHttp rather than an AsyncTask. The query matches
     * JSONAsyncTaskReject's, with Manager_Status 2, and the reply's Status and Message decide
     * which alert is shown.
     */
    private void UpdateGeoTrackerRejectURL() {
        /** Sends the rejection to the server **/
        final ProgressDialog dialog;
        dialog = new ProgressDialog(DialogApproval.this);
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);
        // Only the locality comes from the form. Door number, building, town, state and pin are
        // sent as fixed literal words, and the employee code is sent both as username and as
        // Manager_Code.
        String url = cmn.getDomain(DialogApproval.this) + "smp/Api_Update_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN" +
                "&username=" + Uri.encode(cmn.getPrefsData(this, "EmpCode", "0")) +
                "&password=" + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0")) +
                "&CPS_Address_id=" + Uri.encode(addid) +
                "&New_Cps_LOCALITY=" + Uri.encode(address) +
                "&New_Cps_DOOR_NO=" + "DOOR_NO" +
                "&New_Cps_BUILDING_NAME=" + "BUILDING_NAME" +
                "&New_Cps_TOWN=" + "TOWN" +
                "&New_Cps_State=" + "State" +
                "&New_Cps_Pin=" + "Pin" +
                "&mobile_lat=" + Uri.encode(lat) +
                "&Mobile_long=" + Uri.encode(lon) +
                "&Manager_Code=" + Uri.encode(cmn.getPrefsData(this, "EmpCode", "0")) +
                "&Manager_Status=" + "2" +
                "&id=" + Uri.encode(id) +
                "&Hol_Remark=" + Uri.encode(remark) +
                "&CustomerType=" + Uri.encode(custype);

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).get().build();

        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so every
        // dialog or view call is posted to the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMessage = e.getMessage();
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    Toast.makeText(DialogApproval.this, errorMessage, Toast.LENGTH_SHORT).show();
                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    if (response.body() != null) {
                        // string() reads and closes the body. getString throws when Message is
                        // absent; the outer catch then only dismisses the dialog.
                        final String resStr = response.body().string();
                        JSONObject jsonObj = new JSONObject(resStr);
                        authentication_status = jsonObj.optString("Status");
                        Message = jsonObj.getString("Message");
                    }


                    new Handler(Looper.getMainLooper()).post(() -> {

                        dialog.dismiss();

                        /** check for success and failure **/
                        try {
                            // Status is compared case-insensitively: "false" shows the server's
                            // Message, and any other value counts as success.
                            if (authentication_status.toLowerCase().equals("false")) {
                                cmn.showAlert(Message, DialogApproval.this);
                            } else {
                                // When the launching intent carried a Pending extra, MainActivity
                                // gets Co set to Pending; otherwise it starts with no extras. This
                                // activity finishes in both cases.
                                if (Pending != null) {
                                    cmn.showAlert("Coordinate Rejected Successfully", DialogApproval.this);
                                    Intent i = new Intent(DialogApproval.this, MainActivity.class);
                                    i.putExtra("Co", "Pending");
                                    startActivity(i);

                                    finish();
                                } else {

                                    cmn.showAlert("Coordinate Rejected Successfully", DialogApproval.this);

                                    Intent i = new Intent(DialogApproval.this, MainActivity.class);
                                    startActivity(i);

                                    finish();
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // On a read or parse failure the dialog is closed and the user sees no
                    // message.
                    new Handler(Looper.getMainLooper()).post(dialog::dismiss);
                }
            }
        });

    }

    /**
     * Lists every label in backgroundapps in a non-cancelable alert, including labels that did
     * match listdata. Ok only dismisses it, so the user stays on this form.
     */
    private void CurrentlyWorkingAPP() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DialogApproval.this);
        alertDialog.setMessage("Please close following suspicious apps to save this form " + "" + backgroundapps.toString());
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Ok", (dialog, which) ->
        {

            dialog.dismiss();
        });
        alertDialog.show();
    }


    /**
     * Fetches the allowed app names from the server. Each AppName is lowercased so it can be
     * compared with the lowercased labels from the scan.
     */
    public void AppListok() {
        String url1 = cmn.getDomain(DialogApproval.this) + "service/api/rest/MasterVersion/GetMobileAppName?tocken=YOUR_API_TOKEN";
        OkHttpClient client2 = new OkHttpClient.Builder().build();
        Request request2 = new Request.Builder().url(url1).get().build();
        client2.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMessage = e.getMessage();
                // Toasts must run on the UI thread, while this callback runs on an OkHttp worker.
                runOnUiThread(() -> Toast.makeText(DialogApproval.this, errorMessage, Toast.LENGTH_SHORT).show());

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    final ArrayList<String> names = new ArrayList<>();
                    if (response.body() != null) {
                        final String resStr = response.body().string();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray = new JSONArray(resStr);
                            }
                            // A JSONException, for example a row without AppName, stops the loop
                            // but keeps the names already read, and those are still posted below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String listd = c.getString("AppName").toLowerCase();
                                names.add(listd);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // listdata is changed only on the main thread, which is also where the approve
                    // handler reads it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listdata.addAll(names);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the new address and remark from the views again and starts JSONAsyncTaskApprove, which
     * sends Manager_Status 1, only when the remark is non-empty.
     */
    private void EditAddress() {

        address = newaddress.getText().toString();
        remark = rem.getText().toString();


        /** validation part **/
        if (address != null) {
            int length2 = remark.length();
            if (length2 > 0) {
                new JSONAsyncTaskApprove().execute();
            } else {
                cmn.toastMsg(DialogApproval.this, "Please Fill Remark");
            }
        } else {
            cmn.toastMsg(DialogApproval.this, "Please Fill New Address");
        }

    }

    /**
     * Scans installed packages and skips system and updated-system apps. For each remaining
     * package it checks the requested permissions for ACCESS_MOCK_LOCATION, leaving out this app
     * itself, and adds the lowercased label to backgroundapps. Labels absent from listdata then go
     * to matchlist. Any entry there shows the warning alert, and none lets EditAddress proceed.
     */
    public void areThereMockPermissionApps() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                Log.d("Installed package :", packageInfo.packageName);
                continue;
            } else {

                String aname = packageInfo.packageName;
                // The loop below leaves UserAPPS at the last entry of UserInstalledarray, which is
                // the package just added, so the permission lookup is for the current package.
                UserInstalledarray.add(aname);
                Log.e("NAMES", UserInstalledarray.toString());
                for (int p = 0; p < UserInstalledarray.size(); p++) {
                    UserAPPS = UserInstalledarray.get(p);
                }
                try {
                    PackageInfo packageInfo2 = getPackageManager().getPackageInfo(UserAPPS, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo2.requestedPermissions;
                    // requestedPermissions is null for a package that declares no permissions, so
                    // such packages are passed over.
                    if (requestedPermissions != null) {
                        for (int i = 0; i < requestedPermissions.length; i++) {
                            if (requestedPermissions[i]
                                    .equals("android.permission.ACCESS_MOCK_LOCATION")
                                    && !packageInfo2.packageName.equals(getPackageName())) {
                                String apname = packageInfo2.packageName;

                                PackageManager m = getApplicationContext().getPackageManager();
                                appName = (String) m.getApplicationLabel(m.getApplicationInfo(apname, 128));
                                appName = appName.toLowerCase();
                                backgroundapps.add(appName);
                                Log.e("MOCK APP", backgroundapps.toString());
                            }

                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A NameNotFoundException from either lookup is printed, and the scan moves on
                    // to the next package.
                    e.printStackTrace();
                }

            }


        }

        // Example: if the scan finds ["fake gps", "maps"] and listdata holds ["maps"], matchlist
        // becomes ["fake gps"] and the alert is shown. If listdata held both labels, EditAddress
        // would run.
        for (int u = 0; u < backgroundapps.size(); u++) {
            NAME = backgroundapps.get(u);
            NAME = NAME.toLowerCase();
            if (listdata.contains(NAME)) {
                Log.e("Pacakge Found==", " Pacakge Found");
            } else {
                matchlist.add(NAME);
            }
        }

        if (matchlist.size() != 0) {
            Log.e("Pacakge Not Found==", " Pacakge Not Found");
            CurrentlyWorkingAPP();
        } else {
            EditAddress();
        }


    }

    /** Sets Appname from the mock location setting **/
    public static boolean isMockSettingsON(Context context) {


        // On M and later both branches set Appname to true, so approval always runs the app scan
        // there. Below M, a mock_location value equal to "0" sets it to false and the form saves
        // without scanning; any other value, including null, sets it to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!"0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = true;
                return true;
            } else if ("0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = true;
                return true;
            }
        } else {
            if ("0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = false;
                return false;
            } else if (!"0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = true;
                return true;
            }
        }
        return true;
    }


    /**
     * Approve request: the same query as the reject paths but with Manager_Status 1, sent
     * synchronously through JsonCallService on the AsyncTask worker thread.
     */
    class JSONAsyncTaskApprove extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts and made non-cancelable, so back cannot
            // dismiss it while the update runs.
            dialog = new ProgressDialog(DialogApproval.this);
            dialog.setMessage("Loading, please wait");
            dialog.show();
            dialog.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                String url = cmn.getDomain(DialogApproval.this) + "smp/Api_Update_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN" +
                        "&username=" + Uri.encode(cmn.getPrefsData(DialogApproval.this, "EmpCode", "0")) +
                        "&password=" + Uri.encode(cmn.getPrefsData(DialogApproval.this, "EmpPass", "0")) +
                        "&CPS_Address_id=" + Uri.encode(addid) +
                        "&New_Cps_LOCALITY=" + Uri.encode(address) +
                        "&New_Cps_DOOR_NO=" + "DOOR_NO" +
                        "&New_Cps_BUILDING_NAME=" + "BUILDING_NAME" +
                        "&New_Cps_TOWN=" + "TOWN" +
                        "&New_Cps_State=" + "State" +
                        "&New_Cps_Pin=" + "Pin" +
                        "&mobile_lat=" + Uri.encode(lat) +
                        "&Mobile_long=" + Uri.encode(lon) +
                        "&Manager_Code=" + Uri.encode(cmn.getPrefsData(DialogApproval.this, "EmpCode", "0")) +
                        "&Manager_Status=" + "1" +
                        "&id=" + Uri.encode(id) +
                        "&Hol_Remark=" + Uri.encode(remark) +
                        "&CustomerType=" + Uri.encode(custype);


                JsonCallService jcs = new JsonCallService(DialogApproval.this, url);
                String jsonContent = jcs.getServiceResponse();
                // A null reply leaves authentication_status as it was. optString turns a missing
                // Status into an empty string.
                if (jsonContent != null) {
                    JSONObject jsonObj = new JSONObject(jsonContent);
                    authentication_status = jsonObj.optString("Status");


                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The returned value is always false and onPostExecute ignores it; the outcome travels
            // through authentication_status.
            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();

            /** check for success and failure **/
            if (authentication_status == null || authentication_status.toLowerCase().equals("false")) {
                cmn.showAlert("Coordinate is not Save", DialogApproval.this);
            } else {
                if (Pending != null) {
                    cmn.showAlert("Coordinate Added Successfully", DialogApproval.this);
                    Intent i = new Intent(DialogApproval.this, MainActivity.class);
                    i.putExtra("Co", "Pending");
                    startActivity(i);
                    finish();

                } else {
                    cmn.showAlert("Coordinate Added Successfully", DialogApproval.this);
                    Intent i = new Intent(DialogApproval.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }

        }
    }

    /**
     * Reject counterpart of JSONAsyncTaskApprove: the same flow, but with Manager_Status 2 and the
     * rejection message on success.
     */
    class JSONAsyncTaskReject extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DialogApproval.this);
            dialog.setMessage("Loading, please wait");
            dialog.show();
            dialog.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                String url = cmn.getDomain(DialogApproval.this) + "smp/Api_Update_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN" +
                        "&username=" + Uri.encode(cmn.getPrefsData(DialogApproval.this, "EmpCode", "0")) +
                        "&password=" + Uri.encode(cmn.getPrefsData(DialogApproval.this, "EmpPass", "0")) +
                        "&CPS_Address_id=" + Uri.encode(addid) +
                        "&New_Cps_LOCALITY=" + Uri.encode(address) +
                        "&New_Cps_DOOR_NO=" + "DOOR_NO" +
                        "&New_Cps_BUILDING_NAME=" + "BUILDING_NAME" +
                        "&New_Cps_TOWN=" + "TOWN" +
                        "&New_Cps_State=" + "State" +
                        "&New_Cps_Pin=" + "Pin" +
                        "&mobile_lat=" + Uri.encode(lat) +
                        "&Mobile_long=" + Uri.encode(lon) +
                        "&Manager_Code=" + Uri.encode(cmn.getPrefsData(DialogApproval.this, "EmpCode", "0")) +
                        "&Manager_Status=" + "2" +
                        "&id=" + Uri.encode(id) +
                        "&Hol_Remark=" + Uri.encode(remark) +
                        "&CustomerType=" + Uri.encode(custype);


                JsonCallService jcs = new JsonCallService(DialogApproval.this, url);
                String jsonContent = jcs.getServiceResponse();
                if (jsonContent != null) {
                    JSONObject jsonObj = new JSONObject(jsonContent);
                    // Written on the worker thread and read in onPostExecute on the main thread
                    // after this method returns.
                    authentication_status = jsonObj.optString("Status");


                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();

            /** check for success and failure **/
            if (authentication_status == null || authentication_status.toLowerCase().equals("false")) {
                cmn.showAlert("Coordinate is not Save", DialogApproval.this);
            } else {
                if (Pending != null) {
                    cmn.showAlert("Coordinate Rejected Successfully", DialogApproval.this);
                    Intent i = new Intent(DialogApproval.this, MainActivity.class);
                    i.putExtra("Co", "Pending");
                    startActivity(i);
                    finish();

                } else {
                    cmn.showAlert("Coordinate Rejected Successfully", DialogApproval.this);
                    Intent i = new Intent(DialogApproval.this, MainActivity.class);
                    startActivity(i);

                    finish();
                }
            }

        }
    }
}
