/*
 * Lets an employee request cancellation of an existing leave. The screen is prefilled from the
 * entry at index postions in the static list on Fragment_listCancel_Approval_leave; the user can
 * pick new dates and edit the reason, and saving sends them as query parameters of a GET request.
 * onCreateView reads the index and calls loadID, which finds the views, shows or hides module tabs
 * by stored department and role, and wires the handlers. URL_AsyncTask sends the request off the
 * main thread and stores the server's Data message in the shared data field. Back on the main
 * thread it shows that message and swaps the container back to the list.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;
import com.squareup.picasso.Picasso;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramgentCancelLeave extends Fragment {
    /**
     * Host activity captured in onCreateView; used for resources and for the server error toast
     * after the request finishes.
     */
    private Activity context;
    /**
     * Activity-level container whose id setFragment uses; it is found in loadID, so setFragment
     * works only after loadID has run.
     */
    private FrameLayout mContainer;
    Fragment fragment;
    private EditText etCanStartDate, etCanEndDate, etReason;
    CommonMethods cmn;
    /**
     * Server message from the last response with status 200; written on the background thread,
     * read in onPostExecute, and it stays set once assigned.
     */
    private String data;
    /**
     * Counts handled submissions; the save handler only sends while it is zero.
     */
    private int cnt = 0;
    /**
     * Today's date, refreshed each time a picker opens and used as the picker's initial selection.
     */
    private int mYear, mMonth, mDay;
    int position = 10;
    /**
     * Index into Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo taken from the
     * "postions" argument; it selects the leave being cancelled and supplies its Leave_id.
     */
    private int postions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.framgent_cancel_leave, null);
        context = getActivity();
        cmn = new CommonMethods();
        Bundle bundle = getArguments();
        assert bundle != null;
        postions = bundle.getInt("postions");
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular smp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrm = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        // Each module tab and menu entry replaces the shared container's content with its own
        // fragment; the fragment field only holds the latest one.
        smp.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        hrm.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        batna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        incen.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        LinearLayout ll_applyLv = view.findViewById(R.id.ll_applylv);
        ll_applyLv.setOnClickListener(v -> {
            fragment = new FragmentApplyLeave();
            setFragment(fragment);
        });
        LinearLayout ll_autholv = view.findViewById(R.id.ll_autholv);
        ll_autholv.setOnClickListener(v -> {
            fragment = new FragmentLeaveAuthor();
            setFragment(fragment);
        });
        TextView txt_cancel = view.findViewById(R.id.canceltxt);
        // Highlights the cancel entry as the current item of this menu.
        txt_cancel.setTextColor(ContextCompat.getColor(context, R.color.orange));

        ImageView select_Img = view.findViewById(R.id.select_hrms);
        select_Img.setVisibility(View.VISIBLE);

        // Module tabs and the authorisation entry depend on department and role
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            // In sales every module tab is shown and only the authorisation entry depends on role:
            // hidden for "emp", shown otherwise. The comparison is case-insensitive through
            // toLowerCase, and a missing pref gives "0", which matches neither value.
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                hrm.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
                ll_autholv.setVisibility(View.GONE);
                select_Img.setVisibility(View.VISIBLE);
            } else {
                hrm.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                ll_autholv.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
                select_Img.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside sales the sales-only tabs and the selection image are hidden whatever the
            // role, hrm keeps the layout's visibility, and only non-emp roles see the
            // authorisation entry.
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                smp.setVisibility(View.GONE);
                batna.setVisibility(View.GONE);
                incen.setVisibility(View.GONE);
                ll_autholv.setVisibility(View.GONE);
                select_Img.setVisibility(View.GONE);
            } else {
                smp.setVisibility(View.GONE);
                batna.setVisibility(View.GONE);
                select_Img.setVisibility(View.GONE);
                ll_autholv.setVisibility(View.VISIBLE);
                incen.setVisibility(View.GONE);
            }
        }
        ImageView mImgProfile = (ImageView) view.findViewById(R.id.img_profile);
        TextView tvEmpName = (TextView) view.findViewById(R.id.tv_cncllv_emp);
        tvEmpName.setText(String.valueOf("Welcome " + cmn.getPrefsData(getActivity(), "Name", "0")));
        EditText etEmpCode = (EditText) view.findViewById(R.id.et_cncllv_empcode);
        EditText etEmpName = (EditText) view.findViewById(R.id.et_cncllv_empname);
        etCanStartDate = (EditText) view.findViewById(R.id.et_cncllv_stdate);

        // The list is static on the list fragment. When it is null the fields stay empty and save
        // refuses to send; when it is not null, postions must be a valid index into it.
        if (Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo != null) {

            String start_date = cmn.getDateTimeValue(Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo.get(postions).getStart_date());
            etCanStartDate.setText(start_date);
        }
        etCanEndDate = (EditText) view.findViewById(R.id.et_cncllv_enddate);
        String img_uri = cmn.getPrefsData(getActivity(), "Image", "");
        // An empty stored image path becomes null because Picasso rejects an empty path, while a
        // null one just shows the placeholder.
        Picasso.get().load(img_uri.isEmpty() ? null : img_uri).placeholder(R.drawable.p_profile).into(mImgProfile);
        etReason = (EditText) view.findViewById(R.id.et_cncllv_rsn);
        Button btnsave = (Button) view.findViewById(R.id.btn_cncllv_save);
        Button btncncl = (Button) view.findViewById(R.id.btn_cncllv_cancel);
        etEmpName.setText(cmn.getPrefsData(getActivity(), "Name", "0"));
        etEmpCode.setText(cmn.getPrefsData(getActivity(), "EmpCode", "0"));
        // Not focusable, so the dates only come from the pickers and keep the padded
        // year-month-day form built by pad.
        etCanStartDate.setFocusable(false);
        etCanEndDate.setFocusable(false);
        if (Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo != null) {
            String end_date = cmn.getDateTimeValue(Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo.get(postions).getEnd_date());
            etReason.setText(Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo.get(postions).getReason_Leave());
            etCanEndDate.setText(end_date);
        }
        btnsave.setOnClickListener(v -> {
            String sDate = etCanStartDate.getText().toString().trim();
            String eDate = etCanEndDate.getText().toString().trim();
            String rsn = etReason.getText().toString().trim();
            try {
                // The reason is URL-encoded here, before the emptiness check, so the encoded text
                // goes straight into the query.
                rsn = URLEncoder.encode(rsn, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (sDate.trim().length() == 0 || eDate.trim().length() == 0 || rsn.trim().length() == 0) {
                Toast.makeText(getActivity(), "Please fill all required field", Toast.LENGTH_SHORT).show();
            } else if (cnt == 0) {
                // getDateValidate compares the two date strings; a false result blocks the request
                // with a message.
                if (!cmn.getDateValidate(sDate, eDate))
                    Toast.makeText(getActivity(), "ToDate is not less than from date", Toast.LENGTH_SHORT).show();
                else if (Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo == null)
                    Toast.makeText(getActivity(), "Leave details not available", Toast.LENGTH_SHORT).show();
                else {
                    String LeaveCancel = "LeaveApply/SaveApproveCancelLeave";
                    // The query carries the stored employee code as username, the Uri-encoded
                    // stored password, the selected leave's id, both new dates and the encoded
                    // reason, appended to the base from getDomain.
                    String Serviceurl = cmn.getDomain(getActivity()) + LeaveCancel + "?" + "tocken=YOUR_API_TOKEN" + "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&Leave_id=" + Fragment_listCancel_Approval_leave.mArrayCancelleaveManagementPojo.get(postions).getLeave_Id() + "&NewStartDate=" + sDate + "&NewLeaveEndDate=" + eDate + "&Reasonforleave=" + rsn;
                    // Without a connection a network error message is shown and nothing is sent;
                    // cnt is unchanged, so the user can try again.
                    if (CommonMethods.isOnline(getActivity())) {
                        new URL_AsyncTask().execute(Serviceurl);
                    } else {
                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                    }
                }
            }
        });
        // Cancel returns to the leave list without sending anything.
        btncncl.setOnClickListener(v -> {
            fragment = new Fragment_listCancel_Approval_leave();
            setFragment(fragment);
        });

        etCanStartDate.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today; monthOfYear is zero-based, so picking month index 2, day
            // 5 writes a date ending in -03-05 after pad.
            DatePickerDialog dd = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) -> {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                etCanStartDate.setText(pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));

            }, mYear, mMonth, mDay);
            // Spinner-style picker with the calendar view hidden.
            dd.getDatePicker().setCalendarViewShown(false);
            dd.setTitle("Select Start date");
            dd.show();
        });
        etCanEndDate.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dd = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) -> {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                etCanEndDate.setText(pad(year) + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth));
            }, mYear, mMonth, mDay);
            dd.getDatePicker().setCalendarViewShown(false);
            dd.setTitle("Select End date");
            dd.show();
        });
    }


    protected void setFragment(Fragment fragment) {
        // Replaces whatever is in the activity's frame_container with the given fragment; needs a
        // fragment manager, and the commit runs asynchronously.
        FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    /**
     * Zero-pads to two digits: 7 gives "07" and 12 stays "12"; four-digit years pass through
     * unchanged.
     */
    public String pad(int c) {
        return (c >= 10 || c == 10 ? Integer.toString(c) : "0" + c);

    }

    /**
     * Each save creates a new instance because an AsyncTask can execute only once.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jListArray;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user can't dismiss the dialog; it stays up until onPostExecute cancels it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {

                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = null;
                try {
                    response = httpClient.execute(httpGet);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Failures of execute are caught just above, leaving response null.
                if (response == null) {
                    return false;
                }
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(server_response);
                    data = json.optString("Data");
                    return true;

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every return path, including the early ones, so the connection manager
                // is shut down after each request.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            if (data != null) {
                Toast.makeText(getActivity(),data, Toast.LENGTH_SHORT ).show();
                fragment = new Fragment_listCancel_Approval_leave();
                setFragment(fragment);
                cnt++;
            } else if (!result) {
                Toast.makeText(context, "Server not responding", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
