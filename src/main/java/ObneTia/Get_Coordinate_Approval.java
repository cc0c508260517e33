/*
 * Fetches a list of pending records of one type from a server and shows them in a list with a row
 * count. The same screen also asks for location and storage permissions, warns when location
 * providers are off, and shows navigation entries by department and role. Control runs from
 * onCreate, which reads the type from the arguments, to onCreateView and loadID, which wire the
 * views and start JSONAsyncTask. The task clears arr_cps on the UI thread, fills arr_cps and
 * ArrayValue on a background thread, then binds them to the adapter back on the UI thread.
 */
package ObneTia;

import Adapter.PendingCoordinateApproval;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.JsonCallService;
import common.MyTextView;
import common.MyTextViewRegular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_Coordinate_Approval extends Fragment {
    /**
     * Taken from the hosting activity, not from this fragment's view; setFragment uses its id as
     * the target to replace.
     */
    private FrameLayout mContainer;
    private MyTextView total_count;
    /**
     * Holds "\n " followed by the row count, for example "\n 3"; it is written inside the
     * background loop and shown in onPostExecute.
     */
    private String ArrayValue = "";
    private ListView list;
    private CommonMethods cmn;
    private Fragment fragment;
    /**
     * Instance field reused as the loop index in doInBackground, so after a load it equals the
     * number of rows read.
     */
    private int i = 0;
    /**
     * One map per server row; onPreExecute clears it, doInBackground fills it, and onPostExecute
     * passes it to the adapter.
     */
    private ArrayList<HashMap<String, String>> arr_cps = new ArrayList<>();
    private String Cpstype = "";
    private String Message = "";
    private int STORAGE_PERMISSION_CODE = 23;

    private JSONArray jarray = new JSONArray();
    /**
     * Static, so every instance shares it; each load overwrites it with the response's Status
     * text.
     */
    public static String authentication_status = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();

        Bundle b = getArguments();
        // If the arguments lack "Value", getString returns null and Cpstype becomes null, which
        // the URL concatenation later writes as the text null.
        if (b != null) {
            Cpstype = b.getString("Value");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not applied against the
        // container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.get_cordinate_approval, null);
        // All setup, including the network fetch, runs here, so each time the view is recreated
        // the list is reloaded.
        loadID(v);

        return v;
    }

    /**
     * Shows a dialog only when both GPS and network location are off; its Ok button opens the
     * system location settings.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // A provider that throws while being queried is treated as disabled, because the flag
        // keeps its false default.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", (dialogInterface, i) -> {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
            });
            dialog.create().show();
        }
    }

    private void loadID(View rootView) {
        // Throws a NullPointerException if the fragment is not attached to an activity.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) rootView.findViewById(R.id.ll_incen_d);


        total_count = (MyTextView) rootView.findViewById(R.id.total_count_list);
        list = (ListView) rootView.findViewById(R.id.list_getcrdapp);
        Button back_btn = (Button) rootView.findViewById(R.id.back_btn);

        // Runtime permission requests exist only from Android 6.0 (API 23), so older devices skip
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isReadStorageAllowed()) {
                requestStoragePermission();
            }
        }

        // Runs right after the permission request without waiting for its answer; both dialogs can
        // appear together.
        checkGPSStatus();

        back_btn.setOnClickListener(view -> setFragment(new GetCoordinate_Approval_CPS_Customer()));

        ll_smp_d.setOnClickListener(view -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        ll_hrms_d.setOnClickListener(view -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        ll_batna_d.setOnClickListener(view -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen_d.setOnClickListener(view -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // A missing preference yields "0", which is not "sales", so the else branch hides the
        // sales-only entries.
        String dept = cmn.getPrefsData(getActivity(), "department", "0");
        if (dept.toLowerCase().equals("sales")) {
            String rol = cmn.getPrefsData(getActivity(), "Role", "0");
            // Matching is case-insensitive; the default and "emp" cases show all four entries,
            // while "cba" hides the HRMS and incentive entries.
            switch (rol.toLowerCase()) {
                default:
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
                case "emp":
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
            }
        } else {
            // The HRMS entry is not changed here, so it keeps whatever visibility the layout gives
            // it.
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }


        ImageView img = (ImageView) rootView.findViewById(R.id.select_smp);
        img.setVisibility(View.GONE);

        // When offline only a toast is shown, no task runs, and the list stays empty.
        if (CommonMethods.isOnline(getActivity())) {
            new JSONAsyncTask().execute();
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Checks ACCESS_COARSE_LOCATION only; loadID uses this result to decide whether to call
     * requestStoragePermission.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        //If permission is granted returning true
        //If permission is not granted returning false
    }

    /**
     * Asks for both storage permissions and both location permissions in one request under code
     * 23; the request is sent whatever the rationale checks return.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Replaces the container's content without adding to the back stack, so Back does not return
     * to this screen.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(mContainer.getId(), fragment);
        ft.commit();
    }

    //*******Fetch Data from Url JsonArry*******

    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        JSONArray jarray;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is made non-cancelable so the user cannot dismiss it while the load runs;
            // doInBackground later writes to arr_cps from another thread.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading, please wait");
            dialog.show();
            dialog.setCancelable(false);
            // Clearing before the load keeps a repeated load from adding the same rows twice.
            arr_cps.clear();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // EmpCode is sent both as username and as EmpCode; only the password is passed
                // through Uri.encode.
                final String url = cmn.getDomain(getActivity()) + "smp/Api_Get_GeoTracker_Pendingnew?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Type=" + Cpstype;

                JsonCallService sh = new JsonCallService(getActivity(), url);
                String response = sh.getServiceResponse();

                // A null response skips parsing and falls through to return false.
                if (response != null) {
                    JSONObject json = new JSONObject(response);
                    // getJSONArray throws JSONException when "Data" is missing or is not an array;
                    // the catch below turns that into a false result.
                    JSONArray result = json.getJSONArray("Data");
                    // optString returns an empty string rather than null when "Status" is absent,
                    // so rows are copied whenever Data has entries.
                    authentication_status = json.optString("Status");

                    if (authentication_status != null && result.length() > 0) {
                        for (i = 0; i < result.length(); i++) {
                            // With three rows this sets ArrayValue to "\n 3" on every pass; with
                            // zero rows it keeps its earlier value.
                            ArrayValue = "\n " + result.length();
                            HashMap<String, String> map = new HashMap<String, String>();
                            // getString throws if any listed key is missing; the whole load then
                            // returns false, though rows added earlier stay in arr_cps.
                            JSONObject c = result.getJSONObject(i);
                            String addressid = c.getString("CPS_Address_id");
                            String id = c.getString("id");
                            String name = c.getString("CPSName");
                            String mob_lat = c.getString("mobile_lat");
                            String mob_lon = c.getString("mobile_long");
                            String loc = c.getString("New_Cps_LOCALITY");
                            String oldlo = c.getString("Old_Cps_LOCALITY");
                            String entryadd = c.getString("Entry_Actual_Address");
                            String rem = c.getString("Fl_Remark");
                            String empname = c.getString("EmpName");
                            String date = c.getString("Entry_Date");

                            map.put("addressid", addressid);
                            map.put("id", id);
                            map.put("lon", mob_lon);
                            map.put("lat", mob_lat);
                            map.put("locality", loc);
                            map.put("name", name);
                            map.put("rem", rem);
                            map.put("Entry_Actual_Address", entryadd);
                            map.put("Old_Cps_LOCALITY", oldlo);
                            map.put("EmpName", empname);
                            map.put("Entry_Date", date);
                            arr_cps.add(map);
                        }
                    }
                    // Returns true even when Data is empty; onPostExecute then reports "No record
                    // in list".
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean _result) {
            // The progress dialog is closed before any branch, so it disappears on both success
            // and failure.
            dialog.cancel();
            if (!_result) {
                cmn.showAlert("Unable to load list", getActivity());
            } else if (arr_cps.isEmpty()) {
                cmn.showAlert("No record in list", getActivity());
            } else {
                // A new adapter is built for each load and is given Cpstype along with the rows.
                PendingCoordinateApproval categoryAdapter = new PendingCoordinateApproval(getActivity(), arr_cps, Cpstype);
                list.setAdapter(categoryAdapter);
                total_count.setText(ArrayValue);
                categoryAdapter.notifyDataSetChanged();
            }

        }
    }
}
