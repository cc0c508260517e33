/*
 * Builds the HRMS landing screen: it fills a greeting, the employee and reporting fields and a
 * profile picture from stored preferences, and wires the tabs and tiles so that each click swaps
 * the activity's frame container to another fragment. onCreateView creates cmn and then calls
 * loadID, which does every lookup and listener setup. Each click goes through setFragment, which
 * depends on mContainer having been found in loadID. The stored department and Role values decide
 * which tabs, tiles and the selector icon stay visible.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;
import com.squareup.picasso.Picasso;

import common.CommonMethods;
import common.MyTextViewRegular;

public class FragmentHRMS extends Fragment {

    int position = 10;
    CommonMethods cmn;
    /**
     * Holds the fragment from the most recent click; each listener overwrites it just before
     * passing it to setFragment.
     */
    Fragment fragment;
    private FrameLayout mContainer;
    ProgressDialog dialog;

    public View rootView;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_* attributes are not resolved
        // against the container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hrmp, null);
        // cmn must exist before loadID runs, because loadID reads every preference through it.
        cmn= new CommonMethods();
        loadID(rootView);

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void loadID(View v) {
        // Looked up in the host activity, not in this fragment's view, so the host must contain
        // frame_container before any click calls setFragment.
        mContainer = getActivity().findViewById(R.id.frame_container);
        // permitAll applies to the whole calling thread, so later disk or network work on that
        // thread is not flagged, in this screen or anywhere else.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        MyTextViewRegular ll_smp = v.findViewById(R.id.ll_smp_d),ll_hrms_d = v.findViewById(R.id.ll_hrms_d),ll_batna_d = v.findViewById(R.id.ll_batna_d),ll_incen_d = v.findViewById(R.id.ll_incen_d);
        View viewCancel = v.findViewById(R.id.line_cancel);

        TextView tv_applv_emp_msg = v.findViewById(R.id.tv_applv_emp_msg);
        // The Name preference appears twice, in this greeting and in the employee name field.
        tv_applv_emp_msg.setText("Welcome "+cmn.getPrefsData(getActivity(),"Name","0")+"");
        EditText et_applv_emp_name = v.findViewById(R.id.et_applv_emp_name);
        EditText et_applv_emp_code=v.findViewById(R.id.et_applv_emp_code);
        EditText et_applv_rprt_name=v.findViewById(R.id.et_applv_rprt_name);
        EditText et_applv_rprt_code=v.findViewById(R.id.et_applv_rprt_code);
        // The reporting code and name are read from the reportto and reprtname keys, which differ
        // in form from the other keys.
        et_applv_rprt_code.setText(cmn.getPrefsData(getActivity(),"reportto","0"));
        et_applv_rprt_name.setText(cmn.getPrefsData(getActivity(),"reprtname","0"));
        et_applv_emp_name.setText(cmn.getPrefsData(getActivity(),"Name","0"));
        et_applv_emp_code.setText(cmn.getPrefsData(getActivity(),"EmpCode","0"));

        ImageView img_profile = v.findViewById(R.id.img_profile);
        // An empty stored URL is turned into null because Picasso rejects an empty path but treats
        // null as no image, so the placeholder stays.
        String empImgUrl = cmn.getPrefsData(getActivity(), "Image", "");
        Picasso.get()
                .load(empImgUrl.isEmpty() ? null : empImgUrl)
                .placeholder(R.drawable.p_profile)
                .error(R.drawable.p_profile)
                .into(img_profile);

        // Each of the four tab listeners builds a new fragment instance on every click; the HRMS
        // tab replaces this screen with a fresh FragmentHRMS.
        ll_smp.setOnClickListener(v1 -> {

            fragment = new FragmentSMP();
            setFragment(fragment);

        });        ll_hrms_d.setOnClickListener(v1 -> {

            fragment = new FragmentHRMS();
            setFragment(fragment);

        });        ll_batna_d.setOnClickListener(v1 -> {

            fragment = new FragmentBatnaDemo();
            setFragment(fragment);

        });        ll_incen_d.setOnClickListener(v1 -> {

            fragment = new Fragment_Icentive();
            setFragment(fragment);

        });

        // The tiles below follow the same pattern: one new target fragment per click, shown
        // through setFragment.
        LinearLayout ll_leave = v.findViewById(R.id.ll_leave);
        ll_leave.setOnClickListener(v1 -> {

            fragment = new FragmentApplyLeave();
            setFragment(fragment);

        });


        LinearLayout ll_recruitment = v.findViewById(R.id.ll_recruitment);
        ll_recruitment.setOnClickListener(v1 -> {

            fragment = new FragmentReruitment();
            setFragment(fragment);

        });

        LinearLayout ll_oooscroll = v.findViewById(R.id.ll_oooscroll);
        ll_oooscroll.setOnClickListener(v1 -> {

            fragment = new FragmentOOOView();
            setFragment(fragment);

        });

        LinearLayout ll_complaint = v.findViewById(R.id.ll_complaint);
        ll_complaint.setOnClickListener(v1 -> {

            fragment = new FragmentComplaint();
            setFragment(fragment);

        });

        LinearLayout ll_confirmation = v.findViewById(R.id.ll_confirmation);
        ll_confirmation.setOnClickListener(v1 -> {

            fragment = new FragmentConfirmation();
            setFragment(fragment);

        });

        // Visible by default; only the non-sales branches below hide it.
        ImageView select_hrms = v.findViewById(R.id.select_hrms);
        select_hrms.setVisibility(View.VISIBLE);

        // Department and Role are lowercased, then compared for an exact match, so "Sales" matches
        // here but "Sales Team" does not.
        if(cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales"))
        {
            if(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp"))
            {
                // For sales, both role branches show the same four tabs and the selector.
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
            }
        }
        else
        {

            if(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp"))
            {
                // A non-sales "emp" also loses recruitment, confirmation and the cancel line. For
                // example, department "HR" with Role "Emp" hides seven views.
                ll_smp.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
                ll_recruitment.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                viewCancel.setVisibility(View.GONE);
                ll_confirmation.setVisibility(View.GONE);
            }
            else
            {
                // Non-sales users of any other role keep recruitment and confirmation and lose
                // only the selector and three tabs; ll_hrms_d keeps its layout visibility.
                select_hrms.setVisibility(View.GONE);
                ll_smp.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Replaces whatever is in the container without addToBackStack, so Back does not return here.
     * commit is asynchronous and throws IllegalStateException if it is called after the state has
     * been saved.
     */
    protected void setFragment(Fragment fr) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mContainer.getId(), fr);
        ft.commit();
    }


}
