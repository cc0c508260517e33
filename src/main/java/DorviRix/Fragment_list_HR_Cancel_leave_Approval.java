/*
 * Shows the leave-cancellation requests awaiting HR action, fetched from the server, and lets the
 * user approve or reject each one with a remark. onCreateView creates the helper and calls loadID,
 * which wires navigation buttons that swap other fragments into the host activity's
 * frame_container and then starts URL_AsyncTask. That task downloads the JSON "Data" array into
 * the static list and binds it to the list view through LeaveApprovalAdapter. Each row's Approve
 * button sends its request through URL_A_AsyncTask and Reject through an OkHttp call, and after a
 * reply both fetch the list again with the URL built in loadID, so loadID has to run before any
 * row action.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.LeaveApproaval;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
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

import pojo.LeaveApprovalPojo;

public class Fragment_list_HR_Cancel_leave_Approval extends Fragment{

    private ListView list_cancelleavemanagement;
    private FrameLayout mContainer;
    /**
     * Replaced with a new list in loadID and again in each URL_AsyncTask.onPreExecute, so an
     * adapter built earlier keeps showing the old list until onPostExecute sets a new adapter.
     */
    private static ArrayList<LeaveApprovalPojo> mArrayCancelleaveManagementPojo;
    /**
     * Holds the fragment most recently chosen by a navigation listener; each listener assigns it
     * and then passes it to setFragment.
     */
    Fragment fragment;
    private CommonMethods cmn;
    LeaveApproaval activity;
    /**
     * Written with the boolean "Status" of the last save reply parsed in an OkHttp callback.
     */
    boolean status;
    /**
     * The list URL is built once in loadID and reused for every reload; the two save URLs are
     * rebuilt on each Done click from that row's data.
     */
    private String SaveHRCancelApprovalLeaveURL,SaveHRCancelRejectLeaveURL,Leave_Management_Url;
    /**
     * Keeps its previous value when a save reply has no body, so the toast then shows the earlier
     * message or an empty text.
     */
    private String Message="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Inflated with a null parent, so the layout root's own layout parameters are not resolved
        // against the container.
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lestcancel_approval_leave, null);
        // Created before loadID because loadID reads the domain and stored preferences through it.
        cmn = new CommonMethods();
        loadID(v);
        return v;
    }

    private void loadID(View v) {
        // The container belongs to the host activity, not to this fragment's view; setFragment
        // uses its id. requireNonNull throws when the fragment is not attached.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = v.findViewById(R.id.ll_incen_d);
        LinearLayout ll_cancellv = v.findViewById(R.id.ll_cancellv);
        LinearLayout ll_autholv = v.findViewById(R.id.ll_autholv);
        // Each navigation listener creates its target, stores it in the field, and replaces this
        // fragment inside the activity container.
        ll_smp_d.setOnClickListener(view -> setFragment(fragment = new FragmentSMP()));
        ll_hrms_d.setOnClickListener(view -> setFragment(fragment = new FragmentHRMS()));
        ll_batna_d.setOnClickListener(view -> setFragment(fragment = new FragmentBatnaDemo()));
        ll_incen_d.setOnClickListener(view -> setFragment(fragment = new Fragment_Icentive()));
        ll_cancellv.setOnClickListener(view -> {
        });
        ll_autholv.setOnClickListener(view -> setFragment(fragment = new FragmentLeaveAuthor()));

        list_cancelleavemanagement= v.findViewById(R.id.list_leavehistory);
        list_cancelleavemanagement.setOnItemClickListener((parent, view, position, id) ->
                Toast.makeText(getActivity(), "hiiiiiiiiiiiii"+position, Toast.LENGTH_SHORT).show());

        ImageView select_hrms = v.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);
        // Domain plus endpoint, with the stored EmpCode and EmpPass each percent-encoded by
        // Uri.encode and "0" used when a preference is missing; for example a code of "A 1" is
        // sent as "A%201".
        Leave_Management_Url = cmn.getDomain(getActivity()) + "LeaveApply/GetHRCancelApprovalLeave?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))
                +"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));

        // credentials are left out of the log
        Log.e("URL_", cmn.getDomain(getActivity()) + "LeaveApply/GetHRCancelApprovalLeave");
        // The fetch only starts when online; offline, a toast is shown and the list view gets no
        // adapter.
        if(CommonMethods.isOnline(getActivity())){
            mArrayCancelleaveManagementPojo = new ArrayList<>();
            new URL_AsyncTask().execute(Leave_Management_Url);
        }
        else {
            cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
        }


    }

    /**
     * Replaces whatever is in the activity container and commits without adding to the back stack,
     * so Back does not return to the previous fragment.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager mFragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(mContainer.getId(), fragment);
        mFragmentTransaction.commit();
    }

    // zero-pads values below 10 to two digits
    public String pad(int i) {
        return i < 10 ? "0" + i : Integer.toString(i);
    }

    /**
     * Fetches the request list off the main thread: doInBackground returns true only for an HTTP
     * 200 reply whose body parses and holds a "Data" array, and onPostExecute picks the message or
     * adapter from that result and the array size.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mArrayCancelleaveManagementPojo = new ArrayList<>();
            // The progress dialog cannot be cancelled by the user; onPostExecute closes it on
            // every outcome.
            type = new ProgressDialog(getActivity());
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);

        }

        /**
         * Per-task fields filled in doInBackground and read in onPostExecute.
         */
        ProgressDialog type;
        JSONArray jListArray;
        @Override
        protected Boolean doInBackground(String... params) {
            // A new client per run; the finally block shuts its connection manager down on every
            // path, including early returns.
            HttpClient httpClient = new DefaultHttpClient();
            try {

                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = httpClient.execute(httpGet);

                // Any status other than 200 skips parsing and falls through to return false.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String stringResponse = EntityUtils.toString(response.getEntity());
                    JSONObject obj = new JSONObject(stringResponse);
                    obj.optString("Status");
                    // getJSONArray throws JSONException when "Data" is missing or not an array,
                    // which ends the task with false.
                    jListArray = obj.getJSONArray("Data");
                    
                        
                    // Each array element becomes one pojo; optString returns an empty string for a
                    // missing key, so a row shows a blank field instead of failing.
                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject jObject = jListArray.getJSONObject(i);
                        LeaveApprovalPojo temp = new LeaveApprovalPojo();
                        
                        
                        temp.setEmpCode(jObject.optString("Empcode"));
                        temp.setEmpName(jObject.optString("Employee"));
                        // This id is sent back later as "id" on approval and as "Leave_id" on
                        // rejection.
                        temp.setId(jObject.optString("id"));
                        temp.setLeave_Type(jObject.optString("Leave_Type"));
                        temp.setLeaveCode(jObject.optString("LeaveCode"));
                        temp.setLeave_Start_Date(jObject.optString("Leave_Start_Date"));
                        temp.setLeave_End_Date(jObject.optString("Leave_End_Date"));
                        temp.setLeave_Start_Time(jObject.optString("Leave_Start_Time"));
                        temp.setLeave_End_Time(jObject.optString("Leave_End_Time"));
                        temp.setPurpose(jObject.optString("Purpose"));
                        temp.setStatuss(jObject.optString("Statuss"));
                        temp.setReporting_Incharge(jObject.optString("Reporting_Incharge"));
                        temp.setApproval_Date(jObject.optString("Approval_Date"));
                        temp.setComment(jObject.optString("comment"));
                        temp.setLeave_Application_Date(jObject.optString("Leave_Application_Date"));


                        mArrayCancelleaveManagementPojo.add(temp);
                    }

                    // True means the reply parsed, even when the array held zero rows.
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
            // Reached for a non-200 status or one of the caught exceptions.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            type.cancel();
            // Three cases: true with an empty array sets an empty adapter and shows "List empty";
            // false shows the server alert; otherwise the rows are bound. The && short-circuits,
            // so jListArray, which stays null on failure, is only read when result is true.
            // Example: a 200 reply with three elements gives true and length 3, so the last branch
            // runs.
            if (result && jListArray.length() == 0) {
                // Setting an empty adapter clears rows left from an earlier load.
                list_cancelleavemanagement.setAdapter(new LeaveApprovalAdapter(getActivity(), mArrayCancelleaveManagementPojo));
                cmn.showAlert( "List empty", getActivity());
            } else if (!result) {
                // On failure the adapter from any earlier load stays in place, so its old rows
                // remain visible.
                cmn.showAlert( "Server not responding! Please try again later.", getActivity());
            } else {
                LeaveApprovalAdapter lvAdp = new LeaveApprovalAdapter(getActivity(), mArrayCancelleaveManagementPojo);
                list_cancelleavemanagement.setAdapter(lvAdp);
                lvAdp.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one row per pojo, each with Approve and Reject buttons that open a remark dialog; the
     * most recently opened dialogs are kept in fields so the request callbacks can close them.
     */
    public class LeaveApprovalAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<LeaveApprovalPojo> result;
        /**
         * Reject dialog, closed by the OkHttp reject callbacks; only the latest one opened is
         * kept.
         */
        Dialog dialog1;
        /**
         * Approve dialog, closed by URL_A_AsyncTask.onPostExecute on success; only the latest one
         * opened is kept.
         */
        Dialog dialog;
        /**
         * These view fields are overwritten by every getView call, so they only point at the most
         * recently built row.
         */
        TextView lv_serial;
        TextView lv_code;
        TextView lv_name;
        TextView lv_type;
        TextView lv_sd;
        TextView lv_ed;
        TextView lv_tin;
        TextView lv_tout;
        TextView lv_lcode;
        TextView lv_pur;
        TextView lv_app;
        TextView lv_status;
        Button Approve;
        Button Reject;
        LeaveApprovalAdapter(Context pContext, ArrayList<LeaveApprovalPojo> pResult) {
            this.context = pContext;
            this.result = pResult;
        }

        @Override
        public int getCount() {
            // The size of the list handed to the constructor, which is the static list as it was
            // when the adapter was built.
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the pojo; callers index the list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The passed-in view is not reused, so each call inflates a fresh row with fresh
            // listeners.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = Objects.requireNonNull(inflater).inflate(R.layout.leave_approval, parent, false);
            lv_serial=v.findViewById(R.id.lv_serial);
            lv_code =v.findViewById(R.id.lv_code);
            lv_name=v.findViewById(R.id.lv_name);
            lv_type=v.findViewById(R.id.lv_type);
            lv_sd=v.findViewById(R.id.lv_sd);
            lv_ed=v.findViewById(R.id.lv_ed);
            lv_tin=v.findViewById(R.id.lv_tin);
            lv_tout=v.findViewById(R.id.lv_tout);
            lv_lcode=v.findViewById(R.id.lv_lcode);
            lv_pur=v.findViewById(R.id.lv_pur);
            lv_app=v.findViewById(R.id.lv_app);
            lv_status=v.findViewById(R.id.lv_status);

            // The listeners below capture position, which selects the id and EmpCode sent for this
            // row.
            lv_code.setText(result.get(position).getEmpCode());
            lv_name.setText(result.get(position).getEmpName());
            lv_type.setText(result.get(position).getLeave_Type());
            lv_sd.setText(result.get(position).getLeave_Start_Date());
            lv_ed.setText(result.get(position).getLeave_End_Date());
            lv_tin.setText(result.get(position).getLeave_Start_Time());
            lv_tout.setText(result.get(position).getLeave_End_Time());
            lv_lcode.setText(result.get(position).getLeaveCode());
            lv_pur.setText(result.get(position).getPurpose());
            lv_app.setText(result.get(position).getApproval_Date());
            lv_status.setText(result.get(position).getStatuss());

            Approve = v.findViewById(R.id.btn_aacpt);
            Reject = v.findViewById(R.id.btn_rjct);

            // Approve opens the remark dialog; Done checks the remark, builds the approval URL and
            // hands it to URL_A_AsyncTask.
            Approve.setOnClickListener(v1 -> {
                dialog= new Dialog(context);
                dialog.setContentView(R.layout.approval_dialog);
                dialog.setTitle("Sure to approve leave");
                EditText remark=dialog.findViewById(R.id.appvl_remark);
                Button done=dialog.findViewById(R.id.appvl_done);
                dialog.show();
                done.setOnClickListener(v2 ->
                {
                    // Trimmed and then form-encoded, so "  ok now " becomes "ok+now" in the URL.
                    String Comment_1 = remark.getText().toString().trim();

                    try {
                        Comment_1 = URLEncoder.encode(Comment_1, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // An all-whitespace remark trims to empty and is refused with a toast, leaving
                    // the dialog open.
                    if (Comment_1 != null && Comment_1.length()>0) {
                        // The Comment is already encoded above; id and UserEmp are appended as
                        // they came from the server.
                        SaveHRCancelApprovalLeaveURL = cmn.getDomain(getActivity()) + "LeaveApply/SaveHRCancelApprovalLeave?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0"))
                                + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" + result.get(position).getId() + "&Comment=" + Comment_1 +"&UserEmp="+result.get(position).getEmpCode();
                        if (CommonMethods.isOnline(context)) {
                            new URL_A_AsyncTask().execute(SaveHRCancelApprovalLeaveURL);
                        } else {
                            cmn.toastMsg(context, "Network Error");
                        }
                    }else {
                        Toast.makeText(context, "Please Put The Remark", Toast.LENGTH_SHORT).show();
                    }

                });
            });

            // Reject reuses the same dialog layout, relabels its rem view, and sends its request
            // through the OkHttp method instead of the AsyncTask.
            Reject.setOnClickListener(v1 -> {
                dialog1= new Dialog(context);
                dialog1.setContentView(R.layout.approval_dialog);
                dialog1.setTitle("Sure to reject leave");
                EditText remark=dialog1.findViewById(R.id.appvl_remark);
                TextView rem=dialog1.findViewById(R.id.rem);
                Button done=dialog1.findViewById(R.id.appvl_done);

                rem.setText("Reject Leave Remark");
                dialog1.show();
                done.setOnClickListener(v2 ->
                {
                    String Comment_1 = remark.getText().toString().trim();

                    try {
                        Comment_1 = URLEncoder.encode(Comment_1, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (Comment_1 != null && Comment_1.length()>0) {
                        // The reject endpoint takes the request id under "Leave_id" rather than
                        // "id".
                        SaveHRCancelRejectLeaveURL = cmn.getDomain(getActivity()) + "LeaveApply/SaveHRCancelRejectLeave?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0"))
                                + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&Leave_id=" + result.get(position).getId() + "&Comment=" + Comment_1+"&UserEmp="+result.get(position).getEmpCode();
                        if (CommonMethods.isOnline(context)) {
                            // Field and method share this name; Java keeps the two apart, so this
                            // calls the private method below with the field's value.
                            SaveHRCancelRejectLeaveURL(SaveHRCancelRejectLeaveURL);
                        } else {
                            cmn.toastMsg(context, "Network Error");
                        }
                    }else {
                        Toast.makeText(context, "Please Put The Remark", Toast.LENGTH_SHORT).show();
                    }


                });
            });

            return v;

        }

        /**
         * Shows a progress dialog and enqueues a GET; OkHttp runs the callbacks off the main
         * thread, so all UI work in them is posted through a main-looper Handler.
         */
        private void SaveHRCancelRejectLeaveURL(String saveHRCancelRejectLeaveURL) {
            final ProgressDialog type = new ProgressDialog(getActivity());
            type.setMessage("Loading, please wait");
            type.show();
            type.setCancelable(false);

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(saveHRCancelRejectLeaveURL)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network-level failure: the progress dialog closes and the toast shows only
                    // while the fragment is still attached; the reject dialog stays open for
                    // another try.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        type.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        // When a body exists, getBoolean throws if "Status" is missing or not a
                        // boolean, which sends control to the catch below.
                        if (response.body() != null) {
                            // string() reads the whole body, which can be consumed only once.
                            String responseText = response.body().string();
                            JSONObject obj = new JSONObject(responseText);
                            status = obj.getBoolean("Status");

                            Message = obj.optString("Data");
                        }

                        // Runs whether Status was true or false: closes both dialogs, shows the
                        // server's text, then reloads the list with the URL from loadID.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            type.dismiss();
                            dialog1.dismiss();
                            try {
                                Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
                                new URL_AsyncTask().execute(Leave_Management_Url);

                            } catch (RuntimeException e1) {
                                e1.printStackTrace();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            type.dismiss();
                            dialog1.dismiss();
                            Toast.makeText(context, "Server not responding! Please try again later.", Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });

        }


        /**
         * Same request flow as the reject method, but its success path leaves the approval dialog
         * open and its error path only closes the progress dialog.
         */
        private void SaveHRCancelApprovalLeaveURL(String saveHRCancelApprovalLeaveURL) {
            final ProgressDialog type = new ProgressDialog(getActivity());
            type.setMessage("Loading, please wait");
            type.show();
            type.setCancelable(false);

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(saveHRCancelApprovalLeaveURL)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        type.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        if (response.body() != null) {
                            String responseText = response.body().string();
                            JSONObject obj = new JSONObject(responseText);
                            status = obj.getBoolean("Status");

                            Message = obj.optString("Data");
                        }

                        new Handler(Looper.getMainLooper()).post(() -> {
                            type.dismiss();
                            try {
                                Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
                                new URL_AsyncTask().execute(SaveHRCancelApprovalLeaveURL);

                            } catch (RuntimeException e1) {
                                e1.printStackTrace();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(type::dismiss);
                    }
                }
            });

        }


        /**
         * Sends the approval: doInBackground returns true only for an HTTP 200 reply whose body
         * parses as a JSON object, and keeps its "Data" text for the toast.
         */
        class URL_A_AsyncTask extends AsyncTask<String, Void, Boolean> {

            JSONArray jListArray;
            ProgressDialog type;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Built from the adapter's context rather than from getActivity.
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();
                type.setCancelable(false);

            }

            @Override
            protected Boolean doInBackground(String... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(params[0]);

                    HttpResponse httpResponse = null;
                    try {
                        // A failed request returns false at once; the outer finally still shuts
                        // the client down.
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }

                    Objects.requireNonNull(httpResponse);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String stringResponse = EntityUtils.toString(httpResponse.getEntity());

                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(stringResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        Objects.requireNonNull(obj);
                        // optString yields an empty string when "Data" is absent, so the toast
                        // would then be blank.
                        data = obj.optString("Data");

                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                type.cancel();
                // On failure the alert shows and the approval dialog stays open so the user can
                // retry.
                if (!result) {
                    cmn.showAlert("Server not responding! Please try again later.", getActivity());
                    return;
                }
                // Closes the dialog field, the approval dialog opened most recently.
                dialog.dismiss();
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                // Reloads the list so the handled request disappears or shows its new status.
                new URL_AsyncTask().execute(Leave_Management_Url);

            }

            /**
             * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
             * background step finishes.
             */
            String data;
        }
    }
}
