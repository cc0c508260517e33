/*
 * Shows a prospect-qualification search screen: it fills three spinners (product type, category
 * and application area) from web endpoints and lets the user enter a product name or code. A valid
 * search swaps in the result list fragment. onCreateView calls loadID, which wires the navigation
 * links, sets their visibility from the stored department and role preferences, and starts one
 * background task per spinner. Each task fetches JSON on a worker thread and appends it to a list
 * the fragment owns, then binds that list to its spinner on the main thread. Every screen change
 * goes through setFragment, which replaces the content of the activity's frame container.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import pojo.ProsQualifiedPojo;

public class FragmentProspectQualified extends Fragment {
    /**
     * Holds the fragment most recently handed to setFragment by one of the click listeners below.
     */
    Fragment fragment;
    private FrameLayout mContainer;
    CommonMethods cmn;
    /**
     * Pairs of product type id and name, filled by the type task in the same order as typeArray.
     */
    private ArrayList<ProsQualifiedPojo> mArrayProsQualifiedPojo;
    /**
     * Display lists that the three tasks fill in the background and then bind as spinner adapters.
     */
    private ArrayList<String> typeArray, mArrayCat, mArrayArea;
    private Spinner spnType, spAppArea, spnCaegory;
    private EditText etCode, etProductName;
    int position = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so cmn is ready when loadID reads the preferences
        // through it.
        cmn = new CommonMethods();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root gets no layout params from the container; the root
        // becomes this fragment's view.
        View root = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_prospect_qualified, null);
        loadID(root);
        return root;
    }

    private void loadID(View view) {
        // The container is looked up in the hosting activity, not in this layout, so the activity
        // must provide frame_container or setFragment cannot find its target.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular llSmp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular llHrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular llBatna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular llIncentive = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        // Each listener stores a fresh fragment in the field and passes it to setFragment in one
        // expression.
        llSmp.setOnClickListener(arg0 -> setFragment(fragment = new FragmentSMP()));
        llHrms.setOnClickListener(arg0 -> setFragment(fragment = new FragmentHRMS()));
        llBatna.setOnClickListener(v -> setFragment(fragment = new FragmentBatnaDemo()));
        llIncentive.setOnClickListener(v -> {
            setFragment(fragment = new Fragment_Icentive());
        });
        // Both stored values are lowercased before comparing, so "Sales" with role "CBA" takes the
        // cba branch; when a preference is missing, the default "0" sends the user to the else
        // branch.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                // Sales users with role cba see SMP and BATNA but not HRMS or incentive.
                case "cba":
                    llHrms.setVisibility(View.GONE);
                    llSmp.setVisibility(View.VISIBLE);
                    llBatna.setVisibility(View.VISIBLE);
                    llIncentive.setVisibility(View.GONE);
                    break;
                default:
                    llHrms.setVisibility(View.VISIBLE);
                    llSmp.setVisibility(View.VISIBLE);
                    llBatna.setVisibility(View.VISIBLE);
                    llIncentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Users outside sales lose SMP, BATNA and incentive, while HRMS keeps whatever
            // visibility the layout gives it.
            llSmp.setVisibility(View.GONE);
            llBatna.setVisibility(View.GONE);
            llIncentive.setVisibility(View.GONE);
        }

        TextView competitor = view.findViewById(R.id.compet);
        TextView details = view.findViewById(R.id.details);
        competitor.setOnClickListener(arg0 -> {
            setFragment(fragment = new FragmentCompettion());
        });
        details.setOnClickListener(arg0 -> {
            setFragment(fragment = new FragmentNewProspect());

        });

        final ImageView imgSmp = (ImageView) view.findViewById(R.id.select_smp);
        imgSmp.setVisibility(View.GONE);

        EditText etProCode = (EditText) view.findViewById(R.id.et_pqf_procode);
        // Reads the static prospect code once, at view creation; later changes to it show only
        // after the view is rebuilt.
        etProCode.setText(FragmentNewProspect.PrspctCode);
        etCode = (EditText) view.findViewById(R.id.et_pqf_code);
        spAppArea = (Spinner) view.findViewById(R.id.spn_pqf_appl);
        // The selection listeners on all three spinners are empty, so nothing on this screen
        // reacts to a choice.
        spAppArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spnType = (Spinner) view.findViewById(R.id.spn_pqf_type);
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spnCaegory = (Spinner) view.findViewById(R.id.spn_pqf_cat);
        spnCaegory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The lists are recreated before the tasks start, so each new view fills fresh lists
        // instead of appending to the items of an earlier view.
        mArrayProsQualifiedPojo = new ArrayList<>();
        typeArray = new ArrayList<>();
        mArrayCat = new ArrayList<>();
        mArrayArea = new ArrayList<>();
        // Connectivity is checked separately before each task, so an offline device shows the
        // network message three times.
        if (CommonMethods.isOnline(getActivity())) {
            new Type_AsyncTask().execute();
        } else
            cmn.toastMsg(getActivity(),
                    getString(R.string.networkError_Message));
        if (CommonMethods.isOnline(getActivity())) {
            new Cat_AsyncTask().execute();
        } else
            cmn.toastMsg(getActivity(),
                    getString(R.string.networkError_Message));
        if (CommonMethods.isOnline(getActivity())) {
            new Area_AsyncTask().execute();
        } else
            cmn.toastMsg(getActivity(),
                    getString(R.string.networkError_Message));

        etProductName = (EditText) view.findViewById(R.id.et_pqf_name);
        Button btnSearch = (Button) view.findViewById(R.id.btn_pqf_srch);

        btnSearch.setOnClickListener(v -> {
            if (isValidate()) {
                (fragment = new FragmentProspectQualifiedList()).setArguments(getArguments());
                setFragment(fragment);
            }
        });
    }

    /**
     * The transaction is not added to the back stack, so pressing back does not return to this
     * screen through it.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Passes when either field has at least one character, spaces included: name "" and code "A1"
     * gives true, both empty gives the toast and false. The spinners are not checked here.
     */
    private boolean isValidate() {
        if (etProductName.getText().toString().length() == 0
                && etCode.getText().toString().length() == 0) {
            Toast.makeText(getActivity(),
                    "Type is required , Name or Code any 1 field is required!!!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Loads the application-area names into mArrayArea, then binds them to spAppArea.
     */
    class Area_AsyncTask extends AsyncTask<Void, Void, String> {
        String authentication_status_area;
        ProgressDialog mArea;
        ArrayAdapter area;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mArea = new ProgressDialog(getActivity());
            mArea.setMessage("Loading Areas list");
            mArea.show();
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute
            // dismisses it.
            mArea.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mArea.dismiss();

            // The sentinel text from authenticate_get marks failure. Any other result is the
            // server Status and is not examined further, so an empty list is still bound.
            if (result.equals("Some Exception Occured")) {
                Toast.makeText(
                        getActivity(),
                        "No resource was found !! please try again after some time",
                        Toast.LENGTH_LONG).show();
            } else {
                area = new ArrayAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, mArrayArea);
                area.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spAppArea.setAdapter(area);
            }
        }

        public String authenticate_get() {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The URL is built from the stored domain, the endpoint, a token and the
                // URI-encoded employee code and password, each read from preferences with "0" as
                // the default.
                String urlString = cmn.getDomain(getActivity()) + "smp/get_Application_Area?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
                // log only the endpoint, the query carries the credentials
                Log.e("areaasync", urlString.substring(0, urlString.indexOf('?')));
                HttpGet httpGet = new HttpGet(urlString);
                ResponseHandler<String> resHan = new BasicResponseHandler();
                // BasicResponseHandler throws for a status of 300 or higher, so an error reply
                // ends in the catch block and yields the sentinel.
                String response = httpClient.execute(httpGet, resHan);
                JSONObject object = new JSONObject(response);
                authentication_status_area = object.optString("Status").toString();
                // getJSONArray throws when Data is missing or not an array, so such a reply is
                // treated as a failure too.
                JSONArray jArray = object.getJSONArray("Data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    // optString gives "" for a missing key, so an entry without display shows up
                    // as a blank spinner row.
                    mArrayArea.add(jObject.optString("display").toString());
                }
                String Message = object.optString("Message").toString();
            } catch (Exception e) {
                e.printStackTrace();
                // onPostExecute compares against this exact text to tell failure from success.
                return "Some Exception Occured";
            } finally {
                // Runs on both success and failure, so the client's connections are released in
                // both cases.
                httpClient.getConnectionManager().shutdown();
            }

            // Status comes from optString, which never gives null, so result.equals in
            // onPostExecute always has a string to work on.
            return authentication_status_area;
        }
    }

    /**
     * Same flow as the area task, but it reads the Category field from Get_Prod_Category into
     * mArrayCat for spnCaegory.
     */
    class Cat_AsyncTask extends AsyncTask<Void, Void, String> {
        String authentication_status_cat;
        ProgressDialog mCat;
        ArrayAdapter adCat;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCat = new ProgressDialog(getActivity());
            mCat.setMessage("Loading Categories list");
            mCat.show();
            mCat.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the branch, so it closes whether loading failed or
            // not.
            mCat.dismiss();

            if (result.equals("Some Exception Occured")) {
                Toast.makeText(
                        getActivity(),
                        "No resource was found !! please try again after some time",
                        Toast.LENGTH_LONG).show();
            } else {
                adCat = new ArrayAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, mArrayCat);
                adCat.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnCaegory.setAdapter(adCat);
            }
        }

        public String authenticate_get() {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                String urlString = cmn.getDomain(getActivity()) + "smp/Get_Prod_Category?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
                // log only the endpoint, the query carries the credentials
                Log.e("cat_async", urlString.substring(0, urlString.indexOf('?')));
                HttpGet httpGet = new HttpGet(urlString);
                ResponseHandler<String> resHan = new BasicResponseHandler();
                // Any non-2xx status, network error or unparsable body lands in the catch block
                // below and becomes the sentinel.
                String response = httpClient.execute(httpGet, resHan);
                JSONObject object = new JSONObject(response);
                authentication_status_cat = object.optString("Status").toString();
                JSONArray jArray = object.getJSONArray("Data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    // A missing Category key yields an empty string, which still becomes a spinner
                    // row.
                    mArrayCat.add(jObject.optString("Category").toString());
                }
                String Message = object.optString("Message").toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            // Status read through optString, so this is "" rather than null when the server omits
            // it.
            return authentication_status_cat;
        }
    }

    /**
     * Loads product types, keeping each id and name pair in mArrayProsQualifiedPojo and the names
     * in typeArray for spnType.
     */
    class Type_AsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Ends up as the ProductTypeId of the last Data item; it is not the server Status.
         */
        public String authentication_status;
        ProgressDialog pdialog;
        ArrayAdapter ad;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(getActivity());
            pdialog.setMessage("Loading Area type list");
            pdialog.show();
            pdialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            return authenticate_get();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();

            // The literal comes first in the comparison, so a null result (Data was empty) binds
            // an empty adapter instead of throwing.
            if ("Some Exception Occured".equals(result)) {
                Toast.makeText(
                        getActivity(),
                        "No resource was found !! please try again after some time",
                        Toast.LENGTH_LONG).show();
            } else {
                ad = new ArrayAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, typeArray);
                ad.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                spnType.setAdapter(ad);
            }
        }

        public String authenticate_get() {

            HttpClient httpClient = new DefaultHttpClient();
            try {
                // Same URL scheme as the other tasks, pointed at GetProductType.
                String urlString = cmn.getDomain(getActivity()) + "smp/GetProductType?tocken=YOUR_API_TOKEN&username="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"));
                // log only the endpoint, the query carries the credentials
                Log.e("Type_async", urlString.substring(0, urlString.indexOf('?')));
                HttpGet httpGet = new HttpGet(urlString);
                ResponseHandler<String> resHan = new BasicResponseHandler();
                String response = httpClient.execute(httpGet, resHan);

                JSONObject object = new JSONObject(response);
                object.optString("Status");
                JSONArray jArray = object.getJSONArray("Data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    ProsQualifiedPojo pojo = new ProsQualifiedPojo();
                    // Overwritten on each pass, so after a Data array with three items it holds
                    // the third id; with no items it stays null.
                    authentication_status = jObject.optString("ProductTypeId");
                    pojo.setProductTypeId(jObject.optString("ProductTypeId"));
                    pojo.setProductTypeName(jObject.optString("ProductTypeName"));
                    // The pojo and its name are added in the same pass, so index i in the spinner
                    // list matches index i in the pojo list.
                    mArrayProsQualifiedPojo.add(pojo);
                    typeArray.add(jObject.optString("ProductTypeName").toString());
                }
                String Message = object.optString("Message").toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure inside the try, including a missing Data array, returns the
                // sentinel; items already added before the failure remain in the lists but are not
                // bound.
                return "Some Exception Occured";
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            // Returned to onPostExecute; any value other than the sentinel, null included, counts
            // as success.
            return authentication_status;
        }
    }
}
