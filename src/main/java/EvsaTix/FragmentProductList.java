/*
 * Loads the products already added to one proposal, picked by the "ProposalCode" argument, from
 * the server and shows them in a ListView. It also wires up dashboard shortcuts that lead to other
 * screens. onCreateView first reads the views in loadID, where the shortcuts are shown or hidden
 * by the saved department and role, and then calls AddedProductListMethod, which queues a Volley
 * GET. When the response arrives, its rows are appended to the list that the adapter shares, and
 * the adapter is notified. All navigation goes through setFragment, which swaps the host
 * activity's frame_container.
 */
package EvsaTix;

import Adapter.AddedProductListAdapter;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;
import ObneTia.Fragment_e_ProposalCreate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AddedProductListPojo;

public class FragmentProductList extends Fragment {

    /**
     * The click handlers and the empty-result dialog each store the fragment they just built here,
     * then pass it to setFragment.
     */
    private Fragment fragment;
    /**
     * Set in both onCreateView and loadID to the host activity; the empty-result AlertDialog is
     * built on it.
     */
    private Activity context;
    private CommonMethods cmn;
    private FrameLayout mContainer;
    private ListView viewlist;
    /**
     * The adapter holds this same list, so the response callback can append rows here and then
     * only needs notifyDataSetChanged to show them.
     */
    private ArrayList<AddedProductListPojo> addedProductListPojos;
    private AddedProductListAdapter getcrdadapter;
    /**
     * Read from the fragment arguments and sent as a query parameter; it is also forwarded when
     * the dialog leads to proposal creation.
     */
    private String ProposalCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_list, null);
        cmn = new CommonMethods();
        context = getActivity();
        // Must run after cmn is created, because loadID reads the saved department and role
        // through cmn.
        loadID(rootview);

        addedProductListPojos = new ArrayList<>();
        // getArguments() must not be null or this throws; if the key is missing, getString returns
        // null.
        ProposalCode = getArguments().getString("ProposalCode");
        // The request is only queued here, and Volley delivers its response later on the main
        // thread, so the adapter set up below exists by the time the callback uses it.
        AddedProductListMethod();



        getcrdadapter = new AddedProductListAdapter(getActivity(), addedProductListPojos);
        viewlist.setAdapter(getcrdadapter);

        return rootview;
    }

    private void loadID(View root) {
        // Looked up in the host activity, not in this fragment's layout, so setFragment replaces
        // the whole container this fragment sits in.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        context = getActivity();

        viewlist = (ListView) root.findViewById(R.id.viewlist);





        MyTextViewRegular tv_tdashboard = root.findViewById(R.id.ll_smp_d);
        MyTextViewRegular tv_hrmsdashboard = root.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular tv_batnadashboard = root.findViewById(R.id.ll_batna_d);
        MyTextViewRegular tv_incentivedashboard = root.findViewById(R.id.ll_incen_d);

        LinearLayout ll_mp = root.findViewById(R.id.ll_praposal);
        LinearLayout ll_app = root.findViewById(R.id.ll_approver);

        ImageView select_batna = root.findViewById(R.id.select_batna);
        select_batna.setVisibility(View.GONE);




        // Both preferences fall back to "0" when unset, so a user with no saved department takes
        // the else branch. Example: department "Sales" and role "CBA" lowercase to "sales" and
        // "cba", which shows SMP and BATNA and hides HRMS and Incentive.
        if (cmn.getPrefsData(getActivity(), "department","0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":

                    tv_hrmsdashboard.setVisibility(View.VISIBLE);
                    tv_tdashboard.setVisibility(View.VISIBLE);
                    tv_batnadashboard.setVisibility(View.VISIBLE);
                    tv_incentivedashboard.setVisibility(View.VISIBLE);



                    break;
                case "cba":

                    tv_hrmsdashboard.setVisibility(View.GONE);
                    tv_tdashboard.setVisibility(View.VISIBLE);
                    tv_batnadashboard.setVisibility(View.VISIBLE);
                    tv_incentivedashboard.setVisibility(View.GONE);



                    break;

                default:
                    tv_hrmsdashboard.setVisibility(View.VISIBLE);
                    tv_tdashboard.setVisibility(View.VISIBLE);
                    tv_batnadashboard.setVisibility(View.VISIBLE);
                    tv_incentivedashboard.setVisibility(View.VISIBLE);



                    break;


            }
        }else {


            // HRMS is not touched here, so it keeps whatever visibility the layout gives it.
            tv_tdashboard.setVisibility(View.GONE);
            tv_batnadashboard.setVisibility(View.GONE);
            tv_incentivedashboard.setVisibility(View.GONE);


        }




        // Each click builds a new fragment instance, with no arguments for these four shortcuts.
        tv_tdashboard.setOnClickListener(view -> setFragment(fragment = new FragmentSMP()));

        tv_hrmsdashboard.setOnClickListener(view -> setFragment(fragment = new FragmentHRMS()));

        tv_batnadashboard.setOnClickListener(view -> setFragment(fragment = new FragmentBatnaDemo()));

        tv_incentivedashboard.setOnClickListener(View -> setFragment(fragment = new Fragment_Icentive()));

        // The proposal and approver rows pass "Value" = "Direct" so the screen they open receives
        // that argument.
        ll_mp.setOnClickListener(View -> {

            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");

            fragment = new FragmentBatnaDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);

        });

        ll_app.setOnClickListener(View -> {

            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");

            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);

        });






    }


    /**
     * A replace with no back-stack entry, so pressing back does not return to the fragment being
     * replaced. commit is asynchronous, and requireNonNull throws if this fragment is no longer
     * attached.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    private void AddedProductListMethod()
    {
        // ProposalCode is joined into the query string as it is, so a null code becomes the text
        // "null".
        final String URL_AddedProductList = cmn.getDomain(getActivity()) + "MiniProposal/AddedProductList?tocken=YOUR_API_TOKEN&ProposalCode="+ProposalCode;
        Log.e("URLAddedProductList",URL_AddedProductList);
        if (IsNetworkAvailable.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
            final ProgressDialog loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait....");
            loading.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by the user; only the success callback or the error
            // callback closes it.
            loading.setCancelable(false);
            loading.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_AddedProductList,
                    response -> {

                        try {

                            // Dismissed before any parsing, so a JSONException thrown below does
                            // not leave the dialog on screen.
                            loading.dismiss();
                            JSONObject object = new JSONObject(response);
                            // A missing "Status" key makes getBoolean throw, which lands in the
                            // catch block below.
                            if (object.getBoolean("Status")) {

                                JSONArray jsonArray = object.getJSONArray("Data");

                                if (jsonArray.length() == 0) {

                                    // Nothing added yet: send the user back to this proposal's creation
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("No Data Found")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", (dialog, id) -> {
                                                Bundle bundle = new Bundle();
                                                // The key is lowercase "proposalcode", not the
                                                // "ProposalCode" key this fragment reads.
                                                bundle.putString("proposalcode", ProposalCode);
                                                (fragment = new Fragment_e_ProposalCreate()).setArguments(bundle);
                                                setFragment(fragment);
                                            });

                                    AlertDialog alert11 = builder.create();
                                    alert11.show();


                                } else {

                                    // A missing key in any element throws JSONException. Rows
                                    // already added stay in the list and are refreshed by the
                                    // exception handler.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject js = jsonArray.getJSONObject(i);
                                        Log.e("name===> ", js.getString("ProductCode"));
                                        AddedProductListPojo fdp = new AddedProductListPojo();
                                        // getString turns numeric JSON values into text, so QTY
                                        // and price stay strings in the pojo.
                                        fdp.setProductCode(js.getString("ProductCode"));
                                        fdp.setQTY(js.getString("QTY"));
                                        fdp.setProductPrice(js.getString("ProductPrice"));



                                        addedProductListPojos.add(fdp);

                                    }

                                    // One notify after the loop refreshes the list once for all
                                    // the new rows.
                                    getcrdadapter.notifyDataSetChanged();

                                }

                            } else {
                                // A false Status shows the same message as a network failure.
                                cmn.showAlert("Http Server not Responding", getActivity());

                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("EXCEPTION", e.getMessage());
                            // Shows any rows that were parsed before the exception.
                            getcrdadapter.notifyDataSetChanged();
                            cmn.showAlert("Http Server not Responding", getActivity());
                        }


                    },
                    error -> {

                        // Covers transport and HTTP failures; the list stays empty.
                        loading.dismiss();
                        cmn.showAlert("Http Server not Responding", getActivity());

                    }
            );

            // The request goes on the shared app-wide queue, which runs it off the main thread.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            // When offline, no request is made and the list stays empty.
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }
}
