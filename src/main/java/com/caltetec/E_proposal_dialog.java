/*
 * Shows a proposal's tracker stages in a dialog hosted by this activity and, when a stage whose
 * value is "Completed" is tapped, opens a second dialog listing that stage's detail ticks.
 * onCreate reads the proposal code from the intent extras, then ShowDialogList builds the first
 * dialog and starts VolleyTracker, which fills the stage list on a background thread and binds it
 * in onPostExecute. A row tap stores the row's ShowText in two fields, one as shown and one with
 * whitespace removed, which ShowDialogRightLists reads for the detail dialog's title and request
 * before VolleyTrackerRight fills the ticks list the same way. Both requests send the stored
 * EmpCode and EmpPass preferences as query parameters. Closing the first dialog finishes the
 * activity, while closing the second only dismisses it.
 */
package com.caltetec;

import Adapter.MyProTrackerAdapter;
import Adapter.MyProTrackerticksAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.MyProposalTrackerPojo;
import pojo.MyProposalTrackerTicksPojo;

public class E_proposal_dialog extends Activity {

    CommonMethods cmn;
    Context context;
    TextView myText;
    /**
     * proposalcode stays null when the intent has no extras, and string concatenation then puts
     * the text null into both request URLs; myValue_StatusId keeps the tapped row's ShowText
     * unchanged for the detail title.
     */
    String proposalcode,myValue_StatusId;
    /**
     * The tapped row's ShowText with every whitespace run removed, sent as the Flag parameter; for
     * example "In Progress" becomes "InProgress".
     */
    String Value_StatusId;
    MyProTrackerAdapter mMyProTrackerAdapter;
    MyProTrackerticksAdapter mMyProTrackerticksAdapter;
    /**
     * Replaced by a new list on every ShowDialogList call, including refresh; VolleyTracker
     * compares its captured reference against this field to tell whether its results are still the
     * ones on screen.
     */
    private ArrayList<MyProposalTrackerPojo> mArraymMyProposalTrackerPojo;
    private ArrayList<MyProposalTrackerTicksPojo> mArraymMyProposalTrackerTicksPojo;
    /**
     * fp is the spinner in the stage dialog and fs the one in the detail dialog; each is hidden by
     * the matching task's onPostExecute, whatever the result.
     */
    ProgressBar fp,fs;
    ListView lst_MYPropalView,lst_MYPropalticksView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_proposal_dialog);
        cmn = new CommonMethods();
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            proposalcode = extras.getString("proposalcode");
        }
        ShowDialogList();

    }

    private void ShowDialogList()
    {
        Dialog dialog = new Dialog(E_proposal_dialog.this, R.style.MyproposalTrackerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.myproposal_view_dialog);
        fp = dialog.findViewById(R.id.fp);
        lst_MYPropalView = dialog.findViewById(R.id.lst_MYPropalView);
        ImageView img_cross = dialog.findViewById(R.id.img_cross);
        Button button_refresh = dialog.findViewById(R.id.button_refresh);

        // The username is the EmpCode preference, which defaults to "0" and is not URL-encoded
        // here, while the password is encoded so that characters such as & or = cannot split the
        // query string.
        String url_tracker = cmn.getDomain(E_proposal_dialog.this)
                + "MyProposal/GetTrackerList?tocken="
                + "YOUR_API_TOKEN"
                + "&username="
                + cmn.getPrefsData(this, "EmpCode", "0")
                + "&password="
                + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0"))
                +"&ProposalCode=" +proposalcode;
        // The log masks the password by replacing the exact encoded substring, so the same
        // Uri.encode call must be repeated here for the replace to match.
        Log.e("url_tracker" , url_tracker.replace("&password=" + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0")), "&password=***"));
        // The fresh list must be assigned before the task is constructed, because VolleyTracker's
        // mList initializer copies whatever reference this field holds at that moment.
        mArraymMyProposalTrackerPojo = new ArrayList<>();
        new VolleyTracker().execute(url_tracker);

        // Taps on any row update both status fields, but only a ShowValue exactly equal to
        // "Completed" (case-sensitive) opens the detail dialog.
        lst_MYPropalView.setOnItemClickListener((parent, view, position, id) -> {

            String text = mArraymMyProposalTrackerPojo.get(position).getShowValue();
            Value_StatusId = mArraymMyProposalTrackerPojo.get(position).getShowText();
            myValue_StatusId = mArraymMyProposalTrackerPojo.get(position).getShowText();
            Value_StatusId = Value_StatusId.replaceAll("\\s+","");

            if (text.equals("Completed")){

                ShowDialogRightLists();

            }
        });

        // Returning true for every key means the dialog consumes all key events, not only back;
        // back closes both the dialog and the activity.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                E_proposal_dialog.this.finish();
            }
            return true;
        });

        img_cross.setOnClickListener(view -> {
            dialog.dismiss();
            E_proposal_dialog.this.finish();
        });

        // Refresh rebuilds the whole dialog, which assigns a new list and starts a new task; any
        // earlier task still running then sees the changed field and skips its UI update.
        button_refresh.setOnClickListener(view -> {
            dialog.dismiss();
            ShowDialogList();
        });
        dialog.show();
    }
    private void ShowDialogRightLists()
    {
        // Shown on top of the stage dialog, which stays open underneath, so dismissing this one
        // returns to the stage list.
        Dialog dialog = new Dialog(E_proposal_dialog.this, R.style.MyproposalTrackerRightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.myproposal_righttick_list_dialog);
        lst_MYPropalticksView = dialog.findViewById(R.id.listview);
        ImageView img_trickcross = dialog.findViewById(R.id.img_trickcross);
        fs = dialog.findViewById(R.id.fs);
        myText = dialog.findViewById(R.id.mytext);
        myText.setText(myValue_StatusId);

         // Same credentials as the stage request plus Flag, the whitespace-free status text taken
         // from the tapped row.
         String url_tracker_right = cmn.getDomain(E_proposal_dialog.this)
                + "MyProposal/GetTrackerDetails?tocken="
                + "YOUR_API_TOKEN"
                + "&username="
                + cmn.getPrefsData(this, "EmpCode", "0")
                + "&password="
                + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0"))
                +"&Flag="
                + Value_StatusId
                +"&ProposalCode=" +proposalcode;
        Log.e("url_tracker_right" , url_tracker_right.replace("&password=" + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0")), "&password=***"));

        // VolleyTrackerRight adds straight into this field rather than a captured reference, so it
        // fills whichever list this field points to while its loop runs.
        mArraymMyProposalTrackerTicksPojo = new ArrayList<>();
        new VolleyTrackerRight().execute(url_tracker_right);

        // Taps on detail rows do nothing.
        lst_MYPropalticksView.setOnItemClickListener((parent, view, position, id) -> {



        });
        // Consumes every key like the stage dialog, but back only dismisses this dialog and leaves
        // the activity running.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });

        img_trickcross.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Fetches the stage list for one ShowDialogList call; doInBackground returns true only for an
     * HTTP 200 body that parses with a Data array, and false for any other status or a caught
     * exception.
     */
    class VolleyTracker extends AsyncTask<String, Void, Boolean> {

        JSONArray jArray;
        ProgressDialog type;
        /**
         * Initialized when the task is constructed on the UI thread inside ShowDialogList, so it
         * is the list created by that same call.
         */
        private final ArrayList<MyProposalTrackerPojo> mList = mArraymMyProposalTrackerPojo;

        protected void onPreExecute() {
            super.onPreExecute();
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
                    // getJSONArray and the getString calls below throw JSONException when Data,
                    // ShowText or ShowValue is missing, which is caught and turns the whole load
                    // into false.
                    jArray = json.getJSONArray("Data");

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jListObject = jArray.getJSONObject(i);

                        MyProposalTrackerPojo mMyProposalTrackerPojo = new MyProposalTrackerPojo();
                        mMyProposalTrackerPojo.setShowText(jListObject.getString("ShowText"));
                        mMyProposalTrackerPojo.setShowValue(jListObject.getString("ShowValue"));

                        mList.add(mMyProposalTrackerPojo);
                    }

                    String msg = json.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return true, so the client's connections
                // are always released.
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            // A refresh has replaced the list since this task started; its rows belong to a dialog
            // no longer shown, so the views are left alone.
            if (mList != mArraymMyProposalTrackerPojo) {
                return;
            }
            fp.setVisibility(View.GONE);
            // Checking the failure first keeps jArray, which is still null if the request failed
            // before Data was read, from being dereferenced.
            if (!result) {
                cmn.showAlert("Unable to load tracker details", E_proposal_dialog.this);
            } else if (jArray.length() == 0) {
                cmn.showAlert("Tracker details list empty", E_proposal_dialog.this);
            } else {
                mMyProTrackerAdapter = new MyProTrackerAdapter(E_proposal_dialog.this, mArraymMyProposalTrackerPojo);
                lst_MYPropalView.setAdapter(mMyProTrackerAdapter);
                mMyProTrackerAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Fetches the detail ticks for the tapped stage with the same parsing rules as VolleyTracker,
     * but with no check for a replaced list.
     */
    class VolleyTrackerRight extends AsyncTask<String, Void, Boolean> {

        JSONArray jArray;

        protected void onPreExecute() {
            super.onPreExecute();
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
                    jArray = json.getJSONArray("Data");

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jListObject = jArray.getJSONObject(i);

                        MyProposalTrackerTicksPojo mMyProposalTrackerticksPojo = new MyProposalTrackerTicksPojo();
                        mMyProposalTrackerticksPojo.setShowText(jListObject.getString("ShowText"));
                        mMyProposalTrackerticksPojo.setShowValue(jListObject.getString("ShowValue"));

                        mArraymMyProposalTrackerTicksPojo.add(mMyProposalTrackerticksPojo);
                    }

                    String msg = json.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            fs.setVisibility(View.GONE);
            // Only a successful load with an empty Data array shows the alert; a failed load falls
            // through and binds the list as filled so far, which short-circuiting keeps jArray
            // from being read.
            if (result && jArray.length() == 0) {
                cmn.showAlert("No record found", E_proposal_dialog.this);
            } else {
                mMyProTrackerticksAdapter = new MyProTrackerticksAdapter(E_proposal_dialog.this, mArraymMyProposalTrackerTicksPojo);
                lst_MYPropalticksView.setAdapter(mMyProTrackerticksAdapter);
                mMyProTrackerticksAdapter.notifyDataSetChanged();
            }
        }
    }
}
