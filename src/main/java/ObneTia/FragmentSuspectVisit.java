/*
 * Records one visit to a prospect and posts it to the server as JSON. The form is pre-filled from
 * a details lookup and fed by state, city, outcome, role and employee lists fetched over HTTP, and
 * the user may add accompanied-call rows on a second screen. Saving runs a fixed chain:
 * isValidate, the mock-location checks, a confirmation dialog, a poll of the coordinates that the
 * location callbacks store under the "CHE" preferences, a reverse geocode, and then
 * SaveSuspectAsyncTask. That task builds the payload in CallVisitSuspect and posts it in
 * getResponse. Many fields are static and outlive the fragment, and the strings NEWData and
 * Alreadydata decide which accompanied-call rows go into the payload.
 */
package ObneTia;

import Adapter.AddtoGirdSuspectAdapter;
import Adapter.SuspectAccompainedAdapter;
import Adapter.SuspectAccompainedCallAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import Parser.SaveSuspectResParser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AddGirdmodelSuspect;
import pojo.SuspectAccompainedCallModel;
import pojo.SuspectAccompainedModel;

/**
 * Implements the Play services connection and location callbacks so that the client built in
 * onCreateView reports its connection state and delivers location fixes straight to this fragment,
 * with this as the listener for both roles.
 */
public class FragmentSuspectVisit extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener{
    private EditText etPersonmate, etEmail, etStreet, etSTD, etPhone, etMobile, etPersonmetDesig, etArea, etPlot, etFV, etPinCode,etCompanyName,etTimeOut;
    EditText etTimeIn;
    private boolean gps_enabled = false;
    private Spinner spnOutcomes, spnReason,spnaccompained;
    private FrameLayout mContainer;
    private Activity context;

    private Spinner State, City, NxtVisit,spn_role,spn_acc_by,spn_his_her_role;
    private List<String> Spinner_spn_role;
    private List<String> Spinner_spn_role_his;
    /**
     * Code and CUSNAME hold the code and name of the employee last picked in spn_acc_by. The row
     * save compares CUSNAME with the user's own name and with rows already added, and stores Code
     * as the row's accompanying code.
     */
    public static  String Code="",CUSNAME="",spn_role_name="",spn_role_his_name="";
    private ScrollView mainScrollview,secondscrollview;
    /**
     * Static values shared across instances. vistDate, fromTime and fromOut feed the planned
     * accompanied-call rows. state starts at "Select" so that isValidate rejects a form with no
     * state chosen. The group from person_met_desig to enq_ref is filled by the details lookup.
     */
    public static  String vistDate = "", fromTime = "", fromOut="",state="Select",statefinal="",   person_met_desig="", Personmet = "", email = "", std = "" , phone = "", mobile = "", plot = "", street = "", addres = "", pin = "", enq_ref = "";
    String URL="";
    private String lat_show, lng_show,CompanyName;
    CommonMethods cmn;
    EditText etNxtDate,etNxtTime;

    private ListView suspectlstaddtogird,tablelist;
    private LinearLayout suspectlowerlayer1;
    private AppCompatButton addgrid_save,addgird_back;
    /**
     * Employees who can be picked as accompanying persons. fatchData refills it and it backs
     * spn_acc_by; onCreateView recreates it for each new view.
     */
    public static List<SuspectAccompainedModel> Lead_list;
    /**
     * Set by isMockSettingsON and read by the save button. When true the save goes through the
     * mock-location app scan first; when false it goes straight to the confirmation dialog.
     */
    private static boolean Appname = true;

    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;

    /**
     * Planned accompanied calls returned by Yes_Data. They are sent in the payload only when
     * Alreadydata is "ALREADYDATA" and NEWData is not "NEWDATA".
     */
    public static ArrayList<SuspectAccompainedCallModel> mArrayList;
    /**
     * Accompanied-call rows entered by hand on the second screen. They are sent in the payload
     * when NEWData is "NEWDATA"; loadID recreates the list empty.
     */
    private static ArrayList<AddGirdmodelSuspect> mArrayListGird;
    private SuspectAccompainedCallAdapter mAdapter;
    private AddtoGirdSuspectAdapter mAdapterGird;
    private static String mgr_code;
    public static String Accompained="",accomp_code="";
    /**
     * "1" after Yes is chosen in the accompanied spinner and "0" after No. It is copied into the
     * visit object and into each hand-entered row.
     */
    public static String Is_this_Acc_Call;

    private ProgressDialog loc;
    private SaveSuspectResParser mSaveSuspectResParser;
    private SaveSuspectAsyncTask mSaveSuspectAsyncTask;
    private ProgressDialog mprogdialog;
    private String[] Accompained_call = {"Select", "Yes", "No"};
    private String responseText;
    private String navText;

    /**
     * Mode markers set by Yes_Data: NEWDATA when the server has no planned calls, ALREADYDATA when
     * it has some. CallVisitSuspect checks NEWData first, so if both are set only the hand-entered
     * rows are sent.
     */
    public static  String Alreadydata="",NEWData="";

    /**
     * Main-thread handler that reruns the coordinate poll in Savesuspect. Cancelling the "please
     * wait" dialog removes its pending callbacks, which stops the poll.
     */
    private Handler locationGetHandler = new Handler();
    /**
     * Prospect code from the arguments. It is sent in the details query, shown on the second
     * screen, and has %20 turned back into spaces before it goes into the payload.
     */
    private String CODEFINAL="";
    private boolean network_enabled = false;

    private LinearLayout table_layout,ll_nvd,ll_nvt;
    int position = 10;
    private String sNxtVisit = "";
    private String sCity = "Select",sspnOutcomes = "",sspnReason = "";
    private ArrayList<String> stateArray, CityArray, outcomes;

    Fragment fragment;
    /**
     * These are formatted once, when the fragment object is built, so formattedDate and
     * currentDateandTime keep that moment rather than the time a field is filled later.
     */
    private Calendar c = Calendar.getInstance();
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private String formattedDate = df.format(c.getTime());
    /**
     * isValidate also uses this field to parse the time-in and time-out text, which the time
     * pickers write in the same hh:mm and am/pm shape.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    private String currentDateandTime = sdf.format(new Date());
    private String Final = "",withtype = "";
    String format="";
    private String android_id;
    String TIMEIN,TIMEOUT;
    /**
     * Sent as call_type. It holds "Field Visit" until the radio group reports another choice.
     */
    private String Radios="Field Visit";
    String time="";
    private TextView NewTimeIn,NewTimeOut;
    private EditText NewObjective;
    /**
     * Filled just before saving, either by the Geocoder or by the geocode web call in datapost. It
     * stays empty if both give nothing, and it is sent as the entry address.
     */
    private String address="";

    private TextView NewVistDate,NewName,NewProspectCode;

    private String[] NextVisit = {"No", "Yes"};
    String status="", Message="";

    private String UserAPPS,NAME="",COMPANYNAME="";
    private Double latitude,longitude;
    JSONArray jsonArray;
    /**
     * listdata holds lowercased app names from AppList. backgroundapps collects lowercased labels
     * of installed apps that request mock location. matchlist receives those labels that are not
     * in listdata, and a non-empty matchlist blocks saving.
     */
    private ArrayList<String> listdata = new ArrayList<String>();
    private ArrayList<String> matchlist = new ArrayList<String>();
    private ArrayList<String> UserInstalledarray = new ArrayList<>();
    private ArrayList<String> backgroundapps = new ArrayList<>();

    /**
     * Today at midnight, set in loadID. isValidate compares the visit date with it to decide
     * whether time in and time out must lie before the current moment.
     */
    private Date date3;
    public int mYear;
    public int mMonth;
    public int mDay;
    public int year;
    public int month;
    public int day;
    public int hour;
    private EditText etDate;

    public int mHour;
    public int mMinute;
    public int minute;

    public FragmentSuspectVisit() {
        // Required empty public constructor
    }
    /**
     * android_id is read once here and sent as mobile_appid in the visit payload.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
        android_id = Settings.Secure.getString(getActivity()
                .getContentResolver(), Settings.Secure.ANDROID_ID);

    }
    /**
     * Called from onConnected once the client is up. It asks Play services whether device settings
     * allow a high-accuracy request, and only a SUCCESS result goes on to getLocation.
     */
    public void settingRequest()
    {

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000); // 10 seconds, in milliseconds
        mLocationRequest.setFastestInterval(1000); // 1 second, in milliseconds
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);


        // The answer arrives asynchronously in the callback below, not as a return value.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLocation();
                        break;
                    // The system dialog that asks the user to turn location on reports back with
                    // request code 1000, which onActivityResult matches.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(getActivity(), 1000);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                    // No fix is requested in this case, so the stored coordinates stay as they
                    // were. If they are still zero, the save poll keeps waiting.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }

            }
        });
    }

    /**
     * Only request code 1000 is handled. OK retries getLocation and cancel shows a toast; the
     * decoded settings state is not used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        final LocationSettingsStates state = LocationSettingsStates.fromIntent(data);
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), "Location Service not Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }
    public void getLocation()
    {
        // Without either location permission the method returns quietly, so no coordinates are
        // stored and the save poll keeps waiting.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // A cached fix is written to the "CHE" preferences as the LATI and LOGI strings. Those are
        // the keys that onCreateView and the save poll read back.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);


        if (mLastLocation != null) {
            lat_show=String.valueOf(mLastLocation.getLatitude());
            lng_show=String.valueOf(mLastLocation.getLongitude());

            SharedPreferences.Editor e = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE).edit();
            e.putString("LATI", mLastLocation.getLatitude() + "");
            e.putString("LOGI", mLastLocation.getLongitude() + "");
            e.apply();

        }
        else
        {
            Log.i("Current Location", "No data for location found");

            // Requesting updates needs a connected client. Fixes then arrive in onLocationChanged,
            // which writes the same preference keys.
            if (!mGoogleApiClient.isConnected())
                mGoogleApiClient.connect();

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ragment_suspect_visit, null);

        // These static values outlive the fragment, so they are reset on each new view to drop
        // rows and modes left by an earlier visit.
        Lead_list = new ArrayList<>();
        NEWData = Alreadydata = "";
        // Final arrives URL-encoded. withtype keeps the raw value for the details query string,
        // while Final gets %20 turned back into spaces for the payload's Type field; a missing
        // argument gives "0".
        Final = getArguments().getString("Final", "0");
        withtype = Final;
        Final =  Final.replace("%20", " ");
        // Starts the approved-app download early so that listdata is likely filled before the user
        // saves. If the response has not arrived, every app found by the mock scan lands in
        // matchlist.
        AppList();
        context = getActivity();
        // The role request is asynchronous. Its response, handled on the main thread after this
        // method returns, fills spn_role and spn_his_her_role and the two role lists, all of which
        // loadID creates or looks up further down.
        Spn_role_Data();

        CompanyName = getArguments().getString("CompanyName");
        CODEFINAL = getArguments().getString("CodeFinal");
        // For example, "A B Ltd" becomes "A%20B%20Ltd" in CompanyName, which Yes_Data sends as
        // pros_code. COMPANYNAME turns it back into "A B Ltd" for display and for the payload.
        CompanyName = CompanyName.replace(" ", "%20");
        COMPANYNAME = CompanyName.replace("%20", " ");
        mArrayList = new ArrayList<>();
        AppCompatButton button=(AppCompatButton) view.findViewById(R.id.savebtn);
        suspectlstaddtogird=(ListView)view.findViewById(R.id.suspectlstaddtogird);
        suspectlowerlayer1=(LinearLayout)view.findViewById(R.id.suspectlowerlayer1);
        addgrid_save=(AppCompatButton)view.findViewById(R.id.addgrid_save);

        // Seeds the coordinates from the last stored fix. A missing key gives "0", so lat_show and
        // lng_show become "0.0", which is the value the save poll treats as no fix yet.
        SharedPreferences shares = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE",0);
        String latTemp = shares.getString("LATI","");
        String loTemp = shares.getString("LOGI","");
        if (latTemp.isEmpty()){
            latTemp = "0";
        }
        if (loTemp.isEmpty()){
            loTemp="0";
        }
        latitude = Double.parseDouble(latTemp);
        longitude = Double.parseDouble(loTemp);
        lat_show = String.valueOf(latitude);
        lng_show = String.valueOf(longitude);

        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
        time = sdf.format(rightNow.getTime());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns from the accompanied-call screens to the main form without touching any
                // rows already collected.
                secondscrollview.setVisibility(View.GONE);
                table_layout.setVisibility(View.GONE);
                mainScrollview.setVisibility(View.VISIBLE);

            }
        });

        // Connecting leads to onConnected, which starts the settings check and the fix request;
        // onDestroyView disconnects the client again.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else
            Toast.makeText(getActivity(), "Not Connected!", Toast.LENGTH_SHORT).show();


        //call load id
        try {
            loadID(view);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When the default locale writes the marker as "a.m." or "p.m.", the text is split on the
        // space and rebuilt. For example, "03:15 p.m." gives "03:15" and "p.m.", which become
        // "03:15 PM". The result pre-fills the next-visit time field.
        if (currentDateandTime.trim().contains("p.m."))
        {
            String[] separated = currentDateandTime.split(" ");
            String temp_date = separated[0];
            String temp_time = separated[1];
            if (temp_time.trim().contains("p.m."))
            {
                String final_time = temp_time.replace("p.m.","PM");
                currentDateandTime = temp_date + " " + final_time;
            }
        }else if (currentDateandTime.trim().contains("a.m."))
        {
            String[] separated = currentDateandTime.split(" ");
            String temp_date = separated[0];
            String temp_time = separated[1];
            if (temp_time.trim().contains("a.m."))
            {
                String final_time = temp_time.replace("a.m.","AM");
                currentDateandTime = temp_date + " " + final_time;
            }
        }
        return  view;
    }

    /**
     * Looks up every view, attaches all listeners and starts the details, state and outcome
     * downloads. It throws ParseException only from the date3 parse, and onCreateView catches it.
     */
    private void loadID(View view) throws ParseException {
        // The container belongs to the activity, not to this layout; setFragment swaps out its
        // contents.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular ll_smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        ll_smp_d.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(view12 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(view13 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(view14 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Preferences default to "0", so a missing department counts as non-sales. In sales, role
        // cba sees only the SMP and BATNA links and every other role sees all four. Other
        // departments have three links hidden, and the HRMS link keeps its layout visibility.
        String department = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();
        if (department.equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            switch (role) {
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                case "emp":
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        ll_nvd = (LinearLayout) view.findViewById(R.id.ll_nvd);
        ll_nvt = (LinearLayout) view.findViewById(R.id.ll_nvt);
        ImageView SMP = view.findViewById(R.id.select_smp);
        mArrayListGird = new ArrayList<>();
        SMP.setVisibility(View.GONE);
        spnaccompained=(Spinner)view.findViewById(R.id.suspect_spn_yes_no);
        etPersonmate = (EditText) view.findViewById(R.id.sv_pmet);
        etPersonmetDesig = (EditText) view.findViewById(R.id.sv_pmetdesig);
        etSTD = (EditText) view.findViewById(R.id.sv_std);
        etCompanyName = (EditText) view.findViewById(R.id.sv_cname);
        etCompanyName.setText(COMPANYNAME);

        String branch = cmn.getPrefsData(getActivity(),"branchname","0");
        ((EditText) view.findViewById(R.id.sv_bname)).setText(branch);

        AppCompatButton suspect_btn_Cancel = (AppCompatButton)view.findViewById(R.id.suspect_btn_Cancel);

        etPersonmate = (EditText) view.findViewById(R.id.sv_pmet);
        etEmail = (EditText) view.findViewById(R.id.sv_mail);
        etPhone = (EditText) view.findViewById(R.id.sv_phone);
        etMobile = (EditText) view.findViewById(R.id.sv_mob);
        etArea = (EditText) view.findViewById(R.id.sv_area);
        etPlot = (EditText) view.findViewById(R.id.sv_plot);
        etStreet = (EditText) view.findViewById(R.id.sv_street);
        etFV = (EditText) view.findViewById(R.id.sv_fv);
        etPinCode = (EditText) view.findViewById(R.id.sv_pc);
        etPinCode.setFocusable(true);
        mainScrollview=(ScrollView)view.findViewById(R.id.mainScrollview);
        secondscrollview=(ScrollView)view.findViewById(R.id.secondscrollview);
        spnReason = (Spinner) view.findViewById(R.id.sv_reason);

        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);

        // This spinner is shown only when the outcome is Drop. Choosing Other reveals the
        // free-text field etFV, which is sent as others, and the selected reason is sent as
        // r_drop.
        String[] reason_array = {"Casual Enq", "Price Confirmation", "Out of Stock", "Wrong Telephone No.", "Other"};
        ArrayAdapter<String> spnReason_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, reason_array);
        spnReason_adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnReason.setAdapter(spnReason_adapter);


        // Position 0 is "Select", which isValidate rejects, so the user must choose Yes or No
        // before saving.
        ArrayAdapter<String> accompained = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Accompained_call);
        accompained.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnaccompained.setAdapter(accompained);

        Spinner_spn_role = new ArrayList<>();
        Spinner_spn_role_his = new ArrayList<>();

        // Leaves the manual-entry screen and goes back to the main form; rows already added stay
        // in mArrayListGird.
        suspect_btn_Cancel.setOnClickListener(v -> {
            mainScrollview.setVisibility(View.VISIBLE);
            secondscrollview.setVisibility(View.GONE);

        });
        NewVistDate=(TextView) view.findViewById(R.id.suspect_dia_et_advpd_date);

        NewTimeIn=(TextView) view.findViewById(R.id.suspect_dia_et_from_time);
        NewTimeOut=(TextView) view.findViewById(R.id.suspect_dia_et_advpd_timeout);
        NewName=(TextView) view.findViewById(R.id.suspect_dia_et_advpd_visit_name);
        NewProspectCode=(TextView) view.findViewById(R.id.suspect_dia_et_advpd_prospectcode);
        NewObjective=(EditText)view.findViewById(R.id.suspect_dia_et_object_layout);
        spn_role = view.findViewById(R.id.suspect_dia_spn_role);
        spn_his_her_role = view.findViewById(R.id.suspect_dia_spn_his_her_role);
        spn_acc_by = view.findViewById(R.id.suspect_dia_spn_acc_by);

        table_layout=view.findViewById(R.id.suspect_table_layout);
        tablelist =view.findViewById(R.id.suspecttablelist);

        AppCompatButton suspect_Btn_Save=view.findViewById(R.id.suspect_Btn_Save);
        addgird_back = view.findViewById(R.id.addgird_back);

        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                sspnReason = arg0.getItemAtPosition(arg2).toString().trim();
                // Both this listener and the outcome listener toggle etFV, so whichever selection
                // fires last decides whether the field shows.
                if (spnReason.getItemAtPosition(arg2).equals("Other"))
                    etFV.setVisibility(View.VISIBLE);
                else
                    etFV.setVisibility(View.GONE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spn_acc_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Code and name are read from the selected row's own text views rather than from
                // Lead_list, so they rely on the row layout set in fatchData having these ids.
                TextView txtCode =  view.findViewById(R.id.suspect_cus_id_text);
                Code =txtCode.getText().toString();

                TextView txtName =  view.findViewById(R.id.suspect_cus_name_text);
                CUSNAME =txtName.getText().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Adds one hand-entered accompanied row. It rejects an empty objective, a chosen person
        // whose name equals the user's own NAME (set when Yes was accepted), and a person already
        // in the list.
        suspect_Btn_Save.setOnClickListener(v -> {

            if (NewObjective.getText().toString().length()==0)
            {
                Toast.makeText(getActivity(), "Please Enter Objective", Toast.LENGTH_LONG).show();
            }else if (NAME.equals(CUSNAME))
            {
                Toast.makeText(context, "Employee Name And Accompanied By Name Can't Be Same",Toast.LENGTH_SHORT).show();
            }
            else {

                // Duplicates are found by name only, so two employees who share a name cannot both
                // be added.
                for (int i = 0; i < mArrayListGird.size(); i++) {
                    Accompained = mArrayListGird.get(i).getAccompainedby();
                    if (Accompained.equals(CUSNAME))
                    {
                        Toast.makeText(getActivity(), "Please Select Another Manager Code Because Selected Code Is Already Exist!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Date, times and prospect code come from the second-screen labels, which were
                // copied from the main form when Yes was accepted.
                AddGirdmodelSuspect mLeadModel = new AddGirdmodelSuspect();
                mLeadModel.setName(NewName.getText().toString());
                mLeadModel.setACCOMAPINEd_CODE(Code);
                mLeadModel.setDate_of_visit(NewVistDate.getText().toString().trim());
                mLeadModel.setFrom_time(NewTimeIn.getText().toString());
                mLeadModel.setTo_time(NewTimeOut.getText().toString().trim());
                mLeadModel.setProspectcode(NewProspectCode.getText().toString());
                mLeadModel.setObjective(NewObjective.getText().toString().trim());
                mLeadModel.setRole(spn_role.getSelectedItem().toString());
                mLeadModel.setHer_Role(spn_his_her_role.getSelectedItem().toString());
                mLeadModel.setAccompainedby(CUSNAME);

                // The adapter wraps the same list object, so a row added after the adapter is
                // created still appears once notifyDataSetChanged runs.
                mAdapterGird = new AddtoGirdSuspectAdapter(getActivity(), mArrayListGird);
                mArrayListGird.add(mLeadModel);
                suspectlstaddtogird.setAdapter(mAdapterGird);
                mAdapterGird.notifyDataSetChanged();
                mainScrollview.setVisibility(View.GONE);
                table_layout.setVisibility(View.GONE);
                secondscrollview.setVisibility(View.GONE);
                suspectlowerlayer1.setVisibility(View.VISIBLE);
                // mgr_code keeps the code of the last row added.
                mgr_code = Code;

                // Back reopens the second screen so another row can be added. Save returns to the
                // main form, where the rows wait until the whole visit is saved.
                addgird_back.setOnClickListener(v1 -> {

                    table_layout.setVisibility(View.GONE);
                    mainScrollview.setVisibility(View.GONE);
                    suspectlowerlayer1.setVisibility(View.GONE);
                    secondscrollview.setVisibility(View.VISIBLE);

                });

                addgrid_save.setOnClickListener(v12 -> {

                    secondscrollview.setVisibility(View.GONE);
                    table_layout.setVisibility(View.GONE);
                    mainScrollview.setVisibility(View.VISIBLE);
                    suspectlowerlayer1.setVisibility(View.GONE);

                });
            }
        });

        spnOutcomes = (Spinner) view.findViewById(R.id.sv_outcome);
        spnOutcomes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                sspnOutcomes = spnOutcomes.getItemAtPosition(arg2).toString().trim();
                // "Others" here and "Other" in the reason spinner both reveal etFV for free text.
                if (spnOutcomes.getItemAtPosition(arg2).equals("Others"))
                    etFV.setVisibility(View.VISIBLE);
                else
                    etFV.setVisibility(View.GONE);

                // The reason spinner shows only for Drop, and CallVisitSuspect sends r_drop only
                // in that case.
                if (spnOutcomes.getItemAtPosition(arg2).equals("Drop"))
                    spnReason.setVisibility(View.VISIBLE);
                else
                    spnReason.setVisibility(View.GONE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        etDate = (EditText) view.findViewById(R.id.sv_date);
        etDate.setFocusable(false);

        // The field starts at today in yyyy-MM-dd form, so a user who never opens the picker saves
        // today's date.
        etDate.setText(formattedDate);//  set formatted date in display

        etDate.setOnClickListener(v -> {
            final Calendar c1 = Calendar.getInstance();
            mYear = c1.get(Calendar.YEAR);
            mMonth = c1.get(Calendar.MONTH);
            mDay = c1.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        // Display Selected date in textbox
                        etDate.setText(String.valueOf(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                        vistDate = etDate.getText().toString();

                    }, mYear, mMonth, mDay);
            // Caps the picker at one second before now, so no future day can be picked; isValidate
            // still checks both ends of the range.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            dpd.getDatePicker().setCalendarViewShown(false);
            dpd.setTitle("Select Start date");
            dpd.show();
        });

        etTimeIn = (EditText) view.findViewById(R.id.sv_timein);
        etTimeIn.setFocusable(false);
        etTimeIn.setOnClickListener(v -> {

            final Calendar c12 = Calendar.getInstance();
            mYear = c12.get(Calendar.YEAR);
            mMonth = c12.get(Calendar.MONTH);
            mDay = c12.get(Calendar.DAY_OF_MONTH);
            mHour = c12.get(Calendar.HOUR_OF_DAY);
            mMinute = c12.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                    (view12, hourOfDay, minute1) -> {
                        // Display Selected time in textbox
                        hour = hourOfDay;

                        // Converts the 24-hour picker value to a 12-hour clock. Hour 0 becomes 12
                        // am, 12 stays 12 pm, and 13 to 23 lose 12; for example 15:05 gives "03:05
                        // pm".
                        if (hourOfDay == 0) {

                            hour = hourOfDay + 12;

                            format = "am";
                        } else if (hourOfDay == 12) {

                            format = "pm";

                        } else if (hourOfDay > 12) {

                            hour = hourOfDay - 12;

                            format = "pm";
                        } else {
                            format = "am";
                        }

                        if(format.contains("p.m.")){
                            format = format.replace("p.m.","pm");
                        }
                        else{
                            format = format.replace("a.m.","am");
                        }
                        etTimeIn.setText(String.valueOf(pad(hour)
                                + ":" + pad(minute1) +" "+format));
                        // fromTime keeps the copy that the planned accompanied rows send as
                        // TIME_IN.
                        fromTime = etTimeIn.getText().toString();
                    }, mHour, mMinute, false);
            tpd.show();
        });

        etTimeOut = (EditText) view.findViewById(R.id.sv_timeout);
        etTimeOut.setFocusable(false);
        etTimeOut.setOnClickListener(v -> {

            final Calendar c1 = Calendar.getInstance();
            mYear = c1.get(Calendar.YEAR);
            mMonth = c1.get(Calendar.MONTH);
            mDay = c1.get(Calendar.DAY_OF_MONTH);
            mHour = c1.get(Calendar.HOUR_OF_DAY);
            mMinute = c1.get(Calendar.MINUTE);

            TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                    (view1, hourOfDay, minute12) -> {

                        // Uses the same 12-hour conversion as time in; fromOut keeps the result
                        // for the planned rows' TIME_OUT.
                        hour = hourOfDay;

                        if (hourOfDay == 0) {

                            hour = hourOfDay + 12;

                            format = "am";
                        } else if (hourOfDay == 12) {

                            format = "pm";

                        } else if (hourOfDay > 12) {

                            hour = hourOfDay - 12;

                            format = "pm";
                        } else {
                            format = "am";
                        }

                        if(format.contains("p.m.")){
                            format = format.replace("p.m.","pm");
                        }
                        else{
                            format = format.replace("a.m.","am");
                        }
                        etTimeOut.setText(String.valueOf(pad(hour)
                                + ":" + pad(minute12)+" "+format ));
                        fromOut = etTimeOut.getText().toString();
                    }, mHour, mMinute, false);
            tpd.show();
        });

        // Parsing today's formatted date back drops the time part and gives midnight. This is the
        // only statement in the method that can throw its ParseException.
        date3 = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        spnaccompained.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int i, long l) {
                String spn_value=spnaccompained.getSelectedItem().toString();
                vistDate = etDate.getText().toString();

                // On Yes, the list is cleared and the employee list is fetched before the form
                // checks run. If date or a time is missing, a fresh adapter is set, which puts the
                // spinner back on "Select".
                if (spn_value.equals("Yes")) {
                    Is_this_Acc_Call = "1";
                    mArrayList.clear();
                    fatchData();

                    if (etDate.getText().toString().length() == 0) {
                        Toast.makeText(getActivity(), "Visit Date Required", Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> yes_no_call = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Accompained_call);
                        yes_no_call.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spnaccompained.setAdapter(yes_no_call);

                    } else if (etTimeIn.getText().toString().length() == 0) {

                        Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> yes_no_call = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Accompained_call);
                        yes_no_call.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spnaccompained.setAdapter(yes_no_call);

                    } else if (etTimeOut.getText().toString().length() == 0) {

                        Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> yes_no_call = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Accompained_call);
                        yes_no_call.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spnaccompained.setAdapter(yes_no_call);

                    } else {
                        // With date and both times present, Yes_Data asks the server for planned
                        // accompanied calls, and the second-screen labels are copied from the main
                        // form.
                        Yes_Data();
                        vistDate = etDate.getText().toString();
                        fromTime=etTimeIn.getText().toString().trim();
                        fromOut=etTimeOut.getText().toString().trim();
                        NewVistDate.setText(vistDate);
                        // NAME is the bare name; the row save compares it with the picked
                        // accompanying name.
                        NAME = cmn.getPrefsData(getActivity(), "Name", "0");
                        NewName.setText(cmn.getPrefsData(getActivity(),"Name","0") + " - " + cmn.getPrefsData(getActivity(),"EmpCode","0"));
                        NewTimeIn.setText(etTimeIn.getText().toString());
                        NewTimeOut.setText(etTimeOut.getText().toString());
                        NewProspectCode.setText(CODEFINAL);
                    }

                } else if (spn_value == "No")
                {
                    // No clears the accompanying codes. Rows already in mArrayListGird or
                    // mArrayList stay, and they are still sent if a mode marker was set earlier.
                    Is_this_Acc_Call = "0";
                    accomp_code = null;
                    mgr_code = null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        NxtVisit = (Spinner) view.findViewById(R.id.sv_nextvst);
        // This listener first fires when the adapter is attached further down, and by then
        // etNxtDate and etNxtTime have been looked up.
        NxtVisit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                sNxtVisit = NxtVisit.getItemAtPosition(arg2).toString().trim();

                if (NxtVisit.getItemAtPosition(arg2).equals("Yes")) {
                    ll_nvd.setVisibility(View.VISIBLE);
                    ll_nvt.setVisibility(View.VISIBLE);
                    // Yes pre-fills today's date and the clock time captured when the fragment was
                    // built; No empties both fields, so the payload carries empty strings.
                    etNxtDate.setText(formattedDate);
                    etNxtTime.setText(currentDateandTime);
                } else {
                    ll_nvd.setVisibility(View.GONE);
                    ll_nvt.setVisibility(View.GONE);
                    etNxtDate.setText("");
                    etNxtTime.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        etNxtDate = (EditText) view.findViewById(R.id.et_nvd);
        etNxtTime = (EditText) view.findViewById(R.id.et_nvt);
        etNxtDate.setFocusable(false);
        etNxtTime.setFocusable(false);

        // The next-visit date has no upper limit; the lower limit is enforced after the pick.
        etNxtDate.setOnClickListener(v -> {
            final Calendar c13 = Calendar.getInstance();
            mYear = c13.get(Calendar.YEAR);
            mMonth = c13.get(Calendar.MONTH);
            mDay = c13.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    (view15, year, monthOfYear, dayOfMonth) -> {

                        // Display Selected date in textbox
                        etNxtDate.setText(String.valueOf(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));

                        String MyNxtDate = etNxtDate.getText().toString();


                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                        try {

                            Date date1 = formatter.parse(formattedDate.replaceAll("'", ""));

                            Date date2 = formatter.parse(MyNxtDate.replaceAll("'", ""));

                            // Dates before today are rejected and the field is emptied; today or
                            // any later day is accepted.
                            if (date2.compareTo(date1) < 0) {

                                cmn.showAlert("Date Should be Greater than or equal to current date", getActivity());
                                etNxtDate.setText("");
                            } else {
                                etNxtDate.setText(String.valueOf(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }, mYear, mMonth, mDay);
            dpd.getDatePicker().setCalendarViewShown(false);
            dpd.setTitle("Select Start date");
            dpd.show();
        });

        etNxtTime.setOnClickListener(v -> {
            final Calendar c14 = Calendar.getInstance();
            mYear = c14.get(Calendar.YEAR);
            mMonth = c14.get(Calendar.MONTH);
            mDay = c14.get(Calendar.DAY_OF_MONTH);
            mHour = c14.get(Calendar.HOUR_OF_DAY);
            mMinute = c14.get(Calendar.MINUTE);
            TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                    (view16, hourOfDay, minute13) -> {
                        // Display Selected time in textbox
                        etNxtTime.setText(hourOfDay + ":" + minute13);

                        String MyNxtTime = etNxtTime.getText().toString();
                        String MyNxtDate = etNxtDate.getText().toString();

                        DateFormat formatter = new SimpleDateFormat("HH:mm");
                        try {
                            // Only a next visit on today's date must be at or after the current
                            // minute. Both sides are parsed as times of day on the same base date,
                            // so only hours and minutes count.
                            if (MyNxtDate.equals(formattedDate)) {

                                Date date1 = formatter.parse(formatter.format(new Date()));
                                Date date2 = formatter.parse(MyNxtTime.replaceAll("'", ""));

                                if (date2.compareTo(date1) < 0) {
                                    cmn.showAlert("Time Should be Greater than or equal to current time", getActivity());
                                    etNxtTime.setText("");
                                } else {
                                    etNxtTime.setText(hourOfDay + ":" + minute13);
                                }

                            } else {

                                etNxtTime.setText(hourOfDay + ":" + minute13);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }, mHour, mMinute, false);
            tpd.show();
        });

        State = (Spinner) view.findViewById(R.id.sv_state);
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                // The raw name is kept for validation and the payload, and an encoded copy goes
                // into the city query; "A B" becomes "A%20B".
                state = arg0.getItemAtPosition(arg2).toString();
                statefinal = Uri.encode(state);
                // A new list is made for each selection, so cities of the previous state are not
                // mixed in. CityAsyncTask appends into this list.
                CityArray = new ArrayList<>();
                String URL = cmn.getDomain(getActivity()) + "smp/get_city?tocken=YOUR_API_TOKEN" + "&"
                        + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                        + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&"
                        + "state=" + statefinal;

                // Each state selection, including the automatic first one, starts a separate city
                // download.
                if (CommonMethods.isOnline(getActivity())) {
                    new CityAsyncTask().execute(URL);
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        City = (Spinner) view.findViewById(R.id.sv_city);
        City.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                sCity = arg0.getItemAtPosition(arg2).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Asks for stored details of this prospect. type carries the raw encoded Final and code
        // carries CODEFINAL.
        String Details = cmn.getDomain(getActivity()) + "smp/listed_acc_fill?tocken=YOUR_API_TOKEN" + "&"
                + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&"
                + "empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "type=" + withtype + "&"
                + "code=" + CODEFINAL;
        if (CommonMethods.isOnline(getActivity())){
            new JSONAsyncTask().execute(Details);
        }
        else
        {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        //------ get state ---//
        String GetState = cmn.getDomain(getActivity()) + "smp/get_state?tocken=YOUR_API_TOKEN" + "&"
                + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));

        // The list starts empty, so the spinner holds only server values. Setting its adapter
        // selects the first state, which triggers the first city load.
        stateArray = new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())){
            new StateAsyncTask().execute(GetState);
        }
        else
        {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        //------ get Outcomes ---//

        String GetOutcomes = cmn.getDomain(getActivity()) + "smp/get_Outcome?tocken=YOUR_API_TOKEN" + "&"
                + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));

        // "Select" sits first so that isValidate can reject a form whose outcome was never chosen;
        // server values are appended after it.
        outcomes = new ArrayList<>();
        outcomes.add("Select");
        if (CommonMethods.isOnline(getActivity())){
            new OutcomesAsyncTask().execute(GetOutcomes);
        }
        else
        {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        ArrayAdapter<String> nxtVisit = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, NextVisit);
        nxtVisit.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        NxtVisit.setAdapter(nxtVisit);

        AppCompatButton save_btn; save_btn = view.findViewById(R.id.sv_save);
        // The save path runs in this order: field validation, the time check, the mock-setting
        // check, then either the installed-app scan or the confirmation dialog.
        save_btn.setOnClickListener(view19 -> {

            if (isValidate()) {

                if (etTimeIn.getText().length() == 0 || etTimeOut.getText().length() == 0) {
                    cmn.showAlert("Time In required and Time out required", getActivity());
                } else {
                    // The lists are cleared so that a later save attempt does not keep names from
                    // the previous scan.
                    matchlist.clear();
                    backgroundapps.clear();
                    // Only the effect on Appname is used. On API 23 and later it is always true,
                    // so the app scan always runs there.
                    isMockSettingsON(context);
                    if (Appname) {
                        areThereMockPermissionApps();
                    } else if (!Appname) {

                        Savesuspect();
                    }
                }
            }
        });

        AppCompatButton back_btn; back_btn = view.findViewById(R.id.sv_back);
        // Going back, like exiting below, discards the form and shows FragmentNewSuspect after a
        // confirmation.
        back_btn.setOnClickListener(v2 -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("Sure to go back ?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                fragment = new FragmentNewSuspect();
                setFragment(fragment);
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
            AlertDialog alert = alertDialog.create();
            alert.show();

        });

        AppCompatButton exit_btn; exit_btn = view.findViewById(R.id.sv_exit);
        exit_btn.setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("Sure to Exit ?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                fragment = new FragmentNewSuspect();
                setFragment(fragment);
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
            AlertDialog alert = alertDialog.create();
            alert.show();
        });

        RadioGroup rg = (RadioGroup) view.findViewById(R.id.radio);
        // Maps each radio button to the call_type text. Any other id leaves the previous value.
        rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            switch (checkedId) {
                case R.id.rbField:
                    Radios = "Field Visit";
                    break;
                case R.id.rbTele:
                    Radios = "Tele Call";
                    break;
                case R.id.rbVideoCall:
                    Radios = "Video Call";
                    break;
            }
        });
    }

    /**
     * Replaces the content of the activity's frame with the given fragment. Nothing is added to
     * the back stack, so the back key does not return here.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroyView() {
        // Location updates are stopped before disconnecting, because removing updates needs a
        // connected client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Keeps the latest fix both in the fields and in preferences. It uses the activity saved in
     * onCreateView rather than calling getActivity.
     */
    @Override
    public void onLocationChanged(Location location) {
        lat_show=String.valueOf(location.getLatitude());
        lng_show=String.valueOf(location.getLongitude());

        SharedPreferences.Editor e = context.getSharedPreferences("CHE", Context.MODE_PRIVATE).edit();
        e.putString("LATI", location.getLatitude() + "");
        e.putString("LOGI", location.getLongitude() + "");
        e.apply();
    }

    @Override
    public void onConnected(Bundle bundle) {
        settingRequest();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * Runs on the save task's background thread. It posts the JSON body and reports the outcome
     * only through status, Message and responseText, which onPostExecute reads.
     */
    public void getResponse(String VisitResponse, String url) {
        // Relaxing the thread policy lets the blocking network call pass StrictMode checks on
        // whichever thread this runs on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(url);
            StringEntity se = new StringEntity(VisitResponse, "UTF-8");
            httppost.setHeader("Content-type", "application/json");
            httppost.setEntity(se);
            HttpResponse response = httpclient.execute(httppost);
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent(),
                            "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            responseText = sb.toString();
            System.out.println("responseText :" + responseText);

            JSONObject jObj = new JSONObject(responseText);

            status = jObj.optString("Status");
            Message = jObj.optString("Message");

            // Status is read as a string. Any value other than "true" or "false" is left as
            // received, so onPostExecute treats it as a failure and shows Message.
            if (status.equals("true")) {
                responseText = "Suspect visit saved";

            } else if (status.equals("false")) {
                responseText = Message;
            }

        } catch (Exception ex) {
            // A network, parse or JSON error becomes a failure with a fixed message, so the user
            // always sees some alert.
            ex.printStackTrace();
            status = "false";
            Message = "Unable to save suspect visit, please try again";
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Returns two-digit text for values below ten: 5 gives "05", while 10 and above are unchanged,
     * so 12 gives "12".
     */
    public String pad(int c) {
        if (c <= 10) {
            if(c==10){
                return Integer.toString(c);
            }else{
                return "0" + Integer.toString(c);
            }
        } else
            return Integer.toString(c);
    }
    /**
     * Checks run in order and stop at the first failure, each showing one alert or toast.
     * ParseExceptions in the date and time blocks are printed and checking continues.
     */
    private boolean isValidate() {

        if (etCompanyName.getText().toString().isEmpty())
        {
            cmn.showAlert("Company name required", getActivity());
            etCompanyName.setFocusable(true);
            return false;
        }

        if (etDate.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        }


        try {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(new Date());

            Date date2 = sdf.parse(etDate.getText().toString().trim());
            Date date3 = sdf.parse(currentDate);
            // Two days of milliseconds (172,800,000) before today's midnight. A visit two days
            // back passes and one three days back fails.
            Date fdate=new Date(); fdate.setTime(date3.getTime() - (2 * (1000 * 60 * 60 * 24)));

            // Rejected dates are reset to today so that the next save attempt starts from a valid
            // value.
            if (date2.compareTo(date3) > 0) {
                cmn.showAlert("Future visit not allowed", getActivity());
                String date = giveDate();
                etDate.setText(date);
                return false;
            }else if (date2.compareTo(fdate) < 0) {
                cmn.showAlert("You can only enter for last two days", getActivity());
                String date = giveDate();
                etDate.setText(date);
                return false;
            }

        } catch (android.net.ParseException e2) {
            e2.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // This block uses the field sdf (hh:mm a) for the times and the field date3 set in loadID,
        // because the local sdf and date3 above ended with their try block.
        try {
            Date in = sdf.parse(etTimeIn.getText().toString().trim());
            Date out = sdf.parse(etTimeOut.getText().toString().trim());
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(etDate.getText().toString().trim());
            // For example, time in "10:00 am" with time out "09:30 am" is rejected, and equal
            // times are rejected too.
            if(in.getTime() >= out.getTime()) {
                cmn.showAlert("Time in must be less than time out", getActivity());
                return false;
            }
            else {
                // Only a visit dated today must have times before now. The time-in calendar gets
                // the visit date plus the time-in hour and minute, while the time-out calendar
                // keeps today's date; seconds stay at the current value.
                if(date.equals(date3)) {
                    Long mobileTime = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MONTH,date.getMonth());
                    // Date.getYear() counts from 1900
                    calendar.set(Calendar.YEAR,date.getYear() + 1900);
                    calendar.set(Calendar.DATE,date.getDate());
                    calendar.set(Calendar.HOUR_OF_DAY,in.getHours());
                    calendar.set(Calendar.MINUTE,in.getMinutes());
                    Date currdate = calendar.getTime();

                    if(currdate.getTime() >= mobileTime) {

                        Toast.makeText(getActivity(), "Time in should not be greater than current time", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(Calendar.HOUR_OF_DAY,out.getHours());
                    calendar2.set(Calendar.MINUTE,out.getMinutes());
                    Date currdate2 = calendar2.getTime();
                    if(currdate2.getTime() >= mobileTime) {

                        Toast.makeText(getActivity(), "Time out should not be greater than current time", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Email validity is decided entirely by CommonMethods.isEmailValid, so whether an empty
        // email passes depends on that method.
        if (!cmn.isEmailValid(etEmail.getText().toString())) {
            cmn.showAlert("Enter valid email", getActivity());
            return false;
        }
        // This is only a lower bound: 9 characters fail and 10 or more pass.
        if (etMobile.getText().toString().trim().length() < 10)
        {
            cmn.showAlert("Mobile number should be ten digits", getActivity());
            etMobile.setFocusable(true);
            return false;
        }
        if (etArea.getText().toString().isEmpty()) {
            cmn.showAlert("Area name required", getActivity());
            etArea.setFocusable(true);
            return false;
        }

        if (etPlot.getText().toString().isEmpty()) {
            cmn.showAlert("Plot No. required", getActivity());
            etPlot.setFocusable(true);
            return false;
        }

        // state is shared with the details lookup, so a value the server returned there also
        // counts as chosen.
        if (state.equals("Select")) {
            cmn.showAlert("State required", getActivity());
            return false;
        }

        if (sCity.equals("Select")) {
            cmn.showAlert("City required", getActivity());
            return false;
        }


        // Outcomes are rejected only while "Select" is selected; the fallback list with only
        // "Others" always passes.
        if (spnOutcomes != null) {
            if (spnOutcomes.getSelectedItem().toString().equals("Select")) {
                cmn.showAlert("Outcome values required", getActivity());
                return false;
            }
        }

        if (spnaccompained.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Accompained Call required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reverse-geocodes one result and joins its address lines with newlines. It returns an empty
     * string when there is no activity or when the lookup fails.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        if (getActivity() != null) {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
                if (addresses != null) {
                    // An empty result list throws inside get(0), and the catch below turns that
                    // into an empty string.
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
        }
        return strAdd;
    }

    /**
     * Fetches outcome labels with a GET and appends them to the shared outcomes list, which
     * already starts with "Select". A progress dialog that cannot be cancelled covers the load.
     */
    class OutcomesAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog mOutcomes;

        JSONArray jOutComesarray;
        ArrayAdapter<String> outcomesArray, outcomesArray1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mOutcomes = new ProgressDialog(getActivity());
            mOutcomes.setMessage("Loading Outcomes list");
            mOutcomes.show();
            mOutcomes.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient mhttpClient = new DefaultHttpClient();
            try {
                HttpGet mhttpPost = new HttpGet(params[0]);
                HttpResponse mHttpResponse;

                mHttpResponse = mhttpClient.execute(mhttpPost);
                // Any status other than HTTP 200 falls through to false, and onPostExecute then
                // shows the not-found alert.
                if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                    String inputStreamData = EntityUtils.toString(mHttpResponse.getEntity());

                    /****** Creates a new JSONObject with name/value mappings from the JSON string. ********/
                    JSONObject mainJsonObject = new JSONObject(inputStreamData);

                    String result = mainJsonObject.optString("Status");

                    jOutComesarray = mainJsonObject.getJSONArray("Data");

                    for (int i = 0; i < jOutComesarray.length(); i++) {

                        JSONObject jsonobj = jOutComesarray.getJSONObject(i);
                        // Each entry's "display" value is appended; optString gives an empty
                        // string for a missing key.
                        String OutcomeList = jsonobj.optString("display");
                        outcomes.add(OutcomeList);
                    }

                    return true;
                }


            } catch (android.net.ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mhttpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mOutcomes.cancel();

            if (!result) {

                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                // An empty array replaces the list with only "Others". That choice also reveals
                // etFV, and isValidate's "Select" check never blocks it.
                if (result == true && jOutComesarray.length() == 0) {

                    String[] OutcomesSpinner = {"Others"};

                    outcomesArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, OutcomesSpinner);
                    outcomesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnOutcomes.setAdapter(outcomesArray);
                } else {

                    outcomesArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, outcomes);
                    outcomesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                    spnOutcomes.setAdapter(outcomesArray);
                }
            }
        }
    }

    /**
     * Fetches state names as a plain string array into stateArray and binds them to the State
     * spinner. Binding selects the first state, which starts its city load.
     */
    class StateAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog mState;
        JSONArray jStatearray;
        ArrayAdapter<String> statesArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mState = new ProgressDialog(getActivity());
            mState.setMessage("Loading State list");
            mState.show();
            mState.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient mhttpClient = new DefaultHttpClient();
            try {
                HttpGet mhttpPost = new HttpGet(params[0]);
                HttpResponse mHttpResponse;

                mHttpResponse = mhttpClient.execute(mhttpPost);
                if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                    String inputStreamData = EntityUtils.toString(mHttpResponse.getEntity());

                    /****** Creates a new JSONObject with name/value mappings from the JSON string. ********/
                    JSONObject mainJsonObject = new JSONObject(inputStreamData);

                    String result = mainJsonObject.optString("Status");

                    jStatearray = mainJsonObject.getJSONArray("Data");

                    for (int i = 0; i < jStatearray.length(); i++) {

                        // Entries are plain strings, not objects, unlike the outcome response.
                        String stateList = jStatearray.getString(i);
                        stateArray.add(stateList);
                    }

                    String message = mainJsonObject.optString("Message");

                    return true;
                }


            } catch (android.net.ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mhttpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mState.cancel();

            if (!result) {

                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                if (result == true && jStatearray.length() == 0) {

                    State.setAdapter(statesArray);

                } else {

                    statesArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stateArray);
                    statesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                    State.setAdapter(statesArray);

                }
            }
        }
    }

    /**
     * Fetches the city names of the selected state into CityArray. Several of these tasks can run
     * if the state changes quickly, each appending to whichever list is current.
     */
    class CityAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog mCity;

        JSONArray jCityArray;
        ArrayAdapter<String> cityArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCity = new ProgressDialog(getActivity());
            mCity.setMessage("Loading cities list");
            mCity.show();
            mCity.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient mhttpClient = new DefaultHttpClient();
            try {
                HttpGet mhttpPost = new HttpGet(params[0]);
                HttpResponse mHttpResponse;

                mHttpResponse = mhttpClient.execute(mhttpPost);
                if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                    String inputStreamData = EntityUtils.toString(mHttpResponse.getEntity());

                    /****** Creates a new JSONObject with name/value mappings from the JSON string. ********/
                    JSONObject mainJsonObject = new JSONObject(inputStreamData);

                    String result = mainJsonObject.optString("Status");

                    jCityArray = mainJsonObject.getJSONArray("Data");

                    for (int i = 0; i < jCityArray.length(); i++) {

                        String cityList = jCityArray.getString(i);
                        // Appends to the list that the State listener created for this selection.
                        CityArray.add(cityList);
                    }

                    String message = mainJsonObject.optString("Message");

                    return true;
                }


            } catch (android.net.ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mhttpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mCity.cancel();

            if (!result) {

                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                if (result == true && jCityArray.length() == 0) {

                    City.setAdapter(cityArray);

                } else {

                    cityArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CityArray);
                    cityArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                    City.setAdapter(cityArray);

                }
            }
        }
    }


    /**
     * Loads stored details for the prospect. On success it fills the form; with no entries it
     * leaves the contact fields editable and sets a placeholder pin.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog mdet;


        JSONArray jarray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mdet = new ProgressDialog(getActivity());
            mdet.setMessage("Loading details");
            mdet.show();
            mdet.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient mhttpClient = new DefaultHttpClient();
            try {
                HttpGet mhttpPost = new HttpGet(params[0]);
                HttpResponse mHttpResponse;

                mHttpResponse = mhttpClient.execute(mhttpPost);
                if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                    String inputStreamData = EntityUtils.toString(mHttpResponse.getEntity());

                    /****** Creates a new JSONObject with name/value mappings from the JSON string. ********/
                    JSONObject mainJsonObject = new JSONObject(inputStreamData);

                    String result = mainJsonObject.optString("Status");

                    jarray = mainJsonObject.getJSONArray("Data");

                    // Each entry overwrites the same static fields, so with several entries only
                    // the last one's values are shown.
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject jsonobj = jarray.getJSONObject(i);

                        Personmet = jsonobj.getString("person_met");
                        person_met_desig = jsonobj.getString("person_met_desig");

                        email = jsonobj.getString("email");
                        plot = jsonobj.getString("plot");
                        street = jsonobj.getString("street");
                        String city = jsonobj.getString("city");
                        // This is the same state field the State spinner writes, so whichever of
                        // the two runs last decides what isValidate and the payload see.
                        state = jsonobj.getString("state");
                        std = jsonobj.getString("std");
                        phone = jsonobj.getString("phone");
                        mobile = jsonobj.getString("mobile");
                        String outcome = jsonobj.getString("outcome");
                        String remark = jsonobj.getString("remark");
                        addres = jsonobj.getString("addres");
                        pin = jsonobj.getString("pin");
                        enq_ref = jsonobj.getString("enq_ref");

                    }
                    String message = mainJsonObject.optString("Message");
                    return true;
                }
            } catch (android.net.ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mhttpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mdet.dismiss();

            if (!result) {

                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                if (result == true && jarray.length() == 0) {
                    etSTD.setFocusable(true);
                    etPersonmate.setFocusable(true);
                    etEmail.setFocusable(true);
                    etPhone.setFocusable(true);
                    etMobile.setFocusable(true);
                    etArea.setFocusable(true);
                    etPlot.setFocusable(true);
                    etStreet.setFocusable(true);
                    etPinCode.setFocusable(true);
                    etPersonmetDesig.setFocusable(true);
                    // Six characters, so it passes the pin length check in the save poll.
                    etPinCode.setText("000000");
                } else {
                    // Most values pass through NullValueCheck before display; the designation is
                    // set as received.
                    etPersonmate.setText(cmn.NullValueCheck(Personmet));
                    etPersonmetDesig.setText(person_met_desig);
                    etEmail.setText(cmn.NullValueCheck(email));
                    etPlot.setText(cmn.NullValueCheck(plot));
                    etStreet.setText(cmn.NullValueCheck(street));
                    etSTD.setText(cmn.NullValueCheck(std));
                    etPhone.setText(cmn.NullValueCheck(phone));
                    etMobile.setText(cmn.NullValueCheck(mobile));
                    etArea.setText(cmn.NullValueCheck(addres));
                    etPinCode.setText(cmn.NullValueCheck(pin));
                }

            }
        }
    }

    /**
     * Wraps CallVisitSuspect in a background task under a blocking progress dialog. The returned
     * string is not used, because the outcome comes from the status and Message fields that
     * getResponse sets.
     */
    private class SaveSuspectAsyncTask extends AsyncTask<String, String, String> {
        String resp;

        @Override
        protected String doInBackground(String... params) {

            CallVisitSuspect();
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {

            // Clearing the reference marks the save as finished.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                mSaveSuspectAsyncTask = null;
            }

            // On success the only way out is OK, which opens FragmentNewSuspect; a failure shows
            // the server or fallback message and leaves the form as it is.
            if (status.equals("true")) {
                    AlertDialog.Builder info = new AlertDialog.Builder(getActivity());
                    info.setMessage("Suspect visit saved");
                    info.setCancelable(true);
                    info.setPositiveButton("OK", (dialog, id) -> {

                        fragment = new FragmentNewSuspect();
                        setFragment(fragment);

                    });
                    // Returning true consumes every key, so the back key cannot close the dialog
                    // and OK is the only way out.
                    info.setOnKeyListener((dialog, keyCode, event) -> {

                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            System.out.print("Exit");
                        }
                        return true;
                    });
                    info.setCancelable(false);
                    AlertDialog alert = info.create();
                    alert.show();
            } else {
                cmn.showAlert(Message, getActivity());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Any failure to show the dialog is printed, and the save still runs without it.
                mprogdialog = ProgressDialog.show(getActivity(), "" , "Please wait",true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request body. Element 0 is the visit object, and element 1 is an array of
     * accompanied rows taken from the hand-entered list or the planned list, depending on the mode
     * markers. With neither marker set, element 1 is an empty array.
     */
    private void CallVisitSuspect() {
        JSONArray jsonarray = new JSONArray();
        try {

            JSONObject object = new JSONObject();
            // The prospect code is decoded here, so the field holds the spaced form from this
            // point on.
            CODEFINAL = CODEFINAL.replace("%20", " ");
            try {
                object.put("emp_code", cmn.getPrefsData(context, "EmpCode", "0"));
                object.put("company", COMPANYNAME);
                object.put("visit_date", etDate.getText().toString().trim());
                object.put("time_in", etTimeIn.getText().toString().trim());
                object.put("time_out", etTimeOut.getText().toString().trim());
                object.put("person_met", etPersonmate.getText().toString().trim());
                object.put("person_met_desig", etPersonmetDesig.getText().toString().trim());
                object.put("mobile_appid", android_id);
                object.put("mobile_lat", lat_show);
                object.put("mobile_long", lng_show);
                object.put("mobile_Entry_Address", address);
                object.put("email", etEmail.getText().toString().trim());
                // Plot, street and area are joined with single spaces. Empty parts still leave
                // their spaces, so "12", "" and "X" give "12  X".
                object.put("address", etPlot.getText().toString().trim() + " " + etStreet.getText().toString().trim() +  " " + etArea.getText().toString().trim());
                object.put("plot", etPlot.getText().toString().trim());
                object.put("street", etStreet.getText().toString().trim());
                object.put("city", sCity);
                object.put("state", state);
                object.put("pin_code", etPinCode.getText().toString().trim());
                object.put("std", etSTD.getText().toString().trim());
                object.put("phone", etPhone.getText().toString().trim());
                object.put("mobile", etMobile.getText().toString().trim());
                object.put("outcome", sspnOutcomes);
                object.put("call_type", Radios);
                object.put("next_visit_required", sNxtVisit);
                object.put("next_visit_date", etNxtDate.getText().toString().trim());
                object.put("next_visit_time", etNxtTime.getText().toString().trim());

                // r_drop is present only for a Drop outcome; other outcomes send no reason key at
                // all.
                if (sspnOutcomes.equals("Drop")) {
                    object.put("r_drop",sspnReason);
                }
                object.put("pre", "No");

                object.put("others", etFV.getText().toString().trim());
                object.put("Is_this_Acc_Call", Is_this_Acc_Call);
                object.put("Type",Final);
                object.put("Type_Code",CODEFINAL);

                // enq_ref comes from FragmentNewSuspect, and the literal text "null" is sent as an
                // empty string.
                if (FragmentNewSuspect.enq_ref.equals("null")){
                    object.put("enq_ref","");
                }else {
                    object.put("enq_ref",FragmentNewSuspect.enq_ref);
                }


            }catch (JSONException e) {
                e.printStackTrace();
            }
            // NEWData is checked first, so hand-entered rows win when both markers are set.
            if (NEWData.equals("NEWDATA"))
            {
                if (mArrayListGird.size() > 0)
                {
                    for (int i = 0; i < mArrayListGird.size(); i++)
                    {
                        JSONObject parentObj = new JSONObject();
                        try {

                            parentObj.put("OWNER", mArrayListGird.get(i).getName());
                            parentObj.put("PROS_CODE", mArrayListGird.get(i).getProspectcode());
                            parentObj.put("VISIT_DATE", mArrayListGird.get(i).getDate_of_visit());
                            parentObj.put("PROS_CODE", mArrayListGird.get(i).getProspectcode());
                            parentObj.put("TIME_IN", mArrayListGird.get(i).getFrom_time());
                            parentObj.put("TIME_OUT", mArrayListGird.get(i).getTo_time());
                            parentObj.put("OBJECTIVE", mArrayListGird.get(i).getObjective());
                            parentObj.put("mgr_code",mArrayListGird.get(i).getACCOMAPINEd_CODE());
                            parentObj.put("MGR_ROLE",mArrayListGird.get(i).getHer_Role());
                            parentObj.put("EMP_ROLE",mArrayListGird.get(i).getRole());
                            parentObj.put("ASSIGNED_BY","");
                            parentObj.put("CPS_CODE","");
                            parentObj.put("SPANCO","");
                            parentObj.put("emp_code", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            parentObj.put("mobile_lat", lat_show);
                            parentObj.put("mobile_long", lng_show);
                            parentObj.put("Mobile_Entry_Address", address);
                            // Hand-entered rows are labelled Unplanned and carry the shared
                            // accomp_code, while the planned rows below carry their own codes and
                            // are labelled Planned.
                            parentObj.put("Type","Unplanned");
                            parentObj.put("Is_this_Acc_Call",Is_this_Acc_Call);
                            parentObj.put("accomp_code",accomp_code);
                            parentObj.put("CustomerName",COMPANYNAME);
                            jsonarray.put(parentObj);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
            else if (Alreadydata.equals("ALREADYDATA")) {
                // Planned rows take the visit date and times saved from the main form, not per-row
                // values, and send an empty objective.
                if (mArrayList.size()>0) {
                    for (int j = 0; j < mArrayList.size(); j++) {
                        JSONObject parentObj = new JSONObject();

                        try {
                            parentObj.put("OWNER", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            parentObj.put("PROS_CODE", CODEFINAL);
                            parentObj.put("CustomerName", COMPANYNAME);
                            parentObj.put("VISIT_DATE",vistDate);
                            parentObj.put("TIME_IN",fromTime);
                            parentObj.put("TIME_OUT",fromOut);
                            parentObj.put("OBJECTIVE","");
                            parentObj.put("mgr_code",mArrayList.get(j).getManagerCode());
                            parentObj.put("MGR_ROLE",mArrayList.get(j).getMgrrole());
                            parentObj.put("EMP_ROLE",mArrayList.get(j).getEMPRole());
                            parentObj.put("ASSIGNED_BY","");
                            parentObj.put("CPS_CODE","");
                            parentObj.put("SPANCO","");
                            parentObj.put("emp_code", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                            parentObj.put("mobile_lat", lat_show);
                            parentObj.put("mobile_long", lng_show);
                            parentObj.put("Mobile_Entry_Address", address);
                            parentObj.put("Is_this_Acc_Call","1");
                            parentObj.put("Type","Planned");
                            parentObj.put("accomp_code", mArrayList.get(j).getAccomapinedCode());
                            jsonarray.put(parentObj);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The payload is a two-element array, for example [{visit fields}, [row, row]].
            JSONArray mArray=new JSONArray();
            mArray.put(object);
            mArray.put(jsonarray);

            String VisitResponse = mArray.toString();
            System.out.println("VisitResponse: " + VisitResponse);

            // Credentials go in the query string, with the password URL-encoded, and the JSON goes
            // in the POST body.
            String url = cmn.getDomain(getActivity()) +"smp/Insert_Suspect_Visit?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&obj1=&obj2=";

            getResponse(VisitResponse, url);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Reverse-geocodes through the web endpoint in URL, which Savesuspect sets just before
     * calling. The save task starts whether or not the request succeeds.
     */
    private void datapost() {



        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                response -> {
                    Log.e("response==> ", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("results");

                        // Every pass reads index 0, so address ends up as the first result's
                        // formatted_address; an empty results array leaves address unchanged.
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                            String formatted_address = jsonObject1.getString("formatted_address");
                            Log.e("formatted_address==> ", formatted_address);

                            address = formatted_address;

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // After a reply, including one that could not be parsed, the save starts; the
                    // error branch below starts it too, with whatever address holds.
                    mSaveSuspectAsyncTask = new SaveSuspectAsyncTask();
                    mSaveSuspectAsyncTask.execute();

                },
                error ->
                {
                    progressDialog.dismiss();
                    mSaveSuspectAsyncTask = new SaveSuspectAsyncTask();
                    mSaveSuspectAsyncTask.execute();
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Lists the flagged mock-location apps and only dismisses; the save is not started, so the
     * user must remove the apps and press save again.
     */
    private void CurrentlyWorkingAPP() {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Please uninstall following suspicious apps to save this form " + matchlist.toString());
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
        final android.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Downloads the names of approved apps and lowercases them into listdata. The mock-app scan
     * compares lowercased labels against these names, so the match ignores case.
     */
    public void AppList() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, cmn.getDomain(getActivity()) + "app/api/rest/MasterVersion/GetMobileAppName?tocken=YOUR_API_TOKEN",
                response -> {
                    Log.e("response==> ", response);

                    try {
                        jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            listdata.add(jsonObject.getString("AppName").toLowerCase());
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                },
                error -> Log.e("ERROR===>>>", error.toString()));

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Asks for confirmation and then waits for a stored fix. The visit is saved only when both
     * coordinates are non-zero and the pin code has exactly six characters.
     */
    private void Savesuspect() {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setMessage("Do you want to save data ?");
        b.setCancelable(true);
        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {

                // When offline, choosing Yes does nothing more.
                if (CommonMethods.isOnline(getActivity())) {
                    d.dismiss();
                    loc = new ProgressDialog(getActivity());
                    loc.setMessage("please wait.....");
                    loc.show();
                    loc.setCancelable(true);
                    // Cancelling the wait dialog removes the pending poll, which is the only way
                    // to stop it before a fix arrives.
                    loc.setOnCancelListener(dialog -> locationGetHandler.removeCallbacksAndMessages(null));


                    // Polls the stored location until one is available
                    final Runnable locationGetRunnable = new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences shares = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE",0);
                            String latTemp = shares.getString("LATI","");
                            String loTemp = shares.getString("LOGI","");
                            if (latTemp.isEmpty()){
                                latTemp = "0";
                            }
                            if (loTemp.isEmpty()){
                                loTemp="0";
                            }
                            latitude = Double.parseDouble(latTemp);
                            longitude = Double.parseDouble(loTemp);
                            lat_show = String.valueOf(latitude);
                            lng_show = String.valueOf(longitude);

                            // The poll re-reads preferences every 200 ms until at least one
                            // coordinate is non-zero. If only one of them is zero, the poll stops
                            // but nothing is saved.
                            if (lat_show.equals("0.0") && lng_show.equals("0.0"))
                            {
                                locationGetHandler.postDelayed(this, 200);

                            } else {
                                loc.dismiss();

                                // Pin length is checked only after a fix arrives, so a short pin
                                // produces a toast after the wait.
                                if (etPinCode.getText().toString().trim().length() == 6) {

                                    if (!lat_show.equals("0.0") && !lng_show.equals("0.0"))
                                    {
                                        address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                        // A Geocoder address saves at once; otherwise the web
                                        // geocode in datapost fills address first.
                                        if (address != null && !address.isEmpty()) {
                                            mSaveSuspectAsyncTask = new SaveSuspectAsyncTask();
                                            mSaveSuspectAsyncTask.execute();
                                        } else {
                                            URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                            datapost();
                                            Log.e("latJSONAsyncTask==>", lat_show);
                                            Log.e("lngJSONAsyncTask==>", lng_show);
                                        }

                                    }

                                } else {
                                    cmn.toastMsg(getActivity(), "Please Fill Pincode");
                                }
                            }

                        }


                    };
                    locationGetHandler.post(locationGetRunnable);


                }
            }
        });

        b.setNegativeButton("No", (d, id) -> d.cancel());
        AlertDialog alert = b.create();
        alert.show();
    }

    /**
     * Scans apps that are neither system apps nor updated system apps, collects the lowercased
     * labels of those that request ACCESS_MOCK_LOCATION (other than this app), and removes names
     * that listdata approves. Any remaining name blocks the save with a dialog; otherwise the
     * confirmation dialog opens.
     */
    private void areThereMockPermissionApps()

    {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages)
        {
            if ((packageInfo.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) > 0)
            {
                // System application
                Log.d("Installed package :", packageInfo.packageName);

            }
            else
            {
                // Installed by user

                String packageName = packageInfo.packageName;
                UserInstalledarray.add(packageName);
                Log.e("NAMES",UserInstalledarray.toString());

                // UserInstalledarray is not cleared between calls, but the loop still ends on the
                // entry just added, so UserAPPS is this package.
                for (int i = 0; i < UserInstalledarray.size(); i++) {

                    UserAPPS = UserInstalledarray.get(i);

                }

                try {
                    PackageInfo packageInfo1 = context.getPackageManager()
                            .getPackageInfo(UserAPPS, PackageManager.GET_PERMISSIONS);

                    String[] requestedPermissions = packageInfo1.requestedPermissions;

                    if (requestedPermissions != null) {

                        // Collect labels of other apps that request mock location
                        for (String item : requestedPermissions) {

                            // The permission name is compared as plain text, and this app's own
                            // package is skipped.
                            if (item.equals("android.permission.ACCESS_MOCK_LOCATION")
                                    && !packageInfo1.packageName.equals(context.getPackageName())) {

                                final String AppPackage = packageInfo1.packageName;

                                PackageManager packageManager2 = context.getApplicationContext().getPackageManager();
                                final String APPNames = ((String) packageManager2.getApplicationLabel(packageManager2.getApplicationInfo(AppPackage, PackageManager.GET_META_DATA))).toLowerCase();
                                backgroundapps.add(APPNames);
                                Log.e("MOCK APP", backgroundapps.toString());
                            }
                        }
                    }
                }catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        for (int i = 0; i < backgroundapps.size(); i++) {

            String NAME = backgroundapps.get(i);
            NAME = NAME.toLowerCase();
            // Names found in the approved list are allowed; all others go to matchlist.
            if (listdata.contains(NAME)) {
                Log.e("Pacakge Found==", " Pacakge Found");
            } else {

                matchlist.add(NAME);
            }
        }

        if (matchlist.size() != 0) {
            Log.e("Pacakge Not Found==", " Pacakge Not Found");

            CurrentlyWorkingAPP();

        } else
        {
            Savesuspect();

        }

    }

    /**
     * Sets Appname from the mock-location setting. On API 23 and later both branches set true.
     * Below that, "0" sets false and returns false, and any other value sets true. The return
     * value is not used by the caller.
     */
    private static boolean isMockSettingsON(Context context) {

        // Sets Appname from the mock location setting; the meaning of "0" differs by API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!"0".equals(android.provider.Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION))) {

                Appname = true;
                return true;

            } else {
                if ("0".equals(android.provider.Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION))) {
                    Appname = true;
                    return true;

                }
            }
        } else {
            if ("0".equals(android.provider.Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION))) {

                Appname = false;
                return false;

            } else {
                if (!"0".equals(android.provider.Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION))) {
                    Appname = true;

                }
            }

        }

        return true;
    }

    /**
     * Binds the role list to spn_role and keeps its current text in spn_role_name. The row save
     * reads the spinner's selected item directly.
     */
    private void SpnRoleSpinner(List<String> Spinner_state) {
        if (getActivity() != null){
            ArrayAdapter<String> previous = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Spinner_state);
            previous.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_role.setAdapter(previous);
            spn_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    spn_role_name = spn_role.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
    }
    /**
     * Same as SpnRoleSpinner for the accompanying person's role, which is stored as MGR_ROLE. It
     * requires an attached activity.
     */
    private void SpnRoleHisSpinner(List<String> Spinner_state) {
        ArrayAdapter<String> previous = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, Spinner_state);
        previous.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_his_her_role.setAdapter(previous);
        spn_his_her_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spn_role_his_name = spn_his_her_role.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches role names once and fills both role spinners from the same response, using two
     * separate lists so that each adapter owns its own.
     */
    private void  Spn_role_Data() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String URL = cmn.getDomain(getActivity()) + "smp/Get_Role?tocken=YOUR_API_TOKEN" + "&"
                + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));



        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                response -> {
                    Log.e("respose:-  ", response);
                    try
                    {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean accepts a JSON boolean or the text "true" or "false";
                        // anything else throws, the catch prints it, and the dialog is already
                        // gone.
                        Boolean status = jsonObject.getBoolean("Status");
                        if (status == true) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject staticCatcholder = jsonArray.getJSONObject(j);
                                String Role_Name = staticCatcholder.getString("display");

                                Log.e("name===> ", Role_Name);
                                Spinner_spn_role.add(Role_Name);
                                Spinner_spn_role_his.add(Role_Name);

                            }
                            SpnRoleSpinner(Spinner_spn_role);
                            SpnRoleHisSpinner(Spinner_spn_role_his);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                },
                error ->
                {
                    progressDialog.dismiss();
                });


        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Asks whether planned accompanied calls exist for this user, date and prospect. With none, it
     * opens the manual-entry screen and sets NEWDATA; with some, it lists them and sets
     * ALREADYDATA.
     */
    private void Yes_Data() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String URL = cmn.getDomain(getActivity()) +"smp/check_accom_call_Check_Suspect?tocken=YOUR_API_TOKEN" + "&"
                + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&"
                + "empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "date=" + vistDate+"&"
                + "pros_code="+CompanyName;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                response -> {
                    Log.e("respose:-  ", response);

                    try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Status");
                        if (status == true) {

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // An empty list sets accomp_code to "NO", which each hand-entered row
                            // then sends.
                            if (jsonArray.length() == 0) {
                                mainScrollview.setVisibility(View.GONE);
                                secondscrollview.setVisibility(View.VISIBLE);
                                table_layout.setVisibility(View.GONE);
                                Is_this_Acc_Call = "1";
                                accomp_code = "NO";
                                NEWData = "NEWDATA";
                            } else {

                                // Each planned call becomes one model in mArrayList; the adapter
                                // is rebuilt on every pass over the same list, so the table ends
                                // up showing all of them.
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject jsonobj = jsonArray.getJSONObject(j);

                                    SuspectAccompainedCallModel mSpltModel = new SuspectAccompainedCallModel();

                                    String ACCOMPANIED_CODE = jsonobj.getString("ACCOMPANIED_CODE");
                                    mSpltModel.setAccomapinedCode(ACCOMPANIED_CODE);

                                    String MGR_CODE = jsonobj.getString("MGR_CODE");
                                    mSpltModel.setManagerCode(MGR_CODE);

                                    String EMP_ROLE = jsonobj.getString("EMP_ROLE");
                                    mSpltModel.setEMPRole(EMP_ROLE);

                                    String MGR_ROLE = jsonobj.getString("MGR_ROLE");
                                    mSpltModel.setMgrrole(MGR_ROLE);

                                    mAdapter = new SuspectAccompainedCallAdapter(getActivity(), mArrayList);
                                    tablelist.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    mainScrollview.setVisibility(View.GONE);
                                    mArrayList.add(mSpltModel);
                                    secondscrollview.setVisibility(View.GONE);
                                    table_layout.setVisibility(View.VISIBLE);
                                    Alreadydata = "ALREADYDATA";

                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Data Not Found ", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e("ERROR", error.toString());

                });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the employees who can accompany, using their code and name, into Lead_list and binds
     * them to spn_acc_by with the custom row layout whose text views the selection listener reads.
     */
    private void fatchData() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String URL = cmn.getDomain(getActivity()) + "smp/Get_accom_call_employee?tocken=YOUR_API_TOKEN" + "&"
                + "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&"
                + "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&"
                + "empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                response -> {
                    Log.e("respose:-  ", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Status");
                        if (status)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Clearing first keeps a repeated Yes from listing the same employees
                            // twice.
                            Lead_list.clear();

                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject staticCatcholder = jsonArray.getJSONObject(j);
                                String Role_Name = staticCatcholder.getString("name");
                                Log.e("name===> ", Role_Name);
                                SuspectAccompainedModel mLeadModel = new SuspectAccompainedModel();

                                String id = staticCatcholder.getString("code");
                                String name = staticCatcholder.getString("name");

                                mLeadModel.setId(id);
                                mLeadModel.setName(name);

                                Lead_list.add(mLeadModel);
                            }

                            SuspectAccompainedAdapter mAdapterlead = new SuspectAccompainedAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_suspect_accompainedcall, Lead_list);
                            spn_acc_by.setAdapter(mAdapterlead);

                        } else {
                            Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                },
                error ->
                {
                    progressDialog.dismiss();
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }
    /**
     * Returns today's date as yyyy-MM-dd. isValidate uses it to reset a rejected visit date.
     */
    private String giveDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(c.getTime());
        return date;
    }

    private void checkGPSStatus() {

    }
}
