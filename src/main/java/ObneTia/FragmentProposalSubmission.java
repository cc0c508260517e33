/*
 * Shows a prospect's proposals in two levels: a list of proposal headers, and under it the line
 * items of the header the user taps. When the view is built, loadID sets which shortcut entries
 * show, based on the stored department and role. It then fetches the headers for the current
 * prospect with OneAsyncTask. Tapping a header starts TWOAsyncTask, which fetches that header's
 * detail rows and swaps the outer panel for the inner one. Both tasks fill list fields of the
 * fragment in the background and bind them to the two ListViews on the UI thread. The Save and
 * Exit dialogs either remove the fragment or switch back to the outer panel.
 */
package ObneTia;

import Adapter.ProposalSubmissionAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ProposolResInnerPojo;
import pojo.ProposolResPojo;

/**
 * Fragment that owns the header list, the detail list and the shortcut entries that replace the
 * activity's frame container with other screens.
 */
public class FragmentProposalSubmission extends Fragment {

    /**
     * Helper used for preferences, domain lookup, toasts and alerts; created in onCreate, so it
     * exists before onCreateView calls loadID.
     */
    CommonMethods cmn;
    /**
     * The activity's frame_container, looked up in loadID; setFragment replaces its contents, so
     * loadID must run before any shortcut is tapped.
     */
    private FrameLayout mContainer;
    private LinearLayout ll_outer, ll_inner;
    /**
     * Header rows, in server order; a tap at index i on the upper list reads element i, which
     * matches because the adapter is built on this same list.
     */
    private ArrayList<ProposolResPojo> mFirstArrayList;
    /**
     * Detail rows for the most recently tapped header; a new list is made on each tap before
     * TWOAsyncTask appends to it.
     */
    private ArrayList<ProposolResInnerPojo> mSecondArrayList;
    private ListView lstUpperList, lstLowerList;
    /**
     * Holds the fragment created by the last shortcut tap before it is passed to setFragment.
     */
    Fragment f;
    int position = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();

    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout parameters come from the container when
        // the fragment is attached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.proposal_submission, null);

        //to disable touch event
        view.setOnTouchListener((View v, MotionEvent event) -> {

            // Returning true marks every touch on the root as handled, so touches on empty areas
            // do not reach views behind this fragment.
            return true;
        });

        //load ID
        loadID(view);


        return view;

    }


    @SuppressLint("CutPasteId")
    private void loadID(View v) {
        // requireNonNull throws at once if the fragment is not attached to an activity, instead of
        // failing later in setFragment.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular ll_smp_c = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_c = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_c = (MyTextViewRegular) v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_c = (MyTextViewRegular) v.findViewById(R.id.ll_incen_d);

        //sales check
        String dpmt = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();
        // Department and role are read from stored preferences and lowercased, so "Sales" and
        // "SALES" both match; a missing key gives "0", which matches no case.
        if (dpmt.equals("sales")) {
            //role check
            String role = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            // For role "cba" only the SMP and Batna entries show. Any other role, including "emp",
            // falls through to default and shows all four.
            switch (role) {
                case "cba":
                    ll_hrms_c.setVisibility(View.GONE);
                    ll_batna_c.setVisibility(View.VISIBLE);
                    ll_smp_c.setVisibility(View.VISIBLE);
                    ll_incen_c.setVisibility(View.GONE);

                    break;

                case "emp":

                // "emp" has no statements of its own, so it runs the default branch.
                default:
                    ll_smp_c.setVisibility(View.VISIBLE);
                    ll_batna_c.setVisibility(View.VISIBLE);
                    ll_hrms_c.setVisibility(View.VISIBLE);
                    ll_incen_c.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside sales, three entries are hidden; the HRMS entry keeps whatever visibility
            // the layout gives it.
            ll_smp_c.setVisibility(View.GONE);
            ll_batna_c.setVisibility(View.GONE);
            ll_incen_c.setVisibility(View.GONE);
        }


        // Each shortcut builds a new fragment instance on every tap and hands it to setFragment,
        // which replaces the frame container's contents.
        ll_smp_c.setOnClickListener(view -> {
            f = new FragmentSMP();
            setFragment(f);

        });

        ll_hrms_c.setOnClickListener(view -> {
            f = new FragmentHRMS();
            setFragment(f);

        });

        ll_batna_c.setOnClickListener(view -> {
            f = new FragmentBatnaDemo();
            setFragment(f);

        });

        ll_incen_c.setOnClickListener(view -> {
            f = new Fragment_Icentive();
            setFragment(f);

        });

        //Linear-Layout
        ll_outer = (LinearLayout) v.findViewById(R.id.ll_sub_outer);
        // ll_outer holds the header list and ll_inner the detail list; only one of them is shown
        // at a time.
        ll_inner = (LinearLayout) v.findViewById(R.id.ll_sub_inner);

        //List
        lstUpperList = (ListView) v.findViewById(R.id.list_re_one);
        lstLowerList = (ListView) v.findViewById(R.id.list_re_two);

        //button
        Button buttonSave = (Button) v.findViewById(R.id.sub_save);
        Button buttonExit = (Button) v.findViewById(R.id.sub_exit);

        //Url call
        String urlCall = cmn.getDomain(getActivity()) + "smp/Get_ProposalMain" + "?tocken=YOUR_API_TOKEN&" +
                "username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&" +
                "prospectcode=" + FragmentAddVisitProspect.propectCode;

        // The logged URL shows only the domain, path and prospect code, without the other query
        // parameters sent in urlCall.
        Log.e("URL_ONE", cmn.getDomain(getActivity()) + "smp/Get_ProposalMain" + "?prospectcode=" + FragmentAddVisitProspect.propectCode);

        // Made fresh before the task starts, so OneAsyncTask appends to an empty list.
        mFirstArrayList = new ArrayList<ProposolResPojo>();

        // When offline, only a toast appears and no request is made, so the upper list keeps no
        // adapter.
        if (!CommonMethods.isOnline(getActivity()))

        {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        } else {
            new OneAsyncTask().execute(urlCall);
        }

        // Builds the detail URL from the tapped header's id and the prospect code. The employee
        // code and password are percent-encoded with Uri.encode, and the prospect code is read at
        // tap time from FragmentAddVisitProspect's static field.
        lstUpperList.setOnItemClickListener((adapterView, view, i, l) -> {

            String id = mFirstArrayList.get(i).getID();

            //Url call
            String urlCallTwo = cmn.getDomain(getActivity()) + "smp/Get_ProposalDetail" + "?tocken=YOUR_API_TOKEN&" +
                    "username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                    "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&" +
                    "prospectcode=" + FragmentAddVisitProspect.propectCode + "&" +
                    "mainid=" + id;

            Log.e("URL_MAIN", cmn.getDomain(getActivity()) + "smp/Get_ProposalDetail" + "?prospectcode=" + FragmentAddVisitProspect.propectCode + "&mainid=" + id);

            // Replaced on every tap so that details from an earlier header are not mixed into the
            // new result.
            mSecondArrayList = new ArrayList<ProposolResInnerPojo>();

            if (!CommonMethods.isOnline(getActivity()))

            {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            } else {
                new TWOAsyncTask().execute(urlCallTwo);
            }


        });

        // Detail rows are display only; the empty listener does nothing on a tap.
        lstLowerList.setOnItemClickListener((adapterView, view, i, l) -> {
            //disable to be active to click.
        });

        // Yes removes this fragment from the activity's fragment manager. No closes the dialog and
        // returns to the header panel, hiding the detail panel.
        buttonSave.setOnClickListener(view -> {
            AlertDialog.Builder alertsModI = new AlertDialog.Builder(getActivity());
            alertsModI.setMessage("Sure to save data !");
            alertsModI.setCancelable(true);
            alertsModI.setPositiveButton(
                    "Yes",
                    (dialog, id) -> {
                        // Here this is the fragment itself, because the lambda does not change
                        // what this refers to.
                        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();


                    });

            alertsModI.setNegativeButton(
                    "No",
                    (dialog, id) -> {
                        dialog.cancel();
                        ll_inner.setVisibility(View.GONE);
                        ll_outer.setVisibility(View.VISIBLE);
                    });

            AlertDialog alert11 = alertsModI.create();
            alert11.show();
        });

        // Same dialog flow as Save: Yes removes the fragment, and No switches back to the outer
        // panel.
        buttonExit.setOnClickListener(view -> {
            AlertDialog.Builder alertsModI = new AlertDialog.Builder(getActivity());
            alertsModI.setMessage("Sure to exit !");
            alertsModI.setCancelable(true);
            alertsModI.setPositiveButton(
                    "Yes",
                    (dialog, id) -> {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

                    });

            alertsModI.setNegativeButton(
                    "No",
                    (dialog, id) -> {
                        dialog.cancel();
                        ll_inner.setVisibility(View.GONE);
                        ll_outer.setVisibility(View.VISIBLE);
                    });

            AlertDialog alert11 = alertsModI.create();
            alert11.show();

        });


    }


    /**
     * Replaces whatever is in the activity's frame container with the given fragment and commits
     * it. getFragmentManager is null when the fragment is detached, so requireNonNull throws in
     * that case.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    /**
     * Fetches the proposal headers for the URL passed to execute. It fills mFirstArrayList in the
     * background and, on the UI thread, either binds the list or shows an empty or failure dialog.
     */
    class OneAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Stays null unless the response reached the Data array. onPostExecute reads its length
         * only when the result is true.
         */
        JSONArray jNameArray;

        /**
         * Blocking progress dialog, shown in onPreExecute and cancelled first in onPostExecute
         * whatever the outcome.
         */
        ProgressDialog loc;

        String cps;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loc = new ProgressDialog(getActivity());
            loc.setMessage("Loading list");
            loc.show();
            // Not cancelable, so the user cannot dismiss it while the request is running.
            loc.setCancelable(false);
        }

        /**
         * Returns TRUE only when the status is 200 and the whole body parses. Any other status, or
         * a ParseException, IOException or JSONException, gives FALSE. For example, a 404 skips
         * parsing and returns FALSE, and a body without a "Data" key throws JSONException, which
         * also gives FALSE.
         */
        @Override
        protected Boolean doInBackground(String... strings) {

            DefaultHttpClient mHttpClient = new DefaultHttpClient();
            try {

                HttpGet mHttpGet = new HttpGet(strings[0]);

                HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);

                if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String mResponse = EntityUtils.toString(mHttpResponse.getEntity());

                    JSONObject mJsonObject = new JSONObject(mResponse);

                    // getJSONArray throws when "Data" is missing or not an array; the catch below
                    // turns that into FALSE.
                    jNameArray = mJsonObject.getJSONArray("Data");

                    for (int i = 0; i < jNameArray.length(); i++) {
                        JSONObject mainObj = jNameArray.getJSONObject(i);


                        ProposolResPojo mPojo = new ProposolResPojo();

                        // optString returns an empty string for a missing key, so absent fields
                        // become "" rather than an error.
                        mPojo.setID(mainObj.optString("id"));
                        mPojo.setProspectCode(mainObj.optString("ProspectCode"));
                        mPojo.setProposalCode(mainObj.optString("ProposalCode"));
                        mPojo.setCustomer(mainObj.optString("Customer"));
                        mPojo.setBaseValue(mainObj.optString("BaseValue"));
                        mPojo.setTotalDiscount(mainObj.optString("TotalDiscount"));
                        mPojo.setNetValue(mainObj.optString("NetValue"));
                        mPojo.setGrandTotal(mainObj.optString("GrandTotal"));
                        mPojo.setTotalCharges(mainObj.optString("TotalCharges"));
                        mPojo.setType(mainObj.optString("Type"));


                        // Rows are added one by one, so if a later element fails to parse, the
                        // earlier ones remain in mFirstArrayList even though the result is FALSE.
                        mFirstArrayList.add(mPojo);
                    }


                    return Boolean.TRUE;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                // Runs on every path, including a successful return, so the client's connections
                // are released each time.
                mHttpClient.getConnectionManager().shutdown();
            }


            return Boolean.FALSE;
        }

        /**
         * Three outcomes. A success with an empty Data array shows "List is empty", and its OK
         * button removes this fragment. A failure shows a generic alert. A success with rows binds
         * them to the upper list.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            loc.cancel();
            // The && evaluates left to right and stops early, so jNameArray, which may still be
            // null, is only read when aBoolean is true.
            if (aBoolean && jNameArray.length() == 0) {
                AlertDialog.Builder alertsModI = new AlertDialog.Builder(getActivity());
                alertsModI.setMessage("List is empty");
                alertsModI.setCancelable(true);
                alertsModI.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            // The qualified FragmentProposalSubmission.this is needed because a
                            // plain this inside the task would refer to the AsyncTask.
                            getActivity().getSupportFragmentManager().beginTransaction().remove(FragmentProposalSubmission.this).commit();
                        });

                AlertDialog alert11 = alertsModI.create();
                alert11.show();

            } else {
                if (!aBoolean) {
                    cmn.showAlert("No HTTP resource was found", getActivity());
                } else {
                    // The adapter is given mFirstArrayList itself, the same list the item click
                    // handler indexes into.
                    ProposalSubmissionAdapter mAdapter = new ProposalSubmissionAdapter(getActivity(), mFirstArrayList);
                    lstUpperList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }
            }

        }
    }

    /**
     * Fetches the detail rows of one header into mSecondArrayList. On success it hides the header
     * panel, shows the detail panel and binds the lower list.
     */
    class TWOAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Holds the parsed Data array; it is only assigned when the status is 200.
         */
        JSONArray jArray;

        ProgressDialog loc;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loc = new ProgressDialog(getActivity());
            loc.setMessage("Loading list");
            loc.show();
            loc.setCancelable(false);
        }

        /**
         * Same request and error handling as OneAsyncTask. TRUE means a 200 response that fully
         * parsed, and an empty Data array still counts as success.
         */
        @Override
        protected Boolean doInBackground(String... strings) {

            DefaultHttpClient mHttpClient = new DefaultHttpClient();
            try {

                HttpGet mHttpGet = new HttpGet(strings[0]);

                HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);

                if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String mResponse = EntityUtils.toString(mHttpResponse.getEntity());

                    JSONObject mJsonObject = new JSONObject(mResponse);

                    jArray = mJsonObject.getJSONArray("Data");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject mainObj = jArray.getJSONObject(i);


                        ProposolResInnerPojo mPojo = new ProposolResInnerPojo();

                        // Each of the twenty-one keys is copied as a string with optString, so
                        // missing keys become "" and values stay unformatted text.
                        mPojo.setNo(mainObj.optString("No"));
                        mPojo.setProposalCode(mainObj.optString("ProposalCode"));
                        mPojo.setProductCode(mainObj.optString("ProductCode"));
                        mPojo.setProductName(mainObj.optString("ProductName"));
                        mPojo.setQuantity(mainObj.optString("Quantity"));
                        mPojo.setPrice(mainObj.optString("Price"));
                        mPojo.setDiscountPer(mainObj.optString("DiscountPer"));
                        mPojo.setDiscountAmount(mainObj.optString("DiscountAmount"));
                        mPojo.setDeliveryCharge(mainObj.optString("DeliveryCharge"));
                        mPojo.setInstalationCharge(mainObj.optString("InstalationCharge"));
                        mPojo.setDisOnDelivery(mainObj.optString("DisOnDelivery"));
                        mPojo.setDisOnInstalation(mainObj.optString("DisOnInstalation"));
                        mPojo.setBuyBackPer(mainObj.optString("BuyBackPer"));
                         mPojo.setBuyBackValue(mainObj.optString("BuyBackValue"));
                        mPojo.setDesignCharge(mainObj.optString("DesignCharge"));
                        mPojo.setAdvPer(mainObj.optString("AdvPer"));
                        mPojo.setVatPer(mainObj.optString("VatPer"));
                         mPojo.setVatAmount(mainObj.optString("VatAmount"));
                        mPojo.setGrandTotal(mainObj.optString("GrandTotal"));
                        mPojo.setCreditDays(mainObj.optString("CreditDays"));
                         mPojo.setProductType(mainObj.optString("ProductType"));

                        // Appends to the list made by the tap that started this task.
                        mSecondArrayList.add(mPojo);
                    }


                    return Boolean.TRUE;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }


            return Boolean.FALSE;
        }

        /**
         * On failure, only an alert is shown and the header panel stays visible. On success, the
         * panels are swapped even when there are no detail rows.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            loc.cancel();
            if (!aBoolean) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                // Hiding the outer panel before showing the inner one leaves only the detail list
                // on screen.
                ll_outer.setVisibility(View.GONE);
                ll_inner.setVisibility(View.VISIBLE);

                ProposolSubmissionInnerAdapter mAdapter = new ProposolSubmissionInnerAdapter(getActivity(), mSecondArrayList);
                lstLowerList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


            }
        }
    }


    /**
     * Binds each ProposolResInnerPojo to one row of proposol_inner_adapter, with one TextView per
     * field.
     */
    public class ProposolSubmissionInnerAdapter extends BaseAdapter {

        private Context context; //context
        /**
         * The list passed in by TWOAsyncTask; getCount and getView read it directly.
         */
        private ArrayList<ProposolResInnerPojo> result; //data source of the list adapter

        /**
         * Shared across calls: each getView overwrites these with the views of the row it is
         * building, so they only ever point to the last row inflated.
         */
        TextView No, ProposalCode, ProductCode, ProductName, Quantity, Price, DiscountPer, DiscountAmount, DeliveryCharge, DisOnDelivery,
                DisOnInstalation, BuyBackPer, BuyBackValue,
                DesignCharge, AdvPer, VatPer, VatAmount, GrandTotal, CreditDays, ProductType, InstalationCharge;


        //constructor
        ProposolSubmissionInnerAdapter(Context context, ArrayList<ProposolResInnerPojo> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size(); //returns total of items in the list
        }

        @Override
        public Object getItem(int position) {
            return result.get(position); //returns list item at the specified position
        }

        @Override
        public long getItemId(int position) {
            // The row index is used as the id, since the items have no numeric key of their own.
            return position;
        }

        /**
         * Each call inflates a new row, looks up all twenty-one TextViews and sets each one's text
         * from the item at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passing the parent with attachToRoot false lets the row take its layout parameters
            // from the ListView without being added to it here.
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.proposol_inner_adapter, parent, false);


            No = (TextView) view.findViewById(R.id.pr_in_serial);
            ProposalCode = (TextView) view.findViewById(R.id.pr_in_pc);
            ProductCode = (TextView) view.findViewById(R.id.pr_in_pdc);
            ProductName = (TextView) view.findViewById(R.id.pr_in_pn);
            Quantity = (TextView) view.findViewById(R.id.pr_in_q);
            Price = (TextView) view.findViewById(R.id.pr_in_p);
            DiscountPer = (TextView) view.findViewById(R.id.pr_in_d);
            DiscountAmount = (TextView) view.findViewById(R.id.pr_in_da);
            DeliveryCharge = (TextView) view.findViewById(R.id.pr_in_dc);

            DisOnDelivery = (TextView) view.findViewById(R.id.pr_inn_dod);
            DisOnInstalation = (TextView) view.findViewById(R.id.pr_inn_doi);

            BuyBackPer = (TextView) view.findViewById(R.id.pr_inn_bbp);

            BuyBackValue = (TextView) view.findViewById(R.id.pr_inn_bbv);

            DesignCharge = (TextView) view.findViewById(R.id.pr_inn_dc);

            AdvPer = (TextView) view.findViewById(R.id.pr_inn_ap);

            VatPer = (TextView) view.findViewById(R.id.pr_inn_vp);

            VatAmount = (TextView) view.findViewById(R.id.pr_inn_va);

            GrandTotal = (TextView) view.findViewById(R.id.pr_inn_gt);

            CreditDays = (TextView) view.findViewById(R.id.pr_inn_cd);

            ProductType = (TextView) view.findViewById(R.id.pr_inn_pt);

            InstalationCharge = (TextView) view.findViewById(R.id.pr_in_ic);


            // Strings are set as they came from the JSON, so a missing field shows as blank text.
            No.setText(result.get(position).getNo());
            ProposalCode.setText(result.get(position).getProposalCode());
            ProductCode.setText(result.get(position).getProductCode());
            ProductName.setText(result.get(position).getProductName());
            Quantity.setText(result.get(position).getQuantity());
            Price.setText(result.get(position).getPrice());
            DiscountPer.setText(result.get(position).getDiscountPer());
            DiscountAmount.setText(result.get(position).getDiscountAmount());
            DeliveryCharge.setText(result.get(position).getDeliveryCharge());
            InstalationCharge.setText(result.get(position).getInstalationCharge());

            DisOnDelivery.setText(result.get(position).getDisOnDelivery());

            DisOnInstalation.setText(result.get(position).getDisOnInstalation());

            BuyBackPer.setText(result.get(position).getBuyBackPer());

            BuyBackValue.setText(result.get(position).getBuyBackValue());

            DesignCharge.setText(result.get(position).getDesignCharge());

            AdvPer.setText(result.get(position).getAdvPer());

            VatPer.setText(result.get(position).getVatPer());

            VatAmount.setText(result.get(position).getVatAmount());

            GrandTotal.setText(result.get(position).getGrandTotal());

            CreditDays.setText(result.get(position).getCreditDays());

            ProductType.setText(result.get(position).getProductType());


            return view;
        }
    }
}
