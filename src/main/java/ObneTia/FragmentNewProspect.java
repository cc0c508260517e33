/*
 * Builds a form for recording a new sales prospect. It shows dashboard links chosen by the stored
 * department and role, fills a chain of spinners from server lookups, and collects dates, times
 * and visit details. Choosing a customer starts the locality and organisation-type fetches, and
 * choosing an organisation type fetches address details into the door, building, state and city
 * fields. Form values and spinner positions are written to preferences, and they are read back
 * whenever the static backStatus of FragmentProspectQualifiedList reads "yesback", including after
 * each list loads. Saving validates the form, stores the fields, and replaces this screen with
 * FragmentProspectQualifiedList.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ProspectCustomerPojo;

public class FragmentNewProspect extends Fragment {
    Fragment fragment;
    CommonMethods cmn;

    private EditText etQDate, etCloser, etNextVisitDate;
    private EditText etNextVisitTime;
    private EditText etLcoation, etSalesPtich;
    private EditText etTotalVisit;
    private EditText etProsQualifiedCode, etProsQualifiedFor, etCustCode;

    /**
     * Of these, only hour is written as a field, by the next-visit time picker. The picker lambdas
     * declare their own year and day parameters, which shadow these. The m-prefixed fields are
     * reset from the current calendar each time a picker opens, so they only hold that picker's
     * starting values.
     */
    public int year, month, day, hour, minute;
    public int mYear, mMonth, mDay, mHour, mMinute;
    private Spinner spnVistType, spnNextVisitType;
    private EditText city, state, building, door;
    int position = 10;

    private String Next_Visit_Type = "";
    private String Visit_Type = "";
    /**
     * Static, so its value outlives this fragment instance. The prospect-code response sets it to
     * the last entry of its Data array, it is shown in etProsQualifiedCode, and it is passed on
     * when saving. An empty or failed response leaves the previous value in place.
     */
    public static String PrspctCode = "";
    private String URL_Customer_Code;

    private Spinner spnCustomName, spnLocality, spnOrgType;
    private String URLget_pros_codes;
    /**
     * These lists back the customer, locality and organisation spinners. Each spinner's adapter
     * wraps its list, so a selected position indexes straight into it. LocArray and OrgArray are
     * replaced on each customer choice before their fetches append to them.
     */
    private ArrayList<String> CustomArray, LocArray, OrgArray;
    private FrameLayout mContainer;
    private String format = "";
    /**
     * Values taken from the spinners. Code is the raw customer code and CodeFinal its URL-encoded
     * form. loc and org_2 are the raw locality and organisation type, and locfinal and orgFinal
     * are their Uri-encoded forms, which go into later request URLs.
     */
    private String loc, backStatus = "", locfinal = "", Code = "", CodeFinal = "", org_2 = "", orgFinal = "";
    /**
     * Address parts taken from the last record of the details response. They are written on the
     * background thread and copied into the form on the UI thread.
     */
    private String DoorString = "", BuildString = "", StateString = "", TownString = "";
    /**
     * Kept parallel to CustomArray: both get one entry per customer record, in the same order.
     * This is what lets a customer spinner position pick the matching cps code.
     */
    private ArrayList<ProspectCustomerPojo> mArrayProspectCustomerPojo;
    private boolean status_code;
    private Activity context;
    private String Msg;
    /**
     * Shared by both visit-type spinners. Position 0, "Select", is the placeholder that isValidate
     * rejects, and the positions themselves are what the spinners persist.
     */
    private String[] VisitType = {"Select", "Field Visit",
            "Tele Call"};



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView, which runs after onCreate, reads preferences and
        // builds URLs through it.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent. loadID binds every view, registers the listeners and starts the
        // first requests before the view is returned.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_prospect, null);

        context = getActivity();
        loadID(v);
        return v;
    }

    private void loadID(View v) {
        // The container is looked up in the host activity, not in this view; setFragment uses its
        // id as the replace target.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);

        MyTextViewRegular sMPDeshBoard = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular sHRMSDeshBoard = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular sbatnaDeshBoard = (MyTextViewRegular) v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular sIncentDeshBoard = (MyTextViewRegular) v.findViewById(R.id.ll_incen_d);
        // Each dashboard label replaces this screen with its own fragment through setFragment.
        sMPDeshBoard.setOnClickListener(l -> {

            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        sHRMSDeshBoard.setOnClickListener(l -> {

            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        sbatnaDeshBoard.setOnClickListener(l -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        sIncentDeshBoard.setOnClickListener(l -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        // Department and role come from preferences with "0" as the default and are compared
        // ignoring case. In sales, role "cba" shows only the SMP and batna links, while "emp" or
        // any other role shows all four. Outside sales the SMP, batna and incentive links are
        // hidden, and the HRMS link keeps its layout visibility.
        String Dept = cmn.getPrefsData(getActivity(), "department", "0");
        if (Dept.toLowerCase().equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            switch (role) {
                case "cba":
                    sHRMSDeshBoard.setVisibility(View.GONE);
                    sMPDeshBoard.setVisibility(View.VISIBLE);
                    sbatnaDeshBoard.setVisibility(View.VISIBLE);
                    sIncentDeshBoard.setVisibility(View.GONE);
                    break;
                case "emp":
                default:
                    sHRMSDeshBoard.setVisibility(View.VISIBLE);
                    sMPDeshBoard.setVisibility(View.VISIBLE);
                    sbatnaDeshBoard.setVisibility(View.VISIBLE);
                    sIncentDeshBoard.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            sMPDeshBoard.setVisibility(View.GONE);
            sbatnaDeshBoard.setVisibility(View.GONE);
            sIncentDeshBoard.setVisibility(View.GONE);
        }
        ImageView selectDashBoard = (ImageView) v.findViewById(R.id.select_smp);
        selectDashBoard.setVisibility(View.GONE);
        door = (EditText) v.findViewById(R.id.door);
        city = (EditText) v.findViewById(R.id.city);
        state = (EditText) v.findViewById(R.id.state);
        building = (EditText) v.findViewById(R.id.build);
        etCustCode = (EditText) v.findViewById(R.id.et_nwpros_ccode);
        etQDate = (EditText) v.findViewById(R.id.et_nwpros_qualdate);

        etCloser = (EditText) v.findViewById(R.id.et_nwpros_closer);
        etNextVisitTime = (EditText) v.findViewById(R.id.et_nwpros_nvtime);

        etNextVisitDate = (EditText) v.findViewById(R.id.et_nwpros_nvdate);
        etProsQualifiedCode = (EditText) v.findViewById(R.id.et_nwpros_code);
        etProsQualifiedFor = (EditText) v.findViewById(R.id.et_nwpros_qual);
        // This field is fixed at "0" and cannot be focused; on save it is stored under
        // npro_eprosvalue.
        etProsQualifiedFor.setText("0");
        etProsQualifiedFor.setFocusable(false);
        etTotalVisit = (EditText) v.findViewById(R.id.et_nwpros_visit);
        etSalesPtich = (EditText) v.findViewById(R.id.et_nwpros_sales);
        etLcoation = (EditText) v.findViewById(R.id.et_nwpros_loc);
        spnVistType = (Spinner) v.findViewById(R.id.spn_nwpros_type);
        spnNextVisitType = (Spinner) v.findViewById(R.id.spn_nwpros_nvtype);
        // One adapter serves both visit-type spinners, so both list the same three items and store
        // comparable positions.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, VisitType);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnNextVisitType.setAdapter(adapter);
        spnVistType.setAdapter(adapter);

        // Restore previously entered values when coming back from the qualified list
        if (FragmentProspectQualifiedList.backStatus.equals("yesback")) {
            door.setText(cmn.getPrefsData(getActivity(), "npro_door", "0"));
            city.setText(cmn.getPrefsData(getActivity(), "npro_city", "0"));
            state.setText(cmn.getPrefsData(getActivity(), "npro_state", "0"));
            building.setText(cmn.getPrefsData(getActivity(), "npro_build", "0"));
            etQDate.setText(cmn.getPrefsData(getActivity(), "npro_qdate", "dd-mm-yyyy"));
            etCloser.setText(cmn.getPrefsData(getActivity(), "npro_clodate", "dd-mm-yyyy"));
            etNextVisitDate.setText(cmn.getPrefsData(getActivity(), "npro_nvdate", "dd-mm-yyyy"));
            etNextVisitTime.setText(cmn.getPrefsData(getActivity(), "npro_nvtime", "hh:mm"));
            etLcoation.setText(cmn.getPrefsData(getActivity(), "npro_location", "0"));
            etSalesPtich.setText(cmn.getPrefsData(getActivity(), "npro_sales", "0"));
            etTotalVisit.setText(cmn.getPrefsData(getActivity(), "npro_tvisit", "0"));

            // Stored positions are parsed as integers, and a missing key gives "0", the Select
            // item. The customer, locality and organisation positions are not restored here: they
            // are restored only after each list arrives.
            spnVistType.setSelection(Integer.parseInt(cmn.getPrefsData(getActivity(), "npro_visittype", "0")));
            spnNextVisitType.setSelection(Integer.parseInt(cmn.getPrefsData(getActivity(), "npro_nvtype", "0")));

        }

        spnCustomName = (Spinner) v.findViewById(R.id.spn_nwpros_cname);
        spnLocality = (Spinner) v.findViewById(R.id.spn_nwpros_loc);
        spnOrgType = (Spinner) v.findViewById(R.id.spn_nwpros_org);
        Button btnSaveAll = (Button) v.findViewById(R.id.btn_ns_save);
        Button btnexits = (Button) v.findViewById(R.id.btn_ns_exit);

        // Builds the customer-list request with credentials from preferences. CustoemerAsync turns
        // its response into CustomArray and the customer spinner.
        String URLget_Customer_Name = cmn.getDomain(getActivity())
                + "smp/get_cps_to_works?tocken=YOUR_API_TOKEN&username="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        // Both lists must exist before the fetch starts, because CustoemerAsync appends to them
        // from its background thread.
        CustomArray = new ArrayList<String>();
        mArrayProspectCustomerPojo = new ArrayList<ProspectCustomerPojo>();
        // With no connection only a toast is shown, and the customer spinner gets no adapter.
        if (CommonMethods.isOnline(getActivity())) {
            new CustoemerAsync().execute(URLget_Customer_Name);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        // Builds the prospect-code request, which is also scoped by branchcode. It goes through
        // Volley rather than AsyncTask, and its response sets PrspctCode and the prospect code
        // field.
        URL_Customer_Code = cmn.getDomain(getActivity())
                + "smp/get_pros_codes?tocken=YOUR_API_TOKEN&username="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&branchcode="
                + cmn.getPrefsData(getActivity(), "branchcode", "0");
        if (CommonMethods.isOnline(getActivity())) {
            CustoemerCodeAsync(URL_Customer_Code);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        spnVistType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Each selection overwrites the stored position that the restore block reads back.
                cmn.setPrefsData(context, "npro_visittype", String.valueOf(spnVistType.getSelectedItemPosition()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spnNextVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                cmn.setPrefsData(context, "npro_nvtype", String.valueOf(spnNextVisitType.getSelectedItemPosition()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spnCustomName
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               final int arg2, long arg3) {

                        cmn.setPrefsData(context, "npro_customername", String.valueOf(spnCustomName.getSelectedItemPosition()));

                        // The spinner position indexes mArrayProspectCustomerPojo, which lines up
                        // with the names in CustomArray. The code is stored and also shown in
                        // etCustCode.
                        Code = mArrayProspectCustomerPojo.get(arg2).getCps_code();
                        cmn.setPrefsData(context, "npro_cpscode", Code);
                        etCustCode.setText(Code);
                        String urlLocal = null;
                        try {
                            // The code is URL-encoded as UTF-8. CodeFinal is reused by the
                            // locality, organisation and details requests.
                            urlLocal = URLEncoder.encode(Code, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        CodeFinal = Objects.requireNonNull(urlLocal).replaceAll(" ", "%20");

                        // A fresh LocArray is created before any fetch so that localities from an
                        // earlier customer do not mix in. This also happens for the Select item,
                        // which starts no fetch.
                        LocArray = new ArrayList<String>();

                        if (!Code.equals("Select")) {
                            // The locality and organisation fetches run independently, so their
                            // spinners may fill in either order.
                            String URL_City = cmn.getDomain(getActivity())
                                    + "smp/get_Locality?tocken=YOUR_API_TOKEN&username="
                                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                                    + Uri.encode(cmn.getPrefsData(getActivity(),
                                    "EmpPass", "0")) + "&cpscode=" + CodeFinal;

                            if (CommonMethods.isOnline(getActivity())) {
                                new LocalAsyncTask().execute(URL_City);
                            } else {
                                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                            }

                            OrgArray = new ArrayList<String>();

                            String URL_Org = cmn.getDomain(getActivity())
                                    + "smp/get_Org_Type?tocken=YOUR_API_TOKEN&username="
                                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                                    + Uri.encode(cmn.getPrefsData(getActivity(),
                                    "EmpPass", "0")) + "&cpscode=" + CodeFinal;

                            if (CommonMethods.isOnline(getActivity())) {
                                new OrgAsyncTask().execute(URL_Org);
                            } else {
                                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

        spnLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       final int arg2, long arg3) {
                cmn.setPrefsData(context, "npro_locality", String.valueOf(spnLocality.getSelectedItemPosition()));

                // The position indexes LocArray because the locality adapter wraps it. locfinal is
                // only read later, when an organisation type is chosen.
                loc = LocArray.get(arg2);
                locfinal = Uri.encode(loc);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spnOrgType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       final int arg2, long arg3) {
                cmn.setPrefsData(context, "npro_org", String.valueOf(spnOrgType.getSelectedItemPosition()));

                // Choosing an organisation type is what starts the details fetch. It uses the
                // CodeFinal and locfinal current at that moment, so changing the locality alone
                // sends no new details request.
                org_2 = OrgArray.get(arg2);
                orgFinal = Uri.encode(org_2);
                String URLF = cmn.getDomain(getActivity())
                        + "smp/Get_DBTSs?tocken=YOUR_API_TOKEN&username="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&cpscode=" + CodeFinal + "&locality="
                        + locfinal + "&orgtype=" + orgFinal;

                if (CommonMethods.isOnline(getActivity())) {
                    new DetailsAsync().execute(URLF);
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btnSaveAll.setOnClickListener(v1 -> {

            // isValidate runs first. A failed check shows its own message and no dialog appears;
            // only the Yes button stores the fields and navigates.
            if (isValidate()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to save data");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", (dialog, which) -> {

                    // Values are saved under the same npro_ keys that the restore block reads,
                    // plus npro_eprosvalue and npro_eproscode, which are not read back here.
                    cmn.setPrefsData(context, "npro_eprosvalue", etProsQualifiedFor.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_eproscode", etProsQualifiedCode.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_door", door.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_build", building.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_city", city.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_state", state.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_qdate", etQDate.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_clodate", etCloser.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_tvisit", etTotalVisit.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_nvdate", etNextVisitDate.getText().toString().trim());

                    cmn.setPrefsData(context, "npro_sales", etSalesPtich.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_location", etLcoation.getText().toString().trim());
                    cmn.setPrefsData(context, "npro_nvtime", etNextVisitTime.getText().toString().trim());

                    // After this, the restore branches in this class stay inactive until
                    // backStatus reads "yesback" again.
                    FragmentProspectQualifiedList.backStatus = "cancelBack";

                    // The spinner texts are passed on, not their positions; isValidate has already
                    // rejected "Select". The bundle also carries org_2, the raw organisation type,
                    // and the static PrspctCode.
                    Visit_Type = spnVistType.getSelectedItem().toString();
                    Next_Visit_Type = spnNextVisitType.getSelectedItem().toString();
                    fragment = new FragmentProspectQualifiedList();
                    Bundle b = new Bundle();
                    b.putString("Visit_Type", Visit_Type);

                    b.putString("org", org_2);
                    b.putString("PrspctCode", PrspctCode);
                    b.putString("Next_Visit_Type", Next_Visit_Type);
                    fragment.setArguments(b);
                    setFragment(fragment);

                });
                builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        });
        btnexits.setOnClickListener(v1 -> {

        });

        // The date fields are not focusable, so they change only through the picker opened on
        // click. The picker writes yyyy-MM-dd, the same pattern isValidate parses.
        etQDate.setFocusable(false);

        etQDate.setOnClickListener(v12 -> {

            Calendar mcurrentdate = Calendar.getInstance();
            mYear = mcurrentdate.get(Calendar.YEAR);
            mMonth = mcurrentdate.get(Calendar.MONTH);
            mDay = mcurrentdate.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date. Its month is zero-based, hence the +1; for
            // example, the seventh day of the third month is written as year-03-07.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view, year, monthOfYear, dayOfMonth) -> {

                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);

                        etQDate.setText(
                                year + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });

        etCloser.setFocusable(false);

        etCloser.setOnClickListener(v13 -> {

            // Same picker flow as the qualification date, here writing the expected closure date
            // that isValidate compares against it.
            Calendar mcurrentdate = Calendar.getInstance();
            mYear = mcurrentdate.get(Calendar.YEAR);
            mMonth = mcurrentdate.get(Calendar.MONTH);
            mDay = mcurrentdate.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    Objects.requireNonNull(getActivity()),
                    (view, year, monthOfYear, dayOfMonth) -> {

                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);

                        etCloser.setText(
                                year + "-"
                                        + pad((monthOfYear + 1))
                                        + "-" + pad(dayOfMonth));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });
        etNextVisitTime.setFocusable(false);

        // The dialog shows a 12-hour clock (the last argument is false) but reports hours 0 to 23,
        // which are converted here. Hour 0 becomes 12 AM, 12 stays 12 PM, and 15 becomes 3 PM, so
        // minute 5 is written as "03:05 PM".
        etNextVisitTime.setOnClickListener(v14 -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // The current hour and minute are the picker's starting time.
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (timePicker, hourOfDay, minuteOfHour) -> {
                        hour = hourOfDay;
                        if (hourOfDay == 0) {
                            hour = hourOfDay + 12;
                            format = "AM";
                        } else if (hourOfDay == 12) {
                            format = "PM";
                        } else if (hourOfDay > 12) {
                            hour = hourOfDay - 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }
                        etNextVisitTime.setText(
                                (pad(hour) + ":" + pad(minuteOfHour)
                                        + " " + format));

                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });

        etNextVisitDate.setFocusable(false);

        etNextVisitDate.setOnClickListener(v15 -> {


            // Same picker flow again, writing the next visit date in yyyy-MM-dd.
            Calendar mcurrentdate = Calendar.getInstance();
            mYear = mcurrentdate.get(Calendar.YEAR);
            mMonth = mcurrentdate.get(Calendar.MONTH);
            mDay = mcurrentdate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    Objects.requireNonNull(getActivity()),
                    (view, year, monthOfYear, dayOfMonth) -> {

                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);

                        etNextVisitDate.setText(
                                year + "-"
                                        + pad(monthOfYear + 1)
                                        + "-" + pad(dayOfMonth));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });
    }

    /**
     * Replaces whatever fragment sits in the activity's container, including this one, and adds no
     * back-stack entry. requireNonNull throws if the fragment has no manager.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager manager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(mContainer.getId(), fragment);
        transaction.commit();
    }

    /**
     * Sends the prospect-code request through the Volley queue. A progress dialog that neither
     * touch nor back can dismiss stays up until either callback dismisses it.
     */
    private void CustoemerCodeAsync(String UrLCustomer) {

        final ProgressDialog mname = new ProgressDialog(getActivity());
        mname.setMessage("Please Wait....");
        mname.setCanceledOnTouchOutside(false);
        mname.setCancelable(false);
        mname.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrLCustomer,
                response -> {
                    Log.e("respose:-  ", response);
                    mname.dismiss();
                    try {
                        JSONObject mObjectdata = new JSONObject(response);
                        // When Status is true, the Data array of strings is read, and each entry
                        // overwrites PrspctCode. With entries A, B and C the field ends up as C.
                        // An empty array shows an alert and leaves PrspctCode unchanged.
                        Boolean status = mObjectdata.getBoolean("Status");
                        if (status) {
                            JSONArray mArraydata = mObjectdata.getJSONArray("Data");
                            for (int i = 0; i < mArraydata.length(); i++) {
                                PrspctCode = mArraydata.getString(i);

                            }
                            mObjectdata.optString("Message");
                            if (mArraydata.length() == 0) {
                                cmn.showAlert("No prospect code", getActivity());
                            }


                        } else {
                            // When Status is false an alert is shown; a JSON error is only
                            // printed.
                            cmn.showAlert("No HTTP resource was found", getActivity());


                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Runs after every response, parsed or not, so the field shows PrspctCode even
                    // when this response did not change it.
                    etProsQualifiedCode.setText(PrspctCode);
                }, error -> {
                    mname.dismiss();
                    // The error callback can arrive after the fragment has detached, and getString
                    // needs an attached fragment, hence the null check.
                    if (getActivity() != null) {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Adds a leading zero to values below 10: pad(7) gives "07", while pad(10) and pad(23) stay
     * "10" and "23".
     */
    public String pad(int time) {
        return time <= 10 && time != 10 ? "0" + time : Integer.toString(time);
    }

    /**
     * Loads the customer list with a blocking HTTP GET on the AsyncTask background thread, then
     * builds the customer spinner on the UI thread.
     */
    class CustoemerAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog mname;
        ArrayAdapter<String> ad;
        JSONArray jCustomArray;

        @Override
        protected void onPreExecute() {
            // The dialog is made non-cancelable and stays up until onPostExecute dismisses it.
            super.onPreExecute();
            mname = new ProgressDialog(getActivity());
            mname.setMessage("Loading Customers list");
            mname.show();
            mname.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpGet httpget;
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response;

            String result;
            try {
                httpget = new HttpGet(params[0]);
                response = httpclient.execute(httpget);
                int responseStatus = response.getStatusLine().getStatusCode();
                if (responseStatus == 200) {
                    result = EntityUtils.toString(response.getEntity());
                    JSONObject mObjectdata = new JSONObject(result);
                    mObjectdata.optString("Status");
                    jCustomArray = mObjectdata.getJSONArray("Data");
                    for (int i = 0; i < jCustomArray.length(); i++) {
                        JSONObject c = jCustomArray.getJSONObject(i);
                        ProspectCustomerPojo mprospcustor = new ProspectCustomerPojo();
                        mprospcustor.setCps_code(c.optString("cps_code"));
                        mprospcustor.setCps_name(c.optString("cps_name"));
                        mArrayProspectCustomerPojo.add(mprospcustor);
                        CustomArray.add(c.optString("cps_name"));
                    }
                    mObjectdata.optString("Message");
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

            mname.dismiss();
            // A successful empty list sets the ad field as the adapter without building one, and a
            // failure shows an alert. Otherwise a new adapter over CustomArray is set, and when
            // restoring, the stored customer position is selected.
            if (result && (jCustomArray.length() == 0)) {
                spnCustomName.setAdapter(ad);
            } else {
                if (!result) {
                    cmn.showAlert("No HTTP resource was found", getActivity());
                } else {
                    ad = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, CustomArray);
                    ad.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnCustomName.setAdapter(ad);
                    if (FragmentProspectQualifiedList.backStatus.equals("yesback")) {
                        spnCustomName.setSelection(Integer.parseInt(cmn.getPrefsData(getActivity(), "npro_customername", "0")));
                    }
                }


            }
        }

    }

    /**
     * Fetches locality names as a plain string array into LocArray, which the customer listener
     * replaced just before starting this task.
     */
    class LocalAsyncTask extends AsyncTask<String, Void, Boolean> {
        ArrayAdapter<String> ad1;
        JSONArray jLocArray;
        ProgressDialog loc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loc = new ProgressDialog(getActivity());
            loc.setMessage("Loading locality list");
            loc.show();
            loc.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpGet httpget;
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response;

            String result;
            try {
                httpget = new HttpGet(params[0]);
                response = httpclient.execute(httpget);
                int responseStatus = response.getStatusLine().getStatusCode();
                // As in the customer task, only a 200 response is parsed. Each Data entry must be
                // a string and is appended in order.
                if (responseStatus == 200) {
                    result = EntityUtils.toString(response.getEntity());
                    JSONObject mObjectdata = new JSONObject(result);
                    mObjectdata.optString("Status");
                    jLocArray = mObjectdata.getJSONArray("Data");
                    for (int i = 0; i < jLocArray.length(); i++) {
                        String c = jLocArray.getString(i);
                        LocArray.add(c);
                    }

                    mObjectdata.optString("Message");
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

            loc.cancel();
            // Any result except a successful empty list builds an adapter over LocArray, so after
            // a failure the spinner shows whatever names were added before it. When restoring, the
            // stored locality position is selected.
            if (result && (jLocArray.length() == 0)) {
                spnLocality.setAdapter(ad1);
            } else {
                ad1 = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, LocArray);
                ad1.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnLocality.setAdapter(ad1);
                if (FragmentProspectQualifiedList.backStatus.equals("yesback")) {
                    spnLocality.setSelection(Integer.parseInt(cmn.getPrefsData(getActivity(), "npro_locality", "0")));
                }
            }
        }

    }

    /**
     * Same flow as the locality task, filling OrgArray from the organisation-type request.
     * Selecting in its spinner is what starts DetailsAsync.
     */
    class OrgAsyncTask extends AsyncTask<String, Void, Boolean> {

        ArrayAdapter<String> ad2;
        JSONArray jOrgArray;
        ProgressDialog gdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            gdialog = new ProgressDialog(getActivity());
            gdialog.setMessage("Loading organisations list");
            gdialog.show();
            gdialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpGet httpget;
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response;

            String result;
            try {
                httpget = new HttpGet(params[0]);
                response = httpclient.execute(httpget);
                int responseStatus = response.getStatusLine().getStatusCode();
                if (responseStatus == 200) {
                    result = EntityUtils.toString(response.getEntity());
                    JSONObject mObjectdata = new JSONObject(result);
                    mObjectdata.optString("Status");
                    jOrgArray = mObjectdata.getJSONArray("Data");
                    for (int i = 0; i < jOrgArray.length(); i++) {
                        String c = jOrgArray.getString(i);
                        OrgArray.add(c);
                    }
                    mObjectdata.optString("Message");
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
            gdialog.cancel();
            // Mirrors the locality handling; when restoring, the stored npro_org position is
            // selected.
            if (result && (jOrgArray.length() == 0)) {
                spnOrgType.setAdapter(ad2);
            } else {
                ad2 = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, OrgArray);
                ad2.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnOrgType.setAdapter(ad2);
                if (FragmentProspectQualifiedList.backStatus.equals("yesback")) {
                    spnOrgType.setSelection(Integer.parseInt(cmn.getPrefsData(getActivity(), "npro_org", "0")));
                }
            }
        }

    }

    /**
     * Fetches the address for the chosen customer, locality and organisation type, and writes it
     * into the door, building, state and city fields.
     */
    class DetailsAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog gd;
        JSONArray jDetailsArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            gd = new ProgressDialog(getActivity());
            gd.setMessage("Loading details");
            gd.show();
            gd.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpGet httpget;
            HttpClient httpclient = new DefaultHttpClient();

            HttpResponse response;

            String result;
            try {
                httpget = new HttpGet(params[0]);
                response = httpclient.execute(httpget);
                int responseStatus = response.getStatusLine().getStatusCode();
                if (responseStatus == 200) {
                    result = EntityUtils.toString(response.getEntity());
                    JSONObject mObjectdata = new JSONObject(result);
                    mObjectdata.optString(
                            "Status");
                    jDetailsArray = mObjectdata.getJSONArray("Data");
                    // Each record overwrites the four strings, so with several records the last
                    // one's address is used. optString turns a missing key into an empty string.
                    for (int i = 0; i < jDetailsArray.length(); i++) {
                        JSONObject c = jDetailsArray.getJSONObject(i);
                        DoorString = c.optString("door_no");
                        BuildString = c.optString("building_name");
                        StateString = c.optString("state");
                        TownString = c.optString("town");
                    }
                    mObjectdata.optString("Message");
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

            gd.cancel();
            // The fields change only on success with at least one record, so a failed or empty
            // response keeps whatever address text is already there.
            if (result && (jDetailsArray.length() != 0)) {
                door.setText(DoorString);
                building.setText(BuildString);
                state.setText(StateString);
                city.setText(TownString);
            }
        }

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, which it reports by toast
     * or alert before returning false; true means every check passed. The date rules say that the
     * closure date may not come before the qualification date, and that the qualification date
     * must lie between two days before today and today.
     */
    private boolean isValidate() {
        if (etQDate.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Prospect qualification date required",
                    Toast.LENGTH_SHORT).show();

            etQDate.requestFocus();
            return false;
        }
        if (etCloser.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Closer date required",
                    Toast.LENGTH_SHORT).show();

            etCloser.requestFocus();
            return false;
        } else {
            // A parse failure on either date is caught below and printed, and it skips the date
            // rules; validation then goes on with the remaining fields.
            try {

                String presentDt;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                // Today is formatted and parsed again so that presentDate falls at midnight.
                // twoDaysAgo is 172,800,000 ms (48 hours) earlier. A qualification date exactly
                // two days back compares equal and passes, while one three days back fails.
                presentDt = sdf1.format(new Date());

                Date startDate = sdf.parse(etQDate.getText().toString()
                        .trim());
                Date closerDate = sdf.parse(etCloser.getText().toString()
                        .trim());
                Date presentDate = sdf.parse(presentDt);
                Date twoDaysAgo = new Date(presentDate.getTime()
                        - (1000 * 60 * 60 * 48));
                // Closure before qualification is checked first, so a pair that breaks several
                // rules reports this one.
                if (closerDate.compareTo(startDate) < 0) {
                    cmn.showAlert(
                            "Expected closure date should be equal or greater than prospect qualification date",
                            getActivity());
                    return false;

                } else if (startDate.compareTo(twoDaysAgo) < 0) {
                    cmn.showAlert("You can only enter for last two days", getActivity());

                    return false;
                } else if (startDate.compareTo(presentDate) > 0) {

                    // A future qualification date is replaced with today's date from giveDate
                    // before returning false, so the next save attempt passes this rule.
                    cmn.showAlert("Future visit not allowed", getActivity());
                    String tdate = giveDate();
                    etQDate.setText(tdate);
                    return false;
                }
            } catch (android.net.ParseException e1) {
                e1.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        }

        if (etTotalVisit.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Total visit value required",
                    Toast.LENGTH_SHORT).show();

            etTotalVisit.requestFocus();
            return false;
        }
        // These checks compare the selected text against the placeholder, not the position.
        if (spnVistType.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Visit type required",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnNextVisitType.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "Next visit type required",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // The next visit date and time are only checked for presence; unlike the qualification
        // date, they have no range rule.
        if (etNextVisitDate.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Next visit date required",
                    Toast.LENGTH_SHORT).show();

            etNextVisitDate.requestFocus();
            return false;
        }
        if (etNextVisitTime.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Next visit time required",
                    Toast.LENGTH_SHORT).show();

            etNextVisitTime.requestFocus();
            return false;
        }
        if (etSalesPtich.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Sales pitch value required",
                    Toast.LENGTH_SHORT).show();

            etSalesPtich.requestFocus();
            return false;
        }
        if (etLcoation.getText().toString().length() == 0) {

            Toast.makeText(getActivity(), "Location prospect value required",
                    Toast.LENGTH_SHORT).show();

            etLcoation.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns today's date in the same yyyy-MM-dd form that the pickers write and that isValidate
     * parses.
     */
    private String giveDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(cal.getTime());
    }
}
