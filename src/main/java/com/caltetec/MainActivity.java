/*
 * Hosts the app's signed-in screens in one drawer layout. It reads the employee's stored
 * preferences to decide which drawer rows show, and it uses the launching intent's extras to pick
 * the first fragment. Each tapped row then swaps a fragment into a single frame container. The
 * back key maps the visible fragment's simple class name to the next screen, and a double press on
 * the dashboard exits. In parallel, a Play services client connects; once connected it checks
 * location settings, then writes the last-known or updated coordinates under "LATI" and "LOGI" in
 * the "CHE" preferences. Settings-dialog and card-scan results come back through onActivityResult,
 * which also forwards every result to the hosted fragments.
 */
package com.caltetec;

import JalneMex.FragmentBasicProfileSheet;
import JalneMex.FragmentVisitExistingCBA;
import JalneMex.Fragment_Influencer_Visit;

import EvsaTix.FragmentBatnaDemo;
import EvsaTix.MapFragment;
import EvsaTix.Suspectvisit;

import DorviRix.FragmentApplyLeave;
import DorviRix.FragmentHRMS;
import DorviRix.FragmentOOO;
import DorviRix.FragmentProfile;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentAddVisitProspect;
import ObneTia.FragmentDashBoad;
import ObneTia.FragmentSMP;
import ObneTia.GetCoordinate_Approval_CPS_Customer;
import ObneTia.GetCoordinate_CpsCustomer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import card_scan.BusinessCard;
import card_scan.ChoosethemetypeFragment;
import card_scan.MyAddressBookforhtml;
import card_scan.ScanProfileFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.picasso.Picasso;

import common.CommonMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own listener for drawer-row clicks, list item clicks, Play services
 * connection callbacks and fused location updates, so all of those events land in the methods
 * below rather than in separate listener objects.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerMenu;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Labels of the drawer rows; updateUI recolors these, so each one must be bound in loadID
     * before any row is tapped, or updateUI would dereference a null field.
     */
    private TextView tvDash, tvProfile, tvApply, tvCcrm, tvEproposal, tvO3, tvIncentive, tvHrms, tvUpdatedVersion, tvBasicProfile, tvCbaVisiting, tvInfluencerVisit, tvVisitingCard;
    /**
     * Holds whichever screen was created most recently; every navigation path overwrites it before
     * handing it to setFragment or a transaction.
     */
    private Fragment fragment;
    private FragmentTransaction ftTransaction;
    public FrameLayout mContainer;
    Context context;
    /**
     * Location
     **/
    GoogleApiClient mGoogleApiClient;
    /**
     * Filled by getLocation from the fused provider's cached fix; it stays null when no fix is
     * cached, which is the case that triggers live updates.
     */
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * In-memory copies of the newest coordinates, set alongside the "CHE" preference values in
     * getLocation and onLocationChanged.
     */
    String latitude, longitude;
    /**
     * Helper for the key/value preferences read throughout; getPrefsData takes a context, a key
     * and a default that is returned when the key is missing.
     */
    CommonMethods cmn;
    /**
     * Double-press-to-exit flag for the dashboard; onBackPressed sets it and a delayed task clears
     * it again.
     */
    private Boolean exit = false;
    String android_id;
    /**
     * Public and static, so it outlives any one instance of this activity and can be reached
     * without one; in the shown code it is only written, to "yes", when backing out of
     * FragmentAddVisitProspectDetials.
     */
    static public String newVisit = "";
    ImageView image;

    /**
     * Main Activiy onCreate() Method
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A permitAll thread policy turns off StrictMode detection on the main thread, so disk or
        // network work done on the UI thread is neither flagged nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        context = MainActivity.this;
        cmn = new CommonMethods();
        android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The client is built with this activity as both callback listeners, so the location flow
        // starts only when onConnected fires and calls settingRequest.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        if (mGoogleApiClient != null) {
            // connect returns at once; the outcome arrives later through onConnected or
            // onConnectionFailed.
            mGoogleApiClient.connect();
        } else
            Toast.makeText(this, "Not Connected!", Toast.LENGTH_SHORT).show();
        // Must follow setContentView, because loadID looks up views in the inflated activity_main
        // layout.
        loadID();
    }

    /**
     * Builds the high-accuracy request and asks the Settings API whether the device's settings can
     * satisfy it. It also assigns mLocationRequest, which getLocation later passes to
     * requestLocationUpdates, so that call depends on this method having run first.
     */
    public void settingRequest() {
        mLocationRequest = new LocationRequest();
        // Preferred update interval is 10000 ms (10 s); the fastest interval accepted from other
        // apps' requests is 1000 ms (1 s).
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The lambda runs once the settings check finishes, and its status code picks one of three
        // outcomes: fetch now, show a fix-up dialog, or do nothing.
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            final LocationSettingsStates state = result1.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    // All location settings are satisfied. The client can initialize
                    // location requests here.
                    getLocation();
                    break;
                // The 1000 passed below is the request code that onActivityResult matches to run
                // getLocation or show the toast.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(MainActivity.this, 1000);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
                // No location is fetched in this case, so the "CHE" preferences keep whatever
                // values they already held.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // Location settings are not satisfied. However, we have no way
                    // to fix the settings so we won't show the dialog.
                    break;
            }
        });
    }


    /**
     * Either the fine or the coarse permission is enough. With neither, the method returns and
     * nothing is requested. A last-known fix is stored in the "CHE" preferences. Without one, this
     * activity subscribes to updates, and onLocationChanged stores each of those there too.
     */
    public void getLocation() {
        int permissionLocation = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionLocation1 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED || permissionLocation1 == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation returns the provider's cached fix and may return null, for example
            // when no app has requested a fix since the device booted.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                latitude = String.valueOf(mLastLocation.getLatitude());
                longitude = String.valueOf(mLastLocation.getLongitude());
                SharedPreferences sharedPreferences = getSharedPreferences("CHE", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Concatenating with "" stores the double in Double.toString form; for example,
                // 19.4326 is saved as "19.4326".
                editor.putString("LATI", mLastLocation.getLatitude() + "");
                editor.putString("LOGI", mLastLocation.getLongitude() + "");
                editor.apply();
            } else {
                //  If no data was found for last location, we can request system for a current location using the code below.
                Log.i("Current Location", "No data for location found");
                // Reconnects only when the client has dropped, because requestLocationUpdates
                // needs a connected client.
                if (!mGoogleApiClient.isConnected())
                    mGoogleApiClient.connect();
                // Updates go to onLocationChanged because this activity is the listener, and they
                // repeat at the request's interval until onDestroy removes them.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, MainActivity.this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The custom action bar is inflated again on every resume, not just in onCreate.
        setActionBar();

        try {
            // A failure to start the tracker service is logged and printed, not rethrown, so the
            // activity keeps running without it.
            startService(new Intent(this, TestGPSTracker.class));
        } catch (Exception e) {
            Log.e("Catch===>", e.getMessage());
            e.printStackTrace();

        }

        // Task that keeps re-posting itself every 500 ms
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                mContainer.postDelayed(this, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // removeLocationUpdates is only called while the client is connected, since the fused API
        // needs a live connection; disconnect follows in both cases.
        if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds the drawer rows, sets their listeners, shows the employee name and code, commits the
     * first fragment and applies role-based visibility. Example: department "Sales" with Role
     * "CBA" first hides incentive, leave, OOO and HRMS and shows the batana row; the
     * EmpCode/department chain further down can then change some of those rows again.
     */
    private void loadID() {
        mContainer = findViewById(R.id.frame_container);

        TextView id = findViewById(R.id.tv_empname);
        TextView empcode = findViewById(R.id.tv_empcode);

        LinearLayout ll_visitingcba = findViewById(R.id.ll_visitingcba);
        LinearLayout ll_influencer_visit = findViewById(R.id.ll_influencer_visit);

        LinearLayout dash = findViewById(R.id.ll_dash);
        LinearLayout profile = findViewById(R.id.ll_profile);
        LinearLayout iv_applv = findViewById(R.id.ll_applv);
        LinearLayout ll_smp = findViewById(R.id.ll_smp);
        LinearLayout ll_batana = findViewById(R.id.ll_batana);
        LinearLayout ll_getcoordinateapproval = findViewById(R.id.ll_getcoordinateapproval);
        LinearLayout ll_getcoordinate = findViewById(R.id.ll_getcoordinate);
        LinearLayout iv_ooo = findViewById(R.id.ll_ooo);
        LinearLayout ll_visit_map = findViewById(R.id.ll_visitmap);
        LinearLayout ll_VisitingCard = findViewById(R.id.ll_visiting_card);
        LinearLayout iv_incent = findViewById(R.id.ll_incent);
        LinearLayout iv_hrms = findViewById(R.id.ll_hrms);

        LinearLayout ll_scan_card = findViewById(R.id.ll_scan_card);
        LinearLayout ll_mycard = findViewById(R.id.ll_my_card);

        LinearLayout iv_map = findViewById(R.id.ll_map);
        LinearLayout iv_logout = findViewById(R.id.ll_logout);

        LinearLayout iv_updated_version = findViewById(R.id.updated_version);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerMenu = findViewById(R.id.menu);
        image = findViewById(R.id.img_profile);
        LinearLayout ll_basic_profile = findViewById(R.id.ll_basicprofile);

        // Sales CBA role: hide incentive, leave, OOO and HRMS
        if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")
                && cmn.getPrefsData(this, "Role", "0").toLowerCase().equals("cba")) {
            iv_incent.setVisibility(View.GONE);
            iv_applv.setVisibility(View.GONE);
            ll_batana.setVisibility(View.VISIBLE);
            iv_ooo.setVisibility(View.GONE);
            iv_hrms.setVisibility(View.GONE);
        }

        //-Profile Icon
        String profileImage = cmn.getPrefsData(this, "Image", "");
        // Picasso rejects an empty path string, but for a null path it makes no request and just
        // shows the placeholder, so a missing "Image" value falls back to p_profile.
        Picasso.get().load(profileImage.isEmpty() ? null : profileImage).fit().centerCrop()
                .placeholder(R.drawable.p_profile)
                .into(image);


        // Every row routes to onClick, which switches on the view id, so a new row needs both a
        // listener here and a case there.
        dash.setOnClickListener(this);
        profile.setOnClickListener(this);
        iv_applv.setOnClickListener(this);
        ll_smp.setOnClickListener(this);
        ll_batana.setOnClickListener(this);
        iv_ooo.setOnClickListener(this);
        ll_basic_profile.setOnClickListener(this);
        iv_incent.setOnClickListener(this);
        ll_visitingcba.setOnClickListener(this);
        ll_influencer_visit.setOnClickListener(this);

        iv_hrms.setOnClickListener(this);
        iv_logout.setOnClickListener(this);
        iv_updated_version.setOnClickListener(this);
        iv_map.setOnClickListener(this);
        ll_getcoordinateapproval.setOnClickListener(this);
        ll_getcoordinate.setOnClickListener(this);

        ll_visit_map.setOnClickListener(this);
        ll_VisitingCard.setOnClickListener(this);
        ll_scan_card.setOnClickListener(this);
        ll_mycard.setOnClickListener(this);

        tvDash = findViewById(R.id.dash);
        tvProfile = findViewById(R.id.profile);
        tvApply = findViewById(R.id.apply);
        tvCcrm = findViewById(R.id.ccrm);
        tvEproposal = findViewById(R.id.eproposal);
        tvO3 = findViewById(R.id.o3);
        tvIncentive = findViewById(R.id.incentive);
        tvHrms = findViewById(R.id.hrms);
        tvUpdatedVersion = findViewById(R.id.updatedversion);

        tvBasicProfile = findViewById(R.id.basicprofile);

        tvCbaVisiting = findViewById(R.id.cbavisiting);

        tvInfluencerVisit = findViewById(R.id.influencervisit);
        tvVisitingCard = findViewById(R.id.visitingCard);

        // Example: stored EmpCode "E123" shows "EMP CODE:E123", and a missing code shows "EMP
        // CODE:0".
        empcode.setText(String.valueOf("EMP CODE:" + (cmn.getPrefsData(this, "EmpCode", "0"))));

        id.setText(cmn.getPrefsData(this, "Name", "0"));

        // Extras are tested in a fixed priority: "Co" equal to "Pending", then "Flag", then
        // "emaildata", then "contactdata". For example, extras holding only Flag="colorthememain"
        // open ChoosethemetypeFragment. None of these first transactions is added to the back
        // stack, unlike those made by setFragment.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            final String co = bundle.getString("Co");
            final String Flag = bundle.getString("Flag");
            final String emailData = bundle.getString("emaildata");
            final String contactDATA = bundle.getString("contactdata");

            if (co != null && co.equals("Pending")) {

                fragment = new GetCoordinate_Approval_CPS_Customer();
                ftTransaction = getSupportFragmentManager().beginTransaction();
                ftTransaction.replace(mContainer.getId(), fragment);
                ftTransaction.commit();
            } else if (Flag != null && Flag.equals("colorthememain")) {
                fragment = new ChoosethemetypeFragment();
                ftTransaction = getSupportFragmentManager().beginTransaction();
                ftTransaction.replace(mContainer.getId(), fragment);
                ftTransaction.commit();
            } else if (emailData != null && emailData.equals("EmailDATA")) {
                fragment = new MyAddressBookforhtml();
                ftTransaction = getSupportFragmentManager().beginTransaction();
                ftTransaction.replace(mContainer.getId(), fragment);
                ftTransaction.commit();
            } else if (contactDATA != null && contactDATA.equals("CONTACTDATA")) {
                fragment = new MyAddressBookforhtml();
                ftTransaction = getSupportFragmentManager().beginTransaction();
                ftTransaction.replace(mContainer.getId(), fragment);
                // The arguments are set before commit, and commit only schedules the transaction,
                // so the fragment already has its "choosetheme" argument when it attaches.
                Bundle bundle1 = new Bundle();
                bundle1.putString("choosetheme", "Contact");
                fragment.setArguments(bundle1);
                ftTransaction.commit();
            } else {
                fragment = new FragmentAddVisitProspect();
                ftTransaction = getSupportFragmentManager().beginTransaction();
                ftTransaction.replace(mContainer.getId(), fragment);
                ftTransaction.commit();
            }
        } else {
            // With no extras at all, the dashboard is shown, and onBackPressed treats it as the
            // exit screen.
            fragment = new FragmentDashBoad();
            ftTransaction = getSupportFragmentManager().beginTransaction();
            ftTransaction.replace(mContainer.getId(), fragment);
            ftTransaction.commit();
        }
        //----check from shared

        if (cmn.getPrefsData(this, "EmpCode", "0").toLowerCase().contains("cba")) {

            ll_smp.setVisibility(View.VISIBLE);
            ll_batana.setVisibility(View.VISIBLE);

            iv_incent.setVisibility(View.GONE);
            iv_hrms.setVisibility(View.GONE);
            View viewsmp = findViewById(R.id.viewsmp);
            View viewbatna = findViewById(R.id.viewbatna);
            View viewincen = findViewById(R.id.viewincent);
            viewsmp.setVisibility(View.GONE);
            viewbatna.setVisibility(View.GONE);
            viewincen.setVisibility(View.GONE);
        } else if (!cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")) {

            View viewsmp = findViewById(R.id.viewsmp);
            View viewbatna = findViewById(R.id.viewbatna);
            View viewincen = findViewById(R.id.viewincent);
            viewsmp.setVisibility(View.GONE);
            viewbatna.setVisibility(View.GONE);
            viewincen.setVisibility(View.GONE);
            iv_incent.setVisibility(View.GONE);
            ll_smp.setVisibility(View.GONE);
            ll_batana.setVisibility(View.GONE);
        }
        //=================== Sales Department================================//
        else if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")) {
            // This Division test does not lowercase, so "CBA" matches but "cba" does not.
            if (cmn.getPrefsData(this, "Division", "0").contains("CBA")) {
                ll_getcoordinateapproval.setVisibility(View.VISIBLE);
                ll_basic_profile.setVisibility(View.VISIBLE);
                ll_visitingcba.setVisibility(View.VISIBLE);
            }
            // The Role test sets the approval row in both branches, overriding the Division test
            // above. For example, Role "Employee" lowercases to "employee", contains "emp", and
            // hides the row; any other role shows it.
            if (cmn.getPrefsData(this, "Role", "0").toLowerCase().contains("emp")) {
                ll_getcoordinateapproval.setVisibility(View.GONE);
            } else {
                ll_getcoordinateapproval.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set Fragment
     */
    public void setFragment(Fragment fragment) {
        ftTransaction = getSupportFragmentManager().beginTransaction();
        ftTransaction.replace(mContainer.getId(), fragment).addToBackStack(null);
        ftTransaction.commit();
    }


    /**
     * Reads both the GPS and network providers, each inside its own try, so a failure on one
     * leaves only that flag false. The dialog appears only when both are off; it cannot be
     * cancelled, and Ok opens the system location settings.
     */
    @SuppressWarnings("RedundantThrows")
    private void checkGPSStatus() {


        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;

        boolean network_enabled = false;

        try {
            // A null LocationManager makes requireNonNull throw, the catch swallows it, and the
            // provider counts as disabled, so the dialog shows.
            Objects.requireNonNull(lm);
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        } catch (Exception exception) {


        }

        try {

            Objects.requireNonNull(lm);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        } catch (Exception exception) {


        }

        if (!gps_enabled && !network_enabled) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("GPS not enabled");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", (dialog, which) -> MainActivity.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));

            builder.create().show();
        }


    }


    @Override
    public void onBackPressed() {
        // Navigation is keyed on the visible fragment's simple class name, so renaming one of the
        // fragment classes named below changes where back leads. With no visible fragment, the
        // activity finishes.
        String simpleClassName = getVisibleFragment();

        if (simpleClassName != null) {
            if (simpleClassName.equals("FragmentDashBoad")) {
                // Example: the first press on the dashboard shows the toast and sets exit; a
                // second press within 3 * 1000 = 3000 ms finishes the activity, and after that the
                // delayed task resets exit to false.
                if (exit) {
                    finish();
                } else {
                    Toast.makeText(this, "Press again to exit from CeaseFire", Toast.LENGTH_SHORT).show();
                    exit = true;
                    // The no-argument Handler binds to the calling thread's looper, here the main
                    // thread, so the reset runs on the UI thread.
                    new Handler().postDelayed(() -> exit = false, 3 * 1000);

                }
            } else {
                // The business-card and theme screens return to the address book, the
                // prospect-details screen sets newVisit before reopening the add-visit screen, and
                // any other screen goes to the dashboard.
                switch (simpleClassName) {
                    case "BusinessCard":
                        fragment = new MyAddressBookforhtml();
                        setFragment(fragment);
                        break;
                    case "ChoosethemetypeFragment":
                        fragment = new MyAddressBookforhtml();
                        setFragment(fragment);
                        break;
                    case "FragmentAddVisitProspectDetials":
                        newVisit = "yes";
                        fragment = new FragmentAddVisitProspect();
                        setFragment(fragment);
                        break;
                    default:
                        fragment = new FragmentDashBoad();
                        setFragment(fragment);
                        break;
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Replaces the default action bar content with actionbar_layout; the drawer icon and the title
     * both route to onClick. requireNonNull throws if the theme provides no action bar.
     */
    protected void setActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        Objects.requireNonNull(mActionBar).setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(mInflater);

        // With a null root, the inflated layout's own root layout parameters are not applied;
        // setCustomView then gives the view default action-bar parameters.
        @SuppressLint("InflateParams") View mCustomView = mInflater.inflate(R.layout.actionbar_layout, null);
        ImageView mImageView = mCustomView
                .findViewById(R.id.iv_drawer_icon);
        mImageView.setOnClickListener(this);
        TextView mTextView = mCustomView.findViewById(R.id.tv_tittle);
        mActionBar.setCustomView(mCustomView);
        mImageView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.graystrip));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer, following the same steps as the drawer icon in
        // onClick, and returns true so the key is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!mDrawerLayout.isDrawerOpen(mDrawerMenu)) {
                // The soft keyboard is hidden before the drawer opens, but only when some view
                // holds focus, because the window token comes from that view.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(manager);
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                mDrawerLayout.openDrawer(mDrawerMenu);
                mDrawerLayout.setDrawerShadow(R.drawable.drawershadow, Gravity.START);
            } else {
                mDrawerLayout.closeDrawer(mDrawerMenu);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch so the check below applies only when an EditText was
        // focused at the start of the touch; the view focused after dispatch is then used for the
        // bounds test.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            if (w == null)
                return ret;
            int scrcoords[] = new int[2];
            Objects.requireNonNull(w).getLocationOnScreen(scrcoords);
            // Shifts the raw screen point into the view's parent coordinates. Example: a view at
            // screen x 100 with left 20 and a touch at raw x 90 gives 90 + 20 - 100 = 10, which is
            // below left and therefore outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // The keyboard is hidden only when the finger lifts outside the focused field, so taps
            // inside it, and drags that are still in progress, leave the keyboard up.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
                    .getBottom())) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(manager);
                manager.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }

        return ret;
    }

    /**
     * get Visible Fragment
     */
    public String getVisibleFragment() {
        // Returns the simple class name of the first fragment in the manager's list that is
        // currently visible, or null when none is; onBackPressed relies on that null to finish.
        FragmentManager fragmentManager = getSupportFragmentManager();
        @SuppressLint("RestrictedApi")
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment.getClass().getSimpleName();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Most rows follow the same steps: highlight the label with updateUI, hand a new fragment
        // to setFragment and close the drawer. A few re-read the preferences at tap time before
        // opening anything.
        switch (v.getId()) {
            case R.id.iv_drawer_icon:
                if (!mDrawerLayout.isDrawerOpen(mDrawerMenu)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null && getCurrentFocus() != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    mDrawerLayout.openDrawer(mDrawerMenu);
                    mDrawerLayout.setDrawerShadow(R.drawable.drawershadow, Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(mDrawerMenu);
                }
                break;
            case R.id.ll_dash:
                updateUI(tvDash);
                fragment = new FragmentDashBoad();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            // A title tap returns to the dashboard without calling updateUI, so the previous row
            // stays highlighted.
            case R.id.tv_tittle:
                fragment = new FragmentDashBoad();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_profile:
                updateUI(tvProfile);
                fragment = new FragmentProfile();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_applv:
                updateUI(tvApply);
                fragment = new FragmentApplyLeave();
                setFragment(fragment);
                LinearLayout ll_applv = findViewById(R.id.ll_applv);
                ll_applv.setVisibility(View.VISIBLE);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_smp:
                updateUI(tvCcrm);
                LinearLayout iv_smp = findViewById(R.id.ll_smp);
                // A non-sales department hides this row and shows a toast instead of opening the
                // screen; the same gate guards batana, incentive and visit map below.
                if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")) {
                    iv_smp.setVisibility(View.VISIBLE);
                    fragment = new FragmentSMP();
                    setFragment(fragment);
                    mDrawerLayout.closeDrawer(mDrawerMenu);
                } else {
                    iv_smp.setVisibility(View.GONE);
                    Toast.makeText(this, "You are not Authorised for this Module", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_batana:
                updateUI(tvEproposal);
                LinearLayout iv_batana = findViewById(R.id.ll_batana);
                if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")) {
                    iv_batana.setVisibility(View.VISIBLE);
                    fragment = new FragmentBatnaDemo();
                    setFragment(fragment);
                    mDrawerLayout.closeDrawer(mDrawerMenu);
                } else {
                    iv_batana.setVisibility(View.GONE);
                    Toast.makeText(this, "You are not Authorised for this Module", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_ooo:
                updateUI(tvO3);
                fragment = new FragmentOOO();
                setFragment(fragment);
                LinearLayout iv_ooo = findViewById(R.id.ll_ooo);
                iv_ooo.setVisibility(View.VISIBLE);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;

            case R.id.ll_visitingcba:
                updateUI(tvCbaVisiting);
                fragment = new FragmentVisitExistingCBA();
                setFragment(fragment);
                LinearLayout ll_cba = findViewById(R.id.ll_visitingcba);
                ll_cba.setVisibility(View.VISIBLE);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_influencer_visit:
                updateUI(tvInfluencerVisit);
                fragment = new Fragment_Influencer_Visit();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_incent:
                updateUI(tvIncentive);

                if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")) {
                    fragment = new Fragment_Icentive();
                    setFragment(fragment);
                    mDrawerLayout.closeDrawer(mDrawerMenu);
                } else {
                    ((LinearLayout) findViewById(R.id.ll_incent)).setVisibility(View.GONE);
                    Toast.makeText(this, "You are not Authorised for this Module", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_hrms:
                updateUI(tvHrms);
                // This gate works the other way round: a sales department or the cba role is
                // refused. For example, department "HR" with Role "Manager" opens FragmentHRMS.
                if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales") ||
                        cmn.getPrefsData(this, "Role", "0").toLowerCase().equals("cba")) {
                    Toast.makeText(this, "You are not Authorised for this Module", Toast.LENGTH_SHORT).show();
                    ((LinearLayout) findViewById(R.id.ll_hrms)).setVisibility(View.GONE);
                } else {
                    fragment = new FragmentHRMS();
                    setFragment(fragment);
                    LinearLayout iv_hrms = findViewById(R.id.ll_hrms);
                    iv_hrms.setVisibility(View.VISIBLE);
                    mDrawerLayout.closeDrawer(mDrawerMenu);
                }
                break;

            case R.id.ll_basicprofile:
                updateUI(tvBasicProfile);
                LinearLayout ll_basic = findViewById(R.id.ll_basicprofile);
                ll_basic.setVisibility(View.VISIBLE);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                fragment = new FragmentBasicProfileSheet();
                setFragment(fragment);
                break;


//-------visiting card--------//
            case R.id.ll_visiting_card:
                updateUI(tvVisitingCard);
                // SharedId is reset to "0" only on this entry; the my-card row opens the same
                // fragment without resetting it.
                cmn.setPrefsData(this, "SharedId", "0");
                fragment = new MyAddressBookforhtml();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;

            case R.id.ll_scan_card:
                fragment = new BusinessCard();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_my_card:
                fragment = new MyAddressBookforhtml();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_map:
                fragment = new MapFragment();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_visitmap:
                if (cmn.getPrefsData(this, "department", "0").toLowerCase().equals("sales")) {
                    fragment = new Suspectvisit();
                    setFragment(fragment);
                    mDrawerLayout.closeDrawer(mDrawerMenu);
                } else {
                    ((LinearLayout) findViewById(R.id.ll_visitmap)).setVisibility(View.GONE);
                    Toast.makeText(this, "You are not Authorised for this Module", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_getcoordinateapproval:
                fragment = new GetCoordinate_Approval_CPS_Customer();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.ll_getcoordinate:
                fragment = new GetCoordinate_CpsCustomer();
                setFragment(fragment);
                mDrawerLayout.closeDrawer(mDrawerMenu);
                break;
            case R.id.updated_version:
                // Instead of opening a screen, this row keeps the drawer open and shows the
                // version dialog.
                LinearLayout updatedmanage = findViewById(R.id.updated_version);
                updatedmanage.setVisibility(View.VISIBLE);
                mDrawerLayout.openDrawer(mDrawerMenu);
                Vesioncode();
                break;
            //-----Logout-----//
            case R.id.ll_logout:
                // YES overwrites EmpCode with "0", the same default getPrefsData returns for a
                // missing key, then opens Login and finishes this activity. Name, Image and
                // department stay stored. NO only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Confirm Logout.");
                builder.setMessage("Are you sure want to Logout ?");
                builder.setPositiveButton("YES", (dialog, which) -> {
                    cmn.setPrefsData(this, "EmpCode", "0");
                    startActivity(new Intent(MainActivity.this, Login.class));
                    finish();
                });
                builder.setNegativeButton("NO", (dialog, id) -> dialog.cancel());
                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * Turns all thirteen drawer labels white and then the given one orange, so after any call
     * exactly one of those labels is highlighted.
     */
    private void updateUI(TextView textView) {
        tvBasicProfile.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvCbaVisiting.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvEproposal.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvDash.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvProfile.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvApply.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvCcrm.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvHrms.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvO3.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvIncentive.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvUpdatedVersion.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvInfluencerVisit.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvVisitingCard.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setTextColor(ContextCompat.getColor(context, R.color.orange));
    }

    /**
     * Closes the drawer and opens the dashboard for the clicked position
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        mDrawerLayout.closeDrawer(mDrawerMenu);
        // The list position is passed to the FragmentDashBoad constructor that takes an int.
        fragment = new FragmentDashBoad(position);
        setFragment(fragment);
    }

    /**
     * Location
     **/
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // The settings check can only run on a connected client, so it starts here rather than in
        // onCreate.
        settingRequest();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored in the CHE preferences as getLocation does, for the screens that wait on them.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        // Each update overwrites the same two keys, so the "CHE" preferences hold only the newest
        // fix.
        SharedPreferences.Editor editor = getSharedPreferences("CHE", MODE_PRIVATE).edit();
        editor.putString("LATI", location.getLatitude() + "");
        editor.putString("LOGI", location.getLongitude() + "");
        editor.apply();
    }

    /**
     * Nothing is done on failure, so no settings check or location fetch happens and the stored
     * coordinates stay as they were.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The version text is a literal in this method; it is not read from the installed package's
     * info.
     */
    private void Vesioncode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Current Version : 3.5.9.9.9.9.9.6");
        builder.setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Request code 129 carries business-card scan results into a new ScanProfileFragment. The
     * resultCode switch below runs only for the settings dialog's request code 1000. RESULT_OK
     * runs getLocation, and RESULT_CANCELED shows the location toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first so the activity's own result handling happens before the request-code
        // checks below.
        super.onActivityResult(requestCode, resultCode, data);

        // commit only schedules its transaction, so a ScanProfileFragment created in the 129
        // branch is not yet hosted when results are forwarded at the end of this method.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (resultCode == RESULT_OK && requestCode == 129) {
            // From a successful scan, the "Text" extra becomes the fragment's "option" argument,
            // and the two string lists pass through under their original keys.
            String stringData = data.getStringExtra("Text");
            ArrayList<String> singleContact = data.getStringArrayListExtra("profile_data_key");
            ArrayList<String> dataImage = data.getStringArrayListExtra("images");
            Fragment fragment = new ScanProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("profile_data_key", singleContact);
            bundle.putStringArrayList("images", dataImage);
            bundle.putString("option", stringData);
            fragment.setArguments(bundle);
            setFragment(fragment);
        }
        // RESULT_OK means the user accepted the change started by startResolutionForResult(…,
        // 1000), so the fetch is retried; any other result code does nothing.
        if (requestCode == 1000) switch (resultCode) {
            case Activity.RESULT_OK:
                getLocation();

                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(this, "Location Service not Enabled", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // Every hosted fragment receives every result, including codes 129 and 1000 handled above,
        // so each fragment must ignore request codes it did not start.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

}
