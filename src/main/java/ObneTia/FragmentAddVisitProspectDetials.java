/*
 * Drives the details step of a prospect visit: the user fills visit date, times, spanco stage,
 * next visit, expected order and an accompanied-call answer, and the screen validates them before
 * adding the next step's fragment to the activity container. Four server calls feed it: roles,
 * spanco stages and accompanying employees fill dropdowns, and an accompanied-call check decides
 * which sub-form appears. Visibility toggles switch between the main form, an accompanied-call
 * entry form, a table holding an existing accompanied record and a grid of added rows. Results
 * land in public static strings and static lists, so they outlive this fragment instance and other
 * classes can read them.
 */
package ObneTia;

import Adapter.AccomapinedCallAdapter;
import Adapter.AccompainedAdapter;
import Adapter.AddtoGridvisitAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AccomapindeCallModel;
import pojo.Accompained_model;
import pojo.AddGridmodel;

/**
 * Listeners share state through fields. Picker callbacks write both the text field and a matching
 * string field, spinner listeners record the chosen item and position, and the save and continue
 * handlers read them back. Four view groups are shown and hidden as sets: Top_layout with
 * scrollView (main form), Bottom_layout with scrollable1 (accompanied entry form), table_layout
 * (existing accompanied record) and lowerlayer (grid rows). Handlers assume every group was looked
 * up by the end of onCreateView.
 */
public class FragmentAddVisitProspectDetials extends Fragment {
    /**
     * Static, so a newly created fragment starts with whatever values the previous instance left,
     * not with "". Listeners below write spanco, spancoPosition, next_visit_type, time_in,
     * time_out, exp_date, visit_date, exp_order_val, mgr_code, accomp_code, Is_this_Acc_Call,
     * NEWData and Alreadydata. The "No" branch of the accompanied spinner sets accomp_code and
     * mgr_code to null, so readers cannot assume they are non-null.
     */
    public static String VISIT_DATE = "",next_visit_date = "",exp_date = "",visit_date ="",time_in="" ,time_out = "",spanco ="",next_visit_type ="",imidiate_need="",spn_role_name ="",spn_role_his_name="",
            convence_client = "",mgr_code ="",CUSNAME ="",OBJECTIVE ="",PROSPECTCODE  ="",NEWData = "",TIME_IN = "",TIME_OUT ="",next_visit_time = "",accomp_code ="",Time_in="",Time_out=""
            ,exp_order_val ="",CurrentDate = "",Alreadydata = "",Is_this_Acc_Call = "",spancoPosition = "",exp_order_val1="",Code ="",Accompained ="",next_visit_type_pos = "";
    /**
     * Filled with the current date and time each time a date or time picker opens, to seed the
     * dialog's starting value.
     */
    public int mYear;
    public  int mMonth;
    public  int mDay;
    public  int mHour;
    public  int mMinute;
    /**
     * Parses the 12-hour text the time pickers write, for example "09:30 AM", when isValidate
     * compares time in against time out.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    private FrameLayout mContainer;
    EditText etVisitDate,etNextVisitDate,etNextVisitTime,etExpectedDate;
    private EditText etTimeIn,etTimeOut,etOrderValue1,etProductNeed,etConveyClient,etSales;
    private Spinner spnSpanco,spnNextVisitType,spnaccompained;
    private Fragment fragment;
    /**
     * hour is scratch space shared by the three time-picker callbacks: it holds the 12-hour value
     * just before it is written to a field.
     */
    public int day,month,year,hour,minute;
    private String[] arraySpinner,Accompained_call;
     /**
      * AM or PM marker chosen by the last time-picker callback; shared by all three, so it is
      * reset on every pick before being read.
      */
     String format = "";
    /**
     * Spanco stage list: index 0 is the "Select" placeholder added in loadID, and the stages
     * returned by the server follow it.
     */
    private ArrayList<String> mArraySpanco;
    private JSONArray jsonArray;
    private LinearLayout Bottom_layout,Top_layout;
    private ListView tablelist,lstGird;
    private LinearLayout lowerlayer,table_layout;
    private AccomapinedCallAdapter mAdapter;
    private AddtoGridvisitAdapter mAdapterGird;
    private Button btn_cancel,addgrid_save;
    /**
     * Static list of employees who can accompany the call; onCreateView replaces it with a new
     * list and fatchData clears and refills it before binding spn_acc_by.
     */
    private static List<Accompained_model> Lead_list;
    private TextView NewVistDate,NewTimeIn,NewTimeOut,NewProspectCode,NewName;
    /**
     * One model object reused by URLCallCheck: every row in the response overwrites its fields, so
     * it ends up holding the last row's values.
     */
    private AccomapindeCallModel avpmodel = new AccomapindeCallModel();
    private EditText NewObjective;
    private Spinner spn_role,spn_acc_by,spn_his_her_role;
    private Activity context;
    /**
     * NAME is the logged-in employee's name, set when the accompanied call is answered "Yes";
     * Btn_Save rejects a row whose accompanied-by name equals it.
     */
    private String NAME = "",message = "";
    private JSONArray jCodeArray;
    private ScrollView scrollView,scrollable1;
    private  List<String> Spinner_spn_role,Spinner_spn_role_his;
    /**
     * Both lists are static and are recreated in onCreateView; mArrayList backs the
     * existing-record table, mArrayListGird backs the grid of rows added with Btn_Save.
     */
    public static ArrayList<AccomapindeCallModel> mArrayList;
    public  static ArrayList<AddGridmodel> mArrayListGird ;
    boolean WebStatus;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private boolean Status = false;

    @Override
    public void onResume() {
        super.onResume();

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }

    CommonMethods cmn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, because the view setup, loadID and every URL
        // builder read preferences and the domain through cmn.
        cmn = new CommonMethods();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        Calendar c = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_visit_prospect_detials, null);

        // Crashlytics is initialised with its core disabled, so no crash reports are gathered from
        // this screen.
        Fabric.with(getActivity(), new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(true).build()).build());

        Lead_list = new ArrayList<>();
        lstGird = (ListView) view.findViewById(R.id.lstaddtogird);
        // Called before spn_role and spn_his_her_role are looked up, which works because Volley
        // delivers the response on the main thread, and that cannot happen until onCreateView has
        // returned and the spinners are assigned.
        Spn_role_Data();
        mArrayListGird = new ArrayList<>();
        Button btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);
        Button Btn_Save = (Button) view.findViewById(R.id.Btn_Save);
        context = getActivity();
        // Shows a blocking prompt to open location settings when neither GPS nor network location
        // is on; the continue button repeats this check.
        checkGPSStatus();

        NewVistDate = (TextView) view.findViewById(R.id.dia_et_advpd_date);
        NewTimeIn = (TextView) view.findViewById(R.id.dia_et_from_time);
        NewTimeOut = (TextView) view.findViewById(R.id.dia_et_advpd_timeout);
        NewName = (TextView) view.findViewById(R.id.dia_et_advpd_visit_name);
        NewProspectCode = (TextView) view.findViewById(R.id.dia_et_advpd_prospectcode);
        NewObjective = (EditText) view.findViewById(R.id.dia_et_object_layout);

        spn_role = (Spinner) view.findViewById(R.id.dia_spn_role);
        spn_his_her_role = (Spinner) view.findViewById(R.id.dia_spn_his_her_role);
        spn_acc_by = (Spinner) view.findViewById(R.id.dia_spn_acc_by);
        tablelist = (ListView) view.findViewById(R.id.tablelist);
        scrollView = (ScrollView) view.findViewById(R.id.scrollable);
        scrollable1 = (ScrollView) view.findViewById(R.id.scrollable1);
        Spinner_spn_role = new ArrayList<>();
        Spinner_spn_role_his = new ArrayList<>();
        table_layout = (LinearLayout) view.findViewById(R.id.table_layout);

        Button savebtn = (Button) view.findViewById(R.id.savebtn);
        mArrayList = new ArrayList<AccomapindeCallModel>();
        lowerlayer = (LinearLayout) view.findViewById(R.id.lowerlayer1);
        btn_cancel = (Button) view.findViewById(R.id.addgird_back);
        addgrid_save = (Button) view.findViewById(R.id.addgrid_save);

        // Returns from the accompanied entry form or the existing-record table to the main form.
        savebtn.setOnClickListener(view1 -> {

            Bottom_layout.setVisibility(View.GONE);
            scrollable1.setVisibility(View.GONE);
            table_layout.setVisibility(View.GONE);
            Top_layout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

        });

        // Reads the code and name from the selected row view, so AccompainedAdapter's row layout
        // must contain cus_id_text and cus_name_text or findViewById returns null and this throws.
        spn_acc_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                TextView cus_id = (TextView) view.findViewById(R.id.cus_id_text);
                Code = cus_id.getText().toString();

                TextView cus_name = (TextView) view.findViewById(R.id.cus_name_text);
                CUSNAME = cus_name.getText().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Adds an accompanied-call row to the grid. It requires an objective and an accompanied-by
        // name different from NAME; both names start as "", so saving before "Yes" set NAME and a
        // person was picked shows the same-name message.
        Btn_Save.setOnClickListener(view1 -> {
            if (NewObjective.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Please Enter Objective", Toast.LENGTH_LONG).show();
            } else if(NAME.equals(CUSNAME)){
                Toast.makeText(context, "Employee Name And Accompanied By Name Can't Be Same", Toast.LENGTH_SHORT).show();
            }
            else {
                // Rejects a second row for the same person: if the grid already holds a row with
                // accompanied-by "A", picking "A" again shows the toast and returns before
                // anything is added.
                for (int i = 0; i < mArrayListGird.size(); i++) {
                    Accompained = mArrayListGird.get(i).getAccompainedby();
                    if (Accompained.equals(CUSNAME)) {
                        Toast.makeText(getActivity(),
                                "Please Select Another Manager Code Because Selected Code Is Already Exist!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Assembles the row from the header views filled in the "Yes" branch of the
                // accompanied spinner, the two role spinners and the selected accompanying
                // employee.
                AddGridmodel addGridmodel = new AddGridmodel();
                addGridmodel.setName(NewName.getText().toString());
                addGridmodel.setACCOMAPINEd_CODE(Code);
                addGridmodel.setDate_of_visit(NewVistDate.getText().toString().trim());
                addGridmodel.setFrom_time(NewTimeIn.getText().toString());
                addGridmodel.setTo_time(NewTimeOut.getText().toString().trim());
                addGridmodel.setProspectcode(NewProspectCode.getText().toString());
                addGridmodel.setObjective(NewObjective.getText().toString().trim());
                addGridmodel.setRole(spn_role.getSelectedItem().toString());
                addGridmodel.setHer_Role(spn_his_her_role.getSelectedItem().toString());
                addGridmodel.setAccompainedby(CUSNAME);

                // The adapter wraps the same list that receives the new row, so adding after
                // creating it and then notifying still shows every row, the new one included.
                mAdapterGird = new AddtoGridvisitAdapter(getActivity(), mArrayListGird);
                mArrayListGird.add(addGridmodel);
                lstGird.setAdapter(mAdapterGird);
                mAdapterGird.notifyDataSetChanged();

                Bottom_layout.setVisibility(View.GONE);
                scrollable1.setVisibility(View.GONE);
                table_layout.setVisibility(View.GONE);
                Top_layout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                lowerlayer.setVisibility(View.VISIBLE);
                // The accompanying employee's code becomes the manager code kept in the static
                // field for later steps.
                mgr_code = Code;
                // These two listeners are set again on every save, each replacing the one set
                // before; back reopens the entry form without hiding the grid.
                btn_cancel.setOnClickListener(view2 -> {

                    Bottom_layout.setVisibility(View.VISIBLE);
                    scrollable1.setVisibility(View.VISIBLE);

                });
                // The first call is undone by the second one; the net effect returns to the main
                // form and hides the grid.
                addgrid_save.setOnClickListener(view2 -> {
                    scrollable1.setVisibility(View.VISIBLE);
                    Bottom_layout.setVisibility(View.GONE);
                    scrollable1.setVisibility(View.GONE);
                    table_layout.setVisibility(View.GONE);
                    Top_layout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);

                    lowerlayer.setVisibility(View.GONE);

                });

            }
        });
        // Must run after table_layout is looked up, because loadID hides it, and it assigns
        // Top_layout and Bottom_layout, which the listeners above need when they fire.
        loadID(view);
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time =&gt; " + cal.getTime());
        // Today's date in yyyy-MM-dd; the Order, Drop, Collection and P R Calls stages copy it
        // into the expected order date.
        CurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        // Leaves the accompanied entry form for the main form without adding a row.
        btn_Cancel.setOnClickListener(view1 -> {

            Bottom_layout.setVisibility(View.GONE);
            table_layout.setVisibility(View.GONE);
            Top_layout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            scrollable1.setVisibility(View.GONE);

        });

        return view;
    }

    /**
     * A provider whose state cannot be read leaves its flag false, so a failing lookup counts as
     * that provider being off.
     */
    private void checkGPSStatus() {
        LocationManager lm = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // The dialog cannot be cancelled, so the user must press Ok, which opens the system
        // location settings screen.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("GPS not enabled");
            dialog.setCancelable(false);
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });


            dialog.create().show();

        }
    }

    /**
     * Wires the navigation labels, the spanco stage spinner, the main form fields, the next-visit
     * and accompanied spinners and every date and time picker, and starts the spanco download.
     */
    private void loadID(View view) {

        // The container comes from the activity, not from this view; setFragment replaces its
        // content, while the stage and continue handlers add fragments on top of it.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular le_smp_spancoSecond = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        Bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        table_layout.setVisibility(View.GONE);

        Top_layout = (LinearLayout) view.findViewById(R.id.top_layout);

        // Each navigation label clears MainActivity.newVisit and then replaces the container's
        // content with its target fragment.
        le_smp_spancoSecond.setOnClickListener(view1 -> {
            MainActivity.newVisit = "";
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        ll_hrms_d.setOnClickListener(view12 -> {
            MainActivity.newVisit = "";
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batna_d.setOnClickListener(view12 -> {
            MainActivity.newVisit = "";
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });

        ll_incen_d.setOnClickListener(view12 -> {
            MainActivity.newVisit = "";
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Visibility of the navigation labels follows the stored department and role. For
        // department "sales", role "cba" hides HRMS and incentive, and any other role shows all
        // four. Any other department hides SMP, BATNA and incentive and leaves HRMS as the layout
        // set it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("cba")) {
                ll_hrms_d.setVisibility(View.GONE);
                le_smp_spancoSecond.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.GONE);
            } else if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_hrms_d.setVisibility(View.VISIBLE);
                le_smp_spancoSecond.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                le_smp_spancoSecond.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            }
        } else {
            le_smp_spancoSecond.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.select_smp);
        // The SMP picker icon is hidden on this screen.
        imageView.setVisibility(View.GONE);
        spnSpanco = (Spinner) view.findViewById(R.id.spn_advpd_spanco);
        spnaccompained = (Spinner) view.findViewById(R.id.spn_yes_no);

        // get JSON response from spanco api
        String spanco_url = cmn.getDomain(getActivity()) +
                "smp/Get_spanco?tocken=API_TOKEN_PLACEHOLDER&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" +
                Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&proscode=" + FragmentAddVisitProspect.propectCode;
        Log.e("URL_Spanco", "proscode=" + FragmentAddVisitProspect.propectCode);
        // Seeded with "Select" before the task appends server stages, so position 0 is the
        // placeholder that isValidate treats as no stage chosen.
        mArraySpanco = new ArrayList<String>();
        mArraySpanco.add("Select");
        // Offline, only a toast is shown and the spinner keeps no adapter until the screen is
        // rebuilt.
        if (CommonMethods.isOnline(getActivity())) {
            new SpancoAsyncTask().execute(spanco_url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        // On every stage change it records the stage name and position, snapshots three free-text
        // fields, and sets the convince-client and expected-date fields for that stage. Some
        // stages also add a stage-specific fragment on top of the container.
        spnSpanco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spanco = spnSpanco.getSelectedItem().toString();
                spancoPosition = String.valueOf(i);
                // These values are taken when the stage is picked, so later edits to the fields
                // are not reflected here.
                imidiate_need = etProductNeed.getText().toString().trim();
                convence_client = etConveyClient.getText().toString().trim();
                exp_order_val1 = etOrderValue1.getText().toString().trim();
                if(exp_order_val1!=null) {
                    String order = exp_order_val1.replace("null", "0.0");
                }

                // Presentation, Proposal Submission and Proposal Resubmission clear and unlock
                // both fields and add their form fragment; both proposal stages open the same
                // fragment class.
                if (spnSpanco.getSelectedItem().toString().equals("Presentation")) {
                    etConveyClient.setText("");
                    etConveyClient.setEnabled(true);
                    etExpectedDate.setText("");
                    etExpectedDate.setEnabled(true);
                    getFragmentManager().beginTransaction().add(mContainer.getId(), new FragmentPresentation()).commit();
                }
                if (spnSpanco.getSelectedItem().toString().equals("Proposal Resubmission")) {
                    etConveyClient.setText("");
                    etConveyClient.setEnabled(true);
                    etExpectedDate.setText("");
                    etExpectedDate.setEnabled(true);
                    getFragmentManager().beginTransaction().add(mContainer.getId(), new FragmentProposalSubmission()).commit();
                }
                if (spnSpanco.getSelectedItem().toString().equals("Proposal Submission")) {
                    etConveyClient.setText("");
                    etConveyClient.setEnabled(true);
                    etExpectedDate.setText("");
                    etExpectedDate.setEnabled(true);
                    getFragmentManager().beginTransaction().add(mContainer.getId(), new FragmentProposalSubmission()).commit();
                }
                // Order and Drop fill convince-client with the stage name, fix the expected date
                // to today in both the field and exp_date, lock both fields and add their stage
                // fragment; Drop also removes the key listener so the date cannot be typed.
                if (spnSpanco.getSelectedItem().toString().equals("Order")) {
                    etConveyClient.setText("Order");
                    etConveyClient.setEnabled(false);
                    etExpectedDate.setText(CurrentDate);
                    exp_date = CurrentDate;
                    etExpectedDate.setEnabled(false);
                    getFragmentManager().beginTransaction().add(mContainer.getId(), new FragmentOrder()).commit();
                }

                if (spnSpanco.getSelectedItem().toString().equals("Drop")) {
                    etConveyClient.setText("Drop");
                    etConveyClient.setEnabled(false);
                    etExpectedDate.setText(CurrentDate);
                    exp_date = CurrentDate;
                    etExpectedDate.setKeyListener(null);
                    etExpectedDate.setEnabled(false);
                    getFragmentManager().beginTransaction().add(mContainer.getId(), new FragmentDrop()).commit();
                }
                // Open stages clear and unlock both fields without opening any fragment; the
                // "Select" placeholder matches no branch and leaves the fields untouched.
                if (spnSpanco.getSelectedItem().toString().equals("Approach")
                        || spnSpanco.getSelectedItem().toString().equals("FAS")
                        || spnSpanco.getSelectedItem().toString().equals("Negotiation")
                        || spnSpanco.getSelectedItem().toString().equals("Close")
                        || spnSpanco.getSelectedItem().toString().equals("OMS")
                        || spnSpanco.getSelectedItem().toString().equals("Site Visit")
                        || spnSpanco.getSelectedItem().toString().equals("Techno Commercial")
                        || spnSpanco.getSelectedItem().toString().equals("Prospect")
                        || spnSpanco.getSelectedItem().toString().equals("Bill Submission")
                        || spnSpanco.getSelectedItem().toString().equals("Site Meeting")) {
                    etConveyClient.setText("");
                    etConveyClient.setEnabled(true);
                    etExpectedDate.setText("");
                    etExpectedDate.setEnabled(true);
                }


                // Collection and P R Calls lock the fields to the stage name and today's date like
                // Order, but add no fragment.
                if (spnSpanco.getSelectedItem().toString().equals("Collection")) {
                    etConveyClient.setText("Collection");
                    etConveyClient.setEnabled(false);  etExpectedDate.setText(CurrentDate);
                    exp_date = CurrentDate;
                    etExpectedDate.setKeyListener(null);
                    etExpectedDate.setEnabled(false);
                }

                if (spnSpanco.getSelectedItem().toString().equals("P R Calls")) {
                    etConveyClient.setText("P R Calls");
                    etConveyClient.setEnabled(false);  etExpectedDate.setText(CurrentDate);
                    exp_date = CurrentDate;
                    etExpectedDate.setKeyListener(null);
                    etExpectedDate.setEnabled(false);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btn_avtp_cont = (Button) view.findViewById(R.id.btn_avtp_cont);
        // Only after validation passes are three answers stored in preferences, the visit date and
        // order value copied into static fields, and the next step added over the container.
        btn_avtp_cont.setOnClickListener(view1 -> {
            checkGPSStatus();
            if (isValidate()) {
                cmn.setPrefsData(getActivity(), "add_visit_det_pin", etProductNeed.getText().toString());
                cmn.setPrefsData(getActivity(), "add_visit_det_cl", etConveyClient.getText().toString());
                cmn.setPrefsData(getActivity(), "add_visit_det_sp", etSales.getText().toString());
                visit_date = etVisitDate.getText().toString().trim();
                exp_order_val =  etOrderValue1.getText().toString().trim();
                getFragmentManager().beginTransaction().add(mContainer.getId(), new FragmentAddVisitProspectDetialsTwo()).commit();
            }

        });

        etVisitDate = (EditText) view.findViewById(R.id.et_advpd_visit);
        etTimeIn = (EditText) view.findViewById(R.id.et_advpd_timein);
        etTimeOut = (EditText) view.findViewById(R.id.et_advpd_timeout);
        etNextVisitDate = (EditText) view.findViewById(R.id.et_advpd_nvd);
        etNextVisitTime = (EditText) view.findViewById(R.id.et_advpd_nvt);
        etExpectedDate = (EditText) view.findViewById(R.id.et_advpd_edo);
        etOrderValue1 = (EditText) view.findViewById(R.id.et_advpd_eov);
        // The main form is pre-filled from static values held by FragmentAddVisitProspect.
        etOrderValue1.setText(FragmentAddVisitProspect.expected_order);
        etProductNeed = (EditText) view.findViewById(R.id.et_advpd_pn);
        etProductNeed.setText(FragmentAddVisitProspect.in);
        etConveyClient = (EditText) view.findViewById(R.id.et_advpd_cc);
        // The literal text "null" is treated as no value and shown as an empty field.
        if(FragmentAddVisitProspect.Conv.equals("null")){
            etConveyClient.setText("");
        }else{
            etConveyClient.setText(FragmentAddVisitProspect.Conv);
        }
        etSales = (EditText) view.findViewById(R.id.et_advpd_sp);
        etSales.setText(FragmentAddVisitProspect.strat);
        EditText etTardeStatus = (EditText) view.findViewById(R.id.et_advpd_status);
        etTardeStatus.setText(FragmentAddVisitProspect.statusGlbl);
        // The status field is display only.
        etTardeStatus.setFocusable(false);

        //Spinner Data .....
        arraySpinner = new String[]{"Select", "Field Visit", "Tele Call", "Video Call"};
        Accompained_call = new String[]{"Select", "Yes", "No"};
        spnNextVisitType = (Spinner) view.findViewById(R.id.spn_advpd_nvt);
        // Next visit type choices; index 0 "Select" is rejected by isValidate, and the listener
        // keeps both the label and its position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnNextVisitType.setAdapter(adapter);
        spnNextVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                next_visit_type = spnNextVisitType.getSelectedItem().toString();
                next_visit_type_pos = String.valueOf(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Date and time fields cannot take focus, so the keyboard does not open; their values come
        // from the picker dialogs opened by the click listeners below.
        etVisitDate.setFocusable(false);
        etTimeIn.setFocusable(false);
        etTimeOut.setFocusable(false);
        etNextVisitDate.setFocusable(false);
        etNextVisitTime.setFocusable(false);
        etExpectedDate.setFocusable(false);
        // "Yes" loads the accompanying employees and, when visit date, time in and time out are
        // all filled, asks the server whether an accompanied call already exists and fills the
        // entry form's header. "No" marks the visit as not accompanied.
        spnaccompained.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String text = spnaccompained.getSelectedItem().toString();
                visit_date = etVisitDate.getText().toString().trim();

                if (text.equals("Yes")) {
                    mArrayList.clear();
                    // The employee list loads before the required fields are checked, so it is
                    // fetched even when the checks below stop the flow.
                    fatchData();
                    if (etVisitDate.getText().toString().length() == 0) {
                        Toast.makeText(getActivity(), "Visit Date Required", Toast.LENGTH_SHORT).show();
                        // Binding a fresh adapter puts the spinner back on its first item,
                        // "Select", so the user has to answer again after filling the missing
                        // field.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, Accompained_call);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spnaccompained.setAdapter(adapter);
                    }
                    else if (etTimeIn.getText().toString().length() == 0) {
                        Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, Accompained_call);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spnaccompained.setAdapter(adapter);
                    }
                    else if (etTimeOut.getText().toString().length() == 0) {
                        Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_SHORT).show();
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, Accompained_call);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spnaccompained.setAdapter(adapter);
                    }
                    else {

                        // visit_date was read from the field at the top of this listener, so the
                        // check request carries the chosen date.
                        URLCallCheck();
                        visit_date = etVisitDate.getText().toString().trim();
                        Time_in = etTimeIn.getText().toString().trim();
                        Time_out = etTimeOut.getText().toString().trim();

                        NewVistDate.setText(visit_date);
                        // Stored for Btn_Save's same-name check; the header shows the name with
                        // the employee code, for example "Name - EmpCode".
                        NAME = cmn.getPrefsData(getActivity(), "Name", "0");
                        NewName.setText(cmn.getPrefsData(getActivity(), "Name", "0")
                                + " - " + cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                        NewTimeIn.setText(Time_in);
                        NewTimeOut.setText(Time_out);
                        // The prospect code is shown with %20 turned back into spaces.
                        NewProspectCode.setText(FragmentAddVisitProspect.propectCode.replace("%20", " "));
                    }


                } else if (text.equals("No")) {
                    // "0" marks a visit without an accompanied call, and both codes are cleared to
                    // null.
                    Is_this_Acc_Call = "0";
                    accomp_code = null;
                    mgr_code = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Binding this adapter gives the accompanied spinner its initial "Select", "Yes", "No"
        // choices.
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Accompained_call);
        mAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnaccompained.setAdapter(mAdapter);

        //Open Calendar
        etVisitDate.setOnClickListener(view1 -> {

            // The picker opens on today; mDateSetListener12 writes the pick as yyyy-MM-dd into the
            // visit date field.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog
                    datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), mDateSetListener12,
                    mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });
        
        // Same dialog for the expected order date, handled by dateExpectetDate, which also updates
        // exp_date.
        etExpectedDate.setOnClickListener(view1 -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog
                    datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), dateExpectetDate,
                    mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });

        // Same dialog for the next visit date, handled by NextDateDialog.
        etNextVisitDate.setOnClickListener(view1 -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog
                    datePickerDialog = new DatePickerDialog(getActivity(), NextDateDialog,
                    mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });

        etTimeIn.setOnClickListener(view1 -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // The dialog runs in 12-hour mode and opens on the current time.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, i, i1) -> {

                // Converts 24-hour to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1
                // PM, 9 stays 9 AM. For example, 13:05 is written as "01:05 PM".
                hour = i;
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

                etTimeIn.setText(pad(hour) + ":" + pad(i1) + " " + format);
                time_in = etTimeIn.getText().toString();
            }, mHour, mMinute, false);
            timePickerDialog.show();
        });

        // Same picker and 12-hour conversion as time in, writing time out and the time_out field.
        etTimeOut.setOnClickListener(view1 -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = null;
            timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, i, i1) -> {

                hour = i;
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


                etTimeOut.setText(pad(hour) + ":" + pad(i1) + " " + format);
                time_out = etTimeOut.getText().toString().trim();
            }, mHour, mMinute, false);
            timePickerDialog.show();
        });
        // Same picker and 12-hour conversion again, writing the next visit time and
        // next_visit_time.
        etNextVisitTime.setOnClickListener(view1 -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int i, int i1) {

                    hour = i;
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

                    etNextVisitTime.setText(pad(hour) + ":" + pad(i1) + " " + format);
                    next_visit_time = etNextVisitTime.getText().toString().trim();
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        });


    }

    /**
     * Replaces whatever the container holds, unlike the stage and continue handlers, which add on
     * top of it.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Left-pads one-digit values with a zero: 5 becomes "05", 10 stays "10" and 15 stays "15".
     */
    public String pad(int c) {
        if (c <= 10) {
            if (c == 10)
                return Integer.toString(c);
            else
                return "0" + c;
        }
        return Integer.toString(c);
    }

    /**
     * DatePicker months start at zero, so the month is shifted by one: picking month index 2, day
     * 7 gives "yyyy-03-07".
     */
    DatePickerDialog.OnDateSetListener dateExpectetDate = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(selectedYear, selectedMonth, selectedDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            etExpectedDate.setText(selectedYear + "-"
                    + (pad(selectedMonth + 1)) + "-" + (pad(selectedDay)));
            exp_date = etExpectedDate.getText().toString().trim();


        }
    };

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast or alert,
     * returning false. Date rules come first, then required fields and the spinner choices.
     */
    private boolean isValidate() {
        if (etVisitDate.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                // Today is formatted and parsed back so that systemDate is today's midnight and
                // compares on the same footing as the parsed visit date.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Date selected_date = format.parse(etVisitDate.getText().toString().trim());
                // The last visit date comes from preferences with default "0"; when that or any
                // field fails to parse, the catch skips the remaining checks in this block and
                // validation carries on with the checks after it.
                Date prev_cutoff_date = format1.parse(cmn.getPrefsData(getActivity(), "add_visit_visit_date", "0"));
                Date systemDate = format.parse(date);
                // Two days in milliseconds is 172,800,000, which fits in an int; subtracting it
                // from today's midnight gives the midnight two days back.
                Date twoDaysAgo = new Date(systemDate.getTime() - (1000 * 60 * 60 * 24 * 2));

                // A visit before the last visit date is rejected and the field is reset to today.
                if (selected_date.compareTo(prev_cutoff_date) < 0) {
                    cmn.showAlert("Date Of Visit must be Greater than or Equal to Last Visit Date", getActivity());
                    String now_date = giveDate();
                    etVisitDate.setText(now_date);

                    return false;
                }


                // A date after today is rejected the same way.
                if (selected_date.compareTo(systemDate) > 0) {
                    cmn.showAlert("Future visit not allowed", getActivity());
                    String now_date = giveDate();
                    etVisitDate.setText(now_date);

                    return false;
                }


                // Dates after the last visit must not be older than two days. If today is day 10
                // and the last visit was day 5, days 8, 9 and 10 pass and day 7 fails; day 8
                // equals the cutoff, so compareTo returns 0 and it passes.
                if (selected_date.compareTo(prev_cutoff_date) > 0 && selected_date.compareTo(twoDaysAgo) < 0) {
                    cmn.showAlert("You can only enter for last two days", getActivity());
                    String now_date = giveDate();
                    etVisitDate.setText(now_date);

                    return false;
                }

                //Validation for timein should be less than timeout.
                Date timein = sdf.parse(etTimeIn.getText().toString().trim());
                Date timeout = sdf.parse(etTimeOut.getText().toString().trim());
                Date visitdate = format1.parse(etVisitDate.getText().toString().trim());
                // Both times are parsed with the 12-hour pattern, so "09:30 AM" against "05:15 PM"
                // compares 09:30 with 17:15 and passes; equal times fail.
                if (timein.getTime() >= timeout.getTime()) {
                    cmn.showAlert("Time in must be less than time out", getActivity());
                    return false;
                }
                //Validation Current Date
                if (selected_date.equals(systemDate)) {
                    // For a visit today, time in is placed on the visit date at its hour and
                    // minute; seconds and milliseconds keep their current values. It must be
                    // earlier than now.
                    long currenttime = System.currentTimeMillis();
                    Calendar timeIn = Calendar.getInstance();
                    timeIn.set(Calendar.MONTH, visitdate.getMonth());
                    timeIn.set(Calendar.YEAR, visitdate.getYear() + 1900);
                    timeIn.set(Calendar.DATE, visitdate.getDate());
                    timeIn.set(Calendar.HOUR_OF_DAY, timein.getHours());
                    timeIn.set(Calendar.MINUTE, timein.getMinutes());
                    if (timeIn.getTime().getTime() >= currenttime) {
                        Toast.makeText(getActivity(), "Time in should not be greater than current time", Toast.LENGTH_LONG).show();
                        return false;
                    } else {
                        // Time out only overrides hour and minute on the current calendar, which
                        // is already today, and must also be earlier than now.
                        Calendar timeout1 = Calendar.getInstance();
                        timeout1.set(Calendar.HOUR_OF_DAY, timeout.getHours());
                        timeout1.set(Calendar.MINUTE, timeout.getMinutes());
                        if (timeout1.getTime().getTime() >= currenttime) {
                            Toast.makeText(getActivity(), "Time out should not be greater than current time", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }


                // On the same day as the last visit, time in is rewritten as 24-hour "HH:mm" and
                // compared with the stored last time in. For example, last "14:30" against "02:15
                // PM", which becomes "14:15", is rejected.
                if (selected_date.compareTo(prev_cutoff_date) == 0) {
                    SimpleDateFormat writtenlastvisittime = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat parsetimein = new SimpleDateFormat("hh:mm a");
                    String str = writtenlastvisittime.format(parsetimein.parse(etTimeIn.getText().toString()));
                    try {
                        Date date2 = writtenlastvisittime.parse(str);
                        visitdate = writtenlastvisittime.parse(FragmentAddVisitProspect.lasttimein);

                        if (visitdate.after(date2)) {
                            cmn.showAlert("Current Visit Time must be greater than Last Visit Time", getActivity());
                            return false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

        }

        // An empty time in or time out makes the parse above throw, so the date block ends in its
        // catch and these checks are the ones that report a missing time.
        if (etTimeIn.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etTimeOut.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A time in later than time out is rejected again here; equal times were already rejected
        // in the block above.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(etTimeIn.getText().toString().trim());
            d2 = sdf.parse(etTimeOut.getText().toString().trim());
            if (d1.after(d2)) {
                cmn.showAlert("Time in must be less than time out", getActivity());
                // Date1 is after Date2
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (etOrderValue1.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Expected order value required", Toast.LENGTH_SHORT).show();
            etOrderValue1.setFocusable(true);
            return false;
        }
        if (etExpectedDate.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Expected order date required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The expected order date must not be before the visit date; otherwise it is reset to
            // today.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date selected_date = format.parse(etExpectedDate.getText().toString().trim());
                Date prev_cutoff_date = format.parse(etVisitDate.getText().toString().trim());


                if (selected_date.compareTo(prev_cutoff_date) < 0) {
                    cmn.showAlert("Expected order date must be equal or greater than to visit date", getActivity());
                    String now_date = giveDate();
                    etExpectedDate.setText(now_date);

                    return false;
                }
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

        }
        // Position 0 of all three spinners is "Select", so these checks require a real choice.
        if (spnSpanco.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Spanco stage required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnNextVisitType.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Next visit type required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnaccompained.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Accompained Call required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etNextVisitDate.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Next visit date required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etNextVisitTime.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Next visit time required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etProductNeed.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Product need value required", Toast.LENGTH_SHORT).show();
            etProductNeed.setFocusable(true);

            return false;
        }

        if (etConveyClient.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "How to Convince client required ", Toast.LENGTH_SHORT).show();
            etConveyClient.setFocusable(true);

            return false;
        }
        if (etSales.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Sales value required ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Today's date as yyyy-MM-dd; the validation checks write it into date fields they reject.
     */
    private String giveDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String Date = df.format(c.getTime());
        return Date;

    }

    /**
     * Writes the visit date field only; visit_date is copied from the field later, by the
     * accompanied spinner and the continue button.
     */
    DatePickerDialog.OnDateSetListener mDateSetListener12 = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(selectedYear, selectedMonth, selectedDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            etVisitDate.setText(selectedYear + "-"
                    + (pad(selectedMonth + 1)) + "-" + (pad(selectedDay)));

        }
    };
    /**
     * Writes the next visit date as yyyy-MM-dd, the same as the other pickers, and keeps it in
     * next_visit_date.
     */
    DatePickerDialog.OnDateSetListener NextDateDialog = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(selectedYear, selectedMonth, selectedDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");

            etNextVisitDate.setText(selectedYear + "-"
                    + (pad(selectedMonth + 1)) + "-" + (pad(selectedDay)));
            next_visit_date = etNextVisitDate.getText().toString().trim();


        }
    };

    /**
     * Downloads the role list behind a progress dialog. The response fills both role lists with
     * the same "display" values and binds them to the employee-role and accompanying-role
     * spinners; a failed request shows an alert.
     */
    private void Spn_role_Data() {
        try {
            if (getActivity() != null) {

                if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {

                    final ProgressDialog pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage("Please Wait....");
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setCancelable(false);
                    pDialog.show();


                    String ROLE_URL = cmn.getDomain(getActivity()) + "smp/Get_Role?tocken=API_TOKEN_PLACEHOLDER&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                            "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));

                    StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, ROLE_URL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.e("respose:-  ", response);
                            try {
                                pDialog.dismiss();
                                // A JSON error leaves the dialog dismissed and both spinners
                                // without entries; when Status is false, nothing is bound.
                                JSONObject json = new JSONObject(response);
                                Boolean status = json.getBoolean("Status");
                                if (status) {
                                    jsonArray = json.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object1 = jsonArray.getJSONObject(i);
                                        Log.e("name===> ", object1.getString("display"));
                                        Spinner_spn_role.add(object1.getString("display"));
                                        Spinner_spn_role_his.add(object1.getString("display"));

                                    }
                                    //SPnrole adapter
                                    SpnRoleSpinner(Spinner_spn_role);
                                    SpnRoleHisSpinner(Spinner_spn_role_his);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            cmn.showAlert("HTTP Server Not Responding", getActivity());
                        }
                    });
                    VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);

                } else {
                    // Offline, only a toast is shown and the role spinners stay empty, so reading
                    // their selection in Btn_Save would find nothing selected.
                    HelplingClass.showToast(getContext(), "Please Check your internet Connection");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Binds the employee-role list and keeps the chosen label in spn_role_name.
     */
    private void SpnRoleSpinner(List<String> li) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, li);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_role.setAdapter(spinnerArrayAdapter);
        spn_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spn_role_name = spn_role.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Binds the accompanying-role list and keeps the chosen label in spn_role_his_name.
     */
    private void SpnRoleHisSpinner(List<String> li1) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, li1);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_his_her_role.setAdapter(spinnerArrayAdapter);
        spn_his_her_role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spn_role_his_name = spn_his_her_role.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Downloads the spanco stages off the main thread, appends them to mArraySpanco after
     * "Select", and binds the spinner in onPostExecute. Its own jCodeArray holds the raw "Data"
     * array so onPostExecute can tell an empty reply from a failed one.
     */
    class SpancoAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog code;
        private String cps;
        JSONArray jCodeArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog stays up, not cancellable, until onPostExecute dismisses it.
            code = new ProgressDialog(getActivity());
            code.setMessage("Loading spanco list");
            code.show();
            code.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse httpResponse = httpClient.execute(httpGet);

                int status_code = httpResponse.getStatusLine().getStatusCode();

                // Only an HTTP 200 reply is read; any other status, and any IO or JSON failure,
                // ends in false.
                if (status_code == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();

                    String data = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(data);
                    String json_status = jsonObject.optString("Status");
                    jCodeArray = jsonObject.getJSONArray("Data");

                    // Each "Data" entry is a plain string stage name.
                    for (int i = 0; i < jCodeArray.length(); i++) {
                        String spanco_data = jCodeArray.getString(i);
                        mArraySpanco.add(spanco_data);
                    }

                    try {
                        // When the prospect's visit type is "Yes", entries equal to "Drop" and
                        // then "Order" are removed from the list.
                        if (FragmentAddVisitProspect.VISITTYPE != null) {
                            if (FragmentAddVisitProspect.VISITTYPE.equals("Yes")) {

                                for (int i = 0; i < mArraySpanco.size(); i++) {
                                    String data1 = mArraySpanco.get(i);
                                    Log.e("INDEX", mArraySpanco.get(i));
                                    System.out.println("Data is "+data1);
                                    if (data1.equals("Drop")) {
                                        mArraySpanco.remove(i);
                                    }
                                }

                                for (int i = 0; i < mArraySpanco.size(); i++) {
                                    String data1 = mArraySpanco.get(i);
                                    Log.e("INDEX", mArraySpanco.get(i));
                                    System.out.println("Data is "+data1);
                                    if (data1.equals("Order")) {

                                        mArraySpanco.remove(i);

                                    }
                                }

                            }
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    String status = jsonObject.optString("Message");

                    return true;
                }

            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, closing the client's connections.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        /**
         * Three outcomes: a good reply with no stages shows "No record in list", a failure shows
         * an alert, and otherwise the list is bound to the spinner. The first test reads
         * jCodeArray only when result is true, since the array is assigned only once a 200 reply
         * has been read.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            code.dismiss();
            if (result == true && jCodeArray.length() == 0) {
                cmn.showAlert("No record in list", getActivity());
            } else if (result == false) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                ArrayAdapter<String> spanco_adapetr = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mArraySpanco);
                spanco_adapetr.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnSpanco.setAdapter(spanco_adapetr);

            }
        }
    }

    /**
     * Asks the server whether an accompanied call is recorded for this employee, visit date and
     * prospect, and chooses the sub-form from the answer. Status true with no rows opens the entry
     * form for a new accompanied call, Status false shows an alert, and rows open the table with
     * the returned record.
     */
    private void URLCallCheck() {
        final ProgressDialog loading = new ProgressDialog(getActivity());
        loading.setMessage("Loading, please wait");
        loading.show();
        loading.setCancelable(false);
        String postURLEmp = cmn.getDomain(getActivity()) + "smp/check_accom_call_Check?tocken=API_TOKEN_PLACEHOLDER&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" + FragmentAddVisitProspect.Empyesno + "&date=" + visit_date + "&pros_code=" + FragmentAddVisitProspect.propectCode;
        // OkHttp runs the request asynchronously; the progress dialog stays up until a callback
        // dismisses it.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(postURLEmp)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so dismissing the dialog and showing
                // the toast are posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    loading.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) {
                // The body is read on the callback thread before posting; parsing and every view
                // change happen inside the posted block.
                final String body = CommonMethods.readBody(response);
                try {

                    new Handler(Looper.getMainLooper()).post(() -> {

                        boolean check = false;

                        JSONArray jsonArray = new JSONArray();

                        // check stays false and the array empty when the body is null or its JSON
                        // fails to parse, so those cases fall into the Status false branch below.
                        if (body != null) {

                            JSONObject eventJson = null;
                            try {
                                String data = body;
                                eventJson = new JSONObject(data);
                                check = eventJson.getBoolean("Status");

                                try {
                                    jsonArray = eventJson.getJSONArray("Data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Every row writes into the same avpmodel, so with two rows the
                                // model keeps only the second row's codes and roles.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject c = jsonArray.getJSONObject(i);

                                    String ACCOMPANIED_CODE = c.getString("ACCOMPANIED_CODE");
                                    String MGR_CODE = c.getString("MGR_CODE");
                                    String EMP_ROLE = c.getString("EMP_ROLE");
                                    String MGR_ROLE = c.getString("MGR_ROLE");

                                    avpmodel.setAccomapinedCode(ACCOMPANIED_CODE);
                                    avpmodel.setManagerCode(MGR_CODE);
                                    avpmodel.setEMPRole(EMP_ROLE);
                                    avpmodel.setMgrrole(MGR_ROLE);

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        loading.dismiss();
                        try {

                            // No existing record: the entry form opens and the flags mark an
                            // accompanied call ("1") with a new entry, accomp_code "NO".
                            if (check && jsonArray.length() == 0) {
                                cmn.showAlert("List empty", getActivity());

                                Top_layout.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                Bottom_layout.setVisibility(View.VISIBLE);
                                scrollable1.setVisibility(View.VISIBLE);
                                table_layout.setVisibility(View.GONE);
                                Is_this_Acc_Call = "1";
                                accomp_code = "NO";
                                NEWData = "NEWDATA";

                            } else if (!check) {
                                // Status false shows an alert with an empty message and changes
                                // nothing else.
                                cmn.showAlert("", getActivity());

                            } else {

                                // A record exists: the table shows the shared avpmodel, the main
                                // form and entry form are hidden, and Alreadydata marks that a
                                // record was found.
                                mAdapter = new AccomapinedCallAdapter(getActivity(), mArrayList);
                                tablelist.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                Top_layout.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);

                                mArrayList.add(avpmodel);

                                Bottom_layout.setVisibility(View.GONE);
                                scrollable1.setVisibility(View.GONE);
                                table_layout.setVisibility(View.VISIBLE);
                                Alreadydata = "ALREADYDATA";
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

    /**
     * Downloads the employees who can accompany the call, behind a progress dialog. On Status true
     * each "code" and "name" pair becomes an Accompained_model in Lead_list, which is bound to
     * spn_acc_by.
     */
    private void fatchData() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please Wait....");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.show();

        String ROLE_URL = cmn.getDomain(getActivity()) + "smp/Get_accom_call_employee?tocken=API_TOKEN_PLACEHOLDER&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&" +
                "password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, ROLE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                Log.e("respose:-  ", response);
                pDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    Boolean status = json.getBoolean("Status");
                    if (status) {
                        JSONArray jsonArray = json.getJSONArray("Data");
                        // Cleared before refilling, so answering "Yes" again does not duplicate
                        // entries.
                        Lead_list.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            Log.e("name===> ", object1.getString("name"));


                            Accompained_model db = new Accompained_model();
                            db.setId(object1.getString("code"));
                            db.setName(object1.getString("name"));

                            Lead_list.add(db);
                        }
                        // The custom row layout is what the spn_acc_by listener reads cus_id_text
                        // and cus_name_text from.
                        AccompainedAdapter adp = new AccompainedAdapter(getActivity(), R.layout.custom_accomapined_layout, Lead_list);
                        spn_acc_by.setAdapter(adp);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            // A failed request only dismisses the dialog, leaving spn_acc_by with whatever adapter
            // it had before.
            pDialog.dismiss();
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }

}
