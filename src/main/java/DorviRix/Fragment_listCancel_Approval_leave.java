/*
 * Shows leave cancellation requests fetched from the server as a list, inside the host activity's
 * shared fragment container. When the view is created, loadID wires the top tabs and the
 * leave-menu entries so each swaps a new fragment into that container. It also shows or hides tabs
 * by the stored department and role, then starts URL_AsyncTask when the device is online. The task
 * fills the static list mArrayCancelleaveManagementPojo off the UI thread and then binds
 * Adapter_Leave_Management to the ListView. Tapping a row opens FramgentCancelLeave with the row
 * index passed in a Bundle under the key "postions".
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.LeaveManagementPojo;

public class Fragment_listCancel_Approval_leave extends Fragment {

    /**
     * Sent as the "tocken" query parameter of the request built in loadID.
     */
    private static final String TOKEN = "YOUR_API_TOKEN";

    /**
     * Static, so one list is shared by every instance of this fragment. loadID replaces it with an
     * empty list before each fetch, doInBackground appends to it, and the adapter reads it.
     */
    public static ArrayList<LeaveManagementPojo> mArrayCancelleaveManagementPojo;
    private ListView list_cancelleavemanagement;
    /**
     * Holds the host activity. It is set in onCreateView before loadID runs, because onPreExecute
     * builds its ProgressDialog from it.
     */
    private Activity context;
    private FrameLayout mContainer;
    /**
     * Reused by every navigation listener to hold the next screen before it is passed to
     * setFragment.
     */
    Fragment fragment;
    /**
     * Index of the last tapped row, written just before it is put into the Bundle for
     * FramgentCancelLeave.
     */
    private int postions;
    private boolean status;
    private String message;
    private JSONArray jsonArray = new JSONArray();
    CommonMethods cmn;

    public Fragment_listCancel_Approval_leave() {
        // Required empty public constructor
    }

    /**
     * The view is inflated with a null root, so layout parameters from container are not applied.
     * context and cmn are assigned before loadID because loadID and the async task use both.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        @SuppressLint("ResourceType") View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lestcancel_approval_leave, null);
        context = getActivity();
        cmn = new CommonMethods();
        loadID(v);
        return v;
    }

    @SuppressLint("ResourceType")
    private void loadID(View v) {

        // Looks up the activity's frame_container, not a view of this fragment; setFragment swaps
        // screens by this id. requireNonNull throws if the fragment is not attached to an
        // activity.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batn_d = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = v.findViewById(R.id.ll_incen_d);
        View line_cancel = v.findViewById(R.id.line_cancel);


        // Each tab creates a fresh fragment instance on every click rather than reusing one.
        ll_smp_d.setOnClickListener(v1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        ll_hrms_d.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batn_d.setOnClickListener(v12 -> {

            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen_d.setOnClickListener(v12 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        /*****************OnclickListener************oN Application Leave*************************/
        LinearLayout ll_applylv = v.findViewById(R.id.ll_applylv);
        ll_applylv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentApplyLeave();
                setFragment(fragment);
            }
        });

        // The cancel entry is the current screen, so its label is coloured orange and its click
        // listener does nothing.
        LinearLayout ll_cancellv = v.findViewById(R.id.ll_cancellv);
        TextView canceltxt = v.findViewById(R.id.canceltxt);
        canceltxt.setTextColor(ContextCompat.getColor(context, R.color.orange));
        ll_cancellv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /*****************OnclickListener************oN Authorization Leave*************************/

        LinearLayout ll_autholv = v.findViewById(R.id.ll_autholv);
        ll_autholv.setOnClickListener(v1 -> {
            fragment = new FragmentLeaveAuthor();
            setFragment(fragment);
        });
        /***********************************OnClick Listener************Select Poppup HRMS*******************/

        ImageView select_hrms = v.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);
        // The visibility depends on department and role, both compared in lower case so "Sales" or
        // "EMP" also match. In sales, all four tabs show and only the authorization entry depends
        // on the role; for example, department "Sales" with Role "emp" hides authorization.
        // Outside sales, SMP, Batna, incentive and the selector are hidden, and an "emp" role also
        // hides authorization and line_cancel. ll_hrms_d is not changed outside sales, so it keeps
        // its layout visibility.
        String dept = cmn.getPrefsData(getActivity(), "department", "0");
        if (dept.toLowerCase().equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            if (role.toLowerCase().equals("emp")) {

                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batn_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                ll_autholv.setVisibility(View.GONE);
                select_hrms.setVisibility(View.VISIBLE);
            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batn_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                ll_autholv.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        } else {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            if (role.toLowerCase().equals("emp")) {
                ll_smp_d.setVisibility(View.GONE);
                ll_batn_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
                ll_autholv.setVisibility(View.GONE);
                line_cancel.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            } else {
                ll_smp_d.setVisibility(View.GONE);
                ll_batn_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }

        }

        /*****************************OnclickListener************oN Cancel Leave View*************************/
        list_cancelleavemanagement = (ListView) v.findViewById(R.id.list_leavehistory);
        // The list-level listener is empty; taps are handled by the listener that getView sets on
        // each row view.
        list_cancelleavemanagement.setOnItemClickListener((parent, view, position, id) -> {
        });

        /*********************Calling App Details ApproveCancelLeave****************************************/
        String url_approveCancel = cmn.getDomain(getActivity()) + "LeaveApply/GetApproveCancelLeave?tocken=" + TOKEN + "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
        // The full URL carries the token and the password, so only the endpoint is logged
        Log.e("ApproveCancelLeaveURL", cmn.getDomain(getActivity()) + "LeaveApply/GetApproveCancelLeave");
        // When offline, only a toast is shown: no request runs, and the list and adapter are left
        // as they were.
        if (CommonMethods.isOnline(getActivity())) {
            // A new list is created before the task starts because doInBackground appends to this
            // field directly.
            mArrayCancelleaveManagementPojo = new ArrayList<>();
            new URL_AsyncTask().execute(url_approveCancel);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Replaces whatever the shared container holds. The transaction is not added to the back
     * stack, so Back does not return to the previous screen.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which does the
     * network call and parsing on a worker thread.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null if the request fails before "Data" is read. onPostExecute reads its length
         * only when the result is true, and '&&' short-circuits for false.
         */
        org.json.JSONArray jListArray;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // Made non-cancelable so the user cannot dismiss it while loading; onPostExecute
            // cancels it on every outcome.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // A new client is created for each call, and the finally block shuts down its
            // connection manager on success and on every caught exception.
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet h = new HttpGet(strings[0]);
                HttpResponse response = client.execute(h);
                // Only HTTP 200 is parsed; any other status falls through to return false.
                if (response.getStatusLine().getStatusCode() == 200) {

                    String webServiceInfo = EntityUtils.toString(response.getEntity());
                    JSONObject mainJson = new JSONObject(webServiceInfo);
                    // Read only for logging; success depends on the HTTP status and on parsing,
                    // not on this field.
                    String status = mainJson.optString("Status");
                    // getJSONArray throws JSONException when "Data" is missing or is not an array,
                    // which ends in false. The optString calls below return "" for missing keys,
                    // so absent fields become empty strings.
                    jListArray = mainJson.getJSONArray("Data");
                    Log.e("WebStatus", status);
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject jsonObject = jListArray.getJSONObject(i);
                        LeaveManagementPojo obj = new LeaveManagementPojo();
                        obj.setEmpcode(jsonObject.optString("Empcode"));
                        obj.setEmpname(jsonObject.optString("EmpName"));
                        obj.setLeave_Id(jsonObject.optString("id"));
                        obj.setStarttime(jsonObject.optString("Leave_Start_Time"));
                        obj.setEndtime(jsonObject.optString("Leave_End_Time"));
                        obj.setStart_date(jsonObject.optString("Leave_Start_Date"));
                        obj.setEnd_date(jsonObject.optString("Leave_End_Date"));
                        obj.setCode(jsonObject.optString("LeaveCode"));
                        obj.setType(jsonObject.optString("LeaveType"));
                        obj.setStatus(jsonObject.optString("Status"));
                        obj.setReason_Leave(jsonObject.optString("Purpose"));
                        obj.setApp_date(jsonObject.optString("Leave_Application_Date"));
                        // This later setStatus call replaces the value set from "Status", so the
                        // row shows the "Statuss" field.
                        obj.setStatus(jsonObject.optString("Statuss"));
                        obj.setSaction_incharge(jsonObject.optString("SanctioningIncharge"));
                        obj.setApprovalDate(jsonObject.optString("Approval_Date"));
                        obj.setComment(jsonObject.optString("comment"));
                        // If a later element fails to parse, the rows already added stay in the
                        // static list, but the task returns false and no adapter is set.
                        mArrayCancelleaveManagementPojo.add(obj);

                    }

                    // Returns true even when "Data" is an empty array; onPostExecute handles that
                    // case separately.
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.cancel();
            // Three outcomes: success with zero rows shows "List empty", failure shows the server
            // alert, and otherwise the list is bound. For example, a 200 response whose "Data"
            // holds 3 objects produces a 3-row list.
            if (aBoolean && jListArray.length() == 0) {
                cmn.showAlert("List empty", getActivity());
            } else if (!aBoolean) {
                cmn.showAlert("Server not responding! Please try again later.", getActivity());
            } else {
                // The adapter keeps a reference to the static list, not a copy of its items.
                Adapter_Leave_Management adapter_leave_management = new Adapter_Leave_Management(getActivity(), mArrayCancelleaveManagementPojo);
                list_cancelleavemanagement.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row count comes from the list it was given. getView inflates a new cancel_adapter row on
     * every call without reusing convertView, fills it from the LeaveManagementPojo at that
     * position, and attaches the click that opens the detail screen.
     */
    public class Adapter_Leave_Management extends BaseAdapter {

        private Context context;

        /**
         * These view fields point at the row inflated most recently, because every getView call
         * reassigns them.
         */
        EditText et_start_date;
        EditText et_end_date;
        EditText et_reason_leave;
        EditText et_saction_incharge;
        EditText et_application_date;
        EditText et_status;
        EditText et_comment;
        EditText et_approval;
        EditText et_sttime;
        EditText et_endtime;
        MyTextViewRegular tv_leavetype;
        EditText empcode, empname;
        MyTextViewRegular tv_code;
        private ArrayList<LeaveManagementPojo> result;

        Adapter_Leave_Management(Context c, ArrayList<LeaveManagementPojo> r) {
            context = c;
            result = r;
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with parent and false applies the ListView's layout parameters without
            // attaching the row; the ListView attaches the returned view itself.
            View row = Objects.requireNonNull(inflater).inflate(R.layout.cancel_adapter, parent, false);

            empname = (row.findViewById(R.id.emp_name));
            empcode = (row.findViewById(R.id.empcode));

            et_start_date = (row.findViewById(R.id.et_applv_stdate));
            et_end_date = (row.findViewById(R.id.et_applv_enddate));
            et_sttime = (row.findViewById(R.id.et_sttime));
            et_endtime = (row.findViewById(R.id.et_endtime));
            tv_leavetype = (row.findViewById(R.id.spn_applv_type));
            tv_code = (row.findViewById(R.id.spn_applv_code));
            et_reason_leave = (row.findViewById(R.id.et_applv_reason));
            et_application_date = (row.findViewById(R.id.et_applv_appdate));
            et_status = (row.findViewById(R.id.et_applv_status));
            et_saction_incharge = (row.findViewById(R.id.et_applv_incharge));
            et_comment = (row.findViewById(R.id.et_applv_comment));
            et_approval = (row.findViewById(R.id.et_approval_date));

            // The start, end, application and approval dates go through getDateTimeValue before
            // display; only the approval and application values are also wrapped in getNullValue.
            String starttime = cmn.getDateTimeValue(result.get(position).getStart_date());
            String end_time = cmn.getNullValue(cmn.getDateTimeValue(result.get(position).getApprovalDate()));
            String strtimedate = cmn.getDateTimeValue(result.get(position).getApp_date());

            String enddate = cmn.getDateTimeValue(result.get(position).getEnd_date());
            empcode.setText(result.get(position).getEmpcode());
            empname.setText(result.get(position).getEmpname());
            et_start_date.setText(starttime);
            et_end_date.setText(enddate);
            et_sttime.setText(cmn.getNullValue(result.get(position).getStarttime()));
            et_endtime.setText(cmn.getNullValue(result.get(position).getEndtime()));
            tv_leavetype.setText(cmn.getNullValue(result.get(position).getType()));
            tv_code.setText(cmn.getNullValue(result.get(position).getCode()));
            et_reason_leave.setText(cmn.getNullValue(result.get(position).getReason_Leave()));
            et_application_date.setText(cmn.getNullValue(strtimedate));
            et_approval.setText(cmn.getNullValue(end_time));
            et_status.setText(cmn.getNullValue(result.get(position).getStatus()));
            et_comment.setText(cmn.getNullValue(result.get(position).getComment()));
            et_saction_incharge.setText(cmn.getNullValue(result.get(position).getSaction_incharge()));


            // Each row captures its own position. On tap it stores that index, passes it to
            // FramgentCancelLeave in a Bundle under "postions", and swaps that fragment into the
            // container.
            row.setOnClickListener(view -> {
                postions = position;
                fragment = new FramgentCancelLeave();
                Bundle bundle = new Bundle();
                bundle.putInt("postions", postions);
                fragment.setArguments(bundle);
                setFragment(fragment);

            });

            return row;
        }
    }
    /**
     * Returns c as a decimal string, adding a leading "0" when c is below 10. For example, 7 gives
     * "07", while 10 and 12 give "10" and "12".
     */
    public String pad(int c)
    {
        if (c >= 10 || c==10)
            return Integer.toString(c);
        else
            return "0" + c;
    }

}
