/*
 * Shows a checkable list of contacts and sends a share message to every selected one. Ticking rows
 * fills three parallel lists, which are flattened into the comma-separated strings Mobile, Emails
 * and Names. The shared send button builds a short dynamic link from the stored "Link" preference
 * and composes the request URL. After the user confirms, SendMessageMethod calls that URL with
 * OkHttp. When the server reports success and the user presses OK, stored coordinates are polled
 * every 200 ms. The address comes from Geocoder, or from a Volley lookup in datapost, and then
 * InsertShareDetailsMethod posts the share record through CallInsertShareDetails and getResponse.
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

import androidx.recyclerview.widget.RecyclerView;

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
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.ContactListModel;

public class ContactNumberEmailAdapter extends RecyclerView.Adapter<ContactNumberEmailAdapter.MyViewHolder> {
    /**
     * Holds the share-record task most recently started by the location flow or by datapost.
     * onPostExecute clears it only when its progress dialog was shown.
     */
    InsertShareDetailsMethod InsertShareDetailsMethod;


    CommonMethods commonMethods=new CommonMethods();;
    private LayoutInflater inflater;
    private List<ContactListModel> imageModelArrayList;
    /**
     * Set in the short-link completion listener and read by SendMessageMethod, so it must be built
     * before the confirmation dialog offers "Yes".
     */
    private String sendsmslink;
    public static String Product = "System";
    /**
     * Comma-joined selections, rebuilt after every checkbox change. For example, ticking two
     * contacts with mobiles 111 and 222 gives Mobile "111, 222". Nothing selected gives "".
     */
    private String Mobile = "",Emails = "",Names="";
    private Button button;
    Context context;
    String data = "";
    /**
     * Written by getResponse on the background thread and read by onPostExecute once the task
     * finishes; "true" means the record was saved.
     */
    private String status = "";
    private String responseText = "";
    private String CUSTOMERNAME = "", mobilenumber = "", android_id = "", currentDateTimeString = "";
    /**
     * Geocode lookup address, assigned just before datapost runs.
     */
    String URL = "";
    /**
     * String forms of the stored coordinates. "0.0" for both means no location has been saved yet.
     */
    String lat_show = "", lng_show = "";
    String address = "";
    Double latitude, longitude;
    /**
     * Created without a looper argument, so it runs its posts on the looper of the thread that
     * constructs the adapter.
     */
    Handler locationGetHandler = new Handler();


    /**
     * Parallel lists: index i in all three describes the same contact, because adds and removals
     * always touch the same index in each.
     */
    private ArrayList<String> ArrayMobile = new ArrayList<String>();
    private ArrayList<String> ArrayEmail = new ArrayList<String>();
    private ArrayList<String> ArrayName = new ArrayList<String>();

    /**
     * The button is shared by every row; each bind replaces its click listener.
     */
    public ContactNumberEmailAdapter(Context ctx, ArrayList<ContactListModel> imageModelArrayList, Button s) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.button = s;
        this.context = ctx;
    }

    @Override
    public ContactNumberEmailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contactnumeremail_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactNumberEmailAdapter.MyViewHolder holder, final int position) {
        final ContactListModel contactListModel = imageModelArrayList.get(position);
        // Re-read on each bind and kept in a field, later sent as mobile_appid.
        android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        holder.name.setText(contactListModel.getNAME());
        holder.number.setText(contactListModel.getMOBILE());
        final ContactListModel currentObject = imageModelArrayList.get(position);

        // Set checked value
        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener was detached just above. So restoring the model's selection on a recycled
        // holder does not fire the previous row's listener and add or remove list entries.
        holder.checkBox.setChecked(currentObject.isSelected());

        // Checking appends the contact's mobile, email and name to the lists. Unchecking removes a
        // single matching entry, so a contact added twice needs two unchecks to disappear.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                currentObject.setSelected(true);
                String Mobile = currentObject.getMOBILE();
                String Email = currentObject.getEMAIL();
                String Name = currentObject.getNAME();
                ArrayEmail.add(Email);
                ArrayMobile.add(Mobile);
                ArrayName.add(Name);
                Log.e("SElected MOBILE", ArrayMobile.toString());

            } else {
                currentObject.setSelected(false);
                // Finds the first index where mobile, email and name all match. The break stops
                // after removing that one entry so the three lists stay aligned.
                for(int i=0;i<ArrayMobile.size();i++){
                    if(currentObject.getMOBILE().equals(ArrayMobile.get(i))
                            && currentObject.getEMAIL().equals(ArrayEmail.get(i))
                            && currentObject.getNAME().equals(ArrayName.get(i))){
                        ArrayMobile.remove(i);
                        ArrayEmail.remove(i);
                        ArrayName.remove(i);
                        break;
                    }
                }
            }
            // ArrayList.toString gives "[a, b]". The regex strips both brackets, leaving "a, b",
            // or "" for an empty list.
            Mobile = ArrayMobile.toString().replaceAll("[\\[\\]]", "");
            System.out.println(Mobile);
            Emails = ArrayEmail.toString().replaceAll("[\\[\\]]", "");
            System.out.println(Emails);
            Names = ArrayName.toString().replaceAll("[\\[\\]]", "");
            System.out.println(Names);
        });




        holder.email.setText(contactListModel.getEMAIL());
        // The listener from the most recently bound row is the one that runs, so mobilenumber and
        // CUSTOMERNAME are read from that row's views.
        button.setOnClickListener(v -> {
            // The lists always grow and shrink together, so both being empty means no contact is
            // selected.
            if (((ArrayEmail.size() == 0) && (ArrayName.size() == 0))) {
                Toast.makeText(this.context, "Please Select Email & Number", Toast.LENGTH_LONG).show();
            } else {
            mobilenumber = holder.number.getText().toString();
            CUSTOMERNAME = holder.name.getText().toString();
            // Timestamp captured at press time and later sent as ShareDate.
            currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
            // The short link is built from the stored "Link" preference, with "0" as its default.
            // Log.e only prints the Task object; the real work happens in the attached listeners.
            Log.e("Shortlink", FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(commonMethods.getPrefsData(context,"Link" , "0")))
                    .setDomainUriPrefix("https://links.example")
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to create share link, please try again", Toast.LENGTH_LONG).show();
                    })
                    .addOnSuccessListener(shortLinkResult -> Log.e("SAMPLE",shortLinkResult.getShortLink().toString()))
                    .addOnCompleteListener(task -> {
                        // Only a successful task continues to the confirmation dialog. A failure
                        // has already shown a toast through the failure listener.
                        if (task.isSuccessful()) {
                            ShortDynamicLink shortLink = task.getResult();
                            Uri shortLinkUri = Objects.requireNonNull(shortLink).getShortLink();
                            Log.e("Shortlink",task.getResult().getPreviewLink().toString());
                            // Each value is URL-encoded. Mobile and Emails carry every selected
                            // recipient, comma-separated, so one request covers the whole
                            // selection.
                            sendsmslink = commonMethods.getDomain(context)+"SMP/SendEmailSMSWhatsUP?&username="+
                            Uri.encode(commonMethods.getPrefsData(context,"EmpCode","0"))+"&tocken=YOUR_API_TOKEN&Password="+
                                    Uri.encode(commonMethods.getPrefsData(context,"EmpPass","0"))+"&fromMail="+
                                    Uri.encode(commonMethods.getPrefsData(context,"email","0"))+"&toMail="+
                                    Uri.encode(Emails)+"&EmpName="+
                                    Uri.encode(commonMethods.getPrefsData(context,"Name","0"))+"&MobileNo="+
                                    Uri.encode(Mobile)+"&SLink="+
                                    Uri.encode(shortLinkUri.toString());
                            // "Yes" starts SendMessageMethod with the URL built above; "No" just
                            // closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are you Sure to share Visiting card");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    (dialog, id) -> SendMessageMethod());
                            builder.setNegativeButton(
                                    "No",
                                    (dialog, id) -> dialog.cancel());
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }).toString());



            }
        });


        // Number taps are consumed with no action.
        holder.number.setOnClickListener(v -> {
        });
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    /**
     * Caches the row's four child views so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView number;
        private TextView email;
        private CheckBox checkBox;

        MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.number);
            email = (TextView) itemView.findViewById(R.id.email);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

    }

    /**
     * Runs on the AsyncTask background thread. It builds one JSON object from the shared fields,
     * wraps it in a one-element array and posts it. If a put fails, the partly filled object is
     * still sent.
     */
    private void CallInsertShareDetails() {
        try {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("EmpCode", commonMethods.getPrefsData(context, "EmpCode", "0"));
                jsonobject.put("ShareDate", currentDateTimeString);
                jsonobject.put("IsActive", "");
                jsonobject.put("mobile_lat", lat_show);
                jsonobject.put("mobile_appid", android_id);
                jsonobject.put("mobile_long", lng_show);
                jsonobject.put("mobile_Entry_Address", address);
                jsonobject.put("mobile", Mobile);
                jsonobject.put("CustomerName", Names);
                jsonobject.put("Email", Emails);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jsonarray = new JSONArray();
            jsonarray.put(jsonobject);
            String s = jsonarray.toString();
            System.out.println("InsertShareDetails: " + s);
            // The record travels in the POST body as JSON; the query string carries only
            // credentials.
            String url = commonMethods.getDomain(context)+"smp/InsertShareDetails?tocken=YOUR_API_TOKEN&username="+Uri.encode(commonMethods.getPrefsData(context, "EmpCode", "0"))+"&password="+Uri.encode(commonMethods.getPrefsData(context,"EmpPass","0"))+"&objis=";
            getResponse(s, url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A blocking POST. StrictMode is opened for the calling thread so the network call is not
     * rejected there. Outcomes: Status "true" sets responseText to "Data Saved!"; any other status
     * sets the server's Message; an exception sets status to "" and a generic error text.
     */
    public void getResponse(String s, String url) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient httpclient = new DefaultHttpClient();
        String str = "";

        try {
            HttpPost request = new HttpPost(url);

            StringEntity params = new StringEntity(s, "UTF-8");
            request.setHeader("Content-type", "application/json");
            request.setEntity(params);
            HttpResponse hrp = httpclient.execute(request);

            // Response lines are concatenated without separators, which is enough to parse a JSON
            // body.
            StringBuffer sb = new StringBuffer();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(hrp.getEntity().getContent(), "UTF-8"));
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            responseText = sb.toString();


            System.out.println("ShareresponseText :" + responseText);


            JSONObject ordJson = new JSONObject(responseText);

            // optString yields "" for a missing key and "true" for a JSON boolean true, so the
            // string comparison below handles both forms.
            status = ordJson.optString("Status");

            str = ordJson.optString("Message");

            if (status.equals("true")) {
                responseText = "Data Saved!";
            } else {
                responseText = str;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            status = "";
            responseText = "Unable to save share details";
        } finally {
            // Shutting down in finally releases the connection whether the request succeeded or
            // threw.
            httpclient.getConnectionManager().shutdown();
        }
    }




    /**
     * onPreExecute shows a blocking progress dialog, doInBackground performs the insert, and
     * onPostExecute alerts only on failure. The result comes from the shared status and
     * responseText fields, not from the returned string.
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
            // mprogdialog is null when ProgressDialog.show threw in onPreExecute, so dismissal and
            // clearing the field are skipped.
            if (mprogdialog != null) {
                mprogdialog.dismiss();
                InsertShareDetailsMethod = null;
            }
            if (!status.equals("true")) {
                commonMethods.showAlert(responseText, context);
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Showing the dialog can throw if the context cannot host a window. The exception
                // is caught so the task still runs.
                mprogdialog = ProgressDialog.show(context, "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }




    /**
     * Asks Geocoder for one result and joins its address lines, each followed by a newline. For
     * example, lines "A" and "B" give "A\nB\n". Any exception, including an empty result list,
     * returns "".
     */
    final String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // The bound is inclusive because getMaxAddressLineIndex returns the highest index.
                // It returns -1 when there are no lines, which skips the loop.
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
     * Volley GET to URL. On success, every loop pass reads element 0, so address ends as the first
     * result's formatted_address, and an empty array leaves it unchanged. Both a good response and
     * a network error go on to save the share record; a JSON parse error does not.
     */
    final void datapost() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading, Please Wait...");
        dialog.show();
        dialog.setCancelable(false);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response==> ", response);
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray results_list = obj.getJSONArray("results");
                    for (int i = 0; i < results_list.length(); i++) {
                        JSONObject json_data = results_list.getJSONObject(0);
                        address = json_data.getString("formatted_address");
                        Log.e("formatted_address==> ", address);
                    }

                    InsertShareDetailsMethod = new InsertShareDetailsMethod();
                    InsertShareDetailsMethod.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                InsertShareDetailsMethod = new InsertShareDetailsMethod();
                InsertShareDetailsMethod.execute();
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(strReq);
    }




    // Sends the share request; once confirmed, records the share details with the current location.
    private void SendMessageMethod() {

        // Dismissed on both the failure and the response path, and always on the main thread.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading, please wait");
        dialog.show();
        dialog.setCancelable(false);
        // enqueue runs the call asynchronously; OkHttp delivers callbacks off the main thread,
        // hence the main-looper posts.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(sendsmslink)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read on the callback thread before switching to the main thread.
                final String responseBody = CommonMethods.readBody(response);
                try {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String res = "";
                            boolean check = false;
                            try {
                                if (responseBody != null) {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    // If parsing fails at any point, check stays false and res
                                    // holds whatever was read. The failure branch then shows that
                                    // text.
                                    check = jsonObject.getBoolean("Status");
                                    data = jsonObject.getString("Data");
                                    res = jsonObject.getString("Message");
                                } else {
                                    check = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();

                            try {

                                if (check) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    // Pressing OK starts the location polling and opens
                                    // MainActivity at once. The polling keeps running on
                                    // locationGetHandler afterwards.
                                    builder.setMessage(data).setCancelable(false)
                                            .setPositiveButton("OK", (dialog, id) -> {
                                                // Poll the saved location until it is available, then store the share details
                                                locationGetHandler.post(new Runnable() {
                                                    public void run() {
                                                        SharedPreferences sharedPreferences;
                                                        sharedPreferences = context.getSharedPreferences("CHE", Context.MODE_PRIVATE);
                                                        // An empty stored value is read as "0", so a missing
                                                        // coordinate becomes 0.0.
                                                        latitude = Double.parseDouble(sharedPreferences.getString("LATI", "").isEmpty() ? "0" : sharedPreferences.getString("LATI", ""));
                                                        longitude = Double.parseDouble(sharedPreferences.getString("LOGI", "").isEmpty() ? "0" : sharedPreferences.getString("LOGI", ""));
                                                        lat_show = String.valueOf(latitude);
                                                        lng_show = String.valueOf(longitude);
                                                        // Both at 0.0 means no location yet, so it retries
                                                        // every 200 ms with no limit. If exactly one is 0.0,
                                                        // neither branch runs and polling ends without
                                                        // saving.
                                                        if (lat_show.equals("0.0") && lng_show.equals("0.0")) {
                                                            locationGetHandler.postDelayed(this, 200);
                                                        } else if (!lat_show.equals("0.0") && !lng_show.equals("0.0")) {
                                                            // Geocoder is tried first. A non-empty address saves
                                                            // the record at once; otherwise the remote geocode
                                                            // URL is built and datapost saves after its lookup.
                                                            address = getCompleteAddressString(Double.parseDouble(lat_show), Double.parseDouble(lng_show));
                                                            if ((address != null) && (!address.isEmpty())) {
                                                                InsertShareDetailsMethod = new InsertShareDetailsMethod();
                                                                InsertShareDetailsMethod.execute();
                                                            } else {
                                                                URL = commonMethods.getDomain(context) + "" +
                                                                        "maps/api/geocode/json?latlng=" + lat_show + "," + lng_show +
                                                                        "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";
                                                                datapost();
                                                            }
                                                        }
                                                    }
                                                });
                                                // The extra marks that MainActivity was opened from
                                                // this contact-sharing flow.
                                                Intent intent = new Intent(context, MainActivity.class);
                                                intent.putExtra("contactdata", "CONTACTDATA");
                                                context.startActivity(intent);
                                            });
                                    builder.show();
                                } else {
                                    if (!check)
                                        commonMethods.showAlert(res,context);
                                }
                            } catch (RuntimeException re) {
                                re.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
