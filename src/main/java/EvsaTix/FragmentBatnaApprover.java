/*
 * Builds a filter screen with navigation links, month, branch, employee and status spinners and a
 * customer-name box, and saves each selection to preferences through CommonMethods as it changes.
 * onCreateView inflates the layout and calls loadID. loadID wires the listeners, fills the month
 * spinner locally and starts two background tasks that fetch the branch and status lists; picking
 * a branch starts a third task that fetches that branch's employees. Each task fills shared lists
 * off the UI thread and then sets a spinner adapter on it. The static selection strings feed
 * isValidate before search swaps in FragmentBatnaAppDemo through setFragment.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class FragmentBatnaApprover extends Fragment {
    /**
     * Display-text lists handed to the spinner adapters; each is filled in the same loop as its
     * pojo list, so spinner position i matches pojo index i.
     */
    private ArrayList<String> branchArray,empArray,statusArray;
    private CommonMethods cmn;
    private Activity context;
    private ProgressDialog dialog;
    private Spinner spnBranch,spnEmployee,spnMonth,spnStatus;
    private Fragment fragment;
    private FrameLayout mContainer;
    /**
     * The employee and status listeners read getShowValue at the spinner position from these
     * lists, so they rely on that index match.
     */
    private ArrayList<BranchPojo> branch_list;
    private ArrayList<EmployeePojo> emp_list;
    private ArrayList<StatusPojo> status_list;
    private EditText etCustomName;

    /**
     * Holds the last ShowText read by whichever task ran most recently and is returned as that
     * task's result; it is static, so an empty Data array returns the value an earlier call left
     * behind.
     */
    private static String authentication_status = "";
    /**
     * Static selection state shared by the listeners, the tasks and isValidate; because it is
     * static it outlives this fragment, and a new instance sees the previous selections until its
     * listeners overwrite them.
     */
    private static String monthValue="",sBranch="",Value_Employee="",sEmployee="",sStatus="",sBranchReplace="",Value_StatusId="";
    /**
     * Months follow the placeholder in calendar order, so a 0-based Calendar.MONTH plus one lands
     * on the matching name.
     */
    private String[] MonthsArray = {"Select Month", "JANUARY", "FEBRUARY", "MARCH", "APRIL",
            "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};


    /**
     * Inflating with a null parent means the container's layout params are not applied to the
     * root; cmn and context are set before loadID because loadID and the tasks both use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_batna_approver, null);
        cmn=new CommonMethods();
        context=getActivity();

        loadID(view);

        return view;

    }
    private void loadID(View view) {
        // The container is looked up in the host activity, not in this view, because setFragment
        // replaces fragments inside it; requireNonNull throws if the fragment is not attached.
        mContainer= Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular txtsmp = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular txthrms = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular txtbatna = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular txtincentive = view.findViewById(R.id.ll_incen_d);
        etCustomName=(EditText) view.findViewById(R.id.customername);




        // Each link builds a new fragment, keeps it in the field and replaces this screen with it.
        txtsmp.setOnClickListener(v -> setFragment(fragment = new FragmentSMP()));
        txthrms.setOnClickListener(v -> setFragment(fragment = new FragmentHRMS()));
        txtbatna.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));
        txtincentive.setOnClickListener(v -> setFragment(fragment =new Fragment_Icentive()));

        // Visibility comes from the stored department and Role, each defaulting to "0". Only
        // "sales" shows the SMP, BATNA and incentive links; within sales, "cba" hides HRMS and
        // incentive, while every other role shows all four. Outside sales, HRMS keeps the
        // visibility set in the layout.
        String department=cmn.getPrefsData(getActivity(),"department","0");
        if(department.toLowerCase().equals("sales")){
            String userRole =cmn.getPrefsData(getActivity(),"Role","0");
            if (userRole.toLowerCase().equals("cba")) {
                txthrms.setVisibility(View.GONE);
                txtsmp.setVisibility(View.VISIBLE);
                txtbatna.setVisibility(View.VISIBLE);
                txtincentive.setVisibility(View.GONE);
            } else if (userRole.toLowerCase().equals("emp")) {
                txthrms.setVisibility(View.VISIBLE);
                txtsmp.setVisibility(View.VISIBLE);
                txtbatna.setVisibility(View.VISIBLE);
                txtincentive.setVisibility(View.VISIBLE);
            } else {
                txthrms.setVisibility(View.VISIBLE);
                txtsmp.setVisibility(View.VISIBLE);
                txtbatna.setVisibility(View.VISIBLE);
                txtincentive.setVisibility(View.VISIBLE);
            }
        }
        else {
            txtsmp.setVisibility(View.GONE);
            txtbatna.setVisibility(View.GONE);
            txtincentive.setVisibility(View.GONE);
        }

        ImageView select_batna=(ImageView)view.findViewById(R.id.select_batna);
        select_batna.setVisibility(View.GONE);
        spnMonth=(Spinner)view.findViewById(R.id.spn_myProapp_month);
        spnBranch=(Spinner)view.findViewById(R.id.spn_btnaapp_branch);
        // Spinner reports the initial selection once an adapter is set, so employees load right
        // after the branch list arrives, not only on a user change.
        spnBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sBranch=parent.getItemAtPosition(position).toString();
                // Spaces become %20 for the stored value, e.g. "North Zone" becomes
                // "North%20Zone".
                sBranchReplace=sBranch.replaceAll(" ","%20");
                cmn.setPrefsData(getActivity(),"branchapp",sBranchReplace);
                // Fresh lists are created before the fetch so the new branch's employees are not
                // appended to the old ones; EmpAsyncTask appends into these fields.
                emp_list = new ArrayList<>();
                empArray = new ArrayList<>();
                if (CommonMethods.isOnline(getActivity())) {
                    new EmpAsyncTask().execute();
                } else {
                    cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnEmployee=(Spinner)view.findViewById(R.id.spn_btnaapp_emp);
        spnEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sEmployee=adapterView.getItemAtPosition(i).toString();
                // The size check skips the lookup while emp_list is empty, for example right after
                // a branch change replaced it.
                if(emp_list.size()>0)
                {
                    Value_Employee=emp_list.get(i).getShowValue();
                    cmn.setPrefsData(getActivity(),"employeeapp",Value_Employee);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnStatus=(Spinner)view.findViewById(R.id.spn_btnaapp_status);
        spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sStatus=adapterView.getItemAtPosition(i).toString();
                // No size guard is needed for the first selection because Status_AsyncTask sets
                // the adapter only after status_list is filled.
                Value_StatusId=status_list.get(i).getShowValue();
                cmn.setPrefsData(getActivity(),"statusapp",Value_StatusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Calendar.MONTH is 0-based: in March it returns 2, and selection 3 picks "MARCH".
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int month = calendar.get(Calendar.MONTH);
        ArrayAdapter<String> arr = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, MonthsArray);
        arr.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnMonth.setAdapter(arr);
        // index 0 is the "Select Month" placeholder
        spnMonth.setSelection(month+1);
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This also runs for the initial selection, so monthValue holds the current month
                // before the user touches the spinner.
                monthValue=spnMonth.getSelectedItem().toString();
                cmn.setPrefsData(getActivity(),"MyMonthapp",monthValue);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The lists must exist before the task starts because doInBackground appends to them; when
        // offline only a toast appears and the spinner stays empty.
        branch_list= new ArrayList<>();
        branchArray=new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            new BranchAsyncTask().execute();
        } else {
            cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
        }

        status_list= new ArrayList<>();
        statusArray=new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            new Status_AsyncTask().execute();
        } else {
            cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
        }

        Button search=(Button)view.findViewById(R.id.btn_btnaapp_search);
        Button clear=(Button)view.findViewById(R.id.clear);
        LinearLayout llProposal=(LinearLayout)view.findViewById(R.id.ll_praposal);
        LinearLayout llApproval=(LinearLayout)view.findViewById(R.id.ll_approver);
        llProposal.setOnClickListener(v -> setFragment(fragment=new FragmentBatnaDemo()));

        // Opens FragmentBatnaAppDemo with the same "Value" = "Direct" argument that search passes.
        llApproval.setOnClickListener(v -> {
            cmn.toastMsg(context,"E-Praposal approver");
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);


        });

        search.setOnClickListener(v -> {
            if(isValidate())
            {
                // Trims and then encodes spaces, so "  Ravi Traders " is stored as
                // "Ravi%20Traders".
                String customer = etCustomName.getText().toString().trim().replace(" ", "%20");
                cmn.setPrefsData(getActivity(), "Customer", customer);
                String url = cmn.getDomain(context) + "Batna/MyBatnaList?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&LoggedInEmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Month=December&BranchName=" + sBranchReplace + "&Empcode=" + Value_Employee + "&customername=" + customer + "&statusid=" + sStatus;
                Bundle bundle = new Bundle();
                bundle.putString("Value", "Direct");
                fragment = new FragmentBatnaAppDemo();
                fragment.setArguments(bundle);
                setFragment(fragment);
                // The regex replaces everything from password= up to the next &, so
                // "password=abc&x=1" is logged as "password=***&x=1".
                Log.e("DevTester", url.replaceAll("password=[^&]*", "password=***"));
            }
        });
        // Every spinner goes to index 0: for month that is the placeholder, and for the
        // server-filled spinners it is the first entry returned. The item listeners then store
        // those values again.
        clear.setOnClickListener(v->{
            etCustomName.setText("");
            spnMonth.setSelection(0);
            spnBranch.setSelection(0);
            spnEmployee.setSelection(0);
            spnStatus.setSelection(0);
        });
    }

    /**
     * replace removes whatever fragment is in the container, this one included, and adds the given
     * one; no back-stack entry is added, so Back does not return here. commit runs the change
     * asynchronously.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    /**
     * Loads branch names once per loadID; onPostExecute hands branchArray to the branch spinner,
     * which triggers the employee fetch.
     */
    class BranchAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String message) {
            // Returns early when the fragment is detached, since building the adapter needs an
            // activity context.
            if (getActivity() == null) return;
            super.onPostExecute(message);
            // authenticate_get signals any failure with this exact string; any other result means
            // the lists were filled.
            if (message.equals("Some Exception Occured")) {
                Toast.makeText(getActivity(), "No resource was found !! please try " +
                        "again after some time", Toast.LENGTH_LONG).show();
            } else {
                spnBranch.setAdapter(new ArrayAdapter(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, branchArray));
            }
        }

        /**
         * Runs on the background thread: it builds the query with the encoded EmpCode and
         * password, performs a GET, parses the Data array and appends each ShowText to both branch
         * lists. BasicResponseHandler throws on non-2xx responses, and a missing Data key throws
         * too; both paths end in the failure string.
         */
        public String authenticate_get() {
            String content;
            HttpClient client = new DefaultHttpClient();
            try {

                String getpro_url = cmn.getDomain(context) + "MyProposal/BranchList?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))+ "&LoggedInEmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
                Log.e("Approver_branch", getpro_url.replaceAll("password=[^&]*", "password=***"));
                HttpGet get = new HttpGet(getpro_url);
                ResponseHandler<String> handler = new BasicResponseHandler();
                content = client.execute(get, handler);
                JSONObject object = new JSONObject(content);
                object.optString("Status");
                JSONArray jarray = object.getJSONArray("Data");

                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object1 = jarray.getJSONObject(i);
                    authentication_status = object1.optString("ShowText");
                    BranchPojo branchPojo = new BranchPojo();
                    branchPojo.setShowText(object1.optString("ShowText"));
                    branch_list.add(branchPojo);
                    branchArray.add(object1.optString("ShowText"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                // The connection manager is shut down on both the success and the failure paths,
                // so every call releases its client.
                client.getConnectionManager().shutdown();
            }
            return authentication_status;
        }
    }

    /**
     * Fetches the employees for the branch in sBranch; unlike the other tasks, it shows a progress
     * dialog while it runs.
     */
    class EmpAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the shared field so onPostExecute can dismiss it.
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String message) {
            if (getActivity() == null) return;
            super.onPostExecute(message);
            dialog.dismiss();
            if (message.equals("Some Exception Occured")) {
                Toast.makeText(getActivity(), "No resource was found !! please try " +
                        "again after some time", Toast.LENGTH_LONG).show();
            } else {
                spnEmployee.setAdapter(new ArrayAdapter(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_dropdown_item, empArray));
            }
        }

        public String authenticate_get() {
            String content;
            HttpClient client = new DefaultHttpClient();
            try {

                // BranchName is encoded from the raw sBranch, so each space becomes %20 exactly
                // once.
                String getpro_url = cmn.getDomain(context) + "MyProposal/EmployeeListByBranch?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))+ "&LoggedInEmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")+ "&BranchName=" + Uri.encode(sBranch);
                Log.e("Approver_Empl", getpro_url.replaceAll("password=[^&]*", "password=***"));
                HttpGet get = new HttpGet(getpro_url);
                ResponseHandler<String> handler = new BasicResponseHandler();
                content = client.execute(get, handler);
                JSONObject object = new JSONObject(content);
                object.optString("Status");
                JSONArray jarray = object.getJSONArray("Data");

                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object1 = jarray.getJSONObject(i);
                    authentication_status = object1.optString("ShowText");
                    EmployeePojo empPojo = new EmployeePojo();
                    empPojo.setShowText(object1.optString("ShowText"));
                    // ShowValue is kept so the employee listener can store it as "employeeapp" and
                    // set Value_Employee for search.
                    empPojo.setShowValue(object1.optString("ShowValue"));
                    emp_list.add(empPojo);
                    empArray.add(object1.optString("ShowText"));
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
     * Loads the status choices once per loadID; each entry's ShowValue is kept alongside its text.
     */
    class Status_AsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String message) {
            if (getActivity() == null) return;
            super.onPostExecute(message);
            if (message.equals("Some Exception Occured")) {
                Toast.makeText(getActivity(), "No resource was found !! please try " +
                        "again after some time", Toast.LENGTH_LONG).show();
            } else {
                spnStatus.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, statusArray));
            }
        }

        public String authenticate_get() {
            String content;
            HttpClient client = new DefaultHttpClient();
            try {

                // This query sends only the credentials, with no LoggedInEmpCode.
                String getpro_url = cmn.getDomain(context) + "Batna/StatusList?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
                Log.e("Approver_Status", getpro_url.replaceAll("password=[^&]*", "password=***"));
                HttpGet get = new HttpGet(getpro_url);
                ResponseHandler<String> handler = new BasicResponseHandler();
                content = client.execute(get, handler);
                JSONObject object = new JSONObject(content);
                object.optString("Status");
                JSONArray jarray = object.getJSONArray("Data");

                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject object1 = jarray.getJSONObject(i);
                    authentication_status = object1.optString("ShowText");
                    StatusPojo statusPojo = new StatusPojo();
                    statusPojo.setShowText(object1.optString("ShowText"));
                    statusPojo.setShowValue(object1.optString("ShowValue"));
                    status_list.add(statusPojo);
                    statusArray.add(object1.optString("ShowText"));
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
     * Checks month, then branch, then employee, and toasts only the first failure; status and
     * customer name are never checked. Branch is compared in its %20 form, which matches
     * "--Select--" because that text has no spaces.
     */
    private boolean isValidate() {

        boolean value=true;
        if (monthValue.equals("Select Month")) {
            cmn.toastMsg(context,"Please select month");
            value= false;
        }else if (sBranchReplace.equals("--Select--")) {
            cmn.toastMsg(context,"Please select branch");
            value= false;
        }else if (sEmployee.equals("--Select--")) {
            cmn.toastMsg(context,"Please select employee");
            value= false;
        }
        return value;
    }

}
