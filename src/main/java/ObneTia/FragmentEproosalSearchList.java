/*
 * Fetches the products that match one product code from the server, lists them, and shows a
 * role-based menu that opens other screens. onCreateView reads "ProductCode" from the arguments
 * and starts the asynchronous request in Yes_Data. It then calls loadID, which sets up the menu.
 * When the response arrives, the callback parses it into Lead_list and attaches a
 * SearchEprosallistAdapter to the ListView. Every menu click builds a target fragment and hands it
 * to setFragment, which needs the mContainer that loadID looks up.
 */
package ObneTia;

import Adapter.SearchEprosallistAdapter;

import EvsaTix.FragmentBatnaAppDemo;
import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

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
import android.widget.TextView;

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

import pojo.SearchEproposaListPojo;

public class FragmentEproosalSearchList extends Fragment {
    /**
     * Container in the host activity, found in loadID; setFragment uses its id as the replace
     * target.
     */
    private FrameLayout mContainer;
    CommonMethods cmn = new CommonMethods();
    private String base_prce,
            prodtype,
            quntity,
            productname;
    private ListView searchlistProposal;
    private String product;
    /**
     * Parsed result rows. A fresh list is made in each onCreateView, so rows from an earlier view
     * are never shown again.
     */
    private ArrayList<SearchEproposaListPojo> Lead_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.e_proposalsearch_list, null);
        searchlistProposal = view.findViewById(R.id.searchlistProposal);
        Bundle bundle = this.getArguments();
        // The arguments bundle must exist, or this throws. A missing "ProductCode" key yields
        // null, which the URL then carries as the text "null".
        product = bundle.getString("ProductCode");

        Lead_list = new ArrayList<>();


        // This only queues the request. loadID runs right after it, so the menu is ready before
        // any response is parsed.
        Yes_Data();

        loadID(view);
        return view;
    }

    private void Yes_Data() {
        // The product code is appended as given, without URL encoding.
        String url = cmn.getDomain(getActivity()) + "MiniProposal/ProductSearch?tocken=YOUR_API_TOKEN&ProductCode=" + product;

        if (IsNetworkAvailable.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by the user; only the response or error callback
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(
                    Request.Method.GET,
                    url,
                    response -> {
                        Log.e("respose:-  ", response);
                        try {
                            // Dismissing before parsing ensures the dialog closes even when the
                            // JSON turns out to be invalid.
                            progressDialog.dismiss();

                            JSONObject jsonObject = new JSONObject(response);
                            // A false Status shows a toast and leaves the list empty. A missing or
                            // non-boolean Status throws JSONException and lands in the catch
                            // below.
                            if (Boolean.valueOf(jsonObject.getBoolean("Status"))) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Data");

                                // Each element of Data becomes one row. A row missing PartNum,
                                // PartDescription or UnitPrice throws and ends the loop, so the
                                // adapter is never set and no rows appear.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    Log.e("name===> ", jsonObject1.getString("PartNum"));
                                    final SearchEproposaListPojo pojoDemo = new SearchEproposaListPojo();
                                    pojoDemo.setPartNum(jsonObject1.getString("PartNum"));
                                    pojoDemo.setPartDescription(jsonObject1.getString("PartDescription"));
                                    pojoDemo.setUnitPrice(jsonObject1.getString("UnitPrice"));

                                    Lead_list.add(pojoDemo);
                                }

                                // The adapter is built only after the loop, so the list is shown
                                // in one step with every parsed row.
                                SearchEprosallistAdapter eadapter = new SearchEprosallistAdapter(getActivity(), Lead_list);
                                searchlistProposal.setAdapter(eadapter);
                                eadapter.notifyDataSetChanged();

                            } else {
                                HelplingClass.showToast(getContext(), "No Data Found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            HelplingClass.showToast(getContext(), "Unable to read data from server");
                        }
                    },
                    error -> {
                        // Any Volley error (no reply, HTTP error status) closes the dialog and
                        // shows an alert, with the list left empty.
                        progressDialog.dismiss();
                        cmn.showAlert("Http Server not Responding", getActivity());
                    }
            );

            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            // When offline, no dialog or request is created.
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }

    private void loadID(View view) {
        // Looked up in the activity, not in this fragment's view, because the replacement
        // fragments go into the activity's frame.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_SMP = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incentive = view.findViewById(R.id.ll_incen_d);
        LinearLayout select_file = view.findViewById(R.id.ll_praposal);
        LinearLayout ll_approver = view.findViewById(R.id.ll_approver);
        ImageView select_batna = view.findViewById(R.id.select_batna);
        select_batna.setVisibility(View.GONE);

        // A missing preference defaults to "0" and counts as non-sales. For sales, "emp" and any
        // unmatched role show all four entries, while "cba" hides HRMS and incentive. For
        // non-sales, HRMS keeps its layout visibility and the other three are hidden.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_SMP.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_SMP.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_SMP.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_SMP.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incentive.setVisibility(View.GONE);
        }

        // Each click creates a new instance and stores it in the fragment field before replacing
        // the container.
        ll_SMP.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        ll_hrms.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incentive.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        TextView sc_pro = view.findViewById(R.id.sc_pro);

        // Both the proposal and approver entries pass "Value" = "Direct" so the target screens
        // receive that argument.
        select_file.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        ll_approver.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

    }
    /**
     * Most recently created navigation target; each click overwrites it.
     */
    private Fragment fragment;
    /**
     * Swaps the container's content without adding to the back stack, so Back does not return
     * here. Throws if the fragment is detached, since getFragmentManager is then null.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }
}
