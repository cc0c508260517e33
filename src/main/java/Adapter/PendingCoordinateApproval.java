/*
 * Lists pending location-change requests, each a map of string fields, and lets a manager approve,
 * reject or edit each one. Rows show the requester, dates and old, mapped and new addresses, plus
 * an initials badge drawn by textAsBitmap. Approve runs a mock-location check that compares
 * installed apps requesting the mock-location permission with a server list from AppListok; any
 * app not on that list blocks the save, otherwise a remark dialog sends the approval. Reject sends
 * the same endpoint with another status, and edit opens DialogApproval.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.caltetec.DialogApproval;
import com.caltetec.MainActivity;
import com.caltetec.R;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingCoordinateApproval extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> result;
    /**
     * Address id of the row being acted on, sent as CPS_Address_id; id1 holds the row's "id" key
     * and is sent as id.
     */
    private String id = "";
    private String id1 = "";
    private String newaddstr = "";
    private String lat = "";
    private String lon = "";
    private String remark1 = "";
    private String UserAPPS = "", Message = "";
    /**
     * Static, so shared by every instance; isMockSettingsON sets it and the approve handler reads
     * it to choose between the app scan and the remark dialog.
     */
    private static boolean Appname = true;
    /**
     * Lowercased app names returned by AppListok; scanned labels found here are let through. Each
     * getView starts another fetch that appends, so names may repeat, which does not change what
     * contains() returns.
     */
    private ArrayList<String> listdata = new ArrayList<>();
    /**
     * Package names of non-system apps seen by scans; it is never cleared, so it grows on every
     * approve tap.
     */
    private ArrayList<String> UserInstalledarray = new ArrayList<>();
    CommonMethods cmn = new CommonMethods();
    /**
     * Lowercased labels of apps requesting the mock-location permission in the current scan;
     * matchlist keeps those not in listdata. Both are cleared at the start of each approve tap.
     */
    private ArrayList<String> backgroundapps = new ArrayList<>();
    private ArrayList<String> matchlist = new ArrayList<>();
    /**
     * Written on the OkHttp callback thread and read in the runnable posted to the main thread
     * afterwards; both keep their last values between requests.
     */
    private String authentication_status= "";
    private JSONArray jsonArray;
    private String cpstype;


    public PendingCoordinateApproval(Context context, ArrayList<HashMap<String, String>> result, String cpstype) {
        this.context = context;
        this.result = result;
        this.cpstype = cpstype;
    }

    /**
     * Draws the text in white at size 30 on a transparent bitmap sized to fit it: width is the
     * measured text width rounded, height is -ascent plus descent rounded, and the baseline sits
     * at -ascent so the tallest glyph starts at the top. getView only passes non-empty initials,
     * since an empty string would give a zero width, which createBitmap rejects.
     */
    private Bitmap textAsBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row's map; code that needs the row data must read
        // result directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view is ignored, so the badge and
        // all three listeners are rebuilt each time.
        @SuppressLint({"ViewHolder", "InflateParams"}) View rowView = inflater.inflate(R.layout.pending_approval_cordinate, viewGroup, false);
        StringBuilder initials = new StringBuilder();
        // Starts an async fetch of allowed app names for every row drawn; the names reach listdata
        // later on the main thread, so a scan run before any response arrives compares against an
        // empty or partial list.
        AppListok();
        TextView cpsname = rowView.findViewById(R.id.cpsname);
        TextView newaddress = rowView.findViewById(R.id.newadd);
        TextView mapaddress = rowView.findViewById(R.id.mapadd);
        TextView preaddress = rowView.findViewById(R.id.pre_add);
        TextView prereason = rowView.findViewById(R.id.pre_rem);

        ImageView img = rowView.findViewById(R.id.img_customer);

        AppCompatImageView approval = rowView.findViewById(R.id.approval);
        AppCompatImageView reject = rowView.findViewById(R.id.reject);
        AppCompatImageView edit = rowView.findViewById(R.id.edit);

        TextView sales_person_name = rowView.findViewById(R.id.sales_person_name);
        TextView send_request_date = rowView.findViewById(R.id.send_request_date);

        // A missing "name" key stops the row with a NullPointerException at requireNonNull below.
        String names = result.get(i).get("name");
        String add = result.get(i).get("Entry_Actual_Address");
        String reason = result.get(i).get("rem");
        prereason.setText(reason);
        mapaddress.setText(add);
        this.lat = result.get(i).get("lat");
        this.lon = result.get(i).get("lon");

        String preadd = result.get(i).get("Old_Cps_LOCALITY");
        this.newaddstr = result.get(i).get("locality");
        this.id = result.get(i).get("addressid");
        this.id1 = result.get(i).get("id");
        // every later getView overwrites these fields: each button puts back its own row's values
        final String[] row = {lat, lon, newaddstr, id, id1};

        String sales_person_names = result.get(i).get("EmpName");
        String send_request_dates = result.get(i).get("Entry_Date");

        newaddress.setText(newaddstr);
        preaddress.setText(preadd);

        sales_person_name.setText(sales_person_names);
        send_request_date.setText(send_request_dates);

        Objects.requireNonNull(names);
        // Splitting on single spaces leaves empty pieces where spaces lead or repeat; those are
        // skipped, so "North  Zone Depot" gives "NZD".
        String[] arr = names.split(" ");
        for (String w : arr) {
            if (!w.isEmpty()) {
                initials.append(w.charAt(0));
            }
        }

        // No badge is set when the name has no non-space character, such as an empty string or
        // only spaces.
        if (initials.length() > 0) {
            img.setImageBitmap(textAsBitmap(initials.toString()));
        }
        cpsname.setText(names);


        approval.setOnClickListener(view -> {
            lat = row[0]; lon = row[1]; newaddstr = row[2]; id = row[3]; id1 = row[4];
            // Clearing both lists drops labels from an earlier tap, so the alert lists only apps
            // found in this scan.
            matchlist.clear();
            backgroundapps.clear();
            // Its return value is ignored; only the static Appname it sets matters here, and on
            // API 23 and later it always sets it to true, so the scan runs.
            isMockSettingsON(context);
            // True runs the app scan, which either shows the blocking alert or opens the remark
            // dialog; false goes straight to the remark dialog.
            if (Appname) {
                areThereMockPermissionApps();
            } else if (!Appname) {
                savePendingCoordinate();
            }
        });

        reject.setOnClickListener(view -> {
            lat = row[0]; lon = row[1]; newaddstr = row[2]; id = row[3]; id1 = row[4];
            // Uses the same remark layout as approval, but both rem and rem1 are hidden here.
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.approval_dialog);
            dialog.setTitle("Remark");

            final EditText editText = dialog.findViewById(R.id.appvl_remark);
            final Button done = dialog.findViewById(R.id.appvl_done);
            TextView rem = dialog.findViewById(R.id.rem);
            TextView rem1 = dialog.findViewById(R.id.rem1);
            rem.setVisibility(View.GONE);
            rem1.setVisibility(View.GONE);
            dialog.show();

            // An empty remark only shows a toast; otherwise the text is stored in remark1 before
            // GeoTrackerRejectURL reads it. Done does not dismiss the dialog.
            done.setOnClickListener(view1 -> {
                if (editText.getText().toString().length() == 0) {
                    Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
                } else {
                    PendingCoordinateApproval.this.remark1 = editText.getText().toString();
                    if (CommonMethods.isOnline(context)) {
                        GeoTrackerRejectURL();
                    } else {
                        cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                    }
                }
            });

        });

        edit.setOnClickListener(view -> {
            lat = row[0]; lon = row[1]; newaddstr = row[2]; id = row[3]; id1 = row[4];
            // The address comes from the row's new-address TextView, which holds the locality
            // value; cus and Pending "P" are put as extras alongside the row's ids and
            // coordinates.
            String add1 = newaddress.getText().toString();
            Intent i1 = new Intent(context, DialogApproval.class);
            i1.putExtra("Add", add1);
            i1.putExtra("old_cps_locality", preadd);
            i1.putExtra("addid", id);
            i1.putExtra("ID", id1);
            i1.putExtra("lat", lat);
            i1.putExtra("lon", lon);
            i1.putExtra("cus", cpstype);
            i1.putExtra("Pending", "P");
            context.startActivity(i1);

        });


        return rowView;
    }

    /**
     * Sends the approval as a GET with Manager_Status=1, the employee code and password from
     * preferences, the current row's ids, new locality, coordinates and remark1; door, building,
     * town, state and pin go as literal words. A non-cancelable progress dialog stays up until a
     * callback dismisses it on the main thread.
     */
    private void GeoTrackerApprovalURL() {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        String url = cmn.getDomain(context) + "smp/Api_Update_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN" +
                "&username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))
                + "&id=" + id1 + "&CPS_Address_id=" + id + "&New_Cps_LOCALITY=" + Uri.encode(newaddstr)
                + "&New_Cps_DOOR_NO=" + "DOOR_NO" + "&New_Cps_BUILDING_NAME=" + "BUILDING_NAME" + "&New_Cps_TOWN=" + "TOWN" +
                "&New_Cps_State=" + "State" + "&New_Cps_Pin=" + "Pin" + "&mobile_lat=" + lat + "&Mobile_long=" + lon + "&Manager_Code=" + cmn.getPrefsData(context, "EmpCode", "0") +
                "&Manager_Status=1" + "&Hol_Remark=" + Uri.encode(remark1) + "&CustomerType=" + cpstype;

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // OkHttp runs these callbacks off the main thread, so every UI change is posted through a
        // main-looper Handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull final IOException e) {

                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {

                try {
                    // Status is read with optString, giving "" when absent, while a missing
                    // Message makes getString throw, which reaches the outer catch and shows the
                    // generic error toast. With a null body both fields keep their values from an
                    // earlier request.
                    if (!Objects.equals(response.body(), null)) {

                        String myResponse = Objects.requireNonNull(response.body()).string();


                        JSONObject json_contact = new JSONObject(myResponse);
                        authentication_status = json_contact.optString("Status");
                        Message = json_contact.getString("Message");

                    }

                    new Handler(Looper.getMainLooper()).post(() -> {


                        progressDialog.dismiss();
                        try {
                            // Only a status equal to "false" in any letter case counts as failure
                            // and shows Message in an alert; any other value, including "", shows
                            // success and restarts MainActivity with Co set to Pending.
                            if (authentication_status.toLowerCase().equals("false")) {
                                cmn.showAlert(Message,context);
                            } else {
                                Toast.makeText(context, "Approved Successfully", Toast.LENGTH_SHORT).show();
                                Intent go = new Intent(context, MainActivity.class);
                                go.putExtra("Co", "Pending");
                                context.startActivity(go);
                            }
                        }catch (RuntimeException ex){
                            ex.printStackTrace();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * Sends the same request as the approval but with Manager_Status=2 and the reject remark; a
     * "false" status shows Message as a toast rather than an alert.
     */
    private void GeoTrackerRejectURL() {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        String url = cmn.getDomain(context) + "smp/Api_Update_GeoTracker_Detailnew?tocken=YOUR_API_TOKEN" +
                "&username=" + Uri.encode(cmn.getPrefsData(context, "EmpCode", "0")) + "&password=" + Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))
                + "&CPS_Address_id=" + id + "&New_Cps_LOCALITY=" + Uri.encode(newaddstr)
                + "&New_Cps_DOOR_NO=" + "DOOR_NO" + "&New_Cps_BUILDING_NAME=" + "BUILDING_NAME" + "&New_Cps_TOWN=" + "TOWN" +
                "&New_Cps_State=" + "State" + "&New_Cps_Pin=" + "Pin" + "&mobile_lat=" + lat + "&Mobile_long=" + lon + "&Manager_Code=" + cmn.getPrefsData(context, "EmpCode", "0") +
                "&Manager_Status=2" + "&id=" + id1 + "&Hol_Remark=" + Uri.encode(remark1) + "&CustomerType=" + cpstype;

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull final IOException e) {

                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {

                try {
                    if (!Objects.equals(response.body(), null)) {

                        String myResponse = Objects.requireNonNull(response.body()).string();


                        JSONObject json_contact = new JSONObject(myResponse);
                        authentication_status = json_contact.optString("Status");
                        Message = json_contact.getString("Message");

                    }

                    new Handler(Looper.getMainLooper()).post(() -> {


                        progressDialog.dismiss();
                        try {
                            if (authentication_status.toLowerCase().equals("false")) {
                                Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Rejected Successfully", Toast.LENGTH_SHORT).show();
                                Intent go = new Intent(context, MainActivity.class);
                                go.putExtra("Co", "Pending");
                                context.startActivity(go);
                            }
                        }catch (RuntimeException ex){
                            ex.printStackTrace();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * Shows the labels left in matchlist in a non-cancelable alert; nothing is saved, so the user
     * must tap approve again after closing those apps.
     */
    private void CurrentlyWorkingAPP() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage("Please close following suspicious apps to save this form " + matchlist.toString());
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
        alert.show();
    }


    //Check Mock location App
    private void areThereMockPermissionApps() {

        // Apps carrying the system or updated-system flag are only logged; every other package is
        // checked for a requested ACCESS_MOCK_LOCATION permission.
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                Log.d("Installed package :", packageInfo.packageName);
            } else {
                {
                    String appName = packageInfo.packageName;
                    UserInstalledarray.add(appName);
                    Log.e("NAMES", UserInstalledarray.toString());
                    // The loop ends with UserAPPS set to the last element, which is the package
                    // just added, so the lookup below checks the current package.
                    for (int i = 0; i < UserInstalledarray.size(); i++) {
                        UserAPPS = UserInstalledarray.get(i);
                    }
                    try {
                        PackageInfo packageInfo1 = context.getPackageManager()
                                .getPackageInfo(UserAPPS, PackageManager.GET_PERMISSIONS);
                        String[] requestedPermissions = packageInfo1.requestedPermissions;
                        if (requestedPermissions != null) {
                            for (String requestedPermission : requestedPermissions) {
                                // This app itself is excluded; a match records the app's label,
                                // lowercased, not its package name.
                                if (requestedPermission.equals("android.permission." +
                                        "ACCESS_MOCK_LOCATION") &&
                                        !packageInfo1.packageName.equals(context.getPackageName())) {
                                    String pkgName = packageInfo1.packageName;
                                    final PackageManager pm1 = context.getApplicationContext().getPackageManager();
                                    ApplicationInfo ai1;
                                    ai1 = pm1.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                                    appName = (String) pm1.getApplicationLabel(ai1);

                                    appName = appName.toLowerCase();
                                    backgroundapps.add(appName);
                                    Log.e("MOCK APP", backgroundapps.toString());
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Labels present in listdata are allowed and the rest go into matchlist. Example: the scan
        // finds "fake gps" and "route tool" while listdata holds "route tool", so matchlist
        // becomes [fake gps] and the alert shows.
        for (int i = 0; i < backgroundapps.size(); i++) {
            String backgroundpkg = backgroundapps.get(i).toLowerCase();
            if (listdata.contains(backgroundpkg)) {
                Log.e("Pacakge Found==", " Pacakge Found");
            } else {
                matchlist.add(backgroundpkg);
            }
        }
        // An empty matchlist means nothing blocks the save, so the remark dialog opens.
        if (matchlist.size() != 0) {
            Log.e("Pacakge Not Found==", " Pacakge Not Found");
            CurrentlyWorkingAPP();
        } else {
            savePendingCoordinate();
        }
    }


    /**
     * Reads the ALLOW_MOCK_LOCATION secure setting and stores the outcome in the static Appname.
     * On API 23 and later both branches give true; below that, "0" gives false and any other
     * value, including null, gives true.
     */
    private static boolean isMockSettingsON(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!"0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION))) {
                Appname = true;
                return true;
            } else if ("0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION))) {
                Appname = true;
                return true;
            }

        } else {
            if ("0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION))) {
                Appname = false;
                return false;
            } else if (!"0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION))) {
                Appname = true;
            }
        }
        return true;
    }


    /**
     * Fetches the allowed app names; each object's AppName is lowercased into a local list and
     * appended to listdata only on the main thread, so a scan sees a whole response at once. A
     * JSON error keeps the names parsed before it, and a failed request only shows a toast.
     */
    private void AppListok() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(cmn.getDomain(context) + "service/api/rest/MasterVersion/GetMobileAppName?tocken=YOUR_API_TOKEN")
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                final ArrayList<String> fetched = new ArrayList<>();
                try {
                    if (!Objects.equals(response.body(), null)) {

                        String myResponse = Objects.requireNonNull(response.body()).string();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray = new JSONArray(myResponse);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                String condition = jsonobject.getString("AppName");
                                fetched.add(condition.toLowerCase());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                        listdata.addAll(fetched);
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the approval remark dialog with only rem hidden; a non-empty remark is stored in
     * remark1 and, when online, GeoTrackerApprovalURL sends it.
     */
    private void savePendingCoordinate() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.approval_dialog);
        dialog.setTitle("Remark");

        final EditText editText = dialog.findViewById(R.id.appvl_remark);
        final Button done = dialog.findViewById(R.id.appvl_done);
        TextView rem = dialog.findViewById(R.id.rem);
        rem.setVisibility(View.GONE);
        dialog.show();

        done.setOnClickListener(view -> {
            if (editText.getText().toString().length() == 0) {
                Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
            } else {
                PendingCoordinateApproval.this.remark1 = editText.getText().toString();
                if (CommonMethods.isOnline(context)) {
                    GeoTrackerApprovalURL();
                } else {
                    cmn.toastMsg(context, context.getString(R.string.networkError_Message));
                }

            }
        });

    }

}
