/*
 * Shows the price, discount, charge, payment and remark fields of one proposal and lets the user
 * approve or reject it with a remark. The proposal is picked by the "position" extra from the
 * static list MyproposalApprovalDetail.mArrayPraposalViewPojo, so that list must still hold that
 * index when the screen opens and when a button is pressed. Both buttons build the same GET URL,
 * which differs only in ApproveStatus, and hand it to JVOLLEYAsyncTaskNew. That task calls the
 * server off the main thread and closes the screen when the JSON reply reports success.
 */
package com.caltetec;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailMyProposalApprove  extends AppCompatActivity {

    /**
     * Shared CommonMethods instance used for display values, stored preferences, the domain and
     * toasts. It is assigned in onCreate before the click listeners that use it can run.
     */
    CommonMethods cmn;


    TextView tv_tl_price,tv_avg_product_disc,tv_product_disc_value,tv_delivery_charge,tv_ins_charg,tv_disc_delivry_charge;
    TextView tv_netval,tv_tax,tv_tatal_val,tv_advand_paymt,tv_on_devry_payment,tv_on_instaltion_payment;
    TextView tv_avg_creditdays,tv_salespersonremrk;
    Button btn_aacpt,btn_rjt;

    /**
     * Despite the tv_ prefix, this is the editable remark box; its text must be non-empty before
     * either button sends a request.
     */
    EditText tv_level1_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_my_proposal_approve);
        cmn=new CommonMethods();

        // getExtras() returns null if the starting intent carried no extras, and getInt then
        // throws. A missing "position" key instead gives 0, which selects the first proposal.
        Bundle extras = getIntent().getExtras();
        // Getting the passed parameters
        final int position = extras.getInt("position");

        tv_tl_price=(TextView)findViewById(R.id.dtl_total_price);
        tv_avg_product_disc=(TextView)findViewById(R.id.dtl_discount);
        tv_product_disc_value=(TextView)findViewById(R.id.dtl_pro_disc_value);
        tv_delivery_charge=(TextView)findViewById(R.id.dtl_delievry_charge);

        tv_ins_charg=(TextView)findViewById(R.id.dtl_installation_charge);
        tv_disc_delivry_charge=(TextView)findViewById(R.id.dtl_disc_delivery_charge);

        tv_netval=(TextView)findViewById(R.id.dtl_netvalue);
        tv_tax=(TextView)findViewById(R.id.dtl_tax);
        tv_tatal_val=(TextView)findViewById(R.id.dtl_total_value);

        tv_advand_paymt=(TextView)findViewById(R.id.dtl_advance_payment);
        tv_on_devry_payment=(TextView)findViewById(R.id.dtl_ondelivery_payment);
        tv_on_instaltion_payment=(TextView)findViewById(R.id.dtl_oninstallation_payment);

        tv_avg_creditdays=(TextView)findViewById(R.id.dtl_avg_credit_days);
        tv_salespersonremrk=(TextView)findViewById(R.id.dtl_sales_person_remark);

        tv_level1_remark=(EditText)findViewById(R.id.dtl_level1_remark);

        btn_aacpt=(Button)findViewById(R.id.btn_aacpt);
        btn_rjt=(Button)findViewById(R.id.btn_rjct);

        // Enables the up arrow, whose android.R.id.home click is routed to onBackPressed in
        // onOptionsItemSelected. getSupportActionBar() returns null if the theme has no action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every field repeats get(position) on the shared list. Because position is final, the
        // click lambdas below can still read it later.
        tv_tl_price.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getTotalPrice()));
        String discount_price = MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getProductAvgDiscount();
        try {
            // Reformats the average discount to two decimals: "7.5" becomes "7.50" and "12.346"
            // becomes "12.35". String.format uses the default locale, so the separator may be a
            // comma. Non-numeric text keeps its raw form. A null makes parseFloat throw
            // NullPointerException, which is caught, so null reaches getNullValue unchanged.
            float v = Float.parseFloat(discount_price);
            discount_price = String.format("%.02f", v);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        tv_avg_product_disc.setText(cmn.getNullValue(discount_price));
        tv_product_disc_value.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getProductDiscountValue()));
        tv_delivery_charge.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getDeliveryCharge()));

        tv_ins_charg.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getInstallationCharge()));
        tv_disc_delivry_charge.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getDiscDeliveryCharge()));

        tv_netval.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getNetValue()));
        tv_tax.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getTax()));
        tv_tatal_val.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getTotalValue()));

        tv_advand_paymt.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getAdvancePMT()));
        tv_on_devry_payment.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getOnDeliveryPMT()));
        tv_on_instaltion_payment.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getOnInstallationPMT()));

        tv_avg_creditdays.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getCreditDays()));
        tv_salespersonremrk.setText(cmn.getNullValue(MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getSalesPersonRemarks()));

         /*
        * Accept and Reject Button Click Listner
        * When user click buttons Remark will Pass to API call
        *
        * */

        btn_aacpt.setOnClickListener(view -> {

            // Only an empty box shows the toast and sends nothing; a remark made only of spaces
            // has a non-zero length and is accepted.
            if(tv_level1_remark.getText().toString().length()==0)
            {
                Toast.makeText(DetailMyProposalApprove.this, "Please enter Remark", Toast.LENGTH_LONG).show();
            }
            else
            {
                String remark=tv_level1_remark.getText().toString();
                String password=cmn.getPrefsData(DetailMyProposalApprove.this,"EmpPass","0");
                try {
                    // Both values are percent-encoded so that spaces, & or = inside them cannot
                    // split the query or add parameters; for example, "ok & done" becomes
                    // "ok+%26+done". If UnsupportedEncodingException is thrown, the raw text is
                    // sent.
                    remark = URLEncoder.encode(remark, "utf-8");
                    password = URLEncoder.encode(password, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Every value travels in the query string of a GET request. Only remark and
                // password are encoded above; the employee code and the proposal fields are
                // appended as they are. Both username and ApprovedBy take the EmpCode preference.
                String URl_Myproposal_Approval = cmn.getDomain(DetailMyProposalApprove.this) +"Batna/BatnaOptionsApprove?tocken=YOUR_API_TOKEN&username="+
                        cmn.getPrefsData(DetailMyProposalApprove.this,"EmpCode","0")+
                        "&password="+password+
                        "&ApprovedBy="+cmn.getPrefsData(DetailMyProposalApprove.this,"EmpCode","0") +
                        "&ProposalCode="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getProposalCode()+
                        "&FASSOptionsTypeID="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getFASSOptionsTypeID()+
                        "&TotalPrice="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getTotalPrice()+
                        "&DiscountPrice="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getProductAvgDiscount()+
                        "&ApproveRemarks="+remark+
                        "&ApproveStatus="+"Approved";

                // The regex replaces the password value up to the next &, so the log shows
                // password=***. Because the password was encoded, any & it contained is now %26
                // and is masked as well.
                Log.d("E_Praposal_List_URL", URl_Myproposal_Approval.replaceAll("password=[^&]*", "password=***"));
                new JVOLLEYAsyncTaskNew().execute(URl_Myproposal_Approval);
            }

        });

        // Same flow as accept except that ApproveStatus is "Rejected", so a change to the request
        // must be made in both listeners.
        btn_rjt.setOnClickListener(view -> {
            if(tv_level1_remark.getText().toString().length()==0)
            {
                Toast.makeText(DetailMyProposalApprove.this, "Please enter Remark", Toast.LENGTH_LONG).show();
            }
            else
            {
                String remark=tv_level1_remark.getText().toString();
                String password=cmn.getPrefsData(DetailMyProposalApprove.this,"EmpPass","0");
                try {
                    remark = URLEncoder.encode(remark, "utf-8");
                    password = URLEncoder.encode(password, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String URl_Myproposal_Approval = cmn.getDomain(DetailMyProposalApprove.this) +"Batna/BatnaOptionsApprove?tocken=YOUR_API_TOKEN&username="+
                        cmn.getPrefsData(DetailMyProposalApprove.this,"EmpCode","0")+
                        "&password="+password+
                        "&ApprovedBy="+cmn.getPrefsData(DetailMyProposalApprove.this,"EmpCode","0") +
                        "&ProposalCode="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getProposalCode()+
                        "&FASSOptionsTypeID="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getFASSOptionsTypeID()+
                        "&TotalPrice="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getTotalPrice()+
                        "&DiscountPrice="+MyproposalApprovalDetail.mArrayPraposalViewPojo.get(position).getProductAvgDiscount()+
                        "&ApproveRemarks="+remark+
                        "&ApproveStatus="+"Rejected";
                Log.d("E_Praposal_List_URL", URl_Myproposal_Approval.replaceAll("password=[^&]*", "password=***"));
                new JVOLLEYAsyncTaskNew().execute(URl_Myproposal_Approval);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Serves both the system back key and the up arrow, which onOptionsItemSelected routes
        // here.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the up arrow is handled here; any other item falls through to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /*
     * To call Api of Myproposal_Approval
     *
     * */
    class JVOLLEYAsyncTaskNew extends AsyncTask<String, Void, Boolean>
    {
        /**
         * Holds the reply's "Data" string. It is written in doInBackground and read in
         * onPostExecute, which AsyncTask runs on the main thread after the background step ends.
         * It stays null if no 200 reply was parsed.
         */
        String datas;
        ProgressDialog type;
        protected void onPreExecute() {
            super.onPreExecute();

            type=new ProgressDialog(DetailMyProposalApprove.this);
            type.setMessage("Please wait");

            type.show();
            // The dialog cannot be dismissed by the user while the request runs; onPostExecute
            // cancels it whatever the result.
            type.setCancelable(false);
        }
        protected Boolean doInBackground(String... params) {
            // A new client is made for each request, and the finally block shuts down its
            // connection manager on every path, including returns and exceptions.
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(params[0]);
                HttpResponse response = httpclient.execute(httppost);
                // Any status other than 200 skips parsing and ends at return false, with datas
                // still null.
                int status = response.getStatusLine().getStatusCode();
                //IF STATUS CODE EQUALS TO SUCCESS CODE
                if (status == HttpStatus.SC_OK) {
                    //AFTER RECIEVING THE JSON PARSE IT FOR USE INTO THE ANDROID APP
                    //COLLECT JSON RESPONSE
                    String jsonResult = EntityUtils.toString(response.getEntity());
                    JSONObject mJsonResult = new JSONObject(jsonResult);
                    mJsonResult.optString("Status");
                    datas = mJsonResult.optString("Data");
                    mJsonResult.optString("Message");

                    // optBoolean gives true for a boolean true or the string "true", and false
                    // when Status is missing or holds anything else. datas is set first, so the
                    // Data text of a failure reply can still be shown.
                    return mJsonResult.optBoolean("Status");
                }
            } catch (android.net.ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            // Parse, I/O and JSON exceptions are only printed, so every error also ends here as
            // false.
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Result would be the boolean sent in method Return

            type.cancel();
            // On success the Data text is toasted and the screen closes. Otherwise the Data text
            // is shown if a reply was parsed, and the networkError_Message string is shown if not.
            if (result)
            {
                Toast.makeText(DetailMyProposalApprove.this, datas, Toast.LENGTH_SHORT).show();
                finish();
            }
            else
            {
                cmn.toastMsg(DetailMyProposalApprove.this, datas != null ? datas : getString(R.string.networkError_Message));
            }
        }
    }
}
