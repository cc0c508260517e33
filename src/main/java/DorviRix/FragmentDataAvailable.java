/*
 * Shows a list of availability rows fetched for the logged-in employee, lets the user mark rows,
 * and sends every row back with its mark. loadID wires the navigation shortcuts and hides some of
 * them by the department saved in preferences. It then clears the shared DataAvailable.code
 * selection and starts URL_AsyncTask, which fills arr_data in the background and hands it to a
 * DataAvailable adapter. Tapping save runs URL_save_AsyncTask, whose background step calls
 * CallService to turn arr_data and the selected positions into DataAvailSave objects and submit
 * them as JSON. A save can only carry rows after the load has finished, and a successful save
 * replaces this fragment with a fresh instance so the list is fetched again.
 */
package DorviRix;

import Adapter.DataAvailable;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import Parser.DataAvailSave;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ParseException;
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

import com.google.gson.Gson;
import com.caltetec.R;

import common.CommonMethods;
import common.JsonServiceCall;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDataAvailable extends Fragment {

    /**
     * Host activity, captured in onCreateView and used as the context for dialogs, preferences,
     * toasts and online checks.
     */
    private Activity context;
    /**
     * The activity's frame_container, looked up in loadID; setFragment swaps fragments inside it,
     * so loadID must run before any navigation.
     */
    private FrameLayout mContainer;
    private boolean status;
    private String Message;
    Fragment fragment;
    /**
     * Holds one map per row of the load, under the keys ID, Chk, For_Day, Emp_Code, Emp_Name,
     * Branch_Name, Branch_code and Fix. It is created in loadID only when online, filled by
     * URL_AsyncTask and read back by CallService when saving.
     */
    private ArrayList<HashMap<String, String>> arr_data;
    CommonMethods cmn;


    ListView list;
    private JSONArray jsonArray = new JSONArray();
    int position = 10;
    private TextView save;
    /**
     * Result text of the last save, written on the background thread by CallService or the save
     * task's error path and shown by onPostExecute.
     */
    private String responceText;
    /**
     * Set to "true" only when the server reports success; the save task's onPostExecute uses it to
     * decide whether to reload the fragment.
     */
    private String Status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's XML layout parameters are not
        // resolved against container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_data_available, null);
        context = getActivity();
        cmn = new CommonMethods();
        loadID(v);
        return v;
    }

    private void loadID(View v) {
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        list = v.findViewById(R.id.list_data);
        // Keeps the parent from taking over touch gestures that start on the list, so the list can
        // scroll itself; returning false leaves the list's normal touch handling in place.
        list.setOnTouchListener((v1, event) -> {
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        MyTextViewRegular ll_smp = v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = v.findViewById(R.id.ll_incen_d);

        save=v.findViewById(R.id.save);
        TextView text= v.findViewById(R.id.date_txt);
        text.setTextColor(ContextCompat.getColor(context, R.color.orange));

        // Save does nothing unless the shared selection DataAvailable.code exists; when offline, a
        // toast is shown instead of starting the upload.
        save.setOnClickListener(v1 -> {
            if (DataAvailable.code != null) {

                if (CommonMethods.isOnline(context)) {
                    new URL_save_AsyncTask().execute();
                } else {
                    cmn.toastMsg(context, "Network Error");
                }
            }
        });

        ImageView select_hrms = v.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);



        // Each shortcut replaces this screen in frame_container, and the assignment also keeps the
        // new instance in the fragment field.
        ll_smp.setOnClickListener(v12 -> setFragment(fragment = new FragmentSMP()));
        ll_hrms.setOnClickListener(v1 -> setFragment(fragment = new FragmentHRMS()));
        ll_batna.setOnClickListener(view -> setFragment(fragment = new FragmentBatnaDemo()));
        ll_incen.setOnClickListener(view -> setFragment(fragment = new Fragment_Icentive()));

        // The values are lower-cased before comparing, so "Sales" or "SALES" match. In the sales
        // department all four shortcuts are shown whatever the role. Elsewhere the smp, batna and
        // incen shortcuts and the select_hrms image are hidden for either role, leaving hrms at
        // its layout default.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {

                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);


            } else {

                ll_hrms.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
            }
        } else {


            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {

                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);

            } else {
                ll_smp.setVisibility(View.GONE);
                ll_batna.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);

            }
        }


        LinearLayout ll_allot = v.findViewById(R.id.ll_allot);
        ll_allot.setOnClickListener(v1 -> setFragment(fragment = new FragmentReruitment()));

        LinearLayout ll_join = v.findViewById(R.id.ll_jreport);
        ll_join.setOnClickListener(v1 -> setFragment(fragment = new FragmentJoinReport()));

        LinearLayout ll_offcamp = v.findViewById(R.id.ll_offcampus);
        ll_offcamp.setOnClickListener(v1 -> setFragment(fragment = new FragmentOffCapmus()));

        LinearLayout ll_JA = v.findViewById(R.id.ll_javailable);
        // Opening a new instance of this same fragment runs loadID again, which fetches the list
        // again.
        ll_JA.setOnClickListener(v1 -> setFragment(fragment = new FragmentDataAvailable()));


        LinearLayout ll_Walk_reg = v.findViewById(R.id.ll_walkingreg);
        ll_Walk_reg.setOnClickListener(v1 -> setFragment(fragment = new FragmentWalkingReg()));

        // The employee code from preferences is sent as both username and EmpCode. The password is
        // URI-encoded so characters such as & or = cannot split the query.
        String url = cmn.getDomain(context) + "Recuritment/GetDateAvailbilitychk?tocken=YOUR_API_TOKEN&username="

                + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        // log without the credentials part of the query
        Log.e("DateAvailbilitychkURl", url.substring(0, url.indexOf("&Password=")));
        if (CommonMethods.isOnline(getActivity())) {
            // A new list and an emptied selection are set before the load, so positions marked
            // earlier cannot point at rows of a different fetch.
            arr_data = new ArrayList<>();
            DataAvailable.code.clear();

            new URL_AsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

    }

    /**
     * Replaces whatever is in frame_container with the given fragment; the transaction is not
     * added to the back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
    /**
     * Runs on the save task's background thread. For each loaded row it builds a DataAvailSave
     * from the row's fields and sets chkes to "True" when the row's index appears in
     * DataAvailable.code, else "False". For example, with three rows and code holding "0" and "2",
     * chkes comes out True, False, True. Every row is sent whether marked or not, and the reply's
     * Status and Message decide the returned text.
     */
    public String CallService() {
        Gson gson = new Gson();
        ArrayList<DataAvailSave> add = new ArrayList<>();

        // rows whose position is listed in DataAvailable.code are sent as checked
        for (int i = 0; i <arr_data.size() ; i++) {
            DataAvailSave save =new DataAvailSave();
            save.chkes = DataAvailable.code.contains(String.valueOf(i)) ? "True" : "False";

                // These keys must match the ones URL_AsyncTask used when filling the map, because
                // HashMap.get returns null for an absent key.
                save.id = arr_data.get(i).get("ID");

                save.empcode = arr_data.get(i).get("Emp_Code");;
                save.fordates = arr_data.get(i).get("For_Day");
                save.empname = arr_data.get(i).get("Emp_Name");
                save.bname =arr_data.get(i).get("Branch_Name") ;
                save.bcode =arr_data.get(i).get("Branch_code") ;

                add.add(save);

        }


        String jsonString_audit = gson.toJson(add);
        System.out.println("Sent Data" + jsonString_audit);

        // bydates is left empty, and the row data is passed separately as a UTF-8 JSON entity.
        String url = cmn.getDomain(context)+"Recuritment/Savegtallintervierdts?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&bydates=";
        JsonServiceCall call = null;


        JSONObject job = null;
        try {
            call = new JsonServiceCall(getActivity(), url, new StringEntity(gson.toJson(add), "UTF-8"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String json = call.getServiceResponse();
        // A reply that is not a JSON object ends the save with Status "false" and a fixed retry
        // message.
        try {
            job = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            Status = "false";
            responceText = "Server not responding! Please try again later.";
            return responceText;
        }

        // optString yields "" for a missing key, so a reply without Status counts as a failure and
        // its Message, possibly empty, is returned.
        Status = job.optString("Status");
        String message = job.optString("Message");

        if (Status.equals("true")) {
            responceText = "Record Save Successfully!!";
        } else

            responceText = message;
        return responceText;
    }

   /**
    * Upload task: shows a progress dialog that cannot be cancelled, calls CallService off the main
    * thread, then reports the result in an alert.
    */
   class URL_save_AsyncTask extends AsyncTask<String, Void, String> {
       ProgressDialog progressDialog;
       JSONArray jListArray;
       String data;


       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new ProgressDialog(context);
           progressDialog.setMessage("Please wait");
           progressDialog.show();
           progressDialog.setCancelable(false);
       }

       @Override
       protected String doInBackground(String... arg0) {

           try {
               // Any exception that escapes CallService becomes the same failure state CallService
               // sets for an unreadable reply.
               responceText = CallService();

           } catch (Exception te) {
               te.printStackTrace();
               Status = "false";
               responceText = "Server not responding! Please try again later.";
           }

           return responceText;
       }

       @Override
       protected void onPostExecute(String unused) {
           progressDialog.cancel();

           // Comparing from the literal side keeps a null Status from throwing. On success, after
           // the alert, a fresh instance replaces this screen so the list is fetched again.
           if ("true".equals(Status)) {


               cmn.showAlert(responceText, getActivity());
               fragment = new FragmentDataAvailable();
               setFragment(fragment);


           } else {
               cmn.showAlert(responceText, getActivity());
           }
       }
   }

    /**
     * Load task: fetches the URL passed to execute and turns each element of the reply's Data
     * array into a row map appended to arr_data. It returns true only for an HTTP 200 reply that
     * parsed completely.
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

                    String jsonString = EntityUtils.toString(response.getEntity());
                    JSONObject jobj = new JSONObject(jsonString);

                    // getJSONArray throws when Data is missing or not an array, and each getString
                    // throws for a missing field. One incomplete element therefore makes the whole
                    // load report false, while rows added before it stay in arr_data.
                    jListArray = jobj.getJSONArray("Data");

                    for (int i = 0; i <jListArray.length() ; i++) {
                        JSONObject jobj2 = jListArray.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("ID", jobj2.getString("id"));
                        map.put("Chk", jobj2.getString("Chk"));
                        map.put("For_Day", jobj2.getString("For_Day"));
                        map.put("Emp_Code", jobj2.getString("Emp_Code"));
                        map.put("Emp_Name", jobj2.getString("Emp_Name"));
                        map.put("Branch_Name", jobj2.getString("Branch_Name"));
                        map.put("Branch_code", jobj2.getString("Branch_code"));
                        map.put("Fix", jobj2.getString("Fix"));


                        arr_data.add(map);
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
                // Runs on every path, so the client's connections are released whether the request
                // succeeded, failed or threw.
                client.getConnectionManager().shutdown();
            }
            // Reached for any non-200 status code and after every caught exception.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.cancel();




            // jListArray is read only after a successful load, when it has been assigned. An empty
            // Data array or a failure hides the save button, since there is nothing to submit.
            if (aBoolean && jListArray.length()==0){
                cmn.showAlert("List empty",getActivity());
                save.setVisibility(View.GONE);

            }else if (!aBoolean){
                cmn.showAlert("Server not responding! Please try again later.",getActivity());
                save.setVisibility(View.GONE);

            }else {

                // CallService later matches entries of DataAvailable.code against indices in this
                // same arr_data list.
                DataAvailable adapter=new DataAvailable(getActivity(),arr_data);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }
}
