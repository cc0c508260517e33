/*
 * Loads, for the branch code passed in the launching intent, the option lists and pending
 * new-joining candidates from a server, lets the user filter those candidates by name, email and
 * level, and submits a joining with reporting, branch, region and city choices. onCreate wires the
 * views and listeners and starts URL_AsyncTask, whose onPostExecute fills the list fields and
 * binds them to the spinners and the candidate list. Spinner listeners copy the picked entry's id
 * into string fields by position. The save click reads those fields together with the static code
 * collection of Joining_NewAdapter, sent as TempCode, before starting URL_Save_AsyncTask.
 */
package com.caltetec;

import Adapter.Combo;
import Adapter.ComboJoining;
import Adapter.ComboRegion;
import Adapter.ComboRep;
import Adapter.Joining_NewAdapter;

import android.app.ProgressDialog;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddEmployeeRecuirtment extends AppCompatActivity {
    EditText name, email;
    Spinner branch_spn, rep_maneger, region, city, jn_report, level;
    /**
     * Ids picked in the spinners: rep from rep_maneger, regon from region, city_post from city,
     * epr_branch from branch_spn and hol from jn_report. Each starts as an empty string and
     * becomes null when the "--Select--" entry is picked, because that entry carries only Name and
     * BranchName. data holds the message returned by the save request.
     */
    String rep ="", regon ="", city_post ="", epr_branch ="", hol ="", data ="";
    ListView list;
    Button search, reset;
    TextView save, blank;
    /**
     * These lists back the spinners, and the listeners read them by position, so each must keep
     * the same order as the adapter built from it. arr_new holds every candidate returned by the
     * server and is the source that the search and reset handlers work from.
     */
    ArrayList<HashMap<String, String>> arr_level = new ArrayList<>();
   ArrayList<HashMap<String, String>> arr_rep = new ArrayList<>();
   ArrayList<HashMap<String, String>> arr_branch = new ArrayList<>();
    ArrayList<HashMap<String, String>> arr_joining = new ArrayList<>();
    ArrayList<String> arr_city = new ArrayList<>();
    ArrayList<HashMap<String, String>> arr_region = new ArrayList<>();
    ArrayList<HashMap<String, String>> arr_new = new ArrayList<>();
    /**
     * Id of the picked level. It stays null until the level spinner reports a selection and
     * becomes null again when its placeholder is picked; its null state decides which search
     * branch runs.
     */
    String lvl;
    CommonMethods cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee_recuirtment);

        name = findViewById(R.id.req_emp_name);
        cmn  = new CommonMethods();
        blank = findViewById(R.id.blank);
        email = findViewById(R.id.req_email);
        list = findViewById(R.id.list_add_emp);
        level = findViewById(R.id.emp_level);
        rep_maneger = findViewById(R.id.rep_manager);
        save = findViewById(R.id.save_jn);
        branch_spn = findViewById(R.id.Branch_name_emp);
        city = findViewById(R.id.posting_city);
        region = findViewById(R.id.region);
        jn_report = findViewById(R.id.Assign_for_joining_report);
        level = findViewById(R.id.emp_level);
        level = findViewById(R.id.emp_level);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        search = findViewById(R.id.btn_search_emp);
        reset = findViewById(R.id.btn_reset);

        // Branch code from the launching intent, used in both the load URL and the save URL; the
        // save click refuses to submit when it is null or blank.
        String code = getIntent().getStringExtra("BranchCode");
        // Credentials come from stored preferences with "0" as the default; only the password is
        // passed through Uri.encode, so the other values are sent as they are.
        String url=cmn.getDomain(this) + "Allocation/AssignBrachToEmployee?tocken=YOUR_API_TOKEN&username="
                + cmn.getPrefsData(this, "EmpCode", "0") + "&Password=" + android.net.Uri.encode(cmn.getPrefsData(this, "EmpPass", "0"))
                + "&EmpCode=" + cmn.getPrefsData(this, "EmpCode", "0")
                + "&BranchCode=" + code;
        // When offline, nothing is loaded: the spinners get no adapters and the id fields stay
        // empty strings, so a later save fails the blank check and shows the fill-all toast.
        if (CommonMethods.isOnline(this)) {
            new AddEmployeeRecuirtment.URL_AsyncTask().execute(url);
        } else {
            cmn.toastMsg(this, getString(R.string.networkError_Message));
        }
        rep_maneger.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Position i indexes arr_rep after its reversal in onPostExecute. The placeholder
                // at position 0 has no EmpCode key, so picking it sets rep to null, which the save
                // check rejects.
                rep = arr_rep.get(i).get("EmpCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Picking the placeholder sets lvl to null, because that entry has no Id key; the
                // search then takes the branch that ignores the level.
                lvl = arr_level.get(i).get("Id");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both search boxes and shows the full arr_new list again. The spinners and
                // lvl are left as they are, so the next search still applies any picked level.
                list.setSelection(0);
                name.setText("");
                email.setText("");
                if (arr_new.size() > 0) {
                    blank.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, arr_new);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    blank.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local list that shadows the data field; it is rebuilt on every click and
                // collects only the rows that match.
                ArrayList<HashMap<String, String>> data = new ArrayList<>();
                // Both terms are lowercased so they can be compared with the lowercased row
                // values. They come from toString calls, so the em and ma null checks pass, and
                // which branch runs depends on lvl: the first branch when a level id is set, the
                // second when it is null.
                String em = name.getText().toString().toLowerCase();
                String ma = email.getText().toString().toLowerCase();


                // Keeps a row when its name and email contain the typed text and its Emp_Level
                // equals lvl ignoring case. An empty box matches every row, since contains("") is
                // true. Example: em "ra", ma "", lvl "3" and a row with Name "Ravi", Emp_Level "3"
                // gives "ravi" containing "ra", any email containing "", and "3" equal to "3", so
                // the row is kept.
                if (em != null && ma != null && lvl != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Name")) {
                                String wdt = ar.get("Name");
                                String emp = ar.get("Email");
                                String lv = ar.get("Emp_Level");
                                if (wdt != null) {
                                    wdt = wdt.toLowerCase();
                                }
                                emp = emp.toLowerCase();
                                lv = lv.toLowerCase();
                                if (wdt.contains(em) && emp.contains(ma) && lv.equalsIgnoreCase(lvl)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                // The list is redrawn after each row with the rows matched so far,
                                // so after the loop it shows the final matches, or the blank view
                                // if none matched. When arr_new is empty the screen is left
                                // unchanged.
                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (em != null && ma != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Name")) {
                                String wdt = ar.get("Name");
                                String emp = ar.get("Email");
                                String lv = ar.get("Emp_Level");
                                wdt = wdt.toLowerCase();
                                emp = emp.toLowerCase();

                                if (wdt.contains(em) && emp.contains(ma)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (em != null && lvl != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Name")) {
                                String wdt = ar.get("Name");
                                String lv = ar.get("Emp_Level");

                                if (wdt.toLowerCase().contains(em) && lv.contains(lvl)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (ma != null && lvl != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Name")) {
                                String Email = ar.get("Email");
                                String lv = ar.get("Emp_Level");

                                if (Email.toLowerCase().contains(ma) && lv.contains(lvl)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (em != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Name")) {
                                String wdt = ar.get("Name");

                                if (wdt.toLowerCase().contains(em)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (ma != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Email")) {
                                String Email = ar.get("Email");

                                if (Email.toLowerCase().contains(ma)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (ma == null && em == null && lvl != null) {
                    if (arr_new.size() > 0) {
                        for (HashMap<String, String> ar : arr_new) {
                            if (ar.containsKey("Emp_Level")) {
                                String Email = ar.get("Emp_Level");

                                if (Email.toLowerCase().contains(lvl)) {
                                    data.add(ar);
                                } else {
                                    data.remove(ar);
                                }

                                if (data.size() > 0) {
                                    blank.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, data);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    blank.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });

        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Keeps the city name itself, not an id. arr_city gets no placeholder entry, so
                // every position is a real city.
                city_post = arr_city.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Region id by position in the reversed arr_region; the placeholder gives null.
                regon = arr_region.get(i).get("Id");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        jn_report.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Emp code of the person picked for the joining report; the placeholder gives
                // null.
                hol = arr_joining.get(i).get("EmpCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
       branch_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
               // Branch code by position in the reversed arr_branch; the placeholder has only
               // BranchName, so it gives null.
               epr_branch = arr_branch.get(i).get("BranchCode");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the entries of the adapter's static code collection with ", ". For
                // example, "T1" and "T2" become "T1, T2", which is URL-encoded into TempCode. An
                // empty collection gives "", which fails the blank check below.
                String tm = TextUtils.join(", ", Joining_NewAdapter.code);

                // Null values, which come from placeholder picks, are rejected first, and blank
                // values, such as the initial empty strings, next; both cases show the same toast
                // and send nothing.
                if (code != null && rep != null && epr_branch != null && hol != null
                        && regon != null && city_post != null) {
                    if (tm.trim().length() > 0 && code.trim().length() > 0 && rep.trim().length() > 0 && epr_branch.trim().length() > 0
                            && hol.trim().length() > 0 && regon.trim().length() > 0 && city_post.trim().length() > 0) {
                        // Only tm and city_post, besides the password, go through Uri.encode,
                        // since the joined codes hold ", " and city names may hold spaces; the ids
                        // are appended raw.
                        String url=cmn.getDomain(AddEmployeeRecuirtment.this) + "Recuritment/SubmitNewJoining?tocken=YOUR_API_TOKEN&username="
                                + cmn.getPrefsData(AddEmployeeRecuirtment.this, "EmpCode", "0") + "&Password=" + android.net.Uri.encode(cmn.getPrefsData(AddEmployeeRecuirtment.this, "EmpPass", "0"))
                                + "&Branch_Code=" + code  + "&TempCode=" + android.net.Uri.encode(tm) + "&RepTo=" + rep + "&EprBranchCode=" + epr_branch +
                                "&HOL=" + hol +  "&Region="+ regon + "&PostingCity=" + android.net.Uri.encode(city_post) ;
                        if (CommonMethods.isOnline(AddEmployeeRecuirtment.this)) {
                            new URL_Save_AsyncTask().execute(url);
                        } else {
                            cmn.toastMsg(AddEmployeeRecuirtment.this, getString(R.string.networkError_Message));
                        }
                    } else {
                        Toast.makeText(AddEmployeeRecuirtment.this, "Please fill all the Value & Select value from list", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddEmployeeRecuirtment.this, "Please fill all the Value & Select value from list", Toast.LENGTH_SHORT).show();
                }



            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // The home arrow, shown by setDisplayHomeAsUpEnabled in onCreate, takes the same path as
        // the back button.
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches every option list and candidate in one request. doInBackground fills the activity's
     * list fields off the UI thread, and onPostExecute binds them to views on the UI thread. The
     * result is true only for a 200 response in which all seven arrays and every read key parse.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog progressDialog;
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddEmployeeRecuirtment.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
            // Clears arr_city and the adapter's static code collection before loading, so codes
            // left from an earlier use of the adapter are not joined into TempCode on save. The
            // other lists are only appended to here.
            arr_city.clear();
            Joining_NewAdapter.code.clear();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(params[0]);
                HttpResponse response = httpclient.execute(httppost);
                // Any status other than 200 skips parsing and falls through to return false.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONObject jMainObj = null;
                    jMainObj = new JSONObject(server_response);
                    String status = jMainObj.optString("Status");
                    // getJSONObject, getJSONArray and getString throw JSONException when a key is
                    // missing; the catch below then yields false, and lists filled before the
                    // failure keep their partial entries.
                    JSONObject jDataObj = jMainObj.getJSONObject("Data");

                    jListArray = jDataObj.getJSONArray("EprBranches");
                    JSONArray jListArray1 = jDataObj.getJSONArray("RepTo");
                    JSONArray jListArray2 = jDataObj.getJSONArray("HOL");
                    JSONArray jListArray3 = jDataObj.getJSONArray("City");
                    JSONArray jListArray4 = jDataObj.getJSONArray("Regions");
                    JSONArray jListArray5 = jDataObj.getJSONArray("EmpLevel");
                    JSONArray jListArray6 = jDataObj.getJSONArray("NewJoinings");
                    // Each loop copies only the listed keys of an element into a new map, so the
                    // spinner adapters and listeners can rely on exactly those keys, such as
                    // BranchCode, BranchName and NavCode here.
                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray.getJSONObject(i);

                        HashMap<String, String> ar = new HashMap<>();
                        ar.put("BranchCode", jListObject.getString("BranchCode"));
                        ar.put("BranchName", jListObject.getString("BranchName"));
                        ar.put("NavCode", jListObject.getString("NavCode"));
                       arr_branch.add(ar);
                    }
                    for (int i = 0; i < jListArray1.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray1.getJSONObject(i);

                        HashMap<String, String> ar = new HashMap<>();
                        ar.put("EmpCode", jListObject.getString("EmpCode"));
                        ar.put("Name", jListObject.getString("Name"));
                        ar.put("Level", jListObject.getString("Level"));
                        arr_rep.add(ar);
                    }
                    for (int i = 0; i < jListArray2.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray2.getJSONObject(i);

                        HashMap<String, String> ar = new HashMap<>();
                        ar.put("EmpCode", jListObject.getString("EmpCode"));
                        ar.put("Name", jListObject.getString("Name"));
                        ar.put("Level", jListObject.getString("Level"));
                        arr_joining.add(ar);
                    }
                    for (int i = 0; i < jListArray3.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray3.getJSONObject(i);

                        // City elements are objects with a City key; only that string is kept,
                        // which is why arr_city is a plain string list.
                        arr_city.add(jListObject.getString("City"));
                    }
                    for (int i = 0; i < jListArray4.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray4.getJSONObject(i);

                        HashMap<String, String> ar = new HashMap<>();
                        ar.put("Name", jListObject.getString("Name"));
                        ar.put("Id", jListObject.getString("Id"));
                        arr_region.add(ar);
                    }
                    for (int i = 0; i < jListArray5.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray5.getJSONObject(i);

                        HashMap<String, String> ar = new HashMap<>();
                        ar.put("Name", jListObject.getString("Name"));
                        ar.put("Id", jListObject.getString("Id"));
                        arr_level.add(ar);
                    }
                    for (int i = 0; i < jListArray6.length(); i++) {
                        JSONObject jListObject = new JSONObject();
                        jListObject = jListArray6.getJSONObject(i);

                        HashMap<String, String> ar = new HashMap<>();
                        ar.put("Temp_Code", jListObject.getString("Temp_Code"));
                        ar.put("Remark", jListObject.getString("Remark"));
                        ar.put("Name", jListObject.getString("Name"));
                        ar.put("Email", jListObject.getString("Email"));
                        ar.put("Mobile", jListObject.getString("Mobile"));
                        ar.put("Designation", jListObject.getString("Designation"));
                        ar.put("Division", jListObject.getString("Division"));
                        ar.put("DOJ", jListObject.getString("DOJ"));
                        ar.put("Emp_Level", jListObject.getString("Emp_Level"));
                        ar.put("NoOfDays", jListObject.getString("NoOfDays"));
                        arr_new.add(ar);
                    }
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException b) {
                b.printStackTrace();
            } finally {
                // Runs on every exit, including the return true above, so the client's connections
                // are released whether parsing succeeds or fails.
                httpclient.getConnectionManager().shutdown();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            if (!result) {
                // On failure the spinners and candidate list are left without adapters, and the id
                // fields stay empty.
                cmn.showAlert("Server not responding! Please try again later.", AddEmployeeRecuirtment.this);
            } else {
                // placeholder entry; the reverse below moves it to the top of each list
                HashMap<String, String> data=new HashMap<>();
                data.put("Name","--Select--");
                data.put("BranchName","--Select--");

               // The same map instance is added to all five lists. Because the reversal also flips
               // the server's order, a list [A, B] becomes [A, B, P] and then [P, B, A].
               arr_branch.add(data);
                arr_joining.add(data);
                arr_rep.add(data);
                arr_region.add(data);
                arr_level.add(data);

                Collections.reverse(arr_branch);
                Collections.reverse(arr_joining);
                Collections.reverse(arr_rep);
                Collections.reverse(arr_region);
                Collections.reverse(arr_level);

                // After the placeholder is added these five lists hold at least one entry, so
                // their checks pass; only arr_city can still be empty and leave the city spinner
                // unbound.
                if (arr_branch.size() > 0) {
                    Combo adapter = new Combo(AddEmployeeRecuirtment.this, arr_branch);
                    branch_spn.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                if (arr_city.size() > 0) {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddEmployeeRecuirtment.this,
                            android.R.layout.simple_spinner_item, arr_city);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    city.setAdapter(dataAdapter);
                }
                if (arr_joining.size() > 0) {
                    ComboJoining adapter = new ComboJoining(AddEmployeeRecuirtment.this, arr_joining);
                    jn_report.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                if (arr_rep.size() > 0) {
                    ComboRep adapter = new ComboRep(AddEmployeeRecuirtment.this, arr_rep);
                    rep_maneger.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                if (arr_region.size() > 0) {
                    ComboRegion adapter = new ComboRegion(AddEmployeeRecuirtment.this, arr_region);
                    region.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                if (arr_level.size() > 0) {
                    // Level entries have the same Name and Id keys as regions, so the region
                    // adapter is used for them too.
                    ComboRegion adapter = new ComboRegion(AddEmployeeRecuirtment.this, arr_level);
                    level.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                // Shows the full candidate list, or the blank view when the server returned no new
                // joinings.
                if (arr_new.size() > 0) {
                    blank.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    Joining_NewAdapter adapter = new Joining_NewAdapter(AddEmployeeRecuirtment.this, arr_new);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    blank.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends the save URL and keeps the server's Data text for display. Success means only a 200
     * response whose body parses as a JSON object; the content of Data is not checked.
     */
    class URL_Save_AsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddEmployeeRecuirtment.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httppost = new HttpGet(params[0]);
                // An IOException from execute is caught here and leaves response null, so the null
                // check below returns false. An IOException from reading the body is caught by the
                // outer handler.
                HttpResponse response = null;
                try {
                    response = httpclient.execute(httppost);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (response != null && response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONObject jMainObj = null;
                    try {
                        jMainObj = new JSONObject(server_response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                    // optString returns an empty string when Data is absent, so the success toast
                    // can be empty.
                    data = jMainObj.optString("Data");
                    return true;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.cancel();
            // On success the message is shown and the screen closes; on failure it stays open with
            // its selections, so the user can try again.
            if (result) {
                Toast.makeText(AddEmployeeRecuirtment.this, data, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(AddEmployeeRecuirtment.this, "Server not responding! Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
