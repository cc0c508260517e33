/*
 * Loads one proposal's summary and shows it before the user moves on to its approval detail.
 * onCreate takes "proposalcode" from the extras and builds a GET URL with the stored employee code
 * and password. It logs that URL with the password masked and starts JVOLLEYAsyncTaskNew if the
 * device is online. The task parses the response on a background thread into five string fields,
 * which onPostExecute copies into the TextViews. The continue button opens
 * MyproposalApprovalDetail with the same code, whether or not the load has finished.
 */
package com.caltetec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import common.CommonMethods;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class GoToMyProposal extends Activity{

    TextView tv_ProposalCode,tv_createdby,tv_CustomerName,tv_Branchname,tv_StatusName;
    CommonMethods cmn;
    String procode,createby,cusname,branchname,sts,proposalcode;
    Button continuebtn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_go_to_my_proposal);
        cmn = new CommonMethods();

        tv_ProposalCode = (TextView)findViewById(R.id.tv_ProposalCode);
        tv_createdby = (TextView)findViewById(R.id.tv_CreatedBy);
        tv_CustomerName = (TextView)findViewById(R.id.tv_CustomerName);
        tv_StatusName = (TextView)findViewById(R.id.tv_StatusName);
        tv_Branchname = (TextView)findViewById(R.id.tv_BranchName);
        continuebtn = (Button) findViewById(R.id.btn_continue_myproposal);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            proposalcode = extra.getString("proposalcode");

        }
        // Every parameter is URL-encoded. A missing preference falls back to "0" for both username
        // and LoggedInEmpCode, which carry the same employee code.
        String Proposallisturl = cmn.getDomain(GoToMyProposal.this) + "Batna/GoToBatnaFromMyProposal?tocken="
                + "YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(GoToMyProposal.this, "EmpCode", "0")) + "&password="
                + Uri.encode(cmn.getPrefsData(GoToMyProposal.this, "EmpPass", "0")) + "&LoggedInEmpCode=" + Uri.encode(cmn.getPrefsData(GoToMyProposal.this, "EmpCode", "0"))+ "&ProposalCode="+Uri.encode(proposalcode);
        // The password is masked before logging
        Log.d("E_Proposal_List_URL", Proposallisturl.replace("&password=" + Uri.encode(cmn.getPrefsData(GoToMyProposal.this, "EmpPass", "0")), "&password=***"));

        // Offline, only a toast appears; the fields stay empty and the continue button still
        // works.
        if (CommonMethods.isOnline( GoToMyProposal.this)) {

            new JVOLLEYAsyncTaskNew().execute(Proposallisturl);
        } else {
            cmn.toastMsg( GoToMyProposal.this,  getString(R.string.networkError_Message));
        }
        // finish() removes this screen, so Back from the detail screen does not return here.
        continuebtn.setOnClickListener(v -> {
            Intent intent = new Intent(this,MyproposalApprovalDetail.class);
            intent.putExtra("proposalcode",proposalcode);
            startActivity(intent);
            finish();

        });

    }

    class JVOLLEYAsyncTaskNew extends AsyncTask<String, Void, Boolean> {

        ProgressDialog type;
        JSONArray jArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(GoToMyProposal.this);
            type.setMessage("Loading proposals");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            HttpClient client = new DefaultHttpClient();
            try {

                HttpGet getRequest = new HttpGet(urls[0]);
                HttpResponse response = client.execute(getRequest);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and falls through to return false.
                if (statusCode == HttpStatus.SC_OK) {

                    String responseData = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(responseData);
                    json.optString("Status");

                    // jArray is assigned only here, so it stays null whenever the request fails or
                    // throws earlier.
                    jArray = json.getJSONArray("Data");
                    // Each entry overwrites the same five fields, so only the last one is shown:
                    // with three entries, the text comes from the third. An entry missing any key
                    // throws JSONException, and the task returns false.
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject json_data = jArray.getJSONObject(i);
                        procode = json_data.getString("ProposalCode");
                        cusname = json_data.getString("CustomerName");
                        sts = json_data.getString("StatusName");
                        createby = json_data.getString("CreatedBy");
                        branchname = json_data.getString("BranchName");


                    }

                    json.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including errors, releasing the client's connections before
                // the method returns.
                client.getConnectionManager().shutdown();
            } return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            type.cancel();

            // The || short-circuits, so jArray.length() is read only when result is true, which
            // means jArray was assigned. A successful response with an empty "Data" array also
            // gets the failure toast.
            if (result == false || jArray.length() == 0) {
                cmn.toastMsg(GoToMyProposal.this, "Unable to load proposal details");

            } else {

                tv_Branchname.setText(branchname);
                tv_CustomerName.setText(cusname);
                tv_ProposalCode.setText(procode);
                tv_createdby.setText(createby);
                tv_StatusName.setText(sts);

            }
        }
    }
}
