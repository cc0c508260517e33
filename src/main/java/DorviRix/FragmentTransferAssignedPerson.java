/*
 * Shows the cases assigned to the employee whose code is stored in preferences, and lets that
 * employee send feedback on them marked Open or Close. When the view is built, loadID starts two
 * requests: one fills the type and status spinner lists, the other loads the case list into
 * list_report. The fragment owns list_report and passes it to TrasferCaseAdapter by reference. The
 * search panel sends the chosen type, status and free text to a search endpoint that refills the
 * same list. Each row's buttons load details or history into pop-up lists, or open a feedback
 * form; a successful submit replaces this fragment with a fresh instance, which reloads
 * everything.
 */
package DorviRix;

import Adapter.Dialog_Adapter_emp_complaint_report;
import Adapter.QueryHistoryComplaint;
import Adapter.RegistrationCombo;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AsyncTask subclasses below are inner, non-static classes so they can read and write the
 * fragment's fields and views directly; this annotation silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")

public class FragmentTransferAssignedPerson extends Fragment {

    /**
     * Hosting activity, set in onCreateView before loadID runs; the fragment's ProgressDialogs and
     * the text colour lookup use it.
     */
    private Activity context;
    /**
     * Holds the last navigation target; each menu click stores the new fragment here and passes
     * the same object to setFragment.
     */
    Fragment fragment;
    CommonMethods cmn;
    ListView list;
    TrasferCaseAdapter adapter;
    int position = 10;
    private EditText query;
    private FrameLayout mContainer;
    private LinearLayout searchmain;
    /**
     * Name value of the row picked in type_combo. It is null until the spinner has an adapter and
     * reports a selection, and the search button sends it as the type filter.
     */
    private String txt_type;
    /**
     * Same as txt_type but for status_combo, sent as the status filter.
     */
    private String status_txt;
    /**
     * Rows shown in the case list. This one list object is passed into every TrasferCaseAdapter,
     * so clearing it here empties the visible list as soon as the adapter is notified.
     */
    private ArrayList<HashMap<String, String>> list_report = new ArrayList<>();
    private Spinner type_combo,status_combo;
    /**
     * Options for type_combo as id/Name maps. The combo loader appends them, then reverses the
     * list in place just before building the spinner adapter, so spinner positions index the
     * reversed order.
     */
    private ArrayList<HashMap<String, String>> type_arr = new ArrayList<>();
    /**
     * Options for status_combo, kept in server order.
     */
    private ArrayList<HashMap<String, String>> status_arr = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so it exists before loadID and the network
        // tasks use it.
        cmn = new CommonMethods();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container argument is not used; the fragment manager
        // attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.transerfer_fragment, null);

        // Must be set before loadID, because loadID reads the colour through it and both tasks
        // started there build their ProgressDialog from it.
        context = getActivity();
        loadID(view);

        return view;
    }

    /**
     * Binds the views, starts the spinner-options request and wires the search, spinner and
     * navigation listeners. It then applies the role-based menu visibility and finally starts the
     * unfiltered case-list request. The spinner-options task is started before the list task.
     */
    private void loadID(View view) {
        // Looked up on the activity, not on this fragment's view: it is the container that menu
        // fragments are swapped into, and setFragment uses only its id. requireNonNull throws if
        // the fragment has no activity.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        ImageView search;
        search = view.findViewById(R.id.search_his);

        list = view.findViewById(R.id.list_emp_report);

        MyTextViewRegular smp = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms = view.findViewById(R.id.ll_hrms_d);
        searchmain = view.findViewById(R.id.search_main);
        MyTextViewRegular batna = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incentive = view.findViewById(R.id.ll_incen_d);
        TextView tran = view.findViewById(R.id.trans);
        // Colours the transfer-case tab orange.
        tran.setTextColor(ContextCompat.getColor(context, R.color.orange));
        TextView txt = view.findViewById(R.id.txt);
        query = view.findViewById(R.id.query);
        type_combo = view.findViewById(R.id.type);
        status_combo = view.findViewById(R.id.status);
        Button btn_searchmain = view.findViewById(R.id.btn_search);

        // Spinner-options request. The stored password goes through Uri.encode so characters such
        // as & or = cannot split the query string. The employee code is appended as stored. Both
        // values fall back to "0" when nothing is saved.
        String url = cmn.getDomain(getActivity()) + "Recuritment/ComplaintComboPhase?tocken=YOUR_API_TOKEN" +
                "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
        // The regular expression replaces everything from Password= up to the next & with
        // asterisks, so the logged URL keeps every other parameter.
        Log.e("URL_", url.replaceAll("Password=[^&]*", "Password=***"));
        // With no connection only a toast is shown and the spinners stay empty, so txt_type and
        // status_txt stay null.
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask_combo().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        txt.setText("Transfer Case To Assigned Person");
        LinearLayout complaint = view.findViewById(R.id.complaint_reg);
        LinearLayout complaint_report = view.findViewById(R.id.complaint_emp_report);
        LinearLayout emp_request_report = view.findViewById(R.id.emp_request_report);
        LinearLayout transfer_case = view.findViewById(R.id.transfer_case);

        // Search submit: collapses the panel with the same down animation as the toggle, then
        // reloads the list through the fragment's URL_AsyncTask, which clears list_report first.
        btn_searchmain.setOnClickListener(v -> {

            searchmain.setVisibility(View.GONE);
            Animation bottomDown = AnimationUtils.loadAnimation(getActivity(), R.anim.down);
            searchmain.startAnimation(bottomDown);
            String queries = query.getText().toString();
            try {
                // URLEncoder turns spaces into + and escapes reserved characters, so "pay slip"
                // becomes "pay+slip". Every Java platform must support UTF-8, so the catch is not
                // expected to run; if it did, the raw text would be sent.
                queries = URLEncoder.encode(queries, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // assigncode repeats the employee code, which limits the search to cases assigned to
            // this employee; type and status come from the spinner selections.
            String url1 = cmn.getDomain(getActivity()) + "Recuritment/SearchTblTransferCase?tocken=YOUR_API_TOKEN" +
                    "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                    + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&assigncode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                    + "&type=" + Uri.encode(txt_type) +  "&status=" + Uri.encode(status_txt) +   "&cQ_Search=" + queries;
            Log.e("URL_", url1.replaceAll("Password=[^&]*", "Password=***"));
            if (CommonMethods.isOnline(getActivity())) {
                new URL_AsyncTask().execute(url1);
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }

        });

        // Maps the selected spinner position to the same index in type_arr. That list is the
        // adapter's own data, so reversing it earlier keeps positions and entries in step.
        type_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> titl_str = type_arr.get(position);
                txt_type = titl_str.get("Name");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same mapping for status_combo; the position indexes status_arr, which is not reversed.
        status_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> titl_str = status_arr.get(position);
                status_txt = titl_str.get("Name");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Toggles the search panel, using the up animation when showing it and the down animation
        // when hiding it.
        search.setOnClickListener(v -> {
            if (searchmain.getVisibility() == View.VISIBLE) {
                searchmain.setVisibility(View.GONE);
                Animation bottomDown = AnimationUtils.loadAnimation(getActivity(), R.anim.down);
                searchmain.startAnimation(bottomDown);
            } else {
                searchmain.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(getActivity(), R.anim.up);
                searchmain.startAnimation(bottomUp);
            }
        });

        // Each menu entry stores a new fragment in the fragment field and swaps it into
        // mContainer.
        complaint.setOnClickListener(v -> setFragment(fragment = new FragmentComplaint()));
        complaint_report.setOnClickListener(v -> setFragment(fragment = new ComplaintEmpQueryReport()));
        emp_request_report.setOnClickListener(v -> setFragment(fragment = new FragmentEmpRequestReport()));
        // Picking this same screen replaces it with a new instance, which runs loadID again and
        // refetches both lists.
        transfer_case.setOnClickListener(v -> setFragment(fragment = new FragmentTransferAssignedPerson()));

        smp.setOnClickListener(v -> setFragment(fragment = new FragmentSMP()));
        hrms.setOnClickListener(v -> setFragment(fragment = new FragmentHRMS()));
        batna.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));
        incentive.setOnClickListener(v -> setFragment(fragment = new Fragment_Icentive()));
        ImageView hrms_menu = view.findViewById(R.id.select_hrms);
        hrms_menu.setVisibility(View.VISIBLE);
        // In the SALES department, all four module entries and the HRMS menu icon are shown
        // whatever the role. In any other department, SMP, Batna, Incentive and the menu icon are
        // hidden whatever the role. The hrms entry is set only in the SALES branch; otherwise it
        // keeps its layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").equals("SALES")) {

            if (cmn.getPrefsData(getActivity(), "Role", "0").equals("EMP")) {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incentive.setVisibility(View.VISIBLE);
                hrms_menu.setVisibility(View.VISIBLE);
            } else {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incentive.setVisibility(View.VISIBLE);
                hrms_menu.setVisibility(View.VISIBLE);
            }

        } else if (cmn.getPrefsData(getActivity(), "Role", "0").equals("EMP")) {
            smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            incentive.setVisibility(View.GONE);
            hrms_menu.setVisibility(View.GONE);
        } else {
            smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            hrms_menu.setVisibility(View.GONE);
            incentive.setVisibility(View.GONE);
        }
        // Initial list request: the same endpoint family as the search, but with no filters, only
        // the assigncode of the stored employee.
        String reportUrl = cmn.getDomain(getActivity()) + "Recuritment/GetTblTransferCase?tocken=YOUR_API_TOKEN" +
                "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&assigncode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        Log.e("URL_", reportUrl.replaceAll("Password=[^&]*", "Password=***"));
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask().execute(reportUrl);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

    }

    /**
     * Loads case rows into list_report. Rows are parsed into a task-local list on the background
     * thread and merged into list_report only in onPostExecute, so the adapter's list is touched
     * only on the main thread.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jListArray;
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing and notifying empties the visible list while the request runs; if the
            // request fails, the list stays empty.
            list_report.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            // Non-cancellable, so the user cannot dismiss the dialog before onPostExecute closes
            // it.
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int l = httpResponse.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and falls through to return false, which
                // onPostExecute reports as the server not responding.
                if (l == HttpURLConnection.HTTP_OK) {

                    String Text = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jobjMain = new JSONObject(Text);

                    // Status is read but its value is not used; success depends only on HTTP 200
                    // and the parse completing.
                    jobjMain.optString("Status");

                    // Data must be an array, and each element must carry every key read below.
                    // getString throws JSONException for a missing key, and the whole response is
                    // then treated as failed.
                    jListArray = jobjMain.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject jDataObject = jListArray.getJSONObject(i);

                        HashMap<String, String> row = new HashMap<>();

                        row.put("id", jDataObject.getString("id"));
                        row.put("Complaint_Query_No", jDataObject.getString("Complaint_Query_No"));
                        row.put("Employee_code", jDataObject.getString("Employee_code"));
                        row.put("Name", jDataObject.getString("Name"));
                        row.put("Select_type", jDataObject.getString("Select_type"));
                        row.put("Type_name", jDataObject.getString("Type_name"));
                        row.put("problem_dtls", jDataObject.getString("problem_dtls"));
                        row.put("nature_name", jDataObject.getString("nature_name"));
                        row.put("solution", jDataObject.getString("solution"));
                        // The server key is Case_create_date; it is stored as Case_Create_Date,
                        // the key getView reads.
                        row.put("Case_Create_Date", jDataObject.getString("Case_create_date"));
                        row.put("assign_name", jDataObject.getString("assign_name"));
                        row.put("assign_to", jDataObject.getString("assign_to"));
                        row.put("Assigned", jDataObject.getString("Assigned"));
                        row.put("satisfied",jDataObject.getString("satisfied"));

                        row.put("RequestStatus", jDataObject.getString("RequestStatus"));
                        row.put("ResponseStatus", jDataObject.getString("ResponseStatus"));
                        row.put("Type", jDataObject.getString("Type"));
                        row.put("ImageName", jDataObject.getString("ImageName"));
                        row.put("Status", jDataObject.getString("Status"));
                         row.put("Days_end_closing", jDataObject.getString("Days_end_closing"));

                        rows.add(row);
                    }

                    // getString throws when Message is absent, so such a response returns false
                    // even though rows were parsed, and those rows are discarded.
                    jobjMain.getString("Message");
                    return true;
                }
            } catch (ParseException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return, and releases the client's
                // connections.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            type.cancel();
            // When the request succeeds with no rows, an alert is shown and the existing adapter
            // is left in place; it wraps the now-empty list_report.
            if (result) {
                list_report.addAll(rows);
                if (list_report.size() == 0) {
                    cmn.showAlert("List empty", getActivity());
                } else {
                    // A new adapter is built on each successful load; it wraps list_report itself
                    // rather than a copy.
                    adapter = new TrasferCaseAdapter(getActivity(), list_report);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                    cmn.showAlert("Server not responding! Please try again later.", getActivity());

            }
        }
    }

    /**
     * Loads the type and status spinner options. It writes straight into type_arr and status_arr
     * on the background thread; neither list is attached to a spinner until onPostExecute.
     */
    class URL_AsyncTask_combo extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jListArray,jListArray1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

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
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int l = httpResponse.getStatusLine().getStatusCode();
                if (l == HttpURLConnection.HTTP_OK) {

                    String Text = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jobjMain = new JSONObject(Text);

                    jobjMain.optString("Status");
                    // Here Data is an object holding two arrays: Title for the type spinner and
                    // Status for the status spinner. Both must be present or the parse fails and
                    // nothing is shown.
                    JSONObject data = jobjMain.getJSONObject("Data");
                    jListArray = data.getJSONArray("Title");
                    jListArray1 = data.getJSONArray("Status");
                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject jDataObject = jListArray.getJSONObject(i);

                        HashMap<String, String> row = new HashMap<>();

                        // The server key Id is stored as lowercase id, the same shape for both
                        // spinners.
                        row.put("id", jDataObject.getString("Id"));

                        row.put("Name", jDataObject.getString("Name"));

                        // Rows are appended without clearing, so the lists rely on each fragment
                        // instance starting with empty fields.
                        type_arr.add(row);
                    }
                    for (int i = 0; i < jListArray1.length(); i++) {

                        JSONObject jDataObject = jListArray1.getJSONObject(i);

                        HashMap<String, String> row = new HashMap<>();

                        row.put("id", jDataObject.getString("Id"));

                        row.put("Name", jDataObject.getString("Name"));

                        status_arr.add(row);
                    }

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
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            type.cancel();
            if (!result) {
                cmn.showAlert("Server not responding! Please try again later.", getActivity());
            } else if (type_arr.size() == 0) {
                cmn.showAlert("Combo Is Empty", getActivity());
            } else {

                // Reversed in place before the adapter is built: server order A, B, C is shown as
                // C, B, A, and the selection listener reads the same reversed list.
                Collections.reverse(type_arr);
                RegistrationCombo combo = new RegistrationCombo(getActivity(), type_arr);
                type_combo.setAdapter(combo);
                combo.notifyDataSetChanged();

                RegistrationCombo combo_stat = new RegistrationCombo(getActivity(), status_arr);
                status_combo.setAdapter(combo_stat);
                combo.notifyDataSetChanged();
            }
        }
    }

    /**
     * List adapter for the case rows. Besides rendering each row, it owns the per-row actions: the
     * details and history lookups, and the feedback dialog with its submit request, all built with
     * the adapter's own context.
     */
    public class TrasferCaseAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, String>> result;
        /**
         * These row widgets are reassigned on every getView call. The listeners set there capture
         * the row index i rather than these fields, so each button still acts on its own row.
         */
        TextView empcode, name, qury_no, type, solution, register_date, no_days, query_type, query_details, closer_date,ass_to,final_status;
        TextView solutionbtn;
        ImageView view,history;
        CommonMethods cmn;
        /**
         * Detail rows for the pop-up opened by the view icon, refilled by the inner URL_AsyncTask.
         */
        private ArrayList<HashMap<String, String>> result_arr = new ArrayList<>();
        /**
         * Data text from a feedback response, shown as the toast after submit.
         */
        String data;
        TextView EMP_CODE, EMP_NAME;
        /**
         * The open feedback dialog, kept as a field so URL_Edit_AsyncTask can dismiss it after a
         * successful submit.
         */
        Dialog dialog;
        private ArrayList<HashMap<String, String>> result_arr_history = new ArrayList<>();
        /**
         * Feedback type sent to the server, "Open" or "Close". It starts as "Close" and belongs to
         * the adapter rather than to a dialog, so it keeps the last radio choice across dialogs.
         */
        String type_value = "Close";
        public int mYear, mMonth, mDay, mHour, mMinute;
        /**
         * Index of the row whose details or history were last requested.
         */
        int position;

        TrasferCaseAdapter(Context context, ArrayList<HashMap<String, String>> result) {
            this.context = context;
            this.result = result;
            this.cmn = new CommonMethods();
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed position, not the row map; row data is read from result directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int i, View view1, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            // A new row view is inflated on every call, replacing the recycled view1 passed in.
            view1 = inflater.inflate(R.layout.transfer_case, viewGroup, false);

            view = view1.findViewById(R.id.appvl_serial);

            history = view1.findViewById(R.id.his_emp_report);
            empcode = (TextView) view1.findViewById(R.id.emp_code);
            name = (TextView) view1.findViewById(R.id.emp_name);
            solutionbtn = (TextView) view1.findViewById(R.id.solution);
            qury_no = (TextView) view1.findViewById(R.id.complaint_query_no);
            type = (TextView) view1.findViewById(R.id.com_type);
            solution = (TextView) view1.findViewById(R.id.com_visit_time);
            query_type = (TextView) view1.findViewById(R.id.com_querytype);
            register_date = (TextView) view1.findViewById(R.id.com_register_date);
            no_days = (TextView) view1.findViewById(R.id.com_days);
            query_details = (TextView) view1.findViewById(R.id.complaint_details);
            closer_date = view1.findViewById(R.id.status);
            ass_to = (TextView) view1.findViewById(R.id.com_assign_to);
            final_status = (TextView) view1.findViewById(R.id.com_final_status);

            // Status is trimmed and lowercased, so " Closed " and "CLOSED" both hide the feedback
            // button; any other value shows it.
            String abc = result.get(i).get("Status").trim().toLowerCase();

            if (abc.equals("closed")) {
                solutionbtn.setVisibility(View.GONE);
            } else {
                solutionbtn.setVisibility(View.VISIBLE);
            }
            qury_no.setText(cmn.getNullValue(result.get(i).get("Complaint_Query_No")));
            name.setText(cmn.getNullValue(result.get(i).get("Name")));
            empcode.setText(cmn.getNullValue(result.get(i).get("Employee_code")));
            type.setText(cmn.getNullValue(result.get(i).get("Select_type")));
            query_type.setText(cmn.getNullValue(result.get(i).get("Type_name")));
            register_date.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(i).get("Case_Create_Date"))));

            no_days.setText(cmn.getNullValue(result.get(i).get("Days_end_closing")));
            query_details.setText(cmn.getNullValue(result.get(i).get("problem_dtls")));
            // The TextView with id status shows the satisfied value, and the assigned-to field
            // below shows Assigned, not assign_name.
            closer_date.setText(cmn.getNullValue(result.get(i).get("satisfied")));
            solution.setText(cmn.getNullValue(result.get(i).get("solution")));
            ass_to.setText(cmn.getNullValue(result.get(i).get("Assigned")));
            final_status.setText(cmn.getNullValue(result.get(i).get("Status")));

            // Captures i, so the dialog is filled from this row's map.
            solutionbtn.setOnClickListener(view -> ShowDialogListButtonFeedback(i));
            // Details lookup for this row's id. Here URL_AsyncTask resolves to the adapter's own
            // inner class, which fills result_arr, not the fragment's class of the same name that
            // reloads the case list.
            view.setOnClickListener(view -> {
                String id = result.get(i).get("id");
                position = i;
                String url = cmn.getDomain(context) + "Recuritment/GetcomplaintView?tocken=YOUR_API_TOKEN" +
                        "&username=" + cmn.getPrefsData(context, "EmpCode", "0")
                        + "&Password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&Empcode="
                        + cmn.getPrefsData(context, "EmpCode", "0") + "&AtndsId=" + id;
                Log.e("URL_", url.replaceAll("Password=[^&]*", "Password=***"));
                if (CommonMethods.isOnline(context)) {
                    new URL_AsyncTask().execute(url);
                } else {
                    cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                }
            });
            // History lookup for the same row id, shown in a pop-up through URL_AsyncTaskHistory.
            history.setOnClickListener(view -> {
                String id = result.get(i).get("id");
                position = i;
                String url = cmn.getDomain(context) + "Recuritment/GetcomplaintHistoryView?tocken=YOUR_API_TOKEN" +
                        "&username=" + cmn.getPrefsData(context, "EmpCode", "0")
                        + "&Password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&Empcode="
                        + cmn.getPrefsData(context, "EmpCode", "0") + "&AtndsId=" + id;
                Log.e("URL_", url.replaceAll("Password=[^&]*", "Password=***"));
                if (CommonMethods.isOnline(context)) {
                    new URL_AsyncTaskHistory().execute(url);
                } else {
                    cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                }
            });

            return view1;
        }

        /**
         * Fetches the history entries of one case and shows them in a list dialog with
         * QueryHistoryComplaint.
         */
        class URL_AsyncTaskHistory extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            JSONArray jListArray;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Also clears result_arr, which drops any loaded details data. result_arr_history
                // is then refilled directly on the background thread.
                result_arr.clear();
                result_arr_history.clear();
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
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    int l = httpResponse.getStatusLine().getStatusCode();
                    if (l == HttpURLConnection.HTTP_OK) {

                        String Text = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject jobjMain = new JSONObject(Text);

                        jobjMain.optString("Status");

                        jListArray = jobjMain.getJSONArray("Data");
                        for (int i = 0; i < jListArray.length(); i++) {

                            JSONObject jDataObject = jListArray.getJSONObject(i);

                            HashMap<String, String> row = new HashMap<>();

                            row.put("id", jDataObject.getString("id"));
                            row.put("Employee_code", jDataObject.getString("Employee_code"));
                            row.put("Name", jDataObject.getString("Name"));
                            row.put("Problem_Number", jDataObject.getString("Problem_Number"));
                            row.put("Problem_Type", jDataObject.getString("Problem_Type"));

                            // The server key Type_Data is stored under Type__Data, with two
                            // underscores, so readers of these maps must use that key.
                            row.put("Type__Data", jDataObject.getString("Type_Data"));
                            row.put("Problem_Create_Date", jDataObject.getString("Problem_Create_Date"));
                            row.put("Updated_By", jDataObject.getString("Updated_By"));
                            row.put("Status", jDataObject.getString("Status"));
                            row.put("Remark", jDataObject.getString("Remark"));

                            row.put("Action_Date", jDataObject.getString("Action_Date"));
                            row.put("other_type", jDataObject.getString("other_type"));

                            result_arr_history.add(row);
                        }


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
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                type.cancel();
                // Unlike the fragment's loader, this task reports failures and empty results with
                // short toasts rather than alerts.
                if (!result) {
                    Toast.makeText(context, "Server not responding! Please try again later.", Toast.LENGTH_SHORT).show();
                } else {
                    if (result_arr_history.isEmpty()) {
                        Toast.makeText(context, "List empty", Toast.LENGTH_SHORT).show();
                    } else {
                        ShowDialogList(new QueryHistoryComplaint(context, result_arr_history));
                    }

                }
            }
        }

        /**
         * Builds and shows the feedback form for row i. Employee code and name come from the row,
         * remarks and an optional closer date from the user, and the Open or Close choice from the
         * radio group through type_value. Submit validates in a fixed order and sends one GET to
         * sendquerymail through URL_Edit_AsyncTask.
         */
        private void ShowDialogListButtonFeedback(int i) {
            // Stored in the field, replacing any earlier dialog reference, so the edit task
            // dismisses this one.
            dialog = new Dialog(context, R.style.OOOViewDialog);
            dialog.setContentView(R.layout.pop_up_for_complaint_feedback_transfer_case);

            final EditText date = (EditText) dialog.findViewById(R.id.date);
            LinearLayout date_main = (LinearLayout) dialog.findViewById(R.id.ll_date);
            TextView emp_code_value = (TextView) dialog.findViewById(R.id.empcode);
            TextView emp_name_value = (TextView) dialog.findViewById(R.id.empname);
            final EditText remarks = (EditText) dialog.findViewById(R.id.rem);
            final RadioGroup simpleRadioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
            emp_code_value.setText(result.get(i).get("Employee_code"));
            emp_name_value.setText(result.get(i).get("Name"));
            Button send_report = (Button) dialog.findViewById(R.id.send_mail);
            send_report.setOnClickListener(view -> {
                String emp_code_id = result.get(i).get("Employee_code");
                String emp_Name;
                emp_Name = result.get(i).get("Name");
                String rem;
                rem = remarks.getText().toString();
                // The row's problem_dtls is sent as the problem parameter.
                String solution = result.get(i).get("problem_dtls");




                // Remarks, problem text and name are encoded separately so each can carry spaces
                // or & without breaking the query; id and employee code are appended as stored.
                try {
                    rem = URLEncoder.encode(rem, "utf-8");
                } catch (UnsupportedEncodingException e1) {

                    e1.printStackTrace();
                }

                try {
                    solution = URLEncoder.encode(solution, "utf-8");
                } catch (UnsupportedEncodingException e1) {

                    e1.printStackTrace();
                }

                try {
                    emp_Name = URLEncoder.encode(emp_Name, "utf-8");
                } catch (UnsupportedEncodingException e1) {

                    e1.printStackTrace();
                }


                // Checks run in a fixed order: code, then name, then type, then, for Open, the
                // closer date before the remarks. Only the first failing check shows its toast.
                if (emp_code_id.trim().length() > 0) {

                    if (emp_Name.trim().length() > 0) {

                        if (type_value.trim().length() > 0) {

                            // Open needs both a closer date and remarks; Close needs only remarks.
                            if (type_value.trim().equals("Open")) {
                                if (date.getText().toString().trim().length() > 0) {

                                    if (rem.trim().length() > 0) {
                                        // For Open, CloserDate carries the picked date in the
                                        // yyyy-MM-dd form the picker writes.
                                        String url2 = cmn.getDomain(context) + "Recuritment/sendquerymail?tocken=YOUR_API_TOKEN" +
                                                "&username=" + cmn.getPrefsData(context, "EmpCode", "0")
                                                + "&Password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" + result.get(i).get("id") + "&empcode_Code=" + result.get(i).get("Employee_code")
                                                + "&name=" + emp_Name + "&remarks=" + rem + "&problem=" + solution +
                                                "&type="+type_value+"&CloserDate="+date.getText().toString();

                                        Log.e("URL_", url2.replaceAll("Password=[^&]*", "Password=***"));
                                        if (CommonMethods.isOnline(context)) {
                                            new URL_Edit_AsyncTask().execute(url2);
                                        } else {
                                            cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                                        }
                                    } else {
                                        Toast.makeText(context, "Please Put  The Solution", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "Please Put  The Closer Date", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                if (rem.trim().length() > 0) {
                                    // The Close request still appends whatever text the date field
                                    // holds. Choosing Close hides the field without clearing it,
                                    // so a date picked before switching to Close is still sent.
                                    String url2 = cmn.getDomain(context) + "Recuritment/sendquerymail?tocken=YOUR_API_TOKEN" +
                                            "&username=" + cmn.getPrefsData(context, "EmpCode", "0")
                                            + "&Password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" + result.get(i).get("id") + "&empcode_Code=" + result.get(i).get("Employee_code")
                                            + "&name=" + emp_Name + "&remarks=" + rem + "&problem=" + solution + "&type="+type_value+"&CloserDate="+date.getText().toString();

                                    Log.e("URL_", url2.replaceAll("Password=[^&]*", "Password=***"));
                                    if (CommonMethods.isOnline(context)) {
                                        new URL_Edit_AsyncTask().execute(url2);
                                    } else {
                                        cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                                    }
                                } else {
                                    Toast.makeText(context, "Please Put  The Solution", Toast.LENGTH_SHORT).show();
                                }
                            }


                        } else {
                            Toast.makeText(context, "Please Select The Type", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "Please Put The Emp Name", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Please Put The Emp Code", Toast.LENGTH_SHORT).show();
                }

            });

            // Choosing Open shows the date row and clears any earlier date, and choosing Close
            // hides the row. Any other id leaves type_value unchanged.
            simpleRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.open) {
                    date_main.setVisibility(View.VISIBLE);
                    date.setText("");
                    type_value = "Open";
                } else if (checkedId == R.id.close) {
                    type_value = "Close";
                    date_main.setVisibility(View.GONE);
                } else {

                }
            });
            // Opens a picker that starts at today's date; the chosen day is written into the field
            // and becomes the CloserDate sent on submit.
            date.setOnClickListener(view12 -> {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        (view1, year, monthOfYear, dayOfMonth) -> {
                            // set day of month , month and year value in the edit text

                            Calendar cal = Calendar.getInstance();
                            cal.set(year, monthOfYear, dayOfMonth);
                            // DatePickerDialog gives a zero-based month, hence the +1. Picking the
                            // fifth of March gives monthOfYear 2 and dayOfMonth 5, written as
                            // year-03-05 through pad.
                            date.setText((pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth)));
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("Select Start date");
                datePickerDialog.show();

            });
            ImageView cross = (ImageView) dialog.findViewById(R.id.img_cross);

            // Back closes the form and is consumed; other keys pass to the dialog as usual.
            dialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
            cross.setOnClickListener(view -> dialog.dismiss());
            dialog.show();

        }

        /**
         * Zero-pads one-digit values for the date text: pad(7) returns "07" and pad(0) returns
         * "00". pad(10) returns "10" because of the inner check, and pad(12) returns "12" because
         * larger values skip the branch.
         */
        public String pad(int c) {
            if (c <= 10) {
                if (c != 10) {
                    return "0" + c;
                }
            }
            return Integer.toString(c);
        }

        /**
         * Sends the feedback request. Success means an HTTP 200 whose body parses as a JSON
         * object; the Data text is kept in the adapter's data field for the toast.
         */
        class URL_Edit_AsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            JSONArray jListArray;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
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
                    // An IOException from execute returns false straight away; the finally block
                    // below still shuts the client down.
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {

                        e.printStackTrace();
                        return false;
                    }
                    Objects.requireNonNull(httpResponse);
                    int l = httpResponse.getStatusLine().getStatusCode();
                    if (l == HttpURLConnection.HTTP_OK) {

                        String Text = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject jobjMain = null;
                        try {
                            jobjMain = new JSONObject(Text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        assert jobjMain != null;
                        // optString yields an empty string when Data is missing, so the toast then
                        // shows no text.
                        data = jobjMain.optString("Data");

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
                // On success the form closes and a new FragmentTransferAssignedPerson replaces
                // this one, reloading the case list. setFragment here is the enclosing fragment's
                // method.
                if (result) {
                    dialog.dismiss();
                    fragment = new FragmentTransferAssignedPerson();
                    setFragment(fragment);
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                } else {

                    // data is assigned only after a successful parse, so on failure this toast
                    // shows whatever an earlier submit on this adapter left there.
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                }


            }
        }

        /**
         * Shows any adapter in a list dialog and serves both the details and the history pop-ups.
         * The local dialog variable shadows the field, so the feedback dialog reference is not
         * touched.
         */
        private void ShowDialogList(BaseAdapter adapter) {
            final Dialog dialog = new Dialog(context, R.style.OOOViewDialog);
            dialog.setContentView(R.layout.list_dialog_report);
            ListView list = (ListView) dialog.findViewById(R.id.list_dialog);

            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            ImageView cross = (ImageView) dialog.findViewById(R.id.img_cross);

            // Returns true for every key, so the dialog consumes all key events; only Back has an
            // effect, closing it.
            dialog.setOnKeyListener((arg0, keyCode, event) -> {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            });
            cross.setOnClickListener(view -> dialog.dismiss());
            dialog.show();

        }

        /**
         * Fetches the detail entries of one case (id, Description, Type) into result_arr and shows
         * them in a list dialog.
         */
        class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            JSONArray jListArray;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                result_arr.clear();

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
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    int l = httpResponse.getStatusLine().getStatusCode();
                    if (l == HttpURLConnection.HTTP_OK) {

                        String Text = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject jobjMain = new JSONObject(Text);

                        jobjMain.optString("Status");

                        jListArray = jobjMain.getJSONArray("Data");
                        for (int i = 0; i < jListArray.length(); i++) {

                            JSONObject jDataObject = jListArray.getJSONObject(i);

                            HashMap<String, String> row = new HashMap<>();

                            row.put("id", jDataObject.getString("id"));
                            row.put("desc", jDataObject.getString("Description"));
                            row.put("type", jDataObject.getString("Type"));

                            result_arr.add(row);
                        }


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
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                type.cancel();
                // A failed request or an empty result shows neither a dialog nor a message.
                if (!result) {

                } else {
                    if (result_arr.isEmpty()) {

                    } else {
                        ShowDialogList(new Dialog_Adapter_emp_complaint_report(context, result_arr));
                    }

                }
            }
        }

    }

    /**
     * Replaces whatever is in the activity's frame_container with the given fragment. No back
     * stack entry is added, so Back does not return to the replaced screen. commit schedules the
     * change rather than applying it at once, and requireNonNull throws if the fragment has no
     * manager.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * OkHttp-based loader for the same spinner options as URL_AsyncTask_combo. The request runs on
     * OkHttp's own thread, and both callbacks post their work to the main looper because it
     * touches the progress dialog, the option lists and the spinners.
     */
    private void ComplaintComboPhaseURL(String URL) {
        ProgressDialog progBar = new ProgressDialog(getActivity());
        progBar.setMessage("Loading, please wait");
        progBar.show();
        progBar.setCancelable(false);

        // A new client with default settings is built for each call.
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        OkHttpClient httpClient = client.build();

        Request.Builder builder = new Request.Builder();
        builder.url(URL)
                .get();

        Request request = builder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may be detached by the time this runs, so the toast is skipped when
                // getActivity is null; the dialog is still dismissed.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progBar.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read on the OkHttp callback thread before posting, so no network I/O
                // runs on the main thread.
                final String Text = CommonMethods.readBody(response);

                try {

                    new Handler(Looper.getMainLooper()).post(() -> {

                        boolean status = false;

                        String message = "";
                        try {

                            if (Text != null) {
                                JSONObject jobjMain = null;
                                try {
                                    jobjMain = new JSONObject(Text);

                                    // Here Status must be a JSON boolean. It is read before the
                                    // arrays, so if parsing fails later, status can stay true
                                    // while type_arr is empty or only partly filled.
                                    status = jobjMain.getBoolean("Status");
                                    JSONObject jDataObjects = jobjMain.getJSONObject("Data");
                                    JSONArray jListArray1 = jDataObjects.getJSONArray("Title");
                                    JSONArray jListArray2 = jDataObjects.getJSONArray("Status");
                                    for (int i = 0; i < jListArray1.length(); i++) {
                                        JSONObject jDataObject = jListArray1.getJSONObject(i);
                                        HashMap<String, String> row = new HashMap<>();

                                        row.put("id", jDataObject.getString("Id"));
                                        row.put("Name", jDataObject.getString("Name"));

                                        type_arr.add(row);
                                    }
                                    for (int i = 0; i < jListArray2.length(); i++) {
                                        JSONObject jDataObject = jListArray2.getJSONObject(i);
                                        HashMap<String, String> row = new HashMap<>();

                                        row.put("id", jDataObject.getString("Id"));
                                        row.put("Name", jDataObject.getString("Name"));

                                        status_arr.add(row);
                                    }
                                    // Message is read last, so any earlier parse error leaves it
                                    // as the empty string; with status false, the alert below then
                                    // shows an empty message.
                                    message = jobjMain.getString("Message");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                            }

                            progBar.dismiss();
                            try {

                                // A body with Status true but no Data object leaves type_arr empty
                                // and ends in "Combo Is Empty". Status false shows the server
                                // message. Otherwise the lists are shown as in
                                // URL_AsyncTask_combo, with type_arr reversed first.
                                if (status && type_arr.size() == 0) {
                                    cmn.showAlert("Combo Is Empty", getActivity());
                                } else if (!status) {
                                    cmn.showAlert(message, getActivity());
                                } else {
                                    Collections.reverse(type_arr);
                                    RegistrationCombo combo = new RegistrationCombo(getActivity(), type_arr);
                                    type_combo.setAdapter(combo);
                                    combo.notifyDataSetChanged();
                                    RegistrationCombo combo_stat = new RegistrationCombo(getActivity(), status_arr);
                                    status_combo.setAdapter(combo_stat);
                                    combo.notifyDataSetChanged();

                                }
                            } catch (RuntimeException e2) {
                                e2.printStackTrace();

                            }

                        } finally {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }
}
