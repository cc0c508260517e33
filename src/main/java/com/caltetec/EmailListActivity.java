/*
 * Lists the contact persons, name and email, for a code passed in the intent and shows them in a
 * RecyclerView together with the activity's submit button. onCreate requires the extras,
 * URL-encodes the CODE extra into the request and starts GetProductNameTempsMethod, which fills
 * emailListPojos in the background. Its onPostExecute then shows a "no contacts" dialog, an error
 * alert, or binds EmailListAdapter. The cross button simply finishes the activity.
 */
package com.caltetec;

import Adapter.EmailListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.EmailListPojo;

public class EmailListActivity extends Activity {
    private CommonMethods cmn = new CommonMethods();
    private RecyclerView recyclerViewpcontactlist;

    private ArrayList<EmailListPojo> emailListPojos;
    ImageButton emailcross;

    private Button submitbtn;
    /**
     * Holds the URL-encoded CODE extra that is appended as the cps_code parameter.
     */
    private String name ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_list);
        emailListPojos = new ArrayList<>();
        emailcross= findViewById(R.id.emailcross);
        submitbtn =findViewById(R.id.contactsubmit);

        emailcross.setOnClickListener(v -> finish());

        Bundle extras = getIntent().getExtras();
        // Launching without extras throws NullPointerException here, before any view is wired
        // beyond the cross button.
        Objects.requireNonNull(extras);
        String code = extras.getString("CODE");
        name =Uri.encode(code);
        recyclerViewpcontactlist = findViewById(R.id.recyclerViewpcontactlistemail);
        String urlforcontactlist = cmn.getDomain(EmailListActivity.this) + "app/api/rest/ProjectManagement/Get_Customer_Contact_PersonList?tocken=YOUR_API_TOKEN&cps_code="+
                name;
        Log.e("URLARDGETTEMPIMAGE",urlforcontactlist);
        new GetProductNameTempsMethod().execute(urlforcontactlist);
    }

    /**
     * Fetches the contact list; doInBackground returns true only for an HTTP 200 body whose Data
     * rows all carry NAME and EMAIL, and false otherwise.
     */
    class GetProductNameTempsMethod extends AsyncTask<String, Void, Boolean> {

        JSONArray jsonArray;
        private ProgressDialog Pro;
        ArrayAdapter adpro;
        /**
         * Set only just before the success return, so whenever result is false it is still empty
         * and the fixed error text is shown.
         */
        String Message ="";
        protected void onPreExecute() {
            super.onPreExecute();

            Pro = new ProgressDialog(EmailListActivity.this);
            Pro.setMessage("Loading product list");
            Pro.show();
            Pro.setCancelable(false);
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
                    jsonArray = json.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jListObject = jsonArray.getJSONObject(i);

                        EmailListPojo mEmailListPojo = new EmailListPojo();
                        // getString throws JSONException when NAME or EMAIL is missing in any row,
                        // which fails the whole load rather than skipping that row.
                        mEmailListPojo.setNAME(jListObject.getString("NAME"));
                        mEmailListPojo.setEMAIL(jListObject.getString("EMAIL"));

                        emailListPojos.add(mEmailListPojo);
                    }
                    Message = json.optString("Message");
                    return true;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Releases the client's connections on every path, including after return true.
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {

            Pro.cancel();

            // result is tested before jsonArray is read, so a failed load that never assigned
            // jsonArray is not dereferenced.
            if (result && jsonArray.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EmailListActivity.this);
                builder.setMessage("No Contact List Found")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, id) -> {
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (!result) {
                cmn.showAlert(Message.isEmpty() ? "Unable to load contact list" : Message, EmailListActivity.this);
            } else {

                // The layout manager is attached only once data arrives, so an empty or failed
                // load leaves the RecyclerView without one.
                recyclerViewpcontactlist.setLayoutManager(new LinearLayoutManager(EmailListActivity.this.getApplicationContext()
                        , LinearLayoutManager.VERTICAL, false));
                // The submit button is handed to the adapter; this activity sets no listener on it
                // itself.
                EmailListAdapter adcontact = new EmailListAdapter(EmailListActivity.this,
                        emailListPojos,submitbtn);
                recyclerViewpcontactlist.setAdapter(adcontact);
                adcontact.notifyDataSetChanged();
            }
        }
    }
}
