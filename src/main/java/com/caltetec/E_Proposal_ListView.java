/*
 * Lists proposals returned by the server for the filters held in static fields of FragmentBatna:
 * month, branch, employee, customer name and status. On create it binds an adapter to an empty
 * list and, when the network is available, queues a Volley request. The request's success handler
 * parses each row of Data into a MyPraposalPojo, appends it to that shared list and refreshes the
 * adapter. The back image just finishes the activity.
 */
package com.caltetec;

import Adapter.MyProposalViewAdapter;

import EvsaTix.FragmentBatna;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import common.CommonMethods;
import common.Constants;
import common.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.MyPraposalPojo;

public class E_Proposal_ListView extends Activity {

    /** Declear Variable **/
    CommonMethods cmn;
    /**
     * Created once in onCreate and shown by JVOLLEYAsyncTaskNew; both Volley callbacks dismiss it.
     */
    public ProgressDialog dialog;
    AppCompatButton pro_but_tracker, pro_but_pdf, pro_but_goto;
    /**
     * The adapter holds this same list, so rows appended here appear after notifyDataSetChanged.
     */
    private ArrayList<MyPraposalPojo> mArrayPraposalViewPojo;
    MyProposalViewAdapter mViewAdapter;
    private MyPraposalPojo mMyPraposal_Pojo;
    public ImageView backpress;

    /** OnCreate Method **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proposal_listview);


        /** Initialize Value **/
        cmn = new CommonMethods();
        pro_but_tracker = (AppCompatButton) findViewById(R.id.pro_but_tracker);
        pro_but_pdf = (AppCompatButton) findViewById(R.id.pro_but_pdf);
        pro_but_goto = (AppCompatButton) findViewById(R.id.pro_but_goto);
        ListView mPraposalList = (ListView) findViewById(R.id.list_praposal);
        mArrayPraposalViewPojo = new ArrayList<>();
        mViewAdapter = new MyProposalViewAdapter(E_Proposal_ListView.this, mArrayPraposalViewPojo);
        mPraposalList.setAdapter(mViewAdapter);
        dialog = new ProgressDialog(E_Proposal_ListView.this);

        /** Checking Network Status **/
        if (Constants.checkNetworkStatus(this)) {
            JVOLLEYAsyncTaskNew();
        } else {
            Toast.makeText(this, "Network Problem", Toast.LENGTH_SHORT).show();
        }

        /** Backpress **/
        backpress = (ImageView) findViewById(R.id.backpress);
        backpress.setOnClickListener(view -> {

            E_Proposal_ListView.this.finish();

        });
    }

    /**
     * Builds a GET URL from the saved credentials and the filter values and queues it on the
     * shared Volley queue. Callbacks arrive on the main thread, so the dialog and adapter are
     * touched directly.
     */
    private void JVOLLEYAsyncTaskNew() {
        dialog.show();
        // Only the credentials and the customer name are URL-encoded. Month, branch, employee and
        // status are trimmed and inserted as they are.
        String url = cmn.getDomain(this) + "MyProposal/MyProposal?" +
                "tocken=YOUR_API_TOKEN&" +
                "username=" + Uri.encode(cmn.getPrefsData(this, "EmpCode", "0")) + "&" +
                "password=" + Uri.encode(cmn.getPrefsData(this, "EmpPass", "0")) + "&" +
                "LoggedInEmpCode=" + Uri.encode(cmn.getPrefsData(this, "EmpCode", "0")) + "&" +
                "Month=" + FragmentBatna.monthValue.trim() + "&" +
                "BranchName=" + FragmentBatna.sBranchReplace.trim() + "&" +
                "Empcode=" + FragmentBatna.Value_Employee.trim() + "&" +
                "customername=" + Uri.encode(FragmentBatna.etCustomName.getText().toString().trim()) + "&" +
                "statusid=" + FragmentBatna.Value_StatusId.trim();

        // the server answers MyProposal/MyProposal with an object whose "Data" holds the rows
        JsonObjectRequest jsonReq = new JsonObjectRequest(url, null, answer -> {
            JSONArray response = answer.optJSONArray("Data");
            android.util.Log.d("E_Praposal_List", response.toString());
            dialog.dismiss();
            // An empty Data array shows an alert and leaves the list unchanged.
            if (response.length() == 0) {
                cmn.showAlert("No proposal in list", E_Proposal_ListView.this);
            }
            try {
                // A JSONException on any row stops parsing, but rows already added stay and the
                // adapter is still refreshed.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject json = response.getJSONObject(i);
                    // A new pojo is made for each row because the list keeps a reference to every
                    // one.
                    mMyPraposal_Pojo = new MyPraposalPojo();
                    mMyPraposal_Pojo.setProposalCode(json.getString("ProposalCode"));
                    mMyPraposal_Pojo.setProspectCode(json.getString("ProspectCode"));
                    mMyPraposal_Pojo.setCustomerName(json.getString("CustomerName"));
                    mMyPraposal_Pojo.setStatusName(json.getString("StatusName"));
                    mArrayPraposalViewPojo.add(mMyPraposal_Pojo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mViewAdapter.notifyDataSetChanged();

        }, error -> {
            dialog.dismiss();
            Toast.makeText(E_Proposal_ListView.this, "Unable to load proposals", Toast.LENGTH_SHORT).show();
        });
        // Passes 0 as the initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(jsonReq);

    }

}
