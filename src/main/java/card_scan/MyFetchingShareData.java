/*
 * Shows the signed-in employee's shared contact entries in a list and lets the user link each one
 * to a CPS record, a suspect record, a personal remark or a "not required" remark, delete it, or
 * open a card scan for it. onCreateView reads the device ID and starts GetUserData, which
 * downloads the entries into arr_addressbook and gives that list to FetchingDataArrayAdapter. The
 * row buttons open dialogs that fill shared fields such as ID, MapWith, REMARK, SharedEmail and
 * SharedNumber. They then poll a stored location, resolve an address, and end in
 * MapShareDetailsMethod, which posts the link and swaps in BusinessCard. A delete sends a request
 * and drops the row from the shared list once the server reports success.
 */
package card_scan;

import Adapter.ScaningMapAdapter;
import Adapter.ScanningMappingModel;
import Adapter.SuspectAdressnameAdapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.VolleySingleton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.SuspectNameMyaddressbook;

/**
 * The outer fields are read and written by the inner adapter as well as by this fragment, so a
 * value set by one row's dialog stays in place until another row's handler overwrites it.
 */
public class MyFetchingShareData extends Fragment {

    private FetchingDataArrayAdapter fetchingDataArrayAdapter;
    private ListView listView;
    /**
     * Built by MapShareDetailsMethod from whichever MapWith branch matches; if none matches, it
     * keeps its earlier value.
     */
    private String MapShareDetailsURL;
    private TextView cancel_btn, submit_btn;
    private EditText Remark;
    private CommonMethods cmn;
    /**
     * One map per entry, with keys Id, Name, EmpCode, ShareDate, MapWith, CustomerName, MapOn,
     * IsActive, ISActiveDate, Email and mobile. The adapter holds this same list object, so a row
     * it removes after a delete disappears from this list too.
     */
    private ArrayList<HashMap<String, String>> arr_addressbook = new ArrayList<>();
    private EditText ed_CustomerName;
    private TextView sharedemail;
    /**
     * SharedEmail and SharedNumber are copied from the clicked row before any link request and
     * sent URI-encoded as the Email and mobile parameters.
     */
    private String SharedEmail = "";
    private TextView sharednumber;
    private String SharedNumber = "";
    private String REMARK = "";
    private EditText ed_username;
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreateView and sent as map_mobile_appid with
     * every link request.
     */
    private String android_id = "";
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
     * location-polling runnables posted here, and the geocoder call inside them, run on that
     * thread.
     */
    Handler locationGetHandler = new Handler();
    /**
     * Parsed from the LATI and LOGI preferences on each polling pass; an empty stored string
     * counts as 0.
     */
    Double latitude, longitude;
    /**
     * Both spinners are looked up again from addSourcedialogcps on every getView call. spnCpsname
     * shows both the CPS list and the suspect list, depending on which flow filled it last.
     */
    private Spinner spnCpsname, spnCpsCode;
    private Button fetchingsubmit;
    private EditText etName;
    /**
     * Holds the CPS choices with a "Select" entry at index 0. While this list is non-empty, the
     * spinner listener reads from it instead of the suspect list, which is why the suspect flow
     * clears it first.
     */
    private ArrayList<ScanningMappingModel> namescanningMappingModels = new ArrayList<>();
    private ArrayList<ScanningMappingModel> codescanningMappingModels1 = new ArrayList<>();
    /**
     * Written by GetSearchMethod and then read by GetSuspectToName, so the search method has to
     * run first.
     */
    private String URLSuspect = "";
    /**
     * Select holds the chosen suspect type label, and Final holds the same label with spaces
     * turned into %20. For example, "Protected Account Long Term" becomes
     * "Protected%20Account%20Long%20Term", which is sent as the type parameter.
     */
    String Select = "";
    private String CompanyName = "";
    String Final = "";
    private String Code = "";
    private String CodeFinal = "";
    /**
     * These labels fill the suspect type spinner, and the one picked becomes Select and Final.
     */
    private String[] suspect = {"Protected Account Long Term", "Protected Account Short Term"};
    /**
     * Suspect search results with a "Select" entry at index 0. The spinner listener reads it only
     * when namescanningMappingModels is empty.
     */
    private ArrayList<SuspectNameMyaddressbook> suspectNameMyaddressbooks = new ArrayList<>();

    /**
     * cmn is created here because loadID, called from onCreateView, needs it for the domain and
     * stored credentials.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    /**
     * Reads the device ID before loadID so that android_id is set before any link request can be
     * built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fetchingshareddata, null);
        android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loadID(rootView);
        return rootView;
    }

    /**
     * Builds the GetShareDetails URL and starts GetUserData only when CommonMethods reports a
     * connection; otherwise it shows the network error toast and the list stays empty.
     */
    private void loadID(View rootView) {

        listView = (ListView) rootView.findViewById(R.id.list_fetchingdata);

        // EmpCode is used as both username and Empcode, and the password is URI-encoded, so a
        // stored password "a b" becomes "a%20b". A missing preference is sent as "0".
        String URL = String.format(cmn.getDomain(getActivity()) + "service/api/rest/smp/GetShareDetails?tocken=YOUR_API_TOKEN&username=%s&password=%s&Empcode=%s", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")), cmn.getPrefsData(getActivity(), "EmpCode", "0"));

        if (CommonMethods.isOnline(getActivity())) {
            new GetUserData().execute(URL);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Replaces whatever sits in frame_container of the hosting activity; a null fragment is
     * ignored.
     */
    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();
        }
    }


    /**
     * Builds one row per map in values. Each row's buttons capture the row position and copy that
     * row's Id, Email and mobile into shared fields just before opening their dialog.
     */
    public class FetchingDataArrayAdapter extends BaseAdapter {
        private final Context context;
        final ArrayList<HashMap<String, String>> values;
        private TextView Not_required_btn;
        private String URL_Delete;
        public int year;
        public int month;
        public int day;
        private Dialog addSourcedialog;
        public int mYear;
        public int mMonth;
        public int mDay;
        public int mHour;
        public int minute;
        public int hour;
        public int mMinute;
        private Dialog addSourcedialogremrk;
        private CommonMethods commonMethods = new CommonMethods();
        /**
         * The row index waiting for a delete response; -1 means none, and deletedata resets it to
         * -1 after removing the row.
         */
        private int delelteItem = -1;
        /**
         * This cmn shadows the fragment's cmn, so calls on cmn inside the adapter use this
         * instance.
         */
        private CommonMethods cmn = new CommonMethods();
        /**
         * SuspectCODE and SuspectName, and CPSNAME and CPSCODE, are set by the spnCpsname listener
         * and concatenated into CustomerName by MapShareDetailsMethod.
         */
        private String SuspectCODE = "";
        private String SuspectName = "";
        private String CPSNAME = "";
        private String CPSCODE = "";
        /**
         * Sent as the Type parameter by GetCPSToName; CPS_btn sets it to "CPS" before the fetch.
         */
        private String TYPE = "";
        /**
         * This field shadows the fragment's REMARK, so the remark dialogs, the delete URL and
         * MapShareDetailsMethod all read and write this one.
         */
        private String REMARK = "";
        /**
         * Chooses which URL branch MapShareDetailsMethod builds. It must be set by one of the row
         * flows before that method runs.
         */
        private String MapWith = "";
        /**
         * A field, so each getView call replaces it. Every row's CPS and suspect handlers, and the
         * submit button wired below, use the dialog made by the latest getView call.
         */
        Dialog addSourcedialogcps;
        /**
         * The geocoding URL that datapost requests when the on-device Geocoder yields no address.
         */
        String URL = "";
        /**
         * The resolved address. It is filled by getCompleteAddressString or by datapost and sent
         * as map_Mobile_Entry_Address.
         */
        String address = "";
        String ID = "";
        private String SplitDatetime = "";
        private String sharename = "";
        private String sharedate = "";
        private String sharetime = "";
        private TextView personal_btn;
        private Dialog suspectDialog;
        /**
         * Text forms of latitude and longitude. "0.0" in both means no location has been stored
         * yet.
         */
        String lat_show = "";
        String lng_show = "";

        FetchingDataArrayAdapter(Context context, ArrayList<HashMap<String, String>> values) {
            this.context = context;
            this.values = values;
        }

        /**
         * Counts the shared list directly, so values.remove followed by notifyDataSetChanged
         * shrinks the ListView.
         */
        public int getCount() {
            return values.size();
        }

        /**
         * Returns the index itself, not the row's map.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on each call without reusing convertView. It then wires the scan,
         * not-required, suspect, CPS, personal and delete buttons, each reading values at the
         * captured position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1 = layoutInflater.inflate(R.layout.custom_layout_fetchingdata,
                    parent, false);

            final TextView share_name = (TextView) view1.findViewById(R.id.share_name);
            final TextView tvTime = (TextView) view1.findViewById(R.id.timeshare);
            final TextView tvDate = (TextView) view1.findViewById(R.id.dateshare);
            final TextView delete_btn = (TextView) view1.findViewById(R.id.delete_btn);
            final TextView scan_btn = (TextView) view1.findViewById(R.id.scan_btn);
            final TextView CPS_btn = (TextView) view1.findViewById(R.id.CPS_btn);
            final TextView suspect_btn = (TextView) view1.findViewById(R.id.suspect_btn);
            // These assign fragment fields, so after the list renders they point to the views of
            // the last row built.
            sharedemail = (TextView) view1.findViewById(R.id.sharedemail);
            sharednumber = (TextView) view1.findViewById(R.id.sharednumber);
            personal_btn = (TextView) view1.findViewById(R.id.personal_btn);
            Not_required_btn = (TextView) view1.findViewById(R.id.Not_required_btn);

            // Stores the row Id under the SharedId preference before replacing this fragment with
            // BusinessCard.
            scan_btn.setOnClickListener(v -> {
                BusinessCard scanBusinessCardFragment = new BusinessCard();

                ID = values.get(position).get("Id");
                cmn.setPrefsData(context, "SharedId", ID);
                loadFragment(scanBusinessCardFragment);
            });


            sharename = values.get(position).get("CustomerName");
            SplitDatetime = values.get(position).get("ShareDate");
            // ShareDate comes as "<date>T<time>"
            String[] separated = SplitDatetime.split("T");
            // Text before the first T goes to the date view and the next piece goes to the time
            // view. A ShareDate without a T yields a single element, and index 1 then throws.
            sharedate = separated[0];
            sharetime = separated[1];
            share_name.setText(sharename);
            tvDate.setText(sharedate);
            tvTime.setText(sharetime);
            sharedemail.setText(values.get(position).get("Email"));
            sharednumber.setText(values.get(position).get("mobile"));
            // Opens a remark dialog. On save it sets MapWith to NotRequired and uses the remark as
            // CustomerName in the link request.
            Not_required_btn.setOnClickListener(v -> {
                SharedEmail = values.get(position).get("Email");
                SharedNumber = values.get(position).get("mobile");
                ID = values.get(position).get("Id");

                addSourcedialog = new Dialog(Objects.requireNonNull(context));
                addSourcedialog.setContentView(R.layout.custom_layout_popup_personal);
                ed_CustomerName = addSourcedialog.findViewById(R.id.edcustomername);
                Button savebtn = addSourcedialog.findViewById(R.id.submit);
                Button cancelbtn = addSourcedialog.findViewById(R.id.popupcancelbtn);
                savebtn.setOnClickListener(view -> {
                    // isValidate checks ed_CustomerName, which was just pointed at this dialog's
                    // field, so an empty remark shows a toast and the dialog stays open.
                    if (isValidate()) {
                        MapWith = "NotRequired";
                        addSourcedialog.dismiss();
                        REMARK = ed_CustomerName.getText().toString();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

                        builder.setMessage("Do you want to save ?");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // When offline nothing further runs, and the confirm
                                        // dialog closes through the button's default behavior.
                                        if (CommonMethods.isOnline(getActivity())) {
                                            addSourcedialogcps.dismiss();
                                            dialog.dismiss();
                                            final ProgressDialog pd = new ProgressDialog(getActivity());
                                            pd.setMessage("please wait.....");
                                            pd.show();
                                            pd.setCancelable(false);
                                            // Progress stays up and cannot be cancelled while this
                                            // runnable re-posts itself. It stops only after the
                                            // CHE preferences hold a coordinate other than 0.
                                            locationGetHandler.post(new Runnable() {
                                                public void run() {
                                                    // poll the stored location until it is available
                                                    SharedPreferences sp = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                                    String latisecond = sp.getString("LATI", "");
                                                    if (latisecond.isEmpty()) {
                                                        latisecond = "0";
                                                    }
                                                    String longisecond = sp.getString("LOGI", "");
                                                    if (longisecond.isEmpty()) {
                                                        longisecond = "0";
                                                    }
                                                    latitude = Double.parseDouble(latisecond);
                                                    longitude = Double.parseDouble(longisecond);

                                                    lat_show = String.valueOf(latitude);
                                                    lng_show = String.valueOf(longitude);

                                                    // Example: LATI missing gives "" then "0", which
                                                    // parses to 0.0 and prints as "0.0", so the runnable
                                                    // tries again 200 ms later.
                                                    if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                                        // again call handler
                                                        locationGetHandler.postDelayed(this, 200);

                                                    } else {
                                                        // stop handler callback
                                                        pd.dismiss();


                                                        // When exactly one coordinate is 0.0, the progress
                                                        // dialog closes and no request is sent.
                                                        if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                                            // An empty Geocoder result switches to datapost,
                                                            // which fills address from the HTTP response and
                                                            // then calls MapShareDetailsMethod itself.
                                                            address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                                            if (address == null || address.isEmpty()) {
                                                                URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                                                datapost();
                                                            } else {
                                                                // ID is read from the row again so that the request
                                                                // carries this row's Id even if another row's
                                                                // handler changed the shared field.
                                                                ID = values.get(position).get("Id");
                                                                MapShareDetailsMethod();
                                                            }
                                                        }
                                                    }

                                                }
                                            });
                                        }

                                    }
                                });
                        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                cancelbtn.setOnClickListener(view -> addSourcedialog.dismiss());
                addSourcedialog.show();

            });

            // The CPS/suspect picker dialog and its controls are rebuilt on every getView call.
            addSourcedialogcps = new Dialog(Objects.requireNonNull(context));
            addSourcedialogcps.setContentView(R.layout.custom_popup_fetchingdata);
            spnCpsname = (Spinner) addSourcedialogcps.findViewById(R.id.fetchingspn_cpsname);
            spnCpsCode = (Spinner) addSourcedialogcps.findViewById(R.id.fetchingspn_cpscode);
            Button popupcancelbtnt = addSourcedialogcps.findViewById(R.id.fetchingpopupcancelbtn);
            ImageButton cancel = addSourcedialogcps.findViewById(R.id.cancel);
            popupcancelbtnt.setOnClickListener(v -> addSourcedialogcps.dismiss());

            cancel.setOnClickListener(v -> addSourcedialogcps.dismiss());



            // Sets MapWith to Suspect and asks for a suspect type and a name. Submitting searches
            // for matches and shows them in the shared picker dialog.
            suspect_btn.setOnClickListener(v -> {
                TYPE = "Suspect";
                MapWith = "Suspect";
                ID = values.get(position).get("Id");
                SharedEmail = values.get(position).get("Email");
                SharedNumber = values.get(position).get("mobile");
                // Emptying the CPS list makes the spnCpsname listener take its suspect branch once
                // the search results arrive.
                namescanningMappingModels.clear();


                suspectDialog = new Dialog(Objects.requireNonNull(context));
                suspectDialog.setContentView(R.layout.custompopupsuspectaddr);
                suspectDialog.setCancelable(true);
                Spinner spn_suspecttype = (Spinner) suspectDialog.findViewById(R.id.spn_suspecttypeadd);
                // The position parameter here is the spinner index, which shadows the row position
                // captured by the outer lambda.
                spn_suspecttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Select = parent.getItemAtPosition(position).toString();
                        Final = Select.replaceAll(" ", "%20");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, suspect);
                aa.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spn_suspecttype.setAdapter(aa);

                Button btn_submit = (Button) suspectDialog.findViewById(R.id.btn_suspectadd);
                etName = (EditText) suspectDialog.findViewById(R.id.etnameadd);
                // The order matters: GetSearchMethod reads etName while the suspect dialog still
                // exists, and the picker is shown first so the results land in a visible spinner.
                btn_submit.setOnClickListener(v1 -> {
                    addSourcedialogcps.show();

                    suspectNameMyaddressbooks.clear();

                    GetSearchMethod();
                    suspectDialog.dismiss();
                });


                suspectDialog.show();

            });


            // One submit button serves both the CPS and suspect flows. It does not re-read ID, so
            // it relies on the ID, MapWith and selected code and name set by the last CPS_btn or
            // suspect_btn click.
            fetchingsubmit = addSourcedialogcps.findViewById(R.id.cpsfetchingsubmit);
            fetchingsubmit.setText("Link Details");
            fetchingsubmit.setOnClickListener(view -> {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

                builder.setMessage("Do you want to save  ?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Same location polling as the other flows. The only difference is
                                // that ID is taken from the field set when the picker was opened.
                                if (CommonMethods.isOnline(getActivity())) {
                                    addSourcedialogcps.dismiss();
                                    dialog.dismiss();
                                    final ProgressDialog pd = new ProgressDialog(getActivity());
                                    pd.setMessage("please wait.....");
                                    pd.show();
                                    pd.setCancelable(false);
                                    locationGetHandler.post(new Runnable() {
                                        public void run() {
                                            // poll the stored location until it is available
                                            SharedPreferences sp = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                            String latisecond = sp.getString("LATI", "");
                                            if (latisecond.isEmpty()) {
                                                latisecond = "0";
                                            }
                                            String longisecond = sp.getString("LOGI", "");
                                            if (longisecond.isEmpty()) {
                                                longisecond = "0";
                                            }
                                            latitude = Double.parseDouble(latisecond);
                                            longitude = Double.parseDouble(longisecond);

                                            lat_show = String.valueOf(latitude);
                                            lng_show = String.valueOf(longitude);

                                            if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                                // again call handler
                                                locationGetHandler.postDelayed(this, 200);

                                            } else {
                                                // stop handler callback
                                                pd.dismiss();

                                                if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                                    address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                                    if (address == null || address.isEmpty()) {
                                                        URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                                        datapost();
                                                    } else {
                                                        MapShareDetailsMethod();
                                                    }
                                                }
                                            }

                                        }
                                    });
                                }

                            }
                        });
                builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

                android.app.AlertDialog alert = builder.create();
                alert.show();
            });


            // The index selects from whichever list is non-empty, and the CPS list wins when both
            // are. For example, with a CPS list of Select, A and B, picking index 2 copies B's
            // name and code into CPSNAME and CPSCODE.
            spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!namescanningMappingModels.isEmpty()) {

                        CPSNAME = namescanningMappingModels.get(position).getCps_name();
                        CPSCODE = namescanningMappingModels.get(position).getCps_code();

                    }else  if (!suspectNameMyaddressbooks.isEmpty()) {
                        SuspectCODE = suspectNameMyaddressbooks.get(position).getCode();
                        SuspectName= suspectNameMyaddressbooks.get(position).getName();
                    }

                    Log.e("SUSPECt ", SuspectCODE + " " + SuspectName);
                    Log.e("CPS ", CPSCODE + " " + CPSNAME);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Clears the CPS list so GetCPSToName can rebuild it from index 0, then shows the
            // picker at once while the fetch runs in the background.
            CPS_btn.setOnClickListener(v -> {
                TYPE = "CPS";
                MapWith = "CPS";
                namescanningMappingModels.clear();
                SharedEmail = values.get(position).get("Email");
                SharedNumber = values.get(position).get("mobile");
                ID = values.get(position).get("Id");
                GetCPSToName();
                addSourcedialogcps.show();
            });
            // Same flow as the not-required button, except that MapWith becomes Personal and the
            // remark is sent as CustomerName.
            personal_btn.setOnClickListener(v -> {
                SharedEmail = values.get(position).get("Email");
                SharedNumber = values.get(position).get("mobile");
                ID = values.get(position).get("Id");

                addSourcedialog = new Dialog(Objects.requireNonNull(context));
                addSourcedialog.setContentView(R.layout.custom_layout_popup_personal);
                ed_CustomerName = addSourcedialog.findViewById(R.id.edcustomername);
                Button savebtn = addSourcedialog.findViewById(R.id.submit);
                Button cancelbtn = addSourcedialog.findViewById(R.id.popupcancelbtn);
                savebtn.setOnClickListener(view -> {

                    if (isValidate()) {
                        MapWith = "Personal";
                        addSourcedialog.dismiss();
                        REMARK = ed_CustomerName.getText().toString();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

                        builder.setMessage("Do you want to save  ?");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        if (CommonMethods.isOnline(getActivity())) {
                                            addSourcedialogcps.dismiss();
                                            dialog.dismiss();
                                            final ProgressDialog pd = new ProgressDialog(getActivity());
                                            pd.setMessage("please wait.....");
                                            pd.show();
                                            pd.setCancelable(false);
                                            locationGetHandler.post(new Runnable() {
                                                public void run() {
                                                    // poll the stored location until it is available
                                                    SharedPreferences sp = getActivity().getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                                    String latisecond = sp.getString("LATI", "");
                                                    if (latisecond.isEmpty()) {
                                                        latisecond = "0";
                                                    }
                                                    String longisecond = sp.getString("LOGI", "");
                                                    if (longisecond.isEmpty()) {
                                                        longisecond = "0";
                                                    }
                                                    latitude = Double.parseDouble(latisecond);
                                                    longitude = Double.parseDouble(longisecond);

                                                    lat_show = String.valueOf(latitude);
                                                    lng_show = String.valueOf(longitude);

                                                    if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                                        // again call handler
                                                        locationGetHandler.postDelayed(this, 200);

                                                    } else {
                                                        // stop handler callback
                                                        pd.dismiss();


                                                        if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                                            address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                                            if (address == null || address.isEmpty()) {
                                                                URL = cmn.getDomain(getActivity()) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                                                                datapost();
                                                            } else {
                                                                ID = values.get(position).get("Id");
                                                                MapShareDetailsMethod();
                                                            }
                                                        }
                                                    }

                                                }
                                            });
                                        }

                                    }
                                });
                        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                cancelbtn.setOnClickListener(view -> addSourcedialog.dismiss());
                addSourcedialog.show();

            });

            // Asks for a remark, then for confirmation, then builds the delete URL with the
            // encoded remark and runs deletedata for this row.
            delete_btn.setOnClickListener(v -> {

                addSourcedialogremrk = new Dialog(Objects.requireNonNull(context));
                addSourcedialogremrk.setContentView(R.layout.custom_fetching_remark);

                Remark = (EditText) addSourcedialogremrk.findViewById(R.id.accom_call_remark);

                submit_btn = (TextView) addSourcedialogremrk.findViewById(R.id.submit_btn);
                cancel_btn = (TextView) addSourcedialogremrk.findViewById(R.id.cancel_btn);

                cancel_btn.setOnClickListener(view -> addSourcedialogremrk.dismiss());

                submit_btn.setOnClickListener(view -> {
                    REMARK = Remark.getText().toString();

                    if (CommonMethods.isOnline(getActivity())) {
                        // An empty remark keeps the remark dialog open with a toast. When offline,
                        // the submit tap does nothing at all.
                        if (Remark.getText().toString().length() == 0) {
                            Toast.makeText(getActivity(), "Please Enter Remark", Toast.LENGTH_LONG).show();
                        } else {
                            addSourcedialogremrk.dismiss();
                            ID = values.get(position).get("Id");

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                            builder.setMessage("Sure to delete this item");
                            builder.setCancelable(true);

                            builder.setPositiveButton(
                                    "Yes",
                                    (dialog, id) -> {

                                        // The remark is URI-encoded into IsActiveRemark, so "not
                                        // needed" is sent as "not%20needed". ID is this row's Id,
                                        // read just above.
                                        URL_Delete = String.format(cmn.getDomain(getActivity()) + "service/api/rest/smp/DeleteShareDetail?tocken=YOUR_API_TOKEN&username=%s&password=%s&id=%s&IsActiveRemark=%s", commonMethods.getPrefsData(context, "EmpCode", "0"), Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")), ID, Uri.encode(REMARK));

                                        if (CommonMethods.isOnline(context)) {

                                            // The position is recorded before the request so that
                                            // the response handler knows which entry to remove.
                                            delelteItem = position;
                                            deletedata();
                                        } else {
                                            commonMethods.toastMsg(context, context.getString(R.string.networkError_Message));
                                        }


                                        dialog.dismiss();
                                    });

                            builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

                            androidx.appcompat.app.AlertDialog alert = builder.create();
                            alert.show();

                        }
                    }
                });


                addSourcedialogremrk.show();


            });

            return view1;
        }

        /**
         * Fetches the CPS list for spnCpsname. The "Select" entry is added first, so after a
         * successful response the spinner shows it above the fetched items.
         */
        private void GetCPSToName() {
            namescanningMappingModels.add(0, new ScanningMappingModel("Select"));
            ScaningMapAdapter nameadapter = new ScaningMapAdapter(Objects.requireNonNull(context), R.layout.custom_branch_model, namescanningMappingModels);

            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                final ProgressDialog Loadinglist_Progress = new ProgressDialog(context);
                Loadinglist_Progress.setMessage("Please Wait....");
                Loadinglist_Progress.setCanceledOnTouchOutside(false);
                Loadinglist_Progress.setCancelable(false);
                Loadinglist_Progress.show();


                // Type comes from TYPE, which is "CPS" in this flow, and name is fixed to All.
                String toWorkOnUpdateURL = cmn.getDomain(context) + "smp/get_CPS_ToWorkOn_Update_Lat_Longnew?tocken="
                        + "YOUR_API_TOKEN" + "&username="+ cmn.getPrefsData(context, "EmpCode", "0")+"&password="+Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))+"&EmpCode=" + cmn.getPrefsData(context, "EmpCode", "0") + "&Type="+TYPE+"&name=All";




                OkHttpClient client = new OkHttpClient.Builder()
                        .build();

                Request request = new Request.Builder()

                        .url(toWorkOnUpdateURL)
                        .get()
                        .build();

                // OkHttp runs these callbacks off the main thread, so every dialog, toast and
                // spinner change is posted to the main looper.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Loadinglist_Progress.dismiss();
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                            // Code for failure
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                            cmn.showAlert("Http Server not Responding", context);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Results are gathered in a local list and added to
                            // namescanningMappingModels only on the main thread, so the adapter's
                            // list changes only there.
                            final ArrayList<ScanningMappingModel> models = new ArrayList<>();
                            if (response.body() != null) {
                                final String myResponse = response.body().string();

                                // Code for Success
                                JSONObject jsonObject = new JSONObject(myResponse);
                                boolean status = jsonObject.getBoolean("Status");

                                if (status) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        ScanningMappingModel scanningMappingModel = new ScanningMappingModel();
                                        scanningMappingModel.setCps_name(object.getString("cps_name"));
                                        scanningMappingModel.setCps_code(object.getString("cps_code"));
                                        models.add(scanningMappingModel);
                                    }
                                } else {

                                    // When Status is false, models stays empty and the spinner
                                    // shows only the "Select" entry.
                                    HelplingClass.showToast(context, "Data Not Found");

                                }

                            }

                            new Handler(Looper.getMainLooper()).post(() -> {
                                Loadinglist_Progress.dismiss();
                                namescanningMappingModels.addAll(models);
                                spnCpsname.setAdapter(nameadapter);
                                spnCpsname.setSelection(0);
                            });

                        } catch (Exception e) {
                            // A parse error or a missing key only closes the progress dialog; the
                            // spinner keeps whatever adapter it had before.
                            e.printStackTrace();
                            new Handler(Looper.getMainLooper()).post(Loadinglist_Progress::dismiss);
                        }
                    }
                });

            } else {
                // Offline, the spinner still gets an adapter, but one holding only the "Select"
                // entry.
                spnCpsname.setAdapter(nameadapter);
                spnCpsname.setSelection(0);
                HelplingClass.showToast(context, "Please Check your Internet Connection");
            }
        }

        /**
         * Builds URLSuspect from the typed name and the chosen type, then fetches the matches when
         * online.
         */
        private void GetSearchMethod() {
            String NameSearch = etName.getText().toString();
            try {
                // URLEncoder uses form encoding, so "ab cd" becomes "ab+cd". If encoding fails,
                // the raw text is sent.
                NameSearch = URLEncoder.encode(NameSearch, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The type parameter is Final, already %20-encoded by the type spinner, and the name
            // comes from the encoding above.
            URLSuspect = cmn.getDomain(getActivity()) + "smp/listed_acc_search?tocken="
                    + "YOUR_API_TOKEN" + "&username="
                    + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password="
                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode="
                    +  cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&type="
                    + Final + "&name="
                    + NameSearch;

            if (CommonMethods.isOnline(getActivity())) {
                GetSuspectToName();
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }
        }

        /**
         * Refills suspectNameMyaddressbooks with "Select" at index 0 plus the results and shows
         * them in spnCpsname, the same spinner the CPS list uses.
         */
        private void GetSuspectToName() {
            suspectNameMyaddressbooks.clear();
            suspectNameMyaddressbooks.add(0, new SuspectNameMyaddressbook("Select"));
            SuspectAdressnameAdapter nameadapter = new SuspectAdressnameAdapter(Objects.requireNonNull(context), R.layout.custom_branch_model, suspectNameMyaddressbooks);

            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                final ProgressDialog Loadinglist_Progress = new ProgressDialog(context);
                Loadinglist_Progress.setMessage("Please Wait....");
                Loadinglist_Progress.setCanceledOnTouchOutside(false);
                Loadinglist_Progress.setCancelable(false);
                Loadinglist_Progress.show();

                OkHttpClient client = new OkHttpClient.Builder()
                        .build();

                Request request = new Request.Builder()

                        .url(URLSuspect)
                        .get()
                        .build();

                // As in GetCPSToName, the callbacks run off the main thread and post their UI work
                // back to the main looper.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Loadinglist_Progress.dismiss();
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                            // Code for failure
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                            cmn.showAlert("Http Server not Responding", context);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            final ArrayList<SuspectNameMyaddressbook> names = new ArrayList<>();
                            if (response.body() != null) {
                                final String myResponse = response.body().string();

                                // Code for Success
                                JSONObject jsonObject = new JSONObject(myResponse);
                                boolean status = jsonObject.getBoolean("Status");

                                if (status) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        SuspectNameMyaddressbook scanningMappingModel = new SuspectNameMyaddressbook();
                                        scanningMappingModel.setCode(object.getString("Code"));
                                        scanningMappingModel.setName(object.getString("Name"));
                                        names.add(scanningMappingModel);
                                    }
                                } else {

                                    HelplingClass.showToast(context, "Data Not Found");

                                }

                            }

                            // The list is filled on the main thread before the adapter is attached
                            // and index 0 is selected.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Loadinglist_Progress.dismiss();
                                suspectNameMyaddressbooks.addAll(names);
                                spnCpsname.setAdapter(nameadapter);
                                spnCpsname.setSelection(0);
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            new Handler(Looper.getMainLooper()).post(Loadinglist_Progress::dismiss);
                        }
                    }
                });

            } else {
                spnCpsname.setAdapter(nameadapter);
                spnCpsname.setSelection(0);
                HelplingClass.showToast(context, "Please Check your Internet Connection");
            }
        }

        /**
         * Picks the URL by MapWith. Suspect and CPS send the selected code followed directly by
         * the name as CustomerName, while Personal and NotRequired send REMARK instead.
         */
        final void MapShareDetailsMethod() {
            if (MapWith.equals("Suspect")) {
                // With no separator, a code "X9" and a name "North" are sent as CustomerName
                // "X9North" before URI encoding.
                MapShareDetailsURL = String.format(cmn.getDomain(getActivity()) + "service/api/rest/smp/MapShareDetails?tocken=YOUR_API_TOKEN&username=%s&Password=%s&Id=%s&MapWith=%s&CustomerName=%s&Map_mobile_lat=%s&map_mobile_appid=%s&map_mobile_long=%s&map_Mobile_Entry_Address=%s&mobile=%s&Email=%s", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")), ID, MapWith, Uri.encode(SuspectCODE + SuspectName), lat_show, android_id, lng_show, Uri.encode(address), Uri.encode(SharedNumber), Uri.encode(SharedEmail));


            }
            if (MapWith.equals("CPS")) {
                MapShareDetailsURL = String.format(cmn.getDomain(getActivity()) + "service/api/rest/smp/MapShareDetails?tocken=YOUR_API_TOKEN&username=%s&Password=%s&Id=%s&MapWith=%s&CustomerName=%s&Map_mobile_lat=%s&map_mobile_appid=%s&map_mobile_long=%s&map_Mobile_Entry_Address=%s&mobile=%s&Email=%s", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")), ID, MapWith, Uri.encode(CPSCODE + CPSNAME), lat_show, android_id, lng_show, Uri.encode(address), Uri.encode(SharedNumber), Uri.encode(SharedEmail));

            }
            if (MapWith.equals("Personal")) {
                MapShareDetailsURL = String.format(cmn.getDomain(getActivity()) + "service/api/rest/smp/MapShareDetails?tocken=YOUR_API_TOKEN&username=%s&Password=%s&Id=%s&MapWith=%s&CustomerName=%s&Map_mobile_lat=%s&map_mobile_appid=%s&map_mobile_long=%s&map_Mobile_Entry_Address=%s&mobile=%s&Email=%s",
                        cmn.getPrefsData(getActivity(), "EmpCode", "0"),
                        Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")),
                        ID,
                        MapWith,
                        Uri.encode(REMARK),
                        lat_show,
                        android_id,
                        lng_show,
                        Uri.encode(address),
                        Uri.encode(SharedNumber),
                        Uri.encode(SharedEmail));
            }
            if (MapWith.equals("NotRequired")) {
                MapShareDetailsURL = String.format(cmn.getDomain(getActivity()) + "service/api/rest/smp/MapShareDetails?tocken=YOUR_API_TOKEN&username=%s&Password=%s&Id=%s&MapWith=%s&CustomerName=%s&Map_mobile_lat=%s&map_mobile_appid=%s&map_mobile_long=%s&map_Mobile_Entry_Address=%s&mobile=%s&Email=%s", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")), ID, MapWith, Uri.encode(REMARK), lat_show, android_id, lng_show, Uri.encode(address), Uri.encode(SharedNumber), Uri.encode(SharedEmail));
            }

            // Volley sends this as a POST with every parameter in the query string and no body.
            // The response arrives on the main thread, where the dialog and fragment work happens.
            if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {
                final ProgressDialog Loadinglist_Progress = new ProgressDialog(getActivity());
                Loadinglist_Progress.setMessage("Loading, Please Wait...");

                Loadinglist_Progress.show();
                Loadinglist_Progress.setCancelable(false);

                StringRequest stringPostRequest = new StringRequest(com.android.volley.Request.Method.POST, MapShareDetailsURL,
                        response -> {
                            Log.e("MapShareDetailsMethod ", response);

                            Loadinglist_Progress.dismiss();
                            try {
                                JSONObject jobjResp = new JSONObject(response);
                                boolean status = jobjResp.getBoolean("Status");
                                // On success, BusinessCard replaces this fragment with Flag "2" in
                                // its arguments. A false Status or unparsable JSON shows nothing
                                // apart from closing the dialog.
                                if (status) {
                                    String message = jobjResp.getString("Message");
                                    Fragment fragment = new BusinessCard();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Flag", "2");
                                    fragment.setArguments(bundle);
                                    loadFragment(fragment);
                                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }, error -> {
                    Loadinglist_Progress.dismiss();
                    cmn.showAlert("HTTP Server Not Responding", getActivity());

                });
                VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringPostRequest);
            } else {
                HelplingClass.showToast(getActivity(), "Please Check your internet Connection");
            }
        }

        /**
         * Asks the platform Geocoder for one result and joins its address lines, each followed by
         * a newline; two lines L0 and L1 give "L0\nL1\n". An empty result list throws inside the
         * try and is caught, so the method returns "".
         */
        final String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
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
         * Requests URL, takes formatted_address from the results, then calls MapShareDetailsMethod
         * so the link request goes out with that address.
         */
        final void datapost() {
            final ProgressDialog Loadinglist_Progress = new ProgressDialog(getActivity());
            Loadinglist_Progress.setMessage("Loading, Please Wait...");

            Loadinglist_Progress.show();
            Loadinglist_Progress.setCancelable(false);

            StringRequest stringPostRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                    response -> {
                        Log.e("response==> ", response);

                        Loadinglist_Progress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray results = jsonObject.getJSONArray("results");
                            for (int i = 0; i < results.length(); i++) {
                                // Reads index 0 on every pass. An empty results array leaves
                                // address unchanged, and MapShareDetailsMethod still runs.
                                address = results.getJSONObject(0).getString("formatted_address");
                                Log.e("formatted_address==> ", address);
                            }
                            MapShareDetailsMethod();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }, error -> Loadinglist_Progress.dismiss());
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringPostRequest);
        }

        /**
         * Adds a leading zero only below 10: 9 gives "09", while 10 and 12 stay "10" and "12".
         */
        public String pad(int c) {
            if (c <= 10 && c != 10)
                return "0" + c;
            else
                return Integer.toString(c);
        }

        /**
         * Sends the prepared URL_Delete as a GET. On Status true it shows the server message and
         * removes the recorded row from values.
         */
        private void deletedata() {
            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                final ProgressDialog Loadinglist_Progress = new ProgressDialog(context);
                Loadinglist_Progress.setMessage("Loading, Please Wait...");
                Loadinglist_Progress.show();
                Loadinglist_Progress.setCancelable(false);

                StringRequest stringPostRequest = new StringRequest(com.android.volley.Request.Method.GET, URL_Delete,
                        response -> {
                            Log.e("Deleteurl ", response);

                            Loadinglist_Progress.dismiss();
                            try {
                                JSONObject jobjResp = new JSONObject(response);
                                boolean status = jobjResp.getBoolean("Status");
                                if (status) {
                                    String message = jobjResp.getString("Message");
                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                    // The -1 guard stops a second response from removing another
                                    // row, because the index is reset right after the first
                                    // removal.
                                    if (delelteItem != -1) {
                                        values.remove(delelteItem);
                                        delelteItem = -1;
                                        notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }, error -> {
                    Loadinglist_Progress.dismiss();
                    commonMethods.showAlert("HTTP Server Not Responding", context);


                });
                VolleySingleton.getInstance(context).addToRequestQueue(stringPostRequest);
            } else {
                HelplingClass.showToast(context, "Please Check your internet Connection");
            }
        }


    }

    /**
     * Loads the share list off the main thread with Apache HttpClient and reports through a
     * Boolean whether the request and parsing finished without an exception.
     */
    class GetUserData extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading AddressBook list");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet getReq = new HttpGet(params[0]);
                HttpResponse response = client.execute(getReq);
                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status still returns true without touching arr_addressbook, so
                // onPostExecute judges only by whether the list is empty.
                if (statusCode == 200) {
                    // Cleared only after a 200 response, so a reload replaces the old rows rather
                    // than appending to them.
                    arr_addressbook.clear();
                    String srjson = EntityUtils.toString(response.getEntity());
                    Log.i("data", srjson);
                    JSONObject jObj = new JSONObject(srjson);
                    JSONArray Data = jObj.getJSONArray("Data");
                    // Any entry missing one of the eleven keys throws JSONException and returns
                    // false. Rows parsed before it stay in arr_addressbook.
                    for (int i = 0; i < Data.length(); i++) {

                        JSONObject dataobj = jObj.getJSONArray("Data")
                                .getJSONObject(i);
                        String contactname = dataobj.getString("Id");
                        String bookingname = dataobj.getString("Name");
                        String bookingcode = dataobj.getString("EmpCode");
                        String NumberofGuest = dataobj.getString("ShareDate");
                        String RoomType = dataobj.getString("MapWith");
                        String HotalIdd = dataobj.getString("CustomerName");
                        String CheckIn = dataobj.getString("MapOn");
                        String Sync = dataobj.getString("IsActive");
                        String Checkout = dataobj.getString("ISActiveDate");
                        String Amount = dataobj.getString("Email");
                        String billNo = dataobj.getString("mobile");

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Id", contactname);
                        map.put("Name", bookingname);
                        map.put("EmpCode", bookingcode);
                        map.put("ShareDate", NumberofGuest);
                        map.put("MapWith", RoomType);
                        map.put("CustomerName", HotalIdd);
                        map.put("MapOn", CheckIn);
                        map.put("IsActive", Sync);
                        map.put("ISActiveDate", Checkout);
                        map.put("Email", Amount);
                        map.put("mobile", billNo);

                        arr_addressbook.add(map);
                    }
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on every path, including the early returns in the catch blocks, so the
                // client's connections close each time.
                client.getConnectionManager().shutdown();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the main thread. A false result shows the network error toast, an empty list
            // shows "No record in list", and anything else attaches a new adapter over
            // arr_addressbook.
            progressDialog.dismiss();
            if (!success) {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            } else if (arr_addressbook.isEmpty()) {
                Toast.makeText(getActivity(), "No record in list", Toast.LENGTH_LONG).show();
            } else {

                // adding adapter to list view
                fetchingDataArrayAdapter = new FetchingDataArrayAdapter(getActivity(), arr_addressbook);
                listView.setAdapter(fetchingDataArrayAdapter);
                fetchingDataArrayAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Checks the most recently assigned ed_CustomerName, so it has to be called after a personal
     * or not-required dialog has set that field. An empty field shows "Remark Required" and
     * returns false.
     */
    private boolean isValidate() {

        if (ed_CustomerName.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Remark Required", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
