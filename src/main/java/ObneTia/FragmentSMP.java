/*
 * Dashboard screen for the SMP section. It lets the user move to other screens, shows or hides
 * menu rows according to the stored department, role and division, and draws a bar chart from
 * server data. loadID wires every handler. It has to run before setFragment is used, because it
 * stores the activity's frame_container, which every navigation replaces. A change to the radio
 * group or the spinner resets the three chart lists and starts GraphAsyncTask. That task fills the
 * lists off the main thread and then calls setChart to draw them.
 */
package ObneTia;

import JalneMex.FragmentBasicProfileSheet;
import JalneMex.FragmentVisitExistingCBA;
import JalneMex.Fragment_Influencer_Visit;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSMP extends Fragment {
    BarData data;
    int position = 10;
    private FrameLayout mContainer;
    Fragment fragment;
    private LinearLayout ll_visitingcba;
    private LinearLayout ll_basicprofile_layout;
    private LinearLayout scrollinfluncer_layout;
    private View basicview, cbaciew;
    private BarChart chart;
    /**
     * Current value of the request's type parameter: "self" or "team", set by the radio group.
     */
    private String Radios = "self";
    private JSONArray jsonArray;
    private boolean Status;
    /**
     * xAxisStr, xAxisFloat and valueSet1 are parallel lists filled by index in GraphAsyncTask.
     * Each request replaces them with fresh lists first, so the task only ever appends to empty
     * lists.
     */
    private ArrayList<String> xAxisStr;
    private ArrayList<Float> xAxisFloat;
    private ArrayList<BarEntry> valueSet1;
    private String Message;
    private Spinner spnDesk;
    private String[] arraySpinner = new String[]{
            "Select", "Call Rate", "Prospect Base", "Proposal Value", "Plan vs Actual"};
    /**
     * Value of the request's name parameter. It stays "select" until a real spinner item is
     * picked, so a radio change before that sends name=select.
     */
    private String spinnerValue = "select";
    CommonMethods cmn;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_smp, null);
        cmn = new CommonMethods();
        ll_visitingcba = view.findViewById(R.id.scrollvisittoexistingcba_layout);
        ll_basicprofile_layout = view.findViewById(R.id.scrollbasicprofile_layout);
        scrollinfluncer_layout = view.findViewById(R.id.scrollinfluncer_layout);
        basicview = view.findViewById(R.id.basicview);
        cbaciew = view.findViewById(R.id.cbaview);


        loadID(view);

        return view;
    }

    private void loadID(View view) {
        // The host activity's frame container, not a view of this fragment. setFragment swaps its
        // content, so it must be set before any click handler runs.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = view.findViewById(R.id.ll_incen_d);

        ll_smp_d.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_visitingcba.setOnClickListener(v -> {
            fragment = new FragmentVisitExistingCBA();
            setFragment(fragment);
        });
        ll_basicprofile_layout.setOnClickListener(v -> {
            fragment = new FragmentBasicProfileSheet();
            setFragment(fragment);
        });
        scrollinfluncer_layout.setOnClickListener(v -> {
            fragment = new Fragment_Influencer_Visit();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(view1 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Role is matched after lowercasing. Only "cba" hides HRMS and incentive; "emp" and any
        // other role fall to default, which shows all four. Outside sales only HRMS keeps its
        // layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                case "emp":
                default:
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
            }
        } else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }
        LinearLayout ll_suspect = view.findViewById(R.id.suspect);
        ll_suspect.setOnClickListener(v -> {
            fragment = new FragmentNewSuspect();
            setFragment(fragment);
        });
        LinearLayout ll_getcrd = view.findViewById(R.id.ll_getcrd);
        ll_getcrd.setOnClickListener(v -> {
            fragment = new GetCoordinate_CpsCustomer();
            setFragment(fragment);
        });

        LinearLayout ll_getcrdApp = view.findViewById(R.id.ll_getcrdapproval);
        ll_getcrdApp.setOnClickListener(view12 -> {
            fragment = new GetCoordinate_Approval_CPS_Customer();
            setFragment(fragment);
        });

        LinearLayout ll_addpro = view.findViewById(R.id.ll_addpro);
        ll_addpro.setOnClickListener(v -> {
            fragment = new FragmentNewProspect();
            setFragment(fragment);
        });
        LinearLayout ll_pending = view.findViewById(R.id.ll_pending);
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
                // This match is case-sensitive, unlike the department and role checks. A division
                // containing "CBA" reveals the CBA rows and their divider views.
                if (cmn.getPrefsData(getActivity(), "Division", "0").contains("CBA")) {
                    ll_getcrdApp.setVisibility(View.VISIBLE);
                    ll_basicprofile_layout.setVisibility(View.VISIBLE);
                    ll_visitingcba.setVisibility(View.VISIBLE);
                    basicview.setVisibility(View.VISIBLE);
                    cbaciew.setVisibility(View.VISIBLE);


            }
        }
        // Runs after the division block and sets ll_getcrdApp again, so this choice wins. For
        // example, a sales user whose division contains "CBA" and whose role contains "emp" ends
        // with the approval row hidden.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().contains("emp")) {
                ll_pending.setVisibility(View.GONE);
                ll_getcrdApp.setVisibility(View.GONE);
            } else {
                ll_pending.setVisibility(View.VISIBLE);
                ll_getcrdApp.setVisibility(View.VISIBLE);

            }
        }
        else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        ll_pending.setOnClickListener(v -> {
            fragment = new FragmentPending();
            setFragment(fragment);
        });
        LinearLayout ll_addvisit = view.findViewById(R.id.ll_addvisit);
        ll_addvisit.setOnClickListener(v -> {
            fragment = new FragmentAddVisitProspect();
            setFragment(fragment);
        });
        LinearLayout ll_accompanied = view.findViewById(R.id.ll_accompanied);
        ll_accompanied.setOnClickListener(v -> {
            fragment = new FragmentAccompained();
            setFragment(fragment);
        });
        LinearLayout ll_acc_ass = view.findViewById(R.id.ll_acc_ass);
        ll_acc_ass.setOnClickListener(v -> {
            fragment = new FragmentAccompaniedAssignment();
            setFragment(fragment);
        });
        LinearLayout ll_cancel = view.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(v -> {
            fragment = new FragmentAccompaniedCallApproval();
            setFragment(fragment);
        });
        LinearLayout ll_accomapinedcallapproval = view.findViewById(R.id.ll_accomapinedcallapproval);
        ll_accomapinedcallapproval.setOnClickListener(v -> {
            fragment = new FragmentAccompained_Call_Approval();
            setFragment(fragment);
        });

        ImageView imageView = view.findViewById(R.id.select_smp);
        imageView.setVisibility(View.GONE);

        chart = view.findViewById(R.id.chart);
        spnDesk = view.findViewById(R.id.spn_desk);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnDesk.setAdapter(adapter);
        //Here Set Graph
        RadioGroup radio_group = view.findViewById(R.id.radio_group);
        // Each checked change builds the same request as the spinner, differing only in Radios.
        // Only the EmpPass value is URL-encoded; EmpCode and spinnerValue are appended as they
        // are.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.self: {
                    Radios = "self";
                    // Fresh lists are needed before execute, because doInBackground appends to
                    // whatever lists these fields hold.
                    xAxisStr = new ArrayList<>();
                    xAxisFloat = new ArrayList<>();
                    valueSet1 = new ArrayList<>();
                    String url = cmn.getDomain(getActivity()) + "smp/Desktop?tocken=TOKEN_PLACEHOLDER&" +
                            "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" +
                            "" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&type=" + Radios + "&name=" + spinnerValue;
                    Log.e("URL_Graph", "type=" + Radios + "&name=" + spinnerValue);
                    new GraphAsyncTask().execute(url);
                    break;
                }

                case R.id.selfteam: {
                    Radios = "team";
                    xAxisStr = new ArrayList<>();
                    xAxisFloat = new ArrayList<>();
                    valueSet1 = new ArrayList<>();
                    String url = cmn.getDomain(getActivity()) + "smp/Desktop?tocken=TOKEN_PLACEHOLDER&" +
                            "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" +
                            "" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&type=" + Radios + "&name=" + spinnerValue;
                    Log.e("URL_Graph_team", "type=" + Radios + "&name=" + spinnerValue);
                    new GraphAsyncTask().execute(url);
                    break;
                }
            }
        });
        //Here Spinner values
        spnDesk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The spinner reports its first item when the adapter is set. Skipping "Select"
                // means no request goes out until the user picks a real metric.
                if (!spnDesk.getItemAtPosition(arg2).toString().trim().equals("Select")) {
                    // The raw label is only a fallback. Each non-"Select" label in arraySpinner
                    // has a case below, so the sent name is always one of call, prospect, proposal
                    // or plan. For example, "Plan vs Actual" sends name=plan.
                    spinnerValue = spnDesk.getItemAtPosition(arg2).toString().trim();
                    switch (spnDesk.getItemAtPosition(arg2).toString().trim()) {
                        case "Call Rate":
                            spinnerValue = "call";
                            break;
                        case "Prospect Base":
                            spinnerValue = "prospect";
                            break;
                        case "Proposal Value":
                            spinnerValue = "proposal";
                            break;
                        case "Plan vs Actual":
                            spinnerValue = "plan";
                            break;
                    }
                    xAxisStr = new ArrayList<>();
                    xAxisFloat = new ArrayList<>();
                    valueSet1 = new ArrayList<>();
                    String url = cmn.getDomain(getActivity()) + "smp/Desktop?tocken=TOKEN_PLACEHOLDER&" +
                            "username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&empcode=" +
                            "" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&type=" + Radios + "&name=" + spinnerValue;
                    Log.e("URL_Graph", "type=" + Radios + "&name=" + spinnerValue);
                    new GraphAsyncTask().execute(url);
                }
            }

            @Override
            public void onNothingSelected(AdapterView <?> arg0) {

            }
        });

    }

    /**
     * Replaces whatever is in the activity container with the given fragment and commits right
     * away. No back-stack entry is added.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager frgManager = Objects.requireNonNull(getFragmentManager());
        @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Uses the older MPAndroidChart constructor that takes x labels plus data sets. Each
     * BarEntry's index must point into xAxisStr. The right axis, legend and zoom gestures are
     * turned off, the bars animate over 1000 ms, and invalidate forces a redraw with the new data.
     */
    private void setChart() {
        data = new BarData(getXAxisValues(), getDataSet());
        chart.setData(data);
        chart.setDescription(".");
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        leftAxis.setDrawLabels(true);
        chart.animateX(1000);
        chart.invalidate();
    }

    private ArrayList<BarDataSet> getDataSet() {
        // A single data set wraps valueSet1, with bar colours cycled from the library's
        // COLORFUL_COLORS palette.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Graph");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        return dataSets;
    }
    private ArrayList<String> getXAxisValues() {
        return xAxisStr;
    }
    class GraphAsyncTask extends AsyncTask <String, Void, Boolean> {
        ProgressDialog mprog;
        JSONArray jGraphArray;
        String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request. It is made non-cancelable so the user
            // cannot dismiss it while loading.
            mprog = new ProgressDialog(getActivity());
            mprog.setMessage("Loading data");
            mprog.show();
            mprog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = httpClient.execute(httpGet);

                // Only status 200 can yield true. Any other status skips the body and returns
                // false with errorMessage still null, which onPostExecute shows as the generic
                // message.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String res = EntityUtils.toString(response.getEntity());
                    JSONObject jsonResponse = new JSONObject(res);
                    jsonResponse.optString("Status");
                    jGraphArray = jsonResponse.getJSONArray("Data");
                    // Each element needs a "name" and a string "value" parsed as a float. For
                    // example, {"name":"A","value":"12.5"} at index 0 adds label "A", 12.5f, and
                    // BarEntry(12.5f, 0). A bad value stops the loop with the lists partly filled,
                    // but the result is then false, so they are never drawn.
                    for (int i = 0; i < jGraphArray.length(); i++) {
                        JSONObject jresp = jGraphArray.getJSONObject(i);

                        xAxisStr.add(jresp.getString("name"));
                        float floatValue = Float.parseFloat(jresp.getString("value"));
                        xAxisFloat.add(floatValue);
                        BarEntry v1e1 = new BarEntry(floatValue, i);
                        valueSet1.add(v1e1);
                    }
                    jsonResponse.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                errorMessage = "Unable to read server response";
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = "Network error, please try again";
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                errorMessage = "Unable to read server response";
            } finally {
                // Runs on every path, success or exception, so the client's connections are
                // released whether or not the request succeeded.
                httpClient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mprog.cancel();

            // A true result means jGraphArray was assigned, so length is safe here. A successful
            // but empty Data array only shows an alert and leaves the previous chart as it was.
            if (result && jGraphArray.length() == 0) {
                cmn.showAlert("Data not available", getActivity());
            } else if (!result) {
                cmn.showAlert(errorMessage != null ? errorMessage : "No HTTP resource was found", getActivity());
            } else {
                setChart();
            }
        }
    }
}
