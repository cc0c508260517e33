/*
 * Shows one month of daily attendance records for an employee picked from a spinner. When the view
 * is created, loadID wires the navigation links, which swap other fragments into the activity's
 * frame_container, and shows or hides the sales-only links based on the stored department. It then
 * starts URL_AsyncTask, which fills arr with one name/code map per employee and binds arr to the
 * spinner. Picking a date fills the month field, and Search runs AttendenceAsynchTask, which
 * queries daily attendance for the selected empcode and month and binds the parsed records to the
 * list. The two tasks share state only through fields: arr, empcode, Status and
 * mArrayOOODailyAttendencePojo.
 */
package DorviRix;

import Adapter.DeductionAdapter;
import Adapter.OOODailyAttendenceAdapter;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.OOODailyAttendencePojo;

public class FragmentDailyAttendenceList extends Fragment
{

    private LinearLayout main;
    private Button btnReset, btnSearch;
    private EditText etMnnth;
    /**
     * Status is written by URL_AsyncTask on the background thread and read in its onPostExecute to
     * detect a successful but empty employee list.
     */
    private String Message, Status;
    private boolean status;
    /**
     * Holds the Name of the last attendance record parsed, or "" when the server's Data array is
     * empty; authenticate_get returns it so onPostExecute can tell "no data" from "some data".
     */
    private String authentication_status;
    int position = 10;

    private FrameLayout mContainer;

    /**
     * Replaced on each Search click, filled by authenticate_get on the background thread, then
     * handed to a new adapter in onPostExecute.
     */
    private ArrayList<OOODailyAttendencePojo> mArrayOOODailyAttendencePojo;

    private ListView AttendenceList;
    private ProgressDialog dialog;

    Fragment fragment;

    private Activity context;

    /**
     * Static, so every instance of this fragment shares them: empcode is set by the spinner and
     * sent in the attendance request, and WebMonth is set by the date picker.
     */
    private static String WebMonth,empcode;
    private Spinner name;
    CommonMethods cmn;
    /**
     * One map per employee with keys NAME and EMPCODE, in server order, so spinner position i
     * corresponds to arr.get(i).
     */
    ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
    private JSONArray jsonArray = new JSONArray();


    /**
     * mYear, mMonth and mDay are set to today's date each time the month field is clicked, and
     * seed the date picker.
     */
    public int mYear, mMonth, mDay,mHour,mMinute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_daily_attendence_list, null);

        // context must be set before loadID runs, because loadID uses it for the highlight colour,
        // the hierarchy URL and the progress dialog.
        context = getActivity();
        cmn = new CommonMethods();

        loadID(v);

        return v;
    }


    private void loadID(View v)
    {
        // Looked up in the hosting activity rather than in this fragment's view, because
        // setFragment replaces the contents of that container.
        mContainer = (FrameLayout)getActivity().findViewById(R.id.frame_container);

        name=v.findViewById(R.id.spin_decuction_name);

        main = (LinearLayout) v.findViewById(R.id.main_daily);
        ImageView iv_sh = (ImageView) v.findViewById(R.id.search_his);

        MyTextViewRegular smp=(MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms=(MyTextViewRegular)v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna=(MyTextViewRegular)v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incen=(MyTextViewRegular)v.findViewById(R.id.ll_incen_d);
        TextView textView=(TextView)v.findViewById(R.id.daily_txt);
        // Colours the daily-attendance tab label orange to mark it as the current screen.
        textView.setTextColor(ContextCompat.getColor(context, R.color.orange));

        smp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment=new FragmentSMP();
                setFragment(fragment);
            }
        });

        hrms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment=new FragmentHRMS();
                setFragment(fragment);
            }
        });

        batna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment =new FragmentBatnaDemo();
                setFragment(fragment);
            }
        });

        incen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment =new Fragment_Icentive();
                setFragment(fragment);
            }
        });
        final LinearLayout ll_oooReq = (LinearLayout) v.findViewById(R.id.ll_orequest);
        ll_oooReq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                fragment =new FragmentOOOView();
                setFragment(fragment);
            }
        });

        final LinearLayout ll_History = (LinearLayout) v.findViewById(R.id.ll_reporting);
        ll_History.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                fragment =new FragmentReportingIncharge();
                setFragment(fragment);
            }
        });

        final LinearLayout ll_onLeave = (LinearLayout) v.findViewById(R.id.ll_history);
        ll_onLeave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                fragment = new FragmentHistory();
                setFragment(fragment);
            }
        });

        final LinearLayout ll_DailyAtt = (LinearLayout) v.findViewById(R.id.ll_dailyatt);
        ll_DailyAtt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Replaces this fragment with a fresh instance of itself, which rebuilds its views
                // and reloads the employee list.
                fragment =new FragmentDailyAttendenceList();
                setFragment(fragment);
            }
        });

        LinearLayout ll_Deduction= (LinearLayout)v.findViewById(R.id.ll_deduc);
        ll_Deduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment=new FragmentLeaveDeduction();
                setFragment(fragment);
            }
        });

        ImageView iv_select_hrms=(ImageView) v.findViewById(R.id.select_hrms);

        iv_select_hrms.setVisibility(View.VISIBLE);

        AttendenceList = (ListView) v.findViewById(R.id.attendencelist);


        mArrayOOODailyAttendencePojo = new ArrayList<OOODailyAttendencePojo>();


        // The department comes from preferences and defaults to "0"; only "sales" (in any case)
        // shows the SMP, Batna and incentive links and the select_hrms icon. Both role branches
        // show the same items.
        if (cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales"))
        {

            if (cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().contains("emp"))
            {

                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
                iv_select_hrms.setVisibility(View.VISIBLE);
            }
            else
            {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
                iv_select_hrms.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            // hrms is not touched here, so outside sales it keeps its layout visibility, while the
            // other three links and the icon are hidden.
            smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            incen.setVisibility(View.GONE);
            iv_select_hrms.setVisibility(View.GONE);
        }



        ImageView iv_search = (ImageView) v.findViewById(R.id.search);
        iv_search.setVisibility(View.GONE);
        // Toggles the search panel main, playing the down animation when hiding it and the up
        // animation when showing it.
        iv_sh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (main.getVisibility() == View.VISIBLE) {
                    main.setVisibility(View.GONE);
                    Animation down = AnimationUtils.loadAnimation(
                            getActivity(), R.anim.down);
                    main.startAnimation(down);
                } else {
                    main.setVisibility(View.VISIBLE);
                    Animation up = AnimationUtils.loadAnimation(
                            getActivity(), R.anim.up);
                    main.startAnimation(up);
                }
            }


        });
        btnReset = (Button) v.findViewById(R.id.btn_dlyat_reset);
        btnSearch = (Button) v.findViewById(R.id.btn_dlyat_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // A new list is made on every click, so results from an earlier search are not
                // mixed in. When the month is empty, nothing is fetched and the current adapter
                // keeps its old list.
                mArrayOOODailyAttendencePojo = new ArrayList<OOODailyAttendencePojo>();
                // The month field can only be filled by the date picker, so an empty field means
                // no date has been chosen yet or Reset was pressed.
                if (etMnnth.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter month",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the search panel before the fetch so the results list has room.
                    main.setVisibility(View.GONE);
                    new AttendenceAsynchTask().execute();

                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Clears the month and moves the spinner back to the first employee; if that
                // changes the selection, onItemSelected sets empcode to arr.get(0)'s code.
                etMnnth.setText("");
                name.setSelection(0);
            }
        });
        // Both username and Empcode are the stored EmpCode, and each credential defaults to "0"
        // when it is not in preferences and is URI-encoded.
        String url = cmn.getDomain(context) + "O3/" + "EmployeesHierarchy" + "?tocken=" + "YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode" ,"0")) + "" + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0")) + "" + "&Empcode=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode" ,"0")) + "";

        // Without a connection, the hierarchy is not requested and the spinner gets no adapter, so
        // empcode stays unset until the fragment reloads.
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask().execute(url);
        } else
            {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        etMnnth = (EditText) v.findViewById(R.id.et_dlyat_month);
        // Not focusable, so no keyboard opens; its text changes only through the date picker or
        // Reset.
        etMnnth.setFocusable(false);
        name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // position indexes arr directly because the spinner's adapter is built from arr.
                // Setting the adapter also selects position 0, so empcode defaults to the first
                // employee.
                empcode=arr.get(position).get("EMPCODE");
                btnSearch.setVisibility(View.VISIBLE);
                btnReset.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        etMnnth.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                btnSearch.setVisibility(View.VISIBLE);
                btnReset.setVisibility(View.VISIBLE);
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog dialog1 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        final Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);


                        // The server expects the month as "Mon-yyyy"
                        if ((monthOfYear +1) == 1)
                            WebMonth = "Jan";
                        else if ((monthOfYear+1) == 2)
                            WebMonth = "Feb";
                        else if ((monthOfYear+1) == 3)
                            WebMonth = "Mar";
                        else if ((monthOfYear+1) == 4)
                            WebMonth = "Apr";
                        else if ((monthOfYear+1)== 5)
                            WebMonth = "May";
                        else if ((monthOfYear+1) == 6)
                            WebMonth = "Jun";
                        else if ((monthOfYear+1) == 7)
                            WebMonth = "Jul";
                        else if ((monthOfYear+1) == 8)
                            WebMonth = "Aug";
                        else if ((monthOfYear+1) == 9)
                            WebMonth = "Sep";
                        else if ((monthOfYear+1) == 10)
                            WebMonth = "Oct";
                        else if ((monthOfYear+1) == 11)
                            WebMonth = "Nov";
                        else if ((monthOfYear+1) == 12)
                            WebMonth = "Dec";


                        // monthOfYear is zero-based, so a value of 2 gives "Mar" and the field
                        // reads "Mar-" followed by the year; the day is dropped.
                        etMnnth.setText(WebMonth + "-" + year);

                    }
                }, mYear, mMonth, mDay);
                // Hides the calendar grid so only the picker controls show.
                dialog1.getDatePicker().setCalendarViewShown(false);
                dialog1.setTitle("Select date");
                dialog1.show();
            }
        });

    }
    /**
     * Replaces whatever is in the activity's frame container without adding a back-stack entry, so
     * Back does not return to the previous screen.
     */
    protected void setFragment(Fragment fragment)
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fetches the selected employee's attendance for the chosen month while a progress dialog is
     * shown, then binds the records to AttendenceList.
     */
    class AttendenceAsynchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), "Please wait",
                    "Loading...");
        }

        @Override
        protected String doInBackground(Void... params) {


            // Runs the network call and JSON parsing off the UI thread; it fills
            // mArrayOOODailyAttendencePojo as a side effect.
            return authenticate_get();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // authenticate_get returns this exact string from its catch block, so any request or
            // parse failure ends here and no adapter is set.
            if (result.equals("Some Exception Occured"))

            {

                Toast.makeText(getActivity(),"Server not responding! Please try again later.", Toast.LENGTH_LONG).show();
            } else {
                // An empty result means the Data array was empty; the toast is shown, and an empty
                // adapter is still bound below, which clears any earlier rows.
                if (result.equals(""))
                    Toast.makeText(getActivity(),"Data Not Found",Toast.LENGTH_LONG).show();

                // A new adapter is made on each search over the list that doInBackground has just
                // filled.
                OOODailyAttendenceAdapter oooAdapter = new OOODailyAttendenceAdapter(
                        getActivity(), mArrayOOODailyAttendencePojo);

                AttendenceList.setAdapter(oooAdapter);
                oooAdapter.notifyDataSetChanged();

            }
        }

        public String authenticate_get() {
            HttpClient httpclient = new DefaultHttpClient();
            try {


                // username and Password identify the logged-in user, while EmpCode is the spinner
                // selection. Month is sent exactly as the field shows it, such as "Mar-" plus the
                // year.
                String authUrl = cmn.getDomain(context) + "O3/" + "daily_attendance" + "?tocken="
                        + "YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode" ,"0"))
                        + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0")) + "&EmpCode=" +empcode + "&Month="+ etMnnth.getText().toString().trim();


                HttpGet httpget = new HttpGet(authUrl);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();

                // BasicResponseHandler returns the body as a string and throws for status codes of
                // 300 and above, which sends control to the catch block and the error string.
                String response = httpclient.execute(httpget,responseHandler);


                JSONObject jsonOBJ = new JSONObject(response);
                // getJSONArray throws if "Data" is missing, and each getString below throws if a
                // key is absent; both cases lead to the error string.
                JSONArray jsonarray = jsonOBJ.getJSONArray("Data");

                if (jsonarray.length() > 0)

                {
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject obj = jsonarray.getJSONObject(i);
                        OOODailyAttendencePojo dailyAttendencePojo = new OOODailyAttendencePojo();
                        // Overwritten on every record, so it ends holding the last record's Name;
                        // onPostExecute only checks whether it is empty or the error string.
                        authentication_status = obj
                                .getString("Name");


                        dailyAttendencePojo.setEmpName(obj.getString("Name"));
                        dailyAttendencePojo.setEmpCode(obj.getString("EmployeeCode"));
                        dailyAttendencePojo.setAttDate(obj.getString("AttendanceDate"));
                        dailyAttendencePojo.setInTime(obj.getString("InTime"));
                        dailyAttendencePojo.setOutTime(obj.getString("OutTime"));
                        dailyAttendencePojo.setTotalWork(obj.getString("TotalWork"));
                        dailyAttendencePojo.setLeaveDeduction(obj.getString("LeaveDeduction"));
                        dailyAttendencePojo.setActualInTime(obj.getString("ActualInTime"));
                        dailyAttendencePojo.setActualOutTime(obj.getString("ActualOutTime"));
                        dailyAttendencePojo.setAttendanceMarked(obj.getString("AttendanceMarked"));
                        dailyAttendencePojo.setWorkingStatus(obj.getString("WorkingStatus"));

                        dailyAttendencePojo.setDeduction(obj.getString("WorkingStatus"));


                        // This list is a field rather than a local variable, so onPostExecute,
                        // which runs after doInBackground returns, reads the same records.
                        mArrayOOODailyAttendencePojo.add(dailyAttendencePojo);

                    }
                }
                else
                {
                    // no toast on this thread: onPostExecute tells "Data Not Found"
                    authentication_status = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Records parsed before a failure stay in the list but are not shown, because
                // onPostExecute binds nothing when it gets this string.
                return "Some Exception Occured";
            } finally {
                // The finally block shuts the client down on every path, including the early
                // return from the catch block.
                httpclient.getConnectionManager().shutdown();
            }
            return authentication_status;
        }

    }

    /**
     * Loads the employee hierarchy for the logged-in user into arr and binds it to the spinner.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jListArray;
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the context saved in onCreateView; setCancelable(false) keeps the dialog up
            // until onPostExecute cancels it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... urlString) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(urlString[0]);
                HttpResponse response = client.execute(httpget);
                // Only a 200 response is parsed; any other status returns false without reading
                // the body.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String jsonStr = EntityUtils.toString(response.getEntity());

                    JSONObject jsonArray = new JSONObject(jsonStr);

                    // optString gives "" when "Status" is absent, so only a literal "true" can
                    // trigger the empty-list branch in onPostExecute.
                    Status = jsonArray.optString("Status");

                    jListArray = jsonArray.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject outerobj = jListArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // optString turns a missing Name or EmpCode into "" instead of throwing,
                        // so one incomplete entry does not fail the whole list.
                        map.put("NAME", outerobj.optString("Name"));
                        map.put("EMPCODE", outerobj.optString("EmpCode"));
                        arr.add(map);

                    }
                    jsonArray.optString("Message");

                    return true;
                } else {
                    return false;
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
            // Reached only after one of the caught exceptions, so any parse, network or JSON
            // failure reports false.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();

            // Checked before result, so a successful response with no employees shows "List empty"
            // and still binds an empty adapter. When the fetch failed before Status was set,
            // Status is null and this check is false.
            if ("true".equals(Status) && jListArray != null && jListArray.length() == 0) {
                cmn.showAlert("List empty", getActivity());

                DeductionAdapter deudAdapter = new DeductionAdapter(getActivity(), arr);
                name.setAdapter(deudAdapter);
                deudAdapter.notifyDataSetChanged();

            } else if (!result) {
                // Covers a non-200 status and every exception in doInBackground.
                cmn.showAlert("Server not responding! Please try again later.", getActivity());
            } else {
                // Binding arr selects the first entry, which fires onItemSelected and gives
                // empcode its first value.
                DeductionAdapter deudAdapter = new DeductionAdapter(getActivity(), arr);
                name.setAdapter(deudAdapter);
                deudAdapter.notifyDataSetChanged();

            }
        }
    }
}
