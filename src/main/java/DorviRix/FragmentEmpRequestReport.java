/*
 * Lists the employee's request report rows fetched from the server and offers navigation to
 * related screens. loadID wires the complaint, request, transfer and department shortcuts and
 * hides some of them by the department and role saved in preferences. When online, it then starts
 * URL_AsyncTask. The task parses the reply's Data array into list_report on a background thread.
 * onPostExecute then shows an alert for a failed or empty result, or binds the rows through a
 * RequestReport adapter.
 */
package DorviRix;

import Adapter.RequestReport;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEmpRequestReport extends Fragment {
    private Activity context;
    private FrameLayout mContainer;
    private boolean status;
    private String Message;
    /**
     * Holds the last fragment opened by a shortcut; it is assigned only alongside setFragment
     * calls.
     */
    private Fragment fragment;
    /**
     * Created once with the fragment and only appended to by URL_AsyncTask; nothing here clears
     * it.
     */
    private ArrayList<HashMap<String, String>> list_report = new ArrayList<>();
    private ListView list;
    private JSONArray jsonArray = new JSONArray();
    /**
     * Created in onPostExecute after a successful, non-empty load, and null until then.
     */
    private RequestReport adapter;
    private CommonMethods cmn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.emp_request_report, null);
        context = getActivity();
        cmn = new CommonMethods();
        loadID(v);
        return v;
    }

    private void loadID(View v) {
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        list = v.findViewById(R.id.list_emp_report);

        MyTextViewRegular ll_smp=v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms=v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna= v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen= v.findViewById(R.id.ll_incen_d);
        LinearLayout ll_crreg=v.findViewById(R.id.complaint_reg);
        LinearLayout ll_ceport=v.findViewById(R.id.complaint_emp_report);
        LinearLayout ll_req=v.findViewById(R.id.emp_request_report);
        LinearLayout ll_trs=v.findViewById(R.id.transfer_case);
        TextView req=v.findViewById(R.id.req);
        req.setTextColor(ContextCompat.getColor(context, R.color.orange));

        ll_crreg.setOnClickListener(view -> setFragment(fragment = new FragmentComplaint()));
        ll_ceport.setOnClickListener(view -> setFragment(fragment = new ComplaintEmpQueryReport()));
        // Selecting this same screen again replaces it with a new instance, which fetches the
        // report again.
        ll_req.setOnClickListener(view -> setFragment(fragment = new FragmentEmpRequestReport()));
        ll_trs.setOnClickListener(view -> setFragment(fragment = new FragmentTransferAssignedPerson()));


        ll_smp.setOnClickListener(v1 -> setFragment(fragment=new FragmentSMP()));
        ll_hrms.setOnClickListener(v1 -> setFragment(fragment=new FragmentHRMS()));
        ll_batna.setOnClickListener(v1 -> setFragment(fragment=new FragmentBatnaDemo()));
        ll_incen.setOnClickListener(v1 -> setFragment(fragment=new Fragment_Icentive()));

        ImageView select_hrms=v.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);

        // These comparisons are exact and case-sensitive, so only "SALES" and "EMP" match. For
        // SALES, all four shortcuts and select_hrms are shown whatever the role. Otherwise smp,
        // batna, incen and select_hrms are hidden for either role, and hrms keeps its layout
        // default.
        if (cmn.getPrefsData(getActivity(),"department","0").equals("SALES")){

            if (cmn.getPrefsData(getActivity(),"Role","0").equals("EMP")){

                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);

            }else {

                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        }else {


            if (cmn.getPrefsData(getActivity(),"Role","0").equals("EMP")){

                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);

            }else {
                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);

            }
        }

        // The employee code from preferences is the username. The password is URI-encoded so
        // characters such as & or = stay inside its own parameter.
        String url = cmn.getDomain(context)+"Recuritment/GetEmpStationaryReport?tocken=YOUR_API_TOKEN&username="
                +cmn.getPrefsData(getActivity(),"EmpCode","0")
               + "&Password="+ Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));

        // log without the credentials part of the query
        Log.e("EmpStationaryReportURL",url.substring(0, url.indexOf("&Password=")));

        // When offline, no request is made and the list stays empty, with only a toast shown.
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

    }

    /**
     * Swaps the content of frame_container, which needs mContainer to have been set by loadID; the
     * transaction is not added to the back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Load task: shows a progress dialog that cannot be cancelled, performs the GET on a
     * background thread, fills list_report and reports success as a Boolean.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(arg0[0]);
                HttpResponse response = client.execute(get);

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    String jsonString= EntityUtils.toString(response.getEntity());

                    JSONObject jobj = new JSONObject(jsonString);
                    jobj.optString("Status");

                         // getJSONArray throws when Data is missing or not an array, and getString
                         // throws for any missing field. Either ends the load as false, while rows
                         // added before the failure remain in list_report.
                         jListArray = jobj.getJSONArray("Data");

                    for (int i = 0; i <jListArray.length() ; i++) {
                        JSONObject jobj2 = jListArray.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", jobj2.getString("id"));
                        map.put("Require_No", jobj2.getString("Require_No"));
                        map.put("Username", jobj2.getString("Username"));
                        map.put("Empcode", jobj2.getString("Empcode"));
                        map.put("Type_name", jobj2.getString("Type_name"));
                        map.put("order_qnty", jobj2.getString("order_qnty"));
                        map.put("order_date", jobj2.getString("order_date"));
                        map.put("order_rmk", jobj2.getString("order_rmk"));
                        map.put("Assign_Name", jobj2.getString("Assign_Name"));
                        map.put("assign_to", jobj2.getString("assign_to"));
                        map.put("Branch_Name", jobj2.getString("Branch_Name"));
                        map.put("Closerdate", jobj2.getString("Closerdate"));
                        map.put("Received", jobj2.getString("Received"));
                        map.put("Question", jobj2.getString("Question"));
                        map.put("Received_Date", jobj2.getString("Received_Date"));
                        map.put("RequestStatus", jobj2.getString("RequestStatus"));
                        map.put("ResponseStatus", jobj2.getString("ResponseStatus"));
                        map.put("type", jobj2.getString("type"));
                        map.put("Status", jobj2.getString("Status"));

                        list_report.add(map);
                    }

                    return true;

                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the client's connections are released after success,
                // failure or an exception.
                client.getConnectionManager().shutdown();
            }
            // Reached for any non-200 status and after any caught exception.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.cancel();
            // The dialog is dismissed first. If the fragment is no longer attached, the alerts and
            // the adapter are skipped because both need the activity.
            if (getActivity() == null) {
                return;
            }

            // The emptiness check uses list_report, so a successful reply with no rows shows "List
            // empty" instead of an empty list.
            if (aBoolean && list_report.size()==0){
                cmn.showAlert("List empty",getActivity());
            }else if (!aBoolean){
                cmn.showAlert("Server not responding! Please try again later.",getActivity());
            }else {

                // Binding happens only here, on the main thread, after the background step has
                // finished writing list_report.
                adapter=new RequestReport(getActivity(),list_report);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
