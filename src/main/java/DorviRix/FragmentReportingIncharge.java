/*
 * Shows a manager the out-of-office requests waiting for their action, and lets them open, approve
 * or reject each one. onCreateView inflates the layout and calls loadID. loadID wires the tab
 * links to sibling fragments, hides some tabs by saved department, and starts ReportListMethod,
 * which fetches the list with Volley and fills the list the adapter is bound to. Each row's view
 * button stores its index in clickpos for ShowDialogList. The approve and reject buttons store the
 * request id, remark and status in static fields and then run ApproveLeaveAsyncTask, which sends
 * them and, on success, reloads this fragment.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.MyTextViewRegular;
import common.VolleySingleton;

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

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.LeaveRequestPojo;

/**
 * Fragment state is shared by the adapter's row listeners, the detail dialog and the approval
 * task, which all read and write the fields below.
 */
public class FragmentReportingIncharge extends Fragment {

    /**
     * The host activity's frame container, not a view of this layout; setFragment swaps fragments
     * inside it.
     */
    private FrameLayout mContainer;
    /**
     * Set in onCreateView before loadID runs, because loadID needs it to resolve a color.
     */
    private Activity context;
    private ListView lstLeave;
    LeaveAdapter mLeaveAdapter;
    /**
     * Backing list of the adapter. ReportListMethod clears and refills this same instance and then
     * notifies the adapter, so it must not be replaced while the adapter is bound.
     */
    private ArrayList<LeaveRequestPojo> mArrayLeaveRequestPojo;
    /**
     * The most recent navigation target, overwritten by each tab listener and by the approval
     * dialogs.
     */
    Fragment fragment;
    CommonMethods cmn;
    /**
     * Scratch object for the parse loops; a new one is made for each JSON element before it is
     * added to the list.
     */
    private LeaveRequestPojo mLeaveRequestPojo;
    /**
     * Raw response of the last approve or reject call. It is written on the background thread and
     * read in onPostExecute to show the server's message when the status is "false".
     */
    String SetServerString;
    /**
     * Progress dialog for ApproveLeaveAsyncTask, kept as a field so onPostExecute can dismiss what
     * onPreExecute showed.
     */
    public ProgressDialog dialog;
    /**
     * The attendance id, remark, status and server result of the pending action. They are static,
     * so every instance of this fragment shares them, and the Yes buttons must set them before the
     * task reads them.
     */
    private static String AtndsId;
    private static String Remark;
    private static String Status;
    private static String authentication_status;
    int position = 10;
    /**
     * Row index chosen by a row's view button; ShowDialogList reads the list entry at this index.
     */
    private int clickpos;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onCreateView, and loadID needs it for
        // preference lookups.
        cmn = new CommonMethods();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_reporting_incharge, null);
        // Must be assigned before loadID, which uses it for ContextCompat.getColor.
        context = getActivity();
        loadID(view);
        return view;
    }

    private void loadID(View view) {

        // requireNonNull throws if the fragment is no longer attached, since the container is
        // looked up in the activity.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_dash = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_dash = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_dash = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        TextView report_text = (TextView) view.findViewById(R.id.report_text);
        // Colors the reporting tab to mark it as the current screen.
        report_text.setTextColor(ContextCompat.getColor(context, R.color.orange));

        // Each tab listener builds a new fragment and swaps it into the shared container through
        // setFragment.
        ll_smp_dash.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_dash.setOnClickListener(view1 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_dash.setOnClickListener(view1 -> {

            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen.setOnClickListener(view1 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        ImageView select_home = view.findViewById(R.id.select_hrms);
        select_home.setVisibility(View.VISIBLE);
        // The department preference defaults to "0". It is compared in lower case, so "Sales" or
        // "SALES" keep the sales-only tabs visible, while any other value, including the default,
        // hides them and the select_hrms image.
        if (!cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            ll_smp_dash.setVisibility(View.GONE);
            ll_batna_dash.setVisibility(View.GONE);
            select_home.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);


        } else {

            // Both branches make the same five views visible, so within the sales department the
            // Role value does not change what is shown.
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().contains("emp")) {

                ll_hrms_dash.setVisibility(View.VISIBLE);
                ll_smp_dash.setVisibility(View.VISIBLE);
                ll_batna_dash.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
                select_home.setVisibility(View.VISIBLE);
            } else {

                ll_hrms_dash.setVisibility(View.VISIBLE);
                select_home.setVisibility(View.VISIBLE);
                ll_smp_dash.setVisibility(View.VISIBLE);
                ll_batna_dash.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
            }
        }


        LinearLayout ll_orequest = (LinearLayout) view.findViewById(R.id.ll_orequest);
        LinearLayout ll_reporting = (LinearLayout) view.findViewById(R.id.ll_reporting);
        LinearLayout ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        LinearLayout ll_dailyatt = (LinearLayout) view.findViewById(R.id.ll_dailyatt);
        LinearLayout ll_ded = (LinearLayout) view.findViewById(R.id.ll_deduc);

        ll_orequest.setOnClickListener(view1 -> {
            fragment = new FragmentOOOView();
            setFragment(fragment);
        });
        // Tapping the current tab swaps in a fresh instance, which runs onCreateView again and
        // refetches the list.
        ll_reporting.setOnClickListener(view1 -> {
            fragment = new FragmentReportingIncharge();
            setFragment(fragment);
        });

        ll_history.setOnClickListener(view1 -> {
            fragment = new FragmentHistory();
            setFragment(fragment);
        });
        ll_dailyatt.setOnClickListener(view1 -> {
            fragment = new FragmentDailyAttendenceList();
            setFragment(fragment);
        });
        ll_ded.setOnClickListener(view1 -> {
            fragment = new FragmentLeaveDeduction();
            setFragment(fragment);
        });


        // ReportListMethod only queues the request. Volley delivers its response later on the main
        // thread, after this method has created the list and bound the adapter, which is why the
        // list can be assigned after the call.
        lstLeave = (ListView) view.findViewById(R.id.leavelist);
        ReportListMethod();
        mArrayLeaveRequestPojo = new ArrayList<LeaveRequestPojo>();
        mLeaveAdapter = new LeaveAdapter(getActivity(), mArrayLeaveRequestPojo);
        lstLeave.setAdapter(mLeaveAdapter);

    }

    /**
     * Replaces whatever is in the activity's container with the given fragment. Nothing is added
     * to the back stack, so back does not return here, and commit applies the change
     * asynchronously.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    /**
     * Builds a detail dialog for the entry at clickpos, so clickpos must be set and valid before
     * the call. Each optional field whose text is "null" is hidden together with its label and
     * divider view.
     */
    private void ShowDialogList() {
        final Dialog Dialpg = new Dialog(getActivity(), R.style.OOOViewDialog);
        Dialpg.setContentView(R.layout.ooo_view_dialog);

        TextView tv_fromloc = Dialpg.findViewById(R.id.from_loc);
        TextView tv_toloc = Dialpg.findViewById(R.id.to_loc);
        TextView tv_otherClientName = Dialpg.findViewById(R.id.other_client_nm);
        TextView sobclientNm = Dialpg.findViewById(R.id.other_client_nm_txt);
        TextView tv_purpose = Dialpg.findViewById(R.id.visit_purpose);
        TextView tv_client = Dialpg.findViewById(R.id.client_name);
        TextView tv_EmpCode = Dialpg.findViewById(R.id.empcode);
        TextView tv_EmpName = Dialpg.findViewById(R.id.empname);
        TextView tv_RepToName = Dialpg.findViewById(R.id.report);
        TextView tv_AppliedDate = Dialpg.findViewById(R.id.applydate);
        TextView cc = Dialpg.findViewById(R.id.cc);
        TextView fd = Dialpg.findViewById(R.id.fd);
        TextView td = Dialpg.findViewById(R.id.td);
        TextView fl = Dialpg.findViewById(R.id.fl);
        TextView tl = Dialpg.findViewById(R.id.tl);
        TextView vp = Dialpg.findViewById(R.id.vp);
        TextView cp = Dialpg.findViewById(R.id.cp);
        TextView depart = Dialpg.findViewById(R.id.depart);
        TextView reasonval = Dialpg.findViewById(R.id.reasonval);

        View v_clientname = Dialpg.findViewById(R.id.v_client);
        View v_loc_from = Dialpg.findViewById(R.id.v_locfrm);
        View v_loc_to = Dialpg.findViewById(R.id.v_loc_to);
        View v_purpose = Dialpg.findViewById(R.id.v_visit);
        View v_other_name = Dialpg.findViewById(R.id.v_other_name);

        // Each value is read straight from the pojo; missing JSON values arrive as the four-letter
        // text "null" because org.json getString turns JSON null into that string.
        tv_EmpName.setText(mArrayLeaveRequestPojo.get(clickpos).getEmpName());
        depart.setText(mArrayLeaveRequestPojo.get(clickpos).getDeptt());
        tv_EmpCode.setText(mArrayLeaveRequestPojo.get(clickpos).getEmpCode());
        tv_RepToName.setText(mArrayLeaveRequestPojo.get(clickpos).getRepToName());
        tv_AppliedDate.setText(mArrayLeaveRequestPojo.get(clickpos).getAppliedDate());
        // Date and time are joined with one space to make a single line, for example "dateText
        // timeText".
        fd.setText(mArrayLeaveRequestPojo.get(clickpos).getFromDate() + " " + mArrayLeaveRequestPojo.get(clickpos).getFromTime());
        td.setText(mArrayLeaveRequestPojo.get(clickpos).getToDate() + " " + mArrayLeaveRequestPojo.get(clickpos).getToTime());
        cp.setText(mArrayLeaveRequestPojo.get(clickpos).getRemark());
        reasonval.setText(mArrayLeaveRequestPojo.get(clickpos).getPurposeType());

        // The server sends the literal text "null" for fields that are not set
        if (Objects.requireNonNull(mArrayLeaveRequestPojo.get(clickpos).getClientName()).equals("null")) {
            cc.setVisibility(View.GONE);
            tv_client.setVisibility(View.GONE);
            v_clientname.setVisibility(View.GONE);
        } else {

            cc.setText(mArrayLeaveRequestPojo.get(clickpos).getClientName());
        }


        // requireNonNull throws NullPointerException if the getter returns Java null. Only the
        // text "null" hides the row.
        if (Objects.requireNonNull(mArrayLeaveRequestPojo.get(clickpos).getFromLoc()).equals("null")) {
            fl.setVisibility(View.GONE);
            tv_fromloc.setVisibility(View.GONE);
            v_loc_from.setVisibility(View.GONE);
        } else {

            fl.setText(mArrayLeaveRequestPojo.get(clickpos).getFromLoc());
        }
        // Written as "null".equals, so a Java null goes to the else branch and the TextView shows
        // empty text instead of hiding the row.
        if ("null".equals(mArrayLeaveRequestPojo.get(clickpos).getToLoc())) {
            tl.setVisibility(View.GONE);
            tv_toloc.setVisibility(View.GONE);
            v_loc_to.setVisibility(View.GONE);

        } else {
            tl.setText(mArrayLeaveRequestPojo.get(clickpos).getToLoc());
        }


        // The value must be non-null, since equals is called on it directly.
        if (mArrayLeaveRequestPojo.get(clickpos).getSiteVisitPurpose().equals("null")) {
            vp.setVisibility(View.GONE);
            tv_purpose.setVisibility(View.GONE);
            v_purpose.setVisibility(View.GONE);
        } else {

            vp.setText(mArrayLeaveRequestPojo.get(clickpos).getSiteVisitPurpose());
        }


        // Hides the other-client row when the value is empty or the text "null". length() runs
        // first, so the value must be non-null here.
        if (mArrayLeaveRequestPojo.get(clickpos).getOtherClientName().length() == 0 || "null".equals(mArrayLeaveRequestPojo.get(clickpos).getOtherClientName())) {
            tv_otherClientName.setVisibility(View.GONE);
            sobclientNm.setVisibility(View.GONE);
            v_other_name.setVisibility(View.GONE);
        } else {
            tv_otherClientName.setText(mArrayLeaveRequestPojo.get(clickpos).getOtherClientName());
        }


        ImageView Img_Cross = (ImageView) Dialpg.findViewById(R.id.img_cross);

        // Consumes every key; only the back key closes the dialog
        Dialpg.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Dialpg.dismiss();
            }

            return true;
        });

        // The cross icon is the on-screen way to close the dialog, besides the back key.
        Img_Cross.setOnClickListener(view -> Dialpg.dismiss());
        Dialpg.show();

    }


    /**
     * Fetches the same manager list with OkHttp instead of Volley. OkHttp calls its callbacks on a
     * background thread, so all dialog and UI work is posted to the main looper.
     */
    private void URLFormanager() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);
        // The employee code preference is sent both as username and as MgrCode. Each preference
        // value goes through Uri.encode so reserved characters cannot break the query string.
        String url = cmn.getDomain(getActivity()) + "hrms/api/rest/O3/o3_for_manager?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&MgrCode=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
        // Only the part before '?' is logged, which keeps the query parameters with the
        // credentials out of the log. The literal always contains '?', so indexOf never returns -1
        // here.
        Log.e("Leave_URL", url.substring(0, url.indexOf('?')));
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Dismissing and toasting are posted to the main thread because they touch views.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    // The fragment may have been detached while the request was in flight, and
                    // then getActivity returns null.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read on the callback thread, before the post, so no network reading
                // happens on the main thread.
                final String body = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {

                        JSONArray jsonArray = new JSONArray();
                        int flag = 0;
                        String message = "";
                        dialog.dismiss();
                        try {
                            if (body != null) {
                                JSONObject parentObject = new JSONObject(body);
                                Boolean b = parentObject.getBoolean("Status");

                                // flag becomes 1 only when Status is true. If parsing throws
                                // before this point, flag stays 0.
                                if (b) {
                                    flag = 1;

                                } else {
                                    flag = 0;
                                }
                                JSONArray parentArray = parentObject.getJSONArray("Data");

                                for (int i = 0; i < parentArray.length(); i++) {

                                    JSONObject finalObject = jsonArray.getJSONObject(i);
                                    mLeaveRequestPojo = new LeaveRequestPojo();
                                    mLeaveRequestPojo.setEmpName(finalObject.getString("EmpName"));
                                    mLeaveRequestPojo.setPurposeType(finalObject.getString("PurposeType"));
                                    mLeaveRequestPojo.setRepToName(finalObject.getString("RepToName"));
                                    mLeaveRequestPojo.setCordName(finalObject.getString("CordName"));
                                    mLeaveRequestPojo.setStatus(finalObject.getString("Status"));
                                    mLeaveRequestPojo.setAttendanceId(finalObject.getString("AttendanceId"));
                                    mLeaveRequestPojo.setDeptt(finalObject.getString("Deptt"));
                                    mLeaveRequestPojo.setRemark(finalObject.getString("Remark"));
                                    mLeaveRequestPojo.setEmpCode(finalObject.getString("EmpCode"));
                                    mLeaveRequestPojo.setRepTo(finalObject.getString("RepTo"));
                                    mLeaveRequestPojo.setCordCode(finalObject.getString("CordCode"));
                                    mLeaveRequestPojo.setAppliedDate(finalObject.getString("AppliedDate"));
                                    mLeaveRequestPojo.setClientName(finalObject.getString("ClientName"));
                                    mLeaveRequestPojo.setClientCode(finalObject.getString("ClientCode"));
                                    mLeaveRequestPojo.setOtherClientName(finalObject.getString("OtherClientName"));
                                    mLeaveRequestPojo.setFromDate(finalObject.getString("FromDate"));
                                    mLeaveRequestPojo.setToDate(finalObject.getString("ToDate"));
                                    mLeaveRequestPojo.setFromLoc(finalObject.getString("FromLoc"));
                                    mLeaveRequestPojo.setToLoc(finalObject.getString("ToLoc"));
                                    mLeaveRequestPojo.setSiteVisitPurpose(finalObject.getString("SiteVisitPurpose"));
                                    mLeaveRequestPojo.setOtherFromLoc(finalObject.getString("OtherFromLoc"));
                                    mLeaveRequestPojo.setOtherToLoc(finalObject.getString("OtherToLoc"));
                                    mLeaveRequestPojo.setOtherPurpose(finalObject.getString("OtherPurpose"));
                                    mLeaveRequestPojo.setFromTime(finalObject.getString("FromTime"));
                                    mLeaveRequestPojo.setToTime(finalObject.getString("ToTime"));
                                    mArrayLeaveRequestPojo.add(mLeaveRequestPojo);
                                }
                                message = parentObject.getString("Message");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                        try {
                            // With flag 1 and no rows it shows "No List Found". With flag 0 it
                            // shows the server's Message, which is empty if parsing failed before
                            // Message was read.
                            if (flag != 0 && mArrayLeaveRequestPojo.isEmpty()) {
                                cmn.showAlert("No List Found", getActivity());
                            } else if (flag == 0) {
                                cmn.showAlert(message, getActivity());

                            } else {
                                mArrayLeaveRequestPojo = new ArrayList<LeaveRequestPojo>();
                                mLeaveAdapter = new LeaveAdapter(getActivity(), mArrayLeaveRequestPojo);
                                lstLeave.setAdapter(mLeaveAdapter);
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
     * Loads the manager's pending requests into the bound list. A GET is queued only when a
     * network is available. The response is parsed on the main thread, the list is rebuilt, and
     * the adapter is notified.
     */
    private void ReportListMethod() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Same query as URLFormanager: the employee code is used as username and as MgrCode,
            // and each value is URI-encoded.
            String URL = cmn.getDomain(getActivity()) + "hrms/api/rest/O3/o3_for_manager?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&MgrCode=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
            Log.e("Leave_URL", URL.substring(0, URL.indexOf('?')));
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL, response -> {
                Log.e("respose:-  ", response);
                // Dismissed first so the dialog closes even if parsing throws below.
                progressDialog.dismiss();

                try {
                    JSONObject parentObject = new JSONObject(response);
                    Boolean b = parentObject.getBoolean("Status");
                    // Cleared only after Status was read, so a body without a Status key keeps the
                    // previous rows. getBoolean throws before this line in that case.
                    mArrayLeaveRequestPojo.clear();

                    if (b) {
                        // Data is read only when Status is true. A false Status shows "No Data
                        // Found" and leaves the list empty after the clear.
                        JSONArray parentArray = parentObject.getJSONArray("Data");
                        // Every element needs all 25 keys read below; a missing key throws
                        // JSONException, stops the loop and keeps only the rows added so far. For
                        // example, Data with 3 complete objects gives 3 rows.
                        for (int i = 0; i < parentArray.length(); i++) {
                            JSONObject finalObject = parentArray.getJSONObject(i);
                            mLeaveRequestPojo = new LeaveRequestPojo();
                            mLeaveRequestPojo.setEmpName(finalObject.getString("EmpName"));
                            mLeaveRequestPojo.setPurposeType(finalObject.getString("PurposeType"));
                            mLeaveRequestPojo.setRepToName(finalObject.getString("RepToName"));
                            mLeaveRequestPojo.setCordName(finalObject.getString("CordName"));
                            mLeaveRequestPojo.setStatus(finalObject.getString("Status"));
                            mLeaveRequestPojo.setAttendanceId(finalObject.getString("AttendanceId"));
                            mLeaveRequestPojo.setDeptt(finalObject.getString("Deptt"));
                            mLeaveRequestPojo.setRemark(finalObject.getString("Remark"));
                            mLeaveRequestPojo.setEmpCode(finalObject.getString("EmpCode"));
                            mLeaveRequestPojo.setRepTo(finalObject.getString("RepTo"));
                            mLeaveRequestPojo.setCordCode(finalObject.getString("CordCode"));
                            mLeaveRequestPojo.setAppliedDate(finalObject.getString("AppliedDate"));
                            mLeaveRequestPojo.setClientName(finalObject.getString("ClientName"));
                            mLeaveRequestPojo.setClientCode(finalObject.getString("ClientCode"));
                            mLeaveRequestPojo.setOtherClientName(finalObject.getString("OtherClientName"));
                            mLeaveRequestPojo.setFromDate(finalObject.getString("FromDate"));
                            mLeaveRequestPojo.setToDate(finalObject.getString("ToDate"));
                            mLeaveRequestPojo.setFromLoc(finalObject.getString("FromLoc"));
                            mLeaveRequestPojo.setToLoc(finalObject.getString("ToLoc"));
                            mLeaveRequestPojo.setSiteVisitPurpose(finalObject.getString("SiteVisitPurpose"));
                            mLeaveRequestPojo.setOtherFromLoc(finalObject.getString("OtherFromLoc"));
                            mLeaveRequestPojo.setOtherToLoc(finalObject.getString("OtherToLoc"));
                            mLeaveRequestPojo.setOtherPurpose(finalObject.getString("OtherPurpose"));
                            mLeaveRequestPojo.setFromTime(finalObject.getString("FromTime"));
                            mLeaveRequestPojo.setToTime(finalObject.getString("ToTime"));
                            mArrayLeaveRequestPojo.add(mLeaveRequestPojo);
                        }

                    } else {
                        cmn.showAlert("No Data Found", getActivity());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so a partly filled or cleared list is still
                // shown.
                mLeaveAdapter.notifyDataSetChanged();
            }, error -> {
                progressDialog.dismiss();
                // Any Volley error, whether a timeout, an HTTP error status or no connection,
                // gives this one alert.
                cmn.showAlert("Http Server not Responding", getActivity());
            });

            // Queued on the app-wide Volley queue, which sends it and calls the listeners above on
            // the main thread.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            // When offline no request is made and the list stays empty.
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }

    }


    /**
     * Turns each pojo of the shared list into a row with view, approve and reject buttons. It
     * holds the same list object the fragment refills, so notifyDataSetChanged is enough to show
     * new data.
     */
    public class LeaveAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<LeaveRequestPojo> result;
        /**
         * These fields are overwritten on every getView call; the listeners capture the position
         * i, not these fields, to pick the right request.
         */
        private TextView tv_Serial, tv_EmpCode, tv_EmpName,
                tv_FromDate, tv_ToDate, tv_RequestDate, tv_Reason, tv_Remark;
        private Button btnAccept, btnReject, view;


        LeaveAdapter(Context context, ArrayList<LeaveRequestPojo> result) {
            this.context = context;
            this.result = result;

        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the pojo.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater != null ? inflater.inflate(R.layout.leavereport, viewGroup, false) : null;
            tv_Serial = (TextView) gridView.findViewById(R.id.serial);
            tv_EmpCode = (TextView) gridView.findViewById(R.id.empcode);
            tv_EmpName = (TextView) gridView.findViewById(R.id.name);
            tv_FromDate = (TextView) gridView.findViewById(R.id.fromdate);
            tv_ToDate = (TextView) gridView.findViewById(R.id.todate);
            tv_RequestDate = (TextView) gridView.findViewById(R.id.request);
            tv_Reason = (TextView) gridView.findViewById(R.id.reason);
            tv_Remark = (TextView) gridView.findViewById(R.id.remark);
            btnAccept = (Button) gridView.findViewById(R.id.btnApprove);
            btnReject = (Button) gridView.findViewById(R.id.btnReject);
            this.view = (Button) gridView.findViewById(R.id.view_report);
            // The serial number is 1-based, so position 0 shows "1".
            tv_Serial.setText(String.valueOf(i + 1));
            tv_EmpCode.setText(cmn.getNullValue(result.get(i).getEmpCode()));
            tv_EmpName.setText(cmn.getNullValue(result.get(i).getEmpName()));
            String tst = result.get(i).getToDate();
            // Every "T" is replaced with a space, so a value of the form dateTtime is shown as
            // date and time separated by a space. The value must be non-null, because replace is
            // called before getNullValue.
            String chngeT = tst.replace("T", " ");
            String fst = result.get(i).getFromDate();
            String fhngeT = fst.replace("T", " ");
            tv_FromDate.setText(cmn.getNullValue(fhngeT));
            tv_ToDate.setText(cmn.getNullValue(chngeT));
            tv_RequestDate.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(i).getAppliedDate())));
            tv_Reason.setText(cmn.getNullValue(result.get(i).getPurposeType()));
            tv_Remark.setText(cmn.getNullValue(result.get(i).getRemark()));

            // clickpos must be written before ShowDialogList, which reads the entry at that index.
            this.view.setOnClickListener(view2 -> {
                clickpos = i;
                ShowDialogList();
            });

            // Opens a confirmation dialog with a remark field; only its Yes button starts the
            // server call.
            btnAccept.setOnClickListener(view2 -> {
                final Dialog Dialpg = new Dialog(context, R.style.CustomDialog);
                Dialpg.setContentView(R.layout.leaveapproval);
                TextView tv_approvalmsg = (TextView) Dialpg.findViewById(R.id.status);
                tv_approvalmsg.setText("Sure to Accept ?");
                final EditText edt_remark = (EditText) Dialpg.findViewById(R.id.remark);
                Button btn_Yes = (Button) Dialpg.findViewById(R.id.btn_Yes);
                btn_Yes.setOnClickListener(view1 -> {
                    // The static fields are filled before the remark check. An empty remark shows
                    // a toast and keeps the dialog open; otherwise the dialog closes and the task
                    // reads these fields.
                    AtndsId = result.get(i).getAttendanceId();
                    Remark = edt_remark.getText().toString();
                    try {
                        // The remark is URL-encoded here because authenticate_get adds it to the
                        // query unchanged; for example "ok done" becomes "ok+done".
                        Remark = URLEncoder.encode(Remark, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // This value is sent as the Status parameter and later picks the success title
                    // in onPostExecute.
                    Status = "Approved";
                    if (edt_remark.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter remark", Toast.LENGTH_SHORT).show();
                    } else {
                        Dialpg.dismiss();
                        new ApproveLeaveAsyncTask().execute();
                    }
                });
                Button btn_No = (Button) Dialpg.findViewById(R.id.btn_No);
                btn_No.setOnClickListener(view12 -> Dialpg.dismiss());

                Dialpg.show();
            });
            // Same flow as approve, but Status is set to "Rejected".
            btnReject.setOnClickListener(view2 -> {
                final Dialog Dialpg = new Dialog(context, R.style.CustomDialog);
                Dialpg.setContentView(R.layout.leaveapproval);
                TextView tv_rejectmsg = (TextView) Dialpg.findViewById(R.id.status);
                tv_rejectmsg.setText("Sure to reject ?");
                final EditText edt_reject_remark = (EditText) Dialpg.findViewById(R.id.remark);
                Button btn_Yes_reject = (Button) Dialpg.findViewById(R.id.btn_Yes);
                btn_Yes_reject.setOnClickListener(view13 -> {
                    AtndsId = result.get(i).getAttendanceId();
                    Remark = edt_reject_remark.getText().toString();
                    try {
                        Remark = URLEncoder.encode(Remark, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Status = "Rejected";
                    if (edt_reject_remark.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter remark", Toast.LENGTH_SHORT).show();
                    } else {
                        Dialpg.dismiss();
                        new ApproveLeaveAsyncTask().execute();
                    }
                });

                Button btn_No_reject = (Button) Dialpg.findViewById(R.id.btn_No);
                btn_No_reject.setOnClickListener(view14 -> Dialpg.dismiss());

                Dialpg.show();

            });
            return gridView;
        }
    }


    // Sends the approve or reject action for the selected request
    class ApproveLeaveAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * The progress dialog goes into the fragment field so onPostExecute can dismiss it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Logging in...");
        }

        @Override
        protected String doInBackground(Void... params) {

            // Runs on a background thread, so the blocking HTTP call stays off the main thread.
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String messagestatus;
            dialog.dismiss();
            try {
                // authenticate_get returns the server's Status as text; getString turns a JSON
                // boolean true into "true". "false" shows the server Message parsed from
                // SetServerString. "true" shows a success alert whose title follows the static
                // Status. Any other result, such as the exception text, gives the generic retry
                // toast.
                if (result.equals("false")) {
                    JSONObject jsonObj;
                    jsonObj = new JSONObject(SetServerString);
                    messagestatus = jsonObj.getString("Message");
                    Toast.makeText(getActivity(), messagestatus, Toast.LENGTH_LONG).show();

                } else if ("true".equals(result) && Status.equals("Approved")) {

                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                    alertDialog1.setTitle("Approved Successfully");
                    alertDialog1.setPositiveButton("OK", (dialog1, which) -> {
                        // OK swaps in a new instance of this fragment, so the list is fetched
                        // again without the handled request.
                        fragment = new FragmentReportingIncharge();
                        setFragment(fragment);
                    });

                    android.app.AlertDialog alertDialog = alertDialog1.create();
                    alertDialog.show();

                } else if ("true".equals(result) && Status.equals("Rejected")) {

                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                    alertDialog1.setTitle("Rejected Successfully");
                    alertDialog1.setPositiveButton("OK", (dialog1, which) -> {

                        fragment = new FragmentReportingIncharge();
                        setFragment(fragment);
                    });

                    android.app.AlertDialog alertDialog = alertDialog1.create();
                    alertDialog.show();

                } else {
                    Toast.makeText(getActivity(), "Unable to complete the request, please try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the pending action as a GET and returns the Status field as text. AtndsId and
         * Status are added without encoding, while Remark arrives already encoded.
         * BasicResponseHandler throws on an HTTP error status, and that case, a parse error, or a
         * missing Message or Status key all return "Some Exception Occured".
         */
        public String authenticate_get() {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                String url = cmn.getDomain(getActivity()) + "hrms/api/rest/O3/action_on_o3_request?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&AtndsId=" + AtndsId + "&Remark=" + Remark + "&Status=" + Status;
                // Only the part before '?' is logged, so the credentials and the remark stay out
                // of the log.
                Log.e("Login_Serivce", url.substring(0, url.indexOf('?')));
                HttpGet httpget = new HttpGet(url);

                BasicResponseHandler responseHandler = new BasicResponseHandler();
                SetServerString = httpclient.execute(httpget, responseHandler);
                JSONObject jsonObj = null;
                jsonObj = new JSONObject(SetServerString);

                // The value is not kept, but getString throws if Message is absent, so such a
                // response is treated as a failure.
                jsonObj.getString("Message");
                authentication_status = jsonObj.getString("Status");

            } catch (Exception e) {

                e.printStackTrace();
                return "Some Exception Occured";

            } finally {
                // A new client is made for every call, so its connection manager is shut down in
                // finally on success and on error alike.
                httpclient.getConnectionManager().shutdown();
            }
            // Returns the static field set just above; it is only reached when both keys were
            // read.
            return authentication_status;
        }
    }

}
