/*
 * Fetches the customers of one type for the signed-in employee from the server and shows them in a
 * list; tapping a row opens GEtAddressActivity with that customer's name, code and type. The type
 * comes from the Value argument and the name filter from GetCoordinate_CpsCustomer.Customername,
 * both read during view creation, which then builds the URL and starts the request. The response
 * is parsed on OkHttp's background thread into arr_cps and the status fields, then a main-thread
 * post chooses between an alert and filling the list. The navigation labels and their role-based
 * visibility mirror the selection screen.
 */
package ObneTia;

import Adapter.Get_Coordinate_Adapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.GEtAddressActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_COordinate extends Fragment {
    private Button back_btn;
    private FrameLayout mContainer;
    private MyTextViewRegular smp, hrms, batna, incen;
    private ListView list;
    /**
     * cpscode and Name hold the last tapped row; CODE is its URL-encoded code.
     */
    private String cpscode = "", CODE = "", Name = "";
    private Fragment fragment;
    private CommonMethods cmn;
    ProgressDialog dialog;
    /**
     * Written by the background parse and read by the main-thread post queued after it.
     */
    private String Message = "", Cpstype = "";
    private String authentication_status = "";
    /**
     * Each map has keys Code, Name and cps_status; the adapter and the item click both index this
     * list by row position.
     */
    private ArrayList<HashMap<String, String>> arr_cps = new ArrayList<>();
    private JSONArray jsonArray = new JSONArray();
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();

    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.get_coordinate, null);
        // Without arguments Cpstype stays empty and the request goes out with an empty Type.
        Bundle bundle1 = this.getArguments();
        if (bundle1 != null) {
            Cpstype = bundle1.getString("Value");
        }
        loadID(view);
        return view;
    }

    private void loadID(View view) {

        mContainer = (FrameLayout) (getActivity()).findViewById(R.id.frame_container);
        smp = view.findViewById(R.id.ll_smp_d);
        hrms = view.findViewById(R.id.ll_hrms_d);
        batna = view.findViewById(R.id.ll_batna_d);
        incen = view.findViewById(R.id.ll_incen_d);
        list = view.findViewById(R.id.list_getcrd);
        back_btn = view.findViewById(R.id.back_btn);

        back_btn.setOnClickListener(v -> {
            // Returns to the type picker; the new instance starts at the placeholder entry, while
            // the static name still holds the last search.
            setFragment(new GetCoordinate_CpsCustomer());
        });
        String name = GetCoordinate_CpsCustomer.Customername;

        // An empty customer name asks the server for all customers of the type
        String url = "";
        // Credentials come from stored preferences, "0" when absent. Type is appended as is; the
        // spinner values are plain words. Example: an empty name with type CPS ends the query with
        // Type=CPS&name=All.
        if (name != null && name.isEmpty()) {
            url = cmn.getDomain(getActivity()) + "smp/get_CPS_ToWorkOn_Update_Lat_Longnew?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(Get_COordinate.this.getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(Get_COordinate.this.getActivity(), "EmpPass", "0"))
                    + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Type=" + Cpstype + "&name=All";
        } else {
            // The typed name is Uri-encoded, so spaces or ampersands in it cannot split the query.
            url = cmn.getDomain(getActivity()) + "smp/get_CPS_ToWorkOn_Update_Lat_Longnew?tocken=YOUR_API_TOKEN&username=" + Uri.encode(cmn.getPrefsData(Get_COordinate.this.getActivity(), "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(Get_COordinate.this.getActivity(), "EmpPass", "0"))
                    + "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Type=" + Cpstype + "&name=" + Uri.encode(GetCoordinate_CpsCustomer.Customername);
        }
        smp.setOnClickListener(view1 -> Get_COordinate.this.setFragment(fragment = new FragmentSMP()));
        hrms.setOnClickListener(view1 -> Get_COordinate.this.setFragment(fragment = new FragmentHRMS()));
        batna.setOnClickListener(view1 -> Get_COordinate.this.setFragment(fragment = new FragmentBatnaDemo()));

        incen.setOnClickListener(view1 -> Get_COordinate.this.setFragment(fragment = new Fragment_Icentive()));

        // Same rules as the selection screen: sales with cba hides HRMS and incentive, other sales
        // roles show all four, and non-sales hides SMP, BATNA and incentive.
        if (cmn.getPrefsData(Get_COordinate.this.getActivity(), "department", "0").toLowerCase().equals("sales")) {

            if (cmn.getPrefsData(Get_COordinate.this.getActivity(), "Role", "0").toLowerCase().equals("cba")) {
                hrms.setVisibility(View.GONE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.GONE);
            } else if (cmn.getPrefsData(Get_COordinate.this.getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
            } else {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
            }
        } else {
            smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            incen.setVisibility(View.GONE);

        }
        ImageView blinking = view.findViewById(R.id.select_smp);
        blinking.setVisibility(View.GONE);

        // Runtime permission prompts exist only from API 23. The prompt is asynchronous, so the
        // request below starts whether or not the user has answered.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (!isReadStorageAllowed()) {
                requestStoragePermission();
            }
        }
        // Without a connection no request is made, and the list stays empty.
        if (CommonMethods.isOnline(getActivity())) {
            ToWorkOnUpdateURL(url);
        } else
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
    }

    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission

    private void requestStoragePermission() {
        // Whatever the rationale checks return, the request below still runs, asking for both
        // storage and both location permissions in one prompt with code 23.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, STORAGE_PERMISSION_CODE);
    }


    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to this fragment's own request code are looked at, and only the first
        // permission's result is read.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        }
    }

    private void ToWorkOnUpdateURL(String url) {
        // Not cancelable, so it stays until a callback dismisses it; the failure, response and
        // parse-error paths each do so.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);
        // enqueue runs the GET on OkHttp's worker threads, so every UI change below is posted to
        // the main looper.
        new OkHttpClient.Builder().build().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Covers connection errors and timeouts; the activity check skips the toast once
                // the fragment is detached.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    if (Get_COordinate.this.getActivity() != null) {
                        Toast.makeText(Get_COordinate.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    if (response.body() != null) {
                        // string() reads the whole body once. Data and Message are read with
                        // getJSONArray and getString, so a reply missing either throws and ends in
                        // the parse-error toast.
                        String jsonData = response.body().string();

                        JSONObject obj = new JSONObject(jsonData);

                        jsonArray = obj.getJSONArray("Data");
                        // optString yields "" when Status is missing, which matches neither "true"
                        // nor "false" below and so leads to the list branch.
                        authentication_status = obj.optString("Status");
                        // Each row must carry cps_code, cps_name and cps_status, or getString
                        // throws; parsed rows are appended to arr_cps.
                        if (authentication_status != null && jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                HashMap<String, String> hashMap = new HashMap<>();


                                JSONObject c = jsonArray.getJSONObject(i);
                                String Code = c.getString("cps_code");
                                String Name = c.getString("cps_name");
                                String cps_status = c.getString("cps_status");
                                hashMap.put("Code", Code);
                                hashMap.put("Name", Name);
                                hashMap.put("cps_status", cps_status);
                                arr_cps.add(hashMap);
                            }
                        }
                        Message = obj.getString("Message");


                    }


                    // Posted after parsing, so the UI step sees the final status, rows and
                    // message.
                    new Handler(Looper.getMainLooper()).post(() -> {


                        dialog.dismiss();
                        try {
                            // Example: Status true with an empty Data shows the no-record alert;
                            // Status false shows the server's Message; Status true with two rows
                            // fills the list with two entries.
                            if (authentication_status.equals("true") && jsonArray.length() == 0) {

                                cmn.showAlert("No record in list", getActivity());
                            } else {


                                if (authentication_status.equals("false")) {


                                    cmn.showAlert( Message, Get_COordinate.this.getActivity());


                                } else {

                                    // The adapter is built over arr_cps itself, so list positions
                                    // equal indexes in that list.
                                    Get_Coordinate_Adapter getcoordinate_adapter = new Get_Coordinate_Adapter(Get_COordinate.this.getActivity(), arr_cps);
                                    list.setAdapter(getcoordinate_adapter);
                                    getcoordinate_adapter.notifyDataSetChanged();

                                    // position indexes arr_cps because the adapter was built from
                                    // that list.
                                    list.setOnItemClickListener((parent, view, position, id) -> {


                                        cpscode = arr_cps.get(position).get("Code");
                                        Name = arr_cps.get(position).get("Name");

                                        try {
                                            // Java always supports UTF-8, so the catch below does
                                            // not trigger for this charset.
                                            CODE = URLEncoder.encode(cpscode, "UTF-8");

                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // The activity receives the raw code rather than CODE,
                                        // plus the name and the customer type chosen on the
                                        // previous screen.
                                        Intent i = new Intent(Get_COordinate.this.getActivity(), GEtAddressActivity.class);
                                        i.putExtra("Name", Name);
                                        i.putExtra("Code", cpscode);
                                        i.putExtra("customer", Cpstype);
                                        startActivity(i);


                                    });

                                }
                            }

                        }catch (RuntimeException e){
                            // A runtime error in this step is only printed; the dialog was already
                            // dismissed before it.
                            e.printStackTrace();

                        }
                    });


                } catch (Exception e) {
                    // Reached on JSON errors or a failed body read; the user sees a fixed message
                    // instead of the exception text.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        dialog.dismiss();
                        if (Get_COordinate.this.getActivity() != null) {
                            Toast.makeText(Get_COordinate.this.getActivity(), "Unable to read server response", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }


        });


    }
    /**
     * Gives the activity's container the new fragment, with no back stack entry.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

}
