/*
 * Drives a three-step form for logging accompanied calls on suspect visits, switching between the
 * upper, middle and lower panels of one layout. On creation it loads the user's suspect visits
 * into a list and a code into a text field. Tapping a visit stores its company, time and date and
 * fetches the names and roles that fill three spinners. Each Add validates the form and appends an
 * entry to mArraySP plus the picked visit's time and date to mSuspectTimes, so the two lists must
 * stay index-aligned. Save posts every entry as one JSON array from a background task, which
 * reports back through the shared status and responseText fields.
 */
package ObneTia;

import Adapter.AccSusAdapter;
import Adapter.AccompaniedSuspectAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

import pojo.AccSuspectPojo;
import pojo.AccompainedNamePojo;
import pojo.AccompaniedSuspectPojo;

public class FragmentAccompaniedSuspect extends Fragment {
    /**
     * Filled from the current clock each time a picker opens, so the pickers start at the present
     * moment; the date picker's callback parameters shadow these names, so they are never written
     * back from a selection.
     */
    public int mYear, mMonth, mDay, mHour, mMinute;
    CommonMethods cmn;
    Fragment fragment;
    int position =10;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    private Activity context;
    private LinearLayout ll_Upper;
    private NestedScrollView ll_Middle;
    private LinearLayout ll_Lower;

    private ListView lstAcc;
    /**
     * Suspect visits shown in lstAcc, appended by GetAccomSuspectURL; a tapped row's index is read
     * straight from this list, so its order must match the adapter's.
     */
    private ArrayList<AccompaniedSuspectPojo> mArrayASP;

    private FrameLayout mContainer;
    /**
     * Entries queued by Add and sent by Save; index i here pairs with index i in mSuspectTimes and
     * in the lower list view.
     */
    private ArrayList<AccSuspectPojo> mArraySP;
    /**
     * Each element is {time_in, visit_date} of the visit row that was tapped before the matching
     * Add, later sent as s_time_in and s_visit_date.
     */
    private ArrayList<String[]> mSuspectTimes;
    private ListView acc_sus_final;
    private EditText etSuuport;

    private TextView txtCode;
    /**
     * Held only so onPostExecute can clear it after the save dialog closes.
     */
    private SaveAccomAsyncTask mSaveAccomAsyncTask;

     /**
      * format keeps the AM or PM suffix of the last picked time; responseText and status are
      * written by getResponse on the worker thread and read by SaveAccomAsyncTask.onPostExecute
      * afterwards, and Save_time and Save_date hold the tapped visit's time in and date.
      */
     private String format="",responseText="",status="", Save_time="", Save_date="";
    private EditText CustomerName,acc_s_date,acc_s_time;
    /**
     * CodeAcc and NAMEAcc follow the name spinner's selection; CodeAcc is also the key Add uses to
     * reject a second entry for the same person.
     */
    private String CodeAcc,Customer_Name="",NAMEAcc="";
    private AccSusAdapter mAccSusAdapter;
    /**
     * Row index captured when a final-list row is tapped and used later by the delete dialog's Yes
     * button.
     */
    private int delelteItem;
    private Spinner SpnAccName,SpnMyRole,SpnAccRole;
    /**
     * Parallel to AcNameArray: the spinner shows AcNameArray, and the selected position is used to
     * read the code and name back from this list.
     */
    private ArrayList<AccompainedNamePojo> mArrayAccompainedNamePojo;
    private ArrayList<String> mRoll,AcNameArray;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because loadID, called from onCreateView, reads preferences through
        // it straight away.
        cmn = new CommonMethods();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment layout is inflated with no parent, so its root's layout params come from
        // the inflated XML alone.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_accompanied_suspect, null);
      context=getActivity();
        // context must be set before loadID, because the name and role tasks and the dialogs build
        // on it.
        loadID(inflate);
        return inflate;
    }

    /**
     * Wires every view and listener of the layout and starts the two requests that do not depend
     * on a tapped row: the suspect visit list and the accompanied code.
     */
    private void loadID(View inflat) {

        // Looked up on the host activity, not on this fragment's view, because setFragment
        // replaces whatever that container holds.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        // Starts Crashlytics with its core reporting disabled, so the SDK is initialised but sends
        // no crash reports.
        Fabric.with(getActivity(), new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(true).build()).build());
        MyTextViewRegular tv_smp = (MyTextViewRegular) inflat.findViewById(R.id.ll_smp_d);
        MyTextViewRegular tv_hrms = (MyTextViewRegular) inflat.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular tv_batna = (MyTextViewRegular) inflat.findViewById(R.id.ll_batna_d);
        MyTextViewRegular tv_incen = (MyTextViewRegular) inflat.findViewById(R.id.ll_incen_d);
        // A missing department preference falls back to "0", which is not "sales", so all three
        // sales links are hidden.
        String str_dep = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();
        if(str_dep.equals("sales")){

            // For sales staff the role decides the links: "cba" hides HRMS and Incentive, while
            // "emp" and any other role show all four.
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    tv_hrms.setVisibility(View.GONE);
                    tv_smp.setVisibility(View.VISIBLE);
                    tv_incen.setVisibility(View.GONE);
                    tv_batna.setVisibility(View.VISIBLE);
                    break;
                case "emp":
                    tv_hrms.setVisibility(View.VISIBLE);
                    tv_smp.setVisibility(View.VISIBLE);
                    tv_incen.setVisibility(View.VISIBLE);
                    tv_batna.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_hrms.setVisibility(View.VISIBLE);
                    tv_smp.setVisibility(View.VISIBLE);
                    tv_incen.setVisibility(View.VISIBLE);
                    tv_batna.setVisibility(View.VISIBLE);
                    break;
            }
        }
        else
        {
            // Outside sales only the HRMS label keeps the visibility it has in the layout.
            tv_smp.setVisibility(View.GONE);
            tv_incen.setVisibility(View.GONE);
            tv_batna.setVisibility(View.GONE);
        }
        // Each header label swaps a new instance of its screen into the activity container through
        // setFragment.
        tv_smp.setOnClickListener(view -> {

            fragment = new FragmentSMP();
            setFragment(fragment);

        });
        tv_hrms.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        tv_batna.setOnClickListener(view -> {

                fragment = new FragmentBatnaDemo();
                setFragment(fragment);

        });

        tv_incen.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);

        });
        ImageView iv_next = inflat.findViewById(R.id.select_smp);
        iv_next.setVisibility(View.GONE);
        etSuuport=(EditText)inflat.findViewById(R.id.etSupport);


        TextView txt_ac_prospect = inflat.findViewById(R.id.ac_prospect);
        // The prospect label switches to the prospect version of the accompanied screen.
        txt_ac_prospect.setOnClickListener(view -> {
            fragment = new FragmentAccompained();
            setFragment(fragment);

        });
        CustomerName=(EditText)inflat.findViewById(R.id.acc_call_cust);
        // Not focusable so the customer name can only come from a tapped visit row, never from
        // typing.
        CustomerName.setFocusable(false);
        ll_Upper = inflat.findViewById(R.id.upper);
        ll_Middle = inflat.findViewById(R.id.middle);
        ll_Lower = inflat.findViewById(R.id.lower);
        mArraySP = new ArrayList<AccSuspectPojo>();
        mSuspectTimes = new ArrayList<String[]>();
        lstAcc = inflat.findViewById(R.id.acc_sus_list);
        // Tapping a visit moves from the list panel to the form panel and records the visit that
        // the next Add will be tied to.
        lstAcc.setOnItemClickListener((adapterView, view, i, l) -> {
            ll_Upper.setVisibility(View.GONE);
            ll_Middle.setVisibility(View.VISIBLE);
            CustomerName.setText(mArrayASP.get(i).getCompany());
            Customer_Name=mArrayASP.get(i).getCompany();
            // Save_time and Save_date are what end up in mSuspectTimes, so tapping another row
            // before Add changes what the next entry sends.
            Save_time=mArrayASP.get(i).getTime_in();
            Save_date=mArrayASP.get(i).getVisit_date();

            // Credentials are URL-encoded into the query string, but empcode is appended raw.
            String str_ACNAME_URL=cmn.getDomain(getActivity())+
                    "smp/Get_accom_call_employee?tocken=YOUR_API_TOKEN&" +
                    "username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")) + "&" +
                    "password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&" +
                    "empcode=" + cmn.getPrefsData(context, "EmpCode", "0");
            // the password is left out of the log
            Log.e("URL_AcNAME", str_ACNAME_URL.substring(0, str_ACNAME_URL.indexOf("&password=")));
            // Both name lists are replaced on every row tap, so names from an earlier tap never
            // pile up in the spinner.
            AcNameArray =new ArrayList<String>();
            mArrayAccompainedNamePojo=new ArrayList<AccompainedNamePojo>();
            // The name and role requests run side by side and each shows its own progress dialog;
            // either one may finish first.
            if (CommonMethods.isOnline(getActivity())) {
                new AcNameAsyncTask().execute(str_ACNAME_URL);

            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }
            String str_ROLE_URL=cmn.getDomain(getActivity())+
                    "smp/Get_Role?tocken=YOUR_API_TOKEN&" +
                    "username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")) + "&" +
                    "password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"));
            Log.e("URL_ROLE", str_ROLE_URL.substring(0, str_ROLE_URL.indexOf("&password=")));
            // Roles are reloaded on each tap; the new list only reaches the spinners once
            // RoleAsyncTask builds a fresh adapter.
            mRoll =new ArrayList<String>();
            if (CommonMethods.isOnline(getActivity())) {

                new RoleAsyncTask().execute(str_ROLE_URL);

            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }

        });
        // The visit list is fetched once per view creation, through OkHttp rather than the Apache
        // client used by the tasks.
        String str_ACCOMPAINED_URL=cmn.getDomain(getActivity())+"smp/Get_accom_suspect?tocken=YOUR_API_TOKEN&" +
                "username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&" +
                "empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        Log.e("URLGetAccomSuspect", str_ACCOMPAINED_URL.substring(0, str_ACCOMPAINED_URL.indexOf("&password=")));
        // Must exist before GetAccomSuspectURL runs, since its callback appends rows here and the
        // row-click handler reads them.
        mArrayASP = new ArrayList<AccompaniedSuspectPojo>();

        if (CommonMethods.isOnline(getActivity())) {
            GetAccomSuspectURL(str_ACCOMPAINED_URL);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        // The accompanied code request is also independent of any tapped row, so it starts with
        // the view.
        String str_ACODE_URL=cmn.getDomain(getActivity())+"smp/Get_accom_code_suspect?tocken=YOUR_API_TOKEN&" +
                "username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&" +
                "empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        Log.e("URL_ACODE", str_ACODE_URL.substring(0, str_ACODE_URL.indexOf("&password=")));
        if (CommonMethods.isOnline(getActivity())) {

            new ACodeAsyncTask().execute(str_ACODE_URL);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        txtCode=(TextView) inflat.findViewById(R.id.acc_call_code);
        // The code is filled in by ACodeAsyncTask and copied into each entry as accom_code, so the
        // field is kept from gaining focus for editing.
        txtCode.setFocusable(false);
        SpnAccName=(Spinner) inflat.findViewById(R.id.spn_acc_name);
        SpnAccRole=(Spinner) inflat.findViewById(R.id.spn_acc_role);
        SpnMyRole=(Spinner) inflat.findViewById(R.id.spn_my_role);

        acc_s_time=(EditText) inflat.findViewById(R.id.acc_vtime);
        acc_s_time.setFocusable(false);
        // Opens a 12-hour time picker preset to the current time and writes the choice back as
        // hh:mm plus AM or PM.
        acc_s_time.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            TimePickerDialog datePickerDialog;
            datePickerDialog = new TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
                hour = hourOfDay;
                // Converts the 24-hour value: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop by 12
                // as PM, and 1 to 11 are AM; for example 15 and 7 give "03:07 PM".
                if (hour == 0) {
                    hour += 12;
                    format = "AM";
                } else if (hour == 12) {
                    format = "PM";
                } else if (hour > 12) {
                    hour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }
                String updatedCheckInTime = pad(hour) + ":" + pad(minute) + " " + format;
                acc_s_time.setText(String.valueOf(updatedCheckInTime));
            }, mHour, mMinute, false);
            datePickerDialog.show();
        });

        acc_s_date=(EditText) inflat.findViewById(R.id.acc_vdate);
        acc_s_date.setFocusable(false);
        // Opens a date picker preset to today and writes the choice as yyyy-MM-dd, the exact
        // pattern isValidate parses.
        acc_s_date.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (datePicker, mYear, mMonth, mDay) -> {

                        Calendar cal = Calendar.getInstance();
                        cal.set(mYear, mMonth, mDay);
                        // The picker's month is zero-based, hence the +1; month index 0 with day 5
                        // gives "-01-05" after the year.
                        acc_s_date.setText(String.valueOf(mYear + "-" + pad(mMonth + 1) + "-" + pad(mDay)));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });


        acc_sus_final=(ListView)inflat.findViewById(R.id.acc_sus_final);

        Button btn_add=(Button)inflat.findViewById(R.id.as_add);
        // Adds one entry only after validation passes and no queued entry has the same accompanied
        // code.
        btn_add.setOnClickListener(v -> {
            if (isValidate()) {
                // A duplicate shows a toast and returns, leaving the form panel open and the lists
                // untouched.
                for(int i=0;i<mArraySP.size();i++)
                {
                    if(mArraySP.get(i).getAccompanied_code().equals(CodeAcc))
                    {
                        Toast.makeText(getActivity(), "Please Select Another Manager Code Because Selected Code Is Already Exist!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Moves to the review panel only once the entry is accepted.
                ll_Lower.setVisibility(View.VISIBLE);
                ll_Middle.setVisibility(View.GONE);
                // Every value is read from the current form, so each entry is a snapshot; later
                // edits do not change queued entries.
                AccSuspectPojo pojo = new AccSuspectPojo();
                pojo.setAccom_code(txtCode.getText().toString().trim());
                pojo.setAccom_role(SpnAccRole.getSelectedItem().toString());
                pojo.setAccompanied_code(CodeAcc);
                pojo.setEmp_code(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                pojo.setEmp_name(cmn.getPrefsData(getActivity(), "Name", "0"));
                pojo.setIpaddid("192");
                pojo.setIpaddname("Samsung");
                pojo.setMy_role(SpnMyRole.getSelectedItem().toString());
                pojo.setCust_name(Customer_Name);
                pojo.setSupport_req(etSuuport.getText().toString());
                pojo.setVisit_date(acc_s_date.getText().toString().trim());
                pojo.setVisit_time(acc_s_time.getText().toString().trim());
                pojo.setMrg_name(NAMEAcc);
                pojo.setMrg_code(CodeAcc);
                // Both lists grow by one together here, keeping index i of each describing the
                // same entry.
                mArraySP.add(pojo);
                mSuspectTimes.add(new String[]{Save_time, Save_date});
                // A new adapter is built on every Add, and the delete handler works through
                // whichever adapter is current.
                mAccSusAdapter = new AccSusAdapter(getActivity(), mArraySP);
                acc_sus_final.setAdapter(mAccSusAdapter);
                mAccSusAdapter.notifyDataSetChanged();
            }
            });


        Button btn_back=(Button)inflat.findViewById(R.id.as_back);
        // Back from the form returns to the visit list without clearing any queued entries.
        btn_back.setOnClickListener(v -> {
            ll_Upper.setVisibility(View.VISIBLE);
            ll_Middle.setVisibility(View.GONE);

            });
        Button btn_back_final=(Button)inflat.findViewById(R.id.as_back_fnl);
        // Back from the review panel reopens the form and keeps the queued entries for another
        // Add.
        btn_back_final.setOnClickListener(v -> {
            ll_Middle.setVisibility(View.VISIBLE);
            ll_Lower.setVisibility(View.GONE);
            });
        Button btn_save=(Button)inflat.findViewById(R.id.as_save);
        // Asks for confirmation first; Yes starts SaveAccomAsyncTask only when a network is
        // available.
        btn_save.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sure to save Accompanied Suspect ?");
            builder.setCancelable(true);

            // Because a new task is created for each Yes, pressing Save twice sends the whole
            // queue twice.
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {

                if (CommonMethods.isOnline(getActivity())) {

                    mSaveAccomAsyncTask = new SaveAccomAsyncTask();
                    mSaveAccomAsyncTask.execute();

                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            });

            builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.cancel());


            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            });

        // Tapping a queued entry asks whether to remove it; the index is stored in a field so the
        // Yes callback can read it later.
        acc_sus_final.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            delelteItem=position;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sure to delete this item");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                AccSuspectPojo pojo = mArraySP.get(delelteItem);

                // The same index is removed from both lists so later saves still pair each entry
                // with its own visit time and date.
                mArraySP.remove(delelteItem);
                mSuspectTimes.remove(delelteItem);
                mAccSusAdapter.notifyDataSetChanged();
                dialogInterface.dismiss();
            });
            builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.cancel());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        });

        // Keeps CodeAcc and NAMEAcc in step with the chosen name by reading the same position from
        // mArrayAccompainedNamePojo.
        SpnAccName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Depends on AcNameArray and mArrayAccompainedNamePojo having been filled in the
                // same order by AcNameAsyncTask.
                CodeAcc=mArrayAccompainedNamePojo.get(arg2).getCode();
                NAMEAcc=mArrayAccompainedNamePojo.get(arg2).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    /**
     * Replaces the contents of the host activity's container with the given fragment and commits
     * straight away.
     */
    protected void setFragment(Fragment fragment2) {
        FragmentManager fragmentManager =  getFragmentManager();
        assert fragmentManager != null;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replacing removes this fragment from the container; no back-stack entry is added here.
        ft.replace( mContainer.getId(), fragment2);
        ft.commit();

    }
    /**
     * Fetches the visit list asynchronously, showing a blocking progress dialog until the answer
     * is handled on the main thread.
     */
    private void GetAccomSuspectURL(String mGetAccomCallUrl) {

        ProgressDialog progressBar=new ProgressDialog(getActivity());
        progressBar.setMessage("Loading, please wait");
        progressBar.show();
        // The dialog cannot be cancelled, so it only closes through the failure or response
        // callbacks below.
        progressBar.setCancelable(false);
        OkHttpClient client = new OkHttpClient
                .Builder()
                .build();
        okhttp3.Request request = new Request.Builder()
                .url(mGetAccomCallUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, so each one posts its UI work to the
        // main looper.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // On network failure the dialog closes and the exception message is shown only
                // while the fragment is still attached.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressBar.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) {
                // The body is read on the callback thread, before posting, so the posted block
                // only parses the text.
                final String bodyText = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // status starts false, so a null body or a parse error before the Status
                        // key is read ends in the failure alert below.
                        boolean status=false;
                        String msg="";
                        JSONArray jDetailsArray = new JSONArray();
                        try {

                            if (bodyText != null) {
                                String sresponse = bodyText;
                                // Expects an object with a boolean Status, a Data array and a
                                // Message string.
                                JSONObject jObject = new JSONObject(sresponse);
                                status = jObject.getBoolean("Status");
                                jDetailsArray = jObject.getJSONArray("Data");
                                // Rows are appended, so any row parsed before an exception stays
                                // in the list.
                                for (int i = 0; i < jDetailsArray.length(); i++) {
                                    JSONObject jdata = jDetailsArray.getJSONObject(i);
                                    AccompaniedSuspectPojo mAccomPojo = new AccompaniedSuspectPojo();
                                    mAccomPojo.setCompany(jdata.getString("company"));
                                    // Taking the substring removes the last nine characters, so a
                                    // value shorter than nine characters throws and stops the loop
                                    // at that row.
                                    String visitDate = jdata.getString("visit_date");
                                    // drop the trailing time part of the date
                                    String visitdate = visitDate.substring(0, visitDate.length() - 9);
                                    mAccomPojo.setVisit_date(visitdate);
                                    mAccomPojo.setTime_in(jdata.getString("time_in"));
                                    mAccomPojo.setTime_out(jdata.getString("time_out"));
                                    mAccomPojo.setPerson_met(jdata.getString("person_met"));
                                    mAccomPojo.setAddress(jdata.getString("address"));
                                    mAccomPojo.setPlot(jdata.getString("plot"));
                                    mAccomPojo.setStreet(jdata.getString("street"));
                                    mAccomPojo.setCity(jdata.getString("city"));
                                    mAccomPojo.setPhone(jdata.getString("phone"));
                                    mAccomPojo.setMobile(jdata.getString("mobile"));
                                    mAccomPojo.setCall_type(jdata.getString("call_type"));
                                    mArrayASP.add(mAccomPojo);
                                }
                                // Message is read after the loop, so a failure inside the loop
                                // leaves msg empty.
                                msg = jObject.getString("Message");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog closes whatever the parse outcome, before any result is
                        // shown.
                        progressBar.dismiss();
                        try {
                            // Three outcomes: success with no rows shows a toast, a false status
                            // shows the server message, and success with rows fills the list.
                            if ((status && (mArrayASP.isEmpty()))) {
                                Toast.makeText(getActivity(), "No record in list", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!status) {
                                    cmn.showAlert(msg, getActivity());
                                } else {
                                    AccompaniedSuspectAdapter accompaniedSuspectAdapter;
                                    accompaniedSuspectAdapter = new AccompaniedSuspectAdapter(getActivity(), mArrayASP);
                                    lstAcc.setAdapter(accompaniedSuspectAdapter);
                                    accompaniedSuspectAdapter.notifyDataSetChanged();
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
     * Zero-pads single-digit values: 5 gives "05", while 10 and above are returned as they are.
     */
    public String pad(int c) {
        if (c <= 10) {
            if (c != 10) {
                return "0" + c;
            } else {
                return Integer.toString(c);
            }
        } else {
            return Integer.toString(c);
        }
    }

    /**
     * Builds one JSON object per queued entry, pairing entry i with mSuspectTimes element i, and
     * posts the array synchronously.
     */
    private void CallProspectSuspect() {

        String postDataParams;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        // With nothing queued the array stays empty and "[]" is still posted.
        if (mArraySP.size() > 0) {
            for (int i = 0; i < mArraySP.size(); i++) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("accom_code", mArraySP.get(i).getAccom_code());
                    jsonObject.put("accom_role", mArraySP.get(i).getAccom_role());
                    // accompanied_code is taken from mrg_code, which Add sets to the same CodeAcc
                    // value.
                    jsonObject.put("accompanied_code", mArraySP.get(i).getMrg_code());
                    jsonObject.put("emp_code", mArraySP.get(i).getEmp_code());
                    jsonObject.put("emp_name", mArraySP.get(i).getEmp_name());
                    // These two fields are sent as constants here, not the values stored on each
                    // entry.
                    jsonObject.put("Ipaddid", "1");
                    jsonObject.put("Ipaddname", "CellPhone");
                    jsonObject.put("my_role", mArraySP.get(i).getMy_role());

                    jsonObject.put("s_cust_name", mArraySP.get(i).getCust_name());
                    // Element 0 is the visit's time in and element 1 its date, in the order Add
                    // stores them.
                    jsonObject.put("s_time_in", mSuspectTimes.get(i)[0]);
                    jsonObject.put("s_visit_date", mSuspectTimes.get(i)[1]);
                    jsonObject.put("support_req_for", mArraySP.get(i).getSupport_req());
                    jsonObject.put("visit_date", mArraySP.get(i).getVisit_date());
                    jsonObject.put("visit_time", mArraySP.get(i).getVisit_time());

                    jsonArray.put(jsonObject);


                } catch (JSONException e) {
                    // An entry that fails to serialise is skipped, but later entries are still
                    // added.
                    e.printStackTrace();
                }
            }
        }
        // The JSON text goes in the request body; the URL's trailing "obj=" is left with no value.
        postDataParams = jsonArray.toString();
        System.out.println("VisitResponse: " + postDataParams);

        // This endpoint takes the password under the key "Password" with a capital P.
        String CallProspectUrl=cmn.getDomain(getActivity())+"smp/Insert_accom_call_suspect?tocken=YOUR_API_TOKEN&" +
                "username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                "Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&" +
                "obj=";
        getResponse(postDataParams,CallProspectUrl);

    }

    /**
     * Posts the given JSON body to the given URL and reduces the reply to the shared status and
     * responseText fields; the first parameter is the body and the second the URL.
     */
    public void getResponse(String url, String str_url) {

        // Relaxes the calling thread's StrictMode policy so the blocking request below does not
        // raise a policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPostRequest = new HttpPost(str_url);
            StringEntity se;
            // Sent as UTF-8 with a JSON content type.
            se = new StringEntity(url, "UTF-8");
            httpPostRequest.setHeader("Content-type", "application/json");
            httpPostRequest.setEntity(se);
            // Runs synchronously, so this method must be called from a worker thread, as
            // SaveAccomAsyncTask does.
            HttpResponse httpResponse = httpClient.execute(httpPostRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), Charset.forName("UTF-8")));

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // The reply's lines are joined with no separators before parsing.
            responseText = builder.toString();
            System.out.println("responseText :" + responseText);
            JSONObject jObj = new JSONObject(responseText);
            // Status is read as a string, so a boolean true or the string "true" both compare
            // equal below.
            status = jObj.optString("Status");
            String msg = jObj.optString("Message");
            // On success the message is replaced by a fixed confirmation; otherwise the server's
            // Message is shown as it is.
            if (status.equals("true")) {
                responseText = "Accompanied Call Request Send !";
            } else {
                responseText = msg;
            }

        } catch (Exception e) {
            // If the request or parsing throws, status and responseText keep whatever they held
            // before this call.
            e.printStackTrace();

        } finally {
            // The client is created per call and shut down here in every case.
            httpClient.getConnectionManager().shutdown();
        }

    }
    /**
     * Checks the form in a fixed order and shows a message for the first missing or invalid field,
     * returning false at that point.
     */
    private boolean isValidate() {
        // A spinner with no adapter or an empty list has no selected item, which blocks Add until
        // the name and role requests have loaded.
        if (SpnAccName.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Accompanied name required", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (SpnAccRole.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Accompanied role required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (SpnMyRole.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "My role required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (acc_s_date.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Dates earlier than two days before today are rejected, while later dates, including
            // future ones, pass.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting then parsing today's date truncates it to midnight, so the comparison
                // works on whole days.
                String strCurDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                java.util.Date selectedDate = dateFormat.parse(acc_s_date.getText().toString().trim());
                java.util.Date mCurDate = dateFormat.parse(strCurDate);
                // 1000 × 60 × 60 × 24 × 2 = 172,800,000 ms, two days; that fits in an int, so no
                // overflow occurs before the subtraction.
                mCurDate = new Date(mCurDate.getTime() - (1000 * 60 * 60 * 24 * 2));
                // If today is day D, a visit on D−2 compares equal and passes, and D−3 is
                // rejected.
                if (selectedDate.compareTo(mCurDate) < 0) {
                    cmn.showAlert("You can only enter for last two days", getActivity());
                    return false;
                }
            } catch (android.net.ParseException e) {
                // A date that fails to parse is logged and the remaining checks still run, so such
                // a date is not rejected here.
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        }
        // Time and support reason are checked only after the date checks have passed.
        if (acc_s_time.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etSuuport.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Support reason required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


/**
 * Runs CallProspectSuspect off the main thread behind a blocking progress dialog and shows the
 * outcome from the shared status and responseText fields.
 */
@SuppressLint("StaticFieldLeak")
private class SaveAccomAsyncTask extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params) {
            // CallProspectSuspect ends in the blocking getResponse call, which sets status and
            // responseText before onPostExecute reads them.
            CallProspectSuspect();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            // The task reference is cleared only when the progress dialog was created.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                mSaveAccomAsyncTask = null;
            }
            // Success shows a dialog whose OK button leaves for the SMP screen; any other status
            // shows responseText in a plain alert.
            if (status.equals("true")) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

                builder.setMessage(responseText);
                builder.setCancelable(true);
                builder.setPositiveButton("OK", (dialog, id) -> {
                    fragment = new FragmentSMP();
                    setFragment(fragment);
                });
                // The key listener returns true for every key, so Back cannot close the dialog;
                // with cancelable off, OK is the only way out.
                builder.setOnKeyListener((arg0, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        System.out.print("Exit");
                    }
                    return true;
                });
                builder.setCancelable(false);
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                cmn.showAlert(responseText, getActivity());
            }
        }


        @Override
        protected void onPreExecute() {
            try {
                // Wrapped in try because showing a dialog fails if the fragment's activity is
                // gone; the task then runs without a dialog.
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads role names into mRoll and, on success, sets one adapter on both the accompanied-role
     * and my-role spinners.
     */
    class RoleAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;

        org.json.JSONArray jDetailsArray;
        String cps;
        ArrayAdapter adType;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the stored context, so it needs loadID to have run first.
            type = new ProgressDialog(context);
            type.setMessage("Loading roles");
            type.show();
            type.setCancelable(false);
        }

        /**
         * Returns true only for a 200 reply that parses; any other status or exception returns
         * false.
         */
        @Override
        protected Boolean doInBackground(String... urls) {


            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(urls[0]);
                HttpResponse response = httpclient.execute(httppost);

                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());

                    JSONObject jsonObject = new JSONObject(server_response);

                    String state = jsonObject.optString("Status");
                    String msg = jsonObject.optString("Message");

                    // A reply with no Data array throws JSONException, which leads to false.
                    jDetailsArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jDetailsArray.length(); i++) {

                        // optString gives an empty string for rows without "display", so those
                        // still add an entry.
                        String jName = jDetailsArray.getJSONObject(i).optString("display");
                        mRoll.add(jName);
                    }

                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The client is shut down after every request, success or failure.
                httpclient.getConnectionManager().shutdown();
            }
            return false;

        }

        protected void onPostExecute(Boolean result) {
            type.cancel();
            // Three outcomes: success with no roles leaves the spinners as they were, failure
            // shows an alert, and otherwise the spinners get the new list.
            if (result && (jDetailsArray.length() == 0)) {
            }

            else if (!result) {

                cmn.showAlert("No HTTP resource was found", getActivity());
            }
            else
            {
                // Both spinners share this adapter and its list, so they always offer the same
                // roles.
                adType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mRoll);
                adType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                SpnAccRole.setAdapter(adType);
                SpnMyRole.setAdapter(adType);
            }
        }
    }

/**
 * Loads accompanied names on a worker thread into two index-aligned lists, then puts the names
 * into the name spinner.
 */
class AcNameAsyncTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog type;
    org.json.JSONArray jAcNamesArray;
    ArrayAdapter aName;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs after the row-click handler has replaced both lists, so each tap starts from empty
        // lists.
        type = new ProgressDialog(context);
        type.setMessage("Loading Names");
        type.show();
        type.setCancelable(false);
    }

    /**
     * Returns true only for a 200 reply that parses; other statuses and exceptions return false.
     */
    @Override
    protected Boolean doInBackground(String... urls) {

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpGet httppost = new HttpGet(urls[0]);
            HttpResponse response = httpclient.execute(httppost);

            if (response.getStatusLine().getStatusCode() == 200) {
                String server_response = EntityUtils.toString(response.getEntity());

                JSONObject jsonObject = new JSONObject(server_response);

                String state = jsonObject.optString("Status");

                jAcNamesArray = jsonObject.getJSONArray("Data");

                // Every row adds to both lists together, so a spinner position maps to the same
                // index in mArrayAccompainedNamePojo.
                for (int i = 0; i < jAcNamesArray.length(); i++) {
                    JSONObject jdata = jAcNamesArray.getJSONObject(i);
                    AccompainedNamePojo pojo =new AccompainedNamePojo();
                    pojo.setCode(jdata.optString("code"));
                    pojo.setName(jdata.optString("name"));
                    // Missing code or name keys become empty strings through optString, so no row
                    // is skipped.
                    mArrayAccompainedNamePojo.add(pojo );
                    AcNameArray.add(jdata.optString("name"));
                }
                String msg= jsonObject.optString("Message");
                return true;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return false;

    }

    protected void onPostExecute(Boolean result) {
        type.cancel();
        // Three outcomes: no names, a failed request that shows an alert, or names that get a
        // fresh spinner adapter.
        if (result && (jAcNamesArray.length() == 0)) {
            SpnAccName.setAdapter(aName);
        }

        else if (!result) {

            cmn.showAlert("No HTTP resource was found", getActivity());
        }
        else
        {
            // Setting the adapter selects the first name, which fires the spinner listener and
            // sets CodeAcc and NAMEAcc.
            aName = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, AcNameArray);
            aName.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            SpnAccName.setAdapter(aName);
        }
    }
}

    /**
     * Fetches the accompanied code and shows it in txtCode, from which each Add copies it into
     * accom_code.
     */
    class ACodeAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        org.json.JSONArray jCodeArray;
        /**
         * Holds the "display" value of the last row read in doInBackground, or null if none was
         * read.
         */
        String code;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on getActivity() rather than the stored context.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading, please wait");
            dialog.show();
            dialog.setCancelable(false);
        }

        /**
         * Returns true only for a 200 reply that parses; otherwise false.
         */
        @Override
        protected Boolean doInBackground(String... urls) {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(urls[0]);
                HttpResponse response = httpclient.execute(httppost);

                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());

                    JSONObject jsonObject = new JSONObject(server_response);

                    String state = jsonObject.optString("Status");

                    jCodeArray = jsonObject.getJSONArray("Data");

                    // Each row overwrites code, so with several rows only the last one's display
                    // value is kept.
                    for (int i = 0; i < jCodeArray.length(); i++) {
                        JSONObject jdata = jCodeArray.getJSONObject(i);
                         code = jdata.optString("display");
                         }
                         String msg= jsonObject.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return false;

        }

        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // An empty Data array shows a toast and leaves the code field unchanged; a failure
            // shows an alert.
            if (result && (jCodeArray.length() == 0)) {
                Toast.makeText(getActivity(), "No record in list", Toast.LENGTH_SHORT).show();
            }

            else if (!result) {

                cmn.showAlert("No HTTP resource was found", getActivity());
            }
            else
            {
                // Sets the last-read code, which Add then sends as accom_code for every entry.
                txtCode.setText(code);
                }
        }
    }




}
