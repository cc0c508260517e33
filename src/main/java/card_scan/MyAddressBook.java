/*
 * Shows the signed-in employee's saved visiting cards as a list and lets the user open, delete or
 * map each card to a customer record. A GetUserData task fetches the card list over HTTP into
 * arr_addressbook. ProfileArrayAdapter receives that same list instance, so its removals and
 * status changes edit the fragment's list directly. Each row's map button opens a two-step dialog:
 * a CPS or Suspect choice sets TYPE and starts an OkHttp lookup that fills the name and code
 * spinners, then submit posts the mapping as JSON from a background task. After a successful save
 * the row is marked Mapped and the whole list is fetched again.
 */
package card_scan;

import Adapter.ScaningMapAdapter;
import Adapter.ScanningMappingModel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;
import com.caltetec.ProfileViewActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.VolleySingleton;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressBook extends Fragment {

    /**
     * Card-list fetch URL. loadID builds it, and it is built again after a successful mapping
     * save, each time from the stored EmpCode and the URI-encoded EmpPass, with "0" used when
     * either preference is absent.
     */
    private String URL_Spanco = "";
    private ListView listView;
    /**
     * Backing list for the address book. This exact instance is passed to ProfileArrayAdapter,
     * whose values field therefore refers to it. Each map uses the keys written in
     * GetUserData.doInBackground.
     */
    private ArrayList<HashMap<String, String>> arr_addressbook = new ArrayList<HashMap<String, String>>();
    private CommonMethods cmn;
    /**
     * File names, without directories, of the selected card's front and back images. They are set
     * on mapping submit and sent as FrontImage and BackImage in the save request.
     */
    private String Front = "", Back = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because loadID, called from onCreateView, which runs after onCreate, needs
        // it to read the domain and the stored credentials.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(
                R.layout.myaddressbook, null);
        loadID(root);
        return root;
    }

    /**
     * Binds the list view and starts the first card fetch. When offline only a toast is shown, no
     * adapter is set and the list stays empty.
     */
    private void loadID(View root) {
        listView = (ListView) root.findViewById(R.id.list_addressbook);
        // String.format fills the two %s slots in order: EmpCode first, then EmpPass after
        // Uri.encode, so characters such as & or = in the password stay inside their query value.
        URL_Spanco = String
                .format(cmn.getDomain(getActivity()) + "cardapp/api/rest/VisitingCard/FatchData?username=%s&password=%s&tocken=YOUR_API_TOKEN", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")));
        if (CommonMethods.isOnline(getActivity())) {
            new GetUserData().execute(URL_Spanco);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Row adapter for the card list. Besides the rows it keeps the state of the delete or mapping
     * flow in progress (delelteItem, mapItem, the dialogs and the form views), and each of these
     * fields holds one row or one dialog at a time.
     */
    public class ProfileArrayAdapter extends BaseAdapter {

        private final Context context;
        private final ArrayList<HashMap<String, String>> values;
        private CommonMethods commonMethods = new CommonMethods();
        private String URL_Delete;
        /**
         * Index of the row awaiting a delete response, or -1 when none. The delete handler sets
         * it, and deletedata removes that index from values and resets it.
         */
        private int delelteItem = -1;
        /**
         * Index of the row being mapped, or -1. Submit sets it, and the OK button of the save
         * success dialog consumes it.
         */
        private int mapItem = -1;
        private Dialog addSourcedialog;
        private TextView map_btn;
        private ImageView tick_btn;
        private String nameCompany = "";
        private String ID = "";
        private Dialog scancpsDialog;
        /**
         * Name spinner items, each carrying both cps_name and cps_code. The CPS and Suspect
         * buttons clear the list before GetCPSToName, so index 0 holds the "Select" placeholder.
         */
        private ArrayList<ScanningMappingModel> namescanningMappingModels = new ArrayList<ScanningMappingModel>();
        /**
         * Code spinner items, built from the same response rows in the same order as the name
         * list, each holding only the code.
         */
        private ArrayList<ScanningMappingModel> codescanningMappingModels1 = new ArrayList<ScanningMappingModel>();
        private CommonMethods cmn = new CommonMethods();
        private Spinner spnCpsCode, spnCpsname;
        private Button Mappingsubmit;
        private String VISITTYPE, TYPE;
        /**
         * Outcome of the last save. getResponse writes both on the background thread, and
         * SaveVisitMappingMethod.onPostExecute reads them. status is "true" on success and "false"
         * after any exception.
         */
        private String status = "", responseText = "";
        public int mYear, mMonth, mDay, mHour, mMinute;
        public int year, month, day, hour, minute;
        /**
         * Selected customer name and code. The spinner listeners update them, CallProspectSuspect
         * sends them, and isValidate rejects a CPSNAME of "Select".
         */
        String CPSNAME = "", CPSCODE = "";
        private Spinner spnVisittype;
        private AppCompatEditText tvdob, tvdoa;
        private SaveVisitMappingMethod saveVisitMappingMethod;
        /**
         * Visit-type choices. The selected text is sent verbatim as VisitType.
         */
        private String[] VisitTypearray = {"Select", "First Vist", "Tele Visit"};
        /**
         * Card fields of the row currently being acted on. getView overwrites them for every row
         * it draws, so the click handlers re-read them from values at their own position before
         * using them.
         */
        private String name = "", email = "", phone = "", address = "", company = "", desig = "", web = "", mobile = "", frontImage = "", backImage = "", mapping = "";


        ProfileArrayAdapter(Context context, ArrayList<HashMap<String, String>> profile) {
            this.context = context;
            this.values = profile;
        }

        @Override
        public int getCount() {
            return values.size();
        }

        /**
         * Returns the index, not the row map. Row data is read from values by position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView, so each row starts from the
         * layout's default visibility. That is why the else branch only hides the tick and leaves
         * map_btn as laid out. The three listeners capture position and act on
         * values.get(position).
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_profile, parent, false);
            TextView profile_text = (TextView) rowView.findViewById(R.id.profile_text);
            ImageView delete_btn = (ImageView) rowView.findViewById(R.id.delete_btn);
            // map_btn and tick_btn are adapter fields, so after getView returns they point at the
            // last row drawn. The listeners below are attached to this row's own views while the
            // fields still hold them.
            map_btn = (TextView) rowView.findViewById(R.id.map_btn);
            tick_btn = (ImageView) rowView.findViewById(R.id.tick_btn);

            nameCompany = values.get(position).get("name") + "/" + values.get(position).get("company");

            // equals is called on the stored MappingStatus, so every row map needs that key.
            // GetUserData sets it for each row it builds.
            if (values.get(position).get("MappingStatus").equals("Mapped")) {
                tick_btn.setVisibility(View.VISIBLE);
                map_btn.setVisibility(View.GONE);
            } else {
                tick_btn.setVisibility(View.GONE);
            }

            name = values.get(position).get("name");
            ID = values.get(position).get("id");
            email = values.get(position).get("email");
            phone = values.get(position).get("phone");
            address = values.get(position).get("address");
            company = values.get(position).get("company");
            desig = values.get(position).get("designation");
            frontImage = values.get(position).get("frontImage");
            backImage = values.get(position).get("backImage");
            web = values.get(position).get("website");
            mobile = values.get(position).get("mobileNumber");
            mapping = values.get(position).get("MappingStatus");

            profile_text.setText(nameCompany);

            // Opens the profile screen with this row's fields as extras. The address travels under
            // the key "add", not "address".
            profile_text.setOnClickListener(view -> {
                ID = values.get(position).get("id");
                name = values.get(position).get("name");
                email = values.get(position).get("email");
                phone = values.get(position).get("phone");
                address = values.get(position).get("address");
                company = values.get(position).get("company");
                desig = values.get(position).get("designation");
                frontImage = values.get(position).get("frontImage");
                backImage = values.get(position).get("backImage");
                web = values.get(position).get("website");
                mobile = values.get(position).get("mobileNumber");

                Intent intent = new Intent(context, ProfileViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("email", email);
                intent.putExtra("phone", phone);
                intent.putExtra("add", address);
                intent.putExtra("company", company);
                intent.putExtra("desig", desig);
                intent.putExtra("frontImage", frontImage);
                intent.putExtra("backImage", backImage);
                intent.putExtra("website", web);
                intent.putExtra("mobileNumber", mobile);
                context.startActivity(intent);
            });

            // Asks for confirmation, then builds URL_Delete from ID, EmpCode and the encoded
            // EmpPass. It records the row index in delelteItem before calling deletedata, which
            // reads both fields.
            delete_btn.setOnClickListener(view -> {
                ID = values.get(position).get("id");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sure to delete this item");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", (dialog, id) -> {
                    URL_Delete = String.format(cmn.getDomain(getActivity()) + "cardapp/api/rest/VisitingCard/DeleteData?Id=%s&username=%s&password=%s&tocken=YOUR_API_TOKEN",
                            ID, commonMethods.getPrefsData(context, "EmpCode", "0"), Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")));

                    // When offline, delelteItem is left untouched and only a toast is shown.
                    if (CommonMethods.isOnline(context)) {
                        delelteItem = position;
                        deletedata();
                    } else {
                        commonMethods.toastMsg(context, context.getString(R.string.networkError_Message));
                    }
                    dialog.dismiss();
                });
                builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            });

            // Builds two new dialogs on every tap: addSourcedialog asks whether to map against CPS
            // or Suspect, and scancpsDialog holds the mapping form. The form views are stored in
            // adapter fields here so CallProspectSuspect and isValidate can read them later.
            map_btn.setOnClickListener(view -> {
                addSourcedialog = new Dialog(Objects.requireNonNull(context));
                addSourcedialog.setContentView(R.layout.custom_popup_cps);

                scancpsDialog = new Dialog(Objects.requireNonNull(context));
                scancpsDialog.setContentView(R.layout.activity_fragment_scanning_cpsmap);

                spnVisittype = (Spinner) scancpsDialog.findViewById(R.id.spn_visittype);
                spnCpsCode = (Spinner) scancpsDialog.findViewById(R.id.spn_suspect_code);
                spnCpsname = (Spinner) scancpsDialog.findViewById(R.id.spn_cpsname);
                tvdob = (AppCompatEditText) scancpsDialog.findViewById(R.id.tvdob);
                tvdoa = (AppCompatEditText) scancpsDialog.findViewById(R.id.tvdoa);

                Button canclebtn = scancpsDialog.findViewById(R.id.popupcancelbtn);
                canclebtn.setOnClickListener(v -> scancpsDialog.dismiss());

                Mappingsubmit = (Button) scancpsDialog.findViewById(R.id.submit);
                ArrayAdapter dataAdapter = new ArrayAdapter(Objects.requireNonNull(context), android.R.layout.simple_spinner_item, VisitTypearray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnVisittype.setAdapter(dataAdapter);
                // Not focusable, so a tap runs the click listener instead of opening the keyboard,
                // and dates are entered only through the picker.
                tvdob.setFocusable(false);
                tvdoa.setFocusable(false);

                // Seeds the picker with today's date and writes the chosen date as year-month-day
                // using pad. monthOfYear is zero-based, so 1 is added: month index 2 and day 5
                // become "-03-05".
                tvdob.setOnClickListener(view1 -> {
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog date = new DatePickerDialog(Objects.requireNonNull(context), (dPick, year, monthOfYear, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        tvdob.setText(year + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));
                    },
                            mYear, mMonth, mDay);
                    date.getDatePicker().setCalendarViewShown(false);
                    date.setTitle("Select Start date");
                    date.show();
                });

                // Same picker as the tvdob field, writing its result to tvdoa instead.
                tvdoa.setOnClickListener(view1 -> {
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog date = new DatePickerDialog(Objects.requireNonNull(context), (dPick, year, monthOfYear, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        tvdoa.setText(year + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));
                    },
                            mYear, mMonth, mDay);
                    date.getDatePicker().setCalendarViewShown(false);
                    date.setTitle("Select Start date");
                    date.show();
                });

                // Each name-spinner row shows the name in branch_name and the code in branch_code,
                // so one selection sets both CPSNAME and CPSCODE. A later pick in the code spinner
                // then overrides only CPSCODE.
                spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        CPSNAME = ((TextView) view.findViewById(R.id.branch_name)).getText().toString();
                        CPSCODE = ((TextView) view.findViewById(R.id.branch_code)).getText().toString();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                spnCpsCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // rows of the code spinner show the code as their name
                        CPSCODE = ((TextView) view.findViewById(R.id.branch_name)).getText().toString();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // After isValidate passes, reloads every card field from this row, because getView
                // may have overwritten them while drawing other rows. It also records mapItem for
                // the success handler.
                Mappingsubmit.setOnClickListener(view13 -> {
                    if (isValidate()) {
                        mapItem = position;
                        ID = values.get(position).get("id");
                        name = values.get(position).get("name");
                        email = values.get(position).get("email");
                        phone = values.get(position).get("phone");
                        address = values.get(position).get("address");
                        company = values.get(position).get("company");
                        desig = values.get(position).get("designation");

                        // Only the last path segment is kept: a frontImage of "/a/b/front.jpg"
                        // gives Front = "front.jpg".
                        File Frontimg = new File(values.get(position).get("frontImage"));
                        File Backimg = new File(values.get(position).get("backImage"));

                        Front = Frontimg.getName();
                        Log.e("Front", Front);
                        Back = Backimg.getName();
                        Log.e("Back", Back);

                        web = values.get(position).get("website");
                        mobile = values.get(position).get("mobileNumber");

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                        builder.setMessage("Do you want to save ?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", (dialog, id) -> {
                            // When offline nothing is sent and no message is shown.
                            if (CommonMethods.isOnline(context)) {
                                dialog.dismiss();
                                saveVisitMappingMethod = new SaveVisitMappingMethod();
                                saveVisitMappingMethod.execute();
                            }
                        });
                        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

                // Choosing CPS or Suspect sets TYPE, which GetCPSToName puts in the lookup URL.
                // Both lists are emptied first so the placeholder lands at index 0 with no entries
                // left from an earlier lookup.
                addSourcedialog.findViewById(R.id.btn_cps).setOnClickListener(view13 -> {
                    addSourcedialog.dismiss();
                    TYPE = "CPS";
                    namescanningMappingModels.clear();
                    codescanningMappingModels1.clear();
                    GetCPSToName();
                    scancpsDialog.show();
                });

                addSourcedialog.findViewById(R.id.btn_suspect).setOnClickListener(view13 -> {
                    addSourcedialog.dismiss();
                    TYPE = "Suspect";
                    namescanningMappingModels.clear();
                    codescanningMappingModels1.clear();
                    GetCPSToName();
                    scancpsDialog.show();
                });
                addSourcedialog.show();
            });
            return rowView;
        }

        /**
         * Two-digit zero padding for date parts: pad(7) gives "07" and pad(12) gives "12".
         */
        public String pad(int c) {
            if (c < 10) {
                return "0" + c;
            } else {
                return Integer.toString(c);
            }
        }

        /**
         * Fills both spinners for the current TYPE. The placeholder is added first, and the
         * adapters wrap the lists themselves, so rows appended by the OkHttp callback appear once
         * the adapters are set on the main thread. Offline, failure and response paths each set
         * both adapters and select index 0.
         */
        private void GetCPSToName() {
            namescanningMappingModels.add(0, new ScanningMappingModel("Select"));
            codescanningMappingModels1.add(0, new ScanningMappingModel("Select"));

            ScaningMapAdapter nameadapter = new ScaningMapAdapter(Objects.requireNonNull(context), R.layout.custom_branch_model, namescanningMappingModels);
            ScaningMapAdapter codeadapter = new ScaningMapAdapter(Objects.requireNonNull(context), R.layout.custom_branch_model, codescanningMappingModels1);

            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please Wait....");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Lookup URL carries the credentials, the employee code a second time as EmpCode,
                // TYPE from the chosen button, and name=All.
                String toWorkOnUpdateURL = cmn.getDomain(context)
                        + "smp/get_CPS_ToWorkOn_Update_Lat_Longnew?tocken=YOUR_API_TOKEN&username="
                        + cmn.getPrefsData(context, "EmpCode", "0")
                        + "&password="
                        + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))
                        + "&EmpCode="
                        + cmn.getPrefsData(context, "EmpCode", "0")
                        + "&Type="
                        + TYPE
                        + "&name=All";

                OkHttpClient client = new OkHttpClient.Builder().build();
                Request request = new Request.Builder().url(toWorkOnUpdateURL).get().build();
                // enqueue returns at once. The callbacks run on an OkHttp worker thread while the
                // progress dialog blocks the form.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on a worker thread
                        new Handler(Looper.getMainLooper()).post(() -> {
                            progressDialog.dismiss();
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                            spnCpsCode.setAdapter(codeadapter);
                            spnCpsCode.setSelection(0);
                            cmn.showAlert("Http Server not Responding", context);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Expects an object with a boolean Status and a Data array of objects
                            // with cps_name and cps_code. A parse error partway through is logged,
                            // and the spinners get whatever rows were added before it.
                            if (response.body() != null) {
                                String mResponse = response.body().string();
                                JSONObject jsonObject = new JSONObject(mResponse);
                                boolean status = jsonObject.getBoolean("Status");
                                if (status) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject dataObject = jsonArray.getJSONObject(i);

                                        ScanningMappingModel scanningMappingModel = new ScanningMappingModel();
                                        scanningMappingModel.setCps_name(dataObject.getString("cps_name"));
                                        scanningMappingModel.setCps_code(dataObject.getString("cps_code"));
                                        namescanningMappingModels.add(scanningMappingModel);

                                        // The code is stored through setCps_name so the same row
                                        // layout can show it in its name view.
                                        ScanningMappingModel scanningMappingModel1 = new ScanningMappingModel();
                                        scanningMappingModel1.setCps_name(dataObject.getString("cps_code"));
                                        codescanningMappingModels1.add(scanningMappingModel1);
                                    }
                                } else {
                                    HelplingClass.showToast(context, "Data Not Found");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after the try block whatever its outcome, so on every response the
                        // progress dialog is dismissed and both spinners are set back to their
                        // first item.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            progressDialog.dismiss();
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                            spnCpsCode.setAdapter(codeadapter);
                            spnCpsCode.setSelection(0);
                        });
                    }
                });

            } else {
                spnCpsname.setAdapter(nameadapter);
                spnCpsname.setSelection(0);
                spnCpsCode.setAdapter(codeadapter);
                spnCpsCode.setSelection(0);
                HelplingClass.showToast(context, "Please Check your Internet Connection");
            }
        }

        /**
         * Sends the GET held in URL_Delete through the shared Volley queue. On Status true it
         * toasts each MessageBox in Data and removes delelteItem from values, which is the
         * fragment's list as well. On Status false nothing changes and no message is shown.
         */
        private void deletedata() {
            if (IsNetworkAvailable.isNetworkAvailable(context)) {
                final ProgressDialog mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading, Please Wait...");
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
                StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                        URL_Delete, s -> {
                    Log.e("Deleteurl ", s);
                    mProgressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("Status");
                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject postObj = jsonArray.getJSONObject(i);
                                String message = postObj.getString("MessageBox");
                                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                            }
                            // Reset after the removal, so no index stays pending once the response
                            // has been handled.
                            if (delelteItem != -1) {
                                values.remove(delelteItem);
                                delelteItem = -1;
                                notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        commonMethods.showAlert("Invalid response from server", context);
                    }
                }, volleyError -> {
                    mProgressDialog.dismiss();
                    commonMethods.showAlert("HTTP Server Not Responding", context);
                });
                // Adding request to request queue
                VolleySingleton.getInstance(context).addToRequestQueue(strReq);
            } else {
                HelplingClass.showToast(context, "Please Check your internet Connection");
            }
        }

        /**
         * Runs on the SaveVisitMappingMethod background thread. It gathers the card fields set on
         * submit, the chosen customer, both dates and the visit type into one JSON object, then
         * posts it through getResponse, which leaves the outcome in status and responseText. A
         * JSONException while filling skips the remaining puts, but what was added is still
         * posted.
         */
        private void CallProspectSuspect() {
            try {
                JSONObject json = new JSONObject();
                try {
                    json.put("CPS_Suspect_Code", CPSCODE);
                    json.put("CPSName", CPSNAME);
                    json.put("CardModelID", ID);
                    json.put("Name", name);
                    json.put("Email", email);
                    json.put("Phone", phone);
                    json.put("Address", address);
                    json.put("Company", company);
                    json.put("Designation", desig);
                    json.put("Uid", cmn.getPrefsData(context, "EmpCode", "0"));
                    json.put("Website", web);
                    json.put("FrontImage", Front);
                    json.put("BackImage", Back);
                    json.put("UserImage", cmn.getPrefsData(context, "Image", "0"));
                    json.put("MobileNumber", mobile);
                    // An empty date field is replaced by a fixed default string, so DOB and DOA
                    // are never sent empty.
                    if (tvdob.getText().toString().equalsIgnoreCase("")) {
                        json.put("DOB", "01-01-1990");
                    } else {
                        json.put("DOB", tvdob.getText().toString());
                    }
                    if (tvdoa.getText().toString().equalsIgnoreCase("")) {
                        json.put("DOA", "01-01-1990");
                    } else {
                        json.put("DOA", tvdoa.getText().toString());
                    }
                    json.put("VisitType", spnVisittype.getSelectedItem().toString());
                    json.put("MappedBy", cmn.getPrefsData(context, "EmpCode", "0"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String paramJson = json.toString();
                System.out.println("SaveVisitMapping: " + paramJson);

                String url = cmn.getDomain(context) + "VisitingCard/SaveVisitMapping?username=" + cmn.getPrefsData(context, "EmpCode", "0")
                        + "&tocken=YOUR_API_TOKEN&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"));

                getResponse(paramJson, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Checks only that a customer other than the placeholder is chosen. Dates and visit type
         * are not checked.
         */
        private boolean isValidate() {
            if (CPSNAME.equals("Select")) {
                Toast.makeText(getActivity(), "Please Select Customer", Toast.LENGTH_SHORT).show();
                tvdob.setFocusable(true);
                return false;
            }
            return true;
        }

        /**
         * Posts json as a UTF-8 application/json body and blocks until the reply is read. Here it
         * is called from a background task. The StrictMode lines set a permit-all policy on the
         * calling thread. The body is read line by line with line breaks dropped, Status "true"
         * maps to "Data Saved!", and anything else maps to the server's MessageBox. Any exception
         * sets status "false" with a generic message.
         */
        public void getResponse(String json, String url) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(url);
                StringEntity se = new StringEntity(json, "UTF-8");
                post.setHeader("Content-type", "application/json");
                post.setEntity(se);
                HttpResponse response = client.execute(post);
                StringBuffer sb = new StringBuffer();
                String line;
                BufferedReader bResReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                while ((line = bResReader.readLine()) != null) {
                    sb.append(line);
                }
                responseText = sb.toString();
                System.out.println("responseText :" + responseText);
                JSONObject json2 = new JSONObject(responseText);
                // optString turns a boolean true into "true", so both a JSON boolean and the
                // string count as success. A missing Status gives an empty string and falls to the
                // MessageBox branch.
                status = json2.optString("Status");
                String message = json2.optString("MessageBox");
                if (status.equals("true")) {
                    responseText = "Data Saved!";
                } else {
                    responseText = message;
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "false";
                responseText = "HTTP Server Not Responding";
            } finally {
                // Runs on success and failure alike, releasing the client's connections.
                client.getConnectionManager().shutdown();
            }
        }

        /**
         * Runs the save off the main thread. onPreExecute shows a non-cancelable spinner,
         * doInBackground runs CallProspectSuspect, and onPostExecute reads the status and
         * responseText fields that run left behind rather than the task's result value.
         */
        private class SaveVisitMappingMethod extends AsyncTask<String, String, String> {
            ProgressDialog mprogdialog;
            private String resp;

            @Override
            protected String doInBackground(String... params) {
                CallProspectSuspect();
                return resp;
            }

            @Override
            protected void onPostExecute(String result) {
                if (mprogdialog != null) {
                    mprogdialog.dismiss();
                    saveVisitMappingMethod = null;
                }
                // On success, closes the mapping form and shows a dialog that only OK can close:
                // the key listener returns true for every key, Back included, and cancelable is
                // set false after the earlier true.
                if (status.equals("true")) {
                    scancpsDialog.dismiss();
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setMessage(responseText);
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", (dialog, id) -> {
                        // Marks the row Mapped locally so the tick shows at once, then fetches the
                        // whole list again, which replaces arr_addressbook's contents and installs
                        // a new adapter.
                        if (mapItem != -1) {
                            values.get(mapItem).put("MappingStatus", "Mapped");
                            mapItem = -1;
                            notifyDataSetChanged();
                        }
                        URL_Spanco = String
                                .format(cmn.getDomain(getActivity()) + "cardapp/api/rest/VisitingCard/FatchData?username=%s&password=%s&tocken=YOUR_API_TOKEN", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")));
                        if (CommonMethods.isOnline(getActivity())) {
                            new GetUserData().execute(URL_Spanco);
                        } else {
                            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                        }
                    });
                    builder.setOnKeyListener((dialog, keyCode, event) -> {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            System.out.print("Exit");
                        }
                        return true;
                    });
                    builder.setCancelable(false);
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    cmn.showAlert(responseText, context);
                }
            }

            @Override
            protected void onPreExecute() {
                try {
                    mprogdialog = ProgressDialog.show(context, "", "Please wait", true);
                    mprogdialog.setCancelable(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the card list. doInBackground parses only a 200 reply into new row maps held in
     * rows. onPostExecute, on the main thread, copies them into arr_addressbook and shows them.
     */
    class GetUserData extends AsyncTask<String, Void, Boolean> {

        ProgressDialog code;
        ArrayList<HashMap<String, String>> rows;

        protected void onPreExecute() {
            super.onPreExecute();
            code = new ProgressDialog(getActivity());
            code.setMessage("Loading AddressBook list");
            code.show();
            code.setCancelable(false);
        }

        protected Boolean doInBackground(String... param) {
            HttpClient httpclient = new DefaultHttpClient();
            try {

                // param[0] is the fetch URL built into URL_Spanco.
                HttpGet httppost = new HttpGet(
                        param[0]);

                HttpResponse aresp = httpclient.execute(httppost);
                // Any other status code returns false, which onPostExecute reports as a server
                // failure.
                if (aresp.getStatusLine().getStatusCode() == 200) {
                    rows = new ArrayList<>();
                    String EntityResponse = EntityUtils
                            .toString(aresp.getEntity());
                    Log.i("data", EntityResponse);
                    JSONObject jsonObject = new JSONObject(
                            EntityResponse);
                    JSONArray array = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < array.length(); i++) {
                        // Every field is read with getString, so a row missing any key throws
                        // JSONException and the fetch returns false, which leaves arr_addressbook
                        // unchanged.
                        JSONObject object = jsonObject.getJSONArray("Data").getJSONObject(i);
                        String id = object.getString("Id");
                        String name = object.getString("Name");
                        String email = object.getString("Email");
                        String phone = object.getString("Phone");
                        String address = object.getString("Address");
                        String company = object.getString("Company");
                        String designation = object.getString("Designation");
                        String frontImage = object.getString("FrontImage");
                        String backImage = object.getString("BackImage");
                        String website = object.getString("Website");
                        String mobileNumber = object.getString("MobileNumber");
                        String MappingStatus = object.getString("MappingStatus");

                        // Stores the fields under the lower-camel keys the adapter reads, while
                        // MappingStatus keeps its original case.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", id);
                        map.put("name", name);
                        map.put("email", email);
                        map.put("phone", phone);
                        map.put("address", address);
                        map.put("company", company);
                        map.put("designation", designation);
                        map.put("backImage", backImage);
                        map.put("frontImage", frontImage);
                        map.put("website", website);
                        map.put("mobileNumber", mobileNumber);
                        map.put("MappingStatus", MappingStatus);
                        rows.add(map);
                    }

                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on every exit path, including the early false returns.
                httpclient.getConnectionManager().shutdown();
            }
            return true;
        }

        /**
         * Contents are replaced in place rather than swapping the list instance, because the
         * current adapter holds a reference to arr_addressbook.
         */
        protected void onPostExecute(Boolean result) {
            code.dismiss();
            if (!result) {
                cmn.showAlert("HTTP Server Not Responding", getActivity());
                return;
            }
            if (rows != null) {
                arr_addressbook.clear();
                arr_addressbook.addAll(rows);
                if (listView.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
            // An empty result shows an alert and keeps the old adapter, which after clear() shows
            // no rows. Otherwise a new adapter is installed on each successful load.
            if (result && arr_addressbook.isEmpty()) {
                cmn.showAlert("No record in list", getActivity());
            } else {
                ProfileArrayAdapter profileArrayAdapter = new ProfileArrayAdapter(getActivity(), arr_addressbook);
                listView.setAdapter(profileArrayAdapter);
                profileArrayAdapter.notifyDataSetChanged();
            }
        }
    }
}
