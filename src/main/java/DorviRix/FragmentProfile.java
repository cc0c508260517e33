/*
 * Shows a read-only employee profile screen and four links that each swap another screen into the
 * activity's frame_container. onCreateView reads company, job and address from the "ProfileData"
 * preferences and calls loadID, which binds the fields, sets link visibility from the stored
 * department and starts ProfileAsynchTask. The task fetches the employee record over HTTP GET on a
 * worker thread and stores it in the outer String fields. onPostExecute then reads those fields on
 * the UI thread, or shows a toast when the result string names an error.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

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
import java.util.Objects;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProfile extends Fragment {
    /**
     * All ten fields are display-only: loadID makes each one non-focusable, and onPostExecute
     * fills them.
     */
    private EditText proEmpCode, proEmpName, proEmpMobile, proEmpEmail, proEmpBranchName, proDepttCode, proDepttName, proCompany,proJob,proAddress;
    int position = 10;
    ProgressDialog dialog;
    CommonMethods cmn;
    Context context;
    Fragment fragment;
    private FrameLayout mContainer;
    /**
     * The first seven are written by authenticate_get on the worker thread. COMPANY, JOB and
     * ADDRESS come from preferences and hold "No name defined" when their key is missing.
     */
    private String EmpCode, EmpName, EmpMobile, EmpEmail, EmpBranchName, DepttCode, DepttName,COMPANY,JOB,ADDRESS;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile, null);


        context = getActivity();
        cmn = new CommonMethods();

        // requireNonNull throws NullPointerException if the fragment has no activity at this
        // point.
        SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("ProfileData", Context.MODE_PRIVATE);
        COMPANY = prefs.getString("company", "No name defined");
        JOB = prefs.getString("job", "No name defined");
        ADDRESS = prefs.getString("address", "No name defined");

        // Must run after context and cmn are set, because loadID reads preferences through cmn and
        // starts the task, whose request reads context.
        loadID(rootView);



        return rootView;
    }


    private void loadID(View v) {
        // Looked up in the activity's view tree, not in this fragment's layout, because
        // setFragment replaces the contents of this container.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = v.findViewById(R.id.ll_incen_d);

        // Each click creates a new instance, stores it in the fragment field (so the field holds
        // the last one opened) and swaps it in.
        ll_smp_d.setOnClickListener(v1 -> setFragment(fragment = new FragmentSMP()));

        ll_hrms_d.setOnClickListener(v12 -> setFragment(fragment = new FragmentHRMS()));

        ll_batna_d.setOnClickListener(v13 -> setFragment(fragment = new FragmentBatnaDemo()));
        ll_incen_d.setOnClickListener(v14 -> setFragment(fragment = new Fragment_Icentive()));

        proEmpCode = v.findViewById(R.id.pro_emp_code);
        proEmpName = v.findViewById(R.id.pro_emp_name);
        proEmpMobile = v.findViewById(R.id.pro_emp_mobile);
        proEmpEmail = v.findViewById(R.id.pro_emp_email);
        proEmpBranchName = v.findViewById(R.id.pro_emp_branch_name);
        proDepttCode = v.findViewById(R.id.pro_deptt_code);
        proDepttName = v.findViewById(R.id.pro_deptt_name);
        proCompany = v.findViewById(R.id.pro_company);
        proJob = v.findViewById(R.id.pro_job);
        proAddress = v.findViewById(R.id.pro_address);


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

        // The department preference defaults to "0" and is lowercased, so "Sales" or "SALES" also
        // match and show all four links. Any other department hides SMP, BATNA and incentive in
        // either Role branch, leaving HRMS at its layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            }
        } else {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);

            } else {
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
            }
        }

        // A new request is issued every time the view is created, for example after returning to
        // this screen.
        ProfileAsynchTask myTask = new ProfileAsynchTask();
        myTask.execute();


    }

    /**
     * replace removes whatever fragment the container holds. No back-stack entry is added, so Back
     * does not return here. commit is scheduled, not run immediately.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }


    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker. The framework guarantees the fields written in the background are visible in
     * onPostExecute.
     */
    class ProfileAsynchTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the outer field so onPostExecute can dismiss it.
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(Void... strings) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            // Error tags from authenticate_get map to toasts. Protocol, JSON and generic failures
            // read as busy, encoding failures as unavailable, and I/O failures as a slow
            // connection. Any other string, including the server's Status value, is treated as
            // success.
            switch (s) {
                case "ClientProtocolException Exception":
                    Toast.makeText(getActivity(), "Server is busy !", Toast.LENGTH_SHORT).show();
                    break;
                case "server error":

                    Toast.makeText(getActivity(), "Server is busy !", Toast.LENGTH_SHORT).show();
                    break;
                case "Some Exception Occured":
                case "JSON Exception":
                    Toast.makeText(getActivity(), "Server is busy !", Toast.LENGTH_SHORT).show();

                    break;
                case "UnsupportedEncodingException Exception":
                    Toast.makeText(getActivity(), "Server is unavailable. Try again!", Toast.LENGTH_SHORT).show();

                    break;
                case "IOException":
                    Toast.makeText(getActivity(), "Internet is too slow or not available.", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Assigns ADDRESS to proAddress and JOB to proJob. The order is irrelevant
                    // because each field is set independently.
                    cmn.toastMsg(context, "Profile loaded successfully");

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

                    break;
            }

        }


        public String authenticate_get() {
            HttpClient httpClient = new DefaultHttpClient();
            try {


                // The domain is concatenated before formatting, and the three %s receive EmpCode,
                // EmpPass and EmpCode again. Each value is URL-encoded as UTF-8, so an EmpCode of
                // "E 12" is sent as "E+12", and a missing key sends "0".
                String uri = String.format(cmn.getDomain(getActivity()) + "service/api/rest/Account/Employees?tocken=API_TOKEN&username=%s&password=%s&empcode=%s",
                        URLEncoder.encode(cmn.getPrefsData(context, "EmpCode", "0"), "UTF-8"),
                        URLEncoder.encode(cmn.getPrefsData(context, "EmpPass", "0"), "UTF-8"),
                        URLEncoder.encode(cmn.getPrefsData(context, "EmpCode", "0"), "UTF-8"));
                HttpGet httpGet = new HttpGet(uri);
                // BasicResponseHandler returns the body only for 2xx responses. Any status of 300
                // or above throws HttpResponseException, a ClientProtocolException, which ends up
                // in the first catch.
                String responseBody = httpClient.execute(httpGet, new BasicResponseHandler());
                // A body that is not a JSON object throws JSONException, which returns "JSON
                // Exception".
                JSONObject jsnobj = new JSONObject(responseBody);
                // optString yields an empty string, not null, when "Status" is absent.
                String status = jsnobj.optString("Status");

                if (status != null) {
                    // Every getString here throws JSONException when its key is missing. Fields
                    // assigned before the failing key keep their new values.
                    JSONObject jasnObject = jsnobj.getJSONObject("Data");
                    EmpCode = jasnObject.getString("EmpCode");
                    EmpName = jasnObject.getString("EmpName");
                    EmpMobile = jasnObject.getString("EmpMobile");
                    EmpEmail = jasnObject.getString("EmpEmail");
                    // required in the response, though not shown in the profile
                    jasnObject.getString("EmpBranch");
                    EmpBranchName = jasnObject.getString("EmpBranchName");
                    // The reporting-person keys are required like EmpBranch, and their values are
                    // discarded.
                    jasnObject.getString("RepToCode");
                    jasnObject.getString("RepToName");
                    jasnObject.getString("RepToMobile");
                    jasnObject.getString("RepToEmail");
                    DepttCode = jasnObject.getString("DepttCode");
                    DepttName = jasnObject.getString("DepttName");
                }

                // This value decides the branch onPostExecute takes, so it must not equal one of
                // the error tags on success.
                return status;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return "ClientProtocolException Exception";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "UnsupportedEncodingException Exception";
            } catch (IOException e) {
                e.printStackTrace();
                return "IOException";
            } catch (JSONException e) {
                e.printStackTrace();
                return "JSON Exception";
            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                // Runs on every return path and shuts down the client created for this call, so
                // each request starts with a fresh client.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }


}
