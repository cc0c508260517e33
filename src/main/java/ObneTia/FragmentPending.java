/*
 * Shows a list of prospects waiting for the signed-in employee's approval, and lets the employee
 * accept or reject each one. When the view is built, it sets which section links are visible from
 * the stored department and role, then fetches the pending list. ApprovalAsyncTask fills the
 * shared mArrayApprovalPojo in the background and hands it to ApprovalAdapter, which draws one row
 * per prospect. Each row's Accept or Reject button asks for confirmation and then sends an action
 * request through AcceptAsyncTask. On success it replaces the screen with a new instance, which
 * fetches the list again. Both tasks report server text through the shared message field.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ApprovalPojo;

public class FragmentPending extends Fragment {

    CommonMethods cmn;

    /**
     * Written by both background tasks from the response's "Message" key and shown when a task
     * reports failure. If the response was not HTTP 200 it keeps its previous value, which is ""
     * before any response.
     */
    private String message = "";

    /**
     * Created empty in loadID just before the fetch starts, filled by
     * ApprovalAsyncTask.doInBackground, and then shared by reference with ApprovalAdapter rather
     * than copied.
     */
    private ArrayList<ApprovalPojo> mArrayApprovalPojo;
    private FrameLayout mContainer;
    public int year, month, day, hour, minute;
    public int mYear, mMonth, mDay, mHour, mMinute;
    Fragment fragment;
    int position = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cmn = new CommonMethods();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pending, null);


        loadID(view);
        return view;
    }

    /**
     * Must run before setFragment is used, because it sets mContainer, whose id setFragment needs.
     * The container is looked up in the activity's layout, not in this fragment's view, so
     * swapped-in fragments replace this whole screen.
     */
    private void loadID(View view) {

        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        final MyTextViewRegular ll_smp, ll_hrms, ll_batna, ll_incen;
        ll_smp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        ll_hrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        ll_batna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        ll_incen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        // Each of the four links builds a new fragment on every click and stores it in the shared
        // fragment field before swapping it in.
        ll_smp.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        ll_hrms.setOnClickListener(view12 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batna.setOnClickListener(view13 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen.setOnClickListener(view14 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Preferences default to "0", so a missing department falls to the else branch. The
        // comparison is case-insensitive; for example "Sales" and "SALES" both match.
        if ((cmn.getPrefsData(getActivity(), "department", "0")).toLowerCase().equals("sales")) {
            // Only the exact role "cba" (any case) hides the HRMS and incentive links. "emp" and
            // every other value, including the "0" default, show all four.
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            // The HRMS link is not touched here, so outside sales it keeps whatever visibility the
            // layout gives it.
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }
        ImageView btnadd = view.findViewById(R.id.select_smp);
        btnadd.setVisibility(View.GONE);

        mList = (ListView) view.findViewById(R.id.lst_pp);

        // EmpCode is read twice and sent both as username and empcode without encoding. Only the
        // password goes through Uri.encode, so characters such as & or = in it cannot break the
        // query string.
        String url = cmn.getDomain(getActivity()) + "smp/Get_Prospect_For_Approval?tocken=YOUR_API_TOKEN&username="
                + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" +
                Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                + "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        // The regex replaces everything from "password=" up to the next & or the end. For example
        // "...&password=a%26b&empcode=7" becomes "...&password=***&empcode=7"; because the
        // password was encoded, its own & is %26 and does not end the match early.
        Log.e("URL", url.replaceAll("password=[^&]*", "password=***"));
        mArrayApprovalPojo = new ArrayList<>();

        // When offline no task is started, so the list stays without an adapter and only a toast
        // appears.
        if (CommonMethods.isOnline(getActivity())) {
            new ApprovalAsyncTask().execute(url);
        } else cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));


    }


    /**
     * Replaces whatever is in the activity's container with displayView. commitAllowingStateLoss
     * lets the commit go ahead even after the activity has saved its state, at the price of the
     * change possibly being lost on restore.
     */
    protected void setFragment(Fragment displayView) // set fragment using replace method
    {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), displayView);
        fragmentTransaction.commitAllowingStateLoss();

    }

    private ListView mList;


    /**
     * Runs once per loadID. onPreExecute, doInBackground and onPostExecute share jDetailsArray,
     * and the outer message and list fields, across the UI thread and the worker thread.
     */
    class ApprovalAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;
        JSONArray jDetailsArray;
        String cps;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait, loading");
            progressDialog.show();
            // Because the dialog cannot be cancelled, the user is blocked until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {


            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet mHttpGet = new HttpGet(params[0]);

                HttpResponse response = httpClient.execute(mHttpGet);

                // Only HTTP 200 is parsed; any other status skips straight to the finally block
                // and returns false.
                if (response.getStatusLine().getStatusCode() == 200) {

                    final String responseString = EntityUtils.toString(response.getEntity());
                    JSONObject jMainObject = new JSONObject(responseString);

                    String status = jMainObject.optString("Status");
                    message = jMainObject.optString("Message");
                    // getJSONArray throws JSONException if "Data" is missing or is not an array.
                    // That is caught below and turns into false, and jDetailsArray then stays
                    // null.
                    jDetailsArray = jMainObject.getJSONArray("Data");


                    for (int i = 0; i < jDetailsArray.length(); i++) {

                        JSONObject jobject = jDetailsArray.getJSONObject(i);

                        ApprovalPojo approvalPojo = new ApprovalPojo();


                        approvalPojo.setEMP_NAME(jobject.optString("EMP_NAME"));
                        approvalPojo.setPROSPECT_CODE(jobject.optString("PROSPECT_CODE"));
                        approvalPojo.setCUSTOMER(jobject.optString("CUSTOMER"));

                        String qdate = jobject.optString("QUALIFICATION_DATE");
                        // Keeps at most the first 10 characters. A 19-character value becomes its
                        // first 10, a 6-character value is kept whole, and an empty value stays
                        // empty, so substring never goes out of bounds.
                        approvalPojo.setQUALIFICATION_DATE(qdate.substring(0, Math.min(qdate.length(), 10)));

                        String cdate = jobject.optString("EXPECTED_CLOSER_DATE");
                        approvalPojo.setEXPECTED_CLOSER_DATE(cdate.substring(0, Math.min(cdate.length(), 10)));

                        approvalPojo.setPROSPECT_AMOUNT(jobject.optString("PROSPECT_AMOUNT"));
                        approvalPojo.setAREA(jobject.optString("AREA"));
                        approvalPojo.setADDRESS(jobject.optString("ADDRESS"));
                        approvalPojo.setCITY(jobject.optString("CITY"));
                        approvalPojo.setSTATE(jobject.optString("STATE"));
                        approvalPojo.setSALES_PITCH(jobject.optString("SALES_PITCH"));
                        approvalPojo.setSTATUS(jobject.optString("STATUS"));


                        // Rows are appended to the shared list from the worker thread; nothing
                        // reads it until onPostExecute, which runs after this method returns.
                        mArrayApprovalPojo.add(approvalPojo);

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
                // Runs on every path, whether success, a non-200 status, or a caught exception, so
                // the client's connections are released each time.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The fragment may have been detached while the request ran; returning early avoids
            // using a null activity for dialogs or the adapter.
            if (getActivity() == null) return;

            progressDialog.cancel();
            // The order of checks matters. When aBoolean is false, && stops before
            // jDetailsArray.length(), which could be null after a failed parse. When it is true,
            // the array was assigned before the return true.
            if (aBoolean && jDetailsArray.length() == 0) {

                cmn.showAlert("No record found", getActivity());
            } else if (!aBoolean) {

                cmn.showAlert(message, getActivity());
            } else {

                ApprovalAdapter mAdapter = new ApprovalAdapter(getActivity(), mArrayApprovalPojo);
                mList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }

        }
    }


    /**
     * Rows are built from the list passed in, and that list is not copied. The TextView and button
     * fields are reassigned on every getView call, so they only ever point at the most recently
     * built row.
     */
    public class ApprovalAdapter extends BaseAdapter {
        private TextView etCode, etCustomer, etQdate, etCdate, etAmount, etArea, etAdress, etCity, etState, etSP, etEmpName;
        private Context context;
        private ArrayList<ApprovalPojo> result;
        private Button btnAccept;
        private TextView btnReject;


        ApprovalAdapter(Context context, ArrayList<ApprovalPojo> results) {
            this.context = context;
            this.result = results;

        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed position itself, not the ApprovalPojo at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled view argument is ignored, so
            // each row's views and listeners are freshly bound to position i.
            View mView = inflater.inflate(R.layout.approval, viewGroup, false);


            etEmpName = (TextView) mView.findViewById(R.id.et_pp_ename);
            etCode = (TextView) mView.findViewById(R.id.et_pp_pcode);
            etCustomer = (TextView) mView.findViewById(R.id.et_pp_cust);
            etQdate = (TextView) mView.findViewById(R.id.et_pp_qcode);
            etCdate = (TextView) mView.findViewById(R.id.et_pp_closerdate);
            etAmount = (TextView) mView.findViewById(R.id.et_pp_amount);
            etArea = (TextView) mView.findViewById(R.id.et_pp_area);
            etAdress = (TextView) mView.findViewById(R.id.et_pp_add);
            etCity = (TextView) mView.findViewById(R.id.et_pp_city);
            etState = (TextView) mView.findViewById(R.id.et_pp_state);
            etSP = (TextView) mView.findViewById(R.id.et_pp_sp);


            // Each value goes through cmn.NullValueCheck before display.
            etEmpName.setText(cmn.NullValueCheck(result.get(i).getEMP_NAME()));
            etCode.setText(cmn.NullValueCheck(result.get(i).getPROSPECT_CODE()));
            etCustomer.setText(cmn.NullValueCheck(result.get(i).getCUSTOMER()));
            etQdate.setText(cmn.NullValueCheck(result.get(i).getQUALIFICATION_DATE()));
            etCdate.setText(cmn.NullValueCheck(result.get(i).getEXPECTED_CLOSER_DATE()));
            etAmount.setText(cmn.NullValueCheck(result.get(i).getPROSPECT_AMOUNT()));
            etArea.setText(cmn.NullValueCheck(result.get(i).getAREA()));
            etAdress.setText(cmn.NullValueCheck(result.get(i).getADDRESS()));
            etCity.setText(cmn.NullValueCheck(result.get(i).getCITY()));
            etSP.setText(cmn.NullValueCheck(result.get(i).getSALES_PITCH()));
            etState.setText(cmn.NullValueCheck(result.get(i).getSTATE()));

            btnAccept = (Button) mView.findViewById(R.id.btn_pp_accept);
            // The reject view is cast to Button while the field is typed TextView; this works
            // because Button extends TextView.
            btnReject = (Button) mView.findViewById(R.id.btn_pp_reject);


            // The Yes handler captures i and result, not the row fields. It therefore acts on this
            // row's prospect even after other rows have been drawn.
            btnAccept.setOnClickListener(v -> {


                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                mBuilder.setMessage("Sure you want to Accept !");
                mBuilder.setCancelable(true);
                mBuilder.setPositiveButton("Yes", (dialog, which) -> {

                    // Accept and Reject use the same endpoint and differ only in action: "1" here
                    // and "2" for reject. Unlike the list request, username and prospect code are
                    // URL-encoded too.
                    String url = cmn.getDomain(getActivity())
                            + "smp/pros_action_by_approvar?tocken=YOUR_API_TOKEN&username="
                            + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0"))
                            + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&proscode="
                            + Uri.encode(result.get(i).getPROSPECT_CODE()) + "&action=" + "1";

                    Log.e("URL", url.replaceAll("password=[^&]*", "password=***"));
                    if (CommonMethods.isOnline(getActivity()))
                    { new AcceptAsyncTask().execute(url);}
                    else

                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

                    // The confirmation dialog is closed whether the request was started or only
                    // the offline toast was shown.
                    dialog.cancel();


                });

                mBuilder.setNegativeButton("No", (dialog, which) -> {

                    dialog.cancel();
                });

                AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();



            });

            btnReject.setOnClickListener(v -> {

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                mBuilder.setMessage("Sure to Reject !");
                mBuilder.setCancelable(true);
                mBuilder.setPositiveButton("Yes", (dialog, which) -> {

                    String url = cmn.getDomain(getActivity())
                            + "smp/pros_action_by_approvar?tocken=YOUR_API_TOKEN&username="
                            + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0"))
                            + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0")) + "&proscode="
                            + Uri.encode(result.get(i).getPROSPECT_CODE()) + "&action=" + "2";

                    Log.e("URL", url.replaceAll("password=[^&]*", "password=***"));
                    if (CommonMethods.isOnline(getActivity()))
                        new AcceptAsyncTask().execute(url);
                    else

                        cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));

                    dialog.cancel();
                });

                mBuilder.setNegativeButton("No", (dialog, which) -> {

                    dialog.cancel();
                });

                AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();


            });


            return mView;
        }


        /**
         * One instance is created per confirmed Accept or Reject. It reports through the outer
         * message field and, on success, through setFragment, so the outer fragment must still be
         * attached.
         */
        class AcceptAsyncTask extends AsyncTask<String, Void, Boolean> {
            ProgressDialog progressDialog;
            JSONArray jDetailsArray;
            String cps;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Built on the adapter's context, which is the activity passed in by
                // ApprovalAsyncTask.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait, loading");
                progressDialog.show();
                progressDialog.setCancelable(false);
            }

            @Override
            protected Boolean doInBackground(String... params) {


                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet mHttpGet = new HttpGet(params[0]);

                    HttpResponse response = httpClient.execute(mHttpGet);

                    if (response.getStatusLine().getStatusCode() == 200) {

                        final String responseString = EntityUtils.toString(response.getEntity());
                        JSONObject jMainObject = new JSONObject(responseString);

                        String status = jMainObject.optString("Status");
                        message = jMainObject.optString("Message");
                        // The array is only fetched, not read. It must still exist as an array,
                        // otherwise the JSONException path returns false even when Status says
                        // success.
                        jDetailsArray = jMainObject.getJSONArray("Data");

                        // Boolean.parseBoolean accepts only "true", ignoring case. "True" gives
                        // true, while "1", "ok" or an empty or missing Status give false and lead
                        // to the failure toast.
                        return Boolean.parseBoolean(status);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (getActivity() == null) return;

                progressDialog.cancel();
                if (!aBoolean) {

                    // On a non-200 response message may still hold text from an earlier response,
                    // or be empty.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(getActivity(), "Action taken successfully !", Toast.LENGTH_SHORT).show();
                    // reload this screen so the handled prospect disappears from the list
                    fragment = new FragmentPending();
                    setFragment(fragment);

                }

            }
        }
    }
}
