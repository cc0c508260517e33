/*
 * Shows accompanied-call suspect entries awaiting approval and lets the user approve or reject
 * one. When the view is created, loadID sets which navigation labels are visible from the stored
 * department and role, then wires those labels to swap the activity's frame_container content. It
 * also starts JSONAsyncTask, which fills mApproval and attaches an adapter. Tapping a row opens a
 * dialog that sends status 1 or 2 through AccAyncTask. On success the dialog closes and the
 * fragment replaces itself with a fresh instance, which fetches the list again. The click
 * listeners and both tasks share mApproval, dialog, Option and deleteItem.
 */
package ObneTia;

import Adapter.AccompaniedApprovalSuspectAdapter;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AccompaniedApprovalSuspectPojo;

public class FragmentAccompaniedCallSuspectApproval extends Fragment {
    /**
     * Holds the fragment most recently built by a navigation listener or by AccAyncTask; each of
     * them assigns it and then passes it to setFragment.
     */
    Fragment fragment;
    /**
     * Created in onCreate, which runs before onCreateView, so it exists when loadID reads
     * preferences and builds URLs.
     */
    CommonMethods cmn;
    private Activity context;
    private ListView lstApp;
    /**
     * Filled by JSONAsyncTask on its background thread and read by the adapter. The row click
     * listener indexes it by list position, so list rows and entries stay in the same order.
     */
    private ArrayList<AccompaniedApprovalSuspectPojo> mApproval;
    private FrameLayout mContainer;
    int position=10;
    /**
     * Dialog for the most recently tapped row; AccAyncTask dismisses this dialog when the server
     * reports success.
     */
    Dialog dialog;
    /**
     * Set to "accept" or "reject" just before a request is sent, and read in
     * AccAyncTask.onPostExecute to pick the toast. Any value other than "accept" gives the reject
     * message.
     */
    private String Option="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cmn = new CommonMethods();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the fragment framework attaches the returned view to its
        // container.
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_suspect_approval, null);
        // Cached for the Dialog constructor in the row click listener.
        context=getActivity();
        loadID(rootView);
        // Return the View for the fragment's UI
        return rootView;
    }

    /**
     * Position of the tapped row, used to copy that entry's call code into the dialog.
     */
    private int deleteItem;
    private void loadID(View view) {
        // Looked up in the host activity rather than in this fragment's view, so setFragment swaps
        // whatever fills the shared container.
        mContainer =
                (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp, ll_hrms, ll_batna, ll_incentive;

        ll_smp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        ll_hrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        ll_batna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        ll_incentive = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        // A missing department preference yields "0" and takes the else branch. That branch hides
        // three labels; ll_hrms keeps the visibility set by the layout.
        if (cmn.getPrefsData(getActivity(), "department", "0")
                .toLowerCase().equals("sales")) {
            // Only "cba" hides the HRMS and incentive labels; "emp" and every other role show all
            // four. For example, a stored Role of "CBA" lowercases to "cba".
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.GONE);
                    ll_batna.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_batna.setVisibility(View.GONE);
            ll_smp.setVisibility(View.GONE);
            ll_incentive.setVisibility(View.GONE);

        }
        // Each tap builds a new fragment instance, so the target screen always starts fresh.
        ll_smp.setOnClickListener(view2 -> setFragment(fragment = new FragmentSMP()));

        ll_hrms.setOnClickListener(view2 -> setFragment(fragment = new FragmentHRMS()));

        ll_batna.setOnClickListener(view2 -> setFragment(fragment = new FragmentBatnaDemo()));

        ll_incentive.setOnClickListener(view2 -> setFragment(fragment = new Fragment_Icentive()));

        LinearLayout accompainedAppointment = view.findViewById(R.id.ll_acc_app);
        LinearLayout accompainedCall = view.findViewById(R.id.ll_acc_call);
        LinearLayout accompainedAssignment = view.findViewById(R.id.ll_acc_ass);
        accompainedAppointment.setOnClickListener(v -> setFragment(fragment = new FragmentAccompaniedAppoitmentApproval()));
        accompainedCall.setOnClickListener(v -> setFragment(fragment = new FragmentAccompaniedCallApproval()));
        accompainedAssignment.setOnClickListener(v -> setFragment(fragment = new FragmentAccompaniedAssignment()));
        ImageView im = (ImageView) view.findViewById(R.id.select_smp);
        im.setVisibility(View.GONE);
        TextView prospectQualified = (TextView) view.findViewById(R.id.ac_prospect);
        // Opens the same screen as the accompanied-call entry.
        prospectQualified.setOnClickListener(view2 -> setFragment(fragment = new FragmentAccompaniedCallApproval()));
        lstApp = (ListView) view.findViewById(R.id.ac_app_suspct);


        // Query built by plain concatenation. Only the password goes through Uri.encode; the
        // employee code is inserted as stored and sent as both username and empcode. A missing
        // preference sends "0".
        String url =
                cmn.getDomain(getActivity()) + "smp/Get_accom_approval_sus?tocken=YOUR_API_TOKEN" +
                        "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                        "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                        "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        // the password is masked in the log output
        Log.e("GetAccomApprovalSusURL", url.replaceAll("password=[^&]*", "password=***"));
        // Created before the task starts, so the task always appends to an empty list.
        mApproval = new ArrayList<>();

        // When offline, no request is made; the list stays empty and no adapter is set.
        if (CommonMethods.isOnline(getActivity())) {
            new JSONAsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(),
                    getString(R.string.networkError_Message));
        }

        // Each tap builds a new dialog and overwrites the dialog field, so AccAyncTask always
        // dismisses the latest one.
        lstApp.setOnItemClickListener((adapterView, view1, position, id) -> {
            deleteItem=position;
            dialog = new Dialog(context,R.style.accompaniedProspectApproval);
            dialog.setContentView(R.layout.acc_app_dlg);
            EditText approveCode=(EditText)dialog.findViewById(R.id.appvl_code);
            // The code is copied from the tapped entry and made non-focusable. Both request
            // handlers read accom_code back from this field.
            approveCode.setText(mApproval.get(deleteItem).getACCOMPANIED_CALL_CODE());
            approveCode.setFocusable(false);
            EditText accRemark=(EditText)dialog.findViewById(R.id.acc_remark);
            Button appv=(Button)dialog.findViewById(R.id.appv_acc_pros);
            Button rjct=(Button)dialog.findViewById(R.id.rjct_acc_pros);
            appv.setOnClickListener(v -> {
                // The check looks at the untrimmed text. A remark of only spaces passes and is
                // then sent trimmed, as an empty value.
                if(accRemark.getText().toString().length()==0) {
                    Toast.makeText(getActivity(), "Remark required", Toast.LENGTH_SHORT).show();
                }else {
                    // Set before the task runs so onPostExecute shows the matching toast.
                    Option="accept";
                    // Same request as the reject handler except status, which is 1 here and 2
                    // there. The remark is URL-encoded so spaces and ampersands do not split the
                    // query.
                    String urlAccept = cmn.getDomain(getActivity()) + "smp/Accom_call_approval_sus?tocken=YOUR_API_TOKEN" +
                            "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                            "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                            "&accom_code=" + approveCode.getText().toString().trim() +
                            "&remark=" + Uri.encode(accRemark.getText().toString().trim()) +
                            "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                            "&status=" + 1;

                    // The regex replaces everything from "password=" up to the next "&" with "***"
                    // before logging.
                    Log.e("URL_Accept", urlAccept.replaceAll("password=[^&]*", "password=***"));
                    if (CommonMethods.isOnline(getActivity())) {
                        new AccAyncTask().execute(urlAccept);
                    } else {
                        cmn.toastMsg(getActivity(),
                                getString(R.string.networkError_Message));
                    }

                }
            });
            rjct.setOnClickListener(v -> {
                if(accRemark.getText().toString().length()==0) {
                    Toast.makeText(getActivity(), "Remark required", Toast.LENGTH_SHORT).show();
                }else {
                    // Marks the pending request as a rejection for the toast in AccAyncTask.
                    Option="reject";
                    String urlAccept = cmn.getDomain(getActivity()) + "smp/Accom_call_approval_sus?tocken=YOUR_API_TOKEN" +
                            "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                            "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                            "&accom_code=" + approveCode.getText().toString().trim() +
                            "&remark=" + Uri.encode(accRemark.getText().toString().trim()) +
                            "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                            "&status=" + 2;
                    Log.e("URL_Accept", urlAccept.replaceAll("password=[^&]*", "password=***"));
                    if (CommonMethods.isOnline(getActivity())) {
                        new AccAyncTask().execute(urlAccept);
                    } else {
                        cmn.toastMsg(getActivity(),
                                getString(R.string.networkError_Message));
                    }

                }
            });
            dialog.show();
        });

    }

    /**
     * Replaces the container's content and commits without adding to the back stack.
     * requireNonNull throws if the fragment is no longer attached.
     */
    protected void setFragment(Fragment fragment) {
        final FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
    /**
     * Loads pending entries with a GET. It returns true only when the response is HTTP 200 and its
     * "Data" array parses with every field present.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        JSONArray jarray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading, please wait");
            dialog.show();
            // Not cancelable, so the user cannot leave the spinner before onPostExecute cancels
            // it.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            HttpClient client = new DefaultHttpClient();
            try {

                HttpGet request = new HttpGet(arg0[0]);
                HttpResponse response = client.execute(request);
                // Any status other than 200 skips parsing and reaches return false.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String str = EntityUtils.toString(response.getEntity());

                    JSONObject object = new JSONObject(str);

                    object.optString("Status");
                    // getJSONArray throws JSONException when "Data" is missing or not an array,
                    // which makes the result false.
                    jarray = object.getJSONArray("Data");
                    int length = jarray.length();
                    for (int i = 0; i < length; i++) {

                        JSONObject obj = jarray.getJSONObject(i);
                        AccompaniedApprovalSuspectPojo applist = new
                                AccompaniedApprovalSuspectPojo();

                        // getString throws when any of the six keys is missing. The task then
                        // returns false, and entries already added stay in mApproval.
                        String CallCode=obj.getString("ACCOMPANIED_CALL_CODE");
                        String Code=obj.getString("EMP_CODE");
                        String Name=obj.getString("EMP_NAME");
                        String Customer=obj.getString("CUSTOMER");
                        String date=obj.getString("VISIT_DATE");
                        String time=obj.getString("VISIT_TIME");
                        applist.setACCOMPANIED_CALL_CODE(CallCode);
                        applist.setEMP_CODE(Code);
                        applist.setEMP_NAME(Name);
                        applist.setCUSTOMER(Customer);
                        applist.setVISIT_DATE(date);
                        applist.setVISIT_TIME(time);

                        mApproval.add(applist);
                    }
                    object.optString("Message");

                    return true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on each caught exception, releasing the client's
                // connections.
                client.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dialog.cancel();
            // Three outcomes: success with an empty array shows "No record in list"; failure shows
            // the HTTP message; otherwise the adapter is set. jarray is only read when result is
            // true, and it was assigned on that path.
            if(result&&jarray.length()==0)
            {
                cmn.showAlert("No record in list", getActivity());
            }
            else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());

            } else {
                // The adapter wraps mApproval itself, so it shows the entries the task just added.
                AccompaniedApprovalSuspectAdapter adapter = new
                        AccompaniedApprovalSuspectAdapter(getActivity(),
                        mApproval);
                lstApp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Sends one approve or reject request; the task's result is the boolean "Status" field of the
     * JSON reply.
     */
    class AccAyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog pDialog;
        String webdata="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading, please wait");
            pDialog.show();
            pDialog.setCancelable(false);
        }
        @Override
        protected Boolean doInBackground(String... arg0) {
            HttpClient client = new DefaultHttpClient();
            try {

                HttpGet request = new HttpGet(arg0[0]);
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String str = EntityUtils.toString(response.getEntity());

                    JSONObject jsonRootObject = new JSONObject(str);
                    jsonRootObject.optString("Status");
                    webdata=jsonRootObject.optString("Data");
                    jsonRootObject.optString("Message");
                    // optBoolean gives false when "Status" is absent or not a boolean, so such
                    // replies count as failure.
                    return jsonRootObject.optBoolean("Status");
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return false;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            pDialog.cancel();
            // On failure the row dialog stays open, keeping the remark for another try.
            if(!result){
                cmn.showAlert("Error occurred", getActivity());
            }
            else
            {
                dialog.dismiss();
                if(Option.equals("accept")){
                    Toast.makeText(getActivity(), "Suspect accepted successfully", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "Suspect rejected successfully", Toast.LENGTH_SHORT).show();
                }
                // A new instance reruns onCreateView and fetches the list from the server again.
                fragment = new FragmentAccompaniedCallSuspectApproval();
                setFragment(fragment);

            }
        }
    }

}
