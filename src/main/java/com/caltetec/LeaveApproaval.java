/*
 * Shows the leave requests waiting for the signed-in approver and lets them approve or reject each
 * one with a remark. onCreate builds a GetApprovalReject URL from the stored EmpCode and EmpPass
 * preferences and runs URL_AsyncTask. That task parses the response's "Data" array into
 * LeaveApprovalPojo objects and gives the filled list to LeaveApprovalAdapter. Each row's Approve
 * or Reject button starts a chain of AsyncTasks: a first request returns a confirmation message, a
 * dialog collects a remark, a save request sends it, and the screen then relaunches itself so the
 * list is fetched again. The adapter's myPosition, data_message and dialog fields carry state
 * between the steps of that chain.
 */
package com.caltetec;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.LeaveApprovalPojo;

public class LeaveApproaval extends AppCompatActivity {
    private ListView list;
    LeaveApproaval activity;
    /**
     * Created in onCreate only when the device is online, before URL_AsyncTask starts. The
     * background task appends to this same list, and the adapter later receives the same reference
     * rather than a copy.
     */
    ArrayList<LeaveApprovalPojo> mArrayleaveManagementPojo;
    CommonMethods cmn;
    /**
     * Requests the pending list once per creation. When offline, it shows a toast and leaves the
     * list view without an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approaval);
        // requireNonNull throws if the theme supplies no action bar. The up arrow enabled here is
        // handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        cmn = new CommonMethods();
        activity=new LeaveApproaval();
        list = findViewById(R.id.leave_app_authorization);
        // The password is passed through Uri.encode so that characters such as "&" or "=" in it
        // cannot split the query string. A missing preference falls back to "0" for both the user
        // name and the password.
        String data = cmn.getDomain(LeaveApproaval.this) + "LeaveApply/GetApprovalReject?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(LeaveApproaval.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(LeaveApproaval.this, "EmpPass", "0"));
        Log.e("Leave approval", "data1");
        if (CommonMethods.isOnline(LeaveApproaval.this)) {
            mArrayleaveManagementPojo = new ArrayList<>();
            new URL_AsyncTask().execute(data);
        } else {
            cmn.toastMsg(LeaveApproaval.this, getString(R.string.networkError_Message));
        }
    }

    /**
     * Fetches the pending leave list. It returns true only for an HTTP 200 response whose JSON
     * body holds a "Data" array.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jListArray;

        /**
         * Runs on the UI thread before the request. The dialog blocks interaction until
         * onPostExecute cancels it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(LeaveApproaval.this);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        /**
         * A failure while executing the request returns false straight away. Because that return
         * sits inside the outer try, the finally block still shuts down the connection manager.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpGet);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                // Any status other than 200 skips parsing and falls through to the final return
                // false.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jsonObject = new JSONObject(server_response);
                    jsonObject.optString("Status");
                    // getJSONArray throws JSONException when "Data" is missing or is not an array,
                    // and that leads to false. Each entry is read with optString, so a missing key
                    // becomes an empty string instead of an error.
                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject json = jListArray.getJSONObject(i);
                        LeaveApprovalPojo pojo = new LeaveApprovalPojo();
                        pojo.setEmpCode(json.optString("empCode"));
                        pojo.setEmpName(json.optString("empName"));
                        pojo.setId(json.optString("id"));
                        pojo.setLeave_Type(json.optString("Leave_Type"));
                        pojo.setLeaveCode(json.optString("LeaveCode"));
                        pojo.setLeave_Start_Date(json.optString("Leave_Start_Date"));
                        pojo.setLeave_End_Date(json.optString("Leave_End_Date"));
                        pojo.setLeave_Start_Time(json.optString("Leave_Start_Time"));
                        pojo.setLeave_End_Time(json.optString("Leave_End_Time"));
                        pojo.setPurpose(json.optString("Purpose"));
                        pojo.setStatus(json.optString("Status"));
                        pojo.setStatuss(json.optString("Statuss"));
                        pojo.setReporting_Incharge(json.optString("Reporting_Incharge"));
                        pojo.setApproval_Date(json.optString("Approval_Date"));
                        pojo.setComment(json.optString("comment"));
                        pojo.setLeave_Application_Date(json.optString("Leave_Application_Date"));
                        mArrayleaveManagementPojo.add(pojo);
                    }
                    // An empty array still counts as success. onPostExecute tells that case apart
                    // by checking the array length.
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        /**
         * The condition checks result first. On failure jListArray may never have been assigned,
         * and the short-circuit keeps length() from being called on it.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            type.cancel();
            // A successful but empty list shows a dialog that cannot be dismissed. Its only button
            // closes the screen.
            if (result && jListArray.length() == 0) {
                androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(LeaveApproaval.this);
                builder1.setTitle("Leave list empty");
                builder1.setCancelable(false)
                        .setPositiveButton("Ok", (dialog, id) -> finish());
                androidx.appcompat.app.AlertDialog alert11 = builder1.create();
                alert11.show();
            } else if (!result) {
                cmn.showAlert("Server not responding! Please try again later.",
                        LeaveApproaval.this);
            } else {
                // Reached only when the result is true and at least one entry was parsed.
                LeaveApprovalAdapter adapter = new LeaveApprovalAdapter(LeaveApproaval.this,
                        mArrayleaveManagementPojo, activity);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Renders one row per pending request and owns the approve and reject request chains. As an
     * inner class, its calls to startActivity and finish act on the enclosing LeaveApproaval
     * activity.
     */
    public class LeaveApprovalAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<LeaveApprovalPojo> result;
        /**
         * These view fields are reassigned on every getView call, so after rendering they point at
         * the most recently built row. The click listeners capture the local position instead of
         * these fields.
         */
        TextView lv_serial, lv_code, lv_name, lv_type, lv_sd, lv_ed, lv_tin, lv_tout, lv_lcode, lv_pur, lv_app, lv_status;
        Button Approve, Reject;
        LeaveApproaval leaveApp;
        /**
         * alert_dialog holds the approve remark dialog and alert_dialog1 holds the reject remark
         * dialog. The save tasks dismiss them, so each must be assigned before its save task
         * finishes.
         */
        Dialog alert_dialog, alert_dialog1;
        CommonMethods cmn;
        /**
         * getView overwrites this with the last row drawn, and each button click resets it to the
         * clicked row. The save URLs read it to pick the id and employee code.
         */
        int myPosition;
        /**
         * Written by the first approve or reject request and shown as the confirmation dialog's
         * message. The approve path also matches its text to decide whether to ask for a remark.
         */
        String data_message;

        LeaveApprovalAdapter(Context context, ArrayList<LeaveApprovalPojo> result, LeaveApproaval leaveApp) {
            this.context = context;
            this.result = result;
            this.leaveApp = leaveApp;
            cmn = new CommonMethods();
        }

        @Override
        public int getCount() {
            return result.size();
        }

        /**
         * Returns the position as an Integer, not the LeaveApprovalPojo, so a caller of getItem
         * receives an index.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call and does not reuse convertView. Each request field is
         * copied into its matching TextView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View arg1 = LayoutInflater.from(context).inflate(R.layout.leave_approval, parent,
                    false);
            myPosition = position;
            lv_serial = arg1.findViewById(R.id.lv_serial);
            lv_code = arg1.findViewById(R.id.lv_code);
            lv_name = arg1.findViewById(R.id.lv_name);
            lv_type = arg1.findViewById(R.id.lv_type);
            lv_sd = arg1.findViewById(R.id.lv_sd);
            lv_ed = arg1.findViewById(R.id.lv_ed);
            lv_tin = arg1.findViewById(R.id.lv_tin);
            lv_tout = arg1.findViewById(R.id.lv_tout);
            lv_lcode = arg1.findViewById(R.id.lv_lcode);
            lv_pur = arg1.findViewById(R.id.lv_pur);
            lv_app = arg1.findViewById(R.id.lv_app);
            lv_status = arg1.findViewById(R.id.lv_status);
            // The start, end and application dates go through cmn.getDateTimeValue before display.
            // The times, codes, purpose and status text are shown as received.
            String sdate = cmn.getDateTimeValue(result.get(position).getLeave_Start_Date());
            String applDate = cmn.getDateTimeValue(result.get(position).getLeave_Application_Date());
            String edate = cmn.getDateTimeValue(result.get(position).getLeave_End_Date());
            lv_code.setText(result.get(position).getEmpCode());
            lv_name.setText(result.get(position).getEmpName());
            lv_type.setText(result.get(position).getLeave_Type());
            lv_sd.setText(sdate);
            lv_ed.setText(edate);
            lv_tin.setText(result.get(position).getLeave_Start_Time());
            lv_tout.setText(result.get(position).getLeave_End_Time());
            lv_lcode.setText(result.get(position).getLeaveCode());
            lv_pur.setText(result.get(position).getPurpose());
            lv_app.setText(applDate);
            lv_status.setText(result.get(position).getStatuss());
            Approve = arg1.findViewById(R.id.btn_aacpt);
            Reject = arg1.findViewById(R.id.btn_rjct);
            // Shows a one-based serial number, so the row at position 0 displays "1". Appending ""
            // turns the sum into a String before valueOf.
            lv_serial.setText(String.valueOf(position + 1 + ""));
            Approve.setOnClickListener(v -> {
                // remember the clicked row for the follow-up remark request
                myPosition = position;
                leaveApp.finish();
                // This first approve request sends only the row id along with the credentials. The
                // remark is sent later through SaveLeaveApproval.
                String data_url = cmn.getDomain(context) + "LeaveApply/ImgAcceptLeaveApproval?tocken" +
                        "=YOUR_API_TOKEN&username=" +
                        cmn.getPrefsData(context, "EmpCode", "0") + "&password=" +
                        Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" + result.get(position).getId();
                // With no network, the click still runs the finish call above and then shows a
                // toast instead of sending the request.
                if (CommonMethods.isOnline(context))
                    new URL_URL_AsyncTask().execute(data_url);
                else
                    cmn.toastMsg(context, "Network Error");
            });
            Reject.setOnClickListener(v -> {
                // remember the clicked row for the follow-up remark request
                myPosition = position;
                leaveApp.finish();
                // The reject chain mirrors the approve chain. It calls ImgRejectLeaveApproval with
                // the row id, and URL_URL_Reject_AsyncTask shows the server's reply.
                String data_url = cmn.getDomain(context) + "LeaveApply/ImgRejectLeaveApproval?tocken" +
                        "=YOUR_API_TOKEN&username=" +
                        cmn.getPrefsData(context, "EmpCode", "0") + "&password=" +
                        Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" + result.get(position).getId();
                if (CommonMethods.isOnline(context))
                    new URL_URL_Reject_AsyncTask().execute(data_url);
                else
                    cmn.toastMsg(context, "Network Error");
            });
            return arg1;
        }

        /**
         * Sends the first approve request and stores the reply's "Data" text in data_message.
         * onPostExecute then uses that text to decide whether to open the remark dialog.
         */
        class URL_URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            String data;

            protected void onPreExecute() {
                super.onPreExecute();
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();
                type.setCancelable(false);
            }

            /**
             * A body that is not valid JSON returns false, and so does any status other than 200.
             * A missing "Data" key does not fail; it leaves data_message empty.
             */
            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse httpResponse = null;
                    JSONObject json = null;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String server_response = EntityUtils.toString(httpResponse.getEntity());
                        try {
                            json = new JSONObject(server_response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        data_message = json.optString("Data");
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return false;
            }

            /**
             * On failure it shows the server alert and stops, so no confirmation dialog appears.
             */
            @Override
            protected void onPostExecute(Boolean success) {
                type.cancel();
                if (!success) {
                    cmn.showAlert("Server not responding! Please try again later.",
                            LeaveApproaval.this);
                    return;
                }
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Approve Leave");
                builder1.setMessage(data_message);
                builder1.setCancelable(true);
                builder1.setPositiveButton("OK", (dialog, id) -> {
                    dialog.cancel();
                    // The remark dialog opens only when the server's message contains this exact
                    // phrase. Any other reply just closes the dialog.
                    if (data_message.contains("Are you sure you want to Approve")) {
                        alert_dialog = new Dialog(context);
                        alert_dialog.setTitle("Approve Leave Remark");
                        alert_dialog.setContentView(R.layout.approval_dialog);
                        final EditText remark = alert_dialog.findViewById(R.id.appvl_remark);
                        Button done = alert_dialog.findViewById(R.id.appvl_done);
                        alert_dialog.show();
                        done.setOnClickListener(v -> {
                            // An empty remark is refused with a toast and the dialog stays open. A
                            // remark made only of spaces has a nonzero length and is accepted.
                            if (remark.getText().toString().length() == 0) {
                                Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                            } else {
                                String comment = remark.getText().toString();
                                try {
                                    // Form-encodes the remark, so "on leave" becomes "on+leave".
                                    // If the encoding is reported as unsupported, the raw text is
                                    // used unchanged.
                                    comment = URLEncoder.encode(comment, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The id and UserEmp both come from result.get(myPosition), which
                                // the Approve click set to the clicked row.
                                String data_url = cmn.getDomain(context) + "LeaveApply/SaveLeaveApproval" +
                                        "?tocken=YOUR_API_TOKEN&username=" +
                                        cmn.getPrefsData(context, "EmpCode", "0") + "&password=" +
                                        Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" +
                                        result.get(myPosition).getId() + "&Comment=" + comment
                                        + "&UserEmp=" + result.get(myPosition).getEmpCode();
                                if (CommonMethods.isOnline(context))
                                    new URL_A_AsyncTask().execute(data_url);
                                else
                                    cmn.toastMsg(context, "Network Error");
                            }
                        });
                    } else {
                        dialog.cancel();
                    }
                });

                builder1.setNegativeButton(
                        "Cancel",
                        (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        }

        /**
         * Sends the approve remark and keeps the reply's "Data" text for the toast.
         */
        class URL_A_AsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            String data;

            protected void onPreExecute() {
                super.onPreExecute();
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();
                type.setCancelable(false);
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse httpResponse = null;
                    JSONObject json = null;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String server_response = EntityUtils.toString(httpResponse.getEntity());
                        try {
                            json = new JSONObject(server_response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        data = json.optString("Data");
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return false;
            }

            /**
             * Dismisses alert_dialog, which the approve remark step created before starting this
             * task. Starting this task any other way would leave that field unset.
             */
            @Override
            protected void onPostExecute(Boolean result) {
                type.cancel();
                alert_dialog.dismiss();
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                // Starts a fresh LeaveApproaval so the list is fetched again without the handled
                // request, then finishes the current one.
                Intent gotoleave_Approval = new Intent(context, LeaveApproaval.class);
                startActivity(gotoleave_Approval);
                finish();
            }
        }

        /**
         * Sends the first reject request and stores the reply's "Data" text in data_message for
         * the confirmation dialog.
         */
        class URL_URL_Reject_AsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            String data;

            protected void onPreExecute() {
                super.onPreExecute();
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();
                type.setCancelable(false);
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse httpResponse = null;
                    JSONObject json = null;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String server_response = EntityUtils.toString(httpResponse.getEntity());
                        try {
                            json = new JSONObject(server_response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        data_message = json.optString("Data");
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return false;
            }

            /**
             * Shows the confirmation dialog with whatever data_message holds, without branching on
             * success.
             */
            @Override
            protected void onPostExecute(Boolean success) {
                type.cancel();
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Reject Leave");
                builder1.setMessage(data_message);
                builder1.setCancelable(true);
                builder1.setPositiveButton("OK", (dialog, id) -> {
                    dialog.cancel();
                    // Unlike the approve path, the reject remark dialog opens on OK whatever the
                    // server's message says.
                    alert_dialog1 = new Dialog(context);
                    alert_dialog1.setTitle("Sure to reject leave");
                    alert_dialog1.setContentView(R.layout.approval_dialog);
                    final EditText remark = alert_dialog1.findViewById(R.id.appvl_remark);
                    Button done = alert_dialog1.findViewById(R.id.appvl_done);
                    // Relabels the shared approval_dialog layout's heading for rejection.
                    TextView rem = alert_dialog1.findViewById(R.id.rem);
                    rem.setText("Reject Leave Remark");
                    alert_dialog1.show();
                    done.setOnClickListener(v -> {
                        if (remark.getText().toString().length() == 0) {
                            Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                        } else {
                            String comment = remark.getText().toString();
                            try {
                                comment = URLEncoder.encode(comment, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Uses the same parameters as SaveLeaveApproval, with the remark
                            // form-encoded and the id and UserEmp taken from the row at
                            // myPosition.
                            String data_url = cmn.getDomain(context) + "LeaveApply/SaveLeaveReject" +
                                    "?tocken=YOUR_API_TOKEN&username=" +
                                    cmn.getPrefsData(context, "EmpCode", "0") + "&password=" +
                                    Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&id=" +
                                    result.get(myPosition).getId() + "&Comment=" + comment
                                    + "&UserEmp=" + result.get(myPosition).getEmpCode();
                            if (CommonMethods.isOnline(context))
                                new URL_R_AsyncTask().execute(data_url);
                            else
                                cmn.toastMsg(context, "Network Error");
                        }
                    });
                });

                builder1.setNegativeButton(
                        "Cancel",
                        (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        }

        /**
         * Sends the reject remark. Both IOException and JSONException end in false, and the
         * connection manager is shut down in the finally block.
         */
        class URL_R_AsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            String data;

            protected void onPreExecute() {
                super.onPreExecute();
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();
                type.setCancelable(false);
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse httpResponse = null;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        // Parses the body and reads "Data" in one step. A body that is not JSON
                        // throws JSONException, which the multi-catch below handles.
                        data = new JSONObject(EntityUtils.toString(httpResponse.getEntity())).optString("Data");
                        return true;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return false;
            }

            /**
             * Dismisses alert_dialog1, created by the reject remark step, shows the server text,
             * then relaunches the screen and finishes the current instance.
             */
            @Override
            protected void onPostExecute(Boolean result) {
                type.cancel();
                alert_dialog1.dismiss();
                Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                Intent gotoleave_Approval = new Intent(context, LeaveApproaval.class);
                startActivity(gotoleave_Approval);
                finish();
            }
        }
    }

    /**
     * Calls finish after the default back handling, so leaving by back or by the up arrow always
     * ends this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The home item is the up arrow enabled in onCreate. It is routed through onBackPressed so
     * both exits behave the same, and other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
