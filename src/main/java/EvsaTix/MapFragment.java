/*
 * Shows a form for picking a start and end date and time, then loads location points for the
 * signed-in employee in that range from a web service and places them as markers on a Google map.
 * loadID wires the form: picker dialogs fill the four text fields, and the map-data button checks
 * them, stores the combined start and end strings in frmdate and todt, and calls setUpMapIfNeeded.
 * That method waits for the map, then runs EmpDetailsAsyncTask, whose background call reads those
 * two fields, fetches JSON and posts one marker per entry back to the UI thread. Four links, shown
 * or hidden by the stored department and role, replace the activity's container with other
 * screens.
 */
package EvsaTix;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltetec.R;

import common.CommonMethods;
import common.JsonCallService;
import common.MyTextViewRegular;

import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapFragment extends Fragment {

    /**
     * These text fields are filled only through the pickers below, and the map-data button reads
     * their text.
     */
    private EditText fdate, tdate,ftime,ttime;
    /**
     * Start and end strings in the form "date time"; authenticate_get rewrites their spaces to %20
     * in place before building the request URL.
     */
    private String frmdate, todt;
    private View rootView;
    private LinearLayout main;
    /**
     * These are reset to the current date and time each time a picker opens, so every dialog
     * starts at now rather than at the earlier choice.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Both time pickers share this field and minute, so they hold the value from whichever picker
     * closed last.
     */
    private int hour;
    private int minute;
    /**
     * This is appended after the time with a separating space, and nothing in this class changes
     * it, so time text ends in a space, e.g. "14:05 ".
     */
    private String format = "";
    private CommonMethods cmn;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the task.
     */
    public ProgressDialog dialog;
    private Fragment fragment;
    /**
     * Looked up in loadID; setFragment uses its id, so loadID must have run first.
     */
    private FrameLayout mContainer;
    /**
     * Null until getMapAsync delivers the map; once it is set, setUpMapIfNeeded does nothing, so
     * only the first successful tap starts a fetch.
     */
    protected GoogleMap map;
    /**
     * Holds the last Status read from the service response, and authenticate_get returns it when
     * no exception occurs.
     */
    private String authentication_status = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because loadID reads preferences through it.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its old parent so it can be attached
        // again without a parent conflict.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // If inflation throws, the exception is ignored and rootView keeps its earlier value;
            // if there is none, requireNonNull below throws a NullPointerException.
            rootView = inflater.inflate(R.layout.map, container, false);
        } catch (InflateException e) {
        }

        loadID(Objects.requireNonNull(rootView));
        return rootView;
    }

    private void loadID(View view) {

        // Found in the hosting activity rather than in this layout, so the screen switches below
        // replace that whole container.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        main = (LinearLayout) view.findViewById(R.id.ll_main);

        fdate = (EditText) view.findViewById(R.id.fromdate);
        tdate = (EditText) view.findViewById(R.id.todate);

        ftime = (EditText) view.findViewById(R.id.fromtime);
        ttime = (EditText) view.findViewById(R.id.totime);

        TextView mapdata = (TextView) view.findViewById(R.id.mapdata);

        //------Department-----

        String department = cmn.getPrefsData(getActivity(), "department", "0").toLowerCase();
        // Department and role come from stored preferences with "0" as the fallback and are
        // lower-cased, so matching ignores case. Only "sales" shows smp_d, batna_d and ll_incen_d;
        // for other departments, hrms_d keeps the visibility set in the layout.
        if (department.equals("sales")) {

            String usertype = cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase();

            // "cba" hides hrms_d and ll_incen_d, while "emp" and any other role, including the "0"
            // fallback, show all four.
            switch (usertype) {
                case "cba":
                    hrms_d.setVisibility(View.GONE);
                    ll_incen_d.setVisibility(View.GONE);

                    smp_d.setVisibility(View.VISIBLE);
                    batna_d.setVisibility(View.VISIBLE);

                    break;
                case "emp":
                    hrms_d.setVisibility(View.VISIBLE);
                    smp_d.setVisibility(View.VISIBLE);
                    batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);

                    break;
                default:
                    hrms_d.setVisibility(View.VISIBLE);
                    smp_d.setVisibility(View.VISIBLE);
                    batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            smp_d.setVisibility(View.GONE);
            batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        //------Department-----


        //---------------From Date----
        fdate.setFocusable(false);
        // The field is made non-focusable so a tap opens the picker instead of the keyboard, and
        // the picker opens at today's date.
        fdate.setOnClickListener(v -> {

            final Calendar c;
            c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);// current year
            mMonth = c.get(Calendar.MONTH);// current month
            mDay = c.get(Calendar.DAY_OF_MONTH);// current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        // set day of month , month and year value in the edit text

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);

                        // The picker's month is zero-based, hence the +1; for example, month index
                        // 2 and day 7 give "-03-07" after the year.
                        fdate.setText(year+"-"+ pad(monthOfYear + 1) + "-"+ pad(dayOfMonth));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();

        });

        // All four fields must be non-blank after trimming; then the form is hidden and each date
        // is joined to its time with a space.
        mapdata.setOnClickListener(v -> {

            String date1 = fdate.getText().toString();
            String date2 = tdate.getText().toString();
            String time1 = ftime.getText().toString();
            String time2 = ttime.getText().toString();

            if (date1.trim().length() > 0 && date2.trim().length() > 0&&time1.trim().length()>0 && time2.trim().length()>0) {

                main.setVisibility(View.GONE);
                frmdate = date1+" "+time1;
                todt = date2+" "+time2;
                setUpMapIfNeeded();

            } else {
                cmn.toastMsg(getActivity(), "Please Fill All the Mandatory Field");
            }
        });
        //---------------From Date----

        //---------------To Date----
        tdate.setFocusable(false);
        tdate.setOnClickListener(v -> {

            final Calendar c;
            c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);// current year
            mMonth = c.get(Calendar.MONTH);// current month
            mDay = c.get(Calendar.DAY_OF_MONTH);// current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()),
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        // set day of month , month and year value in the edit text

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);

                        // This uses the same year-month-day layout as the start date, so both ends
                        // of the range match.
                        tdate.setText(year+"-"+ pad(monthOfYear + 1) + "-"+ pad(dayOfMonth));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Start date");
            datePickerDialog.show();
        });
        //---------------To Date----

        //---------------From Time----

        ftime.setFocusable(false);
        // The picker opens in 12-hour display mode (last argument false), but the listener still
        // receives hourOfDay in 0–23.
        ftime.setOnClickListener(v -> {
            final Calendar c;
            c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);// current year
            mMonth = c.get(Calendar.MONTH);// current month
            mDay = c.get(Calendar.DAY_OF_MONTH);// current day
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view13, hourOfDay, minute) -> {
                        hour = hourOfDay;
                        MapFragment.this.minute = minute;
                        // For example, hourOfDay 14 and minute 5 give "14:05", followed by the
                        // space and format.
                        ftime.setText(pad(hour) + ":" + pad(MapFragment.this.minute) + " " + format);
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });

        //---------------From Time----

        //---------------To Time----

        ttime.setFocusable(false);
        ttime.setOnClickListener(v -> {

            final Calendar c ;
            c = Calendar.getInstance();
            mYear=c.get(Calendar.YEAR);// current year
            mMonth=c.get(Calendar.MONTH);// current month
            mDay=c.get(Calendar.DAY_OF_MONTH);// current day
            mHour=c.get(Calendar.HOUR_OF_DAY);
            mMinute=c.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                    (view131, hourOfDay, minute) -> {
                        hour = hourOfDay;
                        MapFragment.this.minute = minute;
                        // Writes the same shared hour and minute fields as the start picker before
                        // filling the end field.
                        ttime.setText(pad(hour) + ":" + pad(MapFragment.this.minute) + " " + format);
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        });

        //---------------To Time----


        smp_d.setOnClickListener(v -> {
            // Each link builds a fresh screen and hands it to setFragment, which swaps it into the
            // activity container.
            fragment = new FragmentSMP();
            setFragment(fragment);
        });

        hrms_d.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });

        batna_d.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });

        ll_incen_d.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
    }

    private void setUpMapIfNeeded() {

        // Skipped when the map is already set or the fragment is detached; after that, further
        // taps only hide the form and rebuild the strings.
        if (map == null && getActivity() != null) {
            ((SupportMapFragment) Objects.requireNonNull(getChildFragmentManager()
                    .findFragmentById(R.id. map))).getMapAsync(googleMap -> {
                        map = googleMap;
                        if (map != null) {
                            // The fetch starts only after the map is ready, so
                            // createMarkersFromJson can use map; when offline, a network error
                            // toast is shown instead.
                            if (CommonMethods.isOnline(getActivity())) {
                                new EmpDetailsAsyncTask().execute();
                            } else {
                                cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                            }
                        }
                    });
        }
    }

    /**
     * Zero-pads single digits, since the test equals c < 10: 7 gives "07", while 10 and 23 stay
     * "10" and "23".
     */
    public String pad(int c) {
        return (c <= 10 && c != 10) ? "0" + c : Integer.toString(c);
    }

    /**
     * Uses the parent fragment manager, and the replacement is not recorded on the back stack.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs the request off the UI thread and shows a progress dialog meanwhile.
     */
    class EmpDetailsAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(Void... params) {
            return authenticate_get();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();
            // The result is either the Status text or this fixed string, and only the fixed string
            // produces the error toast.
            if (result.equals("Some Exception Occured")) {
                Toast.makeText(getActivity(), "Error occurred ! ", Toast.LENGTH_SHORT).show();
            }

        }

        public String authenticate_get() {

            try {

                // The separating space becomes %20 so the combined date and time fit in the query
                // string; the fields themselves are overwritten.
                frmdate = frmdate.replace(" ","%20");
                todt = todt.replace(" ","%20");

                // The employee code and password are URL-encoded for username and password, while
                // EmpCode and the date fields are inserted as they stand.
                String url = cmn.getDomain(getActivity())
                        + "Map/GetMapDetails?tocken=YOUR_API_TOKEN&username="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpCode", "0"))
                        + "&password="
                        + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
                        + "&EmpCode="
                        + cmn.getPrefsData(getActivity(), "EmpCode", "0")
                        + "&FromDate="
                        + frmdate
                        + "&ToDate="
                        +todt;


                JsonCallService postService = new JsonCallService(getActivity(), url);
                String response = postService.getServiceResponse();


                // A null response skips parsing, so the task returns the Status from an earlier
                // run, or "" if there was none.
                if (response != null) {
                    JSONObject jobj = new JSONObject(response);

                    // A response without a Data array throws here, and the catch turns that into
                    // the error string.
                    JSONArray json_mainarray = jobj.getJSONArray("Data");
                    // optString yields "" rather than null when Status is absent.
                    authentication_status = jobj.optString("Status");
                    if (authentication_status != null) {

                        if (json_mainarray.length()>0) {

                            for (int i = 0; i < json_mainarray.length(); i++) {
                                JSONObject json_subobj = json_mainarray.getJSONObject(i);

                                String lat = json_subobj.getString("Lat");
                                String lng = json_subobj.getString("Long");
                                String dateTime = json_subobj.getString("OnDateTime");
                                // OnDateTime is split on "T", with the part before used as the
                                // marker title and the part after as the snippet; a value with no
                                // T makes separated[1] throw, which ends the loop through the
                                // catch.
                                String[] separated = dateTime.split("T");
                                String Date = separated[0];
                                String Time = separated[1];
                                // A non-numeric Lat or Long throws NumberFormatException, which is
                                // also caught below; markers already posted stay on the map.
                                double latitude = Double.parseDouble(lat);
                                double logitude = Double.parseDouble(lng);

                                // markers must be added on the UI thread
                                Objects.requireNonNull(getActivity()).runOnUiThread(() -> createMarkersFromJson(Date, Time, latitude, logitude));
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Printing and returning this string is the only error signal, and onPostExecute
                // compares against it exactly.
                return "Some Exception Occured";
            }

            return authentication_status;
        }

        void createMarkersFromJson(String Date,String Time, double lat, double logitude) {
            // The title shows the date part and the snippet shows the time part when the marker is
            // tapped.
            map.addMarker(new MarkerOptions()
                    .title(Date)
                    .snippet(Time)
                    .position(new LatLng(lat, logitude)));
            // the camera is always centred on a fixed location
            LatLng cameraTarget = new LatLng(28.501275,77.4005817);
            // Runs once per marker, so the camera is set to the same target at zoom 13 again for
            // each entry.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget, (float) 13));
        }
    }

}
