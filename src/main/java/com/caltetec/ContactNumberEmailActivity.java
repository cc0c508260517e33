/*
 * Loads the contact persons of the customer whose code arrives in the CODE extra and lists the
 * name, mobile and email of each. It reuses the contact list layout and the same request as
 * ContactListActivity, but it also reads EMAIL and hands the rows plus contactsubmit to
 * ContactNumberEmailAdapter. GetProductNameTempsMethod fetches and parses off the UI thread.
 * onPostExecute shows a no-contacts dialog, a failure alert, or the list.
 */
package com.caltetec;

import Adapter.ContactNumberEmailAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import pojo.ContactListModel;

public class ContactNumberEmailActivity extends Activity {

    private ArrayList<ContactListModel> contactListModels;
    private CommonMethods cmn = new CommonMethods();
    private RecyclerView recyclerViewpcontactlist;
    private String name = "";
    ImageButton contactcross;
    /**
     * Passed to the adapter; unlike in ContactListActivity, it stays visible when no contacts come
     * back.
     */
    Button  contactsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        contactListModels = new ArrayList<>();
        contactcross = findViewById(R.id.contactcross);
        contactsubmit = findViewById(R.id.contactsubmit);

        // The close button finishes the activity without setting a result.
        contactcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // requireNonNull throws if the activity was started without extras.
        name = Objects.requireNonNull(extras).getString("CODE");
        // the code is escaped for the query string
        name = Uri.encode(name);
        recyclerViewpcontactlist = findViewById(R.id.recyclerViewpcontactlist);
        //getContactList
        String url = cmn.getDomain(ContactNumberEmailActivity.this) + "service/api/rest/ProjectManagement/Get_Customer_Contact_PersonList?tocken=YOUR_API_TOKEN&cps_code=" + name;
        // Only the escaped code is logged, at error level under a fixed tag.
        Log.e("URLARDGETTEMPIMAGE", "cps_code=" + name);
        new GetProductNameTempsMethod().execute(url);
    }

    /**
     * Non-static inner task, so it reaches the activity's list, views and cmn directly.
     */
    class GetProductNameTempsMethod extends AsyncTask<String, Void, Boolean> {
        JSONArray jsonArray;
        String Message = "";
        ProgressDialog Pro;
        ArrayAdapter adpro;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Pro = new ProgressDialog(ContactNumberEmailActivity.this);
            Pro.setMessage("Loading product list");
            Pro.show();
            // Not cancelable until onPostExecute dismisses it.
            Pro.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                HttpResponse response;
                // An IOException from the request is caught below and yields false.
                response = client.execute(httpget);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String getResponse = EntityUtils.toString(response.getEntity());
                    JSONObject obj = new JSONObject(getResponse);
                    obj.optString("Status");
                    jsonArray = obj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ContactListModel contactListModel = new ContactListModel();
                        contactListModel.setNAME(jsonObject.getString("NAME"));
                        contactListModel.setMOBILE(jsonObject.getString("MOBILE"));
                        // EMAIL is required on every row. getString throws when the key is
                        // missing, which fails the whole load even after earlier rows were added.
                        contactListModel.setEMAIL(jsonObject.getString("EMAIL"));
                        contactListModels.add(contactListModel);
                    }

                    // Assigned only after every row has been parsed, so on failure Message stays
                    // empty.
                    Message = obj.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success, on exceptions and on the non-200 path alike.
                client.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Pro.cancel();
            // The bool test comes first so that jsonArray, which is null when the request or the
            // Data lookup failed, is not read then.
            if (bool && jsonArray.length() == 0) {
                // show error message
                AlertDialog.Builder builder = new AlertDialog.Builder(ContactNumberEmailActivity.this);
                builder.setMessage("No Contact List Found")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) ->{

                        });

                // OK only dismisses the dialog; the activity stays open with an empty list.
                builder.show();
            } else if (!bool) {
                // Message is always empty on this path, so the fixed fallback text appears.
                cmn.showAlert(Message.isEmpty() ? "Unable to load contact list" : Message, ContactNumberEmailActivity.this);
            } else {
                // The layout manager and adapter are attached only when at least one contact was
                // parsed.
                recyclerViewpcontactlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                ContactNumberEmailAdapter contactListAdapt = new ContactNumberEmailAdapter(ContactNumberEmailActivity.this, contactListModels,contactsubmit);
                recyclerViewpcontactlist.setAdapter(contactListAdapt);
                contactListAdapt.notifyDataSetChanged();
            }
        }
    }
}
