/*
 * Lets the user pick a financial year and an incentive period, then fetches an incentive summary
 * for the logged-in employee and shows it in a dialog list. The type spinner sets ValueType and
 * shows the matching month, quarter or half-year spinner. Picking a value there, or picking
 * Yearly, opens a new dialog and builds a GET URL from the stored credentials, the year, ValueType
 * and the period. URL_Incentive_AsyncTask then fills mArrayList and binds it to that dialog's
 * list. Four header labels swap the host container to other fragments through setFragment.
 */
package QuaneRen;

import Adapter.IncentiveAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.IncentivePojo;

public class Fragment_Icentive extends Fragment {
    private CommonMethods cmn;
    private ListView dlgList;
    private LinearLayout llMonth, llQuarter, llYear;
    /**
     * Each listener replaces this dialog and dlgList before starting a request, and onPostExecute
     * reads whichever pair was created last.
     */
    private Dialog Incentive_Dialog;
    private Spinner spnFin, spnMonth, spnQuarter, spnYear, spnType;
    private FrameLayout mContainer;
    private Fragment fragment;
    /**
     * A fresh list is assigned just before each task runs; the background thread appends to it and
     * onPostExecute wraps it in the adapter.
     */
    private ArrayList<IncentivePojo> mArrayList;
    private boolean status;
    private String Message;
    private Activity context;
    /**
     * The selected entry is sent verbatim as the Fin parameter, e.g. "2018-2019".
     */
    private String arraySpnFin[] = {"2015-2016", "2016-2017", "2017-2018", "2018-2019", "2019-2020",
            "2020-2021", "2021-2022", "2022-2023", "2023-2024",
            "2024-2025"

    };
    /**
     * Position 0 of each array is the "Select" placeholder, which every listener ignores; the four
     * type labels map to ValueType "1" to "4" in order.
     */
    private String arraySpinnerType[] = {
            "Select", "Monthly", "Quarterly", "Half-Yearly", "Yearly"
    }, arraySpinnerMonth[] = {
            "Select", "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
    }, arraySpinnerQuarter[] = {
            "Select", "QUARTER1", "QUARTER2", "QUARTER3", "QUARTER4"


    }, arraySpinnerYear[] = {
            "Select", "HALF YEAR 1", "HALF YEAR 2"
    };
    /**
     * Only the type spinner assigns this, and the other listeners send it as TYP, so a period
     * picked while it is still empty sends an empty TYP.
     */
    private String ValueType = "";
    private JSONArray jsonArray = new JSONArray();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so loadID can already read stored
        // values through it.
        cmn = new CommonMethods();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept in context because the listeners build their dialogs from it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_icentive, null);
        context = getActivity();
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        // The container is looked up in the host activity, not in this fragment's view, because
        // setFragment replaces its content; requireNonNull throws if the fragment is detached.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        // Each header label replaces the container with a new fragment; the incentive label
        // creates a new instance of this class, which resets every spinner and ValueType.
        ll_smp_d.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        ImageView select_incentive = (ImageView) view.findViewById(R.id.select_incentive);
        select_incentive.setVisibility(View.VISIBLE);
        llMonth = (LinearLayout) view.findViewById(R.id.ll_month);
        llQuarter = (LinearLayout) view.findViewById(R.id.ll_quartr);
        llYear = (LinearLayout) view.findViewById(R.id.ll_year);

        spnFin = (Spinner) view.findViewById(R.id.spn_inc_fyear);
        spnMonth = (Spinner) view.findViewById(R.id.spn_inc_month);
        spnQuarter = (Spinner) view.findViewById(R.id.spn_inc_quartr);
        spnYear = (Spinner) view.findViewById(R.id.spn_inc_year);
        spnType = (Spinner) view.findViewById(R.id.spn_inc_type);
        EditText et_inc_emp_name = (EditText) view.findViewById(R.id.et_inc_emp_name),
                et_inc_emp_code = (EditText) view.findViewById(R.id.et_inc_emp_code);
        // Both fields are made non-focusable so the stored employee code and name can't be edited
        // from the keyboard; "0" is shown when a key is absent.
        et_inc_emp_name.setFocusable(false);
        et_inc_emp_code.setFocusable(false);
        et_inc_emp_code.setText(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
        et_inc_emp_name.setText(cmn.getPrefsData(getActivity(), "Name", "0"));

        // One raw ArrayAdapter variable is reused for the five spinners, each with its own array
        // and the same single-choice dropdown row.
        ArrayAdapter adapterSpinnerType = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, arraySpnFin);//Spinner Adapter function
        adapterSpinnerType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnFin.setAdapter(adapterSpinnerType);

        adapterSpinnerType = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, arraySpinnerType);//Spinner Adapter function
        adapterSpinnerType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnType.setAdapter(adapterSpinnerType);
        adapterSpinnerType = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, arraySpinnerMonth);//Spinner Adapter function
        adapterSpinnerType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnMonth.setAdapter(adapterSpinnerType);
        adapterSpinnerType = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, arraySpinnerQuarter);//Spinner Adapter function
        adapterSpinnerType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnQuarter.setAdapter(adapterSpinnerType);
        adapterSpinnerType = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, arraySpinnerYear);//Spinner Adapter function
        adapterSpinnerType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spnYear.setAdapter(adapterSpinnerType);
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its initial position 0 once laid out, so this placeholder
                // check keeps that first callback from changing layouts or sending a request.
                if (!spnType.getItemAtPosition(position).toString().trim().equals("Select")) {
                    switch (spnType.getItemAtPosition(position).toString().trim()) {
                        // Each case shows only the sub-spinner for its type, so just one period
                        // choice is visible at a time.
                        case "Monthly":
                            ValueType = "1";
                            llMonth.setVisibility(View.VISIBLE);
                            llYear.setVisibility(View.GONE);
                            llQuarter.setVisibility(View.GONE);
                            break;
                        case "Quarterly":
                            ValueType = "2";
                            llMonth.setVisibility(View.GONE);
                            llYear.setVisibility(View.GONE);
                            llQuarter.setVisibility(View.VISIBLE);

                            break;
                        case "Half-Yearly":
                            ValueType = "3";
                            //half year
                            llMonth.setVisibility(View.GONE);
                            llYear.setVisibility(View.VISIBLE);
                            llQuarter.setVisibility(View.GONE);
                            break;
                        // Yearly has no sub-spinner, so the request starts at once with
                        // VALUE=ANNUAL; with year "2019-2020" the query ends in
                        // Fin=2019-2020&TYP=4&VALUE=ANNUAL.
                        case "Yearly":
                            ValueType = "4";
                            //Annual
                            llMonth.setVisibility(View.GONE);
                            llYear.setVisibility(View.GONE);
                            llQuarter.setVisibility(View.GONE);
                            Incentive_Dialog = new Dialog(context, R.style.Incentive);
                            Incentive_Dialog.setContentView(R.layout.incentive);
                            dlgList = (ListView) Incentive_Dialog.findViewById(R.id.list);
                            Incentive_Dialog.show();
                            // Both username and emp_code take the EmpCode value; the three stored
                            // values pass through Uri.encode, while Fin and VALUE come straight
                            // from the spinner arrays.
                            String Url_Incentive_Month = cmn.getDomain(getActivity()) + "Incentive/Incentivesummary?tocken=YOUR_API_TOKEN&username="
                                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&emp_code="
                                    + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Fin="
                                    + spnFin.getSelectedItem().toString() + "&TYP="
                                    + ValueType + "&VALUE=" + "ANNUAL";
                            mArrayList = new ArrayList<>();
                            new URL_Incentive_AsyncTask().execute(Url_Incentive_Month);
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spnMonth.getItemAtPosition(position).toString().trim().equals("Select")) {
                    // Every non-placeholder month opens its own dialog and request; choosing
                    // Monthly and then "MAR" sends TYP=1&VALUE=MAR.
                    Incentive_Dialog = new Dialog(context, R.style.Incentive);
                    Incentive_Dialog.setContentView(R.layout.incentive);
                    dlgList = (ListView) Incentive_Dialog.findViewById(R.id.list);
                    Incentive_Dialog.show();
                    String Url_Incentive_Month = cmn.getDomain(getActivity()) + "Incentive/Incentivesummary?tocken=YOUR_API_TOKEN&username="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&emp_code="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Fin="
                            + spnFin.getSelectedItem().toString() + "&TYP="
                            + ValueType + "&VALUE=" + spnMonth.getSelectedItem().toString();
                    mArrayList = new ArrayList<>();
                    new URL_Incentive_AsyncTask().execute(Url_Incentive_Month);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnQuarter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spnQuarter.getItemAtPosition(position).toString().trim().equals("Select")) {
                    Incentive_Dialog = new Dialog(context, R.style.Incentive);
                    Incentive_Dialog.setContentView(R.layout.incentive);
                    dlgList = (ListView) Incentive_Dialog.findViewById(R.id.list);
                    Incentive_Dialog.show();
                    String Url_Incentive_Quarter = cmn.getDomain(getActivity()) + "Incentive/Incentivesummary?tocken=YOUR_API_TOKEN&username="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&emp_code="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Fin="
                            + spnFin.getSelectedItem().toString() + "&TYP="
                            + ValueType + "&VALUE=" + spnQuarter.getSelectedItem().toString();
                    mArrayList = new ArrayList<>();
                    // This listener checks connectivity first: when offline it closes the
                    // just-shown dialog and shows the network error toast without starting the
                    // task.
                    if (CommonMethods.isOnline(getActivity()))
                        new URL_Incentive_AsyncTask().execute(Url_Incentive_Quarter);
                    else {
                        Incentive_Dialog.dismiss();
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spnYear.getItemAtPosition(position).toString().trim().equals("Select")) {
                    Incentive_Dialog = new Dialog(context, R.style.Incentive);
                    Incentive_Dialog.setContentView(R.layout.incentive);
                    dlgList = (ListView) Incentive_Dialog.findViewById(R.id.list);
                    Incentive_Dialog.show();
                    String year = spnYear.getSelectedItem().toString();
                    // All whitespace is removed, so "HALF YEAR 2" is sent as VALUE=HALFYEAR2
                    // together with TYP=3.
                    year = year.replaceAll("\\s+","");
                    String Url_Incentive_Month = cmn.getDomain(getActivity()) + "Incentive/Incentivesummary?tocken=YOUR_API_TOKEN&username="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&emp_code="
                            + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&Fin="
                            + spnFin.getSelectedItem().toString() + "&TYP="
                            + ValueType + "&VALUE=" + year;
                    mArrayList = new ArrayList<>();
                    new URL_Incentive_AsyncTask().execute(Url_Incentive_Month);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The transaction is committed without a back-stack entry, so Back does not return to the
     * replaced fragment.
     */
    protected void setFragment(Fragment fr) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fr);
        fragmentTransaction.commit();
    }

    /**
     * An inner, non-static task is used so it can read and write the fragment's mArrayList,
     * dlgList, Incentive_Dialog and cmn; the annotation silences the lint warning about that
     * reference.
     */
    @SuppressLint("StaticFieldLeak")
    class URL_Incentive_AsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog mprog;
        /**
         * Set only after an HTTP 200 response whose Data array parsed; onPostExecute reads its
         * length only when the result is true.
         */
        JSONArray jGraphArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mprog = new ProgressDialog(getActivity());
            mprog.setMessage("Loading data");
            mprog.show();
            // The progress dialog can't be dismissed by the user and stays until onPostExecute
            // cancels it.
            mprog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // HttpClient
            HttpClient client = new DefaultHttpClient();
            try {
                // Send get request to remote server
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = client.execute(httpGet);
                // check request status it is successful or not
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    // Get Response in json type
                    String data = EntityUtils.toString(entity);
                    JSONObject jsonRootObject;
                    jsonRootObject = new JSONObject(data);
                    String WEBSTATUS = jsonRootObject.optString("Status");
                    // getJSONArray throws JSONException when Data is missing or not an array,
                    // which makes the task return false; Status is only logged.
                    jGraphArray = jsonRootObject.getJSONArray("Data");
                    Log.e("WEBSTATUS", WEBSTATUS);

                    // Every element must carry ShowText and ShowValue, because getString throws on
                    // a missing key and the whole call then returns false.
                    for (int j = 0; j < jGraphArray.length(); j++) {
                        JSONObject jObj = jGraphArray.getJSONObject(j);
                        IncentivePojo mSmpIncentivePojo = new IncentivePojo();
                        mSmpIncentivePojo.setShowText(jObj.getString("ShowText"));
                        mSmpIncentivePojo.setShowValue(jObj.getString("ShowValue"));
                        mArrayList.add(mSmpIncentivePojo);
                    }
                    String Message = jsonRootObject.optString("Message");
                    Log.e("Message", Message);
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection manager is shut down on every path, including the successful
                // return true.
                client.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mprog.cancel();
            // There are three outcomes: success with an empty Data array shows "Data not
            // available", any failure shows "No HTTP resource was found", and anything else binds
            // the list; the length is checked only when result is true because jGraphArray may be
            // unset on failure.
            if (result && jGraphArray.length() == 0) {
                cmn.showAlert("Data not available", getActivity());
                Incentive_Dialog.dismiss();
            } else if (!result) {
                Incentive_Dialog.dismiss();
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                IncentiveAdapter adapter = new IncentiveAdapter(getActivity(), mArrayList);
                dlgList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
