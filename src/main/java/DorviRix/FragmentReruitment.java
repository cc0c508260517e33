/*
 * Builds a recruitment screen that downloads branch allocation data once when its view is created.
 * It fills two branch spinners and a list of planned rows, and lets the user filter those rows by
 * branch. loadID wires every view and listener and starts URL_AsyncTask, whose background step
 * parses the JSON into the shared lists arr_branch, arr_other_branch and arr_planned, and whose
 * post step binds them to adapters on the UI thread. The spinner listeners store the selected
 * codes in branch_txt and code, which the submit button and the "another branch" link read later.
 * Several menu items swap the activity's frame container to other fragments through setFragment.
 */
package DorviRix;

import Adapter.Allocate_Branch_Adapter;
import Adapter.Combo;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.caltetec.AddEmployeeRecuirtment;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows allocation data per branch and routes menu clicks to sibling fragments in
 * the hosting activity's container.
 */
public class FragmentReruitment extends Fragment {

    /**
     * Frame container owned by the hosting activity; its id is the target that setFragment
     * replaces.
     */
    private FrameLayout mContainer;
    /**
     * Holds the fragment most recently created by a menu click handler.
     */
    Fragment fragment;
    CommonMethods cmn;
    /**
     * BranchCode of the item selected in other_branch, sent as the "BranchCode" extra; null until
     * that spinner reports a selection.
     */
    private String code;
    private Spinner other_branch;
    private Spinner branch;
    /**
     * BranchCode of the item selected in branch, compared with the "Branch" value of each planned
     * row when the submit button filters the list.
     */
    private String branch_txt;
    private Allocate_Branch_Adapter adapter_leave_management;
    ListView list;
    private TextView blank;
    private Activity context;
    int position = 10;
    /**
     * These three lists are filled by URL_AsyncTask.doInBackground and read by onPostExecute and
     * the click handlers.
     */
    private ArrayList<HashMap<String, String>> arr_branch = new ArrayList<>();
    private ArrayList<HashMap<String, String>> arr_other_branch = new ArrayList<>();
    private ArrayList<HashMap<String, String>> arr_planned = new ArrayList<>();
    /**
     * cmn must exist before onCreateView runs, because loadID reads preferences and the domain
     * through it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the view is not attached here; the fragment framework
        // attaches the returned view to the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_reruitment, null);
        // Kept for the progress dialog in URL_AsyncTask and the color lookup in loadID.
        context = getActivity();
        loadID(rootView);
        return rootView;
    }
    /**
     * Finds every view, attaches all click and selection listeners, sets item visibility from
     * stored preferences, and starts the download when the device is online.
     */
    private void loadID(View rootView) {
        // The container belongs to the activity layout rather than this fragment's layout, so it
        // is looked up through getActivity(); requireNonNull throws if the fragment is not
        // attached.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = (MyTextViewRegular) rootView.findViewById(R.id.ll_incen_d);

        other_branch = (Spinner) rootView.findViewById(R.id.branch_other);
        branch = (Spinner) rootView.findViewById(R.id.branch_req);
        list = (ListView) rootView.findViewById(R.id.list_allocatebranch);
        TextView go_for_another_branch = (TextView) rootView.findViewById(R.id.go_for_another_branch);
        Button button = (Button) rootView.findViewById(R.id.btn_applv_submit);
        Button cancel = (Button) rootView.findViewById(R.id.btn_cancel);

        // Each click creates a new fragment instance and passes it to setFragment, which replaces
        // whatever the container currently shows.
        ll_smp_d.setOnClickListener(v-> {
            setFragment(fragment = new FragmentSMP());
        });

        ll_hrms_d.setOnClickListener(v-> {
            setFragment(fragment = new FragmentHRMS());
        });

        ll_batna_d.setOnClickListener(v-> {
            setFragment(fragment = new FragmentBatnaDemo());
        });

        ll_incen.setOnClickListener(v-> {
            setFragment(fragment = new Fragment_Icentive());
        });

        LinearLayout ll_jreport = (LinearLayout) rootView.findViewById(R.id.ll_jreport);
        LinearLayout ll_offcampus = (LinearLayout) rootView.findViewById(R.id.ll_offcampus);
        LinearLayout ll_javailable = (LinearLayout) rootView.findViewById(R.id.ll_javailable);
        LinearLayout ll_walkingreg = (LinearLayout) rootView.findViewById(R.id.ll_walkingreg);

        ll_jreport.setOnClickListener(v-> {
            setFragment(fragment = new FragmentJoinReport());
        });

        ll_offcampus.setOnClickListener(v-> {
            setFragment(fragment = new FragmentOffCapmus());
        });

        ll_javailable.setOnClickListener(v-> {
            setFragment(fragment = new FragmentDataAvailable());
        });

        ll_walkingreg.setOnClickListener(v-> {
            setFragment(fragment = new FragmentWalkingReg());
        });

        blank = (TextView) rootView.findViewById(R.id.blank);
        TextView allot_txt = (TextView) rootView.findViewById(R.id.allot_txt);
        allot_txt.setTextColor(ContextCompat.getColor(context, R.color.orange));
        ImageView select_hrms = (ImageView) rootView.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);

        // Keep the parent from stealing touch events so the list can scroll
        list.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Visibility depends on the stored "department": "sales" in any letter case shows the SMP,
        // HRMS, BATNA and incentive items plus select_hrms. Any other value, including the default
        // "0" when nothing is stored, hides SMP, BATNA, incentive and select_hrms and leaves
        // ll_hrms_d as the layout defines it. The Role check leads to the same result in both of
        // its branches.
        if (cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales")){
            if (cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp")){
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
            }else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen.setVisibility(View.VISIBLE);
            }

        }else {
            if (cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp")){
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }else {
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }

        }

        // Credentials come from preferences and pass through Uri.encode, so a value such as "a&b"
        // is sent as "a%26b" and cannot break the query string; EmpCode fills both the username
        // and EmpCode parameters.
        String url = cmn.getDomain(getActivity())+"Allocation/AllocateEmployees?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))+
                "&Password="+Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))+"&EmpCode="+Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
        // Offline, only a toast is shown and the lists stay empty, so submit does nothing and
        // cancel shows the blank text.
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask().execute(new String[] { url });
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        // Filters the planned rows to those whose "Branch" equals branch_txt. For example, with
        // rows whose Branch is "B1", "B2" and "B1" and branch_txt "B1", two rows are shown; with
        // no match the blank text replaces the list.
        button.setOnClickListener(v-> {
            if (arr_planned.size() > 0){
                ArrayList<HashMap<String, String>> plann_search = new ArrayList<>();
                for (HashMap<String, String> hashMap : arr_planned){
                    if (hashMap.containsKey("Branch")){
                        String branch = hashMap.get("Branch");
                        if (branch_txt.equals(branch)){
                            plann_search.add(hashMap);
                        }else{
                            plann_search.remove(hashMap);
                        }
                    }

                }


                // A new adapter is built on each filter, so the list always shows exactly the
                // matches from this click.
                if (plann_search.size() > 0){
                    blank.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    adapter_leave_management = new Allocate_Branch_Adapter(getActivity(), plann_search);
                    list.setAdapter(adapter_leave_management);
                    adapter_leave_management.notifyDataSetChanged();
                }else {
                    blank.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }

        });
        branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The position i indexes arr_branch directly, which holds because the spinner's Combo
            // adapter is built from that same list.
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                branch_txt = arr_branch.get(i).get("BranchCode");

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        // Cancel drops any filter by binding the full arr_planned again; with no planned rows it
        // shows the blank text instead.
        cancel.setOnClickListener(v-> {
            if (arr_planned.size() > 0){
                blank.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);

                adapter_leave_management = new Allocate_Branch_Adapter(getActivity(), arr_planned);
                list.setAdapter(adapter_leave_management);
                adapter_leave_management.notifyDataSetChanged();
            }else {
                list.setSelection(0);
                blank.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }
        });

        // Opens AddEmployeeRecuirtment with the code chosen in the other-branch spinner.
        go_for_another_branch.setOnClickListener(v-> {
            Intent intent = new Intent(getActivity(), AddEmployeeRecuirtment.class);
            intent.putExtra("BranchCode",code);
            startActivity(intent);
        });

        other_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Like the branch spinner, the position maps straight into arr_other_branch because
            // its adapter is built from that list.
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                code = arr_other_branch.get(i).get("BranchCode");

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }
    /**
     * Replaces the container content with the given fragment; no back stack entry is added, so
     * Back does not return to the replaced fragment, and commit only schedules the change.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
    /**
     * Downloads and parses the allocation data off the UI thread, showing a blocking progress
     * dialog meanwhile and binding the results to the views afterwards.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the activity captured in onCreateView and cannot be cancelled, so
            // the user waits until onPostExecute closes it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... values) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(values[0]);

                HttpResponse response = httpClient.execute(httpGet);
                int code = response.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and reaches the final return false after
                // the finally block.
                if (code == 200) {

                    String json = EntityUtils.toString(response.getEntity());
                    JSONObject jObject = new JSONObject(json);
                    jObject.optString("Status");
                    JSONObject data = jObject.getJSONObject("Data");
                    // Kept in a field, while the other two arrays are only local to this call.
                    jListArray = data.getJSONArray("BranchList");
                    JSONArray other_Branches = data.getJSONArray("OtherBranches");
                    JSONArray plannedData = data.getJSONArray("PlannedData");

                    // Each branch becomes a map with BranchCode and BranchName, the keys the
                    // spinner listeners read.
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject object = jListArray.getJSONObject(i);
                        HashMap<String, String> data_map = new HashMap<>();
                        data_map.put("BranchCode", object.getString("BranchCode"));
                        data_map.put("BranchName", object.getString("BranchName"));
                        arr_branch.add(data_map);
                    }
                    for (int i = 0; i < other_Branches.length(); i++) {
                        JSONObject object = other_Branches.getJSONObject(i);
                        HashMap<String, String> data_map = new HashMap<>();
                        data_map.put("BranchCode", object.getString("BranchCode"));
                        data_map.put("BranchName", object.getString("BranchName"));
                        arr_other_branch.add(data_map);
                    }

                    // Each planned row copies its fields into a map, storing "Branch_Name" under
                    // the key "BranchName"; "Branch" is the key the submit filter compares.
                    for (int i = 0; i < plannedData.length(); i++) {
                        JSONObject object = plannedData.getJSONObject(i);
                        HashMap<String, String> data_map = new HashMap<>();
                        data_map.put("Branch", object.getString("Branch"));
                        data_map.put("BranchName", object.getString("Branch_Name"));
                        data_map.put("Ext_FL", object.getString("Ext_FL"));
                        data_map.put("Ext_TL", object.getString("Ext_TL"));
                        data_map.put("Ext_HOL", object.getString("Ext_HOL"));
                        data_map.put("Ext_ARM", object.getString("Ext_ARM"));
                        data_map.put("Ext_RM", object.getString("Ext_RM"));
                        data_map.put("Total_Ext", object.getString("Total_Ext"));
                        data_map.put("Bgt_ARM", object.getString("Bgt_ARM"));
                        data_map.put("Bgt_FL", object.getString("Bgt_FL"));
                        data_map.put("Bgt_TL", object.getString("Bgt_TL"));
                        data_map.put("Bgt_HOL", object.getString("Bgt_HOL"));
                        data_map.put("Bgt_RM", object.getString("Bgt_RM"));
                        data_map.put("Total_BGT", object.getString("Total_BGT"));
                        data_map.put("Prg_FL", object.getString("Prg_FL"));
                        data_map.put("Prg_TL", object.getString("Prg_TL"));
                        data_map.put("Prg_HOL", object.getString("Prg_HOL"));
                        data_map.put("Prg_ARM", object.getString("Prg_ARM"));
                        data_map.put("Prg_RM", object.getString("Prg_RM"));
                        data_map.put("Total_Prg", object.getString("Total_Prg"));
                        data_map.put("Shrt_FL", object.getString("Shrt_FL"));
                        data_map.put("Shrt_TL", object.getString("Shrt_TL"));
                        data_map.put("Shrt_ARM", object.getString("Shrt_ARM"));
                        data_map.put("Shrt_HOL", object.getString("Shrt_HOL"));
                        data_map.put("Shrt_RM", object.getString("Shrt_RM"));
                        data_map.put("Total_Shrt", object.getString("Total_Shrt"));
                        arr_planned.add(data_map);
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
                // Runs on every path, including the successful return, so the client's connections
                // are released each time.
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stops when the fragment is no longer attached, since the adapters and alerts below
            // need getActivity().
            if (getActivity() == null) return;
            progressDialog.cancel();
            // A false result only shows an alert; the spinners and list keep whatever adapters
            // they had.
            if (!result) {
                cmn.showAlert("Server not responding! Please try again later.",getActivity());
            } else {

                // Each spinner gets an adapter only when its list is non-empty; otherwise it keeps
                // none and its listener never fires.
                if (arr_branch.size() > 0) {

                    Combo adapter = new Combo(getActivity(), arr_branch);
                    branch.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                if (arr_other_branch.size() > 0) {

                    Combo adapter = new Combo(getActivity(), arr_other_branch);
                    other_branch.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                // Shows all planned rows unfiltered; when there are none, an alert is shown and
                // the blank text replaces the list.
                if (arr_planned.size() > 0){

                    adapter_leave_management = new Allocate_Branch_Adapter(getActivity(), arr_planned);
                    list.setAdapter(adapter_leave_management);
                    adapter_leave_management.notifyDataSetChanged();
                    list.setVisibility(View.VISIBLE);
                    blank.setVisibility(View.GONE);
                }else {

                    cmn.showAlert("Records are empty",getActivity());
                    list.setVisibility(View.GONE);
                    blank.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
