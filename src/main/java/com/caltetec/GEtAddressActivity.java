/*
 * Shows the address list for one code passed in the intent extras. onCreate reads the extras and
 * asks for location and storage permissions on Android 6.0 and later. It then builds a request URL
 * from the stored employee credentials and starts JSONAsyncTask when the device is online. The
 * task fetches the "Data" array on a background thread and turns each entry into a string map in
 * arr_cps. onPostExecute then either shows an alert or binds arr_cps to the ListView through
 * GetAddressAdapter. The extras must be read before the task starts, because arr_cps, cpscode,
 * cpsname and cpstype are activity fields that both sides of the task use.
 */
package com.caltetec;

import Adapter.GetAddressAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.CommonMethods;
import common.JsonCallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GEtAddressActivity extends AppCompatActivity {
    ListView list;
    CommonMethods cmn=new CommonMethods();
    /**
     * Holds one map per address row, filled on the background thread and read by onPostExecute. It
     * is appended to and never cleared, so each run of the task adds its rows to any already
     * present.
     */
    ArrayList<HashMap<String,String>> arr_cps = new ArrayList<HashMap<String, String>>();
    String authentication_status = "", cpscode = "", cpsname = "", cpstype = "", Message = "", GeoTrackerURL = "";
    /**
     * Request code checked in onRequestPermissionsResult to recognise the answer to the request
     * made in requestStoragePermission.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    private JSONArray jsonArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_address);


        list=findViewById(R.id.list_address);
        ActionBar ab=getSupportActionBar();
        Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);

        // Without extras the three values keep their empty-string defaults and are still sent,
        // URL-encoded, in the request.
        Bundle extra=getIntent().getExtras();
        if(extra!=null){
            cpscode = extra.getString("Code");
            cpsname = extra.getString("Name");
            cpstype = extra.getString("customer");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isReadStorageAllowed()) {
                requestStoragePermission();
            }
        }
        // Only the password, code and type are URL-encoded; the employee code goes in as stored,
        // and "0" is used for either credential when it is missing from preferences.
        GeoTrackerURL = cmn.getDomain(GEtAddressActivity.this) + "smp/Api_Get_CPS_Address_Geo_Trackernew?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(GEtAddressActivity.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(GEtAddressActivity.this, "EmpPass", "0")) + "&CPSCode=" + Uri.encode(cpscode) + "&Type=" + Uri.encode(cpstype);

        if (CommonMethods.isOnline(GEtAddressActivity.this)) {
            new JSONAsyncTask().execute();
        } else {
            cmn.toastMsg(GEtAddressActivity.this, getString(R.string.networkError_Message));
        }
    }

    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(GEtAddressActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(GEtAddressActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(GEtAddressActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(GEtAddressActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(GEtAddressActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(GEtAddressActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; it goes through onBackPressed so
        // both exits close the screen the same way.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        JSONArray jarray;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(GEtAddressActivity.this);
            dialog.setMessage("Loading, please wait");
            dialog.show();
            // Not cancellable, so the user cannot dismiss the dialog and act on the screen before
            // onPostExecute closes it.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Built again here from the current fields and preferences; this value, not the
                // one made in onCreate, is what the request uses.
                GeoTrackerURL = cmn.getDomain(GEtAddressActivity.this) + "smp/Api_Get_CPS_Address_Geo_Trackernew?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(GEtAddressActivity.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(GEtAddressActivity.this, "EmpPass", "0")) + "&CPSCode=" + Uri.encode(cpscode) + "&Type=" + Uri.encode(cpstype);

                JsonCallService jParser = new JsonCallService(GEtAddressActivity.this, GeoTrackerURL);
                // A null response is reported as false, so onPostExecute shows "Unable to load
                // address list".
                String jsonString = jParser.getServiceResponse();
                if (jsonString != null) {
                    JSONObject json = new JSONObject(jsonString);
                    // getJSONArray throws JSONException when "Data" is missing or is not an array,
                    // which lands in the catch below and returns false.
                    JSONArray jArray = json.getJSONArray("Data");
                    authentication_status = json.optString("Status");

                    // optString never returns null (a missing key gives an empty string), so this
                    // test depends only on the array having entries. Both branches return true, so
                    // an empty array reaches onPostExecute as success with an empty arr_cps.
                    if (authentication_status != null && jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject json_data = jArray.getJSONObject(i);

                            // All seven keys are required: a missing one throws JSONException, the
                            // loop stops and false is returned, yet the maps already added for
                            // earlier entries stay in arr_cps.
                            String Id = json_data.getString("Id");
                            String LOCALITY = json_data.getString("LOCALITY");
                            String DOOR_NO = json_data.getString("DOOR_NO");
                            String BUILDING_NAME = json_data.getString("BUILDING_NAME");
                            String TOWN = json_data.getString("TOWN");
                            String State = json_data.getString("State");
                            String Pin = json_data.getString("Pin");


                            map.put("LOCALITY", LOCALITY);
                            map.put("DOOR_NO", DOOR_NO);
                            map.put("Id", Id);
                            // Every row carries the same name from the intent extra, since the
                            // response entries supply none.
                            map.put("Name", cpsname);
                            map.put("BUILDING_NAME", BUILDING_NAME);
                            map.put("TOWN", TOWN);
                            map.put("State", State);
                            map.put("Pin", Pin);
                            arr_cps.add(map);
                        }
                        // Example: a "Data" array with three valid entries leaves arr_cps with
                        // three maps and returns true, so the adapter shows three rows.
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // A false result covers a null response or a JSON error. A successful but empty "Data"
            // array instead takes the next branch and shows "No record in list".
            if (!result) {
                cmn.showAlert("Unable to load address list", GEtAddressActivity.this);
            } else if (arr_cps.isEmpty()) {
                cmn.showAlert("No record in list", GEtAddressActivity.this);
            } else {
                GetAddressAdapter adapter = new GetAddressAdapter(GEtAddressActivity.this, arr_cps, cpstype);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
