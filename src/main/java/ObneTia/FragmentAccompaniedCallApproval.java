/*
 * Shows a server-supplied list of accompanied-call prospects awaiting approval and lets the user
 * accept or reject one, with a remark. onCreateView calls loadID, which wires the navigation
 * links, shows or hides department links from stored preferences, builds the list URL and starts
 * JSONAsyncTask. Tapping a row opens a dialog whose two buttons send the same approval request
 * with status 1 or 2 through AccAyncTask. Option records which button was pressed so the success
 * toast can report it, and the shared dialog field lets the task close that dialog. Every
 * navigation, including a successful decision, replaces the fragment in the activity's
 * frame_container through setFragment.
 */
package ObneTia;

import Adapter.AccompaniedApprovalProspectAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AccompaniedApprovalProspectPojo;

public class FragmentAccompaniedCallApproval extends Fragment {

    /**
     * Set from getActivity in onCreateView and used as the context for the row-tap approval
     * dialog.
     */
    private Activity context;
    private boolean result1;
    private JSONArray jarray;
    /**
     * The approval dialog built on the latest row tap; AccAyncTask dismisses it on success, so it
     * must still be the dialog that sent the request.
     */
    private Dialog dialog;
    private ListView lstApp;
    Fragment fragment;
    CommonMethods cmn;

    private boolean result;
    /**
     * Index of the tapped row in mApproval, copied from the listener's position before the dialog
     * reads that row's call code.
     */
    private int deleteItem;

    // Declaring Array Lists
    private ArrayList<AccompaniedApprovalProspectPojo> mApproval;
    /**
     * The activity's frame_container, whose id setFragment uses as the replace target; it is
     * assigned in loadID, so setFragment must not run before loadID.
     */
    private FrameLayout mContainer;
    int position = 10;
    String webdata="";
    /**
     * Holds "accept" or "reject", set by the dialog buttons before AccAyncTask runs; any value
     * other than "accept" yields the rejected toast.
     */
    private String Option = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onCreateView, so loadID can already read
        // preferences and the domain through it.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied; the
        // fragment manager attaches the returned view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_accompanied_approval, null);

        context = getActivity();
        loadID(v);
        return v;
    }

    private void loadID( View v) {
        // Looked up in the activity rather than in this fragment's view; requireNonNull throws
        // NullPointerException if the fragment has no activity.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = v.findViewById(R.id.ll_incen_d);
        // Each link replaces this screen with another fragment; the shared fragment field only
        // holds the newest one.
        ll_smp_d.setOnClickListener(view ->
        {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(view ->
        {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(view ->
        {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(view ->
        {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        LinearLayout ll_acc_app = (LinearLayout) v.findViewById(R.id.ll_acc_app);
        ll_acc_app.setOnClickListener(view ->
        {
            fragment = new FragmentAccompaniedAppoitmentApproval();
            setFragment(fragment);
        });

        // Department and Role come from stored preferences with default "0" and are compared in
        // lower case. Example: department "Sales" with role "CBA" shows the SMP and BATNA links
        // but hides HRMS and incentive.
        String cL = cmn.getPrefsData(getActivity(), "department", "0");
        if (cL.toLowerCase().equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            // Any sales role other than cba shows all four links.
            switch (role.toLowerCase()) {
                case "cba":
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                default:
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside sales the HRMS link is left untouched, so it keeps whatever visibility the
            // layout gives it.
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        LinearLayout ll_acc_call = (LinearLayout) v.findViewById(R.id.ll_acc_call);
        ll_acc_call.setOnClickListener(view ->
        {
            // Re-creates this same screen, which fetches the list again from the server.
            fragment = new FragmentAccompaniedCallApproval();
            setFragment(fragment);
        });
        LinearLayout ll_acc_ass = (LinearLayout) v.findViewById(R.id.ll_acc_ass);
        ll_acc_ass.setOnClickListener(view ->
        {
            fragment = new FragmentAccompaniedAssignment();
            setFragment(fragment);
        });

        ImageView select_smp = (ImageView) v.findViewById(R.id.select_smp);
        select_smp.setVisibility(View.GONE);

        TextView ac_suspect = (TextView) v.findViewById(R.id.ac_suspect);
        ac_suspect.setOnClickListener(view ->
        {
            fragment = new FragmentAccompaniedCallSuspectApproval();
            setFragment(fragment);
        });

        lstApp = (ListView) v.findViewById(R.id.ac_app_pros);

        // Username and password are percent-encoded with Uri.encode; empcode is appended exactly
        // as stored.
        String URL_Appv_List = cmn.getDomain(getActivity()) + "smp/Get_accom_approval_pros" +
                "?tocken=" + "YOUR_API_TOKEN" +
                "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        // Only the endpoint is logged so the password stays out of the log
        Log.e("URL_LIST", cmn.getDomain(getActivity()) + "smp/Get_accom_approval_pros");

        // Created fresh before the task starts because doInBackground appends to it, and the
        // adapter later wraps this same list.
        mApproval = new ArrayList<>();
        // When offline only a toast appears; the list stays empty and no adapter is set.
        if (CommonMethods.isOnline(getActivity())) {
            new JSONAsyncTask().execute(URL_Appv_List);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        lstApp.setOnItemClickListener((parent, view, position, id) ->
        {
            // The row position indexes mApproval directly, which matches because the adapter shows
            // that list in the same order.
            FragmentAccompaniedCallApproval.this.deleteItem = position;
            Button appv_acc_pros, rjct_acc_pros;
            dialog = new Dialog(context, R.style.accompaniedProspectApproval);
            dialog.setContentView(R.layout.acc_app_dlg);

            final EditText appvl_code = (EditText) dialog.findViewById(R.id.appvl_code);
            appvl_code.setText(mApproval.get(deleteItem).getACCOMPANIED_CALL_CODE());
            // Not focusable, so the code cannot be typed over; the request reads the code back
            // from this field.
            appvl_code.setFocusable(false);

            final EditText acc_remark = dialog.findViewById(R.id.acc_remark);
            appv_acc_pros = dialog.findViewById(R.id.appv_acc_pros);
            appv_acc_pros.setOnClickListener(btn ->
            {
                // Only a zero-length remark is refused; a remark of two spaces passes the check
                // and is sent trimmed, as an empty value.
                if(acc_remark.getText().toString().length() == 0)
                {
                    Toast.makeText(getActivity(), "Remark required", Toast.LENGTH_SHORT).show();
                } else {
                    Option = "accept";
                    // status=1 marks acceptance; the reject button calls the same endpoint with
                    // status=2.
                    String URL_Accept = cmn.getDomain(getActivity()) + "smp/Accom_call_approval_pros" +
                            "?tocken=" + "YOUR_API_TOKEN" +
                            "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                            "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                            "&accom_code=" + appvl_code.getText().toString().trim() +
                            "&remark=" + Uri.encode(acc_remark.getText().toString().trim()) +
                            "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                            "&status=1";

                    Log.e("URL_Accept", cmn.getDomain(getActivity()) + "smp/Accom_call_approval_pros");
                    if (CommonMethods.isOnline(getActivity())) {
                        // A new task is needed for each press because an AsyncTask instance can
                        // execute only once.
                        new AccAyncTask().execute(URL_Accept);
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                }
            });

            rjct_acc_pros = dialog.findViewById(R.id.rjct_acc_pros);
            rjct_acc_pros.setOnClickListener(btn ->
            {
                // Set before the remark check, so pressing reject with an empty remark still
                // changes Option to "reject".
                Option = "reject";
                if(acc_remark.getText().toString().length() == 0)
                {
                    Toast.makeText(getActivity(), "Remark required", Toast.LENGTH_SHORT).show();
                } else {
                    String URL_Reject = cmn.getDomain(getActivity()) + "smp/Accom_call_approval_pros" +
                            "?tocken=" + "YOUR_API_TOKEN" +
                            "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                            "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                            "&accom_code=" + appvl_code.getText().toString().trim() +
                            "&remark=" + Uri.encode(acc_remark.getText().toString().trim()) +
                            "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                            "&status=2";

                    Log.e("URL_reject", cmn.getDomain(getActivity()) + "smp/Accom_call_approval_pros");
                    if (CommonMethods.isOnline(getActivity())) {
                        new AccAyncTask().execute(URL_Reject);
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                }
            });
            dialog.show();
        });
        //End of lstApp.setOnItemClickListener
    } //End of private void loadID(View v)

    // Declaring our AsyncTask
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Shadows the outer dialog field, so inside this task dialog means the progress dialog,
         * not the approval dialog.
         */
        ProgressDialog dialog;
        /**
         * Shadows the outer jarray; holds the Data array so onPostExecute can tell an empty result
         * from a filled one.
         */
        private JSONArray jarray;

        /*
          Invoked on the UI thread before the task is executed. This step is normally used to setup the task,
          for instance by showing a progress bar in the user interface.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading, please wait");
            dialog.show();
            // Made non-cancelable, so the user cannot dismiss it until onPostExecute cancels it.
            dialog.setCancelable(false);
        }

        /*
         Override this method to perform a computation on a background thread. The specified parameters are the parameters passed to execute by
         the caller of this task.This method can call publishProgress to publish updates on the UI thread.
        */
        @Override
        protected Boolean doInBackground(String... urls) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                // Despite its name this is a GET request carrying every parameter in the query
                // string.
                HttpGet httppost = new HttpGet(urls[0]);
                HttpResponse response = httpclient.execute(httppost);

                int status = response.getStatusLine().getStatusCode();

                // Only status 200 is parsed; any other status falls through to return false.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);

                    JSONObject jsono = new JSONObject(data);
                    // The Status value is read and discarded, so success here depends only on the
                    // HTTP status and on parsing Data.
                    jsono.optString("Status");
                    // getJSONArray throws JSONException when Data is missing or not an array,
                    // which ends in return false.
                    jarray = jsono.getJSONArray("Data");
                    // Every element must carry all ten keys; getString throws on a missing one, so
                    // rows parsed before it stay in mApproval while the task returns false.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        AccompaniedApprovalProspectPojo apvlPojo = new AccompaniedApprovalProspectPojo();
                        apvlPojo.setACCOMPANIED_CALL_CODE(object.getString("ACCOMPANIED_CALL_CODE"));
                        apvlPojo.setEMP_CODE(object.getString("EMP_CODE"));
                        apvlPojo.setEMP_NAME(object.getString("EMP_NAME"));
                        apvlPojo.setCUSTOMER(object.getString("CUSTOMER"));
                        apvlPojo.setPROSPECT_CODE(object.getString("PROSPECT_CODE"));
                        apvlPojo.setVISIT_DATE(object.getString("VISIT_DATE"));
                        apvlPojo.setVISIT_TIME(object.getString("VISIT_TIME"));
                        apvlPojo.setSTATUS(object.getString("STATUS"));
                        apvlPojo.setSPANCO(object.getString("SPANCO"));
                        apvlPojo.setEXPECTED_ORDER_VALUE(object.getString("EXPECTED_ORDER_VALUE"));
                        mApproval.add(apvlPojo);
                    }
                    jsono.optString("Message");
                    return true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including after return true, so the client's connections are
                // always shut down.
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }


        /*
         Runs on the UI thread after doInBackground(Params...).
         The specified result is the value returned by doInBackground(String...).
         This method won't be invoked if the task was cancelled.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // Returns when the fragment has no activity, since the alerts and the adapter both
            // need one.
            if (getActivity() == null) return;
            // Download complete. Lets update UI
            dialog.cancel();

            // jarray is only read when result is true, which is the only case in which
            // doInBackground assigned it. True with zero rows shows "No record in list", false
            // shows "No HTTP resource was found", and anything else fills the list.
            if (result && jarray.length() == 0) {
                cmn.showAlert("No record in list", getActivity());
            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                // The adapter wraps mApproval itself, so row positions in the click listener match
                // list indices.
                AccompaniedApprovalProspectAdapter acc_appAdp = new AccompaniedApprovalProspectAdapter(getActivity(), mApproval);
                lstApp.setAdapter(acc_appAdp);
                acc_appAdp.notifyDataSetChanged();
            }
        }
    } //End of JSONAsyncTask

    protected void setFragment(Fragment fragment) {
        // Uses this fragment's own manager; requireNonNull throws when the fragment is not
        // attached.
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        // commitAllowingStateLoss lets the replacement run even after the activity saved its
        // state, at the cost that it can be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }// End of setFragment


    /**
     * Sends one accept or reject request and reports the outcome, reloading the screen on success.
     */
    class AccAyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog pDialog;
        /**
         * Shadows the outer webdata and holds the response's Data value as text.
         */
        String webdata = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading, please wait");
            pDialog.show();
            // Non-cancelable like the list loader, so the dialog underneath cannot be used until
            // the request finishes.
            pDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpPost = new HttpGet(params[0]);
                HttpResponse httpResponse = httpClient.execute(httpPost);

                int status = httpResponse.getStatusLine().getStatusCode();
                // A non-200 status skips parsing and ends in return false.
                if (status == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String data = EntityUtils.toString(httpEntity);

                    JSONObject json = new JSONObject((data));
                    json.optString("Status");
                    webdata = json.optString("Data");
                    json.optString("Message");
                    // optBoolean gives true for a boolean true or the string "true" and false
                    // otherwise. Example: {"Status":"true"} returns true, while {"Status":1} or a
                    // missing Status returns false.
                    return json.optBoolean("Status");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Shuts down the client's connections on every path, success or failure.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Returns when the fragment has no activity, since the alert and the toast need one.
            if (getActivity() == null) return;
            pDialog.cancel();
            // A false result, whether from a network error, a non-200 status or a server Status of
            // false, shows "Error occurred".
            if (!result) {
                cmn.showAlert("Error occurred", getActivity());
            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                // Dismisses the outer approval dialog field, not pDialog, which was already
                // cancelled above.
                dialog.dismiss();
                if (Option.equals("accept")) {
                    Toast.makeText(getActivity(), "Prospect accepted successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Prospect rejected successfully", Toast.LENGTH_SHORT).show();
                }
                // Reloads this whole screen so the list is fetched again after the decision.
                fragment = new FragmentAccompaniedCallApproval();
                setFragment(fragment);
            }
        }
    }// End of AyncTask
}
