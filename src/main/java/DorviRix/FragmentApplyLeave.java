/*
 * Shows the leave screen: a greeting, the employee's and reporting person's names and codes from
 * saved preferences, a profile picture, and a field for each leave balance the server reports.
 * onCreateView inflates the layout and hands it to loadID. loadID wires the navigation links,
 * shows or hides them by the saved department and role, and starts URL_TWO_AsyncTask with a
 * leave-details URL built from the saved domain and credentials. The task fetches JSON off the
 * main thread and collects the keys of every object in its Data array into arr, then on the main
 * thread reveals and fills the matching balance fields. Links swap another fragment into the
 * activity's frame_container through setFragment, and the three buttons start separate activities
 * for applying, history and editing.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.ApplyLeave;
import com.caltetec.EditApplyLeave;
import com.caltetec.LeaveHistory;
import com.caltetec.R;
import com.squareup.picasso.Picasso;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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

public class FragmentApplyLeave extends Fragment {
    private Fragment fragment;
    private FrameLayout mContainer;
    private Activity context;
    private TextView txtPtl, txtPL, txtCL, txtSPL, txtRL, txtML, txtMCL;
    private EditText etPL, etCL, etSPL, etRL, etML, etMCL, etPTL;
    /**
     * Keys gathered by the background task from every object in the Data array; onPostExecute
     * walks this list to decide which balance fields to show, and a key found in several objects
     * is added once per appearance.
     */
    private ArrayList<String> arr = new ArrayList<>();
    /**
     * The inner task declares its own jsonobject, so the task reads and writes that field rather
     * than this one.
     */
    JSONObject jsonobject = new JSONObject();
    private JSONArray jsonArray = new JSONArray();
    private CommonMethods cmn;
    private String message;
    private boolean status;
    public int day, hour, minute, month, year;
    public int mDay, mHour, mMinute, mMonth, mYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apply_leave, null);
        // context must be set before loadID runs, because loadID uses it for a colour lookup and
        // the task builds its progress dialog from it.
        context = getActivity();
        cmn = new CommonMethods();
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        FragmentActivity activity = getActivity();
        // Throws a NullPointerException here if the fragment is not attached, before findViewById
        // is called on the activity.
        Objects.requireNonNull(activity);
        // The container belongs to the host activity, not to this fragment's view; setFragment
        // replaces whatever fragment sits in it.
        mContainer = (FrameLayout) activity.findViewById(R.id.frame_container);
        // Permits every thread-policy check, including network and disk access, on the calling
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        MyTextViewRegular llHrms = (MyTextViewRegular)view.findViewById( R.id.ll_smp_d);
        MyTextViewRegular llSmp = (MyTextViewRegular)view.findViewById( R.id.ll_hrms_d);
        MyTextViewRegular llBatna = (MyTextViewRegular) view.findViewById( R.id.ll_batna_d);
        MyTextViewRegular llIncen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        ImageView image = (ImageView) view.findViewById(R.id.img_profile);
        View cancel_line = view.findViewById(R.id.line_cancel);

        // Each link stores its new fragment in the field before passing it to setFragment, so the
        // field holds the most recently opened one.
        llHrms.setOnClickListener(v -> setFragment(fragment = new FragmentSMP()));
        llSmp.setOnClickListener(v -> setFragment(fragment = new FragmentHRMS()));
        llBatna.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));
        llIncen.setOnClickListener(v -> setFragment(fragment = new Fragment_Icentive()));

        TextView ll_apply = (TextView) view.findViewById(R.id.ll_apply);
        ll_apply.setTextColor(ContextCompat.getColor(context, R.color.orange));
        LinearLayout llCancel=(LinearLayout) view.findViewById(R.id.ll_cancellv);
        llCancel.setOnClickListener(v -> {
            // A missing department preference yields "0", which is not "hr", so such users get the
            // non-HR cancel list; lower-casing makes the match ignore case.
            if (!cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("hr")){
                setFragment(fragment = new Fragment_listCancel_Approval_leave());
            } else{
                setFragment(fragment = new Fragment_list_HR_Cancel_leave_Approval());
            }
        });
        LinearLayout llAuto=(LinearLayout) view.findViewById(R.id.ll_autholv);
        llAuto.setOnClickListener(view12 -> setFragment(fragment = new FragmentLeaveAuthor()));

        ImageView select_hrms = (ImageView) view.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);
        // Department "sales" keeps the views in llSmp, llHrms, llBatna and llIncen visible and
        // shows the authorisation link and cancel line only for roles other than "emp". Any other
        // department hides llHrms, llBatna, llIncen and the selector icon, and for role "emp" also
        // hides the authorisation link and cancel line.
        if (cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales")){
            if(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp")) {
                llSmp.setVisibility(View.VISIBLE);
                llHrms.setVisibility(View.VISIBLE);
                llBatna.setVisibility(View.VISIBLE);
                llAuto.setVisibility(View.GONE);
                cancel_line.setVisibility(View.GONE);
                select_hrms.setVisibility(View.VISIBLE);
                llIncen.setVisibility(View.VISIBLE);
            } else{
                llSmp.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                llAuto.setVisibility(View.VISIBLE);
                cancel_line.setVisibility(View.VISIBLE);
                llHrms.setVisibility(View.VISIBLE);
                llBatna.setVisibility(View.VISIBLE);
                llIncen.setVisibility(View.VISIBLE);
            }
        } else  {
            if(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp")) {
                llHrms.setVisibility(View.GONE);
                llBatna.setVisibility(View.GONE);
                llIncen.setVisibility(View.GONE);
                llAuto.setVisibility(View.GONE);
                cancel_line.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                cancel_line.setVisibility(View.GONE);
            } else{
                llHrms.setVisibility(View.GONE);
                llBatna.setVisibility(View.GONE);
                llIncen.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }
        }


        TextView applv = (TextView) view.findViewById(R.id.tv_applv_emp_msg);
        applv.setText("Welcome"+ " "+cmn.getPrefsData(getActivity(),"Name","0"));
        EditText edit_applv_emp_name = (EditText) view.findViewById(R.id.et_applv_emp_name);
        EditText edit_applv_emp_code = (EditText)view.findViewById(R.id.et_applv_emp_code);
        EditText et_applv_rprt_name = (EditText)view.findViewById(R.id.et_applv_rprt_name);
        EditText et_applv_rprt_code = (EditText)view.findViewById(R.id.et_applv_rprt_code);

        et_applv_rprt_code.setText(cmn.getPrefsData(getActivity(),"reportto","0"));

        etPL=(EditText)view.findViewById(R.id.et_applv_pl);
        etCL=(EditText)view.findViewById(R.id.et_applv_cl);
        etSPL=(EditText)view.findViewById(R.id.et_applv_spl);
        etRL=(EditText)view.findViewById(R.id.et_applv_rl);
        etML=(EditText)view.findViewById(R.id.et_applv_ml);
        etMCL=(EditText)view.findViewById(R.id.et_applv_mcl);
        etPTL=(EditText)view.findViewById(R.id.et_applv_ptl);

        txtPtl=(TextView) view.findViewById(R.id.txt_ptl);
        txtPL=(TextView) view.findViewById(R.id.txt_pl);
        txtCL=(TextView) view.findViewById(R.id.txt_cl);
        txtSPL=(TextView) view.findViewById(R.id.txt_spl);
        txtRL=(TextView) view.findViewById(R.id.txt_rl);
        txtML=(TextView) view.findViewById(R.id.txt_ml);
        txtMCL=(TextView) view.findViewById(R.id.txt_mcl);

        Button btn_apply = (Button)view.findViewById(R.id.btn_applv_leave);
        Button btn_history = (Button)view.findViewById(R.id.btn_applv_history);
        Button btn_applv_edit = (Button)view.findViewById(R.id.btn_applv_edit);

        // Every preference read here defaults to "0", so a missing name or code shows as "0" in
        // its field.
        et_applv_rprt_name.setText(cmn.getPrefsData(getActivity(),"reprtname","0"));
        edit_applv_emp_name.setText(cmn.getPrefsData(getActivity(),"Name","0"));
        edit_applv_emp_code.setText(cmn.getPrefsData(getActivity(),"EmpCode","0"));

        // Uri.encode escapes the saved code and password so characters such as & or = cannot split
        // them into extra query parameters.
        String GetURL=cmn.getDomain(context) + "LeaveApply/GetLeavedtls?tocken="+ "YOUR_API_TOKEN"
                + "&username=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))
                + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));
        // The password is masked before the URL is logged
        Log.e("GetLeavedtlsURL",GetURL.replaceAll("Password=.*", "Password=***"));

        // The task starts only when online; otherwise a toast appears and the balance fields keep
        // whatever visibility the layout gives them.
        if (CommonMethods.isOnline(getActivity())){
            new URL_TWO_AsyncTask().execute(GetURL);
        }else{
            cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
        }

        String url = cmn.getPrefsData(getActivity(),"Image","");

        // Passing null instead of an empty path lets Picasso show the placeholder rather than
        // reject the empty path.
        Picasso.get().load(url.isEmpty() ? null : url).placeholder(R.drawable.p_profile).into(image);

        btn_apply.setOnClickListener(v -> startActivity(new Intent(getActivity(), ApplyLeave.class)));
        btn_history.setOnClickListener(v -> startActivity(new Intent(getActivity(), LeaveHistory.class)));
        btn_applv_edit.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditApplyLeave.class)));
    }

    // Loads the leave balances and shows a field for every leave type the server returns
    class URL_TWO_AsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Set to each Data object in turn, so after the loop it holds the last one, and
         * onPostExecute reads every balance from that object.
         */
        JSONObject jsonobject;
        ProgressDialog progressDialog;
        /**
         * Stays null if the request fails before parsing.
         */
        JSONArray jListArray;
        protected void onPreExecute(){
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // Cancelable is turned off, so back cannot dismiss the dialog while the request runs;
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(strings[0]);
                HttpResponse response;
                String resp;

                response = httpclient.execute(httpget);

                // Any status other than 200 skips parsing and falls through to return false, as do
                // the caught parse, I/O and JSON errors.
                if (response.getStatusLine ().getStatusCode() == 200) {
                    resp = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(resp);
                    Log.e("WebStatus", json.optString("Status"));
                    // A body that is not JSON, or one without a Data array, throws JSONException
                    // here and ends in false.
                    jListArray = json.getJSONArray("Data");

                    // For Data [{"PL":"4","CL":"2"}] the loop adds PL and CL to arr and leaves
                    // jsonobject on that single object.
                    for (int i = 0; i < jListArray.length(); i++) {
                        jsonobject = jListArray.getJSONObject(i);
                        Iterator<?> keys = jsonobject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            Log.e("DES", jsonobject.getString(key));
                            arr.add(key);
                        }
                    }
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, releasing the client's connections.
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }
        protected void onPostExecute(Boolean result) {
            // Returns early if the fragment was detached while the request ran, since the alerts
            // and views need an activity.
            if (getActivity() == null) return;
            progressDialog.cancel();
            // result is tested first, so jListArray is read only after a successful parse; an
            // empty Data array counts as success but shows the empty-list alert.
            if (result && jListArray.length() == 0) {
                cmn.showAlert("List empty", getActivity());
            } else if (!result) {
                cmn.showAlert("Server not responding! Please try again later.", getActivity());
            } else {
                // Each of the seven known keys reveals its label and field and fills the field
                // from the last Data object; other keys are ignored, and a repeated key sets the
                // same field again.
                for (int i = 0; i < arr.size(); i++) {
                    String employeeDetail = arr.get(i);
                    switch (employeeDetail) {
                        case "PL":
                            // optString gives an empty string when the last object lacks the key,
                            // as when PL appears only in an earlier object.
                            String PL = jsonobject.optString("PL");
                            etPL.setText(cmn.getNullValue(PL));
                            etPL.setVisibility(View.VISIBLE);
                            txtPL.setVisibility(View.VISIBLE);
                            break;
                        case "CL":
                            String CL = jsonobject.optString("CL");
                            etCL.setText(cmn.getNullValue(CL));
                            etCL.setVisibility(View.VISIBLE);
                            txtCL.setVisibility(View.VISIBLE);
                            break;
                        case "SPL":
                            String SPL = jsonobject.optString("SPL");
                            etSPL.setText(cmn.getNullValue(SPL));
                            etSPL.setVisibility(View.VISIBLE);
                            txtSPL.setVisibility(View.VISIBLE);
                            break;
                        case "RL":
                            String RL = jsonobject.optString("RL");
                            etRL.setText(cmn.getNullValue(RL));
                            etRL.setVisibility(View.VISIBLE);
                            txtRL.setVisibility(View.VISIBLE);
                            break;
                        case "ML":
                            String ML = jsonobject.optString("ML");
                            etML.setText(cmn.getNullValue(ML));
                            etML.setVisibility(View.VISIBLE);
                            txtML.setVisibility(View.VISIBLE);
                            break;
                        case "MCL":
                            String MCL = jsonobject.optString("MCL");
                            etMCL.setText(cmn.getNullValue(MCL));
                            etMCL.setVisibility(View.VISIBLE);
                            txtMCL.setVisibility(View.VISIBLE);
                            break;
                        case "PTL":
                            String PTL = jsonobject.optString("PTL");
                            etPTL.setText(cmn.getNullValue(PTL));
                            etPTL.setVisibility(View.VISIBLE);
                            txtPtl.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * c <= 10 && c != 10 reduces to c < 10: 7 becomes "07", while 10 and 23 come back unchanged as
     * "10" and "23".
     */
    public String pad(int c) {
        if (c <= 10 && c != 10)
            return "0" + c;
        else
            return Integer.toString(c);
    }

    /**
     * mContainer must already be set by loadID; the transaction is not added to the back stack.
     */
    protected void setFragment(Fragment fragment)
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        // commit schedules the replacement to run afterwards on the main thread rather than
        // immediately.
        ft.commit();
    }
}
