/*
 * Shows the signed-in employee's pending out-of-office requests as a list, and lets the user open
 * one request's details in a dialog or open it for editing. The view setup in onCreateView wires
 * navigation shortcuts that each swap the host activity's frame_container through setFragment. It
 * then starts URL_AsyncTask, which downloads the records into mArrayOOOViewMainPojo; onPostExecute
 * hands that list to OOOViewAdapterMain. The adapter's buttons either record clickPos and call
 * ShowDialogList, or copy the row into the static fields and a Bundle before opening FragmentOOO.
 * The static fields and action stay on the class, so they can still be read after this fragment
 * has been replaced.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.OOOViewPojoMain;

/**
 * The screen has three constructors; only the two-argument one sets position, so the other two
 * leave it at its default of 10.
 */
public class FragmentOOOView extends Fragment {
    /**
     * Set to "sub" by the new-request icon and to "update" by a row's Modify button, right before
     * FragmentOOO replaces this screen.
     */
    public static String action = "";
    /**
     * These static fields hold the last row picked through Modify. Being static, they belong to
     * the class rather than to any one instance.
     */
    public static String fromDate = "";
    public static String fromTime = "";
    public static String toDate = "";
    public static String toTime = "";
    public static String reason = "";
    public static String remark = "";
    public static String AttID = "";
    public static String authentication_status;
    int position = 10;
    public String department = "";
    CommonMethods cmn;
    private Activity context;
    private ListView Main;
    /**
     * Created fresh just before each download starts. The background task appends to it, and the
     * adapter and the dialog both read it by index.
     */
    private ArrayList<OOOViewPojoMain> mArrayOOOViewMainPojo;
    private OOOViewAdapterMain mOOOViewMainAdapter;
    private FrameLayout mContainer;
    private String navText;
    /**
     * Holds the last fragment passed to setFragment; each click handler assigns it inline.
     */
    Fragment fragment;
    Dialog dialog;
    /**
     * Index of the row whose details button was tapped last. It is written before ShowDialogList
     * runs, which reads it to choose the record.
     */
    private int clickPos;

    public FragmentOOOView(int position,String region) {
        this.position = position;
        this.navText = region;
    }

    public FragmentOOOView(String region) {
        this.navText = region;
    }

    public FragmentOOOView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before onCreateView calls loadID, which builds the
        // request URL and reads preferences through it.
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so attributes that depend on a parent do not apply. The
        // returned view then becomes the fragment's root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ooo_view, null);
        context = getActivity();
        // context must be assigned before loadID runs, because loadID uses it to colour o3_txt and
        // the download task uses it for its progress dialog.
        loadID(view);
        return view;
    }


    /**
     * Wires the screen's shortcuts, starts the download when the device is online, and shows or
     * hides the sales-only shortcuts according to stored preferences.
     */
    private void loadID(View view) {
        // Looked up in the activity rather than in this fragment's view. setFragment uses its id
        // as the replace target, so the host layout must contain frame_container.
        mContainer = getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = view.findViewById(R.id.ll_batna_d);
         MyTextViewRegular ll_incen_d = view.findViewById(R.id.ll_incen_d);


        TextView o3_txt = view.findViewById(R.id.o3_txt);
        // Marks this screen's own tab orange in the shared navigation strip.
        o3_txt.setTextColor(ContextCompat.getColor(context,R.color.orange));

        ll_smp_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new FragmentSMP());
            }
        });

        ll_hrms_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new FragmentHRMS());
            }
        });

        ll_batna_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new FragmentBatnaDemo());
            }
        });

        ll_incen_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new Fragment_Icentive());
            }
        });

        LinearLayout ll_reporting = view.findViewById(R.id.ll_reporting);
        ll_reporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment( fragment = new FragmentReportingIncharge());
            }
        });

        LinearLayout ll_history = view.findViewById(R.id.ll_history);
        ll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new FragmentHistory());
            }
        });

        LinearLayout ll_deduc = view.findViewById(R.id.ll_deduc);
        ll_deduc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new FragmentLeaveDeduction());
            }
        });


        LinearLayout ll_dailyatt = view.findViewById(R.id.ll_dailyatt);
        ll_dailyatt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(fragment = new FragmentDailyAttendenceList());
            }
        });






        ImageView request_view = view.findViewById(R.id.request_view);
        request_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "sub" flag is how FragmentOOO learns this opening is a new request; unlike
                // Modify, no argument Bundle is attached.
                action = "sub";
                setFragment(fragment = new FragmentOOO());
            }
        });

        Main = view.findViewById(R.id.ooo_request_list);

        ImageView select_hrms = view.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);
        // The request URL is the stored domain plus a path with query parameters: a token, the
        // stored EmpCode as username and EmpCode, and the stored password. Only the password is
        // URI-encoded, so special characters in it survive the query string. Each preference falls
        // back to "0" when it is not stored.
        String msap_url = cmn.getDomain(getActivity()) + "O3/unapproved_o3_for_emp?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0")+ "&password=" +  Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))+ "&EmpCode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");
        // Log only the part before the credentials
        Log.e("UnapprovedEmp", msap_url.substring(0, msap_url.indexOf("&password=")));
        // When offline, no list is created and no request goes out; the user only sees a toast.
        if(CommonMethods.isOnline(getActivity()))
        {
            // A new list per load, so records from an earlier load cannot mix with this one.
            mArrayOOOViewMainPojo = new ArrayList<>();
            new URL_AsyncTask().execute(msap_url);
        }
        else{
            cmn.toastMsg(getActivity(),getString(R.string.networkError_Message));
        }


        Main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Department and role are lowercased before the comparison, so "Sales" and "SALES" both
        // match; a missing preference reads "0" and takes the non-sales path.
        if (cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales")) {
            if ((cmn.getPrefsData(getActivity(), "Role", "0")).toLowerCase().equals("emp")) {
                // In the sales department, both role branches make the four shortcuts and
                // select_hrms visible, so the role does not change the result here.
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            } else {
                //manager
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside sales, the SMP, BATNA and incentive shortcuts and select_hrms are hidden
            // whatever the role. ll_hrms_d is not touched, so it keeps its layout visibility.
            if ((cmn.getPrefsData(getActivity(), "Role", "0")).toLowerCase().equals("emp")) {
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            } else {
                //manager
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Replaces whatever is in the activity's frame_container with the given fragment. There is no
     * back-stack entry, so the back key does not return to this list.
     */
    protected void setFragment(Fragment fragment2) {
        FragmentManager fragmentManager2 = getFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
        fragmentTransaction2.replace(mContainer.getId(), fragment2);
        // commit() schedules the transaction to run later rather than at once; calling it after
        // the activity has saved its state throws.
        fragmentTransaction2.commit();
    }

    /**
     * Binds each downloaded record to one row and attaches the row's details and Modify buttons.
     */
    public class OOOViewAdapterMain extends BaseAdapter {
        private ArrayList<OOOViewPojoMain> result;
        private Context context;
        TextView tvEmpName, tvEmpCode, tvFromDate, tvToDate, tvDepart, tvReason, tvRequestDate, tvRemark, tvsr;
        /**
         * The button field named View hides android.view.View inside this class, which is why the
         * listeners below spell out the full android.view.View names.
         */
        Button Modify, View;

        OOOViewAdapterMain(Context context, ArrayList<OOOViewPojoMain> result) {
            this.context = context;
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the record; the item-click listener on the list
            // ignores both.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row on every call and ignores convertView, so views are not reused.
            // The view fields above are overwritten on each call and only refer to the row built
            // last.
            convertView = mInflater.inflate(R.layout.oooview_adapter_main, parent, false);
            tvEmpCode = (TextView) convertView.findViewById(R.id.emp);
            tvEmpName = (TextView) convertView.findViewById(R.id.ooo_view_main_name);
            tvsr = (TextView) convertView.findViewById(R.id.ooo_view_main_code);
            tvFromDate = (TextView) convertView.findViewById(R.id.ooo_view_main_fd);
            tvToDate = (TextView) convertView.findViewById(R.id.ooo_view_main_td);
            tvDepart = (TextView) convertView.findViewById(R.id.ooo_view_main_dep);
            tvRequestDate = (TextView) convertView.findViewById(R.id.ooo_view_main_rd);
            tvReason = (TextView) convertView.findViewById(R.id.ooo_view_main_rsn);
            tvRemark = (TextView) convertView.findViewById(R.id.ooo_view_main_rem);
            Modify = (Button) convertView.findViewById(R.id.ooo_modi);
            View = (Button) convertView.findViewById(R.id.ooo_view);
            String req_date = cmn.getDateTimeValue(result.get(position).getAppliedDate());
            // The serial number is 1-based: position 0 shows "1" and position 4 shows "5".
            int sr = position + 1;
            tvsr.setText("" + sr);
            String f_date = result.get(position).getFromDate() + " " + result.get(position).getFromTime();
            String t_date = result.get(position).getToDate() + " " + result.get(position).getToTime();
            // Any "T" in the joined date-and-time text becomes a space. For example, a date "D"
            // with time "10T30" would show as "D 10 30".
            String from_date = f_date.replace("T"," ");
            String to_date = t_date.replace("T"," ");
            tvEmpName.setText(result.get(position).getEmpName());
            tvEmpCode.setText("Emp Code: "+result.get(position).getEmpCode());
            tvFromDate.setText(from_date);
            tvToDate.setText(to_date);
            tvDepart.setText(result.get(position).getDeptt());
            tvRequestDate.setText(req_date);
            tvReason.setText(result.get(position).getPurposeType());
            tvRemark.setText(result.get(position).getRemark());


            // Each listener captures its own final position, so tapping a row's button acts on
            // that row even though the adapter's fields were overwritten later.
            View.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    clickPos = position;
                    ShowDialogList();
                }
            });

            Modify.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Copies the row into the static fields and into a Bundle under fixed keys
                    // (dept, fdate, ftime, tdate, ttime, reason, remark, AttID, other_cl_name,
                    // floc, tloc, flocother, tlocother, clname, clnamecode). FragmentOOO receives
                    // the Bundle as its arguments; renaming a key here also needs the same change
                    // on the reading side.
                    action = "update";
                    department = result.get(position).getDeptt();
                    fromDate = result.get(position).getFromDate();
                    fromTime = result.get(position).getFromTime();
                    toDate = result.get(position).getToDate();
                    toTime = result.get(position).getToTime();
                    reason = result.get(position).getPurposeType();
                    remark = result.get(position).getRemark();
                    AttID = result.get(position).getAttendanceId();
                    String other_cl_name= result.get(position).getOtherClientName();
                    String fromLoc= result.get(position).getFromLoc();
                    String toLoc= result.get(position).getToLoc();
                    String flocother= result.get(position).getOtherFromLoc();
                    String tlocother= result.get(position).getOtherToLoc();
                    String clName= result.get(position).getClientName();
                    String clNameCode= result.get(position).getClientCode();

                    fragment = new FragmentOOO();
                    Bundle bundle = new Bundle();
                    bundle.putString("dept",department);
                    bundle.putString("fdate",fromDate);
                    bundle.putString("ftime",fromTime);
                    bundle.putString("tdate",toDate);
                    bundle.putString("ttime",toTime);
                    bundle.putString("reason",reason);
                    bundle.putString("remark",remark);
                    bundle.putString("AttID",AttID);

                    bundle.putString("other_cl_name",other_cl_name);
                    bundle.putString("floc",fromLoc);
                    bundle.putString("tloc",toLoc);
                    bundle.putString("flocother",flocother);
                    bundle.putString("tlocother",tlocother);
                    bundle.putString("clname",clName);
                    bundle.putString("clnamecode",clNameCode);
                    fragment.setArguments(bundle);
                    setFragment(fragment);
                }
            });

            return convertView;
        }
    }

    // Android ASync Task Method
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Shown from onPreExecute until onPostExecute and made non-cancelable, so the user cannot
         * leave the blocking wait while the request runs.
         */
        ProgressDialog type;
        /**
         * Stays null when the request fails before parsing. onPostExecute reads its length only
         * after success is true, so that order matters.
         */
        JSONArray jListArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses context, the activity captured in onCreateView; the dialog needs an activity
            // context to show.
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... path) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httpRequest = new HttpGet(path[0]);
                HttpResponse httpresponse;
                httpresponse = httpclient.execute(httpRequest);
                int responseServer = httpresponse.getStatusLine().getStatusCode();

                if (responseServer == 200) {

                    String res = EntityUtils.toString(httpresponse.getEntity());
                    JSONObject jRoot = new JSONObject(res);
                    String Status = jRoot.optString("Status");

                    // getJSONArray throws JSONException when "Data" is missing or is not an array.
                    // The catch below turns that into a false result.
                    jListArray = jRoot.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {
                        JSONObject jlist = jListArray.getJSONObject(i);
                        OOOViewPojoMain mOOOViewPojoMain = new OOOViewPojoMain();
                        mOOOViewPojoMain.setEmpName(jlist.optString("EmpName"));
                        mOOOViewPojoMain.setPurposeType(jlist.optString("PurposeType"));
                        mOOOViewPojoMain.setRepToName(jlist.optString("RepToName"));
                        mOOOViewPojoMain.setCordName(jlist.optString("CordName"));
                        mOOOViewPojoMain.setStatus(jlist.optString("Status"));
                        mOOOViewPojoMain.setAttendanceId(jlist.optString("AttendanceId"));
                        mOOOViewPojoMain.setDeptt(jlist.optString("Deptt"));
                        mOOOViewPojoMain.setTypeId(jlist.optString("TypeId"));
                        mOOOViewPojoMain.setRemark(jlist.optString("Remark"));
                        mOOOViewPojoMain.setEmpCode(jlist.optString("EmpCode"));
                        mOOOViewPojoMain.setRepTo(jlist.optString("RepTo"));
                        mOOOViewPojoMain.setCordCode(jlist.optString("CordCode"));
                        mOOOViewPojoMain.setAppliedDate(jlist.optString("AppliedDate"));
                        mOOOViewPojoMain.setClientName(jlist.optString("ClientName"));
                        mOOOViewPojoMain.setClientCode(jlist.optString("ClientCode"));
                        mOOOViewPojoMain.setOtherClientName(jlist.optString("OtherClientName"));
                        String from_date = jlist.optString("FromDate");
                        // Keeps only the first ten characters, the date part. For example, a
                        // 19-character "YYYY-MM-DDTHH:MM:SS" value becomes "YYYY-MM-DD"; a value
                        // shorter than ten characters is kept whole.
                        if (from_date.length() >= 10) from_date = from_date.substring(0, 10);

                        mOOOViewPojoMain.setFromDate(from_date);

                        String to_date = jlist.optString("ToDate");
                        // A ToDate shorter than ten characters, including an empty one, falls back
                        // to the from date already cut above, so the record still has a to date.
                        mOOOViewPojoMain.setToDate(to_date.length() >= 10 ? to_date.substring(0, 10) : from_date);

                        mOOOViewPojoMain.setFromLoc(jlist.optString("FromLoc"));
                        mOOOViewPojoMain.setToLoc(jlist.optString("ToLoc"));
                        mOOOViewPojoMain.setSiteVisitPurpose(jlist.optString("SiteVisitPurpose"));
                        mOOOViewPojoMain.setOtherFromLoc(jlist.optString("OtherFromLoc"));
                        mOOOViewPojoMain.setOtherToLoc(jlist.optString("OtherToLoc"));
                        mOOOViewPojoMain.setOtherPurpose(jlist.optString("OtherPurpose"));
                        mOOOViewPojoMain.setFromTime(jlist.optString("FromTime"));
                        mOOOViewPojoMain.setToTime(jlist.optString("ToTime"));

                        mArrayOOOViewMainPojo.add(mOOOViewPojoMain);
                    }
                    String Message = jRoot.optString("Message");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, success, failure or exception, so the client's connections
                // are always released.
                httpclient.getConnectionManager().shutdown();
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The progress dialog is closed before any result is shown.
            type.cancel();
            // Three outcomes: a successful but empty "Data" array shows "List empty", a false
            // result shows the server message, and otherwise the adapter is attached. Because &&
            // short-circuits, jListArray is read only when success is true, when it is always set.
            if (success && jListArray.length() == 0) {
               cmn.showAlert("List empty", getActivity());
            } else {
                if (success == false) {
                    cmn.showAlert("Server not responding! Please try again later.", getActivity());
                } else {
                    // Built on the same list object the task filled, so the rows show exactly the
                    // records parsed in doInBackground.
                    mOOOViewMainAdapter = new OOOViewAdapterMain(getActivity(), mArrayOOOViewMainPojo);
                    Main.setAdapter(mOOOViewMainAdapter);
                    mOOOViewMainAdapter.notifyDataSetChanged();
                }
            }

        }
    }
    /**
     * Shows the details of the record at clickPos in a styled dialog. Optional fields are hidden
     * together with their label and their divider when absent.
     */
    private void ShowDialogList() {
        Dialog dialog = new Dialog(getActivity(), R.style.OOOViewDialog);
        dialog.setContentView(R.layout.ooo_view_dialog);
        TextView fl_tv = dialog.findViewById(R.id.from_loc);
        TextView tl_tv = dialog.findViewById(R.id.to_loc);
        TextView other_cl_nm = dialog.findViewById(R.id.other_client_nm);
        TextView other_cl_nm_txt_tv = dialog.findViewById(R.id.other_client_nm_txt);
        TextView visit_purpose_tv = dialog.findViewById(R.id.visit_purpose);
        TextView cl_name_tv = dialog.findViewById(R.id.client_name);
        TextView empCode = dialog.findViewById(R.id.empcode);
        TextView Empname = dialog.findViewById(R.id.empname);
        TextView Rto = dialog.findViewById(R.id.report);
        TextView apDate = dialog.findViewById(R.id.applydate);
        TextView ClientName = dialog.findViewById(R.id.cc);
        TextView FDate = dialog.findViewById(R.id.fd);
        TextView TDate = dialog.findViewById(R.id.td);
        TextView floc = dialog.findViewById(R.id.fl);
        TextView tloc = dialog.findViewById(R.id.tl);

        TextView vp = dialog.findViewById(R.id.vp);
        TextView cp = dialog.findViewById(R.id.cp);
        TextView depart = dialog.findViewById(R.id.depart);
        TextView reason = dialog.findViewById(R.id.reasonval);
        View v_client = dialog.findViewById(R.id.v_client);
        View v_locfrm = dialog.findViewById(R.id.v_locfrm);
        View v_loc_to = dialog.findViewById(R.id.v_loc_to);
        View v_visit = dialog.findViewById(R.id.v_visit);
        View v_other_name = dialog.findViewById(R.id.v_other_name);

        // Fields that are always present are filled first; the optional client and location rows
        // follow.
        Empname.setText(mArrayOOOViewMainPojo.get(clickPos).getEmpName());
        depart.setText(mArrayOOOViewMainPojo.get(clickPos).getDeptt());
        empCode.setText(mArrayOOOViewMainPojo.get(clickPos).getEmpCode());
        Rto.setText(mArrayOOOViewMainPojo.get(clickPos).getRepToName());
        apDate.setText(mArrayOOOViewMainPojo.get(clickPos).getAppliedDate());
        FDate.setText(mArrayOOOViewMainPojo.get(clickPos).getFromDate() + " " + mArrayOOOViewMainPojo.get(clickPos).getFromTime());
        TDate.setText(mArrayOOOViewMainPojo.get(clickPos).getToDate() + " " + mArrayOOOViewMainPojo.get(clickPos).getToTime());
        cp.setText(mArrayOOOViewMainPojo.get(clickPos).getRemark());
        reason.setText(mArrayOOOViewMainPojo.get(clickPos).getPurposeType());

        Empname.setText(mArrayOOOViewMainPojo.get(clickPos).getEmpName());
        depart.setText(mArrayOOOViewMainPojo.get(clickPos).getDeptt());
        empCode.setText(mArrayOOOViewMainPojo.get(clickPos).getEmpCode());
        Rto.setText(mArrayOOOViewMainPojo.get(clickPos).getRepToName());
        apDate.setText(mArrayOOOViewMainPojo.get(clickPos).getAppliedDate());
        FDate.setText(mArrayOOOViewMainPojo.get(clickPos).getFromDate() + " " + mArrayOOOViewMainPojo.get(clickPos).getFromTime());
        TDate.setText(mArrayOOOViewMainPojo.get(clickPos).getToDate() + " " + mArrayOOOViewMainPojo.get(clickPos).getToTime());
        cp.setText(mArrayOOOViewMainPojo.get(clickPos).getRemark());
        reason.setText(mArrayOOOViewMainPojo.get(clickPos).getPurposeType());

        // A field counts as absent when its text is the literal "null", which is what Android's
        // optString returns for a JSON null. An empty string does not count as absent here, so
        // that row stays visible and blank.
        if (mArrayOOOViewMainPojo.get(clickPos).getClientName().equals("null")) {
            ClientName.setVisibility(View.GONE);
            cl_name_tv.setVisibility(View.GONE);
            v_client.setVisibility(View.GONE);


        } else {
            ClientName.setText(mArrayOOOViewMainPojo.get(clickPos).getClientName());
        }


        if (mArrayOOOViewMainPojo.get(clickPos).getFromLoc().equals("null")) {
            floc.setVisibility(View.GONE);
            fl_tv.setVisibility(View.GONE);
            v_locfrm.setVisibility(View.GONE);

        } else {
            floc.setText(mArrayOOOViewMainPojo.get(clickPos).getFromLoc());
        }

        if (mArrayOOOViewMainPojo.get(clickPos).getToLoc().equals("null")) {
            tloc.setVisibility(View.GONE);
            tl_tv.setVisibility(View.GONE);
            v_loc_to.setVisibility(View.GONE);

        } else {
            tloc.setText(mArrayOOOViewMainPojo.get(clickPos).getToLoc());
        }

        if (mArrayOOOViewMainPojo.get(clickPos).getSiteVisitPurpose().equals("null")) {
            vp.setVisibility(View.GONE);
            visit_purpose_tv.setVisibility(View.GONE);
            v_visit.setVisibility(View.GONE);

        } else {
            vp.setText(mArrayOOOViewMainPojo.get(clickPos).getSiteVisitPurpose());
        }

        // The other-client name is hidden both when it is empty and when it is the text "null",
        // unlike the checks above.
        if (mArrayOOOViewMainPojo.get(clickPos).getOtherClientName().length() == 0 || "null".equals(mArrayOOOViewMainPojo.get(clickPos).getOtherClientName())) {
            other_cl_nm.setVisibility(View.GONE);
            other_cl_nm_txt_tv.setVisibility(View.GONE);
            v_other_name.setVisibility(View.GONE);

        } else {
            other_cl_nm.setText(mArrayOOOViewMainPojo.get(clickPos).getOtherClientName());
        }

        final Dialog fdialog = dialog;
        ImageView img_cross = dialog.findViewById(R.id.img_cross);
        // Returning true consumes every key, not just the back key. Back closes the dialog, and
        // all other keys do nothing while it is showing.
        fdialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fdialog.dismiss();
            }
            return true;
        });
        img_cross.setOnClickListener(view -> fdialog.dismiss());
        fdialog.show();
    }


}
