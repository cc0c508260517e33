/*
 * Lets an employee file a new leave request or change an existing one through a chain of HTTP GET
 * requests to the server whose base comes from cmn.getDomain. On start, URL_Gender fetches the
 * employee's gender; if that succeeds it starts Drop_doeURL_AsyncTask, which loads half-day
 * periods, allowed leave codes and leave types into the lists behind the three spinners. Picking a
 * type rebuilds the code list, filtered by that type and the gender, and picking a half sets the
 * start and end times. Submit checks the reason and the dates, then sends a save request
 * (URL_AsyncTask) or a modify request with the record id (URL_Edit_AsyncTask), and each closes the
 * screen on success. The "edit" extra chooses the mode, and in edit mode the fields are prefilled
 * from EditApplyLeave's shared list.
 */
package com.caltetec;

import Adapter.Combo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Form state lives in fields that the listeners and the inner tasks share. data and gender_ are
 * also written from doInBackground, before onPostExecute reads them on the main thread.
 */
public class ApplyLeave extends AppCompatActivity {
    EditText et_start_date, et_end_date, et_reason_leave, et_application_date, et_status, et_saction_incharge, et_comment;
    TextView halftxt;
    Spinner tv_leavetype;
    Spinner halfday_leave, tv_code;
    Button submit, cancel;
    /**
     * type_leave holds the description of the chosen type (BranchName from codearr) and code_type
     * the Code of the chosen leave code. Submit turns type_leave into a numeric value in a local,
     * so this field keeps the description.
     */
    String type_leave, code_type;
    /**
     * These hold the values of the record being edited, read from
     * EditApplyLeave.mArrayleaveManagementPojo at index pos. val_edit is the "edit" extra, and a
     * non-null value selects edit mode. gender_ is filled from the server's "Data" text.
     */
    String stdate, enddat, sttype, stcode, reason, appdate, status, sectinginchge, comm, val_edit, id, gender_;
    /**
     * These times go into every request. They stay "" in new mode until the half-day spinner
     * fires.
     */
    String starttime = "", endtime = "";
    /**
     * data holds the last "Data" text a task got from the server and is reused as toast text.
     * leavehalf is "0" for no half day, "1" for the first half and "2" for the second.
     */
    String data, leavehalf;
    /**
     * These fields are set to today's date each time a date field is tapped, and they give the
     * picker its starting date.
     */
    public int mYear, mMonth, mDay, mHour, mMinute;
    CommonMethods cmn = new CommonMethods();
    /**
     * cnt counts successful submissions, and Submit does nothing once it is non-zero, so a tap
     * during the closing toast sends nothing. pos is the "position" extra.
     */
    int cnt = 0, pos;
    View view1;
    /**
     * This list holds the text before "(" in each half-day description and backs the half-day
     * spinner. The spinner's positions therefore index it directly.
     */
    ArrayList<HashMap<String, String>> halfday_final = new ArrayList<>();
    /**
     * This list holds the text after the first "(" of each description, at the same index as in
     * halfday_final.
     */
    ArrayList<HashMap<String, String>> halfday_value = new ArrayList<>();
    /**
     * These are the raw HalfDayTime descriptions, split later in
     * Drop_doeURL_AsyncTask.onPostExecute.
     */
    ArrayList<HashMap<String, String>> halfday = new ArrayList<>();
    /**
     * There is one entry per AlloweLeave item: BranchName is its Leave value, Description its
     * text, arr its AllowedLeaveTypes array and arrtest its AllowedGender array.
     */
    ArrayList<HashMap<String, Object>> leavecode = new ArrayList<>();
    ArrayList<HashMap<String, String>> leave = new ArrayList<>();
    /**
     * These are the leave types from TypeOfLeaves, with BranchName set to Description and Code set
     * to LeaveCode. This list backs the type spinner, so a spinner position indexes it.
     */
    ArrayList<HashMap<String, String>> codearr = new ArrayList<>();
    /**
     * This list holds the codes allowed for the current type and gender. Its keys are remapped:
     * BranchName holds the leavecode Description and Code holds the Leave value, which becomes
     * code_type.
     */
    ArrayList<HashMap<String, String>> updatecodearr = new ArrayList<>();
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        halfday_leave = (Spinner) findViewById(R.id.spn_halfday);
        view1 = findViewById(R.id.view);
        et_start_date = (EditText) findViewById(R.id.et_applv_stdate);
        et_end_date = (EditText) findViewById(R.id.et_applv_enddate);
        tv_leavetype = (Spinner) findViewById(R.id.spn_applv_type);
        tv_code = (Spinner) findViewById(R.id.spn_applv_code);
        et_reason_leave = (EditText) findViewById(R.id.et_applv_reason);
        et_application_date = (EditText) findViewById(R.id.et_applv_appdate);
        et_status = (EditText) findViewById(R.id.et_applv_status);
        et_saction_incharge = (EditText) findViewById(R.id.et_applv_incharge);
        et_comment = (EditText) findViewById(R.id.et_applv_comment);
        halftxt = (TextView) findViewById(R.id.txt_half);
        submit = (Button) findViewById(R.id.btn_applv_submit);
        cancel = (Button) findViewById(R.id.btn_cancel);
        // This default half-day value goes into half-day requests until a half is picked. Requests
        // for other types send "0" instead.
        leavehalf = String.valueOf(0);
        Bundle b = getIntent().getExtras();

        // Without extras val_edit stays null, and the screen runs in new-leave mode with pos 0.
        if (b != null) {
            val_edit = b.getString("edit");
            pos = b.getInt("position");
        }
        // Credentials come from preferences, with "0" when a preference is absent, and only the
        // password is Uri-encoded. This request starts the chain that fills every spinner.
        String FinGender = cmn.getDomain(ApplyLeave.this) + "LeaveApply/FindGender?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(this, "EmpCode", "0")
                + "&password=" + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0"));

        // When the device is offline at start, nothing is loaded and all spinners stay empty until
        // the screen is opened again.
        if (CommonMethods.isOnline(ApplyLeave.this)) {

            new URL_Gender().execute(FinGender);
        } else {
            cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
        }

        // In edit mode every value comes from the record at pos in EditApplyLeave's static list,
        // so that list must still hold the record when this screen opens.
        if (val_edit != null) {
            id = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getLeave_Id();
            starttime = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getStarttime();
            endtime = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getEndtime();
            stdate = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getStart_date();
            enddat = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getEnd_date();
            sttype = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getType();
            stcode = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getCode();
            reason = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getReason_Leave();
            appdate = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getApp_date();
            status = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getStatus();
            sectinginchge = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getSaction_incharge();
            comm = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getComment();
            leavehalf = EditApplyLeave.mArrayleaveManagementPojo.get(pos).getLeavehalf();
            // In edit mode the code listener only records the chosen code. Half-day visibility is
            // left to the type listener.
            tv_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    code_type = updatecodearr.get(i).get("Code");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // This listener runs when Drop_doeURL_AsyncTask gives the type spinner its adapter and
            // again on each later pick.
            tv_leavetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // The list is cleared first so that codes from the previously selected type do
                    // not remain.
                    updatecodearr.clear();
                    type_leave = codearr.get(i).get("BranchName");
                    String code = codearr.get(i).get("Code");

                    for (int k = 0; k < leavecode.size(); k++) {
                        HashMap<String, String> map_code = new HashMap<>();
                        Object s = leavecode.get(k).get("arr");
                        Object s1 = leavecode.get(k).get("arrtest");
                        // A code is kept when the JSON text of its AllowedGender array contains
                        // gender_ and the JSON text of its AllowedLeaveTypes array contains the
                        // type's Code. For example, an arr text of ["2","3"] with code "3" keeps
                        // the entry. gender_ is already set here because the type spinner gets its
                        // adapter only after the gender request succeeds.
                        if (s1 != null && s1.toString().contains(gender_) && s != null) {
                            if (s.toString().contains(code)) {
                                map_code.put("BranchName", (String) leavecode.get(k).get("Description"));
                                map_code.put("Code", (String) leavecode.get(k).get("BranchName"));
                                updatecodearr.add(map_code);
                            }
                        }

                    }
                    // A fresh adapter is built for every type pick. The code spinner's listener
                    // then sets code_type for whatever item is selected.
                    Combo combo = new Combo(ApplyLeave.this, updatecodearr);
                    tv_code.setAdapter(combo);

                    // When the edited record's stored code is in the filtered list, it is selected
                    // again so the edit keeps its code. Otherwise the spinner's default first item
                    // stays selected.
                    for (int k = 0; k < updatecodearr.size(); k++) {
                        String SetId = updatecodearr.get(k).get("Code");
                        if (SetId != null)
                            if (SetId.equals(stcode)) {
                                tv_code.setSelection(k);
                            }

                    }

                    // Only "Half Day" shows the half-day picker. "LWP" and every other type hide
                    // it, because those requests send Leavehalfday=0.
                    if (type_leave != null) {
                        if (type_leave.equals("Half Day")) {
                            halfday_leave.setVisibility(View.VISIBLE);
                            halftxt.setVisibility(View.VISIBLE);
                        } else if (type_leave.equals("LWP")) {
                            halfday_leave.setVisibility(View.GONE);
                            halftxt.setVisibility(View.GONE);
                        } else {
                            halfday_leave.setVisibility(View.GONE);
                            halftxt.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Each half-day pick rewrites both times and leavehalf. "First Half" gives 09:30 to
            // 14:00 with "1", and any other label gives 13:30 to 18:00 with "2".
            halfday_leave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    String st = halfday_final.get(i).get("BranchName");
                    if (st != null && st.equals("First Half")) {
                        starttime = "09:30";
                        endtime = "14:00";
                        leavehalf = "1";
                    } else{
                        starttime = "13:30";
                        endtime = "18:00";
                        leavehalf = "2";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The stored dates pass through cmn.getDateTimeValue before they are shown. The
            // application date field is left empty in this mode.
            String st_date = cmn.getDateTimeValue(stdate);
            String end_date_ = cmn.getDateTimeValue(enddat);
            et_start_date.setText(st_date);
            et_end_date.setText(end_date_);
            et_saction_incharge.setText(sectinginchge);
            et_reason_leave.setText(reason);
            et_status.setText(status);
            et_comment.setText(comm);

            // Only the label changes here. The submit handler chooses the endpoint from val_edit,
            // not from this text.
            submit.setText("Edit");

        } else {
            // In new mode the start, end and application dates all default to today as yyyy-MM-dd.
            // Calendar months start at zero, so one is added: month index 2 on day 5 gives "03"
            // and "05".
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            final String smonth = String.valueOf(pad(mYear) + "-" + pad(mMonth + 1) + "-" + pad(mDay));
            et_start_date.setText(smonth);

            et_end_date.setText(String.valueOf(pad(mYear) + "-" + pad(mMonth + 1) + "-" + pad(mDay)));
            et_application_date.setText(String.valueOf(pad(mYear) + "-" + pad(mMonth + 1) + "-" + pad(mDay)));
            // The sanction-in-charge field defaults to the "reprtname" preference, or "0" when
            // that preference is absent.
            et_saction_incharge.setText(cmn.getPrefsData(ApplyLeave.this, "reprtname", "0"));

            // In new mode code_type is set only after a type is known. The half-day views,
            // including view1, follow the current type on each code pick.
            tv_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    if (type_leave != null) {
                        if (type_leave.equals("Half Day")) {
                            code_type = updatecodearr.get(i).get("Code");
                            halfday_leave.setVisibility(View.VISIBLE);
                            halftxt.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                        } else if (type_leave.equals("LWP")) {
                            halfday_leave.setVisibility(View.GONE);
                            halftxt.setVisibility(View.GONE);
                            view1.setVisibility(View.GONE);
                            code_type = updatecodearr.get(i).get("Code");
                        } else {
                            halfday_leave.setVisibility(View.GONE);
                            halftxt.setVisibility(View.GONE);
                            view1.setVisibility(View.GONE);
                            code_type = updatecodearr.get(i).get("Code");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // This is the same gender and type filter as in edit mode, but no stored code is
            // selected again afterwards.
            tv_leavetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    updatecodearr.clear();
                    type_leave = codearr.get(i).get("BranchName");
                    String code = codearr.get(i).get("Code");

                    for (int k = 0; k < leavecode.size(); k++) {
                        HashMap<String, String> map_code = new HashMap<>();
                        Object s = leavecode.get(k).get("arr");
                        Object s1 = leavecode.get(k).get("arrtest");
                        if (s1 != null && s1.toString().contains(gender_) && s != null) {
                            if (s.toString().contains(code)) {
                                map_code.put("BranchName", (String) leavecode.get(k).get("Description"));
                                map_code.put("Code", (String) leavecode.get(k).get("BranchName"));
                                updatecodearr.add(map_code);
                            }
                        }

                    }
                    Combo combo = new Combo(ApplyLeave.this, updatecodearr);
                    tv_code.setAdapter(combo);


                    if (type_leave != null) {
                        if (type_leave.equals("Half Day")) {
                            halfday_leave.setVisibility(View.VISIBLE);
                            halftxt.setVisibility(View.VISIBLE);
                        } else if (type_leave.equals("LWP")) {
                            halfday_leave.setVisibility(View.GONE);
                            halftxt.setVisibility(View.GONE);
                        } else {
                            halfday_leave.setVisibility(View.GONE);
                            halftxt.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // This uses the same half mapping as in edit mode: "First Half" gives 09:30 to 14:00
            // with "1", and any other label gives 13:30 to 18:00 with "2".
            halfday_leave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    String st = halfday_final.get(i).get("BranchName");
                    if (st != null && st.equals("First Half")) {
                        starttime = "09:30";
                        endtime = "14:00";
                        leavehalf = "1";
                    } else{
                        starttime = "13:30";
                        endtime = "18:00";
                        leavehalf = "2";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Each tap opens the picker at today's date, not at the date already in the field. The
        // chosen date is written back as yyyy-MM-dd through pad.
        et_end_date.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            final DatePickerDialog datepicker = new DatePickerDialog(ApplyLeave.this, (view1, year, monthOfYear, dayOfMonth) -> {

                final Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                final String smonth_1 = String.valueOf(pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));
                et_end_date.setText(smonth_1);
            }, mYear, mMonth, mDay);
            datepicker.getDatePicker().setCalendarViewShown(false);
            datepicker.setTitle("Select Start date");
            datepicker.show();
        });
        // Like the end-date picker, this starts at today, and the chosen date is written as
        // yyyy-MM-dd, for example day 7 of month index 0 gives "01-07".
        et_start_date.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            final DatePickerDialog datepicker = new DatePickerDialog(ApplyLeave.this, (view12, year, monthOfYear, dayOfMonth) -> {
                final Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                final String smonth_12 = String.valueOf(pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));
                et_start_date.setText(smonth_12);
            }, mYear, mMonth, mDay);
            datepicker.getDatePicker().setCalendarViewShown(false);
            datepicker.setTitle("Select Start date");
            datepicker.show();
        });


        // In edit mode Cancel starts EditApplyLeave again before closing this screen. In new mode
        // it only closes.
        cancel.setOnClickListener(view -> {
            if (val_edit != null) {
                Intent i = new Intent(ApplyLeave.this, EditApplyLeave.class);
                startActivity(i);
                finish();
            } else {
                finish();
            }

        });
        submit.setOnClickListener(view -> {
            // Dates are sent exactly as typed into the fields. No format conversion happens here.
            String start_date = et_start_date.getText().toString();
            String end_date = et_end_date.getText().toString();
            String reson_Leave = et_reason_leave.getText().toString();
            // The reason is URL-encoded because it is placed in a query string. The other values
            // are concatenated unencoded.
            try {
                reson_Leave = URLEncoder.encode(reson_Leave, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // the chosen type is mapped to its code in a local, so the field keeps the description for the next Submit
            String type_leave = ApplyLeave.this.type_leave;
            // The type description becomes the value sent as LeaveType: "Half Day" gives "2",
            // "Leave" gives "3", and "LWP" or any other description gives "4". An incoming "2"
            // stays "2".
            if (type_leave != null) {
                if (type_leave.equals("Half Day") || type_leave.equals("2")) {
                    type_leave = "2";
                } else {
                    if (type_leave.equals("Leave")) {
                        type_leave = "3";
                    } else {
                        type_leave = "4";
                    }
                }
            }

            // Nothing happens when a submission has already succeeded (cnt non-zero) or when no
            // type has been chosen yet.
            if (val_edit != null) {
                if (cnt != 0 || type_leave == null) {
                } else {
                    // Only the extra value "EditLeave" sends a modification. Any other non-null
                    // value makes Submit do nothing.
                    if (val_edit.equals("EditLeave"))
                        if (type_leave.equals("2")) {
                            // The checks run in this order: the reason must not be blank, then
                            // cmn.getDateValidate is applied to the raw field texts. If either
                            // check fails, a toast is shown and no request is sent.
                            if (isValidate()) {
                                boolean validate_date = cmn.getDateValidate(et_start_date.getText().toString(), et_end_date.getText().toString());
                                if (!validate_date) {
                                    Toast.makeText(ApplyLeave.this, "ToDate is not less than from date", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The modify URL carries the record id and the current field
                                    // values. For a half-day leave, leavehalf is sent as picked.
                                    String editleave = cmn.getDomain(ApplyLeave.this) + "LeaveApply/ModifyEmployeeApplyLeave?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0")
                                            + "&password=" + Uri.encode(cmn.getPrefsData(ApplyLeave.this, "EmpPass", "0")) + "&id=" + id + "&Empcode=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") +
                                            "&LeaveType=" + type_leave + "&LeaveCode=" + code_type + "&LeaveStartDate=" + start_date + "&LeaveEndDate=" + end_date + "&LeaveStartTime=" + starttime + "&LeaveEndTime=" + endtime + "&LeavePurpose=" + reson_Leave + "&CreateBy=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&Leavehalfday=" + leavehalf;

                                    if (CommonMethods.isOnline(ApplyLeave.this)) {
                                        new URL_Edit_AsyncTask().execute(editleave);
                                    } else {
                                        cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
                                    }
                                }

                            } else {
                                Toast.makeText(ApplyLeave.this, "Please put the reason", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Every type except half day sends Leavehalfday=0, but the times are
                            // whatever starttime and endtime last held.
                            if (isValidate()) {
                                boolean validate_date = cmn.getDateValidate(et_start_date.getText().toString(), et_end_date.getText().toString());
                                if (!validate_date) {
                                    Toast.makeText(ApplyLeave.this, "ToDate is not less than from date", Toast.LENGTH_SHORT).show();
                                } else {
                                    // This is the same modify request as the half-day one, except
                                    // that Leavehalfday is fixed at "0".
                                    String editleave = cmn.getDomain(ApplyLeave.this) + "LeaveApply/ModifyEmployeeApplyLeave?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0")
                                            + "&password=" + Uri.encode(cmn.getPrefsData(ApplyLeave.this, "EmpPass", "0")) + "&id=" + id + "&Empcode=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") +
                                            "&LeaveType=" + type_leave + "&LeaveCode=" + code_type + "&LeaveStartDate=" + start_date + "&LeaveEndDate=" + end_date + "&LeaveStartTime=" + starttime + "&LeaveEndTime=" + endtime + "&LeavePurpose=" + reson_Leave + "&CreateBy=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&Leavehalfday=" + "0";

                                    if (CommonMethods.isOnline(ApplyLeave.this)) {
                                        new URL_Edit_AsyncTask().execute(editleave);
                                    } else {
                                        cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
                                    }

                                }

                            } else {
                                Toast.makeText(ApplyLeave.this, "Please put the reason", Toast.LENGTH_LONG).show();
                            }
                        }
                }
            } else {
                // apply a new leave
                if (cnt != 0 || type_leave == null) {
                } else {
                    // New half-day requests go through the same reason and date checks as edits,
                    // then send the picked leavehalf.
                    if (type_leave.equals("2")) {
                        if (isValidate()) {
                            boolean validate_date = cmn.getDateValidate(et_start_date.getText().toString(), et_end_date.getText().toString());
                            if (!validate_date) {
                                Toast.makeText(ApplyLeave.this, "ToDate is not less than from date", Toast.LENGTH_SHORT).show();
                            } else {

                                // The save URL has no id, and the server creates a new record with
                                // the employee code as both Empcode and CreateBy.
                                String leaveDetail = cmn.getDomain(ApplyLeave.this) + "LeaveApply/Demodatasave?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(ApplyLeave.this, "EmpPass", "0"))
                                        + "&Empcode=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&CreateBy=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&LeaveType=" + type_leave + "&LeaveCode=" + code_type +
                                        "&LeaveStartDate=" + start_date + "&LeaveEndDate=" + end_date + "&LeaveStartTime=" + starttime + "&LeaveEndTime=" + endtime + "&LeavePurpose=" + reson_Leave + "&Leavehalfday=" +leavehalf;
                                if (CommonMethods.isOnline(ApplyLeave.this)) {

                                    new URL_AsyncTask().execute(leaveDetail);
                                } else {
                                    cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
                                }
                            }

                        } else {
                            Toast.makeText(ApplyLeave.this, "Please put the reason", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // New requests for other types use the same checks, then send
                        // Leavehalfday=0.
                        if (isValidate()) {
                            boolean validate_date = cmn.getDateValidate(et_start_date.getText().toString(), et_end_date.getText().toString());
                            if (!validate_date) {
                                Toast.makeText(ApplyLeave.this, "ToDate is not less than from date", Toast.LENGTH_SHORT).show();
                            } else {
                                // This is the same save request as the half-day one, except that
                                // Leavehalfday is fixed at "0".
                                String leaveDetail = cmn.getDomain(ApplyLeave.this) + "LeaveApply/Demodatasave?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(ApplyLeave.this, "EmpPass", "0"))
                                        + "&Empcode=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&CreateBy=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0") + "&LeaveType=" + type_leave + "&LeaveCode=" + code_type +
                                        "&LeaveStartDate=" + start_date + "&LeaveEndDate=" + end_date + "&LeaveStartTime=" + starttime + "&LeaveEndTime=" + endtime + "&LeavePurpose=" + reson_Leave + "&Leavehalfday=" + "0";
                                if (CommonMethods.isOnline(ApplyLeave.this)) {
                                    new URL_AsyncTask().execute(leaveDetail);
                                } else {
                                    cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
                                }

                            }
                        } else {
                            Toast.makeText(ApplyLeave.this, "Please put the reason", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }


        });
    }

    /**
     * The action bar's up button closes the screen without saving anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A leading zero is added to any value below 10: 5 gives "05", 10 gives "10" and 12 gives
     * "12". Years pass through unchanged.
     */
    public String pad(int c) {
        if (c <= 10 && c != 10)
            return "0" + c;
        else
            return Integer.toString(c);
    }

    /**
     * This runs the same gender lookup through OkHttp, with a progress dialog the user cannot
     * dismiss. OkHttp's callbacks arrive off the main thread, so all dialog, toast and task work
     * is posted to the main looper.
     */
    private void FindGenderURl(String fin_gndr) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(fin_gndr).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the dialog is closed and the exception message is shown.
                // The loading chain stops here.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(ApplyLeave.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read on the callback thread, and the parsing and UI work then happen
                // on the main thread.
                final String body = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean Statu = false;
                        try {
                            if (body != null) {
                                JSONObject jsonObject = new JSONObject(body);
                                // Status must be a JSON boolean. A missing key, a wrong type or a
                                // null body leaves Statu false, and gender_ keeps its previous
                                // value.
                                Statu = jsonObject.getBoolean("Status");
                                gender_ = jsonObject.getString("Data");
                            } else {
                                Statu = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed before the branch, so it closes on both success
                        // and failure.
                        progressDialog.dismiss();
                        try {
                            if (Statu) {
                                // This starts the same LeaveTypes request that URL_Gender starts
                                // on success.
                                String leavetype = cmn.getDomain(ApplyLeave.this) + "LeaveApply/LeaveTypes?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0")
                                        + "&password=" + Uri.encode(cmn.getPrefsData(ApplyLeave.this, "EmpPass", "0"));
                                if (CommonMethods.isOnline(ApplyLeave.this)) {
                                    new Drop_doeURL_AsyncTask().execute(leavetype);
                                } else {
                                    cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
                                }

                            } else {
                                // The toast shows the shared data field, which holds whatever a
                                // previous task stored there.
                                Toast.makeText(ApplyLeave.this, data, Toast.LENGTH_SHORT).show();
                            }
                        } catch (RuntimeException r) {
                            r.printStackTrace();
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    // APPLY LEAVE
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * statu holds the server's Status value as text, and onPostExecute compares it with
         * "true".
         */
        ProgressDialog progressDialog;
        String statu;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ApplyLeave.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        /**
         * A non-200 status falls through to false, and a body that is not a JSON object returns
         * FALSE. The connection manager is shut down in finally on every path.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            JSONObject json = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse response = null;

                try {
                    response = httpClient.execute(httpget);
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    try {
                        json = new JSONObject(server_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Boolean.FALSE;
                    }
                    // optString gives "" when Data is missing. getString throws when Status is
                    // missing, and the catch below turns that into FALSE.
                    data = json.optString("Data");
                    statu = json.getString("Status");
                    return Boolean.TRUE;
                }

            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return Boolean.FALSE;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            if (result) {
                // Only the text "true" counts as success. The counter is then raised, so later
                // taps do nothing, and the screen closes. Any other status shows the server text
                // and leaves the form open for another try.
                if (statu.equals("true")) {
                    Toast.makeText(ApplyLeave.this, data, Toast.LENGTH_SHORT).show();
                    cnt++;
                    ApplyLeave.this.finish();
                } else {
                    Toast.makeText(ApplyLeave.this, data, Toast.LENGTH_SHORT).show();
                }
            } else {
                // This branch covers network errors, non-200 responses and unparsable bodies.
                Toast.makeText(ApplyLeave.this, "Server not responding! Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //GENDER
    class URL_Gender extends AsyncTask<String, Void, Boolean> {

        ProgressDialog progressDialog;
        JSONArray jListArray;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ApplyLeave.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        /**
         * gender_ is set from Data, or "" when Data is missing. The write happens before
         * onPostExecute starts the next request.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            JSONObject json = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse response = null;

                try {
                    response = httpClient.execute(httpget);
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    try {
                        json = new JSONObject(server_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Boolean.FALSE;
                    }
                    gender_ = json.optString("Data");
                    return Boolean.TRUE;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return Boolean.FALSE;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            // Only a successful gender lookup starts the LeaveTypes request, so the spinners fill
            // only after gender_ is known.
            if (result) {
                String leavetype = cmn.getDomain(ApplyLeave.this) + "LeaveApply/LeaveTypes?tocken=" + "YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(ApplyLeave.this, "EmpCode", "0")
                        + "&password=" + Uri.encode(cmn.getPrefsData(ApplyLeave.this, "EmpPass", "0"));
                if (CommonMethods.isOnline(ApplyLeave.this)) {
                    new Drop_doeURL_AsyncTask().execute(leavetype);
                } else {
                    cmn.toastMsg(ApplyLeave.this, getString(R.string.networkError_Message));
                }

            } else {
                // A failure shows the shared data text and starts no retry, so the spinners stay
                // empty.
                Toast.makeText(ApplyLeave.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //DROP-DOWN
    class Drop_doeURL_AsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ApplyLeave.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        /**
         * Three arrays are read from the Data object. Any missing key or wrong type throws
         * JSONException, which is caught and ends in FALSE. Parsed entries are appended to the
         * existing lists.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            JSONObject json = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse response = httpClient.execute(httpget);

                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    try {
                        json = new JSONObject(server_response);
                        JSONObject jsonObject = json.getJSONObject("Data");
                        JSONArray halfday_time = jsonObject.getJSONArray("HalfDayTime");
                        JSONArray alloweLeave = jsonObject.getJSONArray("AlloweLeave");
                        JSONArray typeOf_Leaves = jsonObject.getJSONArray("TypeOfLeaves");
                        // Only each HalfDayTime Description is kept. onPostExecute splits it into
                        // a label and the rest.
                        for (int i = 0; i < halfday_time.length(); i++) {
                            JSONObject jsonObject1 = halfday_time.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("BranchName", jsonObject1.getString("Description"));
                            halfday.add(map);
                        }
                        // The two allowed arrays are stored as JSONArray objects. The type
                        // listener later matches against their toString text.
                        for (int i = 0; i < alloweLeave.length(); i++) {
                            JSONObject jsonObject1 = alloweLeave.getJSONObject(i);
                            jsonObject1.getJSONArray("AllowedLeaveTypes");
                            jsonObject1.getJSONArray("AllowedGender");
                            HashMap<String, Object> ob_gender = new HashMap<>();
                            ob_gender.put("BranchName", jsonObject1.getString("Leave"));
                            ob_gender.put("Description", jsonObject1.getString("Description"));
                            ob_gender.put("arr", jsonObject1.getJSONArray("AllowedLeaveTypes"));
                            ob_gender.put("arrtest", jsonObject1.getJSONArray("AllowedGender"));
                            leavecode.add(ob_gender);
                        }

                        // The TypeOfLeaves order becomes the order of the type spinner and of
                        // codearr.
                        for (int i = 0; i < typeOf_Leaves.length(); i++) {
                            JSONObject jsonObject1 = typeOf_Leaves.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("BranchName", jsonObject1.getString("Description"));
                            map.put("Code", jsonObject1.getString("LeaveCode"));
                            codearr.add(map);
                        }

                        return Boolean.TRUE;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            // A successful response with no allowed codes shows "List empty" and sets no adapters,
            // so no spinner fills.
            if (result && (leavecode.size() == 0)) {
                cmn.showAlert("List empty", ApplyLeave.this);
            } else {
                if (result) {

                    // Each description is split on "(": parts[0] is the text before the first "("
                    // and parts[1] is the text up to the next one. For example, "X(Y)" gives "X"
                    // and "Y)". A description without "(" makes parts[1] throw.
                    for (int k = 0; k < halfday.size(); k++) {
                        HashMap<String, String> objmap = new HashMap<>();
                        HashMap<String, String> value_h = new HashMap<>();
                        String tmename = halfday.get(k).get("BranchName");
                        String[] parts = tmename.split("\\(");
                        String part1 = parts[0];
                        String value = parts[1];
                        value_h.put("BranchName", value);
                        objmap.put("BranchName", part1);
                        halfday_final.add(objmap);
                        halfday_value.add(value_h);
                    }
                    // Setting the type adapter starts the type listener, which filters the codes
                    // and sets the code spinner's adapter. This is why the adapters are set only
                    // after all lists are filled.
                    Combo combo = new Combo(ApplyLeave.this, halfday_final);
                    halfday_leave.setAdapter(combo);
                    Combo combo1 = new Combo(ApplyLeave.this, codearr);
                    tv_leavetype.setAdapter(combo1);

                    // Edit mode selects the stored type again by matching its description.
                    if (val_edit != null) {

                        for (int i = 0; i < codearr.size(); i++) {
                            String type_ap = codearr.get(i).get("BranchName");
                            if (type_ap != null && type_ap.equals(sttype)) {
                                tv_leavetype.setSelection(i);

                            }
                            // This check runs inside the type loop, so it repeats once per type.
                            // sttype comes from the edited record and must be non-null here.
                            if (sttype.equals("Half Day")) {
                                halfday_leave.setVisibility(View.VISIBLE);
                                halftxt.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.VISIBLE);

                                // A half is selected again from leavehalf. "First Half" is chosen
                                // when it is "1" and any other label when it is "2", and with "0"
                                // the selection is left unchanged.
                                for (int a = 0; a < halfday_final.size(); a++) {
                                    String peroid = halfday_final.get(a).get("BranchName");
                                    boolean first = peroid != null && peroid.equals("First Half");
                                    if (first ? "1".equals(leavehalf) : "2".equals(leavehalf)) {
                                        halfday_leave.setSelection(a);
                                    }
                                }
                            }


                        }

                        // The stored code is selected again by matching stcode against the
                        // BranchName of each entry in leave, using that entry's index as the code
                        // spinner position.
                        for (int j = 0; j < leave.size(); j++) {
                            String code = leave.get(j).get("BranchName");
                            if (code != null)
                                if (code.equals(stcode)) {
                                    tv_code.setSelection(j);
                                }

                        }
                    }
                } else {
                    // A FALSE result shows this alert and leaves every spinner empty.
                    cmn.showAlert("Server not responding! Please try again later.", ApplyLeave.this);
                }
            }
        }
    }

    // leave edit
    class URL_Edit_AsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ApplyLeave.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            JSONObject json = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse response = null;

                try {
                    response = httpClient.execute(httpget);
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    try {
                        json = new JSONObject(server_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Boolean.FALSE;
                    }
                    // optBoolean gives false when Status is missing. Data is stored first, so a
                    // failure toast can still show the server's text.
                    data = json.optString("Data");
                    return json.optBoolean("Status");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return Boolean.FALSE;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            // Success raises the counter and closes the screen. Unlike Cancel, it does not start
            // EditApplyLeave again.
            if (result) {
                cnt++;
                Toast.makeText(ApplyLeave.this, data, Toast.LENGTH_SHORT).show();
                ApplyLeave.this.finish();


            } else {
                // After a network or parse failure, data still holds whatever an earlier task left
                // there.
                Toast.makeText(ApplyLeave.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The reason is trimmed before its length is checked, so a reason of only spaces counts as
     * empty and blocks Submit.
     */
    private boolean isValidate() {
        if (et_reason_leave.getText().toString().trim().length() == 0) {
            return false;
        } else
            return true;
    }

}
