/*
 * Shows the main dashboard. It inflates a set of tiles and rows, hides or shows them from the
 * "department" and "Role" values kept in preferences, and starts a background fetch of the
 * signed-in employee's profile. The first "Data" record of that profile is copied into the
 * "ProfileData" preferences under keys such as name, mobile and address. Each tile or row that
 * navigates builds a new fragment and hands it to setFragment, which swaps it into the activity's
 * frame_container. loadID must run before any click because it sets the container that setFragment
 * reads, and context must be set before the fetch starts because the task's result handler uses
 * it.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentApplyLeave;
import DorviRix.FragmentHRMS;
import DorviRix.FragmentJoinReport;
import DorviRix.FragmentOOO;
import DorviRix.FragmentReruitment;

import QuaneRen.Fragment_Icentive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;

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

public class FragmentDashBoad extends Fragment {
    int position = 10;
    /**
     * Helper for preferences, domain, toasts and alerts; it is created in onCreate, which the
     * lifecycle runs before onCreateView, so it is set by the time the view is built.
     */
    CommonMethods cmn;
    /**
     * Holds the last fragment a click created; each handler overwrites it before passing it to
     * setFragment.
     */
    Fragment fragment;
    public ProgressDialog dialog;
    /**
     * The host activity's frame_container, looked up in loadID; setFragment uses its id as the
     * replace target, so it must be set before any click.
     */
    private FrameLayout mContainer;
    /**
     * The host activity, kept so GetUserData.onPostExecute and the alert handlers can reach it
     * after onCreateView returns.
     */
    private Activity context;

    public FragmentDashBoad() {

    }

    public FragmentDashBoad(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root layout params are not resolved against
        // container.
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View view = inflater2.inflate(R.layout.fragment_dash_boad, null);
        // Profile endpoint for the stored EmpCode; when no code is saved, "0" goes into the query
        // instead.
        String getRecordUrl = cmn.getDomain(getActivity()) + "app/api/rest/VisitingCard/VisitingCardInfo/VisitingCardInformation?tocken=YOUR_API_TOKEN&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        // Assigned before the task starts because GetUserData.onPostExecute reads this field.
        context = getActivity();
        // When offline no request is made, and ProfileData keeps whatever was stored earlier.
        if (CommonMethods.isOnline(getActivity())) {
            new FragmentDashBoad.GetUserData().execute(getRecordUrl);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        // Looked up on the activity rather than on view because the container belongs to the host
        // layout.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular adSmp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular adHrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular adBatna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular adIncentive = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        adSmp.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        adHrms.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        adBatna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        adIncentive.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });


        LinearLayout smpTask = (LinearLayout) view.findViewById(R.id.smptask);
        LinearLayout oooapproval = (LinearLayout) view.findViewById(R.id.oooapproval);
        LinearLayout joiinigreport = (LinearLayout) view.findViewById(R.id.joiinigreport);
        LinearLayout branchalloc = (LinearLayout) view.findViewById(R.id.branchalloc);
        LinearLayout lvrequest = (LinearLayout) view.findViewById(R.id.lvrequest);
        LinearLayout oooreq = (LinearLayout) view.findViewById(R.id.oooreq);
        LinearLayout hrmscomp = (LinearLayout) view.findViewById(R.id.hrmscomp);
        LinearLayout hrmsenquiry = (LinearLayout) view.findViewById(R.id.hrmsenquiry);
        LinearLayout statreq = (LinearLayout) view.findViewById(R.id.statreq);

        // The department match ignores case, so "Sales" or "SALES" both show the SMP task row; a
        // missing value yields "0" and hides it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            smpTask.setVisibility(View.VISIBLE);
        } else {
            smpTask.setVisibility(View.GONE);
        }
        // Sales staff get tiles by role: "cba" keeps only SMP and Batna and hides every
        // HRMS-related row, while "emp" and any other role show all four tiles and leave the rows
        // as the layout sets them. Outside sales, SMP, Batna and incentive are hidden, and HRMS
        // plus the rows keep their layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            switch (role.toLowerCase()) {
                case "cba":
                    adHrms.setVisibility(View.GONE);
                    adSmp.setVisibility(View.VISIBLE);
                    adBatna.setVisibility(View.VISIBLE);
                    adIncentive.setVisibility(View.GONE);
                    oooapproval.setVisibility(View.GONE);
                    joiinigreport.setVisibility(View.GONE);
                    branchalloc.setVisibility(View.GONE);
                    lvrequest.setVisibility(View.GONE);
                    hrmscomp.setVisibility(View.GONE);
                    hrmsenquiry.setVisibility(View.GONE);
                    statreq.setVisibility(View.GONE);
                    oooreq.setVisibility(View.GONE);
                    break;
                case "emp":
                default:
                    adHrms.setVisibility(View.VISIBLE);
                    adSmp.setVisibility(View.VISIBLE);
                    adBatna.setVisibility(View.VISIBLE);
                    adIncentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            adSmp.setVisibility(View.GONE);
            adBatna.setVisibility(View.GONE);
            adIncentive.setVisibility(View.GONE);
        }
        smpTask.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
            smpTask.setVisibility(View.VISIBLE);
        });

        // Both this approval row and the request row below open the same FragmentOOO screen.
        oooapproval.setOnClickListener(view1 -> {
            fragment = new FragmentOOO();
            setFragment(fragment);
        });
        joiinigreport.setOnClickListener(view1 -> {
            fragment = new FragmentJoinReport();
            setFragment(fragment);
        });
        branchalloc.setOnClickListener(view1 -> {
            fragment = new FragmentReruitment();
            setFragment(fragment);
        });
        lvrequest.setOnClickListener(view1 -> {
            fragment = new FragmentApplyLeave();
            setFragment(fragment);
        });
        oooreq.setOnClickListener(view1 -> {
            fragment = new FragmentOOO();
            setFragment(fragment);
        });
        hrmscomp.setOnClickListener(view1 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        hrmsenquiry.setOnClickListener(view1 -> cmn.showAlert("Under Development", context));
        statreq.setOnClickListener(view1 -> cmn.showAlert("Under Development", context));
    }

    /**
     * Replaces the content of frame_container with the given fragment and commits at once. Nothing
     * is added to the back stack, so Back does not return here through this transaction.
     * mContainer must already be set by loadID, or getId throws a NullPointerException.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fetches the same profile as GetUserData, but through OkHttp, while a non-cancelable progress
     * dialog blocks input until the response is handled.
     */
    private void getuser() {
        ProgressDialog code = new ProgressDialog(getActivity());
        code.setMessage("Loading....");
        code.show();
        code.setCancelable(false);
        String getRecordUrl = cmn.getDomain(getActivity()) + "app/api/rest/VisitingCard/VisitingCardInfo/VisitingCardInformation?tocken=YOUR_API_TOKEN&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(getRecordUrl)
                .get()
                .build();

        Call call = client.newCall(request);
        // enqueue runs the request on an OkHttp worker thread and calls back on that thread, so
        // all UI work below is posted to the main looper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Shows the I/O error's message text as a short toast on the main thread.
                mainHandler.post(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String mMessage = null;
                JSONObject profile = null;
                try {
                    // With no body, profile stays null and the main-thread step shows the "No
                    // record in list" alert.
                    if (response.body() != null) {
                        mMessage = response.body().string();
                        profile = new JSONObject(mMessage);
                        // Falls back to the whole response when there is no usable record
                        if (profile.getBoolean("Status") && profile.getJSONArray("Data").length() > 0) {
                            profile = profile.getJSONArray("Data").getJSONObject(0);
                        }
                    }
                    // Copied to an effectively final local so the lambda below can capture it.
                    JSONObject finalProfile = profile;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // Dismissing the dialog and writing preferences both happen here, on the main
                    // thread.
                    mainHandler.post(() -> {
                        code.dismiss();
                        if (finalProfile != null) {
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("ProfileData", Context.MODE_PRIVATE).edit();
                            try {
                                editor.putString("name", finalProfile.getString("EmployeeName"));
                                editor.putString("company", finalProfile.getString("CompanyName"));
                                editor.putString("mobile", finalProfile.getString("EmpMobile"));
                                editor.putString("email", finalProfile.getString("EmpEmail"));
                                editor.putString("job", finalProfile.getString("JobTitleCode"));
                                // Joins the address parts with commas and wraps the zip in
                                // parentheses, e.g. A1,A2,A3,City,State,(Zip).
                                editor.putString("address", finalProfile.getString("Address1") + "," + finalProfile.getString("Address2") + "," + finalProfile.getString("Address3") + "," + finalProfile.getString("City") + "," + finalProfile.getString("State") + ",(" + finalProfile.getString("Zip") + ")");

                            } catch (JSONException e) {

                                // A missing field stops the remaining puts, but the earlier ones
                                // are still written by apply below; for example, a record with no
                                // EmpEmail saves only name, company and mobile.
                                e.printStackTrace();
                            }
                            editor.apply();
                        } else {
                            cmn.showAlert("No record in list", getActivity());
                        }
                    });
                } catch (Exception e) {
                    // Body-reading and parse failures land here: the dialog is closed and nothing
                    // is saved.
                    code.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the profile request off the main thread and saves the first record on the main thread;
     * onCreateView starts one each time it runs while online.
     */
    class GetUserData extends AsyncTask<String, Void, JSONObject> {
        ProgressDialog code;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is non-cancelable, so the user waits until onPostExecute dismisses it.
            code = new ProgressDialog(getActivity());
            code.setMessage("Loading spanco list");
            code.show();
            code.setCancelable(false);
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(params[0]);
                HttpResponse response = httpclient.execute(httppost);
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 reply is parsed; any other status falls through to return null.
                if (statusCode == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject root = null;
                    root = new JSONObject(result);
                    Boolean status = root.getBoolean("Status");
                    JSONArray data = root.getJSONArray("Data");
                    // Reads the first record before checking Status, so an empty Data array throws
                    // JSONException here; that exception is caught and the method returns null.
                    JSONObject profile = data.getJSONObject(0);
                    if (status) {
                        return profile;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including after return profile, so each task releases its
                // connections.
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject profile) {
            code.dismiss();
            if (profile != null) {
                // Writes into the same "ProfileData" file and under the same keys as getuser.
                SharedPreferences.Editor editor = context.getSharedPreferences("ProfileData", Context.MODE_PRIVATE).edit();
                try {
                    editor.putString("name", profile.getString("EmployeeName"));
                    editor.putString("company", profile.getString("CompanyName"));
                    editor.putString("mobile", profile.getString("EmpMobile"));
                    editor.putString("email", profile.getString("EmpEmail"));
                    editor.putString("job", profile.getString("JobTitleCode"));
                    // Uses the same comma-joined address format as getuser.
                    editor.putString("address", profile.getString("Address1") + "," + profile.getString("Address2") + "," + profile.getString("Address3") + "," + profile.getString("City") + "," + profile.getString("State") + ",(" + profile.getString("Zip") + ")");

                } catch (JSONException e) {

                    // As in getuser, fields put before a missing one are still saved by apply.
                    e.printStackTrace();
                }
                editor.apply();
            } else {
                // Reached for a non-200 reply, Status false, an empty Data array or any caught
                // error.
                cmn.showAlert("No record in list", context);
            }
        }
    }

}
