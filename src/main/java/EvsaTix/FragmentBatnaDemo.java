/*
 * Shows a module menu and the signed-in user's proposal list, loaded from the server using filters
 * saved in preferences. loadID shows or hides the module buttons by the saved department and role.
 * It wires every button to swap a new fragment into the activity's frame_container through
 * setFragment, then builds the MyProposal query and starts JVOLLEYAsyncTaskNew. The task fills
 * mArrayPraposalViewPojo on a background thread, and onPostExecute either shows an alert or binds
 * MyProposalViewAdapter to proposalList. Each adapter row opens a tracker activity, or another
 * fragment, for its proposal code.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;
import ObneTia.Fragment_e_ProposalCreate;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.E_proposal_dialog;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

import pojo.MyPraposalPojo;

public class FragmentBatnaDemo extends Fragment {

    private Activity context;
    /**
     * The container comes from the host activity's layout, not this fragment's view, so
     * setFragment swaps out this fragment as a whole.
     */
    private FrameLayout mContainer;
    private Fragment fragment;
    private CommonMethods cmn;
    /**
     * Written by the background task and read afterwards by the adapter on the main thread; loadID
     * replaces it with a new list before each load.
     */
    private ArrayList<MyPraposalPojo> mArrayPraposalViewPojo;
    private ListView proposalList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because loadID, which runs from onCreateView, reads every filter
        // through cmn.
        cmn = new CommonMethods();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the root's layout_ attributes have no parent to apply to.
        View view = localInflater.inflate(R.layout.btnademo, null);

        context = getActivity();
        loadID(view);
        return view;

    }

    private void loadID(View view) {

        // Throws NullPointerException when the fragment is not attached, rather than failing later
        // in findViewById.
        Objects.requireNonNull(getActivity());
        mContainer = getActivity().findViewById(R.id.frame_container);

        context = getActivity();
        // Gives the full current month name in the default locale, for example "March". It is used
        // only as the fallback when no MyMonth preference is saved.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String month_name = month_date.format(cal.getTime());

        MyTextViewRegular smp_button = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms_button = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna_button = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular incentive_button = view.findViewById(R.id.ll_incen_d);

        ImageView select_batna = view.findViewById(R.id.select_batna);

        select_batna.setVisibility(View.GONE);

        // Compared in lower case, so "Sales" also matches. The default "0" never matches, so users
        // with no saved department take the else branch.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {

            // Only "cba" hides the HRMS and incentive buttons; "emp" and any other role, including
            // the "0" default, show all four.
            switch(cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    hrms_button.setVisibility(View.GONE);
                    smp_button.setVisibility(View.VISIBLE);
                    batna_button.setVisibility(View.VISIBLE);
                    incentive_button.setVisibility(View.GONE);
                    break;
                case "emp":
                    hrms_button.setVisibility(View.VISIBLE);
                    smp_button.setVisibility(View.VISIBLE);
                    batna_button.setVisibility(View.VISIBLE);
                    incentive_button.setVisibility(View.VISIBLE);
                    break;
                default:
                    hrms_button.setVisibility(View.VISIBLE);
                    smp_button.setVisibility(View.VISIBLE);
                    batna_button.setVisibility(View.VISIBLE);
                    incentive_button.setVisibility(View.VISIBLE);
                    break;
            }
        } else {

            // The HRMS button is left at whatever visibility the layout gives it; only the other
            // three are hidden.
            smp_button.setVisibility(View.GONE);
            batna_button.setVisibility(View.GONE);
            incentive_button.setVisibility(View.GONE);
        }

        smp_button.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        hrms_button.setOnClickListener(view12 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        batna_button.setOnClickListener(view13 -> {
            // Replaces this screen with a new instance of itself, which runs loadID again and
            // fetches the list afresh.
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        incentive_button.setOnClickListener(view14 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        TextView sc_pro = view.findViewById(R.id.sc_pro);
        LinearLayout ll_praposal = view.findViewById(R.id.ll_praposal);

        // Marks this entry as the current one in the tab strip.
        sc_pro.setTextColor(ContextCompat.getColor(context, R.color.orange));

        ll_praposal.setOnClickListener(v -> {
            fragment = new FragmentMyPraposal();
            setFragment(fragment);
        });

        LinearLayout ll_approver = view.findViewById(R.id.ll_approver);
        ll_approver.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // "Direct" marks a screen opened from this menu; the row's go-to button below opens
            // FragmentBatnaAppDemo with "NoDirect" and a proposal code instead.
            bundle.putString("Value", "Direct");
            fragment = new FragmentBatnaAppDemo();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        LinearLayout ll_e_praposal = view.findViewById(R.id.ll_e_praposal);
        ll_e_praposal.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new Fragment_e_ProposalCreate();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        LinearLayout ll_miniproposal = view.findViewById(R.id.ll_miniproposal);
        ll_miniproposal.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value", "Direct");
            fragment = new MiniProposalList();
            fragment.setArguments(bundle);
            setFragment(fragment);
        });

        proposalList = view.findViewById(R.id.myproposal);

        ImageView search = view.findViewById(R.id.search);
        search.setOnClickListener(v -> {

            fragment = new FragmentBatna();
            setFragment(fragment);

        });

        String customerName = cmn.getPrefsData(getActivity(), "Customer", "").trim();
        String month = cmn.getPrefsData(getActivity(), "MyMonth", month_name);
        String empLoginCode = cmn.getPrefsData(getActivity(), "EmpCode", "0");
        // Spaces in the saved employee code are trimmed off before encoding, and the encoded
        // result is trimmed again.
        String empSelectedCode = Uri.encode(cmn.getPrefsData(getActivity(), "employee", "0").trim()).trim();

        // A literal "%20" in the stored name is turned back into a space before encoding, so
        // "A%20B" is sent as "A%20B" and not double-encoded as "A%2520B".
        String customer_name_for_url = Uri.encode(customerName.replace("%20", " ")).trim();
        String loginupdated_string = Uri.encode(empLoginCode).trim();
        // Only spaces in the month are escaped, so a value like "May 01" goes out as "May%2001";
        // other characters are sent unencoded.
        String selectedmonth_removed_space = month.replace(" ", "%20").trim();

        // The branch gets the same "%20"-to-space handling as the customer name and defaults to
        // "select"; statusid is appended unencoded with a default of "0".
        String proposalURL = cmn.getDomain(context) + "MyProposal/MyProposal?tocken=YOUR_API_TOKEN&username=" + loginupdated_string
                + "&password="
                + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                "&LoggedInEmpCode=" + loginupdated_string + "&Month=" + selectedmonth_removed_space +
                "&BranchName=" + Uri.encode(cmn.getPrefsData(getActivity(), "branch", "select").replace("%20", " ")) + "&Empcode=" + empSelectedCode + "&customername=" +
                customer_name_for_url + "&statusid=" + cmn.getPrefsData(getActivity(), "status", "0");

        // The password is masked so it never reaches the log
        Log.d("E_Praposal_List_URL", proposalURL.replaceAll("password=[^&]*", "password=***"));
        // A fresh list is set before the task starts, because the task appends to it without
        // clearing.
        mArrayPraposalViewPojo = new ArrayList<>();
        new JVOLLEYAsyncTaskNew().execute(proposalURL);
    }

    /**
     * Uses replace without addToBackStack, so the back button does not return to the replaced
     * screen. It throws if no FragmentManager is available, which happens once the fragment is
     * detached.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    class JVOLLEYAsyncTaskNew extends AsyncTask<String, Void, Boolean> {
        ProgressDialog p;
        /**
         * Kept as a field so that onPostExecute can test the length of the Data array.
         */
        JSONArray jArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(getActivity());
            p.setMessage("Loading proposals");
            p.show();
            // Once cancelable is false, the back button cannot dismiss the dialog while the
            // request runs.
            p.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean status = false;

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = httpClient.execute(httpGet);
                // Any status other than 200 skips parsing and leaves status false, which makes
                // onPostExecute show the load-failed alert.
                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String method_name;
                    String server_Response = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(server_Response);
                    method_name = jsonObject.optString("Status");
                    // A missing or non-array Data throws JSONException, which is caught below and
                    // leaves status false.
                    jArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject_batna = jArray.getJSONObject(i);
                        MyPraposalPojo Pojo = new MyPraposalPojo();
                        // getString throws on any missing key and stops the loop. Rows added
                        // before that stay in the list, but the task reports failure.
                        Pojo.setProposalCode(jsonObject_batna.getString("ProposalCode"));
                        Pojo.setProspectCode(jsonObject_batna.getString("ProspectCode"));
                        Pojo.setCustomerName(jsonObject_batna.getString("CustomerName"));
                        Pojo.setStatusName(jsonObject_batna.getString("StatusName"));
                        Pojo.setStatusID(jsonObject_batna.getString("StatusId"));

                        mArrayPraposalViewPojo.add(Pojo);

                    }
                    method_name = jsonObject.optString("Message");
                    status = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, success or exception, to release the client's connections.
                httpClient.getConnectionManager().shutdown();
            }

            return status;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The dialog is closed before any alert, so an alert never appears behind it.
            p.cancel();
            if (!aBoolean) {
                cmn.showAlert("Unable to load proposals", getActivity());
                return;
            }
            // Reached only on success, so Data parsed; an empty array gets an alert and no adapter
            // is set.
            if (aBoolean && (jArray.length()==0)){
                cmn.showAlert("My Proposal list empty", getActivity());
            }
            else {
                MyProposalViewAdapter myProposalViewAdapter = new MyProposalViewAdapter(getActivity(), mArrayPraposalViewPojo);
                proposalList.setAdapter(myProposalViewAdapter);
                myProposalViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds every row from the shared result list; its buttons use the outer fragment's
     * setFragment to navigate.
     */
    public class MyProposalViewAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<MyPraposalPojo> result;
        private String praposal;
        /**
         * These view fields are overwritten by each getView call. The click listeners read the
         * row's data through position, not through these fields.
         */
        private TextView tv_ProposalCode;
        TextView tv_ProspectCode;
        TextView tv_CustomerName;
        TextView tv_StatusName;
        Button Tracker;
        Button gotobtn;

        MyProposalViewAdapter(Context context, ArrayList<MyPraposalPojo> result) {
            this.context = context;
            this.result = result;

        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the MyPraposalPojo at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Objects.requireNonNull(inflater);
            // convertView is ignored and a new row is inflated on every call.
            convertView = inflater.inflate(R.layout.myproposal_view, parent, false);

            tv_ProposalCode = convertView.findViewById(R.id.tv_ProposalCode);
            tv_ProspectCode = convertView.findViewById(R.id.tv_ProspectCode);
            tv_CustomerName = convertView.findViewById(R.id.tv_CustomerName);
            tv_StatusName = convertView.findViewById(R.id.tv_StatusName);

            Tracker = convertView.findViewById(R.id.pro_but_tracker);
            gotobtn = convertView.findViewById(R.id.pro_but_goto);

            tv_ProposalCode.setText(this.result.get(position).getProposalCode());
            tv_ProspectCode.setText(this.result.get(position).getProspectCode());
            tv_CustomerName.setText(this.result.get(position).getCustomerName());
            tv_StatusName.setText(this.result.get(position).getStatusName());

            gotobtn.setBackgroundResource(R.drawable.batna1);
            Tracker.setBackgroundResource(R.drawable.tracker);

            // Status IDs 16, 13, 12, 26, 27 and 25 show the go-to button next to the default
            // tracker icon. Any other ID, for example "14", hides go-to and switches the tracker
            // to its second drawable.
            if (this.result.get(position).getStatusID().equals("16") || this.result.get(position).getStatusID().equals("13")
                    || this.result.get(position).getStatusID().equals("12") || this.result.get(position).getStatusID().equals("26")
                    || this.result.get(position).getStatusID().equals("27") || this.result.get(position).getStatusID().equals("25")) {
                gotobtn.setVisibility(View.VISIBLE);
            } else {
                gotobtn.setVisibility(View.GONE);
                Tracker.setBackgroundResource(R.drawable.tracker2);
            }
            Tracker.setOnClickListener(v -> {

                // The code is read at click time from the list, using the position captured when
                // the row was built.
                praposal = this.result.get(position).getProposalCode();
                final Intent notificationIntent = new Intent(context,
                        E_proposal_dialog.class);
                notificationIntent
                        .putExtra("proposalcode", praposal);
                context.startActivity(notificationIntent);
            });
            gotobtn.setOnClickListener(v -> {

                // Opens the approver screen in "NoDirect" mode for this row's proposal, replacing
                // this fragment in the activity container.
                praposal = this.result.get(position).getProposalCode();
                Bundle bundle = new Bundle();
                bundle.putString("Value", "NoDirect");
                bundle.putString("proposalcode", praposal);
                Fragment fragment = new FragmentBatnaAppDemo();
                fragment.setArguments(bundle);
                setFragment(fragment);
            });
            return convertView;
        }
    }
}
