/*
 * Shows a form for sending a recommendation or suggestion, plus navigation links that swap other
 * fragments into the activity's frame_container. When the view is built, URL_AsyncTask fetches the
 * list of types with a GET request, fills type_arr and the spinner, and the spinner listener
 * stores the chosen id in type_txt. The submit button checks type_txt and the text, builds a query
 * URL and runs URL_SaveAsyncTask, which calls CallService on a worker thread. CallService leaves
 * its result in the shared fields success and responseBody, which onPostExecute then reads.
 */
package DorviRix;

import Adapter.RegistrationCombo;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fregment_Recommundation_Suggestion extends Fragment {
    private FrameLayout mContainer;
    private AppCompatEditText etSuggestion;
    private AppCompatSpinner spnType;
    private Activity context;

    /**
     * Holds the fragment most recently created by a click or a save; setFragment gets it as an
     * argument, so this field only keeps a reference.
     */
    Fragment fragment;
    CommonMethods cmn;
    int position = 10;

    /**
     * type_txt is the id of the chosen type and stays null until the spinner reports a selection,
     * and submit refuses while it is null or blank. responseBody is written by CallService on the
     * worker thread and read in URL_SaveAsyncTask.onPostExecute.
     */
    private String type_txt, responseBody;
    /**
     * Rows keyed "id" and "Type_name". URL_AsyncTask clears the list in onPreExecute, fills it in
     * doInBackground and reverses it before it becomes spinner data.
     */
    private ArrayList<HashMap<String, String>> type_arr = new ArrayList<>();

    /**
     * Status flag of the last save response; it only has meaning when responseBody is non-null.
     */
    private boolean success;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that loadID, called later from onCreateView, can read preferences
        // through it.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied; the
        // framework attaches the returned view itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.recum_suggest, null);
        // Cached activity, used for the progress dialog in URL_AsyncTask and for colour lookups.
        context = getActivity();
        loadID(rootView);
        return rootView;
    }

    private void loadID(View view) {
        // Looked up in the activity, not in the inflated view. setFragment needs its id, so this
        // must be set before any click. requireNonNull throws if the fragment is detached.
        mContainer= Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular smp_d= view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms_d= view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna_d= view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incen_d= view.findViewById(R.id.ll_incen_d);

        LinearLayout complaintReg= view.findViewById(R.id.complaint_reg);
        LinearLayout complaintEmpReport= view.findViewById(R.id.complaint_emp_report);
        LinearLayout empRequestReport= view.findViewById(R.id.emp_request_report);
        LinearLayout transferCase= view.findViewById(R.id.transfer_case);

        // Each listener builds a new fragment instance on every click and replaces the container
        // content with it.
        complaintReg.setOnClickListener(view1 -> setFragment(fragment=new FragmentComplaint()));
        complaintEmpReport.setOnClickListener(view1 -> setFragment(fragment=new ComplaintEmpQueryReport()));
        empRequestReport.setOnClickListener(view1 -> setFragment(fragment=new FragmentEmpRequestReport()));
        transferCase.setOnClickListener(view1 -> setFragment(fragment= new FragmentTransferAssignedPerson()));

        smp_d.setOnClickListener(view1 -> setFragment(fragment=new FragmentSMP()));
        hrms_d.setOnClickListener(view1 -> setFragment(fragment=new FragmentHRMS()));
        batna_d.setOnClickListener(view1 -> setFragment(fragment=new FragmentBatnaDemo()));
        incen_d.setOnClickListener(view1 -> setFragment(fragment=new Fragment_Icentive()));

        TextView details= view.findViewById(R.id.details);
        TextView compet= view.findViewById(R.id.compet);
        TextView compe_recomm= view.findViewById(R.id.compe_recomm);
        TextView prosqf=  view.findViewById(R.id.prosqf);

        // compe_recomm and register are drawn orange. The compe_recomm click loads a fresh copy of
        // this same fragment class.
        compe_recomm.setTextColor(ContextCompat.getColor( context, R.color.orange));

        TextView register= view.findViewById(R.id.register);
        register.setTextColor(ContextCompat.getColor( context, R.color.orange));

        details.setOnClickListener(view1 -> setFragment(fragment = new FragmentComplaint()));
        compet.setOnClickListener(view1 -> setFragment(fragment = new FragmentComplaintRequest()));
        compe_recomm.setOnClickListener(view1 -> setFragment(fragment = new Fregment_Recommundation_Suggestion()));
        prosqf.setOnClickListener(view1 -> setFragment(fragment = new FragmentComplaintQuery()));

        ImageView select_hrms= view.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);

        // A missing preference defaults to "0", which falls to the else branches. Inside each
        // department branch both role cases set the same visibility, so only the department
        // matters. hrms_d is not touched outside SALES and keeps its layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").equals("SALES")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").equals("EMP")) {
                hrms_d.setVisibility(View.VISIBLE);
                smp_d.setVisibility(View.VISIBLE);
                batna_d.setVisibility(View.VISIBLE);
                incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);

            } else {
                hrms_d.setVisibility(View.VISIBLE);
                smp_d.setVisibility(View.VISIBLE);
                batna_d.setVisibility(View.VISIBLE);
                incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        } else {
            if (cmn.getPrefsData(getActivity(), "Role", "0").equals("EMP")) {
                smp_d.setVisibility(View.GONE);
                batna_d.setVisibility(View.GONE);
                incen_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }else{
                smp_d.setVisibility(View.GONE);
                batna_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                incen_d.setVisibility(View.GONE);
            }
        }

        AppCompatEditText etReqName= view.findViewById(R.id.et_rqst_name);
        etSuggestion= view.findViewById(R.id.suggestion);
        spnType= view.findViewById(R.id.spn_rqst_type);

        AppCompatButton btnSubmit= view.findViewById(R.id.btn_rqst_submit);

        // Prefilled from the "Name" preference, empty when unset.
        etReqName.setText(cmn.getPrefsData(getActivity(), "Name", ""));

        // Uri.encode keeps characters such as & or = in the password from splitting the query.
        // EmpCode falls back to "0" when unset.
        String Url = cmn.getDomain(context) + "Recuritment/Recommodationandsuggestion?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
        // Log without the password part of the query
        Log.e("commodationandsugges", Url.substring(0, Url.indexOf("&Password=")));

        // When offline the type list is never fetched. The spinner stays empty and type_txt stays
        // null, so submit keeps showing "Please Put The Type" until the fragment is built again.
        if (cmn.isOnline(getActivity())) {
            new URL_AsyncTask().execute(Url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        btnSubmit.setOnClickListener(view1 -> {
            // The emptiness check below rereads the EditText and trims it, so input made only of
            // spaces is refused even though its encoded form would not be empty.
            String suggestion = etSuggestion.getText().toString();
            String title = "Recommendation & Suggestion";

            try {
                // Form encoding turns spaces into + and & into %26, giving
                // "Recommendation+%26+Suggestion". UTF-8 is a required charset on Java, so the
                // catch is not expected to run.
                title= URLEncoder.encode(title, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                suggestion= URLEncoder.encode(suggestion, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The type is checked first and the text second, so only one toast shows per press.
            if (type_txt != null && type_txt.trim().length() > 0) {
                if (etSuggestion.getText().toString().trim().length() > 0) {
                    // Sends the type id as Typecomplaint and the text as suggestion. The other
                    // fields get the literal "null" or 0, and BrousherName is left empty.
                    String Url2 = cmn.getDomain(getActivity())
                            + "Recuritment/Submitcomplaints?tocken=YOUR_API_TOKEN&username="
                            + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&Empcode="
                            + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&title=" + title + "&Typecomplaint=" + type_txt
                            + "&Department=null&otherstype=null&problems=null&suggestion=" + suggestion
                            + "&quantity=0&st_remark=null&coworker=null&Nature_Complaints=null&product_type=null&product_name=null"
                            + "&product_type_id=null&product_name_id=null&OtherntrComplaint=null&branch=null&PolicyName=null&BrousherName="
                            + "&delerbranch=null&delercoworker=null&othrbrowser=null";

                    if (cmn.isOnline(getActivity())) {
                        new URL_SaveAsyncTask().execute(Url2);
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Put The Suggestion", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "Please Put The Type", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void setFragment(Fragment fragment) {
        // commit() is applied later on the main thread, not at once. requireNonNull throws if the
        // fragment is no longer attached.
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        // replace removes whatever fragment is in the container, this one included.
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
    /**
     * Loads the type list. It returns true only on HTTP 200 with a JSON body whose Data array rows
     * each carry id and Type_name.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jListArray;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the worker starts, so a second run does not append
            // duplicate rows.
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
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = httpClient.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(server_response);
                    json.optString("Status");

                    // A missing or non-array Data throws JSONException and leads to false. A bad
                    // row partway through leaves the earlier rows in type_arr, but the result is
                    // still false.
                    jListArray = json.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject jComplntDetail = jListArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", jComplntDetail.getString("id"));
                        map.put("Type_name", jComplntDetail.getString("Type_name"));
                        type_arr.add(map);
                    }
                    // A status other than 200 skips this block and reaches return false.
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // In finally, so the connection manager is released on success and on every caught
                // failure.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed before any alert so the two do not stack.
            type.cancel();
            if (!result) {
                cmn.showAlert("Server not Responding", getActivity());
            } else if (type_arr.size() == 0){
                cmn.showAlert("Combo Is Empty", getActivity());
            }else{
                // With server rows A, B, C the spinner shows C, B, A, and position 0 yields C's
                // id. The listener indexes the same reversed list, so positions and ids stay
                // aligned.
                Collections.reverse(type_arr);
                RegistrationCombo adp = new RegistrationCombo(getActivity(), type_arr);
                spnType.setAdapter(adp);
                adp.notifyDataSetChanged();
                // The spinner normally reports its initial selection once the adapter is set,
                // which fills type_txt with the first row's id without a touch.
                spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                        type_txt = type_arr.get(i).get("id");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }

    /**
     * Saves the suggestion. onPostExecute reads the responseBody field rather than result, but
     * both hold the same value here.
     */
    private class URL_SaveAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... urls) {
            String url = urls[0];
            CallService(url);
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null-checked because onPreExecute catches a failed show() and leaves the dialog
            // null.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
            }
            if (responseBody != null) {
                // On success a fresh instance replaces this one, which clears the form.
                if (success) {
                    Toast.makeText(getActivity(), responseBody, Toast.LENGTH_SHORT).show();
                    fragment = new Fregment_Recommundation_Suggestion();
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
            try {
                // Indeterminate dialog with an empty title.
                mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the whole URL as a POST with no body and parses the JSON reply. It sets responseBody
     * to "success" or to the server's Message. Any exception, whether network or bad JSON, sets it
     * to null, which the caller reports as "Server not Responding".
     */
    public void CallService(String url)
    {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        // Post Data
        HttpPost httpPost = new HttpPost(url);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resEntityPost = response.getEntity();
            // The body is decoded as UTF-8 whatever the response header says.
            responseBody = EntityUtils.toString(resEntityPost, "UTF-8");
                    JSONObject  obj = new JSONObject(responseBody);
                    // optBoolean gives false when Status is missing or not boolean-like. optString
                    // gives "" when Message is missing, so the failure alert can be blank.
                    success = obj.optBoolean("Status");
                    String message= obj.optString("Message");
                    if(!success){
                        responseBody=message;
                    }
                    else{
                        // The server's message is dropped on success, so the toast always reads
                        // "success".
                        responseBody= "success";
                    }
        } catch (Exception e) {
            e.printStackTrace();
            responseBody = null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

}
