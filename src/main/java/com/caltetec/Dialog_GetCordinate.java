/*
 * Collects a revised address and a remark for one customer address and posts them together with
 * the device's stored coordinates. onCreate fills the fields from the extras and the stored fix.
 * Submit rereads the fix and checks coordinates, address and remark before starting JSONAsyncTask.
 * The task builds the request, sends it on a worker thread, and reads the reply's "Status" into a
 * field that onPostExecute turns into either an alert or a toast that closes the screen. Map
 * passes the same id, customer type, remark and fix on instead.
 */
package com.caltetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;
import common.JsonCallService;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Geo-tags one customer address: extras "Add" (its locality), "ID" (its CPS address id) and "cus"
 * (customer type). It shows the device's last location, which TestGPSTracker keeps in the
 * preferences file "CHE" (LATI/LOGI), takes the new address and a remark, and sends them to
 * smp/Api_insert_GeoTracker_Detailnew, where they wait for the manager's approval. "Map" hands the
 * same values to MapsActivity, which saves a point picked on the map instead.
 */
public class Dialog_GetCordinate extends AppCompatActivity {
    EditText newaddress, rem;
    TextView lattxt, lontxt;
    CommonMethods cmn = new CommonMethods();
    /**
     * lat and lon start empty, and submit treats an empty value as having no location.
     */
    String authentication_status, address = "", id, remark, customer, lat = "", lon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_cordinate);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        newaddress = findViewById(R.id.current_newadd);
        rem = findViewById(R.id.current_remark);
        lattxt = findViewById(R.id.lat);
        lontxt = findViewById(R.id.lon);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString gives null for a key that is missing, and that null shows as empty text.
            address = extras.getString("Add");
            id = extras.getString("ID");
            customer = extras.getString("cus");
        }
        ((TextView) findViewById(R.id.current_add)).setText(address);
        newaddress.setText(address);
        // Shows the stored fix right away, so the user can see whether one exists before
        // submitting.
        readLocation();

        findViewById(R.id.submit).setOnClickListener(v -> {
            // Read again before validating, so the request carries the latest fix rather than the
            // one from onCreate.
            readLocation();
            address = newaddress.getText().toString();
            remark = rem.getText().toString();
            // The checks stop at the first gap, so each tap shows at most one toast.
            if (lat.isEmpty() || lon.isEmpty()) {
                cmn.toastMsg(Dialog_GetCordinate.this, "Please Select Current Location");
            } else if (address.isEmpty()) {
                cmn.toastMsg(Dialog_GetCordinate.this, "Please Fill New Address");
            } else if (remark.isEmpty()) {
                cmn.toastMsg(Dialog_GetCordinate.this, "Please Fill Remark");
            } else {
                new JSONAsyncTask().execute();
            }
        });
        findViewById(R.id.map).setOnClickListener(v -> {
            // Map carries the latest fix, which may be empty, and the remark typed so far, but not
            // the edited address.
            readLocation();
            Intent intent = new Intent(Dialog_GetCordinate.this, MapsActivity.class);
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            intent.putExtra("cus", customer);
            intent.putExtra("id", id);
            intent.putExtra("rem", rem.getText().toString());
            startActivity(intent);
        });
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
    }

    /** The service may write a newer fix while this screen is open, so each use reads it again. */
    private void readLocation() {
        SharedPreferences che = getSharedPreferences("CHE", MODE_PRIVATE);
        lat = che.getString("LATI", "");
        lon = che.getString("LOGI", "");
        lattxt.setText(lat);
        lontxt.setText(lon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The device position as an address line, or "" when the Geocoder finds none. */
    private String getCompleteAddressString() {
        StringBuilder strAdd = new StringBuilder();
        try {
            Address a = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1).get(0);
            // getMaxAddressLineIndex is -1 for an address with no lines, so the loop adds nothing.
            // Otherwise every line, including the last, ends with a newline.
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                strAdd.append(a.getAddressLine(i)).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd.toString();
    }

    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Dialog_GetCordinate.this);
            dialog.setMessage("Loading, please wait");
            dialog.show();
            // While the request runs, the dialog cannot be dismissed, so the screen cannot be left
            // or submitted again.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // The same employee code fills both username and Emp_Code.
            String empCode = cmn.getPrefsData(Dialog_GetCordinate.this, "EmpCode", "0");
            // Each user value passes through Uri.encode, so spaces, '&' or the Geocoder's line
            // breaks stay inside their own parameter. The same fix is sent as both the mobile and
            // the entry coordinates, and the address parts other than locality are sent as fixed
            // words.
            String url = cmn.getDomain(Dialog_GetCordinate.this) + "smp/Api_insert_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN"
                    + "&username=" + Uri.encode(empCode)
                    + "&password=" + Uri.encode(cmn.getPrefsData(Dialog_GetCordinate.this, "EmpPass", "0"))
                    + "&CPS_Address_id=" + Uri.encode(id)
                    + "&New_Cps_LOCALITY=" + Uri.encode(address)
                    + "&New_Cps_DOOR_NO=DOOR_NO&New_Cps_BUILDING_NAME=BUILDING_NAME&New_Cps_TOWN=TOWN&New_Cps_State=State&New_Cps_Pin=Pin"
                    + "&mobile_lat=" + Uri.encode(lat) + "&Mobile_long=" + Uri.encode(lon)
                    + "&Emp_Code=" + Uri.encode(empCode)
                    + "&Entry_mobile_lat=" + Uri.encode(lat) + "&Entry_mobile_long=" + Uri.encode(lon)
                    + "&Entry_Actual_Address=" + Uri.encode(getCompleteAddressString())
                    + "&Fl_Remark=" + Uri.encode(remark)
                    + "&CustomerType=" + Uri.encode(customer);
            // This runs on the worker thread. A null reply leaves authentication_status as it was.
            String mystring = new JsonCallService(Dialog_GetCordinate.this, url).getServiceResponse();
            try {
                if (mystring != null) {
                    // Only the Status text is kept, and onPostExecute decides from it rather than
                    // from this method's Boolean result.
                    authentication_status = new JSONObject(mystring).optString("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // Null means no parsable reply. The compare ignores case, so "False" also fails, while
            // any other text, such as "true", counts as saved and closes the screen.
            if (authentication_status == null || authentication_status.toLowerCase().equals("false")) {
                cmn.showAlert("Coordinate is not Save", Dialog_GetCordinate.this);
            } else {
                cmn.toastMsg(Dialog_GetCordinate.this, "Coordinate Added Successfully");
                finish();
            }
        }
    }
}
