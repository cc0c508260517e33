/*
 * Lets the signed-in user register a complaint, with an optional document attached. When the view
 * is built, three background GET tasks fill the branch, complaint-type and department spinners.
 * Picking a branch fetches that branch's employee list, and picking a type or nature fetches or
 * shows the matching sections. The spinner listeners write the chosen codes into shared fields
 * (type_txt, nature_txt, dept_txt, name_txt, branch), which the submit handler reads. The submit
 * handler checks the form field by field, builds a query-string URL and hands it to
 * URL_SaveAsyncTask. That task posts it through CallService, which leaves its outcome in the
 * shared success and responseBody fields for onPostExecute to show.
 */
package DorviRix;

import Adapter.RegistrationCombo;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentComplaint extends Fragment
{
    /**
     * Host activity, stored in onCreateView before loadID runs; the list tasks build their
     * ProgressDialogs from it and the tab labels take their colour from it.
     */
    private Activity context;
    private Spinner type_combo, nature_combo, dept_combo,branch_combo,name_combo;
    /**
     * Codes chosen in the spinners. type_txt starts as an empty string, so the submit check on it
     * works before any type is picked. nature_txt and dept_txt stay null until their listeners
     * fire, which is why submit checks them for null. name_txt and branch are joined into the URL
     * without a check, so an unset value is written as the text null by Java string concatenation.
     */
    private String type_txt="", nature_txt  ,dept_txt, name_txt , branch;

    private EditText etComplaint, etSuggestion,et_othernature,et_other_type;
    private TextView chosefiletxt,txt_name;
    /**
     * Request code passed to startActivityForResult in showFileChooser; onActivityResult ignores
     * results carrying any other code.
     */
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Each list holds one map per spinner row, keyed by the JSON field names its task copies:
     * id/Type_name here, id/nature_name, Department_Id/DepartmentName, BranchCode/BranchName and
     * Name/Code below. Listeners index these lists by spinner position, so a list must not be
     * reordered after its adapter is built.
     */
    private ArrayList<HashMap<String, String>> type_arr = new ArrayList<>();
    private ArrayList<HashMap<String, String>> nature_arr = new ArrayList<>();
    private ArrayList<HashMap<String, String>> dept_arr = new ArrayList<>();
    private ArrayList<HashMap<String, String>> branch_arr = new ArrayList<>();
    private ArrayList<HashMap<String, String>> name_arr = new ArrayList<>();
    /**
     * Created in onCreate, which the fragment lifecycle runs before onCreateView, so loadID can
     * rely on it being set.
     */
    CommonMethods cmn;
    /**
     * PathHolder is the filesystem path of the chosen attachment; the empty string means no file,
     * and CallService then sends no body part. responseBody and success are written by CallService
     * on the background thread and read by URL_SaveAsyncTask.onPostExecute on the main thread.
     */
    private String PathHolder = "",responseBody = "failure";
    private boolean success;
    /**
     * Container found in the host activity's layout; setFragment uses its id as the target of
     * every replace.
     */
    private FrameLayout mContainer;
    Fragment fragment;
    /**
     * Form sections that the type and nature listeners show and hide. The submit checks look only
     * at the field values, not at which sections are visible.
     */
    private LinearLayout ll_other,ll_nature,ll_dept,ll_branch,ll_name,ll_other_nature;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The helper is created here rather than in onCreateView, so it exists before any view
        // code asks it for preferences, domains or toasts.
        cmn = new CommonMethods();
    }

    int position=10;
    /**
     * Inflates the complaint layout and hands the whole setup to loadID. The container argument is
     * not used as the parent for inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        View layout_complaint = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_complaint, null);

        // Must be set before loadID: the list tasks started there run onPreExecute inside
        // execute(), and it builds a ProgressDialog from this field at once.
        context = getActivity();

        //load id from layout
        loadID(layout_complaint);


        return layout_complaint;
    }

    // Hides the password query value before a URL is written to the log
    private static String maskPassword(String url)
    {
        // Keeps the parameter name and replaces its value up to the next ampersand. For example
        // "...&username=E1&Password=abc&x=1" becomes "...&username=E1&Password=****&x=1". A
        // password given as the first query parameter (after ?) is not matched.
        return url.replaceAll("(&Password=)[^&]*", "$1****");
    }

    /**
     * Runs once per view creation. It binds every view, wires the tab links and section links,
     * sets the visibility of the department-only links, starts the branch, type and department
     * loads, and installs the submit handler.
     */
    private void loadID(View layout_complaint)
    {
        // Looked up in the activity, not in this fragment's layout. requireNonNull throws if the
        // fragment is no longer attached, so loadID must run while an activity is present.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        Button submit = (Button) layout_complaint.findViewById(R.id.submit);
        type_combo = (Spinner) layout_complaint.findViewById(R.id.type_com);
        nature_combo = (Spinner) layout_complaint.findViewById(R.id.nature);
        dept_combo = (Spinner) layout_complaint.findViewById(R.id.dept);
        txt_name = (TextView)layout_complaint.findViewById(R.id.et_cmp_name);
        branch_combo = (Spinner)layout_complaint.findViewById(R.id.branch);
        name_combo = (Spinner)layout_complaint.findViewById(R.id.spn_name);
        ll_other_nature = layout_complaint.findViewById(R.id.ll_other_nature);
        et_other_type = layout_complaint.findViewById(R.id.et_other_type);
        ll_other = layout_complaint.findViewById(R.id.ll_other);
        ll_nature = layout_complaint.findViewById(R.id.ll_nature);
        ll_dept = layout_complaint.findViewById(R.id.ll_dept);
        ll_branch= layout_complaint.findViewById(R.id.ll_branch);
        ll_name= layout_complaint.findViewById(R.id.ll_name);

        MyTextViewRegular ll_smp_d= layout_complaint.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d= layout_complaint.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_btna_d= layout_complaint.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_inc_d= layout_complaint.findViewById(R.id.ll_incen_d);

        LinearLayout ll_complaint_reg= layout_complaint.findViewById(R.id.complaint_reg);
        LinearLayout ll_emp_report= layout_complaint.findViewById(R.id.complaint_emp_report);
        LinearLayout ll_emp_request_report= layout_complaint.findViewById(R.id.emp_request_report);
        LinearLayout transfer_case= layout_complaint.findViewById(R.id.transfer_case);

        // The submit handler rejects the form when this label is blank, so a missing stored name
        // blocks every submission.
        txt_name.setText(cmn.getPrefsData(getActivity(),"Name",""));
        TextView text_Registration = (TextView) layout_complaint.findViewById(R.id.register);
        // Marks the registration tab as the current one.
        text_Registration.setTextColor(ContextCompat.getColor(context,R.color.orange));
        // Each link replaces the content of mContainer through setFragment. Tapping this one
        // builds a new FragmentComplaint, which resets every field and the chosen file.
        ll_complaint_reg.setOnClickListener(v -> {
            setFragment(fragment = new FragmentComplaint());
        });
        ll_emp_report.setOnClickListener(v -> {
            setFragment(fragment = new ComplaintEmpQueryReport());
        });
        ll_emp_request_report.setOnClickListener(v -> {
            setFragment(fragment = new FragmentEmpRequestReport());
        });
        transfer_case.setOnClickListener(v -> {
            setFragment(fragment = new FragmentTransferAssignedPerson());
        });
        ll_smp_d.setOnClickListener(v -> {
            setFragment(fragment = new FragmentSMP());
        });
        ll_hrms_d.setOnClickListener(v -> {
            setFragment(fragment = new FragmentHRMS());
        });
        ll_btna_d.setOnClickListener(v -> {
            setFragment(fragment = new FragmentBatnaDemo());
        });
        ll_inc_d.setOnClickListener(v -> {
            setFragment(fragment = new Fragment_Icentive());
        });

        // Shown first and then decided by the department test below; it ends up visible only for
        // the SALES department.
        ImageView select_hrms =layout_complaint.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);
        // Role makes no difference in either branch, because both inner branches do the same
        // thing. SALES shows the four extra links; any other department hides three of them and
        // the marker, while ll_hrms_d keeps whatever visibility the layout gave it.
        if (cmn.getPrefsData(getActivity(),"department","0").equals("SALES"))
        {
            if(cmn.getPrefsData(getActivity(),"Role","0").equals("EMP"))
            {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_btna_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_inc_d.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_btna_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_inc_d.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            if(cmn.getPrefsData(getActivity(),"Role","0").equals("EMP"))
            {
                ll_smp_d.setVisibility(View.GONE);
                ll_btna_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_inc_d.setVisibility(View.GONE);
            }
            else
            {
                ll_smp_d.setVisibility(View.GONE);
                ll_btna_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_inc_d.setVisibility(View.GONE);
            }

        }

        // Credentials come from preferences, with "0" as the fallback argument, and are passed
        // through Uri.encode so that characters such as & or spaces cannot break the query string.
        String URL_GetComplaintBranches = cmn.getDomain(getActivity())+"Recuritment/GetComplaintAllBranches?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));
        Log.e("GetComplaintAllURL",maskPassword(URL_GetComplaintBranches));
        // Offline, only a toast is shown and the branch spinner stays empty until the fragment is
        // rebuilt.
        if(CommonMethods.isOnline(getActivity()))
        { new URL_AsyncTaskBranch().execute(URL_GetComplaintBranches);}
        else
        {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}

        et_othernature = (EditText) layout_complaint.findViewById(R.id.other_nature);
        etComplaint = (EditText) layout_complaint.findViewById(R.id.et_cmp_complaints);
        etSuggestion = (EditText) layout_complaint.findViewById(R.id.et_cmp_suggestion);
        TextView btnChoseFile = (TextView) layout_complaint.findViewById(R.id.btn_cmp_upload);
        chosefiletxt=(TextView)layout_complaint.findViewById(R.id.upload_txt);

        // The chosen file comes back through onActivityResult, which stores its path in PathHolder
        // and shows its name in chosefiletxt.
        btnChoseFile.setOnClickListener(v -> showFileChooser());

        TextView details=(TextView)layout_complaint.findViewById(R.id.details);
        TextView comprecomm=(TextView)layout_complaint.findViewById(R.id.compet);
        TextView comprecomm2=(TextView)layout_complaint.findViewById(R.id.compe_recomm);
        TextView prosqf=(TextView)layout_complaint.findViewById(R.id.prosqf);

        // Marks the details tab as the current one among the four section links below.
        details.setTextColor(ContextCompat.getColor(context,R.color.orange));

        details.setOnClickListener(v -> setFragment(fragment = new FragmentComplaint()));
        comprecomm.setOnClickListener(v -> setFragment(fragment = new FragmentComplaintRequest()));
        comprecomm2.setOnClickListener(v -> setFragment(fragment = new Fregment_Recommundation_Suggestion()));
        prosqf.setOnClickListener(v -> setFragment(fragment = new FragmentComplaintQuery()));

        // The extra type=Complaint parameter selects the complaint type list. AsyncTask.execute
        // runs tasks one after another, so this load starts after the branch load above finishes.
        // Each task still shows its dialog as soon as execute is called.
        String URL_GetFindtyes = cmn.getDomain(context)+"Recuritment/GetFindtyes?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&type=Complaint";
        Log.e("GetFindtyesURL", maskPassword(URL_GetFindtyes));
        if(CommonMethods.isOnline(getActivity()))
        { new URL_AsyncTask().execute(URL_GetFindtyes);}
        else
        {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}

        // The department list feeds dept_txt, which every submit path requires.
        String URL_GetDepartmentsdtls = cmn.getDomain(getActivity())+"Recuritment/GetDepartmentsdtls?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"));
        Log.e("GetDepartmentsdtlsURL", maskPassword(URL_GetDepartmentsdtls));
        if(CommonMethods.isOnline(getActivity()))
        { new URL_AsyncTaskDept().execute(URL_GetDepartmentsdtls);}
        else
        {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}


        // Reads the four free-text fields, URL-encodes them, then checks the form in a fixed
        // order: name, type, then the fields that type needs. The first failing check shows a
        // toast and stops. The form is sent only when every check passes and the device is online.
        submit.setOnClickListener(view -> {

            // These hold encoded copies that go into the URL. The checks below read the EditTexts
            // again, so they test the raw text the user typed.
            String complaints_txt,suggestion_txt,other_nature_txt,other_type_txt;

            complaints_txt= etComplaint.getText().toString();
            other_type_txt= et_other_type.getText().toString();
            other_nature_txt= et_othernature.getText().toString();
            suggestion_txt = etSuggestion.getText().toString();
            // URLEncoder turns spaces into + and reserved characters into %XX, for example "late
            // pay & bonus" becomes "late+pay+%26+bonus". UTF-8 is a charset every Java runtime
            // must support, so the catch leaves the raw text in place only in theory.
            try {
                suggestion_txt= URLEncoder.encode(suggestion_txt,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                other_nature_txt= URLEncoder.encode(other_nature_txt,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                complaints_txt= URLEncoder.encode(complaints_txt,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                other_type_txt= URLEncoder.encode(other_type_txt,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // trim() makes a name made only of spaces count as empty.
            if(txt_name.getText().toString().trim().length()>0)
            {
                // type_txt is set only by the type spinner listener, so this fails until the type
                // list has loaded and reported a selection.
                if(type_txt.trim().length()>0)
                {

                    // Type id "14" uses its own path: the other-type text, department, complaint
                    // and suggestion are required, and nature is not checked at all. This matches
                    // the listener, which hides the nature section for this id.
                    if (type_txt.trim().equals("14")) {

                        if (et_other_type.getText().toString().trim().length()>0)
                        {
                            // dept_txt stays null until the department spinner reports a
                            // selection, so the null test must come before trim().
                            if (dept_txt != null && dept_txt.trim().length()>0)
                            {
                                if (etComplaint.getText().toString().trim().length()>0)
                                {
                                    if (etSuggestion.getText().toString().trim().length()>0)
                                    {
                                        // type_txt, nature_txt, name_txt and branch are added as
                                        // they came from the server lists. dept_txt was already
                                        // Uri-encoded by its listener, and the four text fields
                                        // were encoded above. Fields the form does not collect are
                                        // sent as the literal text null, and quantity is fixed at
                                        // 0. Any chosen file is not part of this URL; CallService
                                        // attaches it from PathHolder.
                                        String URL_Submitcomplaints = cmn.getDomain(getActivity())+"Recuritment/Submitcomplaints?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&Empcode="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&title=Complaint&Typecomplaint="+type_txt+"&Department="+dept_txt+"&otherstype="+other_type_txt+"&problems="+complaints_txt+"&suggestion="+suggestion_txt+"&quantity=0&st_remark=null&coworker="+name_txt+"&Nature_Complaints="+nature_txt+"&product_type=null&product_name=null&product_type_id=null&product_name_id=null&OtherntrComplaint="+other_nature_txt+"&branch="+branch+"&PolicyName=null&BrousherName=null&delerbranch=null&delercoworker=null&othrbrowser=null";
                                        if(CommonMethods.isOnline(getActivity()))
                                        {
                                            // The save task reads PathHolder when it runs, so the
                                            // file chosen most recently is the one uploaded.
                                            new URL_SaveAsyncTask().execute(URL_Submitcomplaints);
                                        }
                                        else {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}

                                    }
                                    else
                                    {Toast.makeText(getActivity(),"Please Put Your Suggestion",Toast.LENGTH_SHORT).show();}

                                }
                                else
                                {Toast.makeText(getActivity(),"Please Put Your Complaint",Toast.LENGTH_SHORT).show();}

                            }
                            else
                            {Toast.makeText(getActivity(),"Please Put the Department",Toast.LENGTH_SHORT).show();}

                        }
                        else
                        {Toast.makeText(getActivity(),"Please Put the Other Type",Toast.LENGTH_SHORT).show();}

                    }
                    else
                    {


                        // Every type other than "14" needs a nature, and nature_txt stays null
                        // until the nature spinner reports a selection.
                        if(nature_txt != null && nature_txt.trim().length()>0)
                        {
                            // Nature ids "6", "5" and "7" also need the other-nature text. This is
                            // the same set for which the nature listener shows ll_other_nature.
                            if(nature_txt.trim().equals("6") || nature_txt.trim().equals("5") || nature_txt.trim().equals("7"))
                            {

                                if (et_othernature.getText().toString().trim().length()>0)
                                {

                                    // Same department requirement as on the type "14" path.
                                    if (dept_txt != null && dept_txt.trim().length()>0)
                                    {
                                        if (etComplaint.getText().toString().trim().length()>0)
                                        {
                                            if (etSuggestion.getText().toString().trim().length()>0)
                                            {
                                                // Same URL as the other two submit paths; the path
                                                // taken only decides which fields were required.
                                                String URL_Submitcomplaints = cmn.getDomain(getActivity())+"Recuritment/Submitcomplaints?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&Empcode="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&title=Complaint&Typecomplaint="+type_txt+"&Department="+dept_txt+"&otherstype="+other_type_txt+"&problems="+complaints_txt+"&suggestion="+suggestion_txt+"&quantity=0&st_remark=null&coworker="+name_txt+"&Nature_Complaints="+nature_txt+"&product_type=null&product_name=null&product_type_id=null&product_name_id=null&OtherntrComplaint="+other_nature_txt+"&branch="+branch+"&PolicyName=null&BrousherName=null&delerbranch=null&delercoworker=null&othrbrowser=null";

                                                if(CommonMethods.isOnline(getActivity()))
                                                {
                                                    new URL_SaveAsyncTask().execute(URL_Submitcomplaints);}
                                                else
                                                {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}

                                            }
                                            else
                                            {Toast.makeText(getActivity(),"Please Put Your Suggestion",Toast.LENGTH_SHORT).show();}

                                        }
                                        else
                                        {Toast.makeText(getActivity(),"Please Put Your Complaint",Toast.LENGTH_SHORT).show();}

                                    }
                                    else
                                    {Toast.makeText(getActivity(),"Please Put the Department",Toast.LENGTH_SHORT).show();}

                                }
                                else
                                {Toast.makeText(getActivity(),"Please Put Other Nature",Toast.LENGTH_SHORT).show();}

                            }
                            else
                            {
                                // Plain natures need only a department, the complaint and the
                                // suggestion; the other-nature text is still sent, even if it is
                                // empty.
                                if(dept_txt != null && dept_txt.length()>0)
                                {
                                    if (etComplaint.getText().toString().trim().length()>0)
                                    {
                                        if (etSuggestion.getText().toString().trim().length()>0)
                                        {
                                            // Same URL as the other submit paths; other_type_txt
                                            // is sent even though this path never required it.
                                            String URL_Submitcomplaints = cmn.getDomain(getActivity())+"Recuritment/Submitcomplaints?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&Empcode="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&title=Complaint&Typecomplaint="+type_txt+"&Department="+dept_txt+"&otherstype="+other_type_txt+"&problems="+complaints_txt+"&suggestion="+suggestion_txt+"&quantity=0&st_remark=null&coworker="+name_txt+"&Nature_Complaints="+nature_txt+"&product_type=null&product_name=null&product_type_id=null&product_name_id=null&OtherntrComplaint="+other_nature_txt+"&branch="+branch+"&PolicyName=null&BrousherName=null&delerbranch=null&delercoworker=null&othrbrowser=null";

                                            if(CommonMethods.isOnline(getActivity()))
                                            {new URL_SaveAsyncTask().execute(URL_Submitcomplaints);}
                                            else
                                            {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}
                                        }
                                        else
                                        {Toast.makeText(getActivity(),"Please Put Your Suggestion",Toast.LENGTH_SHORT).show();}

                                    }
                                    else
                                    {Toast.makeText(getActivity(),"Please Put Your Complaint",Toast.LENGTH_SHORT).show();}

                                }
                                else
                                {Toast.makeText(getActivity(),"Please Put the Department",Toast.LENGTH_SHORT).show();}


                            }

                        }
                        else
                        {Toast.makeText(getActivity(),"Please Put the Nature",Toast.LENGTH_SHORT).show();}


                    }
                }
                else
                {Toast.makeText(getActivity(),"Please Put the Type",Toast.LENGTH_SHORT).show();}

            }
            else
            {Toast.makeText(getActivity(),"Please Put the Name",Toast.LENGTH_SHORT).show();}
        });


    }


    /**
     * Sends the completed form. doInBackground calls CallService with the current attachment path,
     * and onPostExecute reacts to the success and responseBody fields that call left behind.
     */
    private class URL_SaveAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mprogdialog;

        @Override
        protected String doInBackground(String... strings) {
            String url_Save = strings[0];
            // The outcome goes into fragment fields rather than a return value, so the returned
            // string just mirrors responseBody.
            CallService(PathHolder,url_Save);
            return responseBody;
        }

        @Override
        protected void onPreExecute() {
            // A failure to show the dialog is printed and ignored. mprogdialog may then be null,
            // which is why onPostExecute checks it first.
            try
            {mprogdialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
                mprogdialog.setCancelable(false);}
            catch (Exception e)
            {e.printStackTrace();}
        }

        @Override
        protected void onPostExecute(final String result) {
            if (mprogdialog != null)
            {mprogdialog.dismiss();}
            // On success CallService has set responseBody to "success", which is shown as a toast
            // before a new FragmentComplaint replaces this one, clearing the form and PathHolder.
            // On failure the alert shows the server's Message or the local error text set in
            // CallService.
            if(success)
            {
                Toast.makeText(getActivity(),responseBody,Toast.LENGTH_SHORT).show();
                fragment = new FragmentComplaint();
                setFragment(fragment);
            }else
            {cmn.showAlert(responseBody,getActivity());}
        }
    }



    private void showFileChooser()
    {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimetypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/msword","application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

        // With no app to handle the chooser, the user gets a toast and PathHolder keeps its
        // previous value.
        try {startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);}
        catch (ActivityNotFoundException ex) {Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (any result other than RESULT_OK) leaves the previous attachment in
        // place.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK)
        {
            try
            {
                Uri uri = data.getData();
                // Both branches resolve the path in the same way with getPath. When the resolver
                // reports a MIME type, the second branch also opens a cursor on the uri.
                if (Objects.requireNonNull(getActivity()).getContentResolver().getType(uri) == null)
                {
                    // getPath can return null for uris it cannot map. PathHolder then holds null
                    // and the label keeps its old text.
                    PathHolder=getPath(getActivity(),uri);
                    if (PathHolder!=null)
                    {
                        File file = new File(PathHolder);
                        String FileName=file.getName();
                        chosefiletxt.setText(FileName);}}
                else {
                    Uri uri_new  = data.getData();
                    PathHolder=getPath(getActivity(),uri_new);
                    if (PathHolder!=null)
                    {
                        File file = new File(PathHolder);
                        String FileName=file.getName();
                        chosefiletxt.setText(FileName);}
                    // The cursor is moved to its first row and closed without reading anything.
                    // Any exception in this block, including a null data intent or cursor, is
                    // caught and printed below.
                    Cursor cursor = getActivity().getContentResolver()
                            .query(uri_new, null, null, null, null);
                    cursor.moveToFirst(); cursor.close(); }
            } catch (Exception e) {
                e.printStackTrace();
        }}
    }


    /**
     * Maps a picked uri to a filesystem path. Document uris go by provider: external storage,
     * downloads or media. Other content uris go through the _data column, and file uris give their
     * path. Anything else returns null.
     */
    private static String getPath(final Context context, final Uri uri)
    {
        // DocumentsContract exists only from API 19 (KITKAT), so document uris are not examined on
        // older releases.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri))
        {
            if (isExternalStorageDocument(uri))
            {
                // The id is split at its first-level colons; for "primary:Documents/a.pdf" the
                // type is "primary" and split[1] is "Documents/a.pdf", giving "<external storage
                // dir>/Documents/a.pdf". Other volume types fall through to the final return null.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type))
                {return Environment.getExternalStorageDirectory() + "/" + split[1];}
            }

            else if (isDownloadsDocument(uri))
            {
                final String id = DocumentsContract.getDocumentId(uri);
                // An id such as "raw:/storage/emulated/0/Download/x.pdf" already carries the path,
                // and substring(4) strips the four-character prefix.
                if (id != null && id.startsWith("raw:"))
                {return id.substring(4);}
                try
                {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                }
                catch (NumberFormatException e)
                {return getDataColumn(context, uri, null, null);}
            }

            else if (isMediaDocument(uri))
            {
                // Media ids look like "image:57": split[0] picks the MediaStore table and split[1]
                // becomes the _id value in the selection.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // Stays null for any type other than image, video or audio, and is passed to
                // getDataColumn as it is.
                Uri contentUri = null;
                if ("image".equals(type))
                {contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;}
                else if ("video".equals(type))
                {contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;}
                else if ("audio".equals(type))
                {contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;}

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]
                        {split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme()))
        {if (isGooglePhotosUri(uri)) {return uri.getLastPathSegment(); }
            // For content uris that are not document uris, the path comes from the _data column;
            // uris matched by isGooglePhotosUri return their last path segment instead.
            return getDataColumn(context, uri, null, null); }

        else if ("file".equalsIgnoreCase(uri.getScheme()))
        {return uri.getPath();}
        // Reached for a document uri that is not a primary external-storage document, and for uris
        // whose scheme is neither content nor file.
        return null;
    }

    /**
     * Queries only the _data column and returns its value from the first row. It returns null when
     * the cursor is null or has no rows. getColumnIndexOrThrow throws IllegalArgumentException if
     * the column is missing; onActivityResult catches it.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,String[] selectionArgs)
    {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection =
                {column};

        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }

        finally
        {

            // The finally block closes the cursor on every path, including the early return inside
            // try.
            if (cursor != null)
            {cursor.close();}
        }
        return null;
    }


    /**
     * getPath splits document ids from this authority at ':' into a volume type and a relative
     * path.
     */
    private static boolean isExternalStorageDocument(Uri uri)
    {return "com.android.externalstorage.documents".equals(uri.getAuthority());}

    /**
     * Document ids from this authority are either raw:-prefixed paths or numeric download ids.
     */
    private static boolean isDownloadsDocument(Uri uri)
    {return "com.android.providers.downloads.documents".equals(uri.getAuthority());}


    /**
     * Document ids from this authority are split into a MediaStore table name and a row _id.
     */
    private static boolean isMediaDocument(Uri uri)
    {return "com.android.providers.media.documents".equals(uri.getAuthority());}


    /**
     * Content uris with this authority skip the _data lookup and return the last path segment
     * instead.
     */
    private static boolean isGooglePhotosUri(Uri uri)
    {return "com.google.android.apps.photos.content".equals(uri.getAuthority());}



    //Change fragment
    protected void setFragment(Fragment fragment) {
        // Replaces whatever is in mContainer without adding to the back stack, so Back does not
        // return to this screen. commit() runs later, not at once. mContainer must already be set
        // by loadID, and requireNonNull throws if no fragment manager is available.
        FragmentManager fragmentManager = (Objects.requireNonNull(getFragmentManager()));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs on the background thread: url is the attachment path (PathHolder) and scanUrl is the
     * full submit URL. It posts the request, then parses a JSON reply. Example: {"Status":true}
     * sets success to true and responseBody to "success"; {"Status":false,"Message":"X"} sets
     * responseBody to "X". A missing Status reads as false.
     */
    public void CallService(String url, String scanUrl) {

        File sourceFile = null;
        // An empty path means no attachment, so sourceFile stays null and the POST carries no
        // body.
        int SignLength = url.length();

        if (SignLength > 0)
        {sourceFile = new File(url); }

        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        // Every form value travels in the URL query string; the body carries only the file.
        HttpPost httpost = new HttpPost(scanUrl);
        byte[] SignContainer = null;
        // File.length() returns 0 for a missing file, so an empty or absent file is skipped and
        // the request goes out without an attachment.
        if ((sourceFile != null) && (sourceFile.length() > 0) && (sourceFile.exists()))
        {
            // A read failure returns before the request is sent. The connection manager is shut
            // down here because the finally block further down is not reached.
            try { SignContainer = read(sourceFile); } catch (IOException e) {e.printStackTrace(); success = false; responseBody = "Unable to read the selected file"; httpClient.getConnectionManager().shutdown(); return; }
            InputStreamBody signBody = new InputStreamBody(new ByteArrayInputStream(SignContainer), sourceFile.getName());
            MultipartEntity reqEntity = new MultipartEntity();
            // The server receives the file bytes in a part named "document", under the file's own
            // name.
            reqEntity.addPart("document", signBody);
            httpost.setEntity(reqEntity);
        }
        try
        {
            //Execute HTTP Post Request
            HttpResponse response = httpClient.execute(httpost);
            // Read response data into buffer
            responseBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            //get response valus from JSON object
            JSONObject jsonobject=new JSONObject(responseBody);
            // optBoolean returns false when Status is missing or is not a boolean, so such replies
            // take the failure path with responseBody set to Message (empty if absent). A body
            // that is not JSON throws, and the catch below sets the generic failure text.
            success = jsonobject.optBoolean("Status");
            String msg=jsonobject.optString("Message");
            if(!success)
            {responseBody=msg;}
            else
            {responseBody="success";}
        }
        catch (Exception e) {e.printStackTrace(); success = false; responseBody = "Unable to submit the complaint, please try again";}
        finally {httpClient.getConnectionManager().shutdown();}
    }

    /**
     * Loads the whole file into memory in 4096-byte reads; a 10000-byte file takes reads of 4096,
     * 4096 and 1808 bytes, then -1 ends the loop. Errors while opening or reading propagate to
     * CallService, and errors while closing are ignored.
     */
    private byte[] read(File file) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream ostream = null;
        InputStream istream = null;
        try{
            ostream = new ByteArrayOutputStream();
            istream = new FileInputStream(file);
            int bytes;
            while ((bytes = istream.read(buffer)) != -1) {
                ostream.write(buffer, 0, bytes);
            }
            return ostream.toByteArray();
        }finally{
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException ignored) {
                }
            }
            if (istream != null)
            {
                try {
                    istream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Loads the employees of the selected branch. Rows are gathered in the task's own list and
     * copied into name_arr only in onPostExecute, so the shared list is changed on the main thread
     * alone.
     */
    class URL_AsyncTaskName extends AsyncTask<String, Void, Boolean>
    {
        JSONArray jListArray;
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each load builds its own dialog from the stored activity and dismisses it in
            // onPostExecute.
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = client.execute(httpGet);


                // Any status other than 200 returns false without reading the body.
                int response_Code = response.getStatusLine().getStatusCode();

                if (response_Code == 200) {


                    HttpEntity httpEntity = response.getEntity();
                    String responseString = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Status is read and discarded. A missing Data array or a row without Name or
                    // Code throws JSONException, and the task returns false.
                    jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject Object = jListArray.getJSONObject(i);
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("Name", Object.getString("Name"));
                        map1.put("Code", Object.getString("Code"));
                        rows.add(map1);


                    }

                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

            // Reached only after one of the exceptions above was caught and printed.
            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            type.cancel();
            name_arr.clear();
            // Rows parsed before a failure are still copied here, so a failed load can leave some
            // names in the list.
            name_arr.addAll(rows);
            // A failed load shows a toast and still falls through to the adapter branch below.
            // Only a successful but empty load skips the adapter and shows the empty alert.
            if (!aBoolean) {cmn.toastMsg(getActivity(), "Unable to load the list, please try again");}
            if (aBoolean && name_arr.size()==0) {
                cmn.showAlert("Combo Is Empty",getActivity());
            } else {
                RegistrationCombo adapter = new RegistrationCombo(getActivity(),name_arr);
                name_combo.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                name_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The employee's Code, not the displayed name, is what submit sends as
                        // coworker.
                        name_txt = name_arr.get(position).get("Code");


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            }
        }
    }

    /**
     * Loads the branch list. Unlike the name task, it clears branch_arr on the main thread in
     * onPreExecute and fills it directly from the background thread.
     */
    class URL_AsyncTaskBranch extends AsyncTask<String, Void, Boolean>
    {
        JSONArray jListArray;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
            // Clearing before the request means a failed or repeated load never keeps rows from an
            // earlier response.
            branch_arr.clear();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = client.execute(httpGet);


                int response_Code = response.getStatusLine().getStatusCode();

                if (response_Code == 200) {


                    HttpEntity httpEntity = response.getEntity();
                    String responseString = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(responseString);
                    jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject Object = jListArray.getJSONObject(i);
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("BranchCode", Object.getString("BranchCode"));
                        map1.put("BranchName", Object.getString("BranchName"));
                        branch_arr.add(map1);


                    }

                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            type.cancel();
            // A failed load shows a toast and still installs an adapter on whatever was parsed; a
            // successful empty load shows the alert instead.
            if (!aBoolean) {cmn.toastMsg(getActivity(), "Unable to load the list, please try again");}
            if (aBoolean && branch_arr.size()==0) {
                cmn.showAlert("Combo Is Empty",getActivity());
            } else {
                RegistrationCombo adapter = new RegistrationCombo(getActivity(),branch_arr);
                branch_combo.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // A Spinner reports its initial selection as well, so the first branch's employees
                // are fetched without any tap.
                branch_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The BranchCode is stored raw and sent both here and in the submit URL,
                        // without further encoding.
                        branch = branch_arr.get(position).get("BranchCode");

                        String URL_GetComplaintAllBranchesEmployee = cmn.getDomain(getActivity())+"Recuritment/GetComplaintAllBranchesEmployee?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&branch="+branch;
                        Log.e("URL_",maskPassword(URL_GetComplaintAllBranchesEmployee));
                        // Each branch change starts a new employee load; URL_AsyncTaskName
                        // replaces name_arr with that branch's rows when it finishes.
                        if(CommonMethods.isOnline(getActivity()))
                        {new URL_AsyncTaskName().execute(URL_GetComplaintAllBranchesEmployee);}
                        else
                        {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            }
        }
    }


    /**
     * Loads the complaint types. Choosing a type both sets type_txt and decides which form
     * sections show and whether natures are fetched.
     */
    class URL_AsyncTask extends AsyncTask<String, Void, Boolean>
    {
        JSONArray jListArray;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before the background task appends rows from the new
            // response.
            type_arr.clear();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = client.execute(httpGet);


                int response_Code = response.getStatusLine().getStatusCode();

                if (response_Code == 200) {


                    HttpEntity httpEntity = response.getEntity();
                    String responseString = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(responseString);
                    jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject Object = jListArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", Object.getString("id"));
                        map.put("Type_name", Object.getString("Type_name"));
                        type_arr.add(map);


                    }

                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            type.cancel();
            if (!aBoolean) {cmn.toastMsg(getActivity(), "Unable to load the list, please try again");}
            if (aBoolean && type_arr.size()==0) {
               cmn.showAlert("Combo Is Empty",getActivity());
            } else {
                // Reversed before the adapter is built and not reordered afterwards, so listener
                // positions still match; a server order of [a, b, c] is shown and indexed as [c,
                // b, a].
                Collections.reverse(type_arr);
                RegistrationCombo adapter = new RegistrationCombo(getActivity(),type_arr);
                type_combo.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                type_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        type_txt = type_arr.get(position).get("id");

                        // Each case sets visibility for its own subset of sections, and any
                        // section a case leaves out keeps its previous state. "12" changes only
                        // branch, name and other-type, for example.
                        switch (type_txt)
                        {
                            // Only the nature section stays visible; natures are fetched with
                            // natr=13.
                            case "13":
                                ll_dept.setVisibility(View.GONE);
                                ll_branch.setVisibility(View.GONE);
                                ll_name.setVisibility(View.GONE);
                                ll_other_nature.setVisibility(View.GONE);
                                ll_nature.setVisibility(View.VISIBLE);
                                ll_other.setVisibility(View.GONE);
                                String URL_GetNatureOfcomplaints_empt = cmn.getDomain(getActivity())+"Recuritment/GetNatureOfcomplaints?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&natr="+type_txt;
                                Log.e("URL_",maskPassword(URL_GetNatureOfcomplaints_empt));
                                if(CommonMethods.isOnline(getActivity()))
                                {new URL_AsyncTaskNature().execute(URL_GetNatureOfcomplaints_empt);}
                                else
                                {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}
                                break;
                            // Branch and employee sections appear so that a coworker can be
                            // chosen; natures are fetched with natr=12.
                            case "12":
                                ll_branch.setVisibility(View.VISIBLE);
                                ll_name.setVisibility(View.VISIBLE);
                                ll_other.setVisibility(View.GONE);
                                String URL_GetNatureOfcomplaints_comp = cmn.getDomain(getActivity())+"Recuritment/GetNatureOfcomplaints?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&natr="+type_txt;
                                Log.e("URL_",maskPassword(URL_GetNatureOfcomplaints_comp));
                                if(CommonMethods.isOnline(getActivity()))
                                {new URL_AsyncTaskNature().execute(URL_GetNatureOfcomplaints_comp);}
                                else
                                {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}
                                break;

                            // No nature fetch: the submit path for "14" does not check nature. It
                            // needs the other-type text and a department instead.
                            case "14":
                                ll_branch.setVisibility(View.GONE);
                                ll_name.setVisibility(View.GONE);
                                ll_other_nature.setVisibility(View.GONE);
                                ll_dept.setVisibility(View.VISIBLE);
                                ll_nature.setVisibility(View.GONE);
                                ll_other.setVisibility(View.VISIBLE);
                                break;
                            // Any other id shows department and nature and fetches the natures for
                            // that id.
                            default:
                                ll_branch.setVisibility(View.GONE);
                                ll_name.setVisibility(View.GONE);
                                ll_other_nature.setVisibility(View.GONE);
                                ll_dept.setVisibility(View.VISIBLE);
                                ll_nature.setVisibility(View.VISIBLE);
                                ll_other.setVisibility(View.GONE);
                                String URL_GetNatureOfcomplaints = cmn.getDomain(getActivity())+"Recuritment/GetNatureOfcomplaints?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpCode","0"))+"&Password="+Uri.encode(cmn.getPrefsData(getActivity(),"EmpPass","0"))+"&natr="+type_txt;
                                Log.e("URL_",maskPassword(URL_GetNatureOfcomplaints));
                                if(CommonMethods.isOnline(getActivity()))
                                {new URL_AsyncTaskNature().execute(URL_GetNatureOfcomplaints);}
                                else
                                {cmn.toastMsg(getActivity(), getString(R.string.networkError_Message));}
                                break;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            }
        }
    }
    /**
     * Loads the departments; dept_arr is cleared on the main thread, then filled from the
     * background thread.
     */
    class URL_AsyncTaskDept extends AsyncTask<String, Void, Boolean>
    {
        JSONArray jListArray;
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dept_arr.clear();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = client.execute(httpGet);


                int response_Code = response.getStatusLine().getStatusCode();

                if (response_Code == 200) {


                    HttpEntity httpEntity = response.getEntity();
                    String responseString = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(responseString);
                    jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject Object = jListArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Department_Id", Object.getString("Department_Id"));
                        map.put("DepartmentName", Object.getString("DepartmentName"));
                        dept_arr.add(map);


                    }

                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            type.cancel();
            if (!aBoolean) {cmn.toastMsg(getActivity(), "Unable to load the list, please try again");}
            if (aBoolean && dept_arr.size()==0) {
                cmn.showAlert("Combo Is Empty",getActivity());
            } else {
                // Reversed before the adapter is built, so the positions the listener reads match
                // the displayed order.
                Collections.reverse(dept_arr);
                RegistrationCombo adapter = new RegistrationCombo(getActivity(),dept_arr);
                dept_combo.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                dept_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the Uri-encoded department name, not its id, so submit can put it
                        // into the URL unchanged; "Human Resources" becomes "Human%20Resources".
                        dept_txt = Uri.encode(dept_arr.get(position).get("DepartmentName"));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            }
        }
    }
    /**
     * Loads the natures for the id passed as natr. Like the name task, it copies its own rows into
     * nature_arr on the main thread, replacing the previous type's natures.
     */
    class URL_AsyncTaskNature extends AsyncTask<String, Void, Boolean>
    {
        JSONArray jListArray;
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        ProgressDialog type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            type = new ProgressDialog(context);
            type.setMessage("Please wait");
            type.show();
            type.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse response = client.execute(httpGet);


                int response_Code = response.getStatusLine().getStatusCode();

                if (response_Code == 200) {


                    HttpEntity httpEntity = response.getEntity();
                    String responseString = EntityUtils.toString(httpEntity);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Status is read and discarded; a missing Data array or a row without id or
                    // nature_name makes the task return false.
                    jsonObject.optString("Status");
                    jListArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jListArray.length(); i++) {

                        JSONObject Object = jListArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", Object.getString("id"));
                        map.put("nature_name", Object.getString("nature_name"));
                        rows.add(map);


                    }

                    jListArray = jsonObject.getJSONArray("Data");

                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            type.cancel();
            nature_arr.clear();
            // Rows parsed before a failure are still copied, and a failed load still reaches the
            // adapter branch below after its toast.
            nature_arr.addAll(rows);
            if (!aBoolean) {cmn.toastMsg(getActivity(), "Unable to load the list, please try again");}
            if (aBoolean && nature_arr.size()==0) {
                cmn.showAlert("Combo Is Empty",getActivity());
            } else {
                RegistrationCombo adapter = new RegistrationCombo(getActivity(),nature_arr);
                nature_combo.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                nature_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // This id drives both the other-nature section and the submit checks.
                        nature_txt = nature_arr.get(position).get("id");

                        // These are the same three ids for which submit requires the other-nature
                        // text; for any other nature the section is hidden, but its text is still
                        // sent.
                        if(nature_txt.equals("6") || nature_txt.equals("5") || nature_txt.equals("7"))
                        {
                            ll_other_nature.setVisibility(View.VISIBLE);
                        }
                        else {ll_other_nature.setVisibility(View.GONE);}

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            }
        }
    }
}
