/*
 * Lists request rows, one HashMap of string fields per request, and lets the user open a delivery
 * history or send feedback for any row. Tapping a row's image stores its index in the position
 * field and fetches the history asynchronously with OkHttp into result_arr_history. On the main
 * thread the response then opens ShowDialogListHistory or an alert. The feedback button opens a
 * dialog whose radio choice sets type_value and whose send button calls SaveRequestFeedbackURL.
 * Both network paths show a non-cancelable progress dialog, parse a JSON body with Status, Data
 * and Message keys, and report the outcome through cmn.showAlert.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetec.R;

import common.CommonMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestReport extends BaseAdapter {
    private Context context;
    TextView Serial;
    CommonMethods cmn;
    /**
     * Rows shown by this adapter, held by reference, so getCount follows changes the owner makes
     * to the list; every row map is expected to carry the keys read in getView.
     */
    private ArrayList<HashMap<String, String>> result;
    Dialog dialog;
    /**
     * data holds the Data string of the last feedback response. type_value is the choice sent as
     * Satisfied: it starts at Received and, living on the adapter, keeps the last radio selection
     * across feedback dialogs.
     */
    private String data,type_value = "Received";
    /**
     * Index of the row whose history was last requested; set on the image tap and read later when
     * the asynchronous response arrives.
     */
    int position;
    /**
     * result_arr feeds ShowDialogList; result_arr_history is filled by the history requests and
     * shown by ShowDialogListHistory.
     */
    private ArrayList<HashMap<String, String>> result_arr = new ArrayList<>();
    private ArrayList<HashMap<String, String>> result_arr_history = new ArrayList<>();


    public RequestReport(Context context, ArrayList<HashMap<String, String>> result) {
        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the row map, so callers must look the row up in
        // result.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is ignored, so each row gets
        // fresh views and listeners bound to this call's position.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("ViewHolder") View itemView = inflater.inflate(R.layout.emp_request_report_adapter, parent, false);
        ImageView  imageView = itemView.findViewById(R.id.appvl_serial);
        TextView Req_No = itemView.findViewById(R.id.req_no);
        TextView Req_Name = itemView.findViewById(R.id.req_name);
        TextView feedback = itemView.findViewById(R.id.feedback);
        TextView order_qty = itemView.findViewById(R.id.order_qty);
        TextView rem = itemView.findViewById(R.id.rem);
        TextView ass_to = itemView.findViewById(R.id.ass_to);
        TextView Branch_Name = itemView.findViewById(R.id.branch_nm);
        TextView Recieved_qty = itemView.findViewById(R.id.recieved_qty);
        TextView rec_date = itemView.findViewById(R.id.rec_date);
        TextView rec = itemView.findViewById(R.id.rec);
        TextView close_date = itemView.findViewById(R.id.close_date);
        TextView status = itemView.findViewById(R.id.status);


        // Values are trimmed and lowercased first. Status closed or open hides the feedback
        // button; close with RequestStatus true and ResponseStatus false shows it; close with the
        // reverse hides it; any other combination keeps the layout's own visibility. Example: "
        // Close ", "True", "false" becomes close, true, false and shows the button. closed and
        // close are different strings here.
        if (result.get(position).get("Status").trim().toLowerCase().equals("closed") || result.get(position).get("Status").trim().toLowerCase().equals("open")) {
            feedback.setVisibility(View.GONE);
        } else if (result.get(position).get("RequestStatus").trim().toLowerCase().equals("true") && result.get(position).get("ResponseStatus").trim().toLowerCase().equals("false")
        && result.get(position).get("Status").trim().toLowerCase().equals("close")) {
            feedback.setVisibility(View.VISIBLE);
        } else if (result.get(position).get("RequestStatus").trim().toLowerCase().equals("false") && result.get(position).get("ResponseStatus").trim().toLowerCase().equals("true")
        && result.get(position).get("Status").trim().toLowerCase().equals("close")) {
            feedback.setVisibility(View.GONE);

        }

        // Set data
        Req_No.setText(cmn.getNullValue(result.get(position).get("Require_No")));
        Req_Name.setText(cmn.getNullValue(result.get(position).get("Type_name")));
        order_qty.setText(cmn.getNullValue(result.get(position).get("order_qnty")));
        rem.setText(cmn.getNullValue(result.get(position).get("order_rmk")));
        ass_to.setText(cmn.getNullValue(result.get(position).get("Assign_Name")));
        Branch_Name.setText(cmn.getNullValue(result.get(position).get("Branch_Name")));
        Recieved_qty.setText(cmn.getNullValue(result.get(position).get("Received")));
        // Date fields pass through getDateTimeValue before the null substitution is applied.
        rec_date.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Received_Date"))));
        rec.setText(cmn.getNullValue(result.get(position).get("Question")));
        close_date.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Closerdate"))));
        status.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Status"))));

        // The lambda captures this call's position, so each row's button opens feedback for its
        // own request.
        feedback.setOnClickListener(v -> ShowDialogListButtonFeedback(position));


        imageView.setOnClickListener(v -> {
            String id = result.get(position).get("id");
            // Stored on the adapter because the history callback runs later and passes this field
            // to ShowDialogListHistory; tapping another row before the reply arrives overwrites
            // it.
            this.position = position;

            // Every query value goes through encodeQueryValue, so spaces or & in codes, passwords
            // or ids cannot split the query; missing EmpCode or EmpPass prefs send 0.
            String Url_history = cmn.getDomain(context) + "Recuritment/GetEmpStationaryHistory?tocken=YOUR_API_TOKEN&username=" + encodeQueryValue(cmn.getPrefsData(context, "EmpCode", "0")) + "&Password="
                    + encodeQueryValue(cmn.getPrefsData(context, "EmpPass", "0")) + "&vdtl=" + encodeQueryValue(result.get(position).get("id"));

            // Log only the endpoint, the query carries the credentials
            Log.e("GetEmpStationaryHistory",Url_history.split("\\?")[0]);

            // Offline, no request is made and only the network toast is shown.
            if (CommonMethods.isOnline(context)) {
                GetEmpStationaryHistory(Url_history);
            } else {
                cmn.toastMsg(context, context.getString(R.string.networkError_Message));
            }
        });

        return itemView;
    }

    private void GetEmpStationaryHistory(String url_history) {

        // Drop entries of a previously opened history
        result_arr_history.clear();

        // Shown before the request and dismissed only inside the posted callbacks;
        // setCancelable(false) keeps the user from closing it meanwhile.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Status list");
        progressDialog.show();
        progressDialog.setCancelable(false);


        // A new client per call; enqueue runs the request off the main thread and invokes the
        // callback on an OkHttp worker thread, which is why UI work below is posted to the main
        // looper.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url_history)
                .get()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the failure
                new Handler(Looper.getMainLooper()).post(()->{
                    // Runs on the main thread through the post; the toast shows the IOException
                    // message.
                    progressDialog.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on the worker thread before posting, so only the resulting
                    // string crosses to the main thread.
                    final String responseData = CommonMethods.readBody(response);
                    // Move this code to the main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // When the body is null, success stays false and message stays empty,
                        // which ends in an alert with an empty message.
                        JSONArray jListArray = new JSONArray();
                        boolean success = false;
                        String message = "";
                        try {
                            if (responseData != null) {

                                JSONObject jsonObject = new JSONObject(responseData);
                                // Status is read before Data, so an exception while reading a Data
                                // item leaves success true with the rows already added, and the
                                // catch below replaces message.
                                success = jsonObject.getBoolean("Status");
                                jListArray = jsonObject.getJSONArray("Data");
                                // Each element of Data becomes one map with the same thirteen
                                // keys; a missing key makes getString throw JSONException and ends
                                // the loop.
                                for (int i = 0; i < jListArray.length(); i++) {

                                    org.json.JSONObject jo_inside = jListArray.getJSONObject(i);

                                    HashMap<String, String> item = new HashMap<>();
                                    item.put("id", jo_inside.getString("id"));
                                    item.put("Require_No", jo_inside.getString("Require_No"));
                                    item.put("Employee_Code", jo_inside.getString("Employee_Code"));
                                    item.put("Employee_Name", jo_inside.getString("Employee_Name"));
                                    item.put("Request_Type", jo_inside.getString("Request_Type"));
                                    item.put("Order_Quantity", jo_inside.getString("Order_Quantity"));
                                    item.put("Order_Date", jo_inside.getString("Order_Date"));
                                    item.put("Updated_By", jo_inside.getString("Updated_By"));
                                    item.put("Status", jo_inside.getString("Status"));
                                    item.put("Remark", jo_inside.getString("Remark"));
                                    item.put("Received_Quantity", jo_inside.getString("Received_Quantity"));
                                    item.put("Action_Date", jo_inside.getString("Action_Date"));
                                    item.put("Other", jo_inside.getString("Other"));
                                    result_arr_history.add(item);
                                }
                                // Message is required on this path; without it the catch sets
                                // message from the exception while success stays true.
                                message = jsonObject.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            message = String.valueOf(e.getMessage());
                        }
                        // The progress dialog is dismissed before any alert or list dialog
                        // appears.
                        progressDialog.dismiss();
                        try {
                            // Outcome: success with no rows shows List empty, failure shows the
                            // server or exception message, and otherwise the history dialog opens
                            // for the row in the position field.
                            if (success && result_arr_history.isEmpty()) {
                                cmn.showAlert("List empty", context);
                            } else if (!success) {
                                cmn.showAlert(message, context);
                            } else {
                                ShowDialogListHistory(position);
                            }
                        } catch (RuntimeException runtimeException) {
                            runtimeException.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * History loader built on AsyncTask and the Apache HttpClient; execute it with the URL as its
     * single parameter.
     */
    class URL_AsyncTaskHistory extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            result_arr.clear();
            // Runs on the main thread before doInBackground; the dialog cannot be cancelled by the
            // user and is closed in onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];

            try {
                HttpGet httpGet = new HttpGet(url);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpGet);
                StatusLine status = response.getStatusLine();

                // Only an HTTP 200 whose body parses returns true; any other status falls through
                // to false without reading the body.
                if (status.getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);

                    JSONObject jsonObject = new JSONObject(data);
                    String success = jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {

                        org.json.JSONObject jo_inside = jListArray.getJSONObject(i);
                        HashMap<String, String> item = new HashMap<>();
                        item.put("id", jo_inside.getString("id"));
                        item.put("Require_No", jo_inside.getString("Require_No"));
                        item.put("Employee_Code", jo_inside.getString("Employee_Code"));
                        item.put("Employee_Name", jo_inside.getString("Employee_Name"));
                        item.put("Request_Type", jo_inside.getString("Request_Type"));
                        item.put("Order_Quantity", jo_inside.getString("Order_Quantity"));
                        item.put("Order_Date", jo_inside.getString("Order_Date"));
                        item.put("Updated_By", jo_inside.getString("Updated_By"));
                        item.put("Status", jo_inside.getString("Status"));
                        item.put("Remark", jo_inside.getString("Remark"));
                        item.put("Received_Quantity", jo_inside.getString("Received_Quantity"));
                        item.put("Action_Date", jo_inside.getString("Action_Date"));
                        item.put("Other", jo_inside.getString("Other"));
                        result_arr_history.add(item);
                    }
                    return true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            // cancel() closes the progress dialog in both outcomes, before the list is considered.
            progressDialog.cancel();
            // The history list opens only when s is true and result_arr holds at least one row.
            if (s && !result_arr.isEmpty()) {
                ShowDialogListHistory(position);
            }
        }
    }


    /**
     * Shows result_arr in a dialog through Dialog_Adapter_emp_complaint_report; the cross icon or
     * the back key closes it.
     */
    private void ShowDialogList() {
        final Dialog dialog = new Dialog(context, R.style.OOOViewDialog);
        dialog.setContentView(R.layout.list_dialog_report);
        ListView lvProfile = dialog.findViewById(R.id.list_dialog);
        Dialog_Adapter_emp_complaint_report dialog_adapter = new Dialog_Adapter_emp_complaint_report(context, result_arr);
        lvProfile.setAdapter(dialog_adapter);
        dialog_adapter.notifyDataSetChanged();
        ImageView img_cross = dialog.findViewById(R.id.img_cross);
        // Returning true consumes every key event, so only back has an effect while this dialog is
        // open.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                dialog.dismiss();
            return true;
        });
        img_cross.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }


    @SuppressLint("SetTextI18n")
    private void ShowDialogListButtonFeedback(int position) {
        // Stored in the dialog field, replacing any earlier feedback dialog reference.
        dialog = new Dialog(context, R.style.OOOViewDialog);
        dialog.setContentView(R.layout.feedback_request_rep);
        EditText rem = dialog.findViewById(R.id.rem);
        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        Button send_mail = dialog.findViewById(R.id.send_mail);


        send_mail.setOnClickListener(v -> {
            // The remark is trimmed, then URL-encoded, so "not ok" becomes "not+ok"; if UTF-8 is
            // unsupported, the trimmed text is sent as is.
            String remark = rem.getText().toString().trim();
            try {
                remark = URLEncoder.encode(remark, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Encode into a local so repeated sends don't encode the stored value again
            String satisfied = type_value;
            try {
                satisfied = URLEncoder.encode(type_value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Checks run in order: first a non-empty choice, then a non-empty remark, each with
            // its own toast; a whitespace-only remark was trimmed to empty above and fails.
            if (satisfied != null) {
                if (satisfied.trim().length() > 0) {
                    if (remark.trim().length() > 0) {


                        // satisfied and remark are already encoded, so they are appended directly,
                        // while the other values go through encodeQueryValue; choosing Not
                        // Received adds Satisfied=Not+Received.
                        String Url = cmn.getDomain(context) + "Recuritment/SaveRequestFeedback?tocken=YOUR_API_TOKEN&username="
                                + encodeQueryValue(cmn.getPrefsData(context, "EmpCode", "0")) + "&Password=" + encodeQueryValue(cmn.getPrefsData(context, "EmpPass", "0"))
                                + "&hdnid=" + encodeQueryValue(result.get(position).get("id")) + "&empcode=" + encodeQueryValue(result.get(position).get("Empcode"))
                                + "&Satisfied=" + satisfied + "&remark=" + remark;

                        // Log only the endpoint, the query carries the credentials
                        Log.e("URL_", Url.split("\\?")[0]);

                        // Offline, nothing is sent and only the network toast appears.
                        if (CommonMethods.isOnline(context)) {
                            SaveRequestFeedbackURL(Url);
                        } else {
                            cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                        }

                    } else {
                        Toast.makeText(context, "Please Put Suggestion", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please Select Any Solution", Toast.LENGTH_SHORT).show();
                }
            }


        });

        // The choice is read when send is tapped, so registering this after the send listener is
        // fine; while the group stays unchecked, type_value keeps its earlier value.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.open) {
                type_value = "Received";
            } else if (checkedId == R.id.close) {
                type_value = "Not Received";
            }
        });


        ImageView img_cross = dialog.findViewById(R.id.img_cross);
        // Returns true only for back, so other keys keep their normal handling, such as typing
        // into the remark field.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                dialog.dismiss();
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        img_cross.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }


    /**
     * URL-encodes one query value as UTF-8: null becomes the text null through String.valueOf, and
     * A&B 1 becomes A%26B+1. If UTF-8 is unsupported, the raw text is returned.
     */
    private static String encodeQueryValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * Lists every entry of result_arr_history through adapter_dialog_request, which receives the
     * list itself.
     */
    private void ShowDialogListHistory(int position) {
        final Dialog dialog = new Dialog(context, R.style.OOOViewDialog);
        dialog.setContentView(R.layout.list_dialog_report);
        ListView lvProfile = dialog.findViewById(R.id.list_dialog);
        adapter_dialog_request dialog_adapter = new adapter_dialog_request(context, result_arr_history);
        lvProfile.setAdapter(dialog_adapter);
        dialog_adapter.notifyDataSetChanged();
        ImageView img_cross = dialog.findViewById(R.id.img_cross);
        // Returning true consumes every key event; only back closes the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                dialog.dismiss();
            return true;
        });
        img_cross.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Sends the feedback GET and reports the result: the server's Data string on success,
     * otherwise its Message or the exception text. Threading follows GetEmpStationaryHistory, with
     * callbacks on an OkHttp thread and UI work posted to the main looper.
     */
    private void SaveRequestFeedbackURL(String api_url) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Status list");
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(api_url)
                .get()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the failure
                new Handler(Looper.getMainLooper()).post(()->{
                    progressDialog.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String responseData = CommonMethods.readBody(response);
                    // Move this code to the main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean success = false;
                        String message = "";

                        try {
                            if (responseData != null) {
                                JSONObject jsonObject = new JSONObject(responseData);
                                success = jsonObject.getBoolean("Status");
                                // Data is kept in the adapter field and shown below when Status is
                                // true.
                                data = jsonObject.getString("Data");
                                message = jsonObject.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            message = String.valueOf(e.getMessage());
                        }

                        // Dismissed before the alert so the alert is not shown under the progress
                        // dialog.
                        progressDialog.dismiss();

                        try {
                            if (!success) {
                                cmn.showAlert(message, context);
                            } else {
                                cmn.showAlert(data, context);
                            }

                        } catch (RuntimeException runtimeException) {
                            runtimeException.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from reading the body are only printed and nothing is posted, so
                    // no alert follows.
                    e.printStackTrace();
                }
            }
        });
    }


}
