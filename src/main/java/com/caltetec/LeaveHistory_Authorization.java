/*
 * Loads leave records from a server and shows them in a list, with a collapsible panel for
 * filtering them by date range and status. When the screen opens, it sends a request built from
 * the employee code and password saved in preferences. The Search button sends a second request
 * that adds the dates from two picker-driven fields and the status chosen in a spinner. Both
 * requests run in their own AsyncTask, which fills the activity's shared
 * `mArrayleaveManagementPojo` list in the background. On the UI thread, the task then binds that
 * list to the ListView through a new `Adapter_Leave_Management`, or shows an alert instead.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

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
 * Holds the view references, the result list that both tasks append to, and the adapter that is
 * rebuilt after each successful load.
 */
public class LeaveHistory_Authorization extends AppCompatActivity {
    CommonMethods cmn;

    EditText startdate,enddate;
    Button search;
    ListView list_leavehis_auth;
    LinearLayout ll_search;
    Spinner status;

    /**
     * Value sent as the Status query parameter. Only the spinner listener writes it, and it always
     * holds one of the `str_status` labels.
     */
    String status_st;

    /**
     * The picker click handlers overwrite these with today's date on every click. They serve only
     * as the starting date shown by the dialog.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    /**
     * Serves as both the spinner labels and the Status values sent to the server. The listener
     * maps a position back into this array, so it must stay in the same order as the adapter built
     * from it.
     */
    String[] str_status={"All","Applied","Approved","Rejected"};
    ArrayList<LeaveManagementPojo> mArrayleaveManagementPojo;
    Adapter_Leave_Management adapter_leave_management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_history__authorization);
        cmn=new CommonMethods();
        startdate=findViewById(R.id.et_applv_stdate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ll_search=findViewById(R.id.search_page);
        search=findViewById(R.id.btn_search);
        enddate=findViewById(R.id.et_applv_enddate);
        status=findViewById(R.id.spn_applv_status);
        list_leavehis_auth=findViewById(R.id.leave_history_authorization);

        ArrayAdapter adapter_status=new ArrayAdapter(this,R.layout.type_list_spinner_apply_leave,str_status);
        status.setAdapter(adapter_status);

        // The credentials come from preferences, with "0" as the default when they are missing.
        // Only the password goes through `Uri.encode`, so special characters in it survive the
        // query string, while the employee code is appended as stored.
        String url=cmn.getDomain(this)+"LeaveApply/GetReptolleave_history?tocken=API_TOKEN_PLACEHOLDER&username="+cmn.getPrefsData(this,"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(this,"EmpPass","0"));
        if (cmn.isOnline(this)) {
            // A fresh list is created just before each request, so the task appends to an empty
            // list instead of adding to earlier results.
            mArrayleaveManagementPojo=new ArrayList<>();
            new URL_AsyncTask().execute(url);
        } else {
            cmn.toastMsg(this,getString(R.string.networkError_Message));
        }

        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from `str_status`, so the position indexes that same
                // array; for example, position 2 yields "Approved".
                status_st=str_status[position];

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        startdate.setOnClickListener(view -> {
            // Every time it opens, the dialog starts at today's date rather than at any date
            // already typed in the field.
            final Calendar chooseDate = Calendar.getInstance();
            mYear = chooseDate.get(Calendar.YEAR);
            mMonth = chooseDate.get(Calendar.MONTH);
            mDay = chooseDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog;

            datePickerDialog = new DatePickerDialog(LeaveHistory_Authorization.this,
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        final Calendar userAge = Calendar.getInstance();
                        userAge.set(year, monthOfYear,
                                dayOfMonth);
                        // `DatePicker` months are zero-based, hence the +1. For example, month
                        // index 2 and day 5 in year 2024 give "2024-03-05", the yyyy-MM-dd text
                        // later placed into the search URL.
                        startdate.setText(String.valueOf(pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth)));


                    }, mYear, mMonth, mDay);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Hides the calendar view so the dialog shows only the spinner-style date picker.
            datePicker.setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });

        // Mirrors the start-date handler but writes into the end-date field.
        enddate.setOnClickListener(view -> {
            final Calendar chooseDate = Calendar.getInstance();
            mYear = chooseDate.get(Calendar.YEAR);
            mMonth = chooseDate.get(Calendar.MONTH);
            mDay = chooseDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog;

            datePickerDialog = new DatePickerDialog(LeaveHistory_Authorization.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            final Calendar userAge = Calendar.getInstance();
                            userAge.set(year, monthOfYear,
                                    dayOfMonth);
                            enddate.setText(String.valueOf(pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth)));

                        }
                    }, mYear, mMonth, mDay);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePicker.setCalendarViewShown(false);
            datePickerDialog.setTitle("Select End date");
            datePickerDialog.show();
        });

        search.setOnClickListener(view -> {
            // The search panel is hidden with the "down" animation before any checks, so it
            // collapses even when validation fails.
            ll_search.setVisibility(View.GONE);
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
            ll_search.startAnimation(slideUpAnimation);

            // The dates are checked only when both fields hold text. If either is empty, the else
            // branch below sends the request anyway, with the empty field as an empty Fromdate or
            // ToDate value.
            if(startdate.getText().length()>0 && enddate.getText().length()>0){
                // When `getDateValidate` returns false, no request is sent and only the toast is
                // shown.
                if(cmn.getDateValidate(startdate.getText().toString(),enddate.getText().toString())){
                    // The dates go into the URL exactly as the field text, followed by the status
                    // label taken from the spinner.
                    String url_search=cmn.getDomain(this)+"LeaveApply/SearchAllemployeeleavehistory?tocken=API_TOKEN_PLACEHOLDER&username="+cmn.getPrefsData(this,"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(this,"EmpPass","0"))+"&Fromdate="+startdate.getText().toString()+"&ToDate="+enddate.getText().toString()+"&Status="+status_st;
                    if (cmn.isOnline(this)) {
                        // Replacing the list here ensures the search task's rows replace, rather
                        // than extend, the rows from the initial load.
                        mArrayleaveManagementPojo=new ArrayList<>();
                        new URL_AsyncTask_Search().execute(url_search);
                    } else {
                        cmn.toastMsg(this,getString(R.string.networkError_Message));
                    }
                }else {
                    Toast.makeText(LeaveHistory_Authorization.this, "ToDate is not less than from date", Toast.LENGTH_SHORT).show();
                }
            }else{
                String url_search=cmn.getDomain(this)+"LeaveApply/SearchAllemployeeleavehistory?tocken=API_TOKEN_PLACEHOLDER&username="+cmn.getPrefsData(this,"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(this,"EmpPass","0"))+"&Fromdate="+startdate.getText().toString()+"&ToDate="+enddate.getText().toString()+"&Status="+status_st;
                if (cmn.isOnline(this)) {
                    mArrayleaveManagementPojo=new ArrayList<>();
                    new URL_AsyncTask_Search().execute(url_search);
                } else {
                    cmn.toastMsg(this,getString(R.string.networkError_Message));
                }
            }
        });

    }
    // Zero-pads values below 10 to two digits.
    public String pad(int c) {
        // This condition amounts to c < 10. For example, 9 becomes "09", while 10 and 2024 pass
        // through unchanged as "10" and "2024".
        if (c <= 10 && c != 10)
            return "0" + c;
        else
            return Integer.toString(c);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow returns early. The search case has no return or break, so after toggling
        // the panel it still reaches the call to super below.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.search_btn:
                // Toggles the filter panel, using the "down" animation when hiding it and the "up"
                // animation when showing it.
                if(ll_search.getVisibility() == View.VISIBLE)
                {
                    ll_search.setVisibility(View.GONE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
                    ll_search.startAnimation(slideUpAnimation);
                }
                else
                {
                    ll_search.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
                    ll_search.startAnimation(slideUpAnimation);


                }

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu that supplies the `search_btn` item handled in
        // `onOptionsItemSelected`.
        getMenuInflater().inflate(R.menu.history, menu);
        return super.onCreateOptionsMenu(menu);

    }


    /**
     * Fetches the unfiltered records on open. It parses the JSON "Data" array into
     * `LeaveManagementPojo` objects, adds them to the activity's list, and reports success as a
     * Boolean to `onPostExecute`.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Defaults to false and stays false when the response is null or not 200, so those cases
         * are reported as failures without reaching a catch block.
         */
        boolean valid_status;
        /**
         * Remains null unless "Data" was parsed, which is why `onPostExecute` reads it only after
         * confirming success.
         */
        JSONArray jListArray;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(LeaveHistory_Authorization.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();

            // Makes the dialog non-cancelable, so the user cannot dismiss it while the request
            // runs; `onPostExecute` closes it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            HttpClient httpClient=new DefaultHttpClient();
            try{
                HttpResponse httpResponse = null;
                HttpGet httpPost= new HttpGet(strings[0]);

                try {
                    // An `IOException` thrown here is caught locally and leaves `httpResponse`
                    // null, so the status check below skips parsing and the method returns false.
                    httpResponse = httpClient.execute(httpPost);
                }
                catch (IOException e1) {
                    e1.printStackTrace();
                }

                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode()==200) {
                    String url_response= EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jobj=new JSONObject(url_response);

                    jobj.optString("Status");
                    // `getJSONArray` throws `JSONException` when "Data" is missing or is not an
                    // array, and that exception is caught below as a failure.
                    jListArray= jobj.getJSONArray("Data");
                    for (int i = 0; i<jListArray.length(); i++) {
                        JSONObject jsonObject = jListArray.getJSONObject(i);
                        LeaveManagementPojo mLeaveManagementPojo = new LeaveManagementPojo();
                        // `optString` returns an empty string for an absent key, so a missing
                        // field yields "" instead of throwing.
                        mLeaveManagementPojo.setEmpcode(jsonObject.optString("Empcode"));
                        mLeaveManagementPojo.setEmpname(jsonObject.optString("EmpName"));
                        mLeaveManagementPojo.setStart_date(jsonObject.optString("LeaveStartDate"));
                        mLeaveManagementPojo.setEnd_date(jsonObject.optString("LeaveEndDate"));
                        mLeaveManagementPojo.setCode(jsonObject.optString("LeaveCode"));
                        mLeaveManagementPojo.setType(jsonObject.optString("LeaveType"));
                        mLeaveManagementPojo.setStatus(jsonObject.optString("Status"));
                        mLeaveManagementPojo.setReason_Leave(jsonObject.optString("Purpose"));
                        mLeaveManagementPojo.setApp_date(jsonObject.optString("CreateDate"));
                        // This second `setStatus` call replaces the value read from "Status" with
                        // the one from "Statuss", so the stored status ends up as "" whenever
                        // "Statuss" is absent.
                        mLeaveManagementPojo.setStatus(jsonObject.optString("Statuss"));
                        mLeaveManagementPojo.setSaction_incharge(jsonObject.optString("SanctioningIncharge"));
                        mLeaveManagementPojo.setApprovalDate(jsonObject.optString("ApprovalDate"));
                        mLeaveManagementPojo.setComment(jsonObject.optString("Comment"));
                        mLeaveManagementPojo.setSanctioningAuthority(jsonObject.optString("SanctioningAuthority"));
                        // Adds to the activity's list from the background thread. The list is
                        // bound to the ListView only in `onPostExecute`, after all rows have been
                        // added.
                        mArrayleaveManagementPojo.add(mLeaveManagementPojo);
                    }
                    valid_status = true;
                }
            }catch (IOException e) {
                e.printStackTrace();
                valid_status = false;
            }
            catch (JSONException e) {
                e.printStackTrace();
                valid_status = false;
            }
            finally {
                // Runs on every path, shutting down the connection manager of the client created
                // for this single request.
                httpClient.getConnectionManager().shutdown();
            }

            return valid_status;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The dialog is cancelled first, so it closes in every branch below.
            progressDialog.cancel();
            // Testing `aBoolean` first is required: on failure `jListArray` may be null, and the
            // && short-circuit keeps `length()` from being called on it.
            if(aBoolean&&jListArray.length()==0)
            {
                // When the list is empty, this task only shows an alert; the ListView keeps
                // whatever adapter it already had.
                cmn.showAlert("List empty",LeaveHistory_Authorization.this);
            }
            else if(!aBoolean)
            {
                cmn.showAlert("No HTTP resource was found",LeaveHistory_Authorization.this);

            }
            else {
                // A new adapter is built over the freshly filled list on each successful load,
                // replacing the old one on the ListView.
                adapter_leave_management=new Adapter_Leave_Management(LeaveHistory_Authorization.this, mArrayleaveManagementPojo);
                list_leavehis_auth.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs the filtered search. Its request and parsing steps match `URL_AsyncTask` step for step;
     * only the outcome handling in `onPostExecute` differs.
     */
    class URL_AsyncTask_Search extends AsyncTask<String, Void, Boolean> {
        boolean valid_status;
        JSONArray jListArray;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(LeaveHistory_Authorization.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();

            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            HttpClient httpClient=new DefaultHttpClient();
            try{
                HttpResponse httpResponse = null;
                HttpGet httpPost= new HttpGet(strings[0]);

                try {
                    httpResponse = httpClient.execute(httpPost);
                }
                catch (IOException e1) {
                    e1.printStackTrace();
                }

                // As in the initial task, a null or non-200 response leaves `valid_status` false
                // and `jListArray` null.
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode()==200) {
                    String url_response= EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jobj=new JSONObject(url_response);

                    jobj.optString("Status");
                    jListArray= jobj.getJSONArray("Data");
                    for (int i = 0; i<jListArray.length(); i++) {
                        JSONObject jsonObject = jListArray.getJSONObject(i);
                        LeaveManagementPojo mLeaveManagementPojo = new LeaveManagementPojo();
                        mLeaveManagementPojo.setEmpcode(jsonObject.optString("Empcode"));
                        mLeaveManagementPojo.setEmpname(jsonObject.optString("EmpName"));
                        mLeaveManagementPojo.setStart_date(jsonObject.optString("LeaveStartDate"));
                        mLeaveManagementPojo.setEnd_date(jsonObject.optString("LeaveEndDate"));
                        mLeaveManagementPojo.setCode(jsonObject.optString("LeaveCode"));
                        mLeaveManagementPojo.setType(jsonObject.optString("LeaveType"));
                        mLeaveManagementPojo.setStatus(jsonObject.optString("Status"));
                        mLeaveManagementPojo.setReason_Leave(jsonObject.optString("Purpose"));
                        mLeaveManagementPojo.setApp_date(jsonObject.optString("CreateDate"));
                        mLeaveManagementPojo.setStatus(jsonObject.optString("Statuss"));
                        mLeaveManagementPojo.setSaction_incharge(jsonObject.optString("SanctioningIncharge"));
                        mLeaveManagementPojo.setApprovalDate(jsonObject.optString("ApprovalDate"));
                        mLeaveManagementPojo.setComment(jsonObject.optString("Comment"));
                        mLeaveManagementPojo.setSanctioningAuthority(jsonObject.optString("SanctioningAuthority"));
                        // Adds to the list that the Search click handler created just before
                        // starting this task.
                        mArrayleaveManagementPojo.add(mLeaveManagementPojo);
                    }
                    valid_status = true;
                }
            }catch (IOException e) {
                e.printStackTrace();
                valid_status = false;
            }
            catch (JSONException e) {
                e.printStackTrace();
                valid_status = false;
            }
            finally {
                httpClient.getConnectionManager().shutdown();
            }

            return valid_status;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.cancel();
            // The success check must come first to guard against a null `jListArray` after a
            // failure.
            if(aBoolean&&jListArray.length()==0)
            {
                cmn.showAlert("List empty",LeaveHistory_Authorization.this);
                // Unlike the initial load, an empty result also binds the empty list, which clears
                // rows left over from any earlier load.
                adapter_leave_management=new Adapter_Leave_Management(LeaveHistory_Authorization.this, mArrayleaveManagementPojo);
                list_leavehis_auth.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();
            }
            else if(!aBoolean)
            {
                // On failure, the list from the previous load stays on screen, since no adapter is
                // set here.
                cmn.showAlert("Server not responding! Please try again later.",LeaveHistory_Authorization.this);

            }else {
                // A successful non-empty search replaces the displayed rows with the filtered
                // results.
                adapter_leave_management=new Adapter_Leave_Management(LeaveHistory_Authorization.this, mArrayleaveManagementPojo);
                list_leavehis_auth.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();
            }
        }
    }
}
