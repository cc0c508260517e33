/*
 * Lists accompanied-appointment requests fetched from a server and lets the user accept or reject
 * each one. onCreateView inflates the layout and hands it to loadID, which wires the navigation
 * tabs, shows or hides them by the stored department and role, and starts JSONAsyncTask. That task
 * fills the shared mApproval list on a background thread, and onPostExecute then binds it to the
 * list through ApprovalAdapter. Each row's buttons confirm in a dialog and send status 1 or 2
 * through AcceptAsyncTask. On success the screen replaces itself with a fresh instance, which
 * fetches the list again.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.AccompaniedAppoitmentApprovalPojo;

/**
 * Every navigation and reload goes through setFragment, which swaps fragments inside the
 * activity's frame_container.
 */
public class FragmentAccompaniedAppoitmentApproval extends Fragment {

    private ListView AppList;
    CommonMethods cmn;
    Fragment fragment;
    int position = 10;
    private FrameLayout mContainer;
    public ProgressDialog dialog;
    private JSONArray jarray;
    private String mesg = "", Data = "", msg = "";
    /**
     * Created in loadID before the fetch starts, appended to by JSONAsyncTask off the UI thread,
     * and passed by reference to ApprovalAdapter once the task finishes.
     */
    private ArrayList<AccompaniedAppoitmentApprovalPojo> mApproval;
    private boolean result, result1;
    public static String authentication_status = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so cmn is ready when loadID reads preferences and
        // builds the URL.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so root layout attributes that need a parent are
        // not applied.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.accompanied_appoitment_approval, null);
        loadID(rootView);
        return rootView;
    }

    private void loadID(View v) {

        // The container is looked up in the hosting activity, not in this fragment's view, so the
        // activity layout must contain frame_container or every tab click will fail in
        // setFragment.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);

        MyTextViewRegular ll_smp = v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incentive = v.findViewById(R.id.ll_incen_d);

        // Each tab creates a new fragment instance on every click; the fragment field only
        // remembers the most recent one.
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

        ll_incentive.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        //hide smp_linear based on department
        String role_status = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();
        // Both preferences are lowercased before comparison, and a missing value reads as "0". For
        // example, department "Sales" becomes "sales" and reaches the role switch, while an unset
        // department takes the else branch.
        if (role_status.equals("sales")) {
            String user_cat = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            switch (user_cat) {
                // A role of "MGR" or any role other than "cba" shows all four tabs.
                case "mgr":

                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
                // A "cba" role keeps SMP and Batna visible but hides HRMS and Incentive.
                case "cba":

                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.GONE);

                    break;
                default:

                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);

                    break;
            }
        } else {

            // Outside sales only these three tabs are hidden; HRMS keeps whatever visibility the
            // layout gives it.
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incentive.setVisibility(View.GONE);
        }

        LinearLayout ll_acc_app = v.findViewById(R.id.ll_acc_app);

        LinearLayout ll_acc_call = v.findViewById(R.id.ll_acc_call);
        LinearLayout ll_acc_ass = v.findViewById(R.id.ll_acc_ass);


        // This tab reopens the current screen as a new instance, which runs the whole fetch again.
        ll_acc_app.setOnClickListener(view -> {
            fragment = new FragmentAccompaniedAppoitmentApproval();
            setFragment(fragment);
        });

        ll_acc_call.setOnClickListener(view -> {
            fragment = new FragmentAccompaniedCallApproval();
            setFragment(fragment);
        });

        ll_acc_ass.setOnClickListener(view -> {
            fragment = new FragmentAccompaniedAssignment();
            setFragment(fragment);
        });


        AppList = v.findViewById(R.id.acc_app_lst);

        // The username, password and employee code are URL-encoded, and any preference that is
        // missing is sent as "0".
        String url = cmn.getDomain(getActivity()) + "smp/GET_ACCOM_APPROVAL?tocken=YOUR_API_TOKEN" +
                "&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"));

        // the password is masked before logging
        Log.e("URL_LIST", "" + url.replaceAll("password=[^&]*", "password=***"));

        // The list must exist before the task runs, because doInBackground appends to it directly.
        mApproval = new ArrayList<AccompaniedAppoitmentApprovalPojo>();

        // When offline, only a toast is shown; no adapter is ever set, so the list stays blank.
        if (CommonMethods.isOnline(getActivity())) {
            new JSONAsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }


    }

    /**
     * Replaces whatever is in the activity container with the given fragment. mContainer is
     * assigned in loadID, so this must only run after loadID. commit schedules the transaction
     * rather than running it immediately.
     */
    protected void setFragment(Fragment fragment) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * The task's own dialog and jarray fields hide the fragment fields of the same names.
     * onPostExecute reads this task's jarray, not the fragment's.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        JSONArray jarray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading, please wait");
            // The dialog is made non-cancelable right after it is shown, so the user cannot
            // dismiss it while the request runs.
            dialog.show();

            dialog.setCancelable(false);

        }

        /**
         * Returns true only when the response is HTTP 200 and the body parses as an object whose
         * Data array has every required key in every element. A missing key makes getString throw
         * JSONException, which ends in false. Rows added before the failing element stay in
         * mApproval.
         */
        @Override
        protected Boolean doInBackground(String... urls) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(urls[0]);
                HttpResponse response = httpclient.execute(httppost);

                // Any status other than 200 skips parsing and falls through to return false.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String data = EntityUtils.toString(response.getEntity());

                    JSONObject jsono = new JSONObject(data);
                    String Status = jsono.optString("Status");
                    // getJSONArray throws if Data is absent or is not an array, so such a body
                    // also returns false.
                    jarray = jsono.getJSONArray("Data");

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        AccompaniedAppoitmentApprovalPojo app = new AccompaniedAppoitmentApprovalPojo();


                        app.setACCOM_CALL_CODE(object.getString("ACCOM_CALL_CODE"));
                        app.setMGR_CODE(object.getString("MGR_CODE"));
                        app.setMGR_NAME(object.getString("MGR_NAME"));
                        app.setMGR_ROLE(object.getString("MGR_ROLE"));
                        app.setACCOMPANIED_CODE(object.getString("ACCOMPANIED_CODE"));
                        app.setACCOMPANIED_CODE(object.getString("ACCOMPANIED_CODE"));
                        app.setACCOMPANIED_NAME(object.getString("ACCOMPANIED_NAME"));
                        app.setACCOMPANIED_ROLE(object.getString("ACCOMPANIED_ROLE"));
                        app.setVISIT_DATE(object.getString("VISIT_DATE"));
                        app.setFROM_TIME(object.getString("FROM_TIME"));
                        app.setTO_DATE(object.getString("TO_DATE"));
                        app.setASSIGNED_BY(object.getString("ASSIGNED_BY"));
                        mApproval.add(app);
                    }

                    String Message = jsono.optString("Message");
                    return true;

                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on both the true and the false return path, so the
                // client's connections are always shut down.
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }


        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            // A result of false covers network, parse and non-200 failures alike, and all of them
            // show the same alert.
            if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else if (jarray.length() == 0) {
                cmn.showAlert("No record in list", getActivity());
            } else {


                // The adapter holds the same list object that the task filled.
                ApprovalAdapter adapter = new ApprovalAdapter(getActivity(), mApproval);
                AppList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one row per request. The TextView and button fields are overwritten on every getView
     * call, so after rendering they refer only to the last row built.
     */
    public class ApprovalAdapter extends BaseAdapter {
        private Context context;
        private TextView ACCOM_CALL_CODE, MGR_CODE, MGR_NAME, MGR_ROLE, ACCOMPANIED_CODE, ACCOMPANIED_NAME, ACCOMPANIED_ROLE, VISIT_DATE, FROM_TIME, ASSIGNED_BY;
        private Button btnAccept;
        private TextView btnReject;
        private ArrayList<AccompaniedAppoitmentApprovalPojo> result;

        ApprovalAdapter(Context context, ArrayList<AccompaniedAppoitmentApprovalPojo> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the request object, so code that needs a
            // row's data must index result.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid = inflater.inflate(R.layout.appoitment, viewGroup, false);

            ACCOM_CALL_CODE = grid.findViewById(R.id.aa_acc_code);
            MGR_CODE = grid.findViewById(R.id.aa_mc);
            MGR_NAME = grid.findViewById(R.id.aa_mn);
            MGR_ROLE = grid.findViewById(R.id.aa_mr);

            ACCOMPANIED_CODE = grid.findViewById(R.id.aa_ac);
            ACCOMPANIED_NAME = grid.findViewById(R.id.aa_an);
            ACCOMPANIED_ROLE = grid.findViewById(R.id.aa_ar);

            VISIT_DATE = grid.findViewById(R.id.aa_vd);
            FROM_TIME = grid.findViewById(R.id.aa_vt);
            ASSIGNED_BY = grid.findViewById(R.id.aa_ab);


            ACCOM_CALL_CODE.setText(result.get(i).getACCOM_CALL_CODE());
            MGR_CODE.setText(result.get(i).getMGR_CODE());
            MGR_NAME.setText(result.get(i).getMGR_NAME());
            MGR_ROLE.setText(result.get(i).getMGR_ROLE());

            ACCOMPANIED_CODE.setText(result.get(i).getACCOMPANIED_CODE());
            ACCOMPANIED_NAME.setText(result.get(i).getACCOMPANIED_NAME());
            ACCOMPANIED_ROLE.setText(result.get(i).getACCOMPANIED_ROLE());

            VISIT_DATE.setText(result.get(i).getVISIT_DATE());
            FROM_TIME.setText(result.get(i).getFROM_TIME());
            ASSIGNED_BY.setText(result.get(i).getASSIGNED_BY());


            btnAccept = grid.findViewById(R.id.btn_aa_accept);
            btnReject = grid.findViewById(R.id.btn_aa_reject);

            // Accept asks for confirmation first. Only the Yes button sends anything.
            btnAccept.setOnClickListener(view1 -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sure to Accept !");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes", (dialog, id) -> {

                            // The lambda captures i, so accomcode is the code of the row whose
                            // button was pressed; status=1 marks it as accepted.
                            String url = cmn.getDomain(getActivity()) + "smp/Accom_call_approval?tocken=YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0"))
                                    + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&accomcode=" + result.get(i).getACCOM_CALL_CODE() +
                                    "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&status=1";


                            Log.e("URL_Accpt", "" + url.replaceAll("password=[^&]*", "password=***"));

                            if (CommonMethods.isOnline(getActivity())) {
                                new AcceptAsyncTask().execute(url);
                            } else {
                                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                            }

                            // The confirmation dialog closes straight after the request starts;
                            // the task keeps running independently of it.
                            dialog.cancel();
                        });

                builder.setNegativeButton(
                        "No", (dialog, id) -> dialog.cancel());

                AlertDialog alert11 = builder.create();
                alert11.show();

            });

            // Reject uses the same endpoint and task as Accept and differs only in sending
            // status=2.
            btnReject.setOnClickListener(view12 -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sure to Reject !");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes", (dialog, id) -> {

                            String url = cmn.getDomain(getActivity()) + "smp/Accom_call_approval?tocken=YOUR_API_TOKEN" + "&username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0"))
                                    + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&accomcode=" + result.get(i).getACCOM_CALL_CODE() +
                                    "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&status=2";


                            Log.e("URL_Reject", "" + url.replaceAll("password=[^&]*", "password=***"));

                            if (CommonMethods.isOnline(getActivity())) {
                                new AcceptAsyncTask().execute(url);
                            } else {
                                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                            }

                            dialog.cancel();
                        });

                builder.setNegativeButton(
                        "No", (dialog, id) -> dialog.cancel());

                AlertDialog alert11 = builder.create();
                alert11.show();
            });

            return grid;
        }

        /**
         * Sends an approval or rejection request and treats the server's Status field as the
         * outcome. On success it reloads the enclosing screen.
         */
        class AcceptAsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog type;
            String Data = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                type = new ProgressDialog(context);
                type.setMessage("Please wait, loading");
                type.show();

                // Non-cancelable after showing, like the list loader's dialog.
                type.setCancelable(false);
            }

            @Override
            protected Boolean doInBackground(String... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    HttpGet httppost = new HttpGet(params[0]);
                    HttpResponse response = httpclient.execute(httppost);

                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String data = EntityUtils.toString(response.getEntity());

                        JSONObject jobj = new JSONObject(data);

                        String Status = jobj.optString("Status");

                        Data = jobj.optString("Data");
                        String Message = jobj.optString("Message");

                        // parseBoolean is true only for "true" in any letter case. For example,
                        // "True" gives true, but "1", "success" or a missing Status (which
                        // optString returns as "") all give false and show the failure alert.
                        return Boolean.parseBoolean(Status);


                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return false;
            }

            /**
             * This result parameter is the task outcome and hides the adapter's list field named
             * result.
             */
            protected void onPostExecute(Boolean result) {
                type.cancel();
                // A false Status from the server and a network failure show the same alert.
                if (!result) {
                    cmn.showAlert("No HTTP resource was found", getActivity());


                } else {

                    Toast.makeText(getActivity(), "Action taken successfully !", Toast.LENGTH_SHORT).show();
                    // On success the screen is replaced with a new instance of itself, so the list
                    // is fetched from the server again.
                    fragment = new FragmentAccompaniedAppoitmentApproval();
                    setFragment(fragment);

                }


            }
        }

    }

}
