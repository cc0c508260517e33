/*
 * Shows a drop form over the current screen: a spinner of drop reasons loaded from the server, a
 * remark box and a radio group that picks what happens next. Confirming Drop copies the trimmed
 * remark and the chosen option into the static fields, then removes this fragment. Confirming Exit
 * clears those two fields and removes it as well. drop_reason is written whenever a spinner item
 * is selected. The same role-based tiles as the dashboard are shown, and they navigate by
 * replacing frame_container.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDrop extends Fragment {
    int position = 10;
    CommonMethods cmn;
    Fragment fragment;
    private Spinner spnDrop;
    /**
     * Static, so the values stay readable after this fragment removes itself; this class only
     * writes them.
     */
    public static String drop_remarks = "";
    public static String drop_status = "";
    public static String drop_reason = "";
    /**
     * The next-step choice starts as "Next visit", the same value R.id.nv sets, so a radio group
     * the user never touches still yields it.
     */
    private String Radios = "Next visit";
    private FrameLayout mContainer;
    /**
     * Reason labels; the list is created before the task starts because doInBackground appends to
     * it and onPostExecute hands it to the adapter.
     */
    private ArrayList<String> mDropList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View view = inflater2.inflate(R.layout.fragment_drop, null);
        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);
        loadID(view);
        return view;
    }

    /**
     * Read only when Drop is confirmed, so the remark is taken as it stands at that moment.
     */
    private EditText etRemark;

    private void loadID(View view) {
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular adSmp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular adHrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular adBatna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular adIncentive = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);
        // Applies the same department and role rules as the dashboard tiles: "cba" hides HRMS and
        // incentive, other sales roles show all four tiles, and non-sales users lose SMP, Batna
        // and incentive.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            String role = cmn.getPrefsData(getActivity(), "Role", "0");
            switch (role.toLowerCase()) {
                case "cba":
                    adHrms.setVisibility(View.GONE);
                    adSmp.setVisibility(View.VISIBLE);
                    adBatna.setVisibility(View.VISIBLE);
                    adIncentive.setVisibility(View.GONE);
                    break;
                case "emp":
                default:
                    adHrms.setVisibility(View.VISIBLE);
                    adSmp.setVisibility(View.VISIBLE);
                    adBatna.setVisibility(View.VISIBLE);
                    adIncentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            adSmp.setVisibility(View.GONE);
            adBatna.setVisibility(View.GONE);
            adIncentive.setVisibility(View.GONE);
        }

        adSmp.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        adHrms.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        adBatna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        adIncentive.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        etRemark = (EditText) view.findViewById(R.id.drop_remark);
        Button drop = view.findViewById(R.id.drop_drop);
        Button exit = view.findViewById(R.id.drop_exit);
        spnDrop = view.findViewById(R.id.spn_drop);
        RadioGroup rg = view.findViewById(R.id.radio_group);
        // A checked id other than the three listed leaves Radios unchanged.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.cn) {
                Radios = "Create new";
            } else if (checkedId == R.id.dlt) {
                Radios = "Delete";
            } else if (checkedId == R.id.nv) {
                Radios = "Next visit";
            }
        });

        drop.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Sure to drop & exit ?");
            builder.setCancelable(true);

            // Publishes the trimmed remark and the current radio value, then removes this
            // fragment; inside the lambda, this refers to the fragment, not the dialog listener.
            builder.setPositiveButton("Yes", (dialog, id) -> {
                drop_remarks = etRemark.getText().toString().trim();
                drop_status = Radios;
                getActivity().getSupportFragmentManager()
                        .beginTransaction().remove(this).commit();
            });

            builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });
        exit.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Sure to Exit ?");
            builder.setCancelable(true);

            builder.setPositiveButton("Yes", (dialog, id) -> {
                // Exit blanks remarks and status but leaves drop_reason as last selected.
                drop_remarks = "";
                drop_status = "";
                getActivity().getSupportFragmentManager()
                        .beginTransaction().remove(this).commit();
            });

            builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        // The password is URI-encoded so characters such as & or = cannot split the query string.
        String mUrl = cmn.getDomain(getActivity()) + "smp/Get_DropReason?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
        // Log the URL without the password part
        Log.e("URL_DROP", mUrl.substring(0, mUrl.indexOf("&password=")));
        mDropList = new ArrayList<>();
        if (CommonMethods.isOnline(getActivity())) {
            new DropAsyncTask().execute(mUrl);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }

        // drop_reason follows each selection; because it is static, it keeps its previous value
        // until the first selection in this view.
        spnDrop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                drop_reason = spnDrop.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Swaps frame_container to the chosen tile's screen without adding to the back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    class DropAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Set only once a 200 reply's Data array parses; it stays null otherwise.
         */
        JSONArray jCodeArray;
        ProgressDialog code;
        ArrayAdapter adapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            code = new ProgressDialog(getActivity());
            code.setMessage("Loading drop list");
            code.show();
            code.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(params[0]);
                HttpResponse response = httpclient.execute(httppost);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject root = null;
                    root = new JSONObject(result);
                    String status = root.optString("Status");
                    jCodeArray = root.getJSONArray("Data");
                    // Each record adds its "display" label to the list, in array order.
                    for (int h = 0; h < jCodeArray.length(); h++) {
                        JSONObject jCode = jCodeArray.getJSONObject(h);
                        mDropList.add(jCode.optString("display"));
                    }

                    String message = root.optString("Message");
                    // Success means a 200 reply whose Data array parsed, even when that array is
                    // empty.
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Connections are released on every path, including the successful return.
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            code.dismiss();
            // result is checked first, so jCodeArray, which is null after a failure, is never
            // dereferenced. For example, a 200 reply with empty Data shows the empty-list alert, a
            // failure shows the not-found alert, and any other case fills the spinner.
            if (result && jCodeArray.length() == 0) {
                cmn.showAlert("Drop list empty", getActivity());
            } else if (!result) {
                cmn.showAlert("No HTTP resource was found", getActivity());
            } else {
                adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mDropList);
                // The open dropdown shows single-choice rows, while the closed spinner uses the
                // simple item layout.
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnDrop.setAdapter(adapter);
            }
        }
    }
}
