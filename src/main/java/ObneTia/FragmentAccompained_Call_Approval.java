/*
 * Shows a manager the accompanied-call records waiting for approval and sends each approval with a
 * remark, the device location, a street address and the date. onCreateView starts a fetch of app
 * names into listdata, then loadID sets up the navigation tabs and starts ApprovalAsyncTask, which
 * fills mArrayApprovalPojo for ApprovalAdapter. Separately, the GoogleApiClient connection leads
 * to onConnected, settingRequest, then getLocation or onLocationChanged, and these write the
 * latest coordinates to the "CHE" preferences under LATI and LOGI. Pressing Submit on a row checks
 * the mock-location setting and installed apps, then SaveAccompamiedcall polls those preferences,
 * resolves an address and calls SaveTask. SaveTask reads the shared fields ID, ManagerCode,
 * REMARK, CurrentDate, address, lat_show and lng_show, then reloads the screen.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.Accompained_call_model;

public class FragmentAccompained_Call_Approval extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    /**
     * Holds the inflated screen after onCreateView, but ApprovalAdapter.getView later overwrites
     * it with each row view it inflates.
     */
    View rootView;
    /**
     * The fragment most recently handed to setFragment, either a tab target or a fresh copy of
     * this screen after a save.
     */
    Fragment fragment;
    /**
     * The host activity's frame_container; setFragment uses its id as the replace target.
     */
    private FrameLayout mContainer;
    CommonMethods cmn;
    /**
     * Geocoding URL built in SaveAccompamiedcall and read by datapost.
     */
    private String URL = "";
    /**
     * Filled by the device Geocoder or by datapost, then URL-encoded into SaveTask's request as
     * Mobile_Entry_Address.
     */
    private String address = "";
    /**
     * Sent as mobile_appid with every save.
     */
    private String android_id = "";
    /**
     * Id of the record to update. ApprovalAsyncTask writes every row's id here, so it holds the
     * last one until Submit sets it to the tapped row's id.
     */
    private String ID = "";
    TextView submit_btn, cancel_btn;
    /**
     * The date set when the confirmation is accepted, formatted as year/month/day, and sent as
     * Mgr_Visit_date.
     */
    String CurrentDate = "";
    /**
     * One Dialog shared by all rows; its content view is set again each time a row is confirmed.
     */
    Dialog addSourcedialog;
    EditText Remark;
    private ListView mList;
    /**
     * App-name array returned by AppListok's request.
     */
    private JSONArray jsonArray;
    int position = 10;
    private String UserAPPS = "";
    /**
     * Overwritten by every getView call, then set to the tapped row's manager code on Submit
     * before SaveTask reads it.
     */
    private String ManagerCode = "";
    /**
     * String forms of the coordinates. "0.0" in both means nothing is stored yet, and
     * SaveAccompamiedcall keeps polling while that holds.
     */
    private String lat_show = "", lng_show = "";
    private ArrayList<String> UserInstalledarray = new ArrayList<>();
    /**
     * Labels of mock-location apps that are not in listdata. If it is not empty, the save is
     * blocked and the labels are shown to the user.
     */
    ArrayList matchlist = new ArrayList<>();
    private Activity context;
    /**
     * Created in loadID, filled from ApprovalAsyncTask's background thread, and shown by
     * ApprovalAdapter once the task finishes.
     */
    private ArrayList<Accompained_call_model> mArrayApprovalPojo;
    private boolean result;
    private Double latitude, longitude;
    private JSONArray jDetailsArray;
    /**
     * Progress dialog shown while SaveAccompamiedcall waits for coordinates; onDestroyView also
     * dismisses it if it is still showing.
     */
    private ProgressDialog loc;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;

    GoogleApiClient mGoogleApiClient;
    /**
     * Built in settingRequest; getLocation reuses it when it has to request live updates.
     */
    LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Remark text taken from the dialog on Submit and URL-encoded into the save request.
     */
    String REMARK = "";

    /**
     * Lowercased app names from the server. A mock-location app whose lowercased label appears
     * here is not added to matchlist.
     */
    private ArrayList<String> listdata = new ArrayList<String>();
    /**
     * Lowercased labels of installed apps that request ACCESS_MOCK_LOCATION; cleared before each
     * scan.
     */
    ArrayList<String> backgroundapps = new ArrayList<String>();


    @Override
    public void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
        android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "CHE", Context.MODE_PRIVATE);
        // An empty stored value is parsed as "0", so on a first run latitude is 0.0 and lat_show
        // becomes "0.0".
        latitude = Double.parseDouble(prefs.getString("LATI", "").isEmpty() ? "0" : prefs.getString("LATI", ""));
        longitude = Double.parseDouble(prefs.getString("LOGI", "").isEmpty() ? "0" : prefs.getString("LOGI", ""));
        lat_show = String.valueOf(latitude);
        lng_show = String.valueOf(longitude);
    }

    /**
     * Reads whether the GPS and network providers are enabled. If a query throws, that flag keeps
     * its earlier value. When both are off, a non-cancelable dialog appears whose Ok button opens
     * the system location settings.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("GPS not enabled");
            dialog.setCancelable(false);
            dialog.setPositiveButton("Ok", (paramDialogInterface, paramInt) ->
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            AlertDialog alert = dialog.create();
            alert.show();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.accompained_call_approval, null);
        // The dialog and context are set before loadID so the adapter's remark dialog and
        // SaveTask's progress dialog have them.
        addSourcedialog = new Dialog(Objects.requireNonNull(getActivity()));
        context = getActivity();
        // Starts the app-name fetch first, so listdata can fill while the pending list loads.
        AppListok();/**First list get all list apps*/
        loadID(rootView);
        // This fragment receives the connection and location callbacks. A successful connect leads
        // to onConnected and then settingRequest.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        /**
         * Connect Google API
         */

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else {
            Toast.makeText(getActivity(), "Not Connected!", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void loadID(View v1) {

        // Looked up in the activity, not in rootView, because the container the tabs swap belongs
        // to the host.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular rlSmp = v1.findViewById(R.id.ll_smp_d);
        MyTextViewRegular rlhr = v1.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular rlBatna = v1.findViewById(R.id.ll_batna_d);
        MyTextViewRegular rlIncen = v1.findViewById(R.id.ll_incen_d);
        ListView mylist = v1.findViewById(R.id.list_getcrd);

        // Each tab replaces the whole content area with its own fragment through setFragment.
        rlSmp.setOnClickListener((View.OnClickListener) v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);

        });

        rlhr.setOnClickListener((View.OnClickListener) v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        rlBatna.setOnClickListener((View.OnClickListener) v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });

        rlIncen.setOnClickListener((View.OnClickListener) v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });




        // Sales users with role "cba" see SMP and Batna but not HRMS or Incentive, and every other
        // sales role sees all four tabs. Outside sales, SMP, Batna and Incentive are hidden and
        // HRMS keeps the visibility set by the layout.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    rlhr.setVisibility(View.GONE);
                    rlSmp.setVisibility(View.VISIBLE);
                    rlBatna.setVisibility(View.VISIBLE);
                    rlIncen.setVisibility(View.GONE);

                    break;
                case "emp": {
                    rlhr.setVisibility(View.VISIBLE);
                    rlSmp.setVisibility(View.VISIBLE);
                    rlBatna.setVisibility(View.VISIBLE);
                    rlIncen.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    rlhr.setVisibility(View.VISIBLE);
                    rlSmp.setVisibility(View.VISIBLE);
                    rlBatna.setVisibility(View.VISIBLE);
                    rlIncen.setVisibility(View.VISIBLE);
                    break;
            }
        } else {

            rlSmp.setVisibility(View.GONE);

            rlBatna.setVisibility(View.GONE);
            rlIncen.setVisibility(View.GONE);

        }

        ImageView highlight_smp = v1.findViewById(R.id.select_smp);
        highlight_smp.setVisibility(View.GONE);
        mList = v1.findViewById(R.id.list_approvali_call_list);

        // EmpCode is sent both as username and as manager_Code, so the server returns the records
        // pending for this user as manager. Only the password is URL-encoded.
        String query_url = cmn.getDomain(getActivity()) + "smp/Api_Get_Accom_Pending?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&manager_Code=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        mArrayApprovalPojo = new ArrayList<>();
        // When offline, the task is not started and the list stays empty; only a toast appears.
        boolean net = CommonMethods.isOnline(getActivity());
        if (net) {
            new ApprovalAsyncTask().execute(query_url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

    }

    protected void setFragment(Fragment fragment2) {
        FragmentTransaction trans;

        // Throws if the fragment is no longer attached, because requireNonNull rejects a null
        // manager. The commit itself runs asynchronously.
        trans = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        trans.replace(mContainer.getId(), fragment2);
        trans.commit();


    }

    /**
     * Requests high-accuracy fixes every 10 s, and at most every 1 s, then asks Play services
     * whether device settings allow that. SUCCESS reads the location at once. RESOLUTION_REQUIRED
     * shows the system prompt under request code 1000, which onActivityResult handles.
     * SETTINGS_CHANGE_UNAVAILABLE does nothing.
     */
    public void settingRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            final LocationSettingsStates state = result1.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    getLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(getActivity(), 1000);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    break;


            }
        });
    }

    /**
     * Only request code 1000 from settingRequest is handled: RESULT_OK reads the location, and
     * RESULT_CANCELED shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        getLocation();

                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), "Location Service not Enabled", Toast.LENGTH_SHORT).show();
                        // The user was asked to change settings, but chose not to
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Returns without action when neither location permission is granted. If a last known fix
     * exists, it is stored in prefs right away. Otherwise the client is reconnected if needed and
     * live updates are requested, which arrive in onLocationChanged.
     */
    public void getLocation() {


        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {


            lat_show = String.valueOf(mLastLocation.getLatitude());
            lng_show = String.valueOf(mLastLocation.getLongitude());

            // Uses the same keys that onCreate and SaveAccompamiedcall read, so the polling loop
            // sees this fix.
            SharedPreferences globalVariable = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = globalVariable.edit();
            editor.putString("LATI", "" + mLastLocation.getLatitude());
            editor.putString("LOGI", "" + mLastLocation.getLongitude());
            editor.apply();
        } else {
            Log.i("Current Location", "No data for location found");

            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }

            // Updates keep arriving until onDestroyView removes them.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Writes each new fix to LATI and LOGI. This is what ends SaveAccompamiedcall's 200 ms polling
     * when no fix was stored before.
     */
    @Override
    public void onLocationChanged(Location location) {
        lat_show = String.valueOf(location.getLatitude());
        lng_show = String.valueOf(location.getLongitude());

        SharedPreferences globalVariable = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = globalVariable.edit();
        editor.putString("LATI", "" + location.getLatitude());
        editor.putString("LOGI", "" + location.getLongitude());
        editor.apply();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location work starts only after the client has connected.
        settingRequest();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Clears any pending polling runnables first so none runs after the view is gone. Updates are
     * removed only while connected, which the fused API requires, and then the client is
     * disconnected.
     */
    @Override
    public void onDestroyView() {
        locationGetHandler.removeCallbacksAndMessages(null);
        if (loc != null && loc.isShowing()) {
            loc.dismiss();
        }
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Sends the approval for the record in ID as a GET with all fields in the query string. OkHttp
     * calls back on a worker thread, so every UI step is posted to the main looper. A Status of
     * true ends in reloading this screen. A false Status throws with the server message, which
     * lands in the catch and shows the retry toast.
     */
    private void SaveTask() {
        String encodedAddress = address;
        String encodedRemark = REMARK;
        // If encoding fails, the raw address and remark are sent instead.
        try {
            // URLEncoder turns a space into a plus sign, so the remark "ok done" becomes
            // "ok+done".
            encodedAddress = URLEncoder.encode(address, "UTF-8");
            encodedRemark = URLEncoder.encode(REMARK, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String form_field = cmn.getDomain(getActivity()) + "smp/Api_update_Manager_Status?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&id=" + ID + "&manager_Code=" + ManagerCode + "&mobile_lat=" + lat_show + "&mobile_appid=" + android_id + "&mobile_long=" + lng_show + "&Mobile_Entry_Address=" + encodedAddress + "&Mgr_Remark=" + encodedRemark + "&Mgr_Visit_date=" + CurrentDate;


        /*progress dialog*/
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Loading, please wait");
        progress.show();
        progress.setCancelable(false);


        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(form_field)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progress.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) {
                try {

                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        JSONObject Result = new JSONObject(jsonData);
                        // optBoolean returns false when Status is missing, so a reply without it
                        // is treated as a failure.
                        if (Result.optBoolean("Status")) {
                            String Status = Result.getString("Data");
                            String Message = Result.getString("Message");

                            Log.e("latSucess==>", lat_show);
                            Log.e("lngSucess==>", lng_show);
                        } else {
                            throw new JSONException(Result.optString("Message"));
                        }

                        String Msz = Result.optString("Message");

                    }

                    // Also reached when the response has no body, so the screen reloads without
                    // checking the reply.
                    new Handler(Looper.getMainLooper()).post(() -> {

                        progress.dismiss();
                        // A fresh instance re-runs the pending-list request, so the approved
                        // record should disappear from the list.
                        fragment = new FragmentAccompained_Call_Approval();
                        setFragment(fragment);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progress.dismiss();
                        Toast.makeText(getActivity(), "Unable to save, please try again", Toast.LENGTH_SHORT).show();
                    });
                }

            }
        });
    }

    /**
     * Adds a leading zero to numbers below 10: pad(5) gives "05", while pad(10) and pad(12) come
     * back unchanged.
     */
    public String pad(int c) {
        if (c <= 10) {
            if (c != 10) {
                return "0" + Integer.toString(c);
            }
        }
        return Integer.toString(c);
    }

    /**
     * Shows the blocking apps using ArrayList.toString, for example "[app one, app two]". Ok only
     * closes the dialog, so the save never starts from this path.
     */
    private void CurrentlyWorkingAPP() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please uninstall following suspicious apps to save this form " + "" + matchlist.toString());
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                (dialog, id) -> dialog.dismiss());

        AlertDialog alert11 = builder.show();
    }

    /**
     * Downloads the server's app-name list, lowercases each AppName and appends it to listdata.
     * The append runs on the main thread because the mock-app scan reads listdata there.
     */
    private void AppListok() {

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(cmn.getDomain(getActivity()) + "service/api/rest/MasterVersion/GetMobileAppName?tocken=YOUR_API_TOKEN")
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) {
                try {

                    final ArrayList<String> names = new ArrayList<>();
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray = new JSONArray(jsonData);
                            }
                            // If a later entry fails to parse, the names collected before it are
                            // still posted to listdata.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String name = obj.getString("AppName");
                                names.add(name.toLowerCase());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    new Handler(Looper.getMainLooper()).post(() -> {
                        listdata.addAll(names);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Waits for stored coordinates, then resolves an address and saves. The runnable rereads prefs
     * and reposts itself every 200 ms while both values are "0.0", so a fix from getLocation or
     * onLocationChanged ends the wait.
     */
    final void SaveAccompamiedcall() {
        loc = new ProgressDialog(getActivity());
        loc.setMessage("please wait.....");
        loc.show();
        loc.setCancelable(false);

        // poll the stored location until one is available
        locationGetHandler.post(new Runnable() {

            @Override
            public void run() {

                SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
                latitude = Double.parseDouble(prefs.getString("LATI", "").isEmpty() ? "0" : prefs.getString("LATI", ""));
                longitude = Double.parseDouble(prefs.getString("LOGI", "").isEmpty() ? "0" : prefs.getString("LOGI", ""));
                lat_show = String.valueOf(latitude);
                lng_show = String.valueOf(longitude);

                if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                    locationGetHandler.postDelayed(this, 200);
                } else {
                    loc.dismiss();

                    if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                        // The device Geocoder is tried first; an empty result falls back to the
                        // web geocoding request in datapost.
                        address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));

                        if (address == null || address.isEmpty()) {
                            URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                            datapost();

                            Log.e("latJSONAsyncTask==>", lat_show);
                            Log.e("lngJSONAsyncTask==>", lng_show);

                        } else {

                            // Called with a non-empty address from the device Geocoder.
                            SaveTask();

                        }

                    }
                }


            }


        });
    }

    /**
     * Fetches the geocoding URL through Volley, which delivers on the main thread. It keeps the
     * formatted_address of the first result. The success path, a parse failure and the error path
     * all call SaveTask, so the approval is still sent if no address is found, with address left
     * as it was.
     */
    public void datapost() {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Loading, please wait");
        progress.show();
        progress.setCancelable(false);
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                response -> {

                    Log.e("response==> ", response);

                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(response);
                        JSONArray jsonArray = jObj.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Always reads index 0, so however many results arrive, address ends
                            // as the first result's text.
                            address = jsonArray.getJSONObject(0).getString("formatted_address");
                            Log.e("formatted_address==> ", address);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progress.dismiss();
                    SaveTask();
                },
                error -> {
                    progress.dismiss();
                    SaveTask();
                }
        );

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);

    }

    /**
     * Joins the address lines of the first geocoder match, each followed by a newline, so lines
     * "A" and "B" give "A\nB\n". Any exception, including an empty match list, returns "".
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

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

    //MOCK LOCATION
    final void areThereMockPermissionApps() {
        // Scans installed apps that are neither system apps nor updated system apps and collects
        // the labels of those requesting ACCESS_MOCK_LOCATION. Apps named in listdata are then
        // excused; any others block the save through CurrentlyWorkingAPP, and if none remain
        // SaveAccompamiedcall runs.
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                // The mask is zero only when neither system flag is set, so only user-installed
                // packages are examined.
                if ((applicationInfo.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) <= 0) {

                    //USER APPLICATION PACKAGE NAME.
                    String USER_APPS = applicationInfo.packageName;

                    UserInstalledarray.add(USER_APPS);

                    Log.e("NAMES", UserInstalledarray.toString());
                    //TAKE THE LAST COLLECTED PACKAGE NAME
                    for (int j = 0; j < UserInstalledarray.size(); j++) {
                        // The loop leaves UserAPPS holding the last list entry, which is the
                        // package added just above.
                        UserAPPS = UserInstalledarray.get(j);
                    }

                    // A package that cannot be found throws NameNotFoundException, which is caught
                    // per app, so only that package is skipped.
                    PackageInfo info = context.getPackageManager().getPackageInfo(UserAPPS, PackageManager.GET_PERMISSIONS);
                    String[] permissions = info.requestedPermissions;//This array contains the requested permissions
                    if (permissions != null) {
                        for (String permission : permissions) {
                            // This app's own package is excluded even if it requests the
                            // permission.
                            if (permission.equals("android.permission.ACCESS_MOCK_LOCATION") && !info.packageName.equals(context.getPackageName())) {
                                String pakageName = info.packageName;

                                PackageManager packageManager = context.getApplicationContext().getPackageManager();

                                ApplicationInfo ai = packageManager.getApplicationInfo(pakageName, PackageManager.GET_META_DATA);

                                //DISPLAY MOCK APPLICATION NAME.
                                String MOCK_LOCATION_APPS = (String) packageManager.getApplicationLabel(ai);
                                backgroundapps.add(MOCK_LOCATION_APPS.toLowerCase());

                                Log.e("MOCK APP", backgroundapps.toString());
                            }
                        }
                    }

                } else {
                    Log.d("Installed package :", applicationInfo.packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // For example, with backgroundapps ["fake gps"] and an empty listdata, matchlist becomes
        // ["fake gps"] and the save is blocked.
        for (int k=0;k<backgroundapps.size();k++) {

            String mockApp = backgroundapps.get(k).toLowerCase();

            if (listdata.contains(mockApp)) {
                Log.e("Pacakge Found==", " Pacakge Found");
            } else {
                matchlist.add(mockApp);
            }
        }

        if (matchlist.size() != 0) {
            Log.e("Pacakge Not Found==", " Pacakge Not Found");
            CurrentlyWorkingAPP();
        } else {
            SaveAccompamiedcall();
        }
    }

    /**
     * Created when the fragment is constructed, on the main thread, and used to run the polling
     * loop. onDestroyView clears it.
     */
    private Handler locationGetHandler = new Handler();

    /**
     * Static, so all instances share it. isMockSettingsON writes it, and the Submit handler reads
     * it to choose between the app scan and a direct save.
     */
    static boolean Appname = true;

    /**
     * Reads the secure "mock_location" setting. Below Android M, "0" sets Appname false and
     * returns false; any other value, including null, sets it true. From M on, both branches set
     * Appname true and return true.
     */
    static boolean isMockSettingsON(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if ("0".equals(Settings.Secure.getString(context.getContentResolver(),
                    "mock_location"))) {
                Appname = false;
                return false;
            } else {
                Appname = true;
            }
        } else {
            if ("0".equals(Settings.Secure.getString(context.getContentResolver(),
                    "mock_location"))) {
                Appname = true;
                return true;
            } else {
                Appname = true;
                return true;
            }
        }
        return true;
    }

    /**
     * Fetches the pending records with the Apache HTTP client on a background thread. It returns
     * true only for an HTTP 200 reply whose JSON has a Data array that parses completely. Each
     * element becomes an Accompained_call_model appended to mArrayApprovalPojo.
     */
    class ApprovalAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jDetailsArray;
        String cps;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // display a progress dialog while loading
            type = new ProgressDialog(getActivity());
            type.setMessage("Please wait, loading");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(params[0]);
                HttpResponse response;

                response = httpclient.execute(httppost);
                int resCode = response.getStatusLine().getStatusCode();

                // Any other status code falls through to return false, which shows the "No HTTP
                // resource" alert.
                if (resCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());

                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(st);
                        String Status = resultJson.optString("Status");
                        jDetailsArray = resultJson.getJSONArray("Data");

                        for (int i = 0; i < jDetailsArray.length(); i++) {

                            JSONObject jsonObject = jDetailsArray.getJSONObject(i);
                            Accompained_call_model accompainedcall_Pojo = new Accompained_call_model();

                            // getString throws when a row has no "id". The task then returns
                            // false, but rows added before it stay in the list.
                            ID = jsonObject.getString("id");
                            accompainedcall_Pojo.Id = ID;
                            accompainedcall_Pojo.setAccProspectCode(jsonObject.optString("Pros_Code"));
                            accompainedcall_Pojo.setAcompaniedCode(jsonObject.optString("ACCOM_CODE"));
                            accompainedcall_Pojo.setManagerCode(jsonObject.optString("Mgr_Code"));
                            accompainedcall_Pojo.setEmployeeCode(jsonObject.optString("Emp_code"));
                            accompainedcall_Pojo.setAccAddress(jsonObject.optString("Emp_Mobile_Entry_Address"));
                            accompainedcall_Pojo.setManagerStatus(jsonObject.optString("Manager_Status"));
                            mArrayApprovalPojo.add(accompainedcall_Pojo);
                        }
                        String Msg = resultJson.optString("Message");
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the client's connections are released whether parsing
                // succeeds or not.
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            type.cancel();
            // jDetailsArray is always set when result is true, so the length check is only reached
            // after a successful parse. An empty Data array gives "No record found".
            if (result == true && jDetailsArray.length() == 0) {
                cmn.showAlert("No record found", getActivity());
            } else if (result != true) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {

                ApprovalAdapter adapter = new ApprovalAdapter(getActivity(), mArrayApprovalPojo);
                mList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds each row from a model and wires its Accept button into the approval flow. Views are
     * not recycled: every getView call inflates a new row, and each call also writes the outer
     * rootView and ManagerCode fields.
     */
    public class ApprovalAdapter extends BaseAdapter {
        Context context;
        private ArrayList<Accompained_call_model> result;
        private TextView etProsCode, etAccompCode, etManagerCode, etEmployeeCode, etManagerStatus, etAddress;
        private Button btnAccept;

        ApprovalAdapter(Context context, ArrayList<Accompained_call_model> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            // One row per model fetched by ApprovalAsyncTask.
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.custom_accompained_call_approval, viewGroup, false);

            etProsCode = rootView.findViewById(R.id.accompained_call_app_et_pp_pcode);
            etAccompCode = rootView.findViewById(R.id.accompained_call_app_et_accompained_code);
            etManagerCode = rootView.findViewById(R.id.accompained_call_app_et_manager_code);
            etEmployeeCode = rootView.findViewById(R.id.accompained_call_app_et_employee_code);
            etManagerStatus = rootView.findViewById(R.id.accompained_call_app_et_manager_status);
            etAddress = rootView.findViewById(R.id.accompained_call_app_et_address);

            // NullValueCheck is applied to each field before display.
            etProsCode.setText(cmn.NullValueCheck(result.get(i).getAccProspectCode()));
            etAccompCode.setText(cmn.NullValueCheck(result.get(i).getAcompaniedCode()));
            etManagerCode.setText(cmn.NullValueCheck(result.get(i).getManagerCode()));
            etEmployeeCode.setText(cmn.NullValueCheck(result.get(i).getEmployeeCode()));
            etManagerStatus.setText(cmn.NullValueCheck(result.get(i).getManagerStatus()));
            etAddress.setText(cmn.NullValueCheck(result.get(i).getAccAddress()));
            String AccomCodepros = etProsCode.getText().toString();
            String AccomCode = etAccompCode.getText().toString();
            // Each drawn row overwrites the shared field, so it reflects whichever row was drawn
            // last until Submit resets it.
            ManagerCode = etManagerCode.getText().toString();
            String EmployeeCode = etEmployeeCode.getText().toString();
            String ManagerStatus = etManagerStatus.getText().toString();
            String Address = etAddress.getText().toString();
            String encodedAddress = "";
            try {
                encodedAddress = URLEncoder.encode(Address, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            btnAccept = rootView.findViewById(R.id.btn_accompained_call_accept);
            // Accept opens a Yes/No confirmation. Yes fills the shared remark dialog, whose Submit
            // button starts the checks and the save for row i.
            btnAccept.setOnClickListener(view1 -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sure you want to Submit !");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                addSourcedialog.setContentView(R.layout.activity_dialog_accompained_call);
                                Remark = addSourcedialog.findViewById(R.id.accom_call_remark);
                                submit_btn = addSourcedialog.findViewById(R.id.submit_btn);
                                cancel_btn = addSourcedialog.findViewById(R.id.cancel_btn);
                                Calendar calendar = Calendar.getInstance();
                                // Four-digit year, two-digit month and day, separated by slashes.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                                CurrentDate = df.format(calendar.getTime());
                                Log.e("DATe===>>>", CurrentDate);


                                cancel_btn.setOnClickListener(view -> addSourcedialog.dismiss());
                                // ID and ManagerCode are taken from the row captured as i, so
                                // SaveTask updates the row that was tapped, not the last row
                                // drawn.
                                submit_btn.setOnClickListener(view12 -> {
                                    backgroundapps.clear();
                                    REMARK = Remark.getText().toString();
                                    ID = result.get(i).Id;
                                    ManagerCode = result.get(i).getManagerCode();
                                    // The dialog closes before the checks, so an empty remark
                                    // leaves only the toast and the user must tap Accept again.
                                    addSourcedialog.dismiss();
                                    boolean net = CommonMethods.isOnline(getActivity());
                                    if (net) {
                                        if (Remark.getText().toString().length() == 0) {
                                            Toast.makeText(getActivity(), "Please Enter Remark", Toast.LENGTH_LONG).show();
                                        } else {
                                            matchlist.clear();
                                            backgroundapps.clear();
                                            // The return value is ignored; the static Appname it
                                            // sets decides the branch below.
                                            isMockSettingsON(context);

                                            if (Appname) {
                                                areThereMockPermissionApps();
                                            } else if (!Appname) {
                                                SaveAccompamiedcall();
                                            }
                                        }
                                    }
                                });
                                // The shared dialog is shown with a white window background, and
                                // the confirmation is then cancelled.
                                addSourcedialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
                                addSourcedialog.show();
                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        (dialog, id) -> dialog.cancel());


                AlertDialog alert11 = builder.create();
                alert11.show();

            });

            return rootView;
        }

    }

}
