/*
 * Binds name/email rows with checkboxes and, from one shared button, emails a shortened share link
 * to the checked addresses, then records the share with the device location. Checkbox toggles keep
 * two parallel lists and their comma-joined forms in adapter fields, so the selection is shared
 * across all rows. A button click builds a Firebase short link, composes SendEmailURL and, after
 * the user confirms, SendEmailMethod calls it through OkHttp. When the server reports success and
 * the user taps OK, a handler polls preferences for a stored location, resolves an address through
 * Geocoder or a geocode request (datapost), then runs InsertShareDetailsMethod. The status and
 * responseText fields carry the insert outcome from getResponse to onPostExecute.
 */
package Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.caltetec.MainActivity;
import com.caltetec.R;

import common.CommonMethods;
import common.VolleySingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.EmailListPojo;

public class EmailListAdapter extends RecyclerView.Adapter<EmailListAdapter.MyViewHolder> {
    CommonMethods commonMethods = new CommonMethods();
    private LayoutInflater inflater;
    private List<EmailListPojo> imageModelArrayList;
    public static String Product = "System";


    Button button;
    Context context;
    /**
     * Holds the most recently started insert task. onPostExecute resets it to null only when that
     * task's progress dialog was created.
     */
    InsertShareDetailsMethod InsertShareDetailsMethod;
    /**
     * Email and Name are the selected entries joined with ", ", rebuilt after every checkbox
     * toggle. They feed the toMail query parameter and the inserted share record.
     */
    private String Email = "";
    private String Name = "";
    private String CUSTOMERNAME = "";
    private String status = "";
    /**
     * Written by getResponse on the background thread and read in onPostExecute on the main
     * thread. It is the only channel for the insert outcome.
     */
    private String responseText = "";
    /**
     * Set in the short-link completion listener and read later by SendEmailMethod, so the confirm
     * dialog must come after the link task succeeds.
     */
    private String SendEmailURL = "";
    String data = "";
    private String EmailInput = "";
    private String currentDateTimeString = "";
    private String android_id = "";
    String URL = "";
    /**
     * Filled from the "CHE" preferences by the location poller. lat_show and lng_show hold their
     * String.valueOf forms, for example "0.0" when nothing is stored.
     */
    Double latitude, longitude;
    String lat_show = "";
    String lng_show = "";
    String address = "";
    /**
     * Created with no Looper argument, so it runs its posts on the looper of the thread that
     * builds the adapter.
     */
    android.os.Handler locationGetHandler = new android.os.Handler();


    /**
     * The button is not owned per row. Every bind replaces its click listener, so the listener
     * from the last bound row is the one that fires.
     */
    public EmailListAdapter(Context ctx, ArrayList<EmailListPojo> imageModelArrayList, Button button) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.button = button;
        this.context = ctx;
    }

    @Override
    public EmailListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_email_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        EmailListPojo item = imageModelArrayList.get(position);
        holder.name.setText(item.getNAME());
        holder.email.setText(item.getEMAIL());

        // Re-read on every bind and later sent as mobile_appid in the share record.
        android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        EmailListPojo employee = imageModelArrayList.get(position);

        // To check weather checked event fire from get view or user action
        holder.checkBox.setOnCheckedChangeListener(null);
        // The model's flag is the source of truth for a recycled view. Clearing the listener first
        // stops setChecked from firing the previous row's listener and adding or removing the
        // wrong entry.
        holder.checkBox.setChecked(employee.isSelected());


        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                employee.setSelected(true);
                String value = employee.getNAME();
                String email = employee.getEMAIL();
                // Name and email are appended at the same index so the two lists stay aligned. If
                // two rows hold the same pair, each checked row adds its own copy.
                ArrayName.add(value);
                ArrayEmail.add(email);

                Log.e("SElected MOBILE", ArrayEmail.toString());
            } else {
                employee.setSelected(false);

                // Removes only the first index where both email and name match, which keeps
                // ArrayEmail and ArrayName aligned. A single uncheck therefore drops one copy of a
                // duplicated pair.
                for (int i = 0; i < ArrayEmail.size(); i++) {
                    String val = ArrayEmail.get(i);
                    if (Objects.equals(employee.getEMAIL(), val) && Objects.equals(employee.getNAME(), ArrayName.get(i))) {
                        ArrayEmail.remove(i);
                        ArrayName.remove(i);
                        break;
                    }
                }
            }
            Email = (ArrayEmail.toString()).replaceAll("\\[|\\]", "");
            Name = (ArrayName.toString()).replaceAll("\\[|\\]", "");
            System.out.println(Email);
            Log.e("convertstring", Email);
            Log.e("SElected MOBILE", ArrayEmail.toString());

        });
        button.setOnClickListener(view -> {

            // An empty selection only shows a toast. No link is built and no request is sent.
            if (ArrayEmail.size() == 0) {
                Toast.makeText(context, "Please Select Email", Toast.LENGTH_LONG).show();
            } else {
                // Taken from the holder captured by whichever row bound this listener last, not
                // from the checked selection.
                EmailInput = holder.email.getText().toString();
                CUSTOMERNAME = holder.name.getText().toString();
                String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
                currentDateTimeString = currentDateTime;

                // The builder chain returns a Task at once, and Log.e only prints that Task's
                // toString. The real work happens in the listeners once the short link is built
                // from the stored "Link" preference, which defaults to "0".
                Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(commonMethods.getPrefsData(context, "Link", "0")))
                        .setDomainUriPrefix("https://links.example")
                        .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                        .addOnFailureListener(e -> {
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to create link, please try again", Toast.LENGTH_LONG).show();
                        }).addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString()))
                        .addOnCompleteListener(task -> {
                            // Only a successful link task continues to the confirm dialog. A
                            // failure reaches the toast in the failure listener and nothing is
                            // sent.
                            if (task.isSuccessful()) {
                                // Short link created
                                Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                                Log.e("Shortlink", task.getResult().getPreviewLink().toString());
                                SendEmailURL = commonMethods.getDomain(context) + "SMP/SendEmail?&username=" + Uri.encode(commonMethods.getPrefsData(context, "EmpCode", "0")) + "&tocken=" + "YOUR_API_TOKEN" + "&Password=" + Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")) + "&fromMail=" + Uri.encode(commonMethods.getPrefsData(context, "email", "0")) + "&toMail=" + Uri.encode(Email) + "&EmpName=" + Uri.encode(commonMethods.getPrefsData(context, "Name", "0")) + "&SLink=" + Uri.encode(shortLink.toString());
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Are you Sure to share Visiting card");
                                builder.setCancelable(true);
                                // Yes runs SendEmailMethod using the SendEmailURL just stored. No
                                // only cancels the dialog, and the selection is kept.
                                builder.setPositiveButton(
                                        "Yes",
                                        (dialog, id) -> SendEmailMethod());

                                builder.setNegativeButton(
                                        "No",
                                        (dialog, id) -> dialog.cancel());

                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        }).toString());


            }


        });

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name, email;
        private CheckBox checkBox;

        MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.emailname);
            email = (TextView) itemView.findViewById(R.id.email);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

        }
    }

    /**
     * Parallel lists indexed together, so index i in each describes the same selected entry. They
     * live for the adapter's lifetime and are shared by all rows.
     */
    private ArrayList<String> ArrayEmail = new ArrayList<>();
    private ArrayList<String> ArrayName = new ArrayList<>();

    /**
     * Builds a one-element JSON array from shared fields (date, location, address, Email, Name)
     * and posts it synchronously through getResponse. It runs inside doInBackground. A
     * JSONException during put is printed and the partly filled object is still sent.
     */
    private void CallInsertShareDetails() {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("EmpCode", commonMethods.getPrefsData(context, "EmpCode", "0"));
                object.put("ShareDate", currentDateTimeString);
                object.put("IsActive", "");
                object.put("mobile_lat", lat_show);
                object.put("mobile_appid", android_id);
                object.put("mobile_long", lng_show);
                object.put("mobile_Entry_Address", address);
                object.put("Email", Email);
                object.put("CustomerName", Name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(object);
            String jsonString = jsonArray.toString();
            System.out.println("InsertShareDetails: " + jsonString);
            // The objis parameter is left empty here. The JSON array travels as the POST body
            // instead.
            String link = commonMethods.getDomain(context) + "smp/InsertShareDetails?tocken=" + "YOUR_API_TOKEN" + "&username=" + Uri.encode(commonMethods.getPrefsData(context, "EmpCode", "0")) + "&password=" + Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")) + "&objis=";
            getResponse(jsonString, link);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a synchronous POST with a JSON body, reads the whole response, and reduces it to the
     * status and responseText fields. Status "true" turns responseText into "Data Saved!", and any
     * other value keeps the server's Message. Any exception sets status "false" with a fixed
     * message. The connection manager is shut down in finally on every path.
     */
    public void getResponse(String json_string, String server_url) {
        // Permits every operation for the calling thread's StrictMode policy, so the blocking
        // network call is not flagged on whatever thread runs it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // http post
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(server_url);
            StringEntity se = new StringEntity(json_string, "UTF-8");
            httpPost.setHeader("Content-type", "application/json");
            httpPost.setEntity(se);

            HttpResponse response = httpClient.execute(httpPost);
            StringBuffer sb = new StringBuffer();

            String line = "";
            BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            responseText = sb.toString();
            System.out.println("ShareresponseText :" + responseText);
            JSONObject obj = new JSONObject(responseText);
            status = obj.optString("Status");
            String responseString = obj.optString("Message");

            // optString returns "" when Status is missing, so a reply without Status is treated as
            // a failure.
            if (status.equals("true")) {
                responseText = "Data Saved!";
            } else {
                responseText = responseString;
            }


        } catch (Exception e) {
            e.printStackTrace();
            status = "false";
            responseText = "Unable to save share details";
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Returns the first Geocoder match's address lines joined, each ending in "\n", for example
     * "line0\nline1\n". An empty result list throws inside the try, so no match, a null list or
     * any failure all return "".
     */
    final String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<android.location.Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                android.location.Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                // The bound is inclusive. getMaxAddressLineIndex of -1 means no lines, which
                // leaves strAdd "".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Runs a Volley request (method 0 is GET) against the URL field with a blocking progress
     * dialog. Both a parsed reply and a network error start InsertShareDetailsMethod, so the share
     * is recorded with or without an address. A JSONException while reading "results" ends the
     * callback without an insert.
     */
    final void datapost() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading, Please Wait...");
        dialog.show();
        dialog.setCancelable(false);
        StringRequest postRequest = new StringRequest(0, URL,
                response -> {

                    Log.e("response==> ", response);

                    dialog.dismiss();
                    try {
                        JSONObject jresponse = new JSONObject(response);
                        JSONArray jarray = jresponse.getJSONArray("results");
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jobject = jarray.getJSONObject(0);
                            address = jobject.getString("formatted_address");
                            Log.e("formatted_address==> ", address);
                        }
                        InsertShareDetailsMethod = new InsertShareDetailsMethod();
                        InsertShareDetailsMethod.execute();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    dialog.dismiss();
                    InsertShareDetailsMethod = new InsertShareDetailsMethod();
                    InsertShareDetailsMethod.execute();
                }
        );
        VolleySingleton.getInstance(context).addToRequestQueue(postRequest);
    }

    //  Send Email API
    private void SendEmailMethod() {


        // The OkHttp call is enqueued, so its callbacks arrive on a background thread. Every
        // dialog, toast and alert is therefore posted to the main looper.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(SendEmailURL)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // The body is read on the OkHttp thread before switching to the main thread.
                    final String data1 = CommonMethods.readBody(response);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        boolean status = false;
                        String message = "";
                        try {
                            // A null body leaves status false and message "", which leads to an
                            // alert with an empty message.
                            if(data1!=null) {
                                JSONObject jobject = new JSONObject(data1);
                                // A missing Status key throws and keeps status false. If Status
                                // parses but Data or Message is missing, status keeps its parsed
                                // value and data keeps its earlier value.
                                status = jobject.getBoolean("Status");
                                data = jobject.getString("Data");
                                message = jobject.getString("Message");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                        try {
                            if (status) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage(data).setCancelable(false)
                                        .setPositiveButton("OK", (dialog, id) -> {
                                            // Wait for a stored location, then resolve its address and record the share
                                            locationGetHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Re-reads the stored location each time it runs.
                                                    // While nothing is stored it re-posts itself every
                                                    // 200 ms, with no retry limit.
                                                    SharedPreferences prefs = context.getSharedPreferences("CHE", Context.MODE_PRIVATE);

                                                    // An empty preference is parsed as "0", so a missing
                                                    // value and a stored zero look the same.
                                                    latitude = Double.parseDouble(prefs.getString("LATI", "").isEmpty() ? "0" : prefs.getString("LATI", ""));
                                                    longitude = Double.parseDouble(prefs.getString("LOGI", "").isEmpty() ? "0" : prefs.getString("LOGI", ""));
                                                    lat_show = String.valueOf(latitude);
                                                    lng_show = String.valueOf(longitude);

                                                    // A location of exactly 0.0, 0.0 is treated as "not
                                                    // yet stored".
                                                    if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                                        locationGetHandler.postDelayed(this, 200);
                                                    } else {
                                                        // When only one coordinate is 0.0, neither branch
                                                        // runs and polling stops without recording the
                                                        // share.
                                                        if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {

                                                            // The on-device Geocoder is tried first. The web
                                                            // geocode request through datapost is the fallback
                                                            // when it yields "".
                                                            address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                                            if (address == null || address.isEmpty()) {
                                                                URL = commonMethods.getDomain(context) + "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show + "&key=" + "YOUR_MAPS_API_KEY";
                                                                datapost();
                                                            } else {
                                                                InsertShareDetailsMethod = new InsertShareDetailsMethod();
                                                                InsertShareDetailsMethod.execute();
                                                            }

                                                        }
                                                    }
                                                }
                                            });

                                            // Starts MainActivity right after posting the poller,
                                            // without waiting for it. The poller keeps running on
                                            // the handler's looper.
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("emaildata", "EmailDATA");
                                            context.startActivity(intent);


                                        });
                                builder.show();
                            } else {
                                if (!status) {
                                    commonMethods.showAlert(message, context);
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    // Call Insert Share Method

    class InsertShareDetailsMethod extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog mprogdialog;

        /**
         * Runs the blocking insert off the main thread. The outcome reaches onPostExecute through
         * the shared status and responseText fields, not through the returned value.
         */
        @Override
        protected String doInBackground(String... params) {
            CallInsertShareDetails();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                InsertShareDetailsMethod = null;
            }

            // Only failures are shown. A saved share gives no message.
            if (!status.equals("true")) {
                commonMethods.showAlert(responseText, context);
            }

        }

        @Override
        protected void onPreExecute() {
            try {
                // Shows an indeterminate dialog that the user cannot dismiss. If showing it
                // throws, mprogdialog stays null and onPostExecute skips the dismiss.
                mprogdialog = ProgressDialog.show(context, "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
