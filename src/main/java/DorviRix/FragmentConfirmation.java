/*
 * Loads the current user's confirmation tasks from a remote GetConfirmation endpoint and lists
 * them, one row per task, from which the user can send a confirmation decision. onCreateView
 * inflates the layout, and loadID wires the navigation links, shows or hides them by the stored
 * department and role, and then starts the outer URL_AsyncTask. That task fills arr_confirm and,
 * on success, attaches a ConfirmAdapter. Building the adapter starts its own URL_AsyncTask, which
 * fills the extension, status and month option lists that the row dialogs copy later. Each
 * dialog's Done button builds a save URL from selections kept in the adapter's shared fields and
 * sends it through URL_Save_AsyncTask, whose reply text is shown as a toast.
 */
package DorviRix;

import Adapter.ComboJoining;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.Confirm_list_Adapter_Activity;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Screen fragment that shows the confirmation list and hosts the navigation links to the sibling
 * HR screens, which open in the activity's frame_container.
 */
public class FragmentConfirmation extends Fragment {

    /**
     * Container found in the host activity, not in this fragment's view, so setFragment swaps the
     * whole screen area that holds this fragment.
     */
    private FrameLayout mContainer;
    int position = 10;
    private ListView list;
    private boolean status;
    /**
     * Rows parsed from the server, each a map keyed by the names ConfirmAdapter reads, such as
     * TaskCode, AssignDate and CompletionDate. It is created once per instance and only appended
     * to, so a second load on the same instance adds to the earlier rows.
     */
    private ArrayList<HashMap<String, String>> arr_confirm;
    private JSONArray jsonArray;
    private String Message;
    /**
     * Host activity captured in onCreateView; loadID needs it before the background task runs, for
     * colours and the domain lookup.
     */
    private Activity context;
    CommonMethods cmn;
    Fragment fragment;

    /**
     * Both collections are created here so the background task can append to arr_confirm without a
     * null check.
     */
    public FragmentConfirmation() {
        arr_confirm = new ArrayList<>();
        jsonArray = new JSONArray();

    }


    /**
     * The layout is inflated with a null parent, so its root layout params are not resolved
     * against the container. context and cmn must be set before loadID, because loadID uses both
     * right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_confirmation, null);
        context = getActivity();
        cmn = new CommonMethods();
        loadID(v);
        return v;
    }

    /**
     * Runs once per created view. It binds the views and click handlers, applies role-based
     * visibility and, when a network is available, starts the list download; offline it only shows
     * a toast and the list stays empty.
     */
    private void loadID(View v) {
        // Looked up on the activity because frame_container belongs to the host layout;
        // setFragment later reads its id.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        LinearLayout ll_confirm = (LinearLayout) v.findViewById(R.id.ll_confirm);
        LinearLayout ll_seprate = (LinearLayout) v.findViewById(R.id.ll_seprate);
        MyTextViewRegular incen_desc = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms_desc = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) v.findViewById(R.id.ll_incen_d);

        list = (ListView) v.findViewById(R.id.list_confirm);
        TextView confirm_txt = (TextView) v.findViewById(R.id.confirm_txt);
        confirm_txt.setTextColor(ContextCompat.getColor(context,R.color.orange));
        // Asks the parent not to intercept the gesture, so the list can scroll inside a scrolling
        // parent; returning false leaves the event for the list's own handling.
        list.setOnTouchListener((v1, event) -> {
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        // Each link swaps the whole container for a new instance of the target screen. ll_confirm
        // even replaces this screen with a fresh FragmentConfirmation, which reloads the list.
        incen_desc.setOnClickListener(v12 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_seprate.setOnClickListener(v13 -> {
            fragment = new Fragment_Emp_sepration();
            setFragment(fragment);
        });
        ll_confirm.setOnClickListener(v14 -> {
            fragment = new FragmentConfirmation();
            setFragment(fragment);
        });
        hrms_desc.setOnClickListener(v15 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(v16 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(v17 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        ImageView select_hrms = (ImageView) v.findViewById(R.id.select_hrms);

        // The stored department is lowercased before comparing, so "Sales" and "SALES" both match
        // "sales". Missing preferences fall back to "0", which takes the else branch.
        String dept = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();
        // For the sales department both inner branches show the same five views, so the Role value
        // makes no difference here.
        if (dept.equals("sales")) {
            String dep = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            if (dep.equals("sales")) {
                hrms_desc.setVisibility(View.VISIBLE);
                incen_desc.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            } else {
                hrms_desc.setVisibility(View.VISIBLE);
                incen_desc.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        } else {
            String dep = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            if (dep.equals("emp")) {
                incen_desc.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            } else {
                incen_desc.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
            }
        }
        // The employee code goes in raw and the stored password is Uri-encoded, so reserved
        // characters in the password cannot break the query string. type=CNF is sent as given.
        String url = cmn.getDomain(context) + "Recuritment/GetConfirmation?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&type=CNF";
        // Log the endpoint only; the full URL carries the user's credentials
        Log.e("GetConfirmationURL", cmn.getDomain(context) + "Recuritment/GetConfirmation");
        // The download runs only when the device reports connectivity; otherwise the user sees the
        // network error string and no request is made.
        if (CommonMethods.isOnline(getActivity())) {
            new URL_AsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Replaces the contents of the activity's container with the given fragment. The transaction
     * is not added to the back stack, so Back does not return to the replaced screen.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // mContainer is set in loadID, so this method only works after the view has been created.
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * List adapter for the confirmation rows. It also owns the option lists and the shared
     * selection fields (rm, opt_nm, mon) that the row dialogs fill in and read when they build the
     * save request.
     */
    public class ConfirmAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, String>> result;
        TextView tsk_code, assgn_by, assgn_to, assigned_for, assign_date, completion_date, desc, is_completed, completed_by, completed_date, feedback, join_now, join_later, not_join;
        ImageView list_img;
        /**
         * Selections shared by every row and dialog: rm is the chosen extension option name,
         * opt_nm the status id and mon the month id. They keep the last value set, even from an
         * earlier dialog.
         */
        String rm = "", opt_nm, mon;
        /* Extension option dropdown */
        ArrayList<HashMap<String, String>> arr_ext = new ArrayList<>();
        /* Confirmation status option dropdown */
        ArrayList<HashMap<String, String>> opt = new ArrayList<>();
        /* Month Dropdown */
        ArrayList<HashMap<String, String>> month = new ArrayList<>();

        public int mYear, mMonth, mDay, mHour, mMinute;
        public ArrayList<String> code = new ArrayList<>();
        CommonMethods cmn;
        String data;

        /**
         * mon_year is the row list itself, kept by reference, not copied. The constructor also
         * fires the option download, so the dropdown lists fill in asynchronously after the
         * adapter is attached.
         */
        ConfirmAdapter(Context mainActivity, ArrayList<HashMap<String, String>> mon_year) {
            context = mainActivity;
            result = mon_year;
            cmn = new CommonMethods();
            // Same credential pattern as the list request, with the password Uri-encoded. Its
            // reply fills arr_ext, opt and month through the inner URL_AsyncTask.
            String url = cmn.getDomain(context) + "Recuritment/RegisterConfirmation?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"));
            if (CommonMethods.isOnline(context)) {
                new URL_AsyncTask().execute(url);
            } else {
                cmn.toastMsg(context, "Network Error");
            }
        }

        @Override
        public int getCount() {
            return result.size();
        }

        /**
         * Returns the position rather than the row map; callers that need row data read result
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Left-pads single digits with a zero for date parts, so 7 gives "07", while 10 or more is
         * returned unchanged, so 12 gives "12".
         */
        public String pad(int c) {
            if (c >= 10 || c == 10) {
                return Integer.toString(c);
            } else {
                return "0" + c;
            }
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled contentView. The view fields
         * are overwritten per call, so the click handlers capture the final position and read
         * result instead of those fields.
         */
        @Override
        public View getView(final int position, View contentView, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // requireNonNull makes a missing inflater service fail right here with a
            // NullPointerException, not later at inflate.
            contentView = Objects.requireNonNull(layoutInflater).inflate(R.layout.adapter_confirm, viewGroup, false);
            tsk_code = (TextView) contentView.findViewById(R.id.taskcode);
            assgn_by = (TextView) contentView.findViewById(R.id.assigned_by);
            list_img = (ImageView) contentView.findViewById(R.id.img_list);
            assgn_to = (TextView) contentView.findViewById(R.id.assigned_to);
            assigned_for = (TextView) contentView.findViewById(R.id.assigned_for);
            assign_date = (TextView) contentView.findViewById(R.id.assigned_date);
            completion_date = (TextView) contentView.findViewById(R.id.completion_date);
            desc = (TextView) contentView.findViewById(R.id.desc);
            is_completed = (TextView) contentView.findViewById(R.id.is_complete);
            completed_by = (TextView) contentView.findViewById(R.id.completed_by);
            completed_date = (TextView) contentView.findViewById(R.id.completed_date);
            feedback = (TextView) contentView.findViewById(R.id.feedback_con);
            join_now = (TextView) contentView.findViewById(R.id.join_now);
            join_later = (TextView) contentView.findViewById(R.id.join_later);
            not_join = (TextView) contentView.findViewById(R.id.not_join);

            tsk_code.setText(result.get(position).get("TaskCode"));
            assgn_by.setText(result.get(position).get("AssignBy"));
            assgn_to.setText(result.get(position).get("AssignTo"));
            assigned_for.setText(result.get(position).get("AssignFor"));
            completed_by.setText(result.get(position).get("CmpltdBy"));
            desc.setText(result.get(position).get("Description"));
            is_completed.setText(result.get(position).get("IsCompleted"));
            feedback.setText(result.get(position).get("Feedback"));
            assign_date.setText(result.get(position).get("AssignDate"));
            // Completion and completed dates are passed through cmn.getDateTimeValue before
            // display, while AssignDate is shown as the raw server string.
            String comp=result.get(position).get("CompletionDate");
            String completed=result.get(position).get("CompletedDate");

            String completeddate = cmn.getDateTimeValue(comp);
            String completededate = cmn.getDateTimeValue(completed);
            completion_date.setText(completeddate);
            completed_date.setText(completededate);

            /* Image of list */

            list_img.setOnClickListener(v -> {
                // Opens the separate list screen with no extras, so it cannot know which row was
                // tapped.
                Intent intent = new Intent(context, Confirm_list_Adapter_Activity.class);
                context.startActivity(intent);
            });

            // Builds and shows the extension dialog for this row. Its dropdowns come from whatever
            // the option download has placed in month, opt and arr_ext by the time of the click.
            join_now.setOnClickListener(v -> {
                Dialog dialog = new Dialog(context);
                dialog.setTitle("Employee Confirmation");
                dialog.setContentView(R.layout.confirm_extend);
                final TextView remm = (TextView) dialog.findViewById(R.id.remm);
                Spinner spnr_rem = (Spinner) dialog.findViewById(R.id.spnrem_mark);
                final EditText ed_emp_nm = (EditText) dialog.findViewById(R.id.emp_name);
                final EditText ed_rp_incharge = (EditText) dialog.findViewById(R.id.rp_incharge);
                final EditText ed_doj = (EditText) dialog.findViewById(R.id.doj);
                final EditText rem_other = (EditText) dialog.findViewById(R.id.rem_other);
                final EditText ed_confirm_date = (EditText) dialog.findViewById(R.id.confirm_date);

                final Spinner ext_month = (Spinner) dialog.findViewById(R.id.extend_month);
                final Spinner stats = (Spinner) dialog.findViewById(R.id.stats);

                // The month dropdown is disabled, so the user cannot change it; mon gets whatever
                // item the spinner reports as selected when it is laid out.
                ComboJoining comboJoining = new ComboJoining(context, month);
                ext_month.setEnabled(false);
                ext_month.setAdapter(comboJoining);
                comboJoining.notifyDataSetChanged();

                /*Remove confirm options from option dropdown*/
                ArrayList<HashMap<String, String>> opt = new ArrayList<>(this.opt);
                // Drops every status whose name contains "Con" from a copy of opt. k-- re-checks
                // the index after a removal: with ["Confirm", "Con X", "Extend"], index 0 is
                // removed, "Con X" moves to 0, is checked again and removed, leaving ["Extend"].
                // The shared opt list is not changed.
                if (opt.size() > 0) {
                    for (int k = 0; k < opt.size(); k++) {
                        String nm = opt.get(k).get("Name");
                        assert nm != null;
                        if (nm.contains("Con")) {
                            opt.remove(k--);
                        }
                    }
                }
                ComboJoining comboJoining1 = new ComboJoining(context, opt);
                // The status spinner is also disabled, so opt_nm comes from the item the spinner
                // reports as selected, from the filtered copy.
                stats.setEnabled(false);
                stats.setAdapter(comboJoining1);
                comboJoining.notifyDataSetChanged();

                ComboJoining comboExt = new ComboJoining(context, arr_ext);
                spnr_rem.setAdapter(comboExt);

                // i indexes the full month list because the spinner's adapter was built from that
                // same list.
                ext_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        mon = month.get(i).get("id");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Shows the free-text remark box only when the chosen option name contains
                // "Other", and hides it again when another option is picked.
                spnr_rem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        rm = arr_ext.get(i).get("Name");
                        rem_other.setVisibility(View.GONE);
                        remm.setVisibility(View.GONE);
                        if (rm.contains("Other")) {
                            rem_other.setVisibility(View.VISIBLE);
                            remm.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Reads from the filtered local copy, matching the spinner's adapter; indexing the
                // shared opt instead would select the wrong id once items were removed.
                stats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        opt_nm = opt.get(i).get("id");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                comboJoining.notifyDataSetChanged();
                Button done = (Button) dialog.findViewById(R.id.appvl_done);
                Button cancel = (Button) dialog.findViewById(R.id.appvl_cancel);

                // The form fields are filled after show(); rows lacking a key set null, which
                // leaves the field blank.
                dialog.show();
                ed_emp_nm.setText(result.get(position).get("AssignFor"));
                ed_rp_incharge.setText(result.get(position).get("AssignTo"));
                ed_confirm_date.setText(result.get(position).get("AssignDate"));
                ed_doj.setText(result.get(position).get("CompletionDate"));
                // The dialog closes before validation, so an empty remark only shows a toast and
                // the user must reopen the dialog.
                done.setOnClickListener(v1 -> {
                    dialog.dismiss();
                    // With the "Other" box visible, the typed text is URL-encoded as the remark;
                    // otherwise the option name is used with only spaces turned into %20.
                    String rmk = null;
                    if (rem_other.getVisibility() == View.VISIBLE) {
                        rmk = rem_other.getText().toString();
                        try {
                            rmk = URLEncoder.encode(rmk, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        rmk = rm.replace(" ", "%20");
                    }
                    try {
                        // rm is encoded in place, so the shared field now holds the encoded form;
                        // an option name with a space, such as "Two Months", becomes "Two+Months".
                        rm = URLEncoder.encode(rm, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Only the encoded option name is checked here, so a selected option passes
                    // even if the "Other" text box is empty.
                    if (rm.trim().length() == 0) {
                        Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                    } else {
                        // The status id, month id, remark, task code and encoded option are
                        // appended as query parameters; opt_nm or mon that were never set appear
                        // as the text "null".
                        String url = cmn.getDomain(context) + "Recuritment/SaveEmployeeConfirmation?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&ConfirmStatus=" + opt_nm + "&ExtendedMonths=" + mon + "&Remark=" + rmk + "&TaskCode=" + result.get(position).get("TaskCode") + "&ExtOption=" + rm;
                        if (CommonMethods.isOnline(context)) {
                            new URL_Save_AsyncTask().execute(url);
                        } else {
                            cmn.toastMsg(context, "Network Error");
                        }
                    }

                });
                cancel.setOnClickListener(v12 -> dialog.dismiss());
            });

            /*Click on Not Join*/
            not_join.setOnClickListener(v -> {
                // Builds the status-only dialog for this row; it sends no month or extension
                // option.
                Dialog dialog = new Dialog(context);
                dialog.setTitle("Employee Confirmation");
                dialog.setContentView(R.layout.confirm_con);
                Button done = (Button) dialog.findViewById(R.id.appvl_done);
                Button cancel = (Button) dialog.findViewById(R.id.appvl_cancel);

                final EditText emp_rn = (EditText) dialog.findViewById(R.id.emp_name);
                final EditText rp_incharge = (EditText) dialog.findViewById(R.id.rp_incharge);
                final EditText doj = (EditText) dialog.findViewById(R.id.doj);
                final EditText remarks = (EditText) dialog.findViewById(R.id.rem_mark);
                final EditText conf_dt = (EditText) dialog.findViewById(R.id.confirm_date);

                Spinner stats = (Spinner) dialog.findViewById(R.id.stats);
                emp_rn.setText(result.get(position).get("AssignFor"));
                rp_incharge.setText(result.get(position).get("AssignTo"));
                conf_dt.setText(result.get(position).get("AssignDate"));
                doj.setText(result.get(position).get("CompletionDate"));
                dialog.show();

                /*Remove Ext from Option*/
                ArrayList<HashMap<String, String>> opt = new ArrayList<>(this.opt);
                // Mirror of the join dialog filter: it removes every status whose name contains
                // "Ext" from a local copy of opt, using k-- so an item that shifts into the
                // current index is checked too.
                if (opt.size() > 0) {
                    for (int k = 0; k < opt.size(); k++) {
                        String nm = opt.get(k).get("Name");
                        if (nm.contains("Ext")) {
                            opt.remove(k--);
                        }
                    }
                }
                // The listener indexes the filtered copy, which is the same list given to the
                // spinner's adapter below.
                stats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        opt_nm = opt.get(i).get("id");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                ComboJoining comboJoining1 = new ComboJoining(context, opt);
                stats.setEnabled(false);
                stats.setAdapter(comboJoining1);

                // The remark is encoded before the emptiness check, but the check reads the raw
                // text again, so input made only of spaces is rejected.
                done.setOnClickListener(v14 -> {
                    String remm = remarks.getText().toString();
                    try {
                        remm = URLEncoder.encode(remm, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    if (remarks.getText().toString().trim().length() == 0) {
                        Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                    } else {
                        // ExtendedMonths and ExtOption are sent as the literal text null, since
                        // this path has no month or extension choice.
                        String url = cmn.getDomain(context) + "Recuritment/SaveEmployeeConfirmation?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(context, "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&ConfirmStatus=" + opt_nm + "&ExtendedMonths=null&Remark=" + remm + "&TaskCode=" + result.get(position).get("TaskCode") + "&ExtOption=null";
                        if (CommonMethods.isOnline(context)) {
                            new URL_Save_AsyncTask().execute(url);
                        } else {
                            cmn.toastMsg(context, "Network Error");
                        }
                    }
                });
                cancel.setOnClickListener(v13 -> dialog.dismiss());
            });

            // This action does not call the server; it swaps the screen for the separation
            // fragment.
            join_later.setOnClickListener(v -> {
                fragment = new Fragment_Emp_sepration();
                setFragment(fragment);
            });
            return contentView;
        }

        /**
         * Loads the dropdown data for the dialogs. It appends to the adapter's lists, so the lists
         * grow with each run and are not replaced.
         */
        class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
            JSONArray jListArray;
            ProgressDialog progressDialog = new ProgressDialog(context);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Please wait");
                progressDialog.show();
                progressDialog.setCancelable(false);
            }

            /**
             * Expects a top-level Data object holding three arrays, Extension, Options and Months,
             * and maps each entry to an id and Name pair.
             */
            @Override
            protected Boolean doInBackground(String... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    HttpGet request = new HttpGet(params[0]);
                    HttpResponse response = client.execute(request);
                    // Any status other than 200 skips parsing and reaches return false. A missing
                    // array key throws JSONException before any list is filled.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String str = EntityUtils.toString(response.getEntity());
                        JSONObject object = new JSONObject(str);
                        JSONObject jsonObject = object.getJSONObject("Data");
                        JSONArray jsonArray = jsonObject.getJSONArray("Extension");
                        JSONArray jsonArray1 = jsonObject.getJSONArray("Options");
                        JSONArray jsonArray2 = jsonObject.getJSONArray("Months");

                        // Extension entries use lowercase id and take their display Name from
                        // Description, unlike the other two arrays.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", object1.getString("id"));
                            map.put("Name", object1.getString("Description"));
                            arr_ext.add(map);
                        }
                        // Options and Months read capitalised Id and Name and store them under the
                        // same id and Name keys that the dialogs and ComboJoining read.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject object1 = jsonArray1.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", object1.getString("Id"));
                            map.put("Name", object1.getString("Name"));
                            opt.add(map);
                        }
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject object1 = jsonArray2.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", object1.getString("Id"));
                            map.put("Name", object1.getString("Name"));
                            month.add(map);
                        }
                        return true;
                    }
                } catch (android.net.ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }
                // Reached on non-200 replies and after any caught exception; the connection
                // manager has already been shut down in finally.
                return false;
            }

            /**
             * Only closes the progress dialog: a failure here leaves the dropdowns empty and shows
             * the user nothing.
             */
            @Override
            protected void onPostExecute(Boolean aBoolean) {

                progressDialog.cancel();
            }
        }
        /* Update Record*/

        class URL_Save_AsyncTask extends AsyncTask<String, Void, Boolean> {
            JSONArray jListArray;
            ProgressDialog progressDialog = new ProgressDialog(context);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Please wait");
                progressDialog.show();
                progressDialog.setCancelable(false);
            }

            /**
             * Sends the save request and keeps the reply's Data field as text in the adapter's
             * data field for the toast.
             */
            @Override
            protected Boolean doInBackground(String... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    HttpGet request = new HttpGet(params[0]);
                    // Execution and JSON parsing failures each return false from their own catch;
                    // the outer catch covers the body read.
                    HttpResponse response = null;
                    try {
                        response = client.execute(request);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    assert response != null;
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String str = EntityUtils.toString(response.getEntity());
                        JSONObject object = null;
                        try {
                            object = new JSONObject(str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return false;
                        }
                        assert object != null;
                        // optString yields an empty string instead of throwing when Data is
                        // missing, so a 200 reply always counts as success.
                        data = object.optString("Data");
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return false;
            }

            /**
             * Both branches show data, so on failure the toast shows the text from an earlier
             * save, or null if no save has succeeded yet.
             */
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressDialog.cancel();
                if (aBoolean) {
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads the confirmation list for the fragment and, on the UI thread, shows an alert or
     * attaches a ConfirmAdapter depending on the result.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jListArray;
        /**
         * Created with getActivity() when the task is built, which happens in loadID while the
         * fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        /**
         * Parses a top-level Data array into arr_confirm. A row missing any of the listed keys
         * throws JSONException, which stops parsing, so rows added before it stay in the list
         * while the task reports failure.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet request = new HttpGet(params[0]);
                HttpResponse response = client.execute(request);

                if (response.getStatusLine().getStatusCode() == 200) {
                    String str = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(str);
                    // The result is written to the task's own jListArray, not to the fragment's
                    // jsonArray field.
                    jListArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject firstObject = jListArray.getJSONObject(i);
                        HashMap<String, String> firstHashmap = new HashMap<>();
                        firstHashmap.put("AssignBy", firstObject.getString("AssignBy"));
                        firstHashmap.put("AssignTo", firstObject.getString("AssignTo"));
                        firstHashmap.put("AssignFor", firstObject.getString("AssignFor"));
                        firstHashmap.put("CmpltdBy", firstObject.getString("CmpltdBy"));
                        firstHashmap.put("Id", firstObject.getString("Id"));
                        firstHashmap.put("TaskCode", firstObject.getString("TaskCode"));
                        firstHashmap.put("Description", firstObject.getString("Description"));
                        firstHashmap.put("IsCompleted", firstObject.getString("IsCompleted"));
                        firstHashmap.put("CompletedBy", firstObject.getString("CompletedBy"));
                        firstHashmap.put("Feedback", firstObject.getString("Feedback"));
                        // Server keys are renamed for the adapter: On becomes AssignDate, Till
                        // becomes CompletionDate and CompletedOn becomes CompletedDate.
                        firstHashmap.put("AssignDate", firstObject.getString("On"));
                        firstHashmap.put("CompletionDate", firstObject.getString("Till"));
                        firstHashmap.put("CompletedDate", firstObject.getString("CompletedOn"));
                        arr_confirm.add(firstHashmap);
                    }
                    return true;
                }
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            // Non-200 replies and caught exceptions both end here, which onPostExecute reports as
            // the server error alert.
            return false;
        }

        /**
         * Three outcomes: false shows the server error alert, true with no rows shows the no-data
         * alert, and otherwise the adapter is attached.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // A detached fragment returns at once, before the progress dialog is cancelled or any
            // alert is shown.
            if (getActivity() == null) return;
            progressDialog.cancel();
            if (!aBoolean) {
                cmn.showAlert("Server not responding! Please try again later.", getActivity());
            } else if (aBoolean && arr_confirm.isEmpty()) {
                cmn.showAlert("No DATA FOUND", getActivity());
            } else {
                // Building the adapter also starts its option download, so a second progress
                // dialog appears right after this one closes.
                ConfirmAdapter adapter = new ConfirmAdapter(getActivity(), arr_confirm);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
