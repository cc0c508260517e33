package card_scan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetec.MainActivity;
import com.caltetec.R;
import com.squareup.picasso.Picasso;

import common.CommonMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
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

import pojo.checkedPojo;

public class GetFiletempFragment extends AppCompatActivity {
    private CommonMethods cmn = new CommonMethods();
    private RecyclerView chooseproductrecyclerView;
    private ArrayList<checkedPojo> arr_addressbook = new ArrayList<>();
    private String CheckedItem = "";
    private String status = "";
    private String responseText="";
    private String setName = "";
    private String COLORNAME = "";
    private String FilePath = "";
    private String Filename1 = "";
    private String Filename2 = "";
    private String Filename3 = "";
    private String Filename4 = "";
    private ArrayList<String> selectedItem = new ArrayList<>();
    private ArrayList<String> Setitems = new ArrayList<>();
    private SaveDefaulTempletesMethod saveDefaulTempletesMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_get_tempfile);
        chooseproductrecyclerView = findViewById(R.id.recyclerViewpfilename);
        Button SaveFileBtn = findViewById(R.id.savefilebtn);
        Bundle bundle = getIntent().getExtras();
        setName = Objects.requireNonNull(bundle).getString("SetName");
        COLORNAME = Objects.requireNonNull(bundle).getString("COLORNAME");
        Log.e("COLORNAME", COLORNAME);
        GetTempsMethod();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SaveFileBtn.setOnClickListener(v ->
        {
            if (setName.equals("CUSTOMIZES_SET")) {
                if (selectedItem.size() == 0) {
                    Toast.makeText(this, "Please Select File Name", Toast.LENGTH_LONG).show();
                } else if (selectedItem.size() < 4) {
                    Toast.makeText(this, "You have to select 4 Files", Toast.LENGTH_LONG).show();

                } else if (selectedItem.size() > 4) {
                    Toast.makeText(this, "You can select only 4 Files", Toast.LENGTH_LONG).show();

                } else if (selectedItem.size() == 4) {
                    for (int i = 0; i < selectedItem.size(); i++)
                        Filename1 = selectedItem.get(0);
                    Filename2 = selectedItem.get(1);
                    Filename3 = selectedItem.get(2);
                    Filename4 = selectedItem.get(3);

                    if ((!Filename1.equals("") && !Filename1.equals("null")) || (!Filename2.equals("") && !Filename2.equals("null")) ||
                            (!Filename3.equals("") && !Filename3.equals("null")) || (!Filename4.equals("") && !Filename4.equals("null"))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setMessage("Are You Sure to Continue ?");
                        builder.setCancelable(true);

                        builder.setPositiveButton("Yes",
                                (dialog, id) -> {
                                    saveDefaulTempletesMethod = new  SaveDefaulTempletesMethod();
                                    saveDefaulTempletesMethod.execute();
                                });

                        builder.setNegativeButton("Cancel",
                                (dialog, id) -> dialog.cancel());

                        AlertDialog alert11 = builder.create();
                        alert11.show();

                    }

                }
    } else if(!setName.equals("CUSTOMIZES_SET"))
            {

                // the set's first four files, "" where it has fewer
                Setitems.clear();
                for (checkedPojo file : arr_addressbook) Setitems.add(file.getName());
                Setitems.addAll(java.util.Arrays.asList("", "", "", ""));
                Filename1 = Setitems.get(0);
                Filename2 = Setitems.get(1);
                Filename3 = Setitems.get(2);
                Filename4 = Setitems.get(3);



                if ((!Filename1.equals("") && !Filename1.equals("null")) || (!Filename2.equals("") && !Filename2.equals("null")) ||
                        (!Filename3.equals("") && !Filename3.equals("null")) || (!Filename4.equals("") && !Filename4.equals("null"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setMessage("Are You Sure to Continue ?");
                    builder.setCancelable(true);

                    builder.setPositiveButton("Yes",
                            (dialog, id) -> {
                                saveDefaulTempletesMethod = new  SaveDefaulTempletesMethod();
                                saveDefaulTempletesMethod.execute();
                            });

                    builder.setNegativeButton("Cancel",
                            (dialog, id) -> dialog.cancel());

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            }});


    }
    private  void GetTempsMethod() {
        final ProgressDialog pd = new ProgressDialog(this);

        pd.setMessage("Please Wait....");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();


        String URL = String.format(cmn.getDomain(GetFiletempFragment.this) + "portal/api/rest/SMP/GET_Vistining_Card_SetFileMaster?username=%s&password=%s&tocken=" + "YOUR_API_TOKEN" + "&setName=%s",
                cmn.getPrefsData(this, "EmpCode", "0"),Uri.encode(cmn.getPrefsData(this, "EmpPass", "0")),Uri.encode(setName));
        // Log only the endpoint, the query carries the credentials
        Log.e("URLVISTINGFileName", URL.substring(0, URL.indexOf('?')));
        OkHttpClient client = new OkHttpClient.Builder().build();
        client.newCall(new Request.Builder().url(URL).get().build()).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, final IOException e) {

                        new Handler(Looper.getMainLooper()).post(() -> {
                            pd.dismiss();
                            Toast.makeText(GetFiletempFragment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        try {
                                    if (response.body() != null) {
                                        String output = response.body().string();

                                            JSONObject obj = new JSONObject(output);
                                            boolean Status = obj.getBoolean("Status");

                                            if (Status) {
                                                JSONArray data = obj.getJSONArray("Data");
                                                for (int i = 0; i < data.length(); i++) {
                                                    JSONObject actor = data.getJSONObject(i);
                                                    HashMap<String, String>
                                                            map =
                                                            new HashMap<>();
                                                    FilePath = actor.getString("FilePath");
                                                    map.put("SetName", actor.getString("SetName"));
                                                    String Filename1 = actor.getString("FileName1");
                                                    String Filename2 = actor.getString("FileName2");
                                                    String Filename3 = actor.getString("FileName3");
                                                    String Filename4 = actor.getString("FileName4");
                                                    String Filename5 = actor.getString("FileName5");
                                                    String Filename6 = actor.getString("FileName6");
                                                    String Filename7 = actor.getString("FileName7");
                                                    String Filename8 = actor.getString("FileName8");


                                                    if (!Filename1.equals("") && !Filename1.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename1);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }

                                                    if (!Filename2.equals("") && !Filename2.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename2);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }
                                                    if (!Filename3.equals("") && !Filename3.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename3);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }
                                                    if (!Filename4.equals("") && !Filename4.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename4);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }
                                                    if (!Filename5.equals("") && !Filename5.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename5);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }

                                                    if (!Filename6.equals("") && !Filename6.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename6);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }


                                                    if (!Filename7.equals("") && !Filename7.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename7);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }


                                                    if (!Filename8.equals("") && !Filename8.equals("null")) {
                                                        checkedPojo DefaultDetailsPojo = new checkedPojo();
                                                        DefaultDetailsPojo.setName(Filename8);
                                                        DefaultDetailsPojo.setSelected(false);
                                                        arr_addressbook.add(DefaultDetailsPojo);
                                                    }

                                                }
                                            } else {
                                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(GetFiletempFragment.this, "Data Not Found", Toast.LENGTH_LONG).show());
                                            }
                                        }
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    pd.dismiss();
                                    chooseproductrecyclerView.setLayoutManager(new LinearLayoutManager(GetFiletempFragment.this, RecyclerView.HORIZONTAL, false));
                                    GetFileAdapter productAdapter = new GetFileAdapter(GetFiletempFragment.this, arr_addressbook);
                                    chooseproductrecyclerView.setAdapter(productAdapter);
                                    productAdapter.notifyDataSetChanged();
                                });
                            }
                         catch (Exception e) {
                            e.printStackTrace();
                            new Handler(Looper.getMainLooper()).post(pd::dismiss);
                        }

                    }


                });

}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public class GetFileAdapter  extends RecyclerView.Adapter<GetFileAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        private ArrayList<checkedPojo> aryList;

        class MyViewHolder extends RecyclerView.ViewHolder{
            private ImageView imageproduct;
            private AppCompatCheckBox productname;

            MyViewHolder(View itemView) {
                super(itemView);
                imageproduct = itemView.findViewById(R.id.iv);
                productname = itemView.findViewById(R.id.tv);

            }
        }
        GetFileAdapter(Context c, ArrayList<checkedPojo> aryList)
        {
            inflater = LayoutInflater.from(c);
            this.aryList = aryList;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_recycler_dialog, parent, false);
            return new MyViewHolder(view);


        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position)  {

           String color_URL = FilePath.replace("ColorName",COLORNAME);
           String PdfURL = aryList.get(position).getName();
           String FileName = (color_URL +"/"+ PdfURL);
            holder.productname.setText("Choose Banner");
           holder.productname.setChecked(aryList.get(position).getSelected());

            holder.productname.setTag(position);

            Log.e("COLORURL",FileName);

            if(!setName.equals("CUSTOMIZES_SET"))
            {
                StateListDrawable stateListDrawable = new StateListDrawable();
                holder.productname.setButtonDrawable(stateListDrawable);
                holder.productname.setVisibility(View.GONE);
            }




            holder.productname.setOnClickListener((View v) ->
             {


                 Integer pos = (Integer) holder.productname.getTag();


                 CheckedItem =  aryList.get(position).getName();

                 if (selectedItem.size() < 4) {
                     if (aryList.get(pos).getSelected()) {
                         aryList.get(pos).setSelected(false);

                         for (int k = 0; k < selectedItem.size(); k++) {
                             if (selectedItem.get(k).equals(CheckedItem)) {
                                 selectedItem.remove(k);
                                 Log.e("UNCheckedItem", selectedItem.toString());
                             }
                         }
                     } else {
                         aryList.get(pos).setSelected(true);
                         selectedItem.add(CheckedItem);
                     }

                 } else {
                     for (int k = 0; k < selectedItem.size(); k++) {
                         if (selectedItem.get(k).equals(CheckedItem)) {
                             selectedItem.remove(k);
                             Log.e("UNCheckedItem", selectedItem.toString());
                         }

                     }
                     holder.productname.setChecked(false);
                     aryList.get(pos).setSelected(false);
                     Toast.makeText(GetFiletempFragment.this, "Please select only 4 Banners", Toast.LENGTH_SHORT).show();

                 }
             });
                    Picasso.get().load( FileName).placeholder(R.drawable.imagebg).into(holder.imageproduct);

        }


        @Override
        public int getItemCount() {
            return aryList.size();
        }
    }
    private void CallProspectSuspect() {

        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("EmpCode", cmn.getPrefsData(this, "EmpCode", "0"));
                jsonObject.put("Theme", "");
                jsonObject.put("SetName", setName);
                jsonObject.put("FileName1", Filename1);
                jsonObject.put("FileName2", Filename2);
                jsonObject.put("FileName3", Filename3);
                jsonObject.put("FileName4", Filename4);
                jsonObject.put("COLORNAME", COLORNAME);
                jsonObject.put("UserPassword",cmn.getPrefsData(this, "EmpPass", "0"));
                jsonObject.put("Type", "");
                jsonObject.put("Status", "0");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();
            // Print the request without the password
            JSONObject loggedObject = new JSONObject(jsonString);
            loggedObject.remove("UserPassword");
            System.out.println("setDefaultTheme: "+ loggedObject);

            String url = cmn.getDomain(GetFiletempFragment.this) + "smp/SaveDefaulTempletes?tocken=YOUR_API_TOKEN&username="
                    + cmn.getPrefsData(GetFiletempFragment.this, "EmpCode", "0") +
                    "&Password=" + Uri.encode(cmn.getPrefsData(GetFiletempFragment.this, "EmpPass", "0"))
                    + "&objSaveDefaulTemplete=";

            getResponse (jsonString, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getResponse(String jsonString, String strURL) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httppost = new HttpPost(strURL);
            StringEntity se = new StringEntity(jsonString, "UTF-8");
            httppost.setHeader("Content-type", "application/json");

            httppost.setEntity(se);
            HttpResponse httpResponse = httpclient.execute(httppost);
            StringBuilder result = new StringBuilder();
            BufferedReader reader = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                reader = new BufferedReader( new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            responseText = result.toString();
            System.out.println("responseText :"+responseText);

            // try parse the string to a JSON object
            JSONObject jsonObj = new JSONObject(responseText);
            status = jsonObj.optString("Status");

            if (status.equals("true")) {
                responseText = jsonObj.optString("Message");
            }
            else if(status.equals("false")){
                responseText = jsonObj.getString("Message");
            }

        } catch (Exception e) {
            e.printStackTrace();
            status = "false";
            responseText = "Unable to save, please try again";
        } finally{
            httpclient.getConnectionManager().shutdown();
        }
    }
    private class SaveDefaulTempletesMethod extends AsyncTask<String, String, String>

    {
        private String resp;
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... params) {

            CallProspectSuspect();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mprogdialog!=null) {
                mprogdialog.dismiss();
                saveDefaulTempletesMethod = null;
            }

            if (status.equals("true")) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GetFiletempFragment.this);
                builder.setMessage(responseText);
                builder.setCancelable(true);
                builder.setPositiveButton("OK", (dialog, id) -> {
                    Intent intent = new Intent(GetFiletempFragment.this, MainActivity.class);
                    intent.putExtra("Flag","colorthememain");
                    startActivity(intent);
                });
                builder.setOnKeyListener((dialog, keyCode, event) -> {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        switch (event.getAction()) {
                            case KeyEvent.ACTION_DOWN:
                                break;
                            case KeyEvent.ACTION_UP:
                                System.out.print("Exit");
                                break;
                        }
                    }
                    return true;
                });
                builder.setCancelable(false);
                android.app.AlertDialog alert11 = builder.create();
                alert11.show();
            }
            else{
                cmn.showAlert(responseText, GetFiletempFragment.this);
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                mprogdialog = ProgressDialog.show(GetFiletempFragment.this, "", "Please wait", true);
                mprogdialog.setCancelable(false);
            } catch (Exception e1) {

                e1.printStackTrace();
            }

        }
    }
}
