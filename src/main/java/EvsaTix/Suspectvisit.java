/*
 * Shows on a map the visit points that the server returns for the signed-in employee on a chosen
 * date, and offers shortcuts to other screens. onCreateView inflates the layout and loadID wires
 * the date field, the map button and the shortcuts. The map button calls setUpMapIfNeeded, which
 * runs EmpDetailsAsyncTask. Its authenticate_get fills arrcordinate and posts one marker per point
 * to the UI thread, then onPostExecute draws blue lines through the collected points. The frmdate,
 * arrcordinate and map fields are shared between the click handlers, the background thread and the
 * UI thread.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Suspectvisit extends Fragment {

    private Fragment fragment;
    private View rootView;
    private LinearLayout main;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole request.
     */
    public ProgressDialog dialog;
    private CommonMethods cmn;
    private FrameLayout mContainer;
    /**
     * Points in server order; authenticate_get appends to it on the background thread,
     * onPostExecute reads it, and it is cleared before each reload of an existing map.
     */
    private ArrayList<LatLng> arrcordinate = new ArrayList<>();
    private AppCompatEditText  fdate;
    /**
     * Hold today's date only so the picker opens on it; they are refreshed on every click.
     */
    private int mYear, mMonth, mDay;
    /**
     * Set from the date field when the map button is clicked, then rewritten in authenticate_get
     * with spaces escaped as %20 before it goes into the URL.
     */
    private String frmdate;


    /**
     * Stays null until getMapAsync delivers the map; once it is set, setUpMapIfNeeded clears and
     * reloads this map instead of fetching a new one.
     */
    protected GoogleMap map;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Removes a view kept from an earlier call from its old parent, so that if inflation fails
        // below the same view can be returned and attached again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.suspect_map, container,
                    false);
        } catch (android.view.InflateException e) {
            // keep the previously inflated view
        }
       cmn = new CommonMethods();

        // If the first inflation failed, rootView is still null and this throws rather than wiring
        // listeners onto nothing.
        loadID(Objects.requireNonNull(rootView));

        return rootView;
    }

    private void loadID(View v) {
        // The activity's container, not this fragment's layout; setFragment swaps screens inside
        // it.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = (MyTextViewRegular) v.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) v.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular)v.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) v.findViewById(R.id.ll_incen_d);

        main = v.findViewById(R.id.ll_main);
        fdate = v.findViewById(R.id.fromdate);

        TextView tv = v.findViewById(R.id.mapdata);

         // Reads department and role from stored preferences with "0" as the fallback. Sales users
         // see shortcuts by role: "cba" gets SMP and Batna only, while "emp" and any other role
         // get all four. For every other department SMP, Batna and incentive are hidden and the
         // HRMS shortcut keeps its layout visibility.
         if(cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales") )
         {
             switch(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase()){
                 case "cba" :
                     ll_hrms_d.setVisibility(View.GONE);
                     ll_smp_d.setVisibility(View.VISIBLE);
                     ll_batna_d.setVisibility(View.VISIBLE);
                     ll_incen_d.setVisibility(View.GONE);
                     break;
                 case "emp" :
                 default:
                     ll_hrms_d.setVisibility(View.VISIBLE);
                     ll_smp_d.setVisibility(View.VISIBLE);
                     ll_batna_d.setVisibility(View.VISIBLE);
                     ll_incen_d.setVisibility(View.VISIBLE);
             }
         }
         else
         {
             ll_smp_d.setVisibility(View.GONE);
             ll_batna_d.setVisibility(View.GONE);
             ll_incen_d.setVisibility(View.GONE);
         }


        // Not focusable, so the keyboard never opens; the date can only come from the picker.
        fdate.setFocusable(false);
        fdate.setOnClickListener(v1 -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> {
                final Calendar cal = Calendar.getInstance();

                cal.set(year, monthOfYear, dayOfMonth);
                // monthOfYear is zero-based, so picking month index 2 and day 5 gives "3-5-"
                // followed by the year, with no zero padding; this text is sent as VisitDate.
                String dateFormat = monthOfYear + 1 + "-" + dayOfMonth + "-" + year;
                fdate.setText(dateFormat);
            }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });

        tv.setOnClickListener(view -> {
            // A blank or whitespace-only date stops here with a toast; otherwise the input panel
            // is hidden and the entered text becomes frmdate.
            if (fdate.getText().toString().trim().length() > 0) {
                String temp = fdate.getText().toString();
                main.setVisibility(View.GONE);
                frmdate = temp;

                setUpMapIfNeeded();

            } else {
                cmn.toastMsg(getActivity(), "Please Fill All the Mandatory Field");
            }
        });
        // Each shortcut replaces this screen in the activity container with a new fragment
        // instance.
        ll_smp_d.setOnClickListener(v12 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);

        });
        ll_hrms_d.setOnClickListener(v12 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);

        });
        ll_batna_d.setOnClickListener(v12 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });
        ll_incen_d.setOnClickListener(v12 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);

        });

    }

    /**
     * The first call gets the map asynchronously and starts the request only after it arrives and
     * the device is online. Later calls first clear markers, lines and stored points, so the
     * results of different dates do not pile up.
     */
    private void setUpMapIfNeeded() {
        // do a null check to confirm that we have not already instantiated the map.
        if (map == null) {
            if (getActivity() != null) {

                // Try to obtain the map from the SupportMapFragment.
                ((SupportMapFragment) Objects.requireNonNull(getChildFragmentManager().findFragmentById(R.id.map))).getMapAsync(googleMap -> {

                    map = googleMap;

                    // Check if we were successful in obtaining the map.
                    if (map != null) {
                        if (CommonMethods.isOnline(getActivity())) {

                            new EmpDetailsAsyncTask().execute();
                        } else {
                            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                        }

                    }
                });
            }
        } else if (CommonMethods.isOnline(getActivity())) {
            map.clear();
            arrcordinate.clear();
            new EmpDetailsAsyncTask().execute();
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
    }

    /**
     * Adds a leading zero below 10 and leaves other values as they are, so pad(7) gives "07" and
     * pad(10) gives "10".
     */
    public String pad(int _int) {
        String str = (_int <= 10 && _int != 10) ? "0" + _int : Integer.toString(_int);
        return str;
    }

    /**
     * Adds a default marker, then moves the camera to a fixed point at zoom 10, so the view does
     * not follow the new marker.
     */
    private void createMarkersFromJson(String tablename, double lat, double lang) {

        // create marker
        MarkerOptions marker = new MarkerOptions().title(tablename).position(new LatLng(lat, lang));

        // adding marker
        map.addMarker(marker);

        LatLng home = new LatLng(28.501275, 77.4005817);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 10));

    }

    /**
     * Same as createMarkersFromJson except that the marker uses the iconsuspect drawable.
     */
    private void createMarkersFromJson1(String tablename, double lat, double lang) {

        // create marker
        MarkerOptions marker = new MarkerOptions().title(tablename).icon(BitmapDescriptorFactory.fromResource(R.drawable.iconsuspect)).position(new LatLng(lat, lang));

        // adding marker
        map.addMarker(marker);

        LatLng home = new LatLng(28.501275, 77.4005817);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 10));

    }

    /**
     * Runs the request off the UI thread; it touches the map only from onPostExecute and from
     * runOnUiThread, because the map must be used on the main thread.
     */
    class EmpDetailsAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(Void... params) {
            String obj = authenticate_get();
            return obj;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // authenticate_get returns this exact text after any exception, and it is the only
            // result treated as a failure; any status string returned by the server leads to
            // drawing.
            if (result.equals("Some Exception Occured")){
                Toast.makeText(getActivity(), "Error occurred ! ", Toast.LENGTH_SHORT).show();


            }else{

                // Each pass adds a two-pixel blue polyline through all points in arrcordinate, in
                // the order the server listed them; an empty list draws nothing.
                for(int i=0;i<arrcordinate.size();i++) {


                    PolylineOptions rectOptions = new PolylineOptions();
                    rectOptions.addAll(arrcordinate);
                    rectOptions.width(2);
                    rectOptions.color(Color.BLUE);

                    map.addPolyline(rectOptions);
                }

            }

        }


        public String authenticate_get() {

            // A new client is made for each call, and the finally block shuts down its connection
            // manager whether the call succeeds or throws.
            HttpClient httpClient = new DefaultHttpClient();
            try {


                frmdate = frmdate.replace(" ", "%20");

                // The employee code and password come from preferences with "0" as the fallback
                // and are sent in the query string; the date is added as frmdate with only spaces
                // escaped.
                String url = cmn.getDomain(getActivity()) + "SMP/VisitGraph?tocken=YOUR_API_TOKEN&username="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0")) +
                        "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) +
                        "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") +
                        "&VisitDate=" + frmdate;
                HttpGet httpGet = new HttpGet(url);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                String response = httpClient.execute(httpGet, responseHandler);

                JSONObject jsonResponse = new JSONObject(response);

                // A missing "Data" array, a missing record field or a coordinate that is not a
                // number throws, and the method returns the error text; markers already posted
                // stay on the map.
                JSONArray records = jsonResponse.getJSONArray("Data");
                String status = jsonResponse.optString("Status");
                if (status != null ) {
                    if(records.length() > 0) {
                        for (int i = 0; i < records.length(); i++) {

                            JSONObject record = records.getJSONObject(i);

                            final String lat = record.getString("mobile_lat");
                            final String lang = record.getString("mobile_long");
                            final String tablename = record.getString("TableName");

                            double dlat = Double.parseDouble(lat);
                            double dlang = Double.parseDouble(lang);

                            // creating GeoPoints
                            LatLng position = new LatLng(dlat, dlang);
                            arrcordinate.add(position);


                            // Records whose TableName is exactly "VISIT" get the default marker,
                            // and all others get the suspect icon. The unqualified calls resolve
                            // to this inner class's copies of the methods.
                            if (tablename.equals("VISIT")) {
                                (getActivity()).runOnUiThread(() -> createMarkersFromJson(tablename, dlat, dlang));
                            } else {
                                (getActivity()).runOnUiThread(() -> createMarkersFromJson1(tablename,  dlat, dlang));
                            }

                        }
                    }
                }
                // This is the server's "Status" text, or an empty string if that key is absent.
                return status;

            } catch (Exception e) {
                e.printStackTrace();
                return "Some Exception Occured";
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Method to create Marker in map from WS Data
        void createMarkersFromJson(String tablename, double lat, double lang) {

            // create marker
            MarkerOptions marker = new MarkerOptions().title(tablename).position(new LatLng(lat, lang));



            // adding marker

            map.addMarker(marker);

            // The camera goes back to the same fixed point at zoom 10 after every marker.
            LatLng home = new LatLng(28.501275, 77.4005817);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 10));

        }

        void createMarkersFromJson1(String tablename,  double lat, double lang) {

            // create marker
            MarkerOptions marker = new MarkerOptions().title(tablename).icon(BitmapDescriptorFactory.fromResource(R.drawable.iconsuspect)).position(new LatLng(lat, lang));



            // adding marker

            map.addMarker(marker);

            // Same fixed camera move as the default-marker method, after adding an iconsuspect
            // marker.
            LatLng home = new LatLng(28.501275, 77.4005817);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 10));

        }

    }

    /**
     * Replaces whatever the activity container shows; the transaction is not added to the back
     * stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
}
