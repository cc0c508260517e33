/*
 * Shows Batna proposal data in one of two modes chosen by the "Value" argument. "Direct" requests
 * a filtered proposal list and binds it to a ListView. Any other value requests the single
 * proposal named by the "proposalcode" argument and writes its fields into text views inside a
 * scroll view. Stored department and role values decide which menu entries are visible, and every
 * menu tap replaces the fragment in the activity's frame_container. Both requests run through
 * OkHttp off the main thread, then post their parsing and UI updates back to the main looper,
 * where the progress dialog is dismissed.
 */
package EvsaTix;

import Adapter.EproposalListViewAdapter;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;
import ObneTia.Fragment_e_ProposalCreate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.MyproposalApprovalDetail;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.Eproposal_pojo;

public class FragmentBatnaAppDemo extends Fragment {

    /**
     * Set from getActivity() in onCreateView before loadID runs, because loadID needs it for
     * colours and the domain lookup.
     */
    private Activity context;
    /**
     * Host container in the activity's layout, not in this fragment's view; setFragment uses its
     * id as the replace target.
     */
    private FrameLayout mContainer;
    private ListView EproposalList;
    /**
     * Holds whichever fragment a menu tap last created; each listener assigns it and passes it
     * straight to setFragment.
     */
    private Fragment fragment;
    private CommonMethods cmn;
    private String proposalcode;
    private TextView tv_Branchname, tv_CustomerName, tv_ProposalCode, tv_StatusName, tv_createdby;
    /**
     * Filled by the single-proposal response and read later on the main thread to fill the
     * matching text views.
     */
    private String procode, cusname, sts, createby, branchname;
    /**
     * Created only in the "Direct" branch of loadID, before the list request starts; both list
     * parsers append to it, so it must exist before their callbacks run.
     */
    private ArrayList<Eproposal_pojo> mArrayPraposalViewPojo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument is ignored here and the fragment
        // manager attaches the view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.btnademoapp, null);
        cmn = new CommonMethods();
        context = getActivity();
        loadID(view);
        return view;
    }

    /**
     * Binds every view, sets menu visibility from stored department and role values, picks list or
     * single-proposal mode from the "Value" argument, starts the matching request, then wires the
     * navigation listeners.
     */
    private void loadID(View view) {

        // Throws NullPointerException if the fragment is not attached to an activity at this
        // point.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        Calendar cal = Calendar.getInstance();
        // Full month name in the default locale, for example "March"; it is only the fallback when
        // no "MyMonthapp" value is stored.
        SimpleDateFormat format = new SimpleDateFormat("MMMM");
        String striMonth = format.format(cal.getTime());
        ScrollView scro = view.findViewById(R.id.sc);
        MyTextViewRegular Smp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular Hrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incentive = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        ImageView createproposal = (ImageView) view.findViewById(R.id.select_batna);
        EproposalList = (ListView) view.findViewById(R.id.myproposalapp);
        tv_ProposalCode = view.findViewById(R.id.tv_ProposalCode);
        tv_createdby = view.findViewById(R.id.tv_CreatedBy);
        tv_CustomerName = view.findViewById(R.id.tv_CustomerName);
        tv_StatusName = view.findViewById(R.id.tv_StatusName);
        tv_Branchname = view.findViewById(R.id.tv_BranchName);
        TextView scac = (TextView) view.findViewById(R.id.sc_app);
        Button continue_batna = (Button) view.findViewById(R.id.btn_continue_myproposal);
        createproposal.setVisibility(View.GONE);
        scac.setTextColor(ContextCompat.getColor(context, R.color.orange));
        // Example: department "Sales" and role "CBA" hide HRMS and incentive; role "EMP" or any
        // other role shows all four entries. A non-sales department hides SMP, Batna and incentive
        // and leaves HRMS as the layout defines it.
        if ((cmn.getPrefsData(getActivity(), "department", "0")).toLowerCase().equals("sales")) {
            if ((cmn.getPrefsData(getActivity(), "Role", "0")).toLowerCase().equals("cba")) {
                Hrms.setVisibility(View.GONE);
                Smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incentive.setVisibility(View.GONE);
            } else if ((cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp"))) {
                Hrms.setVisibility(View.VISIBLE);
                Smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incentive.setVisibility(View.VISIBLE);
            } else {
                Hrms.setVisibility(View.VISIBLE);
                Smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incentive.setVisibility(View.VISIBLE);
            }
        } else {
            Smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            incentive.setVisibility(View.GONE);
        }

        // The fragment must be created with a Bundle; a missing Bundle or a missing "Value" key
        // throws here, before any request starts.
        final String s = Objects.requireNonNull(getArguments()).getString("Value");
        Objects.requireNonNull(s);
        // The only value that selects list mode; every other string, including an empty one, falls
        // through to single-proposal mode.
        if (s.equals("Direct")) {

            EproposalList.setVisibility(View.VISIBLE);
            scro.setVisibility(View.GONE);

            String fetchcustomer = cmn.getPrefsData(getActivity(), "Customer", "").trim();
            String Monthpreff = cmn.getPrefsData(getActivity(), "MyMonthapp", striMonth);
            String empcode = cmn.getPrefsData(getActivity(), "EmpCode", "0");
            String Empcode = cmn.getPrefsData(getActivity(), "employeeapp", "0").trim();

            String Empcode_Trim = Uri.encode(Empcode).trim();
            // Turning "%20" back into a space before encoding avoids double encoding: "ABC%20Ltd"
            // becomes "ABC Ltd", then Uri.encode gives "ABC%20Ltd" again instead of "ABC%2520Ltd".
            String Customername = Uri.encode(fetchcustomer.replace("%20", " ")).trim();
            String Empcode_Trim1 = Uri.encode(empcode).trim();
            String Month = Uri.encode(Monthpreff).trim();

            // Each filter value comes from stored preferences with its own default, for example
            // "select" for the branch and "0" for the status.
            String getdata = cmn.getDomain(context) +
                    "Batna/MyBatnaList?tocken=YOUR_API_TOKEN&username=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                    "&password=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                    "&LoggedInEmpCode=" +
                    Empcode_Trim1 +
                    "&Month=" +
                    Month +
                    "&BranchName=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "branchapp", "select").replace("%20", " ")) +
                    "&Empcode=" +
                    Empcode_Trim +
                    "&customername=" +
                    Customername +
                    "&statusid=" +
                    cmn.getPrefsData(getActivity(), "statusapp", "0");

            mArrayPraposalViewPojo = new ArrayList<>();

            // When offline no request is sent and the list stays empty apart from a toast.
            if (CommonMethods.isOnline(getActivity())) {
                URLMyBatnaList(getdata);
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }
        } else {

            EproposalList.setVisibility(View.GONE);
            scro.setVisibility(View.VISIBLE);
            // Kept in a field because the continue button's listener reads it later, when it is
            // tapped.
            proposalcode = Objects.requireNonNull(getArguments()).getString("proposalcode");

            // Unlike the list URL, LoggedInEmpCode and ProposalCode are appended without
            // Uri.encode.
            String getdata = cmn.getDomain(context) +
                    "Batna/GoToBatnaFromMyProposal?tocken=YOUR_API_TOKEN&username=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                    "&password=" +
                    Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                    "&LoggedInEmpCode=" +
                    cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                    "&ProposalCode=" +
                    proposalcode;

            // Wired only in single-proposal mode; it hands the same proposal code to the detail
            // activity under the "proposalcode" extra.
            continue_batna.setOnClickListener(v -> {
                Intent i = new Intent(getActivity(), MyproposalApprovalDetail.class);
                i.putExtra("proposalcode", proposalcode);
                startActivity(i);
            });

            if (CommonMethods.isOnline(getActivity())) {
                URLGoToBatnaFromMyProposal(getdata);
            } else {
                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
            }
        }

        Smp.setOnClickListener(v -> setFragment(fragment = new FragmentSMP()));

        Hrms.setOnClickListener(v -> setFragment(fragment = new FragmentHRMS()));

        batna.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));

        incentive.setOnClickListener(v -> setFragment(fragment = new Fragment_Icentive()));

        LinearLayout buttonpraposal = (LinearLayout) view.findViewById(R.id.ll_praposal);
        // Opens the same screen as the Batna menu entry.
        buttonpraposal.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));

        LinearLayout approverButton = (LinearLayout) view.findViewById(R.id.ll_approver);
        // Opens a new instance of this fragment in "Direct" mode, which issues a fresh list
        // request.
        approverButton.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        LinearLayout eProposal_Button = (LinearLayout) view.findViewById(R.id.ll_e_praposal);
        eProposal_Button.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new Fragment_e_ProposalCreate();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        LinearLayout miniProposal_Button = (LinearLayout) view.findViewById(R.id.ll_miniproposal);
        miniProposal_Button.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new MiniProposalList();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        ImageView searchicon = (ImageView) view.findViewById(R.id.searchapp);
        // Opens the approver screen with no argument Bundle.
        searchicon.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaApprover()));
    }

    /**
     * Replaces whatever occupies the host container; the transaction is not added to the back
     * stack, so Back does not return to this screen. commit() runs the replacement asynchronously.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fm = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Loads the proposal list with the Apache HTTP client and appends each entry to
     * mArrayPraposalViewPojo, showing a non-cancelable dialog while it runs.
     */
    class JVOLLEYAsyncTaskNew extends AsyncTask<String, Void, Boolean> {
        JSONArray jArray;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading proposals");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Runs on the background thread; params[0] must be the complete request URL.
                HttpGet request = new HttpGet(params[0]);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(request);

                // Any status other than 200 skips parsing and yields false, leaving jArray null.
                if (response.getStatusLine().getStatusCode() == 200) {

                    HttpEntity httpEntity = response.getEntity();
                    String stringJson = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(stringJson);
                    jsonObject.optString("Status");

                    jArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        Eproposal_pojo pojo = new Eproposal_pojo();

                        pojo.setProposalCode(object.getString("ProposalCode"));
                        pojo.setCustomerName(object.getString("CustomerName"));
                        pojo.setStatusName(object.getString("StatusName"));
                        pojo.setCreatedBy(object.getString("CreatedBy"));
                        pojo.setBranchName(object.getString("BranchName"));

                        // Appends rather than replaces, so running the task again on the same list
                        // adds duplicate rows.
                        mArrayPraposalViewPojo.add(pojo);
                    }
                    jsonObject.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on a non-200 status or any caught parse or IO failure.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();

            // The result check comes first because jArray stays null whenever doInBackground
            // returned false.
            if (result) {
                if (jArray.length() != 0) {
                    final EproposalListViewAdapter adapter = new EproposalListViewAdapter(getActivity(), mArrayPraposalViewPojo);
                    EproposalList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Requests one proposal and, on the main thread, either shows an alert or fills the five
     * detail text views from the parsed fields.
     */
    private void URLGoToBatnaFromMyProposal(String ServiceUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Status list");
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder().build();

        Request request = new Request.Builder().url(ServiceUrl).get().build();

        // enqueue runs the call on OkHttp's own threads, so both callbacks post back to the main
        // looper before touching views or the dialog.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {

                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    // The fragment may already be detached when the call fails, and then
                    // getActivity() returns null.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) {

                try {
                    // The body is read on the callback thread, so only the resulting string is
                    // handed to the main-thread block.
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        String stringjson;
                        String message = "";
                        // "Status" is true when the request succeeded
                        boolean isError = false;
                        JSONObject jsonObject;
                        JSONArray jArray = new JSONArray();
                        try {
                            if (body != null) {
                                stringjson = body;
                                jsonObject = new JSONObject(stringjson);
                                isError = jsonObject.getBoolean("Status");
                                jArray = jsonObject.getJSONArray("Data");
                                // Each pass overwrites the same five fields, so with two entries
                                // in "Data" the screen shows the second one.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject object1 = jArray.getJSONObject(i);

                                    procode = object1.getString("ProposalCode");
                                    cusname = object1.getString("CustomerName");
                                    sts = object1.getString("StatusName");
                                    createby = object1.getString("CreatedBy");
                                    branchname = object1.getString("BranchName");
                                }
                                message = jsonObject.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isError = false;
                            message = "Unable to read server response";
                        }
                        // Dismissed only after parsing, so the dialog stays up while the JSON is
                        // processed on the main thread.
                        progressDialog.dismiss();
                        try {
                            // Order of checks: a false "Status" shows the server message; a true
                            // one with an empty "Data" shows "No Data Found"; otherwise the fields
                            // are displayed.
                            if (!isError) {
                                cmn.showAlert(message, getActivity());
                            } else if (isError && jArray.length() == 0) {
                                cmn.showAlert("No Data Found", getActivity());
                            } else {
                                tv_Branchname.setText(branchname);
                                tv_CustomerName.setText(cusname);
                                tv_ProposalCode.setText(procode);
                                tv_createdby.setText(createby);
                                tv_StatusName.setText(sts);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the filtered proposal list, appends each entry to mArrayPraposalViewPojo on the
     * main thread, then shows an alert or binds a new adapter.
     */
    private void URLMyBatnaList(String ServiceUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Status list");
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(ServiceUrl).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                // Posted to the main looper because the dialog and Toast must be touched on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) {
                try {
                    final String body = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        String stringjson;
                        String message = "";
                        // "Status" is true when the request succeeded
                        boolean isError = false;
                        JSONObject jsonObject;
                        JSONArray jArray = new JSONArray();
                        try {
                            if (body != null) {
                                stringjson = body;
                                jsonObject = new JSONObject(stringjson);
                                isError = jsonObject.getBoolean("Status");
                                jArray = jsonObject.getJSONArray("Data");
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject object = jArray.getJSONObject(i);
                                    Eproposal_pojo pojo = new Eproposal_pojo();
                                    pojo.setProposalCode(object.getString("ProposalCode"));
                                    pojo.setCustomerName(object.getString("CustomerName"));
                                    pojo.setStatusName(object.getString("StatusName"));
                                    pojo.setCreatedBy(object.getString("CreatedBy"));
                                    pojo.setBranchName(object.getString("BranchName"));
                                    mArrayPraposalViewPojo.add(pojo);
                                }
                                message = jsonObject.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();
                        try {
                            // Checked before the status alone: a true "Status" with no rows gives
                            // "List empty", a false one gives the server message, and anything
                            // else binds the rows.
                            if (isError && mArrayPraposalViewPojo.isEmpty()) {
                                cmn.showAlert("List empty", getActivity());
                            } else if (!isError) {
                                cmn.showAlert(message, getActivity());
                            } else {
                                // A new adapter is built over the shared list on each successful
                                // response, replacing any adapter already set on the ListView.
                                EproposalListViewAdapter adapter =
                                        new EproposalListViewAdapter(getActivity(), mArrayPraposalViewPojo);
                                EproposalList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
