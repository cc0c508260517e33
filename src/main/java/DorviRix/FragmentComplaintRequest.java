/*
 * Shows a stationary-request form and a row of navigation tiles, and submits the form to a remote
 * service. onCreateView inflates the layout and hands it to loadID, which wires every tile and tab
 * to setFragment and starts URL_AsyncTask to fill the type spinner. Picking the type whose id is
 * "19" swaps the quantity row for a brochure row and starts URL_AsyncTaskName to fill the brochure
 * spinner. The spinner listeners store their picks in the shared fields type_txt and bro_id, which
 * the submit handler reads. The submit handler validates them, builds a query URL and runs
 * URL_SaveAsyncTask, whose CallService leaves its outcome in the shared fields responseBody and
 * success.
 */
package DorviRix;

import Adapter.RegistrationCombo;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Apache HttpClient classes used by the network tasks are deprecated on Android, and this
 * annotation silences those warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class FragmentComplaintRequest extends Fragment {

    /**
     * Each navigation listener stores its new target fragment here and then passes it to
     * setFragment, so the field always holds the most recent target.
     */
    Fragment fragment;
    /**
     * Set in onCreateView. The two GET tasks build their ProgressDialog from this field, so they
     * must start only after onCreateView has run.
     */
    Activity context;
    /**
     * The host activity's frame. setFragment uses its id as the replace target, so it must be
     * looked up before any click can arrive.
     */
    FrameLayout mContainer;
    CommonMethods cmn;
    TextView details,compet,compe_recomm,register,prosqf;
    LinearLayout ll_other,ll_bro,ll_qty;
    /**
     * responseBody is written by CallService on the background thread and read in
     * URL_SaveAsyncTask.onPostExecute. bro_id holds the ImageDetailId of the chosen brochure: it
     * is empty until a brochure is selected, and "0" means the user must type a brochure name.
     */
    String responseBody,bro_id="";
    LinearLayout complaint_reg,complaint_emp_report,emp_request_report,transfer_case;
    /**
     * Id of the selected request type, taken from type_arr. It stays empty until the type spinner
     * reports a selection, and submit refuses an empty value.
     */
    String type_txt="";
    /**
     * Rows use the keys "id" and "Type_name". They are filled by URL_AsyncTask and indexed by
     * spinner position after being reversed.
     */
    ArrayList<HashMap<String,String>> type_arr=new ArrayList<>();
    /**
     * Rows use the keys "Title" and "ImageDetailId". They are replaced only when a brochure fetch
     * returns at least one row.
     */
    ArrayList<HashMap<String,String>> bro_arr=new ArrayList<>();

    Spinner spnType,spnbroschure;
    /**
     * Written by CallService from the JSON "Status" flag and forced to false on any exception.
     */
    boolean success;
    int position = 10;
    private EditText etName, etother, etRemark,etQuantity;
    private JSONArray jsonArray=new JSONArray();
    private String Message;
    private boolean status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means layout_ attributes on the layout's root are not applied. The
        // view is attached by the fragment framework after it is returned.
        View androidView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_complaint_request, null);
        context = getActivity();
        cmn = new CommonMethods();
        // Must follow the assignments to context and cmn, because loadID uses both to colour
        // views, read preferences and build URLs.
        loadID(androidView);
        return androidView;
    }

    MyTextViewRegular ll_smp,ll_hrms,ll_batna,ll_incentive_rule;

    /**
     * Finds every view, attaches all click and submit handlers, applies visibility by department,
     * and starts the type-list download. It runs once per view creation.
     */
    private void loadID(View androidView) {
        // requireNonNull throws if the fragment is not attached to an activity, so loadID must
        // only run while the fragment is attached.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        ll_smp = androidView.findViewById(R.id.ll_smp_d);
        ll_hrms = androidView.findViewById(R.id.ll_hrms_d);
        ll_batna = androidView.findViewById(R.id.ll_batna_d);
        ll_incentive_rule = androidView.findViewById(R.id.ll_incen_d);
        ll_other = androidView.findViewById(R.id.other);

        complaint_reg = androidView.findViewById(R.id.complaint_reg);
        complaint_emp_report = androidView.findViewById(R.id.complaint_emp_report);
        emp_request_report = androidView.findViewById(R.id.emp_request_report);
        transfer_case = androidView.findViewById(R.id.transfer_case);

        // Each tile replaces the shared container with a new instance of its screen, so navigation
        // always starts that screen fresh.
        ll_smp.setOnClickListener(view -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna.setOnClickListener(view -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });
        ll_incentive_rule.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        complaint_reg.setOnClickListener(view -> {
            fragment = new FragmentComplaint();
            setFragment(fragment);
        });
        complaint_emp_report.setOnClickListener(view -> {
            fragment = new ComplaintEmpQueryReport();
            setFragment(fragment);
        });
        emp_request_report.setOnClickListener(view -> {
            fragment = new FragmentEmpRequestReport();
            setFragment(fragment);
        });
        transfer_case.setOnClickListener(view -> {
            fragment = new FragmentTransferAssignedPerson();
            setFragment(fragment);
        });

        // setOnClickListener replaces any earlier listener on the same view, so these
        // registrations are the ones that take effect for the four tiles.
        ll_smp.setOnClickListener(view -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna.setOnClickListener(view -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });
        ll_incentive_rule.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        // The icon starts visible here and is hidden again below for any department other than
        // SALES.
        ImageView select_hrms = androidView.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);
        // Department and role come from stored preferences, each defaulting to "0". SALES shows
        // all four tiles and the icon. Any other department hides the SMP, BATNA and incentive
        // tiles and the icon, and leaves ll_hrms at its layout default. Role gives the same result
        // within each department.
        if (cmn.getPrefsData(getActivity(),"department","0").equals("SALES")){
            if (cmn.getPrefsData(getActivity(),"Role","0").equals("EMP")){
                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_incentive_rule.setVisibility(View.VISIBLE);
            }
            else {
                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_incentive_rule.setVisibility(View.VISIBLE);
            }

        }
        else {
            if (cmn.getPrefsData(getActivity(),"Role","0").equals("EMP")){
                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_incentive_rule.setVisibility(View.GONE);
            }
            else {
                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_incentive_rule.setVisibility(View.GONE);
            }
        }

        etQuantity = androidView.findViewById(R.id.qty);
        etRemark = androidView.findViewById(R.id.et_rqst_remark);
        etName = androidView.findViewById(R.id.et_rqst_name);
        spnType = androidView.findViewById(R.id.spn_rqst_type);
        spnbroschure=androidView.findViewById(R.id.spn_rqst_broschure);
        ll_bro = androidView.findViewById(R.id.ll_bro);
        ll_qty = androidView.findViewById(R.id.ll_qty);
        etother = androidView.findViewById(R.id.spn_rqst_other);
        Button btnSubmit = androidView.findViewById(R.id.btn_rqst_submit);
        // Prefilled from the stored "Name" preference, default "". If nothing is stored and the
        // user types nothing, submit stops at "Please Put The Name".
        etName.setText(cmn.getPrefsData(getActivity(),"Name",""));
        details = androidView.findViewById(R.id.details);
        compet= androidView.findViewById(R.id.compet);
        compe_recomm = androidView.findViewById(R.id.compe_recomm);
        prosqf = androidView.findViewById(R.id.prosqf);

        // The compet and register labels are coloured orange to mark the current tab. compet's
        // listener reloads this same screen.
        compet.setTextColor(ContextCompat.getColor(context, R.color.orange));
        register = androidView.findViewById(R.id.register);
        register.setTextColor(ContextCompat.getColor(context, R.color.orange));

        details.setOnClickListener(view -> {
            fragment = new FragmentComplaint();
            setFragment(fragment);
        });
        compet.setOnClickListener(view -> {
            fragment = new FragmentComplaintRequest();
            setFragment(fragment);
        });
        compe_recomm.setOnClickListener(view -> {
            fragment = new Fregment_Recommundation_Suggestion();
            setFragment(fragment);
        });
        prosqf.setOnClickListener(view -> {
            fragment = new FragmentComplaintQuery();
            setFragment(fragment);
        });
        // Requests the list of type=Stationary request types. The password is Uri-encoded before
        // it goes into the query string, and EmpCode is inserted as stored.
        String url = cmn.getDomain(context) + "Recuritment/GetFindtyes?tocken=API_TOKEN_PLACEHOLDER&username=" + cmn.getPrefsData(getActivity(),"EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass", "0")) + "&type=Stationary";
        // When offline only a toast appears. The type spinner then stays empty, type_txt stays "",
        // and every submit is refused at the type check.
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        // Reads the three text fields and URL-encodes them for the query string, then validates in
        // a fixed order: name, type, then checks that depend on the type. Only a fully valid form
        // starts URL_SaveAsyncTask.
        btnSubmit.setOnClickListener(view -> {
            String etName_ = etName.getText().toString().trim();
            String etother_ = etother.getText().toString().trim();
            String etREmark_ = etRemark.getText().toString().trim();
            // URLEncoder turns "a b&c" into "a+b%26c". UTF-8 is a charset every JVM must support,
            // so these catch blocks leave the value raw only in theory.
            try {
                etREmark_ = URLEncoder.encode(etREmark_, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                etother_ = URLEncoder.encode(etother_, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                etName_ = URLEncoder.encode(etName_, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The name check uses the encoded value, but encoding never turns a non-empty string
            // into an empty one, so the result matches a check on the raw text.
            if (etName_.length() > 0) {
                if (type_txt.length() > 0) {
                    // For type "19" the brochure decides what is required: "0" needs the
                    // other-name and remark fields, any other non-empty id needs only the remark,
                    // and an empty id means no brochure was picked.
                    if(type_txt.equals("19")) {
                        if (bro_id.equals("0")){
                            // Checks the raw field rather than etother_, so text that is only
                            // spaces counts as empty.
                            if (etother.getText().toString().trim().length() > 0) {
                                if (etRemark.getText().toString().trim().length() > 0){
                                    // Fields this form does not use are sent as the literal text
                                    // null. BrousherName carries bro_id, quantity is the untrimmed
                                    // quantity text, and othrbrowser carries the encoded other
                                    // name, which may be empty.
                                    String url1 = cmn.getDomain(getActivity())+ "Recuritment/Submitcomplaints?tocken=API_TOKEN_PLACEHOLDER&username=" + cmn.getPrefsData(getActivity(),"EmpCode", "0") + "&Password="+ Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0")) +"&Empcode=" +cmn.getPrefsData(getActivity(),"EmpCode","0")+ "&title=Stationary&Typecomplaint="+ type_txt+"&Department=null&otherstype=null&problems=null&suggestion=null&quantity="+Uri.encode(etQuantity.getText().toString())+"&st_remark="+etREmark_ +"&coworker=null&Nature_Complaints=null&product_type=null&product_name=null&product_type_id=null&product_name_id=null&OtherntrComplaint=null&branch=null&PolicyName=null&BrousherName="+bro_id+"&delerbranch=null&delercoworker=null&othrbrowser="+etother_;
                                    if (CommonMethods.isOnline(getActivity())) {
                                        new URL_SaveAsyncTask().execute(url1);
                                    } else {
                                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                                    }
                                }
                                else {
                                    Toast.makeText(getActivity(),"Please Put The Remark",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(getActivity(),"Please Put The Other Name",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (bro_id.length()>0){
                            if (etRemark.getText().toString().trim().length() > 0){
                                String url1 = cmn.getDomain(getActivity())+ "Recuritment/Submitcomplaints?tocken=API_TOKEN_PLACEHOLDER&username=" + cmn.getPrefsData(getActivity(),"EmpCode", "0") + "&Password="+ Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0")) +"&Empcode=" +cmn.getPrefsData(getActivity(),"EmpCode","0")+ "&title=Stationary&Typecomplaint="+ type_txt+"&Department=null&otherstype=null&problems=null&suggestion=null&quantity="+Uri.encode(etQuantity.getText().toString())+"&st_remark="+etREmark_ +"&coworker=null&Nature_Complaints=null&product_type=null&product_name=null&product_type_id=null&product_name_id=null&OtherntrComplaint=null&branch=null&PolicyName=null&BrousherName="+bro_id+"&delerbranch=null&delercoworker=null&othrbrowser="+etother_;
                                if (CommonMethods.isOnline(getActivity())) {
                                    new URL_SaveAsyncTask().execute(url1);
                                } else {
                                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                                }
                            }
                            else {
                                Toast.makeText(getActivity(),"Please Put The Remark",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Reached only when bro_id is empty, meaning the brochure spinner has
                            // not reported a selection yet.
                            Toast.makeText(getActivity(),"Please Put The Brochure",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        // Any type other than "19" requires a non-blank quantity and a remark.
                        // bro_id is sent too and may be left over from an earlier brochure choice.
                        if (etQuantity.getText().toString().trim().length() > 0){
                            if (etRemark.getText().toString().trim().length() > 0) {
                                String url1 = cmn.getDomain(getActivity())+ "Recuritment/Submitcomplaints?tocken=API_TOKEN_PLACEHOLDER&username=" + cmn.getPrefsData(getActivity(),"EmpCode", "0") + "&Password="+ Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0")) +"&Empcode=" +cmn.getPrefsData(getActivity(),"EmpCode","0")+ "&title=Stationary&Typecomplaint="+ type_txt+"&Department=null&otherstype=null&problems=null&suggestion=null&quantity="+Uri.encode(etQuantity.getText().toString())+"&st_remark="+etREmark_ +"&coworker=null&Nature_Complaints=null&product_type=null&product_name=null&product_type_id=null&product_name_id=null&OtherntrComplaint=null&branch=null&PolicyName=null&BrousherName="+bro_id+"&delerbranch=null&delercoworker=null&othrbrowser="+etother_;
                                if (CommonMethods.isOnline(getActivity())) {
                                    new URL_SaveAsyncTask().execute(url1);
                                } else {
                                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                                }
                            }
                            else {
                                Toast.makeText(getActivity(),"Please Put The Remark",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(getActivity(),"Please Put The Quantity",Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {

                    Toast.makeText(getActivity(), "Please Put The Type Name", Toast.LENGTH_SHORT).show();
                }

            } else {

                Toast.makeText(getActivity(), "Please Put The Name", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Downloads the brochure list for type "19" and binds it to spnbroschure. Its selection
     * listener keeps bro_id and the visibility of the other-name row in step with the chosen
     * brochure.
     */
    class URL_AsyncTaskName extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        /**
         * Rows are collected here on the background thread and copied into bro_arr only on the UI
         * thread in onPostExecute.
         */
        ArrayList<HashMap<String,String>> loaded = new ArrayList<>();
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet url = new HttpGet(params[0]);
                HttpResponse httpResponse1 = httpClient.execute(url);
                int status = httpResponse1.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and reaches return false with loaded
                // still empty.
                if (status == 200) {
                    HttpEntity httpEntity = httpResponse1.getEntity();
                    String value = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(value);

                    jsonObject.optString("Status");

                    // A missing "Data" array or an entry without Title or ImageDetailId throws
                    // JSONException. The task then returns false, keeping any rows already added
                    // to loaded.
                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject js = jListArray.getJSONObject(i);
                        HashMap<String,String> branchlu_map=new HashMap();
                        branchlu_map.put("Title", js.getString("Title"));
                        branchlu_map.put("ImageDetailId", js.getString("ImageDetailId"));

                        loaded.add(branchlu_map);

                    }

                    return true;

                }

            } catch (final ParseException e1) {
                e1.printStackTrace();
            } catch (final IOException e1) {
                e1.printStackTrace();
            } catch (final JSONException e1) {
                e1.printStackTrace();
            } finally {
                // Runs on every path, including success and exceptions, so each task's client
                // releases its connections.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            type.cancel();
            // bro_arr is replaced only when rows arrived, so a failed or empty fetch leaves the
            // previous brochure list in place.
            if (!loaded.isEmpty()) {
                bro_arr.clear();
                bro_arr.addAll(loaded);
            }
            // An empty successful fetch shows an alert and leaves the spinner alone. A failed
            // fetch shows no alert and rebinds the spinner to whatever bro_arr already holds.
            if (success && loaded.size() == 0) {
                cmn.showAlert("Combo Is Empty", getActivity());
            } else {
                RegistrationCombo comm = new RegistrationCombo(getActivity(), bro_arr);
                spnbroschure.setAdapter(comm);
                comm.notifyDataSetChanged();
                spnbroschure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A Spinner reports its initial position after an adapter is set, so
                        // bro_id takes the first row's id without any user action. An id of "0"
                        // reveals the other-name row.
                        bro_id = bro_arr.get(i).get("ImageDetailId");
                        if (bro_id.equals("0")){
                            ll_other.setVisibility(View.VISIBLE);
                        }
                        else {
                            ll_other.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {



                    }

                });

            }
        }
    }

    /**
     * Downloads the stationary request types and binds them to spnType. Its selection listener
     * sets type_txt and, for "19", starts the brochure download.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before doInBackground appends rows to the same shared list.
            type_arr.clear();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet url = new HttpGet(params[0]);
                HttpResponse httpResponse1 = httpClient.execute(url);
                int status = httpResponse1.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity httpEntity = httpResponse1.getEntity();
                    String value = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(value);

                    jsonObject.optString("Status");

                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject js = jListArray.getJSONObject(i);

                        HashMap<String,String> branchlu_map=new HashMap();
                        branchlu_map.put("id", js.getString("id"));
                        branchlu_map.put("Type_name", js.getString("Type_name"));


                        // Appends straight into the shared field from the background thread. A
                        // JSON error midway leaves the rows added so far in the list.
                        type_arr.add(branchlu_map);
                    }

                    return true;

                }

            } catch (final ParseException e1) {
                e1.printStackTrace();
            } catch (final IOException e1) {
                e1.printStackTrace();
            } catch (final JSONException e1) {
                e1.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            type.cancel();
            // On failure the alert appears, and the else branch below also runs, because the
            // second condition requires success.
            if (!success) {
                cmn.showAlert("Server not Responding", getActivity());
            }
            if (success && type_arr.size() == 0) {
                cmn.showAlert("Combo Is Empty", getActivity());
            } else {
                // The list is shown in reverse order, so the server's last row sits at position 0
                // and becomes the initial selection. For rows A, B, C the spinner shows C, B, A.
                Collections.reverse(type_arr);
                RegistrationCombo comm = new RegistrationCombo(getActivity(), type_arr);
                spnType.setAdapter(comm);
                comm.notifyDataSetChanged();
                spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The index i refers to the reversed list, so it matches what the adapter
                        // displays.
                        type_txt = type_arr.get(i).get("id");
                        // Each selection of "19" starts a new brochure download. Any other type
                        // hides the brochure row and shows quantity, but bro_id keeps its last
                        // value.
                        if (type_txt.equals("19")){
                            ll_bro.setVisibility(View.VISIBLE);
                            ll_qty.setVisibility(View.GONE);
                            String url1 = cmn.getDomain(getActivity())+ "Recuritment/GetBrowszerdtls?tocken=API_TOKEN_PLACEHOLDER&username=" + cmn.getPrefsData(getActivity(),"EmpCode", "0") + "&Password="+ Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));
                            if (CommonMethods.isOnline(getActivity())) {
                                new URL_AsyncTaskName().execute(url1);
                            } else {
                                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                            }
                        }
                        else {
                            ll_bro.setVisibility(View.GONE);
                            ll_qty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {



                    }

                });

            }
        }
    }

    /**
     * Replaces whatever is in the activity's frame without adding to the back stack, so Back does
     * not return to the previous screen. commit schedules the change rather than applying it at
     * once.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Sends the submission through CallService. On success it shows a toast and reloads a fresh
     * instance of this screen, which clears the form.
     */
    private class URL_SaveAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params) {
            String Str_URL = params[0];
            // CallService returns nothing and writes responseBody and success instead. The
            // returned Result therefore equals the field that onPostExecute reads.
            CallService(Str_URL);
            return responseBody;
        }

        @Override
        protected void onPostExecute(String Result) {
            if (mprogdialog != null)
                mprogdialog.dismiss();

            // A null body means CallService hit an exception. Otherwise success chooses between
            // the "success" toast with a reload and an alert showing the server's Message.
            if (responseBody != null) {
                if (success) {
                    Toast.makeText(getActivity(), responseBody, Toast.LENGTH_SHORT).show();

                    fragment = new FragmentComplaintRequest();

                    setFragment(fragment);
                } else {
                    cmn.showAlert(responseBody, getActivity());
                }
            } else {
                cmn.showAlert("Server not Responding", getActivity());
            }
        }

        @Override
        protected void onPreExecute() {
            // If showing the dialog throws, the error is printed and the task carries on without a
            // dialog. That is why onPostExecute checks mprogdialog for null.
            try {
                mprogdialog = ProgressDialog.show(getActivity(), "",
                        "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a POST with an empty body, since all data travels in the URL's query string. It runs
     * synchronously, so it must be called off the main thread, as URL_SaveAsyncTask does.
     */
    public void CallService(String URL) {
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);
        HttpPost httppost = new HttpPost(URL);
        try {
            HttpResponse response = httpclient.execute(httppost);
            // The body is read as UTF-8 and must be a JSON object. Any other text makes the
            // JSONObject constructor throw, which ends in the catch block.
            responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
            JSONObject jsonObject=new JSONObject(responseBody);
            // optBoolean gives false when "Status" is missing. {"Status":false,"Message":"X"}
            // leaves responseBody "X", and {"Status":true} leaves it "success".
            success= jsonObject.optBoolean("Status");
            String message=jsonObject.optString("Message");

            if (success == false)
            {
                responseBody=message;
            }
            else
            {
                responseBody="success";
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseBody = null;
            success = false;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

}
