/*
 * Lists scanned cards as rows showing "name/company", and each row has three actions: open a
 * profile screen, delete the card on the server, or map it to a CPS or Suspect record. Mapping
 * opens a chooser dialog, then a form whose name and code spinners are filled from a server call,
 * and the form posts the card and chosen values as JSON from an AsyncTask. The adapter's fields
 * act as shared scratch state: click handlers copy the chosen row's data into them before a
 * network step reads them. GetCPSToName needs TYPE and the spinners set first, deletedata needs
 * URL_Delete and delelteItem set, and onPostExecute reads the status and responseText that
 * getResponse writes.
 */
package card_scan;

import Adapter.ScaningMapAdapter;
import Adapter.ScanningMappingModel;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.toolbox.StringRequest;
import com.caltetec.ProfileViewActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.VolleySingleton;

import java.io.BufferedReader;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileArrayAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Each map is one card keyed by strings such as "name", "company", "id" and "MappingStatus";
     * deletedata removes entries from this list directly.
     */
    private final ArrayList<HashMap<String, String>> values;
    public int month, year, day, hour, minute;
    private CommonMethods commonMethods = new CommonMethods();
    /**
     * Position of the row awaiting a server delete, or -1 when none is pending; deletedata removes
     * this index only after the server reports success.
     */
    private int delelteItem = -1;
    /**
     * Visit type choices; index 0 is a "Select" placeholder, and whatever text is selected,
     * including "Select", ends up in VISITTYPE.
     */
    private String[] VisitTypearray = {"Select", "First Vist", "Tele Visit"};
    /**
     * Backing lists for the name and code spinners, rebuilt on each CPS/Suspect choice: cleared,
     * given a "Select" entry at index 0, then filled with server rows.
     */
    private ArrayList<ScanningMappingModel> namescanningMappingModels = new ArrayList<ScanningMappingModel>();
    private ArrayList<ScanningMappingModel> codescanningMappingModels1 = new ArrayList<ScanningMappingModel>();
    private AppCompatEditText tvdob, tvdoa;
    /**
     * addSourcedialog is the CPS/Suspect chooser and scancpsDialog is the mapping form; both are
     * recreated on every map button click.
     */
    private Dialog addSourcedialog, scancpsDialog;
    private CommonMethods cmn = new CommonMethods();
    private String nameCompany = "";
    private String ID = "";
    /**
     * Written by getResponse on the background thread and read by onPostExecute; the save counts
     * as a success only when status is the text "true".
     */
    private String status = "", responseText = "";
    /**
     * URL_Delete is built in the delete confirmation and consumed by deletedata; Type is not read
     * in this class.
     */
    private String URL_Delete, Type = "";
    /**
     * Point at the last inflated row until a mapping submit retargets them to the row being
     * mapped, which onPostExecute then updates.
     */
    private ImageView tick_btn;
    private TextView map_btn;
    private SaveVisitMappingMethod saveVisitMappingMethod;
    /**
     * Either "CPS" or "Suspect", sent as the Type query parameter when loading spinner data.
     */
    private String TYPE;
    /**
     * Set by the spinner listeners and sent as CPSName and CPS_Suspect_Code when saving a mapping.
     */
    String CPSNAME = "", CPSCODE = "";
    private Spinner spnCpsCode, spnCpsname;
    /**
     * Card fields copied from the chosen row before opening the profile screen or building the
     * save JSON.
     */
    private String name = "", email = "", phone = "", address = "", company = "";
    private String desig = "", web = "", mobile = "", frontImage = "", backImage = "";
    private String mapping = "";
    private Button Mappingsubmit;
    Spinner spnVisittype;
    /**
     * Text of the selected visit type, sent as VisitType.
     */
    String VISITTYPE;
    /**
     * Today's date, stored when a date field is tapped and used as the picker's starting date.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    AppCompatButton popupcancelbtn;

    /**
     * Keeps the caller's list object itself, so rows deleted here also disappear from the caller's
     * list.
     */
    ProfileArrayAdapter(Context context, ArrayList<HashMap<String, String>> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer rather than the card map, so callers must index
        // values themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call without reusing convertView, and wires three click handlers
     * that capture this row's position.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_profile, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.profile_text);
        ImageView delete = (ImageView) rowView.findViewById(R.id.delete_btn);
        map_btn = (TextView) rowView.findViewById(R.id.map_btn);
        tick_btn = (ImageView) rowView.findViewById(R.id.tick_btn);
        // A missing "name" or "company" key shows up as the text "null" in the label.
        nameCompany = values.get(position).get("name") + '/' + values.get(position).get("company");

        // Every map must hold "MappingStatus", since equals is called on its value; mapped rows
        // show the tick and hide the map button, others hide the tick and keep the layout's map
        // button state.
        if (values.get(position).get("MappingStatus").equals("Mapped")) {
            tick_btn.setVisibility(View.VISIBLE);
            map_btn.setVisibility(View.GONE);
        } else {
            tick_btn.setVisibility(View.GONE);
        }
        // These assignments run on every render, so the shared fields end up holding whichever row
        // was drawn last.
        name = values.get(position).get("name");
        ID = values.get(position).get("id");
        email = values.get(position).get("email");
        phone = values.get(position).get("phone");
        address = values.get(position).get("address");
        company = values.get(position).get("company");
        desig = values.get(position).get("sesignation");
        frontImage = values.get(position).get("frontImage");
        backImage = values.get(position).get("backImage");
        web = values.get(position).get("website");
        mobile = values.get(position).get("mobileNumber");
        mapping = values.get(position).get("MappingStatus");


        textView.setText(nameCompany);
        // Re-reads the row at tap time, because later getView calls may have overwritten the
        // shared fields, then passes the values as extras under keys such as "add" and "desig".
        textView.setOnClickListener(view -> {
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

            Intent signInt = new Intent(context, ProfileViewActivity.class);
            signInt.putExtra("name", name);
            signInt.putExtra("email", email);
            signInt.putExtra("phone", phone);
            signInt.putExtra("add", address);
            signInt.putExtra("company", company);
            signInt.putExtra("desig", desig);
            signInt.putExtra("frontImage", frontImage);
            signInt.putExtra("backImage", backImage);
            signInt.putExtra("website", web);
            signInt.putExtra("mobileNumber", mobile);
            context.startActivity(signInt);
        });

        // Asks for confirmation before deleting; this handler reads the row id from the "Id" key.
        delete.setOnClickListener(view -> {
            ID = values.get(position).get("Id");
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sure to delete this item");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialog, id) -> {
                // The query carries the row id, EmpCode and the URL-encoded EmpPass from
                // preferences, each defaulting to "0" when unset.
                URL_Delete = String.format(cmn.getDomain(context) + "app/api/rest/VisitingCard/DeleteData?Id=%s&username=" +
                        "%s&password=%s&tocken=YOUR_API_TOKEN", ID,
                        commonMethods.getPrefsData(context, "EmpCode", "0"),
                        Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")));
                // Query string carries credentials; log only the endpoint
                Log.e("URL_Accept", URL_Delete.split("\\?")[0]);
                // Remembers the position so the row is removed from the list only after the server
                // confirms; when offline it shows a toast and sends nothing.
                if (CommonMethods.isOnline(context)) {
                    delelteItem = position;

                    deletedata();
                } else {
                    commonMethods.toastMsg(context, context.getString(R.string.networkError_Message));
                }
                dialog.dismiss();
            });

            builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
            AlertDialog alert11 = builder.create();
            alert11.show();

        });

        // Each tap builds both dialogs anew and shows only the chooser; picking CPS or Suspect
        // then loads spinner data and opens the form.
        map_btn.setOnClickListener(v -> {

            addSourcedialog = new Dialog(Objects.requireNonNull(context));
            addSourcedialog.setContentView(R.layout.custom_popup_cps);
            scancpsDialog = new Dialog(Objects.requireNonNull(context));
            scancpsDialog.setContentView(R.layout.activity_fragment_scanning_cpsmap);

            spnVisittype = (Spinner) scancpsDialog.findViewById(R.id.spn_visittype);
            spnCpsCode = (Spinner) scancpsDialog.findViewById(R.id.spn_suspect_code);
            spnCpsname = (Spinner) scancpsDialog.findViewById(R.id.spn_cpsname);
            popupcancelbtn = (AppCompatButton) scancpsDialog.findViewById(R.id.popupcancelbtn);
            popupcancelbtn.setOnClickListener(v12 -> scancpsDialog.dismiss());
            tvdob = (AppCompatEditText) scancpsDialog.findViewById(R.id.tvdob);
            tvdoa = (AppCompatEditText) scancpsDialog.findViewById(R.id.tvdoa);
            Mappingsubmit = (Button) scancpsDialog.findViewById(R.id.submit);
            ArrayAdapter<String> VisitTypeAdapter = new ArrayAdapter<String>(Objects.requireNonNull(context),
                    android.R.layout.simple_spinner_item, VisitTypearray);
            VisitTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            spnVisittype.setAdapter(VisitTypeAdapter);

            // Making the date fields non-focusable means a tap opens the picker instead of the
            // keyboard.
            tvdob.setFocusable(false);
            tvdoa.setFocusable(false);
            tvdob.setOnClickListener(view -> {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker's month is zero-based, so it is shifted by one and padded: month 2
                // and day 5 give "-03-05" after the year.
                DatePickerDialog mDatePicker = new DatePickerDialog(Objects.requireNonNull(context), (view1, selectedyear, selectedmonth, selectedday) -> {
                    final Calendar cal = Calendar.getInstance();
                    cal.set(selectedyear, selectedmonth, selectedday);
                    @SuppressLint("SimpleDateFormat") final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    tvdob.setText(selectedyear + "-" + pad(selectedmonth + 1) + "-" + pad(selectedday));
                }, mYear, mMonth, mDay);
                mDatePicker.getDatePicker().setCalendarViewShown(false);
                mDatePicker.setTitle("Select Start date");
                mDatePicker.show();
            });

            // Same picker flow as the first date field, writing into tvdoa, which is sent as DOA.
            tvdoa.setOnClickListener(view -> {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(Objects.requireNonNull(context), (view12, selectedyear, selectedmonth, selectedday) -> {
                    final Calendar cal = Calendar.getInstance();
                    cal.set(selectedyear, selectedmonth, selectedday);
                    @SuppressLint("SimpleDateFormat") final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    tvdoa.setText(selectedyear + "-" + pad(selectedmonth + 1) + "-" + pad(selectedday));
                }, mYear, mMonth, mDay);
                mDatePicker.getDatePicker().setCalendarViewShown(false);
                mDatePicker.setTitle("Select Start date");
                mDatePicker.show();
            });
            // Stores the selected visit type text each time the selection changes.
            spnVisittype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    VISITTYPE = spnVisittype.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Reads both values from the selected row view, which must contain branch_name and
            // branch_code views from the custom_branch_model layout.
            spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    CPSNAME = ((TextView) arg1.findViewById(R.id.branch_name)).getText().toString();
                    CPSCODE = ((TextView) arg1.findViewById(R.id.branch_code)).getText().toString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Overwrites only CPSCODE, so whichever spinner changed last decides the code that is
            // sent, while CPSNAME comes only from the name spinner.
            spnCpsCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    CPSCODE = ((TextView) arg1.findViewById(R.id.branch_code)).getText().toString();


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Points map_btn at the tapped map button and tick_btn at this row, so a later success
            // updates this row, then refreshes the card fields from it.
            Mappingsubmit.setOnClickListener(view -> {
                map_btn = (TextView) v;
                tick_btn = (ImageView) rowView.findViewById(R.id.tick_btn);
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

                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Do you want to save Visit ?");
                builder.setCancelable(true);
                // The save task starts only when online; otherwise this click starts nothing.
                builder.setPositiveButton("Yes", (dialog, id) -> {
                    if (CommonMethods.isOnline(context)) {
                        dialog.dismiss();
                        saveVisitMappingMethod = new SaveVisitMappingMethod();
                        saveVisitMappingMethod.execute();
                    }
                });

                builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
                android.app.AlertDialog alert11 = builder.create();
                alert11.show();
            });
            // Both chooser buttons run the same steps and differ only in the TYPE they set before
            // GetCPSToName reads it.
            addSourcedialog.findViewById(R.id.btn_cps).setOnClickListener(v1 -> {
                addSourcedialog.dismiss();
                TYPE = "CPS";
                namescanningMappingModels.clear();
                codescanningMappingModels1.clear();
                GetCPSToName();
                scancpsDialog.show();
            });
            addSourcedialog.findViewById(R.id.btn_suspect).setOnClickListener(v1 -> {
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
     * Left-pads single digits to two characters: 3 gives "03" and 12 gives "12"; a negative value
     * also gets the prefix, so -1 gives "0-1".
     */
    public String pad(int day) {

        if (day < 10) {
            return "0" + day;
        } else {
            return Integer.toString(day);
        }

    }

    /**
     * Builds the two spinner adapters over the shared lists, then fetches rows asynchronously and
     * appends them before attaching the adapters on the main thread. It needs TYPE set and the
     * spinners found first. On failure, on a false Status, or when offline, the spinners are
     * attached holding only the "Select" entry.
     */
    private void GetCPSToName() {


        namescanningMappingModels.add(0, new ScanningMappingModel("Select"));
        codescanningMappingModels1.add(0, new ScanningMappingModel("Select"));

        ScaningMapAdapter nameadapter = new ScaningMapAdapter(Objects.requireNonNull(context),
                R.layout.custom_branch_model,
                namescanningMappingModels);

        ScaningMapAdapter codeadapter = new ScaningMapAdapter(Objects.requireNonNull(context),
                R.layout.custom_branch_model,
                codescanningMappingModels1);

        if (IsNetworkAvailable.isNetworkAvailable(context)) {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();


            // EmpCode is sent twice, as username and as EmpCode, together with the chosen TYPE and
            // name=All.
            String toWorkOnUpdateURL = cmn.getDomain(context) + "smp/get_CPS_ToWorkOn_Update_Lat_Longnew?tocken=YOUR_API_TOKEN&" +
                    "username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) +
                    "&EmpCode=" + cmn.getPrefsData(context, "EmpCode", "0") + "&Type=" + TYPE + "&name=All";

            // Query string carries credentials; log only the endpoint
            Log.e("toWorkOnUpdateURL", toWorkOnUpdateURL.split("\\?")[0]);
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            Request requestLoadServiceData = new Request.Builder()
                    .url(toWorkOnUpdateURL)
                    .get()
                    .build();

            client.newCall(requestLoadServiceData).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull final IOException e) {

                    // OkHttp runs callbacks off the main thread, so the progress dialog, toast and
                    // spinner changes are posted to the main looper.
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
                public void onResponse(@NotNull Call call, @NotNull Response response) {
                    try {
                        if (response.body() != null) {
                            String res = response.body().string();

                            JSONObject jObject = new JSONObject(res);
                            boolean status = jObject.getBoolean("Status");
                            // When Status is false nothing is appended, but the adapters are still
                            // attached below with only "Select".
                            if (status) {
                                JSONArray Jtransactions = jObject.getJSONArray("Data");
                                for (int i = 0; i < Jtransactions.length(); i++) {
                                    JSONObject object = Jtransactions.getJSONObject(i);
                                    ScanningMappingModel scaning = new ScanningMappingModel();
                                    scaning.setCps_name(object.getString("cps_name"));
                                    scaning.setCps_code((object.getString("cps_code")));
                                    // Each server row feeds both lists: the name list keeps the
                                    // name and code, while the code list stores the code in its
                                    // cps_name field.
                                    namescanningMappingModels.add(scaning);
                                    ScanningMappingModel scaning1 = new ScanningMappingModel();
                                    scaning1.setCps_name((object.getString("cps_code")));
                                    codescanningMappingModels1.add(scaning1);
                                }

                            } else {
                                HelplingClass.showToast(context, "Data Not Found");
                            }
                        }
                        // Adapters are attached only after the lists are filled, so the spinners
                        // show the full data with "Select" selected.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            progressDialog.dismiss();

                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);

                            spnCpsCode.setAdapter(codeadapter);
                            spnCpsCode.setSelection(0);


                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a read or parse error only the progress dialog is closed, and the
                        // spinners get no adapter on this path.
                        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                    }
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
     * Sends a Volley GET to URL_Delete. On a true Status it toasts each returned MessageBox and
     * removes the pending row. A false Status removes nothing and shows no message. An unparsable
     * body or a network error shows an alert.
     */
    private void deletedata() {
        if (IsNetworkAvailable.isNetworkAvailable(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading, Please Wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL_Delete, response -> {
                Log.e("Deleteurl ", response);
                progressDialog.dismiss();
                try {
                    JSONObject jObject = new JSONObject(response);
                    boolean status = jObject.getBoolean("Status");
                    if (status) {
                        JSONArray Jtransactions = jObject.getJSONArray("Data");
                        for (int i = 0; i < Jtransactions.length(); i++) {
                            JSONObject object = Jtransactions.getJSONObject(i);
                            String MessageBox = object.getString("MessageBox");
                            Toast.makeText(context, "" + MessageBox, Toast.LENGTH_LONG).show();
                        }
                        // The -1 check and reset mean a row is removed at most once per delete
                        // request.
                        if (delelteItem != -1) {
                            values.remove(delelteItem);
                            delelteItem = -1;
                            notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    commonMethods.showAlert("Invalid response from server", context);
                }
            }, error -> {
                progressDialog.dismiss();
                commonMethods.showAlert("HTTP Server Not Responding", context);
            });
            VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
        } else {
            HelplingClass.showToast(context, "Please Check your internet Connection");
        }
    }

    /**
     * Builds the save JSON from the shared card fields, the spinner choices and the date fields,
     * then posts it through getResponse on the calling thread, which is the AsyncTask's background
     * thread. A JSONException during the puts is only printed, so the keys added so far are still
     * sent.
     */
    private void CallProspectSuspect() {
        String theDocument;

        try {
            JSONObject rootObject = new JSONObject();
            try {
                rootObject.put("CPS_Suspect_Code", CPSCODE);
                rootObject.put("CPSName", CPSNAME);
                rootObject.put("CardModelID", ID);
                rootObject.put("Name", name);
                rootObject.put("Email", email);
                rootObject.put("Phone", phone);
                rootObject.put("Address", address);
                rootObject.put("Company", company);
                rootObject.put("Designation", desig);
                // Uid and MappedBy both carry EmpCode from preferences, and UserImage comes from
                // the "Image" preference.
                rootObject.put("Uid", cmn.getPrefsData(context, "EmpCode", "0"));
                rootObject.put("Website", web);
                rootObject.put("FrontImage", frontImage);
                rootObject.put("BackImage", backImage);
                rootObject.put("UserImage", cmn.getPrefsData(context, "Image", "0"));
                rootObject.put("MobileNumber", mobile);
                rootObject.put("DOB", tvdob.getText().toString());
                rootObject.put("DOA", tvdoa.getText().toString());
                rootObject.put("VisitType", VISITTYPE);
                rootObject.put("MappedBy", cmn.getPrefsData(context, "EmpCode", "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            theDocument = rootObject.toString();
            System.out.println("SaveVisitMapping: " + theDocument);
            // Credentials go in the query string, with the password URL-encoded.
            String postURL = cmn.getDomain(context) + "VisitingCard/SaveVisitMapping?username=" + cmn.getPrefsData(context, "EmpCode", "0") + "" +
                    "&tocken=YOUR_API_TOKEN&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"));
            getResponse(theDocument, postURL);
            // Query string carries credentials; log only the endpoint
            Log.e("URL", postURL.split("\\?")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs a blocking JSON POST and reads the whole reply, joining lines without their line
     * breaks. It sets status from the reply's Status, and sets responseText to "Data Saved!" on
     * success or to the server's MessageBox otherwise. Any exception sets status to "false" with a
     * fixed message, and the connection manager is always shut down.
     */
    public void getResponse(String theDocument, String postURL) {
        // Relaxes the thread policy so the network call made below is not flagged on whichever
        // thread runs it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String output;
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(postURL);

            StringEntity input = new StringEntity(theDocument, HTTP.UTF_8);
            post.setHeader("Content-type", "application/json");
            post.setEntity(input);
            HttpResponse response = client.execute(post);
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

            StringBuffer result = new StringBuffer();
            while ((output = rd.readLine()) != null) {
                result.append(output);
            }
            responseText = result.toString();
            System.out.println("responseText :" + responseText);
            JSONObject jObject = new JSONObject(responseText);
            // optString turns a boolean true into "true", while a missing Status gives "" and
            // takes the else branch, where responseText becomes the MessageBox or "".
            status = jObject.optString("Status");
            String MessageBox = jObject.optString("MessageBox");

            if (status.equals("true")) {
                responseText = "Data Saved!";

            } else {
                responseText = MessageBox;
            }

        } catch (Exception e) {
            e.printStackTrace();
            status = "false";
            responseText = "HTTP Server Not Responding";
        } finally {
            client.getConnectionManager().shutdown();
        }

    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground performs the save, and
     * onPostExecute reads the status and responseText it left behind.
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
            // The dialog can be null if it failed to show in onPreExecute; in that case the task
            // reference is also left in place.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                saveVisitMappingMethod = null;
            }

            // Success closes the form and shows the server message, and its OK button switches
            // this row to the tick and hides the map button.
            if (status.equals("true")) {
                scancpsDialog.dismiss();

                Dialog dialog = null;
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage(responseText);
                builder.setCancelable(true);
                builder.setPositiveButton("OK", (dialog1, id) -> {
                    tick_btn.setVisibility(View.VISIBLE);
                    map_btn.setVisibility(View.GONE);
                });

                // KeyEvent code 4 is the back key; returning true consumes every key, so together
                // with setCancelable(false), OK is the only way to close the dialog.
                builder.setOnKeyListener((dialog12, keyCode, event) -> {
                    if (keyCode == 4) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            System.out.print("Exit");
                        }
                    }
                    return true;
                });
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();


            } else {
                // On failure the form stays open, and the alert shows either the server's
                // MessageBox or the fixed error text.
                cmn.showAlert(responseText, context);
            }
        }

        @Override
        protected void onPreExecute() {
            // Showing the dialog is wrapped in try so a failure here does not stop the save from
            // running.
            try {
                mprogdialog = ProgressDialog.show(context, "", "Please wait",
                        true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
