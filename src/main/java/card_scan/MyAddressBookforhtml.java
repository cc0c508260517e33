/*
 * Shows a visiting-card home screen. Buttons open other fragments, a profile popup is filled from
 * the Account/Employees call, and a share flow sends the card link that FetchDefaultThemeMethod
 * stores under the "Link" preference. Sharing first turns that link into a short Firebase dynamic
 * link. It then either hands the link to the system share sheet or builds SendURL for an SMS,
 * email or combined server call, which SendMessageMethod runs once the user confirms. Recipients
 * come from a typed form or from a customer picker whose spinner is filled by GetCPSToName, or by
 * GetSearchMethod and GetSuspectToName. Fields carry state between the steps: the dialogs, the
 * recipient values captured at submit, and status and responseText, which getResponse writes for
 * InsertShareDetailsMethod to read; OkHttp callbacks post dialog and spinner updates back to the
 * main looper.
 */
package card_scan;

import Adapter.ScaningMapAdapter;
import Adapter.ScanningMappingModel;
import Adapter.SuspectAdressnameAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.caltetec.Choose_Template;
import com.caltetec.ContactListActivity;
import com.caltetec.ContactNumberEmailActivity;
import com.caltetec.EmailListActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.SuspectNameMyaddressbook;

/**
 * The host activity's layout must contain a view with id frame_container. loadID looks it up when
 * the view is created, and both setFragment and loadFragment swap screens inside that container,
 * so navigating away replaces this fragment rather than stacking on top of it.
 */
public class MyAddressBookforhtml extends Fragment {
    private Dialog Listviewdialog;

    /**
     * Holds the running share-record task. The field has the same name as the inner class, which
     * Java allows because type names and variable names are kept apart, so new
     * InsertShareDetailsMethod() still builds the class. onPostExecute sets the field back to
     * null, but only when its progress dialog was created.
     */
    InsertShareDetailsMethod InsertShareDetailsMethod;
    /**
     * The profile popup, rebuilt on each view-details click. It is shown only from EmployeesURL
     * after the Employees reply has Status true. It is created non-cancelable, so only its cancel
     * button closes it.
     */
    private androidx.appcompat.app.AlertDialog alertDialog;
    private ProgressDialog dialog;
    private EditText proEmpCode, proEmpName, proEmpMobile, proEmpEmail, proEmpBranchName, proDepttCode, proDepttName, proCompany, proJob, proAddress;
    private Button cancelbtn;
    private Fragment fragment;
    /**
     * The "Are you Sure" confirm dialog. It is kept in a field so the Yes handler, which is
     * written before the dialog is created, can still dismiss it. By the time the user can tap
     * Yes, alert11 has been assigned and shown.
     */
    AlertDialog alert11;
    Dialog otherdialog;
    private FrameLayout mContainer;
    private EditText etName;
    private Spinner spnCpsname;
    /**
     * Both dialogs are rebuilt on every sharing-mode click. The cross on the customer-code dialog
     * reopens SelectCustomerdialog, and the cancel on SelectCustomerdialog reopens
     * SharingModedialog, so the three dialogs form a back stack that the code keeps by hand.
     */
    Dialog SelectCustomerdialog, SetCustomerCodedialog;
    private Dialog SharingModedialog, suspectDialog;
    CommonMethods cmn;
    EditText et_customername, et_mobilenumber, et_email;
    Double latitude, longitude;
    /**
     * TypeSharing holds the text of the last item chosen in a form's type spinner, for example
     * "SMS" or "Whatsapp".
     */
    String data = "", TypeSharing = "";
    /**
     * LINK ends up holding the last "Link" in the default-template reply and is copied into the
     * "Link" preference that the share button checks.
     */
    private String url = "", LINK = "";
    /**
     * Built by GetSearchMethod and read by GetSuspectToName, so it must be set before the suspect
     * fetch starts, which GetSearchMethod does by building it first.
     */
    private String URLSuspect = "";
    /**
     * Sent as the type parameter of the suspect search, taking whatever value it holds when
     * GetSearchMethod builds URLSuspect.
     */
    String Final = "";
    /**
     * Backs the customer spinner in the CPS path. Index 0 is the "Select" placeholder that
     * GetCPSToName inserts, and server rows follow it, so spinner position k maps directly to list
     * index k. Callers clear the list before each fetch; without the clear, placeholders and old
     * rows would pile up on repeated clicks.
     */
    ArrayList<ScanningMappingModel> namescanningMappingModels = new ArrayList<>();
    /**
     * Backs the spinner in the suspect path and is laid out the same way: "Select" first, then the
     * names the search returned.
     */
    ArrayList<SuspectNameMyaddressbook> suspectNameMyaddressbooks = new ArrayList<>();
    /**
     * The two choices offered in the suspect-type spinner.
     */
    private String[] suspect = {"Protected Account Long Term", "Protected Account Short Term"};
    /**
     * Status and Message come from the default-template reply; Message is shown in an alert only
     * when Status is false.
     */
    boolean Status = false;
    String Message = "";
    /**
     * Holds the "Data" array of the most recent default-template reply.
     */
    private JSONArray mArray = new JSONArray();
    /**
     * The GET address that datapost reads. Its reply must be a JSON object with a "results" array
     * whose entries carry "formatted_address".
     */
    String URL = "";
    /**
     * Choices for the sharing-type spinner in the all, SMS and email forms. The WhatsApp form uses
     * its own one-item array instead.
     */
    private String[] arraySpinner = new String[]{"Select", "All", "SMS", "Email", "Whatsapp"};
    /**
     * The customer name, and the email and mobile number declared below, are copied from the form
     * once the share button passes validation. CallInsertShareDetails later sends them as
     * CustomerName, Email and mobile, so they must stay unchanged until that record is posted.
     */
    private String CUSTOMERNAME = "";
    /**
     * The server call for the chosen channel. It is assembled only after the short link exists and
     * is run by SendMessageMethod once the user confirms.
     */
    private String SendURL = "";
    /**
     * status and responseText are written by getResponse on the task's worker thread and read by
     * onPostExecute on the main thread. status reads "true" when the server's Status field does;
     * responseText then becomes "Data Saved!", otherwise it becomes the server's Message.
     */
    private String status = "";
    private String responseText = "";
    private String EmailInput = "";
    private String mobilenumber = "";
    /**
     * The device's Settings.Secure ANDROID_ID, read at view creation and sent as mobile_appid in
     * the share record.
     */
    private String android_id = "";
    /**
     * Formatted in the default locale's date-time style at submit and sent as ShareDate.
     */
    private String currentDateTimeString = "";
    /**
     * Name and CODE describe the customer picked in the code spinner. Submit refuses a Name of
     * "Select" and passes CODE to the contact-list activity.
     */
    String Name = "";
    String CODE = "";
    private String SuspectCODE = "";
    private String SuspectName = "";
    private String CPSNAME = "";
    private String CPSCODE = "";
    String Select = "";
    /**
     * Either "CPS" or "Suspect", set by the picker button that was pressed. GetCPSToName sends it
     * as the Type parameter, so each caller sets it before calling GetCPSToName.
     */
    private String TYPE = "";
    /**
     * The employee values are filled from the Employees reply. COMPANY, JOB and ADDRESS come from
     * the ProfileData preferences instead.
     */
    private String EmpCode = "", EmpName = "", EmpMobile = "", EmpEmail = "", EmpBranchName = "", DepttCode = "", DepttName = "", COMPANY = "", JOB = "", ADDRESS = "";
    /**
     * Sent as mobile_lat, mobile_long and mobile_Entry_Address in the share record. datapost fills
     * address from a geocoding reply.
     */
    String lat_show = "", lng_show = "";
    String address = "";
    Handler locationGetHandler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.myaddressbookhtml, container, false);
        // cmn must exist before loadID runs, because loadID reads the department and role
        // preferences through it.
        cmn = new CommonMethods();
        loadID(view);
        // Read here once, so every share record from this view carries the same app id.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ProfileData preferences supply company, job and address for the profile popup. A
        // missing key shows the text "No name defined" rather than an empty field.
        SharedPreferences sp = Objects.requireNonNull(getActivity()).getSharedPreferences("ProfileData", Context.MODE_PRIVATE);
        COMPANY = (sp.getString("company", "No name defined"));
        JOB = (sp.getString("job", "No name defined"));
        ADDRESS = (sp.getString("address", "No name defined"));
        Button scanbusiness = view.findViewById(R.id.scanbusinessbtn);
        Button sharevisiting = view.findViewById(R.id.sharevisitingcrdmbtn);
        Button defaulttheme = view.findViewById(R.id.makemytemplatebtn1);
        // Opens the server theme chooser without arguments, unlike the prompt further down, which
        // passes the "defaulttheme" choice.
        defaulttheme.setOnClickListener(v -> {
            fragment = new ChoosethemetypeFragment();
            setFragment(fragment);
        });
        // the card templates kept in the app (Choose_Template), beside the server's themes above
        view.findViewById(R.id.makemytemplatebtn).setOnClickListener(v -> setFragment(new Choose_Template()));
        // Refreshes the "Link" preference each time the view is created. A share tap that lands
        // before the reply arrives reads whatever link was stored earlier.
        FetchDefaultThemeMethod();
        sharevisiting.setOnClickListener(v -> {
            // "0" is the default passed to getPrefsData, so it means no link has ever been stored.
            // "null" is what org.json getString returns for a JSON null Link. "" is what
            // FetchDefaultThemeMethod stores when its Data array was empty and LINK still held its
            // starting value. Any of these three sends the user to pick a theme first.
            String themenName = cmn.getPrefsData(getActivity(), "Link", "0");
            if (themenName.equals("") || themenName.equals("null") || themenName.equals("0")) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                builder.setMessage("Firstly Please select Default theme Then you can share Visiting Card");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    ChoosethemetypeFragment fragment = new ChoosethemetypeFragment();
                    Bundle bundle1 = new Bundle();
                    // Tells ChoosethemetypeFragment which choice started it, through the
                    // "choosetheme" key.
                    bundle1.putString("choosetheme", "defaulttheme");
                    fragment.setArguments(bundle1);
                    loadFragment(fragment);
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                androidx.appcompat.app.AlertDialog alert11 = builder.create();
                alert11.show();

            } else {
                // A new mode dialog is built on each tap. Every channel button below first
                // dismisses it and builds its own customer dialogs.
                SharingModedialog = new Dialog(Objects.requireNonNull(getActivity()));
                SharingModedialog.setContentView(R.layout.custom_sharing_mode_layout);
                ImageButton modeCancel = SharingModedialog.findViewById(R.id.sharingmodecancel);
                // This path shares through the system chooser only. It makes no server call and
                // shows no confirm dialog, so nothing is recorded as a share.
                SharingModedialog.findViewById(R.id.otherbtn).setOnClickListener(v3 -> {
                    String Link = cmn.getPrefsData(getActivity(), "Link", "0");
                    // Log.e receives the Task's string form, which is built right away. The short
                    // link itself arrives later in the listeners, which run asynchronously.
                    Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(Uri.parse(Link))
                            .setDomainUriPrefix("https://cardlinks.example")
                            .buildShortDynamicLink(2)
                            .addOnFailureListener(e -> {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                            })
                            .addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                            .addOnCompleteListener(task -> {
                                // On failure the failure listener shows its toast and this
                                // complete listener does nothing, so a chooser opens only after a
                                // successful build.
                                if (task.isSuccessful()) {
                                    Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                                    Log.e("Shortlink", task.getResult().getPreviewLink().toString());
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    // The three %s placeholders are filled in order with the short
                                    // link, the "Name" preference and a fixed company line.
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format("Dear Sir/Madam,\n" +
                                                    "It was a pleasure meeting you, here is a link for my visiting card.\n" +
                                                    "%s\n" +
                                                    " Please save it for your future reference.\n" +
                                                    " Regards,\n" +
                                                    "%s,\n" +
                                                    "%s",
                                            shortLink.toString(), cmn.getPrefsData(getActivity(), "Name", "0")
                                            , "Example Company"));
                                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
                                }
                            })
                            .toString());
                });

                modeCancel.setOnClickListener(v3 -> SharingModedialog.dismiss());
                // The "all channels" mode. Its recipient form keeps both the mobile and email
                // fields, and its server call sends the link to both.
                SharingModedialog.findViewById(R.id.allbtn).setOnClickListener(v4 -> {
                    SharingModedialog.dismiss();
                    SelectCustomerdialog = new Dialog(Objects.requireNonNull(getActivity()));

                    // Inflating with a null parent is fine here because the dialog supplies the
                    // window that the view is laid out in.
                    @SuppressLint("InflateParams") View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_customer_selection_popup, null, false);
                    SelectCustomerdialog.setContentView(view1);
                    SelectCustomerdialog.findViewById(R.id.btn_other).setOnClickListener(v5 -> {
                        // always true: the form with every channel is the one shown here
                        if ("All".equals("All")) {
                            otherdialog = new Dialog(Objects.requireNonNull(getActivity()));
                            otherdialog.setContentView(R.layout.custom_other_popup_layout);
                            // The shared et_ fields are pointed at this form's views, so
                            // isvalidatenumer and the submit code read the form that is currently
                            // open rather than an earlier one.
                            et_customername = otherdialog.findViewById(R.id.et_customername);
                            et_mobilenumber = otherdialog.findViewById(R.id.et_mobilenumber);
                            et_email = otherdialog.findViewById(R.id.et_email);
                            Button share = otherdialog.findViewById(R.id.othersubmit);
                            ImageButton othercancel = otherdialog.findViewById(R.id.cancel);
                            AppCompatButton othercance = otherdialog.findViewById(R.id.othercancel);
                            othercance.setOnClickListener(v6 -> otherdialog.dismiss());
                            Spinner spin = otherdialog.findViewById(R.id.typeofsharing);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
                            adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spin.setAdapter(adapter);
                            // Only records the chosen text in TypeSharing; building SendURL does
                            // not depend on it.
                            spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    TypeSharing = spin.getSelectedItem().toString();
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            // Validation needs a name and a mobile number. The email may be empty
                            // here even though the call below also carries toMail.
                            share.setOnClickListener(v61 -> {
                                if (isvalidatenumer()) {
                                    // The inputs are captured into fields before the asynchronous
                                    // link build, because the completion listener and the later
                                    // share record read these fields instead of the views.
                                    currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                    mobilenumber = et_mobilenumber.getText().toString();
                                    EmailInput = et_email.getText().toString();
                                    CUSTOMERNAME = et_customername.getText().toString();
                                    Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                                            .setLink(Uri.parse(cmn.getPrefsData(getActivity(), "Link", "0")))
                                            .setDomainUriPrefix("https://cardlinks.example")
                                            .buildShortDynamicLink(2)
                                            .addOnFailureListener(e -> {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                                            })
                                            .addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                                            .addOnCompleteListener(task -> {
                                                if (task.isSuccessful()) {
                                                    // Both the form and the picker are closed only on
                                                    // success, so after a failed link build the user can
                                                    // retry without typing again.
                                                    otherdialog.dismiss();
                                                    SelectCustomerdialog.dismiss();
                                                    Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                                                    Log.e("Shortlink", task.getResult().getPreviewLink().toString());
                                                    // The combined endpoint receives both toMail and
                                                    // MobileNo. Passwords, addresses and names go
                                                    // through encodeQueryValue, so a space becomes "+"
                                                    // and "@" becomes "%40".
                                                    SendURL = cmn.getDomain(getActivity()) + "SMP/SendEmailSMSWhatsUP?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&fromMail=" + cmn.getPrefsData(getActivity(), "email", "0") + "&toMail=" + encodeQueryValue(EmailInput) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&MobileNo=" + encodeQueryValue(mobilenumber) + "&SLink=" + shortLink.toString();
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                    builder.setMessage("Are you Sure to share Visiting card");
                                                    builder.setCancelable(true);
                                                    // Dismissing first and then calling
                                                    // SendMessageMethod leaves only its progress dialog
                                                    // on screen while the request runs.
                                                    builder.setPositiveButton("Yes", (dialog, which) -> {
                                                        alert11.dismiss();
                                                        SendMessageMethod();
                                                    });
                                                    builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                                                    alert11 = builder.create();
                                                    alert11.show();
                                                    otherdialog.dismiss();
                                                }
                                            })
                                            .toString());
                                }
                            });
                            othercancel.setOnClickListener(view11 -> otherdialog.dismiss());
                            otherdialog.show();

                        } else {
                            otherdialog = new Dialog(Objects.requireNonNull(getActivity()));
                            otherdialog.setContentView(R.layout.custom_other_popup_layout);
                            et_customername = otherdialog.findViewById(R.id.et_customername);
                            et_mobilenumber = otherdialog.findViewById(R.id.et_mobilenumber);
                            et_email = otherdialog.findViewById(R.id.et_email);
                            et_email.setVisibility(View.GONE);
                            otherdialog.findViewById(R.id.emailtv).setVisibility(View.GONE);
                            Button share = otherdialog.findViewById(R.id.othersubmit);
                            ImageButton cancel = otherdialog.findViewById(R.id.cancel);
                            AppCompatButton cancelbtn = otherdialog.findViewById(R.id.othercancel);
                            cancelbtn.setOnClickListener(view12 -> otherdialog.dismiss());
                            Spinner spin = otherdialog.findViewById(R.id.typeofsharing);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
                            adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            spin.setAdapter(adapter);
                            spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    TypeSharing = spin.getSelectedItem().toString();
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            share.setOnClickListener(view13 -> {
                                if (isvalidatenumer()) {
                                    currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                    mobilenumber = et_mobilenumber.getText().toString();
                                    EmailInput = et_email.getText().toString();
                                    CUSTOMERNAME = et_customername.getText().toString();
                                    Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                                            .setLink(Uri.parse(cmn.getPrefsData(getActivity(), "Link", "0")))
                                            .setDomainUriPrefix("https://cardlinks.example")
                                            .buildShortDynamicLink(2)
                                            .addOnFailureListener(e -> {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                                            })
                                            .addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                                            .addOnCompleteListener(task -> {
                                                if (task.isSuccessful()) {
                                                    otherdialog.dismiss();
                                                    Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                                                    Log.e("Shortlink", task.getResult().getPreviewLink().toString());

                                                    if (!mobilenumber.equals("")) {
                                                        SendURL = cmn.getDomain(getActivity()) + "SMP/SendSMS?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&MobileNo=" + encodeQueryValue(mobilenumber) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&SLink=" + shortLink.toString();
                                                    } else if (!EmailInput.equals("")) {
                                                        SendURL = cmn.getDomain(getActivity()) + "SMP/SendEmail?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&fromMail=" + cmn.getPrefsData(getActivity(), "email", "0") + "&toMail=" + encodeQueryValue(EmailInput) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&SLink=" + shortLink.toString();
                                                    }
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                    builder.setMessage("Are you Sure to share Visiting card");
                                                    builder.setCancelable(true);
                                                    builder.setPositiveButton("Yes", (dialog, which) -> {
                                                        alert11.dismiss();
                                                        SendMessageMethod();
                                                    });
                                                    builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                                                    alert11 = builder.create();
                                                    alert11.show();
                                                }
                                            })
                                            .toString());
                                }
                            });
                            cancel.setOnClickListener(view14 -> otherdialog.dismiss());
                            otherdialog.show();
                        }
                    });

                    // The picker offers CPS customers or a suspect search. Both paths fill
                    // spnCpsname in the customer-code dialog built just below.
                    Button custom_customer_btn_cps = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_cps);
                    Button custom_customer_btn_suspect = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_suspect);
                    ImageButton cancel = SelectCustomerdialog.findViewById(R.id.cancel);
                    // Going back from the picker reopens the sharing-mode dialog rather than
                    // leaving the share flow.
                    cancel.setOnClickListener(v2 -> {
                        SharingModedialog.show();
                        SelectCustomerdialog.dismiss();
                    });

                    // spnCpsname is rebound to this new dialog's spinner, so the fetch methods
                    // fill the dialog that was opened last.
                    SetCustomerCodedialog = new Dialog(Objects.requireNonNull(getActivity()));
                    SetCustomerCodedialog.setContentView(R.layout.custom_popup_fetchingdata);
                    spnCpsname = SetCustomerCodedialog.findViewById(R.id.fetchingspn_cpsname);
                    Button cancel1 = SetCustomerCodedialog.findViewById(R.id.fetchingpopupcancelbtn);
                    Button submit = SetCustomerCodedialog.findViewById(R.id.cpsfetchingsubmit);
                    ImageButton cross = SetCustomerCodedialog.findViewById(R.id.cancel);
                    cross.setOnClickListener(v63 -> {
                        SetCustomerCodedialog.dismiss();
                        SelectCustomerdialog.show();
                    });
                    // Submit needs a real customer. When the spinner's selection handler last set
                    // Name to "Select", only a toast appears.
                    submit.setOnClickListener(v62 -> {
                        if (Name.equals("Select")) {
                            Toast.makeText(getActivity(), "Customer Name Required", Toast.LENGTH_LONG).show();

                        } else if ("All".equals("All")) {
                            // In this mode the chosen CODE goes to ContactNumberEmailActivity,
                            // which is handed both channels.
                            Intent intent = new Intent(getActivity(), ContactNumberEmailActivity.class);
                            intent.putExtra("CODE", CODE);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ContactListActivity.class);
                            intent.putExtra("CODE", CODE);
                            startActivity(intent);
                        }
                    });
                    cancel1.setOnClickListener(view6 -> SetCustomerCodedialog.dismiss());
                    // Order matters: TYPE is set before GetCPSToName builds its URL, and the list
                    // is cleared before the method inserts its "Select" placeholder. The selection
                    // listener is registered synchronously, before the reply posts the adapter, so
                    // it is already in place when the spinner reports position 0.
                    custom_customer_btn_cps.setOnClickListener(v61 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "CPS";
                        namescanningMappingModels.clear();
                        GetCPSToName();
                        SetCustomerCodedialog.show();

                        spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes namescanningMappingModels directly. With a
                                // reply of two customers, position 0 is the "Select" row and
                                // position 2 is the second customer, whose name and code become
                                // Name and CODE.
                                int i = spnCpsname.getSelectedItemPosition();
                                ScanningMappingModel map2 = namescanningMappingModels.get(i);
                                Name = map2.getCps_name();
                                CODE = map2.getCps_code();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    });
                    // The suspect path first asks for a type and a name in suspectDialog, then
                    // fills the customer-code spinner from the search reply.
                    custom_customer_btn_suspect.setOnClickListener(v61 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "Suspect";
                        namescanningMappingModels.clear();
                        suspectDialog = new Dialog(Objects.requireNonNull(getActivity()));
                        suspectDialog.setContentView(R.layout.custompopupsuspectaddr);
                        suspectDialog.setCancelable(true);

                        Spinner spn_suspecttype = suspectDialog.findViewById(R.id.spn_suspecttypeadd);
                        spn_suspecttype.setOnItemSelectedListener(new MyAddressBookforhtml$4(this));
                        // Replaces the CPS listener on the shared spinner, so suspect rows are not
                        // looked up in namescanningMappingModels.
                        spnCpsname.setOnItemSelectedListener(new MyAddressBookforhtml$5(this));
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, suspect);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_suspecttype.setAdapter(adapter);
                        Button btn_suspect = suspectDialog.findViewById(R.id.btn_suspectadd);
                        etName = suspectDialog.findViewById(R.id.etnameadd);
                        // The customer-code dialog opens before the fetch so its spinner exists
                        // when GetSuspectToName posts the adapter. GetSearchMethod reads etName,
                        // so it must run while the suspect form's field is still bound.
                        btn_suspect.setOnClickListener(v64 -> {
                            SetCustomerCodedialog.show();
                            suspectNameMyaddressbooks.clear();
                            GetSearchMethod();
                            suspectDialog.dismiss();

                        });

                        suspectDialog.show();

                    });
                    SelectCustomerdialog.show();
                });
                // SMS mode. The form hides the email field, and the customer-code submit opens
                // ContactListActivity.
                SharingModedialog.findViewById(R.id.btn_sms).setOnClickListener(v4 -> {
                    SharingModedialog.dismiss();
                    SelectCustomerdialog = new Dialog(Objects.requireNonNull(getActivity()));

                    @SuppressLint("InflateParams") View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_customer_selection_popup, null, false);
                    SelectCustomerdialog.setContentView(view1);
                    SelectCustomerdialog.findViewById(R.id.btn_other).setOnClickListener(v5 -> {
                        otherdialog = new Dialog(Objects.requireNonNull(getActivity()));
                        otherdialog.setContentView(R.layout.custom_other_popup_layout);
                        et_customername = otherdialog.findViewById(R.id.et_customername);
                        et_mobilenumber = otherdialog.findViewById(R.id.et_mobilenumber);
                        et_email = otherdialog.findViewById(R.id.et_email);
                        et_email.setVisibility(View.GONE);
                        otherdialog.findViewById(R.id.emailtv).setVisibility(View.GONE);
                        Button share = otherdialog.findViewById(R.id.othersubmit);
                        ImageButton cancel = otherdialog.findViewById(R.id.cancel);
                        AppCompatButton cancelbtn = otherdialog.findViewById(R.id.othercancel);
                        cancelbtn.setOnClickListener(view12 -> otherdialog.dismiss());
                        Spinner spin = otherdialog.findViewById(R.id.typeofsharing);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, arraySpinner);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spin.setAdapter(adapter);
                        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                TypeSharing = spin.getSelectedItem().toString();
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        share.setOnClickListener(view13 -> {
                            // isvalidatenumer requires a mobile number, so the SendSMS branch
                            // below is the one taken in this mode.
                            if (isvalidatenumer()) {
                                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                mobilenumber = et_mobilenumber.getText().toString();
                                EmailInput = et_email.getText().toString();
                                CUSTOMERNAME = et_customername.getText().toString();
                                Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                                        .setLink(Uri.parse(cmn.getPrefsData(getActivity(), "Link", "0")))
                                        .setDomainUriPrefix("https://cardlinks.example")
                                        .buildShortDynamicLink(2)
                                        .addOnFailureListener(e -> {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                                        })
                                        .addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                                        .addOnCompleteListener(task -> {
                                            if (task.isSuccessful()) {
                                                otherdialog.dismiss();
                                                Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                                                Log.e("Shortlink", task.getResult().getPreviewLink().toString());

                                                // SendSMS carries only the mobile number, the
                                                // employee name and the link. If neither value were
                                                // filled, SendURL would keep its previous text.
                                                if (!mobilenumber.equals("")) {
                                                    SendURL = cmn.getDomain(getActivity()) + "SMP/SendSMS?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&MobileNo=" + encodeQueryValue(mobilenumber) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&SLink=" + shortLink.toString();
                                                } else if (!EmailInput.equals("")) {
                                                    SendURL = cmn.getDomain(getActivity()) + "SMP/SendEmail?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&fromMail=" + cmn.getPrefsData(getActivity(), "email", "0") + "&toMail=" + encodeQueryValue(EmailInput) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&SLink=" + shortLink.toString();
                                                }
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Are you Sure to share Visiting card");
                                                builder.setCancelable(true);
                                                builder.setPositiveButton("Yes", (dialog, which) -> {
                                                    alert11.dismiss();
                                                    SendMessageMethod();
                                                });
                                                builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                                                alert11 = builder.create();
                                                alert11.show();
                                            }
                                        })
                                        .toString());
                            }
                        });
                        cancel.setOnClickListener(view14 -> otherdialog.dismiss());
                        otherdialog.show();

                    });
                    Button custom_customer_btn_cps = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_cps);
                    Button custom_customer_btn_suspect = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_suspect);
                    ImageButton cancel = SelectCustomerdialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(v2 -> {
                        SharingModedialog.show();
                        SelectCustomerdialog.dismiss();
                    });

                    SetCustomerCodedialog = new Dialog(Objects.requireNonNull(getActivity()));
                    SetCustomerCodedialog.setContentView(R.layout.custom_popup_fetchingdata);
                    spnCpsname = SetCustomerCodedialog.findViewById(R.id.fetchingspn_cpsname);
                    Button cancel1 = SetCustomerCodedialog.findViewById(R.id.fetchingpopupcancelbtn);
                    Button submit = SetCustomerCodedialog.findViewById(R.id.cpsfetchingsubmit);
                    ImageButton cross = SetCustomerCodedialog.findViewById(R.id.cancel);
                    cross.setOnClickListener(v63 -> {
                        SetCustomerCodedialog.dismiss();
                        SelectCustomerdialog.show();
                    });
                    // Unlike the all-channels mode, this picker submit always opens
                    // ContactListActivity.
                    submit.setOnClickListener(v62 -> {
                        if (Name.equals("Select")) {
                            Toast.makeText(getActivity(), "Customer Name Required", Toast.LENGTH_LONG).show();

                        } else {
                            Intent intent = new Intent(getActivity(), ContactListActivity.class);
                            intent.putExtra("CODE", CODE);
                            startActivity(intent);
                        }
                    });
                    cancel1.setOnClickListener(view6 -> SetCustomerCodedialog.dismiss());
                    custom_customer_btn_cps.setOnClickListener(v61 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "CPS";
                        namescanningMappingModels.clear();
                        GetCPSToName();
                        SetCustomerCodedialog.show();

                        spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = spnCpsname.getSelectedItemPosition();
                                ScanningMappingModel map2 = namescanningMappingModels.get(i);
                                Name = map2.getCps_name();
                                CODE = map2.getCps_code();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    });
                    // The suspect search here mirrors the all-channels mode; only the listener
                    // objects differ.
                    custom_customer_btn_suspect.setOnClickListener(v61 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "Suspect";
                        namescanningMappingModels.clear();
                        suspectDialog = new Dialog(Objects.requireNonNull(getActivity()));
                        suspectDialog.setContentView(R.layout.custompopupsuspectaddr);
                        suspectDialog.setCancelable(true);

                        Spinner spn_suspecttype = suspectDialog.findViewById(R.id.spn_suspecttypeadd);
                        spn_suspecttype.setOnItemSelectedListener(new MyAddressBookforhtml$8(this));
                        spnCpsname.setOnItemSelectedListener(new MyAddressBookforhtml$9(this));
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, suspect);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_suspecttype.setAdapter(adapter);
                        Button btn_suspect = suspectDialog.findViewById(R.id.btn_suspectadd);
                        etName = suspectDialog.findViewById(R.id.etnameadd);
                        btn_suspect.setOnClickListener(v64 -> {
                            SetCustomerCodedialog.show();
                            suspectNameMyaddressbooks.clear();
                            GetSearchMethod();
                            suspectDialog.dismiss();

                        });

                        suspectDialog.show();

                    });
                    SelectCustomerdialog.show();

                });
                // Email mode. The form hides the mobile field, and the customer-code submit opens
                // EmailListActivity.
                SharingModedialog.findViewById(R.id.btn_email).setOnClickListener(v3 -> {
                    SharingModedialog.dismiss();
                    SelectCustomerdialog = new Dialog(Objects.requireNonNull(getActivity()));
                    // The layout id is set directly instead of inflating first; findViewById still
                    // reaches the buttons wired below.
                    SelectCustomerdialog.setContentView(R.layout.custom_customer_selection_popup);

                    SelectCustomerdialog.findViewById(R.id.btn_other).setOnClickListener(v31 -> {
                        otherdialog = new Dialog(Objects.requireNonNull(getActivity()));
                        otherdialog.setContentView(R.layout.custom_other_popup_layout);
                        et_customername = otherdialog.findViewById(R.id.et_customername);
                        et_mobilenumber = otherdialog.findViewById(R.id.et_mobilenumber);
                        et_email = otherdialog.findViewById(R.id.et_email);
                        et_mobilenumber.setVisibility(View.GONE);
                        otherdialog.findViewById(R.id.tvmobile).setVisibility(View.GONE);
                        Button share = otherdialog.findViewById(R.id.othersubmit);
                        ImageButton cancel = otherdialog.findViewById(R.id.cancel);
                        AppCompatButton cancelbtn = otherdialog.findViewById(R.id.othercancel);
                        cancelbtn.setOnClickListener(view15 -> otherdialog.dismiss());
                        Spinner spin = otherdialog.findViewById(R.id.typeofsharing);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spin.setAdapter(adapter);
                        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                TypeSharing = spin.getSelectedItem().toString();
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        share.setOnClickListener(view16 -> {
                            // Only the customer name and email are required. The mobile field is
                            // hidden, so it normally stays empty and the SendEmail branch is
                            // taken.
                            if (isvalidatemail()) {
                                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                mobilenumber = et_mobilenumber.getText().toString();
                                EmailInput = et_email.getText().toString();
                                CUSTOMERNAME = et_customername.getText().toString();
                                Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                                        .setLink(Uri.parse(cmn.getPrefsData(getActivity(), "Link", "0")))
                                        .setDomainUriPrefix("https://cardlinks.example")
                                        .buildShortDynamicLink(2)
                                        .addOnFailureListener(e -> {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                                        })
                                        .addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                                        .addOnCompleteListener(task -> {
                                            if (task.isSuccessful()) {
                                                otherdialog.dismiss();
                                                Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                                                Log.e("Shortlink", task.getResult().getPreviewLink().toString());

                                                // With the mobile field gone, mobilenumber is empty
                                                // and the SendEmail URL is built, sending toMail
                                                // together with the sender's "email" preference as
                                                // fromMail.
                                                if (!mobilenumber.equals("")) {
                                                    SendURL = cmn.getDomain(getActivity()) + "SMP/SendSMS?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&MobileNo=" + encodeQueryValue(mobilenumber) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&SLink=" + shortLink.toString();
                                                } else if (!EmailInput.equals("")) {
                                                    SendURL = cmn.getDomain(getActivity()) + "SMP/SendEmail?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&fromMail=" + cmn.getPrefsData(getActivity(), "email", "0") + "&toMail=" + encodeQueryValue(EmailInput) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&SLink=" + shortLink.toString();
                                                }
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Are you Sure to share Visiting card");
                                                builder.setCancelable(true);
                                                builder.setPositiveButton("Yes", (dialog, which) -> {
                                                    alert11.dismiss();
                                                    SendMessageMethod();
                                                });
                                                builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                                                alert11 = builder.create();
                                                alert11.show();
                                            }
                                        })
                                        .toString());
                            }
                        });
                        cancel.setOnClickListener(view17 -> otherdialog.dismiss());
                        otherdialog.show();

                    });
                    Button custom_customer_btn_cps = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_cps);
                    Button custom_customer_btn_suspect = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_suspect);

                    ImageButton cancel = SelectCustomerdialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(v21 -> {
                        SharingModedialog.show();
                        SelectCustomerdialog.dismiss();
                    });
                    SetCustomerCodedialog = new Dialog(Objects.requireNonNull(getActivity()));
                    SetCustomerCodedialog.setContentView(R.layout.custom_popup_fetchingdata);
                    spnCpsname = SetCustomerCodedialog.findViewById(R.id.fetchingspn_cpsname);
                    Button cancel1 = SetCustomerCodedialog.findViewById(R.id.fetchingpopupcancelbtn);
                    Button submit = SetCustomerCodedialog.findViewById(R.id.cpsfetchingsubmit);
                    ImageButton cross = SetCustomerCodedialog.findViewById(R.id.cancel);
                    cross.setOnClickListener(v52 -> {
                        SetCustomerCodedialog.dismiss();
                        SelectCustomerdialog.show();
                    });
                    cancel1.setOnClickListener(view6 -> SetCustomerCodedialog.dismiss());
                    submit.setOnClickListener(v51 -> {
                        if (Name.equals("Select")) {
                            Toast.makeText(getActivity(), "Customer Name Required", Toast.LENGTH_LONG).show();

                        } else {
                            // The chosen CODE goes to EmailListActivity, the list used in this
                            // mode.
                            Intent intent = new Intent(getActivity(), EmailListActivity.class);
                            intent.putExtra("CODE", CODE);
                            startActivity(intent);
                        }
                    });

                    custom_customer_btn_cps.setOnClickListener(v5 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "CPS";
                        namescanningMappingModels.clear();
                        GetCPSToName();
                        SetCustomerCodedialog.show();

                        spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = spnCpsname.getSelectedItemPosition();
                                ScanningMappingModel map2 = namescanningMappingModels.get(i);
                                Name = map2.getCps_name();
                                CODE = map2.getCps_code();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    });

                    custom_customer_btn_suspect.setOnClickListener(v6 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "Suspect";
                        namescanningMappingModels.clear();
                        suspectDialog = new Dialog(Objects.requireNonNull(getActivity()));
                        suspectDialog.setContentView(R.layout.custompopupsuspectaddr);
                        suspectDialog.setCancelable(true);

                        Spinner spn_suspecttype = suspectDialog.findViewById(R.id.spn_suspecttypeadd);
                        // Both listeners are attached before suspectDialog is shown, so their
                        // order here has no effect.
                        spn_suspecttype.setOnItemSelectedListener(new MyAddressBookforhtml$13(this));

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, suspect);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_suspecttype.setAdapter(adapter);
                        Button btn_suspect = suspectDialog.findViewById(R.id.btn_suspectadd);
                        etName = suspectDialog.findViewById(R.id.etnameadd);
                        spnCpsname.setOnItemSelectedListener(new MyAddressBookforhtml$12(this));
                        btn_suspect.setOnClickListener(v63 -> {
                            SetCustomerCodedialog.show();
                            suspectNameMyaddressbooks.clear();
                            GetSearchMethod();
                            suspectDialog.dismiss();

                        });
                        suspectDialog.show();

                    });

                    SelectCustomerdialog.show();

                });

                // WhatsApp mode. The form hides the email field and uses the combined endpoint,
                // with an empty toMail.
                SharingModedialog.findViewById(R.id.btn_whatsapp).setOnClickListener(v3 -> {
                    SharingModedialog.dismiss();
                    SelectCustomerdialog = new Dialog(Objects.requireNonNull(getActivity()));

                    @SuppressLint("InflateParams") View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_customer_selection_popup, null, false);
                    SelectCustomerdialog.setContentView(view1);
                    SelectCustomerdialog.findViewById(R.id.btn_other).setOnClickListener(v5 -> {
                        // This local array shadows the field, so this form's type spinner offers
                        // only "Whatsapp" and TypeSharing reads "Whatsapp".
                        String[] arraySpinner;

                        otherdialog = new Dialog(Objects.requireNonNull(getActivity()));
                        otherdialog.setContentView(R.layout.custom_other_popup_layout);
                        et_customername = otherdialog.findViewById(R.id.et_customername);
                        et_mobilenumber = otherdialog.findViewById(R.id.et_mobilenumber);
                        et_email = otherdialog.findViewById(R.id.et_email);
                        et_email.setVisibility(View.GONE);
                        otherdialog.findViewById(R.id.emailtv).setVisibility(View.GONE);
                        Button share = otherdialog.findViewById(R.id.othersubmit);
                        ImageButton cancel = otherdialog.findViewById(R.id.cancel);
                        AppCompatButton cancelbtn = otherdialog.findViewById(R.id.othercancel);
                        cancelbtn.setOnClickListener(view14 -> otherdialog.dismiss());
                        Spinner spin = otherdialog.findViewById(R.id.typeofsharing);
                        arraySpinner = new String[]{"Whatsapp"};
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spin.setAdapter(adapter);
                        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                TypeSharing = spin.getSelectedItem().toString();
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        share.setOnClickListener(view15 -> {
                            if (isvalidatenumer()) {
                                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                mobilenumber = et_mobilenumber.getText().toString();
                                EmailInput = et_email.getText().toString();
                                CUSTOMERNAME = et_customername.getText().toString();
                                Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                                        .setLink(Uri.parse(cmn.getPrefsData(Objects.requireNonNull(getActivity()), "Link", "0")))
                                        .setDomainUriPrefix("https://cardlinks.example")
                                        .buildShortDynamicLink(2)
                                        .addOnFailureListener(e -> {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                                        })
                                        .addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                                        .addOnCompleteListener(task -> {
                                            if (task.isSuccessful()) {
                                                otherdialog.dismiss();
                                                Uri shortLink = task.getResult().getShortLink();
                                                Log.e("Shortlink", task.getResult().getPreviewLink().toString());

                                                // WhatsApp goes to the mobile number, through the call that sends by WhatsApp
                                                SendURL = cmn.getDomain(getActivity()) + "SMP/SendEmailSMSWhatsUP?&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&tocken=YOUR_API_TOKEN&Password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&fromMail=" + cmn.getPrefsData(getActivity(), "email", "0") + "&toMail=" + encodeQueryValue(EmailInput) + "&EmpName=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "Name", "0")) + "&MobileNo=" + encodeQueryValue(mobilenumber) + "&SLink=" + shortLink.toString();
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Are you Sure to share Visiting card");
                                                builder.setCancelable(true);
                                                builder.setPositiveButton("Yes", (dialog, which) -> {
                                                    alert11.dismiss();
                                                    SendMessageMethod();
                                                });
                                                builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                                                alert11 = builder.create();
                                                alert11.show();
                                            }
                                        })
                                        .toString());
                            }
                        });
                        cancel.setOnClickListener(view16 -> otherdialog.dismiss());
                        otherdialog.show();

                    });
                    Button custom_customer_btn_cps = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_cps);
                    Button custom_customer_btn_suspect = SelectCustomerdialog.findViewById(R.id.custom_customer_btn_suspect);
                    ImageButton cancel = SelectCustomerdialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(v2 -> {
                        SharingModedialog.show();
                        SelectCustomerdialog.dismiss();
                    });

                    SetCustomerCodedialog = new Dialog(Objects.requireNonNull(getActivity()));
                    SetCustomerCodedialog.setContentView(R.layout.custom_popup_fetchingdata);
                    spnCpsname = SetCustomerCodedialog.findViewById(R.id.fetchingspn_cpsname);
                    Button cancel1 = SetCustomerCodedialog.findViewById(R.id.fetchingpopupcancelbtn);
                    Button submit = SetCustomerCodedialog.findViewById(R.id.cpsfetchingsubmit);
                    ImageButton cross = SetCustomerCodedialog.findViewById(R.id.cancel);
                    cross.setOnClickListener(v63 -> {
                        SetCustomerCodedialog.dismiss();
                        SelectCustomerdialog.show();
                    });
                    // In WhatsApp mode the picker submit opens ContactListActivity, as in SMS
                    // mode.
                    submit.setOnClickListener(v62 -> {
                        if (Name.equals("Select")) {
                            Toast.makeText(getActivity(), "Customer Name Required", Toast.LENGTH_LONG).show();

                        } else {
                            Intent intent = new Intent(getActivity(), ContactListActivity.class);
                            intent.putExtra("CODE", CODE);
                            startActivity(intent);
                        }
                    });
                    cancel1.setOnClickListener(view6 -> SetCustomerCodedialog.dismiss());
                    custom_customer_btn_cps.setOnClickListener(v61 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "CPS";
                        namescanningMappingModels.clear();
                        GetCPSToName();
                        SetCustomerCodedialog.show();

                        spnCpsname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                int i = spnCpsname.getSelectedItemPosition();
                                ScanningMappingModel map2 = namescanningMappingModels.get(i);
                                Name = map2.getCps_name();
                                CODE = map2.getCps_code();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    });
                    custom_customer_btn_suspect.setOnClickListener(v61 -> {
                        SelectCustomerdialog.dismiss();
                        TYPE = "Suspect";
                        namescanningMappingModels.clear();
                        suspectDialog = new Dialog(Objects.requireNonNull(getActivity()));
                        suspectDialog.setContentView(R.layout.custompopupsuspectaddr);
                        suspectDialog.setCancelable(true);

                        Spinner spn_suspecttype = suspectDialog.findViewById(R.id.spn_suspecttypeadd);
                        // The same listener class as in the email mode handles the suspect type
                        // here.
                        spn_suspecttype.setOnItemSelectedListener(new MyAddressBookforhtml$13(this));
                        spnCpsname.setOnItemSelectedListener(new MyAddressBookforhtml$14(this));
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, suspect);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spn_suspecttype.setAdapter(adapter);
                        Button btn_suspect = suspectDialog.findViewById(R.id.btn_suspectadd);
                        etName = suspectDialog.findViewById(R.id.etnameadd);
                        btn_suspect.setOnClickListener(v64 -> {
                            SetCustomerCodedialog.show();
                            suspectNameMyaddressbooks.clear();
                            GetSearchMethod();
                            suspectDialog.dismiss();

                        });

                        suspectDialog.show();

                    });

                    SelectCustomerdialog.show();
                });
                // Shown only once all four channel buttons and the other button have their
                // handlers.
                SharingModedialog.show();
            }
        });

        // Replaces this screen with the card-scanning fragment.
        scanbusiness.setOnClickListener(v -> {
            fragment = new BusinessCard();
            setFragment(fragment);

        });


        Button viewdetailbtn = view.findViewById(R.id.viewdetailbtn);
        viewdetailbtn.setOnClickListener(v -> {
            // The popup's views are looked up fresh from row1 on each click, and the pro fields
            // are rebound so EmployeesURL fills this popup rather than an older one.
            @SuppressLint("InflateParams") View row1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_viewdetailpopup, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            builder.setView(row1);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            proEmpCode = row1.findViewById(R.id.pro_emp_code);
            proEmpName = row1.findViewById(R.id.pro_emp_name);
            proEmpMobile = row1.findViewById(R.id.pro_emp_mobile);
            proEmpEmail = row1.findViewById(R.id.pro_emp_email);
            proEmpBranchName = row1.findViewById(R.id.pro_emp_branch_name);
            proDepttCode = row1.findViewById(R.id.pro_deptt_code);
            proDepttName = row1.findViewById(R.id.pro_deptt_name);
            proCompany = row1.findViewById(R.id.pro_company);
            proJob = row1.findViewById(R.id.pro_job);
            proAddress = row1.findViewById(R.id.pro_address);
            cancelbtn = row1.findViewById(R.id.cancelbtn);
            cancelbtn.setOnClickListener(view3 -> alertDialog.dismiss());
            // Focus is turned off so the fields read as display-only text and cannot be edited.
            proEmpCode.setFocusable(false);
            proEmpName.setFocusable(false);
            proEmpMobile.setFocusable(false);
            proEmpEmail.setFocusable(false);
            proEmpBranchName.setFocusable(false);
            proDepttCode.setFocusable(false);
            proDepttName.setFocusable(false);
            proAddress.setFocusable(false);
            proJob.setFocusable(false);
            proCompany.setFocusable(false);


            // Called last, after the dialog and all its fields exist, because the reply handler
            // fills them and shows alertDialog.
            EmployeesURL();
        });
        return view;
    }


    /**
     * Posts the share record in the background. doInBackground runs CallInsertShareDetails, which
     * leaves its outcome in status and responseText, and onPostExecute reads those fields on the
     * main thread to close the form or show the error.
     */
    class InsertShareDetailsMethod extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog mprogdialog;

        /**
         * The return value is not used by onPostExecute; the result travels through the status and
         * responseText fields.
         */
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... urls) {
            CallInsertShareDetails();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // If showing the dialog threw in onPreExecute, mprogdialog is null and both the
            // dismiss and the field reset are skipped.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                InsertShareDetailsMethod = null;
            }
            // On "true" the recipient form closes. Otherwise responseText holds the server's
            // Message, or whatever text it held before if the request failed.
            if (status.equals("true")) {
                otherdialog.dismiss();
            } else {
                cmn.showAlert(responseText, getActivity());
            }
        }

        @Override
        protected void onPreExecute() {
            // A failure to show the dialog, for example when the activity is gone, is only logged
            // and the task carries on.
            try {
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON array holding one share record and posts it through getResponse. Empty values
     * are sent as empty strings rather than left out.
     */
    private void CallInsertShareDetails() {
        try {
            JSONObject jo_inside = new JSONObject();

            try {
                jo_inside.put("EmpCode", cmn.getPrefsData(getActivity(), "EmpCode", "0"));
                jo_inside.put("ShareDate", currentDateTimeString);
                // IsActive is always sent as an empty string.
                jo_inside.put("IsActive", "");
                jo_inside.put("mobile_lat", lat_show);
                jo_inside.put("mobile_appid", android_id);
                jo_inside.put("mobile_long", lng_show);
                jo_inside.put("mobile_Entry_Address", address);
                jo_inside.put("CustomerName", CUSTOMERNAME);
                jo_inside.put("mobile", mobilenumber);
                jo_inside.put("Email", EmailInput);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is an array even for a single record. For example, a share to one customer
            // posts a string of the form [{"EmpCode":...,"Email":...}].
            JSONArray array = new JSONArray();
            array.put(jo_inside);
            String jsonStr = array.toString();
            System.out.println("InsertShareDetails: " + jsonStr);

            // The query ends in an empty objis value; the record itself travels in the POST body.
            String strurl = cmn.getDomain(getActivity()) + "smp/InsertShareDetails?"
                    + "tocken=YOUR_API_TOKEN"
                    + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                    + "&password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                    + "&objis=";

            getResponse(jsonStr, strurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts jsonStr as a UTF-8 JSON body, joins the reply lines without separators, and reduces
     * the reply to the status and responseText fields. Any exception is only logged and leaves
     * both fields unchanged, while the finally block always shuts the client down.
     */
    public void getResponse(String jsonStr, String strurl) {
        // permitAll lets the blocking post run without a StrictMode network violation on whichever
        // thread calls this method; here that is the AsyncTask worker.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpClient httpclient = new DefaultHttpClient();

        try {
            HttpPost httpost = new HttpPost(strurl);
            StringEntity se = new StringEntity(jsonStr, "UTF-8");
            httpost.setHeader("Content-type", "application/json");
            httpost.setEntity(se);
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httpost);
            StringBuffer sb = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            responseText = sb.toString();

            System.out.println("ShareresponseText :" + responseText);

            // The reply must be a JSON object. optString returns "" for a missing Status, which
            // counts as failure.
            JSONObject object = new JSONObject(responseText);
            status = object.optString("Status");
            String Message = object.optString("Message");

            // A reply such as {"Status":true,"Message":"x"} sets responseText to "Data Saved!".
            // {"Status":false,"Message":"Duplicate"} sets it to "Duplicate".
            if (status.equals("true")) {
                responseText = "Data Saved!";
            } else {
                responseText = Message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the client's connections whether or not the post succeeded.
            httpclient.getConnectionManager().shutdown();

        }
    }

    /**
     * Reverse-geocodes one coordinate pair with the device locale and joins every line of the
     * first match, each followed by a newline. An address with getMaxAddressLineIndex 1 gives
     * "line0\nline1\n". An exception returns "".
     */
    final String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // At most one result is requested, which is why only index 0 is read.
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
     * Fetches URL with Volley, takes formatted_address from the "results" array into address, then
     * starts InsertShareDetailsMethod. The share record is posted only after the address is known,
     * so it carries mobile_Entry_Address.
     */
    final void datapost() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading, Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Volley delivers both listeners on the main thread, so the progress dialog can be
        // dismissed directly inside them.
        StringRequest stringRequest1 = new StringRequest(com.android.volley.Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response==> ", response);
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");

                    for (int j = 0; j < jsonArray.length(); j++) {
                        jsonObject = jsonArray.getJSONObject(0);

                        address = jsonObject.getString("formatted_address");
                        Log.e("formatted_address==> ", address);
                    }

                    // Runs only after the JSON parsed. A JSONException is logged and no share
                    // record is posted.
                    InsertShareDetailsMethod = new InsertShareDetailsMethod();
                    InsertShareDetailsMethod.execute();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On a network error the dialog closes and no share record is posted.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }


        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest1);

    }


    /**
     * Builds URLSuspect from the typed name and the current type, then fetches when the device is
     * online. Otherwise it shows the network error toast and leaves the spinner as it was.
     */
    private void GetSearchMethod() {
        String query = etName.getText().toString();
        String encodeString = query;
        try {
            // The name is form-encoded, so "Ravi K" is sent as "Ravi+K". If encoding fails, the
            // raw text is used.
            encodeString = (URLEncoder.encode(encodeString, "utf-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        URLSuspect = cmn.getDomain(getActivity()) + "smp/listed_acc_search?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&type=" + Final + "&name=" + encodeString;

        if (CommonMethods.isOnline(getActivity())) {
            GetSuspectToName();

        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Refills suspectNameMyaddressbooks with "Select" followed by the server's names and binds
     * them to spnCpsname. On no network, a failed call or an unreadable reply, the spinner still
     * gets an adapter with the lone placeholder, so submit keeps refusing until a real name is
     * chosen.
     */
    private void GetSuspectToName() {
        suspectNameMyaddressbooks.clear();
        suspectNameMyaddressbooks.add(0, new SuspectNameMyaddressbook("Select"));
        // The adapter wraps the same list object, so rows added before it is bound show up in the
        // spinner.
        SuspectAdressnameAdapter nameadapter = new SuspectAdressnameAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_branch_model, suspectNameMyaddressbooks);

        // The check runs before any dialog is shown. Offline, the placeholder-only adapter is
        // bound at once and no request is made.
        if (IsNetworkAvailable.isNetworkAvailable(MyAddressBookforhtml.this.getActivity())) {

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            OkHttpClient client = new OkHttpClient.Builder().build();
            Request request = new Request.Builder()
                    .url(URLSuspect)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // OkHttp calls back off the main thread, so the dismiss and the spinner
                    // binding are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (MyAddressBookforhtml.this.getActivity() != null) {
                            Toast.makeText(MyAddressBookforhtml.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            MyAddressBookforhtml.this.cmn.showAlert("Http Server not Responding", MyAddressBookforhtml.this.getActivity());
                        }
                        spnCpsname.setAdapter(nameadapter);
                        spnCpsname.setSelection(0);
                    });
                }

                @Override

                public void onResponse(Call call, final okhttp3.Response response) {
                    try {
                        // Rows are first gathered in a local list and added to the adapter's list
                        // only inside the main-thread post, so that list changes only on the main
                        // thread.
                        final ArrayList<SuspectNameMyaddressbook> names = new ArrayList<>();
                        if (response.body() != null) {

                            String Data = response.body().string();
                            JSONObject jsonObject = new JSONObject(Data);
                            // A false Status leaves names empty, so only the placeholder is shown.
                            // A missing Status key throws and takes the exception path.
                            if (jsonObject.getBoolean("Status")) {

                                JSONArray arr = jsonObject.getJSONArray("Data");

                                for (int i = 0; i < arr.length(); i++) {

                                    JSONObject jsonObj = arr.getJSONObject(i);
                                    SuspectNameMyaddressbook suspectNameMyaddressbook = new SuspectNameMyaddressbook();

                                    suspectNameMyaddressbook.setCode(jsonObj.getString("Code"));
                                    suspectNameMyaddressbook.setName(jsonObj.getString("Name"));
                                    names.add(suspectNameMyaddressbook);
                                }
                            } else {
                                HelplingClass.showToast(MyAddressBookforhtml.this.getActivity(), "Data Not Found");
                            }
                        }
                        // setSelection(0) starts the spinner on "Select", so the selection
                        // listener reports the placeholder first.
                        new Handler(Looper.getMainLooper()).post(() -> {

                            progressDialog.dismiss();
                            suspectNameMyaddressbooks.addAll(names);
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                        });


                    } catch (final Exception e) {
                        e.printStackTrace();
                        // Reading or parsing failures still bind the placeholder-only adapter and
                        // close the progress dialog.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            progressDialog.dismiss();
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                        });
                    }
                }
            });
        } else {
            spnCpsname.setAdapter(nameadapter);
            spnCpsname.setSelection(0);
            HelplingClass.showToast(MyAddressBookforhtml.this.getActivity(), "Please Check your Internet Connection");

        }

    }

    /**
     * Same flow as GetSuspectToName for CPS customers. The difference is that this method does not
     * clear the list itself; each caller clears namescanningMappingModels first, then the
     * placeholder goes in at index 0.
     */
    private void GetCPSToName() {
        namescanningMappingModels.add(0, new ScanningMappingModel("Select"));
        ScaningMapAdapter nameadapter = new ScaningMapAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_branch_model, namescanningMappingModels);

        if (IsNetworkAvailable.isNetworkAvailable(MyAddressBookforhtml.this.getActivity())) {

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // TYPE is read here when the URL is built, and name is fixed at All, so the whole list
            // for that type comes back.
            String toWorkOnUpdateURL = cmn.getDomain(MyAddressBookforhtml.this.getActivity()) + "smp/get_CPS_ToWorkOn_Update_Lat_Longnew?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(MyAddressBookforhtml.this.getActivity(), "EmpCode", "0") + "&password=" + encodeQueryValue(cmn.getPrefsData(MyAddressBookforhtml.this.getActivity(), "EmpPass", "0")) + "&EmpCode=" + cmn.getPrefsData(MyAddressBookforhtml.this.getActivity(), "EmpCode", "0") + "&Type=" + TYPE + "&name=All";

            OkHttpClient client = new OkHttpClient.Builder().build();
            Request request = new Request.Builder()
                    .url(toWorkOnUpdateURL)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (MyAddressBookforhtml.this.getActivity() != null) {
                            Toast.makeText(MyAddressBookforhtml.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            MyAddressBookforhtml.this.cmn.showAlert("Http Server not Responding", MyAddressBookforhtml.this.getActivity());
                        }
                        spnCpsname.setAdapter(nameadapter);
                        spnCpsname.setSelection(0);
                    });
                }

                @Override

                public void onResponse(Call call, final okhttp3.Response response) {
                    try {
                        // Each server row becomes a model with cps_name and cps_code. A row
                        // missing either key throws, and the spinner then shows only "Select".
                        final ArrayList<ScanningMappingModel> models = new ArrayList<>();
                        if (response.body() != null) {

                            String Data = response.body().string();
                            JSONObject jsonObject = new JSONObject(Data);
                            if (jsonObject.getBoolean("Status")) {

                                JSONArray arr = jsonObject.getJSONArray("Data");

                                for (int i = 0; i < arr.length(); i++) {

                                    JSONObject jsonObj = arr.getJSONObject(i);
                                    ScanningMappingModel model = new ScanningMappingModel();

                                    model.setCps_name(jsonObj.getString("cps_name"));
                                    model.setCps_code(jsonObj.getString("cps_code"));

                                    models.add(model);
                                }
                            } else {
                                HelplingClass.showToast(MyAddressBookforhtml.this.getActivity(), "Data Not Found");
                            }
                        }
                        // The rows join the list after the placeholder, so a reply of three
                        // customers gives a four-row spinner.
                        new Handler(Looper.getMainLooper()).post(() -> {

                            progressDialog.dismiss();
                            namescanningMappingModels.addAll(models);
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                        });


                    } catch (final Exception e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            progressDialog.dismiss();
                            spnCpsname.setAdapter(nameadapter);
                            spnCpsname.setSelection(0);
                        });
                    }
                }
            });
        } else {
            spnCpsname.setAdapter(nameadapter);
            spnCpsname.setSelection(0);
            HelplingClass.showToast(MyAddressBookforhtml.this.getActivity(), "Please Check your Internet Connection");

        }

    }

    /**
     * Binds mContainer and the four navigation labels, then shows or hides them by the stored
     * department and role. Both preferences are lower-cased first, so "Sales" and "CBA" match.
     */
    private void loadID(View view) {
        // mContainer comes from the activity, not from this fragment's view, because fragments are
        // swapped inside it.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = view.findViewById(R.id.ll_incen_d);
        // navigate to another fragment on click
        ll_smp_d.setOnClickListener(v -> {

            fragment = new FragmentSMP();
            setFragment(fragment);

        });

        ll_hrms_d.setOnClickListener(v -> {

            fragment = new FragmentHRMS();
            setFragment(fragment);
        });


        ll_batna_d.setOnClickListener(v -> {

            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen_d.setOnClickListener(v -> {

            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        String department = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();

        // Only the sales department reaches the role check. For department "Sales" and role "CBA",
        // HRMS and incentive are hidden and SMP and the demo stay visible.
        if (department.equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            // Any role other than "emp" or "cba" gets the same four labels as "emp".
            switch (role) {
                case "emp":
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside sales, the HRMS label keeps whatever visibility the layout gives it, while
            // the other three are hidden.
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever fragment fills mContainer with the given one. The commit is asynchronous
     * and the transaction is not added to the back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fetches the employee's record, copies its fields into the Emp fields, and on Status true
     * fills the profile popup and shows it. On Status false it shows the reply's Message instead.
     */
    private void EmployeesURL() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading Status list");
        dialog.show();
        dialog.setCancelable(false);


        // The password value is encoded; the employee code goes into both username and EmpCode.
        String employeesUrl = cmn.getDomain(getActivity()) + "Account/Employees?"
                + "tocken=YOUR_API_TOKEN"
                + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&password=" + encodeQueryValue(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(employeesUrl)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a network failure, only the progress dialog closes and a toast shows the
                // error, so the profile popup never appears.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) {
                try {
                    // the body is read here, off the main thread
                    String body = response.body().string();
                    // Parsing and view updates run inside the posted block, because the pro fields
                    // and alertDialog may only be touched on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {

                        JSONArray arr = new JSONArray();
                        boolean flag = false;
                        String message = "";
                        try {

                            if (response.body() != null) {

                                String Data = body;
                                JSONObject jsonObject = new JSONObject(Data);
                                // flag is read before the "Data" object. Any missing key throws
                                // into the catch, leaving the later fields at their earlier
                                // values.
                                flag = jsonObject.getBoolean("Status");

                                JSONObject obj = jsonObject.getJSONObject("Data");
                                EmpCode = obj.getString("EmpCode");
                                EmpName = obj.getString("EmpName");
                                EmpMobile = obj.getString("EmpMobile");
                                EmpEmail = obj.getString("EmpEmail");
                                String EmpBranch = obj.getString("EmpBranch");
                                EmpBranchName = obj.getString("EmpBranchName");
                                String RepToCode = obj.getString("RepToCode");
                                String RepToName = obj.getString("RepToName");
                                String RepToMobile = obj.getString("RepToMobile");
                                String RepToEmail = obj.getString("RepToEmail");
                                DepttCode = obj.getString("DepttCode");
                                DepttName = obj.getString("DepttName");
                                // The message comes from inside "Data", not from the top level of
                                // the reply.
                                message = obj.getString("Message");


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();

                        try {

                            // A false Status shows message, which may still be "" when parsing
                            // stopped early.
                            if (!flag) {
                                cmn.showAlert(message, getActivity());
                            } else if (flag) {
                                if (message != null) {
                                    // COMPANY, JOB and ADDRESS come from the preferences read in
                                    // onCreateView, not from this reply.
                                    proEmpCode.setText(EmpCode);
                                    proEmpName.setText(EmpName);
                                    proEmpMobile.setText(EmpMobile);
                                    proEmpEmail.setText(EmpEmail);
                                    proEmpBranchName.setText(EmpBranchName);
                                    proDepttCode.setText(DepttCode);
                                    proDepttName.setText(DepttName);
                                    proCompany.setText(COMPANY);
                                    proAddress.setText(ADDRESS);
                                    proJob.setText(JOB);
                                    alertDialog.show();

                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });

                } catch (final Exception e) {
                    e.printStackTrace();
                    // When reading the body throws, the progress dialog is still closed on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(dialog::dismiss);
                }

            }
        });
    }

    /**
     * Loads the employee's default templates and stores the last one's Link under the "Link"
     * preference that the share button checks. If Status is false, the reply's Message is shown.
     */
    private void FetchDefaultThemeMethod() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);

        // The password is encoded, while the employee code is sent as stored.
        url = cmn.getDomain(getActivity()) + "smp/GetDefaultTempletes?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(MyAddressBookforhtml.this.getActivity(), "EmpCode", "0") + "&Password=" + encodeQueryValue(cmn.getPrefsData(MyAddressBookforhtml.this.getActivity(), "EmpPass", "0")) + "&Empcode=" + cmn.getPrefsData(MyAddressBookforhtml.this.getActivity(), "EmpCode", "0");
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) {
                try {
                    // the body is read here, off the main thread
                    String body = response.body().string();
                    new Handler(Looper.getMainLooper()).post(() -> {

                        try {

                            if (response.body() != null) {

                                String Data = body;
                                JSONObject jsonObject = new JSONObject(Data);
                                Status = jsonObject.getBoolean("Status");
                                mArray = jsonObject.getJSONArray("Data");
                                // Each pass overwrites LINK, so with three templates the third
                                // one's Link is kept.
                                for (int i = 0; i < mArray.length(); i++) {

                                    JSONObject jsonObj = mArray.getJSONObject(i);
                                    LINK = jsonObj.getString("Link");

                                }
                                // The link is stored even when Status is false. An empty Data
                                // array stores LINK's previous value, which is "" on a fresh
                                // instance.
                                cmn.setPrefsData(MyAddressBookforhtml.this.getActivity(), "Link", LINK);
                                Message = jsonObject.getString("Message");

                            }
                            // The alert is posted as a further main-thread task, so it appears
                            // after the progress dialog has closed.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (!Status) {
                                    cmn.showAlert(Message, getActivity());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    });

                } catch (final Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(dialog::dismiss);
                }
            }
        });
    }

    /**
     * Swaps in a fragment through the activity's support manager, targeting frame_container
     * directly. A null fragment is ignored.
     */
    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    /**
     * The name is checked first, so a form missing both values reports only the name. Only an
     * exactly empty string fails; a single space passes.
     */
    private boolean isvalidatenumer() {
        if (et_customername.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Customer Name Required", Toast.LENGTH_LONG).show();
            return false;
        } else if (et_mobilenumber.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Mobile Number Required", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The same rule as isvalidatenumer, with the email in place of the mobile number. The text is
     * not checked for a valid address.
     */
    private boolean isvalidatemail() {
        if (et_customername.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Customer Name Required", Toast.LENGTH_LONG).show();
            return false;
        } else if (et_email.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Email Required", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Form-encodes a query value as UTF-8: "a b@c" becomes "a+b%40c". If the charset name were
     * ever rejected, the value would be returned unencoded.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * Sends SendURL as a GET with a progress dialog that cannot be cancelled. SendURL must already
     * hold the channel URL built after the short link arrived.
     */
    private void SendMessageMethod() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(SendURL)
                .get()
                .build();
        // MyAddressBookforhtml$21: shows the answer, then records the share (InsertShareDetails)
        client.newCall(request).enqueue(new MyAddressBookforhtml$21(this, dialog));
    }


}
