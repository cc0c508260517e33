/*
 * Lists customer addresses and guards the coordinate-capture screen behind a mock-location check.
 * Each row shows the address text and a bitmap of the customer's initials. Every getView call also
 * starts an asynchronous fetch that appends lowercase app names from the server into listdata on
 * the main thread. Tapping a row's coordinate view stores that row's address view and id into the
 * shared csadd and id fields, then runs isMockSettingsON to set the static Appname flag. It then
 * either scans installed apps or goes straight to nextclass. The scan blocks with a dialog if any
 * mock-location app label is missing from listdata; otherwise Dialog_GetCordinate opens with the
 * address, id and customer type.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caltetec.Dialog_GetCordinate;
import com.caltetec.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.CommonMethods;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CutPasteId")
@SuppressWarnings("ALL")
public class GetAddressAdapter extends BaseAdapter {

    /**
     * Id of the row last bound or clicked; each getView overwrites it, and the click handler
     * restores the clicked row's id before nextclass reads it.
     */
    private String id;
    private JSONArray jsonArray;
    /**
     * Address view of the row last bound or clicked; nextclass reads its text, so it must point at
     * the clicked row when navigation happens.
     */
    private TextView csadd;
    private String customer_type = "";
    /**
     * Lowercase app names from the server, filled asynchronously by AppListok and never cleared in
     * this class. A click before any response arrives compares against an empty or partial list.
     */
    private final ArrayList<String> listdata = new ArrayList<>();
    /**
     * Lowercase labels of installed non-system apps that request ACCESS_MOCK_LOCATION; rebuilt on
     * each click.
     */
    private final ArrayList<String> backgroundapps = new ArrayList<>();
    /**
     * Labels from backgroundapps that are not in listdata; a non-empty list blocks navigation and
     * is shown in the dialog.
     */
    private ArrayList<String> matchlist = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; isMockSettingsON writes it and the click handler
     * reads it immediately after.
     */
    private static boolean Appname = true;
    private String UserAPPS = "";
    /**
     * Package names of non-system apps seen during the current scan; cleared at each click.
     */
    private final ArrayList<String> UserInstalledarray = new ArrayList<>();
    Context context;
    ArrayList<HashMap<String, String>> result;

    /**
     * value is forwarded unchanged as the "cus" extra. Each map in arraylist is read by the
     * "LOCALITY", "Name" and "Id" keys.
     */
    public GetAddressAdapter(Context context, ArrayList<HashMap<String, String>> arraylist, String value) {
        this.context = context;
        customer_type = "";
        customer_type = value;
        result = arraylist;
    }

    /**
     * Draws the text in white at size 30 on a transparent bitmap as wide as the measured text and
     * as tall as ascent plus descent. Empty text would give zero width, which Bitmap.createBitmap
     * rejects, so getView calls it only with non-empty initials.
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

    /**
     * Returns the position itself rather than the row map, so callers must index result for data.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listview = inflater.inflate(R.layout.get_address_adapter, viewGroup, false);

        StringBuilder sb = new StringBuilder();
        // Fires one network request per bound row; the names reach listdata only later, on the
        // main thread.
        AppListok();

        csadd = (TextView) listview.findViewById(R.id.cs_add);
        TextView current_getcordinte = (TextView) listview.findViewById(R.id.current_getcordinate);
        ImageView img_customer = (ImageView) listview.findViewById(R.id.img_customer);

        String enddate = result.get(i).get("LOCALITY");
        // A row without "Name" makes the split below throw a NullPointerException.
        String customername = result.get(i).get("Name");
        id = result.get(i).get("Id");

        // Splits on single spaces, so "John Smith" gives "JS". Empty parts are skipped.
        String[] customer_name = customername.split(" ");
        for (String s : customer_name) {
            if (s.isEmpty()) {
                continue;
            }
            char demo = s.charAt(0);
            sb.append(String.valueOf(demo));
        }

        // Skips the image when the name yields no initials, for example an all-space name, which
        // would otherwise give a zero-width bitmap.
        if (sb.length() > 0) {
            Bitmap cs = textAsBitmap(sb.toString());
            img_customer.setImageBitmap(cs);
        }

        csadd.setText(enddate);
        // keep this row's address view and id for the click handler
        TextView rowAddress = csadd;
        String rowId = id;
        current_getcordinte.setOnClickListener(v -> {
            csadd = rowAddress;
            id = rowId;
            // Clearing the scan lists stops results from an earlier click from carrying over;
            // listdata is kept.
            UserInstalledarray.clear();
            matchlist.clear();
            backgroundapps.clear();

            // The return value is unused; the call matters only because it sets Appname.
            isMockSettingsON(context);
            if (Appname) {
                areThereMockPermissionApps();
            } else if (!Appname) {
                nextclass();
            }
        });
        return listview;
    }

    /**
     * Shows a non-cancelable alert listing matchlist in List.toString form, for example "[a, b]".
     * Ok only dismisses, so the coordinate screen is not opened.
     */
    private void CurrentlyWorkingAPP() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("Please uninstall following suspicious apps to save this form " + matchlist.toString());
        dialog.setCancelable(false);
        dialog.setPositiveButton("Ok", (dialog1, id) -> dialog1.dismiss());
        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    /**
     * Sends a GET to the domain from CommonMethods. On failure, the exception message is shown as
     * a toast posted to the main looper, because OkHttp callbacks run off the UI thread.
     */
    private void AppListok() {
        OkHttpClient client1 = new OkHttpClient.Builder()
                .build();
        Request request1 = new Request.Builder()
                .url(new CommonMethods().getDomain(context) + "app/api/rest/MasterVersion/GetMobileAppName?tocken=YOUR_API_TOKEN")
                .get()
                .build();
        Call call1 = client1.newCall(request1);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                Handler mainHandler1 = new Handler(Looper.getMainLooper());
                mainHandler1.post(() -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // Names are gathered into a local list on the OkHttp thread and handed over in
                    // one post, so listdata is only changed on the main thread.
                    final ArrayList<String> fetched = new ArrayList<>();
                    if (response.body() != null) {
                        String apps = response.body().string();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray = new JSONArray(apps);
                            }
                            // Each element must be an object with a string "AppName". A
                            // JSONException stops parsing, but names collected before it are still
                            // posted.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject finalresult = jsonArray.getJSONObject(i);
                                String appName = finalresult.getString("AppName");
                                String app = appName.toLowerCase();
                                fetched.add(app);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Handler mainHander = new Handler(Looper.getMainLooper());
                    mainHander.post(() -> {
                        listdata.addAll(fetched);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the address, row id and customer type as the "Add", "ID" and "cus" extras.
     */
    private void nextclass() {
        String vt = csadd.getText().toString();
        Intent nextScrn = new Intent(context, Dialog_GetCordinate.class);
        nextScrn.putExtra("Add", vt);
        nextScrn.putExtra("ID", id);
        nextScrn.putExtra("cus", customer_type);
        context.startActivity(nextScrn);
    }

    /**
     * Runs on the calling thread and walks every installed application, looking up permissions and
     * labels per app. Its result decides between the blocking dialog and nextclass.
     */
    private void areThereMockPermissionApps() {
        String pkg = "";

        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> installedApps = pm.getInstalledApplications(0);

        for (ApplicationInfo app : installedApps) {
            // Apps flagged as system or updated system are only logged and never checked for the
            // mock permission.
            if ((app.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) > 0) {
                Log.d("Installed package :", app.packageName);
            } else {
                pkg = app.packageName;
                UserInstalledarray.add(pkg);
                Log.e("NAMES", UserInstalledarray.toString());

                // After this loop UserAPPS is the last entry, which is the package just added, so
                // each user app is looked up exactly once.
                for (int j = 0; j < UserInstalledarray.size(); j++) {
                    UserAPPS = UserInstalledarray.get(j);
                }
                try {
                    PackageInfo packageInfo = context.getPackageManager()
                            .getPackageInfo(UserAPPS, PackageManager.GET_PERMISSIONS);

                    String[] requestedPermissions = packageInfo.requestedPermissions;

                    if (requestedPermissions != null) {
                        for (String requestedPermission : requestedPermissions) {
                            // The app's own package is skipped even when it requests the
                            // mock-location permission.
                            if (requestedPermission.equals("android.permission.ACCESS_MOCK_LOCATION")
                                    && !packageInfo.packageName.equals(context.getPackageName())) {

                                String mock = packageInfo.packageName;
                                PackageManager packageManager_ = context.getApplicationContext()
                                        .getPackageManager();
                                ApplicationInfo applicationInfo =
                                        packageManager_.getApplicationInfo(mock,
                                                PackageManager.GET_META_DATA);

                                String applicationName = (String) packageManager_
                                        .getApplicationLabel(applicationInfo);
                                applicationName = applicationName.toLowerCase();
                                backgroundapps.add(applicationName);

                                Log.e("MOCK APP", backgroundapps.toString());
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Labels present in listdata pass, and every other label is collected, so one unlisted app
        // is enough to block. For example, listdata ["x"] with labels ["x","y"] gives matchlist
        // ["y"] and the dialog.
        for (int i = 0; i < backgroundapps.size(); i++) {
            String BackgroundName = backgroundapps.get(i).toLowerCase();
            if (listdata.contains(BackgroundName)) {
                Log.e("Pacakge Found==", " Pacakge Found");
            } else {
                matchlist.add(BackgroundName);
            }
        }
        if (matchlist.size() != 0) {
            Log.e("Pacakge Not Found==", " Pacakge Not Found");
            CurrentlyWorkingAPP();
        } else {
            nextclass();
        }
    }

    /**
     * Sets Appname as well as returning it. A missing "mock_location" setting counts as not "0".
     */
    private static boolean isMockSettingsON(Context context) {
        // From API 23 onward, both branches set Appname true, so a click always runs the app scan.
        // Below API 23, only a setting value of exactly "0" skips the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!"0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = true;
                return true;
            } else if ("0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = true;
                return true;
            }
        } else {
            if ("0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = false;
                return false;
            } else if (!"0".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"))) {
                Appname = true;
                return true;
            }
        }
        return true;
    }

}
