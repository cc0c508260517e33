/*
 * Lists contacts with checkboxes and collects the chosen numbers and names. The shared button then
 * builds a short dynamic link from the stored "Link" preference and, after confirmation, sends an
 * SMS request carrying that link. When the SMS call succeeds, the OK button starts a polling loop
 * that waits for stored coordinates, resolves an address (first with Geocoder, then through a
 * geocode HTTP request), and posts the share details as JSON from an AsyncTask. MainActivity is
 * started as soon as polling begins. The steps talk to each other through instance fields:
 * MobileNumbers and Name come from checkbox changes, sendsmslink from link creation, lat_show,
 * lng_show and address from polling, and status and responseText from the POST.
 */
package Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ContactListModel;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.MyViewHolder> {
    CommonMethods commonMethods = new CommonMethods();
    Context context;
    private LayoutInflater inflater;
    private List<ContactListModel> imageModelArrayList;
    /**
     * Holds the "Data" text of the SMS response, which the success dialog shows.
     */
    String data="";
    /**
     * status and responseText are written by getResponse on the AsyncTask's worker thread and read
     * back in onPostExecute.
     */
    private String status = "";
    private String responseText = "";
    /**
     * Name and MobileNumbers are the selected names and numbers joined with ", ". For example,
     * ArrayMobile [111, 222] becomes "111, 222".
     */
    private String Name = "";
    private String MobileNumbers = "";
    private String CUSTOMERNAME = "";
    private String mobilenumber = "";
    /**
     * Refreshed from Settings.Secure on every bind and sent as mobile_appid.
     */
    private String android_id = "";
    private String currentDateTimeString = "";
    /**
     * The running insert task. onPostExecute clears it, but only when its progress dialog was
     * shown.
     */
    InsertShareDetailsMethod InsertShareDetailsMethod;
    /**
     * Filled from the "CHE" preferences while polling for location.
     */
    Double latitude, longitude;
    /**
     * The geocode request URL. It is set just before datapost runs.
     */
    String URL = "";
    String lat_show = "";
    String lng_show = "";
    String address = "";
    /**
     * Created on the thread that builds the adapter and bound to that thread's looper. It drives
     * the 200 ms location polling loop.
     */
    Handler locationGetHandler = new Handler();
    Button button;
    private View itemView;
    private String sendsmslink;
    /**
     * Parallel lists: a checked contact's number and name are appended together, so index i in
     * both refers to the same contact.
     */
    private ArrayList<String> ArrayMobile = new ArrayList<>();
    private ArrayList<String> ArrayName = new ArrayList<>();
    public static String Product = "System";



    public ContactListAdapter(Context ctx, ArrayList<ContactListModel> imageModelArrayList, Button button) {

        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.button = button;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.custom_contact_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ContactListModel currentObj = imageModelArrayList.get(position);
        // ANDROID_ID is read again on each bind. The last value read is what
        // CallInsertShareDetails sends.
        android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        holder.name.setText(currentObj.getNAME());
        holder.number.setText(currentObj.getMOBILE());
        ContactListModel model = imageModelArrayList.get(position);
        // The listener is removed before the checkbox is restored from the model. Otherwise, on a
        // recycled holder, setChecked would fire the previous row's listener and add or remove
        // entries in the parallel lists.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(model.isSelected());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking sets the model flag and appends the contact to both lists, so checking the
            // same contact twice adds it twice.
            if (isChecked) {
                model.setSelected(true);
                String Mobile = model.getMOBILE();
                String nAME = model.getNAME();
                ArrayMobile.add(Mobile);
                ArrayName.add(nAME);
                Log.e("SElected MOBILE", ArrayMobile.toString());
            } else {
                model.setSelected(false);
                // index stays -1 when no pair matches both number and name. The name loop's i >= 0
                // test then skips name removal, keeping the two lists in step.
                int index = -1;
                for (int i = 0; i < ArrayMobile.size(); i++) {
                    String mobile = ArrayMobile.get(i);
                    if (model.getMOBILE().equals(mobile) && model.getNAME().equals(ArrayName.get(i))) {
                        ArrayMobile.remove(i);
                        index = i;
                        break;
                    }
                }
                // The search starts at the index just freed. For example, with ArrayMobile [a, b]
                // and ArrayName [A, B], unchecking b/B removes b at index 1, then finds and
                // removes B at index 1.
                for (int i = index; i >= 0 && i < ArrayName.size(); i++) {
                    String name = ArrayName.get(i);
                    if (model.getNAME().equals(name)) {
                        ArrayName.remove(i);
                        break;
                    }
                }
            }
            // The regex strips the brackets that List.toString adds, leaving only the
            // comma-separated items.
            MobileNumbers = ArrayMobile.toString().replaceAll("[\\[\\]]", "");
            Name = ArrayName.toString().replaceAll("[\\[\\]]", "");
            System.out.println(MobileNumbers);
            Log.e("convertstring", MobileNumbers);
            Log.e("SElected MOBILE", ArrayMobile.toString());

        });

        // Each bind replaces the shared button's listener, so the listener from the most recently
        // bound row is active. mobilenumber and CUSTOMERNAME are read from that row's holder.
        button.setOnClickListener(view -> {
            // Nothing is sent when no contact is selected; only a toast is shown.
            if (ArrayMobile.size() == 0) {
                Toast.makeText(context, "Please Select Number", Toast.LENGTH_LONG).show();
            } else {
                mobilenumber = holder.number.getText().toString();
                CUSTOMERNAME = holder.name.getText().toString();
                // Captured on press and later sent as ShareDate.
                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

                // The short link is built from the "Link" preference, which defaults to "0". On
                // failure only a toast appears. The confirmation dialog is built only in the
                // completion listener, and only when the task succeeded.
                Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(commonMethods.getPrefsData(context, "Link", "0"))).setDomainUriPrefix("https://links.example").buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnFailureListener(e -> {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                }).addOnSuccessListener(shortDynamicLink -> Log.e("SAMPLE", shortDynamicLink.getShortLink().toString())).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Short link created
                        Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                        Log.e("Shortlink", task.getResult().getPreviewLink().toString());
                        // The SMS URL carries the employee code and password, the selected
                        // numbers, the stored name and the short link, each passed through
                        // Uri.encode.
                        sendsmslink = commonMethods.getDomain(context) + "SMP/SendSMS?&username=" + Uri.encode(commonMethods.getPrefsData(context, "EmpCode", "0")) + "&tocken=YOUR_API_TOKEN&Password=" + Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")) + "&MobileNo=" + Uri.encode(MobileNumbers) + "&EmpName=" + Uri.encode(commonMethods.getPrefsData(context, "Name", "0")) + "&SLink=" + Uri.encode(shortLink.toString());
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Are you Sure to share Visiting card");
                        builder.setCancelable(true);
                        // Yes sends the SMS request. sendsmslink has been set just above, so it is
                        // ready before SendMessageMethod reads it.
                        builder.setPositiveButton("Yes", ((dialog, which) ->
                        {
                            SendMessageMethod();
                        }));
                        builder.setNegativeButton("No", ((dialog, which) ->
                                dialog.cancel()));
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
        private TextView name, number;
        private CheckBox checkBox;


        MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.number);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

        }

    }

    /**
     * Swaps the fragment in frame_container. The context must be an AppCompatActivity for the cast
     * to work, and a null fragment does nothing.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (fragment != null) {
            ((AppCompatActivity) context).getSupportFragmentManager()

                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, and doInBackground then runs the
     * blocking POST. The outcome reaches onPostExecute through the status and responseText fields,
     * not through the returned value.
     */
    class InsertShareDetailsMethod extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params) {
            CallInsertShareDetails();
            return resp;


        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed and the task reference cleared only when onPreExecute
            // managed to show it.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                InsertShareDetailsMethod = null;


            }
            // Any status other than the string "true" shows responseText. That is either the
            // server's Message or the fallback set in getResponse.
            if (!status.equals("true")) {
                commonMethods.showAlert(responseText, context);
            }
        }

        @Override
        protected void onPreExecute() {
            // If the dialog fails to show, the error is only logged. mprogdialog stays null, and
            // onPostExecute skips the dismissal.
            try {
                mprogdialog = ProgressDialog.show(context, "",
                        "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a one-element JSON array of share details from fields set earlier: the date from the
     * button press, the coordinates and address from polling, and the numbers and names from
     * selection. It posts that array as the request body. Any exception is logged and nothing is
     * sent.
     */
    private void CallInsertShareDetails() {
        try {
            JSONObject data = new JSONObject();
            try {
                data.put("EmpCode", commonMethods.getPrefsData(context, "EmpCode", "0"));
                data.put("ShareDate", currentDateTimeString);
                // IsActive is always sent as an empty string.
                data.put("IsActive", "");
                data.put("mobile_lat", lat_show);
                data.put("mobile_appid", android_id);
                data.put("mobile_long", lng_show);
                data.put("mobile_Entry_Address", address);
                // The numbers and names are sent as the comma-joined strings, not as JSON arrays.
                data.put("mobile", MobileNumbers);
                data.put("CustomerName", Name);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonA = new JSONArray();
            jsonA.put(data);
            String s = jsonA.toString();
            System.out.println("InsertShareDetails: " + s);


            // The URL carries the credentials and ends with an empty objis parameter. The JSON
            // itself travels in the POST body.
            String st = commonMethods.getDomain(context) + "smp/InsertShareDetails?tocken=" + "YOUR_API_TOKEN" + "&username=" + Uri.encode(commonMethods.getPrefsData(context, "EmpCode", "0")) + "&password=" + Uri.encode(commonMethods.getPrefsData(context, "EmpPass", "0")) + "&objis=";

            getResponse(s, st);
            Log.e("URL", commonMethods.getDomain(context) + "smp/InsertShareDetails");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * hr is the JSON body and hr1 is the target URL. The whole response is read into responseText,
     * with its lines joined without separators. That text is then replaced by "Data Saved!" on
     * success or by the server's Message otherwise.
     */
    public void getResponse(String hr, String hr1) {

        // Allowing all operations on the calling thread lifts StrictMode's network-on-main-thread
        // check for that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpPost httpPost = new HttpPost(hr1);
            StringEntity myEntity = new StringEntity(hr, "UTF-8");
            httpPost.setHeader("Content-type", "application/json");
            httpPost.setEntity(myEntity);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            String line = null;

            while ((line = br.readLine()) != null) {
                sb.append(line);

            }
            responseText = sb.toString();
            System.out.println("ShareresponseText :" + responseText);
            JSONObject jsonObj = new JSONObject(responseText);
            // optString returns "" when Status is missing and turns a boolean true into "true", so
            // both forms count as success.
            status = jsonObj.optString("Status");
            String response = jsonObj.optString("Message");
            if (status.equals("true")) {
                responseText = "Data Saved!";
            } else {
                responseText = response;
            }


        } catch (Exception e) {

            e.printStackTrace();
            // Any failure while sending or parsing resets status. onPostExecute then shows this
            // fallback message.
            status = "";
            responseText = "Unable to save share details";
        } finally {
            // Runs on success and failure alike, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }

    }

    /**
     * Only the first geocoder result is used, and its address lines are joined with a trailing
     * newline each. An empty result list makes get(0) throw, which is caught, so the method
     * returns "" just as it does for a null list.
     */
    final String getCompleteAddressString(double latitude, double longitude) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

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
     * Sends a GET to URL through the shared Volley queue and starts the insert task either way. On
     * success it first overwrites address; on error the insert goes ahead with whatever address
     * already holds.
     */
    final void datapost() {
        final ProgressDialog dialog = new ProgressDialog(context);

        dialog.setMessage("Loading, Please Wait...");
        dialog.show();
        dialog.setCancelable(false);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("response==> ", response);

                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("results");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every pass reads element 0, so address ends up as the first
                                // result's formatted_address. An empty results array leaves
                                // address unchanged.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                address = jsonObject1.getString("formatted_address");
                                Log.e("formatted_address==> ", address);
                            }

                            // A JSON error in the response skips this line, so no insert runs in
                            // that case.
                            InsertShareDetailsMethod = new InsertShareDetailsMethod();
                            InsertShareDetailsMethod.execute();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        InsertShareDetailsMethod = new InsertShareDetailsMethod();
                        InsertShareDetailsMethod.execute();
                    }
                });

        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Sends sendsmslink as a GET through OkHttp. Its callbacks run on a background thread, so all
     * dialog and toast work is posted to the main looper.
     */
    private void SendMessageMethod() {
        final ProgressDialog progressDialog = new ProgressDialog(context);

        // Set the progress dialog message
        progressDialog.setMessage("Loading, please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);


        // Initialize OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .build();


        Request request = null;

        request = new Request.Builder().url(sendsmslink).get().build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {

                // The body is read on the callback thread before posting, so the main-thread code
                // only parses a string.
                final String responseBody = CommonMethods.readBody(response);
                try {
                    new Handler(Looper.getMainLooper()).post(() -> {

                        String dataResponse = null;
                        String message = "";
                        // status stays false when the body is null or fails to parse. That path
                        // shows message, which may be empty.
                        boolean status = false;
                        try {
                            if (responseBody != null) {
                                dataResponse = responseBody;
                                JSONObject jsonObject = new JSONObject(dataResponse);
                                status = jsonObject.getBoolean("Status");
                                // Stored in the data field so the success dialog below can show
                                // it.
                                data = jsonObject.getString("Data");
                                message = jsonObject.getString("Message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();
                        try {
                            // On success, OK starts the location loop and immediately opens
                            // MainActivity; the loop keeps running on locationGetHandler.
                            if (status) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setMessage(data);
                                builder1.setCancelable(false);
                                builder1.setPositiveButton(
                                        "OK",
                                        (dialog, id) -> {

                                            // Poll the stored location until it is available, then record the share
                                            locationGetHandler.post(new Runnable() {
                                                public void run() {


                                                    SharedPreferences CHE = context.getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                                    // An empty stored value is treated as "0", so
                                                    // missing coordinates read as 0.0.
                                                    latitude = Double.parseDouble(!CHE.getString("LATI", "").isEmpty() ? CHE.getString("LATI", "") : "0");
                                                    longitude = Double.parseDouble(!CHE.getString("LOGI", "").isEmpty() ? CHE.getString("LOGI", "") : "0");

                                                    lat_show = String.valueOf(latitude);
                                                    lng_show = String.valueOf(longitude);

                                                    // Only when both coordinates are still 0.0 does the
                                                    // loop repeat every 200 ms. If exactly one is zero,
                                                    // for example lat 12.9 and lng 0.0, neither branch
                                                    // matches, so polling stops and no share details are
                                                    // posted.
                                                    if (lat_show.equals("0.0") &&
                                                            lng_show.equals("0.0")) {

                                                        locationGetHandler.postDelayed(this, 200);
                                                    } else {
                                                        if (!lat_show.equals("0.0") &&
                                                                !lng_show.equals("0.0")) {

                                                            address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));

                                                            // When Geocoder yields no address, the code falls
                                                            // back to the HTTP geocode request, which then
                                                            // starts the insert itself.
                                                            if (address == null || address.isEmpty()) {
                                                                URL = commonMethods.getDomain(context) + "maps/api/geocode/json?latlng=" + lat_show + ","
                                                                        + lng_show + "&key=" + "YOUR_MAPS_API_KEY";
                                                                datapost();
                                                            } else {
                                                                InsertShareDetailsMethod = new InsertShareDetailsMethod();
                                                                InsertShareDetailsMethod.execute();
                                                            }



                                                        }
                                                    }
                                                }
                                            });

                                            // Create an intent to start the MainActivity

                                            Intent qrCodeActivity = new Intent(context, MainActivity.class);
                                            // Tells MainActivity the launch came from this
                                            // contact-sharing flow.
                                            qrCodeActivity.putExtra("contactdata", "CONTACTDATA");
                                            context.startActivity(qrCodeActivity);
                                        });

                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            } else if (!status) {
                                commonMethods.showAlert(message, context);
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

}
