/*
 * Shows a leave-deduction report. When the view is created, loadID fills the month spinner with
 * thirteen month labels and wires the tabs. It then sends two requests for the logged-in employee:
 * EmployeesHierarchy fetches the employee list over OkHttp for the name spinner, and
 * deduction_URL_AsyncTask fetches the current month's deduction rows for the list. The search
 * panel is toggled by an icon, and its search button repeats the report request using the employee
 * and month last chosen in the spinners, kept in emp_val and mon_value. arr backs the name spinner
 * and arrdeduction backs the list; network callbacks fill both, and the spinner and list read
 * them.
 */
package DorviRix;

import Adapter.DeductionAdapter;
import Adapter.DeductionLeave_Adapter;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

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

public class FragmentLeaveDeduction extends Fragment {
    /**
     * Written on OkHttp's background thread and read later in the runnable posted to the main
     * looper.
     */
    private boolean status;
    private String Message;
    private LinearLayout main_search;
    int position = 10;
    private Activity context;
    private FrameLayout mContainer;
    private CommonMethods cmn;
    private ListView list;
    private Fragment fragment;
    private Spinner name, month;
    /**
     * Month labels in the form "Mmm-yyyy"; index 0 is the current month and each later index is
     * one month earlier.
     */
    private ArrayList<String> mon = new ArrayList<>();
    /**
     * Rows with NAME and EMPCODE keys; a position in the name spinner is used directly as an index
     * here.
     */
    private ArrayList<HashMap<String, String>> arr = new ArrayList<>();
    /**
     * The list's adapter data; this one instance is cleared and refilled on each report load.
     */
    private ArrayList<HashMap<String, String>> arrdeduction = new ArrayList<>();
    private JSONArray jsonArray = new JSONArray();
    /**
     * emp_val stays null until a name is selected, and the search then falls back to the logged-in
     * code; mon_value starts as the current month's label.
     */
    private String emp_val, mon_value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onCreateView and loadID use it.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_leave_deduction, null);
        context = getActivity();
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        list = (ListView) view.findViewById(R.id.leavelist);
        MyTextViewRegular ll_smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        TextView deduction= (TextView) view.findViewById(R.id.leave_txt);
        Button reset=view.findViewById(R.id.reset_deduct);
        // Highlights the deduction tab as the current one.
        deduction. setTextColor( ContextCompat.getColor(context, R.color.orange));
        ImageView menu = (ImageView) view.findViewById(R.id.search_his);
        main_search = (LinearLayout) view.findViewById(R.id.ll_duduct_search);
        // Each tap flips the search panel between shown and hidden, playing the matching slide
        // animation.
        menu.setOnClickListener(view1 -> {
            if (main_search.getVisibility() == View.VISIBLE) {
                main_search.setVisibility(View.GONE);
                Animation animationSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.down);
                main_search.startAnimation(animationSlideOut);
            } else {
                main_search.setVisibility(View.VISIBLE);
                Animation animationSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.up);
                main_search.startAnimation(animationSlideIn);
            }
        });
        name = (Spinner) view.findViewById(R.id.spin_decuction);
        Button search = (Button) view.findViewById(R.id.dr_search);
        month = (Spinner) view.findViewById(R.id.spin_month);

        final Calendar c = Calendar.getInstance();
        // Uses the default locale, so for a March the label is "Mar-" followed by the four-digit
        // year; this matches the spinner's first entry so the first request uses the same month as
        // the initial selection.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        mon_value = monthFormat.format(c.getTime()) + "-" + c.get(Calendar.YEAR);


        // Runs for i = 0..12, giving 13 labels from the current month back to the same month a
        // year earlier. The calendar is reset to now on every pass, so each subtraction counts
        // from today rather than adding up, and Calendar rolls the year, e.g. January minus one
        // month gives December of the previous year.
        for (int i = 0; i <= 12; i++) {
            c.setTime(new Date());
            c.add(Calendar.MONTH, -i);
            int value = c.get(Calendar.MONTH);
            if (value >= 0) {
                String monthName = new DateFormatSymbols().getMonths()[value] + "-" + c.get(Calendar.YEAR);
                // Keeps only the first three letters of the full month name, e.g. "September"
                // becomes "Sep", and then appends the year again.
                monthName = monthName.substring(0, 3) + "-" + c.get(Calendar.YEAR);
                mon.add(monthName);
            }
        }
        // setSelection only fires onItemSelected when the position actually changes, which is what
        // updates emp_val and mon_value.
        reset.setOnClickListener(view1 -> {
            month.setSelection(0);
            name.setSelection(0);
        });
        // Hides the panel and asks for the report of the selected employee, or the logged-in one
        // if none was chosen, for the selected month; only the password is URI-encoded.
        search.setOnClickListener(view12 -> {
            main_search.setVisibility(View.GONE);
            String search1 = cmn.getDomain(context) + "O3/o3_leave_deduction_report?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                    "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&Empcode=" + (emp_val != null ? emp_val : cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Month=" + mon_value;
            if (CommonMethods.isOnline(getActivity())) {
                new deduction_URL_AsyncTask().execute(search1);
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }

        });
        // On press, the parent is told not to intercept touches so the ListView can scroll inside
        // a scrolling parent, and on release the parent may intercept again. The event is passed
        // to the list itself and then reported as consumed.
        list.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            v.onTouchEvent(event);
            return true;
        });
        // The spinner shows mon in order, so a spinner position equals an index in mon.
        ArrayAdapter adapters = new ArrayAdapter(getActivity(), R.layout.type_list_spinner_apply_leave, mon);
        month.setAdapter(adapters);

        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {
                mon_value = mon.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the name spinner's adapter being built over arr, which holds only
                // after the hierarchy response has been applied.
                emp_val = arr.get(position).get("EMPCODE");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each tab or link below builds a new screen and swaps it into the activity container
        // through setFragment.
        ll_smp_d.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_reporting);
        ll_report.setOnClickListener(v -> {
            fragment = new FragmentReportingIncharge();
            setFragment(fragment);
        });

        LinearLayout ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        ll_history.setOnClickListener(v -> {
            fragment = new FragmentHistory();
            setFragment(fragment);
        });
        LinearLayout ll_oor = (LinearLayout) view.findViewById(R.id.ll_orequest);
        ll_oor.setOnClickListener(v -> {
            fragment = new FragmentOOOView();
            setFragment(fragment);
        });
        LinearLayout ll_dt = (LinearLayout) view.findViewById(R.id.ll_dailyatt);
        ll_dt.setOnClickListener(v -> {
            fragment = new FragmentDailyAttendenceList();
            setFragment(fragment);
        });


        ImageView select_hrms = (ImageView) view.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);


        // This role test uses contains instead of equals, but both branches set the same
        // visibility; outside "sales" the three module tabs and the marker are hidden and HRMS is
        // left unchanged.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().contains("emp")) {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        } else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
            select_hrms.setVisibility(View.GONE);

        }

        // The hierarchy request and the first report request below start together and run
        // independently, each with its own progress dialog.
        String detail = cmn.getDomain(context) + "O3/EmployeesHierarchy?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "" +
                "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&Empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        if (CommonMethods.isOnline(getActivity())) {
            EmployeesHierarchy(detail);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        // At this point mon_value is still the current-month label from the formatter above.
        String detail2 = cmn.getDomain(context) + "O3/o3_leave_deduction_report?tocken=YOUR_API_TOKEN&username="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&Empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Month=" + mon_value;
        if (CommonMethods.isOnline(getActivity())) {
            new deduction_URL_AsyncTask().execute(detail2);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Same replacement as in the other screens: no back stack entry, asynchronous commit.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows a non-cancelable dialog and queues an OkHttp GET. OkHttp calls back on a background
     * thread, so every dialog and view change is posted to the main looper.
     */
    private void EmployeesHierarchy(String url) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading, please wait");
        pDialog.show();
        pDialog.setCancelable(false);
        final OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url).get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The toast is shown only if the fragment is still attached to an activity.
                new Handler(Looper.getMainLooper()).post(() -> {
                    pDialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Parsing runs on the background thread. Rows are appended to arr without
                    // clearing it, so a second call would list each employee twice.
                    if (response.body() != null) {
                        final String myResponse = response.body().string();
                        JSONObject json = new JSONObject(myResponse);
                        // A missing "Status" or "Data" key throws JSONException; the outer catch
                        // then only dismisses the dialog and shows no alert.
                        status = json.getBoolean("Status");
                        jsonArray = json.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataJson = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("NAME", dataJson.optString("Name"));
                            map.put("EMPCODE", dataJson.optString("EmpCode"));
                            arr.add(map);

                        }
                        Message = json.optString("Message");

                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        pDialog.dismiss();
                        try {
                            // Three outcomes: success with no rows shows "List empty", a false
                            // status shows the server's Message, and otherwise the spinner gets a
                            // new adapter over arr. With a null body nothing is parsed, so status
                            // keeps its earlier value, which is false on first load.
                            if (status && jsonArray.length() == 0) {
                                cmn.showAlert("List empty", getActivity());
                            } else if (!status) {
                                cmn.showAlert(Message, getActivity());
                            } else {
                                DeductionAdapter adapter = new DeductionAdapter(getActivity(), arr);
                                name.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(pDialog::dismiss);
                }
            }
        });
    }

    /**
     * Fetches one month's deduction rows: onPreExecute shows a dialog on the main thread,
     * doInBackground downloads and parses, and onPostExecute swaps the rows in on the main thread.
     */
    class deduction_URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jListArray;
        /**
         * Collected per task off the main thread and copied into arrdeduction only in
         * onPostExecute, so the list's data changes only on the main thread.
         */
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // A new client for each run, with its connection manager shut down in the finally
            // block whatever the outcome.
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(args[0]);
                HttpResponse response = httpclient.execute(httppost);
                // Only an HTTP 200 response is parsed; any other status ends up returning false.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(server_response);
                    String status = json.optString("Status");

                    // A missing "Data" key throws here and leads to a false result with jListArray
                    // still null; the false branch in onPostExecute never reads it. The server's
                    // EmployeeCode is stored under the EMPCODE key.
                    jListArray = json.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject json_data = jListArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("NAME", json_data.optString("Name"));
                        map.put("EMPCODE", json_data.optString("EmployeeCode"));
                        map.put("Remark", json_data.optString("Remark"));
                        map.put("LeaveType", json_data.optString("LeaveType"));
                        map.put("LeaveCode", json_data.optString("LeaveCode"));
                        map.put("ForMonth", json_data.optString("ForMonth"));
                        map.put("CreatedDate", json_data.optString("CreatedDate"));
                        map.put("TotalLeave", json_data.optString("TotalLeave"));
                        map.put("CarryForwarded", json_data.optString("CarryForwarded"));
                        map.put("ManagedLeave", json_data.optString("ManagedLeave"));
                        map.put("NoOfLeave", json_data.optString("NoOfLeave"));
                        rows.add(map);

                    }
                    String Message = json.optString("Message");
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

        /**
         * The rows replace arrdeduction before any branch runs, and the current adapter, if any,
         * is notified. On a true result with zero rows an alert is shown and an empty adapter is
         * set. On false a server alert is shown and the list keeps its adapter over the cleared
         * data; rows parsed before an exception still appear. Otherwise a new adapter is set over
         * the fresh rows.
         */
        protected void onPostExecute(Boolean th) {
            type.cancel();
            arrdeduction.clear();
            arrdeduction.addAll(rows);
            if (list.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }

            if (th == true && jListArray.length() == 0) {
                cmn.showAlert("List empty", getActivity());
                DeductionLeave_Adapter adapter = new DeductionLeave_Adapter(getActivity(), arrdeduction);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (th == false) {
                cmn.showAlert("Server not responding! Please try again later.", getActivity());
            } else {
                DeductionLeave_Adapter adapter = new DeductionLeave_Adapter(getActivity(), arrdeduction);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
