/*
 * Shows the file names that a server lists for one set, lets the user tick exactly four of them,
 * and posts those four as a default template. onCreate reads SetName, THEMENAME and COLORNAME from
 * the intent, then starts GetProductNameTempsMethod. That task fills arr_addressbook on a worker
 * thread and builds one checkbox row per name on the UI thread. The checkbox listeners keep
 * selectedItem in step with the ticks. The save button checks the count and starts
 * SaveDefaulTempletesMethod, which calls CallProspectSuspect and then getResponse off the UI
 * thread. getResponse leaves its outcome in the status and responseText fields, which the task's
 * onPostExecute reads afterwards.
 */
package com.caltetec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import common.CommonMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetFileTempPopup extends Activity {

    private Button defaultsavetempalte;
    private CommonMethods     cmn                = new CommonMethods();
    private ImageButton       cancross;
    private LinearLayout      list_filename;
    /**
     * Holds the save task started by the last valid button press; onPostExecute sets it back to
     * null only when its progress dialog exists.
     */
    private SaveDefaulTempletesMethod saveDefaulTempletesMethod;

    /**
     * File names parsed from every Data row of the fetch, in response order and with duplicates
     * kept; entry i becomes the label of row i.
     */
    private ArrayList<String> arr_addressbook = new ArrayList<String>();
    /**
     * Labels currently ticked, in the order they were ticked; positions 0 to 3 become Filename1 to
     * Filename4 on save.
     */
    private ArrayList<String> selectedItem    = new ArrayList<String>();
    private String          file              = "";
    private String          msg               = "";
    /**
     * status and responseText are written by getResponse on the worker thread and read by
     * SaveDefaulTempletesMethod.onPostExecute; "true" gives the success dialog, and any other
     * value shows responseText through showAlert.
     */
    private String          status            = "";
    private String          responseText      = "";

    /**
     * Filled from intent extras; setName goes into both the GET query and the POST body, while
     * Theme and COLORNAME go only into the POST body.
     */
    private String setName       = "";
    private String Theme         = "";
    private String COLORNAME     = "";

    /**
     * Only Filename1 to Filename4 are filled from the selection and sent in the save request.
     */
    private String Filename1     = "";     //4 files Req
    private String Filename2     = "";
    private String Filename3     = "";
    private String Filename4     = "";
    private String Filename5     = "";
    private String Filename6     = "";
    private String Filename7     = "";
    private String Filename8     = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_setfiletemp_layout);

        ArrayList<String> Ch_List      = new ArrayList<>();

        // Receive Bundle from intent of previous Activity
        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws NullPointerException when the activity starts without extras, so
        // callers must pass these three keys; a missing key leaves the field null.
        setName       = Objects.requireNonNull( bundle).getString("SetName");
        Theme         = Objects.requireNonNull(bundle).getString("THEMENAME");
        COLORNAME     = Objects.requireNonNull(bundle).getString("COLORNAME");

        RecyclerView recyclerView = findViewById(R.id.recyclerViewfilename);
        list_filename             = findViewById(R.id.list_addressbook);
        cancross                  = findViewById(R.id.cancross);
        cancross.setOnClickListener(v -> finish());

        // Builds the GET URL from the domain, the stored EmpCode and EmpPass values and setName;
        // only the password and setName are URI-encoded.
        String URLGetTemplateName = cmn.getDomain(getApplicationContext())+"SMP/GET_Vistining_Card_SetFileMaster?username="+
                cmn.getPrefsData(getApplicationContext(),"EmpCode" ,"0")+"&password="+Uri.encode(cmn.getPrefsData(getApplicationContext(),"EmpPass" ,"0"))+"&tocken=";
        URLGetTemplateName  = URLGetTemplateName +"YOUR_API_TOKEN"+"&setName="+Uri.encode(setName);

        // Credentials and token are kept out of the log
        Log.e("URLARDGETTEMPIMAGE", URLGetTemplateName.substring(0, URLGetTemplateName.indexOf('?')) + "?setName=" + setName);

        // Runs asynchronously, so no rows exist and nothing can be ticked until its onPostExecute
        // has built them.
        new GetProductNameTempsMethod().execute(URLGetTemplateName);

        defaultsavetempalte  = findViewById(R.id.defaultsavetempalte);
        defaultsavetempalte.setOnClickListener(view -> {

            // The save goes ahead only with exactly four ticks; for example, three ticks show "You
            // have to select 4 Files" and five show "You can select only 4 Files".
            if(selectedItem.size()==0){
                Toast.makeText(SetFileTempPopup.this, "Please Select File Name", Toast.LENGTH_LONG).show();
            }else if(selectedItem.size()<4){
                Toast.makeText(SetFileTempPopup.this, "You have to select 4 Files", Toast.LENGTH_LONG).show();
            }else if(selectedItem.size()>4){
                Toast.makeText(SetFileTempPopup.this, "You can select only 4 Files", Toast.LENGTH_LONG).show();
            }else if(selectedItem.size()==4){
                // Copies the first four selected names into the fields in selection order; the
                // loop assigns the same four positions on every pass.
                for(int i=0;i<selectedItem.size();i++){
                    Filename1 = selectedItem.get(0);
                    Filename2 = selectedItem.get(1);
                    Filename3 = selectedItem.get(2);
                    Filename4 = selectedItem.get(3);
                }

                // The save task starts only when at least one of the four names is neither empty
                // nor the text "null".
                if((Filename1.equals("") || Filename1.equals("null")) && (Filename2.equals("") || Filename2.equals("null")) && (Filename3.equals("") || Filename3.equals("null")) && (Filename4.equals("") || Filename4.equals("null"))){ }else{
                    saveDefaulTempletesMethod = new SaveDefaulTempletesMethod();
                    saveDefaulTempletesMethod.execute();
                }
            }
        });
    }

    //------------   GetProductNames Async in API       --------------//
    class GetProductNameTempsMethod extends AsyncTask<String, Void, Boolean> {
        /**
         * Shown in onPreExecute and cancelled at the start of onPostExecute; it is set
         * non-cancelable only after show().
         */
        ProgressDialog Pro;
        ArrayAdapter adpro;
        /**
         * Assigned only after a 200 response whose body has a Data array; it stays null on every
         * other path.
         */
        JSONArray jsonArray;

        /**
         * Server message from a 200 response, used as the failure alert text when it is non-empty.
         */
        String Message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Pro = new ProgressDialog(SetFileTempPopup.this);
            Pro.setMessage("Loading product list");
            Pro.show();
            Pro.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... args) {

            // A new client is made for each fetch, and its connection manager is shut down in
            // finally on every return path.
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(args[0]);

                HttpResponse response = httpclient.execute(httppost);
                String responseText = null;

                // A non-200 reply returns false without reading the body, so Message stays empty
                // and the generic failure text is shown.
                if(response.getStatusLine().getStatusCode() == 200){

                    responseText  =  EntityUtils.toString(response.getEntity());

                    JSONObject object = new JSONObject(responseText);

                    String Status = object.optString("Status");
                    Message =  object.optString("Message");

                    // getJSONArray throws JSONException when Data is missing or not an array; the
                    // catch below then makes the task return false.
                    jsonArray = object.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        // getString throws when any of these nine keys is missing, which aborts
                        // the parse and ends in false.
                        String SetName        = obj.getString("SetName");
                        String FileName1      = obj.getString("FileName1");
                        String FileName2      = obj.getString("FileName2");
                        String FileName3      = obj.getString("FileName3");
                        String FileName4      = obj.getString("FileName4");
                        String FileName5      = obj.getString("FileName5");
                        String FileName6      = obj.getString("FileName6");
                        String FileName7      = obj.getString("FileName7");
                        String FileName8      = obj.getString("FileName8");

                        // Empty slots and the text "null" are skipped; for example, a row with
                        // FileName1 "a", FileName2 "" and FileName3 "null" adds only "a".
                        if(FileName1.equals("") || FileName1.equals("null")){}else{
                            arr_addressbook.add(FileName1);
                        }

                        if(FileName2.equals("") || FileName2.equals("null")){}else{
                            arr_addressbook.add(FileName2);
                        }

                        if(FileName3.equals("") || FileName3.equals("null")){}else{
                            arr_addressbook.add(FileName3);
                        }

                        if(FileName4.equals("") || FileName4.equals("null")){}else{
                            arr_addressbook.add(FileName4);
                        }

                        if(FileName5.equals("") || FileName5.equals("null")){}else{
                            arr_addressbook.add(FileName5);
                        }

                        if(FileName6.equals("") || FileName6.equals("null")){}else{
                            arr_addressbook.add(FileName6);
                        }

                        if(FileName7.equals("") || FileName7.equals("null")){}else{
                            arr_addressbook.add(FileName7);
                        }

                        if(FileName8.equals("") || FileName8.equals("null")){}else{
                            arr_addressbook.add(FileName8);
                        }

                    }

                    // true means the reply was 200 and every Data row was parsed.
                    return true;

                }else{
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            // Reached only after one of the caught exceptions.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Pro.cancel();

            // The && short-circuits, so jsonArray is read only when result is true, which implies
            // it was assigned; an empty Data array shows this dialog and builds no rows.
            if (result && (jsonArray.length() == 0)) {


                AlertDialog.Builder builder = new AlertDialog.Builder(SetFileTempPopup.this);
                builder.setMessage("No Contact List Found").setCancelable(false)
                        .setPositiveButton("OK", (dialog, id) -> { });

                builder.show();
                return;
            }

            if (result == false) {
                // Uses the server's Message when one was read before the failure, otherwise the
                // fixed fallback text.
                cmn.showAlert(Message.isEmpty() ? "Unable to load file list" : Message, SetFileTempPopup.this);
            }else{
                // Builds one horizontal row per arr_addressbook entry, holding a checkbox followed
                // by the TextView that shows the name.
                int chkSize         = arr_addressbook.size();
                LinearLayout[] ll_child = new LinearLayout[chkSize];

                for (int i = 0; i < chkSize; i++) {
                    ll_child[i] = new LinearLayout(SetFileTempPopup.this);
                    // LayoutParams sizes and margins are in pixels, so each row is 100 px tall.
                    LinearLayout.LayoutParams chk_params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    chk_params.setMargins(10, 10, 10, 10);
                    ll_child[i].setLayoutParams(chk_params);
                    ll_child[i].setOrientation(LinearLayout.HORIZONTAL);
                    ll_child[i].setBackgroundResource(R.drawable.button_press);

                    final CheckBox    checkBox  = new CheckBox(SetFileTempPopup.this);
                    final TextView    txtview   = new TextView(SetFileTempPopup.this);
                    // The view id equals the list index of the name.
                    txtview.setId(i);
                    checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#CC0000")));

                    // The listener reads the label from the captured TextView, whose text is set
                    // below before any user can tick, so it always sees the final name.
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                        String checkBoxtxt = txtview.getText().toString();

                        if (isChecked) {

                            selectedItem.add(checkBoxtxt);
                            Log.e("CheckedItem", selectedItem.toString());

                        }else{

                            // Unticking removes entries equal to the row's label from
                            // selectedItem.
                            for (int i1 = 0; i1 < selectedItem.size(); i1++)
                            {
                                if (selectedItem.get(i1).equals(checkBoxtxt))
                                {
                                    selectedItem.remove(i1);
                                    Log.e("UNCheckedItem", selectedItem.toString());
                                }

                            }
                        }
                    });

                    txtview.setText(arr_addressbook.get(i));
                    txtview.setTextColor(Color.parseColor("#000000"));
                    txtview.setPadding(10, 10, 10, 10);

                    LinearLayout.LayoutParams params_productname = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    params_productname.setMargins(10, 10, 10, 10);
                    txtview.setLayoutParams(params_productname);

                    ll_child[i].addView(checkBox);
                    ll_child[i].addView(txtview);
                    list_filename.addView(ll_child[i]);

                }

            }
        }
    }
    //------------   GetProductNames Async in API End      --------------//

    private void CallProspectSuspect()
    {
        String strResponse = "";

        try
        {
            // The JSON body carries the employee code, password, theme, set name, four file names
            // and colour, with Type empty and Status "0".
            JSONObject arrdaulttemplet = new JSONObject();
            try
            {
                arrdaulttemplet.put("EmpCode",    cmn.getPrefsData(SetFileTempPopup.this,"EmpCode" ,"0"));
                arrdaulttemplet.put("Theme",      Theme);
                arrdaulttemplet.put("SetName",    setName);
                arrdaulttemplet.put("FileName1",  Filename1);
                arrdaulttemplet.put("FileName2",  Filename2);
                arrdaulttemplet.put("FileName3",  Filename3);
                arrdaulttemplet.put("FileName4",  Filename4);
                arrdaulttemplet.put("COLORNAME",  COLORNAME);
                arrdaulttemplet.put("UserPassword",cmn.getPrefsData(SetFileTempPopup.this,"EmpPass" ,"0"));
                arrdaulttemplet.put("Type",       "");
                arrdaulttemplet.put("Status",     "0");

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            // The full body, password included, is what gets posted; only the printed copy has
            // UserPassword removed.
            strResponse = arrdaulttemplet.toString();
            // The password is left out of the printed request
            JSONObject loggedTemplet = new JSONObject(strResponse);
            loggedTemplet.remove("UserPassword");
            System.out.println("setDefaultTheme: "+loggedTemplet);

            // The POST URL carries the token, username and encoded password, and ends with an
            // empty objSaveDefaulTemplete parameter, while the JSON itself goes in the request
            // body.
            String URl1  =  cmn.getDomain(SetFileTempPopup.this)+"smp/SaveDefaulTempletes?tocken=";
            String URl2  =  URl1+"YOUR_API_TOKEN";
            String URl3  =  URl2+"&username="+cmn.getPrefsData(SetFileTempPopup.this,"EmpCode" ,"0");
            String URL4  =  URl3+"&Password="+Uri.encode(cmn.getPrefsData(SetFileTempPopup.this,"EmpPass" ,"0"));

            String URL5  =  URL4+"&objSaveDefaulTemplete=";

            // Called from doInBackground, so this blocking request runs on the worker thread; its
            // result reaches the UI only through the status and responseText fields.
            getResponse(strResponse, URL5);

        } catch (Exception e) {
            // If an exception escapes before getResponse runs, status and responseText keep their
            // earlier values.
            e.printStackTrace();
        }
    }

    /**
     * npassedurl is the JSON body to post; the method reads the whole reply and sets status, msg
     * and responseText from it.
     */
    public void getResponse(String npassedurl, String URL)
    {
        // permitAll lifts StrictMode limits for the calling thread, so network I/O on it is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPost postRequest = new HttpPost(URL);
            StringEntity input =  new StringEntity(npassedurl, "UTF-8");
            postRequest.setHeader("Content-type", "application/json");
            postRequest.setEntity(input);

            // Making HTTP Request
            HttpResponse response = httpClient.execute(postRequest);
            StringBuffer buffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8" ));

            // The lines are joined without line breaks, which still leaves valid JSON to parse.
            for (String line = null; (line = reader.readLine()) != null;) {
                buffer.append(line);
            }
            responseText =  buffer.toString();
            System.out.println("responseText :"+responseText);

            // Parse JSON
            JSONObject object = new JSONObject(responseText);
            status = object.optString("Status");

            // When Status is "true" or "false", responseText becomes Message; any other Status
            // leaves the raw reply body in responseText, and the failure alert then shows it.
            if (status.equals("true")) {
                msg = object.optString("Message");
                responseText = msg;

            } else if (status.equals("false")) {
                // getString throws when Message is missing, and the catch below then turns the
                // call into a failure.
                msg = object.getString("Message");
                responseText = msg;
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            // Any network or parse failure forces status to "false" with fixed text, so the UI
            // always shows an error message.
            status = "false";
            responseText = "Unable to save template";
        }
        finally
        {
            httpClient.getConnectionManager().shutdown();
        }
    }

    ////////////// warning message to get response ///////////////////

    private   class   SaveDefaulTempletesMethod   extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params)
        {
            // Blocks until the POST finishes; when this returns, status and responseText hold the
            // outcome.
            CallProspectSuspect();
            return resp;

        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog may be null if ProgressDialog.show failed in onPreExecute, because that
            // failure is caught there.
            if (mprogdialog != null)
            {
                mprogdialog.dismiss();
                saveDefaulTempletesMethod = null;
            }

            // On success the dialog's OK button opens MainActivity with Flag "colorthememain";
            // this activity itself is not finished here.
            if (status.equals("true"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(SetFileTempPopup.this);
                builder.setMessage(responseText);
                builder.setCancelable(true);
                builder.setPositiveButton
                        ("OK",
                                (dialog, which) -> {
                                    Intent  i = new Intent(SetFileTempPopup.this,MainActivity.class);
                                    i.putExtra("Flag", "colorthememain");
                                    startActivity(i);
                                });

                // The listener returns true for every key, so Back never dismisses the dialog and
                // OK is the only way out.
                builder.setOnKeyListener((arg0, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_UP)
                    {
                        System.out.print("Exit");

                    }
                    return true;
                });
                // This overrides the earlier setCancelable(true), so the dialog ends up
                // non-cancelable.
                builder.setCancelable(false);
                builder.create().show();
            }
            else
            {
                // On failure the alert shows either the server's Message or the fallback text set
                // in getResponse.
                cmn.showAlert(responseText, SetFileTempPopup.this);
            }

        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                // Shows an indeterminate dialog before doInBackground starts, and it stays up
                // until onPostExecute dismisses it.
                mprogdialog = ProgressDialog.show
                        (SetFileTempPopup.this,"", "Please wait",true);
                mprogdialog.setCancelable(false);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
