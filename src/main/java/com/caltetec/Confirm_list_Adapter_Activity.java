/*
 * Fetches one employee's shortfall record from the server and shows it in a list, with a cancel
 * button that closes the screen. onCreate builds a GET URL from the stored domain and credentials
 * and starts URL_AsyncTask only when the device is online. On a background thread the task copies
 * the fields of the response's Data object into a single map in arr_val. onPostExecute then picks
 * an alert or List_confirm_Adapter from the result flag and the list size.
 */
package com.caltetec;

import Adapter.List_confirm_Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Confirm_list_Adapter_Activity extends Activity {
    ListView list;
    CommonMethods cmn;
    /**
     * Filled in doInBackground and read in onPostExecute; nothing clears it, so each run of the
     * task adds one more map.
     */
    ArrayList<HashMap<String, String>> arr_val = new ArrayList<>();
    ImageView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_list__adapter_);
        cmn = new CommonMethods();
        list = findViewById(R.id.list_confirm_adapter);
        cancel = findViewById(R.id.cancel);

        // Both username and EmployeeCode take the stored EmpCode, defaulting to "0". Only the
        // password goes through Uri.encode, so characters such as & or spaces in it do not split
        // the query.
        String url = cmn.getDomain(Confirm_list_Adapter_Activity.this) + "Recuritment/GetShortfall?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(Confirm_list_Adapter_Activity.this, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(Confirm_list_Adapter_Activity.this, "EmpPass", "0")) + "&EmployeeCode=" + cmn.getPrefsData(Confirm_list_Adapter_Activity.this, "EmpCode", "0");
        if (CommonMethods.isOnline(Confirm_list_Adapter_Activity.this)) {
            new URL_AsyncTask().execute(url);
        } else {
            // When offline, no request is made and the list stays empty; the cancel button below
            // still works.
            cmn.toastMsg(Confirm_list_Adapter_Activity.this, getString(R.string.networkError_Message));
        }

        cancel.setOnClickListener(view -> finish());

    }

    //get data
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONObject jsonobject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(Confirm_list_Adapter_Activity.this);
            type.setMessage("Please wait");
            type.show();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                HttpResponse response = null;
                try {
                    response = client.execute(httpget);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure returns at once; the finally block still shuts the client
                    // down.
                    return false;
                }

                // A status other than 200 skips parsing and reaches the final return false.
                if (Objects.requireNonNull(response).getStatusLine().getStatusCode() == 200) {
                    String getResponse = EntityUtils.toString(response.getEntity());
                    JSONObject obj = new JSONObject(getResponse);
                    obj.optString("Status");
                    try {
                        // Data must be a JSON object here; a missing key or an array throws and
                        // reports failure.
                        jsonobject = obj.getJSONObject("Data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    // optString yields an empty string for any absent key, so a partial Data
                    // object still produces a full map with all 25 keys.
                    map.put("EmpCode", jsonobject.optString("EmpCode"));
                    map.put("Name", jsonobject.optString("Name"));
                    map.put("EmployeementDate", jsonobject.optString("EmployeementDate"));
                    map.put("Mon1Target", jsonobject.optString("Mon1Target"));
                    map.put("Mon1Sale", jsonobject.optString("Mon1Sale"));
                    map.put("Mon1shortFall", jsonobject.optString("Mon1shortFall"));
                    map.put("Mon2Target", jsonobject.optString("Mon2Target"));
                    map.put("Mon2Sale", jsonobject.optString("Mon2Sale"));
                    map.put("Mon2shortFall", jsonobject.optString("Mon2shortFall"));
                    map.put("Mon3Target", jsonobject.optString("Mon3Target"));
                    map.put("Mon3Sale", jsonobject.optString("Mon3Sale"));
                    map.put("Mon3shortFall", jsonobject.optString("Mon3shortFall"));
                    map.put("Mon4Target", jsonobject.optString("Mon4Target"));
                    map.put("Mon4Sale", jsonobject.optString("Mon4Sale"));
                    map.put("Mon4shortFall", jsonobject.optString("Mon4shortFall"));
                    map.put("Mon5Target", jsonobject.optString("Mon5Target"));
                    map.put("Mon5Sale", jsonobject.optString("Mon5Sale"));
                    map.put("Mon5shortFall", jsonobject.optString("Mon5shortFall"));
                    map.put("Mon6Target", jsonobject.optString("Mon6Target"));
                    map.put("Mon6Sale", jsonobject.optString("Mon6Sale"));
                    map.put("Mon6shortFall", jsonobject.optString("Mon6shortFall"));
                    // Map keys equal the JSON keys, so each lookup name must match the server's
                    // spelling exactly, as in Mon711Target next to Mon710Sale.
                    map.put("Mon711Target", jsonobject.optString("Mon711Target"));
                    map.put("Mon710Sale", jsonobject.optString("Mon710Sale"));
                    map.put("Mon710shortFall", jsonobject.optString("Mon710shortFall"));
                    map.put("EmpCount", jsonobject.optString("EmpCount"));
                    arr_val.add(map);
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path, including the early returns above.
                client.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            type.cancel();
            // Success with no rows shows "List empty". false covers network errors, a non-200
            // status and JSON failures alike, and they all share one alert.
            if (bool && arr_val.size() == 0) {
                cmn.showAlert("List empty", Confirm_list_Adapter_Activity.this);
            } else if (!bool) {
                cmn.showAlert("Server not responding! Please try again later.", Confirm_list_Adapter_Activity.this);
            } else {
                // The adapter is built only on success with rows, over the same arr_val list the
                // task filled.
                List_confirm_Adapter list_confirm_adapter = new List_confirm_Adapter(Confirm_list_Adapter_Activity.this, arr_val);
                list.setAdapter(list_confirm_adapter);
                list_confirm_adapter.notifyDataSetChanged();

            }
        }
    }

}
