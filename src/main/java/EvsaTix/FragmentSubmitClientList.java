/*
 * Shows the option rows of one proposal and lets the user send an approved option to the customer.
 * On creation the fragment reads ProposalCode from its arguments and starts a background GET for
 * the option list. It binds an adapter to the shared submitClientPojos list, which the task fills
 * when it finishes. Each row formats its figures and shows a send button only when its status is
 * Approved; a click fires a Volley GET built from the proposal code, the row's option type ID and
 * the stored employee code. Menu taps and successful results swap fragments into the activity's
 * frame_container through setFragment.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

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

import pojo.SubmitClientPojo;

public class FragmentSubmitClientList extends Fragment {
    private FrameLayout mContainer;
    private Activity context;
    private ListView submitclientList;
    private Fragment fragment;
    private CommonMethods cmn;
    private SubmitCLientAdapter submitCLientAdapter;
    /**
     * Set from the arguments in onCreateView and put into both the list URL and every row's send
     * URL.
     */
    private String proposalCode = "";
    /**
     * The adapter holds this same list object, so rows appear once onPostExecute adds to it and
     * calls notifyDataSetChanged.
     */
    private ArrayList<SubmitClientPojo> submitClientPojos = new ArrayList<>();
    /**
     * Written by getView for each row and again by a row's click, then read by
     * SendProposalToCustomeMethod.
     */
    private String SendProposalToCustomerURL;
    /**
     * Holds the Data text of the last successful send, which is also the text of the toast.
     */
    private String stat;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_submit_client_list, null);

        cmn = new CommonMethods();
        context = getActivity();
        // Must run first: it assigns submitclientList, used below, and mContainer, which
        // setFragment needs.
        loadID(view);

        // requireNonNull throws a NullPointerException when the fragment has no arguments; a
        // missing key gives null, which string concatenation turns into the text "null" in the
        // URL.
        proposalCode = Objects.requireNonNull(getArguments()).getString("ProposalCode");

        String url = cmn.getDomain(context) + "MiniProposal/BatnaOptionsList?tocken=YOUR_API_TOKEN&ProposalCode=" + proposalCode;

        BatnaOptionsListAsyncTask task = new BatnaOptionsListAsyncTask();
        // execute runs onPreExecute at once on this thread, but onPostExecute is posted to the
        // main thread later, so the adapter set below is in place before the task notifies it.
        task.execute(url);

        submitCLientAdapter = new SubmitCLientAdapter(getActivity(), submitClientPojos);
        submitclientList.setAdapter(submitCLientAdapter);

        return view;
    }

    private void loadID(View view) {
        // Taken from the activity, not from the inflated view, because replaced fragments go into
        // the activity's container.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        context = getActivity();

        MyTextViewRegular ll_smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        LinearLayout ll_praposal = (LinearLayout) view.findViewById(R.id.ll_praposal);
        LinearLayout ll_approver = (LinearLayout) view.findViewById(R.id.ll_approver);
        ImageView select_batna = (ImageView) view.findViewById(R.id.select_batna);
        submitclientList = (ListView) view.findViewById(R.id.submitclientList);
        select_batna.setVisibility(View.GONE);


        // Example: department "Sales" and Role "CBA" both lower-case to a match and take the cba
        // branch, hiding HRMS and incentive; any other role gets the same four visible items as
        // "emp".
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);

                    break;
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }
        ll_smp_d.setOnClickListener(view12 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(view1 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(view13 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });
        ll_incen_d.setOnClickListener(view14 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Both shortcut items pass Value "Direct" in the arguments, while the menu items above
        // open their fragments with no arguments.
        ll_praposal.setOnClickListener(view15 -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
        ll_approver.setOnClickListener(view16 -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

    }

    /**
     * The transaction is not added to the back stack, so Back does not return to this list, and
     * commit only schedules the replacement.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();

    }

    class BatnaOptionsListAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jArray;
        ProgressDialog pd;
        /**
         * Filled on the background thread and copied into the shared list only in onPostExecute on
         * the main thread, so the adapter's list is never changed off the main thread.
         */
        ArrayList<SubmitClientPojo> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading proposals");
            pd.show();
            pd.setCancelable(false);
        }

        /**
         * Returns true only on HTTP 200 with a Data array that parses fully; any other status code
         * or a caught exception returns false.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            /************ Make GET Call To Web Server ***********/
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse httpresponse = httpClient.execute(httpGet);
                /**** check for response code from server ***********/
                int responsecode = httpresponse.getStatusLine().getStatusCode();
                if (responsecode == 200) {

                    /********* Read data sent from server ***********/
                    String responseBody = EntityUtils.toString(httpresponse.getEntity());
                    JSONObject demoJson = new JSONObject(responseBody);
                    demoJson.optString("Status");
                    jArray = demoJson.getJSONArray("Data");


                    // getString throws JSONException when an item lacks one of the four keys,
                    // which ends the loop; items already added to loaded stay there.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        SubmitClientPojo objPojo = new SubmitClientPojo();
                        objPojo.setTotalValue(jsonObject.getString("TotalValue"));
                        objPojo.setProductAvgDiscount(jsonObject.getString("ProductAvgDiscount"));
                        objPojo.setFinalStatus(jsonObject.getString("FinalStatus"));
                        objPojo.setFASSOptionsTypeID(jsonObject.getString("FASSOptionsTypeID"));

                        loaded.add(objPojo);

                    }
                    demoJson.optString("Message");

                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success, failure and early return alike, so the client's connections are
                // closed each time.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pd.cancel();
            // Added whatever the result: if item three of five fails to parse, the first two items
            // are still shown.
            submitClientPojos.addAll(loaded);
            // Only a successful but empty Data array shows the alert, whose OK replaces this
            // screen with MiniProposalList; every other case just refreshes the list.
            if (result && jArray.length() == 0) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("My Proposal list empty").setCancelable(false)
                        .setPositiveButton("OK", (dialogInterface, i) -> {
                            fragment = new MiniProposalList();
                            setFragment(fragment);

                        });
                alertDialogBuilder.show();
            } else {
                submitCLientAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one row per entry of the list it was given, which is the fragment's shared
     * submitClientPojos.
     */
    public class SubmitCLientAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<SubmitClientPojo> result;
        TextView tv_TotalValue, tv_ProductAvgDiscount, tv_FinalStatus;
        Button pro_submit_client;


        SubmitCLientAdapter(Context context, ArrayList<SubmitClientPojo> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, as an Integer, rather than the row's data object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            Objects.requireNonNull(mInflater);
            // Each call inflates a new row view; the four widget fields are overwritten on every
            // call and end up pointing at the last row built.
            View vi = mInflater.inflate(R.layout.custom_submit_client_list, parent, false);
            tv_TotalValue = (TextView) vi.findViewById(R.id.tv_TotalValue);
            tv_ProductAvgDiscount = (TextView) vi.findViewById(R.id.tv_ProductAvgDiscount);
            tv_FinalStatus = (TextView) vi.findViewById(R.id.tv_FinalStatus);
            pro_submit_client = (Button) vi.findViewById(R.id.pro_submit_client);

            // Defaults are kept when a value is null or not numeric; for example "1234.5" becomes
            // "1234.50", while "abc" leaves "0.00".
            String TotalValue = "0.00", ProductAvgDiscount = "0.00";
            try {
                TotalValue = String.format("%.2f", Double.parseDouble(result.get(position).getTotalValue()));
            } catch (Exception e) {

            }

            try {
                ProductAvgDiscount = String.format("%.2f", Double.parseDouble(result.get(position).getProductAvgDiscount()));
            } catch (Exception e) {

            }

            tv_TotalValue.setText(TotalValue);
            tv_ProductAvgDiscount.setText(ProductAvgDiscount);
            tv_FinalStatus.setText(result.get(position).getFinalStatus());
            // Only the exact text "Approved" shows the send button; "approved" or any other status
            // hides it.
            if (tv_FinalStatus.getText().toString().equals("Approved")) {
                pro_submit_client.setVisibility(View.VISIBLE);
            } else {
                pro_submit_client.setVisibility(View.GONE);
            }
            // Built once per bind from this row's option type ID; EmpCode falls back to "0" when
            // it is not stored.
            String rowUrl = cmn.getDomain(context) + "MiniProposal/SendProposalToCustomer?tocken=YOUR_API_TOKEN&ProposalCode=" + proposalCode + "&FASSOptionsTypeID=" + result.get(position).getFASSOptionsTypeID() + "&LoggedEmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
            SendProposalToCustomerURL = rowUrl;
            // Use this row's URL, not whichever row was rendered last
            pro_submit_client.setOnClickListener(view -> {
                SendProposalToCustomerURL = rowUrl;
                SendProposalToCustomeMethod();
            });

            return vi;
        }
    }

    /**
     * Sends the option held in SendProposalToCustomerURL; the Volley listeners run on the main
     * thread, so they can touch the views and fragments directly.
     */
    private void SendProposalToCustomeMethod() {

        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Loading, Please Wait...");
        Dialog.show();
        Dialog.setCancelable(false);

        StringRequest postRequest = new StringRequest(Request.Method.GET, SendProposalToCustomerURL,
                response -> {

                    Log.e("Batna Response ", response);
                    // Dismissed before parsing, so the dialog closes even when the body is not
                    // valid JSON.
                    Dialog.dismiss();

                    try {
                        JSONObject jObjectType = new JSONObject(response);
                        String data = "";
                        boolean status = false;
                        // getBoolean throws JSONException when Status is missing or not a boolean;
                        // the catch only logs it, so the user sees no toast.
                        status = jObjectType.getBoolean("Status");
                        // When Status is false, the server's message is shown and no
                        // navigation happens.
                        if (status) {
                            // On success the Data text is shown as a toast and the screen returns
                            // to MiniProposalList.
                            data = jObjectType.getString("Data");
                            Log.e("stat", stat = data);

                            Toast.makeText(getActivity(), stat, Toast.LENGTH_LONG).show();
                            fragment = new MiniProposalList();
                            setFragment(fragment);
                        } else {
                            Toast.makeText(getActivity(), jObjectType.optString("Message", "Submit failed"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Any network or HTTP error closes the dialog and shows the same fixed
                    // message, whatever its cause.
                    Dialog.dismiss();
                    Toast.makeText(getActivity(), "HTTP SERVER NOT FOUND", Toast.LENGTH_LONG).show();
                });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }
}
