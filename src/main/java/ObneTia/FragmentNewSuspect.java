/*
 * Searches protected accounts by type and name, lists the matches, and opens a visit screen for
 * the chosen one. loadID sets up role-based menu visibility and clicks, requests location and
 * storage permissions, and warns when no location provider is on. It also wires the type spinner,
 * search button, result list and back button. The search button builds a GET URL and runs
 * JSONAsyncTask, which fetches and parses on a worker thread into mArrayNewSuspectPojo. On the
 * main thread, the task then replaces the search form with the results. Tapping a row opens a
 * dialog whose save button hands type, code and name to FragmentSuspectVisit, with those values
 * carried through fields shared among the callbacks.
 */
package ObneTia;

import Adapter.NewSuspectAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

import pojo.NewSuspectPojo;

public class FragmentNewSuspect extends Fragment {
    private ListView lstSuspect;
    /**
     * Static, so it keeps the enquiry reference of the last tapped row for the life of the process
     * and is shared by all instances.
     */
    public static String enq_ref ="";
    private FrameLayout mContainer;
    private Button btnSearch;
    private EditText etName;
    private Button btnBack;
    int position = 10;
    private Spinner mSpinner;
    /**
     * Spinner entries; the selected text, with spaces turned into %20, becomes the type parameter
     * of the search.
     */
    private String[] suspect = {"Protected Account Long Term", "Protected Account Short Term"};
    private String Select = "";
    private String CompanyName = "";
    /**
     * Spinner text with spaces as %20, for example "Protected Account Long Term" becomes
     * "Protected%20Account%20Long%20Term"; empty until the spinner reports a selection.
     */
    private String Final = "";
    private String Code = "";
    /**
     * Code of the tapped row with spaces as %20, passed on to the visit screen.
     */
    private String CodeFinal = "";
    private Activity context;
    private ArrayList<NewSuspectPojo> mArrayNewSuspectPojo;
    private NewSuspectAdapter mNewSuspectAdapter;
    ProgressDialog dialog;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not examine it.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    Fragment fragment;
    CommonMethods cmn;

    public FragmentNewSuspect() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so cmn exists by the time loadID reads preferences.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_suspect, null);
        // Kept for dialogs built later inside click and permission callbacks.
        context = getActivity();
        loadID(view);
        return view;
    }

    private void loadID(View view) {

        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_SMP = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incentive = view.findViewById(R.id.ll_incen_d);
        ll_SMP.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incentive.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Same visibility rules as the proposal list. A missing department defaults to "0" and
        // counts as non-sales; for non-sales, HRMS keeps its layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_SMP.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_SMP.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.GONE);
                    break;
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_SMP.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_SMP.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incentive.setVisibility(View.GONE);
        }


        // On API 23 and later, a denied ACCESS_FINE_LOCATION shows an explanatory alert.
        // requestStoragePermission is then called right away, so the system prompt is raised at
        // once as well as from the alert's OK button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isReadStorageAllowed()) {
                requestStoragePermission();
            }
        }

        // Runs on every view creation, independent of the permission result.
        checkGPSStatus();
        ImageView select_smp = view.findViewById(R.id.select_smp);
        select_smp.setVisibility(View.GONE);

        etName = view.findViewById(R.id.etname);
        lstSuspect = view.findViewById(R.id.lst_suspect);

        // The row position indexes mArrayNewSuspectPojo, the same list the adapter was built over,
        // so row and data stay aligned.
        lstSuspect.setOnItemClickListener((parent, arg1, position, arg3) -> {

            final Dialog box = new Dialog(context, R.style.NewSuspect);
            box.setContentView(R.layout.newsuspectbox);

            TextView tv_bx_code = box.findViewById(R.id.tv_bx_code);
            Code = mArrayNewSuspectPojo.get(position).getCode();
            enq_ref = mArrayNewSuspectPojo.get(position).getEnquiry();
            // For example, the code "AB 12" becomes "AB%2012" for the visit screen, while the
            // dialog shows the raw code.
            CodeFinal = Code.replaceAll(" ", "%20");
            tv_bx_code.setText(Code);

            TextView tv_bx_name = box.findViewById(R.id.tv_bx_name);
            CompanyName = mArrayNewSuspectPojo.get(position).getName();
            // Reverses any %20 in the stored name so the visit screen gets plain spaces, for
            // example "Acme%20Ltd" becomes "Acme Ltd".
            final String CompanyName_Replace = CompanyName.replaceAll("%20", " ");
            tv_bx_name.setText(CompanyName);

            TextView tv_bx_type = box.findViewById(R.id.tv_bx_type);
            tv_bx_type.setText(mArrayNewSuspectPojo.get(position).getType());
            ImageView imgClose = box.findViewById(R.id.iv_box);

            imgClose.setOnClickListener(v -> box.dismiss());

            Button btn_sv = box.findViewById(R.id.btn_sv);

            // Final is read when Save is pressed, so it reflects the spinner's current value,
            // which is hidden after a successful search and therefore unchanged.
            btn_sv.setOnClickListener(v -> {
                box.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("Final", Final);
                bundle.putString("CodeFinal", CodeFinal);
                bundle.putString("CompanyName", CompanyName_Replace);
                fragment = new FragmentSuspectVisit();
                fragment.setArguments(bundle);
                setFragment(fragment);
            });

            box.show();
        });

        mSpinner = view.findViewById(R.id.spn_suspecttype);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial selection as well, so Final holds the first
                // type's encoded text before the user picks anything.
                Select = parent.getItemAtPosition(position).toString();
                Final = Select.replaceAll(" ", "%20");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only while attached. Otherwise the list stays null and the search button gets no
        // listener.
        if (getActivity() != null) {
            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, suspect);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            mSpinner.setAdapter(adapter);

            // Created once per view. JSONAsyncTask only appends to it, so a repeated search in the
            // same view adds to rows from earlier attempts; the back button builds a new fragment
            // to start empty.
            mArrayNewSuspectPojo = new ArrayList<>();

            btnSearch = (Button) view.findViewById(R.id.btn_suspect);
            btnSearch.setOnClickListener(this::onClick);
        }

        btnBack = (Button) view.findViewById(R.id.suspectBack);

        // Replaces this screen with a fresh instance, resetting the form, spinner and result list.
        btnBack.setOnClickListener(v -> {
            fragment = new FragmentNewSuspect();
            setFragment(fragment);
        });
    }

    /**
     * Swaps the activity's container content without a back stack entry; throws if called while
     * detached.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    private void checkGPSStatus() {
        // Any exception from isProviderEnabled is swallowed, and that provider is treated as
        // disabled.
        LocationManager locationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The alert appears only when both GPS and network location are off; OK opens the system
        // location settings, and the result is not checked.
        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", (paramDialogInterface, paramInt) -> {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
            });
            dialog.create().show();
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION. If it is denied, the method shows an alert whose OK button
     * requests permissions, then returns false.
     */
    private boolean isReadStorageAllowed() {

        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION);

        //If permission is not granted returning false
        if (result != PackageManager.PERMISSION_GRANTED) {

            // Uses the context field, so this must run after onCreateView has set it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("You Can't save Visit Without allow permission")
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, id) -> requestStoragePermission());
            // If showing the alert fails, the error is logged and the method still returns false.
            try {
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        //If permission is granted returning true
        Log.e("Allow", "allow");
        return true;
    }

    //Requesting permission
    private void requestStoragePermission() {

        // Whatever the rationale checks return, execution continues to requestPermissions, which
        // always asks for all four permissions at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(getActivity()), Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            //If the user has denied the permission previously your code will come to this block
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, STORAGE_PERMISSION_CODE);
    }

    /**
     * The grant results are ignored; permissions are checked again only when loadID next runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
    }

    private void onClick(View v) {

    // URLEncoder turns spaces into "+", for example "Acme Ltd" becomes "Acme+Ltd", whereas the
    // type parameter uses %20. UTF-8 is always supported, so the raw-name fallback does not occur
    // in practice.
    String NewName = etName.getText().toString();
        try {
            NewName =  URLEncoder.encode(NewName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // username and empcode both come from the EmpCode preference, and the password goes
        // through Uri.encode. If no spinner selection was ever reported, type is empty.
        String url = cmn.getDomain(getActivity()) + "smp/listed_acc_search?tocken=YOUR_API_TOKEN" +
                "&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                "&empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                "&type=" + Final + "&name=" + NewName;
        // Masks the password value before logging, for example "password=abc&empcode=7" is logged
        // as "password=***&empcode=7".
        Log.e("New_Suspect", url.replaceAll("password=[^&]*", "password=***"));
        if (CommonMethods.isOnline(getActivity())) {
            new JSONAsyncTask().execute(url);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }


    }

    /**
     * Runs the search off the main thread. doInBackground fills the fragment's list, and
     * onPostExecute updates the views on the main thread.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        JSONArray jarray ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading, please wait");
            dialog.show();
            // Non-cancellable, so the user waits until onPostExecute cancels it.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(urls[0]);
                HttpResponse response = httpclient.execute(httppost);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and returns false, which leads to the
                // "Unable to load records" alert.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);
                    JSONObject jsono = new JSONObject(data);
                    String Status = jsono.optString("Status");
                    // A missing Data array or any missing row field throws JSONException and
                    // returns false. Rows parsed before the failure stay in the shared list.
                    jarray = jsono.getJSONArray("Data");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jObj = jarray.getJSONObject(i);
                        NewSuspectPojo nbsp = new NewSuspectPojo();
                        nbsp.setEmpcode(jObj.getString("Empcode"));
                        nbsp.setCode(jObj.getString("Code"));
                        nbsp.setName(jObj.getString("Name"));
                        nbsp.setCity(jObj.getString("City"));
                        nbsp.setState(jObj.getString("State"));
                        nbsp.setValidity(jObj.getString("Validity"));
                        nbsp.setType(jObj.getString("Type"));
                        nbsp.setStatus(jObj.getString("Status"));
                        nbsp.setEnquiry(jObj.getString("enq_ref"));
                        mArrayNewSuspectPojo.add(nbsp);
                    }
                    String Message = jsono.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including exceptions, so each search releases its connection
                // manager.
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Closed first so it disappears whichever branch follows.
            dialog.cancel();

            lstSuspect.setAdapter(mNewSuspectAdapter);
            // On failure, and when the list is empty, an alert is shown and the search form stays
            // visible. Only a non-empty result hides the form and shows the list and back button.
            if (!result) {
                cmn.showAlert("Unable to load records", getActivity());
            } else if (jarray.length() == 0){
                cmn.showAlert("No record in list", getActivity());}
            else {
                etName.setVisibility(View.GONE);
                mSpinner.setVisibility(View.GONE);
                btnSearch.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                lstSuspect.setVisibility(View.VISIBLE);
                // A new adapter is built over the shared list each time, so it shows every row
                // collected so far.
                mNewSuspectAdapter = new NewSuspectAdapter(getActivity(), mArrayNewSuspectPojo);
                lstSuspect.setAdapter(mNewSuspectAdapter);
                mNewSuspectAdapter.notifyDataSetChanged();
            }

        }
    }
}
