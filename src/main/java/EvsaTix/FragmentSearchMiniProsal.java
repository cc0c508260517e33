/*
 * Shows a mini-proposal search form, lists the matching proposals the server returns, and lets
 * each listed proposal open a popup that sends BATNA options for it. The search button checks the
 * two picked dates and builds a GET URL with the stored employee code. It then runs
 * MiniListAsyncTask, which parses the JSON Data array into MiniProListPojo rows off the main
 * thread and then swaps the form for the list. MiniProposalListAdapter draws those rows, and its
 * popup submit builds a second URL into a shared field and sends it through Volley. Side links and
 * row actions all navigate by replacing the activity's frame_container through setFragment, and
 * which links show depends on the department and role kept in preferences.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;
import common.VolleySingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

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

public class FragmentSearchMiniProsal extends Fragment {
    private Activity context;
    private FrameLayout mContainer;
    private Fragment fragment;
    private CommonMethods cmn;
    /**
     * MiniListAsyncTask adds parsed rows to this list, and the adapter gets this same list object,
     * so it reads the rows directly.
     */
    private ArrayList<MiniProListPojo> mArrayPraposalViewPojo = new ArrayList<MiniProListPojo>();
    private ListView searchProposalList;
    private AppCompatEditText et_btna_customer, et_fromdate, et_totime;
    private String CustomerName, FromDate, ToDate;
    /**
     * mYear, mMonth and mDay are reset to the current date just before each picker opens, so both
     * pickers start on today. mMonth is zero-based, as Calendar returns it.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    /**
     * Holds the most recently opened BATNA popup, so the Volley success handler and the cancel
     * button can dismiss it.
     */
    private AlertDialog alertDialog;
    private LinearLayout Customformlayout;
    private LinearLayout prolistlayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters come from the container. loadID then
        // wires all views and listeners each time the view is created.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_miniproposal, null);
        context = getActivity();
        cmn = new CommonMethods();
        loadID(rootView);
        return rootView;
    }

    private void loadID(View v) {
        // The target that setFragment replaces lives in the host activity, not in this fragment's
        // view, so it is looked up through getActivity().
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);

        MyTextViewRegular ll_smp = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = (MyTextViewRegular) v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = (MyTextViewRegular) v.findViewById(R.id.ll_incen_d);

        et_btna_customer = (AppCompatEditText) v.findViewById(R.id.et_btna_customer);
        et_fromdate = (AppCompatEditText) v.findViewById(R.id.et_fromdate);
        et_totime = (AppCompatEditText) v.findViewById(R.id.et_totime);
        // Making the date fields unfocusable stops the keyboard from opening. A tap goes to the
        // click listener and its date picker, so the text is always in the picker's format.
        et_fromdate.setFocusable(false);
        et_totime.setFocusable(false);
        et_fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar cal = Calendar.getInstance();
                                cal.set(year, monthOfYear, dayOfMonth);
                                // monthOfYear is zero-based, hence the +1, and pad makes month and
                                // day two digits. Picking the fifth day of the third month of year
                                // Y gives Y-03-05. Isvalidate relies on this fixed width to
                                // compare dates as strings.
                                et_fromdate.setText(year + "-" + pad(monthOfYear + 1) + "-" +
                                        pad(dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);
                // Hides the picker's calendar view and leaves only the field-style selector.
                dpd.getDatePicker().setCalendarViewShown(false);
                dpd.setTitle("Select Start date");
                dpd.show();
            }
        });
        et_totime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar cal = Calendar.getInstance();
                                cal.set(year, monthOfYear, dayOfMonth);
                                // Uses the same format as the start date and writes to the field
                                // that becomes ToDate.
                                et_totime.setText(year + "-" + pad(monthOfYear + 1) + "-" +
                                        pad(dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);
                dpd.getDatePicker().setCalendarViewShown(false);
                dpd.setTitle("Select Start date");
                dpd.show();

            }
        });
        Button btn_search_batna = (Button) v.findViewById(R.id.btn_miniproposal_search);
        searchProposalList = (ListView) v.findViewById(R.id.searchProposalList);
        Customformlayout = (LinearLayout) v.findViewById(R.id.Customformlayout);
        prolistlayout = (LinearLayout) v.findViewById(R.id.prolistlayout);
        btn_search_batna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is percent-encoded before it goes into the query string, so "ab cd"
                // is sent as "ab%20cd" and reserved characters are escaped too.
                CustomerName = Uri.encode(et_btna_customer.getText().toString());
                // FromDate and ToDate must be set before Isvalidate runs, because it compares
                // these fields rather than the views. On a first click they would otherwise still
                // be null.
                FromDate = et_fromdate.getText().toString();
                ToDate = et_totime.getText().toString();
                if (Isvalidate()) {
                    // The dates are appended without encoding because the picker only writes
                    // digits and hyphens. The employee code is read from preferences.
                    String u = cmn.getDomain(context) + "MiniProposal/MyMiniProposal?tocken=YOUR_API_TOKEN&EmpCode="
                            + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                            + "&CustomerName=" + CustomerName + "&FromDate=" + FromDate
                            + "&ToDate=" + ToDate;
                    // The request runs off the main thread, and its results reach the UI only
                    // through onPostExecute.
                    new MiniListAsyncTask().execute(u);
                }
            }
        });
         ll_smp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentSMP();
                setFragment(fragment);
            }
        });
        ll_hrms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentHRMS();
                setFragment(fragment);
            }
        });

        ll_batna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentBatnaDemo();
                setFragment(fragment);
            }
        });
        ll_incen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new Fragment_Icentive();
                setFragment(fragment);
            }
        });
        // Links are shown by department and role, both compared in lower case. A sales user with
        // role cba keeps SMP and BATNA but loses HRMS and incentive. Any other sales role shows
        // all four. A non-sales user sees only HRMS, whose visibility stays as the layout sets it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            String role1 = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();
            switch (role1) {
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
            }
        } else {
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }

        LinearLayout ll_praposal = (LinearLayout) v.findViewById(R.id.ll_praposal);
        ll_praposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragmentBatnaDemo();
                setFragment(fragment);
            }
        });

        LinearLayout ll_approver = (LinearLayout) v.findViewById(R.id.ll_approver);
        ll_approver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast, then opens FragmentBatnaAppDemo with the argument Value set to
                // Direct.
                cmn.toastMsg(context, "E-Praposal approver");
                Bundle bundle = new Bundle();
                String value = "Direct";
                bundle.putString("Value", value);
                fragment = new FragmentBatnaAppDemo();
                fragment.setArguments(bundle);
                setFragment(fragment);
            }
        });


    }


    /**
     * Swaps whatever is in the activity's frame_container for the given fragment. The transaction
     * is not added to the back stack, and commit schedules it rather than running it at once.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }


    /**
     * Runs one search with the URL as its only parameter. doInBackground fills jArray and the
     * shared row list. onPostExecute then chooses between the failure alert, the empty-list alert
     * and showing the list.
     */
    class MiniListAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jArray;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot dismiss this dialog. It stays up until onPostExecute cancels it,
            // whatever the outcome.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading proposals");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }


        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpRequest = new HttpGet(params[0]);
                HttpResponse response = httpClient.execute(httpRequest);

                // Only HTTP 200 is parsed. Any other status skips to the final return false, as
                // does any IOException or JSONException, including a body with no Data array.
                int status = response.getStatusLine().getStatusCode();
                if (status == HttpStatus.SC_OK) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jObj = new JSONObject(result);
                    String Status = jObj.optString("Status");
                    // jArray is kept as a field so onPostExecute can test its length. Each element
                    // must carry all five keys, because getString throws on a missing one and the
                    // whole search then reports failure.
                    jArray = jObj.getJSONArray("Data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        MiniProListPojo pojo1 = new MiniProListPojo();
                        pojo1.setProposalCode(json_data.getString("ProposalCode"));
                        pojo1.setProspectCode(json_data.getString("ProspectCode"));
                        pojo1.setCustomerName(json_data.getString("CustomerName"));
                        pojo1.setStatusName(json_data.getString("StatusName"));
                        pojo1.setStatusId(json_data.getString("StatusId"));
                        mArrayPraposalViewPojo.add(pojo1);
                    }
                    String Message = jObj.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, whether parsing worked or not, and releases the client's
                // connections.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            if (!result) {
                cmn.showAlert("Unable to load proposals", getActivity());
                return;
            }
            // Hides the form and shows the result list. The branch below brings the form back when
            // nothing was found.
            Customformlayout.setVisibility(View.GONE);
            prolistlayout.setVisibility(View.VISIBLE);
            searchProposalList.setVisibility(View.VISIBLE);
            // Short-circuit evaluation means jArray is read only when result is true. Any
            // failure has already returned above with an alert, leaving the form shown.
            if (result && jArray.length() == 0) {
                Customformlayout.setVisibility(View.VISIBLE);
                prolistlayout.setVisibility(View.GONE);
                searchProposalList.setVisibility(View.GONE);
                cmn.showAlert("My Proposal list empty", getActivity());
            } else {
                // Each successful search builds a new adapter over the shared list and puts it in
                // place of the previous one.
                MiniProposalListAdapter proposalListAdapter = new MiniProposalListAdapter(getActivity(), mArrayPraposalViewPojo);
                searchProposalList.setAdapter(proposalListAdapter);
                proposalListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one row per proposal with two actions. submitclientbtn opens FragmentSubmitClientList
     * for that proposal, and btanabtn opens a popup whose inputs are sent as BATNA options.
     */
    public class MiniProposalListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<MiniProListPojo> result;
        /**
         * These view fields are overwritten for every row built, so afterwards they point at the
         * last row inflated. The popup fields likewise point at the popup opened most recently,
         * and Validate and the URL builder read those.
         */
        TextView ProposalCode, ProspectCode, CustomerName, StatusName;
        EditText tv_prodiscount, tv_advancediscount, tv_deliverypamnt, tv_installpymnt, tv_creditsdy;
        String CreateBatnaOptionsURL;
        Button btanabtn;
        Button submitclientbtn;
        Button batnasubmitbtn, canl_btn;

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
            // Returns the position itself, not the row's MiniProListPojo, and getItemId does the
            // same. Row data is read by indexing result directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh row. Because position is final, both click listeners read
            // the proposal of the row they were created for.
            rowView = layoutInflater.inflate(R.layout.custom_serach_propsallayout, parent, false);
            ProposalCode = (TextView) rowView.findViewById(R.id.tv_ProposalCode);
            ProspectCode = (TextView) rowView.findViewById(R.id.tv_ProspectCode);
            CustomerName = (TextView) rowView.findViewById(R.id.tv_CustomerName);
            StatusName = (TextView) rowView.findViewById(R.id.tv_StatusName);
            btanabtn = (Button) rowView.findViewById(R.id.btanabtn);
            submitclientbtn = (Button) rowView.findViewById(R.id.submitclientbtn);
            ProposalCode.setText(result.get(position).getProposalCode());
            ProspectCode.setText(result.get(position).getProspectCode());
            CustomerName.setText(result.get(position).getCustomerName());
            StatusName.setText(result.get(position).getStatusName());
            submitclientbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new FragmentSubmitClientList();
                    Bundle bundle = new Bundle();
                    // Only this row's proposal code is passed on, under the key ProposalCode.
                    bundle.putString("ProposalCode", result.get(position).getProposalCode());
                    setFragment(fragment);
                    fragment.setArguments(bundle);
                }
            });
            btanabtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View alertLayout = LayoutInflater.from(context).inflate(R.layout.custom_batna_popuplayout, null);
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setView(alertLayout);
                    // The dialog is stored in the outer fragment's alertDialog so the Volley
                    // success handler can close it. Back-cancel is off, so it closes only through
                    // canl_btn or a successful submit.
                    alertDialog = alert.create();
                    alertDialog.setCancelable(false);
                    tv_prodiscount = (EditText) alertLayout.findViewById(R.id.tv_prodiscount);
                    tv_advancediscount = (EditText) alertLayout.findViewById(R.id.tv_advancediscount);
                    tv_deliverypamnt = (EditText) alertLayout.findViewById(R.id.tv_deliverypamnt);
                    tv_installpymnt = (EditText) alertLayout.findViewById(R.id.tv_installpymnt);
                    tv_creditsdy = (EditText) alertLayout.findViewById(R.id.tv_creditsdy);
                    batnasubmitbtn = (Button) alertLayout.findViewById(R.id.batnasubmitbtn);
                    batnasubmitbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Validate()) {
                                // The typed values are added to the CreateBatnaOptions query as
                                // they are, without encoding. The URL is kept in a field because
                                // CreateBatnaOptionsMethod reads it instead of taking a parameter,
                                // so it must be set before that call.
                                CreateBatnaOptionsURL = cmn.getDomain(context) + "MiniProposal/CreateBatnaOptions?tocken=YOUR_API_TOKEN&EmpCode="
                                        + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                                        + "&ProposalCode=" + result.get(position).getProposalCode()
                                        + "&Discount=" + tv_prodiscount.getText().toString()
                                        + "&OnAdvance=" + tv_advancediscount.getText().toString()
                                        + "&OnDelivery=" + tv_deliverypamnt.getText().toString()
                                        + "&OnInstallaion=" + tv_installpymnt.getText().toString()
                                        + "&CreditsDays=" + tv_creditsdy.getText().toString();
                                Log.e("CreateBatnaOptionsURL", CreateBatnaOptionsURL);
                                CreateBatnaOptionsMethod();
                            }
                        }
                    });
                    canl_btn = (Button) alertLayout.findViewById(R.id.canl_btn);
                    canl_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
            return rowView;
        }

        /**
         * Checks product discount first, then the advance, delivery and installation amounts, and
         * reports the first empty one with a toast. Credit days is not checked, so it can be sent
         * empty.
         */
        private boolean Validate() {
            if (tv_prodiscount.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Product Discount Required", Toast.LENGTH_LONG).show();
                return false;
            } else if (tv_advancediscount.getText().toString().equals("") ||
                    tv_deliverypamnt.getText().toString().equals("") ||
                    tv_installpymnt.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Advance  Discount Required", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        private void CreateBatnaOptionsMethod() {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, Please Wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            // Volley delivers both callbacks on the main thread, so the dialogs and toasts are
            // touched directly inside them.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, CreateBatnaOptionsURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Batna Response ", response);
                            progressDialog.dismiss();
                            try {
                                JSONObject jObject = new JSONObject(response);
                                boolean Status = jObject.getBoolean("Status");
                                // Only a true Status closes the popup and shows Data.MessageBox. A
                                // false Status just drops the progress dialog and leaves the popup
                                // open with its inputs for another try.
                                if (Status) {
                                    alertDialog.dismiss();
                                    String Message = (jObject.getJSONObject("Data")).getString("MessageBox");
                                    Toast.makeText(getActivity(),Message,Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Reached when the body is not JSON, has no Status, or has a true
                                // Status without Data.MessageBox.
                                Toast.makeText(getActivity(), "Invalid server response", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Any Volley error ends here with the same message, including timeouts and
                    // replies outside the 2xx range.
                    Toast.makeText(getActivity(), "HTTP SERVER NOT FOUND", Toast.LENGTH_LONG).show();
                }
            });
            // The request goes on the app-wide queue held by VolleySingleton, and its callbacks
            // run when the reply arrives.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

        }
    }

    /**
     * Checks that both dates are set, then orders them by plain string comparison. This works
     * because both use the zero-padded year-month-day format. Equal strings mean the same day and
     * are rejected, and a greater FromDate means the start comes after the end. So ToDate must be
     * at least one day after FromDate.
     */
    private boolean Isvalidate() {
        if (et_fromdate.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "From Date Required", Toast.LENGTH_LONG).show();
            return false;
        } else if (et_totime.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "To Date Required", Toast.LENGTH_LONG).show();
            return false;
        } else if (FromDate.compareTo(ToDate) == 0) {
            Toast.makeText(getActivity(), "FromDate Sholud Not Be Equal ToDate", Toast.LENGTH_LONG).show();
            return false;
        } else if (FromDate.compareTo(ToDate) > 0) {
            Toast.makeText(getActivity(), "FromDate must be less than ToDate ", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Adds a leading zero below 10 so month and day are always two digits. For example, 7 gives
     * "07", while 10 and 12 come back unchanged.
     */
    public String pad(int c) {
        if (c > 10 || c == 10)
            return Integer.toString(c);
        else
            return "0" + c;
    }

}
