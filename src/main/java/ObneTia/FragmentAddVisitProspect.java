/*
 * Lets the user pick a customer and one of its prospect codes, shows the latest visit details for
 * that prospect, and then moves on to a details screen. Choices flow down a chain of spinners:
 * visit type resets customer type, customer type fetches customer names, a customer name fetches
 * prospect codes, and a prospect code fetches visit data into the text fields. A Yes/No spinner
 * can reveal branch and employee pickers; the chosen employee code (Empyesno) replaces the user's
 * own code in the name and code requests. Results are kept in public static fields, and spinner
 * positions saved in preferences restore earlier picks when MainActivity.newVisit is "yes".
 * Network callbacks hand work back to the main thread before they touch any view.
 */
package ObneTia;

import Adapter.BranchCodeAdapter;
import Adapter.CustomerNameAdapter;
import Adapter.EMPAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.caltetec.MainActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.MyTextViewRegular;
import common.VolleySingleton;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AddVisitCustomerNamePojo;
import pojo.BranchCodeModel;
import pojo.EMPModel;

/**
 * Lives inside the activity's frame_container and, through setFragment, replaces itself in that
 * same container with other screens.
 */
public class FragmentAddVisitProspect extends Fragment {


    private View rootView;

    /**
     * listbranch and listemp only matter once the Yes/No spinner is set to "Yes"; the other four
     * spinners form the customer, prospect and visit-type chain.
     */
    private Spinner spnCustomerType, spnProspectCode, spnVisitType, spnCustomerName, listbranch, listemp;

    private Button btnContinue;

    private EditText etStatus, etDateVisit, etNextVist, etOrderValue, etVisitTime, etSpancoStage, etPropose, etProduct, etSales, etVisitTimeOut;
    /**
     * Adapter for the prospect-code spinner, built again from CustomerCodeArray on every
     * CustomerCode response.
     */
    private ArrayAdapter<String> adcode;
    /**
     * Scratch reference reused for several spinners; each assignment builds a new adapter, so
     * spinners never share one.
     */
    ArrayAdapter<String> cstmrarray;

    private Activity context;

    /**
     * Index 0 "Select" is a placeholder that the customer-type listener ignores; the other entries
     * are sent as the status query parameter. The selected index is saved as add_visit_cust_type
     * and restored by index, so changing the order changes what a saved position selects.
     */
    String[] CustomerType = {"Select", "Open", "Closed", "Drop"};
    /**
     * Has no "Select" entry, so the Continue check against "Select" on spnVisitType cannot fail
     * once an item is shown. The literal "Field Visit" is also the value compared in the
     * customer-name listener.
     */
    String[] VisitType = {"Field Visit", "Tele Call", "Video Call"};

    /**
     * Last non-placeholder customer type; it is sent as status by both SpinnerCustomerName and the
     * prospect-code request URL.
     */
    private String customerType;

    private FragmentTransaction ftTransaction;
    private FrameLayout mContainer;
    private ImageView ivSelectSMP;
    String[] DEFALUTVALUE = {"Select"};
    int j = 0;
    /**
     * Empty array used to clear the customer-name and prospect-code spinners whenever a step above
     * them changes.
     */
    String[] CustomerName = new String[]{};
    /**
     * Backs the prospect-code adapter; CustomerCode clears it on the main thread and then appends
     * the response entries on the OkHttp thread.
     */
    private ArrayList<String> CustomerCodeArray;
    private ArrayList<String> CustomerNameArray;
    AddVisitCustomerNamePojo mAddVisitCusotmerNamePojo = new AddVisitCustomerNamePojo();
    private ArrayList<AddVisitCustomerNamePojo> mArrayAddVisitProspectNamePojo;
    /**
     * Replaced by the list from each SpinnerCustomerName response, with a "SELECT" row put at
     * index 0.
     */
    private ArrayList<AddVisitCustomerNamePojo> addVisitCustomerNamePojoArray = new ArrayList<>();


    /**
     * Employee code sent as empcode. It starts as the logged-in user's EmpCode ("0" if the
     * preference is missing), is reset to that value when "No" is chosen, and is overwritten by
     * any row picked in listemp.
     */
    public static String Empyesno = "";
    CommonMethods cmn;

    /**
     * Static, so the values outlive this instance and are visible to other classes. cps_name and
     * cps_code come from the customer-name row; the rest are filled by PCodeAsyncTask.
     */
    public static String vist_type = "", statu = "", cps_name = "", cps_code = "", visit_date = "", time_in = "", time_out = "", spanco = "", exp_order_val = "",
            Conv = "", in = "", strat = "";

    /**
     * PropectCode is the raw spinner text and propectCode is the same text with spaces as %20.
     * VISITTYPE holds the Yes/No choice, and the last* fields are copied from the text fields when
     * Continue is pressed.
     */
    public static String propectCode = "", PropectCode = "", VISITTYPE = "", expected_order = "", lastvisitdate = "", lasttimein = "",
            lasttimeout = "", lastspanco = "", next_visit_date = "", statusGlbl = "";

    public static String field_status;

    /**
     * Holds the screen that setFragment is about to show.
     */
    Fragment fragment;
    private Spinner SpnAddfield;
    String ITEM;
    /**
     * URL-encoded customer code used in the prospect-code request; it keeps its previous value if
     * encoding throws.
     */
    String CPSCODE = "";

    /**
     * "No" is at index 0, so the spinner starts with the branch and employee section hidden.
     */
    String[] addvisitType = new String[]{
            "No", "Yes"};



    private String navText;


    /**
     * These fields are written on the OkHttp thread and read in the runnable posted to the main
     * thread. result is shared by CustomerCode and PCodeAsyncTask, so each runnable reads
     * whichever value was written last.
     */
    JSONArray jCodeArray;
    JSONArray jpArray;
    boolean result;


    private LinearLayout ll_MAIN_BATNA;
    private LinearLayout ll_MAIN_INCENTIVE;
    private LinearLayout ll_MAIN_HRMS;
    private LinearLayout ll_MAIN_SMP;

    /**
     * Stores the navigation label; position keeps its default of 10.
     */
    public FragmentAddVisitProspect(String navText)

    {
        this.navText = navText;
    }

    int position = 10;


    /**
     * Sets both the position and the navigation label.
     */
    public FragmentAddVisitProspect(int position, String navText) {
        this.position = position;
        this.navText = navText;
    }

    /**
     * Android needs a public no-argument constructor to rebuild a fragment after process or
     * configuration recreation; navText stays null on that path.
     */
    public FragmentAddVisitProspect() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because loadID reads preferences through cmn.
        cmn = new CommonMethods();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not passed as parent, so the layout root gets no layout parameters from
        // it; the returned view is attached by the fragment framework.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_visit, null);
        // Kept for ShowDialogListHistory, which builds its Dialog and starts an activity from this
        // reference.
        context = getActivity();
        loadID(rootView);
        return rootView;
    }

    /**
     * Looks up every view and attaches every listener. Several listeners use spinners assigned
     * further down this method; that works because Spinner delivers its first selection callback
     * only after layout, by which point all fields are set.
     */
    private void loadID(View rootView) {
        // Looks up the host activity's container, not a view in rootView; setFragment uses its id.
        mContainer = getActivity().findViewById(R.id.frame_container);
        // Builds the Crashlytics kit with its core disabled and registers it with Fabric, so this
        // kit records no crash reports.
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(true)
                .build();
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(core)
                .build();
        Fabric.with(getActivity(), crashlyticsKit);


        Empyesno = cmn.getPrefsData(getActivity(), "EmpCode", "0");
        MyTextViewRegular smp = rootView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms = rootView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna = rootView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incetive = rootView.findViewById(R.id.ll_incen_d);

        // Created before any listener or response can add to them.
        mArrayBranchModelPojo = new ArrayList<>();
        mArrayEmpPojo = new ArrayList<>();

        spn_advpd_addvisit = (Spinner) rootView.findViewById(R.id.spn_advpd_addvisit);
        // Raw adapter over addvisitType; getSelectedItem returns the array's own String elements.
        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, addvisitType);
        adapter1.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spn_advpd_addvisit.setAdapter(adapter1);


        addvisitlayout = (LinearLayout) rootView.findViewById(R.id.add_vist_layout);

        listbranch = rootView.findViewById(R.id.listbranch);
        listemp = rootView.findViewById(R.id.listemp);
        // The selected String is the same object as the "No" or "Yes" literal in addvisitType, and
        // equal string literals share one instance, so the == checks below match those two items.
        spn_advpd_addvisit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VISITTYPE = spn_advpd_addvisit.getSelectedItem().toString();
                // "No": hides the branch and employee section, goes back to the user's own
                // employee code, resets customer type to its placeholder, and empties the name and
                // code spinners.
                if (VISITTYPE == "No") {
                    addvisitlayout.setVisibility(View.GONE);
                    Empyesno = cmn.getPrefsData(getActivity(), "EmpCode", "0");
                    cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerType);
                    cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnCustomerType.setAdapter(cstmrarray);

                    cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerName);
                    cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnCustomerName.setAdapter(cstmrarray);

                    cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerName);
                    cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnProspectCode.setAdapter(cstmrarray);
                } else if (VISITTYPE == "Yes") {
                    addvisitlayout.setVisibility(View.VISIBLE);

                    SpinnerBRANCHCODE();
                    SpinnerEMPList();

                    // Runs before the Volley response, which is delivered later on the main
                    // thread, so the clear empties old branches first and the response then adds
                    // only the new ones plus "SELECT".
                    mArrayBranchModelPojo.clear();
                    // A fresh list; the SpinnerEMPList response replaces it again with its own
                    // list.
                    mArrayEmpPojo = new ArrayList<>();
                    cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerType);
                    cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnCustomerType.setAdapter(cstmrarray);

                    cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerName);
                    cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnCustomerName.setAdapter(cstmrarray);

                    cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerName);
                    cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnProspectCode.setAdapter(cstmrarray);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // A new branch row refetches employees for that branch; SpinnerBRANCHCODE's
        // setSelection(0) also lands here with the "SELECT" row.
        listbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the codes from the row view's TextViews, so it depends on the
                // BranchCodeAdapter row layout having branch_code and branch_name.
                BRANCHCODE = ((TextView) view.findViewById(R.id.branch_code)).getText().toString();
                BRANCHNAME = ((TextView) view.findViewById(R.id.branch_name)).getText().toString();
                // Both branches do the same thing: SpinnerEMPList reads BRANCHCODE just set above,
                // including the code shown on the "SELECT" row.
                if (BRANCHNAME.equals("SELECT")) {
                    SpinnerEMPList();
                    mArrayEmpPojo = new ArrayList<>();
                } else {
                    SpinnerEMPList();
                    mArrayEmpPojo = new ArrayList<>();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        listemp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the EMPAdapter row layout; the "SELECT" row set by SpinnerEMPList
                // also reaches here and puts its code text into Empyesno.
                EMPCODE = ((TextView) view.findViewById(R.id.emp_code)).getText().toString();
                EMPNAME = ((TextView) view.findViewById(R.id.emp_name)).getText().toString();
                // Visits are then loaded for the selected employee
                Empyesno = EMPCODE;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Each of the four module links replaces this screen in the container through setFragment.
        smp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentSMP();
                setFragment(fragment);
            }
        });
        hrms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentHRMS();
                setFragment(fragment);
            }
        });
        batna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentBatnaDemo();
                setFragment(fragment);
            }
        });
        incetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new Fragment_Icentive();
                setFragment(fragment);
            }
        });


        // Preferences are compared in lower case, so "Sales" or "CBA" match too. A missing
        // preference reads "0" and takes the non-sales branch. Sales with role cba hides hrms and
        // incentive; every other sales role shows all four; non-sales hides smp, batna and
        // incentive and leaves hrms as laid out.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("cba")) {
                hrms.setVisibility(View.GONE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incetive.setVisibility(View.GONE);
            } else if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incetive.setVisibility(View.VISIBLE);
            } else {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incetive.setVisibility(View.VISIBLE);
            }

        } else {
            smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            incetive.setVisibility(View.GONE);
        }


        btnContinue = rootView.findViewById(R.id.btncontinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In "Yes" mode a real branch and a real employee must be chosen, the same checks
                // as isvalidate. The casts rely on listbranch and listemp holding BranchCodeModel
                // and EMPModel adapters.
                if (VISITTYPE == "Yes") {
                    BranchCodeModel branchCodeModel = (BranchCodeModel) listbranch.getSelectedItem();
                    if (branchCodeModel.getBRANCHNAME().equals("SELECT")) {
                        Toast.makeText(getActivity(), "Branch Name required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EMPModel empModel = (EMPModel) listemp.getSelectedItem();
                    if (empModel.getEMPNAME().equals("SELECT")) {
                        Toast.makeText(getActivity(), "Emp Name required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Needs a non-placeholder prospect code and visit type; the null checks cover
                // spinners with no adapter or no items yet.
                if ((spnProspectCode != null && spnProspectCode.getSelectedItem() != null && !spnProspectCode.getSelectedItem().equals("Select")) &&
                        (spnVisitType != null && spnVisitType.getSelectedItem() != null && !spnVisitType.getSelectedItem().equals("Select"))
                ) {
                    // The field values are copied into statics while the views still exist,
                    // because setFragment then replaces this fragment.
                    expected_order = etOrderValue.getText().toString().trim();
                    lastvisitdate = etDateVisit.getText().toString().trim();
                    lasttimein = etVisitTime.getText().toString().trim();
                    lasttimeout = etVisitTimeOut.getText().toString().trim();
                    lasttimeout = etVisitTimeOut.getText().toString().trim();
                    lastspanco = etSpancoStage.getText().toString().trim();
                    fragment = new FragmentAddVisitProspectDetials();
                    setFragment(fragment);
                } else {
                    cmn.showAlert("Prospect Code required", getActivity());
                }
            }
        });
        ivSelectSMP = (ImageView) rootView.findViewById(R.id.select_smp);

        // The SMP picker image is kept hidden on this screen.
        ivSelectSMP.setVisibility(View.GONE);
        spnCustomerType = rootView.findViewById(R.id.spn_avp_ctype);
        spnVisitType = rootView.findViewById(R.id.visit_type_ctype);
        // Each visit-type change rebuilds the customer-type adapter, which resets it to "Select"
        // and clears the two spinners below. With a restored position, for example a saved "2",
        // "Closed" is selected, and the customer-type listener then fetches names with
        // status=Closed.
        spnVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vist_type = spnVisitType.getSelectedItem().toString();

                cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerType);
                cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnCustomerType.setAdapter(cstmrarray);
                // restored here: the visit type is picked after the screen's other spinners reset this one
                if(MainActivity.newVisit.equals("yes")){
                    // The saved index is parsed as an int; the default "0" selects the
                    // placeholder, so nothing is fetched.
                    spnCustomerType.setSelection(Integer.parseInt( cmn.getPrefsData(getActivity(), "add_visit_cust_type", "0")));
                }

                cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerName);
                cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnCustomerName.setAdapter(cstmrarray);

                cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerName);
                cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnProspectCode.setAdapter(cstmrarray);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The adapter is set after the listener is attached, so the first item, "Field Visit",
        // fires that listener once layout has run.
        ArrayAdapter<String> adaptercstmrtype = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, VisitType);
        adaptercstmrtype.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnVisitType.setAdapter(adaptercstmrtype);
        spnCustomerName = rootView.findViewById(R.id.spn_avp_cname);
        cstmrarray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CustomerType);
        cstmrarray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnCustomerType.setAdapter(cstmrarray);
        // Loads customer names only for a real type, so rebuilding the adapter, which lands on
        // "Select", starts no request.
        spnCustomerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spnCustomerType.getSelectedItem().toString().equals("Select")) {
                    customerType = spnCustomerType.getSelectedItem().toString();
                    // Saves the index as text for the visit-type listener to restore.
                    cmn.setPrefsData(getActivity(), "add_visit_cust_type", ""+position);
                    // Fresh lists for the new type; the name listener clears
                    // mArrayAddVisitProspectNamePojo on each pick.
                    CustomerNameArray = new ArrayList<String>();
                    mArrayAddVisitProspectNamePojo = new ArrayList<AddVisitCustomerNamePojo>();
                    if (cmn.isOnline(getActivity())) {
                        SpinnerCustomerName();
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // The row view carries the server fields; its TextViews name_, code, dt and CPS_Status
        // come from the CustomerNameAdapter row layout.
        spnCustomerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cps_name = ((TextView) view.findViewById(R.id.name_)).getText().toString();
                cps_code = ((TextView) view.findViewById(R.id.code)).getText().toString();
                String dt = ((TextView) view.findViewById(R.id.dt)).getText().toString();
                String CPS_status = ((TextView) view.findViewById(R.id.CPS_Status)).getText().toString();
                mArrayAddVisitProspectNamePojo.clear();

                try {
                    // UTF-8 is a charset every Java platform must support, so the catch is not
                    // expected to run.
                    CPSCODE = URLEncoder.encode(cps_code, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // CPS_Status "1" always fetches prospect codes. "0" fetches them too unless the
                // visit type is "Field Visit". Any other value, including an empty one, does
                // nothing.
                if (CPS_status.equals("1")) {
                    cmn.setPrefsData(getActivity(), "add_visit_cust_name", ""+position);
                    // The password goes through Uri.encode and the customer code is URL-encoded;
                    // empcode and status are appended as they are.
                    String URL_Code = cmn.getDomain(getActivity()) + "smp/Get_pros_for_visits?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                            + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&cpscode=" + CPSCODE + "&empcode=" + Empyesno + "&status=" + customerType;
                    CustomerCodeArray = new ArrayList<String>();

                    if (cmn.isOnline(getActivity())) {
                        if (!spnCustomerName.getSelectedItem().toString().equals("Select")) {
                            CustomerCode(URL_Code);
                        }
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }

                } else if (CPS_status.equals("0")) {
                    // A field visit needs the customer to be added first
                    if (vist_type == "Field Visit") {
                        // Both buttons in this dialog leave the screen by starting MainActivity.
                        ShowDialogListHistory();
                    } else {
                        // Saves the name position for restoring, the same as the status "1" path.
                        cmn.setPrefsData(getActivity(), "add_visit_cust_name", ""+position);
                        String URL_Code = cmn.getDomain(getActivity()) + "smp/Get_pros_for_visits?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                                + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&cpscode=" + CPSCODE + "&empcode=" + Empyesno + "&status=" + customerType;
                        CustomerCodeArray = new ArrayList<String>();
                        CustomerCodeArray.add("Select");
                        if (cmn.isOnline(getActivity())) {
                            if (!spnCustomerName.getSelectedItem().toString().equals("Select")) {
                                CustomerCode(URL_Code);
                            }
                        } else {
                            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        spnProspectCode = rootView.findViewById(R.id.spn_avp_pcode);

        // Fires with the first item whenever CustomerCode sets a new adapter, so a non-placeholder
        // first code loads its visit data at once.
        spnProspectCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PropectCode = spnProspectCode.getSelectedItem().toString();
                // Only spaces are escaped; for example "PR 12" becomes "PR%2012", and other
                // characters go into the URL unchanged.
                propectCode = PropectCode.replace(" ", "%20");
                // The position is saved even for a placeholder, so restoring can land on it.
                cmn.setPrefsData(getActivity(), "add_visit_cust_code", ""+position);
                String URL_PCode = cmn.getDomain(getActivity()) + "smp/Get_data_for_visit?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                        + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&proscode=" + propectCode;

                if (cmn.isOnline(getActivity())) {
                    if (!spnProspectCode.getSelectedItem().toString().equals("Select")) {
                        PCodeAsyncTask(URL_PCode);
                    }
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        etDateVisit = rootView.findViewById(R.id.et_avp_visitdate);
        etVisitTime = rootView.findViewById(R.id.et_avp_visittimein);
        etVisitTimeOut = rootView.findViewById(R.id.et_avp_visittimeout);
        etSpancoStage = rootView.findViewById(R.id.et_avp_spanco);
        etOrderValue = rootView.findViewById(R.id.spn_avp_eorder);
        etStatus = rootView.findViewById(R.id.et_avp_status);
        etNextVist = rootView.findViewById(R.id.et_avp_newvisit);
        etPropose = rootView.findViewById(R.id.et_avp_propse);
        etProduct = rootView.findViewById(R.id.et_avp_product);
        etSales = rootView.findViewById(R.id.et_avp_salespitch);
    }

    /**
     * Replaces whatever is in the activity container. The transaction is not added to the back
     * stack, so Back does not return here, and commit runs it asynchronously.
     */
    protected void setFragment(Fragment fragment) {
        ftTransaction = getFragmentManager().beginTransaction();
        ftTransaction.replace(mContainer.getId(), fragment);
        ftTransaction.commit();
    }

    /**
     * Fetches the customer list for Empyesno and customerType. Rows are built on the OkHttp thread
     * and handed to the main thread, which adds a "SELECT" row and sets the adapter. With Status
     * false only "SELECT" is shown; on a network error only a toast appears; on a parse error the
     * spinner keeps its old adapter.
     */
    private void SpinnerCustomerName() {
        // Final so the callback and the posted runnable can use it; it becomes the adapter's
        // backing list.
        final ArrayList<AddVisitCustomerNamePojo> nameList = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so it stays until a failure, a response or an exception
        // dismisses it, and each of those three paths does.
        progressDialog.setCancelable(false);
        progressDialog.show();

        String URL_Name = cmn.getDomain(getActivity()) + "smp/Get_cps_for_visit?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" + Empyesno + "&status=" + customerType;

        // Each call builds its own client: connect and write time out after 60 seconds, reads
        // after 30.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(URL_Name).get().build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                // OkHttp runs callbacks off the main thread, so dialogs and toasts are posted to
                // the main Looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    // The fragment may already be detached when the failure arrives.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    if (response.body() != null) {
                        String json = null;
                        json = response.body().string();
                        JSONObject mJSONObject = new JSONObject(json);
                        // getBoolean throws when Status is missing, which ends in the catch block
                        // and only dismisses the dialog.
                        boolean status = mJSONObject.getBoolean("Status");
                        if (status) {
                            JSONArray jDataArray = null;
                            jDataArray = mJSONObject.getJSONArray("Data");
                            for (int i = 0; i < jDataArray.length(); i++) {
                                JSONObject jDataObject = jDataArray.getJSONObject(i);

                                AddVisitCustomerNamePojo mAddVisitCusotmerNamePojo = new AddVisitCustomerNamePojo();

                                // getString throws on a missing key, so one bad row drops the
                                // whole list because the runnable is never posted.
                                mAddVisitCusotmerNamePojo.setName(jDataObject.getString("name"));
                                mAddVisitCusotmerNamePojo.setCode(jDataObject.getString("code"));
                                mAddVisitCusotmerNamePojo.setStatus(jDataObject.getString("CPS_Status"));
                                mAddVisitCusotmerNamePojo.setDt(jDataObject.getString("dt"));

                                nameList.add(mAddVisitCusotmerNamePojo);
                            }
                        }
                    }
                    new Handler(Looper.getMainLooper())
                            .post(() -> {
                                progressDialog.dismiss();
                                addVisitCustomerNamePojoArray = nameList;
                                // The header moves the server rows up by one: with 3 customers the
                                // spinner has 4 rows, and a saved position of 2 selects the second
                                // customer.
                                addVisitCustomerNamePojoArray.add(0, new AddVisitCustomerNamePojo("SELECT"));

                                CustomerNameAdapter customerNameAdapter = new CustomerNameAdapter(getActivity(), R.layout.custom_customername_layout, addVisitCustomerNamePojoArray);

                                spnCustomerName.setAdapter(customerNameAdapter);
                                // Selecting 0 shows the header first; the saved position then
                                // replaces it for a restored visit.
                                spnCustomerName.setSelection(0);
                                if (MainActivity.newVisit.equals("yes")) {
                                    spnCustomerName.setSelection(Integer.parseInt(cmn.getPrefsData(getActivity(), "add_visit_cust_name", "0")));
                                }

                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                }
            }
        });
    }


    /**
     * Fills the prospect-code spinner from a Data array of plain strings. Status true with no
     * entries gives a bare adapter, Status false shows an alert, and any other case gives a full
     * adapter and restores the saved position. Any exception leaves an empty adapter.
     */
    private void CustomerCode(String URL_Code) {
        // Cleared on the main thread before the request; the response appends to it on the OkHttp
        // thread.
        CustomerCodeArray.clear();

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();


        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(URL_Code).get().build();

        client.newCall(request).enqueue(new Callback() {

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
            public void onResponse(Call call, Response response) {

                try {
                    if (response.body() != null) {
                        String json = null;
                        json = response.body().string();
                        JSONObject mJSONObject = new JSONObject(json);
                        // Stored in fields because the posted runnable reads them; getJSONArray
                        // throws if Data is missing.
                        result = mJSONObject.getBoolean("Status");
                        jCodeArray = mJSONObject.getJSONArray("Data");
                        for (int i = 0; i < jCodeArray.length(); i++) {

                            // Each element is read as a string, whatever its JSON type.
                            String jsonObject2 = jCodeArray.getString(i);

                            CustomerCodeArray.add(jsonObject2);

                        }
                        String errormsg = mJSONObject.optString("Message");
                    }


                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (result && jCodeArray.length() == 0) {
                            // requireNonNull throws if the fragment is detached by the time the
                            // response arrives.
                            adcode = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, CustomerCodeArray);
                            spnProspectCode.setAdapter(adcode);
                        } else if (!result) {
                            cmn.showAlert("No HTTP resource was found", getActivity());
                        } else {
                            adcode = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, CustomerCodeArray);
                            adcode.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spnProspectCode.setAdapter(adcode);
                            if(MainActivity.newVisit.equals("yes")){
                                spnProspectCode.setSelection(Integer.parseInt( cmn.getPrefsData(getActivity(), "add_visit_cust_code", "0")));
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        // Uses the dialog's context, which is still there even when getActivity
                        // has returned null.
                        adcode = new ArrayAdapter<String>(progressDialog.getContext(), android.R.layout.simple_spinner_item, new ArrayList<String>());
                        spnProspectCode.setAdapter(adcode);
                    });
                }
            }
        });
    }

    /**
     * Fetches the visit record for the chosen prospect and fills the text fields. Each loop pass
     * overwrites the static fields, so with two rows the second row's values are shown. Status
     * true with no rows and Status false each show an alert instead.
     */
    private void PCodeAsyncTask(String URL_PCode) {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();


        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(URL_PCode).get().build();

        client.newCall(request).enqueue(new Callback() {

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
            public void onResponse(Call call, Response response) {

                try {
                    if (response.body() != null) {
                        String json = null;
                        json = response.body().string();
                        JSONObject mJSONObject = new JSONObject(json);
                        result = mJSONObject.getBoolean("Status");
                        jpArray = mJSONObject.getJSONArray("Data");
                        for (int i = 0; i < jpArray.length(); i++) {

                            JSONObject jsonObject2 = jpArray.getJSONObject(i);

                            String Pcode = jsonObject2.optString("pros_code");
                            String CCode = jsonObject2.optString("cps_code");
                            // optString returns "" for a missing key, so these reads do not throw.
                            visit_date = jsonObject2.optString("visit_date");
                            time_in = jsonObject2.optString("time_in");
                            time_out = jsonObject2.optString("time_out");
                            spanco = jsonObject2.optString("spanco");
                            statu = jsonObject2.optString("status");
                            statusGlbl = statu;
                            exp_order_val = jsonObject2.optString("exp_order_val");
                            String exp_dt = jsonObject2.optString("exp_date");
                            String vst_type = jsonObject2.optString("vist_type");
                            String next_v_type = jsonObject2.optString("next_visit_type");
                            next_visit_date = jsonObject2.optString("next_visit_date");
                            String next_visit_time = jsonObject2.optString("next_visit_time");
                            in = jsonObject2.optString("immediate_need");
                            Conv = jsonObject2.optString("convence_client");
                            strat = jsonObject2.optString("strategy");
                            String emp_code = jsonObject2.optString("emp_code");
                            String otnwr = jsonObject2.optString("owner");
                            String brnch = jsonObject2.optString("branch_code");
                            String cmp = jsonObject2.optString("comp");
                            String brnd = jsonObject2.optString("brand");

                        }
                    }

                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (result && jpArray.length() == 0) {
                            cmn.showAlert("No details found", getActivity());
                        } else if (!result) {
                            cmn.showAlert("No HTTP resource was found", getActivity());
                        } else {


                            // Keeps the first 10 characters: a 19-character value gives characters
                            // 0 to 9, and anything shorter than 10 gives "".
                            visit_date = visit_date.length() >= 10 ? visit_date.substring(0, 10) : "";
                            etDateVisit.setText(visit_date);
                            // The displayed visit date is saved to preferences as
                            // add_visit_visit_date.
                            cmn.setPrefsData(getActivity(), "add_visit_visit_date", etDateVisit.getText().toString());
                            // Keeps everything from index 11 on: a 19-character date-time leaves 8
                            // characters, an 11-character value leaves "", and a shorter one gives
                            // "" through the guard.
                            time_in = time_in.length() >= 11 ? time_in.substring(11) : "";

                            etVisitTime.setText(time_in);

                            time_out = time_out.length() >= 11 ? time_out.substring(11) : "";
                            etVisitTimeOut.setText(time_out);
                            // Status, SPANCO stage, strategy, convence_client and immediate_need
                            // pass through cmn.getNullValue before display; the expected order
                            // value is shown as it came.
                            String spn = cmn.getNullValue(spanco);
                            etSpancoStage.setText(spn);
                            String stu = cmn.getNullValue(statu);
                            etStatus.setText(stu);
                            etOrderValue.setText(exp_order_val);

                            next_visit_date = next_visit_date.length() >= 10 ? next_visit_date.substring(0, 10) : "";
                            etNextVist.setText(next_visit_date);

                            String sales = cmn.getNullValue(strat);
                            etSales.setText(sales);

                            String consins = cmn.getNullValue(Conv);
                            // convence_client fills the propose field and immediate_need fills the
                            // product field.
                            etPropose.setText(consins);

                            String prdcts = cmn.getNullValue(in);
                            etProduct.setText(prdcts);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                }
            }
        });
    }


    /**
     * Shown for a customer with CPS_Status "0" when the visit type is "Field Visit". OK and Cancel
     * both close it and start MainActivity; Cancel also adds the extra "Co" = "Yes".
     */
    private void ShowDialogListHistory() {
        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog);

        dialog.setContentView(R.layout.popup_visit);
        Button btnok = (Button) dialog.findViewById(R.id.btnok);
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);

        // Returns true for every key, so the dialog takes all key events; only Back dismisses it.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });
        btnok.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(getActivity(), MainActivity.class));
        });

        btncancel.setOnClickListener(view -> {
            dialog.dismiss();
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("Co", "Yes");
            context.startActivity(i);
        });

        dialog.show();
    }

    LinearLayout addvisitlayout;

    Spinner spn_advpd_addvisit;
    /**
     * Empty until a branch row is picked; SpinnerEMPList sends it as branch.
     */
    String BRANCHCODE = "";
    String BRANCHNAME = "";


    String EMPCODE = "";
    String EMPNAME = "";


    /**
     * The branch list is kept across responses and cleared by the "Yes" handler; the employee list
     * is replaced by each response.
     */
    ArrayList<BranchCodeModel> mArrayBranchModelPojo;
    ArrayList<EMPModel> mArrayEmpPojo;


    /**
     * Loads the user's branches through Volley, which delivers responses on the main thread, so
     * the adapter is set straight away. Owner and username are both the user's own EmpCode. Only
     * Status true changes the spinner; a JSON error leaves it as it was. Offline, a toast is shown
     * and no request is made.
     */
    private void SpinnerBRANCHCODE() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());

            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            String url = cmn.getDomain(getActivity()) + "SMP/GetEmployeeBranch?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&owner=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("respose:-  ", response);
                    // Dismissed before parsing, so a parse error cannot leave the dialog open.
                    progressDialog.dismiss();
                    try {
                        JSONObject mJSONObject = new JSONObject(response);
                        boolean status = mJSONObject.getBoolean("Status");
                        if (status) {
                            JSONArray mJsonDataArray = mJSONObject.getJSONArray("Data");
                            for (int i = 0; i < mJsonDataArray.length(); i++) {

                                JSONObject jsonObject = mJsonDataArray.getJSONObject(i);

                                BranchCodeModel branchCodeModel = new BranchCodeModel();
                                branchCodeModel.setBRANCHCODE(jsonObject.getString("BRANCHCODE"));
                                branchCodeModel.setBRANCHNAME(jsonObject.getString("BRANCHNAME"));

                                mArrayBranchModelPojo.add(branchCodeModel);
                            }
                            // The header goes in after the loop, so branch rows start at index 1.
                            mArrayBranchModelPojo.add(0, new BranchCodeModel("SELECT"));
                            BranchCodeAdapter branchCodeAdapter = new BranchCodeAdapter(getActivity(), R.layout.custom_branch_model, mArrayBranchModelPojo);
                            listbranch.setAdapter(branchCodeAdapter);
                            // Selecting row 0 fires the branch listener, which refetches employees
                            // with the "SELECT" row's code.
                            listbranch.setSelection(0);
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }, error -> {
                progressDialog.dismiss();
                cmn.showAlert("HTTP Server Not Responding", getActivity());
            });
            // The request goes on the shared VolleySingleton queue.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(getContext(), "Please Check your internet Connection");
        }
    }

    /**
     * Loads employees for BRANCHCODE as it is when called, without a network check. Each response
     * replaces mArrayEmpPojo with a new list headed by "SELECT"; selecting 0 then fires the
     * employee listener, which puts that row's code into Empyesno.
     */
    private void SpinnerEMPList() {
        final ArrayList<EMPModel> empList = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = cmn.getDomain(getActivity()) + "SMP/getEmpJuniorForBranch?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&Empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&branch=" + BRANCHCODE;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(url).get().build();

        client.newCall(request).enqueue(new Callback() {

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
            public void onResponse(Call call, Response response) {

                try {
                    if (response.body() != null) {
                        String json = null;
                        json = response.body().string();
                        JSONObject mJSONObject = new JSONObject(json);
                        boolean status = mJSONObject.getBoolean("Status");
                        // With Status false the loop is skipped, so the spinner shows only the
                        // "SELECT" row.
                        if (status) {
                            JSONArray jDataArray = null;
                            jDataArray = mJSONObject.getJSONArray("Data");
                            for (int i = 0; i < jDataArray.length(); i++) {
                                JSONObject mdataJsonObject = jDataArray.getJSONObject(i);

                                EMPModel empModel = new EMPModel();
                                empModel.setEMPCODE(mdataJsonObject.getString("EMPCODE"));
                                empModel.setEMPNAME(mdataJsonObject.getString("EMPNAME"));

                                empList.add(empModel);
                            }
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();

                        mArrayEmpPojo = empList;
                        mArrayEmpPojo.add(0, new EMPModel("SELECT"));
                        // requireNonNull throws if the fragment has been detached before the
                        // response.
                        EMPAdapter empAdapter = new EMPAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_emp_name, mArrayEmpPojo);
                        listemp.setAdapter(empAdapter);
                        listemp.setSelection(0);
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                }
            }
        });
    }

    /**
     * Runs the same branch-then-employee checks as the Continue handler: a toast and false at the
     * first placeholder, otherwise true. It casts the selected items, so both spinners must
     * already hold model adapters.
     */
    private boolean isvalidate() {
        BranchCodeModel branchCodeModel = (BranchCodeModel) listbranch.getSelectedItem();
        if (branchCodeModel.getBRANCHNAME().equals("SELECT")) {
            Toast.makeText(getActivity(), "Branch Name required", Toast.LENGTH_SHORT).show();
            return false;
        }
        EMPModel empModel = (EMPModel) listemp.getSelectedItem();
        if (empModel.getEMPNAME().equals("SELECT")) {
            Toast.makeText(getActivity(), "Emp Name required", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
