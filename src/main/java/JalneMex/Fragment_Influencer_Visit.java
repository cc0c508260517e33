/*
 * Drives an Android screen for logging a visit to an influencer company. Cascading spinners load
 * branches, influencer types and companies from the server, and the chosen company prefills
 * contact fields. An optional accompanied-call panel collects rows into a grid. Saving runs
 * isValidate, waits for a latitude and longitude kept in shared preferences, turns them into an
 * address, then posts one JSON array holding the visit and any grid rows. Listeners share state
 * through fields, several of them static, so values such as NEWData and Is_this_Acc_Call, set
 * during the accompanied flow, decide what CallInflunceVsit sends.
 */
package JalneMex;

import Adapter.AccompaniedinfuncerName;
import Adapter.BranchCodeAdapter;
import Adapter.InflunceTypeAdapter;
import Adapter.InfluncerFromAdapter;
import Adapter.SpancoAdapter;
import Adapter.SpinnerInfluncerNameAdapter;
import Adapter.Spinner_outcome_Adapter;
import Adapter.SpinnerroleAdaper;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentDashBoad;
import ObneTia.FragmentSMP;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.StringRequest;
import com.caltetec.MainActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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

import pojo.AccompainedinfluncerModel;
import pojo.BranchCodeModel;
import pojo.InflunceModel;
import pojo.SpancoModel;
import pojo.Spineer_outcome_Model;
import pojo.SpinnerInfluncerNameModel;
import pojo.SpinnerRoleModel;
import pojo.influncerformModel;

public class Fragment_Influencer_Visit extends Fragment {
    private Button influnce_save;
    private View rootView;
    /**
     * Spinners of the main form and of the accompanied panel. The ones that use string arrays show
     * Select as their first entry; the ones filled from the server show a model whose text is
     * SELECT.
     */
    private Spinner Spinner_type_influncer_visit,Call_Type_influncer_visit,Spinner_visit_type_influncer_visit,
            Spinner_next_visit_required_influncer_visit,Spinner_next_visit_type_influncer_visit,Spinnerbranch_influncer_visit,
            Spinner_spanco_influncer_visit,Spinner_outcome_influncer_visit,spn_yes_no_influncer_visit,Spinnercompany_name_influncer_visit;
    /**
     * Backing list of the accompanied-name adapter. SpinnerAccompained_name refills it in place
     * with a SELECT row at index 0, followed by the server names.
     */
    private List<AccompainedinfluncerModel> Lead_list;
    /**
     * Form fields. The date and time fields are made non-focusable in onCreateView, so they only
     * change through the pickers attached to them, and isValidate parses their text.
     */
    private EditText Employee_name_influncer_visit,person_met__influncer_visit_desg,email_influncer_visit,door_no__influncer_visit,building_influncer_visit,
            street_influncer_visit,locality_influncer_visit,town_influncer_visit,pin_code__influncer_visit,mobile_influncer_visit,phone__influncer_visit,
            person_met_influncer_visit,remark_influncer_visit,support_required,time_in__influncer_visit,time_out__influncer_visit,
            influncer_visit_date,call_code__influncer_visit,influncenextvisitdata,influncenextvisittime,accominfluncer_visit_date,accompained_call_influnce,
            visittimeinfluncer_visit,influncer_type_visit,influncer_name_visit,influncercode__influncer_visit;
    private CommonMethods cmn;
    /**
     * Current date and time, captured each time a picker opens and used as the dialog's starting
     * values. Every picker listener shares and overwrites them.
     */
    public int mYear, mMonth, mDay,mHour,mMinute;
    private SpinnerroleAdaper roleadapter;
    private SpinnerInfluncerNameAdapter adapter;
    private InfluncerFromAdapter mAdapterGird;
    /**
     * hour is rewritten by each time picker callback into 12-hour form before it is shown, so it
     * only holds the value of the latest pick.
     */
    public int year, month, day,hour,minute;
    /**
     * Device id read in onCreateView and sent as mobile_appid with the visit and with every
     * accompanied row. Being static, it is shared by every instance of this fragment.
     */
    private static String android_id = "";
    /**
     * Parsed from shared preferences during the save poll. The string forms in lat_show and
     * lng_show read 0.0 when nothing is stored, which is how the poll detects a missing fix.
     */
    private Double latitude, longitude;
    private FrameLayout mContainer;
    private AccompaniedinfuncerName Accompaniedadaptername;
    /**
     * The three layouts and two scroll views are switched between three screens: the main form,
     * the accompanied panel, and the grid of added rows.
     */
    private LinearLayout tablelayer,accom_layout,nextvisit_time_layout;
    private ScrollView scrollaccomlayout,mainScrollview;
    private Button addmore_back;
    /**
     * Spinners of the accompanied panel. Both role spinners are given the same roleadapter in
     * SpinnerGETRole.
     */
    private Spinner accompained_name,influncer_type,influncer_name,accompained_role,spinnermy_role;
    private Fragment fragment;
    private FragmentTransaction ftTransaction;
    /**
     * Runs the location poll on the main thread's looper. It is cleared in onDestroyView and when
     * the progress dialog is cancelled, so no poll keeps running after that.
     */
    private Handler locationGetHandler = new Handler();
    /**
     * Progress dialog shown while the poll waits for coordinates. It is dismissed when a
     * coordinate arrives or when the view is destroyed.
     */
    private ProgressDialog loc;
    /**
     * Parses the hh:mm a text written by the time pickers, for example 03:05 PM, when isValidate
     * compares time in with time out.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    /**
     * URL holds the address lookup request built by the save handler and read by datapost. status
     * and responseText carry the submit result from the network thread to the dialog on the main
     * thread. lat_show, lng_show and address are what CallInflunceVsit sends as the entry
     * location.
     */
    private static String URL = "", responseText = "",status="",lat_show="",lng_show,address="";
    /**
     * Lists backing the server-filled spinners. Each loader keeps a SELECT placeholder at index 0
     * so that validation can tell when no choice was made.
     */
    private ArrayList<InflunceModel> mArrayinfluncerPojo;
    private ArrayList<SpinnerInfluncerNameModel> mArraySpinnerInfluncerNameModelPojo;
    private ArrayList<SpinnerRoleModel> mArraySpinnerRoleModelPojo;
    private ArrayList<Spineer_outcome_Model> mArrayspineroutcomePojo;
    private ArrayList<BranchCodeModel> mArrayBranchModelPojo;
    private ArrayList<SpancoModel> mArraySpancoPojo;
    /**
     * Set to NEWDATA by Yes_Data when the server reports no accompanied call for the date. Only
     * then does CallInflunceVsit put the grid rows into the request. Being static, it keeps its
     * value for later instances of the fragment.
     */
    private static String NEWData="";
    private ListView lstinflunce;
    /**
     * Accompanied-call rows added from the panel. The list is cleared whenever the accompanied
     * spinner switches to Yes, and it is sent as the second element of the submit array.
     */
    private ArrayList<influncerformModel> ArrayListGird;
    /**
     * CurrentTime is the moment onCreateView ran, in hh:mm a form; it is sent as the next visit
     * time when no next visit is required. YESNOSpinner mirrors the Yes or No choice of the
     * accompanied spinner.
     */
    private static String CurrentTime = "",YESNOSpinner="";
    /**
     * AM or PM, as chosen by the most recent time picker callback.
     */
    private static String format = "";
    /**
     * Display text of the selected accompanied role and of the user's own role. Both are copied
     * into each grid row.
     */
    private  String RoleName ="";
    private String myRoleName ="";
    /**
     * Data array from the last accompanied-call check in Yes_Data. Its length decides whether the
     * accompanied panel opens.
     */
    private  JSONArray jsonArray;
    /**
     * Becomes 0 once the user answers No and 1 once Yes_Data gets a response. It is sent as
     * Is_this_Acc_Call in the visit and in every grid row, and stays empty until one of these
     * happens.
     */
    private  static String Is_this_Acc_Call="";
    /**
     * Text and code of the selected accompanied entry. When a row is added, the text is split on
     * hyphens and the piece after the first hyphen becomes the compared name.
     */
    private static String ACompainedName="";
    private static String NAME="";
    /**
     * Labels beside the inputs. Validation turns a label red (#f00000) and focuses it; the
     * matching listener or the save handler resets it to black.
     */
    private TextView visidatetv,timeintv,timeouttv,pesonmettv,persondestv,emailtv,spancotv,visitypetv,outcometv,nectvisttypetv,remarkstv,doortv,buildingtv,
            streettv,pincodetv,mobiletv,phonetv,accompainedyesnotv,supporttv,myroletv,accomnameroletv,accomnametv,nxttimetv,nxttv,brnch,infltype,compnyname,
            calltype,nxtvisttv;
    private static String ACompainedCode="";
    /**
     * CALLTYPE, NEXTVISITType, NextVISITYPE and NEXTVISITString hold the selected texts of the
     * call type, next visit type, visit type and next visit required spinners. Currentdate is
     * today's date in yyyy-MM-dd form, set once in onCreateView.
     */
    private static String CALLTYPE="";
    private static String NEXTVISITType="";
    private static String NextVISITYPE="";
    private static String NEXTVISITString="";
    private static String Currentdate = "";
    /**
     * Element most recently read from the form details response. GETDATAForm overwrites it for
     * each element of Data.
     */
    private   JSONObject jsonObject2;
    /**
     * VISIT_DATE and TIME_IN come from the form details of the chosen company and set the earliest
     * visit date and time that isValidate allows. The other strings hold spinner selections.
     * InflunceTypespace and COMPANYCODEFINAL are copies in which spaces become %20 for use in
     * URLs.
     */
    private  String VISIT_DATE="",TIME_IN="",Remark="",BRANCHCODE="",SPANCONAME="",SPANCOOUTCOME="",INFLUNCETYPE="",InflunceTypespace="",COMPANYNAME="",
            COMPANYCODE="",COMPANYCODEFINAL="";
    /**
     * Item texts for the plain string spinners. Index 0, Select, is what the validations treat as
     * no choice made.
     */
    private  String [] VisitType = new String[]{"Select","No", "Yes"};
    private  String [] arraynextSpinner = new String[]{"Select","Field Visit", "Tele Visit", "Video Call"};
    private  String [] Call_TypeSpinner = new String[]{"Select","Fresh Call","Existing Call"};

    /**
     * Empty public constructor, which the fragment framework needs in order to recreate the
     * fragment.
     */
    public Fragment_Influencer_Visit() {}

    @Override
    public void onDestroyView() {
        locationGetHandler.removeCallbacksAndMessages(null);
        if (loc != null && loc.isShowing()) {
            loc.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the form, and the order of steps matters. loadID and Componentids bind the views
        // before any listener or adapter uses them. The lists are created before
        // SpinnerBRANCHCODE, SpinnerSPACO and SpinnerOUTCOME add their SELECT rows. The branch
        // listener set further down then starts the chain that loads types, companies and form
        // details.
        rootView = inflater.inflate(R.layout.fragment_influncer_visit, container, false);
        cmn = new CommonMethods();
        // Settings.Secure.ANDROID_ID gives a per-device id string, kept for the submit payloads.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        loadID(rootView);
        final Calendar c = Calendar.getInstance();
        Componentids();
        Currentdate();
        // The lists must exist before the spinner loaders below, which insert into them
        // immediately.
        ArrayListGird = new ArrayList<>();
        mArrayBranchModelPojo = new ArrayList<>();
        mArraySpinnerInfluncerNameModelPojo= new ArrayList<>();
        mArraySpinnerRoleModelPojo = new ArrayList<>();
        mArraySpancoPojo = new ArrayList<>();
        mArrayspineroutcomePojo = new ArrayList<>();
        mArrayinfluncerPojo= new ArrayList<>();
        // Each loader inserts its SELECT row and starts an asynchronous request; the spinners get
        // their adapters when the responses arrive.
        SpinnerBRANCHCODE();// Calling Function SpinnerBranch Code
        SpinnerSPACO();// Calling Function SPANCO
        SpinnerOUTCOME();//Calling Function SPINNER OUTCOME
        // The date and time fields open pickers on click and do not take typed input.
        influncer_visit_date.setFocusable(false);
        time_in__influncer_visit.setFocusable(false);
        time_out__influncer_visit.setFocusable(false);
        influncenextvisittime.setFocusable(false);
        influncenextvisitdata.setFocusable(false);
        Lead_list = new ArrayList<>();
        // Read once while the field is still empty. The remark actually sent is read from the
        // field again at submit time.
        Remark = remark_influncer_visit.getText().toString();
        // These adapters are bound to lists that the loaders later refill in place, so calling
        // notifyDataSetChanged or setting the adapter again shows the new rows.
        Accompaniedadaptername = new AccompaniedinfuncerName(Objects.requireNonNull(getActivity()), R.layout.custom_accompained_name_influncer, Lead_list);
        roleadapter = new SpinnerroleAdaper(getActivity(), R.layout.cutom_item_role, mArraySpinnerRoleModelPojo);
        adapter = new SpinnerInfluncerNameAdapter(getActivity(), R.layout.cusotm_influncer_name, mArraySpinnerInfluncerNameModelPojo);
        // Fills the employee field from stored preferences: the name, a space, then the employee
        // code. isValidate rejects the form if this field is empty.
        Employee_name_influncer_visit.setText(cmn.getPrefsData(getActivity(),"Name","0")+" "+cmn.getPrefsData(getActivity(),"EmpCode","0"));
        // Captured once here. CallInflunceVsit sends it as NEXT_VISIT_TIME when no next visit is
        // needed, so it is the time the form opened, not the time of saving.
        CurrentTime = new SimpleDateFormat("hh:mm a").format(c.getTime());
        ArrayAdapter<String> array_spinner_working_route = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraynextSpinner);
        array_spinner_working_route.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner_next_visit_type_influncer_visit.setAdapter(array_spinner_working_route);
        // Records the next visit type and clears the red colour that the save handler gives its
        // label when the type is missing.
        Spinner_next_visit_type_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NEXTVISITType = Spinner_next_visit_type_influncer_visit.getSelectedItem().toString();
                nxtvisttv.setTextColor(Color.parseColor("#000000"));

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> array_Spinner_next_visit = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, VisitType);
        array_Spinner_next_visit.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner_next_visit_required_influncer_visit.setAdapter(array_Spinner_next_visit);
        Spinner_next_visit_required_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Yes shows the block with the next visit date and time, No hides it, and Select
                // leaves it as it is. The save handler asks for the next date, time and type only
                // when this text is Yes.
                NEXTVISITString = Spinner_next_visit_required_influncer_visit.getSelectedItem().toString();
                if(NEXTVISITString.equals("No")){
                    nectvisttypetv.setTextColor(Color.parseColor("#000000"));
                    nextvisit_time_layout.setVisibility(View.GONE);
                }else if(NEXTVISITString.equals("Yes")){
                    nectvisttypetv.setTextColor(Color.parseColor("#000000"));
                    nextvisit_time_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Goes from the grid back to the accompanied panel so that another row can be added.
        addmore_back.setOnClickListener(v -> {
            scrollaccomlayout.setVisibility(View.VISIBLE);
            accom_layout.setVisibility(View.VISIBLE);
            lstinflunce.setVisibility(View.GONE);
            tablelayer.setVisibility(View.GONE);
            mainScrollview.setVisibility(View.GONE);
        });
        // Leaves the accompanied panel and the grid and shows the main form again; the rows
        // already added stay in ArrayListGird.
        influnce_save.setOnClickListener(v -> {
            scrollaccomlayout.setVisibility(View.GONE);
            accom_layout.setVisibility(View.GONE);
            lstinflunce.setVisibility(View.GONE);
            tablelayer.setVisibility(View.GONE);
            mainScrollview.setVisibility(View.VISIBLE);
        });
        ArrayAdapter<String> array_spinner_accom = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, VisitType);
        array_spinner_accom.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spn_yes_no_influncer_visit.setAdapter(array_spinner_accom);
        // Accompanied-call question. Yes opens the accompanied flow through Yes_Data; No only sets
        // the flag that is sent.
        spn_yes_no_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing Yes needs influencer type, company, date, time in and time out first.
                // When one is missing, setting a fresh adapter puts the spinner back on Select, so
                // the user must pick Yes again after filling that field.
                YESNOSpinner = spn_yes_no_influncer_visit.getSelectedItem().toString();
                accompainedyesnotv.setTextColor(Color.parseColor("#000000"));
                if(YESNOSpinner.equals("Yes")){
                    Accompaniedadaptername.notifyDataSetChanged();
                    roleadapter.notifyDataSetChanged();
                    // Starting a new accompanied session drops the rows from an earlier Yes.
                    ArrayListGird.clear();
                    if(((InflunceModel)Spinner_type_influncer_visit.getSelectedItem()).getCategory().equals("SELECT")){
                        Toast.makeText(getActivity(),"Influncer Type required",Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> array_spinner_working_route = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, VisitType);
                        array_spinner_working_route.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_yes_no_influncer_visit.setAdapter(array_spinner_working_route);
                    }else if(((SpinnerInfluncerNameModel)Spinnercompany_name_influncer_visit.getSelectedItem()).getArchOrg().equals("SELECT")){
                        Toast.makeText(getActivity(),"Company Name required",Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> array_spinner_working_route = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, VisitType);
                        array_spinner_working_route.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_yes_no_influncer_visit.setAdapter(array_spinner_working_route);
                    }else if(influncer_visit_date.getText().toString().length()== 0){
                        Toast.makeText(getActivity(),"Visit Date Required",Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> array_spinner_working_route = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, VisitType);
                        array_spinner_working_route.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_yes_no_influncer_visit.setAdapter(array_spinner_working_route);
                    }else if(time_in__influncer_visit.getText().toString().length()== 0){
                        Toast.makeText(getActivity(),"Time in required",Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> array_spinner_working_route = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, VisitType);
                        array_spinner_working_route.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_yes_no_influncer_visit.setAdapter(array_spinner_working_route);
                    }else if(time_out__influncer_visit.getText().toString().length()== 0){
                        Toast.makeText(getActivity(),"Time out required",Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> array_spinner_working_route = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, VisitType);
                        array_spinner_working_route.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_yes_no_influncer_visit.setAdapter(array_spinner_working_route);
                    }else{
                        // Yes_Data runs asynchronously. The copies below happen at once and fill
                        // the header of the accompanied panel from the main form, so every row
                        // later added repeats this date, time and company.
                        Yes_Data();
                        String Date_M = influncer_visit_date.getText().toString().trim();
                        String Time = time_in__influncer_visit.getText().toString().trim();
                        accominfluncer_visit_date.setText(Date_M);
                        visittimeinfluncer_visit.setText(Time);
                        influncer_name_visit.setText(COMPANYNAME);
                        influncercode__influncer_visit.setText(COMPANYCODE);
                        influncer_type_visit.setText(INFLUNCETYPE);
                    }

                }
                else if (YESNOSpinner.equals("No")) {
                    // No marks the visit as unaccompanied in the payload.
                    Is_this_Acc_Call = "0";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // INFLUNCETYPE is shared with the main type spinner, so a choice here also changes the
        // INFL_TYPE that CallInflunceVsit sends.
        influncer_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Read from the selected row view, so the row layout of this spinner must contain
                // influncer_typecustome.
                INFLUNCETYPE = ((TextView)view.findViewById(R.id.influncer_typecustome)).getText().toString();
                InflunceTypespace = INFLUNCETYPE.replace(" ","%20");
                SpinnerInfluncerName();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        influncer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the same COMPANYCODE, COMPANYNAME and call code field as the main company
                // spinner, so the selection made last in either spinner is the one sent.
                COMPANYCODE = ((TextView)view.findViewById(R.id.spinner_code)).getText().toString();
                COMPANYNAME = ((TextView)view.findViewById(R.id.spinner_name)).getText().toString();
                COMPANYCODEFINAL =COMPANYCODE.replace(" ","%20");
                call_code__influncer_visit.setText(COMPANYCODE);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        accompained_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Text and code come from the selected row view. The code also fills the
                // accompanied call field, which addgirdFromValidation requires.
                ACompainedName = ((TextView)view.findViewById(R.id.accomapined_cus_name_text)).getText().toString();
                ACompainedCode = ((TextView)view.findViewById(R.id.accomapined_cus_id_text)).getText().toString();
                accomnametv.setTextColor(Color.parseColor("#000000"));
                accompained_call_influnce.setText(ACompainedCode);
                Accompaniedadaptername.notifyDataSetChanged();
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Picker for the accompanied visit time. It opens at the current time in 12-hour mode.
        visittimeinfluncer_visit.setOnClickListener(v -> {
            final Calendar c1 = Calendar.getInstance();
            mYear = c1.get(Calendar.YEAR);
            mMonth = c1.get(Calendar.MONTH);
            mDay = c1.get(Calendar.DAY_OF_MONTH);
            mHour = c1.get(Calendar.HOUR_OF_DAY);
            mMinute = c1.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hourOfDay, minute1) -> {
                        // Converts the 24-hour picker value to 12-hour text: 0 becomes 12 AM, 12
                        // stays 12 PM, and 13 to 23 lose 12 and are PM. For example, hour 15 with
                        // minute 5 gives 03:05 PM.
                        hour = hourOfDay;
                        if (hour == 0) {
                            hour += 12;
                            format = "AM";
                        } else if (hour == 12) {
                            format = "PM";
                        } else if (hour > 12) {
                            hour -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }


                        visittimeinfluncer_visit.setText(pad(hour) + ":" +pad(minute1)+" "+ format);

                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });
      // Both source fields are still empty when these copies run; the Yes handler copies them
      // again once they are filled.
      accominfluncer_visit_date.setText(influncer_visit_date.getText().toString());
        visittimeinfluncer_visit.setText(time_in__influncer_visit.getText().toString());
       // Picker for time out. isValidate parses this text with the hh:mm a pattern, which matches
       // the 12-hour form written here.
       time_out__influncer_visit.setOnClickListener(v -> {
            final Calendar c12 = Calendar.getInstance();
            mYear = c12.get(Calendar.YEAR);
            mMonth = c12.get(Calendar.MONTH);
            mDay = c12.get(Calendar.DAY_OF_MONTH);
            mHour = c12.get(Calendar.HOUR_OF_DAY);
            mMinute = c12.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hourOfDay, minute12) -> {
                        hour = hourOfDay;
                        if (hour == 0) {
                            hour += 12;
                            format = "AM";
                        } else if (hour == 12) {
                            format = "PM";
                        } else if (hour > 12) {
                            hour -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }
                        time_out__influncer_visit.setText(pad(hour) + ":" + pad(minute12) + " " + format);
                        timeouttv.setTextColor(Color.parseColor("#000000"));
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });
       // Picker for time in, stored in the same 12-hour text. isValidate compares it with time out
       // and, for a visit dated today, with the current time.
       time_in__influncer_visit.setOnClickListener(v -> {
            final Calendar c13 = Calendar.getInstance();
            mYear = c13.get(Calendar.YEAR);
            mMonth = c13.get(Calendar.MONTH);
            mDay = c13.get(Calendar.DAY_OF_MONTH);
            mHour = c13.get(Calendar.HOUR_OF_DAY);
            mMinute = c13.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hourOfDay, minute13) -> {
                        hour = hourOfDay;
                        if (hour == 0) {
                            hour += 12;
                            format = "AM";
                        } else if (hour == 12) {
                            format = "PM";
                        } else if (hour > 12) {
                            hour -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }
                        time_in__influncer_visit.setText(pad(hour) + ":" + pad(minute13) + " " + format);
                        timeintv.setTextColor(Color.parseColor("#000000"));
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });
     // Date picker for the visit date. monthF counts from zero, so one is added and both parts are
     // zero-padded. For example, month index 2 and day 7 give -03-07 after the year, matching the
     // yyyy-MM-dd pattern that isValidate parses.
     influncer_visit_date.setOnClickListener(v -> {
            final Calendar calender = Calendar.getInstance();
            mYear = calender.get(Calendar.YEAR);
            mMonth = calender.get(Calendar.MONTH);
            mDay = calender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), (datepicker, yearF, monthF, dayF) -> {
                Calendar newDate = Calendar.getInstance();
                newDate.set(yearF, monthF, dayF);
                influncer_visit_date.setText(String.valueOf(yearF + "-" + pad(monthF + 1) + "-" + pad(dayF)));
                visidatetv.setTextColor(Color.parseColor("#000000"));
            }, mYear, mMonth, mDay);
            // Shows the spinner-style date picker instead of the calendar grid.
            mDatePicker.getDatePicker().setCalendarViewShown(false);
            mDatePicker.setTitle("Select Start date");
            mDatePicker.show();
        });
        // Call type choices. isValidate rejects the Select entry at index 0.
        ArrayAdapter<String> Spinner_Call_Type = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, Call_TypeSpinner);
        Spinner_Call_Type.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Call_Type_influncer_visit.setAdapter(Spinner_Call_Type);
        Call_Type_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CALLTYPE = Call_Type_influncer_visit.getSelectedItem().toString();
                calltype.setTextColor(Color.parseColor("#000000"));
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The visit type spinner reuses the next visit type texts, so the two offer the same
        // choices.
        ArrayAdapter<String> array_visit_type = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraynextSpinner);
        array_visit_type.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner_visit_type_influncer_visit.setAdapter(array_visit_type);
        Spinner_visit_type_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NextVISITYPE = Spinner_visit_type_influncer_visit.getSelectedItem().toString();
                visitypetv.setTextColor(Color.parseColor("#000000"));
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting any branch, including the SELECT row chosen on load, reloads the influencer
        // type list. This is what starts the chain of loads once SpinnerBRANCHCODE has set its
        // adapter.
        Spinnerbranch_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BRANCHCODE = ((TextView)view.findViewById(R.id.branch_code)).getText().toString();
                brnch.setTextColor(Color.parseColor("#000000"));
                MainSpinnerInfluncerType();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the spanco text from the selected row view for the payload. isValidate checks the
        // spinner's selected model, not this string.
        Spinner_spanco_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SPANCONAME = ((TextView)view.findViewById(R.id.spanco_name)).getText().toString();
                spancotv.setTextColor(Color.parseColor("#000000"));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the outcome text, which is sent as BOQ_OUTCOME.
        Spinner_outcome_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SPANCOOUTCOME = ((TextView)view.findViewById(R.id.spanco_outcome)).getText().toString();
                outcometv.setTextColor(Color.parseColor("#000000"));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A new type, including the SELECT row, reloads the company list of the main company
        // spinner. The type goes into the URL with spaces replaced by %20; for example, a type A B
        // is sent as A%20B.
        Spinner_type_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                INFLUNCETYPE = ((TextView)view.findViewById(R.id.influncer_typecustome)).getText().toString();
                infltype.setTextColor(Color.parseColor("#000000"));
                    InflunceTypespace = INFLUNCETYPE.replace(" ","%20");
                    mainSpinnerInfluncerName();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the first row before the listener is attached. The adapter itself is set later
        // by mainSpinnerInfluncerName.
        Spinnercompany_name_influncer_visit.setSelection(0);
        Spinnercompany_name_influncer_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Code and name are read from the row view, so both TextViews must exist in the
                // company row layout.
                COMPANYCODE = ((TextView)view.findViewById(R.id.spinner_code)).getText().toString();
                COMPANYNAME = ((TextView)view.findViewById(R.id.spinner_name)).getText().toString();
                COMPANYCODEFINAL =COMPANYCODE.replace(" ","%20");
                compnyname.setTextColor(Color.parseColor("#000000"));
                call_code__influncer_visit.setText(COMPANYCODE);
                // The SELECT placeholder and an empty code skip the form details request; the
                // comparison ignores case.
                if(!COMPANYCODEFINAL.equalsIgnoreCase("SELECT") && !COMPANYCODEFINAL.isEmpty()) {
                    GETDATAForm(COMPANYCODEFINAL);// load the selected company's form details
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
     return rootView;
    }
    private void loadID(View rootView) {
        // The container belongs to the hosting activity, not to this view. setFragment and the
        // history dialog replace its content by its id.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp = rootView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = rootView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = rootView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_icentive = rootView.findViewById(R.id.ll_incen_d);
        // Each shortcut replaces the whole screen with another module through setFragment.
        ll_smp.setOnClickListener(view -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna.setOnClickListener(view -> {
            fragment= new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_icentive.setOnClickListener(view -> {
            fragment= new Fragment_Icentive();
            setFragment(fragment);
        });

        // Shortcut visibility depends on the stored department and role, both lower-cased. Sales
        // users with role cba lose the HRMS and incentive shortcuts, while other sales roles see
        // all four. Outside sales, SMP, BATNA and incentive are hidden and HRMS keeps the
        // visibility set in the layout.
        String dept = cmn.getPrefsData(getActivity(),"department","0").toLowerCase();
        if(dept.equals("sales")){
            String role = cmn.getPrefsData(getActivity(),"Role","0").toLowerCase();
            switch (role) {
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_icentive.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_icentive.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_icentive.setVisibility(View.VISIBLE);
                    break;
            }
        }
        else{
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility( View.GONE);
            ll_icentive.setVisibility(View.GONE);
        }

    }
    protected void setFragment(Fragment fragment) {
        // Replaces whatever is in the activity container with the given fragment. The transaction
        // is committed without adding it to the back stack.
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }


    /**
     * Binds every view of the form and attaches the click and selection listeners that
     * onCreateView does not set. It must run after rootView is inflated and before any code
     * touches these fields.
     */
    private void Componentids() {
        Spinnerbranch_influncer_visit = rootView.findViewById(R.id.branch_influncer_visit);
        Spinner_spanco_influncer_visit = rootView.findViewById(R.id.spanco_influncer_visit);
        Spinner_outcome_influncer_visit= rootView.findViewById(R.id.outcome_influncer_visit);
        Spinner_type_influncer_visit = rootView.findViewById(R.id.type_influncer_visit);
        Employee_name_influncer_visit = rootView.findViewById(R.id.Employee_name_influncer_visit);
        person_met__influncer_visit_desg = rootView.findViewById(R.id.person_met__influncer_visit_desg);
        email_influncer_visit = rootView.findViewById(R.id.email_influncer_visit);
        door_no__influncer_visit = rootView.findViewById(R.id.door_no__influncer_visit);
        building_influncer_visit = rootView.findViewById(R.id.building_influncer_visit);
        street_influncer_visit = rootView.findViewById(R.id.street_influncer_visit);
        locality_influncer_visit = rootView.findViewById(R.id.locality_influncer_visit);
        town_influncer_visit = rootView.findViewById(R.id.town_influncer_visit);
        pin_code__influncer_visit = rootView.findViewById(R.id.pin_code__influncer_visit);
        mobile_influncer_visit = rootView.findViewById(R.id.mobile_influncer_visit);
        phone__influncer_visit = rootView.findViewById(R.id.phone__influncer_visit);
        Spinner_visit_type_influncer_visit = rootView.findViewById(R.id.visit_type_influncer_visit);
        influncer_visit_date = rootView.findViewById(R.id.influncer_visit_date);
        time_in__influncer_visit = rootView.findViewById(R.id.time_in__influncer_visit);
        time_out__influncer_visit = rootView.findViewById(R.id.time_out__influncer_visit);
        Spinner_next_visit_required_influncer_visit = rootView.findViewById(R.id.next_visit_required_influncer_visit);
        spn_yes_no_influncer_visit = rootView.findViewById(R.id.spn_yes_no_influncer_visit);
        nextvisit_time_layout = rootView.findViewById(R.id.nextvisit_time_layout);
        influncenextvisitdata = rootView.findViewById(R.id.influncenextvisitdata);
        influncenextvisittime = rootView.findViewById(R.id.influncenextvisittime);
        Button influncer_visit_save = rootView.findViewById(R.id.influncer_visit_save);
        Button influncer_visit_exit = rootView.findViewById(R.id.influncer_visit_exit);
        // Exit returns to the dashboard without saving.
        influncer_visit_exit.setOnClickListener(v -> setFragment(new FragmentDashBoad()));
        addmore_back = rootView.findViewById(R.id.addmore_back);
        influnce_save = rootView.findViewById(R.id.influnce_save);
        call_code__influncer_visit = rootView.findViewById(R.id.call_code__influncer_visit);
        Call_Type_influncer_visit = rootView.findViewById(R.id.Call_Type_influncer_visit);
        Spinnercompany_name_influncer_visit = rootView.findViewById(R.id.company_name_influncer_visit);
        person_met_influncer_visit = rootView.findViewById(R.id.person_met_influncer_visit);
        Spinner_next_visit_type_influncer_visit = rootView.findViewById(R.id.next_visit_type_influncer_visit);
        remark_influncer_visit = rootView.findViewById(R.id.remark_influncer_visit);
        scrollaccomlayout = rootView.findViewById(R.id.scrollaccomlayout);
        mainScrollview = rootView.findViewById(R.id.mainScrollview);
        accom_layout = rootView.findViewById(R.id.accom_layout);
        tablelayer = rootView.findViewById(R.id.tablelayer);
        influncer_type = rootView.findViewById(R.id.influncer_type);
        influncer_name = rootView.findViewById(R.id.influncer_name);
        accompained_name = rootView.findViewById(R.id.accompained_name);
        influncercode__influncer_visit = rootView.findViewById(R.id.influncercode__influncer_visit);
        accompained_call_influnce = rootView.findViewById(R.id.accompained_call_influnce);
        accompained_role = rootView.findViewById(R.id.accompained_role);
        spinnermy_role = rootView.findViewById(R.id.spinnermy_role);
        accominfluncer_visit_date = rootView.findViewById(R.id.accominfluncer_visit_date);
        visittimeinfluncer_visit = rootView.findViewById(R.id.visittimeinfluncer_visit);
        support_required = rootView.findViewById(R.id.support_required);
        // Button that adds the current accompanied panel as a row in the grid.
        Button influncer_addtogird = rootView.findViewById(R.id.influncer_addtogird);
        lstinflunce = rootView.findViewById(R.id.lstinflunce);
        influncer_type_visit = rootView.findViewById(R.id.influncer_type_visit);
        influncer_name_visit = rootView.findViewById(R.id.influncer_name_visit);
        brnch = rootView.findViewById(R.id.brnch);
        infltype = rootView.findViewById(R.id.infltype);
        compnyname = rootView.findViewById(R.id.compnyname);
        calltype = rootView.findViewById(R.id.calltype);
        visidatetv = rootView.findViewById(R.id.visidatetv);
        timeintv = rootView.findViewById(R.id.timeintv);
        timeouttv = rootView.findViewById(R.id.timeouttv);
        pesonmettv = rootView.findViewById(R.id.pesonmettv);
        persondestv = rootView.findViewById(R.id.persondestv);
        emailtv = rootView.findViewById(R.id.emailtv);
        spancotv = rootView.findViewById(R.id.spancotv);
        visitypetv = rootView.findViewById(R.id.visitypetv);
        outcometv = rootView.findViewById(R.id.outcometv);
        nectvisttypetv= rootView.findViewById(R.id.nectvisttypetv);
        remarkstv = rootView.findViewById(R.id.remarkstv);
        doortv = rootView.findViewById(R.id.doortv);
        buildingtv = rootView.findViewById(R.id.buildingtv);
        streettv = rootView.findViewById(R.id.streettv);
        pincodetv = rootView.findViewById(R.id.pincodetv);
        mobiletv = rootView.findViewById(R.id.mobiletv);
        phonetv = rootView.findViewById(R.id.phonetv);
        accompainedyesnotv = rootView.findViewById(R.id.accompainedyesnotv);
        supporttv = rootView.findViewById(R.id.supporttv);
        myroletv = rootView.findViewById(R.id.myroletv);
        accomnameroletv = rootView.findViewById(R.id.accomnameroletv);
        accomnametv = rootView.findViewById(R.id.accomnametv);
        nxttv = rootView.findViewById(R.id.nxttv);
        nxttimetv= rootView.findViewById(R.id.nxttimetv);
        nxtvisttv= rootView.findViewById(R.id.nxtvisttv);
        influncer_addtogird.setOnClickListener(v -> {
            // Adds one accompanied row once addgirdFromValidation passes. The selected name is
            // split on hyphens and the second piece is compared, with spaces removed, to the
            // user's stored name, so the user cannot be their own companion. For example, X1-A B
            // gives A B, compared as AB.
            NAME = cmn.getPrefsData(getActivity(),"Name","0");
            if(addgirdFromValidation()){
                String[] splitName=ACompainedName.split("-");
                // Index 1 requires at least one hyphen in the selected text.
                String ac=splitName[1];
                String empName =  NAME.replace(" ","");
                if (empName.equals(ac.replace(" ",""))) {
                    Toast.makeText(getActivity(), "Employee Name And Accompanied Name Can't Be Same", Toast.LENGTH_SHORT).show();
                } else {
                    // Rejects a second row with the same accompanied name, compared as exact text.
                    for (int list1 = 0; list1 < ArrayListGird.size(); list1++) {
                        if(ArrayListGird.get(list1).getAccomName().equals(ac)){
                            Toast.makeText(getActivity(),
                                    "Please Select Another Accompained Name Because Selected Name Is Already Exist!",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The row copies the panel header fields, the selected code, both roles and
                    // the support text.
                    influncerformModel mDealAdditionHeaderModels = new influncerformModel();
                    mDealAdditionHeaderModels.setInfluncerType(influncer_type_visit.getText().toString());
                    mDealAdditionHeaderModels.setInfluncerName(influncer_name_visit.getText().toString());
                    mDealAdditionHeaderModels.setInfluncercode(influncercode__influncer_visit.getText().toString());
                    mDealAdditionHeaderModels.setAccomName(ac);
                    mDealAdditionHeaderModels.setAccompainedCallcode(ACompainedCode);
                    mDealAdditionHeaderModels.setAccoRole(RoleName);
                    mDealAdditionHeaderModels.setDate(accominfluncer_visit_date.getText().toString());
                    mDealAdditionHeaderModels.setTime(visittimeinfluncer_visit.getText().toString());
                    mDealAdditionHeaderModels.setMyRole(myRoleName);
                    mDealAdditionHeaderModels.setSupportrequired(support_required.getText().toString());
                    supporttv.setTextColor(Color.parseColor("#000000"));
                    // A new adapter over the same list is set on each add, so the grid shows every
                    // row added so far. The grid then takes the place of the panel.
                    mAdapterGird = new InfluncerFromAdapter(getActivity(), ArrayListGird);
                    ArrayListGird.add(mDealAdditionHeaderModels);
                    lstinflunce.setAdapter(mAdapterGird);
                    mAdapterGird.notifyDataSetChanged();
                    scrollaccomlayout.setVisibility(View.GONE);
                    accom_layout.setVisibility(View.GONE);
                    lstinflunce.setVisibility(View.VISIBLE);
                    tablelayer.setVisibility(View.VISIBLE);
                    mainScrollview.setVisibility(View.GONE);
                }
            }

        });
        // Save handler: validate, check the next visit fields, wait for coordinates, work out an
        // address, then submit.
        influncer_visit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the label colours that an earlier failed attempt turned red, before
                // validating again.
                pesonmettv.setTextColor(Color.parseColor("#000000"));
                persondestv.setTextColor(Color.parseColor("#000000"));
                emailtv.setTextColor(Color.parseColor("#000000"));
                remarkstv.setTextColor(Color.parseColor("#000000"));
                doortv.setTextColor(Color.parseColor("#000000"));
                buildingtv.setTextColor(Color.parseColor("#000000"));
                streettv.setTextColor(Color.parseColor("#000000"));
                pincodetv.setTextColor(Color.parseColor("#000000"));
                mobiletv.setTextColor(Color.parseColor("#000000"));
                phonetv.setTextColor(Color.parseColor("#000000"));
                if (isValidate()) {
                    // Next visit date, time and type are required only when the next visit answer
                    // is Yes; Select or No passes.
                    if(NEXTVISITString.equals("Yes")){
                        if(influncenextvisitdata.getText().toString().length() == 0){
                            nxttv.setFocusableInTouchMode(true);
                            nxttv.setTextColor(Color.parseColor("#f00000"));
                            nxttv.requestFocus();
                            Toast.makeText(getActivity(), "Next Visit Date required", Toast.LENGTH_SHORT).show();
                            return;
                        }
                else if(influncenextvisittime.getText().toString().length() == 0){
                    nxttimetv.setFocusableInTouchMode(true);
                    nxttimetv.setTextColor(Color.parseColor("#f00000"));
                    nxttimetv.requestFocus();
                    Toast.makeText(getActivity(), "Next Visit Time required", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if(Spinner_next_visit_type_influncer_visit.getSelectedItem().toString().equals("Select")){
                            nxtvisttv.setFocusableInTouchMode(true);
                            nxtvisttv.setTextColor(Color.parseColor("#f00000"));
                            nxtvisttv.requestFocus();
                            Toast.makeText(getActivity(), "Next Visit Type required", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Location poll. Coordinates are read as text from the preferences file CHE,
                    // under the keys LATI and LOGI, and an empty value counts as 0.
                    if (CommonMethods.isOnline(getActivity())) {
                        loc = new ProgressDialog(getActivity());
                        loc.setMessage("please wait.....");
                        // Cancelling the dialog stops the poll, which otherwise retries every 200
                        // ms.
                        loc.setOnCancelListener(dialog -> locationGetHandler.removeCallbacksAndMessages(null));
                        loc.show();
                        loc.setCancelable(true);
                        loc.setCanceledOnTouchOutside(false);
                        locationGetHandler.post(new Runnable() {
                            public void run() {
                                SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                String LATITUDE1 = sharedPreferences.getString("LATI", "");
                                // Empty becomes 0, so parseDouble gives 0.0 instead of throwing.
                                LATITUDE1 = LATITUDE1.isEmpty() ? "0" : sharedPreferences.getString("LATI", "");
                                latitude = Double.parseDouble(Objects.requireNonNull(LATITUDE1));
                                String LOGITUTE1 = sharedPreferences.getString("LOGI", "");
                                LOGITUTE1 = LOGITUTE1.isEmpty() ? "0" : sharedPreferences.getString("LOGI", "");
                                longitude = Double.parseDouble(Objects.requireNonNull(LOGITUTE1));
                                lat_show = String.valueOf(latitude);
                                lng_show = String.valueOf(longitude);
                                // Both values at 0.0 means no fix yet, and the runnable posts
                                // itself again after 200 ms; for example, five retries wait about
                                // one second.
                                if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                    locationGetHandler.postDelayed(this, 200);
                                } else {
                                    loc.dismiss();
                                    // A fix with only one coordinate at 0.0 closes the dialog
                                    // without submitting.
                                    if(lat_show.equals("0.0") || lng_show.equals("0.0")){
                                    }
                                    else{
                                        // The device geocoder is tried first. An empty result
                                        // falls back to an HTTP address lookup through datapost,
                                        // which submits when it finishes.
                                        address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                        if(address != null && !address.isEmpty()){
                                            CallInflunceVsit();// submit the visit
                                        }
                                    else{
                                            // Request for a geocode JSON response whose results
                                            // array datapost reads for formatted_address.
                                            URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng="+lat_show+","+lng_show+"&key=YOUR_GOOGLE_MAPS_API_KEY";
                                            datapost();
                                    }
                                    }
                                }
                            }
                        });
                    } else if (CommonMethods.isOnline(getActivity())) {
                        // The same poll, with a dialog that cannot be cancelled and therefore no
                        // cancel listener.
                        loc = new ProgressDialog(getActivity());
                        loc.setMessage("please wait.....");
                        loc.show();
                        loc.setCancelable(false);
                        locationGetHandler.post(new Runnable() {
                            public void run() {
                                SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                String LATITUDE1 = sharedPreferences.getString("LATI", "");
                                LATITUDE1 = LATITUDE1.isEmpty() ? "0" : sharedPreferences.getString("LATI", "");
                                latitude = Double.parseDouble(Objects.requireNonNull(LATITUDE1));
                                String LOGITUTE1 = sharedPreferences.getString("LOGI", "");
                                LOGITUTE1 = LOGITUTE1.isEmpty() ? "0" : sharedPreferences.getString("LOGI", "");
                                longitude = Double.parseDouble(Objects.requireNonNull(LOGITUTE1));
                                lat_show = String.valueOf(latitude);
                                lng_show = String.valueOf(longitude);
                                if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                    locationGetHandler.postDelayed(this, 200);
                                } else {
                                    loc.dismiss();
                                    if(lat_show.equals("0.0") || lng_show.equals("0.0")){
                                    }
                                    else{
                                        address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                        if(address != null && !address.isEmpty()){
                                            CallInflunceVsit();// submit the visit
                                        }
                             else{
                                            URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng="+lat_show+","+lng_show+"&key=YOUR_GOOGLE_MAPS_API_KEY";
                                            datapost();
                                         }
                                    }
                                }
                            }
                        });
                    } else {
                        // Neither check passed, so nothing is sent.
                        HelplingClass.showToast(getContext(),"Please Check your Internet Connection");
                    }
                }
            }
        });

        // Next visit date picker, producing the same yyyy-MM-dd text as the visit date.
        influncenextvisitdata.setOnClickListener(v -> {
            final Calendar c1 = Calendar.getInstance();
            mYear = c1.get(Calendar.YEAR);
            mMonth = c1.get(Calendar.MONTH);
            mDay = c1.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker1 = new DatePickerDialog(Objects.requireNonNull(getActivity()), (datepicker, yearF, monthF, dayF) -> {
                Calendar newDate = Calendar.getInstance();
                newDate.set(yearF, monthF, dayF);
                influncenextvisitdata.setText(String.valueOf(yearF + "-" + pad(monthF + 1) + "-" + pad(dayF)));
            }, mYear, mMonth, mDay);
            mDatePicker1.getDatePicker().setCalendarViewShown(false);
            mDatePicker1.setTitle("Select Start date");
            mDatePicker1.show();
        });
        // Role text read from the selected row. Both role spinners share roleadapter and its list,
        // so refreshing it refreshes both.
        accompained_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RoleName =((TextView)view.findViewById(R.id.spinner_display)).getText().toString();
                accomnameroletv.setTextColor(Color.parseColor("#000000"));
                roleadapter.notifyDataSetChanged();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnermy_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               myRoleName =((TextView)view.findViewById(R.id.spinner_display)).getText().toString();
                myroletv.setTextColor(Color.parseColor("#000000"));
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Next visit time in the same 12-hour form, sent as NEXT_VISIT_TIME when a next visit is
        // required.
        influncenextvisittime.setOnClickListener(v -> {
            final Calendar c14 = Calendar.getInstance();
            mYear = c14.get(Calendar.YEAR);
            mMonth = c14.get(Calendar.MONTH);
            mDay = c14.get(Calendar.DAY_OF_MONTH);
            mHour = c14.get(Calendar.HOUR_OF_DAY);
            mMinute = c14.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hourOfDay, minute14) -> {
                        hour = hourOfDay;
                        if (hour == 0) {
                            hour += 12;
                            format = "AM";
                        } else if (hour == 12) {
                            format = "PM";
                        } else if (hour > 12) {
                            hour -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }


                        influncenextvisittime.setText(pad(hour) + ":" +pad(minute14)+" "+ format);


                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });
    }

    /**
     * Loads the user's branches. The SELECT row is added first, so it sits at index 0 and is the
     * default selection, with the server rows after it. On success, server failure or no network
     * the adapter is set on the main thread, so the spinner holds at least SELECT and setting it
     * starts the branch listener.
     */
    private void  SpinnerBRANCHCODE() {
        mArrayBranchModelPojo.add(0,new BranchCodeModel("SELECT"));
        BranchCodeAdapter adapter = new BranchCodeAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_branch_model, mArrayBranchModelPojo);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Employee code and password are passed as query parameters; only the password is
            // encoded with Uri.encode.
            String url = cmn.getDomain(getActivity())+"SMP/GetEmployeeBranch?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&owner="+cmn.getPrefsData(getActivity(),"EmpCode","0");

            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            // enqueue runs the request on an OkHttp worker thread, so changes to views are posted
            // to the main looper.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            cmn.showAlert("Http Server not Responding", getActivity());
                        }
                        Spinnerbranch_influncer_visit.setAdapter(adapter);
                        Spinnerbranch_influncer_visit.setSelection(0);
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            // Status true adds BRANCHCODE and BRANCHNAME from each Data item.
                            // Status false leaves only the SELECT row.
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final BranchCodeModel model = new BranchCodeModel();
                                    model.setBRANCHCODE(jsonObject.getString("BRANCHCODE"));
                                    model.setBRANCHNAME(jsonObject.getString("BRANCHNAME"));
                                    mArrayBranchModelPojo.add(model);
                                }
                            } else {
                               HelplingClass.showToast(getContext(),"Data Not Found");
                            }
                        }
                        // Dialog and adapter are handled on the main thread after parsing.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                Spinnerbranch_influncer_visit.setAdapter(adapter);
                                Spinnerbranch_influncer_visit.setSelection(0);

                            }
                        });

                    } catch (Exception e) {
                        // A parse failure only closes the dialog; no adapter is set on this path.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });

        }
        else{
            // With no network the spinner still gets the single SELECT row.
            Spinnerbranch_influncer_visit.setAdapter(adapter);
            Spinnerbranch_influncer_visit.setSelection(0);
            HelplingClass.showToast(getContext(),"Please Check your Internet Connection");
        }

    }
    /**
     * Loads the spanco values in the same way, reading Spanco from each Data item, with the SELECT
     * row kept at index 0 for isValidate.
     */
    private void SpinnerSPACO() {
        mArraySpancoPojo.add(0,new SpancoModel("SELECT"));
        SpancoAdapter adapter = new SpancoAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_spancolist, mArraySpancoPojo);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            String url = cmn.getDomain(getActivity())+"SMP/GetInfluencerSPACO?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&owner="+cmn.getPrefsData(getActivity(),"EmpCode","0");
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            HelplingClass.showToast(getContext(),"Please Check your Internet Connection");
                        }
                        Spinner_spanco_influncer_visit.setAdapter(adapter);
                        Spinner_spanco_influncer_visit.setSelection(0);
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final SpancoModel model = new SpancoModel();
                                    model.setSpanco(jsonObject.getString("Spanco"));
                                    mArraySpancoPojo.add(model);
                                }
                            } else {
                                cmn.showAlert("No Data Found",getActivity());
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                Spinner_spanco_influncer_visit.setAdapter(adapter);
                                Spinner_spanco_influncer_visit.setSelection(0);

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }


    }

    /**
     * Loads the outcomes from the BOQOutcome field of each Data item, behind a SELECT row.
     */
    private void SpinnerOUTCOME() {
        mArrayspineroutcomePojo.add(0,new Spineer_outcome_Model("SELECT"));
        Spinner_outcome_Adapter adapter = new Spinner_outcome_Adapter(Objects.requireNonNull(getActivity()), R.layout.custom_spiner_outcome, mArrayspineroutcomePojo);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            String url = cmn.getDomain(getActivity())+"SMP/GrtInfluencerBOQOutcome?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&owner="+cmn.getPrefsData(getActivity(),"EmpCode","0");

            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            cmn.showAlert("Http Server not Responding", getActivity());
                        }
                        Spinner_outcome_influncer_visit.setAdapter(adapter);
                        Spinner_outcome_influncer_visit.setSelection(0);
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final Spineer_outcome_Model model = new Spineer_outcome_Model();
                                    model.setOutCome(jsonObject.getString("BOQOutcome"));
                                    mArrayspineroutcomePojo.add(model);
                                }
                            } else {
                               cmn.showAlert("No Data Found",getActivity());
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Spinner_outcome_influncer_visit.setAdapter(adapter);
                                Spinner_outcome_influncer_visit.setSelection(0);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
        else{
            Spinner_outcome_influncer_visit.setAdapter(adapter);
            Spinner_outcome_influncer_visit.setSelection(0);
            HelplingClass.showToast(getContext(),"Please Check your Internet Connection");
        }

    }

    /**
     * Rebuilt on every branch selection. The list is cleared and given a fresh SELECT row before
     * the request, so types from several branches do not pile up. Parsed types go into a local
     * list and join the shared list on the main thread, together with setAdapter.
     */
    private void MainSpinnerInfluncerType() {
        mArrayinfluncerPojo.clear();
        mArrayinfluncerPojo.add(0,new InflunceModel("SELECT"));
        InflunceTypeAdapter adapter = new InflunceTypeAdapter(getContext(), R.layout.custom_influncer_type, mArrayinfluncerPojo);
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            String url = cmn.getDomain(getActivity())+"SMP/GetInfluencerType?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&owner="+cmn.getPrefsData(getActivity(),"EmpCode","0");
            Log.e("URL_Spinner",url.replaceAll("password=[^&]*", "password=***"));

            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            cmn.showAlert("Http Server Not Responding", getActivity());
                        }
                        Spinner_type_influncer_visit.setAdapter(adapter);
                        Spinner_type_influncer_visit.setSelection(0);
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        // The local list is filled on the worker thread and leaves the adapter's
                        // list untouched until the main thread adds the items.
                        final ArrayList<InflunceModel> types = new ArrayList<>();

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final InflunceModel model = new InflunceModel();
                                    model.setCategory(jsonObject.getString("CATEGORY"));
                                    types.add(model);
                                }
                            } else {
                               progressDialog.dismiss();
                                cmn.showAlert("No Data Found",getActivity());
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                mArrayinfluncerPojo.addAll(types);
                                // Setting the adapter and the selection starts the type listener
                                // with the SELECT row, which reloads the company list for that
                                // text.
                                Spinner_type_influncer_visit.setAdapter(adapter);
                                Spinner_type_influncer_visit.setSelection(0);

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
        else{
            Spinner_type_influncer_visit.setAdapter(adapter);
            Spinner_type_influncer_visit.setSelection(0);
            HelplingClass.showToast(getContext(),"Please Check your Internet Connection");
        }


    }


    /**
     * Fetches the stored details of the chosen company code through the Volley queue, whose
     * response listener runs on the main thread. Each Data element overwrites the form fields, so
     * with several elements the last one wins.
     */
    private void GETDATAForm(final String COMPANYCODEFINAL) {
        if (!IsNetworkAvailable.isNetworkAvailable(getContext())) {
            HelplingClass.showToast(getContext(),"Please Check your Internet Connection");

        }
        else{
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // ARCH_CODE is sent with spaces already replaced by %20.
            String url = cmn.getDomain(getActivity())+"SMP/GetInfluencerFormDetails?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&ARCH_CODE="+COMPANYCODEFINAL;
            Log.e("GetInfluencerForm",url.replaceAll("password=[^&]*", "password=***"));
            StringRequest stringRequests = new StringRequest(com.android.volley.Request.Method.GET, url,
                    response -> {
                        Log.e("respose:-  ", response);
                        progressDialog.dismiss();
                        try {
                            JSONObject Attributecount = new JSONObject(response);
                            Boolean storeStatus = Attributecount.getBoolean("Status");
                            if (storeStatus) {
                                JSONArray newJsonArray = Attributecount.getJSONArray("Data");
                                for (int j = 0; j < newJsonArray.length(); j++) {
                                    jsonObject2 = newJsonArray.getJSONObject(j);
                                    String DESG = jsonObject2.getString("DESG");
                                    String KEY_PERSON_NAME = jsonObject2.getString("KEY_PERSON_NAME");
                                    String ADD_LOCAILTY = jsonObject2.getString("ADD_LOCAILTY");
                                    String INFLUENCER_STATUS = jsonObject2.getString("INFLUENCER_STATUS");

                                    // A JSON null arrives as the text null and is shown as an
                                    // empty field, so validation asks the user to fill it.
                                    if(DESG.equals("null")){
                                        person_met__influncer_visit_desg.setText("");
                                    }else{
                                        person_met__influncer_visit_desg.setText(jsonObject2.getString("DESG"));
                                    }
                                    if(KEY_PERSON_NAME.equals("null")){
                                        person_met_influncer_visit.setText("");
                                    }else{
                                        person_met_influncer_visit.setText(jsonObject2.getString("KEY_PERSON_NAME"));
                                    }
                                    if(ADD_LOCAILTY.equals("null")){
                                        locality_influncer_visit.setText("");
                                    }else{
                                        locality_influncer_visit.setText(jsonObject2.getString("ADD_LOCAILTY"));
                                    }
                                    // Status 0 or null opens the history dialog instead of
                                    // prefilling. Status 1 fills the contact and address fields
                                    // and stores the last VISIT_DATE and TIME_IN, which isValidate
                                    // uses. Any other value fills only the three fields above.
                                    if(INFLUENCER_STATUS.equals("0") || INFLUENCER_STATUS.equals("null")){
                                          ShowDialogListHistory();// Calling Dialog
                                    }else if(INFLUENCER_STATUS.equals("1")){
                                        email_influncer_visit.setText(jsonObject2.getString("EMAIL"));
                                        door_no__influncer_visit.setText(jsonObject2.getString("ADD_DOOR"));
                                        building_influncer_visit.setText(jsonObject2.getString("ADD_BUILDING"));
                                        street_influncer_visit.setText(jsonObject2.getString("ADD_STREET"));
                                        town_influncer_visit.setText(jsonObject2.getString("ADD_TOWN"));
                                        pin_code__influncer_visit.setText(jsonObject2.getString("ADD_PINCODE"));
                                        mobile_influncer_visit.setText(jsonObject2.getString("ADD_MOBILE"));
                                        phone__influncer_visit.setText(jsonObject2.getString("ADD_PHONE"));
                                        VISIT_DATE =  jsonObject2.getString("VISIT_DATE");
                                        TIME_IN =  jsonObject2.getString("TIME_IN");
                                    }
                                }
                            } else {
                                HelplingClass.showToast(getContext(),"No Data Found");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }, error -> {
                // A network error closes the dialog and shows an alert; the fields keep their
                // earlier values.
                progressDialog.dismiss();
                cmn.showAlert("Http Server not Responding", getActivity());
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequests);
        }

    }
   /**
    * Choice shown when the company status is 0 or null. OK starts MainActivity. Cancel rebuilds
    * this screen as a new fragment in the same container, which clears the views while the static
    * fields keep their values.
    */
   private void ShowDialogListHistory() {
         Dialog popupLogin = new Dialog(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
        popupLogin.setContentView(R.layout.popup_visit);
        Button btnok = popupLogin.findViewById(R.id.btnok);
        Button btncancel = popupLogin.findViewById(R.id.btncancel);
        // Back dismisses the dialog. The listener returns true for every key, so all key events
        // end here.
        popupLogin.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupLogin.dismiss();
            }
            return true;
        });
        btnok.setOnClickListener(v -> {
            popupLogin.dismiss();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        });
        btncancel.setOnClickListener(v -> {
                  popupLogin.dismiss();
            fragment= new Fragment_Influencer_Visit();
                ftTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                ftTransaction.replace(mContainer.getId(), fragment);
                ftTransaction.commit();

        });
        popupLogin.show();
    }

    /**
     * Adds a leading zero below 10: 7 gives 07, while 10 and 45 stay unchanged. The condition
     * amounts to c1 being less than 10.
     */
    public String pad(int c1) {
        if (c1 <= 10 && c1 != 10) {
            return "0" + Integer.toString(c1);
        } else {
            return Integer.toString(c1);
        }
    }

    /**
     * Checks the main form from top to bottom and stops at the first failure, marking the label
     * red or setting an error, then returns false. The date and time rules run inside one try
     * block; a ParseException there skips the remaining date and time rules and falls through to
     * the checks that follow.
     */
    private boolean isValidate() {
        if (Employee_name_influncer_visit.getText().toString().length()== 0) {
            Employee_name_influncer_visit.setError("Employee Name required");
            Employee_name_influncer_visit.setFocusable(true);
            Employee_name_influncer_visit.requestFocus();
            return false;
        }
        else  if(((BranchCodeModel)Spinnerbranch_influncer_visit.getSelectedItem()).getBRANCHNAME().equals("SELECT")){
            brnch.setFocusableInTouchMode(true);
            brnch.setTextColor(Color.parseColor("#f00000"));
            brnch.requestFocus();
            Toast.makeText(getActivity(),"Branch Code required",Toast.LENGTH_SHORT).show();
            return false;
        }
        else  if(((InflunceModel)Spinner_type_influncer_visit.getSelectedItem()).getCategory().equals("SELECT")){
            infltype.setFocusableInTouchMode(true);
            infltype.setTextColor(Color.parseColor("#f00000"));
            infltype.requestFocus();
            Toast.makeText(getActivity(),"Influncer Type required",Toast.LENGTH_SHORT).show();
            return false;
        }
        else  if(((SpinnerInfluncerNameModel)Spinnercompany_name_influncer_visit.getSelectedItem()).getArchOrg().equals("SELECT")){
            compnyname.setFocusableInTouchMode(true);
            compnyname.setTextColor(Color.parseColor("#f00000"));
            compnyname.requestFocus();
            Toast.makeText(getActivity(),"Company Name required",Toast.LENGTH_SHORT).show();
            return false;
        }
        else  if(call_code__influncer_visit.getText().toString().length() == 0){
            call_code__influncer_visit.setError("Code required");
            call_code__influncer_visit.setFocusable(true);
            call_code__influncer_visit.requestFocus();
            return false;
        }
        else  if(Call_Type_influncer_visit.getSelectedItem().toString().equals("Select")){
            calltype.setFocusableInTouchMode(true);
            calltype.setTextColor(Color.parseColor("#f00000"));
            calltype.requestFocus();
            Toast.makeText(getActivity(),"Call Type required",Toast.LENGTH_SHORT).show();
            return false;
        }
        else  if(influncer_visit_date.getText().toString().length()== 0){
            visidatetv.setFocusableInTouchMode(true);
            visidatetv.setTextColor(Color.parseColor("#f00000"));
            visidatetv.requestFocus();
            Toast.makeText(getActivity(),"Visit Date required",Toast.LENGTH_SHORT).show();
            return false;
        }
        else {
            try {

                // Today at midnight is obtained by formatting the current date and parsing it
                // again, so a visit date of today compares equal to it.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String currentdate_String = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date());
                Date firstDate = dateFormat.parse(influncer_visit_date.getText().toString());
                Date secondDate = new Date();
                secondDate = dateFormat.parse(currentdate_String);
                // A day is 86,400,000 ms. The products 172,800,000 and 259,200,000 stay below the
                // int limit, so this int arithmetic does not overflow.
                Date dt = new Date(secondDate.getTime() - (24 * 60 * 60 * 1000) * 2);// earliest allowed visit date
                Date dt1 = new Date(secondDate.getTime() - (24 * 60 * 60 * 1000) * 3);// last visit date when none is known
                // Together with the dt check, the earliest accepted date is the later of the last
                // visit date and today minus two days. For example, a last visit yesterday allows
                // only yesterday and today.
                if (VISIT_DATE != null && VISIT_DATE != "" ) dt1 = dateFormat.parse(VISIT_DATE);
                // Each date failure also resets the field to today through giveDate.
                if (firstDate.compareTo(dt1) < 0) {
                    cmn.showAlert("Date Of Visit must be Greater than or Equal to Last Visit Date", getActivity());
                    String Cdate = giveDate();
                    influncer_visit_date.setText(Cdate);// setting Current Date
                    return false;
                } else if (firstDate.compareTo(secondDate) > 0) {
                    cmn.showAlert("Future visit not allowed", getActivity());
                    String Cdate = giveDate();
                    influncer_visit_date.setText(Cdate);// setting Current Date
                    return false;
                } else if (firstDate.compareTo(dt) < 0) {
                    cmn.showAlert("You can only enter for last two days", getActivity());
                    String Cdate = giveDate();
                    influncer_visit_date.setText(Cdate);// setting Current Date
                    return false;

                }
                // validate time
                java.util.Date date = sdf.parse(time_in__influncer_visit.getText().toString());
                java.util.Date oldTime = sdf.parse(time_out__influncer_visit.getText().toString());

                // Equal times fail too, for example 10:00 AM in and 10:00 AM out.
                if (date.getTime() >= oldTime.getTime()) {
                    cmn.showAlert("Time in must be less than time out", getActivity());
                    return false;
                }

                // For a visit dated today, time in and time out must both come before now. Time in
                // is set on the visit date; time out uses today's calendar with its hour and
                // minute, which is the same day in this branch.
                if (firstDate.equals(secondDate)) {
                    long currentTimeMills = System.currentTimeMillis();
                    Calendar mStartCalendar = Calendar.getInstance();
                    Calendar mEndCalendar = Calendar.getInstance();
                    mEndCalendar.setTime(firstDate);
                    Calendar mEndTimeCalendar = Calendar.getInstance();
                    mEndTimeCalendar.setTime(date);
                    mStartCalendar.set(mEndCalendar.get(Calendar.YEAR), mEndCalendar.get(Calendar.MONTH), mEndCalendar.get(Calendar.DATE),
                            mEndTimeCalendar.get(Calendar.HOUR_OF_DAY), mEndTimeCalendar.get(Calendar.MINUTE));

                    java.util.Date poststartTime = mStartCalendar.getTime();
                    long startMills = poststartTime.getTime();
                    Log.e("TIME", String.valueOf(startMills));
                    // For example, at 2:30 PM a time in of 03:00 PM gives a start after now and
                    // fails.
                    if (startMills >= currentTimeMills) {
                        Toast.makeText(getActivity(), "Time in should not be greater than current time",Toast.LENGTH_LONG).show();
                        return false;
                    }

                    Calendar mEndCalendar1 = Calendar.getInstance();
                    mEndCalendar1.set(Calendar.HOUR_OF_DAY, oldTime.getHours());
                    mEndCalendar1.set(Calendar.MINUTE, oldTime.getMinutes());

                    java.util.Date postEndTime = mEndCalendar1.getTime();
                    long endMills = postEndTime.getTime();
                    if (endMills >= currentTimeMills) {
                        Toast.makeText(getActivity(), "Time out should not be greater than current time",Toast.LENGTH_LONG).show();
                        return false;
                    }

                }
                //validate last visit time
                java.util.Date Currenttime = sdf.parse(time_in__influncer_visit.getText().toString());
                String Vtime = "00:01";

                // The server TIME_IN has a T separator, and the part after it is read with the
                // HH:mm pattern, which takes its leading hour and minute. Without TIME_IN the last
                // visit time defaults to 00:01.
                if (TIME_IN != null && TIME_IN != "" )  Vtime = TIME_IN.split("T")[1];
                // Only when the visit date equals dt1, the last visit's day, must time in be at or
                // after the last visit time. For example, a last visit at 10:30 with time in 09:00
                // AM fails.
                if (firstDate.compareTo(dt1) == 0) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    String Cutime = format.format(Currenttime);
                    try {
                        java.util.Date cpCurrentDate = format.parse(Cutime);
                        java.util.Date cpDate = format.parse(Vtime);

                        if (cpDate.after(cpCurrentDate)) {
                            cmn.showAlert("Current Visit Time must be greater than Last Visit Time", getActivity());
                            return false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An empty time field makes the parse above throw, and this is where it gets reported.
            if (time_in__influncer_visit.getText().toString().length() == 0) {
                timeintv.setFocusableInTouchMode(true);
                timeintv.setTextColor(Color.parseColor("#f00000"));
                timeintv.requestFocus();
                Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_LONG).show();
                return false;
            }
            if (time_out__influncer_visit.getText().toString().length() == 0) {
                timeouttv.setFocusableInTouchMode(true);
                timeouttv.setTextColor(Color.parseColor("#f00000"));
                timeouttv.requestFocus();
                Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_LONG).show();
                return false;
            }
            // A local pattern equal to the field sdf.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String str1 = time_in__influncer_visit.getText().toString().trim();
            String str2 = time_out__influncer_visit.getText().toString().trim();
            try {
                java.util.Date date1 = sdf.parse(str1);
                java.util.Date date2 = sdf.parse(str2);
                // Only a time in strictly later than time out fails here; equal times were already
                // rejected above whenever parsing succeeded.
                if (date1.after(date2)) {
                    cmn.showAlert("Time in must be less than time out", getActivity());
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (person_met_influncer_visit.getText().toString().length() == 0) {
                pesonmettv.setFocusableInTouchMode(true);
                pesonmettv.setTextColor(Color.parseColor("#f00000"));
                pesonmettv.requestFocus();
                Toast.makeText(getActivity(), "Person Met required", Toast.LENGTH_LONG).show();
                return false;
            }
            if (person_met__influncer_visit_desg.getText().toString().length() == 0) {
                persondestv.setFocusableInTouchMode(true);
                persondestv.setTextColor(Color.parseColor("#f00000"));
                persondestv.requestFocus();
                Toast.makeText(getActivity(), "Person Met Designation required", Toast.LENGTH_LONG).show();
                return false;
            }

            if (email_influncer_visit.getText().toString().length() == 0) {
                emailtv.setFocusableInTouchMode(true);
                emailtv.setTextColor(Color.parseColor("#f00000"));
                emailtv.requestFocus();
                Toast.makeText(getActivity(), "Email required", Toast.LENGTH_LONG).show();
                return false;
            }
            // The email format check is delegated to CommonMethods.isEmailValid.
            if (!cmn.isEmailValid(email_influncer_visit.getText().toString())) {
                cmn.showAlert("Enter valid email", getActivity());
                return false;
            }
            if(((SpancoModel)Spinner_spanco_influncer_visit.getSelectedItem()).getSpanco().equals("SELECT")){
                spancotv.setFocusableInTouchMode(true);
                spancotv.setTextColor(Color.parseColor("#f00000"));
                spancotv.requestFocus();
                Toast.makeText(getActivity(),"Spanco required",Toast.LENGTH_SHORT).show();
                return false;
            }
            // The visit type spinner uses the plain string list, so its placeholder is Select, not
            // SELECT.
            if(Spinner_visit_type_influncer_visit.getSelectedItem().toString().equals("Select")){
                visitypetv.setFocusableInTouchMode(true);
                visitypetv.setTextColor(Color.parseColor("#f00000"));
                visitypetv.requestFocus();
                Toast.makeText(getActivity(),"Visit Type required",Toast.LENGTH_SHORT).show();
                return false;
            }
            if(((Spineer_outcome_Model)Spinner_outcome_influncer_visit.getSelectedItem()).getOutCome().equals("SELECT")){
                outcometv.setFocusableInTouchMode(true);
                outcometv.setTextColor(Color.parseColor("#f00000"));
                outcometv.requestFocus();
                Toast.makeText(getActivity(),"OutCome required",Toast.LENGTH_SHORT).show();
                return false;
            }
            // Rejects the Select entry of the next visit required spinner.
            if(Spinner_next_visit_required_influncer_visit.getSelectedItem().equals("Select")){
                nectvisttypetv.setFocusableInTouchMode(true);
                nectvisttypetv.setTextColor(Color.parseColor("#f00000"));
                nectvisttypetv.requestFocus();
                Toast.makeText(getActivity(),"Next Visit Type required",Toast.LENGTH_SHORT).show();
                return false;
            }

            if (remark_influncer_visit.getText().toString().length() == 0) {
                remarkstv.setFocusableInTouchMode(true);
                remarkstv.setTextColor(Color.parseColor("#f00000"));
                remarkstv.requestFocus();
                Toast.makeText(getActivity(), "Remarks required", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (door_no__influncer_visit.getText().toString().length() == 0) {
                doortv.setFocusableInTouchMode(true);
                doortv.setTextColor(Color.parseColor("#f00000"));
                doortv.requestFocus();
                Toast.makeText(getActivity(), "Door No required", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (building_influncer_visit.getText().toString().length() == 0) {
                buildingtv.setFocusableInTouchMode(true);
                buildingtv.setTextColor(Color.parseColor("#f00000"));
                buildingtv.requestFocus();
                Toast.makeText(getActivity(), "Building required", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (street_influncer_visit.getText().toString().length() == 0) {
                streettv.setFocusableInTouchMode(true);
                streettv.setTextColor(Color.parseColor("#f00000"));
                streettv.requestFocus();
                Toast.makeText(getActivity(), "Street required", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (pin_code__influncer_visit.getText().toString().length() == 0) {
                pincodetv.setFocusableInTouchMode(true);
                pincodetv.setTextColor(Color.parseColor("#f00000"));
                pincodetv.requestFocus();
                Toast.makeText(getActivity(), "PinCode required", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The lengths are minimums only: 6 for the pin code, 10 for mobile and 7 for phone.
            // Longer values pass.
            if (pin_code__influncer_visit.getText().toString().length() < 6) {
                Toast.makeText(getActivity(), "Pin code Should be 6 Digit", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (mobile_influncer_visit.getText().toString().length() == 0) {
                mobiletv.setFocusableInTouchMode(true);
                mobiletv.setTextColor(Color.parseColor("#f00000"));
                mobiletv.requestFocus();
                Toast.makeText(getActivity(), "Mobile Number required", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (mobile_influncer_visit.getText().toString().length() < 10) {
                Toast.makeText(getActivity(), "Mobile Number Should be 10 Digit", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (phone__influncer_visit.getText().toString().length() == 0) {
                phonetv.setFocusableInTouchMode(true);
                phonetv.setTextColor(Color.parseColor("#f00000"));
                phonetv.requestFocus();
                Toast.makeText(getActivity(), "Phone Number required", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (phone__influncer_visit.getText().toString().length() < 7) {
                Toast.makeText(getActivity(), "Phone Number Should be 7 Digit", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The accompanied question must be answered Yes or No.
            if (spn_yes_no_influncer_visit.getSelectedItem().toString().equals("Select")) {
                accompainedyesnotv.setFocusableInTouchMode(true);
                accompainedyesnotv.setTextColor(Color.parseColor("#f00000"));
                accompainedyesnotv.requestFocus();
                Toast.makeText(getActivity(), "Is this an Accompained Call required", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }
    }

    /**
     * Today's date in yyyy-MM-dd form, written back into the visit date after a date rule fails.
     */
    private String giveDate() {
        final Calendar calenders = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        return df1.format(calenders.getTime());
    }

    /**
     * Loads the companies for the type chosen in the accompanied panel into influncer_name. It
     * uses the same list and adapter as the main company spinner, so each load replaces the rows
     * both spinners show. On success the list becomes SELECT followed by the server rows; on
     * failure it is emptied.
     */
    private void SpinnerInfluncerName() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // CATEGORY takes the type with spaces already replaced by %20. The branch comes from
            // stored preferences, not from the branch spinner.
            String url = cmn.getDomain(getActivity())+"SMP/GetInfluencerName?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&CATEGORY="+InflunceTypespace+"&EMP_CODE="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&BRANCH_CODE="+cmn.getPrefsData(getActivity(),"branchcode","0");

            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            cmn.showAlert("Http Server Not Responding", getActivity());
                        }
                        mArraySpinnerInfluncerNameModelPojo.clear();
                        influncer_name.setAdapter(adapter);
                        influncer_name.setSelection(0);
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        final ArrayList<SpinnerInfluncerNameModel> names = new ArrayList<>();

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final SpinnerInfluncerNameModel model = new SpinnerInfluncerNameModel();
                                    model.setArchCode(jsonObject.getString("ARCH_CODE"));
                                    model.setArchOrg(jsonObject.getString("ARCH_ORG"));
                                    names.add(model);
                                }
                            } else {
                               HelplingClass.showToast(getContext(),"No Data Found");
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                mArraySpinnerInfluncerNameModelPojo.clear();
                                mArraySpinnerInfluncerNameModelPojo.addAll(names);
                                // SELECT is inserted after the server rows are added, so it ends
                                // up at index 0.
                                mArraySpinnerInfluncerNameModelPojo.add(0,new SpinnerInfluncerNameModel("SELECT"));
                                influncer_name.setAdapter(adapter);
                                influncer_name.setSelection(0);

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
        else{
            HelplingClass.showToast(getContext(),"Please Check your Internet");

        }


    }
    /**
     * The same request for the main type spinner, filling Spinnercompany_name_influncer_visit.
     * Setting the adapter selects the SELECT row, and the company listener skips the request for a
     * SELECT or empty code.
     */
    private void mainSpinnerInfluncerName() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            String url = cmn.getDomain(getActivity())+"SMP/GetInfluencerName?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&CATEGORY="+InflunceTypespace+"&EMP_CODE="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&BRANCH_CODE="+cmn.getPrefsData(getActivity(),"branchcode","0");
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            cmn.showAlert("Http Server Not Responding", getActivity());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        final ArrayList<SpinnerInfluncerNameModel> names = new ArrayList<>();

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final SpinnerInfluncerNameModel model = new SpinnerInfluncerNameModel();
                                    model.setArchCode(jsonObject.getString("ARCH_CODE"));
                                    model.setArchOrg(jsonObject.getString("ARCH_ORG"));
                                    names.add(model);
                                }
                            } else {
                               HelplingClass.showToast(getContext(),"No Data Found");
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                mArraySpinnerInfluncerNameModelPojo.clear();
                                mArraySpinnerInfluncerNameModelPojo.addAll(names);
                                mArraySpinnerInfluncerNameModelPojo.add(0,new SpinnerInfluncerNameModel("SELECT"));
                                Spinnercompany_name_influncer_visit.setAdapter(adapter);
                                Spinnercompany_name_influncer_visit.setSelection(0);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
        else{
            HelplingClass.showToast(getContext(),"Please Check your Internet");
        }


    }
    /**
     * Builds and posts the visit. The body is a two-element JSON array: the visit object, then an
     * array of accompanied rows. The rows array is empty unless NEWData is NEWDATA and rows exist.
     * Status is read as text, so the value true counts as success whether it comes as a JSON
     * boolean or as a string.
     */
    private void CallInflunceVsit() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                // CALL_CODE and accom_code are sent empty. INFL_CODE carries the company code
                // taken from the call code field.
                jsonObject.put("CALL_CODE", "");
                jsonObject.put("EMP_CODE",cmn.getPrefsData(getActivity(),"EmpCode","0") );
                jsonObject.put("BRANCH_CODE", BRANCHCODE);
                jsonObject.put("INFL_TYPE", INFLUNCETYPE);
                jsonObject.put("COMPANY_NAME", COMPANYNAME);
                jsonObject.put("CALL_TYPE", CALLTYPE);
                jsonObject.put("VISIT_DATE", influncer_visit_date.getText().toString());
                jsonObject.put("TIME_IN", time_in__influncer_visit.getText().toString());
                jsonObject.put("TIME_OUT", time_out__influncer_visit.getText().toString());
                jsonObject.put("PERSON_MET", person_met_influncer_visit.getText().toString());
                jsonObject.put("PERSON_MET_DESIG", person_met__influncer_visit_desg.getText().toString());
                jsonObject.put("EMAIL", email_influncer_visit.getText().toString());
                jsonObject.put("SPANCO", SPANCONAME);
                jsonObject.put("VISIT_TYPE", NextVISITYPE);
                jsonObject.put("BOQ_OUTCOME", SPANCOOUTCOME);
                jsonObject.put("NEXT_VISIT_REQUIRED", NEXTVISITString);
                // When no next visit is required, the form sends today's date and the opening
                // time, with an empty type.
                if(NEXTVISITString.equals("No")){
                    jsonObject.put("NEXT_VISIT_DATE",Currentdate);
                    jsonObject.put("NEXT_VISIT_TIME",CurrentTime);
                    jsonObject.put("NEXT_VISIT_TYPE","");
                }else {
                    jsonObject.put("NEXT_VISIT_DATE",influncenextvisitdata.getText().toString());
                    jsonObject.put("NEXT_VISIT_TIME",influncenextvisittime.getText().toString());
                    jsonObject.put("NEXT_VISIT_TYPE", NEXTVISITType);
                }
                jsonObject.put("REMARKS",remark_influncer_visit.getText().toString());
                jsonObject.put("DOOR_NO",door_no__influncer_visit.getText().toString());
                jsonObject.put("BUILDING",building_influncer_visit.getText().toString());
                jsonObject.put("STREET",street_influncer_visit.getText().toString());
                jsonObject.put("LOCALITY",locality_influncer_visit.getText().toString());
                jsonObject.put("TOWN",town_influncer_visit.getText().toString());
                jsonObject.put("PIN_CODE",pin_code__influncer_visit.getText().toString());
                jsonObject.put("MOBILE",mobile_influncer_visit.getText().toString());
                jsonObject.put("PHONE",phone__influncer_visit.getText().toString());
                jsonObject.put("accom_code", "");
                jsonObject.put("INFL_CODE", call_code__influncer_visit.getText().toString());
                jsonObject.put("mobile_lat", lat_show);
                jsonObject.put("mobile_appid", android_id);
                jsonObject.put("mobile_long",lng_show);
                jsonObject.put("mobile_Entry_Address", address);
                jsonObject.put("Is_this_Acc_Call", Is_this_Acc_Call);
            } catch (JSONException je) {
                je.printStackTrace();
            }
            // Rows are sent only in the session in which Yes_Data found no accompanied call for
            // the date.
            if (NEWData.equals("NEWDATA")) {
                if ((ArrayListGird.size()) > 0) {
                    for (int i = 0; i < ArrayListGird.size(); i++) {
                        JSONObject mainObjet = new JSONObject();
                        try {
                            // PROS_CODE and CPS_CODE both take the row's influencer code. Times,
                            // spanco, location and the accompanied flag come from the main form,
                            // not from the row.
                            mainObjet.put("PROS_CODE",ArrayListGird.get(i).getInfluncercode());
                            mainObjet.put("CPS_CODE", ArrayListGird.get(i).getInfluncercode());
                            mainObjet.put("VISIT_DATE", ArrayListGird.get(i).getDate());
                            mainObjet.put("TIME_IN", time_in__influncer_visit.getText().toString());
                            mainObjet.put("TIME_OUT", time_out__influncer_visit.getText().toString());
                            mainObjet.put("SPANCO", SPANCONAME);
                            mainObjet.put("EMP_CODE", cmn.getPrefsData(getActivity(),"EmpCode","0"));
                            mainObjet.put("OWNER", cmn.getPrefsData(getActivity(),"EmpCode","0"));
                            mainObjet.put("mobile_lat", lat_show);
                            mainObjet.put("mobile_appid", android_id);
                            mainObjet.put("mobile_long", lng_show);
                            mainObjet.put("mobile_Entry_Address",address);
                            mainObjet.put("Is_this_Acc_Call", Is_this_Acc_Call);
                            mainObjet.put("accomp_code","");
                            mainObjet.put("mgr_code", ArrayListGird.get(i).getAccompainedCallcode());
                            mainObjet.put("MGR_ROLE",ArrayListGird.get(i).getAccoRole());
                            mainObjet.put("EMP_ROLE", ArrayListGird.get(i).getMyRole());
                            mainObjet.put("ASSIGNED_BY","");
                            mainObjet.put("OBJECTIVE",ArrayListGird.get(i).getSupportrequired());
                            // Each row is sent with Type Unplanned and an empty ASSIGNED_BY.
                            mainObjet.put("Type","Unplanned");
                            mainObjet.put("CustomerName",ArrayListGird.get(i).getInfluncerName());
                            jsonArray.put(mainObjet);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                }
            }
            JSONArray mainArray = new JSONArray();
            mainArray.put(jsonObject);
            // Element 0 is the visit object and element 1 is the array of rows, which may be
            // empty.
            mainArray.put(jsonArray);
            String Response =  mainArray.toString();
            System.out.println("VisitResponse: "+Response);
            String url = cmn.getDomain(getActivity())+"SMP/INSERT_INFL_VISIT_merge?tocken=YOUR_API_TOKEN&username="+ cmn.getPrefsData(getActivity(),"EmpCode","0")+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&obj1=&obj2";

            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url).post(RequestBody.create(MediaType.parse("application/json"), mainArray.toString()))
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {

                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            // optString gives an empty string when Status is missing, which counts
                            // as failure.
                            status = obj.optString("Status");
                            String Message = obj.optString("Message");
                            if (status.equals("true")) {
                                responseText = "Visit saved";
                            } else {
                                responseText = Message;
                            }
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // status and responseText are fields written on the worker thread
                                // and read here once the runnable reaches the main thread.
                                if (status.equals("true")) {
                                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                                    localBuilder.setMessage(responseText);
                                    localBuilder.setCancelable(true);
                                    localBuilder.setPositiveButton("OK",
                                            (paramAnonymous2DialogInterface, paramAnonymous2Int) -> {
                                                MainActivity.newVisit = "";
                                                fragment = new FragmentDashBoad();
                                                setFragment(fragment);
                                            });
                                    // Back is swallowed, so the user must press OK, which clears
                                    // MainActivity.newVisit and opens the dashboard.
                                    localBuilder.setOnKeyListener((paramAnonymousDialogInterface, keyCode, event) -> {
                                        if ((keyCode == KeyEvent.KEYCODE_BACK)
                                                && (event.getAction() == KeyEvent.ACTION_UP)) {
                                            System.out.print("Exit");
                                        }
                                        return true;
                                    });
                                    localBuilder.setCancelable(false);
                                    localBuilder.create().show();

                                } else {
                                    cmn.showAlert(responseText,getActivity());
                                }

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EXCPETION", e.getMessage());
        }

    }
    /**
     * Fetches the address for the coordinates in URL and then submits. Any parsed response leads
     * to submission; a network failure or a parse error ends without submitting.
     */
    private void datapost() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, Please Wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(URL)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call,
                                      IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            JSONArray jsonArray = obj.getJSONArray("results");
                            // The loop reads index 0 each time, so address ends up as the first
                            // result's formatted_address. With no results, address keeps its
                            // earlier value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                 address = jsonObject.getString("formatted_address");
                                Log.e("formatted_address==> ", address);
                            }
                            obj.optString("Message");
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                CallInflunceVsit();// submit the visit

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
       else{
            HelplingClass.showToast(getContext(),"Please Check your internet Connection");
        }

    }
    /**
     * Asks the platform Geocoder for one address and joins its lines, each followed by a newline.
     * Any exception, including get(0) on an empty list, gives the empty string that sends the save
     * handler to datapost.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }
    /**
     * Asks the server whether an accompanied call already exists for the user on the visit date.
     * An empty Data array, or Status false, opens the accompanied panel, loads names and roles,
     * and sets NEWData. A non-empty array only marks the visit as accompanied.
     */
    private void Yes_Data() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The date is inserted as typed, in yyyy-MM-dd form, and pros_code is fixed to a1.
            String url = cmn.getDomain(getActivity())+"SMP/check_accom_Getapi_check_accom_call_Check_Influencerall?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&empcode="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&date="+influncer_visit_date.getText().toString()+"&pros_code=a1";
            Log.e("URL_Spinner",url.replaceAll("password=[^&]*", "password=***"));
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            // Reset before reading, so that Status false counts as an empty
                            // result.
                            jsonArray = new JSONArray();
                            if (Status) {
                                jsonArray = obj.getJSONArray("Data");
                            }
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                if (jsonArray.length() == 0) {
                                    accom_layout.setVisibility(View.VISIBLE);
                                    scrollaccomlayout.setVisibility(View.VISIBLE);
                                    mainScrollview.setVisibility(View.GONE);
                                    SpinnerAccompained_name();
                                    SpinnerGETRole();
                                    accominfluncer_visit_date.setFocusable(false);
                                    visittimeinfluncer_visit.setFocusable(false);
                                    Is_this_Acc_Call = "1";
                                   NEWData="NEWDATA";
                                }
                                else{
                                    Is_this_Acc_Call = "1";
                                }

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }

        else{
            HelplingClass.showToast(getContext(),"Please Check your internet Connection");

        }

    }
    /**
     * Loads the colleagues who can accompany the user, mapping code and name into Lead_list with
     * SELECT at index 0. The shared adapter is then set, which selects SELECT.
     */
    private void SpinnerAccompained_name() {
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            String url = cmn.getDomain(getActivity())+"smp/Get_accom_call_employee?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&empcode="+cmn.getPrefsData(getActivity(),"EmpCode","0");
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        final ArrayList<AccompainedinfluncerModel> leads = new ArrayList<>();
                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    Log.e("name===> ", jsonObject.getString("name"));
                                    AccompainedinfluncerModel pojo = new AccompainedinfluncerModel();
                                    pojo.setId(jsonObject.getString("code"));
                                    pojo.setName(jsonObject.getString("name"));
                                    leads.add(pojo);
                                }
                            } else {
                                HelplingClass.showToast(getContext(),"No Data Found");
                            }

                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Lead_list.clear();
                                Lead_list.addAll(leads);
                                Lead_list.add(0,new AccompainedinfluncerModel("SELECT"));
                                accompained_name.setAdapter(Accompaniedadaptername);
                                accompained_name.setSelection(0);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
        else{
            HelplingClass.showToast(getContext(),"Please Check your internet Connection");
        }

    }
    /**
     * Loads the role names into the list shared by both role spinners, so my role and accompanied
     * role offer the same entries, each led by SELECT.
     */
    private void SpinnerGETRole() {
        // Cleared at once so an old list is not shown while the request runs, and cleared again on
        // the main thread before the new rows are added.
        mArraySpinnerRoleModelPojo.clear();
        if (IsNetworkAvailable.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            String url = cmn.getDomain(getActivity())+"SMP/Get_Role?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&owner="+cmn.getPrefsData(getActivity(),"EmpCode","0");
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(requests);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        final ArrayList<SpinnerRoleModel> roles = new ArrayList<>();
                        if (response.body() != null) {
                            String jsonData = Objects.requireNonNull(response.body()).string();
                            JSONObject obj = new JSONObject(jsonData);
                            Boolean Status = obj.getBoolean("Status");
                            if (Status) {
                                final JSONArray details = obj.getJSONArray("Data");
                                for (int i = 0; i < details.length(); i++) {
                                    final JSONObject jsonObject = details.getJSONObject(i);
                                    final SpinnerRoleModel modelPOJO = new SpinnerRoleModel();
                                    modelPOJO.setDisplay(jsonObject.getString("display"));
                                    roles.add(modelPOJO);
                                }

                            } else {
                              HelplingClass.showToast(getContext(),"No Data Found");
                            }

                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                mArraySpinnerRoleModelPojo.clear();
                                mArraySpinnerRoleModelPojo.addAll(roles);
                                mArraySpinnerRoleModelPojo.add(0,new SpinnerRoleModel("SELECT"));
                                spinnermy_role.setAdapter(roleadapter);
                                spinnermy_role.setSelection(0);
                                accompained_role.setAdapter(roleadapter);
                                accompained_role.setSelection(0);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
                }
            });
        }
        else{
            HelplingClass.showToast(getContext(),"Please Check your Internet Connection");
        }

    }
    /**
     * Today's date in yyyy-MM-dd form, sent as NEXT_VISIT_DATE when no next visit is required.
     */
    private void Currentdate() {
        Date date = new Date();
        Currentdate = new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
    /**
     * Checks the accompanied panel in display order and stops at the first gap: name, call code,
     * accompanied role, date, time, own role and support text.
     */
    private boolean addgirdFromValidation() {
        if (((AccompainedinfluncerModel)accompained_name.getSelectedItem()).getName().equals("SELECT")) {
            accomnametv.setFocusableInTouchMode(true);
            accomnametv.setTextColor(Color.parseColor("#f00000"));
            accomnametv.requestFocus();
            Toast.makeText(getActivity(), "Accompanied Name required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (accompained_call_influnce.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Accompanied Call required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (((SpinnerRoleModel)accompained_role.getSelectedItem()).getDisplay().equals("SELECT")) {
            accomnameroletv.setFocusableInTouchMode(true);
            accomnameroletv.setTextColor(Color.parseColor("#f00000"));
            accomnameroletv.requestFocus();
            Toast.makeText(getActivity(), "Accompanied Role required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (accominfluncer_visit_date.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit Date required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (visittimeinfluncer_visit.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit Time required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (((SpinnerRoleModel)spinnermy_role.getSelectedItem()).getDisplay().equals("SELECT")) {
            myroletv.setFocusableInTouchMode(true);
            myroletv.setTextColor(Color.parseColor("#f00000"));
            myroletv.requestFocus();
            Toast.makeText(getActivity(), "My Role required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (support_required.getText().toString().length() == 0) {
            supporttv.setFocusableInTouchMode(true);
            supporttv.setTextColor(Color.parseColor("#f00000"));
            supporttv.requestFocus();
            Toast.makeText(getActivity(), "Support required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
