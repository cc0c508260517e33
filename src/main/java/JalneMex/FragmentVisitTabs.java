/*
 * Collects one visit entry and posts it to the server. The entry holds a visit date, time in and
 * time out, a visit type, a spanco choice loaded from the server, an optional drop reason and an
 * optional next visit. It is checked against the last visit kept in static fields of
 * FragmentBasicProfileSheet, then sent with that sheet's profile fields and the plant grid of
 * FragmentBasciprofileTabs. Location comes from a Play services client: onCreateView connects it,
 * onConnected runs settingRequest, and getLocation or onLocationChanged write the coordinates as
 * strings under "LATI" and "LOGI" in the "CHE" preferences. The Save click validates, polls those
 * preferences until a fix exists, resolves an address through Geocoder or the HTTP lookup in
 * datapost, and only then calls CallProspectSuspect.
 */
package JalneMex;

import Adapter.SpancoAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.caltetec.MainActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.SpancoModel;

/**
 * The fragment is its own connection, failure and location listener. The client built in
 * onCreateView reports to onConnected, onConnectionFailed and onLocationChanged below, and
 * onDestroyView has to unregister this same instance.
 */
public class FragmentVisitTabs extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * The activity's frame_container, looked up in loadID. setFragment replaces whatever sits in
     * it, so loadID must run before any navigation or successful save.
     */
    private FrameLayout  mContainer;
    private Fragment fragment;
    /**
     * Spanco rows for the spinner adapter. URLProfileSheetSPACO appends one SpancoModel per
     * "Spanco" value in the response and nothing in this class removes rows.
     */
    private ArrayList<SpancoModel> Spinner_spn_spanco;
    /**
     * Progress dialog shown by the Save click while the location poll runs. It is dismissed as
     * soon as the poll reads a stored pair that is not both zero.
     */
    private android.app.ProgressDialog loc;
    /**
     * address ends up in mobile_Entry_Address. lat_show and lng_show go out as mobile_lat and
     * mobile_long. format holds the AM or PM suffix shared by all three time pickers. URL is the
     * geocode request that datapost sends.
     */
    private String address = "", lat_show, lng_show, format ="", URL, android_id;
    /**
     * Created while the fragment is constructed, so it posts to that thread's looper. The Save
     * click runs its location polling runnable here.
     */
    private Handler locationGetHandler = new Handler();
    /**
     * Parsed from the "CHE" preferences on each poll. They become 0.0 when nothing has been stored
     * yet.
     */
    private Double latitude, longitude;
    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    private CommonMethods cmn;
    private String responseText = "";
    /**
     * NEXTVISITString is the "No" or "Yes" text set by the nextvst listener and read by the Save
     * click and CallProspectSuspect. PURPOSEVISIT is copied from the purpose field only on the
     * "Yes" path. DATEVISIT comes from the visit date picker or the reset in isValidate.
     */
    private String NEXTVISITString,PURPOSEVISIT,DATEVISIT;
    private LinearLayout droplayout,nextvisit_time_layout;
    private Spinner nextvst,Spineer_spanco,spineervisittype;
    private EditText ed_visit_date,ed_timein,ed_timeout,dropfield,purposevisit,nextvisitdata,nextvisittime;
    /**
     * Text of the visit type spinner selection, sent as "visittype". isValidate rejects the
     * "Select" entry before any send.
     */
    private String spneerVisitType;
    /**
     * yyyy-MM-dd text from the next visit date picker. It is sent as next_visit_date only when the
     * next visit answer is "Yes".
     */
    private String nextdate;
    /**
     * hh:mm AM/PM text from the next visit time picker. It is sent as next_time_in only when the
     * next visit answer is "Yes".
     */
    private String nexttime_out;
    /**
     * "hh:mm a" parser for the time in and time out fields. Its pattern matches what the time
     * pickers write, e.g. "03:07 PM".
     */
    private SimpleDateFormat sdf;
    /**
     * Initial values for the pickers, refreshed to the current moment on every tap so each dialog
     * opens at now.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * 12-hour clock value computed inside the picker callbacks before padding.
     */
    private int hour;
    /**
     * Text of the selected spanco row. The exact value "DROP" reveals the drop reason layout and
     * makes that reason required in isValidate.
     */
    private String spn_spanco_name;
    /**
     * status holds the server's Status as text, compared with "true". Currentdate (yyyy-MM-dd) and
     * CurrentTime (hh:mm a) are fixed when the view is created. time_in and time_out mirror the
     * picker text.
     */
    private String status, Currentdate, CurrentTime, time_in, time_out;
    private ScrollView scrollview_layout;
    /**
     * Reference to a running save task; onPostExecute resets it to null.
     */
    private SaveBasicProfileAsyncTask mSaveBasicProfile;
    /**
     * "No" is index 0, so the next visit spinner starts on "No" and the next visit fields start
     * hidden.
     */
    private String[] VisitType = {"No", "Yes"};
    /**
     * "Select" is a placeholder entry that isValidate refuses as a visit type.
     */
    private String[] Visittype = {"Select", "Field Visit", "Tele Call", "Video Call"};


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root view's layout parameters from XML are not
        // applied against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_visit_tab, null);

        cmn=new CommonMethods();

        // Device identifier, sent with every save as mobile_appid.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Spinner_spn_spanco = new ArrayList<SpancoModel>();

        Calendar nextcalender = Calendar.getInstance();
        // Taken once at creation. It is sent as next_time_in when no next visit is planned, so it
        // reflects when the screen opened, not when Save was pressed.
        CurrentTime = new SimpleDateFormat("hh:mm a").format(nextcalender.getTime());

        // Location Function Call
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        if (mGoogleApiClient != null) {
            // connect() is asynchronous. Location work starts only when onConnected later calls
            // settingRequest.
            mGoogleApiClient.connect();
        } else {
            Toast.makeText(getActivity(), "Not Connected!", Toast.LENGTH_SHORT).show();
        }

        // Load id function call
        loadID(view);

        // Current date, used as entry date and default next visit date
        Currentdate();

        return view;

    }
    // All Location Function Written Here
    public void settingRequest() {

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);


        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // SUCCESS goes straight to getLocation. RESOLUTION_REQUIRED opens the system dialog with
        // request code 1000, which onActivityResult matches. Any other status code ends the chain
        // with no location request.
        result.setResultCallback(result1 -> {
            final com.google.android.gms.common.api.Status status = result1.getStatus();
            final LocationSettingsStates state = result1.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    getLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                    // Location settings are not satisfied. Show the user a dialog to
                    // upgrade location settings

                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        // in onActivityResult().
                        status.startResolutionForResult(getActivity(), 1000);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;

            }
        });
    }

    /**
     * Handles only request code 1000 from settingRequest. RESULT_OK retries getLocation; a refusal
     * shows a toast and no location is fetched, so a later Save keeps polling.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        LocationSettingsStates states = LocationSettingsStates.fromIntent(data);

        switch (requestCode) {

            case 1000:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getLocation();
                        break;

                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), "Location Service not Enabled",Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

        }
    }
    /**
     * Uses the last known fix when one exists. Otherwise it registers for updates that arrive in
     * onLocationChanged. Either way the result reaches the Save click only through the "CHE"
     * preferences.
     */
    public void getLocation() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            // Without fine or coarse permission it returns quietly; no permission request is made
            // here, and the Save poll then waits indefinitely.
            return;
        }

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lat_show = String.valueOf(mLastLocation.getLatitude());
            lng_show = String.valueOf(mLastLocation.getLongitude());
            // The coordinates are saved as decimal strings, e.g. 12.5 becomes "12.5". The Save
            // polling runnable parses them back with Double.parseDouble.
            SharedPreferences mprefs = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
            SharedPreferences.Editor meditor = mprefs.edit();
            meditor.putString("LATI", mLastLocation.getLatitude()+"");
            meditor.putString("LOGI", mLastLocation.getLongitude()+"");
            meditor.apply();
        } else {
            Log.i("Current Location", "No data for location found");
            if (!mGoogleApiClient.isConnected())
                mGoogleApiClient.connect();
            // Registers this fragment as listener with the request built in settingRequest.
            // onDestroyView removes it again.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }


    /**
     * Binds every view, starts the spanco download, fills the two fixed spinners and wires the
     * Save, picker, spinner and navigation listeners. It then applies the department and role
     * rules to the four module labels.
     */
    private void loadID(View view) {

        // Looked up on the activity rather than the inflated view, because the container that
        // setFragment replaces belongs to the host layout.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);


        final MyTextViewRegular ll_smp = view.findViewById(R.id.ll_smp_d);
        final MyTextViewRegular ll_hrms = view.findViewById(R.id.ll_hrms_d);
        final MyTextViewRegular ll_batna = view.findViewById(R.id.ll_batna_d);
        final MyTextViewRegular ll_icentive = view.findViewById(R.id.ll_incen_d);

        nextvisit_time_layout = view.findViewById(R.id.nextvisit_time_layout);

        ed_visit_date = view.findViewById(R.id.visit_date);
        ed_timein = view.findViewById(R.id.timein);
        ed_timeout = view.findViewById(R.id.timeout);
        Spineer_spanco = view.findViewById(R.id.spanco);
        scrollview_layout = view.findViewById(R.id.scrollview_layout);
        nextvst = view.findViewById(R.id.nextvst);
        scrollview_layout.setVisibility(View.VISIBLE);
        spineervisittype = view.findViewById(R.id.visittype);

        TextView Save_button = view.findViewById(R.id.business_history_save);

        dropfield = view.findViewById(R.id.dropfield);
        droplayout = view.findViewById(R.id.droplayout);
        purposevisit = view.findViewById(R.id.purposevisit);
        nextvisitdata = view.findViewById(R.id.nextvisitdata);
        nextvisittime = view.findViewById(R.id.nextvisittime);

        // Starts the spanco request before the adapters are set. Its result fills Spineer_spanco
        // later on the main thread.
        URLProfileSheetSPACO();

        // These fields are made non-focusable so a tap runs their click listener and opens a
        // picker instead of the keyboard.
        ed_visit_date.setFocusable(false);
        ed_timein.setFocusable(false);
        ed_timeout.setFocusable(false);
        nextvisitdata.setFocusable(false);
        nextvisittime.setFocusable(false);


        ArrayAdapter nextspinnerid = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, VisitType);
        nextspinnerid.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        nextvst.setAdapter(nextspinnerid);

        ArrayAdapter<String> list = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Visittype);
        list.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spineervisittype.setAdapter(list);
        spineervisittype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected text is stored as is; "Select" stays possible here and is caught in
                // isValidate.
                spneerVisitType = spineervisittype.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValidate runs first for both answers. The "Yes" path also needs
                // nextvisitValidation and copies the purpose text. When the device is offline
                // neither path does anything and no message is shown.
                if (isValidate()) {
                    if ((NEXTVISITString).equals("Yes")) {
                        if (nextvisitValidation()) {
                            PURPOSEVISIT =purposevisit.getText().toString();
                            if (CommonMethods.isOnline(getActivity())) {
                                loc = new android.app.ProgressDialog(getActivity());
                                loc.setMessage("please wait.....");
                                loc.show();
                                loc.setCancelable(false);
                                // Reads the stored pair on each run. A missing key parses as "0",
                                // so an empty store gives "0.0" for both strings.
                                locationGetHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences mPrefs = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                        String s = mPrefs.getString("LATI", "");
                                        String s1 = mPrefs.getString("LOGI", "");
                                        latitude = Double.parseDouble(s.isEmpty() ? "0" : s);
                                        longitude = Double.parseDouble(s1.isEmpty() ? "0" : s1);
                                        lat_show = String.valueOf(latitude);
                                        lng_show = String.valueOf(longitude);

                                        // Poll until a location has been stored
                                        if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                            // The runnable reposts itself every 200 ms with no
                                            // limit while both strings read "0.0", so the dialog
                                            // stays up until getLocation or onLocationChanged
                                            // stores a fix.
                                            locationGetHandler.postDelayed(this, 200);
                                        } else {
                                            loc.dismiss();
                                            // A stored pair with exactly one zero coordinate
                                            // passes the poll and dismisses the dialog, but fails
                                            // this test, so nothing is sent.
                                            if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                                double lat = Double.parseDouble(lat_show);
                                                double aDouble = Double.parseDouble(lng_show);
                                                // Geocoder is tried first. An empty result falls
                                                // back to datapost, which calls CallProspectSuspect
                                                // from both its success and its error handlers.
                                                address = getCompleteAddressString(lat, aDouble);
                                                if (address != null && !address.isEmpty())
                                                    CallProspectSuspect();
                                                else {
                                                    // The geocode URL is built from the configured
                                                    // domain and the polled coordinates, e.g.
                                                    // latlng=12.5,77.25.
                                                    URL = (cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY");
                                                    datapost();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // The "No" path repeats the same poll, geocode and send sequence without
                        // nextvisitValidation. CallProspectSuspect blanks the purpose for this
                        // answer anyway.
                        if (CommonMethods.isOnline(getActivity())) {
                            loc = new android.app.ProgressDialog(getActivity());
                            loc.setMessage("please wait.....");
                            loc.show();
                            loc.setCancelable(false);
                            locationGetHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences mPrefs = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                    String s = mPrefs.getString("LATI", "");
                                    String s1 = mPrefs.getString("LOGI", "");
                                    latitude = Double.parseDouble(s.isEmpty() ? "0" : s);
                                    longitude = Double.parseDouble(s1.isEmpty() ? "0" : s1);
                                    lat_show = String.valueOf(latitude);
                                    lng_show = String.valueOf(longitude);

                                    // Poll until a location has been stored
                                    if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                        locationGetHandler.postDelayed(this, 200);
                                    } else {
                                        loc.dismiss();
                                        if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                            double lat = Double.parseDouble(lat_show);
                                            double aDouble = Double.parseDouble(lng_show);
                                            address = getCompleteAddressString(lat, aDouble);
                                            if (address != null && !address.isEmpty())
                                                CallProspectSuspect();
                                            else {
                                                URL = (cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY");
                                                datapost();
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });

        // Visit Date Select
        ed_visit_date.setOnClickListener(v -> {
            // The picker opens on today's date, and the visit date field's only input is this
            // dialog.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view1, year, month, dayOfMonth) -> {
                Calendar d = Calendar.getInstance();
                d.set(year, month, dayOfMonth);
                // Month from the picker is zero-based, so month index 2 and day 5 are written as
                // "-03-05" after the year, with pad giving two digits.
                ed_visit_date.setText(year + "-" + pad(month + 1) + "-" + pad(dayOfMonth));
                DATEVISIT = ed_visit_date.getText().toString();

            }, mYear, mMonth, mDay);

            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Start date");
            dialog.show();
        });


        // Time In Select
        ed_timein.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            // Converts the 24-hour picker value to a 12-hour label. For example, 0 becomes 12 AM,
            // 12 stays 12 PM, 15 becomes 3 PM ("03:07 PM" for minute 7), and 9 becomes 09 AM. The
            // label must match sdf so isValidate can parse it.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, hourOfDay, minute) -> {
                hour = hourOfDay;
                if (hourOfDay == 0) {
                    hour += 12;
                    format = "AM";
                } else if (hourOfDay == 12) {
                    format = "PM";
                } else if (hourOfDay > 12) {
                    hour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }
                ed_timein.setText(pad(hour) + ":" + pad(minute) + " " + format);
                time_in = ed_timein.getText().toString();
            }, mHour, mMinute, false);
            timePickerDialog.show();
        });

        // Time Out Select
        ed_timeout.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            // Same 24-to-12-hour conversion as time in; the trimmed text feeds time_out for the
            // request body.
            TimePickerDialog timePickerDialog2 = new TimePickerDialog(getActivity(), (timePicker, hourOfDay, minute) -> {
                hour = hourOfDay;
                if (hourOfDay == 0) {
                    hour += 12;
                    format = "AM";
                } else if (hourOfDay == 12) {
                    format = "PM";
                } else if (hourOfDay > 12) {
                    hour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }
                ed_timeout.setText(pad(hour) + ":" + pad(minute) + " " + format);
                time_out = ed_timeout.getText().toString().trim();
            }, mHour, mMinute, false);
            timePickerDialog2.show();
        });

        // Next Visit Date Select
        nextvisitdata.setOnClickListener(v -> {
            final Calendar c2 = Calendar.getInstance();
            mYear = c2.get(Calendar.YEAR);
            mMonth = c2.get(Calendar.MONTH);
            mDay = c2.get(Calendar.DAY_OF_MONTH);
            // No minimum or maximum date is set, and nextvisitValidation checks only that a date
            // exists, so any date is accepted for the next visit.
            DatePickerDialog dialog2 = new DatePickerDialog(getActivity(), (view1, year, month, dayOfMonth) -> {
                Calendar d = Calendar.getInstance();
                d.set(year, month, dayOfMonth);
                nextvisitdata.setText(year + "-" + pad(month + 1) + "-" + pad(dayOfMonth));
                nextdate = nextvisitdata.getText().toString().trim();


            }, mYear, mMonth, mDay);

            dialog2.getDatePicker().setCalendarViewShown(false);
            dialog2.setTitle("Select Start date");
            dialog2.show();

        });

        //Next Time Out Select
        nextvisittime.setOnClickListener(v -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            // Same conversion as the other time pickers; the text is sent as next_time_in on the
            // "Yes" path.
            TimePickerDialog timePickerDialog2 = new TimePickerDialog(getActivity(), (timePicker, hourOfDay, minute) -> {

                hour = hourOfDay;
                if (hourOfDay == 0) {
                    hour += 12;
                    format = "AM";
                } else if (hourOfDay == 12) {
                    format = "PM";
                } else if (hourOfDay > 12) {
                    hour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }
                nextvisittime.setText(pad(hour) + ":" + pad(minute) + " " + format);
                nexttime_out = nextvisittime.getText().toString().trim();

            }, mHour, mMinute, false);
            timePickerDialog2.show();

        });

        Spineer_spanco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the spanco_name view inside the selected row, so the row
                // layout given to SpancoAdapter must contain that id.
                TextView mTextView1 = (TextView) view.findViewById(R.id.spanco_name);
                spn_spanco_name = mTextView1.getText().toString();
                Log.e("SPANCO NAME", spn_spanco_name);
                // Only the exact text "DROP" shows the drop reason layout; any other selection
                // hides it. Text typed earlier stays in dropfield and is still sent as
                // drop_reason.
                if (spn_spanco_name.equals("DROP")) {
                    droplayout.setVisibility(View.VISIBLE);
                } else {
                    droplayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Next visit Yes/No
        nextvst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // "Yes" shows the next visit block and "No" hides it; both keep the form scroll
                // view visible.
                NEXTVISITString = nextvst.getSelectedItem().toString();
                if (NEXTVISITString.equals("No")) {
                    scrollview_layout.setVisibility(View.VISIBLE);
                    nextvisit_time_layout.setVisibility(View.GONE);


                } else if (NEXTVISITString.equals("Yes")) {
                    scrollview_layout.setVisibility(View.VISIBLE);
                    nextvisit_time_layout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Module navigation
        ll_smp.setOnClickListener(v -> setFragment(fragment = new FragmentSMP()));

        ll_hrms.setOnClickListener(v -> setFragment(fragment = new FragmentHRMS()));

        ll_batna.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));

        ll_icentive.setOnClickListener(v -> setFragment(fragment = new Fragment_Icentive()));

        // Both preferences default to "0". In "sales", role "cba" hides the HRMS and incentive
        // labels, while "emp" and every other role show all four. Outside sales the other three
        // labels are hidden and HRMS keeps its layout visibility.
        String stringdeptmnt = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();

        if (stringdeptmnt.equals("sales")) {
            String string = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();

            switch (string) {
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_icentive.setVisibility(View.GONE);
                    break;
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_icentive.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_icentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_icentive.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces the container content and commits without adding to the back stack, so the back key
     * does not bring this form back.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Receives updates registered in getLocation. The activity check matters because updates can
     * still arrive after detachment until onDestroyView removes them.
     */
    @Override
    public void onLocationChanged(Location location) {
        lat_show = String.valueOf(location.getLatitude());
        lng_show = String.valueOf(location.getLongitude());
        if (getActivity() != null) {
            SharedPreferences mprefs = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
            SharedPreferences.Editor meditor = mprefs.edit();
            meditor.putString("LATI", location.getLatitude()+"");
            meditor.putString("LOGI", location.getLongitude()+"");
            meditor.apply();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Downloads the spanco list with the employee code and URI-encoded password from preferences
     * in the query. OkHttp reads the body off the main thread. Parsing and all UI work run on the
     * main looper, and the progress dialog is dismissed on every path.
     */
    private void URLProfileSheetSPACO() {

        final ProgressDialog mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Loading, please wait");
        mprogdialog.show();
        mprogdialog.setCancelable(false);
        String url = cmn.getDomain(getActivity()) + "SMP/GetBasicProfileSheetSPACO?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password="+ Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&owner=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        OkHttpClient client = new OkHttpClient.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp calls back on a worker thread, so the dialog and toast are moved to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    final String res = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        JSONArray myarray = new JSONArray();
                        String errmsg = "";
                        boolean status = false;
                        try {

                            // The list is filled only when Status is true. Message is read
                            // afterwards, so a parse failure keeps whatever errmsg held at that
                            // point and leaves status false.
                            if (res != null) {
                                JSONObject jRoot = new JSONObject(res);
                                status = jRoot.getBoolean("Status");
                                if (status) {
                                    myarray = jRoot.getJSONArray("Data");
                                    for (int i = 0; i < myarray.length(); i++) {
                                        JSONObject jData = myarray.getJSONObject(i);
                                        SpancoModel modal = new SpancoModel();
                                        modal.setSpanco((jData.getString("Spanco")));
                                        Spinner_spn_spanco.add(modal);
                                    }
                                }
                                errmsg = jRoot.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mprogdialog.dismiss();
                        try {
                            // Three outcomes: Status true with no rows shows "No Combo Found";
                            // Status false shows the server message; otherwise the adapter is
                            // attached, which fires the spanco selection listener.
                            if (status && Spinner_spn_spanco.isEmpty()) {
                                cmn.showAlert("No Combo Found", getActivity());
                            } else {
                                if (!status) {
                                    cmn.showAlert(errmsg, getActivity());
                                } else {
                                    // Throws when the fragment has been detached before the
                                    // response arrives. The surrounding catch of RuntimeException
                                    // absorbs it.
                                    Context context = Objects.requireNonNull(getActivity());
                                    SpancoAdapter adapter = new SpancoAdapter(context, R.layout.custom_spancolist, Spinner_spn_spanco);
                                    Spineer_spanco.setAdapter(adapter);

                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Dismisses the dialog when the body itself could not be read.
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }
            }
        });
    }

    /**
     * Adds a leading zero below 10: 7 gives "07", 0 gives "00", and 10 or more are returned
     * unchanged. The date and time labels rely on it for two-digit fields.
     */
    public String pad(int hour) {
        if (hour <= 10 && hour != 10) {
            return "0" + hour;
        }
        return Integer.toString(hour);
    }

    /**
     * Checks run in a fixed order and the first failure shows a message and returns false. A
     * ParseException in the date and time block, such as an empty time in, is caught and skips the
     * rest of that block. That is why the empty time checks come after it.
     */
    private boolean isValidate() {

        if ((ed_visit_date.getText().toString().length() == 0)) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            SimpleDateFormat sps = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = simpleDateFormat.format(new Date());
            Date setdate = sps.parse(ed_visit_date.getText().toString());
            Date currentdate = new Date();
            // Parsing the formatted current date gives today at midnight, so the comparisons below
            // work on whole days, not on the current clock time.
            Date today = sps.parse(date);
            // Earliest allowed visit date is today minus two days of 86 400 000 ms each. With
            // today as day D, days D, D-1 and D-2 pass and D-3 fails.
            Date dayBeforeYesDimPlus1 = new Date(today.getTime() - 2 * (24 * 60 * 60 * 1000L));
            Date dayBeforeYesDimPlus2 = null;
            if (!((FragmentBasicProfileSheet.Visit_date == null) || FragmentBasicProfileSheet.Visit_date == "")) {
                dayBeforeYesDimPlus2 = sps.parse(FragmentBasicProfileSheet.Visit_date);
            } else {
                // With no stored last visit date the floor becomes three days back, below the
                // two-day limit. The range check then decides, and the last-visit time comparison
                // further down can never apply.
                dayBeforeYesDimPlus2 = new Date(today.getTime() - 3 * (24 * 60 * 60 * 1000L));
            }
            // The last-visit check runs before the range checks, so a date older than both limits
            // gets the last-visit message. Every rejection resets the field and DATEVISIT to
            // today's date.
            if (setdate.compareTo(dayBeforeYesDimPlus2) < 0) {
                cmn.showAlert("Date Of Visit must be Greater than or Equal to Last Visit Date", getActivity());
                String date1 = giveDate();
                ed_visit_date.setText(date1);
                DATEVISIT = date1;
                return false;
            } else if (setdate.compareTo(today) > 0) {
                cmn.showAlert("Future visit not allowed", getActivity());
                String date1 = giveDate();
                ed_visit_date.setText(date1);
                DATEVISIT = date1;
                return false;
            } else if (setdate.compareTo(dayBeforeYesDimPlus1) < 0) {
                cmn.showAlert("You can only enter for last two days", getActivity());
                String date1 = giveDate();
                ed_visit_date.setText(date1);
                DATEVISIT = date1;
                return false;
            }


            Date date1 = sdf.parse(ed_timein.getText().toString());
            Date date2 = sdf.parse(ed_timeout.getText().toString());
            // Both times parse onto the same base day, so they compare by clock time alone; an
            // equal time in and time out is rejected here.
            if (date1.getTime() >= date2.getTime()) {
                cmn.showAlert("Time in must be less than time out", getActivity());
                return false;
            } else if (setdate.equals(today)) {

                long current_time = System.currentTimeMillis();

                Calendar aDate1 = Calendar.getInstance();
                Calendar DF = Calendar.getInstance();
                DF.setTime(setdate);

                Calendar TF = Calendar.getInstance();
                TF.setTime(date1);

                // Merges today's date with the time in hour and minute. Example: at 14:30 a time
                // in of "03:00 PM" becomes 15:00 today, which is not before now and is rejected.
                aDate1.set(DF.get(Calendar.YEAR), DF.get(Calendar.MONTH), DF.get(Calendar.DAY_OF_MONTH), TF.get(Calendar.HOUR_OF_DAY), TF.get(Calendar.MINUTE));

                Long selected_dateTime_in_millis = aDate1.getTime().getTime();
                Log.e("TIME",String.valueOf(selected_dateTime_in_millis));
                if (selected_dateTime_in_millis >= current_time) {
                    Toast.makeText(getActivity(), "Time in should not be greater than current time", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Starts from the current moment and replaces only the hour and minute, keeping
                // today's seconds, so a time out equal to the current minute is rejected.
                Calendar q = Calendar.getInstance();
                q.set(Calendar.HOUR_OF_DAY, date2.getHours());
                q.set(Calendar.MINUTE, date2.getMinutes());

                Long selected_dateTime_in_millis2 = q.getTime().getTime();
                if (selected_dateTime_in_millis2 >= current_time) {
                    Toast.makeText(getActivity(), "Time out should not be greater than current time", Toast.LENGTH_LONG).show();
                    return false;
                }

            }
            Date date3 = sdf.parse(ed_timein.getText().toString());
            String lasttitme;
            if (!((FragmentBasicProfileSheet.Time_in == null) || FragmentBasicProfileSheet.Time_in == "")) {
                String time = FragmentBasicProfileSheet.Time_in;
                // Keeps the text after "T" in the stored timestamp, e.g. "…T10:15:00" yields
                // "10:15:00". The "HH:mm" parse below stops after "10:15" and ignores the rest.
                String[] lti = time.split("T");
                lasttitme = lti[1];
            } else {
                lasttitme = "00:01";
            }


            // Applies only when the visit falls on the last visit's date. Time in is reformatted
            // to 24 hours and parsed back, so both values share a base day. A last visit at 10:15
            // and a time in of "09:30 AM" is rejected; an equal time passes because after() is
            // strict.
            if (setdate.compareTo(dayBeforeYesDimPlus2) == 0) {
                SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
                SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm a");
                String s = f24Hours.format(date3);
                Date date4;
                try {
                    date4 = f24Hours.parse(s);
                    Date date5 = f24Hours.parse(lasttitme);
                    if (date5.after(date4)) {
                        cmn.showAlert("Current Visit Time must be greater than Last Visit Time", getActivity());
                        return false;
                    }

                } catch (ParseException e) {

                    e.printStackTrace();
                }

            }

        } catch (android.net.ParseException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if ((ed_timein.getText().toString().length() == 0)) {
            Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ((ed_timeout.getText().toString().length() == 0)) {
            Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_SHORT).show();
            return false;
        }

        SimpleDateFormat parser = new SimpleDateFormat("hh:mm a");
        try {
            Date date5 = parser.parse(ed_timein.getText().toString().trim());
            Date date6 = parser.parse(ed_timeout.getText().toString().trim());
            // Rejects only when time in is strictly later than time out, using a parser that,
            // unlike the "hh:mm a" sdf field, is created without an explicit locale.
            if (date5.after(date6)) {
                cmn.showAlert("Time in must be less than time out", getActivity());
                return false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (spineervisittype.getSelectedItem().toString().equals("Select")) {
            cmn.showAlert("Visit Type required", getActivity());
            return false;
        }
        // The drop reason is required only while the spanco selection is exactly "DROP".
        if ("DROP".equals(spn_spanco_name)) {
            if (dropfield.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Drop Reason required", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        return true;
    }

    /**
     * Runs only on the "Yes" path after isValidate. It checks that purpose, date and time are
     * filled, but not their order against the visit date.
     */
    private boolean nextvisitValidation() {
        if (purposevisit.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Purpose Visit  required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (nextvisitdata.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Next Visit Date required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (nextvisittime.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Next Visit Time required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Starts the settings check and then the location fetch once the client is connected.
        settingRequest();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDestroyView() {
        // Update removal and disconnect happen only on a connected client. Location updates
        // registered through getLocation stop here, so onLocationChanged is not called for this
        // view afterwards.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }


    /**
     * Wraps CallProspectSuspect in an AsyncTask with its own dialog. onPostExecute reads the
     * shared status and responseText fields to choose between the success dialog and an alert.
     */
    private class SaveBasicProfileAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog mprogdialog;
        private String resp;

        @Override
        protected void onPreExecute() {
            try {
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // CallProspectSuspect only enqueues its request, so this returns resp right after the
            // call is queued, not after the server answers.
            CallProspectSuspect();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                // Clears the task reference only when the dialog was created, since onPreExecute
                // can fail to show it.
                mSaveBasicProfile = null;
            }
            if ((status.equals("true"))) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(responseText);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> {
                    MainActivity.newVisit = "";
                    fragment = new FragmentBasicProfileSheet();
                    setFragment(fragment);
                });
                alertDialogBuilder.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            System.out.print("Exit");
                        }
                        return true;
                    }
                    return true;
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.create().show();
            } else {
                cmn.showAlert(responseText, getActivity());
            }

        }

    }

    /**
     * Builds a two-element JSON array: the visit object, then an array of plant rows, e.g.
     * [{"C_Name":…},[{"company":…}]]. It posts the array as the body of an OkHttp request. The
     * response handler sets status and responseText and then shows either the success dialog or an
     * alert on the main thread.
     */
    private void CallProspectSuspect() {

        final ProgressDialog mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mprogdialog.setCancelable(false);
        JSONArray jsonArrayu = new JSONArray();
        JSONObject mediaObj = new JSONObject();

        JSONArray jsonplantinfo = new JSONArray();
        try {
            // Basic Business Info
            try {

                // A non-empty COMPNYNAME takes the name from the company field and sends an empty
                // "Code". Otherwise the name is DEALERNAME up to its first "-" (e.g. "ABC-12"
                // gives "ABC") and "Code" comes from et_code.
                if (FragmentBasicProfileSheet.COMPNYNAME.length() > 0) {
                    mediaObj.put("C_Name", FragmentBasicProfileSheet.et_company_name.getText().toString());
                    mediaObj.put("C_phone", FragmentBasicProfileSheet.et_Phone_Number.getText().toString());
                    mediaObj.put("C_mobile", FragmentBasicProfileSheet.et_mobile_contact_Number.getText().toString());
                    mediaObj.put("C_email", FragmentBasicProfileSheet.et_compny_email.getText().toString());
                    mediaObj.put("C_website", FragmentBasicProfileSheet.et_website.getText().toString());
                    mediaObj.put("C_blog", FragmentBasicProfileSheet.et_blog.getText().toString());
                    mediaObj.put("CP_Name", FragmentBasicProfileSheet.et_contact_personname.getText().toString());
                    mediaObj.put("CP_Email", FragmentBasicProfileSheet.et_cp_compny_email.getText().toString());
                    mediaObj.put("CP_Mobile", FragmentBasicProfileSheet.et_contact_number.getText().toString());
                    mediaObj.put("plot_no", FragmentBasicProfileSheet.et_plotNo.getText().toString());
                    mediaObj.put("street", FragmentBasicProfileSheet.et_street.getText().toString());
                    mediaObj.put("state", FragmentBasicProfileSheet.state);
                    mediaObj.put("city", FragmentBasicProfileSheet.sCity);
                    mediaObj.put("pincode", FragmentBasicProfileSheet.et_pincode.getText().toString());
                    mediaObj.put("Part_remark", FragmentBasicProfileSheet.reasonremark.getText().toString());
                    mediaObj.put("partner", FragmentBasicProfileSheet.interestedtype);
                    mediaObj.put("time_in", time_in);
                    mediaObj.put("time_out", time_out);
                    mediaObj.put("visit_date", DATEVISIT);
                    mediaObj.put("purpose", PURPOSEVISIT);
                    mediaObj.put("next_visit", NEXTVISITString);
                    // "purpose" is written again here. For "No" it is blank, and the next visit
                    // defaults to the entry date and the time the screen was created. For "Yes" it
                    // takes the picker values.
                    if (NEXTVISITString.equals("No")) {
                        mediaObj.put("purpose", "");
                        mediaObj.put("next_visit_date", Currentdate);
                        mediaObj.put("next_time_in", CurrentTime);


                    } else {
                        mediaObj.put("purpose", PURPOSEVISIT);
                        mediaObj.put("next_visit_date", nextdate);
                        mediaObj.put("next_time_in", nexttime_out);


                    }

                    mediaObj.put("spanco", spn_spanco_name);
                    mediaObj.put("Owner", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                    mediaObj.put("entry_date", Currentdate);
                    mediaObj.put("Code", "");
                    mediaObj.put("visittype", spneerVisitType);
                    mediaObj.put("cbacode", FragmentBasicProfileSheet.Cbacode);
                    mediaObj.put("drop_reason", dropfield.getText().toString());
                    mediaObj.put("other", "");
                    mediaObj.put("others", "");
                    mediaObj.put("Empcode", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                    mediaObj.put("mobile_lat", lat_show);
                    mediaObj.put("mobile_appid", android_id);
                    mediaObj.put("mobile_long", lng_show);
                    mediaObj.put("mobile_Entry_Address", address);


                } else {
                    // split("-") on a name with no dash returns the whole name as element 0.
                    String[] dl = FragmentBasicProfileSheet.DEALERNAME.split("-");
                    mediaObj.put("C_Name", dl[0]);
                    mediaObj.put("C_phone", FragmentBasicProfileSheet.et_Phone_Number.getText().toString());
                    mediaObj.put("C_mobile", FragmentBasicProfileSheet.et_mobile_contact_Number.getText().toString());
                    mediaObj.put("C_email", FragmentBasicProfileSheet.et_compny_email.getText().toString());
                    mediaObj.put("C_website", FragmentBasicProfileSheet.et_website.getText().toString());
                    mediaObj.put("C_blog", FragmentBasicProfileSheet.et_blog.getText().toString());
                    mediaObj.put("CP_Name", FragmentBasicProfileSheet.et_contact_personname.getText().toString());
                    mediaObj.put("CP_Email", FragmentBasicProfileSheet.et_cp_compny_email.getText().toString());
                    mediaObj.put("CP_Mobile", FragmentBasicProfileSheet.et_contact_number.getText().toString());
                    mediaObj.put("plot_no", FragmentBasicProfileSheet.et_plotNo.getText().toString());
                    mediaObj.put("street", FragmentBasicProfileSheet.et_street.getText().toString());
                    mediaObj.put("state", FragmentBasicProfileSheet.state);
                    mediaObj.put("city", FragmentBasicProfileSheet.sCity);
                    mediaObj.put("pincode", FragmentBasicProfileSheet.et_pincode.getText().toString());
                    mediaObj.put("Part_remark", FragmentBasicProfileSheet.reasonremark.getText().toString());
                    mediaObj.put("partner", FragmentBasicProfileSheet.interestedtype);
                    mediaObj.put("time_in", time_in);
                    mediaObj.put("time_out", time_out);
                    mediaObj.put("visit_date", DATEVISIT);
                    mediaObj.put("purpose", PURPOSEVISIT);
                    mediaObj.put("next_visit", NEXTVISITString);
                    if (NEXTVISITString.equals("No")) {
                        mediaObj.put("purpose", "");
                        mediaObj.put("next_visit_date", Currentdate);
                        mediaObj.put("next_time_in", CurrentTime);


                    } else {
                        mediaObj.put("purpose", PURPOSEVISIT);
                        mediaObj.put("next_visit_date", nextdate);
                        mediaObj.put("next_time_in", nexttime_out);


                    }
                    mediaObj.put("spanco", spn_spanco_name);
                    mediaObj.put("Owner", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                    mediaObj.put("entry_date", Currentdate);
                    mediaObj.put("Code", FragmentBasicProfileSheet.et_code.getText().toString());
                    mediaObj.put("visittype", spneerVisitType);
                    mediaObj.put("cbacode", FragmentBasicProfileSheet.Cbacode);
                    mediaObj.put("drop_reason", dropfield.getText().toString());
                    mediaObj.put("other", "");
                    mediaObj.put("others", "");
                    mediaObj.put("Empcode", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                    mediaObj.put("mobile_lat", lat_show);
                    mediaObj.put("mobile_appid", android_id);
                    mediaObj.put("mobile_long", lng_show);
                    mediaObj.put("mobile_Entry_Address", address);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each grid row becomes one object. "name" repeats the company value, and "code" is
            // the same FragmentBasicProfileSheet.Code on every row.
            if (FragmentBasciprofileTabs.ArrayListGird.size() > 0) {

                for (int j = 0; j < FragmentBasciprofileTabs.ArrayListGird.size(); j++) {
                    JSONObject plantinfo = new JSONObject();
                    try {
                        plantinfo.put("company", FragmentBasciprofileTabs.ArrayListGird.get(j).getCompany());
                        plantinfo.put("brand", FragmentBasciprofileTabs.ArrayListGird.get(j).getBrand());
                        plantinfo.put("code", FragmentBasicProfileSheet.Code);
                        plantinfo.put("name", FragmentBasciprofileTabs.ArrayListGird.get(j).getCompany());
                        plantinfo.put("owner", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                        plantinfo.put("since_year", FragmentBasciprofileTabs.ArrayListGird.get(j).getSince_year());
                        plantinfo.put("turn_over", FragmentBasciprofileTabs.ArrayListGird.get(j).getTurn_over());
                        plantinfo.put("entry_date", Currentdate);
                        plantinfo.put("product", FragmentBasciprofileTabs.ArrayListGird.get(j).getProduct());
                        jsonplantinfo.put(plantinfo);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }

                }
            } else {
                // With an empty grid a single object of empty strings is sent, so the second
                // element of the payload always holds at least one row.
                JSONObject plantinfo = new JSONObject();

                try {
                    plantinfo.put("company", "");
                    plantinfo.put("brand", "");
                    plantinfo.put("code", "");
                    plantinfo.put("name", "");
                    plantinfo.put("owner", "");
                    plantinfo.put("since_year", "");
                    plantinfo.put("turn_over", "");
                    plantinfo.put("entry_date", "");
                    plantinfo.put("product", "");
                    jsonplantinfo.put(plantinfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            jsonArrayu.put(mediaObj);
            jsonArrayu.put(jsonplantinfo);
            String VisitResponse = jsonArrayu.toString();
            System.out.println("VisitResponse: " + VisitResponse);
            // The visit data travels in the JSON body; obj1 and obj2 are sent empty in the query,
            // with credentials taken from preferences as in the spanco request.
            String url = cmn.getDomain(getActivity()) + "smp/Dealer_insert_suspect?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&obj1=&obj2=";
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json"), jsonArrayu.toString()))
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                            mprogdialog.dismiss();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // When the body is missing, status and responseText keep their earlier
                        // values, and the main-thread block below compares that old status.
                        if (response.body() != null) {
                            String res = response.body().string();
                            JSONObject jRoot = new JSONObject(res);

                            // optString turns a boolean true into "true" and gives "" when Status
                            // is absent. Any value other than "true" shows the server's Message.
                            status = jRoot.optString("Status");
                            String msg = jRoot.optString("Message");

                            if ((status.equals("true"))) {
                                responseText = "Visit saved";
                            } else {
                                responseText = msg;
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (mprogdialog != null) {
                                mprogdialog.dismiss();
                            }
                            if ((status.equals("true"))) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setMessage(responseText);
                                alertDialogBuilder.setCancelable(true);
                                // OK clears MainActivity.newVisit and replaces the container with
                                // a fresh FragmentBasicProfileSheet.
                                alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> {
                                    MainActivity.newVisit = "";
                                    fragment = new FragmentBasicProfileSheet();
                                    setFragment(fragment);
                                });
                                // The listener consumes every key, and with setCancelable(false)
                                // below, OK is the only way to close this dialog.
                                alertDialogBuilder.setOnKeyListener((dialog, keyCode, event) -> {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        if (event.getAction() == KeyEvent.ACTION_UP) {
                                            System.out.print("Exit");
                                        }
                                        return true;
                                    }
                                    return true;
                                });
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.create().show();
                            } else {
                                cmn.showAlert(responseText, getActivity());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // JSON or I/O errors from the response end here, dismissing the dialog and
                        // showing the exception text.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            mprogdialog.dismiss();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a JSON string synchronously with the Apache client on the calling thread and
     * concatenates the response lines without separators. It maps Status and Message into status
     * and responseText the same way CallProspectSuspect does. StrictMode is relaxed to permitAll
     * first, and that policy stays in force for the calling thread afterwards.
     */
    public void getResponse(String jsonString, String url) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpPost request = new HttpPost(url);
            StringEntity params = new StringEntity(jsonString, "UTF-8");
            request.setHeader("Content-type", "application/json");
            request.setEntity(params);
            HttpResponse httpResponse = httpClient.execute(request);
            StringBuffer stringBuffer = new StringBuffer("");
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));


            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            responseText = stringBuffer.toString();

            System.out.println("responseText :" + responseText);

            JSONObject jRoot = new JSONObject(responseText);
            status = jRoot.optString("Status");
            String msg = jRoot.optString("Message");
            if ((status.equals("true"))) {
                responseText = "Visit saved";
            } else {
                responseText = msg;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The connection manager is shut down in finally, so it is released on both success
            // and failure.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Today's date in yyyy-MM-dd, the same form the date picker writes, used by isValidate to
     * reset a rejected visit date.
     */
    private String giveDate() {
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat cd = new SimpleDateFormat("yyyy-MM-dd");
        return cd.format(calendar1.getTime());
    }

    /**
     * Fixes entry_date, and the "No" next visit date, at the moment the view was created.
     */
    private void Currentdate() {
        Date da = new Date();
        SimpleDateFormat cd = new SimpleDateFormat("yyyy-MM-dd");
        Currentdate = cd.format(da);
    }

    /**
     * Requests at most one address and joins its lines, each followed by "\n", so two lines give
     * "line0\nline1\n". An empty result list or a geocoder exception leaves the empty string,
     * which sends the Save flow to datapost.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Sends the GET request prepared in URL through the shared Volley queue. Both success and
     * network error go on to CallProspectSuspect. A JSON error in the response only dismisses the
     * dialog, and no visit is sent.
     */
    private void datapost() {
        final android.app.ProgressDialog progressDialog;
        progressDialog = new android.app.ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, URL,
                response -> {
                    Log.e("response==> ", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        // Every pass reads element 0, so address ends as the first result's
                        // formatted_address. With no results it keeps its earlier value and the
                        // visit is still sent.
                        for (int p = 0; p < jsonArray.length(); p++) {
                            String formatted_address = jsonArray.getJSONObject(0).getString("formatted_address");
                            address = formatted_address;
                            Log.e("formatted_address==> ", formatted_address);
                        }
                        CallProspectSuspect();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    // On a network error the visit is still sent, with address as the Geocoder
                    // step left it.
                    CallProspectSuspect();
                });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

}
