/*
 * Lets the user build a list of accompanied-call assignments and submit them to the server one at
 * a time. When the view is created, `loadID` wires the module and tab links and hides or shows
 * them by the stored department and role. It then loads the role list through OkHttp and the name
 * list through `AcNameAsyncTask`, and sets up the read-only date and time fields, which only
 * pickers fill. Add validates the form and appends an `AccomAssignPojo` to `mList`. Save runs
 * `SaveAccomAssignAsyncTask`, whose background `CallService` posts each entry and leaves its
 * outcome in the shared `status` and `responseText` fields, which `onPostExecute` reads on the
 * main thread.
 */
package ObneTia;

import Adapter.AccomAssignAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import Parser.Assignment;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetec.R;

import common.CommonMethods;
import common.JsonServiceCall;
import common.MyTextViewRegular;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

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

import pojo.AccomAssignPojo;
import pojo.AccompainedNamePojo;

/**
 * Most fields are shared between the main thread and background callbacks: the request code writes
 * the lists and status fields off the main thread, and posted UI code or `onPostExecute` reads
 * them afterwards.
 */
public class FragmentAccompaniedAssignment extends Fragment {
    int position = 10;
    private FrameLayout mContainer;
    CommonMethods cmn;
    Fragment fragment;
    private RecyclerView AssignAccomList;
    private ScrollView lnUpper;
    private LinearLayout lnLower;
    /**
     * Grows by one entry per successful Add and is only appended to here; `CallService` sends
     * every entry in list order.
     */
    private ArrayList<AccomAssignPojo> mList;
    private AccomAssignAdapter mAdap;
    private Spinner spnName,spnErole,spnAccom,spnRole;
    private EditText etDate,etTimeIn,etTimeOut,etObjective;
    public static String authentication_status = "";
    public static String Message = "";
    public ProgressDialog dialog;
    /**
     * Filled in the same loop as `AcNameArray`, so index i of both lists describes the same
     * person; the `spnAccom` listener relies on this to map a spinner position to a code.
     */
    private ArrayList<AccompainedNamePojo> mArrayAccompainedNamePojo;
    private Activity context;
    private  ArrayList<String> AcNameArray;
    /**
     * Role display texts from the role service; one adapter over this list backs both role
     * spinners.
     */
    private ArrayList<String> mRoll;
    private ScrollView scrolllayout;
    private SaveAccomAssignAsyncTask mSaveAccomAssignAsyncTask;
    public int day;
    private ArrayAdapter aName;
    public int hour;
    public int minute;
    public int month;
    public int year;
    public int mDay;
    public int mHour;
    public int mMinute;
    public int mMonth;
    public int mYear;
    /**
     * AM/PM suffix shared by both time pickers; each `onTimeSet` recomputes it before using it.
     */
    private String format = "";
    private JSONArray jAcNamesArray = new JSONArray();
    /**
     * Code of the accompanied person chosen in `spnAccom`, copied into each new entry on Add; it
     * stays "" until a selection event reaches the listener.
     */
    private String AccomapniedCode = "";
    /**
     * `CallService` writes `responseText` and `status` on the background thread, and
     * `SaveAccomAssignAsyncTask.onPostExecute` reads them to pick the success or error dialog.
     */
    private String responseText = "";
    private String status = "";
    /**
     * Holds the boolean "Status" of the last role or name response; it starts false, so a missing
     * body is treated as a failure.
     */
    private boolean status_code;
    private String WebMessage="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before `onCreateView`, because `loadID` needs it to read the domain and
        // stored preferences.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.accompanied_assignment,null);
        // Kept for building the request URLs from preferences and as the owner of
        // `AcNameAsyncTask`'s progress dialog.
        context = getActivity();
        loadID(v);

        return v;
    }

    private void loadID(View v) {
        // The container is looked up in the host activity, not in this fragment's view, because
        // `setFragment` swaps the activity's content.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp = v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = v.findViewById(R.id.ll_incen_d);
        // Each module link replaces this fragment in the activity container with the matching
        // screen.
        ll_smp.setOnClickListener(view -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_incen.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        ll_batna.setOnClickListener(view -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        // Base prefix for every service URL built below.
        String domain = cmn.getDomain(getActivity());
        String dept = cmn.getPrefsData(getActivity(), "department", "0");
        // Preferences default to "0", so a user with no stored department takes the else branch.
        // In sales, role "cba" shows only the smp and batna links, while "emp" and any other role
        // show all four. For example, department "Sales" with Role "CBA" lowercases to "sales" and
        // "cba", which hides hrms and incen. Outside sales, hrms keeps whatever visibility the
        // layout gives it.
        if (dept.toLowerCase().equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            switch (role.toLowerCase()) {
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }

        // Three tabs of the accompanied section; the assignment tab builds a fresh instance of
        // this fragment, which resets the form and the list.
        LinearLayout ll_acc_app = (LinearLayout) v.findViewById(R.id.ll_acc_app);
        LinearLayout ll_acc_call = (LinearLayout) v.findViewById(R.id.ll_acc_call);
        LinearLayout ll_acc_ass = (LinearLayout) v.findViewById(R.id.ll_acc_ass);
        ll_acc_app.setOnClickListener(view -> {
            fragment = new FragmentAccompaniedAppoitmentApproval();
            setFragment(fragment);
        });
        ll_acc_call.setOnClickListener(view -> {
            fragment = new FragmentAccompaniedCallApproval();
            setFragment(fragment);
        });
        ll_acc_ass.setOnClickListener(view -> {
            fragment = new FragmentAccompaniedAssignment();
            setFragment(fragment);
        });

        // A new list on each view creation, so entries added earlier do not survive the view being
        // rebuilt.
        mList = new ArrayList<>();
        lnLower = (LinearLayout)v.findViewById(R.id.assign_lower);
        lnUpper = (ScrollView)v.findViewById(R.id.assign_upper);
        AssignAccomList = (RecyclerView)v.findViewById(R.id.acc_assign_lst);
        scrolllayout = (ScrollView)v.findViewById(R.id.scrolllayout);
        spnName = (Spinner)v.findViewById(R.id.spn_assign_name);
        spnErole = (Spinner)v.findViewById(R.id.spn_assign_role);
        spnRole = (Spinner)v.findViewById(R.id.spn_assign_hrole);
        spnAccom = (Spinner)v.findViewById(R.id.spn_assign_by);
        etDate = (EditText)v.findViewById(R.id.et_assign_date);
        // Not focusable, so a tap runs the click listener and opens a picker instead of the
        // keyboard; only the pickers can fill these fields.
        etDate.setFocusable(false);
        etTimeIn = (EditText)v.findViewById(R.id.et_assign_ftime);
        etTimeIn.setFocusable(false);
        etTimeOut = (EditText)v.findViewById(R.id.et_assign_ttime);
        etTimeOut.setFocusable(false);
        etObjective = (EditText)v.findViewById(R.id.et_assign_obj);

        etDate.setOnClickListener(view -> {
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) -> {

                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);



                // The picker's month is zero-based, hence +1; monthOfYear 2 and dayOfMonth 7 give
                // "-03-07" after the year.
                etDate.setText(String.valueOf(year + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth)));

            }, mYear, mMonth, mDay);


            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });
        // Opens a 12-hour picker (last argument false) at the current time.
        etTimeIn.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {

                            // Turns the 24-hour value into 12-hour text: hour 0 becomes 12 AM, 12
                            // stays 12 PM, 13 to 23 lose 12 and become PM, and 1 to 11 are AM. For
                            // example, 0:05 gives "12:05 AM" and 15:30 gives "03:30 PM".
                            hour = hourOfDay;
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
                            etTimeIn
                                    .setText(pad(hour)+":"+pad(minute)+" "+format);


                        }


                    }, mHour, mMinute, false);
            timePickerDialog.show();

        });

        // The same picker and conversion as time in, writing to the time-out field; `isValidate`
        // checks only that both fields are non-empty.
        etTimeOut.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {

                            hour = hourOfDay;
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
                            etTimeOut
                                    .setText(pad(hour)+":"+pad(minute)+" "+format);


                        }


                    }, mHour, mMinute, false);
            timePickerDialog.show();

        });

        // Credentials come from preferences with a "0" default, and the password is Uri-encoded so
        // characters such as '&' cannot break the query string.
        String EmpRoleValidationURL = domain + "smp/Get_Role?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"));

        mRoll = new ArrayList<>();


        // When offline, no request is made and the role spinners stay without an adapter, so
        // `isValidate` later stops at the role checks.
        if (CommonMethods.isOnline(getActivity())) {

            EmpRoleMethod(EmpRoleValidationURL);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

        }

        // The current employee code is sent both as the username and as `empcode`.
        String AccompaniedNameValidationURL = domain + "smp/Get_accom_call_employee?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&empcode=" + cmn.getPrefsData(context, "EmpCode", "0");


        // The lists must exist before the task starts, because `doInBackground` appends to them.
        AcNameArray = new ArrayList<>();
        mArrayAccompainedNamePojo = new ArrayList<>();


        if (CommonMethods.isOnline(getActivity())) {
            // Runs at the same time as the role request; each one shows and closes its own
            // progress dialog.
            new AcNameAsyncTask().execute(AccompaniedNameValidationURL);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

        }

        Button btnAdd = (Button)v.findViewById(R.id.btn_ass_grid);
        Button btnEdit = (Button)v.findViewById(R.id.btn_assin_back);
        Button btnSave = (Button)v.findViewById(R.id.btn_assin_save);

        // Add copies the current selections into a new entry and switches from the form to the
        // list view. Both `eCode` and `assignedBy` are the signed-in user's code, and `accomCode`
        // comes from the spinner listener, not from the selected text.
        btnAdd.setOnClickListener(view -> {

            if (isValidate()) {
                lnUpper.setVisibility(View.GONE);
                lnLower.setVisibility(View.VISIBLE);
                scrolllayout.setVisibility(View.VISIBLE);

                AccomAssignPojo pojo = new AccomAssignPojo();
                pojo.setEmpName(spnName.getSelectedItem().toString());
                pojo.seteCode(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                pojo.setErole(spnErole.getSelectedItem().toString());
                pojo.setAccomby(spnAccom.getSelectedItem().toString());
                pojo.setAccomCode(AccomapniedCode);
                pojo.setRole(spnRole.getSelectedItem().toString());
                pojo.setDate(etDate.getText().toString().trim());
                pojo.setIntime(etTimeIn.getText().toString().trim());
                pojo.setOuttime(etTimeOut.getText().toString().trim());
                pojo.setAssignedBy(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                pojo.setObject(etObjective.getText().toString().trim());
                mList.add(pojo);

                // A new adapter over the whole list is attached on every Add, so the list always
                // shows every entry added so far.
                mAdap = new AccomAssignAdapter(getActivity(),mList);
                AssignAccomList.setAdapter(mAdap);
                AssignAccomList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
                mAdap.notifyDataSetChanged();

            }
        });

        // Back shows the form again and keeps `mList`, so the next Add appends to the same list.
        btnEdit.setOnClickListener(view -> {
            lnUpper.setVisibility(View.VISIBLE);
            lnLower.setVisibility(View.GONE);
            scrolllayout.setVisibility(View.GONE);


        });
        // Save sends whatever `mList` holds. With no entries, `CallService` sends nothing and
        // `status` keeps its earlier value, initially "", so `onPostExecute` takes its alert
        // branch.
        btnSave.setOnClickListener(view -> {
            if (CommonMethods.isOnline(getActivity())) {
                mSaveAccomAssignAsyncTask = new SaveAccomAssignAsyncTask();
                mSaveAccomAssignAsyncTask.execute();
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

            }

        });

        // The position indexes `mArrayAccompainedNamePojo`, which lines up with the spinner
        // because both name lists are appended together. `spnName` shares the same adapter, and
        // `isValidate` rejects choosing the same name in both.
        spnAccom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedState = mArrayAccompainedNamePojo.get(position).getCode();
                AccomapniedCode = selectedState;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }
    /**
     * Replaces the content of the activity's frame container without adding a back-stack entry.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(fragmentManager).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Zero-pads values below 10 to two digits: 7 gives "07", 12 gives "12".
     */
    public String pad(int c) {
        if (c < 10)

            return "0" + Integer.toString(c);
        else
            return Integer.toString(c);
    }

    /**
     * Fetches the role list asynchronously with OkHttp. Callbacks arrive on a background thread,
     * so parsing happens there and all view work, including closing the progress dialog, is posted
     * to the main looper. Each path (failure, parsed response, exception) dismisses the dialog.
     */
    private void EmpRoleMethod(String url) {

        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading, please wait");
        progress.show();
        progress.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progress.dismiss();
                    // The fragment may be detached by the time the failure arrives, so the toast
                    // is shown only when an activity exists.
                    if (FragmentAccompaniedAssignment.this.getActivity() != null) {
                        Toast.makeText(FragmentAccompaniedAssignment.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {

                try{
                    if (response.body() != null) {
                        String data = response.body().string();
                        JSONObject jResponse = new JSONObject(data);
                        // `getBoolean` and `getJSONArray` throw if "Status" or "Data" is missing
                        // or of the wrong type; the outer catch then only closes the dialog.
                        status_code = jResponse.getBoolean("Status");
                        jAcNamesArray = jResponse.getJSONArray("Data");

                        // `i <= length - 1` covers the same indexes as `i < length`; each item's
                        // "display" value becomes one role entry.
                        for(int i=0; i<=jAcNamesArray.length() - 1; i++){
                            JSONObject jAcNames = jAcNamesArray.getJSONObject(i);
                            String jCodeAcNames = jAcNames.optString("display");
                            mRoll.add(jCodeAcNames);
                        }
                        WebMessage = jResponse.optString("Message");
                    }

                    // Run view-related code back on the main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progress.dismiss();
                        try{
                            // A true status with an empty array shows "No List Found"; a false
                            // status shows the server's "Message", which is "" if the body was
                            // null.
                            if(status_code){

                                if (mRoll.size() == 0) {
                                    cmn.showAlert("No List Found", getActivity());
                                }else{
                                    ArrayAdapter aRole = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mRoll);
                                    aRole.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                    spnErole.setAdapter(aRole);
                                    spnRole.setAdapter(aRole);

                                }
                            }else{
                                cmn.showAlert(WebMessage, getActivity());
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(progress::dismiss);
                }
            }

        });

    }

    /**
     * Follows the same OkHttp pattern as `EmpRoleMethod` but parses code and name pairs into the
     * two parallel name lists and binds one adapter to both name spinners.
     */
    private void EmpNameMethod(String url) {

        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading, please wait");
        progress.show();
        progress.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(FragmentAccompaniedAssignment.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());

            }

            @Override
            public void onResponse(Call call, Response response) {

                try{
                    if (response.body() != null) {
                        String data = response.body().string();
                        JSONObject jResponse = new JSONObject(data);
                        status_code = jResponse.getBoolean("Status");
                        jAcNamesArray = jResponse.getJSONArray("Data");

                        for(int i=0; i<=jAcNamesArray.length() - 1; i++){
                            JSONObject jAcNames = jAcNamesArray.getJSONObject(i);
                            AccompainedNamePojo pojo = new AccompainedNamePojo();
                            pojo.setCode(jAcNames.optString("code"));
                            pojo.setName(jAcNames.optString("name"));
                            // Both lists are appended in the same iteration to keep their indexes
                            // aligned.
                            mArrayAccompainedNamePojo.add(pojo);
                            AcNameArray.add(jAcNames.optString("name"));
                        }
                        WebMessage = jResponse.optString("Message");
                    }

                    // Run view-related code back on the main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progress.dismiss();
                        try{
                            if(status_code){

                                if (AcNameArray.size() == 0) {
                                    cmn.showAlert("No List Found", getActivity());
                                }else{
                                    ArrayAdapter aName = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, AcNameArray);
                                    aName.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                    spnAccom.setAdapter(aName);
                                    spnName.setAdapter(aName);

                                }
                            }else{
                                cmn.showAlert(WebMessage, getActivity());
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Runs on the background thread of `SaveAccomAssignAsyncTask`. For each entry in `mList` it
     * builds an `Assignment`, serializes it with Gson and sends it through `JsonServiceCall`. It
     * stops at the first failure: for example, with three entries where the second fails, only the
     * first is sent, `status` becomes "false" and `responseText` holds the server message. When
     * every entry succeeds, `status` is "true" with the success text.
     */
    public void CallService(){


            Gson gson = new Gson();

            for (int i = 0; i < mList.size(); i++) {
                Assignment assignment = new Assignment();
                assignment.emp_code = mList.get(i).geteCode();
                assignment.emp_role = mList.get(i).getErole();
                assignment.accompanied_code = mList.get(i).getAccomCode();
                assignment.accompanied_role = mList.get(i).getRole();
                assignment.visit_date = mList.get(i).getDate();
                assignment.from_time = mList.get(i).getIntime();
                assignment.to_time = mList.get(i).getOuttime();
                assignment.assign_by = mList.get(i).getAssignedBy();
                assignment.Objective = mList.get(i).getObject();

                // The JSON is built once for the log line and again for the request entity; both
                // serialize the same object.
                String orderEntryData = gson.toJson(assignment);
                System.out.println("Sent Data" + orderEntryData);
                JsonServiceCall serviceCall = null;
                // The URL is rebuilt on every pass from the current preferences.
                String SERVICE_URL1 = cmn.getDomain(getActivity()) + "smp/Accom_call_assign?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +"&ob=";

                try {

                    serviceCall = new JsonServiceCall(getActivity(), SERVICE_URL1, new StringEntity(gson.toJson(assignment), "UTF-8"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String res = serviceCall.getServiceResponse();

                JSONObject jsonobject = null;
                try {

                    jsonobject = new JSONObject(res);

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // `jsonobject` stays null when the response is null or is not a JSON object; the
                // method then reports a failure and returns without sending the remaining entries.
                if (jsonobject == null) {
                    status = "false";
                    responseText = "Unable to read server response";
                    return;
                }
                // "Status" is read as a string, so a JSON boolean true also compares equal to
                // "true".
                status = jsonobject.optString("Status");
                String message = jsonobject.optString("Message");

                if (status.equals("true")) {


                    responseText = "Accompanied Call Request Send !";
                } else {

                    responseText = message;
                    break;
                }
            }


    }

    /**
     * Posts JSON synchronously with the Apache client on the calling thread. StrictMode is relaxed
     * first so network I/O on the main thread does not throw. Like `CallService`, it sets `status`
     * and `responseText`; any exception leaves them as they were, and the finally block always
     * shuts down the connection manager.
     */
    public void getResponse(String json,String url) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);

            StringEntity params = new StringEntity(json, "UTF-8");
            //pass the header as json
            request.setHeader("Content-type", "application/json");
            request.setEntity(params);
            //make POST request to the given URL
            HttpResponse response = client.execute(request);

            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), Charset.forName("UTF-8")));

            StringBuilder result = new StringBuilder();
            String line = "";
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }

            responseText = result.toString();
            System.out.println("responseText :"+ responseText);

            JSONObject jsonobject = new JSONObject(responseText);
            status = jsonobject.optString("Status");
            String message = jsonobject.optString("Message");

            if (status.equals("true")) {


                responseText = "Accompanied Call Request Send !";
            } else {

                responseText = message;
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Deallocate all connection resources
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. A spinner with
     * no adapter or no items has a null selection, which is how a failed load surfaces here. The
     * last check compares the display texts, so two different people with the same name are also
     * rejected.
     */
    private boolean isValidate() {
        if (spnName.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Employee name required", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (spnRole.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Employee role required", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (spnAccom.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Accompanied value required", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (spnErole.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Role value required", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (etDate.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etTimeIn.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etTimeOut.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etObjective.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Objective Value required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnName.getSelectedItem().toString().equals(spnAccom.getSelectedItem().toString())) {
            Toast.makeText(getActivity(), "Employee name & Accompanied name cant be same", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * `onPreExecute` shows a blocking dialog on the main thread, `doInBackground` runs
     * `CallService`, and `onPostExecute` reads the shared `status` and `responseText`. `resp` is
     * never assigned, so the result passed along is null and is not read.
     */
    private class SaveAccomAssignAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mprogdialog;

        private String resp;

        @Override
        protected String doInBackground(String... params) {


            CallService();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the dialog failed to open, `mprogdialog` stays null and the task reference is
            // left as it was.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                mSaveAccomAssignAsyncTask = null;
            }


            // On success, OK opens `FragmentSMP`. The key listener returns true for every key, so
            // back presses are consumed, and the later `setCancelable(false)` overrides the
            // earlier true. Any other status shows `responseText` in a plain alert.
            if (status.equals("true")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(responseText) ;

                //Setting message manually and performing action on button click
                builder.setCancelable(true);
                builder.setPositiveButton("OK",
                        (dialog, id) -> {
                            fragment = new FragmentSMP();
                            setFragment(fragment);
                        });
                builder.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        System.out.print("Exit");
                    }
                    return true;
                });
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();


            } else {
                cmn.showAlert(responseText, getActivity());
            }

        }

        @Override
        protected void onPreExecute() {
            // If the dialog cannot be shown, the error is printed and the task still runs; the
            // null check in `onPostExecute` covers that case.
            try {
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Loads accompanied names with the Apache client off the main thread. The result is true only
     * for HTTP 200 with "Status" equal to "true" (ignoring case) and a parsed "Data" array. Its
     * own `jAcNamesArray` and `aName` fields shadow the fragment's fields of the same names.
     */
    class AcNameAsyncTask extends AsyncTask<String, Void, Boolean> {
        ArrayAdapter aName;
        JSONArray jAcNamesArray;
        ProgressDialog progress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(FragmentAccompaniedAssignment.this.context);
            progress.setMessage("Loading Names");
            progress.show();
            progress.setCancelable(false);
        }


        @Override
        protected Boolean doInBackground(String... urls) {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(urls[0]);
                HttpResponse response = httpclient.execute(httppost);


                // Any status other than 200 skips parsing and falls through to return false after
                // the finally block.
                int status1 = response.getStatusLine().getStatusCode();

                if (status1 == 200) {
                    String data = EntityUtils.toString(response.getEntity());

                    JSONObject jsono = new JSONObject(data);
                    String chk = jsono.optString("Status");
                    if (!"true".equalsIgnoreCase(chk)) {
                        return false;
                    }

                    jAcNamesArray = jsono.getJSONArray("Data");

                    // Each item adds a code and name pair and its name text in the same pass,
                    // keeping the parallel lists aligned for the `spnAccom` listener.
                    for(int i=0; i<=jAcNamesArray.length() - 1; i++){
                        JSONObject jobj = jAcNamesArray.getJSONObject(i);
                        JSONObject jAcNames = jAcNamesArray.getJSONObject(i);
                        AccompainedNamePojo pojo = new AccompainedNamePojo();
                        pojo.setCode(jAcNames.optString("code"));
                        pojo.setName(jAcNames.optString("name"));
                        mArrayAccompainedNamePojo.add(pojo);
                        AcNameArray.add(jAcNames.optString("name"));
                    }

                    String Msg = jsono.optString("Message");
                    return true;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including early returns, so the client's connections are
                // always released.
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }


        /**
         * Runs on the main thread after `doInBackground`, so the lists filled there are complete
         * when the adapter is built.
         */
        protected void onPostExecute(final Boolean success) {

            progress.cancel();
            if (success) {
                // With an empty "Data" array, `aName` has not been built, so `spnAccom` receives
                // null and `spnName` keeps no adapter; Add then fails in `isValidate` on the name
                // check.
                if (jAcNamesArray.length() == 0) {

                    spnAccom.setAdapter(aName);
                } else {
                    aName = new ArrayAdapter<String>(FragmentAccompaniedAssignment.this.getActivity(),
                            android.R.layout.simple_spinner_item, AcNameArray);
                    aName.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnAccom.setAdapter(aName);
                    spnName.setAdapter(aName);

                }
            } else {

                // Every false result (network error, non-200 status, a status other than "true",
                // bad JSON) ends in this same alert.
                cmn.showAlert("No HTTP resource was found", FragmentAccompaniedAssignment.this.getActivity());
            }

        }

    }

}
