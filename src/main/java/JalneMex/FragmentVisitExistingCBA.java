/*
 * Drives a form that records a visit to an existing dealer. On creation it loads the dealer list,
 * the visit purposes and the states from the server. Picking a dealer fetches its profile, fills
 * the contact fields and reselects the stored state, which starts a city request that reselects
 * the stored city. Date and time fields are filled only by picker dialogs, in fixed text formats
 * that validation later parses. Saving validates the form, waits for a stored location, turns it
 * into an address through the device geocoder or a geocode request, and posts the visit as a
 * one-element JSON array. Network results come back on worker threads and are posted to the main
 * looper, sharing state through the fragment's fields.
 */
package JalneMex;

import Adapter.CBACODEAdapter;
import Adapter.PurposeAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentDashBoad;
import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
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
import android.widget.RadioGroup;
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
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.CBACodeModel;
import pojo.PurposeModel;

/**
 * Nearly all state lives in fields written by listeners and network callbacks and read later by
 * validation and submission. The order in which those callbacks finish therefore decides what gets
 * checked and sent.
 */
public class FragmentVisitExistingCBA extends Fragment {

    /**
     * Each time picker writes the text it shows into one of these. Submission reads the edit texts
     * directly instead.
     */
    private String time_in, time_out;
    private Spinner Spinnercba_purpose_visit, Spinnercba, Spinnercba_state, Spinnercba_city, Spinnercba_nextvst;
    private EditText edcba_person_met, edcba_person_met_desig, edcba_mail, edcba_std, edcba_phone, edcba_mob, edcba_date,
            edcba_timein, edcba_timeout, edcba_area, edcba_plot, edcba_street, edcba_pc, edcba_remark, et_cbadate, et_cbatime,
            edcba_other_fileds, sv_dropreason_fileds;
    private LinearLayout reqiuredlayout, otherslayout, droplayout;
    private RadioGroup rbGrp;
    /**
     * Profile values from GetCbaProfileSheetDetailsURL (CP_Name through visit_date), the chosen
     * dealer code and name, the purpose, the next-visit choice, the resolved address and the last
     * submit message. All start as "", so checks made before a fetch see an empty string rather
     * than null; an empty visit_date is what triggers the not-loaded message in isValidate1.
     */
    private String DEALERCODE = "", DEALERNAME = "", PURPOSENAME = "", NEXTVISITString = "", CP_Name = "", CP_Email = "", C_phone = "", CP_Mobile = "",
            Plot_no = "", Street = "", State = "", City = "", Pincode = "", STD = "", PD = "", Time_in = "", visit_date = "", android_id = "", address = "", format = "",
            responseText = "";
    /**
     * state and sCity follow the spinner selections and default to "Select", the same text
     * validation rejects. statefinal is state URL-encoded for the city query.
     */
    private String state = "Select", sCity = "Select", statefinal = "";
    private Button sv_exit, sv_save;
    /**
     * Index 0 is "No", so the next-visit spinner starts on No and the next-visit date and time
     * stay hidden until Yes is picked.
     */
    private String[] Nextvisitrequired = {"No", "Yes"};
    /**
     * Radios is sent as CALL_TYPE and stays "Field Visit" until the radio group reports a change.
     * lat_show and lng_show hold the coordinates as text, where "0.0" means no fix yet.
     * CurrentTime and Currentdate are captured when the view is created.
     */
    private String Radios = "Field Visit", lat_show = "", lng_show = "", CurrentTime = "", Currentdate = "";
    private Double latitude, longitude;
    private ArrayList<CBACodeModel> mArrayCBACODEModelPojo;
    private ArrayList<PurposeModel> mArrayPurposeModelPojo;
    private CommonMethods cmn;
    private Fragment fragment;
    private FrameLayout mContainer;
    private ArrayAdapter cityArray, statesArray;
    private ArrayList<String> stateArray, CityArray;
    private View rootView;
    private Activity context;
    /**
     * mDay through mMinute seed the picker dialogs and are refreshed from the clock each time a
     * picker opens. hour holds the 12-hour value being formatted.
     */
    private int mDay;
    private int mHour;
    private int mMonth;
    private int mMinute;
    private int mYear;
    private int hour;
    private SaveCBAVISITAsyncTask mSaveCbaVisit;
    private JSONArray jCityArray;
    /**
     * URL is the geocode request built just before datapost. nextdate and nexttime_out hold the
     * next-visit picker text, which is sent only when next visit is Yes.
     */
    private String URL = "", nexttime_out = "", nextdate = "";
    private ProgressDialog loc;
    /**
     * Runs the location polling runnable. Cancelling the wait dialog removes all of its pending
     * callbacks, which ends the polling.
     */
    private Handler locationGetHandler = new Handler();
    /**
     * Parses the "hh:mm a" text the time pickers produce, for example "01:05 PM", during
     * validation.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    /**
     * The server status is kept as text; success is the exact string "true". Both
     * CallProspectSuspect's callback and getResponse write it, and the async task reads it.
     */
    private String status;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without a parent, then loadID wires every view and starts the three
        // lookups before the clock and the last stored location are captured.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cba_visit, null);
        cmn = new CommonMethods();
        // Sent with every saved visit as mobile_appid.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        mArrayCBACODEModelPojo = new ArrayList<>();
        mArrayPurposeModelPojo = new ArrayList<>();
        loadID(rootView);
        final Calendar mcurrentTime = Calendar.getInstance();
        // Captured once here. When next visit is No, this time and Currentdate are sent as the
        // next-visit values, so they reflect when the screen opened, not when it was saved.
        SimpleDateFormat currentTime = new SimpleDateFormat("hh:mm a");
        CurrentTime = currentTime.format(mcurrentTime.getTime()).toString();
        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
        // Coordinates are stored as strings in the "CHE" preferences. An empty value becomes "0",
        // which the save flow treats as no location yet; a value that is not numeric would throw
        // here.
        latitude = Double.parseDouble(sharedPreferences.getString("LATI", "").isEmpty() ? "0" : sharedPreferences.getString("LATI", ""));
        longitude = Double.parseDouble(sharedPreferences.getString("LOGI", "").isEmpty() ? "0" : sharedPreferences.getString("LOGI", ""));
        lat_show = String.valueOf(latitude);
        lng_show = String.valueOf(longitude);
        // Fills Currentdate as yyyy-MM-dd for ENTRY_DATE, NEXT_VISIT_TIME and the default
        // next-visit date.
        Currentdate();


        return rootView;
    }

    /**
     * Binds the views, starts the dealer, purpose and state requests, and attaches every listener.
     * componetsid must run first because the listeners below use the fields it sets.
     */
    private void loadID(View rootView) {
        // The container belongs to the host activity, not to this layout; setFragment replaces
        // whatever the container holds.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular imgBack = rootView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular imgBack1 = rootView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular imgBack2 = rootView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular imgBack3 = rootView.findViewById(R.id.ll_incen_d);
        otherslayout = rootView.findViewById(R.id.otherslayout);
        componetsid();
        // The dealer and purpose requests run at the same time, and each shows its own dialog that
        // cannot be cancelled.
        GetCbaCodeNameURL();
        GetCBAVisitPurposeURL();
        sv_exit.setOnClickListener(v -> {
            fragment = new FragmentDashBoad();
            setFragment(fragment);
        });

        // Credentials from preferences go into the query string, with "0" used when a value is
        // missing. Only the password is URL-encoded.
        String StateUrl = cmn.getDomain(getActivity()) + "smp/get_state?tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
        // Created once per view, so only this single state request fills the list. The profile
        // callback later rebuilds the state adapter from the same list.
        stateArray = new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            GetStateURL(StateUrl);
        } else
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, Nextvisitrequired);
        adapter1.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinnercba_nextvst.setAdapter(adapter1);
        Spinnercba_nextvst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With only two entries, the next-visit layout is visible exactly when Yes is
                // picked. The same value is sent as NEXT_VISIT_REQUIRED and decides whether
                // nextvisitValidation runs on save.
                NEXTVISITString = Spinnercba_nextvst.getSelectedItem().toString();
                if (NEXTVISITString.equals("No")) {
                    reqiuredlayout.setVisibility(View.GONE);
                } else if (NEXTVISITString.equals("Yes")) {
                    reqiuredlayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Maps the checked radio to the CALL_TYPE text. Any other id leaves the previous value.
        rbGrp.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.cbaField:
                    Radios = "Field Visit";
                    break;
                case R.id.cbaTele:
                    Radios = "Tele Call";
                    break;
                case R.id.cbaVideoCall:
                    Radios = "Video Call";
                    break;
            }
        });

        // Time-in picker. It opens on the current time, and the result is stored in both the field
        // and time_in.
        edcba_timein.setOnClickListener(v -> {

            // Get Current Time
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hour, minute) -> {
                        // Converts the 24-hour picker value to 12-hour text with a suffix: 0
                        // becomes 12 AM, 12 stays 12 PM, 13 to 23 drop by 12 with PM, and 1 to 11
                        // keep AM. So 13:05 is shown as "01:05 PM", which matches the pattern sdf
                        // parses.
                        FragmentVisitExistingCBA.this.hour = hour;
                        if (FragmentVisitExistingCBA.this.hour == 0) {
                            FragmentVisitExistingCBA.this.hour += 12;
                            format = "AM";
                        } else if (FragmentVisitExistingCBA.this.hour == 12) {
                            format = "PM";
                        } else if (FragmentVisitExistingCBA.this.hour > 12) {
                            FragmentVisitExistingCBA.this.hour -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }

                        edcba_timein.setText(pad(FragmentVisitExistingCBA.this.hour) + ":" + pad(minute)
                                + " " + format);
                        time_in = edcba_timein.getText().toString().trim();
                    }, mHour, mMinute, false);

            timePickerDialog.show();

        });

        // Time-out picker, using the same 24-to-12-hour conversion as time in.
        edcba_timeout.setOnClickListener(v -> {

            // Get Current Time
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hour, minute) -> {
                        // For example, 0:30 becomes "12:30 AM" and 23:59 becomes "11:59 PM".
                        FragmentVisitExistingCBA.this.hour = hour;
                        if (FragmentVisitExistingCBA.this.hour == 0) {
                            FragmentVisitExistingCBA.this.hour += 12;
                            format = "AM";
                        } else if (FragmentVisitExistingCBA.this.hour == 12) {
                            format = "PM";
                        } else if (FragmentVisitExistingCBA.this.hour > 12) {
                            FragmentVisitExistingCBA.this.hour -= 12;
                            format = "PM";
                        } else {
                            format = "AM";
                        }

                        edcba_timeout.setText(pad(FragmentVisitExistingCBA.this.hour) + ":" + pad(minute)
                                + " " + format);
                        time_out = edcba_timeout.getText().toString();
                    }, mHour, mMinute, false);

            timePickerDialog.show();

        });

        // Visit-date picker. It writes yyyy-MM-dd and adds one to the picker's zero-based month,
        // so monthOfYear 0 with dayOfMonth 7 ends in "-01-07", the format isValidate1 parses.
        edcba_date.setOnClickListener(v -> {


            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        edcba_date.setText(year + "-"
                                + pad((monthOfYear + 1)) + "-"
                                + pad(dayOfMonth));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });

        // Next-visit date picker, in the same yyyy-MM-dd format. Its text goes into nextdate and
        // is sent as next_visit_date when next visit is Yes.
        et_cbadate.setOnClickListener(v -> {


            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        et_cbadate.setText(year + "-"
                                + pad((monthOfYear + 1)) + "-"
                                + pad(dayOfMonth));
                        nextdate = et_cbadate.getText().toString().trim();
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });


        // Next-visit time picker, using the same 12-hour formatting. The text goes into
        // nexttime_out and is sent as next_time_in when next visit is Yes.
        et_cbatime.setOnClickListener(v -> {

            // Get Current Time
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view, hour, minute) -> {
                        FragmentVisitExistingCBA.this.hour = hour;
                        // These comparisons use the lambda's 24-hour argument, so the field's
                        // adjusted value never changes which branch is taken.
                        if (hour == 0) {
                            FragmentVisitExistingCBA.this.hour += 12;
                            format = "AM";
                        } else if (hour == 12) {
                            format = "PM";
                        } else if (hour > 12) {
                            FragmentVisitExistingCBA.this.hour -= 12;
                            format = "PM";

                        } else {
                            format = "AM";
                        }
                        format = format.replace("a.m.", "am");

                        et_cbatime.setText(pad(FragmentVisitExistingCBA.this.hour) + ":" + pad(minute)
                                + " " + format);
                        nexttime_out = et_cbatime.getText().toString().trim();

                    }, mHour, mMinute, false);
            timePickerDialog.show();

        });


        // Runs isValidate1 first and nextvisitValidation only when next visit is Yes. When the
        // device is offline this handler shows nothing and sends nothing.
        sv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate1()) {
                    if (NEXTVISITString.equals("Yes")) {
                        if (nextvisitValidation()) {

                            if (CommonMethods.isOnline(getActivity())) {
                                // The wait dialog can be cancelled. Cancelling it is the only way
                                // to stop the polling if no location ever arrives.
                                loc = new ProgressDialog(getActivity());
                                loc.setMessage("please wait.....");
                                loc.show();
                                loc.setCancelable(true);
                                loc.setOnCancelListener(d -> locationGetHandler.removeCallbacksAndMessages(null));
                                // Re-reads the stored coordinates every 200 ms until at least one
                                // is non-zero. Submission then goes on only when both are
                                // non-zero; if just one is, the dialog closes and nothing is
                                // posted.
                                locationGetHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences sp = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                        latitude = Double.parseDouble(sp.getString("LATI", "").isEmpty() ? "0" : sp.getString("LATI", ""));
                                        longitude = Double.parseDouble(sp.getString("LOGI", "").isEmpty() ? "0" : sp.getString("LOGI", ""));
                                        lat_show = String.valueOf(latitude);
                                        lng_show = String.valueOf(longitude);
                                        if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                            locationGetHandler.postDelayed(this, 200);
                                        } else {
                                            loc.dismiss();
                                            if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                                // Tries the device geocoder first. An empty result
                                                // falls back to the geocode request, whose callbacks
                                                // submit the visit; otherwise the visit is submitted
                                                // at once with this address.
                                                address = getCompleteAddressString(Double.parseDouble(lat_show),
                                                        Double.parseDouble(lng_show));
                                                if (address == null || address.isEmpty()) {
                                                    URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                                    datapost();
                                                    Log.e("latJSONAsyncTask==>", lat_show);
                                                    Log.e("lngJSONAsyncTask==>", lng_show);

                                                } else {
                                                    CallProspectSuspect();

                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }

                    } else {
                        // Same location wait and address resolution as the Yes branch, without the
                        // next-visit check.
                        if (CommonMethods.isOnline(getActivity())) {
                            loc = new ProgressDialog(getActivity());
                            loc.setMessage("please wait.....");
                            loc.show();
                            loc.setCancelable(true);
                            loc.setOnCancelListener(d -> locationGetHandler.removeCallbacksAndMessages(null));
                            // Polls every 200 ms while both coordinates read "0.0", in the same
                            // way as the Yes branch.
                            locationGetHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences sp = Objects.requireNonNull(getActivity()).getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                    latitude = Double.parseDouble(sp.getString("LATI", "").isEmpty() ? "0" : sp.getString("LATI", ""));
                                    longitude = Double.parseDouble(sp.getString("LOGI", "").isEmpty() ? "0" : sp.getString("LOGI", ""));
                                    lat_show = String.valueOf(latitude);
                                    lng_show = String.valueOf(longitude);
                                    if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                        locationGetHandler.postDelayed(this, 200);
                                    } else {
                                        loc.dismiss();
                                        if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                            address = getCompleteAddressString(Double.parseDouble(lat_show),
                                                    Double.parseDouble(lng_show));
                                            if (address == null || address.isEmpty()) {
                                                URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                                datapost();

                                            } else {
                                                CallProspectSuspect();

                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

        });

        // Reads the code and name from the row's text views rather than from the model list, so
        // the row layout must contain both ids. This also runs when the adapter is first attached
        // and position 0 is selected, so the first dealer's profile loads without a tap. Each
        // selection starts a new profile request that refills the form.
        Spinnercba.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DEALERCODE = ((TextView) view.findViewById(R.id.cba_dealer_code)).getText().toString();
                DEALERNAME = ((TextView) view.findViewById(R.id.cba_dealer_code_name)).getText().toString();
                GetCbaProfileSheetDetailsURL();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // OTHERS shows the other-reason box, DROP shows the drop-reason box, and anything else,
        // including the SELECT entry, hides both. isValidate1 requires the matching text only for
        // these two values.
        Spinnercba_purpose_visit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PURPOSENAME = ((TextView) view.findViewById(R.id.purpose_name)).getText().toString();
                switch (PURPOSENAME) {
                    case "OTHERS":
                        otherslayout.setVisibility(View.VISIBLE);
                        droplayout.setVisibility(View.GONE);
                        break;

                    case "DROP":
                        droplayout.setVisibility(View.VISIBLE);
                        otherslayout.setVisibility(View.GONE);

                        break;

                    default:
                        otherslayout.setVisibility(View.GONE);
                        droplayout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every state selection, including one made by the profile callback, starts a fresh city
        // list and a city request. The city spinner is replaced only if that request succeeds with
        // data.
        Spinnercba_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                state = parent.getItemAtPosition(position).toString();
                // Encoding keeps state names that contain spaces or symbols intact inside the
                // query string.
                statefinal = Uri.encode(state);
                CityArray = new ArrayList<>();
                String citystateurl = cmn.getDomain(getActivity()) + "smp/get_city?tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                        "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                        "&state=" + statefinal;
                if (CommonMethods.isOnline(getActivity()))
                    GetCityURL(citystateurl);
                else
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinnercba_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Sent as CITY. It keeps "Select" only until a city list is bound and an item is
                // selected.
                sCity = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each shortcut replaces this form with another screen through setFragment, and unsaved
        // input is dropped.
        imgBack.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        imgBack1.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        imgBack2.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        imgBack3.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        // Shortcut visibility depends on the department and role stored in preferences, compared
        // without regard to case. In sales, role cba hides imgBack1 and imgBack3, while emp or any
        // other role shows all four. Outside sales, imgBack, imgBack2 and imgBack3 are hidden and
        // imgBack1 keeps its layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    imgBack1.setVisibility(View.GONE);
                    imgBack.setVisibility(View.VISIBLE);
                    imgBack2.setVisibility(View.VISIBLE);
                    imgBack3.setVisibility(View.GONE);

                    break;
                case "emp":
                    imgBack1.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                    imgBack2.setVisibility(View.VISIBLE);
                    imgBack3.setVisibility(View.VISIBLE);
                    break;
                default:
                    imgBack1.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                    imgBack2.setVisibility(View.VISIBLE);
                    imgBack3.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            imgBack.setVisibility(View.GONE);
            imgBack2.setVisibility(View.GONE);
            imgBack3.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the content of the activity container with the given fragment in one transaction.
     * requireNonNull throws if this fragment is no longer attached to a manager.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    /**
     * Fetches the dealers owned by the logged-in employee and binds them to the dealer spinner.
     * The body is read on OkHttp's worker thread, then parsing and UI work are posted to the main
     * looper. The list is appended to, so it holds only this screen's single response.
     */
    private void GetCbaCodeNameURL() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        // This dialog cannot be cancelled, so the user waits until one of the callbacks below
        // dismisses it.
        progressDialog.setCancelable(false);
        String CBAURL = cmn.getDomain(getActivity()) + "SMP/GetCbaCodeName?tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                "&owner=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        // A new client is built for each request, with default timeouts.
        OkHttpClient clients = new OkHttpClient.Builder().build();
        Request requests = new Request.Builder().url(CBAURL).get().build();
        clients.newCall(requests).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Network failure: closes the dialog and shows the exception text, but only while
                // the fragment is still attached.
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
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        String StatusMessage = "";
                        JSONArray mJsonArray = new JSONArray();

                        try {
                            if (response.body() != null) {
                                String Response = body;
                                JSONObject mJsonObject = new JSONObject(Response);
                                // Expects Status as a JSON boolean and Data as an array of objects
                                // with DealerNameCode and Code. A missing key throws, skips the
                                // rest of the parse and leaves status false.
                                status = mJsonObject.getBoolean("Status");
                                mJsonArray = mJsonObject.getJSONArray("Data");
                                for (int j = 0; j < mJsonArray.length(); j++) {
                                    JSONObject mjobject = mJsonArray.getJSONObject(j);
                                    CBACodeModel mpojo = new CBACodeModel();
                                    mpojo.setDealerNameCode(mjobject.getString("DealerNameCode"));
                                    mpojo.setCode(mjobject.getString("Code"));
                                    mArrayCBACODEModelPojo.add(mpojo);
                                }
                                StatusMessage = mJsonObject.optString("Message");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();

                        try {

                            // Three outcomes: success with no rows shows "No Data Found", failure
                            // shows the server message, and only success with rows binds the
                            // spinner. After a parse error StatusMessage is still "", so the alert
                            // text is empty.
                            if (status == true && mArrayCBACODEModelPojo.isEmpty())

                            {
                                cmn.showAlert("No Data Found", getActivity());

                            } else if (status == false)


                                cmn.showAlert(StatusMessage, getActivity());

                            else {
                                CBACODEAdapter mcbaCodenameAdapter = new CBACODEAdapter(Objects.requireNonNull(getActivity()), R.layout.cbacodelayout, mArrayCBACODEModelPojo);

                                Spinnercba.setAdapter(mcbaCodenameAdapter);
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
     * Uses the same request pattern as the dealer list. On success it puts a "SELECT" entry at
     * index 0 and selects it, so a real purpose must be picked before isValidate1 passes.
     */
    private void GetCBAVisitPurposeURL() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        String purposeurl = cmn.getDomain(getActivity()) + "SMP/GetCBAVisitPurpose?tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                "&owner=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        OkHttpClient clients = new OkHttpClient.Builder().build();
        Request requests = new Request.Builder().url(purposeurl).get().build();
        clients.newCall(requests).enqueue(new Callback() {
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
                try {
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        String StatusMessage = "";
                        JSONArray mJsonArray = new JSONArray();

                        try {
                            if (response.body() != null) {
                                String Response = body;
                                JSONObject mJsonObject = new JSONObject(Response);
                                status = mJsonObject.getBoolean("Status");
                                mJsonArray = mJsonObject.getJSONArray("Data");

                                for (int j = 0; j < mJsonArray.length(); j++) {
                                    JSONObject mjobject = mJsonArray.getJSONObject(j);
                                    PurposeModel mpojo = new PurposeModel();
                                    // Each Data object must have a Purpose string; the spinner
                                    // rows show only that value.
                                    mpojo.setPurpose(mjobject.getString("Purpose"));
                                    mArrayPurposeModelPojo.add(mpojo);
                                }
                                StatusMessage = mJsonObject.optString("Message");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();

                        try {

                            if (status == true && mArrayPurposeModelPojo.isEmpty())

                            {
                                // The SELECT entry is added even when no rows arrived, though no
                                // adapter is bound in that case.
                                mArrayPurposeModelPojo.add(0, new PurposeModel("SELECT"));
                                cmn.showAlert("No Data Found", getActivity());

                            } else if (status == false)


                                cmn.showAlert(StatusMessage, getActivity());

                            else {
                                mArrayPurposeModelPojo.add(0, new PurposeModel("SELECT"));

                                PurposeAdapter mcbaPurposeAdapter = new PurposeAdapter(Objects.requireNonNull(getActivity()), R.layout.purposename, mArrayPurposeModelPojo);

                                Spinnercba_purpose_visit.setAdapter(mcbaPurposeAdapter);
                                Spinnercba_purpose_visit.setSelection(0);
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
     * Binds every form view from rootView. It must run before loadID attaches listeners, which
     * dereference these fields.
     */
    private void componetsid() {
        Spinnercba_purpose_visit = rootView.findViewById(R.id.cba_purpose_visit);
        Spinnercba = rootView.findViewById(R.id.cba_code);
        Spinnercba_state = rootView.findViewById(R.id.cba_state);
        Spinnercba_city = rootView.findViewById(R.id.cba_city);
        edcba_person_met = rootView.findViewById(R.id.cba_person_met);
        edcba_person_met_desig = rootView.findViewById(R.id.cba_person_met_desig);
        edcba_mail = rootView.findViewById(R.id.cba_mail);
        edcba_std = rootView.findViewById(R.id.cba_std);
        edcba_phone = rootView.findViewById(R.id.cba_phone);
        edcba_mob = rootView.findViewById(R.id.cba_mob);
        edcba_date = rootView.findViewById(R.id.cba_date);
        edcba_timein = rootView.findViewById(R.id.cba_timein);
        edcba_timeout = rootView.findViewById(R.id.cba_timeout);
        edcba_area = rootView.findViewById(R.id.cba_area);
        edcba_plot = rootView.findViewById(R.id.cba_plot);
        edcba_street = rootView.findViewById(R.id.cba_street);
        edcba_pc = rootView.findViewById(R.id.cba_pc);
        edcba_remark = rootView.findViewById(R.id.cba_remark);
        Spinnercba_nextvst = rootView.findViewById(R.id.cba_nextvst);
        reqiuredlayout = rootView.findViewById(R.id.reqiuredlayout);
        rbGrp = rootView.findViewById(R.id.cbaradio);
        et_cbadate = rootView.findViewById(R.id.et_cbadate);
        et_cbatime = rootView.findViewById(R.id.et_cbatime);
        sv_save = rootView.findViewById(R.id.sv_save);
        sv_exit = rootView.findViewById(R.id.sv_exit);
        edcba_other_fileds=rootView.findViewById(R.id.sv_other_fileds);
        sv_dropreason_fileds=rootView.findViewById(R.id.sv_dropreason_fileds);
        droplayout=rootView.findViewById(R.id.droplayout);

        // The date and time fields cannot take focus, so their text comes only from the pickers or
        // giveDate, both in the formats validation parses.
        edcba_date.setFocusable(false);
        edcba_timein.setFocusable(false);
        edcba_timeout.setFocusable(false);
        et_cbadate.setFocusable(false);
        et_cbatime.setFocusable(false);

    }

    /**
     * Loads state names into stateArray and binds them to the state spinner. Binding selects the
     * first state, which fires the state listener and so requests that state's cities.
     */
    private void GetStateURL(String stateUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpClient clients = new OkHttpClient.Builder().build();
        Request requests = new Request.Builder().url(stateUrl).get().build();
        clients.newCall(requests).enqueue(new Callback() {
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
                try {
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        String StatusMessage = "";
                        JSONArray mJsonArray = new JSONArray();

                        try {
                            if (response.body() != null) {
                                String Response = body;
                                JSONObject jobject = new JSONObject(Response);
                                status = jobject.getBoolean("Status");
                                mJsonArray = jobject.getJSONArray("Data");
                                // Here Data is an array of plain strings, not objects.
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    String statename = mJsonArray.getString(i);

                                    stateArray.add(statename);
                                }
                                StatusMessage = jobject.optString("Message");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();

                        try {

                            if (status == true && stateArray.isEmpty())

                            {
                                cmn.showAlert("State list is empty", getActivity());

                            } else if (status == false)
                                cmn.showAlert(StatusMessage, getActivity());
                            else {

                                // The adapter wraps stateArray itself, the same list the profile
                                // callback later wraps again.
                                statesArray = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, stateArray);
                                statesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                Spinnercba_state.setAdapter(statesArray);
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
     * Fills CityArray, which the state listener has just replaced with an empty list, binds it,
     * and selects the profile's city when there is one.
     */
    private void GetCityURL(String
                                    cityStateurl) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpClient clients = new OkHttpClient.Builder().build();
        Request requests = new Request.Builder().url(cityStateurl).get().build();
        clients.newCall(requests).enqueue(new Callback() {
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
                try {
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        String StatusMessage = "";
                        JSONArray mJsonArray = new JSONArray();

                        try {
                            if (response.body() != null) {
                                String Response = body;
                                JSONObject mJsonObject = new JSONObject(Response);
                                status = mJsonObject.getBoolean("Status");
                                mJsonArray = mJsonObject.getJSONArray("Data");

                                for (int j = 0; j < mJsonArray.length(); j++) {
                                    String statename = mJsonArray.getString(j);
                                    // Each city name is added as is; it is matched later against
                                    // City by equality.
                                    CityArray.add(statename);


                                }

                                StatusMessage = mJsonObject.optString("Message");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();

                        try {

                            if (status == true && CityArray.isEmpty())

                            {
                                cmn.showAlert("No City Found", getActivity());

                            } else if (status == false)


                                cmn.showAlert(StatusMessage, getActivity());

                            else {

                                cityArray = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, CityArray);
                                cityArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                Spinnercba_city.setAdapter(cityArray);
                                // City starts as "" and holds the profile's city only after a
                                // profile loads. ArrayAdapter.getPosition returns -1 for a name
                                // that is not in the list.
                                if (City != null) {
                                    int CityNamePosition = cityArray.getPosition(City);
                                    Spinnercba_city.setSelection(CityNamePosition);
                                }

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
     * Loads the selected dealer's contact details and last visit into fields and the form.
     * visit_date and Time_in from here are what isValidate1 compares the new visit against, so
     * validation cannot pass its date checks until this has succeeded.
     */
    private void GetCbaProfileSheetDetailsURL() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The dealer code is appended exactly as read from the spinner row.
        String url = cmn.getDomain(getActivity()) + "SMP/GetCbaProfileSheetDetails?tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                "&Code=" + DEALERCODE +
                "&EMP_CODE=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        OkHttpClient clients = new OkHttpClient.Builder().build();
        Request requests = new Request.Builder().url(url).get().build();
        clients.newCall(requests).enqueue(new Callback() {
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
                try {
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        String StatusMessage = "";
                        JSONArray dataArray = new JSONArray();

                        try {
                            if (response.body() != null) {
                                String Response = body;
                                JSONObject jobject = new JSONObject(Response);
                                status = jobject.getBoolean("Status");
                                // Data is read only when status is true. If it holds several
                                // objects, each one overwrites the fields, so the last one wins.
                                if (status) {
                                    dataArray = jobject.getJSONArray("Data");
                                    for (int j = 0; j < dataArray.length(); j++) {
                                        JSONObject object = dataArray.getJSONObject(j);
                                        CP_Name = object.getString("CP_Name");
                                        CP_Email = object.getString("CP_Email");
                                        C_phone = object.getString("C_phone");
                                        CP_Mobile = object.getString("CP_Mobile");
                                        Plot_no = object.getString("plot_no");
                                        Street = object.getString("street");
                                        State = object.getString("state");
                                        City = object.getString("city");
                                        Pincode = object.getString("pincode");
                                        STD = object.getString("STD");
                                        PD = object.getString("PD");
                                        Time_in = object.getString("time_in");
                                        visit_date = object.getString("visit_date");
                                    }
                                }
                                StatusMessage = jobject.optString("Message");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();

                        try {

                            // Rebuilds the state adapter from the list GetStateURL filled and
                            // selects the dealer's state. That can fire the state listener and so
                            // the city request, which then selects City. If the state request has
                            // not finished yet, the adapter shows whatever has arrived so far.
                            if (status) {
                                statesArray = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, stateArray);
                                statesArray.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                                Spinnercba_state.setAdapter(statesArray);
                                if (State != null) {
                                    int StateNamePosition = statesArray.getPosition(State);
                                    Spinnercba_state.setSelection(StateNamePosition);
                                }
                                // Only these fields are filled. Phone and area are left for the
                                // user, and city and state go through the spinners.
                                edcba_person_met.setText(CP_Name);
                                edcba_mail.setText(CP_Email);
                                edcba_mob.setText(CP_Mobile);
                                edcba_plot.setText(Plot_no);
                                edcba_street.setText(Street);


                                edcba_pc.setText(Pincode);
                                edcba_std.setText(STD);
                                edcba_person_met_desig.setText(PD);

                            } else {
                                cmn.showAlert(StatusMessage, getActivity());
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
     * Builds the visit record from the form and fields, posts it, and shows the result. It is
     * reached from the save flow, from both datapost callbacks and from the async task. The record
     * is one JSON object wrapped in an array and sent as the POST body, while the URL ends with an
     * empty obj1 parameter.
     */
    private void CallProspectSuspect() {
        final ProgressDialog mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mprogdialog.setCancelable(false);
        StringBuilder sb = new StringBuilder();
        JSONArray mjarray = new JSONArray();


        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("EMP_CODE", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                jsonObject.put("Dealer_code", DEALERCODE);
                // Keeps the text before the first hyphen, so "Alpha Traders-D01" gives "Alpha
                // Traders". A name without a hyphen is sent whole.
                jsonObject.put("Dealer_name", DEALERNAME.split("\\-")[0]);
                jsonObject.put("VISIT_DATE", edcba_date.getText().toString());
                jsonObject.put("TIME_IN", edcba_timein.getText().toString());
                jsonObject.put("TIME_OUT", edcba_timeout.getText().toString());
                jsonObject.put("PERSON_MET", edcba_person_met.getText().toString());
                jsonObject.put("PERSON_MET_DESIG", edcba_person_met_desig.getText().toString());
                jsonObject.put("EMAIL", edcba_mail.getText().toString());
                jsonObject.put("ADDRESS", edcba_area.getText().toString());
                jsonObject.put("PLOT", edcba_plot.getText().toString());
                jsonObject.put("STREET", edcba_street.getText().toString());
                jsonObject.put("CITY", sCity);
                jsonObject.put("STATE", state);
                jsonObject.put("STD", edcba_std.getText().toString());
                jsonObject.put("PHONE", edcba_phone.getText().toString());
                jsonObject.put("MOBILE", edcba_mob.getText().toString());
                jsonObject.put("OUTCOME", PURPOSENAME);
                jsonObject.put("CALL_TYPE", Radios);
                jsonObject.put("NEXT_VISIT_REQUIRED", NEXTVISITString);
                // With No, the next visit defaults to the date and time captured when the screen
                // opened. With Yes, the picker values checked by nextvisitValidation are sent.
                if (NEXTVISITString.equals("No")) {
                    jsonObject.put("next_visit_date", Currentdate);
                    jsonObject.put("next_time_in", CurrentTime);

                } else {
                    jsonObject.put("next_visit_date", nextdate);
                    jsonObject.put("next_time_in", nexttime_out);
                }

                // NEXT_VISIT_TIME and ENTRY_DATE both carry today's yyyy-MM-dd string.
                jsonObject.put("NEXT_VISIT_TIME", Currentdate);
                jsonObject.put("ENTRY_DATE", Currentdate);
                jsonObject.put("PIN_CODE", edcba_pc.getText().toString());
                jsonObject.put("ACCOM_CODE", "");
                jsonObject.put("Enq_Ref", "");
                // Both reason fields are sent whatever the purpose, so a hidden box sends whatever
                // text it still holds.
                jsonObject.put("r_drop", sv_dropreason_fileds.getText().toString());
                jsonObject.put("Pre", "");
                jsonObject.put("others", edcba_other_fileds.getText().toString());
                jsonObject.put("other", "");
                jsonObject.put("Remarks", edcba_remark.getText().toString());
                jsonObject.put("Final_remark", edcba_remark.getText().toString());
                // The coordinates are the text values confirmed by the polling loop, so both
                // differ from "0.0" when reached through the save flow.
                jsonObject.put("mobile_lat", lat_show);
                jsonObject.put("mobile_appid", android_id);
                jsonObject.put("mobile_long", lng_show);

                jsonObject.put("mobile_Entry_Address", address);

            } catch (JSONException e) {
                // A failed put is only logged. The object is still sent with whatever keys were
                // added before the failure.
                e.printStackTrace();
            }
            mjarray.put(jsonObject);
            sb.append(mjarray.toString());
            String obj5 = sb.toString();
            System.out.println("VisitResponse: " + obj5);

            // The query carries the employee code and the encoded password; the record travels
            // only in the body.
            String url = cmn.getDomain(getActivity()) + "smp/Dealre_Suspect_visit_insert?tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                    "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&obj1=";

            Log.e("VisitResponse: ", obj5);
            OkHttpClient clients = new OkHttpClient.Builder().build();
            Request requests = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json"), mjarray.toString())).build();
            clients.newCall(requests).enqueue(new Callback() {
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

                        if (response.body() != null) {
                            String Response = response.body().string();
                            JSONObject jsonObject2 = new JSONObject(Response);
                            // optString turns a JSON boolean true into "true", so the status may
                            // be a string or a boolean. Any other value, or a missing key, routes
                            // to the server message.
                            status = jsonObject2.optString("Status");
                            String message = jsonObject2.optString("Message");

                            if (status.equals("true")) {
                                responseText = "Visit saved";
                            } else {

                                responseText = message;
                            }

                        }

                        // Dialogs must be created on the main thread, so the result is posted
                        // there from OkHttp's worker.
                        new Handler(Looper.getMainLooper()).post(() -> {

                            if (mprogdialog != null) {
                                mprogdialog.dismiss();
                            }

                            if (status.equals("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                                builder.setMessage(responseText);
                                builder.setCancelable(true);
                                builder.setPositiveButton("OK", (dialog, which) -> {
                                    MainActivity.newVisit = "";
                                    fragment = new FragmentDashBoad();
                                    setFragment(fragment);

                                });
                                // The key listener consumes every key, so back cannot close the
                                // dialog. Together with setCancelable(false), OK is the only way
                                // out; it clears MainActivity.newVisit and opens the dashboard.
                                builder.setOnKeyListener((dialogInterface, keyCode, event) -> {
                                    if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                                        if (event.getAction() == KeyEvent.ACTION_UP) {
                                            System.out.print("Exit");
                                        }
                                    }
                                    return true;
                                });
                                builder.setCancelable(false);
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {
                                cmn.showAlert(responseText, getActivity());
                            }
                        });
                    } catch (Exception e) {
                        // A read or JSON error on the response closes the wait dialog and shows
                        // the exception text instead of a result.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            mprogdialog.dismiss();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous submit path. It posts obj5 as a UTF-8 JSON body with the Apache client on the
     * calling thread and sets status and responseText the same way the OkHttp callback does. The
     * permit-all StrictMode policy lets network calls run even on the main thread.
     */
    public void getResponse(String obj5, String url) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);
            StringEntity params = new StringEntity(obj5, "UTF-8");
            request.setHeader("Content-type", "application/json");
            request.setEntity(params);
            HttpResponse response = httpClient.execute(request);

            //read the response
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
            String line;
            // Lines are joined without separators, which leaves JSON content unchanged.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            responseText = stringBuilder.toString();
            System.out.println("responseText :" + responseText);

            JSONObject jsonObject2 = new JSONObject(responseText);
            status = jsonObject2.optString("Status");
            String message = jsonObject2.optString("Message");

            if (status.equals("true")) {
                responseText = "Visit saved";
            } else {

                responseText = message;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the request succeeded, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Adds a leading zero to values below 10: 5 gives "05", while 10 and 11 stay as they are. Used
     * for picker hours, minutes, months and days.
     */
    public String pad(int c) {
        if (c <= 10) {
            if (c == 10)
                return Integer.toString(c);
            else
                return "0" + c;
        } else
            return Integer.toString(c);
    }

    /**
     * Asks the device geocoder for at most one address and joins its lines, each followed by a
     * newline. Any failure, including an empty list where get(0) throws, is caught and returns "",
     * which sends the save flow to the geocode request.
     */
    private String getCompleteAddressString(double lat, double lng) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // This is a blocking lookup and runs on the thread that calls it, here the handler's
            // thread.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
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
     * Fetches geocode JSON for the stored coordinates with Volley and submits the visit
     * afterwards. The dialog is closed in both callbacks before any submission starts.
     */
    private void datapost() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.GET, URL, response -> {
            Log.e("response==> ", response);
            progressDialog.dismiss();
            JSONArray result;
            try {
                JSONObject jsonObject = new JSONObject(response);
                result = jsonObject.getJSONArray("results");
                // Every pass reads results[0], so address ends as the first result's
                // formatted_address. An empty results array leaves address unchanged but still
                // submits; a missing results key throws and skips submission.
                for (int i = 0; i < result.length(); i++) {
                    address = result.getJSONObject(0).getString("formatted_address");
                    Log.e("formatted_address==> ", address);
                }
                CallProspectSuspect();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            progressDialog.dismiss();
            // A network error still submits, with whatever address the device geocoder left.
            CallProspectSuspect();
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast or an
     * alert. The date checks need visit_date and Time_in from the profile response. The allowed
     * window runs from the last visit date up to today and no further back than two days.
     */
    private boolean isValidate1() {
        if (edcba_mail.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "E-mail required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!cmn.isEmailValid(edcba_mail.getText().toString())) {
            cmn.showAlert("Enter valid email", getActivity());
            return false;
        }
        // STD needs at least 3 characters, so an empty field fails here too.
        if (edcba_std.getText().toString().length() < 3) {
            Toast.makeText(getActivity(), "STD Code minimum 3 digits", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (edcba_date.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Visit date required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {

                SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String strDate1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Date enterdate = sdff.parse(edcba_date.getText().toString());
                // An empty visit_date makes this parse throw. The ParseException handler below
                // then rejects with the not-loaded message.
                Date Starttdate = sdff.parse(visit_date);
                Date currentDate = sdff.parse(strDate1);
                // Two days in milliseconds is 2 × 86,400,000 = 172,800,000, which fits in an int.
                // Counted from today's midnight, this accepts today and the two days before it.
                Date currentDates = new Date(currentDate.getTime() - 2 * 1000 * 60 * 60 * 24);


                // Any date-rule failure resets the field to today through giveDate before
                // returning.
                if (enterdate.compareTo(Starttdate) < 0) {
                    cmn.showAlert("Date Of Visit must be Greater than or Equal to Last Visit Date", getActivity());
                    String today = giveDate();
                    edcba_date.setText(today);
                    return false;
                } else if (enterdate.compareTo(currentDate) > 0) {
                    cmn.showAlert("Future visit not allowed", getActivity());
                    String today = giveDate();
                    edcba_date.setText(today);
                    return false;
                } else if (enterdate.compareTo(currentDates) < 0) {
                    cmn.showAlert("You can only enter for last two days", getActivity());
                    String today = giveDate();
                    edcba_date.setText(today);
                    return false;


                }
                // Empty time text throws here. The ParseException goes to the handler at the end,
                // and if visit_date is set, the flow falls through to the explicit time-in and
                // time-out required checks.
                Date time1 = sdf.parse(edcba_timein.getText().toString());
                Date time2 = sdf.parse(edcba_timeout.getText().toString());

                // Equal times fail as well, since time in must be strictly earlier.
                if (time1.getTime() >= time2.getTime()) {
                    cmn.showAlert("Time in must be less than time out", getActivity());
                    return false;
                } else {
                    // For a visit dated today, both times must be before now. selected combines
                    // the visit date with the time-in hour and minute; cal keeps today's date and
                    // takes the time-out hour and minute. At 10:30, for example, a time in of
                    // 10:45 AM fails.
                    if (enterdate.equals(currentDate)) {
                        long currentTimeInMills = System.currentTimeMillis();
                        Calendar selected = Calendar.getInstance();
                        Calendar tmpCal = Calendar.getInstance();
                        tmpCal.setTime(enterdate);
                        Calendar timeIn = Calendar.getInstance();
                        timeIn.setTime(time1);
                        selected.set(tmpCal.get(Calendar.YEAR), tmpCal.get(Calendar.MONTH), tmpCal.get(Calendar.DATE), timeIn.get(Calendar.HOUR_OF_DAY), timeIn.get(Calendar.MINUTE));
                        Log.e("TIME", String.valueOf(selected.getTime().getTime()));
                        if (selected.getTime().getTime() >= currentTimeInMills) {
                            Toast.makeText(getActivity(), "Time in should not be greater than current time", Toast.LENGTH_LONG).show();

                            return false;

                        } else {
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, time2.getHours());
                            cal.set(Calendar.MINUTE, time2.getMinutes());
                            if (cal.getTime().getTime() >= currentTimeInMills) {
                                Toast.makeText(getActivity(), "Time out should not be greater than current time", Toast.LENGTH_LONG).show();
                                return false;

                            }
                        }

                    }

                    // When the visit is on the last visit's date, time in, reformatted as HH:mm,
                    // must not be earlier than the time part after "T" in Time_in. For
                    // "...T14:30:00", HH:mm reads the leading "14:30", so 02:15 PM ("14:15") fails
                    // and an equal time passes.
                    Date timeIn = sdf.parse(edcba_timein.getText().toString());
                    // Last visit time is sent as "date T time"
                    String lastVisitTime = Time_in.split("T")[1];
                    if (enterdate.compareTo(Starttdate) == 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String datesTime = sdf.format(timeIn);
                        try {
                            Date ds = sdf.parse(datesTime);
                            Date dss = sdf.parse(lastVisitTime);
                            if (dss.after(ds)) {
                                cmn.showAlert("Current Visit Time must be greater than Last Visit Time", getActivity());

                                return false;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }

            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
                if (visit_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Last visit details not loaded, please wait", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        if (edcba_timein.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time in required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (edcba_timeout.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Time out required", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The 12-hour comparison is repeated using after(). Equal times pass this check, but the
        // earlier check has already rejected them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        try {
            Date timeIn = simpleDateFormat.parse(edcba_timein.getText().toString().trim());
            Date timeOut = simpleDateFormat.parse(edcba_timeout.getText().toString().trim());
            if (timeIn.after(timeOut)) {
                cmn.showAlert("Time in must be less than time out", getActivity());

                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (edcba_area.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Area required", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Phone is optional, but 1 to 6 characters is rejected. Only length is checked, not
        // content.
        if (edcba_phone.getText().toString().length() < 7 && edcba_phone.getText().toString().length() > 0) {
            Toast.makeText(getActivity(), "Phone Number Should be 7 digit", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The selected item is null when no purpose adapter was bound, which also counts as
        // missing.
        PurposeModel mPurposePojo = (PurposeModel) Spinnercba_purpose_visit.getSelectedItem();
        if (mPurposePojo == null || mPurposePojo.getPurpose().equals("SELECT")) {
            Toast.makeText(getActivity(), "Purpose required", Toast.LENGTH_SHORT).show();
            return false;
        }

        // These compare against "Select" exactly. They reject only when the bound state or city
        // list actually contains that text.
        if (Spinnercba_state.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "State required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (Spinnercba_city.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(getActivity(), "City required", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (PURPOSENAME.equals("OTHERS")) {
            if (edcba_other_fileds.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Others Reason required", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (PURPOSENAME.equals("DROP")) {
            if (sv_dropreason_fileds.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Drop Reason required", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (edcba_remark.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Remark required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (edcba_mob.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Mobile Number required", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Mobile needs at least 10 characters and the pincode at least 6. Neither has an upper
        // limit or a digit check in this method.
        if (edcba_mob.getText().toString().length() < 10) {

            Toast.makeText(getActivity(), "Mobile Number Should be 10 digit", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (edcba_plot.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Plot required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (edcba_pc.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "PinCode required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (edcba_pc.getText().toString().length() < 6) {
            Toast.makeText(getActivity(), "Pincode Should be 6 Digits", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Today in yyyy-MM-dd, the same format the visit-date picker writes, so a reset field still
     * parses on the next save.
     */
    private String giveDate() {
        Calendar calnow = Calendar.getInstance();
        SimpleDateFormat year = new SimpleDateFormat("yyyy-MM-dd");
        return year.format(calnow.getTime());
    }

    /**
     * Checks only that the next-visit date and time are not empty. Neither is compared with the
     * visit date or the clock.
     */
    private boolean nextvisitValidation() {
        if (et_cbadate.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Next Visit Date required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (et_cbatime.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Next Visit Time required", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void Currentdate() {
        Date mydate = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the default time zone, so "today" follows the device clock. This is the value sent
        // as ENTRY_DATE.
        Currentdate = sdfs.format(mydate);
    }

    /**
     * Alternative submit path around CallProspectSuspect. onPreExecute shows its own dialog,
     * doInBackground starts the submission, and onPostExecute shows the result from the shared
     * status and responseText fields rather than from its result argument.
     */
    private class SaveCBAVISITAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mprogdialog;

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CallProspectSuspect();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog created in onPreExecute. The success branch then repeats the
            // dialog flow of CallProspectSuspect's callback.
            mprogdialog.dismiss();

            if (status.equals("true")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setMessage(responseText);
                builder.setCancelable(true);
                builder.setPositiveButton("OK", (dialog, which) -> {
                    MainActivity.newVisit = "";
                    fragment = new FragmentDashBoad();
                    setFragment(fragment);

                });
                // Back presses are consumed here too, so OK is the only way to leave the success
                // dialog.
                builder.setOnKeyListener((dialogInterface, keyCode, event) -> {
                    if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            System.out.print("Exit");
                        }
                    }
                    return true;
                });
                builder.setCancelable(false);
                AlertDialog alert11 = builder.create();
                alert11.show();
            } else {
                cmn.showAlert(responseText, getActivity());
            }

        }

        @Override
        protected void onPreExecute() {
            // A failure to create the dialog is only logged, which leaves mprogdialog null for
            // onPostExecute.
            try {
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
