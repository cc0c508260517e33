/*
 * Records accompanied sales calls: on start it fires four background GET requests that fill the
 * call code, both role spinners, the customer spinner and the accompanied-person spinner. Picking
 * a customer chains a prospect-code request, and picking a prospect then loads visit details into
 * the form. The add button validates the form, appends an AccompaniedProspectPojo to mList and
 * swaps the form for the list of rows; the save button posts all rows as one JSON array through
 * OkHttp. Index-aligned list pairs map spinner positions back to codes, and static strings carry
 * selections and the save outcome between listeners, threads and callbacks.
 */
package ObneTia;

import Adapter.AccompaniedProspectAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AccompainedNamePojo;
import pojo.AccompaniedProspectPojo;
import pojo.ProspectCustomerPojo;

/**
 * Shown inside the activity's frame_container; the view is inflated in onCreateView and every
 * listener is installed in loadID, so all behaviour depends on that method having run.
 */
public class FragmentAccompained extends Fragment {

    /**
     * Employee name copied once from the stored "Name" preference in loadID; the add button
     * refuses an accompanied person whose name equals it.
     */
    private String EMPNAME = "";
    /**
     * URL-encoded form of the selected customer code; being static, it and the other static
     * strings here keep their values across instances of this fragment.
     */
    private static String CODE = "";
    /**
     * Code and name of the entry chosen in spnAccomName, copied from mArrayAccompainedNamePojo at
     * the selected position; the add button checks the name and stores the code in the new row.
     */
    private static String AccompaniedCode = "";
    private static String AccompaniedName = "";
    /**
     * Raw code of the selected customer; written into each added row as its customer code and,
     * after encoding, sent as cpscode for the prospect-code lookup.
     */
    private static String Code = "";
    private static String CodeFinal = "";
    /**
     * Selected prospect code with spaces turned into %20, placed as proscode in the visit-details
     * URL.
     */
    private static String PCODE = "";

    public int year;
    public int month;
    public int day;
    int position = 10;
    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    public int hour;
    public int minute;
    private String format = "";
    private String visit_date = "";
    private String time_in = "";
    private String Message = "";
    private String time_out = "";
    private String spanco = "";
    private String statu = "";
    private String exp_order_val = "";
    private String next_visit_date = "";
    /**
     * Message shown after a save; written on the OkHttp callback thread (or in getResponse) and
     * read on the main thread inside a posted runnable.
     */
    private static String responseText = "";
    private String code;
    /**
     * Helper for preferences, server domain, connectivity checks, toasts and alerts; created in
     * onCreate so it exists before onCreateView reaches loadID.
     */
    private CommonMethods cmn;
    /**
     * Outcome of the last save as the string "true" or "false"; the posted UI runnable branches on
     * it to choose the success dialog or the error alert.
     */
    private static String status = "";
    private Fragment fragment;
    private FrameLayout mContainer;
    /**
     * Activity captured in onCreateView and used later by the dialogs and progress dialogs of the
     * listeners and tasks.
     */
    private Activity context;
    private EditText etCallCode, etEmpName, etCustomCode, etSpancoStage, etDate,
            etTime, etSupport, etStatus, etCustCode, spnValue;
    private Spinner spnMyRoll, spnCustName, spnAccRole, spnPcode, spnAccomName;
    private LinearLayout ll_Lower, ll_Upper;
    private AccompaniedProspectAdapter mAdapter;
    private ListView accomList;
    /**
     * Backing lists for the spinner adapters; CustomArray and AcNameArray are appended in the same
     * order as the pojo lists below, so spinner position i always names pojo i.
     */
    private ArrayList<String> mRoll, CustomArray, Pcode, AcNameArray;
    private ArrayAdapter<String> name, adType, pCode, aName;
    private boolean result;
    private JSONArray jDetailsArray, jNamesArray, jCodeArray, jpArray, jpCodeArray, jAcNamesArray;
    /**
     * Customer code/name pairs and accompanied-person code/name pairs, filled by NameAsyncTask and
     * AcNameAsyncTask and read by position in the spinner selection listeners.
     */
    private ArrayList<ProspectCustomerPojo> mArrayProspectCustomerPojo;
    private ArrayList<AccompainedNamePojo> mArrayAccompainedNamePojo;

    /*Collection*/
    private ArrayList<AccompaniedProspectPojo> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because loadID reads preferences and the domain
        // through it immediately.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters from the container are applied; the
        // activity is stored before loadID because its listeners and tasks use it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_accompained, null);
        context = getActivity();

        loadID(view);
        return view;
    }

    /**
     * Binds the views, sets the bottom links, starts the four initial downloads and installs every
     * listener. Each request is launched only when CommonMethods.isOnline reports a connection;
     * otherwise the network-error toast is shown and that list stays empty.
     */
    private void loadID(View view) {
        // Looked up on the activity, not on this fragment's view; setFragment uses its id to
        // replace this screen.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);

        /*bottom navigation*/
        MyTextViewRegular smp_d = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna_d = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incentive_d = view.findViewById(R.id.ll_incen_d);
        smp_d.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        hrms_d.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        batna_d.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        incentive_d.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Chooses which bottom links to show from stored preferences: in the "sales" department a
        // "cba" role hides HRMS and incentive, and any other role, including the default "0",
        // shows all four. Outside sales, SMP, BATNA and incentive are hidden and HRMS keeps its
        // layout visibility.
        String dept, Role;
        dept = cmn.getPrefsData(getActivity(), "department", "0");
        if (dept.toLowerCase().equals("sales")) {
            Role = cmn.getPrefsData(getActivity(), "Role", "0");
            switch (Role.toLowerCase()) {
                case "cba":
                    hrms_d.setVisibility(View.GONE);
                    smp_d.setVisibility(View.VISIBLE);
                    batna_d.setVisibility(View.VISIBLE);
                    incentive_d.setVisibility(View.GONE);
                    break;
                case "emp":
                default:
                    hrms_d.setVisibility(View.VISIBLE);
                    smp_d.setVisibility(View.VISIBLE);
                    batna_d.setVisibility(View.VISIBLE);
                    incentive_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            smp_d.setVisibility(View.GONE);
            batna_d.setVisibility(View.GONE);
            incentive_d.setVisibility(View.GONE);
        }
        ImageView select_smp = view.findViewById(R.id.select_smp);
        select_smp.setVisibility(View.GONE);

        TextView ac_suspect = view.findViewById(R.id.ac_suspect);
        // Opens the suspect variant of this screen in the same container.
        ac_suspect.setOnClickListener(v -> {
            fragment = new FragmentAccompaniedSuspect();
            setFragment(fragment);
        });

        // ll_Upper holds the entry form and ll_Lower the list of added rows; the add and back
        // buttons switch which one is visible.
        ll_Upper = view.findViewById(R.id.acc_upper);
        ll_Lower = view.findViewById(R.id.acc_lower);
        mList = new ArrayList<>();
        accomList = view.findViewById(R.id.acc_pros_lst);


        // Filled by CodeAsyncTask and not editable by the user; the back button makes it focusable
        // again.
        etCallCode = view.findViewById(R.id.et_acc_code);
        etCallCode.setFocusable(false);

        etEmpName = view.findViewById(R.id.et_acc_empname);
        etEmpName.setFocusable(false);
        // Falls back to "0" when no name is stored, and that value also becomes EMPNAME.
        etEmpName.setText(cmn.getPrefsData(context, "Name", "0"));

        // Both fields point to the same view: the customer listener writes the code through
        // etCustCode and isValidate reads it back through etCustomCode.
        etCustomCode = view.findViewById(R.id.et_acc_cstmcode);
        etCustCode = view.findViewById(R.id.et_acc_cstmcode);
        etCustCode.setFocusable(false);

        etSpancoStage = view.findViewById(R.id.et_acc_spanco);
        etSpancoStage.setFocusable(false);

        spnAccRole = view.findViewById(R.id.spn_acc_accrole);

        etDate = view.findViewById(R.id.et_acc_date);
        etTime = view.findViewById(R.id.et_acc_time);

        etSupport = view.findViewById(R.id.et_acc_support);

        etStatus = view.findViewById(R.id.et_acc_Status);
        etStatus.setFocusable(false);

        // Captured after the name is set, so later edits to the field do not change EMPNAME.
        EMPNAME = etEmpName.getText().toString().trim();

        spnMyRoll = view.findViewById(R.id.spn_acc_roll);
        spnCustName = view.findViewById(R.id.spn_acc_cstmname);
        spnAccomName = view.findViewById(R.id.spn_acc_accname);
        // Despite the name, an EditText holding the expected order value; URL_AsyncTask fills it
        // and the add button copies it into the row.
        spnValue = view.findViewById(R.id.spn_acc_value);
        spnValue.setFocusable(false);
        spnPcode = view.findViewById(R.id.spn_acc_pcode);

        Button aBack = view.findViewById(R.id.acc_back);
        Button sv_acc_pros = view.findViewById(R.id.sv_acc_pros);


        // Stored EmpCode and EmpPass are Uri-encoded into the query; if either preference is
        // missing the default "0" is sent.
        String URL_ROLE = String.format(cmn.getDomain(getActivity()) + "app/api/rest/smp/Get_Role?tocken=YOUR_API_TOKEN&username="
                + "%s&password="
                + "%s", Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")), Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")));
        // Created before the task starts because RoleAsyncTask appends to it from its background
        // thread.
        mRoll = new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            new RoleAsyncTask().execute(URL_ROLE);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        // Here empcode is inserted without encoding, unlike the username and password parameters.
        String URL_CODE = String.format(cmn.getDomain(getActivity()) + "app/api/rest/smp/Get_accom_code_prospect?tocken=YOUR_API_TOKEN&username="
                + "%s&password="
                + "%s&empcode="
                + "%s", Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")), Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")),
                cmn.getPrefsData(context, "EmpCode", "0"));
        if (CommonMethods.isOnline(getActivity())) {
            new CodeAsyncTask().execute(URL_CODE);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        String URL_NAME = cmn.getDomain(getActivity()) + "smp/get_cps_to_works?tocken=YOUR_API_TOKEN&username="
                + "" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")) + "" + "&password="
                + "" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "" + "&empcode="
                + "" + cmn.getPrefsData(context, "EmpCode", "0") + "";
        // Both lists are created before NameAsyncTask runs, since it appends to them in parallel.
        CustomArray = new ArrayList<>();
        mArrayProspectCustomerPojo = new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            new NameAsyncTask().execute(URL_NAME);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }


        String URL_AcNAME = cmn.getDomain(getActivity()) + "smp/Get_accom_call_employee?tocken=YOUR_API_TOKEN&username="
                + "" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")) + "" + "&password="
                + "" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "" + "&empcode="
                + "" + cmn.getPrefsData(context, "EmpCode", "0") + "";
        // Created before AcNameAsyncTask so its background loop can append to them in matching
        // order.
        AcNameArray = new ArrayList<>();
        mArrayAccompainedNamePojo = new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            new AcNameAsyncTask().execute(URL_AcNAME);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }


        spnMyRoll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each selection, including the automatic one after an adapter is set, reads the pojo at
        // the same position, shows its code and requests the prospect codes for that customer.
        spnCustName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Code = mArrayProspectCustomerPojo.get(i).getCps_code();
                etCustCode.setText(Code);

                try {
                    // Form-encodes the code as UTF-8; if the encoder throws, CODE keeps its
                    // previous value.
                    CODE = URLEncoder.encode(Code, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                CodeFinal = CODE.replaceAll(" ", "%20");
                // The query asks for prospects of every status for this customer and employee.
                String URL_PCODE = cmn.getDomain(getActivity()) + "smp/Get_pros_for_visits?tocken=YOUR_API_TOKEN&username="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&cpscode="
                        + CodeFinal + "&empcode="
                        + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&status=All";

                // A fresh list replaces the previous customer's codes before PCODEAsyncTask fills
                // it, so the prospect spinner never mixes two customers.
                Pcode = new ArrayList<>();

                if (CommonMethods.isOnline(getActivity())) {
                    new PCODEAsyncTask().execute(URL_PCODE);

                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a prospect fetches its stored visit data, which URL_AsyncTask writes into the
        // date, time, stage, value and status fields.
        spnPcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only spaces are escaped here; for example "P 12" becomes "P%2012".
                PCODE = spnPcode.getSelectedItem().toString().replace(" ", "%20");
                String URL_ = cmn.getDomain(getActivity()) + "smp/Get_data_for_visit?tocken=YOUR_API_TOKEN&username="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&proscode="
                        + PCODE + "";

                if (CommonMethods.isOnline(getActivity())) {
                    new URL_AsyncTask().execute(URL_);

                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Copies code and name by position; this relies on AcNameArray and
        // mArrayAccompainedNamePojo having been filled in the same order.
        spnAccomName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                AccompaniedCode = mArrayAccompainedNamePojo.get(i).getCode();
                AccompaniedName = mArrayAccompainedNamePojo.get(i).getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Adds a row only when isValidate passes, the accompanied name differs from the employee
        // name and no existing row carries the same accompanied name.
        Button add = view.findViewById(R.id.btn_acc_add);
        add.setOnClickListener(v -> {
            if (isValidate()) {
                if (EMPNAME.equals(AccompaniedName)) {
                    Toast.makeText(context, "Employee Name And Accompanied By Name Can't Be Same", Toast.LENGTH_SHORT).show();
                } else {
                    // Duplicates are found by accompanied name, not code; the first match shows a
                    // toast and returns without adding.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getAccomName().equals(AccompaniedName)) {
                            Toast.makeText(getActivity(), "Please Select Another Manager Code Because Selected Code Is Already Exist!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }


                    // Builds the row from the current form: customer code comes from Code, and
                    // prospect code, accompanied name and role from the spinners' selected text.
                    AccompaniedProspectPojo salesPro = new AccompaniedProspectPojo();
                    salesPro.setCallCode(etCallCode.getText().toString().trim());
                    salesPro.setEmpName(EMPNAME);
                    salesPro.setMyRoll(spnMyRoll.getSelectedItem().toString());
                    salesPro.setCustomerCode(Code);
                    salesPro.setProspectCode(spnPcode.getSelectedItem().toString());
                    salesPro.setAccomName(spnAccomName.getSelectedItem().toString());
                    salesPro.setAccompRole(spnAccRole.getSelectedItem().toString());
                    salesPro.setSpanco_stage(etSpancoStage.getText().toString().trim());
                    salesPro.setStatus(etStatus.getText().toString().trim());
                    salesPro.setOrder_val(spnValue.getText().toString().trim());
                    salesPro.setSupport(etSupport.getText().toString().trim());
                    salesPro.setAccomCode(AccompaniedCode);
                    mList.add(salesPro);
                    // A new adapter over the same mList is set on every add, so the list shows all
                    // rows added so far.
                    mAdapter = new AccompaniedProspectAdapter(getActivity(), mList);
                    accomList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    ll_Upper.setVisibility(View.GONE);
                    ll_Lower.setVisibility(View.VISIBLE);
                }
            }
        });

        // Returns to the form without clearing mList, so further adds extend the same batch.
        aBack.setOnClickListener(v -> {
            ll_Lower.setVisibility(View.GONE);
            ll_Upper.setVisibility(View.VISIBLE);
            etCallCode.setFocusable(true);
        });

        // Asks for confirmation, then sends mList only when a connection is available.
        sv_acc_pros.setOnClickListener(view1 -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("Do you want to save accompanied request ?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                if (CommonMethods.isOnline(getActivity())) {
                    CallProspectSuspect();

                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
            alertDialog.create().show();
        });

        etDate.setFocusable(false);

        // Opens a date picker at today's date; the chosen date is written as year-month-day, the
        // format isValidate parses.
        etDate.setOnClickListener(view1 -> {
            final Calendar cal = Calendar.getInstance();
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    (view2, year, monthOfYear, dayOfMonth) -> {
                        // Display Selected date
                        cal.set(year, monthOfYear, dayOfMonth);

                        // The picker's month is zero-based, hence +1: month index 2 and day 5 give
                        // "-03-05" after the year.
                        etDate.setText(String.valueOf(
                                year + "-"
                                        + pad(monthOfYear + 1) + "-"
                                        + pad(dayOfMonth))
                        );
                    }, mYear, mMonth, mDay);
            // Hides the calendar view so only the spinner-style picker is shown.
            dpd.getDatePicker().setCalendarViewShown(false);
            dpd.setTitle("Select Start date");

            dpd.show();

        });

        etTime.setFocusable(false);
        // Opens a 12-hour time picker at the current time and writes the choice as "hh:mm AM/PM".
        etTime.setOnClickListener(view12 -> {

            final Calendar cal = Calendar.getInstance();
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DATE);
            mHour = cal.get(Calendar.HOUR_OF_DAY);
            mMinute = cal.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view1, hourOfDay, minute) -> {
                        hour = hourOfDay;


                        // Converts 24-hour input: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23
                        // subtract 12 with PM, and 1 to 11 stay AM; e.g. 15:05 becomes "03:05 PM".
                        if (hourOfDay == 0) {
                            hourOfDay += 12;
                            format = "AM";
                            hour = hourOfDay;
                        } else if (hourOfDay == 12) {
                            format = "PM";

                        } else if (hourOfDay > 12) {

                            hourOfDay -= 12;
                            format = "PM";
                            hour = hourOfDay;

                        } else {
                            format = "AM";
                        }


                        etTime.setText(String.valueOf(pad(hour) + ":" + pad(minute) + " " + format));
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });
    }

    /**
     * Replaces whatever is in the activity's frame_container with the given fragment;
     * requireNonNull throws NullPointerException if no fragment manager is available.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(fragmentManager).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Zero-pads single digits: pad(7) returns "07", while pad(10) and pad(45) return "10" and
     * "45".
     */
    public String pad(int c) {
        if (c <= 10) {
            if (c == 10) {
                return Integer.toString(c);
            } else
                return "0" + c;
        } else
            return Integer.toString(c);
    }


    /**
     * Converts every row in mList into a JSON object, POSTs the array asynchronously through
     * OkHttp, and on the main thread shows either a success dialog that leads to FragmentSMP or an
     * error alert.
     */
    private void CallProspectSuspect() {

        // Non-cancelable progress dialog shown until the callback dismisses it on success, error
        // or exception.
        final ProgressDialog mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mprogdialog.setCancelable(false);

        JSONArray array = new JSONArray();
        // With no rows the array stays empty and "[]" is still posted.
        if (mList.size() > 0) {

            for (int i = 0; i < mList.size(); i++) {

                JSONObject SPN = new JSONObject();

                try {
                    // accom_code carries the call code and accompanied_code the selected person's
                    // code; the employee code comes from preferences, not from the row.
                    SPN.put("accom_code", mList.get(i).getCallCode());
                    SPN.put("accom_role", mList.get(i).getAccompRole());
                    SPN.put("accompanied_code", mList.get(i).getAccomCode());
                    SPN.put("cust_code", mList.get(i).getCustomerCode());
                    SPN.put("emp_code", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                    SPN.put("emp_name", mList.get(i).getEmpName());
                    SPN.put("exp_order_val", mList.get(i).getOrder_val());
                    // Ipaddid and Ipaddname are sent with the fixed values "1" and "phone".
                    SPN.put("Ipaddid", "1");
                    SPN.put("Ipaddname", "phone");
                    SPN.put("my_role", mList.get(i).getMyRoll());
                    SPN.put("pros_code", mList.get(i).getProspectCode());
                    SPN.put("pros_stage", mList.get(i).getSpanco_stage());
                    SPN.put("pros_status", mList.get(i).getStatus());
                    SPN.put("support_req_for", mList.get(i).getSupport());
                    // Visit date and time are read from the form at save time, so every row gets
                    // the same values regardless of when it was added.
                    SPN.put("visit_date", etDate.getText().toString().trim());
                    SPN.put("visit_time", etTime.getText().toString().trim());
                    SPN.put("acc_name", mList.get(i).getAccomName());

                    array.put(SPN);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String VisitResponse = array.toString();
        System.out.println("VisitResponse: " + VisitResponse);

        // The obj parameter is left empty; the rows travel as the JSON request body instead.
        String HttpUrl = cmn.getDomain(getActivity()) + "smp/Insert_accom_call_prospect?tocken=YOUR_API_TOKEN&username="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Password="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&obj=";

        OkHttpClient client = new OkHttpClient.Builder().build();
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, array.toString());
        Request request = new Request.Builder()
                .url(HttpUrl)
                .post(body)
                .build();

        // OkHttp runs both callbacks on a background thread, so dialogs and toasts are posted to
        // the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Error
                new Handler(Looper.getMainLooper()).post(() -> {
                    mprogdialog.dismiss();
                    // Skips the toast when the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {

                try {
                    // With a null body, status and responseText keep the values from the previous
                    // save, and the UI step below shows those.
                    if (response.body() != null) {
                        String mMessage = response.body().string();

                        JSONObject json = new JSONObject(mMessage);

                        String Resultstatus = json.optString("Status");
                        String resultMessage = json.optString("Message");

                        // Compared as text, so a JSON boolean true or the string "true" both count
                        // as success; anything else shows the server's Message.
                        if (Resultstatus.equals("true")) {
                            status = "true";
                            responseText = "Accompanied Call Request Sent !";
                        } else {
                            status = "false";
                            responseText = resultMessage;
                        }

                    }

                    // Update ui
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();

                        if (status.equals("true")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setMessage(responseText);
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("OK", (dialog, which) -> {
                                fragment = new FragmentSMP();
                                setFragment(fragment);
                            });

                            // Returning true consumes every key, including Back, so only the OK
                            // button closes the success dialog.
                            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        System.out.print("Exit");
                                    }
                                }
                                return true;
                            });
                            // Overrides the earlier setCancelable(true), so touching outside does
                            // not dismiss it either.
                            alertDialog.setCancelable(false);
                            alertDialog.create().show();
                        } else {
                            cmn.showAlert(responseText, getActivity());
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }

            }
        });
    }


    /**
     * Synchronous variant of the save request: POSTs jsonStr to HttpUrl on the calling thread and
     * sets status and responseText exactly as the OkHttp callback does.
     */
    public void getResponse(String jsonStr, String HttpUrl) {

        // permitAll lets the network call run on the current thread, including the main thread,
        // without a StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpClient client = new DefaultHttpClient();

        try {

            HttpPost request = new HttpPost(HttpUrl);
            StringEntity params = new StringEntity(jsonStr, "UTF-8");
            request.setHeader("Content-type", "application/json");
            request.setEntity(params);
            HttpResponse response = client.execute(request);

            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent(), Charset.forName("UTF-8")));

            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // Holds the raw body only until the JSON is parsed, then is replaced with the success
            // text or the server's Message.
            responseText = sb.toString();
            System.out.println("responseText :" + responseText);

            JSONObject json = new JSONObject(responseText);

            String Resultstatus = json.optString("Status");
            String resultMessage = json.optString("Message");

            if (Resultstatus.equals("true")) {
                status = "true";
                responseText = "Accompanied Call Request Sent !";
            } else {
                status = "false";
                responseText = resultMessage;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Checks fields in a fixed order and reports only the first failure; a null spinner selection
     * means its list was empty or never loaded.
     */
    private boolean isValidate() {

        // The call code length is checked untrimmed, so whitespace passes, while the employee name
        // is trimmed first.
        if (etCallCode.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Accompanied Call Code Required", Toast.LENGTH_SHORT).show();
            etCallCode.setFocusable(true);
            return false;
        } else if (etEmpName.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), "Employee name required", Toast.LENGTH_SHORT).show();
            etEmpName.setFocusable(true);
            return false;
        } else if (spnMyRoll.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "My Roll required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnCustName.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Customer name required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etCustomCode.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Customer code required", Toast.LENGTH_SHORT).show();
            etCustomCode.setFocusable(true);
            return false;
        } else if (spnPcode.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Prospect code required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnAccomName.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Accompanied name required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spnAccRole.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Accompanied role required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etDate.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Allows visit dates no earlier than two days before today; future dates pass.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String Currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Date resultdate = sdf.parse(etDate.getText().toString().trim());
                Date currentdate = sdf.parse(Currentdate);
                // 1000 × 60 × 60 × 48 = 172,800,000 ms, which fits in an int, subtracted from
                // today's midnight.
                long twoDaysInMillis = 1000 * 60 * 60 * 48;
                Date pastDate = new Date(currentdate.getTime() - twoDaysInMillis);

                // If today is day D, a date of day D-2 equals pastDate and passes, while day D-3
                // is earlier and is rejected.
                if (resultdate.compareTo(pastDate) < 0) {
                    cmn.showAlert("You can only enter for last two days", getActivity());
                    return false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

        }

        // Reached only after the date check passes; time and support reason must be non-empty.
        if (etTime.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit Time required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etSupport.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Please enter support required reason", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Downloads role names (each item's "display") into mRoll and gives both role spinners one
     * shared adapter.
     */
    class RoleAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jDetailsArray;
        String cps;
        ArrayAdapter adType;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable so the user waits for the roles; onPostExecute closes it.
            type = new ProgressDialog(context);
            type.setMessage("Loading roles");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse response = client.execute(get);
                StatusLine statusline = response.getStatusLine();
                int StatusCode = statusline.getStatusCode();
                // Any status other than 200 leaves result false, which onPostExecute reports as a
                // missing resource.
                if (StatusCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());
                    JSONObject jsn = new JSONObject(st);
                    String value = jsn.optString("Status");
                    // A missing "Data" key throws JSONException, so result stays false.
                    jDetailsArray = jsn.getJSONArray("Data");

                    for (int j = 0; j < jDetailsArray.length(); j++) {
                        JSONObject json = jDetailsArray.getJSONObject(j);
                        cps = json.optString("display");
                        mRoll.add(cps);
                    }
                    String msg = jsn.optString("Message");
                    result = true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {


            type.cancel();
            // result is tested first, so the array, still null after a failed request, is never
            // read; an empty role list silently leaves the spinners without adapters.
            if (result && jDetailsArray.length() == 0) {

            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {


                // The same adapter serves both spinners, so both list exactly the same roles.
                adType = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mRoll);
                // Drop down layout style - list view with radio button
                adType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                spnMyRoll.setAdapter(adType);
                spnAccRole.setAdapter(adType);


            }

        }
    }

    /**
     * Fetches the accompanied call code and writes it into etCallCode.
     */
    class CodeAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jCodeArray;
        String code;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Please wait, loading");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse response = client.execute(get);
                StatusLine statusline = response.getStatusLine();
                int StatusCode = statusline.getStatusCode();
                if (StatusCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());
                    JSONObject jsn = new JSONObject(st);
                    jCodeArray = jsn.getJSONArray("Data");
                    // Each pass overwrites code, so with several entries the last "display" value
                    // is the one shown.
                    for (int j = 0; j < jCodeArray.length(); j++) {
                        JSONObject json = jCodeArray.getJSONObject(j);
                        code = json.optString("display");


                    }

                    result = true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {


            type.cancel();
            // An empty list leaves the call code field blank, which isValidate later rejects.
            if (result && jCodeArray.length() == 0) {
                Toast.makeText(getActivity(), "Code is blank", Toast.LENGTH_SHORT).show();

            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {
                etCallCode.setText(code);


            }

        }
    }

    /**
     * Downloads customers, storing code/name pojos and the names in matching order so spinner
     * position maps back to the code.
     */
    class NameAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jNamesArray;
        String cps;
        ArrayAdapter name;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Loading Names");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse response = client.execute(get);
                StatusLine statusline = response.getStatusLine();
                int StatusCode = statusline.getStatusCode();

                if (StatusCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());
                    JSONObject jsn = new JSONObject(st);
                    jNamesArray = jsn.getJSONArray("Data");

                    for (int j = 0; j < jNamesArray.length(); j++) {
                        JSONObject json = jNamesArray.getJSONObject(j);

                        // Missing keys become empty strings through optString.
                        ProspectCustomerPojo prospectCustomerPojo = new ProspectCustomerPojo();
                        prospectCustomerPojo.setCps_code(json.optString("cps_code"));
                        prospectCustomerPojo.setCps_name(json.optString("cps_name"));

                        mArrayProspectCustomerPojo.add(prospectCustomerPojo);
                        cps = json.optString("cps_name");
                        CustomArray.add(cps);

                    }

                    String msg = jsn.optString("Message");
                    result = true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {


            type.cancel();
            // The task's own adapter field is still unassigned here, so the spinner is given no
            // adapter and shows nothing.
            if (result && jNamesArray.length() == 0) {
                Toast.makeText(getActivity(), "Customer name list empty", Toast.LENGTH_SHORT).show();
                spnCustName.setAdapter(name);
            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {

                name = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, CustomArray);
                name.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnCustName.setAdapter(name);
            }

        }
    }

    /**
     * Fetches the prospect codes of the selected customer into the freshly created Pcode list and
     * shows them in spnPcode.
     */
    class PCODEAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jpCodeArray;
        ArrayAdapter pCode;
        String code;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Loading prospect code");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse response = client.execute(get);
                StatusLine statusline = response.getStatusLine();
                int StatusCode = statusline.getStatusCode();
                if (StatusCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());
                    JSONObject jsn = new JSONObject(st);
                    String value = jsn.optString("Status");
                    jpCodeArray = jsn.getJSONArray("Data");
                    for (int j = 0; j < jpCodeArray.length(); j++) {
                        // Here "Data" is an array of plain strings, not objects, so each element
                        // is read directly as a code.
                        code = jpCodeArray.getString(j);
                        Pcode.add(code);

                    }
                    String msg = jsn.optString("Message");
                    result = true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {


            type.cancel();
            // On an empty list the spinner keeps its previous adapter, which still lists the
            // earlier customer's codes.
            if (result && jpCodeArray.length() == 0) {
                Toast.makeText(getActivity(), "Code is blank", Toast.LENGTH_SHORT).show();

            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {

                // Setting the adapter triggers the prospect listener, so the first code's details
                // load without a user tap.
                pCode = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Pcode);
                pCode.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnPcode.setAdapter(pCode);


            }

        }
    }

    /**
     * Its fields shadow the fragment's fields of the same names; onPostExecute writes only these
     * task-local values into the form.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jpArray;
        ProgressDialog pcode;
        String visit_date = "";
        String time_in = "";
        String time_out = "";
        String spanco = "";
        String statu = "";
        String exp_order_val = "";
        String next_visit_date = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pcode = new ProgressDialog(getActivity());
            pcode.setMessage("Loading details");
            pcode.show();
            pcode.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse response = client.execute(get);
                StatusLine statusline = response.getStatusLine();
                int StatusCode = statusline.getStatusCode();
                if (StatusCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());
                    JSONObject jsn = new JSONObject(st);
                    jpArray = jsn.getJSONArray("Data");

                    // Each row overwrites the stored values, so only the last row's date, time,
                    // stage, status and order value reach the form.
                    for (int j = 0; j < jpArray.length(); j++) {
                        JSONObject json = jpArray.getJSONObject(j);
                        String prospect_code = json.optString("pros_code");
                        String CPSCODE = json.optString("cps_code");
                        visit_date = json.optString("visit_date");
                        time_in = json.optString("time_in");
                        time_out = json.optString("time_out");
                        spanco = json.optString("spanco");
                        statu = json.optString("status");
                        exp_order_val = json.optString("exp_order_val");
                        String EXPDATE = json.optString("exp_date");
                        String VisitType = json.optString("vist_type");
                        String NextVisitType = json.optString("next_visit_type");
                        next_visit_date = json.optString("next_visit_date");
                        String NextVisitTime = json.optString("next_visit_time");
                        String ImmediteNeed = json.optString("immediate_need");
                        String ConvinceClient = json.optString("convence_client");
                        String Strategy_applied = json.optString("strategy");
                        String ManagerCode = json.optString("emp_code");
                        String Manageiss_client = json.optString("owner");
                        String BranchCode = json.optString("branch_code");
                        String CompetitiveCompany = json.optString("comp");
                        String CompetitiveBrand = json.optString("brand");

                    }

                    result = true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {


            pcode.cancel();
            // An empty result shows an alert and leaves the form fields unchanged.
            if (result && jpArray.length() == 0) {
                cmn.showAlert("No details found", getActivity());
            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {

                // Keeps only the part before "T", turning a "yyyy-MM-ddThh:mm:ss" timestamp into
                // the yyyy-MM-dd form isValidate parses.
                if (!visit_date.equals("")) {
                    visit_date = visit_date.split("T")[0];
                    etDate.setText(visit_date);
                }
                if (!time_in.equals("")) {
                    // Drops the first 11 characters; in a 19-character timestamp this leaves
                    // "hh:mm:ss", e.g. "10:30:00", and shorter values give an empty field.
                    time_in = time_in.length() >= 11 ? time_in.substring(11) : "";
                    etTime.setText(time_in);
                }
                // Written even when empty, so a prospect without these values clears what was
                // shown before.
                etSpancoStage.setText(spanco);
                spnValue.setText(exp_order_val);
                etStatus.setText(statu);

            }

        }
    }

    /**
     * Downloads accompanied-person code/name pairs; the names feed spnAccomName and the pojos map
     * its positions back to codes.
     */
    class AcNameAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jAcNamesArray;
        String cps;
        ArrayAdapter aName;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Loading Names");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse response = client.execute(get);
                StatusLine statusline = response.getStatusLine();
                int StatusCode = statusline.getStatusCode();

                if (StatusCode == 200) {
                    String st = EntityUtils.toString(response.getEntity());
                    JSONObject jsn = new JSONObject(st);
                    jAcNamesArray = jsn.getJSONArray("Data");

                    for (int j = 0; j < jAcNamesArray.length(); j++) {
                        JSONObject json = jAcNamesArray.getJSONObject(j);

                        AccompainedNamePojo accompainedNamePojo = new AccompainedNamePojo();
                        accompainedNamePojo.setCode(json.optString("code"));
                        accompainedNamePojo.setName(json.optString("name"));

                        // Pojo and name are appended together, keeping both lists index-aligned
                        // for the selection listener.
                        mArrayAccompainedNamePojo.add(accompainedNamePojo);
                        cps = json.optString("name");
                        AcNameArray.add(cps);

                    }

                    result = true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {


            type.cancel();
            // The task's aName field is unassigned at this point, so the spinner is left without
            // an adapter.
            if (result && jAcNamesArray.length() == 0) {
                Toast.makeText(getActivity(), "Accompanied name list empty", Toast.LENGTH_SHORT).show();
                spnAccomName.setAdapter(aName);
            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {

                // Setting the adapter selects the first name, which fires the listener and fills
                // AccompaniedCode and AccompaniedName.
                aName = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, AcNameArray);
                aName.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnAccomName.setAdapter(aName);
            }

        }
    }

}
