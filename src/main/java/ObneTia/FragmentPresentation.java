/*
 * Lets the user pick products through four cascading spinners and collects the picks into a shared
 * list. Each level is filled by its own AsyncTask, which sends an HTTP GET carrying the stored
 * employee code and password, parses the "Data" array and appends ids and display names to two
 * parallel lists. The listener of one level reads the id at the chosen position and starts the
 * task for the next level. The add button copies the four chosen names into the static arrayPlp,
 * shown in a list with delete-on-click. Four header labels swap in other screens and are shown or
 * hidden by department and role preferences.
 */
package ObneTia;

import Adapter.PresentationAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.PresentationListPojo;
import pojo.PresentationOnePojo;
import pojo.PresentationPojo;
import pojo.PresentationPro;
import pojo.PresentationTwoPojo;

/**
 * Screen state lives in fields shared by loadID's listeners and the inner tasks: tasks write into
 * the current lists and spinners, and listeners read chosen positions back from the same lists.
 */
public class FragmentPresentation extends Fragment {
    private FrameLayout mContainer;
    private Fragment fragment;
    private Spinner spnType, spnOne, spnTwo, spnPro;
    /**
     * Selection state carried between listeners. ptype is the type id, pptwo the group1 id and
     * ppone the group2 id sent in later requests. pitem, oneitem, twoItem and proItem are the
     * display strings the add button copies; all start empty, so an add before any selection
     * stores "" for that level.
     */
    private String ptype = "", pitem = "", ppone = "", oneitem="", pptwo = "", twoItem="", proItem="";
    /**
     * Display names for each spinner, each index-aligned with the matching pojo list below because
     * both are filled in the same parsing loop; that alignment is what lets a spinner position be
     * used as an index into the pojo list.
     */
    private ArrayList<String> typeArray, OneArray, TwoArray, ProArray;
    private ArrayList<PresentationPojo> mArrayPresentationPojo;
    private ArrayList<PresentationOnePojo> mArrayPresentationOnePojo;
    private ArrayList<PresentationTwoPojo> mArrayPresentationTwoPojo;
    private ArrayList<PresentationPro> mArrayPresentationPro;
    private LinearLayout ll_lower;
    private LinearLayout ll_upper;
    private ListView lstFinal;
    private Button btnback;
    /**
     * Rows chosen by the user. Being static, it belongs to the class rather than this instance, so
     * rows stay after this fragment is removed and are not cleared when a new instance is built.
     */
    public static ArrayList<PresentationListPojo> arrayPlp = new ArrayList<>();
    private PresentationAdapter mPresentationAdapter;
    /**
     * Position of the tapped row, kept so the dialog's Yes handler, which runs later, knows which
     * row to remove.
     */
    private int deleteItem;
    CommonMethods cmn;

    public FragmentPresentation() {
    }

    /**
     * cmn must exist before onCreateView runs, because loadID reads preferences and the domain
     * through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root's own layout parameters are not resolved
        // against the container.
        LayoutInflater res = LayoutInflater.from(getActivity());
        View view = res.inflate(R.layout.fragment_presentation, null);
        // Returning true consumes every touch on the root view, so taps on empty areas do not
        // reach views lying behind this fragment.
        view.setOnTouchListener((view1, motionEvent) -> true);
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        // This container belongs to the host activity, not to this view; setFragment uses its id
        // as the target of replace. requireNonNull fails at once if the fragment is not attached.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        // Each label builds a new fragment and replaces the container's contents with it through
        // setFragment.
        ll_smp.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms.setOnClickListener(view12 -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna.setOnClickListener(view13 -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen.setOnClickListener(view14 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        // department and Role are compared lowercased, and a missing preference yields "0", which
        // counts as not sales. Example: department "Sales" with Role "CBA" becomes "sales" and
        // "cba", which shows only the SMP and BATNA labels.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.GONE);
                    break;
                // Any role other than cba, including the "0" default, shows all four labels.
                default:
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_incen.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside sales the HRMS label keeps whatever visibility the layout gives it; only the
            // other three are hidden.
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }

        ImageView select_smp = (ImageView) view.findViewById(R.id.select_smp);
        select_smp.setVisibility(View.GONE);
        spnType = (Spinner) view.findViewById(R.id.spn_pr_type);
        spnOne = (Spinner) view.findViewById(R.id.spn_pr_one);
        spnTwo = (Spinner) view.findViewById(R.id.spn_pr_two);
        spnPro = (Spinner) view.findViewById(R.id.spn_pr_pro);

        // The password goes through Uri.encode so characters such as & or + cannot split or alter
        // the query string.
        String PRODUCT_TYPE = cmn.getDomain(getActivity()) + "smp/Get_ProductType?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));
        // only the endpoint is logged, credentials stay out of the log
        Log.e("URL_TYPE",cmn.getDomain(getActivity()) + "smp/Get_ProductType");
        // The type lists are created before the task starts, because the task appends to these
        // fields from its background thread.
        typeArray = new ArrayList<>();
        mArrayPresentationPojo = new ArrayList<>();
        // When offline no request is made and the type spinner stays empty, so none of the cascade
        // below fires.
        if (CommonMethods.isOnline(getActivity())) {
            new TypeAsyncTask().execute(PRODUCT_TYPE);
        } else {
            cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
        }
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mArrayPresentationPojo because typeArray, which feeds the
                // spinner, was built in the same loop and order. The id goes into ptype, which the
                // product request reuses two levels down.
                ptype = mArrayPresentationPojo.get(position).getProductTypeID();
                pitem = spnType.getItemAtPosition(position).toString();
                String PRODUCT_ONE = cmn.getDomain(getActivity()) + "smp/Get_ProductGroup1?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&typeid=" + ptype;
                Log.e("URL_ONE",cmn.getDomain(getActivity()) + "smp/Get_ProductGroup1?typeid=" + ptype);
                // Fresh group1 lists for each type choice, so the task's results replace the
                // previous type's groups instead of extending them.
                OneArray = new ArrayList<>();
                mArrayPresentationOnePojo = new ArrayList<>();
                if (CommonMethods.isOnline(getActivity())) {
                    new OneAsyncTask().execute(PRODUCT_ONE);
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The display string is stored before the size check, so oneitem is updated even
                // when the id lookup below is skipped.
                oneitem = spnOne.getItemAtPosition(i).toString();
                // Guards the id lookup: with an empty group1 pojo list there is no entry to index,
                // and no group2 request is made.
                if (mArrayPresentationOnePojo.size() == 0) {
                    System.out.println("list size is zero...");
                    return;
                }
                // pptwo takes the group1 id and is sent as group1id in the next request.
                pptwo = mArrayPresentationOnePojo.get(i).getProductId();

                String PRODUCT_TWO = cmn.getDomain(getActivity()) + "smp/Get_ProductGroup2?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&group1id=" + pptwo;
                Log.e("URL_TWO",cmn.getDomain(getActivity()) + "smp/Get_ProductGroup2?group1id=" + pptwo);
                // Fresh group2 lists for each group1 choice, for the same reason as at the type
                // level.
                TwoArray = new ArrayList<>();
                mArrayPresentationTwoPojo = new ArrayList<>();
                if (CommonMethods.isOnline(getActivity())) {
                    new TwoAsyncTask().execute(PRODUCT_TWO);
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                twoItem = spnTwo.getItemAtPosition(i).toString();
                // The position indexes the group2 pojo list, which is aligned with TwoArray; the
                // id is stored in ppone.
                ppone = mArrayPresentationTwoPojo.get(i).getProdCatGroup2Id();
                // The product request needs two ids: ppone from this level and ptype, which still
                // holds the type chosen earlier.
                String PRODUCT_PRO = cmn.getDomain(getActivity()) + "smp/Get_Product?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(getActivity(),"EmpCode","0")+"&password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&group2id=" + ppone + "&typeid=" + ptype;
                Log.e("URL_PRO",cmn.getDomain(getActivity()) + "smp/Get_Product?group2id=" + ppone + "&typeid=" + ptype);
                ProArray = new ArrayList<>();
                mArrayPresentationPro = new ArrayList<>();
                if (CommonMethods.isOnline(getActivity())) {
                    new ProAsyncTask().execute(PRODUCT_PRO);
                } else {
                    cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnPro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Last level: only the display name is recorded, for the add button, and no
                // further request follows.
                proItem =  spnPro.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        lstFinal = (ListView) view.findViewById(R.id.presentationList);

        ll_lower = (LinearLayout) view.findViewById(R.id.preslower);
        ll_upper = (LinearLayout) view.findViewById(R.id.presupper);
        btnback = (Button) view.findViewById(R.id.btn_pr_back);
        // Back returns to the picker panel but leaves arrayPlp intact, so the next add appends to
        // the same rows.
        btnback.setOnClickListener(view1 -> {
            ll_lower.setVisibility(View.GONE);
            ll_upper.setVisibility(View.VISIBLE);

        });
        Button btnSelect = (Button) view.findViewById(R.id.btn_pr_se);
        btnSelect.setOnClickListener(view1 -> {
            // At least one row is required. The check reads the static list, so rows left from an
            // earlier instance also count.
            if (arrayPlp.size() == 0) {
                Toast.makeText(getActivity(), "Select minimum one record", Toast.LENGTH_SHORT).show();
            } else {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Inside the lambda, this is the fragment itself, so the commit removes this
                // screen through the activity's support fragment manager. arrayPlp keeps the picks
                // after removal.
                fm.beginTransaction().remove(this).commit();
            }
        });

        Button btnadd = (Button) view.findViewById(R.id.btn_pr_add);
        // Add switches to the result panel and shows the back button, then records the current
        // picks.
        btnadd.setOnClickListener(view1 -> {
            btnback.setVisibility(View.VISIBLE);
            ll_upper.setVisibility(View.GONE);
            ll_lower.setVisibility(View.VISIBLE);

            // The row is built from the four display strings as they stand, not from ids. Example:
            // after choosing a type and group1 but before any group2 selection, twoItem and
            // proItem are still "" and the row stores them that way.
            PresentationListPojo plp = new PresentationListPojo();
            plp.setType(pitem);
            plp.setOne(oneitem);
            plp.setTwo(twoItem);
            plp.setName(proItem);
            arrayPlp.add(plp);
            // A new adapter is made over the same static list on every add, so the list shows
            // every row in arrayPlp, including rows from earlier instances.
            mPresentationAdapter = new PresentationAdapter(getActivity(), arrayPlp);
            lstFinal.setAdapter(mPresentationAdapter);
            mPresentationAdapter.notifyDataSetChanged();
        });
        // Tapping a row asks for confirmation before removing it; the No button or cancelling the
        // dialog leaves the list untouched.
        lstFinal.setOnItemClickListener((adapterView, view12, i, l) -> {
            deleteItem = i;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("Sure to delete this item ?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Yes", (dialogInterface, i1) -> {
                // Rows appear only after the add handler has set mPresentationAdapter, so it is
                // non-null here; notifying it redraws the list without the removed row.
                arrayPlp.remove(deleteItem);
                mPresentationAdapter.notifyDataSetChanged();
                dialogInterface.dismiss();
            });
            alertDialog.setNegativeButton("No", (dialogInterface, i12) -> dialogInterface.cancel());
            AlertDialog alert = alertDialog.create();
            alert.show();
        });
    }

    /**
     * Replaces whatever occupies the activity's frame_container with the given fragment. The
     * fragment manager must be non-null, which holds while this fragment is attached.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Loads product types, the first level, into mArrayPresentationPojo and typeArray, which
     * loadID creates just before execute.
     */
    class TypeAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog type;
        JSONArray jBranchArray;
        String cps;
        ArrayAdapter adType;

        /**
         * The progress dialog covers the screen until onPostExecute cancels it;
         * setCancelable(false) stops the back key from dismissing it early.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(getActivity());
            type.setMessage("Product type are loading");
            type.show();
            type.setCancelable(false);
        }

        /**
         * Runs off the main thread. It returns true only for status 200 with a JSON body holding a
         * "Data" array. Any other status, a parse or IO error, or a missing "Data" key returns
         * false, and items parsed before a failure stay in the lists.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = httpClient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();
                // Non-200 responses skip parsing and fall through to return false after the
                // finally block.
                if (status == 200) {
                    HttpEntity e = response.getEntity();
                    String data = EntityUtils.toString(e);

                    JSONObject jObject = new JSONObject(data);
                    jObject.optString("Status");
                    // getJSONArray throws JSONException when "Data" is missing or not an array;
                    // the exception is caught below and reported as a failure.
                    jBranchArray = jObject.getJSONArray("Data");
                    for (int j = 0; j < jBranchArray.length(); j++) {
                        JSONObject jBranchObj = jBranchArray.getJSONObject(j);

                        PresentationPojo presentationPojo = new PresentationPojo();
                        presentationPojo.setProductTypeID(cps = jBranchObj.optString("ProductTypeID"));
                        presentationPojo.setProductType(jBranchObj.optString("ProductType"));

                        // Id and name are added in the same iteration, keeping the pojo list and
                        // typeArray at equal length and in the same order.
                        mArrayPresentationPojo.add(presentationPojo);
                        typeArray.add(jBranchObj.optString("ProductType"));
                    }

                    jObject.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                // Runs on every path, shutting down the client's connections whether parsing
                // succeeded or not.
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // If the fragment is no longer attached to an activity, nothing on screen is touched.
            if (getActivity() == null) return;
            type.cancel();
            if (aBoolean) {
                // An empty "Data" array counts as success. adType has not been assigned in this
                // task, so the spinner is given no adapter and shows nothing.
                if (jBranchArray.length() == 0) {
                    spnType.setAdapter(adType);
                } else {
                    // The closed spinner uses simple_spinner_item and the open list uses
                    // single-choice rows.
                    adType = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, typeArray);
                    adType.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnType.setAdapter(adType);
                }
            } else {
                // Every false result, whether a bad status, bad JSON or a network error, shows the
                // same alert.
                cmn.showAlert("No HTTP resource was found", getActivity());
            }
        }
    }

    //One
    class OneAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Loads group1 entries for the chosen type into mArrayPresentationOnePojo and OneArray,
         * which the type listener creates just before execute. Request, parsing and failure rules
         * match the type task.
         */
        ProgressDialog One;
        JSONArray jOneArray;
        String cps;
        ArrayAdapter adone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            One = new ProgressDialog(getActivity());
            One.setMessage("Loading first category list");
            One.show();
            One.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = httpClient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity e = response.getEntity();
                    String data = EntityUtils.toString(e);

                    JSONObject jObject = new JSONObject(data);
                    jObject.optString("Status");
                    jOneArray = jObject.getJSONArray("Data");
                    for (int j = 0; j < jOneArray.length(); j++) {
                        JSONObject jBranchObj = jOneArray.getJSONObject(j);

                        PresentationOnePojo presentationOnePojo = new PresentationOnePojo();
                        presentationOnePojo.setProductId(jBranchObj.optString("ProductId"));
                        // ProductName is first set from "ProductId" and then overwritten on the
                        // next line. The object ends with the value of "ProductName", matching the
                        // entry added to OneArray.
                        presentationOnePojo.setProductName(jBranchObj.optString("ProductId"));
                        presentationOnePojo.setProductName(cps = jBranchObj.optString("ProductName"));

                        mArrayPresentationOnePojo.add(presentationOnePojo);
                        OneArray.add(cps);
                    }

                    jObject.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (getActivity() == null) return;
            One.cancel();
            if (aBoolean) {
                // On an empty result adone is still unassigned, so the group1 spinner is left
                // without an adapter and has nothing selected.
                if (jOneArray.length() == 0) {
                    spnOne.setAdapter(adone);
                } else {
                    adone = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, OneArray);
                    adone.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    // Setting a non-empty adapter gives the spinner an initial selection at
                    // position 0, which it reports to spnOne's listener, so group2 loads without
                    // user action.
                    spnOne.setAdapter(adone);

                }
            } else {
                cmn.showAlert("No HTTP resource was found", getActivity());
            }
        }
    }

    // Second Cat
    class TwoAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Loads group2 entries for the chosen group1 id into mArrayPresentationTwoPojo and
         * TwoArray, with the same request and failure rules as above.
         */
        ProgressDialog Two;
        JSONArray jTwoArray;
        String cps;
        ArrayAdapter adTwo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Two = new ProgressDialog(getActivity());
            Two.setMessage("Loading second category list");
            Two.show();
            Two.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = httpClient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity e = response.getEntity();
                    String data = EntityUtils.toString(e);

                    JSONObject jObject = new JSONObject(data);
                    jObject.optString("Status");
                    jTwoArray = jObject.getJSONArray("Data");
                    for (int j = 0; j < jTwoArray.length(); j++) {
                        JSONObject jBranchObj = jTwoArray.getJSONObject(j);

                        PresentationTwoPojo presentationTwoPojo = new PresentationTwoPojo();
                        presentationTwoPojo.setProdCatGroup2Id(jBranchObj.optString("ProdCatGroup2Id"));
                        // Id and name are stored together for each element, so position i in
                        // TwoArray names the id that spnTwo's listener reads at i.
                        presentationTwoPojo.setProdCatGroup2Name(cps = jBranchObj.optString("ProdCatGroup2Name"));
                        mArrayPresentationTwoPojo.add(presentationTwoPojo);
                        TwoArray.add(cps);
                    }

                    jObject.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (getActivity() == null) return;
            Two.cancel();
            if (aBoolean) {
                if (jTwoArray.length() == 0) {
                    spnTwo.setAdapter(adTwo);
                } else {
                    adTwo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, TwoArray);
                    adTwo.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnTwo.setAdapter(adTwo);
                }
            } else {
                cmn.showAlert("No HTTP resource was found", getActivity());
            }
        }
    }

    /**
     * Loads products for a group2 and type pair into mArrayPresentationPro and ProArray. This is
     * the last level, and its selection only records a name.
     */
    class ProAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog Pro;
        JSONArray jProArray;
        String cps;
        ArrayAdapter adpro;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Pro = new ProgressDialog(getActivity());
            Pro.setMessage("Loading product list");
            Pro.show();
            Pro.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpResponse response = httpClient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();
                if (status == 200) {
                    HttpEntity e = response.getEntity();
                    String data = EntityUtils.toString(e);

                    JSONObject jObject = new JSONObject(data);
                    jObject.optString("Status");
                    jProArray = jObject.getJSONArray("Data");
                    for (int j = 0; j < jProArray.length(); j++) {
                        JSONObject jBranchObj = jProArray.getJSONObject(j);

                        PresentationPro presentationPro = new PresentationPro();
                        presentationPro.setProductCode(jBranchObj.optString("ProductCode"));
                        // ProductCode stays in the pojo; the spinner receives only ProductName.
                        presentationPro.setProductName(cps = jBranchObj.optString("ProductName"));

                        mArrayPresentationPro.add(presentationPro);
                        ProArray.add(cps);
                    }
                    jObject.optString("Message");
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (getActivity() == null) return;
            Pro.cancel();
            if (aBoolean) {
                // Empty result: adpro is unassigned here, so spnPro gets no adapter and proItem
                // keeps its earlier value.
                if (jProArray.length() == 0) {
                    spnPro.setAdapter(adpro);
                } else {
                    adpro = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, ProArray);
                    adpro.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    spnPro.setAdapter(adpro);
                }
            } else {
                // A failed product load shows the alert but leaves spnPro with any earlier
                // adapter, since only a successful load replaces it.
                cmn.showAlert("No HTTP resource was found", getActivity());
            }
        }
    }
}
