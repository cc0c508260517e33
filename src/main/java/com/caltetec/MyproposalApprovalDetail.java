/*
 * Shows the approval details of one proposal as a list. onCreate reads the proposal code from the
 * launching intent, builds a GET URL from the stored employee code and password, and calls
 * BatnaOptionListURL only when the device is online. That method sends the request on OkHttp's
 * background thread, then posts parsing and all UI work to the main looper, filling the static
 * list mArrayPraposalViewPojo and binding it through MyProposalDetailAdapter. An empty or failed
 * response ends in showAlert, whose OK button closes the screen, while a network failure only
 * dismisses the progress dialog and shows a toast.
 */
package com.caltetec;

import Adapter.MyProposalDetailAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.MyProposaldetailPojo;

public class MyproposalApprovalDetail extends AppCompatActivity {
    /**
     * Public static, so it outlives any one instance; onCreate replaces it with a new list before
     * each request, so rows from an earlier visit are not shown again.
     */
    public static ArrayList<MyProposaldetailPojo> mArrayPraposalViewPojo;
    /**
     * Stays null when the intent has no extras, and string concatenation then puts the text null
     * into the query.
     */
    String procode;
    ListView listdetail;
    CommonMethods cmn;

    MyProposalDetailAdapter mViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproposal_approval_detail);
         cmn = new CommonMethods();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        listdetail=(ListView)findViewById(R.id.list_proposal_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            procode=bundle.getString("proposalcode");
        }
        // The employee code serves as both username and LoggedInEmpCode, and falls back to "0"
        // when the preference is missing; only the password goes through Uri.encode, so characters
        // such as & or spaces in it cannot split the query.
        String BatnaOptionList_URL = cmn.getDomain(MyproposalApprovalDetail.this) + "Batna/BatnaOptionList?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(MyproposalApprovalDetail.this, PrefrenceKey.EMP_CODE, "0") + "&password=" + Uri.encode(cmn.getPrefsData(MyproposalApprovalDetail.this, PrefrenceKey.EMP_PASS, "0")) + "&LoggedInEmpCode="+cmn.getPrefsData(MyproposalApprovalDetail.this, PrefrenceKey.EMP_CODE, "0")+"&ProposalCode="+procode+"";
        // the full URL carries the credentials, so only the proposal code is logged
        Log.d("E_Praposal_List_URL", "ProposalCode=" + procode);
        mArrayPraposalViewPojo = new ArrayList<>();
        // When offline no request is made, so the progress dialog never appears and the list stays
        // empty.
        if (CommonMethods.isOnline(MyproposalApprovalDetail.this)) {
            BatnaOptionListURL(BatnaOptionList_URL);
        }
        else {
            cmn.toastMsg(MyproposalApprovalDetail.this, getString(R.string.networkError_Message));
        }
    }

    private void BatnaOptionListURL(String url) {
        // The dialog is dismissed in both callbacks; making it non-cancelable keeps it on screen
        // until the request either fails or has been parsed.
        ProgressDialog prgDialog = new ProgressDialog(MyproposalApprovalDetail.this);
        prgDialog.setMessage("Loading, please wait");
        prgDialog.show();
        prgDialog.setCancelable(false);
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp runs callbacks off the main thread, and views, dialogs and toasts must be
                // touched on the main thread, hence the post to a main-looper handler.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    prgDialog.dismiss();
                    Toast.makeText(MyproposalApprovalDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read here on the background thread, before the post, so the main
                // thread only parses a string.
                final String body = CommonMethods.readBody(response);
                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        // These defaults decide the outcome when parsing stops early: a null body
                        // or any exception leaves status false and the generic message, so the
                        // user sees the alert with that text.
                        boolean status = false;
                        JSONArray array=new JSONArray();
                        String msg = "Unable to load proposal details";
                        try {

                            if (body != null) {
                                JSONObject json;
                                json = new JSONObject(body);
                                status = json.getBoolean("Status");
                                // A missing or non-array Data is caught here and leaves the array
                                // empty; with Status true the screen then shows "My Proposal list
                                // is empty".
                                try
                                {
                                     array = json
                                            .getJSONArray("Data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // getString throws when any key is absent; an exception on, say,
                                // the third row jumps to the outer catch with status false,
                                // although the first two rows were already added to the list.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);

                                    MyProposaldetailPojo gSetItmeVw = new MyProposaldetailPojo();
                                    gSetItmeVw.setProposalCode(jsonObject.getString("ProposalCode"));
                                    gSetItmeVw.setFASSOptionsTypeID(jsonObject.getString("FASSOptionsTypeID"));
                                    gSetItmeVw.setClient(jsonObject.getString("Client"));
                                    gSetItmeVw.setTotalPrice(jsonObject.getString("TotalPrice"));
                                    gSetItmeVw.setProductAvgDiscount(jsonObject.getString("ProductAvgDiscount"));
                                    gSetItmeVw.setProductDiscountPercentage(jsonObject.getString("ProductDiscountPercentage"));
                                    gSetItmeVw.setProductDiscountValue(jsonObject.getString("ProductDiscountValue"));
                                    gSetItmeVw.setDeliveryCharge(jsonObject.getString("DeliveryCharge"));
                                    gSetItmeVw.setDiscDeliveryCharge(jsonObject.getString("DiscDeliveryCharge"));
                                    gSetItmeVw.setInstallationCharge(jsonObject.getString("InstallationCharge"));
                                    gSetItmeVw.setDiscInstallationCharge(jsonObject.getString("DiscInstallationCharge"));
                                    gSetItmeVw.setNetValue(jsonObject.getString("NetValue"));
                                    gSetItmeVw.setTax(jsonObject.getString("Tax"));
                                    gSetItmeVw.setTotalValue(jsonObject.getString("TotalValue"));
                                    gSetItmeVw.setAdvancePMT(jsonObject.getString("AdvancePMT"));
                                    gSetItmeVw.setOnDeliveryPMT(jsonObject.getString("OnDeliveryPMT"));
                                    gSetItmeVw.setOnInstallationPMT(jsonObject.getString("OnInstallationPMT"));
                                    gSetItmeVw.setCreditDays(jsonObject.getString("CreditDays"));
                                    gSetItmeVw.setApprovalStatus(jsonObject.getString("ApprovalStatus"));
                                    gSetItmeVw.setSalesPersonRemarks(jsonObject.getString("SalesPersonRemarks"));
                                    gSetItmeVw.setLevel1Remarks(jsonObject.getString("Level1Remarks"));
                                    gSetItmeVw.setLevel2ApprovedBy(jsonObject.getString("Level2ApprovedBy"));
                                    gSetItmeVw.setLevel2Status(jsonObject.getString("Level2Status"));
                                    gSetItmeVw.setLevel2Remarks(jsonObject.getString("Level2Remarks"));
                                    gSetItmeVw.setFinalStatus(jsonObject.getString("FinalStatus"));
                                    gSetItmeVw.setInitialApprovalName(jsonObject.getString("InitialApprovalName"));
                                    gSetItmeVw.setFinalApprovalName(jsonObject.getString("FinalApprovalName"));
                                    gSetItmeVw.setFinalApproverEmpId(jsonObject.getString("FinalApproverEmpId"));

                                    mArrayPraposalViewPojo.add(gSetItmeVw);


                                }

                                // Read only after every row parsed, so a response without Message
                                // turns an otherwise good load into a failure with the generic
                                // text.
                                msg = json.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            status = false;
                        }
                        // Dismissed before the outcome is chosen, so the alert or the list is
                        // never hidden behind the progress dialog.
                        prgDialog.dismiss();
                        try {
                            // Three outcomes: success with zero rows, failure with the server or
                            // generic message, and success with rows, which binds a new adapter.
                            if (status && mArrayPraposalViewPojo.isEmpty()) {
                                showAlert("My Proposal list is empty", MyproposalApprovalDetail.this);
                            } else if (!status) {
                                showAlert(msg, MyproposalApprovalDetail.this);

                            } else {
                                mViewAdapter = new MyProposalDetailAdapter(MyproposalApprovalDetail.this,mArrayPraposalViewPojo);
                                listdetail.setAdapter(mViewAdapter);
                                mViewAdapter.notifyDataSetChanged();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * The OK button calls this activity's finish(), whatever activity is passed in; the dialog
     * cannot be cancelled, so OK is the only way out of it. An exception from show, for example
     * when the window is no longer valid, is printed instead of ending the app.
     */
    public void showAlert(String msg, Activity activity) {//this method is used to show alert message whre you want
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("OK", (dialog, id) -> finish());
        try {
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {          //this is used to provide back functionality on bar icon
        // The home id is the up arrow enabled in onCreate; pressing it just closes this screen.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
