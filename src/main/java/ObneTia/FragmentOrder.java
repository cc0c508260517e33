/*
 * Shows a two-level order browser for the prospect code held in FragmentAddVisitProspect. On view
 * creation it fetches order headers in the background into mArrayOrderPojo and lists them. Tapping
 * a header fetches that order's detail lines into mArrayOrderTwoPojo and swaps the outer panel for
 * the inner one, where OrderTwoAdapter renders them. Four text links replace the activity's frame
 * container with other screens, and which links show depends on the department and role read from
 * preferences. Save and Exit each ask for confirmation and remove this fragment on Yes.
 */
package ObneTia;

import Adapter.OrderAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.OrderPojo;
import pojo.OrderTwoPojo;

public class FragmentOrder extends Fragment {

    /**
     * Reads preferences and the server domain, checks connectivity, and shows toasts and alerts.
     * It is created in onCreate, so it exists before onCreateView and loadID use it.
     */
    CommonMethods cmn;

    /**
     * Order headers parsed by FirstAsyncTask. The first list's adapter is built over this same
     * list, so a row position in lstFirstGrid is also the index of its header here.
     */
    private ArrayList<OrderPojo> mArrayOrderPojo;

    /**
     * Detail lines for the header last tapped. Each tap creates a new list before SecondAsyncTask
     * starts, so one order's lines never mix with another's.
     */
    private ArrayList<OrderTwoPojo> mArrayOrderTwoPojo;
    private ListView lstFirstGrid, lstSecondGrid;
    /**
     * ll_Outer holds the header list and ll_inner the detail list. SecondAsyncTask shows ll_inner
     * and hides ll_Outer; the No buttons in the Save and Exit dialogs switch them back.
     */
    private LinearLayout ll_Outer, ll_inner;

    /**
     * Found on the activity, not on this fragment's view. setFragment uses its id as the target of
     * each replace.
     */
    private FrameLayout mContainer;
    int position = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the root layout's own layout parameters are not
        // resolved against any parent here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order, null);

        // Returning true consumes every touch that reaches the root, so touches do not fall
        // through to views behind this fragment.
        view.setOnTouchListener((v, event) -> true);

        loadID(view);

        return view;
    }

    /**
     * Finds the views, sets link visibility by role, starts the header fetch, and wires the list,
     * Save and Exit handlers.
     */
    private void loadID(View view) {

        // requireNonNull throws at once if the fragment is not attached to an activity.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular smpView = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrmsView = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batnaView = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incentiveView = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        ll_Outer = view.findViewById(R.id.ll_outer);
        ll_inner = view.findViewById(R.id.ll_inner);

        // Each link stores its new screen in the shared field fragment and then replaces the
        // container's content with it.
        smpView.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        hrmsView.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        batnaView.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        incentiveView.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });


        // A missing department defaults to "0", which fails the "sales" test and takes the else
        // branch. For sales staff the lowercased role decides: "cba" hides the HRMS and incentive
        // links, while "emp" and any other role show all four. Outside sales, three links are
        // hidden and hrmsView keeps whatever visibility the layout gave it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            // This local position hides the field of the same name within the if block.
            String position = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            switch (position) {
                case "cba": {
                    hrmsView.setVisibility(View.GONE);
                    smpView.setVisibility(View.VISIBLE);
                    batnaView.setVisibility(View.VISIBLE);
                    incentiveView.setVisibility(View.GONE);
                    break;
                }
                case "emp": {
                    hrmsView.setVisibility(View.VISIBLE);
                    smpView.setVisibility(View.VISIBLE);
                    batnaView.setVisibility(View.VISIBLE);
                    incentiveView.setVisibility(View.VISIBLE);

                    break;
                }
                default: {
                    hrmsView.setVisibility(View.VISIBLE);
                    smpView.setVisibility(View.VISIBLE);
                    batnaView.setVisibility(View.VISIBLE);
                    incentiveView.setVisibility(View.VISIBLE);
                }
            }
        } else {

            smpView.setVisibility(View.GONE);
            batnaView.setVisibility(View.GONE);
            incentiveView.setVisibility(View.GONE);
        }

        ImageView select_image = (ImageView) view.findViewById(R.id.select_smp);

        select_image.setVisibility(View.GONE);

        // Each preference value is passed through Uri.encode so characters such as spaces or '&'
        // cannot break the query. For example, an EmpCode of "A B" is sent as "A%20B". The
        // prospect code is read from the static field at this moment.
        String urlString = cmn.getDomain(getActivity()) + "smp/Get_OrderMain" + "?"
                + "tocken=" + "YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))
                + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                + "&prospectcode=" + Uri.encode(FragmentAddVisitProspect.propectCode);

        // Only the endpoint is logged; the query carries the credentials
        Log.e("URL_First", urlString.substring(0, urlString.indexOf('?')));

        // The list must exist before the task starts, because doInBackground adds headers to it.
        mArrayOrderPojo = new ArrayList<OrderPojo>();

        // When offline, only a toast is shown. No fetch runs, the list stays empty, and
        // lstFirstGrid never gets an adapter.
        if (CommonMethods.isOnline(getActivity())) {

            new FirstAsyncTask().execute(urlString);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }


        lstFirstGrid = (ListView) view.findViewById(R.id.order_first_list);

        // position is the tapped row and indexes mArrayOrderPojo directly. Its header id is
        // appended to the query as mainid without encoding.
        lstFirstGrid.setOnItemClickListener((parent, view1, position, id) -> {

            String urlString1 = cmn.getDomain(getActivity()) + "smp/Get_OrderDetail" + "?" + "tocken=" +
                    "YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))
                    + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                    + "&prospectcode=" + Uri.encode(FragmentAddVisitProspect.propectCode)
                    + "&mainid=" + mArrayOrderPojo.get(position).getId();

            Log.e("URL_Second", urlString1.substring(0, urlString1.indexOf('?')));

            // A fresh list is created each tap. The adapter already on lstSecondGrid keeps the old
            // list until SecondAsyncTask sets a new adapter.
            mArrayOrderTwoPojo = new ArrayList<OrderTwoPojo>();

            if (CommonMethods.isOnline(getActivity())) {

                new SecondAsyncTask().execute(urlString1);
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }
        });

        lstSecondGrid = (ListView) view.findViewById(R.id.order_first_second);

        lstSecondGrid.setOnItemClickListener((parent, view12, position, id) -> {
        });


        AppCompatButton save = (AppCompatButton) view.findViewById(R.id.o_save);
        Button exit = (Button) view.findViewById(R.id.o_exit);

        // Yes removes this fragment through the activity's support fragment manager. No cancels
        // the dialog and returns from the detail panel to the header list.
        save.setOnClickListener(v -> {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setMessage("Sure to save data ?");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Yes",
                    (dialog, id) -> getActivity().getSupportFragmentManager().beginTransaction().remove(FragmentOrder.this).commit());

            builder1.setNegativeButton(
                    "No",
                    (dialog, id) -> {
                        dialog.cancel();
                        ll_Outer.setVisibility(View.VISIBLE);
                        ll_inner.setVisibility(View.GONE);
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        });

        // Behaves exactly like Save: Yes removes this fragment, and No goes back to the header
        // panel.
        exit.setOnClickListener(v -> {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setMessage("Sure to exit ?");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Yes",
                    (dialog, id) -> getActivity().getSupportFragmentManager().beginTransaction().remove(FragmentOrder.this).commit());

            builder1.setNegativeButton(
                    "No",
                    (dialog, id) -> {
                        dialog.cancel();
                        ll_Outer.setVisibility(View.VISIBLE);
                        ll_inner.setVisibility(View.GONE);
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        });
    }

    /**
     * Shared by the four link handlers. It holds the screen most recently chosen.
     */
    Fragment fragment;

    /**
     * replace removes every fragment currently added to mContainer's id in this manager before
     * adding the new one. requireNonNull throws if this fragment has no manager, which is the case
     * once it is detached.
     */
    protected void setFragment(Fragment fragment) {

        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fetches order headers over HTTP and fills mArrayOrderPojo. It returns true only on status
     * 200 with a JSON body whose "Data" is an array whose elements all parse as objects.
     */
    class FirstAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog loadingDialog;
        /**
         * Stays null if the task fails before "Data" is read. onPostExecute checks aBoolean first,
         * so it reads length() only after a successful parse.
         */
        JSONArray jFirstArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread when execute is called, so the dialog appears
            // before the request starts.
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("Please wait, loading");
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // A new client is made for each request. The finally block shuts down its connection
            // manager on every path, including after return true.
            HttpClient httpClient = new DefaultHttpClient();
            try {

                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse httpResponse = httpClient.execute(httpget);

                // Any status other than 200 skips parsing and falls through to return false.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    String strResponse = EntityUtils.toString(httpEntity);

                    // new JSONObject and getJSONArray throw JSONException on a malformed body or a
                    // missing or non-array "Data". That exception is caught below and the task
                    // returns false. The optString calls instead yield "" for missing keys.
                    JSONObject jsonObject = new JSONObject(strResponse);

                    String status = jsonObject.optString("Status");

                    jFirstArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jFirstArray.length(); i++) {

                        JSONObject jObjectFirst = jFirstArray.getJSONObject(i);


                        OrderPojo indPojo = new OrderPojo();

                        indPojo.setId(jObjectFirst.optString("id"));
                        jObjectFirst.optString("ProspectCode");
                        indPojo.setProposalCode(jObjectFirst.optString("ProposalCode"));
                        jObjectFirst.optString("Customer");
                        indPojo.setBaseValue(jObjectFirst.optString("BaseValue"));
                        indPojo.setTotalDiscount(jObjectFirst.optString("TotalDiscount"));
                        indPojo.setNetValue(jObjectFirst.optString("NetValue"));
                        indPojo.setGrandTotal(jObjectFirst.optString("GrandTotal"));
                        indPojo.setTotalCharges(jObjectFirst.optString("TotalCharges"));
                        jObjectFirst.optString("Type");

                        // Items are added on the background thread. No adapter holds the list yet,
                        // so nothing reads it until onPostExecute. If a later element fails to
                        // parse, the earlier items stay in the list even though the task returns
                        // false.
                        mArrayOrderPojo.add(indPojo);
                    }

                    String message = jsonObject.optString("Message");

                    return true;

                }


            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // If the fragment has left its activity by now, the method returns before touching the
            // dialog or any view.
            if (getActivity() == null) return;

            loadingDialog.cancel();

            // There are three outcomes. Success with zero rows shows a dialog whose OK removes
            // this fragment. Failure shows an alert. Success with rows sets the list's adapter.
            if (aBoolean && jFirstArray.length() == 0) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setMessage("Order list is empty");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> getActivity().getSupportFragmentManager().beginTransaction().remove(FragmentOrder.this).commit());

                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {

                if (!aBoolean) {
                    // The same message covers a non-200 status, an I/O error and a parse error,
                    // because doInBackground returns false for all of them.
                    cmn.showAlert("No HTTP resource was found", getActivity());
                } else {
                    OrderAdapter adapter = new OrderAdapter(getActivity(), mArrayOrderPojo);

                    lstFirstGrid.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Mirrors FirstAsyncTask for the detail lines of one header. It fills mArrayOrderTwoPojo and
     * switches to the inner panel.
     */
    class SecondAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog loadingDialog;
        JSONArray jSecondArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("Please wait, loading");
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {

                HttpGet httpget = new HttpGet(params[0]);
                HttpResponse httpResponse = httpClient.execute(httpget);

                // As in the header task, only status 200 leads to parsing. Every other path
                // returns false.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {

                    HttpEntity httpEntity = httpResponse.getEntity();
                    String strResponse = EntityUtils.toString(httpEntity);

                    JSONObject jsonObject = new JSONObject(strResponse);

                    String status = jsonObject.optString("Status");

                    jSecondArray = jsonObject.getJSONArray("Data");

                    // Each element becomes one OrderTwoPojo. Any key missing from the element
                    // becomes an empty string through optString.
                    for (int i = 0; i < jSecondArray.length(); i++) {

                        JSONObject jObjectSecond = jSecondArray.getJSONObject(i);

                        OrderTwoPojo indTwoPojo = new OrderTwoPojo();

                        indTwoPojo.setNo(jObjectSecond.optString("No"));
                        indTwoPojo.setProposalCode(jObjectSecond.optString("ProposalCode"));
                        indTwoPojo.setProductCode(jObjectSecond.optString("ProductCode"));
                        indTwoPojo.setProductName(jObjectSecond.optString("ProductName"));
                        indTwoPojo.setQuantity(jObjectSecond.optString("Quantity"));
                        indTwoPojo.setPrice(jObjectSecond.optString("Price"));
                        indTwoPojo.setDiscountPer(jObjectSecond.optString("DiscountPer"));
                        indTwoPojo.setDiscountAmount(jObjectSecond.optString("DiscountAmount"));
                        indTwoPojo.setDeliveryCharge(jObjectSecond.optString("DeliveryCharge"));
                        indTwoPojo.setInstalationCharge(jObjectSecond.optString("InstalationCharge"));
                        indTwoPojo.setDisOnDelivery(jObjectSecond.optString("DisOnDelivery"));
                        indTwoPojo.setDisOnInstalation(jObjectSecond.optString("DisOnInstalation"));
                        indTwoPojo.setBuyBackPer(jObjectSecond.optString("BuyBackPer"));
                        indTwoPojo.setBuyBackValue(jObjectSecond.optString("BuyBackValue"));
                        indTwoPojo.setDesignCharge(jObjectSecond.optString("DesignCharge"));
                        indTwoPojo.setAdvPer(jObjectSecond.optString("AdvPer"));
                        indTwoPojo.setVatPer(jObjectSecond.optString("VatPer"));
                        indTwoPojo.setVatAmount(jObjectSecond.optString("VatAmount"));
                        indTwoPojo.setGrandTotal(jObjectSecond.optString("GrandTotal"));
                        indTwoPojo.setCreditDays(jObjectSecond.optString("CreditDays"));
                        indTwoPojo.setProductType(jObjectSecond.optString("ProductType"));

                        mArrayOrderTwoPojo.add(indTwoPojo);
                    }

                    String message = jsonObject.optString("Message");

                    return true;

                }


            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success and failure paths, so the client's connections are
                // always released.
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (getActivity() == null) return;

            loadingDialog.cancel();

            // A false result also reaches the else branch. The panels switch, and the adapter
            // shows whatever rows were added before the error, which is zero when the request
            // itself failed.
            if (aBoolean && jSecondArray.length() == 0) {

                cmn.showAlert("No record in list", getActivity());
            } else {
                ll_Outer.setVisibility(View.GONE);
                ll_inner.setVisibility(View.VISIBLE);

                OrderTwoAdapter adapter = new OrderTwoAdapter(getActivity(), mArrayOrderTwoPojo);

                lstSecondGrid.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders each OrderTwoPojo as one row, filling twenty-one text views from its getters.
     */
    public class OrderTwoAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<OrderTwoPojo> result;

        /**
         * These fields are reassigned on every getView call, so they only ever hold the views of
         * the row built last.
         */
        TextView No, ProposalCode, ProductCode, ProductName, Quantity, Price, DiscountPer,
                DiscountAmount, DeliveryCharge, InstalationCharge, DisOnDelivery,
                DisOnInstalation, BuyBackPer, BuyBackValue, DesignCharge, AdvPer,
                VatPer, VatAmount, GrandTotal, CreditDays, ProductType;

        /**
         * Stores the list reference itself, so rows added to that list later appear after
         * notifyDataSetChanged.
         */
        OrderTwoAdapter(Context c, ArrayList<OrderTwoPojo> results) {

            context = c;
            result = results;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        /**
         * The row id is simply its position in the list.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater;

            View view;

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is ignored. Passing false uses
            // the parent's layout parameters but leaves attaching the row to the ListView.
            view = layoutInflater.inflate(R.layout.ordertwo, parent, false);

            No = (TextView) view.findViewById(R.id.ot_number);
            ProposalCode = (TextView) view.findViewById(R.id.et_ordtwo_code);
            ProductCode = (TextView) view.findViewById(R.id.et_ordtwo_pdcode);
            ProductName = (TextView) view.findViewById(R.id.et_ordtwo_name);
            Quantity = (TextView) view.findViewById(R.id.et_ordwo_quan);
            Price = (TextView) view.findViewById(R.id.et_ordrwo_price);
            DiscountPer = (TextView) view.findViewById(R.id.et_ordtwo_dis);
            DiscountAmount = (TextView) view.findViewById(R.id.et_ordtwo_damnt);
            DeliveryCharge = (TextView) view.findViewById(R.id.et_ordtwo_dcharge);
            InstalationCharge = (TextView) view.findViewById(R.id.et_ordtwo_is);
            DisOnDelivery = (TextView) view.findViewById(R.id.et_ordtwo_dod);
            DisOnInstalation = (TextView) view.findViewById(R.id.et_ordtwo_doi);
            BuyBackPer = (TextView) view.findViewById(R.id.et_ordtwo_bb);
            BuyBackValue = (TextView) view.findViewById(R.id.et_ordtwo_bbv);
            DesignCharge = (TextView) view.findViewById(R.id.et_ordtwo_dc);
            AdvPer = (TextView) view.findViewById(R.id.et_ordtwo_adp);
            VatPer = (TextView) view.findViewById(R.id.et_ordtwo_vp);
            VatAmount = (TextView) view.findViewById(R.id.et_ordtwo_va);
            GrandTotal = (TextView) view.findViewById(R.id.et_ordtwo_gt);
            CreditDays = (TextView) view.findViewById(R.id.et_ordtwo_cd);
            ProductType = (TextView) view.findViewById(R.id.et_ordtwo_pt);

            // Each getter's string is shown as it is, with no formatting. A key missing from the
            // JSON therefore shows as an empty field.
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
