/*
 * Runs a visit form for a company profile: it fills state and city dropdowns from the server, lets
 * the user start a first visit or pick an existing record to follow up, and checks the form before
 * opening the tabbed profile screen. State names load once through an AsyncTask when the view is
 * built, and every state choice starts a city download. In follow-up mode, picking a record runs a
 * Volley request that fills the fields and preselects the state, which sets off the city download
 * that then preselects the city. Loaded record values and the form's EditTexts are kept in public
 * static fields, so they outlive this fragment instance and other classes can read them. Each
 * request sends the stored EmpCode and EmpPass preferences as query parameters.
 */
package JalneMex;

import Adapter.FollowupAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.BusinessHistoryModel;
import pojo.FollowupModel;

public class FragmentBasicProfileSheet extends Fragment {
    private Activity context;
    /**
     * Last fragment built by a menu link, passed on to setFragment.
     */
    private Fragment fragment;
    /**
     * The host activity's frame_container, looked up on the activity rather than on this view;
     * both setFragment and the continue button put new fragments in it.
     */
    private FrameLayout mContainer;
    private CommonMethods cmn;
    private Spinner spnvisittype,sure_type;
    /**
     * Text of the visit-type spinner, set by its listener, which also runs for the initial
     * selection; isValidate uses it to decide whether a company name is required.
     */
    private static String SPNVISITTYPE;
    /**
     * Static, so the most recently inflated views can be reached from other classes; loadID binds
     * them again each time the view is created.
     */
    public  static    EditText et_company_name, et_contact_personname,et_contact_number,et_Phone_Number,et_compny_email,
            et_website, et_plotNo, et_mobile_contact_Number, et_code,  et_cp_compny_email,et_blog,et_street,et_pincode,
            reasonremark;
    /**
     * Holds reasonremark; it is shown only when the interest answer is neither "Yes" nor "Select".
     */
    private LinearLayout reasonlayout;

    private Spinner SpinnerbacicProfile_state, SpinnerbacicProfile_city;
    /**
     * Raw "Data" arrays from the last state and city responses; they are assigned on the
     * background thread and checked for emptiness in onPostExecute.
     */
    private JSONArray jStatearray, jCityArray;
    /**
     * Progress dialogs shown by the two AsyncTasks while they run.
     */
    private ProgressDialog mState, mCity;
    /**
     * State names. Created once in loadID and only ever appended to by StateAsyncTask, so it backs
     * every state adapter built later.
     */
    private ArrayList<String> stateArray;
    /**
     * Follow-up records for the company spinner, cleared and filled again by each successful
     * SpinnerFollowup response.
     */
    private ArrayList<FollowupModel> mArrayFollowupModelPojo;
    /**
     * City names for the chosen state; the state listener puts a new list here on each choice, and
     * CityAsyncTask fills it.
     */
    private ArrayList<String> CityArray;

    public ArrayList<String> items;
    private JSONObject jsonObject;
    private Spinner spncompnyname;
    /**
     * Current adapters of the state and city spinners; they are rebuilt on first visit, after a
     * record loads and after each successful download.
     */
    private ArrayAdapter statesArray;
    private ArrayAdapter cityArray;
    /**
     * Code of the follow-up record picked in the company spinner; Get_Form_data sends it as the
     * Code parameter.
     */
    private static String DEALERCODE;
    /**
     * Name read from the picked follow-up row.
     */
    public static  String DEALERNAME  ="";
    /**
     * Company name, copied from et_company_name just before the tabs fragment is added.
     */
    public static String COMPNYNAME  ="";
    int position = 10;
    /**
     * Last chosen city and state text; both stay "Select" until a spinner reports a choice.
     */
    public static String sCity = "Select";
    public static String state = "Select";
    /**
     * URL-encoded copy of the chosen state, sent as the city request's state parameter.
     */
    private  static String statefinal;
    /**
     * Visit type choices. The listener's switch matches these exact strings, so a renamed entry
     * needs its case label changed too.
     */
    private String[] arraySpinner = {
            "Select",
            "First Visit",
            "Follow Up",

    };
    /**
     * Interest answers. "No" and "Not Sure" open the reason field and require it on continue;
     * isValidate rejects "Select".
     */
    private String[] sureSpinner = {
            "Select",
            "No",
            "Yes",
            "Not Sure"

    };
    /**
     * Text of the chosen interest answer, read by the continue button's switch.
     */
    public static  String interestedtype="";

    /**
     * Business history entries of the loaded record. The list is cleared on view creation, on
     * first visit and on each company pick, and Get_Form_data appends to it.
     */
    public static ArrayList<BusinessHistoryModel> list = new ArrayList<>();

     /**
      * Company and address values of the loaded record. Get_Form_data overwrites them, and most
      * are copied into the form; only Visit_date, Time_in, Code and Cbacode are reset to empty on
      * view creation and first visit.
      */
     public static String C_Name="";
     public static String C_phone="";
     public static String C_mobile="";
     public static String C_email="";
     public static String C_website="";
     public static String C_blog="";

     public static String CP_Name="";
    public static String CP_Email="";
     public static String CP_Mobile="";
    public static String Plot_no="";
    public static String Street="";
     public static String State="";
     public static String City="";
     public static String Pincode="";

    /**
     * Visit values from the same response. They are stored here but not written into any field of
     * this view.
     */
    public static String Partner="";
   public static String Visit_date="";
      public static String Time_in="";
     public static String Time_out="";
    public static String Next_visit="";
    public static String Next_visit_date="";
    public static String Next_time_in="";
    public static String Spanco="";

    /**
     * Record keys from the same response; Code is shown in et_code, and the rest are only stored.
     */
    public static String Owner="";
    public static String Entry_date="";
    public static String Code="";
    public static String Visittype="";
    public static String Cbacode="";
    public static String Drop_reason="";
    public static String Purpose="";
    public static String Other="";
  public static String Empcode ="";


    /**
     * Inflates with a null parent, so the layout root's layout parameters are not resolved against
     * the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_basic_profile_sheet, null);
        cmn = new CommonMethods();
        items = new ArrayList<String>();
        mArrayFollowupModelPojo = new ArrayList<>();
        // These statics survive across fragment instances, so clearing them here keeps history and
        // visit keys from an earlier record out of a new form.
        list.clear(); Visit_date = Time_in = Code = Cbacode = "";
        loadID(v);

        return v;
    }

    /**
     * Binds every view, starts the state download and wires all listeners. It needs the fragment
     * attached, because lookups, preferences and dialogs all go through getActivity.
     */
    private void loadID(View v) {
        mContainer =  getActivity().findViewById(R.id.frame_container);
          MyTextViewRegular ll_smp_d = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
          MyTextViewRegular ll_hrms_d = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d);
          MyTextViewRegular ll_batna_d = (MyTextViewRegular) v.findViewById(R.id.ll_batna_d);
          MyTextViewRegular ll_incen_d=(MyTextViewRegular) v.findViewById(R.id.ll_incen_d);

         reasonlayout=(LinearLayout) v.findViewById(R.id.reasonlayout);


         et_company_name = (EditText) v.findViewById(R.id.et_company_name);
         spncompnyname = (Spinner) v.findViewById(R.id.compnyname);
         et_code = (EditText) v.findViewById(R.id.et_code);
         reasonremark=(EditText) v.findViewById(R.id.reasonremark);
         et_contact_personname = (EditText) v.findViewById(R.id.et_contact_personname);
         et_contact_number = (EditText) v.findViewById(R.id.et_contact_number);
         et_Phone_Number = (EditText) v.findViewById(R.id.et_Phone_Number);
         et_mobile_contact_Number = (EditText) v.findViewById(R.id.et_mobile_contact_Number);
         et_compny_email = (EditText) v.findViewById(R.id.et_compny_email);
         et_website = (EditText) v.findViewById(R.id.et_website);
         et_blog = (EditText) v.findViewById(R.id.et_blog);
         et_plotNo = (EditText) v.findViewById(R.id.et_plotNo);
         et_street = (EditText) v.findViewById(R.id.et_street);

         et_cp_compny_email = (EditText) v.findViewById(R.id.et_cp_compny_email);
         et_pincode = (EditText) v.findViewById(R.id.et_pincode);


        Button btn_cont = (Button) v.findViewById(R.id.btn_cont);
          spnvisittype = (Spinner) v.findViewById(R.id.visit_type_ctype);
         sure_type = (Spinner) v.findViewById(R.id.sure_type);
          SpinnerbacicProfile_state = (Spinner) v.findViewById(R.id.bacicProfile_state);
          SpinnerbacicProfile_city = (Spinner) v.findViewById(R.id.bacicProfile_city);

        String strDomain = cmn.getDomain(getActivity());

        // Credentials come from the stored EmpCode and EmpPass preferences, with "0" when they are
        // absent; only the password goes through Uri.encode.
        String strMainUrl = strDomain+"smp/get_state"+"?tocken=YOUR_API_TOKEN"+"&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));


        // logged without the credentials
        Log.e("Suspect_Visit_State", strDomain+"smp/get_state");

        // The list must exist before StateAsyncTask runs, because its background work appends to
        // it.
        stateArray = new ArrayList<>();

        // When offline, no state request is made, and the state spinner only ever gets adapters
        // built over this empty list.
        if (CommonMethods.isOnline(getActivity())) {
            new StateAsyncTask().execute(strMainUrl);

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        // Each state choice starts a fresh city download for that state, and so does the initial
        // entry a spinner reports when it gets an adapter.
        SpinnerbacicProfile_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                state = arg0.getItemAtPosition(arg2).toString();
                statefinal = Uri.encode(state);
                // A new list for each choice keeps cities from the previous state out;
                // CityAsyncTask fills this instance.
                CityArray = new ArrayList<>();
                String strDomain = cmn.getDomain(getActivity());

                // The state is URL-encoded so that names with spaces survive in the query; for
                // example, "Tamil Nadu" becomes "Tamil%20Nadu".
                String strMainUrl = strDomain+"smp/get_city"+"?tocken=YOUR_API_TOKEN"+"&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&state="+statefinal;

                // logged without the credentials
                Log.e("Suspect_Visit_City",strDomain+"smp/get_city?state="+statefinal);
                if (CommonMethods.isOnline(getActivity())) {
                    new CityAsyncTask().execute(strMainUrl);
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        SpinnerbacicProfile_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only stored; isValidate reads the city spinner's selection directly.
                sCity = arg0.getItemAtPosition(arg2).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        ArrayAdapter sure = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, sureSpinner);
        sure.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        sure_type.setAdapter(sure);
        sure_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                interestedtype= sure_type.getSelectedItem().toString();
                // "No" and "Not Sure" show the reason box, while "Yes" and "Select" hide it; text
                // already typed into reasonremark is kept either way.
                if(interestedtype.equals("Yes")||interestedtype.equals("Select")){

                    reasonlayout.setVisibility(View.GONE);
                }
                else {
                    reasonlayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        ArrayAdapter spnvisit = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, arraySpinner);
        spnvisit.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnvisittype.setAdapter(spnvisit);


        spnvisittype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Runs for each choice and also once for the initial "Select" when the adapter is set,
            // so the form starts with et_code empty.
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SPNVISITTYPE= spnvisittype.getSelectedItem().toString();


                switch (SPNVISITTYPE)
                {
                    case "First Visit":
                        // Starting a first visit drops any follow-up data loaded earlier, so the
                        // tabs screen does not see the previous record's history or keys.
                        list.clear(); Visit_date = Time_in = Code = Cbacode = "";
                        // The code is the employee code plus "Temp1"; for example, EmpCode "E42"
                        // gives "E42Temp1". The same text is set again further down in this case.
                        et_code.setText(cmn.getPrefsData(getActivity(),"EmpCode","0")+"Temp1");
                        // New adapters put both spinners back on their first entry.
                        statesArray = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item, stateArray);
                        statesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        SpinnerbacicProfile_state.setAdapter(statesArray);
                        // CityArray is whichever list the latest state choice created.
                        cityArray = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item, CityArray);
                        cityArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        SpinnerbacicProfile_city.setAdapter(cityArray);
                        et_company_name.setVisibility(View.VISIBLE);
                        spncompnyname.setVisibility(View.GONE);
                        et_code.setText(cmn.getPrefsData(getActivity(),"EmpCode","0")+"Temp1");

                        break;
                    // Follow-up mode swaps the free-text name for the record spinner and downloads
                    // the records; the fields are filled later, when a record is picked.
                    case "Follow Up":
                        et_company_name.setVisibility(View.GONE);
                        spncompnyname.setVisibility(View.VISIBLE);
                        SpinnerFollowup();
                        break;
                    case "Select":
                         et_code.setText("");
                        et_company_name.setVisibility(View.VISIBLE);
                        spncompnyname.setVisibility(View.GONE);
                        break;

                }
                // Runs after every case, so changing the visit type always empties these contact
                // and address fields; et_mobile_contact_Number and et_company_name are not cleared
                // here.
                et_contact_personname.setText("");
                et_contact_number.setText("");
                et_Phone_Number.setText("");
                et_compny_email.setText("");
                et_website.setText("");
                et_blog.setText("");
                et_plotNo.setText("");
                et_street.setText("");

                et_cp_compny_email.setText("");
                et_pincode.setText("");


            }
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        // Reads the code and name from TextViews inside the chosen row view, so each row layout
        // must contain dealer_code and dealer_code_name.
        spncompnyname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Cleared before loading, so the histories of two records are never combined.
                list.clear();

                DEALERCODE = ((TextView) arg1.findViewById(R.id.dealer_code)).getText().toString();
                DEALERNAME = ((TextView) arg1.findViewById(R.id.dealer_code_name)).getText().toString();

                Get_Form_data();
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Each link replaces the container's content with the chosen module's fragment.
        ll_smp_d.setOnClickListener(view -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batna_d.setOnClickListener(view -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen_d.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });


        // Department and role are compared in lower case. In sales, "cba" hides the HRMS and
        // incentive links, while "emp" and every other role show all four. Outside sales, three
        // links are hidden and the HRMS link keeps the visibility the layout gives it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("cba")) {
                ll_hrms_d.setVisibility(View.GONE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.GONE);
            } else if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);

            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            }
        } else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        ImageView imgselectsmp = (ImageView) v.findViewById(R.id.select_smp);
        imgselectsmp.setVisibility(View.GONE);


        // Only a form that passes isValidate goes on; the switch then decides whether a reason is
        // required.
        btn_cont.setOnClickListener(view -> {
            if (isValidate()) {
                switch (interestedtype){
                    // "No" and "Not Sure" need a non-empty reason before the tabs open.
                    case "No":
                        if(reasonremark.getText().toString().length()==0){
                            Toast.makeText(getActivity(),"Please Enter The Reason ",Toast.LENGTH_LONG).show();
                        }else {
                            COMPNYNAME = et_company_name.getText().toString();
                            // Uses add, so this form stays under the tabs fragment in the
                            // container, unlike the menu links, which replace it.
                            Fragment fg1 = new FragmentBasciprofileTabs();
                            getFragmentManager().beginTransaction().add(mContainer.getId(), fg1).commit();
                        }

                        break;
                    case "Not Sure":
                        if(reasonremark.getText().toString().length()==0){
                            Toast.makeText(getActivity(),"Please Enter The Reason ",Toast.LENGTH_LONG).show();
                        }else {
                            COMPNYNAME = et_company_name.getText().toString();
                            Fragment fg2 = new FragmentBasciprofileTabs();
                            getFragmentManager().beginTransaction().add(mContainer.getId(), fg2).commit();
                        }
                        break;
                    // "Yes" and any other text share this path with no reason check; "Select"
                    // never gets here because isValidate rejects it.
                    case "Yes":
                    default:
                        COMPNYNAME = et_company_name.getText().toString();
                        Fragment fg = new FragmentBasciprofileTabs();
                        getFragmentManager().beginTransaction().add(mContainer.getId(), fg).commit();
                        break;
                }
            }
        });

    }
    /**
     * Swaps the container's content for the given fragment without adding the transaction to the
     * back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Loads the picked record by DEALERCODE through Volley, copies its values into the static
     * fields and the form, and preselects its state; the state listener then starts the city
     * download, which preselects the record's city.
     */
    private void Get_Form_data() {


        final ProgressDialog progressDialog;
        // The dialog cannot be cancelled, so it stays until the response or error callback
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String strDomain = cmn.getDomain(getActivity());

        String strMainUrl = strDomain+"SMP/GetBasicProfileSheetData"+"?tocken=YOUR_API_TOKEN"+"&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&Code="+DEALERCODE;


        StringRequest sr = new StringRequest(Request.Method.GET, strMainUrl, response -> {

            Log.e("respose:-  ", response);

            try {
                // Dismissed before parsing, so a JSON error still closes the dialog.
                progressDialog.dismiss();
                jsonObject = new JSONObject(response);
                boolean sStatus = jsonObject.getBoolean("Status");
                // When Status is false, nothing on the form changes.
                if (sStatus){
                    JSONArray array = jsonObject.getJSONArray("Data");
                    // Each element overwrites the same static fields, so with several records the
                    // last one's values win; business histories from all of them are appended to
                    // list.
                    for (int i = 0; i < array.length(); i++) {
                        // This local shadows the field jsonObject, so the reads below use the
                        // array element and not the whole response.
                        JSONObject jsonObject = array.getJSONObject(i);


                       // getString throws JSONException for a missing key; that ends the loop in
                       // the catch and keeps the fields assigned so far.
                       C_Name = jsonObject.getString("C_Name");
                       C_phone = jsonObject.getString("C_phone");
                        C_mobile = jsonObject.getString("C_mobile");
                       C_email = jsonObject.getString("C_email");
                       C_website = jsonObject.getString("C_website");

                       CP_Name = jsonObject.getString("CP_Name");
                      CP_Email = jsonObject.getString("CP_Email");
                      CP_Mobile = jsonObject.getString("CP_Mobile");
                        Plot_no = jsonObject.getString("plot_no");
                       Street = jsonObject.getString("street");
                      State = jsonObject.getString("state");
                       City = jsonObject.getString("city");
                       Pincode = jsonObject.getString("pincode");

                     Partner= jsonObject.getString("partner");
                     Visit_date = jsonObject.getString("visit_date");
                     Time_in = jsonObject.getString("time_in");
                    Time_out = jsonObject.getString("time_out");
                   Next_visit = jsonObject.getString("next_visit");
                    Next_visit_date = jsonObject.getString("next_visit_date");
                    Next_time_in = jsonObject.getString("next_time_in");
                   Spanco = jsonObject.getString("spanco");

                   Owner = jsonObject.getString("Owner");
                    Entry_date = jsonObject.getString("entry_date");
                   Code = jsonObject.getString("Code");
                    Visittype= jsonObject.getString("visittype");
                   Cbacode = jsonObject.getString("cbacode");
                   Drop_reason = jsonObject.getString("drop_reason");
                   Purpose = jsonObject.getString("purpose");
                    Other = jsonObject.getString("other");
                   Empcode = jsonObject.getString("Empcode");
                   C_blog = jsonObject.getString("C_blog");

                        JSONArray BasicProfileSheetDataBusinessHistory = jsonObject.getJSONArray("BasicProfileSheetDataBusinessHistory");
                        for (int j = 0; j < BasicProfileSheetDataBusinessHistory.length(); j++)
                        {
                            JSONObject jsonhistory = BasicProfileSheetDataBusinessHistory.getJSONObject(j);

                            // Gson fills a BusinessHistoryModel from each history object's JSON
                            // text.
                            list.add(new Gson().fromJson(jsonhistory.toString(), BusinessHistoryModel.class));

                        }

                    }

                            // A new adapter over the loaded state list resets the spinner.
                            // Selecting the record's state then runs the state listener and the
                            // city download, and CityAsyncTask selects City at the end.
                            statesArray = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, stateArray);
                            statesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            SpinnerbacicProfile_state.setAdapter(statesArray);

                        if (State!=null){
                            // getPosition gives -1 when State is not in the loaded list, for
                            // example when the states failed to load.
                            int spinnerPosition = statesArray.getPosition(State);
                            SpinnerbacicProfile_state.setSelection(spinnerPosition);
                        }



                    // Fills the visible fields; et_company_name is not set, because follow-up mode
                    // shows the record spinner in its place.
                    et_code.setText(Code);
                    et_cp_compny_email.setText(CP_Email);
                    et_contact_personname.setText(CP_Name);
                    et_contact_number.setText(CP_Mobile);
                    et_Phone_Number.setText(C_phone);
                    et_compny_email.setText(C_email);
                    et_website.setText(C_website);
                    et_blog.setText(C_blog);
                    et_plotNo.setText(Plot_no);
                    et_street.setText(Street);
                    et_mobile_contact_Number.setText(C_mobile);
                    et_pincode.setText(Pincode);

                }

            } catch (JSONException e) {
                // Malformed JSON or a missing key ends here with a toast.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load profile data", Toast.LENGTH_LONG).show();
            }
        }, error -> {

            // Network and HTTP errors only close the dialog and show a toast; the fields keep
            // their values.
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Http Server Not responding ", Toast.LENGTH_LONG).show();

        });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(sr);

    }

    /**
     * Downloads the records owned by the current employee, sending EmpCode as both username and
     * owner, and puts them in the company spinner through FollowupAdapter.
     */
    private void SpinnerFollowup() {

        //progress dialog

        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();


        //main url

        String strdomain= cmn.getDomain(getActivity());

        String strMainUrl = strdomain+"SMP/GetDealerSuspectName"+"?tocken=YOUR_API_TOKEN"+"&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&owner="+cmn.getPrefsData(getActivity(),"EmpCode","0");

        StringRequest sr = new StringRequest(Request.Method.GET, strMainUrl, response -> {

            Log.e("respose:-  ", response);
            progressDialog.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean sStatus = jsonObject.getBoolean("Status");
                if(sStatus){

                    // Cleared only when Status is true, so a failed response leaves the earlier
                    // records in place.
                    mArrayFollowupModelPojo.clear();
                    JSONArray array = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        FollowupModel mFollowupModelPojo = new FollowupModel();
                        mFollowupModelPojo.setDealerNameCode(jsonObject2.getString("DealerNameCode"));
                        mFollowupModelPojo.setCode(jsonObject2.getString("Code"));

                        mArrayFollowupModelPojo.add(mFollowupModelPojo);

                    }

                    FollowupAdapter mFollowupAdapter = new FollowupAdapter(getActivity(), R.layout.custom_follow_up_layout, mArrayFollowupModelPojo);
                    // Once it has an adapter, the spinner reports its first entry as selected,
                    // which loads that record through Get_Form_data.
                    spncompnyname.setAdapter(mFollowupAdapter);

                }


            } catch (JSONException e) {
                // Parse errors are only printed; the dialog was already dismissed above.
                e.printStackTrace();
            }
        }, error -> progressDialog.dismiss());

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(sr);

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a toast or alert
     * and returning false; it returns true only when every check passes.
     */
    private boolean isValidate() {
        // The company name is required only for "First Visit"; in follow-up mode, the record
        // spinner supplies the company.
        if(et_company_name.getText().toString().length() == 0 && SPNVISITTYPE.equals("First Visit")) {
            Toast.makeText(getActivity(), "Company Name required", Toast.LENGTH_SHORT).show();
            return false;
        }else if (et_contact_personname.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Contact Person Name required", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (et_contact_number.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Contact Person Mobile Number required", Toast.LENGTH_SHORT).show();
            return false;
        }else if (et_contact_number.getText().toString().length() < 10) {
            Toast.makeText(getActivity(), "Contact Person Mobile Should be 10 Digit", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_Phone_Number.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Phone Number required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_Phone_Number.getText().toString().length() < 8) {
            Toast.makeText(getActivity(), "Phone Number Should be 8 Digit ", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (et_mobile_contact_Number.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Mobile  Number required", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (et_mobile_contact_Number.getText().toString().length() < 10) {
            Toast.makeText(getActivity(), "Mobile  Number Should be 10 Digit", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (et_compny_email.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Company Email required", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (!cmn.isEmailValid(et_compny_email.getText().toString())) {
            cmn.showAlert("Enter valid email", getActivity());
            return false;
        }
        else if (!isWEBSITEValid(et_website.getText().toString())&&et_website.getText().toString().length()>0) {
            cmn.showAlert("Enter valid Website", getActivity());
            return false;
        }

        else if (et_plotNo.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "PlotNo required ", Toast.LENGTH_SHORT).show();
            return false;
        }

        else if (SpinnerbacicProfile_state.getSelectedItem() == null || SpinnerbacicProfile_state.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), " State required", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (SpinnerbacicProfile_city.getSelectedItem() == null || SpinnerbacicProfile_city.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "City required ", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (et_pincode.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Pincode required ", Toast.LENGTH_SHORT).show();
            return false;
        }else if (et_pincode.getText().toString().length() < 6) {
            Toast.makeText(getActivity(), "Pin code Should be 6 Digit", Toast.LENGTH_SHORT).show();
            return false;
        }

        else if (et_cp_compny_email.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Contact Person Email required", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (!cmn.isEmailValid(et_cp_compny_email.getText().toString())) {
            cmn.showAlert("Enter Contact Person valid email", getActivity());
            return false;
        }
        else if (sure_type.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Please Select Ceasefire partner option", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    private boolean isWEBSITEValid(String target) {
        Pattern p = Pattern.compile("((([A-Za-z]{3,9}:(?:\\/\\/)?)(?:[-;:&=\\+\\$,\\w]+@)?[A-Za-z0-9.-]+(:[0-9]+)?|(?:www.|[-;:&=\\+\\$,\\w]+@)[A-Za-z0-9.-]+)((?:\\/[\\+~%\\/.\\w-_]*)?\\??(?:[-\\+=&;%@.\\w_]*)#?(?:[\\w]*))?)",Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(target);
        return m.matches();
    }

    /**
     * Downloads state names off the main thread with Apache HttpClient, appends them to
     * stateArray, and afterwards gives the state spinner a new adapter.
     */
    class StateAsyncTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mState = new ProgressDialog(getActivity());
            mState.setMessage("Loading State list");
            mState.show();
            mState.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet request = new HttpGet(params[0]);
                HttpResponse response = httpclient.execute(request);
                // Any status other than 200 falls through to return false, which onPostExecute
                // reports as an alert.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jsonobj = new JSONObject(result);
                    String status = jsonobj.optString("Status");
                    jStatearray = jsonobj.getJSONArray("Data");
                    for (int i = 0; i < jStatearray.length(); i++) {
                        String item = jStatearray.getString(i);
                        // Appends without clearing; loadID creates the list just before it starts
                        // this task.
                        stateArray.add(item);
                    }
                    String errormsg = jsonobj.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection manager is shut down on every path, whether the download succeeds
                // or fails.
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            mState.cancel();
            // A valid but empty list reuses whatever adapter statesArray holds at that moment
            // instead of building one.
            if (result == true && jStatearray.length() == 0) {
                SpinnerbacicProfile_state.setAdapter(statesArray);
            } else {
                if (result == false) {
                    cmn.showAlert("No HTTP resource was found", getActivity());
                } else {
                    // Built on the main thread from the list filled in the background.
                    statesArray = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, stateArray);
                    statesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    SpinnerbacicProfile_state.setAdapter(statesArray);

                }
            }
        }
    }

    /**
     * Takes the same steps as StateAsyncTask for the chosen state's cities, then preselects City,
     * the value from the last loaded record.
     */
    class CityAsyncTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCity = new ProgressDialog(getActivity());
            mCity.setMessage("Loading cities list");
            mCity.show();
            mCity.setCancelable(false);
        }
        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet request = new HttpGet(params[0]);
                HttpResponse response = httpclient.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jsonobj = new JSONObject(result);
                    String status = jsonobj.optString("Status");
                    jCityArray = jsonobj.getJSONArray("Data");
                    for (int i = 0; i < jCityArray.length(); i++)
                    {
                        String item = jCityArray.getString(i);
                        // Fills the list the state listener created for this state choice.
                        CityArray.add(item);
                    }

                    String errormsg = jsonobj.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {

            mCity.cancel();
            // A valid but empty list reuses whatever adapter cityArray holds at that moment.
            if (result == true && jCityArray.length() == 0)
            {
                SpinnerbacicProfile_city.setAdapter(cityArray);
            }
            else
            {
                if (result == false)
                {
                    cmn.showAlert("No HTTP resource was found",getActivity());
                } else {


                    cityArray = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item, CityArray);
                    cityArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    SpinnerbacicProfile_city.setAdapter(cityArray);
                    // City is "" until a record loads, so on a first visit getPosition gives -1;
                    // after Get_Form_data it finds the record's city when that city is in the
                    // list.
                    if (City!=null){
                        int spinnerPosition = cityArray.getPosition(City);
                        SpinnerbacicProfile_city.setSelection(spinnerPosition);
                    }


                }
            }

        }
    }

}
