/*
 * Builds a proposal on the server step by step. onCreateView reads the fragment arguments and
 * picks create mode (customer and prospect spinners) or edit mode (fixed customer and prospect
 * texts, chosen by a non-empty edit argument). It then fills the spinners through Volley requests;
 * in create mode each list starts with a SELECT placeholder that the validators reject.
 * addlistitem sends the chosen values to CreateProposal, and the returned lines feed
 * EProposalListAdapter, whose rows view, add, delete or complete. Adding goes through a part
 * search whose results post a product with AddPropsalMethod. The nested adapters share fragment
 * fields such as eProposalPojo, alertDialog and PRODUCTTYPE, so their actions depend on earlier
 * responses having set them.
 */
package ObneTia;

import Adapter.AddedProductListAdapter;
import Adapter.ProductAdapter;
import Adapter.ProductTypeAdapter;

import EvsaTix.FragmentBatnaAppDemo;
import EvsaTix.FragmentBatnaDemo;
import EvsaTix.MiniProposalList;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AddedProductListPojo;
import pojo.Customer_Model;
import pojo.EProposalPojo;
import pojo.ProductModel;
import pojo.ProductTypeModel;
import pojo.ProspectModelClass;
import pojo.SearchEproposaListPojo;

/**
 * Its adapters are inner classes, so they read and write its fields directly. The popup views,
 * alertDialog, eProposalPojo, PRODUCTTYPE and the layout switches all live at fragment level and
 * are shared between the line list, the product view dialog and the part search results.
 */
public class Fragment_e_ProposalCreate extends Fragment {
    private ProductTypeAdapter ProductTypeadapter;
    private CustomerAdapterClass Customeradapter;
    private ProductAdapter Productadapter;
    private ProspectAdapterClass Prospectadapter;
    /**
     * ReponseMessage keeps the MessageBox text from the last AddProduct response. ProposalCode
     * comes from the proposalcode argument and is null when the caller gives none. When it is set,
     * it loads the existing lines on start and takes precedence over eProposalPojo's code in
     * AddedProductListMethod and AddPropsalMethod.
     */
    private String ReponseMessage = "",ProposalCode="";
    /**
     * Backing lists for the four spinners. Every list except the customer list in edit mode gets a
     * SELECT placeholder at index 0 before its fetch, and server rows are appended after it. The
     * validators then treat the placeholder as no choice.
     */
    private ArrayList<ProductTypeModel> mArrayProductTypePojo;
    private ArrayList<ProductModel> mArrayProductNamePojo;
    private ArrayList<Customer_Model> mArrayCustomerModelPojo;
    private ArrayList<ProspectModelClass> mArrayprospectmodelPojo;
    /**
     * Host activity, used as the Context for adapters, dialogs and requests; it is set in
     * onCreateView and again in loadID.
     */
    private Activity context;
    /**
     * The host activity's frame_container, looked up from the activity rather than from this
     * fragment's view; setFragment swaps the screen inside it.
     */
    private FrameLayout mContainer;
    private CommonMethods cmn;
    private Spinner spncustomername,spnproducttype,spnproduct,spnprospectcode;
    /**
     * Prospect code from the prospectcode argument. In edit mode it is shown in editProspectCode,
     * sent by CreateProposalMethod through that view, and compared, with spaces removed, against
     * each ShowValue to preselect the prospect spinner.
     */
    private String prospectcode = "";
    private AppCompatButton addlistitem;
    private ListView addcreateProposal;
    private TextView editCustomerName,editProspectCode;
    /**
     * Customer code parsed from the brackets of the customer text in edit mode. It stays empty in
     * create mode or when parsing fails. When it is non-empty, a click on addlistitem uses the
     * shorter validation and the edit URL.
     */
    private String editCustomerCode = "";
    private EProposalListAdapter mAdapter;
    private ListView viewlist,seachinglist;
    private AddedProductListAdapter getProductadapter;
    /**
     * alertDialog is reassigned by whichever popup opened last: the add popup of
     * EProposalListAdapter or the edit popup of SearchEprosallistAdapter. AddPropsalMethod
     * dismisses that one. alertDialogProduct is the product view dialog that
     * AddedProductListMethod closes when no products come back.
     */
    private AlertDialog alertDialog,alertDialogProduct;
    private Fragment fragment;
    /**
     * Edit holds the edit argument and splits the screen into create mode (null or empty) and edit
     * mode. CUSTOMERCODE, PROSPECTSHOWVALUE, PRODUCTTYPEVALUE and PRODUCTNUMBER are filled by the
     * spinner listeners from the texts of the selected row views, and become
     * CreateProposalMethod's query values. PRODUCTTYPE is copied when an add popup opens and
     * prefills the search edit popup. ProductCode holds the text searched for.
     */
    private String Edit = "",customerCode="",CUSTOMERNAME = "",CUSTOMERCODE = "",
    PROSPECTSHOWVALUE = "",PRODUCTTYPEVALUE = "",PRODUCTNUMBER = "",Message = "",PRODUCTTYPE = "",ProductCode = "";
    /**
     * Holds the ShowValue of whichever prospect row ProspectAdapterClass rendered most recently,
     * both in the closed spinner and in the drop-down. CreateProposalMethod sends the selected
     * PROSPECTSHOWVALUE instead.
     */
    String Prospect;
    private Customer_Model customermodel;
    /**
     * The last proposal line parsed by CreateProposalMethod or CreatedProposalListMethod.
     * DeleteDataMethod, AddedProductListMethod, CompletedProposalMethod and AddPropsalMethod read
     * values from it, so one of those two responses must have arrived before they run.
     */
    private EProposalPojo eProposalPojo;
    /**
     * Backs the proposal line list. mAdapter and every EProposalListAdapter built in
     * CreatedProposalListMethod hold this same list object, so appends, clears and the delete
     * removal all act on what is displayed.
     */
    private ArrayList<EProposalPojo> eProposalPojoArrayList = new ArrayList<>();
    /**
     * Row position waiting for the server to confirm a delete; -1 means none. The delete dialog
     * sets it just before DeleteDataMethod, and a successful response removes that row and resets
     * it to -1.
     */
    private int delelteItem = -1;
    /**
     * Products of the proposal shown in the view dialog. The list is cleared before each
     * AddedProductListMethod call so that reopening the dialog does not repeat earlier rows.
     */
    private ArrayList<AddedProductListPojo> addedProductListPojos = new ArrayList<>();
    /**
     * URL_Delete is built by the delete confirmation and read by DeleteDataMethod, so it must be
     * set before that call. URL_CreatedProposalList is set before each CreatedProposalListMethod
     * call: from the proposalcode argument on start, or from eProposalPojo after a delete.
     */
    private String URL_Delete = "", URL_CreatedProposalList = "";
    String code;
    private LinearLayout main_layout,searchinglayout;
    private ScrollView scrolllayout;
    /**
     * Message text of the latest create or list response; the list method shows it again if
     * parsing its response fails.
     */
    String msg = "";
    /**
     * Part search results bound to seachinglist; they are cleared at the start of each search
     * response so only the latest search is listed.
     */
    private ArrayList<SearchEproposaListPojo> Lead_list;
    ArrayList<String> strings = new ArrayList<>();

    /**
     * Sets up in a fixed order. cmn comes before loadID, which reads preferences through it. The
     * arguments and mode come before the spinner fetches, which branch on Edit. The lists are
     * created before SpinnerCustomerName appends to them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eproposal_craete, null);
        // cmn must exist before loadID, whose department and Role checks call cmn.getPrefsData.
        cmn = new CommonMethods();
        context = getActivity();
        loadID(view);
        // The fragment must be created with an arguments Bundle. Each value here is null when its
        // key is absent, which the null checks on Edit and ProposalCode rely on.
        ProposalCode = getArguments().getString("proposalcode");
        customerCode = getArguments().getString("customerCode");
        prospectcode = getArguments().getString("prospectcode");
        Edit = getArguments().getString("edit");
        try {
            // Create mode: customer and prospect are picked from spinners. Edit mode shows the
            // passed customer and prospect texts instead.
            if (Edit == null || Edit.isEmpty()) {
                spncustomername.setVisibility(View.VISIBLE);
                spnprospectcode.setVisibility(View.VISIBLE);
                editCustomerName.setVisibility(View.GONE);
                editProspectCode.setVisibility(View.GONE);
                addlistitem.setVisibility(View.VISIBLE);
            }else {
                spncustomername.setVisibility(View.GONE);
                spnprospectcode.setVisibility(View.GONE);
                editCustomerName.setVisibility(View.VISIBLE);
                editProspectCode.setVisibility(View.VISIBLE);
                editCustomerName.setText(customerCode);
                editProspectCode.setText(prospectcode);
                addlistitem.setVisibility(View.VISIBLE);
                // the customer code is the part between the parentheses of the customer text
                editCustomerCode = editCustomerName.getText().toString().split("[()]")[1];
                Log.e("temp", editCustomerCode);
            }
        }catch (Exception e){
            addlistitem.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        // Created after the mode is known and before SpinnerCustomerName, which inserts the
        // placeholder into this list and binds it to an adapter.
        mArrayCustomerModelPojo = new ArrayList<Customer_Model>();
        mArrayprospectmodelPojo = new ArrayList<ProspectModelClass>();
        mArrayProductTypePojo = new ArrayList<ProductTypeModel>();
        mArrayProductNamePojo = new ArrayList<ProductModel>();
        eProposalPojoArrayList = new ArrayList<EProposalPojo>();
        Lead_list = new ArrayList<>();
        SpinnerCustomerName();
        // Bound to the same list CreateProposalMethod appends to, so that method's
        // notifyDataSetChanged shows new lines without rebinding.
        mAdapter = new EProposalListAdapter(getActivity(), eProposalPojoArrayList);
        addcreateProposal.setAdapter(mAdapter);
        // These layouts are swapped by the search prompt, the search results' back button and
        // AddPropsalMethod to move between the proposal screen and the part search list.
        searchinglayout = view.findViewById(R.id.searchinglayout);
        main_layout = view.findViewById(R.id.main_layout);
        scrolllayout = view.findViewById(R.id.scrolllayout);
        TextView tv_batna = view.findViewById(R.id.e_pro);
        tv_batna.setTextColor(ContextCompat.getColor(context, R.color.orange));
        // Only an incoming proposalcode loads the lines already stored on the server; a new
        // proposal starts with an empty line list.
        if(ProposalCode != null) {
            URL_CreatedProposalList = cmn.getDomain(context) + "MiniProposal/CreatedProposalList?tocken=YOUR_API_TOKEN&&ProposalCode=" + ProposalCode;
            CreatedProposalListMethod();
        }
        // The selected row's hidden branch_code text, set by CustomerAdapterClass, gives the
        // customer code. Each selection clears the prospects and fetches those of the new
        // customer. The clear is needed because SpinnerProspectCode only inserts the placeholder
        // and appends.
        spncustomername.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CUSTOMERNAME = ((TextView) view.findViewById(R.id.branch_name)).getText().toString();
                CUSTOMERCODE = ((TextView) view.findViewById(R.id.branch_code)).getText().toString();
                mArrayprospectmodelPojo.clear();
                SpinnerProspectCode();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnprospectcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // While the prospect list holds only the placeholder, PROSPECTSHOWVALUE keeps its
                // previous value. In edit mode it is never set, because the edit URL takes the
                // prospect from editProspectCode.
                if (mArrayprospectmodelPojo.size() > 1){
                    if(Edit == null || Edit.isEmpty()){
                        PROSPECTSHOWVALUE = ((TextView) view.findViewById(R.id.prospectName)).getText().toString();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnproducttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The product type sent to the server is the text of the row's branch_name view,
                // whatever ProductTypeAdapter puts there.
                PRODUCTTYPEVALUE = ((TextView) view.findViewById(R.id.branch_name)).getText().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnproduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // PRODUCTNUMBER comes from the row's branch_code view and becomes the ProductId
                // query value.
                PRODUCTNUMBER = ((TextView) view.findViewById(R.id.branch_code)).getText().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // A non-empty editCustomerCode means edit mode with a parsed code: customer and prospect
        // are fixed, so only product type and product are checked. Otherwise all four spinners
        // must leave their placeholder. Any exception, such as a failed cast of a spinner item, is
        // only printed.
        addlistitem.setOnClickListener(v->{
            try {
                if (!editCustomerCode.equalsIgnoreCase("")) {
                    if(addgirdValidation()) {
                        CreateProposalMethod();
                    }
                } else {
                    if(addgirdFromValidation()) {
                        CreateProposalMethod();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Both fetches run alongside the customer fetch started earlier; each shows its own
        // progress dialog and binds its spinner in its callback.
        SpinnerProductType();
        SpinnerProduct();
        return view;
    }

    /**
     * Binds the spinners, buttons and lists, then wires the section links. Which links show
     * depends on the stored department and Role preferences, and each link replaces this screen
     * through setFragment.
     */
    private void loadID(View view) {
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        context = getActivity();
        spncustomername = (Spinner) view.findViewById(R.id.spncustomername);
        spnprospectcode = (Spinner) view.findViewById(R.id.spnprospectcode);
        spnproducttype = (Spinner) view.findViewById(R.id.spnproducttype);
        spnproduct = (Spinner) view.findViewById(R.id.spnproduct);
        addlistitem = view.findViewById(R.id.addlistitem);
        addcreateProposal = view.findViewById(R.id.addcreateProposal);
        seachinglist = view.findViewById(R.id.seachinglist);
        editCustomerName = view.findViewById(R.id.editCustomerName);
        editProspectCode = view.findViewById(R.id.editProspectCode);
        MyTextViewRegular ll_dashboard = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = view.findViewById(R.id.ll_incen_d);
        LinearLayout line_praposal = view.findViewById(R.id.ll_praposal);
        LinearLayout ll_approver = view.findViewById(R.id.ll_approver);
        ImageView select_batna = view.findViewById(R.id.select_batna);
        select_batna.setVisibility(View.GONE);
        // With department sales: role cba hides ll_hrms_d and ll_incen_d, and every other role
        // shows all four links. Otherwise ll_dashboard, ll_batna_d and ll_incen_d are hidden and
        // ll_hrms_d keeps its layout visibility. A missing preference reads as 0, so it counts as
        // not sales.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_dashboard.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                case "emp":
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_dashboard.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_dashboard.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_dashboard.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }
        // Each link builds a new fragment, keeps it in the fragment field and replaces this screen
        // with it.
        ll_dashboard.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(view1 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(view1 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });
        ll_incen_d.setOnClickListener(view1 -> {
            fragment =new Fragment_Icentive();
            setFragment(fragment);
        });
        // The ll_praposal, ll_approver and ll_miniproposal links pass Value=Direct in their
        // arguments; the plain section links above pass no arguments.
        line_praposal.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
        ll_approver.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
        LinearLayout mpList = view.findViewById(R.id.ll_miniproposal);
        mpList.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new MiniProposalList();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
    }

    /**
     * Replaces whatever is in mContainer with the given fragment and commits without adding to the
     * back stack, so Back does not return to this screen. The commit runs asynchronously, so code
     * after the call still runs inside this fragment.
     */
    protected void setFragment(final Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(mContainer.getId(), fragment);
        transaction.commit();
    }

    /**
     * Fills the customer spinner. In create mode a SELECT placeholder goes first; in edit mode
     * there is none, and the server's customers start at index 0. The adapter is bound before the
     * request and the response appends to that same list. Create mode then rebinds and selects the
     * placeholder; edit mode selects the customer whose name matches the customerCode argument.
     */
    private void SpinnerCustomerName() {
        if(Edit == null || Edit.isEmpty()){
            mArrayCustomerModelPojo.add(0,new Customer_Model("SELECT", "","SELECT"));
            Customeradapter = new CustomerAdapterClass(getActivity(), R.layout.custom_branch_model, mArrayCustomerModelPojo);
            spncustomername.setAdapter(Customeradapter);
            addlistitem.setVisibility(View.VISIBLE);
        }else {
            addlistitem.setVisibility(View.VISIBLE);
            Customeradapter = new CustomerAdapterClass(getActivity(), R.layout.custom_branch_model, mArrayCustomerModelPojo);
            spncustomername.setAdapter(Customeradapter);
        }
        String branch_Url;
        if(IsNetworkAvailable.isNetworkAvailable(getContext())) {
            // The dialog cannot be cancelled by the user, so it stays until the response or error
            // callback dismisses it.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            // Customers are listed for the logged-in employee; the EmpCode preference falls back
            // to 0 when it is absent.
            branch_Url =  cmn.getDomain(getActivity()) +"CCP/CustomerInfo/CustomerInfoList?tocken=YOUR_API_TOKEN&EmployeeCode=" +  cmn.getPrefsData(getActivity(), "EmpCode", "0");
            StringRequest stringRequest = new StringRequest(Request.Method.GET, branch_Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose12:-  ", response);
                            dialog.dismiss();
                            try {
                                JSONObject ob = new JSONObject(response);
                                // A missing Status or Data key throws JSONException, which is only
                                // printed. The rebinding below still runs, keeping whatever rows
                                // were appended before the failure.
                                Boolean hasSuccess = ob.getBoolean("Status");
                                if (hasSuccess) {
                                    JSONArray a = ob.getJSONArray("Data");
                                    for (int i = 0; i < a.length(); i++) {
                                        customermodel = new Gson().fromJson(a.getJSONObject(i).toString(),Customer_Model.class);
                                        mArrayCustomerModelPojo.add(customermodel);
                                    }
                                } else {
                                    HelplingClass.showToast( getContext(), "Data Not Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(Edit == null || Edit.isEmpty()){
                                spncustomername.setAdapter(Customeradapter);
                                spncustomername.setSelection(0);
                                addlistitem.setVisibility(View.VISIBLE);
                            }else {
                                addlistitem.setVisibility(View.VISIBLE);
                                Customeradapter.notifyDataSetChanged();
                                // Matches by customer name with all spaces removed on both sides:
                                // a name A B and an argument AB both become AB. The loop does not
                                // stop at a hit, so with duplicate names the last match is
                                // selected.
                                for (int j =  0; j < mArrayCustomerModelPojo.size(); j++) {
                                    String name1 = mArrayCustomerModelPojo.get(j).getCustomerName().replace(" ", "");
                                    String name = customerCode.replace(" ", "");
                                    if (name.trim().equals(name1.trim()))
                                        spncustomername.setSelection(j);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request leaves the list as it was before: only the
                            // placeholder in create mode, empty in edit mode.
                            dialog.dismiss();
                            if(Edit == null || Edit.isEmpty()){
                                spncustomername.setSelection(0);
                            }else {
                                addlistitem.setVisibility(View.VISIBLE);
                            }
                            cmn.showAlert("Http Server not Responding" ,getActivity());
                        }
                    })
            {
            };
            // Queued on the shared request queue. Volley runs the callbacks later on the main
            // thread, after onCreateView has returned.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            // Offline, no request is made, so the create-mode spinner holds just the placeholder.
            if(Edit == null || Edit.isEmpty()){
                spncustomername.setSelection(0);
            }else {
                addlistitem.setVisibility(View.VISIBLE);
                spncustomername.setAdapter(Customeradapter);
            }
            HelplingClass.showToast( getContext(), "Please Check your Internet Connection");
        }
    }

    /**
     * Fills the prospect spinner for CUSTOMERCODE. The caller clears the list first. Both modes
     * then insert the SELECT placeholder and bind a new adapter, and the response appends each
     * ShowValue and ShowText pair to that list before the spinner is rebound.
     */
    private void SpinnerProspectCode() {
        if(Edit == null || Edit.isEmpty()){
            mArrayprospectmodelPojo.add(0,new ProspectModelClass("SELECT"));
            Prospectadapter = new ProspectAdapterClass(getActivity(), R.layout.custom_prospect_code, mArrayprospectmodelPojo);
            spnprospectcode.setAdapter(Prospectadapter);
            addlistitem.setVisibility(View.VISIBLE);
        }else {
            addlistitem.setVisibility(View.VISIBLE);
            mArrayprospectmodelPojo.add(0,new ProspectModelClass("SELECT"));
            Prospectadapter = new ProspectAdapterClass(getActivity(), R.layout.custom_prospect_code, mArrayprospectmodelPojo);
            spnprospectcode.setAdapter(Prospectadapter);
        }
        String branch_Url;
        if(IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            // CUSTOMERCODE is whatever the customer listener last read from the selected row,
            // including the placeholder row's code while no customer is chosen.
            branch_Url =  cmn.getDomain(getActivity()) +"MiniProposal/ProspectCode?tocken=YOUR_API_TOKEN&CustomerCode="+CUSTOMERCODE;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, branch_Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose:-  ", response);
                            dialog.dismiss();
                            try {
                                JSONObject ob = new JSONObject(response);
                                Boolean hasSuccess = ob.getBoolean("Status");
                                JSONArray a;
                                if (hasSuccess) {
                                    a = ob.getJSONArray("Data");
                                    for (int i = 0; i < a.length(); i++) {
                                        JSONObject obj = a.getJSONObject(i);
                                        ProspectModelClass pc = new ProspectModelClass();
                                        pc.setShowValue(obj.getString("ShowValue"));
                                        pc.setShowText(obj.getString("ShowText"));
                                        mArrayprospectmodelPojo.add(pc);
                                    }
                                } else {
                                    HelplingClass.showToast( getContext(), "Data Not Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            addlistitem.setVisibility(View.VISIBLE);
                            // Rebinding and selecting index 0 shows the placeholder again in both
                            // modes; edit mode then moves the selection to the matching prospect.
                            spnprospectcode.setAdapter(Prospectadapter);
                            spnprospectcode.setSelection(0);
                            if(Edit == null || Edit.isEmpty()){
                                spnprospectcode.setSelection(0);
                                spnprospectcode.setAdapter(Prospectadapter);
                            }else {
                                addlistitem.setVisibility(View.VISIBLE);
                                Prospectadapter.notifyDataSetChanged();
                                // Matches ShowValue against the prospectcode argument with spaces
                                // removed: P 01 and P01 both become P01. The last match wins
                                // because the loop does not break.
                                for (int j =  0; j < mArrayprospectmodelPojo.size(); j++) {
                                    String name1 = mArrayprospectmodelPojo.get(j).getShowValue().replace(" ", "");
                                    String name = prospectcode.replace(" ", "");
                                    if (name.trim().equals(name1.trim()))
                                        spnprospectcode.setSelection(j);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request leaves the placeholder-only list bound to the
                            // spinner.
                            dialog.dismiss();
                            if(Edit == null || Edit.isEmpty()){
                                spnprospectcode.setSelection(0);
                            }else {
                                addlistitem.setVisibility(View.VISIBLE);
                            }
                            cmn.showAlert("Http Server not Responding" ,getActivity());
                        }
                    })
            {
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
           // Offline, the placeholder-only adapter is bound in both modes.
           if(Edit == null || Edit.isEmpty()){
               spnprospectcode.setSelection(0);
           }
            spnprospectcode.setAdapter(Prospectadapter);
            HelplingClass.showToast( getContext(), "Please Check your Internet Connection");
        }
    }

    /**
     * Fills the product type spinner once on start. The adapter wraps the list at once but is
     * bound only after the response, the error or the offline check, so the spinner stays empty
     * while loading. Every path ends by binding the adapter and selecting index 0.
     */
    private void SpinnerProductType() {
        mArrayProductTypePojo.add(0,new ProductTypeModel("SELECT"));
        ProductTypeadapter = new ProductTypeAdapter(getActivity(), R.layout.custom_branch_model, mArrayProductTypePojo);
        String branch_Url;
        if(IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            branch_Url =  cmn.getDomain(getActivity()) +"MiniProposal/ProductType?tocken=YOUR_API_TOKEN";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, branch_Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose:-  ", response);
                            dialog.dismiss();
                            try {
                                JSONObject ob = new JSONObject(response);
                                Boolean hasSuccess = ob.getBoolean("Status");
                                JSONArray a;
                                if (hasSuccess) {
                                    a = ob.getJSONArray("Data");
                                    for (int i = 0; i < a.length(); i++) {
                                        JSONObject obj = a.getJSONObject(i);
                                        ProductTypeModel pt = new ProductTypeModel();
                                        pt.setShowText(obj.getString("ShowText"));
                                        pt.setShowValue(obj.getString("ShowValue"));
                                        mArrayProductTypePojo.add(pt);
                                    }
                                } else {
                                    HelplingClass.showToast( getContext(), "Data Not Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            spnproducttype.setAdapter(ProductTypeadapter);
                            spnproducttype.setSelection(0);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            spnproducttype.setAdapter(ProductTypeadapter);
                            spnproducttype.setSelection(0);
                            cmn.showAlert("Http Server not Responding" ,getActivity());
                        }
                    })
            {
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            spnproducttype.setAdapter(ProductTypeadapter);
            spnproducttype.setSelection(0);
            HelplingClass.showToast( getContext(), "Please Check your Internet Connection");
        }
    }

    /**
     * Draws ProspectModelClass rows although declared over String. The raw List is handed to
     * ArrayAdapter, so getSelectedItem returns the model object that addgirdFromValidation casts.
     * items is the same list object that was passed in, so appends to mArrayprospectmodelPojo show
     * after a rebind or notifyDataSetChanged.
     */
    public class ProspectAdapterClass extends ArrayAdapter<String> {
        private final Context mContext;
        private final int mResource;
        private final LayoutInflater mInflater;
        private final List<ProspectModelClass> items;

        public ProspectAdapterClass(Context context, int resource, List objects) {
            super(context, resource, 0, objects);
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mResource = resource;
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * Inflates a fresh row on every call and ignores convertView. ShowText goes into the
         * hidden prospectCode view and ShowValue into the visible prospectName view, which the
         * spinner listener reads back as PROSPECTSHOWVALUE.
         */
        private View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            TextView refreshdate = (TextView) view.findViewById(R.id.prospectCode);
            TextView userName = (TextView) view.findViewById(R.id.prospectName);
            ProspectModelClass pp = items.get(position);
            refreshdate.setText(pp.getShowText());
            refreshdate.setVisibility(View.GONE);
            userName.setText(pp.getShowValue());
            Prospect = userName.getText().toString();
            return view;
        }
    }
    /**
     * Uses the same raw-list pattern over Customer_Model, so the selected item casts to
     * Customer_Model in addgirdFromValidation.
     */
    public class CustomerAdapterClass extends ArrayAdapter<String> {
        private final Context mContext;
        private final int mResource;
        private final LayoutInflater mInflater;
        private final List<Customer_Model> items;
        private String CustomerName;

        public CustomerAdapterClass(Context context, int resource, List objects) {
            super(context, resource, 0, objects);
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mResource = resource;
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * Shows the customer name and keeps the code in the hidden branch_code view; the customer
         * listener reads both texts back from the selected row view.
         */
        private View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            TextView refreshdate = (TextView) view.findViewById(R.id.branch_code);
            TextView userName = (TextView) view.findViewById(R.id.branch_name);
            Customer_Model pp = items.get(position);
            userName.setText(pp.getCustomerName());
            refreshdate.setText(pp.getCustomerCode());
            refreshdate.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * Same flow as SpinnerProductType for the product list: placeholder first, rows appended from
     * the ProductName call, and the adapter bound on every outcome.
     */
    private void SpinnerProduct() {
        mArrayProductNamePojo.add(0,new ProductModel("SELECT"));
        Productadapter = new ProductAdapter(getActivity(), R.layout.custom_branch_model, mArrayProductNamePojo);
        String branch_Url;
        if(IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            branch_Url =  cmn.getDomain(getActivity()) +"MiniProposal/ProductName?tocken=YOUR_API_TOKEN";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, branch_Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose:-  ", response);
                            dialog.dismiss();
                            try {
                                JSONObject ob = new JSONObject(response);
                                Boolean hasSuccess = ob.getBoolean("Status");
                                JSONArray a;
                                if (hasSuccess) {
                                    a = ob.getJSONArray("Data");
                                    for (int i = 0; i < a.length(); i++) {
                                        JSONObject obj = a.getJSONObject(i);
                                        ProductModel pn = new ProductModel();
                                        pn.setShowText(obj.getString("ShowText"));
                                        pn.setShowValue(obj.getString("ShowValue"));
                                        mArrayProductNamePojo.add(pn);
                                    }
                                } else {
                                    HelplingClass.showToast( getContext(), "Data Not Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            spnproduct.setAdapter(Productadapter);
                            spnproduct.setSelection(0);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            spnproduct.setAdapter(Productadapter);
                            spnproduct.setSelection(0);
                            cmn.showAlert("Http Server not Responding" ,getActivity());
                        }
                    })
            {
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            spnproduct.setAdapter(Productadapter);
            spnproduct.setSelection(0);
            HelplingClass.showToast( getContext(), "Please Check your Internet Connection");
        }
    }

    /**
     * Create-mode check. It stops at the first spinner still on its placeholder, in the order
     * customer, prospect, product type, product, and shows one toast for it. Customer and product
     * are tested by name or ShowText; prospect and product type are tested by ShowValue.
     */
    private boolean addgirdFromValidation() {
        if(((Customer_Model)spncustomername.getSelectedItem()).getCustomerName().equals("SELECT")){
            Toast.makeText(getActivity(), "Customer Name required", Toast.LENGTH_SHORT).show();
            return false;
        } else if(((ProspectModelClass)spnprospectcode.getSelectedItem()).getShowValue().equals("SELECT")){
            Toast.makeText(getActivity(), "Prospect Code required", Toast.LENGTH_SHORT).show();
            return false;
        }else if(((ProductTypeModel)spnproducttype.getSelectedItem()).getShowValue().equals("SELECT")){
            Toast.makeText(getActivity(), "Product Type required", Toast.LENGTH_SHORT).show();
            return false;
        }else if(((ProductModel)spnproduct.getSelectedItem()).getShowText().equals("SELECT")){
            Toast.makeText(getActivity(), "Product required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Edit-mode check for the two product spinners only, since customer and prospect come from the
     * fixed texts.
     */
    private boolean addgirdValidation() {
        if(((ProductTypeModel)spnproducttype.getSelectedItem()).getShowValue().equals("SELECT")){
            Toast.makeText(getActivity(), "Product Type required", Toast.LENGTH_SHORT).show();
            return false;
        }else if(((ProductModel)spnproduct.getSelectedItem()).getShowText().equals("SELECT")){
            Toast.makeText(getActivity(), "Product required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Always sends ProposalCode=New. In edit mode the customer code parsed from the brackets and
     * the fixed prospect text are used. Otherwise the method uses CUSTOMERCODE from the spinner
     * and the selected prospect, PROSPECTSHOWVALUE.
     */
    private void CreateProposalMethod() {
        String URL_CreateProposal="";
        // A non-empty editCustomerCode selects the edit values for customer and prospect. Product
        // type and product always come from the spinner listeners.
        if (!editCustomerCode.equalsIgnoreCase("")) {
            URL_CreateProposal = cmn.getDomain(getActivity()) + "MiniProposal/CreateProposal?tocken=YOUR_API_TOKEN&ProposalCode=New&LoginEmpCode=" +
                    cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&CustomerCode=" + editCustomerCode
                    + "&ProspectCode=" + editProspectCode.getText().toString() + "&ProductType=" +
                    PRODUCTTYPEVALUE + "&ProductId=" + PRODUCTNUMBER;
        } else {
            URL_CreateProposal = cmn.getDomain(getActivity()) + "MiniProposal/CreateProposal?tocken=YOUR_API_TOKEN&ProposalCode=New&LoginEmpCode=" +
                     cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&CustomerCode=" + CUSTOMERCODE
                    + "&ProspectCode=" + PROSPECTSHOWVALUE + "&ProductType=" +
                    PRODUCTTYPEVALUE + "&ProductId=" + PRODUCTNUMBER;
        }
        Log.e("URL", URL_CreateProposal);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_CreateProposal,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose:-  ", response);
                            try {
                                // The dialog is dismissed inside try, before parsing, so it closes
                                // even when the JSON is malformed.
                                dialog.dismiss();
                                JSONObject ob = new JSONObject(response);
                                Boolean hasSuccess = ob.getBoolean("Status");
                                JSONArray a;
                                // Message is read before Status is acted on, so a response without
                                // it throws, and nothing below runs, including the success toast.
                                msg = ob.getString("Message");
                                if (hasSuccess) {
                                    Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_LONG).show();
                                    // Returned lines are appended rather than replacing the list.
                                    // eProposalPojo ends as the last returned line, which the row
                                    // actions use later.
                                    a = ob.getJSONArray("Data");
                                    for (int i = 0; i < a.length(); i++) {
                                        JSONObject obj = a.getJSONObject(i);
                                        eProposalPojo = new EProposalPojo();
                                        eProposalPojo.setProposalCode(obj.getString("ProposalCode"));
                                        eProposalPojo.setProductId(obj.getString("ProductId"));
                                        eProposalPojo.setIID(obj.getString("IID"));
                                        eProposalPojo.setProductName(obj.getString("ProductName"));
                                        eProposalPojo.setProductType(obj.getString("ProductType"));
                                        eProposalPojoArrayList.add(eProposalPojo);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    HelplingClass.showToast( getContext(), "No Data Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    cmn.showAlert("Http Server not Responding", getActivity());
                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }


    /**
     * Lists the proposal lines with done, view, add and delete buttons. Its view and EditText
     * fields point at the controls of the popup opened last, not of a row. getItem returns the
     * position rather than the line.
     */
    public class EProposalListAdapter extends BaseAdapter {
        TextView tv_prodtype,tv_product,tv_productname,tv_base_prce,cancel;
        EditText tv_quntity ,ed_prodcode;
        AppCompatButton popupsearchbtn,canl_btn,canlbtn_;
        LinearLayout searchViewLayout;
        CommonMethods cmn = new CommonMethods();
        private Context context;
        private ArrayList<EProposalPojo> result;

        EProposalListAdapter(Context context, ArrayList<EProposalPojo> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row each time. The button listeners capture position and read result at
         * that index when clicked.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            @SuppressLint({"ViewHolder", "InflateParams"}) View view = layoutInflater.inflate(R.layout.custom_eparposal_layout, parent, false);
            TextView tv_producttype = view.findViewById(R.id.tv_producttype);
            TextView tv_product = view.findViewById(R.id.tv_product);
            Button deletebtn = view.findViewById(R.id.deletebtn);
            Button addbtn = view.findViewById(R.id.addbtn);
            Button viewbtn = view.findViewById(R.id.viewbtn);
            tv_producttype.setText(result.get(position).getProductType());
            tv_product.setText(result.get(position).getProductName());
            AppCompatButton done = view.findViewById(R.id.donebtn);
            // Done completes the proposal named by eProposalPojo, which is the same for every row,
            // and moves to MiniProposalList on success.
            done.setOnClickListener(v->{
                CompletedProposalMethod();
            });
            // The dialog is built first because the AddedProductListMethod response fills viewlist
            // and, on an empty answer, closes alertDialogProduct. The dialog is shown at once and
            // its list fills when the response arrives.
            viewbtn.setOnClickListener(v-> {
                View view1 = LayoutInflater.from(context).inflate(R.layout.fragment_product_list, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view1);
                alertDialogProduct = builder.create();
                viewlist = view1.findViewById(R.id.viewlist);
                cancel = view1.findViewById(R.id.cancel);
                cancel.setOnClickListener(v1 ->{
                    alertDialogProduct.dismiss();
                });
                addedProductListPojos.clear();
                AddedProductListMethod();
                alertDialogProduct.show();
            });
            addbtn.setOnClickListener(v->{
                View view1 = LayoutInflater.from(context).inflate(R.layout.custom_eproposal_popup, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view1);
                alertDialog = builder.create();
                // Not cancelable, so only canl_btn, the search icon or searchViewLayout close the
                // popup.
                alertDialog.setCancelable(false);
                tv_prodtype = view1.findViewById(R.id.tv_prodtype);
                // this. is needed because inside getView the local tv_product of the row shadows
                // the field.
                this.tv_product = view1.findViewById(R.id.tv_product);
                tv_productname = view1.findViewById(R.id.tv_productname);
                tv_base_prce = view1.findViewById(R.id.tv_base_prce);
                tv_quntity = view1.findViewById(R.id.tv_quntity);
                searchViewLayout = view1.findViewById(R.id.searchViewLayout);
                canl_btn = view1.findViewById(R.id.canl_btn);
                canl_btn.setOnClickListener(v1 ->{
                    alertDialog.dismiss();
                });
                tv_prodtype.setText(result.get(position).getProductType());
                // the search icon lists the parts of this line's product
                view1.findViewById(R.id.searchbtn_).setOnClickListener(v1 -> {
                    // The popup is closed before the screen is replaced, and the row's ProductId
                    // is handed over under the ProductCode key.
                    alertDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("ProductCode", result.get(position).getProductId());
                    (fragment = new FragmentEproosalSearchList()).setArguments(bundle);
                    setFragment(fragment);
                });
                // Captured when the popup opens so the search edit popup, built later by
                // SearchEprosallistAdapter, can prefill the product type.
                PRODUCTTYPE = tv_prodtype.getText().toString();
                Button popupsubmitbtn = view1.findViewById(R.id.popupsubmitbtn);
                popupsubmitbtn.setOnClickListener(v1->{
                    if(tv_prodtype.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "Product Type Required", Toast.LENGTH_LONG).show();
                    }else if(this.tv_product.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "Product Code Required", Toast.LENGTH_LONG).show();
                    }else if(tv_productname.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "Product Name Required", Toast.LENGTH_LONG).show();
                    }else if(tv_base_prce.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "Base Price   Required", Toast.LENGTH_LONG).show();
                    }else if(tv_quntity.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "Quantity Required", Toast.LENGTH_LONG).show();
                    }
                });
                // Swaps the add popup for a search prompt. The local alertDialog here shadows the
                // field, so canlbtn_ and the search button close this prompt and not the already
                // dismissed add popup.
                searchViewLayout.setOnClickListener(v1->{
                    alertDialog.dismiss();
                    View view2 = LayoutInflater.from(context).inflate(R.layout.custoom_search_popup, null);
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setView(view2);
                    builder1.setCancelable(false);
                    AlertDialog alertDialog = builder1.create();
                    ed_prodcode = view2.findViewById(R.id.ed_prodcode);
                    popupsearchbtn = view2.findViewById(R.id.cusotmsearchbtn);
                    canlbtn_ = view2.findViewById(R.id.canlbtn_);
                    canlbtn_.setOnClickListener(v2 -> alertDialog.dismiss());
                    popupsearchbtn.setOnClickListener(v2 -> {
                        if(ed_prodcode.getText().toString().equals("")){
                            Toast.makeText(getActivity(), "Product Code or Name Required", Toast.LENGTH_LONG).show();
                        }else {
                            alertDialog.dismiss();
                            // The layouts switch at once while the search request is in flight;
                            // seachinglist fills when the response arrives. The results' back
                            // button or AddPropsalMethod switch back.
                            ProductCode = ed_prodcode.getText().toString();
                            ProductSearchMethod();
                            main_layout.setVisibility(View.GONE);
                            scrolllayout.setVisibility(View.GONE);
                            searchinglayout.setVisibility(View.VISIBLE);
                        }
                    });
                    alertDialog.show();
                });
                alertDialog.show();
            });
            deletebtn.setOnClickListener(v -> {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Sure to delete this item");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Yes",
                        (dialog, id) -> {
                            // Stored in URL_Delete because DeleteDataMethod takes no arguments and
                            // reads the field. The URL names the line by its IID and ProductId.
                            URL_Delete = cmn.getDomain(context)+"MiniProposal/DeleteInputsheet?tocken=YOUR_API_TOKEN&&IID="+result.get(position).getIID()+"&ProductId="+
                                    result.get(position).getProductId();
                            Log.e("URL_Accept", URL_Delete);
                            // isOnline is checked here, and DeleteDataMethod checks
                            // IsNetworkAvailable again before it sends.
                            if (CommonMethods.isOnline(context)) {
                                // The position is recorded so the success callback knows which row
                                // to drop from result.
                                int position1 = position;
                                delelteItem = position1;
                                DeleteDataMethod();
                            } else {
                                cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                            }
                            dialog.dismiss();
                        });
                alertDialogBuilder.setNegativeButton("No",
                        (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog1 = alertDialogBuilder.create();
                alertDialog1.show();
            });
            return view;
        }

        private void DeleteDataMethod() {
            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Loading, Please Wait...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Delete, response -> {
                    Log.e("Deleteurl ", response);
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("Status");
                        if (success) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsoyobject = jsonArray.getJSONObject(i);
                                String message = jsoyobject.getString("MessageBox");
                                Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();
                            }
                            if (delelteItem != -1) {
                                result.remove(delelteItem);
                                delelteItem = -1;
                                notifyDataSetChanged();
                                addlistitem.setVisibility(View.VISIBLE);
                                // The reload uses eProposalPojo's proposal code, the last line
                                // parsed before the delete.
                                URL_CreatedProposalList = cmn.getDomain(context) + "MiniProposal/CreatedProposalList?tocken=YOUR_API_TOKEN&&ProposalCode=" + eProposalPojo.getProposalCode();
                                CreatedProposalListMethod();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    progressDialog.dismiss();
                    cmn.showAlert("HTTP Server Not Responding", context);
                });
                VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
            } else {
                HelplingClass.showToast(context, "Please Check your internet Connection");
            }
        }
    }

    /**
     * Replaces the rows of eProposalPojoArrayList with the returned ones (a reload after a delete
     * would otherwise show the remaining lines twice), then binds a new EProposalListAdapter over
     * the same list. On success eProposalPojo is left pointing at the last returned row.
     */
    private void CreatedProposalListMethod() {
        Log.e("URL", URL_CreatedProposalList);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_CreatedProposalList,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose:-  ", response);
                            try {
                                dialog.dismiss();
                                JSONObject ob = new JSONObject(response);
                                Boolean hasSuccess = ob.getBoolean("Status");
                                JSONArray a;
                                // If Message is missing, the exception toast below repeats the msg
                                // left by an earlier response.
                                msg = ob.getString("Message");
                                if (hasSuccess) {
                                    Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_LONG).show();
                                    a = ob.getJSONArray("Data");
                                    // Cleared only after Data parsed as an array, so a response
                                    // without a Data array leaves the shown lines as they were.
                                    eProposalPojoArrayList.clear();
                                    for (int i = 0; i < a.length(); i++) {
                                        JSONObject obj = a.getJSONObject(i);
                                        eProposalPojo = new EProposalPojo();
                                        eProposalPojo.setProposalCode(obj.getString("ProposalCode"));
                                        eProposalPojo.setProductId(obj.getString("ProductId"));
                                        eProposalPojo.setIID(obj.getString("IID"));
                                        eProposalPojo.setProductName(obj.getString("ProductName"));
                                        eProposalPojo.setProductType(obj.getString("ProductType"));
                                        eProposalPojoArrayList.add(eProposalPojo);
                                    }
                                    // mAdapter now points at the newly bound adapter, so later
                                    // notifyDataSetChanged calls from CreateProposalMethod reach
                                    // the list on screen.
                                    mAdapter = new EProposalListAdapter(getActivity(), eProposalPojoArrayList);
                                    addcreateProposal.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    HelplingClass.showToast( getContext(), "No Data Found");
                                }
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    cmn.showAlert("Http Server not Responding", getActivity());
                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }

    /**
     * Loads the products added to the proposal into the view dialog. It uses the proposalcode
     * argument when present, otherwise eProposalPojo's code. The caller clears
     * addedProductListPojos and must already have created viewlist and alertDialogProduct, which
     * the response uses.
     */
    private void AddedProductListMethod() {
        String URL_AddedProductList = "";
        if(ProposalCode != null){
            URL_AddedProductList = cmn.getDomain(getActivity()) +"MiniProposal/AddedProductList?tocken=YOUR_API_TOKEN&ProposalCode=" + ProposalCode;
        }else {
            URL_AddedProductList = cmn.getDomain(getActivity()) +"MiniProposal/AddedProductList?tocken=YOUR_API_TOKEN&ProposalCode=" + eProposalPojo.getProposalCode();
        }
        if(IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_AddedProductList,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                Boolean hasSuccess = jsonObject.getBoolean("Status");
                                if (hasSuccess) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    // An empty Data array shows a No Data Found alert whose OK
                                    // button also closes the view dialog behind it.
                                    if (jsonArray.length() == 0) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                                        builder.setMessage("No Data Found")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", (dialog1, id) -> alertDialogProduct.dismiss());
                                        builder.show();
                                    } else {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsoyobject = jsonArray.getJSONObject(i);
                                            Log.e("name===> ", jsoyobject.getString("ProductCode"));
                                            AddedProductListPojo banerpojo = new AddedProductListPojo();
                                            banerpojo.setProductCode(jsoyobject.getString("ProductCode"));
                                            banerpojo.setProductItemName(jsoyobject.getString("ProductItemName"));
                                            banerpojo.setQTY(jsoyobject.getString("QTY"));
                                            banerpojo.setProductPrice(jsoyobject.getString("ProductPrice"));
                                            banerpojo.setFireRiskAuditSurveyId(jsoyobject.getString("FireRiskAuditSurveyId"));
                                            addedProductListPojos.add(banerpojo);
                                        }
                                        // A new adapter is bound each time because viewlist
                                        // belongs to the dialog that was just built.
                                        getProductadapter = new AddedProductListAdapter(getActivity(), addedProductListPojos);
                                        viewlist.setAdapter(getProductadapter);
                                        getProductadapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Status false shows the generic server alert rather than any
                                    // text from the response.
                                    cmn.showAlert("Http Server not Responding", getActivity());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("EXCEPTION", e.getMessage());
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            cmn.showAlert("Http Server not Responding", getActivity());
                        }
                    }) {
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }

    /**
     * Marks the proposal held in eProposalPojo as completed. On Status true the Data value is
     * toasted and the screen is replaced by MiniProposalList. On Status false a server alert is
     * shown and the screen stays.
     */
    private void CompletedProposalMethod() {
        String   URL_AddedProductList = cmn.getDomain(getActivity()) +"MiniProposal/CompletedProposal?tocken=YOUR_API_TOKEN&ProposalCode=" + eProposalPojo.getProposalCode();

        if(IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_AddedProductList,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                Boolean hasSuccess = jsonObject.getBoolean("Status");
                                if (hasSuccess) {
                                   String success = jsonObject.getString("Data");
                                    Toast.makeText(getActivity(), success, Toast.LENGTH_LONG).show();
                                    fragment = new MiniProposalList();
                                    setFragment(fragment);
                                } else {
                                    cmn.showAlert("Http Server not Responding", getActivity());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("EXCEPTION", e.getMessage());
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            cmn.showAlert("Http Server not Responding", getActivity());
                        }
                    }) {
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }

    /**
     * Searches parts by the typed code or name. On results, it lists PartNum, PartDescription and
     * UnitPrice rows in seachinglist through a new SearchEprosallistAdapter. Lead_list is cleared
     * before parsing, so each search replaces the previous results.
     */
    private void ProductSearchMethod() {
        // Uri.encode escapes the typed text, so a b becomes a%20b, and spaces and reserved
        // characters reach the server as one query value.
        String  URL_Spinner = cmn.getDomain(getActivity())+"MiniProposal/ProductSearch?tocken=YOUR_API_TOKEN&ProductCode="+Uri.encode(ProductCode);
        Log.e("URL_Spinner", URL_Spinner);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Spinner,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("respose:-  ", response);
                            try {
                                Lead_list.clear();
                                dialog.dismiss();
                                JSONObject ob = new JSONObject(response);
                                Boolean hasSuccess = ob.getBoolean("Status");
                                if (hasSuccess) {
                                    JSONArray a = ob.getJSONArray("Data");
                                    JSONObject jsonObject = null;
                                    if (a.length() > 0) {
                                        for (int i = 0; i < a.length(); i++) {
                                            jsonObject = a.getJSONObject(i);
                                            Log.e("name===> ", jsonObject.getString("PartNum"));
                                            SearchEproposaListPojo sepp = new SearchEproposaListPojo();
                                            sepp.setPartNum(jsonObject.getString("PartNum"));
                                            sepp.setPartDescription(jsonObject.getString("PartDescription"));
                                            sepp.setUnitPrice(jsonObject.getString("UnitPrice"));
                                            Lead_list.add(sepp);
                                        }
                                        SearchEprosallistAdapter seachadapter = new SearchEprosallistAdapter(getActivity(), Lead_list);
                                        seachinglist.setAdapter(seachadapter);
                                        seachadapter.notifyDataSetChanged();
                                    } else {
                                        HelplingClass.showToast(getContext(), "No Data Found");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("proposalcode", ProductCode);
                                        fragment = new Fragment_e_ProposalCreate();
                                        fragment.setArguments(bundle);
                                        setFragment(fragment);
                                        CreateProposalMethod();
                                    }
                                } else {
                                    HelplingClass.showToast(getContext(), "No Data Found");
                                }
                            } catch (JSONException e) {
                                HelplingClass.showToast(getContext(), "No Data Found");
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            cmn.showAlert("Http Server not Responding", getActivity());
                        }
                    }) {
            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }

    /**
     * Lists the search results. Back returns to the proposal screen. Edit opens the product popup
     * prefilled from the part, with the search icon hidden, and its submit button validates it and
     * posts it through AddPropsalMethod. The popup views are kept in fields, so Validation and
     * AddPropsalMethod read the popup opened last.
     */
    public class SearchEprosallistAdapter extends BaseAdapter {
        Button canl;
        private Context context;
        private ArrayList<SearchEproposaListPojo> result;
        CommonMethods cmn = new CommonMethods();
        AppCompatButton popupsubmitbtn;
        private TextView tv_prodtype,tv_product,tv_productname,tv_base_prce;
        private EditText tv_quntity;

        SearchEprosallistAdapter(Context context, ArrayList<SearchEproposaListPojo> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            @SuppressLint({"ViewHolder", "InflateParams"}) View view = layoutInflater.inflate(R.layout.custom_esearchproposallistlayout, parent, false);
            TextView tv_PartNum = view.findViewById(R.id.tv_PartNum);
            TextView tv_PartDescription = view.findViewById(R.id.tv_PartDescription);
            TextView tv_UnitPrice = view.findViewById(R.id.tv_UnitPrice);
            Button editbtn = view.findViewById(R.id.editbtn);
            Button backbtn = view.findViewById(R.id.backbtn);
            tv_PartNum.setText(result.get(position).getPartNum());
            tv_PartDescription.setText(result.get(position).getPartDescription());
            tv_UnitPrice.setText(result.get(position).getUnitPrice());

            backbtn.setOnClickListener(v->{
                searchinglayout.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
                scrolllayout.setVisibility(View.VISIBLE);
            });
            editbtn.setOnClickListener(v->{
                View view1 = LayoutInflater.from(context).inflate(R.layout.custom_eproposal_popup, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view1);
                // The fragment's alertDialog is reassigned so that AddPropsalMethod dismisses this
                // popup when its response arrives.
                alertDialog = builder.create();
                alertDialog.setCancelable(false);
                ImageView searchbtn_ = view1.findViewById(R.id.searchbtn_);
                searchbtn_.setVisibility(View.GONE);
                tv_prodtype = view1.findViewById(R.id.tv_prodtype);
                tv_product = view1.findViewById(R.id.tv_product);
                tv_productname = view1.findViewById(R.id.tv_productname);
                tv_base_prce = view1.findViewById(R.id.tv_base_prce);
                tv_quntity = view1.findViewById(R.id.tv_quntity);
                popupsubmitbtn = view1.findViewById(R.id.popupsubmitbtn);
                // Product type comes from PRODUCTTYPE, set when an add popup was last opened.
                // Code, name and price come from the chosen part, which leaves only the quantity
                // to type.
                tv_prodtype.setText(PRODUCTTYPE);
                tv_product.setText(result.get(position).getPartNum());
                tv_productname.setText(result.get(position).getPartDescription());
                tv_base_prce.setText(result.get(position).getUnitPrice());
                popupsubmitbtn.setOnClickListener(v1->{
                    if(Validation()){
                        AddPropsalMethod();
                    }
                });
                canl = view1.findViewById(R.id.canl_btn);
                canl.setOnClickListener(v1 -> {
                    alertDialog.dismiss();
                });
                alertDialog.show();
            });
            return view;
        }

        /**
         * Checks the five popup fields in order and toasts the first empty one. The first four are
         * prefilled from PRODUCTTYPE and the part, so they are empty only when that data is.
         */
        private boolean Validation() {
            if(tv_prodtype.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Product Type Required", Toast.LENGTH_LONG).show();
                return false;
            }else if(tv_product.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Product Code Required", Toast.LENGTH_LONG).show();
                return false;
            }else if(tv_productname.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Product Name Required", Toast.LENGTH_LONG).show();
                return false;
            }else if(tv_base_prce.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Base Price Required", Toast.LENGTH_LONG).show();
                return false;
            }else if(tv_quntity.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Quantity Required", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        /**
         * Posts one product to the proposal with every value in the query string. The proposal
         * code is the argument when present, otherwise eProposalPojo's. IID and ProductId always
         * come from eProposalPojo, the last line parsed; code, price and quantity come from the
         * popup fields.
         */
        private void AddPropsalMethod() {
            String URL_AddProposal ="";
            if(ProposalCode != null){
                URL_AddProposal = cmn.getDomain(context) + "MiniProposal/AddProduct?tocken=YOUR_API_TOKEN&Flag=Insert&ProposalCode=" +ProposalCode+ "&IID="+eProposalPojo.getIID()
                        + "&ProductId=" +  eProposalPojo.getProductId() + "&ProductCode=" + tv_product.getText().toString()
                        + "&ProductPrice=" + tv_base_prce.getText().toString()+ "&Qty=" + tv_quntity.getText().toString();
            }else{
                URL_AddProposal = cmn.getDomain(context) + "MiniProposal/AddProduct?tocken=YOUR_API_TOKEN&Flag=Insert&ProposalCode=" +eProposalPojo.getProposalCode()+ "&IID="+eProposalPojo.getIID()
                        + "&ProductId=" +  eProposalPojo.getProductId() + "&ProductCode=" + tv_product.getText().toString()
                        + "&ProductPrice=" + tv_base_prce.getText().toString()+ "&Qty=" + tv_quntity.getText().toString();
            }
            Log.e("AddPropsalMethod", URL_AddProposal);
            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                final ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("Please Wait....");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_AddProposal,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("respose:-  ", response);
                                try {
                                    dialog.dismiss();
                                    JSONObject ob = new JSONObject(response);
                                    Boolean hasSuccess = ob.getBoolean("Status");

                                    if (hasSuccess) {
                                        JSONArray jsonArray= ob.getJSONArray("Data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            // The loop overwrites ReponseMessage each time, so
                                            // only the last MessageBox is shown in the toast
                                            // below.
                                            ReponseMessage = jsonObject1.getString("MessageBox");
                                        }
                                        // On success the popup closes and the proposal screen
                                        // returns. On Status false the popup also closes, with a
                                        // No Data Found toast.
                                        alertDialog.dismiss();
                                        searchinglayout.setVisibility(View.GONE);
                                        main_layout.setVisibility(View.VISIBLE);
                                        scrolllayout.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), ""+ReponseMessage, Toast.LENGTH_LONG).show();
                                    } else {
                                        alertDialog.dismiss();
                                        HelplingClass.showToast(context, "No Data Found");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dialog.dismiss();
                                cmn.showAlert("Http Server not Responding", context);
                            }
                        }) {
                };
                VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
            } else {
                HelplingClass.showToast(context, "Please Check your internet Connection");
            }
        }
    }
}
