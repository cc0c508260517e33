/*
 * Loads the signed-in user's leave applications and shows each as a form row with an edit link.
 * onCreate builds a GetEditdata request from the stored credentials and, when online, resets the
 * public static list and runs URL_AsyncTask, which fills that list in the background and binds
 * Adapter_Leave_Management when done. Tapping a row's edit link starts ApplyLeave with an edit
 * flag and the row position, which indexes into the static list, and finishes this activity.
 */
package com.caltetec;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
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

import pojo.LeaveManagementPojo;

public class EditApplyLeave extends AppCompatActivity {

    CommonMethods cmn;
    ListView list_edit;
    /**
     * Public and static, so the list outlives this activity; it is replaced only on an online
     * onCreate, and the position sent to ApplyLeave is an index into it.
     */
    public static ArrayList<LeaveManagementPojo> mArrayleaveManagementPojo;
    Adapter_Leave_Management adapter_leave_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_apply_leave);

        cmn = new CommonMethods();

        list_edit = findViewById(R.id.list_edit);

        // requireNonNull throws NullPointerException if the activity's theme provides no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

            // Unlike the proposal requests, both username and password are URL-encoded; the id
            // parameter is sent with an empty value.
            String url_edit = cmn.getDomain(EditApplyLeave.this)
                    + "LeaveApply/GetEditdata?tocken="
                    + "YOUR_API_TOKEN"
                    + "&username="
                    + Uri.encode(cmn.getPrefsData(EditApplyLeave.this, "EmpCode", "0"))
                    + "&Password="
                    + Uri.encode(cmn.getPrefsData(EditApplyLeave.this, "EmpPass", "0"))
                    +"&id="
                    ;
            // Masks the password by replacing the same encoded substring before logging, so both
            // encodings must match for the mask to apply.
            Log.e("URL_Edit_" , url_edit.replace("&Password=" + Uri.encode(cmn.getPrefsData(EditApplyLeave.this, "EmpPass", "0")), "&Password=***"));
            // Offline, only a toast is shown: the static list keeps whatever it held before and
            // nothing is bound to the ListView.
            if (CommonMethods.isOnline(this)) {
                // Assigned before the task starts because doInBackground adds rows directly to
                // this static field.
                mArrayleaveManagementPojo = new ArrayList<>();
                new URL_AsyncTask().execute(url_edit) ;
            } else {
                cmn.toastMsg(this, getString(R.string.networkError_Message));
            }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EditApplyLeave.this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            // The action-bar up arrow is handled exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the leave rows; doInBackground returns true only for an HTTP 200 body with a Data
     * array, and false for any other status or a caught exception.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jListArray;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown as non-cancelable so the user cannot interact until onPostExecute cancels it,
            // whatever the result.
            progressDialog = new  ProgressDialog(EditApplyLeave.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        protected Boolean doInBackground(String... urls) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                HttpResponse response = httpClient.execute(httpget);

                if (response.getStatusLine().getStatusCode() == 200) {

                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(server_response);
                    String status = json.optString("Status");
                    jListArray = json.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject jListObject = jListArray.getJSONObject(i);

                        LeaveManagementPojo mLeaveManagementPojo = new LeaveManagementPojo();
                        // optString yields an empty string for absent keys, so a row with missing
                        // fields still loads; only a missing Data array fails the request.
                        mLeaveManagementPojo.setLeave_Id(jListObject.optString("id"));

                        mLeaveManagementPojo.setStart_date(jListObject.optString("LeaveStartDate"));
                        mLeaveManagementPojo.setEnd_date(jListObject.optString("LeaveEndDate"));

                        mLeaveManagementPojo.setStarttime(jListObject.optString("LeaveStartTime"));
                        mLeaveManagementPojo.setEndtime(jListObject.optString("LeaveEndTime"));
                        mLeaveManagementPojo.setLeavehalf(jListObject.optString("HalfDay"));

                        mLeaveManagementPojo.setCode(jListObject.optString("LeaveCode"));
                        mLeaveManagementPojo.setType(jListObject.optString("LeaveType"));
                        mLeaveManagementPojo.setStatus(jListObject.optString("Status"));

                        mLeaveManagementPojo.setReason_Leave(jListObject.optString("Purpose"));
                        mLeaveManagementPojo.setApp_date(jListObject.optString("CreateDate"));
                        // This call overwrites the Status value set above, so the row keeps the
                        // Statuss field.
                        mLeaveManagementPojo.setStatus(jListObject.optString("Statuss"));

                        mLeaveManagementPojo.setSaction_incharge(jListObject.optString("SanctioningIncharge"));
                        mLeaveManagementPojo.setApprovalDate(jListObject.optString("ApprovalDate"));
                        mLeaveManagementPojo.setComment(jListObject.optString("Comment"));

                        mLeaveManagementPojo.setSanctioningAuthority(jListObject.optString("SanctioningAuthority"));

                        mArrayleaveManagementPojo.add(mLeaveManagementPojo);
                    }

                    return true;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Releases the client's connections on every path, including the return true
                // inside the try.
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {

            progressDialog.cancel();

            // The empty check requires result to be true first, so jListArray, still null after an
            // early failure, is never read when the load failed.
            if (result && jListArray.length() == 0) {

                cmn.showAlert("List empty", EditApplyLeave.this);

            } else if (!result) {

                cmn.showAlert("Server not responding! Please try again later.", EditApplyLeave.this);

            } else {

                adapter_leave_edit = new Adapter_Leave_Management(EditApplyLeave.this, mArrayleaveManagementPojo);
                list_edit.setAdapter(adapter_leave_edit);
                adapter_leave_edit.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds each leave row into a freshly inflated form layout and wires its edit link.
     */
    public class Adapter_Leave_Management extends BaseAdapter {
        private Context context;
        private ArrayList<LeaveManagementPojo> result;

        /**
         * These view fields are overwritten on every getView call, so after a pass they point at
         * the last row bound; the edit listener relies on the captured position instead.
         */
        private MyTextViewRegular tv_edit, tv_code, tv_leavetype;
        private EditText et_start_date, et_application_date, et_end_date, et_status, et_saction_incharge, et_reason_leave, et_comment;

        Adapter_Leave_Management(Context context, ArrayList<LeaveManagementPojo> result) {
            this.context = context;
            this.result = result;
        }

        public int getCount() {
            return result.size();
        }

        /**
         * Returns the Integer position, not the LeaveManagementPojo, so callers of getItem get an
         * index back.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent1) {

            // A new view is inflated on every call and convertView is never reused, which the
            // SuppressLint annotation acknowledges.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_edit_leave, parent1, false);

            tv_edit = convertView.findViewById(R.id.edit_text);
            et_start_date = convertView.findViewById(R.id.et_applv_stdate);
            et_end_date = convertView.findViewById(R.id.et_applv_enddate);
            tv_leavetype = convertView.findViewById(R.id.spn_applv_type);
            tv_code = convertView.findViewById(R.id.spn_applv_code);
            et_reason_leave = convertView.findViewById(R.id.et_applv_reason);
            et_application_date = convertView.findViewById(R.id.et_applv_appdate);
            et_status = convertView.findViewById(R.id.et_applv_status);
            et_saction_incharge = convertView.findViewById(R.id.et_applv_incharge);
            et_comment = convertView.findViewById(R.id.et_applv_comment);

            // The three dates are passed through getDateTimeValue before display; the times,
            // half-day flag and approval date read earlier are not shown in this row.
            String str_start_dt = cmn.getDateTimeValue(result.get(position).getStart_date());
            String str_end_dt = cmn.getDateTimeValue(result.get(position).getEnd_date());
            String str_app_date = cmn.getDateTimeValue(result.get(position).getApp_date());

            et_start_date.setText(str_start_dt);
            et_end_date.setText(str_end_dt);
            tv_leavetype.setText(result.get(position).getType());
            tv_code.setText(result.get(position).getCode());
            et_reason_leave.setText(result.get(position).getReason_Leave());
            et_application_date.setText(str_app_date);

            et_status.setText(result.get(position).getStatus());
            et_comment.setText(result.get(position).getComment());
            et_saction_incharge.setText(result.get(position).getSaction_incharge());

            // The lambda captures the final position parameter, so each row's edit link sends its
            // own index even though the view fields are shared.
            tv_edit.setOnClickListener(view -> {

                Intent i = new Intent(EditApplyLeave.this, ApplyLeave.class);
                i.putExtra("edit","EditLeave");
                i.putExtra("position" , position);
                startActivity(i);
                // Finishing here removes this list, so leaving ApplyLeave does not return to it.
                finish();

            });
            return convertView;
        }
    }

}
