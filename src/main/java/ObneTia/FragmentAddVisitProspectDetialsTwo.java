/*
 * Records a sales visit for a prospect: it collects competitor brands, waits for a stored device
 * location, checks installed apps that request mock-location permission, and posts the visit as
 * JSON to the server. Location comes through the Google API client: onConnected calls
 * settingRequest, which leads to getLocation or onLocationChanged, and both write coordinates to
 * the "CHE" preferences that saveVisit polls. Both save buttons run isMockSettingsON and then
 * either areThereMockPermissionApps or saveVisit. saveVisit resolves an address through Geocoder
 * or datapost and ends in CallProspectSuspect. The upload joins this fragment's competitor rows
 * with static values held by FragmentAddVisitProspect, FragmentAddVisitProspectDetials,
 * FragmentDrop and FragmentPresentation.
 */
package ObneTia;

import Adapter.AddVisitAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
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

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AddVisitPojo;

/**
 * Implements the Google API client callbacks and the fused location listener itself. The client
 * built in onCreateView therefore reports connection events and location updates straight to this
 * fragment.
 */
public class FragmentAddVisitProspectDetialsTwo extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    int position = 10;
    /**
     * Helper for preferences, server domain, online checks, toasts and alerts. It is created in
     * onCreate, so onCreateView and loadID depend on onCreate having run first.
     */
    private CommonMethods cmn;
    private Spinner spnBranch;
    /**
     * Address of the web geocode request. saveVisit assigns it just before calling datapost, and
     * datapost reads it, so datapost must not run before that assignment.
     */
    private String URL = "";
    private LinearLayout upperLayer, lowerLayer, spinnerlayout;
    private ListView lstBrand;
    private Spinner spnComp;
    private EditText etCompany;
    private Button btnSave,btnGrid;
    private AddVisitAdapter mAdapter;
    /**
     * Competitor rows added by the grid button. CallProspectSuspect sends one company/brand object
     * per row, or a single blank object when the list is empty.
     */
    private ArrayList<AddVisitPojo> mArrayList;
    private FrameLayout mContainer;
    private Fragment fragment;
    Location mLastLocation;
    /**
     * Built in onCreateView and disconnected in onDestroyView. settingRequest and getLocation both
     * need it to be connected.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Parsed from the cached "LATI"/"LOGI" strings, with an empty string read as 0.
     */
    private Double latitude, longitude;
    private ProgressDialog loc;
    private JSONArray jsonArray;
    /**
     * status and responseText are written by every network callback in this class and read
     * afterwards to choose between the success dialog and the error alert. lat_show and lng_show
     * hold the coordinates sent with the visit, and "0.0" means no fix yet.
     */
    private String UserAPPS="",android_id = "", lat_show = "", lng_show = "", address = "", status = "", responseText = "";
    /**
     * Static, so all instances share it. isMockSettingsON sets it before each save, and a true
     * value sends the save through the installed-app scan instead of straight to saveVisit.
     */
    private static boolean Appname=true;
    private ArrayList<String> UserInstalledarray=new ArrayList<>();
    /**
     * Row index tapped in the brand list. It is held here until the Yes handler of the delete
     * confirmation removes that row.
     */
    private int delelteItem;
    /**
     * Activity captured in onCreateView. The confirmation dialogs, the mock-setting check and the
     * package scan use it instead of calling getActivity() again.
     */
    private Activity context;

    /**
     * Brand display names filled by BranchAsyncTask and bound to the brand spinner once that task
     * finishes.
     */
    private ArrayList<String> BranchArray;
    /**
     * Choices for the competitor spinner. Its listener compares the selection with the literal
     * "Yes", so the text here and there must stay the same.
     */
    private String[] arraySpinner = new String[]{
            "Yes", "No"
    };
    /**
     * Runs the polling loop in saveVisit, which re-posts itself every 200 ms until a coordinate is
     * cached.
     */
    private Handler locationGetHandler = new Handler();
    /**
     * Lowercased app names from the server. AppListok appends them on the main thread, and
     * areThereMockPermissionApps treats any label found here as allowed.
     */
    private ArrayList<String>listdata=new ArrayList<>();
    /**
     * Lowercased labels of user apps that request mock-location permission. Both save buttons
     * clear it before each scan.
     */
    private ArrayList<String>backgroundapps=new ArrayList<>();
    /**
     * Labels from backgroundapps that are not in listdata. A non-empty list blocks the save and is
     * shown in the warning dialog.
     */
    private ArrayList<String> matchlist=new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
        // Device ANDROID_ID, sent as mobile_appid with every visit.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_visit_prospect_detials_two, null);
        // Builds a Crashlytics kit with its core disabled, so Fabric starts without reporting
        // crashes.
        final Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(true).build())
                .build();
        Fabric.with(getActivity(), crashlyticsKit);

        // Returning true consumes every touch on the root view, so touches do not pass through to
        // views behind this layout.
        v.setOnTouchListener((v1, event) -> true);
        context = getActivity();
        // Starts loading the server's app-name list now, so that listdata is usually filled before
        // a save runs the mock-app check.
        AppListok();
        SharedPreferences sharedPreferences2 = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
        // Seeds the coordinates from the cache. An empty "LATI" becomes "0", which parses to 0.0
        // and gives lat_show "0.0", the value saveVisit treats as no fix.
        latitude = Double.parseDouble(sharedPreferences2.getString("LATI", "").isEmpty() ? "0" : sharedPreferences2.getString("LATI", ""));
        longitude = Double.parseDouble(sharedPreferences2.getString("LOGI", "").isEmpty() ? "0" : sharedPreferences2.getString("LOGI", ""));

        lat_show = String.valueOf(latitude);
        lng_show = String.valueOf(longitude);

        // Create an instance of GoogleAPIClient.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).
                addApi(LocationServices.API).
                build();

        // connect() returns at once; onConnected later calls settingRequest, which starts the
        // location lookup.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else
            Toast.makeText(getActivity(), "Not Connected!", Toast.LENGTH_SHORT).show();
        loadID(v);
        return v;
    }

    /**
     * Asks Play services whether the device settings allow a high-accuracy request every 10 s
     * (fastest every 1 s). Success goes straight to getLocation. A fixable shortfall opens the
     * system dialog with request code 1000, which onActivityResult matches. An unfixable one
     * leaves the cached coordinates as they are.
     */
    public void settingRequest() {

        // getLocation reuses this request for requestLocationUpdates, so settingRequest must run
        // before getLocation subscribes to updates.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000); //10 seconds
        mLocationRequest.setFastestInterval(1000); //1 second
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        builder.build());

        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            final LocationSettingsStates state = result1.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    // All location settings are satisfied. The client can
                    // initialize location requests here.
                    getLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(getActivity(), 1000);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // Location settings are not satisfied. However, we have no way to fix the
                    // settings so we won't show the dialog.
                    break;
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Code 1000 is the one passed to startResolutionForResult in settingRequest. Any other
        // request code is ignored.
        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
        switch (requestCode) {
            case 1000:
                // All required changes were successfully made
                if (resultCode == Activity.RESULT_OK) {
                    getLocation();

                }
                // The user was asked to change settings, but chose not to
                else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getActivity(), "Location Service not Enabled", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches a location in the "CHE" preferences. If neither fine nor coarse permission is
     * granted, it does nothing. Otherwise it uses the last known fix, or, when there is none,
     * subscribes this fragment to updates so that onLocationChanged stores the first one.
     */
    public void getLocation() {

        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                lat_show = String.valueOf(mLastLocation.getLatitude());
                lng_show = String.valueOf(mLastLocation.getLongitude());
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stored as strings. saveVisit and onCreateView parse them back with
                // Double.parseDouble.
                editor.putString("LATI", "" + mLastLocation.getLatitude());
                editor.putString("LOGI", "" + mLastLocation.getLongitude());
                editor.apply();
            } else {
                Log.i("Current Location", "No data for location found");

                if (!mGoogleApiClient.isConnected())
                    mGoogleApiClient.connect();

                // Relies on mLocationRequest set by settingRequest. The client is reconnected
                // first because requesting updates needs a connected client.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }

    /**
     * Binds the views and wires every listener: module links, role-based visibility, the brand
     * list load, the competitor yes/no switch, grid additions, both save buttons and row deletion.
     */
    private void loadID(View pView) {
        // frame_container belongs to the host activity, not to this layout; setFragment replaces
        // its content.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp = (MyTextViewRegular) pView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = (MyTextViewRegular) pView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = (MyTextViewRegular) pView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = (MyTextViewRegular) pView.findViewById(R.id.ll_incen_d);
        // Each of the four module links clears MainActivity.newVisit and then swaps in its own
        // fragment.
        ll_smp.setOnClickListener(view -> {

            MainActivity.newVisit = "";
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        ll_hrms.setOnClickListener(view -> {

            MainActivity.newVisit = "";
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batna.setOnClickListener(view -> {

            MainActivity.newVisit = "";
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen.setOnClickListener(view -> {

            MainActivity.newVisit = "";
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        // Visibility follows department and role, compared in lowercase. Sales with role cba shows
        // SMP and BATNA only. Sales with any other role shows all four links. Any other
        // department, including the "0" default when the preference is missing, hides SMP, BATNA
        // and incentive and leaves HRMS as the layout sets it.
        String department=cmn.getPrefsData(getActivity(),"department","0");
        if(department.toLowerCase().equals("sales")){
            String user_role=cmn.getPrefsData(getActivity(),"Role","0");
            if(user_role.toLowerCase().equals("cba")){
                ll_hrms.setVisibility(View.GONE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.GONE);

            }else if(user_role.toLowerCase().equals("emp")){

                ll_batna.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_hrms.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
            }
            else {

                ll_batna.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_hrms.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
            }

        } else {
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }
        ImageView smpimage = (ImageView) pView.findViewById(R.id.select_smp);
        smpimage.setVisibility(View.GONE);

        upperLayer = (LinearLayout) pView.findViewById(R.id.upperlayer);
        lowerLayer = (LinearLayout) pView.findViewById(R.id.lowerlayer);
        spinnerlayout = (LinearLayout) pView.findViewById(R.id.spinnerlayout);
        lstBrand = (ListView) pView.findViewById(R.id.lstbrand);
        etCompany = (EditText) pView.findViewById(R.id.et_visit_comp);
        btnSave = (Button) pView.findViewById(R.id.btn_save);
        btnGrid = (Button) pView.findViewById(R.id.btn_addgrid);
        Button btnback = (Button) pView.findViewById(R.id.visit_back);
        Button btnVisitsave = (Button) pView.findViewById(R.id.visit_save);
        TextView heading = (TextView) pView.findViewById(R.id.advpd_prospect2);

        // Tapping the heading removes this fragment from the activity's support fragment manager.
        // The null check skips the removal once the fragment is detached.
        heading.setOnClickListener(v -> {
            try {
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(FragmentAddVisitProspectDetialsTwo.this)
                            .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /*spinner for brand*/
        spnBranch = (Spinner) pView.findViewById(R.id.spn_advpd_brand);
        // Brand list request. The password is URI-encoded so characters such as & or spaces stay
        // inside the query value.
        String brandUrl = cmn.getDomain(getActivity()) + "smp/Get_Brand?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
        BranchArray = new ArrayList<String>();
        // When offline, no brand list loads, the brand spinner stays empty, and the grid button
        // later refuses to add rows.
        if (CommonMethods.isOnline(getActivity())) {
            new BranchAsyncTask().execute(brandUrl);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        spnComp = (Spinner) pView.findViewById(R.id.spn_advpd_antcomp);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnComp.setAdapter(adapter);

        mArrayList = new ArrayList<>();

        spnComp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Yes shows the company field, the brand spinner and the add-to-grid button and
                // hides the direct save. No does the reverse. Yes is the first item and so the
                // spinner's initial selection.
                if (spnComp.getSelectedItem().equals("Yes")) {
                    btnGrid.setVisibility(View.VISIBLE);
                    spinnerlayout.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.GONE);
                    etCompany.setVisibility(View.VISIBLE);
                } else {
                    btnGrid.setVisibility(View.GONE);
                    spinnerlayout.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                    etCompany.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        btnGrid.setOnClickListener(v -> {

            // A null selection means the brand request failed or returned nothing. It is reported
            // with the network message and no row is added.
            if (spnBranch.getSelectedItem() == null) {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                return;
            }
            upperLayer.setVisibility(View.GONE);
            lowerLayer.setVisibility(View.VISIBLE);

            // Each tap appends one row with the chosen brand and the trimmed company text;
            // duplicate rows are allowed. The adapter is rebuilt over the same list every time.
            AddVisitPojo mAddvisitPojo = new AddVisitPojo();
            mAddvisitPojo.setBrand(spnBranch.getSelectedItem().toString());
            mAddvisitPojo.setConfirmValue(etCompany.getText().toString().trim());
            mArrayList.add(mAddvisitPojo);
            mAdapter = new AddVisitAdapter(getActivity(), mArrayList);
            lstBrand.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        });


        // Back only swaps the panels. Rows already added stay in mArrayList and will still be
        // sent.
        btnback.setOnClickListener(v -> {
            upperLayer.setVisibility(View.VISIBLE);
            lowerLayer.setVisibility(View.GONE);
        });
        // Both save paths clear the previous scan results, refresh Appname from the device's
        // mock-location setting, and then either scan installed apps (which calls saveVisit when
        // nothing is flagged) or go straight to saveVisit.
        btnVisitsave.setOnClickListener(v -> {
            matchlist.clear();
            backgroundapps.clear();
            isMockSettingsON(context);
            if(Appname==true)
            {
                areThereMockPermissionApps();
            }
            else if(Appname==false)
            {
                saveVisit();
            }


        });
        btnSave.setOnClickListener(v -> {
            matchlist.clear();
            backgroundapps.clear();
            isMockSettingsON(context);
            if(Appname==true)
            {
                areThereMockPermissionApps();
            }
            else if(Appname==false)
            {
                saveVisit();
            }

        });

        // The tapped index is kept in a field so the Yes handler removes that row and refreshes
        // the list; No only cancels the dialog.
        lstBrand.setOnItemClickListener((parent, view1, position1, id) -> {

            delelteItem = position1;
            if(getActivity()!=null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sure to delete this item");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", (dialog, id1) -> {
                    AddVisitPojo removeDataitem = mArrayList.get(delelteItem);
                    mArrayList.remove(delelteItem);
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                });
                builder.setNegativeButton("No", (dialog, id12) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    /*****************************************************************************************
     * This method for set the selected fragment
     *****************************************************************************************/
    protected void setFragment(Fragment pFragment) {
        // Does nothing while no fragment manager is available. Otherwise it replaces whatever
        // frame_container holds with pFragment.
        if (getFragmentManager() != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(mContainer.getId(), pFragment);
            ft.commit();
        }
    }

    /**
     * Receives the updates requested in getLocation. It overwrites both the coordinates to send
     * and the cached "LATI"/"LOGI" pair, which the polling loop in saveVisit then picks up.
     */
    @Override
    public void onLocationChanged(Location location) {
        lat_show = String.valueOf(location.getLatitude());
        lng_show = String.valueOf(location.getLongitude());
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE).edit();
        editor.putString("LATI", "" + location.getLatitude());
        editor.putString("LOGI", "" + location.getLongitude());
        editor.apply();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * The settings check can start only once connected, because checkLocationSettings uses this
     * client.
     */
    @Override
    public void onConnected(Bundle bundle) {

        settingRequest();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Updates are removed only while the client is connected, and then it is disconnected before
     * the view goes, so onLocationChanged stops firing.
     */
    @Override
    public void onDestroyView() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Uploads the visit as a JSON array of four entries in fixed order: the visit object, the
     * competitor rows, the presented products and the accompanied rows. The puts near the end set
     * these positions.
     */
    private void CallProspectSuspect() {

        // Not cancellable; only the response callbacks below dismiss it.
        ProgressDialog mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mprogdialog.setCancelable(false);


        String URL_VISIT = "";
        // Credentials travel as query parameters, with the password URI-encoded, while the visit
        // JSON goes in the request body.
        URL_VISIT = cmn.getDomain(getActivity()) + "smp/Insert_Visit_New?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&obj1=&obj2=&pre=&obj3";
        JSONArray jsonCompitter = new JSONArray();
        JSONArray jsonPlp = new JSONArray();
        JSONArray jsonAccomp = new JSONArray();


        try {
            JSONObject jsonobj = new JSONObject();
            try {

                // Most visit fields come from static members of the earlier visit screens, so
                // those screens must fill them before this runs. The three checklist answers come
                // from preferences instead.
                jsonobj.put("pros_code", FragmentAddVisitProspect.PropectCode);
                jsonobj.put("cps_code", FragmentAddVisitProspect.cps_code);
                jsonobj.put("cps_name", FragmentAddVisitProspect.cps_name);
                jsonobj.put("visit_date", FragmentAddVisitProspectDetials.visit_date);
                jsonobj.put("time_in", FragmentAddVisitProspectDetials.time_in);
                jsonobj.put("time_out", FragmentAddVisitProspectDetials.time_out);
                jsonobj.put("spanco", FragmentAddVisitProspectDetials.spanco);
                jsonobj.put("status", FragmentAddVisitProspect.statusGlbl);
                jsonobj.put("exp_order_val", FragmentAddVisitProspectDetials.exp_order_val);
                jsonobj.put("exp_date", FragmentAddVisitProspectDetials.exp_date);
                jsonobj.put("vist_type", FragmentAddVisitProspect.vist_type);
                jsonobj.put("next_visit_type", FragmentAddVisitProspectDetials.next_visit_type);
                jsonobj.put("next_visit_date", FragmentAddVisitProspectDetials.next_visit_date);
                jsonobj.put("next_visit_time", FragmentAddVisitProspectDetials.next_visit_time);
                jsonobj.put("immediate_need", cmn.getPrefsData(getActivity(), "add_visit_det_pin", ""));
                jsonobj.put("convence_client", cmn.getPrefsData(getActivity(), "add_visit_det_cl", ""));
                jsonobj.put("strategy", cmn.getPrefsData(getActivity(), "add_visit_det_sp", ""));
                jsonobj.put("emp_code", FragmentAddVisitProspect.Empyesno);
                jsonobj.put("owner", FragmentAddVisitProspect.Empyesno);
                jsonobj.put("branch_code", cmn.getPrefsData(getActivity(), "branchcode", "0"));
                jsonobj.put("comp", "No");
                jsonobj.put("last_visit_date", FragmentAddVisitProspect.lastvisitdate);
                jsonobj.put("last_time_in", FragmentAddVisitProspect.lasttimein);
                jsonobj.put("last_time_out", FragmentAddVisitProspect.lasttimeout);
                jsonobj.put("last_spanco_stage", FragmentAddVisitProspect.lastspanco);
                jsonobj.put("mobile_appid", android_id);
                jsonobj.put("mobile_lat", lat_show);
                jsonobj.put("mobile_long", lng_show);

                // Holds whatever saveVisit or datapost found. It stays as it was when neither
                // lookup produced an address.
                jsonobj.put("mobile_Entry_Address", address);
                jsonobj.put("Is_this_Acc_Call", FragmentAddVisitProspectDetials.Is_this_Acc_Call);
                jsonobj.put("accomp_code", FragmentAddVisitProspectDetials.accomp_code);
                jsonobj.put("mgr_code", FragmentAddVisitProspectDetials.mgr_code);
                jsonobj.put("MGR_ROLE", "");
                jsonobj.put("EMP_ROLE", "");
                jsonobj.put("OBJECTIVE", "");
                jsonobj.put("ASSIGNED_BY", "");

                jsonobj.put("visit_done_by", cmn.getPrefsData(getActivity(), "EmpCode", "0"));

                // Drop details are sent only for the Drop stage. Other stages send empty strings,
                // so the three keys are always present.
                if (FragmentAddVisitProspectDetials.spanco.equals("Drop")) {
                    jsonobj.put("drop_reason", FragmentDrop.drop_reason);
                    jsonobj.put("drop_remark", FragmentDrop.drop_remarks);
                    jsonobj.put("drop_status", FragmentDrop.drop_status);
                } else {
                    jsonobj.put("drop_reason", "");
                    jsonobj.put("drop_remark", "");
                    jsonobj.put("drop_status", "");
                }


            } catch (JSONException je) {
                je.printStackTrace();
            }
            // An empty competitor list still sends one object with blank company and brand, so the
            // second entry is never an empty array.
            if (mArrayList.size() > 0) {

                for (int i = 0; i < mArrayList.size(); i++) {
                    JSONObject jsonData1 = new JSONObject();
                    try {
                        jsonData1.put("company", mArrayList.get(i).getConfirmValue());
                        jsonData1.put("brand", mArrayList.get(i).getBrand());
                        jsonCompitter.put(jsonData1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {

                JSONObject jsonData1 = new JSONObject();
                try {
                    jsonData1.put("company", "");
                    jsonData1.put("brand", "");
                    jsonCompitter.put(jsonData1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            /*Accompianed*/
            if (FragmentAddVisitProspectDetials.NEWData == "NEWDATA") {
                if (FragmentAddVisitProspectDetials.mArrayListGird.size() > 0) {

                    for (int i = 0; i < FragmentAddVisitProspectDetials.mArrayListGird.size(); i++) {
                        JSONObject jsonData1 = new JSONObject();
                        try {
                            jsonData1.put("OWNER", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            // Any literal "%20" in the grid's prospect code is stripped before
                            // sending.
                            jsonData1.put("PROS_CODE", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getProspectcode().replace("%20",""));
                            jsonData1.put("VISIT_DATE", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getDate_of_visit());
                            jsonData1.put("TIME_IN", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getFrom_time());
                            jsonData1.put("TIME_OUT", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getTo_time());
                            jsonData1.put("OBJECTIVE", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getObjective());
                            jsonData1.put("mgr_code", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getACCOMAPINEd_CODE());
                            jsonData1.put("MGR_ROLE", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getHer_Role());
                            jsonData1.put("EMP_ROLE", FragmentAddVisitProspectDetials.mArrayListGird.get(i).getRole());
                            jsonData1.put("ASSIGNED_BY", "");
                            jsonData1.put("CPS_CODE", FragmentAddVisitProspect.cps_code);
                            jsonData1.put("SPANCO", FragmentAddVisitProspectDetials.spanco);
                            jsonData1.put("emp_code", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            jsonData1.put("mobile_lat", lat_show);
                            jsonData1.put("mobile_long", lng_show);
                            jsonData1.put("Mobile_Entry_Address", address);
                            jsonData1.put("Type", "Unplanned");
                            jsonData1.put("Is_this_Acc_Call", FragmentAddVisitProspectDetials.Is_this_Acc_Call);
                            jsonData1.put("accomp_code", FragmentAddVisitProspectDetials.accomp_code);

                            jsonAccomp.put(jsonData1);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if (FragmentAddVisitProspectDetials.Alreadydata == "ALREADYDATA") {
                if (FragmentAddVisitProspectDetials.mArrayList.size() > 0) {

                    for (int i = 0; i < FragmentAddVisitProspectDetials.mArrayList.size(); i++) {
                        JSONObject jsonData1 = new JSONObject();
                        try {
                            jsonData1.put("OWNER", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            jsonData1.put("PROS_CODE", FragmentAddVisitProspect.PropectCode);
                            jsonData1.put("VISIT_DATE", FragmentAddVisitProspectDetials.visit_date);
                            jsonData1.put("TIME_IN", FragmentAddVisitProspectDetials.time_in);
                            jsonData1.put("TIME_OUT", FragmentAddVisitProspectDetials.time_out);
                            jsonData1.put("OBJECTIVE", "");
                            jsonData1.put("mgr_code", FragmentAddVisitProspectDetials.mArrayList.get(i).getManagerCode());
                            jsonData1.put("MGR_ROLE", FragmentAddVisitProspectDetials.mArrayList.get(i).getMgrrole());
                            jsonData1.put("EMP_ROLE", FragmentAddVisitProspectDetials.mArrayList.get(i).getEMPRole());
                            jsonData1.put("ASSIGNED_BY", "");
                            jsonData1.put("CPS_CODE", FragmentAddVisitProspect.cps_code);
                            jsonData1.put("SPANCO", FragmentAddVisitProspectDetials.spanco);
                            jsonData1.put("emp_code", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            jsonData1.put("mobile_lat", lat_show);
                            jsonData1.put("mobile_long", lng_show);
                            jsonData1.put("Mobile_Entry_Address", address);
                            jsonData1.put("Is_this_Acc_Call", "1");
                            jsonData1.put("Type", "Planned");
                            jsonData1.put("accomp_code", FragmentAddVisitProspectDetials.mArrayList.get(i).getAccomapinedCode());

                            jsonAccomp.put(jsonData1);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }
            }


            // Same placeholder rule as for competitors: no presented products gives one object
            // with blank fields. ProdCode is always sent empty.
            if (FragmentPresentation.arrayPlp.size() > 0) {

                for (int i = 0; i < FragmentPresentation.arrayPlp.size(); i++) {
                    JSONObject jsonData2 = new JSONObject();
                    try {
                        jsonData2.put("category1", FragmentPresentation.arrayPlp.get(i).getOne());
                        jsonData2.put("category2", FragmentPresentation.arrayPlp.get(i).getTwo());
                        jsonData2.put("ProdName", FragmentPresentation.arrayPlp.get(i).getName());
                        jsonData2.put("ProdCode", "");
                        jsonData2.put("ProdType", FragmentPresentation.arrayPlp.get(i).getType());

                        jsonPlp.put(jsonData2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                JSONObject jsonData2 = new JSONObject();
                try {
                    jsonData2.put("category1", "");
                    jsonData2.put("category2", "");
                    jsonData2.put("ProdName", "");
                    jsonData2.put("ProdCode", "");
                    jsonData2.put("ProdType", "");
                    jsonPlp.put(jsonData2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            JSONArray jsonVisitMaster = new JSONArray();
            jsonVisitMaster.put(jsonobj);
            jsonVisitMaster.put(jsonCompitter);
            jsonVisitMaster.put(jsonPlp);
            jsonVisitMaster.put(jsonAccomp);


            String finalResponseJason = jsonVisitMaster.toString();

            System.out.println("VisitResponse: " + finalResponseJason);

            // The request is sent with enqueue, so both callbacks run off the main thread and
            // every UI step is posted to the main looper.
            OkHttpClient client = new OkHttpClient.Builder().build();
            Request request = new Request.Builder()
                    .url(URL_VISIT)
                    .post(okhttp3.RequestBody.create(MediaType.parse("application/json"), jsonVisitMaster.toString()))
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    try {
                        // status and responseText are fields. A null body leaves them as an
                        // earlier request set them, and that value then decides which dialog is
                        // shown.
                        if (response.body() != null) {
                            String responseBody = response.body().string();
                            JSONObject spk = new JSONObject(responseBody);
                            status = spk.optString("Status");
                            String msg = spk.optString("Message");
                            // Only a Status of exactly "true" counts as saved; any other value
                            // shows the server's Message.
                            if (status.equals("true")) {
                                responseText = "Visit saved";
                            } else {
                                responseText = msg;
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(() -> {
                            mprogdialog.dismiss();
                            if (status.equals("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(responseText);
                                builder.setCancelable(true);
                                builder.setPositiveButton("OK",
                                        (dialog, id) -> {
                                            MainActivity.newVisit = "";
                                            FragmentPresentation.arrayPlp.clear();
                                            fragment = new FragmentAddVisitProspect();
                                            setFragment(fragment);

                                        });

                                // The success dialog cannot be cancelled, and the key listener
                                // returns true for every key, so back does nothing and OK is the
                                // only way out. OK clears the presentation list and returns to
                                // FragmentAddVisitProspect.
                                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface arg0, int keyCode,
                                                         KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK
                                                && event.getAction() == KeyEvent.ACTION_UP) {
                                            System.out.print("Exit");
                                        }
                                        return true;
                                    }
                                });
                                builder.setCancelable(false);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                cmn.showAlert(responseText, getActivity());
                            }
                        });
                    } catch (Exception e) {
                        // A body that is not a JSON object throws while parsing and ends here,
                        // reported as Visit not saved.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            mprogdialog.dismiss();
                            Toast.makeText(getActivity(), "Visit not saved", Toast.LENGTH_SHORT).show();
                        });
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************
     * POST ACCOMPANIED DATA AND READ THE RESPONSE
     **************************************************************/
    private void getResponseSucess(String result, String url) {
        // Posts result with the Apache client and blocks the calling thread until the reply is
        // read. The StrictMode policy is relaxed first so that the network call is not rejected on
        // the main thread. The reply goes into status and responseText, and a true Status is
        // rewritten to the accompanied confirmation text.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        HttpResponse response;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            StringEntity entity = new StringEntity(result, "UTF-8");
            post.setHeader("Content-type", "application/json");
            post.setEntity(entity);
            response = httpClient.execute(post);

            // Reads the whole body line by line and drops the line breaks, which JSON parsing
            // tolerates.
            StringBuffer sb = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent(), "UTF-8"));

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            responseText = sb.toString();
            System.out.println("responseText :" + responseText);
            // If the body is not JSON, the exception leaves responseText holding the raw body and
            // status unchanged.
            JSONObject js = new JSONObject(responseText);
            status = js.optString("Status");
            String msg = js.optString("Message");
            if (status.equals("true")) {
                responseText = "Accom Assigned Updated !";
            } else {
                responseText = msg;
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager releases the client's connections whether the
            // post succeeded or not.
            httpClient.getConnectionManager().shutdown();
        }

    }

    public void getResponse(String result, String url) {
        // Same blocking post as getResponseSucess, except that a true Status becomes "Visit
        // saved".
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        HttpResponse response;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            StringEntity entity = new StringEntity(result, "UTF-8");
            post.setHeader("Content-type", "application/json");
            post.setEntity(entity);
            response = httpClient.execute(post);

            StringBuffer sb = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent(), "UTF-8"));

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            responseText = sb.toString();
            System.out.println("responseText :" + responseText);
            JSONObject js = new JSONObject(responseText);
            status = js.optString("Status");
            String msg = js.optString("Message");
            if (status.equals("true")) {
                responseText = "Visit saved";
            } else {
                responseText = msg;
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

    }


    /**************************************************************
     * GET ADDRESS LAT LONG
     **************************************************************/

    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        // Reverse-geocodes at most one result and joins its address lines with a newline after
        // each. Any failure, including an empty result list where get(0) throws, is caught and
        // yields "", which makes saveVisit fall back to the web geocoder.
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // getMaxAddressLineIndex is an index, hence <=. For a one-line address it returns
                // 0 and the loop runs once.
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


    /**************************************************************
     * ASYNC TASK FOR BRANCH SPINNER VALUE
     **************************************************************/

    class BranchAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Worker for the brand list. On an HTTP 200 reply, each "display" value in the Data array
         * is added to BranchArray. Any other status, or a caught exception, returns false.
         */
        String cps;
        JSONArray jNameArray;
        ProgressDialog loc;

        /**
         * The progress dialog blocks the screen until onPostExecute cancels it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            loc = new ProgressDialog(getActivity());
            loc.setMessage("Loading, please wait");
            loc.show();
            loc.setCancelable(false);
        }

        protected Boolean doInBackground(final String... args) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(args[0]);

                HttpResponse response = httpClient.execute(httpGet);
                int statuscode = response.getStatusLine().getStatusCode();
                if (statuscode == HttpStatus.SC_OK) {
                    String responseText = EntityUtils.toString(response.getEntity());
                    JSONObject j = new JSONObject(responseText);
                    j.optString("Status");
                    jNameArray = j.getJSONArray("Data");
                    for (int i = 0; i < jNameArray.length(); i++) {

                        JSONObject jActual = jNameArray.getJSONObject(i);
                        cps = jActual.optString("display");
                        // BranchArray is filled on the worker thread. The adapter is attached only
                        // in onPostExecute, after the loop has finished.
                        BranchArray.add(cps);
                    }
                    j.optString("Message");

                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            // Reached for a non-200 status or after a caught exception.
            return false;
        }

        protected void onPostExecute(Boolean response) {
            loc.cancel();
            // Three outcomes: success with an empty Data array alerts that there are no records,
            // failure alerts no resource, and success with data binds the spinner. The &&
            // short-circuit means jNameArray, which may be null after a failure, is not read when
            // response is false.
            if (response && jNameArray.length() == 0) {
                cmn.showAlert("No record in list", getActivity());
            } else if (!response) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, BranchArray);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnBranch.setAdapter(adapter);
            }
        }
    }

    /**
     * Fallback address lookup through the geocode URL that saveVisit stored in URL. Success, bad
     * JSON and network error all end in CallProspectSuspect, so a missing address never stops the
     * save.
     */
    private void datapost() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Volley delivers both listeners on the main thread, so they can dismiss the dialog and
        // start the upload directly.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("response==> ", response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray resultArray = jsonObject.getJSONArray("results");
                    // Every pass reads index 0, so address ends up as the first result's
                    // formatted_address. With no results it keeps its previous value.
                    for (int i = 0; i < resultArray.length(); i++) {
                        jsonObject = resultArray.getJSONObject(0);
                        address = jsonObject.getString("formatted_address");
                        Log.e("formatted_address==> ", address);
                    }
                    CallProspectSuspect();


                } catch (JSONException e) {
                    e.printStackTrace();
                    CallProspectSuspect();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no address to be had: save the visit without one
                progressDialog.dismiss();
                CallProspectSuspect();
            }
        });


        // Queued on the shared Volley queue; it runs asynchronously and datapost returns at once.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }


    /*save popup Data for the emp already in the list*/

    private void SaveYesPopupdata() {
        // Sends one accompanied-assignment object, built from static fields of
        // FragmentAddVisitProspectDetials, to the unplanned accompanied endpoint. On a true Status
        // it shows the same locked success dialog as CallProspectSuspect.
        final ProgressDialog mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mprogdialog.setCancelable(false);


        try {
            JSONObject jsonobj = new JSONObject();
            try {


                // MGR_ROLE and EMP_ROLE both take spn_role_his_name, while EMP_CODE comes from the
                // logged-in user's preferences.
                jsonobj.put("MGR_CODE", FragmentAddVisitProspectDetials.Code);
                jsonobj.put("MGR_ROLE", FragmentAddVisitProspectDetials.spn_role_his_name);
                jsonobj.put("EMP_CODE", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                jsonobj.put("EMP_ROLE", FragmentAddVisitProspectDetials.spn_role_his_name);
                jsonobj.put("VISIT_DATE", FragmentAddVisitProspectDetials.VISIT_DATE);
                jsonobj.put("FROM_TIME", FragmentAddVisitProspectDetials.TIME_IN);
                jsonobj.put("TO_TIME", FragmentAddVisitProspectDetials.TIME_OUT);
                jsonobj.put("pros_code", FragmentAddVisitProspectDetials.PROSPECTCODE);
                jsonobj.put("OBJECTIVE", FragmentAddVisitProspectDetials.OBJECTIVE);
                jsonobj.put("ASSIGNED_BY", "");


            } catch (JSONException je) {
                je.printStackTrace();
            }

            String finalResponseJason = jsonobj.toString();
            System.out.println("VisitResponse: " + finalResponseJason);

            String URL_VISIT = "";
            URL_VISIT = cmn.getDomain(getActivity()) + "smp/Api_INSERT_ACCOM_ASSIGNED_PROC_unplanned?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&obj1=";

            OkHttpClient client = new OkHttpClient.Builder().build();
            Request request = new Request.Builder()
                    .url(URL_VISIT)
                    .post(okhttp3.RequestBody.create(MediaType.parse("application/json"), finalResponseJason))
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    try {
                        if (response.body() != null) {
                            String responseBody = response.body().string();
                            JSONObject spk = new JSONObject(responseBody);
                            // Same shared-field rule as the visit upload. A true Status turns into
                            // the accompanied confirmation text, and any other value shows the
                            // server's Message.
                            status = spk.optString("Status");
                            String msg = spk.optString("Message");
                            if (status.equals("true")) {
                                responseText = "Accom Assigned Updated !";
                            } else {
                                responseText = msg;
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mprogdialog != null)
                                    mprogdialog.dismiss();
                                // Same locked dialog as after a visit save: back is consumed, and
                                // OK resets the presentation list and returns to
                                // FragmentAddVisitProspect.
                                if (status.equals("true")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(responseText);
                                    builder.setCancelable(true);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    MainActivity.newVisit = "";

                                                    FragmentPresentation.arrayPlp.clear();
                                                    fragment = new FragmentAddVisitProspect();
                                                    setFragment(fragment);

                                                }
                                            });
                                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface arg0, int keyCode,
                                                             KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK
                                                    && event.getAction() == KeyEvent.ACTION_UP) {
                                                System.out.print("Exit");
                                            }
                                            return true;
                                        }
                                    });
                                    builder.setCancelable(false);
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    cmn.showAlert(responseText, getActivity());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*suspicious app warning*/
    private void CurrentlyWorkingAPP() {
        // Shows the flagged labels from matchlist, in List.toString form such as [appone, apptwo],
        // in a non-cancellable dialog. Ok only closes it and the save does not continue, so the
        // user must tap save again after removing those apps.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please uninstall following suspicious apps to save this form "+matchlist.toString());
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows its own progress dialog, calls SaveYesPopupdata from the worker thread, and in
     * onPostExecute picks the success dialog or the alert from status and responseText as they
     * stand at that moment. SaveYesPopupdata only enqueues its request, so those fields may not
     * yet hold its reply.
     */
    private class SaveAccompainedtAsyncTask extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params) {

            SaveYesPopupdata();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mprogdialog != null)
                mprogdialog.dismiss();
            if (status.equals("true")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(responseText);
                builder.setCancelable(true);
                builder.setPositiveButton("OK",
                        (dialog, id) -> {
                            MainActivity.newVisit = "";
                            FragmentPresentation.arrayPlp.clear();
                            fragment = new FragmentAddVisitProspect();
                            setFragment(fragment);
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_UP) {
                            System.out.print("Exit");
                        }
                        return true;
                    }
                });
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }else
                cmn.showAlert(responseText,getActivity());
        }

        @Override
        protected void onPreExecute() {
            try {
                // The try keeps a failure to show the dialog, for example when detached, from
                // stopping the task; onPostExecute checks for null before dismissing.
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void AppListok() {

        // Fetches the server's app-name list. The reply is a JSON array of objects, each with an
        // AppName field.
        String url = cmn.getDomain(getActivity()) + "appcheck/api/rest/MasterVersion/GetMobileAppName?tocken=YOUR_API_TOKEN";

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure only shows a toast and leaves listdata empty. Every
                // mock-permission app found later is then flagged.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        try {
                            // The array is parsed only on KitKat and later. Below that, jsonArray
                            // is never assigned here and the loop's exception is caught by the
                            // outer handler.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray = new JSONArray(responseBody);
                            }
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                String appName = json_data.getString("AppName").toLowerCase();
                                // Each name is lowercased, to match the lowercased labels in the
                                // scan, and appended on the main thread, so listdata is only
                                // changed there.
                                new Handler(Looper.getMainLooper()).post(() -> listdata.add(appName));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /*Save visit*/
    private void saveVisit(){
        // Asks for confirmation. On Yes while online, it shows a progress dialog, polls the cached
        // coordinates every 200 ms until at least one is non-zero, resolves an address, and
        // uploads. When offline, Yes closes the dialog and nothing is sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to save Visit ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (CommonMethods.isOnline(getActivity())) {
                    dialog.dismiss();
                    loc = new ProgressDialog(getActivity());
                    loc.setMessage("please wait.....");
                    loc.show();
                    loc.setCancelable(false);
                    locationGetHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Re-reads the cache on every pass because getLocation or
                            // onLocationChanged may write it at any time. An empty value runs ""
                            // to "0" to 0.0 to "0.0" and keeps the loop going.
                            SharedPreferences sharedPreferences2 = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                            latitude = Double.parseDouble(sharedPreferences2.getString("LATI", "").isEmpty() ? "0" : sharedPreferences2.getString("LATI", ""));
                            longitude = Double.parseDouble(sharedPreferences2.getString("LOGI", "").isEmpty() ? "0" : sharedPreferences2.getString("LOGI", ""));

                            lat_show = String.valueOf(latitude);
                            lng_show = String.valueOf(longitude);

                            // keep polling until a location has been stored
                            if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                locationGetHandler.postDelayed(this, 200);
                            } else {

                                // The wait ends once either coordinate is non-zero, but the save
                                // continues only if both are. A fix such as 12.5 and 0.0 dismisses
                                // the dialog and sends nothing.
                                loc.dismiss();
                                if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                    // The device Geocoder is tried first. Only an empty result
                                    // builds the web geocode URL and hands over to datapost, which
                                    // calls CallProspectSuspect itself.
                                    address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                    if (address == null || address.isEmpty()) {
                                        URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                        datapost();
                                        Log.e("latJSONAsyncTask==>", lat_show);
                                        Log.e("lngJSONAsyncTask==>", lng_show);
                                    } else {
                                        CallProspectSuspect();
                                    }
                                }
                            }

                        }
                    });
                }
            }
        });
        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /*Mobile MOCKLocation Permission*/

    private void areThereMockPermissionApps() {
        // Scans installed apps and skips system apps. For each remaining app, it checks the
        // requested permissions for ACCESS_MOCK_LOCATION and adds the lowercased label of every
        // match other than this app to backgroundapps. Labels missing from listdata go into
        // matchlist. An empty matchlist goes on to saveVisit; otherwise the warning dialog blocks
        // the save.
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(0);

        for (ApplicationInfo applicationInfo : packages) {
            // One mask test covers both preinstalled apps and preinstalled apps that have since
            // been updated.
            if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                Log.d("Installed package :", applicationInfo.packageName);
            } else {     //User installed
                String userPackageName = applicationInfo.packageName;
                UserInstalledarray.add(userPackageName);
                Log.e("NAMES",UserInstalledarray.toString());
                // After the append, the last entry is the package just added, so UserAPPS names
                // the current app for the permission lookup.
                for(int i=0;i<UserInstalledarray.size();i++){
                    UserAPPS=UserInstalledarray.get(i);
                }
                try {
                    String[] permissions = null;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(UserAPPS, PackageManager.GET_PERMISSIONS);
                    permissions = packageInfo.requestedPermissions;
                    if(permissions != null){
                        String[] requestedPermissions = permissions;
                        for (String str : requestedPermissions) {
                            // This app's own package is excluded, so it never flags itself.
                            if (str.equals("android.permission.ACCESS_MOCK_LOCATION") && !packageInfo.packageName.equals(context.getPackageName())) {

                                String mp = packageInfo.packageName;
                                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                                ApplicationInfo info = packageManager.getApplicationInfo(mp, PackageManager.GET_META_DATA);
                                String title = (String) packageManager.getApplicationLabel(info);
                                title=title.toLowerCase();
                                backgroundapps.add(title);
                                Log.e("MOCK APP",backgroundapps.toString());

                            }
                        }

                    }
                }
                catch (PackageManager.NameNotFoundException e){
                    // A package removed between listing and lookup throws NameNotFoundException;
                    // it is logged and skipped.
                    e.printStackTrace();
                }



                }

        }
        // Both sides are lowercased, and the lookup is exact. A label that appears twice in
        // backgroundapps is added to matchlist twice.
        for(int i = 0; i < backgroundapps.size(); ++i) {
            String yourString = backgroundapps.get(i);
            yourString=yourString.toLowerCase();
            if (listdata.contains(yourString)) {
                Log.e("Pacakge Found==", " Pacakge Found");
                // item exists
            }else{
                matchlist.add(yourString);
            }
        }
        if(matchlist.size() == 0){
            saveVisit();
        }else{
            Log.e("Pacakge Not Found==", " Pacakge Not Found");
            CurrentlyWorkingAPP();
        }
    }

    /**
     * Reads ALLOW_MOCK_LOCATION and returns the same value it stores in Appname. On Marshmallow
     * and later, both branches set true, so the app scan always runs there. Below that, "0" sets
     * false and skips the scan, while any other value, including a missing one, sets true. The
     * save buttons ignore the return value and read Appname.
     */
    @SuppressWarnings("ConstantConditions")
    private static boolean isMockSettingsON(Context context) {
        // sets Appname to whether installed mock location apps should be checked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // if marshmallow
            if (!"0".equals(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION))) {
                Appname=true;
                return true;
            } else {
                if ("0".equals(Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION))) {
                    Appname=true;
                    return true;
                } else {

                }

            }
        } else {
            // less than marshmallow
            if ("0".equals(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION))) {
                Appname=false;
                return false;
            } else {
                if (!"0".equals(Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION))) {
                    Appname=true;

                } else {
                }
            }
        }
        return true;
    }
}
