/*
 * Shows the signed-in employee's complaint and query cases in a list, with links to sibling
 * screens and per-case detail, history and feedback actions. onCreateView inflates the layout and
 * calls loadID. loadID wires the navigation clicks, sets module button visibility from the stored
 * department, and starts URL_AsyncTask to fetch the report. That task parses each JSON row into a
 * string map in list_report, and on the UI thread hands the list to EmpComplaintReport. Row
 * buttons start the adapter's own nested tasks, which fill result_arr or result_arr_history and
 * open dialogs. Feedback is posted through URL_Edit_AsyncTask, and all screen changes go through
 * setFragment, which needs mContainer set by loadID first.
 */
package DorviRix;

import Adapter.Dialog_Adapter_emp_complaint_report;
import Adapter.QueryHistoryComplaint;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fetched rows in list_report, which the outer task fills and the adapter reads by
 * reference. context and cmn are set in onCreateView before loadID uses them.
 */
public class ComplaintEmpQueryReport extends Fragment {
    private CommonMethods cmn;
    int position = 10;
    private Activity context;
    private EmpComplaintReport adapter;
    private ListView list;
    private Fragment fragment;
    private FrameLayout mContainer;

    private boolean status;
    /**
     * One map per case row, keyed by JSON field name. It is filled on the background thread and
     * only read by the adapter after onPostExecute, which AsyncTask runs after doInBackground
     * finishes.
     */
    private ArrayList<HashMap<String,String>> list_report = new ArrayList<>();
    private String Message="";
    private JSONArray jsonArray = new JSONArray();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so layout parameters on the root of complaint_emp_query_report
        // are not resolved against container.
        View view = LayoutInflater.from(getActivity()).inflate(R        .layout.complaint_emp_query_report, null);
        // context must be set before loadID, which uses it for the header colour, the domain
        // lookup and the progress dialog.
        context=getActivity();
        cmn=new CommonMethods();

        loadID(view);

        return view;
    }

    /**
     * Binds views, attaches navigation, applies department-based visibility, then fires the report
     * request. It runs on each view creation, so every fresh fragment instance reloads the report.
     */
    private void loadID(View view) {
        // The container is looked up in the hosting activity, not in this fragment's view, because
        // setFragment replaces this fragment inside it.
        mContainer = (FrameLayout)getActivity().findViewById(R.id.frame_container);
        list=view.findViewById(R.id.list_emp_report);

        MyTextViewRegular btn1 = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular btn2 = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular btn3 = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular btn4 = view.findViewById(R.id.ll_incen_d);

        LinearLayout ll_complaint_reg=view.findViewById(R.id.complaint_reg);
        LinearLayout ll_emp_complaint=view.findViewById(R.id.complaint_emp_report);
        LinearLayout ll_emp_request_report=view.findViewById(R.id.emp_request_report);
        LinearLayout ll_transfer_case=view.findViewById(R.id.transfer_case);
        TextView questxt = view.findViewById(R.id.que);
        questxt.setTextColor(ContextCompat.getColor(context, R.color.orange));

        // Each navigation click builds a new fragment and replaces this one in the container. The
        // report entry creates a fresh ComplaintEmpQueryReport, which fetches the data again.
        ll_complaint_reg.setOnClickListener(v -> {
            fragment=new FragmentComplaint();
            setFragment(fragment);
        });

        ll_emp_complaint.setOnClickListener(v -> {
            fragment=new ComplaintEmpQueryReport();
            setFragment(fragment);
        });
        ll_emp_request_report.setOnClickListener(v -> {
            fragment=new FragmentEmpRequestReport();
            setFragment(fragment);
        });
        ll_transfer_case.setOnClickListener(v -> {
            fragment=new FragmentTransferAssignedPerson();
            setFragment(fragment);
        });
        btn1.setOnClickListener(v -> {
            fragment= new FragmentSMP();
            setFragment(fragment);
        });
        btn2.setOnClickListener(v -> {
            fragment= new FragmentHRMS();
            setFragment(fragment);
        });
        btn3.setOnClickListener(v -> {
            fragment= new FragmentBatnaDemo();
            setFragment(fragment);

        });
        btn4.setOnClickListener(v -> {
            fragment= new Fragment_Icentive();
            setFragment(fragment);

        });
        ImageView sel_btn_hrms = view.findViewById(R.id.select_hrms);
        sel_btn_hrms.setVisibility(View.VISIBLE);
        // For SALES every module button and the HRMS selector are shown. For any other department,
        // btn1, btn3, btn4 and the selector are hidden while btn2 keeps the layout's visibility.
        // Within each department both Role branches set the same visibilities. A missing pref
        // compares as "0", which matches neither SALES nor EMP.
        if(cmn.getPrefsData(getActivity(),"department","0").equals("SALES"))
        {
            if(cmn.getPrefsData(getActivity(),"Role","0").equals("EMP")) {

                btn2.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
                btn4.setVisibility(View.VISIBLE);
                sel_btn_hrms.setVisibility(View.VISIBLE);

            }
            else {

                btn2.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
                btn4.setVisibility(View.VISIBLE);
                sel_btn_hrms.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(cmn.getPrefsData(getActivity(),"Role","0").equals("EMP")) {

                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                sel_btn_hrms.setVisibility(View.GONE);
            }
            else{
                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                sel_btn_hrms.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
            }
        }
        // EmpCode is sent both as username and as Empcode. Uri.encode escapes reserved characters,
        // so a code or password containing & or = stays inside its own parameter. Missing prefs
        // fall back to "0".
        String URL = cmn.getDomain(context)+"Recuritment/GetcomplaintReport?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&Empcode="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"));

        // When offline, only a toast is shown and the list stays empty with no adapter set.
        if (cmn.isOnline(getActivity())) {
            new URL_AsyncTask().execute(URL);
        }else {
            cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
        }
    }

    /**
     * Fetches the report off the UI thread. onPreExecute and onPostExecute run on the UI thread,
     * so the progress dialog is created and cancelled there.
     */
    class URL_AsyncTask extends AsyncTask<String,Void,Boolean> {
        ProgressDialog type;
        JSONArray jListArray;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();

            // The spinner is made non-cancelable so the user cannot dismiss it while the request
            // runs; it is removed only in onPostExecute.
            type.setCancelable(false); }

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = httpclient.execute(httpGet);

                // Any status other than 200 skips parsing and falls through to return false, which
                // onPostExecute reports as server not responding.
                if (response.getStatusLine().getStatusCode() == 200) {

                    String server_response = EntityUtils.toString(response.getEntity());


                    JSONObject jObject = new JSONObject(server_response);

                    String status = jObject.optString("Status");

                    // getJSONArray throws JSONException if Data is missing or not an array, and
                    // each getString below throws if its key is absent. So one incomplete row
                    // makes the call return false. Rows added before it stay in list_report, but
                    // no adapter is created on a false result.
                    jListArray = jObject.getJSONArray("Data");

                    for(int i=0; i<jListArray.length(); i++) {
                        JSONObject jday = jListArray.getJSONObject(i);
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("id",jday.getString("id"));
                        maps.put("Complaint_Query_No",jday.getString("Complaint_Query_No"));
                        maps.put("Employee_code",jday.getString("Employee_code"));
                        maps.put("Name",jday.getString("Name"));
                        maps.put("Select_type",jday.getString("Select_type"));
                        maps.put("Type_name",jday.getString("Type_name"));
                        maps.put("othertype",jday.getString("othertype"));
                        maps.put("nature_name",jday.getString("nature_name"));
                        maps.put("Coworker_Name",jday.getString("Coworker_Name"));
                        maps.put("Department",jday.getString("Department"));
                        maps.put("Product_Type",jday.getString("Product_Type"));
                        maps.put("Product_Name",jday.getString("Product_Name"));
                        maps.put("problem_dtls",jday.getString("problem_dtls"));
                        maps.put("sugggestion",jday.getString("sugggestion"));
                        maps.put("solution",jday.getString("solution"));
                        maps.put("CloserDate",jday.getString("CloserDate"));
                        maps.put("Type",jday.getString("Type"));
                        maps.put("Case_Create_Date",jday.getString("Case_Create_Date"));
                        maps.put("Assigned",jday.getString("Assigned"));
                        maps.put("assign_name",jday.getString("assign_name"));
                        maps.put("Full_Name",jday.getString("Full_Name"));
                        maps.put("Assign_date",jday.getString("Assign_date"));
                        maps.put("branchname",jday.getString("branchname"));
                        maps.put("satisfied",jday.getString("satisfied"));
                        maps.put("RequestStatus",jday.getString("RequestStatus"));
                        maps.put("ResponseStatus",jday.getString("ResponseStatus"));
                        maps.put("Status",jday.getString("Status"));
                        maps.put("Days_end_closing",jday.getString("Days_end_closing"));
                        maps.put("SolutionDate",jday.getString("SolutionDate"));
                        list_report.add(maps);

                    }
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Shuts the connection manager down on every exit path, including the success
                // return inside the try.
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            type.cancel();
            // There are three outcomes: success with zero rows shows the empty alert, any failure
            // shows the server alert, and success with rows binds the adapter. For example, a 200
            // reply with Data [] returns true with size 0 and shows List empty.
            if (aBoolean && list_report.size() ==0) {
                cmn.showAlert("List empty",getActivity());
            }
            else if (!aBoolean) {
                cmn.showAlert("Server not responding! Please try again later.",getActivity());
            }
            else {
                adapter = new EmpComplaintReport(getActivity(), list_report);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Renders one case per row from the list passed in, and owns the detail, history and feedback
     * flows. Its nested tasks write result_arr, result_arr_history and data, which the dialogs and
     * toasts read after each task finishes.
     */
    public class EmpComplaintReport extends BaseAdapter{

        ImageView view,history;
        TextView qury_no,ass_to,ass_date,branchnm,feedback ,final_status,type,visit_time,query_type,register_date,no_days,query_details,closer_date;
        private ArrayList<HashMap<String, String>> result_arr = new ArrayList<>();
        private ArrayList<HashMap<String, String>> result_arr_history = new ArrayList<>();

        /**
         * Feedback choice sent as support. It starts as Satisfied and changes only through the
         * radio group. Because it is a field, the last choice carries over to the next feedback
         * dialog opened from this adapter.
         */
        String type_value="Satisfied", data;

        private ArrayList<HashMap<String, String>> result;
        private Context context;
        int position,cnt=0;CommonMethods cmn;

        EmpComplaintReport(Context c,ArrayList< HashMap< String, String > > d) {
            result =d;
            context =c;
            cmn = new CommonMethods();
        }
        @Override
        public int getCount() {
            return result.size();
        }

        /**
         * Returns the index rather than the row map, so callers of getItem receive an Integer.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own widgets and listeners bound to its own position.
            convertView = inflater.inflate(R.layout.emp_report_query, parent, false);

            // Row widgets are kept in adapter fields that each getView call overwrites. The
            // listeners below are attached immediately and capture the position parameter, so
            // clicks act on the row they were set on.
            view =(ImageView)convertView.findViewById(R.id.appvl_serial);
            history=convertView.findViewById(R.id.his_emp_report);
            qury_no=convertView.findViewById(R.id.complaint_query_no);
            type=convertView.findViewById(R.id.com_type);
            visit_time=convertView.findViewById(R.id.com_visit_time);
            feedback=convertView.findViewById(R.id.feedback);
            query_type=convertView.findViewById(R.id.com_querytype);
            register_date=convertView.findViewById(R.id.com_register_date);
            no_days=convertView.findViewById(R.id.com_days);
            query_details=convertView.findViewById(R.id.complaint_details);
            closer_date=convertView.findViewById(R.id.com_closer_date);
            branchnm=convertView.findViewById(R.id.com_branch);
            ass_to=convertView.findViewById(R.id.com_assign_to);
            ass_date=convertView.findViewById(R.id.com_assign_date);
            final_status=convertView.findViewById(R.id.com_final_status);

            // The first matching branch wins, and comparisons ignore case and outer spaces. Status
            // closed, open or force closure, or a SolutionDate of 7 or more, hides feedback;
            // otherwise RequestStatus true with Status close shows it. Example: Status Close,
            // RequestStatus true, SolutionDate 3 fails the first test and 3 <= 7, so the button is
            // shown; with SolutionDate 7 it is hidden. SolutionDate must parse as an int when the
            // status tests fail, or parseInt throws. If no branch matches, the layout's visibility
            // stays.
            if(result.get(position).get("Status").trim().toLowerCase().equals("closed")|| result.get(position).get("Status").trim().toLowerCase().equals("open") || result.get(position).get("Status").trim().toLowerCase().equals("force closure") || Integer.parseInt(result.get(position).get("SolutionDate"))>=7){
               feedback.setVisibility(View.GONE);
            }
            else if(result.get(position).get("RequestStatus").trim().toLowerCase().equals("true") && result.get(position).get("Status").trim().toLowerCase().equals("close") && Integer.parseInt(result.get(position).get("SolutionDate"))<=7)
            {
                feedback.setVisibility(View.VISIBLE);
            }
            else if(result.get(position).get("RequestStatus").trim().toLowerCase().equals("false")&& result.get(position).get("Status").trim().toLowerCase().equals("open"))
            {
                feedback.setVisibility(View.GONE);
            }

            // Labels differ from keys: visit_time shows solution and ass_to shows Name. Date
            // fields go through getDateTimeValue before getNullValue.
            qury_no.setText(cmn.getNullValue(result.get(position).get("Complaint_Query_No")));
            type.setText(cmn.getNullValue(result.get(position).get("Select_type")));
            query_type.setText(cmn.getNullValue(result.get(position).get("Type_name")));
            register_date.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Case_Create_Date"))));
            no_days.setText(cmn.getNullValue(result.get(position).get("Days_end_closing")));
            query_details.setText(cmn.getNullValue(result.get(position).get("problem_dtls")));
            closer_date.setText(cmn.getNullValue(result.get(position).get("CloserDate")));
            branchnm.setText(cmn.getNullValue(result.get(position).get("branchname")));
            visit_time.setText(cmn.getNullValue(result.get(position).get("solution")));
            ass_to.setText(cmn.getNullValue(result.get(position).get("Name")));
            ass_date.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Assign_date"))));
            final_status.setText(cmn.getNullValue(result.get(position).get("Status")));

            // Opens the feedback dialog for this row's index in result.
            feedback.setOnClickListener(view -> ShowDialogListButtonFeedback(position));
            // The detail click requests GetcomplaintView for this row's id. Inside the adapter,
            // URL_AsyncTask resolves to the adapter's nested class, not the fragment's, so the
            // reply fills result_arr and opens the detail dialog.
            view.setOnClickListener(v -> {

                String id = result.get(position).get("id");
                // Records the clicked row index in the adapter's position field.
                EmpComplaintReport.this.position = 0 + position;
                String URL = cmn.getDomain(context)+"Recuritment/GetcomplaintView?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(context,"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(context,"EmpPass","0"))+"&Empcode="+Uri.encode(cmn.getPrefsData(context,"EmpCode","0"))+"&AtndsId="+id;
                if (cmn.isOnline(context)) {
                    new URL_AsyncTask().execute(URL);
                } else {
                    cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                }
            });

            // The history click builds the same query against GetcomplaintHistoryView and runs
            // URL_AsyncTaskHistory, which fills result_arr_history.
            history.setOnClickListener(v -> {

                String id = result.get(position).get("id");
                EmpComplaintReport.this.position = 0 + position;
                String URL = cmn.getDomain(context)+"Recuritment/GetcomplaintHistoryView?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(context,"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(context,"EmpPass","0"))+"&Empcode="+Uri.encode(cmn.getPrefsData(context,"EmpCode","0"))+"&AtndsId="+id;
                if (cmn.isOnline(context)) {
                    new URL_AsyncTaskHistory().execute(URL);
                } else {
                    cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                }
            });
            return convertView;
        }

        /**
         * Loads one case's history entries and shows them in a dialog, following the same request,
         * parse and shutdown pattern as the report task.
         */
        class URL_AsyncTaskHistory extends AsyncTask<String,Void,Boolean> {
            ProgressDialog type;
            JSONArray jListArray;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Cleared on the UI thread before the background fill, so each history click shows
                // only the latest case's entries.
                result_arr_history.clear();
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();

                type.setCancelable(false); }

            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse response = httpclient.execute(httpGet);

                    if (response.getStatusLine().getStatusCode() == 200) {

                        String server_response = EntityUtils.toString(response.getEntity());


                        JSONObject jObject = new JSONObject(server_response);

                        String status = jObject.optString("Status");

                        jListArray = jObject.getJSONArray("Data");

                        for(int i=0; i<jListArray.length(); i++) {
                            JSONObject jday = jListArray.getJSONObject(i);
                            HashMap<String, String> maps = new HashMap<>();
                            maps.put("id",jday.getString("id"));
                            maps.put("Employee_code",jday.getString("Employee_code"));
                            maps.put("Name",jday.getString("Name"));
                            maps.put("Problem_Number",jday.getString("Problem_Number"));
                            maps.put("Problem_Type",jday.getString("Problem_Type"));
                            // Stored under Type__Data with a double underscore, although the JSON
                            // key is Type_Data. Any reader of these maps must use the stored key.
                            maps.put("Type__Data",jday.getString("Type_Data"));
                            maps.put("Problem_Create_Date",jday.getString("Problem_Create_Date"));
                            maps.put("Updated_By",jday.getString("Updated_By"));
                            maps.put("Status",jday.getString("Status"));
                            maps.put("Remark",jday.getString("Remark"));
                            maps.put("Action_Date",jday.getString("Action_Date"));
                            maps.put("other_type",jday.getString("other_type"));

                            result_arr_history.add(maps);

                        }
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                type.cancel();
                // Failure and an empty list both end silently here; only the progress dialog is
                // removed.
                if (aBoolean) {

                    if (!result_arr_history.isEmpty()) {
                        ShowDialogListHistory();
                    }
                }
            }
        }

        /**
         * Builds the feedback dialog for row posi, showing its type, type name, problem and
         * solution. The dialog collects a comment and a satisfied choice and, on send, runs
         * URL_Edit_AsyncTask with this dialog attached.
         */
        private void ShowDialogListButtonFeedback(final int posi) {
            final Dialog d = new Dialog(context, R.style.OOOViewDialog);
            d.setContentView(R.layout.feedback_emp_query_report);

            EditText text = d.findViewById(R.id.rem);
            TextView sol=d.findViewById(R.id.sol);
            TextView p_dtls=d.findViewById(R.id.pro_dtls);
            TextView empname=d.findViewById(R.id.empname);
            TextView type=d.findViewById(R.id.type);
            RadioGroup radioGroup = d.findViewById(R.id.radio_group);

            type.setText(result.get(posi).get("Select_type"));
            // empname is filled from Type_name.
            empname.setText(result.get(posi).get("Type_name"));
            p_dtls.setText(result.get(posi).get("problem_dtls"));
            sol.setText(result.get(posi).get("solution"));

            Button send = d.findViewById(R.id.send_mail);
            send.setOnClickListener(v -> {

                String solution_des= result.get(posi).get("solution");
                String comment= text.getText().toString();
                String p_details= result.get(posi).get("problem_dtls");
                try {
                    // URLEncoder turns spaces into + and escapes other reserved characters; for
                    // example, "not fixed" becomes "not+fixed". The emptiness check below sees
                    // this encoded text.
                    comment= URLEncoder.encode(comment, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Satisfied and Not_Satisfied contain only letters and an underscore, which
                    // URLEncoder leaves unchanged, so encoding again yields the same value.
                    type_value= URLEncoder.encode(type_value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    type_value= URLEncoder.encode(type_value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Checks run in order. A blank choice shows Please Select Any Solution; otherwise
                // a blank comment shows Please Put Suggestion. Only when both are present is the
                // SaveFeedback request built.
                if(type_value!=null){
                    if (type_value.trim().length() > 0) {
                        if (comment.trim().length() > 0) {

                            String URL = cmn.getDomain(context)+"Recuritment/SaveFeedback?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(context,"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(context,"EmpPass","0"))+"&hdnid="+ result.get(posi).get("id")+"&empcode="+ result.get(posi).get("Employee_code")+"&support="+type_value+"&cmnt="+comment;

                            if (cmn.isOnline(context)) {
                                URL_Edit_AsyncTask task = new URL_Edit_AsyncTask();
                                // Passing the dialog lets the task close it only after a
                                // successful save, so the typed comment remains after a failure.
                                task.dialog = d;
                                task.execute(URL);

                            } else {
                                cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                            }

                        } else {

                            Toast.makeText(context, "Please Put Suggestion", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(context, "Please Select Any Solution", Toast.LENGTH_SHORT).show();
                    }
                }


            });
            // Only the open and close radio ids change type_value; any other id keeps the previous
            // choice.
            radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
                if (i == R.id.open){
                    type_value="Satisfied";
                }else if(i == R.id.close){
                    type_value="Not_Satisfied";
                }
            });


            ImageView cross = d.findViewById(R.id.img_cross);
            // Back dismisses the dialog and is reported as handled; other keys return false and
            // get default handling.
            d.setOnKeyListener((arg0, keyCode, arg2) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    d.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            cross.setOnClickListener(v -> d.dismiss());
            d.show();
        }

        /**
         * Shows the detail rows from result_arr through Dialog_Adapter_emp_complaint_report. It is
         * called only when the detail task succeeded with at least one row.
         */
        private void ShowDialogList() {
            final Dialog d = new Dialog(context, R.style.OOOViewDialog);
            d.setContentView(R.layout.list_dialog_report);
            ListView listView = d.findViewById(R.id.list_dialog);
            Dialog_Adapter_emp_complaint_report report = new Dialog_Adapter_emp_complaint_report(context, result_arr);
            listView.setAdapter(report);
            report.notifyDataSetChanged();


            ImageView cross = d.findViewById(R.id.img_cross);
            d.setOnKeyListener((arg0, keyCode, arg2) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    d.dismiss();
                }
                // Returns true for every key, so the dialog consumes all key events while only
                // Back closes it.
                return true;
            });
            cross.setOnClickListener(v -> d.dismiss());
            d.show();
        }

        /**
         * Uses the same dialog shell as ShowDialogList, backed by QueryHistoryComplaint over
         * result_arr_history; it opens only after a successful, non-empty history fetch.
         */
        private void ShowDialogListHistory() {
            final Dialog d = new Dialog(context, R.style.OOOViewDialog);
            d.setContentView(R.layout.list_dialog_report);
            ListView listView = d.findViewById(R.id.list_dialog);
            QueryHistoryComplaint apvl = new QueryHistoryComplaint(context, result_arr_history);
            listView.setAdapter(apvl);
            apvl.notifyDataSetChanged();

            ImageView cross = d.findViewById(R.id.img_cross);
            d.setOnKeyListener((arg0, keyCode, arg2) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    d.dismiss();
                }
                return true;
            });
            cross.setOnClickListener(v -> d.dismiss());
            d.show();
        }

        /**
         * Sends the feedback request and keeps the server's Data string in the adapter field data,
         * to be shown as the result message.
         */
        class URL_Edit_AsyncTask extends AsyncTask<String,Void,Boolean> {
            ProgressDialog type;
            JSONArray jListArray;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();

                type.setCancelable(false); }

            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse response = null;
                    try {
                        response = httpclient.execute(httpGet);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (response == null) {
                        return false;
                    }
                    if (response.getStatusLine().getStatusCode() == 200) {

                        String server_response = EntityUtils.toString(response.getEntity());


                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(server_response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // An unparseable body also returns false. A missing Data key gives
                        // optString's empty string rather than an error, so the toast can be
                        // blank.
                        if (jObject == null) {
                            return false;
                        }
                        data = jObject.optString("Data");

                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return false;
            }

            Dialog dialog;

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                type.cancel();
                // On success, closes the spinner and the feedback dialog, toasts the server
                // message, then replaces the fragment with a new report instance so the list
                // reloads with the updated case.
                if (aBoolean) {

                    type.dismiss();
                    if (dialog != null) dialog.dismiss();
                    cnt++;
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                    fragment=new ComplaintEmpQueryReport();
                    setFragment(fragment);

                } else {
                    Toast.makeText(context, "Server not responding! Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }


        /**
         * Detail task, named like the fragment's task but separate. It clears result_arr, maps
         * Description to desc and Type to type, and opens the detail dialog only for a non-empty
         * result.
         */
        class URL_AsyncTask extends AsyncTask<String,Void,Boolean> {
            ProgressDialog type;
            JSONArray jListArray;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                result_arr.clear();
                type = new ProgressDialog(context);
                type.setMessage("Please wait");
                type.show();

                type.setCancelable(false); }

            @Override
            protected Boolean doInBackground(String... strings) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(strings[0]);
                    HttpResponse response = httpclient.execute(httpGet);

                    if (response.getStatusLine().getStatusCode() == 200) {

                        String server_response = EntityUtils.toString(response.getEntity());


                        JSONObject jObject = new JSONObject(server_response);

                        String status = jObject.optString("Status");

                        jListArray = jObject.getJSONArray("Data");

                        for(int i=0; i<jListArray.length(); i++) {
                            JSONObject jday = jListArray.getJSONObject(i);
                            HashMap<String, String> maps = new HashMap<>();
                            maps.put("id",jday.getString("id"));
                            maps.put("desc",jday.getString("Description"));
                            maps.put("type",jday.getString("Type"));


                            result_arr.add(maps);

                        }
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                type.cancel();
                if (aBoolean) {

                    if (!result_arr.isEmpty()) {
                        ShowDialogList();
                    }
                }
            }
        }

    }
    /**
     * Replaces whatever the activity container holds with the given fragment. It reads mContainer,
     * so it must not run before loadID. The transaction is committed without addToBackStack, so
     * Back does not return to the replaced screen.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }
}
