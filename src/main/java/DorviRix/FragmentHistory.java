/*
 * Shows an employee's attendance-request history with a search panel to filter it by month and by
 * an employee from the hierarchy list. loadID wires the navigation tabs and tiles and sets their
 * visibility from the stored department and Role. It then starts two background requests:
 * URL_AsyncTask fills mArrayPojo and the list, and Name_URL_AsyncTask fills arr and the name
 * spinner. The month spinner is filled from the calendar. The spinner listeners store mon_val and
 * emp_val, and the search button reruns the history request with both values. Every navigation
 * click goes through setFragment, which replaces the activity's frame container.
 */
package DorviRix;

import Adapter.DeductionAdapter;
import Adapter.Historyadapter;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.HistoryPojo;
import pojo.OOOViewPojoMain;

public class FragmentHistory extends Fragment
{

    int position = 10;
    CommonMethods cmn;
    Fragment fragment;
    private FrameLayout mContainer;
    /**
     * Saved in onCreateView; the progress dialogs and the URL domain lookups use it.
     */
    private Activity context;
    private ListView lst_History;
    /**
     * Filled by URL_AsyncTask. A new list is assigned before each history request, so results from
     * separate searches do not mix.
     */
    private ArrayList<HistoryPojo> mArrayPojo;
    private LinearLayout main_search;
    private Spinner spin_mon,sp_name;
    public int year, month, day, hour, minute,mMonth,mDay,mHour,mMinute,mYear ;
    /**
     * Month labels for the spinner; index 0 is the current month and later indexes go back in
     * time.
     */
    private ArrayList<String> Mon=new ArrayList<String>();
    /**
     * mon_val and emp_val are the search parameters that the dr_search click reads when it builds
     * its URL.
     */
    private String mon_val,emp_val,msg;
    private boolean status;
    /**
     * Hierarchy rows with keys NAME and EMPCODE, appended by Name_URL_AsyncTask and never cleared.
     * The name spinner indexes it by position, so the adapter order must match.
     */
    ArrayList<HashMap<String,String>>arr=new ArrayList<>();
   private  JSONArray jListArray=new JSONArray();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_history, null);

        context = getActivity();
        cmn = new CommonMethods();
        loadID(rootView);
        return rootView;
    }

    private void loadID(View v) {
        mContainer = getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d),ll_hrms_d = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d),ll_batna_d = (MyTextViewRegular) v.findViewById(R.id.ll_batna_d),ll_incen_d = (MyTextViewRegular) v.findViewById(R.id.ll_incen_d);
        TextView txt_history=v.findViewById(R.id.history_txt);
        // The History label is coloured orange to mark the current section among the tiles.
        txt_history.setTextColor(ContextCompat.getColor(context, R.color.orange));

        ImageView img_search = v.findViewById(R.id.search_his);
        main_search = (LinearLayout) v.findViewById(R.id.ll_his_search);
        // Toggles the search panel: the down animation plays when it hides and the up animation
        // plays when it shows.
        img_search.setOnClickListener((View v1) -> {

            if (main_search.getVisibility() == View.VISIBLE)
            {
                main_search.setVisibility(View.GONE);
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.down);
                main_search.startAnimation(animation1);
            } else {
                main_search.setVisibility(View.VISIBLE);
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.up);
                main_search.startAnimation(animation1);
            }
        });

        // Each tab builds a new fragment per click and hands it to setFragment.
        ll_smp.setOnClickListener(v12 -> {

            fragment = new FragmentSMP();
            setFragment(fragment);

        });        ll_hrms_d.setOnClickListener(v13 -> {

            fragment = new FragmentHRMS();
            setFragment(fragment);

        });        ll_batna_d.setOnClickListener(v14 -> {

            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });        ll_incen_d.setOnClickListener(v15 -> {

            fragment = new Fragment_Icentive();
            setFragment(fragment);

        });

        LinearLayout ll_orequest = v.findViewById(R.id.ll_orequest);
        ll_orequest.setOnClickListener(v16 -> {

            fragment = new FragmentOOOView();
            setFragment(fragment);

        });

        LinearLayout ll_reporting = v.findViewById(R.id.ll_reporting);
        ll_reporting.setOnClickListener(v17 -> {

            fragment = new FragmentReportingIncharge();
            setFragment(fragment);

        });

        LinearLayout ll_dailyatt = v.findViewById(R.id.ll_dailyatt);
        ll_dailyatt.setOnClickListener(v18 -> {

            fragment = new FragmentDailyAttendenceList();
            setFragment(fragment);

        });

        LinearLayout ll_deduc = v.findViewById(R.id.ll_deduc);
        ll_deduc.setOnClickListener(v19 -> {

            fragment = new FragmentLeaveDeduction();
            setFragment(fragment);

        });

        ImageView select_hrms = v.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);

        // Unlike the HRMS screen, Role is matched with contains, so any role text holding "emp"
        // takes the first branch. Both sales branches set the same visibilities.
        if(cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales"))
        {
            if(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().contains("emp"))
            {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Outside sales the role is not checked; all users lose the three tabs and the
            // selector.
            ll_smp.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
            select_hrms.setVisibility(View.GONE);
        }

        lst_History = (ListView) v.findViewById(R.id.hisory_list);
        // The initial request asks for the user's own history with no Month parameter. Only the
        // password is URI-encoded; the EmpCode values are inserted as stored.
        String OOS = cmn
                .getDomain(context)
                + "O3/employee_o3_history?tocken="
                + "YOUR_API_TOKEN"
                + "&username="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&password="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                + "&EmpCode="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        // the query carries the password, so only the endpoint is logged
        Log.e("EmployeeO3HistoryUrl", OOS.substring(0, OOS.indexOf('?')));
        if (CommonMethods.isOnline(getActivity())) {
            // The list is replaced before the task starts because the task appends to whatever
            // mArrayPojo holds.
            mArrayPojo = new ArrayList<>();
            URL_AsyncTask as = new URL_AsyncTask();
            as.execute(OOS);
        } else {
            cmn.toastMsg(
                    getActivity(),
                    getString(R.string.networkError_Message));
        }

        // Its parameter names differ in case from the history request (Password, Empcode).
        String Name = cmn
                .getDomain(context)
                + "O3/EmployeesHierarchy?tocken="
                + "YOUR_API_TOKEN"
                + "&username="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                + "&Password="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                + "&Empcode="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0");


        Log.e("EmployeesHierarchyURL", Name.substring(0, Name.indexOf('?')));
        if (CommonMethods.isOnline(getActivity())) {
            // AsyncTask.execute uses the serial executor, so this request runs only after the
            // history task's background work ends.
            Name_URL_AsyncTask as = new Name_URL_AsyncTask();
            as.execute(Name);



        } else {
            cmn.toastMsg(
                    getActivity(),
                    getString(R.string.networkError_Message));
        }

        sp_name=(Spinner)v.findViewById(R.id.spin_decuction);


        Button dr_search=(Button)v.findViewById(R.id.dr_search);
        Button dr_reset=(Button)v.findViewById(R.id.dr_reset);

        spin_mon=(Spinner)v.findViewById(R.id.spin_month);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        // Defaults to the current month, formatted as "MMM" plus "-" plus the year, so a search
        // made before touching the month spinner uses the current month.
        mon_val=sdf.format(c.getTime())+"-"+c.get(Calendar.YEAR);



        // the current month and the twelve before it, across the year boundary
        for (int i= 0; i <= 12; i++)
        {
            // A new calendar for each step, moved back i months; Calendar.add rolls the year back
            // when needed. For example, in February i = 3 gives November of the previous year,
            // month index 10.
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.MONTH, -i);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM");
            if(c1.get(Calendar.MONTH)>=0)
            {
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] months = dfs.getMonths();
                // The full month name comes from the default locale's DateFormatSymbols.
                String mon_vl= months[c1.get(Calendar.MONTH)]+"-"+c1.get(Calendar.YEAR);
                // Cuts the combined string to its first three characters and appends the year
                // again, which gives a three-letter month label.
                mon_vl=mon_vl.substring(0,3)+"-"+c1.get(Calendar.YEAR) ;
                Mon.add(mon_vl);
            }

        }



        dr_reset.setOnClickListener(v110 -> {
            // Setting both spinners to position 0 brings back the current month and the first
            // hierarchy entry. When the selection actually changes, the listeners update mon_val
            // and emp_val.
            spin_mon.setSelection(0);
            sp_name.setSelection(0);

        });

        ArrayAdapter mon_adt = new ArrayAdapter(getActivity(), R.layout.type_list_spinner_apply_leave,  Mon);
        spin_mon.setAdapter(mon_adt);
        spin_mon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {

                // Spinner positions map one-to-one onto Mon because the adapter is built from the
                // same list.
                mon_val=Mon.get(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id)
            {
                // emp_val stays null until the spinner reports a selection, which it usually does
                // for the first item once the hierarchy adapter is set.
                emp_val=arr.get(position).get("EMPCODE");


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        dr_search.setOnClickListener(v1 -> {


            // The panel is hidden without its animation, unlike the toggle on the search icon.
            main_search.setVisibility(View.GONE);

            // EmpCode and Month are inserted unencoded. A null emp_val is concatenated as the text
            // "null".
            String H = cmn
                    .getDomain(context)
                    + "O3/employee_o3_history?tocken="
                    + "YOUR_API_TOKEN"
                    + "&username="
                    + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                    + "&password="
                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                    + "&EmpCode="
                    + emp_val
                    + "&Month="
                    + mon_val ;


            Log.e("EmployeeO3HistoryUrl", H.substring(0, H.indexOf('?')));
            if (CommonMethods.isOnline(getActivity())) {
                mArrayPojo = new ArrayList<>();
                URL_AsyncTask as = new URL_AsyncTask();
                as.execute(H);

            } else {
                cmn.toastMsg(
                        getActivity(),
                        getString(R.string.networkError_Message));
            }

        });






}
    /**
     * Fetches one history URL on a background thread and appends each returned record to
     * mArrayPojo. It yields true only for an HTTP 200 whose body parses with a Data array.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean>
    {

        ProgressDialog progressDialog;
        /**
         * Shadows the fragment's field of the same name; onPostExecute reads this one, which is
         * set only on the success path.
         */
        JSONArray jListArray;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // The dialog cannot be dismissed by the user; onPostExecute cancels it on every
            // result.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {

            HttpGet httpGet;
            org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
            try
            {
                httpGet = new HttpGet(params[0]);
                HttpResponse httpResponse = httpclient.execute(httpGet);
                // Any other status skips parsing and falls through to return false.
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String apiOutput = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(apiOutput);
                    jsonObject.optString("Status");
                    // getJSONArray throws JSONException if Data is missing or not an array, which
                    // leads to false. Records added before a later parse error stay in mArrayPojo.
                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++)
                    {


                        JSONObject jobjt = jListArray.getJSONObject(i);

                        HistoryPojo historypojo = new HistoryPojo();

                        // optString returns an empty string for a missing key, so absent fields
                        // never stop the loop. AtndsType is stored as the reason.
                        historypojo.setEmpcode(jobjt.optString("EmpCode"));
                        historypojo.setEmpName(jobjt.optString("EmpName"));
                        historypojo.setReason(jobjt.optString("AtndsType"));
                        historypojo.setRepToName(jobjt.optString("RepToName"));
                        historypojo.setBranchName(jobjt.optString("BranchName"));
                        historypojo.setDeptt(jobjt.optString("Deptt"));

                        historypojo.setStatus(jobjt.optString("Status"));
                        historypojo.setAppliedDate(jobjt.optString("AppliedDate"));
                        historypojo.setFromDate(jobjt.optString("FromDate"));
                        historypojo.setToDate(jobjt.optString("ToDate"));
                        historypojo.setRemark(jobjt.optString("Remark"));
                        historypojo.setAprvdRemark(jobjt.optString("AprvdRemark"));
                        historypojo.setApprovedDate(jobjt.optString("ApprovedDate"));

                        mArrayPojo.add(historypojo);

                    }
                    return true;
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Runs on every exit, including return true, so each request's connections are
                // released.
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            progressDialog.cancel();
            // The result test comes first, so when result is false jListArray, which may be null
            // then, is never read.
            if (result && jListArray.length() == 0)
            {
                // The empty adapter is still set so that rows from an earlier search are cleared.
                cmn.showAlert("List empty",
                        getActivity());
                Historyadapter adapter = new Historyadapter(
                        getActivity(), mArrayPojo);
                lst_History.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else if (result == false)
            {
                // On failure the list keeps whatever adapter and rows it already showed.
                cmn.showAlert(
                        "Server not responding! Please try again later.",
                        getActivity());
            }
            else if(result)
            {
                Historyadapter adapter = new Historyadapter(
                        getActivity(), mArrayPojo);
                lst_History.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }
    /**
     * Fetches the employee hierarchy and appends one NAME and EMPCODE map per entry to arr, which
     * feeds the name spinner.
     */
    class Name_URL_AsyncTask extends AsyncTask<String, Void, Boolean>
    {

        ProgressDialog progressDialog;
        JSONArray jListArray;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {

            HttpGet httpGet;
            org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
            try
            {
                httpGet = new HttpGet(params[0]);
                HttpResponse httpResponse = httpclient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    String apiOutput = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(apiOutput);
                    String Status=jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++)
                    {


                        JSONObject jobjt = jListArray.getJSONObject(i);

                        HashMap<String, String> hash = null;

                        // Adding each child node to HashMap key => value
                        OOOViewPojoMain OOO  = new OOOViewPojoMain();
                        hash= new HashMap<String, String>();
                        // Missing Name or EmpCode keys become empty strings through optString.
                        hash.put("NAME",jobjt.optString(("Name")));
                        hash.put("EMPCODE",jobjt.optString(("EmpCode")));
                        // arr is only appended to, so each run of this task adds another full copy
                        // of the hierarchy.
                        arr.add(hash);
                    }
                    jsonObject.optString("Message");
                    return true;
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            finally
            {
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {

            progressDialog.cancel();
            // Same result handling as URL_AsyncTask, except that the spinner gets a
            // DeductionAdapter over arr.
            if (result && jListArray.length() == 0)
            {
                cmn.showAlert("List empty",
                        getActivity());
                DeductionAdapter adapter = new DeductionAdapter(
                        getActivity(), arr);
                sp_name.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else if (result == false)
            {
                cmn.showAlert(
                        "Server not responding! Please try again later.",
                        getActivity());
            }
            else if(result)
            {
                DeductionAdapter adapter = new DeductionAdapter(
                        getActivity(), arr);
                sp_name.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Replaces the container's fragment without adding to the back stack. This needs mContainer
     * from loadID, and commit throws if it is called after the state has been saved.
     */
    protected void setFragment(Fragment fr) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mContainer.getId(), fr);
        ft.commit();
    }
    /**
     * Left-pads with a single zero below 10: pad(7) gives "07" and pad(12) gives "12". Any value
     * under 10 gets the prefix, so pad(-3) gives "0-3".
     */
    public String pad(int i) {
        if (i < 10)
        { return "0" + i;}

        else { return Integer.toString(i); }

    }



}
