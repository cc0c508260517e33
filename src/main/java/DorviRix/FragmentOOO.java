/*
 * Presents a form for filing or modifying an attendance request and posts it, with the latest
 * device coordinates, to the submit_o3_request endpoint. loadID wires the tabs and form widgets,
 * starts a department lookup that chains into the reason lookup, and starts a time-slot lookup for
 * the two time spinners. Choosing a reason shows just the fields it needs and may fetch clients,
 * locations or visit purposes over OkHttp. When the shared static FragmentOOOView.action equals
 * "update", argument values are copied back into each list as it arrives. Submit and Update
 * validate the form before CallProspectSuspect sends the JSON body.
 */
package DorviRix;

import Adapter.ReasonPojo;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ClientPojo;
import pojo.LocationsPojo;
import pojo.O3TimePojo;

/**
 * Registers itself as a LocationListener in onResume and unregisters in onPause, so lat and lon
 * hold the most recent fix from either the network or the GPS provider while the screen is in
 * front. The Submit button refuses to send while either coordinate is still empty.
 */
public class FragmentOOO extends Fragment implements LocationListener {

    /**
     * Start and end time names come from the time lookup, split by each row's Type. reasonArray
     * holds reason descriptions in the same order as mArrayReasonPojo, because both are appended
     * in one loop, so a reason spinner position indexes the pojo list directly.
     */
    private ArrayList<String> O3StartTimeArray,O3EndTimeArray,reasonArray;
    /**
     * Progress dialog shared by the lookup tasks. DeptAsyncTask and ReasonhAsyncTask each assign a
     * new one in onPreExecute, while DeptAsyncTask and TimeAsyncTask dismiss whichever one the
     * field refers to when they finish.
     */
    private ProgressDialog dialog;
    private ArrayList<O3TimePojo> mArrayO3TimePojo;
    private ArrayList<ReasonPojo> mArrayReasonPojo;
    private Fragment fragment;
    private FrameLayout mContainer;
    /**
     * adTwo is reassigned for whichever list loaded last, client names or location names, and the
     * location adapter is shared by both location spinners. rsnArray backs the reason spinner.
     */
    private ArrayAdapter adTwo,rsnArray;
    /**
     * cName is filled in the same loop as mclPojo, so client spinner positions index mclPojo.
     * lName skips locations with an empty City while mlcPojo keeps every row, so location spinner
     * positions do not line up with mlcPojo.
     */
    private ArrayList<String> cName,lName;
    private ArrayList<ClientPojo> mclPojo;
    private ArrayList<LocationsPojo> mlcPojo;


    private Spinner spnFromTime, spnToTime,spnReason,spnClientName,spnFromLoc,spnToLoc,spnpurpose;
    private Button btnSubmit,btnUpdate;
    /**
     * Activity captured in onCreateView before loadID runs, since loadID resolves a color with it
     * and the submit response later builds its success dialog on it.
     */
    private Activity context;
    private LocationManager mLocationManager;
    EditText etFromTime, etToTime,etFromDate,etToDate,etDepartment,etReason,etRemark;
    /**
     * Each picker listener stores today's date here, and the time pickers also the current hour
     * and minute, just before opening, so the dialog starts at the present moment.
     */
    public int mYear, mMonth, mDay,mHour, mMinute,year, month, day, hour, minute;




    /**
     * Purpose strings from the visit-purpose lookup. The field is null until that lookup succeeds,
     * and the purpose spinner listener falls back to a single space while it is null.
     */
    String[] arr;
    int position=10;
    /**
     * Message carries the text shown after a submission. lat and lon start empty and are filled by
     * onLocationChanged. dept is set by the department lookup and reused by the reason lookup.
     * typeID follows the reason spinner. The remaining names hold values read from the arguments
     * bundle for update mode.
     */
    private String Message = "",jsonStr = "",responseText = "",status = "",navText = "",lat = "",lon = "",dept,
            typeID,deptmod,fdate,fromtime,tdate,totime,remark,reason,attid,locfrom,locto,otherlocnamef,otherlocT;
    String format = "";
    /**
     * ClientCode follows the client spinner and is cleared by most reason branches. FromLDate and
     * ToLDate follow the etFDate and etTDate pickers, and fromLocation and toLocation follow the
     * location spinners. action is "Submit" or "Update" and is sent as the Type query parameter.
     */
    private String ClientName = "",ClientCode = "",FromLDate = "",ToLDate = "",fromLocation = "",toLocation = "",action = "";
    private EditText etother,etotherclient,etlocotherfrom,etlocotherto;
    private EditText etFDate,etTDate;
    private TextView txtClientName,txtFromLoc,txtToLoc,txtFromdate,txtToDate,txtFromTime,txtToTime,txtPerson;
    private LinearLayout ll_purpose;
    private View viewPerson,viewClient,viewfLoc,viewtLoc,viewfDate,viewtDate,viewfTime,viewtTime,othrview,othrviewlocfrom,
            othrviewlocto,othrviewclient;
    private boolean Status = false;
    /**
     * Each holds the Id or TypeId of the last row parsed. The tasks return them only so that
     * onPostExecute can tell a success apart from the error text.
     */
    private String authentication_status_Time,authentication_status_Reason;
    private  String etotherclientname;
    private JSONObject jsono;
    private String purpose,toDate,cl,clcode;
    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID and sent as DeviceId with each
     * submission.
     */
    private String android_id = "";
    CommonMethods cmn;
    String fromDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn=new CommonMethods();
        // Runs before any view exists, so the warning depends on getActivity alone. It only
        // inspects the providers; this class never asks for location permission, and onResume only
        // checks it.
        checkGPSStatus();
        android_id = Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ooo, null);
        context    = getActivity();
        // Must be set here because onResume and onPause call it, and onCreateView runs before
        // onResume in the fragment lifecycle.
        mLocationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
        loadID(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When both permissions are missing, no updates are registered and lat and lon keep their
        // current values, which keeps Submit blocked on a fresh screen.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Both providers are requested with zero minimum time and distance, so each fix from
        // either provider overwrites lat and lon.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so no updates arrive while the fragment is
        // paused. removeUpdates does nothing when no registration was made.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location  location) {
        // Coordinates are stored as decimal strings and sent unchanged as Lat and Long.
        lat =String.valueOf(location.getLatitude());
        lon = String.valueOf(location.getLongitude());
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    private void checkGPSStatus() {
        // Each provider check sits in its own try, so a failure in one leaves that flag false
        // without skipping the other.
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        try
        {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch(Exception ex){ex.printStackTrace();}

        try
        {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        catch(Exception ex){ex.printStackTrace();}
        // The dialog appears only when both providers report disabled and the fragment is
        // attached. Its single button opens the system location settings.
        if(!gps_enabled && !network_enabled && getActivity()!= null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            dialog.create().show();
        }
    }

    //Load ID
    private void loadID(View view) {

        // The container is looked up in the host activity, not in this fragment's view, because
        // setFragment replaces whatever fragment it shows.
        mContainer = getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        TextView select_oo = (TextView) view.findViewById(R.id.o3_txt);
        // Marks this tab as the current one.
        select_oo.setTextColor(ContextCompat.getColor(context, R.color.orange));
        // Every navigation tap swaps in another screen and resets the shared
        // FragmentOOOView.action, so update mode does not carry over to the next screen that reads
        // it.
        ll_smp.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
            FragmentOOOView.action = "";
        });
        ll_hrms.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
            FragmentOOOView.action = "";
        });
        ll_batna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
            FragmentOOOView.action = "";
        });
        ll_incen.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
            FragmentOOOView.action = "";
        });

        LinearLayout llrec = (LinearLayout) view.findViewById(R.id.ll_reporting);
        llrec.setOnClickListener(v -> {
            fragment = new FragmentReportingIncharge();
            setFragment(fragment);
            FragmentOOOView.action = "";

        });
        // Opens FragmentOOOView, the same screen the success dialog in CallProspectSuspect returns
        // to.
        LinearLayout ll_req = (LinearLayout) view.findViewById(R.id.ll_orequest);
        ll_req.setOnClickListener(v -> {
            fragment = new FragmentOOOView();
            setFragment(fragment);
            FragmentOOOView.action = "";

        });
        LinearLayout ll_history = view.findViewById(R.id.ll_history);
        ll_history.setOnClickListener(v -> {
            fragment = new FragmentHistory();
            setFragment(fragment);
            FragmentOOOView.action = "";

        });
        LinearLayout ll_daily = view.findViewById(R.id.ll_dailyatt);
        ll_daily.setOnClickListener(v -> {
            fragment = new FragmentDailyAttendenceList();
            setFragment(fragment);
            FragmentOOOView.action = "";

        });

        //other purpose
        etother = view.findViewById(R.id.other_purpose);
        othrview = view.findViewById(R.id.other_view);
        etlocotherfrom = view.findViewById(R.id.other_from_loc);
        othrviewlocfrom = view.findViewById(R.id.view_otherlocfrom);
        etlocotherto = view.findViewById(R.id.other_to_loc);
        othrviewlocto = view.findViewById(R.id.view_otherlocto);
        etotherclient = view.findViewById(R.id.et_other_client_name);
        othrviewclient = view.findViewById(R.id.view_other_client);
        etReason = view.findViewById(R.id.et_o3rqst_reason);
        spnClientName = view.findViewById(R.id.spn_o3rqst_client);
        spnFromLoc = view.findViewById(R.id.spn_o3rqst_floc);
        spnpurpose = view.findViewById(R.id.spnpurpose);
        spnToLoc = view.findViewById(R.id.spn_o3rqst_tloc);
        etFDate = view.findViewById(R.id.et_o3rqst_fdate);
        // The date and time fields are not focusable, so taps reach their click listeners and open
        // pickers instead of a keyboard.
        etFDate.setFocusable(false);
        etTDate = view.findViewById(R.id.et_o3rqst_tdate);
        etTDate.setFocusable(false);
        etFromTime = view.findViewById(R.id.et_o3rqst_fromtime);
        etFromTime.setFocusable(false);
        etToTime = view.findViewById(R.id.et_o3rqst_totime);
        etToTime.setFocusable(false);
        ll_purpose = view.findViewById(R.id.ll_purpose);
        txtClientName = view.findViewById(R.id.txt_cn);
        txtFromLoc = view.findViewById(R.id.txt_fl);
        txtToLoc = view.findViewById(R.id.txt_tl);
        txtFromdate = view.findViewById(R.id.txt_fd);
        txtToDate = view.findViewById(R.id.txt_td);
        txtFromTime = view.findViewById(R.id.txt_ft);
        txtToTime = view.findViewById(R.id.txt_tt);
        txtPerson = view.findViewById(R.id.txtPerson);
        viewPerson = view.findViewById(R.id.view_contact);
        viewClient = view.findViewById(R.id.view_client);
        viewfLoc = view.findViewById(R.id.view_floc);
        viewtLoc = view.findViewById(R.id.view_tloc);
        viewfDate = view.findViewById(R.id.view_fdate);
        viewtDate = view.findViewById(R.id.view_tdate);
        viewfTime = view.findViewById(R.id.view_ftime);
        viewtTime = view.findViewById(R.id.view_ttime);

        ImageView select_hrms = view.findViewById(R.id.select_hrms);

        select_hrms.setVisibility(View.VISIBLE);
        etDepartment = view.findViewById(R.id.et_o3rqst_dept);
        etDepartment.setFocusable(false);
        spnReason = view.findViewById(R.id.spn_o3rqst_reason);
        // Created before the reason task runs because its background loop appends to both lists.
        mArrayReasonPojo = new ArrayList<>();
        reasonArray = new ArrayList<>();

        //get arguments for update
        Bundle  b = getArguments();
        // Argument values are copied into fields here but reach the widgets only after the
        // matching list loads, and only when FragmentOOOView.action equals "update".
        if (b !=null) {
            deptmod = b.getString("dept");
            fdate = b.getString("fdate");
            fromtime = b.getString("ftime");
            tdate = b.getString("tdate");
            totime = b.getString("ttime");
            reason = b.getString("reason");
            remark = b.getString("remark");
            attid = b.getString("AttID");
            etotherclientname = b.getString("other_cl_name");
            locfrom = b.getString("floc");
            locto = b.getString("tloc");
            otherlocnamef = b.getString("flocother");
            otherlocT = b.getString("tlocother");
            cl = b.getString("clname");
            clcode = b.getString("clnamecode");
        } else {
            // a new request: no update mode or request id left from an earlier Modify
            FragmentOOOView.action = "";
            FragmentOOOView.AttID = "";
        }

        // Starts the department lookup. On success it fills the department field and then starts
        // the reason lookup, which needs the department in its URL.
        new DeptAsyncTask().execute();

        // The time lists must exist before the task runs, since its background work appends to
        // them.
        mArrayO3TimePojo = new ArrayList<>();
        O3StartTimeArray = new ArrayList<>();
        O3EndTimeArray = new ArrayList<>();
        // Both tasks use execute, so under AsyncTask's default serial executor this background
        // work runs after the department request's background work.
        new TimeAsyncTask().execute();

        etFromDate = view.findViewById(R.id.et_o3rqst_fromdate);
        spnFromTime = view.findViewById(R.id.spn_o3rqst_fromtime);
        etToDate = view.findViewById(R.id.et_o3rqst_todate);
        spnToTime = view.findViewById(R.id.spn_o3rqst_totime);
        etRemark = view.findViewById(R.id.et_o3rqst_remark);
        etFromDate.setFocusable(false);
        etToDate.setFocusable(false);
        Button btn_reset = view.findViewById(R.id.btn_reset);
        btnSubmit = view.findViewById(R.id.btn_o3rqst_submit);
        // Submit checks run in order: form validation, then the date pair through
        // cmn.getDateValidate, whose false result shows the date-order message, then a known
        // location. action is set before the date check and is read later as the Type parameter.
        btnSubmit.setOnClickListener(view1 -> {
            if (isValidate()) {
                action = "Submit";
                if(cmn.getDateValidate(etFromDate.getText().toString(), etToDate.getText().toString())){

                    // Both coordinates must have arrived through onLocationChanged. Until the
                    // first fix, the request is not sent.
                    if (lat.length()>0&&lon.length()>0)
                    {
                        CallProspectSuspect();

                    }else{
                        Toast.makeText(getActivity(),"Please Select Current Location",Toast.LENGTH_SHORT).show();
                    }
                }else{

                    cmn.toastMsg(getActivity(),"To Date is not less than From Date");
                }

            }
        });

        // Reset clears the text fields and returns the reason and location spinners to their first
        // entry. The time, client and purpose spinners and the other-purpose text keep their
        // values. Moving the reason selection fires its listener, which reshapes the form again.
        btn_reset.setOnClickListener(v -> {
            etFromDate.setText("");
            etToDate.setText("");
            etFromTime.setText("");
            etToTime.setText("");
            spnReason.setSelection(0);
            spnFromLoc.setSelection(0);
            spnToLoc.setSelection(0);
            etRemark.setText("");
            etReason.setText("");
            etotherclient.setText("");
            etlocotherfrom.setText("");
            etlocotherto.setText("");
        });

        btnUpdate = view.findViewById(R.id.btn_o3rqst_update);
        // Update runs only form validation before sending. It skips the date-order and location
        // checks that Submit applies.
        btnUpdate.setOnClickListener(view12 -> {
            if (isValidate()) {
                action = "Update";
                CallProspectSuspect();
            }
        });

        // Preferences missing a department default to "0", which falls into the non-sales branch.
        // In the sales branch both role cases show the same items. Outside it, ll_smp, ll_batna,
        // ll_incen and select_hrms are hidden for either role, and ll_hrms keeps its layout
        // visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            } else {
                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);

            }
        }
        else {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_smp.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
            } else {
                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }
        }

        etFromDate.setOnClickListener(view13 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            // The picker opens on today's date. The chosen date is written as year-month-day, with
            // the zero-based month raised by one and both parts padded, so month index 2 and day 5
            // become "03" and "05".
            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, dayOfMonth) -> {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);

                etFromDate.setText(new StringBuilder().append(year).append("-").append(pad(month + 1)).append("-").append(pad(dayOfMonth)));

                // fromDate mirrors the text. isValidate and the request body read the text field
                // itself.
                fromDate = etFromDate.getText().toString();
            }, mYear, mMonth, mDay);

            dateDialog.getDatePicker().setCalendarViewShown(false);
            dateDialog.setTitle("Select Start date");
            dateDialog.show();
        });
        etToDate.setOnClickListener(view14 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy");

                // Same padded year-month-day format as the From date; toDate mirrors the field
                // text.
                etToDate.setText(new StringBuilder().append(year).append("-").append(pad(month + 1)).append("-").append(pad(day)));

                toDate = etToDate.getText().toString();
            }, mYear, mMonth, mDay);

            dateDialog.getDatePicker().setCalendarViewShown(false);
            dateDialog.setTitle("Select Start date");
            dateDialog.show();
        });
        // The listener reads arr, so it depends on the purpose lookup setting arr before binding
        // its adapter. Choosing "Other" shows the free-text purpose field and its divider, and any
        // other choice hides them.
        spnpurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (arr != null) {
                    purpose = arr[i];
                    if (purpose.equals("Other")) {
                        etother.setVisibility(View.VISIBLE);
                        othrview.setVisibility(View.VISIBLE);
                    } else {
                        etother.setVisibility(View.GONE);
                        othrview.setVisibility(View.GONE);
                    }

                } else {
                    // Without purpose data, the value later sent as SiteVisitPurpose is a single
                    // space.
                    purpose = " ";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        etFDate.setOnClickListener(view14 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy");

                // Same padded format as the other pickers; the value is also kept in FromLDate.
                etFDate.setText(new StringBuilder().append(year).append("-").append(pad(month + 1)).append("-").append(pad(day)));

                FromLDate = etFDate.getText().toString();
            }, mYear, mMonth, mDay);

            dateDialog.getDatePicker().setCalendarViewShown(false);
            dateDialog.setTitle("Select Start date");
            dateDialog.show();
        });
        etTDate.setOnClickListener(view14 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy");

                // Same padded format; the value is also kept in ToLDate.
                etTDate.setText(new StringBuilder().append(year).append("-").append(pad(month + 1)).append("-").append(pad(day)));

                ToLDate = etTDate.getText().toString();
            }, mYear, mMonth, mDay);

            dateDialog.getDatePicker().setCalendarViewShown(false);
            dateDialog.setTitle("Select Start date");
            dateDialog.show();
        });

        etFromTime.setOnClickListener(view13 -> {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // The time picker starts at the current hour and minute in 12-hour mode, and the
            // listener object passed in receives the chosen time.
            final TimePickerDialog time = new TimePickerDialog(getActivity(), new FragmentOOO$3(this), mHour, mMinute, false);
            time.show();
        });

        spnClientName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, final int position, long arg3) {
                // The position indexes mclPojo because cName, the adapter's list, was filled in
                // the same loop. An "Other" client reveals the free-text client name field.
                ClientCode = mclPojo.get(position).getCPS_CODE();
                String cname = mclPojo.get(position).getCPS_NAME();
                if (cname.equals("Other")) {
                    etotherclient.setVisibility(View.VISIBLE);
                    othrviewclient.setVisibility(View.VISIBLE);
                } else {
                    etotherclient.setVisibility(View.GONE);
                    othrviewclient.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        etToTime.setOnClickListener(view13 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            final TimePickerDialog timeDialog = new TimePickerDialog(getActivity(), new FragmentOOO$5(this), mHour, mMinute, false);
            timeDialog.show();
        });

        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
                // Runs on every reason change, including the first selection after the adapter is
                // set and a selection made by setSpinnersReason. typeID is taken by position from
                // mArrayReasonPojo. The rest branches on the exact description text, and a
                // description that matches none falls into the last branch.
                typeID = mArrayReasonPojo.get(position).getTypeId();
                // The purpose row is hidden first, and only the Site Visit / Client Visit branch
                // shows it again.
                ll_purpose.setVisibility(View.GONE);

                // The three visit descriptions show only the contact person field and clear the
                // client and date values. A location spinner's adapter is dropped only when it has
                // a selection; getSelectedItem reports null when no adapter or no items are set.
                if (spnReason.getSelectedItem().toString().equals("Visit - Consultant")) {
                    etReason.setVisibility(View.VISIBLE);
                    txtPerson.setVisibility(View.VISIBLE);
                    spnClientName.setVisibility(View.GONE);
                    spnFromLoc.setVisibility(View.GONE);
                    spnToLoc.setVisibility(View.GONE);
                    etFDate.setVisibility(View.GONE);
                    etotherclient.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    etFromTime.setVisibility(View.GONE);
                    etTDate.setVisibility(View.GONE);
                    etToTime.setVisibility(View.GONE);
                    txtClientName.setVisibility(View.GONE);
                    txtFromLoc.setVisibility(View.GONE);
                    txtToLoc.setVisibility(View.GONE);
                    txtFromdate.setVisibility(View.GONE);
                    txtFromTime.setVisibility(View.GONE);
                    txtToDate.setVisibility(View.GONE);
                    txtToTime.setVisibility(View.GONE);
                    viewPerson.setVisibility(View.VISIBLE);
                    viewClient.setVisibility(View.GONE);
                    viewfLoc.setVisibility(View.GONE);
                    viewtLoc.setVisibility(View.GONE);
                    viewfDate.setVisibility(View.GONE);
                    viewtDate.setVisibility(View.GONE);
                    viewfTime.setVisibility(View.GONE);
                    viewtTime.setVisibility(View.GONE);
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                    ClientName = "";
                    ClientCode = "";
                    FromLDate = "";
                    ToLDate = "";
                    if (spnFromLoc.getSelectedItem() != null)
                        spnFromLoc.setAdapter(null);
                    if (spnToLoc.getSelectedItem() != null)
                        spnToLoc.setAdapter(null);

                } else if (spnReason.getSelectedItem().toString().equals("Visit - Vendor")) {
                    txtPerson.setVisibility(View.VISIBLE);
                    etReason.setVisibility(View.VISIBLE);
                    spnClientName.setVisibility(View.GONE);
                    etotherclient.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    spnFromLoc.setVisibility(View.GONE);
                    spnToLoc.setVisibility(View.GONE);
                    etFDate.setVisibility(View.GONE);
                    etFromTime.setVisibility(View.GONE);
                    etTDate.setVisibility(View.GONE);
                    etToTime.setVisibility(View.GONE);
                    txtClientName.setVisibility(View.GONE);
                    txtFromLoc.setVisibility(View.GONE);
                    txtToLoc.setVisibility(View.GONE);
                    txtFromdate.setVisibility(View.GONE);
                    txtFromTime.setVisibility(View.GONE);
                    txtToDate.setVisibility(View.GONE);
                    txtToTime.setVisibility(View.GONE);
                    viewPerson.setVisibility(View.VISIBLE);
                    viewClient.setVisibility(View.GONE);
                    viewfLoc.setVisibility(View.GONE);
                    viewtLoc.setVisibility(View.GONE);
                    viewfDate.setVisibility(View.GONE);
                    viewtDate.setVisibility(View.GONE);
                    viewfTime.setVisibility(View.GONE);
                    viewtTime.setVisibility(View.GONE);
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                    ClientName = "";
                    ClientCode = "";
                    FromLDate = "";
                    ToLDate = "";
                    if (spnFromLoc.getSelectedItem() != null)
                        spnFromLoc.setAdapter(null);
                    if (spnToLoc.getSelectedItem() != null)
                        spnToLoc.setAdapter(null);


                } else if (spnReason.getSelectedItem().toString().equals("Visit - Supplier")) {
                    txtPerson.setVisibility(View.VISIBLE);
                    etReason.setVisibility(View.VISIBLE);
                    spnClientName.setVisibility(View.GONE);
                    spnFromLoc.setVisibility(View.GONE);
                    etotherclient.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    spnToLoc.setVisibility(View.GONE);
                    etFDate.setVisibility(View.GONE);
                    etFromTime.setVisibility(View.GONE);
                    etTDate.setVisibility(View.GONE);
                    etToTime.setVisibility(View.GONE);
                    txtClientName.setVisibility(View.GONE);
                    txtFromLoc.setVisibility(View.GONE);
                    txtToLoc.setVisibility(View.GONE);
                    txtFromdate.setVisibility(View.GONE);
                    txtFromTime.setVisibility(View.GONE);
                    txtToDate.setVisibility(View.GONE);
                    txtToTime.setVisibility(View.GONE);
                    viewPerson.setVisibility(View.VISIBLE);
                    viewClient.setVisibility(View.GONE);
                    viewfLoc.setVisibility(View.GONE);
                    viewtLoc.setVisibility(View.GONE);
                    viewfDate.setVisibility(View.GONE);
                    viewtDate.setVisibility(View.GONE);
                    viewfTime.setVisibility(View.GONE);
                    viewtTime.setVisibility(View.GONE);
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                    ClientName = "";
                    ClientCode = "";
                    FromLDate = "";
                    ToLDate = "";
                    if (spnFromLoc.getSelectedItem() != null)
                        spnFromLoc.setAdapter(null);
                    if (spnToLoc.getSelectedItem() != null)
                        spnToLoc.setAdapter(null);
                } else if (spnReason.getSelectedItem().toString().equals("Client Visit")) {

                    txtPerson.setVisibility(View.GONE);
                    etReason.setVisibility(View.GONE);
                    txtClientName.setVisibility(View.VISIBLE);
                    spnClientName.setVisibility(View.VISIBLE);
                    spnFromLoc.setVisibility(View.GONE);
                    spnToLoc.setVisibility(View.GONE);
                    etFDate.setVisibility(View.GONE);
                    etFromTime.setVisibility(View.GONE);
                    etTDate.setVisibility(View.GONE);
                    etToTime.setVisibility(View.GONE);
                    txtFromLoc.setVisibility(View.GONE);
                    txtToLoc.setVisibility(View.GONE);
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                    txtFromdate.setVisibility(View.GONE);
                    txtFromTime.setVisibility(View.GONE);
                    txtToDate.setVisibility(View.GONE);
                    txtToTime.setVisibility(View.GONE);
                    viewPerson.setVisibility(View.GONE);
                    viewClient.setVisibility(View.VISIBLE);
                    viewfLoc.setVisibility(View.GONE);
                    viewtLoc.setVisibility(View.GONE);
                    viewfDate.setVisibility(View.GONE);
                    viewtDate.setVisibility(View.GONE);
                    viewfTime.setVisibility(View.GONE);
                    viewtTime.setVisibility(View.GONE);

                    // The password goes through Uri.encode, which writes a space as %20, while the
                    // AsyncTask URLs use URLEncoder, which writes it as +. EmpCode is appended
                    // without encoding.
                    String URL_Client = cmn.getDomain(getActivity())+"O3/EmpCPSClients?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                            "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

                    // Fresh lists are created before each fetch, so a repeat selection replaces
                    // the client list instead of appending to it.
                    cName = new ArrayList<>();
                    mclPojo = new ArrayList<>();
                    // When offline, no request is made and the spinner keeps its previous adapter.
                    if (CommonMethods.isOnline(getActivity()))
                        EmpCPSClientsURL(URL_Client);
                    else
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    FromLDate = "";
                    ToLDate = "";
                    if (spnFromLoc.getSelectedItem() != null)
                        spnFromLoc.setAdapter(null);
                    if (spnToLoc.getSelectedItem() != null)
                        spnToLoc.setAdapter(null);

                } else if (spnReason.getSelectedItem().toString().equals("Travel")) {
                    txtPerson.setVisibility(View.GONE);
                    etReason.setVisibility(View.GONE);
                    spnClientName.setVisibility(View.GONE);
                    etotherclient.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    spnFromLoc.setVisibility(View.VISIBLE);
                    spnToLoc.setVisibility(View.VISIBLE);
                    etFDate.setVisibility(View.GONE);
                    etFromTime.setVisibility(View.GONE);
                    etTDate.setVisibility(View.GONE);
                    etToTime.setVisibility(View.GONE);
                    txtClientName.setVisibility(View.GONE);
                    txtFromLoc.setVisibility(View.VISIBLE);
                    txtToLoc.setVisibility(View.VISIBLE);
                    txtFromdate.setVisibility(View.GONE);
                    txtFromTime.setVisibility(View.GONE);
                    txtToDate.setVisibility(View.GONE);
                    txtToTime.setVisibility(View.GONE);
                    viewPerson.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    viewfLoc.setVisibility(View.VISIBLE);
                    viewtLoc.setVisibility(View.VISIBLE);
                    viewfDate.setVisibility(View.GONE);
                    viewtDate.setVisibility(View.GONE);
                    viewfTime.setVisibility(View.GONE);
                    viewtTime.setVisibility(View.GONE);
                    ClientName = "";
                    ClientCode = "";

                    // Fetches locations for both location spinners. lName and mlcPojo are replaced
                    // first for the same reason as the client lists.
                    String URL_Loc = cmn.getDomain(getActivity())+"O3/get_all_locations?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                            "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
                    lName = new ArrayList<>();
                    mlcPojo = new ArrayList<>();
                    if (CommonMethods.isOnline(getActivity()))
                        GetAllLocationsURL(URL_Loc);
                    else
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

                } else if (spnReason.getSelectedItem().toString().equals("Site Visit / Client Visit")) {
                    // Site visits need both lists: the purpose lookup and the client lookup are
                    // sent back to back, each with its own progress dialog.
                    ll_purpose.setVisibility(View.VISIBLE);
                    txtClientName.setVisibility(View.VISIBLE);
                    spnClientName.setVisibility(View.VISIBLE);
                    txtPerson.setVisibility(View.GONE);
                    etReason.setVisibility(View.GONE);
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                    String url =  cmn.getDomain(getActivity())+"O3/O3ClientVisitPurpose?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                            "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
                    lName = new ArrayList<>();
                    mlcPojo = new ArrayList<>();
                    if (CommonMethods.isOnline(getActivity()))
                        O3ClientVisitPurposeURL(url);
                    else
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

                    String URL_Client = cmn.getDomain(getActivity())+"O3/EmpCPSClients?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                            "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

                    cName = new ArrayList<>();
                    mclPojo = new ArrayList<>();
                    if (CommonMethods.isOnline(getActivity()))
                        EmpCPSClientsURL(URL_Client);
                    else
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                } else {
                    // Any other description hides every optional field and clears the client and
                    // date values. etFromDate, etToDate, the time spinners and the remark are not
                    // touched by any branch.
                    txtPerson.setVisibility(View.GONE);
                    etReason.setVisibility(View.GONE);
                    etotherclient.setVisibility(View.GONE);
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    txtClientName.setVisibility(View.GONE);
                    spnClientName.setVisibility(View.GONE);
                    spnFromLoc.setVisibility(View.GONE);
                    spnToLoc.setVisibility(View.GONE);
                    etFDate.setVisibility(View.GONE);
                    etFromTime.setVisibility(View.GONE);
                    etTDate.setVisibility(View.GONE);
                    etToTime.setVisibility(View.GONE);
                    txtFromLoc.setVisibility(View.GONE);
                    txtToLoc.setVisibility(View.GONE);
                    txtFromdate.setVisibility(View.GONE);
                    txtFromTime.setVisibility(View.GONE);
                    txtToDate.setVisibility(View.GONE);
                    txtToTime.setVisibility(View.GONE);
                    viewPerson.setVisibility(View.GONE);
                    viewClient.setVisibility(View.GONE);
                    viewfLoc.setVisibility(View.GONE);
                    viewtLoc.setVisibility(View.GONE);
                    viewfDate.setVisibility(View.GONE);
                    viewtDate.setVisibility(View.GONE);
                    viewfTime.setVisibility(View.GONE);
                    viewtTime.setVisibility(View.GONE);
                    ClientName = "";
                    ClientCode = "";
                    FromLDate = "";
                    ToLDate = "";
                    if (spnFromLoc.getSelectedItem() != null)
                        spnFromLoc.setAdapter(null);
                    if (spnToLoc.getSelectedItem() != null)
                        spnToLoc.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnFromLoc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, final int position, long arg3) {
                // The selected text is stored, and "Other" reveals the free-text from-location
                // field and its divider.
                fromLocation = spnFromLoc.getItemAtPosition(position).toString();
                if (fromLocation.equals("Other")) {
                    etlocotherfrom.setVisibility(View.VISIBLE);
                    othrviewlocfrom.setVisibility(View.VISIBLE);
                } else {
                    etlocotherfrom.setVisibility(View.GONE);
                    othrviewlocfrom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnToLoc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, final int position, long arg3) {
                // Mirrors the from-location listener for the destination.
                toLocation = spnToLoc.getItemAtPosition(position).toString();
                if (toLocation.equals("Other")) {
                    etlocotherto.setVisibility(View.VISIBLE);
                    othrviewlocto.setVisibility(View.VISIBLE);
                } else {
                    etlocotherto.setVisibility(View.GONE);
                    othrviewlocto.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Selects the first start entry equal to FragmentOOOView.fromTime and only then restores the
     * end time. With no match, neither spinner moves.
     */
    private void setSpinnersTimeIn() {
        for (int i = 0 ; i < O3StartTimeArray.size();i++){
            if (O3StartTimeArray.get(i).equals(FragmentOOOView.fromTime)){
                spnFromTime.setSelection(i);
                setSpinnersTimeOut();
                break;
            }
        }
    }
    private void setSpinnersTimeOut() {

        for (int i = 0 ; i < O3EndTimeArray.size();i++){
            if (O3EndTimeArray.get(i).equals(FragmentOOOView.toTime)){
                spnToTime.setSelection(i);
                break;
            }
        }
    }

    /**
     * Selects the reason whose description equals the argument value. That selection fires the
     * reason listener, which fetches clients or locations whose callbacks in turn restore those
     * spinners.
     */
    private void setSpinnersReason() {

        for (int i = 0 ; i < reasonArray.size();i++){
            if (reasonArray.get(i).equals(reason)){

                spnReason.setSelection(i);
                break;
            }
        }
    }

    /**
     * Linear search over the location names. With no match, the spinner stays on the item the new
     * adapter started with.
     */
    private void setlocfrom() {

        for (int i = 0 ; i < lName.size();i++){
            if (lName.get(i).equals(locfrom)){
                spnFromLoc.setSelection(i);
                break;
            }
        }
    }
    private void setlocto() {

        for (int i = 0 ; i < lName.size();i++){
            if (lName.get(i).equals(locto)){
                spnToLoc.setSelection(i);
                break;
            }
        }
    }

    /**
     * When clcode is "Other", the entry named "Other" is picked; otherwise the entry whose name
     * equals cl is picked. For example, code "Other" with any name selects the "Other" row.
     */
    private void setclientname() {

        for (int i = 0 ; i < cName.size();i++){
            if (clcode.equals("Other")) {
                if (cName.get(i).equals(clcode)) {
                    spnClientName.setSelection(i);
                    break;
                }
            }
            else{
                if (cName.get(i).equals(cl)) {
                    spnClientName.setSelection(i);
                    break;
                }
            }
        }
    }

    //Check Validation
    private boolean isValidate() {
        // Checks run in a fixed order and stop at the first failure with a toast naming the
        // missing field: dates, then the reason-specific free text, then the remark. Each reason
        // check reads spnReason's selection, so the reason list must have loaded before this runs.
        if (etFromDate.getText().toString().isEmpty()) {
            cmn.toastMsg(getActivity(), "Please Enter From Date");
            return false;
        }
        if (etToDate.getText().toString().isEmpty()) {
            cmn.toastMsg(getActivity(), "Please Enter To Date");
            return false;
        }

        if (spnReason.getSelectedItem().toString().trim().equals("Site Visit / Client Visit")) {
            if (spnpurpose.getSelectedItem().equals("Other") && etother.getText().toString().trim().length() == 0) {
                cmn.toastMsg(getActivity(), "Please Enter Other Purpose");
                return false;
            }
        } else if (spnReason.getSelectedItem().toString().trim().equals("Client Visit")) {
            // Written as "Other".equals(...), so a null client selection simply fails the
            // comparison.
            if ("Other".equals(spnClientName.getSelectedItem()) && etotherclient.getText().toString().trim().length() == 0) {
                cmn.toastMsg(getActivity(), "Please Enter Other Client Name");
                return false;
            }
        }
        // All three visit descriptions require the contact person text, which is the etReason
        // field.
        if (spnReason.getSelectedItem().toString().trim().equals("Visit - Consultant") || spnReason.getSelectedItem().toString().trim().equals("Visit - Supplier") || spnReason.getSelectedItem().toString().trim().equals("Visit - Vendor")){
            if (etReason.getText().toString().trim().length()==0){
                cmn.toastMsg(getActivity(), "Please Enter Contact Person");
                return false;
            }
        }
        // For travel, each location set to "Other" needs its own free-text value.
        if (spnReason.getSelectedItem().toString().trim().equals("Travel")) {
            if (spnFromLoc.getSelectedItem().equals("Other")) {
                if (etlocotherfrom.getText().toString().trim().length() == 0) {
                    cmn.toastMsg(getActivity(), "Please Enter Other From Location");
                    return false;
                }
            }
            if (spnToLoc.getSelectedItem().toString().trim().equals("Other")){
                if (etlocotherto.getText().toString().trim().length() == 0){
                    cmn.toastMsg(getActivity(), "Please Enter Other To Location");
                    return false;
                }
            }
        }

        if (etRemark.getText().toString().isEmpty()) {
            cmn.toastMsg(getActivity(), "Please Enter Remark");
            return false;
        }
        return true;
    }

    //Fragment Call
    protected void setFragment(Fragment fragment) {
        // Does nothing when the fragment is detached and has no fragment manager. Otherwise it
        // replaces the container's content with commit, which runs asynchronously.
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(mContainer.getId(), fragment);
            fragmentTransaction.commit();
        }
    }


    public String pad(int d) {
        // Adds a leading zero below 10: 9 gives "09", while 10 and 12 come back as "10" and "12".
        return (d <= 10 && d != 10) ? "0" + d : Integer.toString(d);
    }

    /**
     * Fetches the time slots in the background, then fills both time spinners on the main thread.
     * In update mode it also restores the date, department and remark text and the two times, and
     * swaps Submit for Update.
     */
    class TimeAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the shared progress dialog whatever the outcome.
            dialog.dismiss();
            // The error text is the only result checked. Any other string, even an empty one from
            // a reply without rows, counts as success.
            if (s.equals("Some Exception Occured"))
                Toast.makeText(getActivity(), "Server not responding! Please try again later.", Toast.LENGTH_LONG).show();
            else {

                ArrayAdapter aaStart = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, O3StartTimeArray);
                // simple_list_item_single_choice draws each dropdown row with a radio mark.
                aaStart.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnFromTime.setAdapter(aaStart);

                ArrayAdapter aaEnd = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, O3EndTimeArray);
                aaEnd.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnToTime.setAdapter(aaEnd);
                // Update mode is decided by the shared static flag, not by whether arguments were
                // supplied.
                if (FragmentOOOView.action.equals("update")){
                    etFromDate.setText(fdate);
                    etToDate.setText(tdate);
                    etDepartment.setText(deptmod);
                    etRemark.setText(remark);

                    // Times are matched against FragmentOOOView.fromTime and toTime rather than
                    // the argument values fromtime and totime.
                    setSpinnersTimeIn();
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                }
            }
        }

        public String authenticate_get() {
            HttpClient httpclient = new DefaultHttpClient();
            try {


                // Built on the background thread from stored preferences; a missing preference
                // falls back to "0".
                String URL_Time = cmn.getDomain(getActivity())+"O3/o3_time?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                        "0") + "&password=" + URLEncoder.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"), "UTF-8");


                // Prepare a request object
                HttpGet httpget = new HttpGet(URL_Time);

                // BasicResponseHandler returns the body as a string and throws for status codes of
                // 300 and above, which lands in the catch and yields the error text.
                ResponseHandler<String> handler = new BasicResponseHandler();

                // Execute the request
                String response = httpclient.execute(httpget, handler);

                // Expects an object whose Data array holds one row per slot. A missing Data array
                // throws and yields the error text.
                JSONObject json = new JSONObject(response);

                String status = json.optString("Status");
                JSONArray ja = json.getJSONArray("Data");

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject json_ds = ja.getJSONObject(i);

                    authentication_status_Time = json_ds.optString("Id");
                    O3TimePojo mp = new O3TimePojo();
                    mp.setId(json_ds.optString("Id"));
                    mp.setTimeVal(json_ds.optString("TimeVal"));
                    mp.setTimeName(json_ds.optString("TimeName"));
                    String type = json_ds.optString("Type");
                    mp.setType(type);
                    mp.setStatus(json_ds.optString("Status"));

                    mArrayO3TimePojo.add(mp);


                    // Rows typed "Start" go to the start list. Every other Type, including a
                    // missing one that optString turns into "", goes to the end list.
                    if (type.equals("Start"))
                        O3StartTimeArray.add(json_ds.optString("TimeName"));
                    else
                        O3EndTimeArray.add(json_ds.optString("TimeName"));

                }


            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                // Shuts down the connection manager on success and on failure alike.
                httpclient.getConnectionManager().shutdown();
            }
            // Returns the last row's Id, or an empty string when Data had no rows.
            return authentication_status_Time == null ? "" : authentication_status_Time;
        }


    }

    /**
     * Loads the reason list. It is started only from DeptAsyncTask after a successful department
     * lookup.
     */
    class ReasonhAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // On error, the spinner gets whatever adapter rsnArray already refers to.
            if (s.equals("Some Exception Occured")) {
                Toast.makeText(getActivity(), "Server not responding! Please try again later.", Toast.LENGTH_LONG).show();
                spnReason.setAdapter(rsnArray);
            } else {
                // Both branches build the same adapter. Update mode then selects the stored
                // reason, which cascades into the reason listener.
                if (FragmentOOOView.action.equals("update")){
                    rsnArray = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, reasonArray);
                    rsnArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnReason.setAdapter(rsnArray);
                    setSpinnersReason();
                }
                else{
                    rsnArray = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, reasonArray);
                    rsnArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnReason.setAdapter(rsnArray);
                }
            }
        }

        public String authenticate_get() {
            HttpClient httpclient = new DefaultHttpClient();
            try {


                // dept comes from the department lookup that ran just before. Passing it here is
                // why this task starts from DeptAsyncTask's onPostExecute.
                String URL_Reason = cmn.getDomain(getActivity())+"O3/attendance_type?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                        "0") + "&password=" + URLEncoder.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"), "UTF-8") + "&Deptt=" + URLEncoder.encode(dept, "UTF-8");


                // Prepare a request object
                HttpGet httpget = new HttpGet(URL_Reason);

                ResponseHandler<String> handler = new BasicResponseHandler();

                // Execute the request
                String response = httpclient.execute(httpget, handler);

                JSONObject json = new JSONObject(response);

                JSONArray ja = json.getJSONArray("Data");

                // Each row adds one pojo and one description, keeping the two lists aligned index
                // by index.
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject json_ds = ja.getJSONObject(i);

                    authentication_status_Reason = json_ds.optString("TypeId");
                    ReasonPojo mp = new ReasonPojo();
                    mp.setTypeId(json_ds.optString("TypeId"));
                    mp.setDescription(json_ds.optString("Description"));
                    mp.setStatus(json_ds.optString("Status"));
                    mp.setDeptt(json_ds.optString("Deptt"));
                    mp.setValidForAll(json_ds.optString("ValidForAll"));
                    mArrayReasonPojo.add(mp);

                    reasonArray.add(json_ds.optString("Description"));

                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return authentication_status_Reason == null ? "" : authentication_status_Reason;
        }


    }

    /**
     * First link in the startup chain: it shows the progress dialog, reads the department, writes
     * it to the department field, then starts ReasonhAsyncTask.
     */
    class DeptAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");

        }

        @Override
        protected String doInBackground(Void... voids) {
            return authenticate_get_O3Dept();
        }

        @Override
        protected void onPostExecute(String s) {
            dialog.dismiss();
            super.onPostExecute(s);
            // On error the chain stops here, so the reason spinner stays empty.
            if (s.equals("Some Exception Occured"))
                Toast.makeText(getActivity(), "Server not responding! Please try again later.", Toast.LENGTH_LONG).show();
            else {
                etDepartment.setText(s);
                new ReasonhAsyncTask().execute();
            }
        }
    }
    /**
     * Runs on the AsyncTask background thread. The Data value is both returned for display and
     * kept in dept for the reason request, and it is "" when Data is absent.
     */
    private String authenticate_get_O3Dept() {
        HttpClient httpclient = new DefaultHttpClient();
        try {


            String URL_Dept = cmn.getDomain(getActivity())+"O3/EmployeeO3Deptt?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode",
                    "0") + "&password=" + URLEncoder.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"), "UTF-8") + "&Empcode="+cmn.getPrefsData(getActivity(), "EmpCode", "0");

            // Prepare a request object
            HttpGet httpget = new HttpGet(URL_Dept);

            ResponseHandler<String> handler = new BasicResponseHandler();

            // Execute the request
            String response = httpclient.execute(httpget, handler);

            JSONObject json = new JSONObject(response);
            String status_dep = json.optString("Status");
            return dept = json.optString("Data");

        } catch (Exception e) {
            e.printStackTrace();
            return "Some Exception Occured";
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Builds the request body from the current form, then posts it with OkHttp. The reply is
     * parsed on the main thread and either confirms with a dialog that leads to FragmentOOOView or
     * shows the server's message.
     */
    private void CallProspectSuspect() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        // The dialog is made non-cancelable right after showing, so Back cannot dismiss it while
        // the request runs.
        dialog.setCancelable(false);
        JSONObject jOb = new JSONObject();
        String CurrentDate = getDateTime();
        try {
            // AttendanceId comes from the shared FragmentOOOView.AttID, which loadID sets to an
            // empty string when no arguments were supplied.
            if (!FragmentOOOView.AttID.equals(null)) {
                jOb.put("AttendanceId", FragmentOOOView.AttID);
            } else {
                jOb.put("AttendanceId", "0");
            }
            jOb.put("Deptt", etDepartment.getText().toString());
            jOb.put("TypeId", typeID);
            jOb.put("Remark", etRemark.getText().toString());
            jOb.put("EmpCode", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
            jOb.put("RepTo", cmn.getPrefsData(getActivity(), "reportto", "0"));
            jOb.put("CordCode", "");
            jOb.put("AppliedDate", CurrentDate);
            // Putting null into a JSONObject removes the key, so when a spinner has no adapter or
            // no items, its field is left out of the body.
            if (spnClientName.getSelectedItem() != null) {
                jOb.put("ClientName", spnClientName.getSelectedItem().toString());
            }else{
                jOb.put("ClientName", null);
            }

            jOb.put("ClientCode", ClientCode);
            jOb.put("OtherClientName", etotherclient.getText().toString());
            jOb.put("FromDate", etFromDate.getText().toString());
            jOb.put("ToDate", etToDate.getText().toString());
            if (spnFromLoc.getSelectedItem() != null) {
                jOb.put("FromLoc", spnFromLoc.getSelectedItem().toString());
            }else{
                jOb.put("FromLoc", null);
            }

            if (spnToLoc.getSelectedItem() != null) {
                jOb.put("ToLoc", spnToLoc.getSelectedItem().toString());
            }else{
                jOb.put("ToLoc", null);
            }

            // purpose keeps the last value set by the purpose spinner, even after the reason
            // changes.
            jOb.put("SiteVisitPurpose", purpose);
            jOb.put("OtherPurpose", etother.getText().toString());
            jOb.put("OtherFromLoc", etlocotherfrom.getText().toString());
            jOb.put("OtherToLoc", etlocotherto.getText().toString());
            // The time spinners are read directly, so the time lookup must have filled them.
            jOb.put("FromTime", spnFromTime.getSelectedItem().toString());
            jOb.put("ToTime", spnToTime.getSelectedItem().toString());
            jOb.put("ContactPerson", etReason.getText().toString());
            jOb.put("DeviceType", "Android Mobile");
            jOb.put("DeviceId", android_id);
            jOb.put("Lat", lat);
            jOb.put("Long", lon);
            // If a put throws, jsonStr keeps its previous value, which is "" before the first
            // successful build.
            jsonStr = jOb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("VisitResponse: " + jsonStr);
        // The form travels in the JSON body. The query string carries the credentials, an empty
        // atndsData and the action as Type.
        String URL_POST = cmn.getDomain(getActivity())+"O3/submit_o3_request?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(),
                "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&atndsData=&Type=" + action;

        // Connect and write waits are 60 seconds and the read wait is 30 seconds.
        OkHttpClient  client =new OkHttpClient.Builder()

                .connectTimeout(60, TimeUnit.SECONDS)

                .writeTimeout(60, TimeUnit.SECONDS)

                .readTimeout(30, TimeUnit.SECONDS)
                .build();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        Request request = new Request.Builder()
                .url(URL_POST)
                .post(body)
                .build();

        // OkHttp runs these callbacks on its own worker thread, so every widget or dialog change
        // is posted to the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String read = null;
                try {
                    // The body is read on the worker thread because reading it is blocking I/O. A
                    // read failure leaves read null and sets the fallback message.
                    if (response.body() != null) read = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    Message = "Server not responding! Please try again later.";
                }
                final String result = read;
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        try {
                            // With a body, status comes from the boolean Status and the message
                            // from Data.Message, and a parse failure keeps status false and sets
                            // the generic message. With no body, status stays false and Message
                            // keeps its earlier value.
                            if (result != null) {
                                JSONObject json = new JSONObject(result);
                                status = json.getBoolean("Status");
                                JSONObject dataObject = json.getJSONObject("Data");
                                Message = dataObject.getString("Message");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message = "Server not responding! Please try again later.";
                        }
                        dialog.dismiss();
                        try {
                            if (status) {
                                // Success shows a non-cancelable dialog on the activity captured
                                // in onCreateView, and its OK button opens FragmentOOOView.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage(Message)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", (dialog, id) -> {

                                            Log.e("Message", Message);
                                            fragment = new FragmentOOOView();
                                            setFragment(fragment);
                                        });
                                builder.show();

                            } else {

                                cmn.showAlert(Message, getActivity());
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a JSON POST as UTF-8 on the calling thread, after relaxing StrictMode so that network
     * access on that thread is allowed. The body is read line by line with line breaks dropped.
     * Any failure is only printed.
     */
    public void getResponse(String jsonStr, String URL) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(URL);
            StringEntity se = new StringEntity(jsonStr, HTTP.UTF_8);
            httppost.setHeader("Content-type", "application/json");
            httppost.setEntity(se);

            HttpResponse httpResponse = httpclient.execute(httppost);
            StringBuffer string = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                string.append(line);
            }
            responseText = string.toString();
            System.out.println("responseText :" + responseText);


            jsono = new JSONObject(responseText);

            // status keeps the Status text, and responseText is then replaced by the top-level
            // Message value.
            status = jsono.optString("Status");
            // Reading Data as an object means a reply without one throws before Message is read.
            JSONObject json_ds = jsono.getJSONObject("Data");
            responseText = jsono.optString("Message");
            if (status.equals("True")) {
                if (responseText.equals("Applied successfully.!!!")) {

                } else {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // When HttpClient instance is no longer needed, shut down the connection manager to ensure all currently allocated connections are released back to the connection manager
            httpclient.getConnectionManager().shutdown();
        }
    }
    /**
     * Returns today's date as yyyy-MM-dd in the device's default time zone, sent as AppliedDate.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Fetches the employee's clients, fills cName and mclPojo on the main thread and binds the
     * client spinner. In update mode it then selects the stored client and restores the
     * other-client text.
     */
    private void EmpCPSClientsURL(String URL_Client) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Request request = new Request.Builder()
                .url(URL_Client)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // CommonMethods.readBody runs on the worker thread. A null result skips parsing
                // and leaves status false.
                final String result = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        String msg = "";
                        JSONArray ja = new JSONArray();
                        boolean status = false;
                        try {
                            if (result != null) {
                                JSONObject json = new JSONObject(result);
                                status = json.getBoolean("Status");
                                ja = json.getJSONArray("Data");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject json_ds = ja.getJSONObject(i);
                                    ClientPojo cp = new ClientPojo();
                                    cp.setCPS_CODE(json_ds.optString("CPS_CODE"));
                                    String name = json_ds.optString("CPS_NAME");
                                    cp.setCPS_NAME(name);
                                    cp.setEMP_CODE(json_ds.optString("EMP_CODE"));
                                    cp.setDivision(json_ds.optString("Division"));
                                    cp.setType(json_ds.optString("Type"));
                                    mclPojo.add(cp);
                                    cName.add(name);
                                }
                                // Message is read after the rows, so a reply without it still
                                // keeps the parsed clients and a true status, with msg left as "".
                                msg = json.getString("Message");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        try {
                            // Three outcomes: a true status with no rows clears the spinner and
                            // reports an empty list, a false status shows the server message, and
                            // otherwise the list is bound.
                            if (status && ja.length() == 0) {
                                spnClientName.setAdapter(null);
                                cmn.showAlert("Client list empty", getActivity());
                            } else if (!status)
                                cmn.showAlert(msg, getActivity());
                            else {
                                if (FragmentOOOView.action.equals("update")){
                                    adTwo = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, cName);
                                    adTwo.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                    spnClientName.setAdapter(adTwo);
                                    adTwo.notifyDataSetChanged();
                                    setclientname();
                                    etotherclient.setText(etotherclientname);
                                }
                                else {
                                    adTwo = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, cName);
                                    adTwo.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                    spnClientName.setAdapter(adTwo);
                                    adTwo.notifyDataSetChanged();
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches locations and binds one shared adapter to both location spinners. In update mode it
     * restores the other-location texts and the two selections.
     */
    private void GetAllLocationsURL(String URL_Loc) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Request request = new Request.Builder()
                .url(URL_Loc)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        String msg = "";
                        JSONArray ja = new JSONArray();
                        boolean status = false;
                        try {
                            if (result != null) {
                                JSONObject json = new JSONObject(result);
                                status = json.getBoolean("Status");
                                ja = json.getJSONArray("Data");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject json_ds = ja.getJSONObject(i);
                                    LocationsPojo lp = new LocationsPojo();
                                    lp.setCode(json_ds.optString("Code"));
                                    String city = json_ds.optString("City");
                                    // Rows with an empty City are kept in mlcPojo but not offered
                                    // in the spinner.
                                    if (!city.equals(""))
                                        lp.setCity(city);

                                    lp.setStateCode(json_ds.optString("StateCode"));
                                    lp.setStateId(json_ds.optString("StateId"));

                                    mlcPojo.add(lp);
                                    if (!city.equals(""))
                                        lName.add(city);

                                }

                                msg = json.getString("Message");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        try {
                            // An empty Data array with a true status clears the from-location
                            // spinner's adapter and shows an alert.
                            if (status && ja.length() == 0) {
                                spnFromLoc.setAdapter(null);
                                cmn.showAlert("Client list empty", getActivity());
                            } else if (!status)
                                cmn.showAlert(msg, getActivity());
                            else {
                                if (FragmentOOOView.action.equals("update")){
                                    adTwo = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, lName);
                                    adTwo.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                    spnFromLoc.setAdapter(adTwo);
                                    spnToLoc.setAdapter(adTwo);
                                    etlocotherto.setText(otherlocT);
                                    etlocotherfrom.setText(otherlocnamef);
                                    setlocfrom();
                                    setlocto();
                                } else {
                                    adTwo = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, lName);
                                    adTwo.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                    spnFromLoc.setAdapter(adTwo);
                                    spnToLoc.setAdapter(adTwo);
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the visit purposes as a plain array of strings and binds them to the purpose
     * spinner.
     */
    private void O3ClientVisitPurposeURL(String url) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        String msg = "";
                        JSONArray ja = new JSONArray();
                        boolean status = false;
                        try {
                            if (result != null) {
                                JSONObject json = new JSONObject(result);
                                status = json.getBoolean("Status");
                                ja = json.getJSONArray("Data");
                                // Message is read with getString before the branch. If it is
                                // missing, the exception comes after status and ja were set, so
                                // the list is still bound.
                                msg = json.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        try {
                            if (status && ja.length() == 0) {
                                cmn.showAlert("Purpose list empty", getActivity());
                            } else if (!status)
                                cmn.showAlert(msg, getActivity());
                            else {
                                // arr is set before the adapter, so the purpose listener, which
                                // the new adapter triggers, finds it non-null.
                                arr = toStringArray(ja);
                                ArrayAdapter purposeArr = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arr);
                                spnpurpose.setAdapter(purposeArr);
                                purposeArr.notifyDataSetChanged();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null for a null array. Otherwise each element becomes a string through optString, so
     * a number 5 becomes "5".
     */
    private static String[] toStringArray(JSONArray array) {
        if (array == null)
            return null;

        String[] arr = new String[array.length()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = array.optString(i);
        }
        return arr;
    }


}
