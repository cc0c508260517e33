/*
 * Builds a proposal-filter screen where the user picks month, branch, employee and status and
 * types a customer name, then opens a result screen. Three inner AsyncTasks each fetch one JSON
 * list over HTTP GET, fill a pojo list and a parallel list of display strings, and put the strings
 * into a spinner on the UI thread. Picking a branch starts a new employee fetch for that branch.
 * Spinner listeners copy each choice into public static fields and into preferences through
 * CommonMethods. Search checks those static fields before it replaces the shared frame container
 * with another fragment.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.E_Proposal_ListView;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import pojo.BranchPojo;
import pojo.EmployeePojo;
import pojo.StatusPojo;

/**
 * Top-level fragment that owns the layout, the spinners and the three loader tasks; the loaders
 * write into its list fields and the listeners read them.
 */
public class FragmentBatna extends Fragment
{
    /**
     * Helper for preferences, toasts, network checks and the server domain; created in
     * onCreateView before loadID, which uses it at once.
     */
    private CommonMethods cmn;

    /**
     * Pojo lists paired index for index with the string arrays below, because both are appended in
     * the same loop; a spinner position therefore selects the matching pojo.
     */
    private ArrayList<StatusPojo> status_list;
    private ArrayList<BranchPojo> branch_list;
    private ArrayList<EmployeePojo> emp_list;
    /**
     * Display strings handed to the spinner adapters; each task fills its list in the background
     * and binds it in onPostExecute.
     */
    private ArrayList<String> statusArray;
    private ArrayList<String> branchArray;
    private ArrayList<String> empArray;

    private FrameLayout mContainer;
    private Activity context;
    private Fragment fragment;

    private Spinner spn_btna_status;
    private Spinner spn_btna_branch;
    private Spinner spn_btna_emp;
    private Spinner spnMonth;

    /**
     * Static selection state shared by every instance of this fragment; it is written by the
     * spinner listeners and read by isValidate.
     */
    public static String sStatus = "";
    public static String Value_StatusId = "";
    public static String sBranch = "";
    public static String sBranchReplace = "";
    public static String sEmployee = "";
    public static String Value_Employee = "";
    public static String authentication_status;

    /**
     * Index 0 is a placeholder, so month names sit one position after their zero-based Calendar
     * month number.
     */
    private String[] MonthsArray = {"Select Month", "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
    public static String monthValue = "";

    /**
     * Static reference to the customer field; the Clear and Search buttons use it.
     */
    public static EditText etCustomName;
    public static String customerValue;

    public FragmentBatna() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the container argument is not used here.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_batna, null);
        context = getActivity();

        cmn = new CommonMethods();

        loadID(layout);

        //--------- Branch list call ---------------//
        branch_list = new ArrayList<BranchPojo>();
        // Both lists must exist before the task starts, because doInBackground appends to them;
        // creating them on each onCreateView means a rebuilt view starts with empty lists.
        branchArray = new ArrayList<String>();

        // With no connection, only a toast is shown and the branch spinner keeps no adapter until
        // the view is created again.
        if (CommonMethods.isOnline(getActivity())) {
            new BranchAsyncTask().execute();
        }
        else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message)); }
        //------------------------------------------//

        //--------- Status list call ---------------//
        status_list = new ArrayList<StatusPojo>();
        // Status lists are created fresh in the same way before their own task runs, so no entries
        // carry over from a previous view.
        statusArray = new ArrayList<String>();

        if (CommonMethods.isOnline(getActivity())) {
            new Status_AsyncTask().execute();
        }
        else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message)); }
        //------------------------------------------//


        return layout;

    }

    /**
     * Binds every view and listener; it reads preferences through cmn, so it must run after cmn is
     * assigned.
     */
    private void loadID(View layout)
    {
        // The container comes from the host activity, not this layout, and setFragment uses its
        // id; requireNonNull throws if the fragment is not attached.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        final MyTextViewRegular tv_smp_d = (MyTextViewRegular) layout.findViewById(R.id.ll_smp_d);  // SMP
        final MyTextViewRegular tv_hrms_d = (MyTextViewRegular) layout.findViewById(R.id.ll_hrms_d);  // HRMS
        final MyTextViewRegular tv_batna_d = (MyTextViewRegular) layout.findViewById(R.id.ll_batna_d);  // Batna
        final MyTextViewRegular tv_incin_d = (MyTextViewRegular) layout.findViewById(R.id.ll_incen_d); // Incentive

        // Each of the four tabs replaces this screen in the shared container with its own
        // fragment.
        tv_smp_d.setOnClickListener(view ->
        {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        tv_hrms_d.setOnClickListener(view ->
        {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        tv_batna_d.setOnClickListener(view ->
        {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        tv_incin_d.setOnClickListener(view ->
        {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        ImageView ivBatnaShow = (ImageView) layout.findViewById(R.id.select_batna);
        ivBatnaShow.setVisibility(View.GONE);

        etCustomName = (EditText) layout.findViewById(R.id.et_btna_customer);
        customerValue = etCustomName.getText().toString();

        Button btnSearch = (Button) layout.findViewById(R.id.btn_btna_search);
        Button btnClear = (Button) layout.findViewById(R.id.btn_btna_clear);

        spn_btna_branch = (Spinner) layout.findViewById(R.id.spn_btna_branch);

        // A missing department defaults to "0", which takes the non-sales branch and hides three
        // of the tabs.
        String dept = cmn.getPrefsData(getActivity(), "department", "0");
        if (dept.toLowerCase().equals("sales"))
        {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            // "cba" hides HRMS and Incentive; "emp" and every other role show all four tabs. A
            // non-sales department leaves HRMS at its layout visibility.
            switch (role.toLowerCase())
            {
                case "cba": {
                    tv_hrms_d.setVisibility(View.GONE);
                    tv_smp_d.setVisibility(View.VISIBLE);
                    tv_batna_d.setVisibility(View.VISIBLE);
                    tv_incin_d.setVisibility(View.GONE);
                    break;
                }
                default: {
                    tv_hrms_d.setVisibility(View.VISIBLE);
                    tv_smp_d.setVisibility(View.VISIBLE);
                    tv_batna_d.setVisibility(View.VISIBLE);
                    tv_incin_d.setVisibility(View.VISIBLE);
                    break;
                }
                case "emp": {
                    tv_hrms_d.setVisibility(View.VISIBLE);
                    tv_smp_d.setVisibility(View.VISIBLE);
                    tv_batna_d.setVisibility(View.VISIBLE);
                    tv_incin_d.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        else {
            // Only SMP, Batna and Incentive are hidden here; HRMS is not changed.
            tv_smp_d.setVisibility(View.GONE);
            tv_batna_d.setVisibility(View.GONE);
            tv_incin_d.setVisibility(View.GONE);
        }


        //------- Get Branch Spinner Value ------------//
        spn_btna_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Setting an adapter normally fires this listener for position 0, so the first
                // branch's employees load without a tap.
                sBranch = adapterView.getItemAtPosition(i).toString();

                // Spaces become %20 for the stored preference, for example "North Zone" gives
                // "North%20Zone"; a "--Select--" entry has no spaces and keeps the text that
                // isValidate compares.
                sBranchReplace = sBranch.replaceAll(" ", "%20");
                cmn.setPrefsData(getActivity(), "branch", sBranchReplace);

                //----------- employee list call for the selected branch --------------------//
                emp_list = new ArrayList<>();
                // New lists replace the old ones, so employees from the previously selected branch
                // are dropped before the new fetch fills them.
                empArray = new ArrayList<>();

                // Each branch change starts its own request, and that request reads the static
                // sBranch when it builds its URL.
                if (CommonMethods.isOnline(getActivity())) {
                    new Emp_SpinnerAsyncTask().execute();
                }
                else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message)); }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //---------------------------------------------//

        //------- Get Employee Spinner Value ------------//
        spn_btna_emp = (Spinner) layout.findViewById(R.id.spn_btna_emp);
        spn_btna_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The display text is kept for validation, while the stored preference is the
                // matching ShowValue from emp_list.
                sEmployee = adapterView.getItemAtPosition(i).toString();

                // This guard skips the lookup while emp_list is still empty, for example before
                // the employee request has returned.
                if (emp_list.size() > 0) {
                    Value_Employee = emp_list.get(i).getShowValue();
                    cmn.setPrefsData(getActivity(), "employee", Value_Employee);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //---------------------------------------------//

        //------- Get Status Spinner Value ------------//
        spn_btna_status = (Spinner) layout.findViewById(R.id.spn_btna_status);
        spn_btna_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                sStatus = adapterView.getItemAtPosition(i).toString();
                // Position i maps to status_list because statusArray and status_list were filled
                // in the same order.
                Value_StatusId = status_list.get(i).getShowValue();
                cmn.setPrefsData(getActivity(), "status", Value_StatusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //---------------------------------------------//

        LinearLayout llPraposal = (LinearLayout) layout.findViewById(R.id.ll_praposal);
        llPraposal.setOnClickListener(view ->
        {
            // the proposals of the filter as it stands on this screen
            startActivity(new Intent(context, E_Proposal_ListView.class));

        });

        LinearLayout llApprover = (LinearLayout) layout.findViewById(R.id.ll_approver);
        llApprover.setOnClickListener(view ->
        {
            // Opens the approver fragment with the argument "Value" set to "Direct".
            cmn.toastMsg(context, "E-Praposal approver");
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");

            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        //--------current month get to spinner ---------------
        spnMonth = (Spinner) layout.findViewById(R.id.spn_myPro_month);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.MONTH counts from zero, so March gives 2, the selection becomes 3, and position
        // 3 holds "MARCH".
        int current_month = calendar.get(Calendar.MONTH);

        ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, MonthsArray);
        ad.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnMonth.setAdapter(ad);
        // position 0 is the "Select Month" placeholder
        spnMonth.setSelection(current_month + 1);

        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The month name is read back from the spinner, so the placeholder text is stored
                // as well when position 0 is chosen.
                monthValue = spnMonth.getSelectedItem().toString();
                cmn.setPrefsData(getActivity(), "MyMonth", monthValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //----------------------------------------------

        //-------- Search Button ------------//
        btnSearch.setOnClickListener(view ->
        {
            // The customer text is read and stored only after validation passes, just before the
            // screen is switched.
            boolean bool = isValidate();
            if (bool)
            {
                customerValue = etCustomName.getText().toString();
                cmn.setPrefsData(getActivity(), "Customer", customerValue);

                fragment = new FragmentBatnaDemo();
                setFragment(fragment);
            }

        });
        //--------------------------------------//

        //-------- Clear Button ------------//
        btnClear.setOnClickListener(view -> {
            // Setting the month spinner to 0 selects "Select Month", so Search fails validation
            // until a month is chosen again. Resetting the branch can also fire its listener and
            // reload employees.
            etCustomName.setText("");
            spnMonth.setSelection(0);
            spn_btna_branch.setSelection(0);
            spn_btna_emp.setSelection(0);
            spn_btna_status.setSelection(0);
        });
        //--------------------------------------//
    }

    /**
     * Replaces whatever the activity's frame container holds with the given fragment; it throws if
     * no fragment manager is available.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Pads to two digits: 5 gives "05", while 10 and 12 are returned unchanged as "10" and "12".
     */
    public String pad(int c) {
        if (c <= 10) {
            if (c == 10) {
                return Integer.toString(c);
            } else {
                return "0" + c;
            }

        }
        return Integer.toString(c);
    }


    /**
     * Checks month, then branch, then employee; the first failure shows one toast and returns
     * false. Status and customer name are not checked.
     */
    private boolean isValidate()
    {
        if (monthValue.equals("Select Month"))
        {
            cmn.toastMsg(context, "Please select month");
            return false;
        }
        if (sBranchReplace.equals("--Select--"))
        {
            cmn.toastMsg(context, "Please select branch");
            return false;
        }
        if (sEmployee.equals("--Select--"))
        {
            cmn.toastMsg(context, "Please select employee");
            return false;
        }
        return true;
    }


    /**
     * Loads the branch list once per created view; the employee load starts only through the
     * branch listener after this adapter is set.
     */
    class BranchAsyncTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pBranch;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pBranch = new ProgressDialog(getActivity());
            pBranch.setMessage("Loading branch list");
            pBranch.show();
            // The dialog is made non-cancelable after show, so it stays until onPostExecute
            // dismisses it.
            pBranch.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String res = authenticate_get();
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pBranch.dismiss();

            // Only the sentinel string counts as failure; an empty Data array still binds an empty
            // adapter.
            if ("Some Exception Occured".equals(result)) {
                Toast.makeText(getActivity(), "No resource was found !! please try again after some time", Toast.LENGTH_LONG).show();
            } else {
                spn_btna_branch.setAdapter(new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, branchArray));
            }
        }

        /**
         * Runs on the background thread and returns the last ShowText read, or the sentinel on any
         * exception. With an empty Data array it returns whatever the static authentication_status
         * already held.
         */
        public String authenticate_get() {
            HttpClient client = new DefaultHttpClient();
            try {
                StringBuilder URL = new StringBuilder(cmn.getDomain(context) + "MyProposal/BranchList?tocken=YOUR_API_TOKEN&username=");
                // Username and password are read from preferences and Uri-encoded; LoggedInEmpCode
                // is appended as stored.
                URL.append(Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))).append("&password=").append(Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))).append("&LoggedInEmpCode=").append(cmn.getPrefsData(getActivity(), "EmpCode", "0"));

                HttpGet method = new HttpGet(URL.toString());
                ResponseHandler<String> handler = new BasicResponseHandler();
                // BasicResponseHandler throws for HTTP status codes of 300 and above, and that
                // exception becomes the sentinel return below.
                String responseBody = client.execute(method, handler);
                JSONObject object = new JSONObject(responseBody);
                String Status = object.optString("Status");
                // getJSONArray throws if "Data" is missing or not an array, which also ends in the
                // sentinel.
                JSONArray arr = object.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    authentication_status = obj.optString("ShowText");

                    // ----------------- For spinner ----------------------
                    BranchPojo b_pojo = new BranchPojo();
                    b_pojo.setShowText(obj.optString("ShowText"));
                    branch_list.add(b_pojo);

                    branchArray.add(obj.optString("ShowText"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                // A new client is made for each call, and its connection manager is shut down
                // whether the call succeeds or fails.
                client.getConnectionManager().shutdown();
            }
            return authentication_status;
        }
    }



    /**
     * Started on each branch selection; it fills the lists that the branch listener has just
     * recreated.
     */
    class Emp_SpinnerAsyncTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pEmp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pEmp = new ProgressDialog(getActivity());
            pEmp.setMessage("Loading Employee list");
            pEmp.show();
            pEmp.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String res = authenticate_get();
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pEmp.dismiss();

            if ("Some Exception Occured".equals(result)) {
                Toast.makeText(getActivity(), "No resource was found !! please try again after some time", Toast.LENGTH_LONG).show();
            } else {
                // This call has no requireNonNull, unlike the branch and status tasks.
                spn_btna_emp.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, empArray));
            }
        }

        /**
         * Follows the same request, parse and return rules as the branch loader, but also stores
         * ShowValue, which the employee listener saves as the preference.
         */
        public String authenticate_get() {
            HttpClient client = new DefaultHttpClient();
            try {
                StringBuilder URL = new StringBuilder(cmn.getDomain(context) + "MyProposal/EmployeeListByBranch?tocken=YOUR_API_TOKEN&username=");
                // BranchName uses the raw sBranch text, because Uri.encode turns spaces into %20
                // itself; using sBranchReplace would encode the percent sign again.
                URL.append(Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))).append("&password=").append(Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))).append("&LoggedInEmpCode=").append(cmn.getPrefsData(getActivity(), "EmpCode", "0")).append("&BranchName=").append(Uri.encode(sBranch));
                HttpGet method = new HttpGet(URL.toString());
                ResponseHandler<String> handler = new BasicResponseHandler();
                String responseBody = client.execute(method, handler);
                JSONObject object = new JSONObject(responseBody);
                String Status = object.optString("Status");
                JSONArray arr = object.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    authentication_status = obj.optString("ShowText");

                    // ----------------- For spinner ----------------------
                    EmployeePojo e_pojo = new EmployeePojo();
                    e_pojo.setShowText(obj.optString("ShowText"));
                    e_pojo.setShowValue(obj.optString("ShowValue"));
                    emp_list.add(e_pojo);

                    empArray.add(obj.optString("ShowText"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                client.getConnectionManager().shutdown();
            }
            return authentication_status;
        }
    }


    /**
     * Loads the status list once per created view, with each entry's ShowValue used as the stored
     * status id.
     */
    class Status_AsyncTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pStatus = new ProgressDialog(getActivity());
            pStatus.setMessage("Loading Status list");
            pStatus.show();
            pStatus.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String res = authenticate_get();
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pStatus.dismiss();

            if ("Some Exception Occured".equals(result)) {
                Toast.makeText(getActivity(), "No resource was found !! please try again after some time", Toast.LENGTH_LONG).show();
            } else {
                spn_btna_status.setAdapter(new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, statusArray));
            }
        }

        /**
         * Same request and parse flow as the other loaders, returning the last ShowText or the
         * sentinel string.
         */
        public String authenticate_get() {
            HttpClient client = new DefaultHttpClient();
            try {
                StringBuilder URL = new StringBuilder(cmn.getDomain(context) + "MyProposal/StatusList?tocken=YOUR_API_TOKEN&username=");
                // This query sends only username and password, without LoggedInEmpCode.
                URL.append(Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))).append("&password=").append(Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")));
                HttpGet method = new HttpGet(URL.toString());
                ResponseHandler<String> handler = new BasicResponseHandler();
                String responseBody = client.execute(method, handler);
                JSONObject object = new JSONObject(responseBody);
                String Status = object.optString("Status");
                JSONArray arr = object.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    authentication_status = obj.optString("ShowText");

                    // ----------------- For spinner ----------------------
                    StatusPojo s_pojo = new StatusPojo();
                    s_pojo.setShowText(obj.optString("ShowText"));
                    s_pojo.setShowValue(obj.optString("ShowValue"));
                    // Appended in step with statusArray below, which keeps the two lists
                    // index-aligned for the status listener.
                    status_list.add(s_pojo);

                    statusArray.add(obj.optString("ShowText"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                client.getConnectionManager().shutdown();
            }
            return authentication_status;
        }
    }


}
