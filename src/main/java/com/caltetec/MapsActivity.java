/*
 * Lets a user pick a new location for a customer address and submit it as a new geotracker entry.
 * The start coordinates, id, customer type and remark come from the launching intent. Once the map
 * is ready, a marker is set at the start point and that point is reverse-geocoded into the address
 * box. Each map tap moves the marker, updates latnew/lonnew and refills the address. Submit checks
 * the address and remark, then a background task sends both the picked point and the start point
 * with its first geocoded address. The reply's Status decides between a failure alert and a return
 * to MainActivity.
 */
package com.caltetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import common.CommonMethods;
import common.JsonCallService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    TextView cancel, submit;
    EditText newaddress, rem;
    Marker mapMarker;
    CommonMethods cmn = new CommonMethods();
    /**
     * newadd is set only in onMapReady and is sent as the entry address. authentication_status
     * carries the task result into onPostExecute.
     */
    String authentication_status, address, id, newadd, remark, pending, customer;
    /**
     * Start point from the intent, left at 0.0 when the extras are missing or empty. It is sent
     * unchanged as the entry coordinates.
     */
    double lat, lon;
    /**
     * The picked point as text: first the start point, then the last tapped point.
     */
    String latnew, lonnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        cancel = findViewById(R.id.cancel);
        submit = findViewById(R.id.submit);
        newaddress = findViewById(R.id.current_newadd);
        rem = findViewById(R.id.current_remark);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        Intent mainIntent = getIntent();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Bundle extras = mainIntent.getExtras();
        if (extras != null) {
            String latv = extras.getString("lat");
            String lonv = extras.getString("lon");
            customer = extras.getString("cus");
            id = extras.getString("id");
            pending = extras.getString("Pending");
            remark = extras.getString("rem");
            rem.setText(remark);
            // requireNonNull throws if either extra is absent. Non-empty values must parse as
            // doubles.
            if (Objects.requireNonNull(latv).length() > 0 && Objects.requireNonNull(lonv).length() > 0) {
                lat = Double.parseDouble(latv);
                lon = Double.parseDouble(lonv);
            }
        }
        submit.setOnClickListener(v -> {
            // Until onMapReady sets newadd, this shows the address toast. A non-empty remark is
            // also required.
            if (newadd != null && newaddress.length() > 0) {
                address = newaddress.getText().toString();
                remark = rem.getText().toString();
                if (address != null) {
                    if (remark.length() > 0) {
                        new JSONAsyncTask().execute();
                    } else {
                        cmn.toastMsg(MapsActivity.this, "Please Fill Remark");
                    }
                }
            } else {
                cmn.toastMsg(MapsActivity.this, "Please Fill New Address");
            }
        });
        // Closes the screen without sending anything.
        cancel.setOnClickListener(v -> MapsActivity.this.finish());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        Objects.requireNonNull(mapFragment).getMapAsync(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // handle arrow click here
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
    public void onMapReady(@NonNull final GoogleMap map) {
        MarkerOptions markerOptions = new MarkerOptions();
        IconGenerator iconFactory = new IconGenerator(MapsActivity.this);
        iconFactory.setStyle(IconGenerator.STYLE_PURPLE);
        markerOptions.anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
        LatLng latLng = new LatLng(lat, lon);
        latnew = String.valueOf(lat);
        lonnew = String.valueOf(lon);
        markerOptions.position(latLng);
        mapMarker = map.addMarker(markerOptions);
        mapMarker.setTitle("");
        // The first geocoded address is kept in newadd. Later taps change only the text box.
        newadd = getCompleteAddressString(lat, lon);
        newaddress.setText(newadd);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f));
        // Each tap replaces the marker, recenters at zoom 13 and refills the address for the
        // tapped point; lat and lon stay unchanged.
        map.setOnMapClickListener(point -> {
            mapMarker.remove();
            MarkerOptions MOItem = new MarkerOptions();
            LatLng stop = new LatLng(point.latitude, point.longitude);
            latnew = String.valueOf(point.latitude);
            lonnew = String.valueOf(point.longitude);
            MOItem.position(stop);
            mapMarker = map.addMarker(MOItem);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(stop, 13f));
            String pointAddress = getCompleteAddressString(point.latitude, point.longitude);
            newaddress.setText(pointAddress);
        });
    }


    /**
     * Joins every line of the first geocoder result, each followed by a newline. Any exception,
     * including one from an empty list, returns the initial strAdd.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(MapsActivity.this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i));
                    strReturnedAddress.append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * UTF-8 URL-encodes a value. A null value is sent as the text "null".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MapsActivity.this);
            dialog.setMessage("Loading, please wait");
            dialog.show();
            // The dialog cannot be dismissed by the user; onPostExecute cancels it.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Carries two points. mobile_lat/Mobile_long hold the picked point, and the edited
                // text box goes as New_Cps_LOCALITY. Entry_mobile_lat/long hold the intent's start
                // point, with newadd as its address. The doubles are appended as unencoded plain
                // text.
                String url = cmn.getDomain(MapsActivity.this) + "smp/Api_insert_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN&username=" + encodeParam(cmn.getPrefsData(MapsActivity.this, "EmpCode", "0")) + "&password=" + encodeParam(cmn.getPrefsData(MapsActivity.this, "EmpPass", "0")) + "&CPS_Address_id=" + encodeParam(id) + "&New_Cps_LOCALITY=" + encodeParam(address) + "&New_Cps_DOOR_NO=DOOR_NO&New_Cps_BUILDING_NAME=BUILDING_NAME&New_Cps_TOWN=TOWN&New_Cps_State=State&New_Cps_Pin=Pin&mobile_lat=" + latnew + "&Mobile_long=" + lonnew + "&Emp_Code=" + encodeParam(cmn.getPrefsData(MapsActivity.this, "EmpCode", "0")) + "&Entry_mobile_lat=" + lat + "&Entry_mobile_long=" + lon + "&Entry_Actual_Address=" + encodeParam(newadd) + "&Fl_Remark=" + encodeParam(remark) + "&CustomerType=" + encodeParam(customer);

                JsonCallService service = new JsonCallService(MapsActivity.this, url);
                String mystring = service.getServiceResponse();

                if (mystring != null) {
                    JSONObject jsonResponse = new JSONObject(mystring);
                    // The result is passed through this field; doInBackground always returns
                    // false.
                    authentication_status = jsonResponse.optString("Status");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // Only a null Status or a case-insensitive "false" counts as failure; any other value
            // is treated as success.
            if (authentication_status == null || authentication_status.toLowerCase().equals("false")) {
                cmn.showAlert("Coordinate is not Save", MapsActivity.this);
            } else {
                // When the Pending extra was passed, MainActivity opens with Co=Pending; otherwise
                // it opens with no extra.
                if (pending != null) {
                    cmn.showAlert("Coordinate Added Successfully", MapsActivity.this);
                    Intent i = new Intent(MapsActivity.this, MainActivity.class);
                    i.putExtra("Co", "Pending");
                    startActivity(i);
                    finish();
                } else {
                    cmn.showAlert("Coordinate Added Successfully", MapsActivity.this);
                    Intent i = new Intent(MapsActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }
}
