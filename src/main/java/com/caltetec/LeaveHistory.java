/*
 * Shows the signed-in employee's leave history as a list, with a collapsible search panel to
 * filter it by date range and status. onCreate builds the screen and starts URL_AsyncTask, which
 * loads the full history. The search button starts URL_AsyncTask_Search with the chosen dates and
 * status. Each task downloads JSON on a background thread and turns every element of its "Data"
 * array into a LeaveManagementPojo appended to mArrayleaveManagementPojo. On the UI thread it then
 * binds that list to the ListView through Adapter_Leave_Management. Before each task runs, the
 * shared list is replaced with a new empty one, so results from one request are not mixed into the
 * next.
 */
package com.caltetec;

import Adapter.Adapter_Leave_Management;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.LeaveManagementPojo;

/**
 * Screen that fetches, filters and lists leave records, using CommonMethods for the server
 * address, stored credentials, connectivity checks and alerts.
 */
public class LeaveHistory extends AppCompatActivity {
ListView list_leavehistory;
/**
 * Filled by whichever task ran last; it is recreated just before each execute(), and the adapter
 * reads it only after the task finishes.
 */
ArrayList<LeaveManagementPojo> mArrayleaveManagementPojo;
 CommonMethods cmn;
EditText startdate,enddate;
    Spinner status;
    /**
     * Reset to today's date each time a date field is tapped, so every picker opens on the current
     * day rather than the last choice.
     */
    public  int mYear, mMonth, mDay;
    LinearLayout ll_search;
    Button search;
private  Adapter_Leave_Management adapter_leave_management;
    /**
     * Order matters: the spinner position is used directly as an index into this array, so
     * position 2 gives "Approved".
     */
    String[] str_status = {"All","Applied","Approved","Rejected"};
    /**
     * Set only by the spinner's selection listener; it is appended to the search URL as the Status
     * parameter.
     */
    String status_st;



    @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_leave_history);
    cmn=new CommonMethods();
    list_leavehistory=findViewById(R.id.list_leavehistory);
    startdate = findViewById(R.id.et_applv_stdate);
    ll_search=findViewById(R.id.search_page);
    search=findViewById(R.id.btn_search);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    enddate=findViewById(R.id.et_applv_enddate);
    status = findViewById(R.id.spn_applv_status);
    ArrayAdapter adapter = new ArrayAdapter(LeaveHistory.this, R.layout.type_list_spinner_apply_leave, str_status);
    status.setAdapter(adapter);


    // Credentials come from preferences with "0" as the fallback when none are stored; only the
    // password is URL-encoded, so the employee code is inserted as stored.
    String url= cmn.getDomain(this)+"LeaveApply/Getleave_history?tocken=YOUR_API_TOKEN&username="+ cmn.getPrefsData(this, "EmpCode","0")+"&password="+ Uri.encode(cmn.getPrefsData(this, "EmpPass","0"));

    if (CommonMethods.isOnline(this)) {
        // A fresh list is created before the task starts because doInBackground appends to this
        // field rather than to a list of its own.
        mArrayleaveManagementPojo = new ArrayList<>();
        new URL_AsyncTask().execute(url);
    } else {
        cmn.toastMsg(this, getString(R.string.networkError_Message));
    }
    startdate.setOnClickListener(view ->{
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picker is seeded with today's year, month and day taken from the Calendar above.
        DatePickerDialog datePicker = new DatePickerDialog(this,
                (view1, year, monthOfYear, dayOfMonth) -> {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // DatePicker months are zero-based, so the month gets +1 before padding:
                    // monthOfYear 2 and dayOfMonth 5 produce "-03-05" after the year.
                    startdate.setText(pad(year) + "-" + pad((monthOfYear + 1)) + "-" + pad((dayOfMonth))
                    );
                }, mYear, mMonth, mDay);
        datePicker.getDatePicker().setCalendarViewShown(false);
        datePicker.setTitle("Select Start date");
        datePicker.show();

    });
    enddate.setOnClickListener(view1 -> {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(this,
                (view12, year, monthOfYear, dayOfMonth) -> {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // Written in the same padded year-month-day form as the start date, since both
                    // texts are sent unchanged as Fromdate and ToDate.
                    enddate.setText(pad(year) + "-" + pad((monthOfYear + 1)) + "-" + pad((dayOfMonth))
                    );
                }, mYear, mMonth, mDay);
        datePicker.getDatePicker().setCalendarViewShown(false);
        datePicker.setTitle("Select End date");
        datePicker.show();


    });
    status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Copies the label at the selected position, so the request carries text such as
            // "Rejected" rather than an index.
            status_st = str_status[i];


        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    });
    search.setOnClickListener(view -> {
        // The panel is collapsed with the "down" animation every time the button is pressed, even
        // when the search is then rejected.
        ll_search.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
        ll_search.startAnimation(animation);
        // The date check runs only when both fields hold text; if either is empty, the else branch
        // below sends the request without checking.
        if (startdate.getText().length()>0 && enddate.getText().length()>0) {
            // When CommonMethods rejects the pair of dates, only the toast is shown and no request
            // is sent.
            if(cmn.getDateValidate(startdate.getText().toString(), enddate.getText().toString())){
                String url1 = cmn.getDomain(this) + "LeaveApply/employee_leave_history?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(LeaveHistory.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(LeaveHistory.this, "EmpPass", "0")) + "&Fromdate=" + startdate.getText().toString() + "&ToDate=" + enddate.getText().toString() + "&Status=" + status_st;
                if (CommonMethods.isOnline(this)) {
                    mArrayleaveManagementPojo = new ArrayList<>();
                    new URL_AsyncTask_Search().execute(url1);
                } else {
                    cmn.toastMsg(this, getString(R.string.networkError_Message));
                }
            }
            else
            {
                Toast.makeText(LeaveHistory.this, "ToDate is not less than from date", Toast.LENGTH_SHORT).show();

            }

        }
        else
        {
            // Same query as above, but one or both date parameters may be empty strings, which
            // leaves it to the server to interpret a missing bound.
            String url1 = cmn.getDomain(this) + "LeaveApply/employee_leave_history?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(LeaveHistory.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(LeaveHistory.this, "EmpPass", "0")) + "&Fromdate=" + startdate.getText().toString() + "&ToDate=" + enddate.getText().toString() + "&Status=" + status_st;
            if (CommonMethods.isOnline(this)) {
                mArrayleaveManagementPojo = new ArrayList<>();
                new URL_AsyncTask_Search().execute(url1);
            } else {
                cmn.toastMsg(this, getString(R.string.networkError_Message));
            }

        }

    });


}
/**
 * Left-pads values below 10 with one zero, so 7 becomes "07" while 12 stays "12"; larger values
 * such as a four-digit year pass through unchanged.
 */
public String pad(int c) {
    if (c >= 10 || c == 10)
        return Integer.toString(c);
    else
        return "0" + c;
}
    public void onBackPressed() {
        // finish() after the default back handling makes sure this activity is closed and removed
        // from the back stack.
        super.onBackPressed();
        finish();
    }



/**
 * The home arrow behaves like Back, and search_btn toggles the filter panel. The "up" animation
 * plays when showing it and "down" when hiding it; both cases still fall through to the superclass
 * result.
 */
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
        case (R.id.search_btn):
            // The panel's current visibility decides the direction of the toggle, so repeated taps
            // alternate between showing and hiding it.
            if(ll_search.getVisibility()==View.VISIBLE){
                ll_search.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
                ll_search.startAnimation(animation);
            }
            else{
                ll_search.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
                ll_search.startAnimation(animation);
            }

            break;
        default:
            break;
    }

    return super.onOptionsItemSelected(item);
}

public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the history menu, which supplies the search_btn item handled in
    // onOptionsItemSelected.
    getMenuInflater().inflate(R.menu.history, menu);
    return super.onCreateOptionsMenu(menu);
}
    /**
     * Runs a filtered query and, unlike URL_AsyncTask, binds the list even when the result is
     * empty, so earlier results are cleared from the screen.
     */
    class URL_AsyncTask_Search extends AsyncTask<String, Void, Boolean> {
        /**
         * Non-cancelable progress dialog shown from onPreExecute until onPostExecute closes it,
         * blocking input while the request runs.
         */
        ProgressDialog type;
        /**
         * Stays null unless a 200 response with a "Data" array was parsed; onPostExecute reads it
         * only when the task reports success.
         */
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.type = new ProgressDialog(LeaveHistory.this);
            this.type.setMessage("Please wait");
            this.type.show();
            this.type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // A new client is made for every request, and the finally block shuts its connection
            // manager down on every exit path, including the early return.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse response = null;
                HttpGet httpGet = new HttpGet(params[0]);
                try {
                    response = httpClient.execute(httpGet);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // A null response means execute threw an IOException above, which is reported as
                // failure.
                if (response == null) {
                    return false;
                }
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and reaches the final return false.
                if (statusCode == 200) {
                    String data = EntityUtils.toString(response.getEntity());
                    JSONObject jObject=new JSONObject(data);
                    jObject.optString("Status");
                    // Throws JSONException when "Data" is missing or is not an array; the catch
                    // below turns that into a failure result.
                    jListArray = jObject.getJSONArray("Data");
                    // The body is an object, so this re-parse normally fails and the "Data" array is kept
                    try {
                        jListArray = new JSONArray(data);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    LeaveManagementPojo mLeaveManagement;
                    // optString returns an empty string for absent keys, so a record missing a
                    // field still produces an entry with blanks instead of stopping the loop.
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject jsonObject = jListArray.getJSONObject(i);
                        mLeaveManagement = new LeaveManagementPojo();

                        mLeaveManagement.setEmpname(jsonObject.optString("EmpName"));
                        mLeaveManagement.setEmpcode(jsonObject.optString("Empcode"));
                        mLeaveManagement.setStart_date(jsonObject.optString("LeaveStartDate"));
                        mLeaveManagement.setEnd_date(jsonObject.optString("LeaveEndDate"));
                        mLeaveManagement.setCode(jsonObject.optString("LeaveCode"));
                         mLeaveManagement.setType(jsonObject.optString("LeaveType"));
                        mLeaveManagement.setStatus(jsonObject.optString("Status"));
                        mLeaveManagement.setReason_Leave(jsonObject.optString("Purpose"));
                        mLeaveManagement.setApp_date(jsonObject.optString("CreateDate"));
                        // Called after the "Status" setter, so the value from "Statuss" is the one
                        // that remains on the record.
                        mLeaveManagement.setStatus(jsonObject.optString("Statuss"));
                        mLeaveManagement.setSaction_incharge(jsonObject.optString("SanctioningIncharge"));
                        mLeaveManagement.setApprovalDate(jsonObject.optString("ApprovalDate"));
                        mLeaveManagement.setComment(jsonObject.optString("Comment"));
                        mLeaveManagement.setSanctioningAuthority(jsonObject.optString("SanctioningAuthority"));

                        // Appends to the activity's list from the background thread; the UI thread
                        // reads it only in onPostExecute, after this loop has finished.
                        mArrayleaveManagementPojo.add(mLeaveManagement);
                    }
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        /**
         * Runs on the UI thread, closes the dialog, and picks one of three outcomes: empty
         * success, failure, or a populated list.
         */
        protected void onPostExecute(Boolean isDone) {
            this.type.cancel();
            // Success with zero records shows "List empty" and also binds the empty list so the
            // previous search results disappear.
            if (isDone && jListArray.length() == 0) {
                cmn.showAlert("List empty", LeaveHistory.this);
                adapter_leave_management = new Adapter_Leave_Management(LeaveHistory.this,mArrayleaveManagementPojo) ;
                list_leavehistory.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();
            } else if (!isDone) {
                // Covers network errors, non-200 responses and parse errors alike; the list view
                // keeps whatever it showed before.
                cmn.showAlert("Server not responding! Please try again later.", LeaveHistory.this);
            } else {
                adapter_leave_management = new Adapter_Leave_Management(LeaveHistory.this,mArrayleaveManagementPojo) ;
                list_leavehistory.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();

            }
        }
    }
    /**
     * Loads the unfiltered history once from onCreate, using the same parsing and field mapping as
     * URL_AsyncTask_Search.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.type = new ProgressDialog(LeaveHistory.this);
            this.type.setMessage("Please wait");
            this.type.show();
            this.type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The client's connections are released in the finally block, whether parsing
            // succeeds, fails or returns early.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse response = null;
                HttpGet httpGet = new HttpGet(params[0]);
                try {
                    response = httpClient.execute(httpGet);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // No response object means the request itself failed, so the task reports failure
                // without touching the list.
                if (response == null) {
                    return false;
                }
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    String data = EntityUtils.toString(response.getEntity());
                    JSONObject jObject=new JSONObject(data);
                    jObject.optString("Status");
                    // A missing or non-array "Data" raises JSONException, which ends the task with
                    // false.
                    jListArray = jObject.getJSONArray("Data");
                    // Wrapping an object normally fails, so the "Data" array is kept
                    try {
                        jListArray = new JSONArray(jObject);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    LeaveManagementPojo mLeaveManagement;
                    // Each array element becomes one LeaveManagementPojo, with empty strings for
                    // any keys the server leaves out.
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject jsonObject = jListArray.getJSONObject(i);
                        mLeaveManagement = new LeaveManagementPojo();

                        mLeaveManagement.setEmpcode(jsonObject.optString("Empcode"));
                        mLeaveManagement.setEmpname(jsonObject.optString("EmpName"));
                        mLeaveManagement.setStart_date(jsonObject.optString("LeaveStartDate"));
                        mLeaveManagement.setEnd_date(jsonObject.optString("LeaveEndDate"));
                        mLeaveManagement.setCode(jsonObject.optString("LeaveCode"));
                        mLeaveManagement.setType(jsonObject.optString("LeaveType"));
                        mLeaveManagement.setStatus(jsonObject.optString("Status"));
                        mLeaveManagement.setReason_Leave(jsonObject.optString("Purpose"));
                        mLeaveManagement.setApp_date(jsonObject.optString("CreateDate"));
                        // Overrides the value set from "Status" two lines above, so "Statuss"
                        // decides the status the adapter sees.
                        mLeaveManagement.setStatus(jsonObject.optString("Statuss"));
                        mLeaveManagement.setSaction_incharge(jsonObject.optString("SanctioningIncharge"));
                        mLeaveManagement.setApprovalDate(jsonObject.optString("ApprovalDate"));
                        mLeaveManagement.setComment(jsonObject.optString("Comment"));
                        mLeaveManagement.setSanctioningAuthority(jsonObject.optString("SanctioningAuthority"));

                        mArrayleaveManagementPojo.add(mLeaveManagement);
                    }
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        /**
         * For an empty but successful load, this task only shows the alert and does not set an
         * adapter, so the ListView stays empty.
         */
        protected void onPostExecute(Boolean isDone) {
            this.type.cancel();
            if (isDone && jListArray.length() == 0) {
                cmn.showAlert("List empty", LeaveHistory.this);
            } else if (!isDone) {
                cmn.showAlert("Server not responding! Please try again later.", LeaveHistory.this);
            } else {
                adapter_leave_management = new Adapter_Leave_Management(LeaveHistory.this,mArrayleaveManagementPojo) ;
                list_leavehistory.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();

            }
        }
    }
}
