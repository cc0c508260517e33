/*
 * Lets a user search products, tick some with prices, and submit them as a prospect together with
 * the device location and values kept in shared preferences. When the view is built, loadID wires
 * every listener and starts four asynchronous OkHttp GETs that fill the type, category, category 1
 * and application-area spinners; picking category 1 fetches the category 2 list, and picking
 * category 2 fetches category 3. The search button calls URLGetProductsEpicor, which fills the
 * checkbox list and the changedText price array; the done icon copies ticked rows into the chosen
 * list, and save waits for stored coordinates, totals the prices and calls CallProspectSuspect to
 * POST everything. Three panels (Top, upper, lower) are shown or hidden to move between the
 * search, result and chosen steps. Network callbacks run on OkHttp threads and post their UI work
 * to the main looper, and fields such as Message, stauts and mprogdialog are shared between
 * several of those callbacks.
 */
package ObneTia;

import Adapter.Prospect_QL_DialogAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ProsQualifiedPojo;
import pojo.Prospect_Qualifid_DialogPojo;
import pojo.Prospect_Qualifid_ListPojo;

/**
 * Most fields below are written from network callbacks or listeners and read later by other
 * handlers, so the order in which the user presses search, done and save decides what they hold.
 */
public class FragmentProspectQualifiedList extends Fragment {
    /**
     * Holds the fragment most recently created by a navigation handler; each handler assigns it
     * and then passes it to setFragment.
     */
    Fragment fragment;
    private ListView PqList,pqd_list;
    private Spinner spAppArea, spnType,spnCaegory,spnCaegory1,spnCaegory2,spnCaegory3;
    private EditText etProductName, etCode;
    /**
     * Category starts as "none", the same value the done handler substitutes when the first
     * category spinner still shows "Select"; the other selections start empty until a spinner
     * reports a choice.
     */
    private String Area="",Types="",Category="none",Category1="",Category2="",Category3="";
    /**
     * Created with the fragment and used only for the location poll in the save handler; it is
     * cleared both when the progress dialog is cancelled and in onDestroyView.
     */
    private Handler locationGetHandler = new Handler();

    private Double latitude,longitude;
    private ProgressDialog loc;
    /**
     * lat_show and lng_show keep the polled coordinates as text and are later sent unchanged as
     * mobile_lat and mobile_long; status and Message carry the save response from the OkHttp
     * thread to the posted main-thread runnable, and CategoryMethod2 and CategoryMethod3 also
     * write Message.
     */
    private String authentication_status_area = "",android_id="",status="",lat_show="",lng_show="",Status="",Message="",Next_Visit_Type="";
    private ProgressDialog mprogdialog, pdialog;
    /**
     * Filled by TypeMethod in step with typeArray, one entry per row, so a spinner position on
     * spnType is also a valid index here.
     */
    private ArrayList<ProsQualifiedPojo> mArrayProsQualifiedPojo;
    private ArrayList<String> typeArray;
    private ArrayList<String> mArrayArea;
    private ArrayList<String> mArrayCat;
    private ArrayList<String> mArrayCat1;
    private ArrayList<String> mArrayCat2;
    private ArrayList<String> mArrayCat3;
    private String PrspctCode="",org="",Visit_Type="";

    private String ProductSearchedListURL;

    /**
     * Compared against lastFocussedPosition in the row adapter's focus listener; the shown code
     * only reads this value and never assigns it again.
     */
    int position= 10;

    CommonMethods cmn;
    /**
     * Written by the response callbacks of CategoryMethod2 and CategoryMethod3 and then read in
     * the runnables they post, so the later of those two responses decides the value both
     * runnables see.
     */
    private boolean stauts;


    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, because loadID and every request method call cmn
        // straight away.
        cmn = new CommonMethods();

    }
    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_prospect_qualified_list, null);

        // The device identifier read here is sent as mobile_appid in the save payload.
        android_id= android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // Stored for dialog builders and preference reads that run later from callbacks, where
        // getActivity() may be called again.
        context = getActivity();
        // getArguments() must be non-null and carry these keys; Visit_Type, org and
        // Next_Visit_Type go into the save payload, and PrspctCode is shown in the proposal code
        // field, so they must be read before loadID runs.
        Visit_Type = getArguments().getString("Visit_Type");
        org = getArguments().getString("org");
        PrspctCode = getArguments().getString("PrspctCode");
        Next_Visit_Type = getArguments().getString("Next_Visit_Type");

        loadID(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending location poll so its runnable cannot run after the view is gone, where
        // getActivity() in the poll would no longer point to a live activity.
        locationGetHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Static, so every instance of this fragment shares it; the four bottom links set it to
     * "cancelBack" and the details link sets it to "yesback" and also passes it in the new
     * fragment's arguments.
     */
    public static String backStatus= "";

    /**
     * Search results; a new list is created on every search before URLGetProductsEpicor appends
     * rows to it, and the done handler reads it to decide whether anything can be added.
     */
    private ArrayList<Prospect_Qualifid_ListPojo> mArrayProspect_Qualifid_ListPojo;
    /**
     * The chosen lines; created once in loadID, so lines added by several done presses accumulate,
     * and both the save total and the POST body iterate over all of them.
     */
    private ArrayList<Prospect_Qualifid_DialogPojo> mArrayProspect_Qualifid_DialogPojo;
    private Prospect_Qualifid_DialogPojo mProspect_Qualifid_DialogPojo;
    private Prospect_QL_Adapter1 mProspect_QL_Adapter;
    private Prospect_QL_DialogAdapter mProspect_QL__DialogAdapter;
    private Activity context;
    private FrameLayout mContainer;
    private LinearLayout ll_Top;
    private FrameLayout ll_Upper;
    private LinearLayout ll_Lower;
    /**
     * Editable price per search-result row, indexed by the row's position; reallocated for each
     * search result and written by the row TextWatchers as the user types.
     */
    private String[] changedText;

    private void loadID(View view) {
        // Looked up in the host activity's layout, not in this fragment's view, so setFragment
        // replaces whatever that activity container holds, including this fragment.
        mContainer = getActivity().findViewById(R.id.frame_container);

        MyTextViewRegular tv_smp_d= (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular tv_hrms_d= (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular tv_batna_d= (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular tv_incen_d= (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        tv_smp_d.setOnClickListener(v -> {
            backStatus= "cancelBack";
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        tv_hrms_d.setOnClickListener(v -> {
            backStatus= "cancelBack";
            fragment = new FragmentHRMS();
            setFragment(fragment);

        });

        tv_batna_d.setOnClickListener(v -> {
            backStatus= "cancelBack";
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        tv_incen_d.setOnClickListener(v -> {
            backStatus= "cancelBack";
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Top holds the search form, upper the result list and lower the chosen list; search hides
        // Top and shows upper, done hides upper and shows lower, and exit shows Top and hides the
        // other two.
        ll_Upper = (FrameLayout)view.findViewById(R.id.upper);
        ll_Lower = (LinearLayout)view.findViewById(R.id.lower);
        ll_Top =  (LinearLayout)view.findViewById(R.id.Top);

        TextView tv_details = (TextView) view.findViewById(R.id.details);
        tv_details.setOnClickListener(v -> {
            backStatus= "yesback";
            fragment = new FragmentNewProspect();
            Bundle bundle = new Bundle();
            bundle.putString("backStatus", backStatus);
            fragment.setArguments(bundle);
            setFragment(fragment);
        });



        // Hands this fragment's own arguments to FragmentCompettion unchanged, so it receives the
        // same Visit_Type, org, PrspctCode and Next_Visit_Type keys.
        view.findViewById(R.id.compet).setOnClickListener(v -> { (fragment = new FragmentCompettion()).setArguments(getArguments()); setFragment(fragment); });

        Button btn_exit =(Button)view.findViewById(R.id.pql_exit);
        btn_exit.setOnClickListener(v -> {
            ll_Top.setVisibility(View.VISIBLE);
            ll_Upper.setVisibility(View.GONE);
            ll_Lower.setVisibility(View.GONE);
            // Resetting index makes the next done press number priorities from 1 again; the chosen
            // list itself is kept.
            index=1;
        });

        Button btn_save =(Button)view.findViewById(R.id.pql_save);


        // Save needs a stored location first: it polls preferences on the main thread, then checks
        // that both coordinates are non-zero and that every chosen price parses and totals more
        // than zero, and only then calls CallProspectSuspect.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // When the device is offline the click does nothing and shows no message.
                if (CommonMethods.isOnline(getActivity())) {

                        loc = new ProgressDialog(getActivity());
                        loc.setMessage("please wait.....");
                        loc.show();
                        loc.setCancelable(true);
                        // Cancelling the dialog removes the pending poll, which is the only way
                        // besides leaving the view to stop it while no location is stored.
                        loc.setOnCancelListener(d -> locationGetHandler.removeCallbacksAndMessages(null));

                        // polls the stored location until one is available
                        locationGetHandler.post(new Runnable() {
                            public void run() {
                                // The poll runs on the main thread and re-reads preferences on
                                // every pass, so a location stored elsewhere between passes is
                                // picked up on the next run.
                                SharedPreferences locationSharedPreferences = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                String recLat = locationSharedPreferences.getString("LATI", "");
                                // An empty stored string is replaced by "0", so a missing location
                                // parses to 0.0 rather than throwing.
                                latitude = Double.parseDouble(recLat.isEmpty() ? "0" : locationSharedPreferences.getString("LATI", ""));
                                String recLon = locationSharedPreferences.getString("LOGI", "");
                                longitude = Double.parseDouble(recLon.isEmpty() ? "0" : locationSharedPreferences.getString("LOGI", ""));


                                lat_show = String.valueOf(latitude);
                                lng_show = String.valueOf(longitude);

                                // Both coordinates at 0.0 means no location yet, so the same
                                // runnable is posted again 200 ms later; e.g. with nothing stored
                                // for 1 second it runs about five more times before going on.
                                if ((lat_show.equals("0.0")) && (lng_show.equals("0.0"))) {
                                    locationGetHandler.postDelayed(this, 200);
                                } else {
                                    loc.dismiss();
                                    // Reached when exactly one coordinate is zero, e.g. latitude
                                    // 12.5 with longitude 0.0; the toast is shown and nothing is
                                    // saved.
                                    if ((lat_show.equals("0.0")) || (lng_show.equals("0.0"))) {
                                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                                    } else {
                                        float PriceValue1 = 0;
                                        try {
                                            // Any chosen price that is not a number, such as the
                                            // "Enter value" placeholder or an empty field, stops
                                            // the save with an alert before anything is sent.
                                            for (int i1 = 0; i1 < mArrayProspect_Qualifid_DialogPojo.size(); i1++)
                                                PriceValue1 += Float.parseFloat(mArrayProspect_Qualifid_DialogPojo.get(i1).getPrice());
                                        } catch (NumberFormatException e) {
                                            cmn.showAlert("Please enter a valid price", getContext());
                                            return;
                                        }
                                        // The total is divided by 100000 and kept as text for
                                        // PROS_Q_AMT; e.g. chosen prices 150000 and 50000 sum to
                                        // 200000, giving "2.0".
                                        PriceValue = Float.toString(PriceValue1 / 100000);

                                        // Only an exact "0.0" is refused, which includes an empty
                                        // chosen list; a small total such as 0.5 becomes "5.0E-6"
                                        // and is still sent.
                                        if (PriceValue.equals("0.0")) {
                                                cmn.showAlert("You cannot save Zero value Prospect", getContext());
                                        } else {
                                            // CallProspectSuspect reads lat_show, lng_show and
                                            // PriceValue as set by this pass, so it must run after
                                            // them.
                                            CallProspectSuspect();
                                        }

                                    }
                                }
                            }
                        });
                }
            }
        });



        ImageView ivDone = (ImageView) view.findViewById(R.id.select_smp);
        ivDone.setVisibility(View.VISIBLE);

        // Created once per view, never per done press, so the chosen list survives returning to
        // the search form with exit.
        mArrayProspect_Qualifid_DialogPojo = new ArrayList<>();


        pqd_list = (ListView) view.findViewById(R.id.pqd_list);
        ImageView done = (ImageView) view.findViewById(R.id.done);
        done.setOnClickListener(v -> {

            // Checks the result list from the latest search; when it is empty the panels stay as
            // they are and only the toast appears.
            if(mArrayProspect_Qualifid_ListPojo.size()==0){
                Toast.makeText(getActivity(), "No item to add", Toast.LENGTH_SHORT).show();
            }else {
                pdialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");
                ll_Upper.setVisibility(View.GONE);
                ll_Lower.setVisibility(View.VISIBLE);

                // getBox returns the ticked rows in result order, and each becomes one chosen
                // line; ticking nothing still switches to the lower panel with no new lines.
                for (Prospect_Qualifid_ListPojo p : mProspect_QL_Adapter.getBox()) {
                    if (p.box) {

                        // The "Select" placeholder of the first category spinner is stored as
                        // "none" so it is never sent as a category.
                        if(Category.equals("Select")){
                            Category="none";
                        }
                        mProspect_Qualifid_DialogPojo = new Prospect_Qualifid_DialogPojo();

                        // index grows by one per added line and is kept across done presses until
                        // exit resets it; e.g. adding two rows gives priorities 1 and 2, and a
                        // later press adding one more gives 3.
                        mProspect_Qualifid_DialogPojo.setPriorty(String.valueOf(index));
                        mProspect_Qualifid_DialogPojo.setType("Normal");
                        mProspect_Qualifid_DialogPojo.setCategory(Category);
                        mProspect_Qualifid_DialogPojo.setArea(Area);
                        mProspect_Qualifid_DialogPojo.setCode(p.getPartNum());
                        mProspect_Qualifid_DialogPojo.setName(p.getPartDescription());
                        // The position string set in URLGetProductsEpicor is the row's index in
                        // the result, so the price is taken from changedText, where user edits are
                        // stored, not from the row's original unit price.
                        int pos=Integer.parseInt(p.getPosition());
                        mProspect_Qualifid_DialogPojo.setPrice(changedText[pos]);


                        mArrayProspect_Qualifid_DialogPojo.add(mProspect_Qualifid_DialogPojo);


                        index++;
                    }
                }
                // A new adapter is made over the same list on every press, so the chosen list
                // shows all accumulated lines, not only the ones just added.
                mProspect_QL__DialogAdapter = new Prospect_QL_DialogAdapter(getActivity(), mArrayProspect_Qualifid_DialogPojo);
                pqd_list.setAdapter(mProspect_QL__DialogAdapter);
                mProspect_QL__DialogAdapter.notifyDataSetChanged();

                pdialog.dismiss();
            }

        });


        PqList = (ListView) view.findViewById(R.id.pqlist);

        // Tapping a chosen line asks for confirmation and then removes it by list position; the
        // priorities of the remaining lines are left as they were.
        pqd_list.setOnItemClickListener((parent, view1, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sure to delete this item");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialog, which) -> {
                mArrayProspect_Qualifid_DialogPojo.remove(position);
                mProspect_QL__DialogAdapter.notifyDataSetChanged();

                dialog.dismiss();
            });
            builder.setNegativeButton("No", (dialogInterface, i) -> {
                dialogInterface.cancel();
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });


        tv_details = (TextView) view.findViewById(R.id.details);
        tv_details.setOnClickListener(v -> {
            backStatus= "yesback";
            fragment = new FragmentNewProspect();
            Bundle bundle = new Bundle();
            bundle.putString("backStatus", backStatus);
            fragment.setArguments(bundle);
            setFragment(fragment);
        });


        EditText etProposalCode = view.findViewById(R.id.et_pqf_procode);
        etProposalCode.setText(PrspctCode);

        etCode = view.findViewById(R.id.et_pqf_code);

        spAppArea = view.findViewById(R.id.spn_pqf_appl);

        // Area is taken by position from mArrayArea, the same list the spinner adapter wraps, so
        // the two indexes line up.
        spAppArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Area = mArrayArea.get(position);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spnType = view.findViewById(R.id.spn_pqf_type);

        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looked up in mArrayProsQualifiedPojo because TypeMethod fills it in step with
                // typeArray, the list the spinner shows.
                Types = mArrayProsQualifiedPojo.get(i).getProductTypeName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spnCaegory = view.findViewById(R.id.spn_pqf_cat);
        spnCaegory1 = view.findViewById(R.id.spn_pqf_cat1);
        spnCaegory2 = view.findViewById(R.id.spn_pqf_cat2);
        spnCaegory3 = view.findViewById(R.id.spn_pqf_cat3);

        spnCaegory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Category is read later by the done handler for every line it adds.
                Category = mArrayCat.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Selecting a category 1 entry asks for the matching category 2 list; a spinner also
        // reports its first entry once an adapter is set, so the "Select" entry added by
        // CategoryMethod1 triggers a request too.
        spnCaegory1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Category1 = mArrayCat1.get(i);

                // Category1 is appended to the query as it stands, without Uri.encode.
                String strURL = cmn.getDomain(getActivity()) + "ccrm/api/rest/Common/GetCategoryList?tocken=YOUR_API_TOKEN" +
                        "&Flag=Category2&SearchKeyword=" + Category1;
                CategoryMethod2(strURL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same cascade one level down: a category 2 choice requests the category 3 list through
        // CategoryMethod3.
        spnCaegory2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Category2 = mArrayCat2.get(i);

                String strURL = cmn.getDomain(getActivity()) + "ccrm/api/rest/Common/GetCategoryList?tocken=YOUR_API_TOKEN" +
                        "&Flag=Category3&SearchKeyword=" + Category2;
                CategoryMethod3(strURL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spnCaegory3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The search handler overwrites Category3 from the spinner's selected text before
                // searching, so this value matters mainly for a save without a new search.
                Category3 = mArrayCat3.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // The lists must exist before the requests below start, because their callbacks append to
        // them from OkHttp threads.
        mArrayProsQualifiedPojo = new ArrayList<>();
        typeArray = new ArrayList<>();
        mArrayCat = new ArrayList<>();
        mArrayArea = new ArrayList<>();
        mArrayCat1 = new ArrayList<>();
        mArrayCat2 = new ArrayList<>();
        mArrayCat3 = new ArrayList<>();


        // Credentials come from preferences with "0" as the default; only the password is passed
        // through Uri.encode.
        final String cat_async = cmn.getDomain(getActivity()) + "smp/Get_Prod_Category" +
                "?tocken=YOUR_API_TOKEN&username=" +
                cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" +
                Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));

        // The keyword is fixed here, so the category 1 list does not depend on anything the user
        // has chosen.
        final String category1 = cmn.getDomain(getActivity()) + "ccrm/api/rest/Common/GetCategoryList?tocken=YOUR_API_TOKEN&Flag=Category1&SearchKeyword=abc";

        Log.e("URL_category1",category1);


        final String get_application_area = cmn.getDomain(getActivity()) + "smp/get_Application_Area" +
                "?tocken=YOUR_API_TOKEN&username=" +
                cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" +
                Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));

        final String url_cat = cmn.getDomain(getActivity()) + "smp/GetProductType" +
                "?tocken=YOUR_API_TOKEN&username=" +
                cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" +
                Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));


        // Connectivity is checked separately for each of the four requests; they run at the same
        // time, each with its own progress dialog, and their responses may arrive in any order.
        if (CommonMethods.isOnline(getActivity())) {
            TypeMethod(url_cat);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        if (CommonMethods.isOnline(getActivity())) {
            CategoryMethod(cat_async);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        if (CommonMethods.isOnline(getActivity())) {
            CategoryMethod1(category1);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        if (CommonMethods.isOnline(getActivity())) {
            ApplicationAreaMethod(get_application_area);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }


        etProductName = view.findViewById(R.id.et_pqf_name);
        Button btnSearch = view.findViewById(R.id.btn_pqf_srch);

        // Two kinds of search: with a category 1 chosen, all three category spinners must be set
        // and the search goes by Category3; otherwise a name or code is required and pcode comes
        // from the first category spinner.
        btnSearch.setOnClickListener(v -> {
            // Category1 counts as unset when it is "Select", empty, or the text "null".
            if(!Category1.equals("Select") && !Category1.equals("") && !Category1.equals("null")){
                if (isValidateCategory()){
                    proddesc = etProductName.getText().toString().trim();
                    prodcode = etCode.getText().toString().trim();
                    // After isValidateCategory passes, the third spinner normally shows a real
                    // entry, so Category3 takes its text; the "Select" branch clears it instead.
                    if(!(spnCaegory3.getSelectedItem().toString().equals("Select"))){
                        Category3 = spnCaegory3.getSelectedItem().toString();
                    }else{
                        Category3 = "";
                    }
                    ll_Top.setVisibility(View.GONE);
                    ll_Upper.setVisibility(View.VISIBLE);
                    // Results are collected in a new list so rows from an earlier search do not
                    // stay in the result panel.
                    mArrayProspect_Qualifid_ListPojo = new ArrayList<>();
                    if (CommonMethods.isOnline(getActivity())) {
                        URLGetProductsEpicor();
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }

                }

            }else {
                if (isValidate()){
                    proddesc = etProductName.getText().toString().trim();
                    prodcode = etCode.getText().toString().trim();
                    // pcode is empty when the first category spinner shows "Select", which widens
                    // the name or code search to all categories.
                    if(!(spnCaegory.getSelectedItem().toString().equals("Select"))){
                        pcode = spnCaegory.getSelectedItem().toString();
                    }else{
                        pcode = "";
                    }
                    ll_Top.setVisibility(View.GONE);
                    ll_Upper.setVisibility(View.VISIBLE);
                    mArrayProspect_Qualifid_ListPojo = new ArrayList<>();
                    if (CommonMethods.isOnline(getActivity())) {
                        URLGetProductsEpicor();
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                }

            }



        });
    }
    /**
     * Swaps the host activity's container content for the given fragment without adding to the
     * back stack; requireNonNull throws if the fragment is no longer attached to a manager.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(mContainer.getId(), fragment);
        transaction.commit();
    }

    private String proddesc="";


    /**
     * Checks the three category spinners in order and reports only the first one that still shows
     * "Select".
     */
    private boolean isValidateCategory() {
        if (spnCaegory1.getSelectedItem().toString().trim().equals("Select")) {
            cmn.toastMsg(getActivity(), "Please Select Category 1");
            return false;
        } else if (spnCaegory2.getSelectedItem().toString().trim().equals("Select")) {
            cmn.toastMsg(getActivity(), "Please Select Category 2");
            return false;
        } else if (spnCaegory3.getSelectedItem().toString().trim().equals("Select")) {
            cmn.toastMsg(getActivity(), "Please Select Category 3");
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidate() {
        // Passes when either field has text; the length is taken before trimming, so a field
        // holding only spaces counts, although the trimmed value later sent is empty.
        if (etProductName.getText().toString().length() == 0 && etCode.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Name or Code any 1 field is required!!!", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private String prodcode="";
    private  String pcode="";

    /**
     * Shows a non-cancelable dialog, builds the search URL from the current selections, and on a
     * successful response fills the result list, changedText and the list adapter on the main
     * thread.
     */
    private void URLGetProductsEpicor(){
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);

        // A category search is used only when Category3 holds a real entry; it sends Category3 as
        // the keyword under Flag=Category2, otherwise the name, code and pcode search is used.
        if(!(Category3.equals("")) && !Category3.equals("null") && !Category3.equals("Select")) {

            ProductSearchedListURL = cmn.getDomain(getActivity()) + "ccrm/api/rest/ProductSearch/ProductSearchedList" +
                    "?tocken=YOUR_API_TOKEN&Flag=Category2&SearchKeyword=" +Category3;

        }else{
            ProductSearchedListURL = cmn.getDomain(getActivity()) + "smp/Get_Products_Epicor" +
                    "?tocken=YOUR_API_TOKEN&username=" +
                    cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                    "&password=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                    "&proddesc=" + Uri.encode(proddesc) +
                    "&prodcode=" + Uri.encode(prodcode) +
                    "&pcode=" + Uri.encode(pcode) +
                    "&prodcat=" + "Normal";
        }

            // A new OkHttpClient is built for each call, so the client holds no state between
            // searches.
            new OkHttpClient.Builder().build().newCall(new Request.Builder().url(ProductSearchedListURL).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here on the OkHttp callback thread so the posted
                    // main-thread code only has to parse a string.
                    final String body = CommonMethods.readBody(response);
                    try {

                        new Handler(Looper.getMainLooper()).post(() -> {
                            String result = "";
                            String searchMessage = "";
                            boolean searchStatus = false;
                            JSONArray jsonArray = new JSONArray();
                            try {
                                if (body != null) {
                                    result = body;
                                    JSONObject jsonObject = new JSONObject(result);
                                    // getBoolean throws if Status is missing; the catch below then
                                    // leaves searchStatus false and searchMessage empty, so an
                                    // alert with an empty message is shown.
                                    searchStatus = jsonObject.getBoolean("Status");

                                    jsonArray = jsonObject.getJSONArray("Data");

                                    if (jsonArray != null && jsonArray.length() > 0) {


                                        // changedText gets exactly one slot per returned row, and
                                        // the adapter reads it by row position.
                                        changedText = new String[jsonArray.length()];
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            Prospect_Qualifid_ListPojo mProspect_Qualifid_ListPojo = new Prospect_Qualifid_ListPojo();

                                            mProspect_Qualifid_ListPojo.setPartNum(jsonObject1.optString("PartNum"));
                                            mProspect_Qualifid_ListPojo.setPartDescription(jsonObject1.optString("PartDescription"));
                                            mProspect_Qualifid_ListPojo.setUnitPrice(jsonObject1.optString("UnitPrice"));
                                            // The row's index is stored as text so the done
                                            // handler can find its edited price in changedText.
                                            mProspect_Qualifid_ListPojo.setPosition(String.valueOf(i));


                                            changedText[i] =  jsonObject1.optString("UnitPrice");
                                            mArrayProspect_Qualifid_ListPojo.add(mProspect_Qualifid_ListPojo);

                                        }
                                        // Only the first row gets the "Enter value" placeholder
                                        // when its price is empty; e.g. with prices "", "", "20"
                                        // only slot 0 changes and slot 1 stays empty.
                                        if (changedText[0] == null || changedText[0].isEmpty() || changedText[0].equalsIgnoreCase("")) {
                                            changedText[0] = "Enter value";
                                            System.out.println("changedText[0]==" + changedText[0]);
                                        }
                                    }
                                    searchMessage = jsonObject.getString("Message");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            progressDialog.dismiss();

                            try {
                                // Three outcomes: a successful but empty result gives "No List
                                // Found", a failed search shows the server message, and otherwise
                                // the list is bound.
                                if (searchStatus && mArrayProspect_Qualifid_ListPojo.isEmpty()) {
                                    cmn.showAlert("No List Found", getActivity());
                                } else if (!searchStatus) {
                                    cmn.showAlert(searchMessage, getActivity());
                                } else {
                                    mProspect_QL_Adapter = new Prospect_QL_Adapter1(getActivity(), mArrayProspect_Qualifid_ListPojo);
                                    PqList.setAdapter(mProspect_QL_Adapter);
                                    mProspect_QL_Adapter.notifyDataSetChanged();
                                     // Lets the price fields inside rows take focus before the
                                     // ListView itself does, so prices can be edited in place.
                                     PqList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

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

    @SuppressLint("ViewHolder")


    public class Prospect_QL_Adapter1 extends BaseAdapter {
        private ArrayList<Prospect_Qualifid_ListPojo> result;
        /**
         * -1 means no price field is being tracked as focused.
         */
        private int lastFocussedPosition = -1;
        private  Handler handler = new Handler();


        /**
         * Only the list reference is kept; rows are inflated through the fragment's activity
         * instead of the passed context.
         */
        Prospect_QL_Adapter1(Context mContext, ArrayList<Prospect_Qualifid_ListPojo> result) {
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds only the tick box of the most recently bound row.
         */
        CheckBox done;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.prospect_ql_adapter, null);
                viewHolder.ProposalCode = view.findViewById(R.id.pql_code);
                viewHolder.ProspectName = view.findViewById(R.id.pql_name);
                viewHolder.ProspecPrice = view.findViewById(R.id.pql_price);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // ref is reset on every bind so the TextWatchers of a recycled row write to the slot
            // of the row it now shows.
            viewHolder.ref = position;
            // Shows the stored edit, not the original unit price, so typed values survive
            // scrolling and view reuse.
            viewHolder.ProspecPrice.setText(changedText[position]);

            viewHolder.ProposalCode.setText(result.get(position).getPartNum());
            viewHolder.ProspectName.setText(result.get(position).getPartDescription());

            // Each bind adds one more watcher to a reused field; all of them read the same
            // holder's ref, so each writes the same current slot with the same text.
            viewHolder.ProspecPrice.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    changedText[viewHolder.ref] = s.toString();
                }

            });
            // lastFocussedPosition only ever holds -1 or the outer position field, so the check
            // passes on every focus gain and focus is requested again 200 ms later.
            viewHolder.ProspecPrice.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus){
                    handler.postDelayed(() -> {
                        if(lastFocussedPosition == -1 || lastFocussedPosition == FragmentProspectQualifiedList.this.position){
                            lastFocussedPosition = FragmentProspectQualifiedList.this.position;
                            viewHolder.ProspecPrice.requestFocus();
                        }
                    },200);
                }else {
                    lastFocussedPosition = -1;
                }
            });

            Prospect_Qualifid_ListPojo p = getProduct(position);
            done =  view.findViewById(R.id.pql_check);
            // The tag is set before setChecked so the callback fired by setChecked updates this
            // row's entry; with the old tag of a recycled view it would write into the previous
            // row.
            done.setOnCheckedChangeListener(myCheckChangList);
            done.setTag(position);
            done.setChecked(p.box);
            return view;
        }

        private class ViewHolder {

            TextView ProposalCode;
            TextView ProspectName;
            AppCompatEditText ProspecPrice;
            int ref;
        }

        /**
         * Shared by every row's tick box; it finds the entry through the Integer tag set in
         * getView and stores the new checked state in its box field.
         */
        CompoundButton.OnCheckedChangeListener myCheckChangList = (buttonView, isChecked) -> getProduct((Integer) buttonView.getTag()).box = isChecked;

        Prospect_Qualifid_ListPojo getProduct(int position) {
            return ((Prospect_Qualifid_ListPojo) getItem(position));
        }

        /**
         * Returns the ticked entries in list order; an empty result means nothing will be added by
         * the done handler.
         */
        ArrayList<Prospect_Qualifid_ListPojo> getBox() {

            ArrayList<Prospect_Qualifid_ListPojo> box = new ArrayList<>();
            for (Prospect_Qualifid_ListPojo p : result) {
                if (p.box)
                    box.add(p);

            }
            return box;
        }


    }

    /**
     * Next priority number given to a chosen line; 1 after creation and after exit.
     */
    private int index=1;
    private String PriceValue;

    /**
     * Builds a header object from preferences, arguments and the polled location, builds one
     * object per chosen line, and POSTs both as a two-element JSON array; the response decides
     * between a blocking success dialog and an alert.
     */
    private void CallProspectSuspect() {

        JSONArray elementJsonArray = new JSONArray();
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Loading list");
        pdialog.show();
        pdialog.setCancelable(false);

        try {
            JSONObject object = new JSONObject();
            float PriceValue1 = 0;
            for (int i1 = 0; i1 < mArrayProspect_Qualifid_DialogPojo.size(); i1++)
                PriceValue1 += Float.parseFloat(mArrayProspect_Qualifid_DialogPojo.get(i1).getPrice());

            try {
                // Employee codes containing "FL" get fixed branch and report-to values; all others
                // use the stored branchcode and reportto preferences.
                if (cmn.getPrefsData(getActivity(),"EmpCode","0").contains("FL")){
                    object.put("BRANCH_CODE", "UP90");
                    object.put("REP_TO_CODE", "hol101");
                }else {
                    object.put("BRANCH_CODE",cmn.getPrefsData(getActivity(),"branchcode","0"));
                    object.put("REP_TO_CODE",cmn.getPrefsData(context,"reportto","0"));

                }

                object.put("PROS_CODE", cmn.getPrefsData(getActivity(),"npro_eproscode","0"));
                object.put("CPS_CODE", cmn.getPrefsData(getActivity(),"npro_cpscode","0"));
                object.put("EMP_CODE", cmn.getPrefsData(context,"EmpCode","0"));
                object.put("EXP_DATE_CLOSER", cmn.getPrefsData(context,"npro_clodate","0"));
                object.put("NEXT_VISIT_DATE", cmn.getPrefsData(context,"npro_nvdate","0"));
                object.put("NEXT_VISIT_TIME", cmn.getPrefsData(context,"npro_nvtime","0"));
                object.put("NEXT_VISIT_TYPE", Next_Visit_Type);
                object.put("OWNER", cmn.getPrefsData(context,"EmpCode","0"));
                // PriceValue is the scaled total computed in the save handler just before this
                // method is called.
                object.put("PROS_Q_AMT", PriceValue);
                object.put("PROS_Q_DATE", cmn.getPrefsData(context,"npro_qdate","0"));
                object.put("STRATEGY", cmn.getPrefsData(context,"npro_sales","0"));
                object.put("TERRITORY", org);
                object.put("location", cmn.getPrefsData(context,"npro_location","0"));
                object.put("TOTAL_VISIT",  cmn.getPrefsData(context,"npro_tvisit","0"));
                object.put("VISIT_TYPE", Visit_Type);

                object.put("mobile_lat", lat_show);
                object.put("mobile_long", lng_show);
                object.put("mobile_appid",android_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The three category columns come from the current spinner fields, so every line
            // carries the same values, while area, priority, name, price and type come from each
            // line.
            for (int k = 0; k < mArrayProspect_Qualifid_DialogPojo.size(); k++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("APP_AREA", mArrayProspect_Qualifid_DialogPojo.get(k).getArea());
                    jsonObject.put("PRIORITY", mArrayProspect_Qualifid_DialogPojo.get(k).getPriorty());
                    jsonObject.put("PROD_CAT1","");
                    jsonObject.put("PROD_CAT2", "");
                    jsonObject.put("PROD_CAT3",Category1);
                    jsonObject.put("PROD_CAT4", Category2);
                    jsonObject.put("PROD_CAT5",Category3);
                    jsonObject.put("PROD_CAT6", mArrayProspect_Qualifid_DialogPojo.get(k).getName());
                    jsonObject.put("PROD_PRICE", mArrayProspect_Qualifid_DialogPojo.get(k).getPrice());
                    jsonObject.put("PROD_TYPE", mArrayProspect_Qualifid_DialogPojo.get(k).getType());
                    jsonObject.put("PROS_CODE", cmn.getPrefsData(context,"npro_eproscode","0"));
                    elementJsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The body is an array whose first element is the header object and whose second is
            // the array of lines.
            JSONArray bigJsonArray = new JSONArray();

            bigJsonArray.put(object);
            bigJsonArray.put(elementJsonArray);

            String jsonString = bigJsonArray.toString();
            System.out.println("jsonString: " + jsonString);


            // Credentials travel in the query string and the model parameter is left empty; the
            // JSON itself goes in the request body.
            String serverURL = cmn.getDomain(getActivity())+"smp/Insert_Prospect" +
                    "?tocken=YOUR_API_TOKEN" +
                    "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                    "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                    "&model=";
            // Sent with the application/json media type; the response is handled on an OkHttp
            // thread and passed to the main looper.
            new OkHttpClient.Builder().build().newCall(new Request.Builder().url(serverURL).post(RequestBody.create(MediaType.parse("application/json"), bigJsonArray.toString())).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        pdialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        if (response.body() != null) {
                            String result = response.body().string();
                            JSONObject jsonObject1 = new JSONObject(result);
                            // optString yields an empty string when Status is missing, which the
                            // posted runnable treats like a failure.
                            status = jsonObject1.optString("Status");
                            Message = jsonObject1.optString("Message");
                            if (status.equals("true")){
                            }

                        }
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // mprogdialog is the dialog created by ApplicationAreaMethod; it is
                            // dismissed here if that request ever ran.
                            if (mprogdialog != null) {
                                mprogdialog.dismiss();
                            }
                            if (status.equals("true")) {
                                pdialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Prospect visit saved");
                                builder.setCancelable(true);
                                builder.setPositiveButton("OK", (dialog, which) -> {
                                    fragment = new FragmentNewProspect();
                                    setFragment(fragment);
                                });
                                // The key listener returns true for every key, consuming back
                                // presses, and the dialog is not cancelable, so OK is the only way
                                // out and it always opens FragmentNewProspect.
                                builder.setOnKeyListener((arg0, keyCode, event) -> {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                        System.out.print("Exit");
                                    }
                                    return true;
                                });
                                builder.setCancelable(false);
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                pdialog.dismiss();
                                cmn.showAlert(Message,getActivity());
                            }

                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reading or parsing the response failed, so the loading dialog is closed
                        // and the exception message is shown.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            pdialog.dismiss();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Fills typeArray and mArrayProsQualifiedPojo in step from the response; this local dialog
     * hides the field of the same name, so other methods never dismiss it.
     */
    private void TypeMethod(String Category_async) {
        ProgressDialog mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Please Wait....");
        mprogdialog.setCanceledOnTouchOutside(false);
        mprogdialog.setCancelable(false);
        mprogdialog.show();
        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(Category_async).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mprogdialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    boolean stauts = false;
                    String Message = "";
                    if (response.body() != null) {
                        String result = response.body().string();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject(result);
                        // optBoolean gives false when Status is missing, so that case is shown as
                        // a failure with the server message.
                        stauts = jsonObject.optBoolean("Status");
                        jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            ProsQualifiedPojo mProsQualifiedPojo = new ProsQualifiedPojo();
                            // Status ends up holding the ProductTypeId of the last row in the
                            // response.
                            Status = jsonObject1.optString("ProductTypeId");
                            mProsQualifiedPojo.setProductTypeId(jsonObject1.optString("ProductTypeId"));
                            mProsQualifiedPojo.setProductTypeName(jsonObject1.optString("ProductTypeName"));
                            // Appended on the OkHttp thread before the spinner adapter exists; the
                            // adapter is created afterwards on the main thread.
                            mArrayProsQualifiedPojo.add(mProsQualifiedPojo);
                            typeArray.add(jsonObject1.optString("ProductTypeName"));

                        }
                        Message = jsonObject.optString("Message");
                    }
                    final boolean loadStatus = stauts;
                    final String loadMessage = Message;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        if (loadStatus && mArrayProsQualifiedPojo.size() == 0) {
                            cmn.showAlert("No List Found", getActivity());
                        } else if (!loadStatus) {
                            cmn.showAlert(loadMessage, getActivity());
                        } else {
                            ArrayAdapter<String> spinnerPojoArrayAdapter = new ArrayAdapter<>(
                                    getActivity(), android.R.layout.simple_spinner_item, typeArray);
                            spinnerPojoArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spnType.setAdapter(spinnerPojoArrayAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }
            }
        });
    }

    /**
     * Loads the category 1 list with a "Select" entry in front; it is called once per view, so the
     * list is not cleared first.
     */
    private void CategoryMethod1(String category_async) {
        ProgressDialog mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Please Wait....");
        mprogdialog.setCanceledOnTouchOutside(false);
        mprogdialog.setCancelable(false);
        mprogdialog.show();
        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(category_async).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                mprogdialog.dismiss();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    boolean stauts = false;
                    String Message = "";
                    if (response.body() != null) {
                        // "Select" is added as soon as a body arrives, so in the success branch
                        // the list is never empty and the "No List Found" case cannot occur.
                        mArrayCat1.add(0,"Select");
                        String result = response.body().string();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject(result);
                        stauts = jsonObject.getBoolean("Status");
                        if (stauts) {
                            jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                mArrayCat1.add(jsonObject1.optString("ShowText"));


                            }
                            Message = jsonObject.optString("Message");
                        } else {
                            // A false Status shows this toast and then, from the runnable below,
                            // an alert with an empty message, because Message is only read on
                            // success.
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show());
                        }
                    }
                    final boolean loadStatus = stauts;
                    final String loadMessage = Message;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        if (loadStatus && mArrayCat1.size() == 0) {
                            cmn.showAlert("No List Found", getActivity());
                        } else if (!loadStatus) {
                            cmn.showAlert(loadMessage, getActivity());
                        } else {
                            ArrayAdapter<String> spinnerPojoArrayAdapter = new ArrayAdapter<>(
                                    getActivity(), android.R.layout.simple_spinner_item, mArrayCat1);
                            spinnerPojoArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spnCaegory1.setAdapter(spinnerPojoArrayAdapter);
                        }
                    });
                } catch (Exception e) {
                    mprogdialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the category 2 list for a category 1 choice; it is called again on each new choice, so
     * results are collected in a local list first.
     */
    private void CategoryMethod2(String category_async) {
        ProgressDialog mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Please Wait....");
        mprogdialog.setCanceledOnTouchOutside(false);
        mprogdialog.setCancelable(false);
        mprogdialog.show();
        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(category_async).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mprogdialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Rows are gathered off the main thread and swapped into mArrayCat2 inside the
                // posted runnable, so the list behind the spinner is only changed on the main
                // thread and each call replaces the previous entries instead of appending.
                final ArrayList<String> fetched = new ArrayList<>();
                try {
                    if (response.body() != null) {
                        fetched.add(0,"Select");
                        String result = response.body().string();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject(result);
                        // stauts and Message here are fields, not locals, so a CategoryMethod3
                        // response arriving in between can change what this runnable reads.
                        stauts = jsonObject.getBoolean("Status");
                        if (stauts) {
                            jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                fetched.add(jsonObject1.optString("ShowText"));


                            }
                            Message = jsonObject.optString("Message");
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show());
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        mArrayCat2.clear();
                        mArrayCat2.addAll(fetched);
                        if (stauts && mArrayCat2.size() == 0) {
                            cmn.showAlert("No List Found", getActivity());
                        } else if (!stauts) {
                            cmn.showAlert(Message, getActivity());
                        } else {
                            ArrayAdapter<String> spinnerPojoArrayAdapter = new ArrayAdapter<>(
                                    getActivity(), android.R.layout.simple_spinner_item, mArrayCat2);
                            spinnerPojoArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            // Setting a new adapter makes spnCaegory2 report a selection, which
                            // starts the category 3 request.
                            spnCaegory2.setAdapter(spinnerPojoArrayAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }
            }
        });
    }

    /**
     * Same pattern as CategoryMethod2 for the category 3 list: a local list filled off the main
     * thread, then cleared and swapped into mArrayCat3 on it.
     */
    private void CategoryMethod3(String category_async) {
        ProgressDialog mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Please Wait....");
        mprogdialog.setCanceledOnTouchOutside(false);
        mprogdialog.setCancelable(false);
        mprogdialog.show();
        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(category_async).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mprogdialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final ArrayList<String> fetched = new ArrayList<>();
                try {
                    if (response.body() != null) {
                        fetched.add(0,"Select");
                        String result = response.body().string();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject(result);
                        stauts = jsonObject.getBoolean("Status");
                        if (stauts) {
                            jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                fetched.add(jsonObject1.optString("ShowText"));


                            }
                            Message = jsonObject.optString("Message");
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show());
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        mArrayCat3.clear();
                        mArrayCat3.addAll(fetched);
                        if (stauts && mArrayCat3.size() == 0) {
                            cmn.showAlert("No List Found", getActivity());
                        } else if (!stauts) {
                            cmn.showAlert(Message, getActivity());
                        } else {
                            ArrayAdapter<String> spinnerPojoArrayAdapter = new ArrayAdapter<>(
                                    getActivity(), android.R.layout.simple_spinner_item, mArrayCat3);
                            spinnerPojoArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spnCaegory3.setAdapter(spinnerPojoArrayAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }
            }
        });
    }



    /**
     * Loads the first category list from the Category key of each row; unlike the cascading lists
     * it adds no "Select" entry, so any placeholder must come from the server.
     */
    private void CategoryMethod(String category_async) {
        ProgressDialog mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Please Wait....");
        mprogdialog.setCanceledOnTouchOutside(false);
        mprogdialog.setCancelable(false);
        mprogdialog.show();
        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(category_async).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mprogdialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    boolean stauts = false;
                    String Message = "";
                    if (response.body() != null) {
                        String result = response.body().string();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject(result);
                        stauts = jsonObject.getBoolean("Status");
                        if (stauts) {
                            jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Appended straight to mArrayCat on the OkHttp thread; this
                                // happens before the spinner adapter wrapping the list is created.
                                mArrayCat.add(jsonObject1.optString("Category"));
                            }
                            Message = jsonObject.optString("Message");
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show());
                        }
                    }
                    final boolean loadStatus = stauts;
                    final String loadMessage = Message;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();
                        if (loadStatus && mArrayCat.size() == 0) {
                            cmn.showAlert("No List Found", getActivity());
                        } else if (!loadStatus) {
                            cmn.showAlert(loadMessage, getActivity());
                        } else {
                            ArrayAdapter<String> spinnerPojoArrayAdapter = new ArrayAdapter<>(
                                    getActivity(), android.R.layout.simple_spinner_item, mArrayCat);
                            spinnerPojoArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spnCaegory.setAdapter(spinnerPojoArrayAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }
            }
        });

    }

    /**
     * Uses the mprogdialog field rather than a local, so CallProspectSuspect can later dismiss
     * this same dialog.
     */
    private void ApplicationAreaMethod(String URl) {
        mprogdialog = new ProgressDialog(getActivity());
        mprogdialog.setMessage("Loading, please wait");
        mprogdialog.show();
        mprogdialog.setCancelable(false);

        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(URl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mprogdialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    String Message = "";

                    if (response.body() != null) {
                        String result = response.body().string();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject(result);
                        // Status is kept as text: "false" shows the server message, "true" with no
                        // rows shows "No List Found", and any other value, including a missing
                        // Status, still binds the spinner.
                        authentication_status_area = jsonObject.optString("Status");
                        jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            mArrayArea.add(jsonObject1.optString("display"));
                        }
                        // getString throws if Message is missing; the catch below then only closes
                        // the dialog, leaving the already filled mArrayArea without a spinner
                        // adapter.
                        Message = jsonObject.getString("Message");
                    }
                    final String areaMessage = Message;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mprogdialog.dismiss();

                        try {

                            if (authentication_status_area.equals("false")) {
                                cmn.showAlert(areaMessage, getActivity());
                            } else if (authentication_status_area.equals("true") && mArrayArea.size() == 0) {
                                cmn.showAlert("No List Found", getActivity());
                            } else {

                                ArrayAdapter<String> spinnerPojoArrayAdapter = new ArrayAdapter<>(
                                        getActivity(), android.R.layout.simple_spinner_item, mArrayArea);
                                spinnerPojoArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                spAppArea.setAdapter(spinnerPojoArrayAdapter);
                            }
                        }catch (RuntimeException e){
                            e.printStackTrace();
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(mprogdialog::dismiss);
                }
            }
        });

    }

}
