/*
 * Shows the signed-in employee's mini proposals for the current month in a list and routes taps to
 * other screens. onCreateView calls loadID, which wires the navigation tiles and fills the date
 * fields, then builds the request URL from those fields and starts MiniListAsyncTask. The task
 * fetches JSON off the main thread, appends one MiniProListPojo per record to the shared list, and
 * on completion binds that list to MiniProposalListAdapter. Each adapter row can open the product
 * list, the edit screen or the submit-to-client list, or open a dialog that sends payment terms
 * through Volley. Every navigation goes through setFragment, which swaps the content of the
 * activity's frame_container.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;
import ObneTia.Fragment_e_ProposalCreate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.MiniProListPojo;

public class MiniProposalList extends Fragment {
    private ListView MyProposalList;
    /**
     * Filled by MiniListAsyncTask on the worker thread and read by the adapter after
     * onPostExecute. No shown code clears it, so each load appends to what is already there.
     */
    private ArrayList<MiniProListPojo> mArrayPraposalViewPojo = new ArrayList<>();
    private Activity context;
    private CommonMethods cmn;
    /**
     * Batna options dialog opened from a row, kept as a field so the cancel button and the Volley
     * success handler can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Last fragment built by a click handler; each handler overwrites it before calling
     * setFragment.
     */
    private Fragment fragment;
    private FrameLayout mContainer;
    /**
     * Set in loadID: today's date as yyyy-MM-dd, sent as ToDate.
     */
    private String CurrentDate;
    /**
     * Set in Currntmonth; month is zero-based, as Calendar.MONTH returns it.
     */
    private int year, month;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mini_proposallist, null);
        cmn = new CommonMethods();
        context = getActivity();
        // loadID must run first because it sets CurrentDate, year and month, which the URL below
        // reads; before that they are null and 0.
        loadID(view);
        // FromDate is the first day of the current month; month is zero-based, so a month value of
        // 2 formats as "-03-01" after the year. EmpCode falls back to "0" when the preference is
        // missing, and CustomerName is sent empty.
        String Myproposallist = cmn.getDomain(context)+"MiniProposal/MyMiniProposal?tocken=YOUR_API_TOKEN&EmpCode="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&CustomerName=&FromDate="+String.format(Locale.US, "%d-%02d-01", year, month + 1)+"&ToDate="+CurrentDate;
        // Runs asynchronously: the view is returned at once and the list fills in later, in
        // onPostExecute.
        new MiniListAsyncTask().execute(Myproposallist);
        return view;
    }

    private void loadID(View view) {
        // The container is looked up in the host activity rather than in this fragment's view,
        // because setFragment replaces the frame that holds this fragment.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        context = getActivity();
        MyProposalList = (ListView) view.findViewById(R.id.MyProposalList);
        TextView ll_smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        TextView ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        TextView ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        TextView ll_incen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        LinearLayout ll_praposal = (LinearLayout) view.findViewById(R.id.ll_praposal);
        LinearLayout ll_approver = (LinearLayout) view.findViewById(R.id.ll_approver);
        LinearLayout ll_ep = (LinearLayout) view.findViewById(R.id.ll_e_praposal);
        ImageView search = view.findViewById(R.id.select_batna);
        // The batna select icon in the shared header is hidden on this screen.
        search.setVisibility(View.GONE);
        CurrentDate = giveDate();
        Currntmonth();
        ImageView miniprosearch = view.findViewById(R.id.miniprosearch);
        miniprosearch.setOnClickListener(view1 -> {
            fragment = new FragmentSearchMiniProsal();
            setFragment(fragment);
        });
        // Department and Role preferences are lower-cased before matching, and a missing
        // preference reads as "0", which falls to the default branch. Only sales staff see the
        // SMP, batna and incentive tiles, and the cba role also loses the HRMS and incentive
        // tiles. Outside sales, the HRMS tile keeps the visibility set in the layout.
        switch (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase()) {
            case "sales":
                switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                    case "emp":
                        ll_hrms_d.setVisibility(View.VISIBLE);
                        ll_smp_d.setVisibility(View.VISIBLE);
                        ll_batna_d.setVisibility(View.VISIBLE);
                        ll_incen.setVisibility(View.VISIBLE);
                        break;
                    case "cba":
                        ll_hrms_d.setVisibility(View.GONE);
                        ll_smp_d.setVisibility(View.VISIBLE);
                        ll_batna_d.setVisibility(View.VISIBLE);
                        ll_incen.setVisibility(View.GONE);
                        break;
                    default:
                        ll_hrms_d.setVisibility(View.VISIBLE);
                        ll_smp_d.setVisibility(View.VISIBLE);
                        ll_batna_d.setVisibility(View.VISIBLE);
                        ll_incen.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            default:
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen.setVisibility(View.GONE);
                break;
        }
        ll_smp_d.setOnClickListener(view12 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(view13 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(view14 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        // These three tiles pass Value "Direct" in the arguments, while the HRMS, SMP, batna and
        // incentive tiles pass no arguments.
        ll_praposal.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
        ll_approver.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
        ll_ep.setOnClickListener(view15 -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new Fragment_e_ProposalCreate();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });
    }
    /**
     * Replaces whatever fragment sits in frame_container with the given one, without adding to the
     * back stack. getFragmentManager returns null once this fragment is detached, so
     * requireNonNull throws here.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(mContainer.getId(), fragment);
        transaction.commit();
    }
    /**
     * Formats the device's current time as yyyy-MM-dd in the default locale.
     */
    private String giveDate(){
        Calendar c ;
        String formattedDate;
        String dateFormatPattern = "yyyy-MM-dd";
        c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        formattedDate = dateFormat.format(c.getTime());
        return formattedDate;
    }
    /**
     * Stores the current month (0 to 11) and year in the fields that onCreateView reads.
     */
    private void Currntmonth(){
        Date dt = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        System.out.println("month from a date in Java 1.7 : "+month);
        System.out.println("year from date in JDK 6 : "+year);
    }

    /**
     * Loads the list over HTTP. doInBackground runs on a worker thread, while onPreExecute and
     * onPostExecute run on the main thread, so only those two touch views.
     */
    class MiniListAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Progress dialog shown before the request and cancelled in onPostExecute on every
         * outcome.
         */
        ProgressDialog type;
        /**
         * Data array from the last parse; onPostExecute reads its length to detect an empty
         * result.
         */
        JSONArray jArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(getActivity());
            type.setMessage("Loading proposals");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... Url) {
            // A new client is made per call, and the finally block shuts its connection manager
            // down on every path.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(Url[0]);
                HttpResponse response = httpClient.execute(httpGet);
                HttpEntity entity;

                int statuscode = response.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and falls through to return false.
                if (statuscode == HttpStatus.SC_OK) {

                    entity = response.getEntity();
                    String data = EntityUtils.toString(entity);
                    JSONObject jsonObject = new JSONObject(data);

                    jsonObject.optString("Status");
                    // getJSONArray throws JSONException when Data is missing or is not an array;
                    // the catch below handles it and the task yields false.
                    jArray = jsonObject.getJSONArray("Data");


                    // Each record must hold all five keys. A missing key throws mid-loop, which
                    // leaves the records already added in the shared list while the task reports
                    // false.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject1 = jArray.getJSONObject(i);
                        MiniProListPojo mArrayPraposalViewPojo1 = new MiniProListPojo();
                        mArrayPraposalViewPojo1.setProposalCode(jsonObject1.getString("ProposalCode"));
                        mArrayPraposalViewPojo1.setProspectCode(jsonObject1.getString("ProspectCode"));
                        mArrayPraposalViewPojo1.setCustomerName(jsonObject1.getString("CustomerName"));
                        mArrayPraposalViewPojo1.setStatusName(jsonObject1.getString("StatusName"));
                        mArrayPraposalViewPojo1.setStatusId(jsonObject1.getString("StatusId"));
                        mArrayPraposalViewPojo.add(mArrayPraposalViewPojo1);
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
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            // Reached on a non-200 status or any caught exception.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            type.cancel();
            // A false result skips the length check, so jArray is never read on that path; it
            // stays null when the request fails before "Data" is parsed. The list is then bound
            // with whatever rows were already collected, and a load error message is shown.
            if (result && jArray.length() == 0){
                cmn.showAlert("My Proposal list empty", getActivity());
            }else {
                if (!result) {
                    Toast.makeText(getActivity(), "Unable to load proposals", Toast.LENGTH_LONG).show();
                }
                MiniProposalListAdapter adapter = new MiniProposalListAdapter(getActivity(), mArrayPraposalViewPojo);
                MyProposalList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Binds MiniProListPojo records to custom_mini_pro_list rows and wires the actions for each
     * row; it holds the same list instance the task filled.
     */
    public class MiniProposalListAdapter extends BaseAdapter {

        private ArrayList<MiniProListPojo> result;
        private Context context;
        String CreateBatnaOptionsURL;
        TextView ProposalCode, ProspectCode, CustomerName, StatusName;
        Button pro_btnaedit, pro_btnaclient, batnasubmitbtn, canl_btn, pro_submittoclient;

        EditText tv_prodiscount, tv_advancediscount, tv_deliverypamnt, tv_installpymnt, tv_creditsdy;

        MiniProposalListAdapter(Context context, ArrayList<MiniProListPojo> result) {

            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record; the record is read through result.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and the passed convertView is not reused.
            convertView = inflater.inflate(R.layout.custom_mini_pro_list, parent, false);
            ProposalCode = convertView.findViewById(R.id.tv_ProposalCode);
            ProspectCode = convertView.findViewById(R.id.tv_ProspectCode);
            CustomerName = convertView.findViewById(R.id.tv_CustomerName);
            StatusName = convertView.findViewById(R.id.tv_StatusName);
            pro_btnaclient = convertView.findViewById(R.id.pro_btnaclient);
            pro_submittoclient = convertView.findViewById(R.id.pro_submittoclient);
            ProposalCode.setText(result.get(position).getProposalCode());
            ProspectCode.setText(result.get(position).getProspectCode());
            CustomerName.setText(result.get(position).getCustomerName());
            StatusName.setText(result.get(position).getStatusName());
            pro_btnaedit = convertView.findViewById(R.id.pro_btnaedit);
            // Opens the proposal editor with the row's codes and the flag edit=Edit; the
            // customerCode key carries the row's customer name.
            pro_btnaedit.setOnClickListener(v -> {
                fragment = new Fragment_e_ProposalCreate();
                Bundle bundle = new Bundle();
                bundle.putString("proposalcode", result.get(position).getProposalCode());
                bundle.putString("prospectcode",result.get(position).getProspectCode());
                bundle.putString("customerCode",result.get(position).getCustomerName());
                bundle.putString("edit","Edit");
                fragment.setArguments(bundle);
                setFragment(fragment);
            });
            // Tapping the row outside its buttons opens the product list for that proposal.
            convertView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                fragment = new FragmentProductList();
                bundle.putString("ProposalCode", result.get(position).getProposalCode());
                fragment.setArguments(bundle);
                setFragment(fragment);
            });
            pro_submittoclient.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                fragment = new FragmentSubmitClientList();
                bundle.putString("ProposalCode", result.get(position).getProposalCode());
                fragment.setArguments(bundle);
                setFragment(fragment);
            });
            // Opens the batna options dialog for this row. Its input fields are stored in adapter
            // fields, so Validate and the URL builder read the dialog opened most recently.
            pro_btnaclient.setOnClickListener(view -> {
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.custom_batna_popuplayout, null);
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);
                alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                tv_prodiscount = (EditText) promptsView.findViewById(R.id.tv_prodiscount);
                tv_advancediscount = (EditText) promptsView.findViewById(R.id.tv_advancediscount);
                tv_deliverypamnt = (EditText) promptsView.findViewById(R.id.tv_deliverypamnt);
                tv_installpymnt = (EditText) promptsView.findViewById(R.id.tv_installpymnt);
                tv_creditsdy = (EditText) promptsView.findViewById(R.id.tv_creditsdy);
                batnasubmitbtn = (Button) promptsView.findViewById(R.id.batnasubmitbtn);
                batnasubmitbtn.setOnClickListener(view13 -> {
                    // If validation fails, the dialog stays open and a toast names the missing
                    // value.
                    if (Validate()) {
                        // The five entries go into the query string exactly as typed, next to the
                        // row's proposal code.
                        CreateBatnaOptionsURL = cmn.getDomain(context)+"MiniProposal/CreateBatnaOptions?tocken=YOUR_API_TOKEN&EmpCode="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&ProposalCode="+result.get(position).getProposalCode()+"&Discount="+tv_prodiscount.getText().toString()+"&OnAdvance="+tv_advancediscount.getText().toString()+"&OnDelivery="+tv_deliverypamnt.getText().toString()+"&OnInstallaion="
                                +tv_installpymnt.getText().toString()+"&CreditsDays="+tv_creditsdy.getText().toString();
                        Log.e("CreateBatnaOptionsURL",CreateBatnaOptionsURL);
                        // Reads CreateBatnaOptionsURL from the field set just above, so the URL
                        // must be built before this call.
                        CreateBatnaOptionsMethod();
                    }
                });
                canl_btn = (Button) promptsView.findViewById(R.id.canl_btn);
                canl_btn.setOnClickListener(view12 -> alertDialog.dismiss());
                alertDialog.show();
            });
            return convertView;
        }
        /**
         * Requires product discount, then advance, delivery and installment to be non-empty. The
         * first failing check shows its toast and returns false; text made only of spaces passes.
         */
        private boolean Validate()
        {

            if(tv_prodiscount.getText().toString().equals(""))
            {
                Toast.makeText(getActivity(), "Product Discount Required", Toast.LENGTH_LONG).show();
                return false;
            }

            if(tv_advancediscount.getText().toString().equals("") || tv_deliverypamnt.getText().toString().equals("") || tv_installpymnt.getText().toString().equals(""))
            {
                Toast.makeText(getActivity(), "Advance  Discount Required", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;

        }

        /**
         * Sends the GET built in the submit handler through the shared Volley queue; Volley
         * delivers both callbacks on the main thread.
         */
        private void CreateBatnaOptionsMethod(){

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, Please Wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, CreateBatnaOptionsURL, response -> {
                Log.e("Batna Response ", response);
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when Status is missing or not a boolean, which leads to
                    // the catch. When Status is false, nothing is shown and the dialog stays open
                    // for another attempt.
                    boolean status = jsonObject.getBoolean("Status");
                    if (status) {
                        // The dialog closes before the message is read, so if Data or MessageBox
                        // is missing, the dialog is already closed when the invalid-response toast
                        // appears.
                        alertDialog.dismiss();
                        JSONObject jsonObj = jsonObject.getJSONObject("Data");
                        String message = jsonObj.getString("MessageBox");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Invalid server response", Toast.LENGTH_LONG).show();
                }
            }, error -> {
                // Any network or HTTP error ends here and leaves the batna dialog open.
                progressDialog.dismiss();
                Toast.makeText(getActivity(),"HTTP SERVER NOT FOUND",Toast.LENGTH_LONG).show();
            });

            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        }
    }
}
