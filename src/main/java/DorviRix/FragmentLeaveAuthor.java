/*
 * Shows the leave-authorization screen. onCreateView inflates the layout, and loadID then fills
 * the welcome title, the two reporting fields and the profile picture from values read through
 * CommonMethods.getPrefsData. loadID also wires the module tabs and leave links to replace the
 * fragment shown in the activity's frame_container, and the two buttons start separate activities.
 * The stored department decides which module tabs stay visible. setFragment depends on mContainer,
 * which loadID sets, so the click handlers work only once onCreateView has run.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.LeaveApproaval;
import com.caltetec.LeaveHistory_Authorization;
import com.caltetec.R;
import com.squareup.picasso.Picasso;

import common.CommonMethods;
import common.MyTextViewRegular;

public class FragmentLeaveAuthor extends Fragment {
    public int mYear;
    public int mMonth;
    public int mDay;
    public int mHour;
    public int mMinute;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    int position = 10;
    private FrameLayout mContainer;
    private Activity context;
    Fragment fragment;
        CommonMethods cmn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied;
        // the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_leave_author, null);
        // Cached for the ContextCompat colour lookup in loadID.
        context = getActivity();
        cmn = new CommonMethods();
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        // Looked up in the hosting activity rather than in this fragment's view, so setFragment
        // replaces this fragment itself with the chosen screen.
        mContainer = (FrameLayout) getActivity().findViewById(R.id.frame_container);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        MyTextViewRegular ll_smp_d = (MyTextViewRegular) view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = (MyTextViewRegular) view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = (MyTextViewRegular) view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = (MyTextViewRegular) view.findViewById(R.id.ll_incen_d);

        ImageView profile_img = (ImageView) view.findViewById(R.id.img_profile);
        String Profile = cmn.getPrefsData(getActivity(), "Image", "");
        // Picasso throws on an empty path string but accepts null, so a missing stored image falls
        // back to showing just the placeholder.
        Picasso.get().load(Profile.isEmpty() ? null : Profile).placeholder(R.drawable.p_profile).into(profile_img);

        // Each click builds a fresh fragment instance; the shared field only keeps the most recent
        // one.
        ll_smp_d.setOnClickListener(v -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        ll_hrms_d.setOnClickListener(v -> {
            fragment = new FragmentHRMS();
            setFragment(fragment);
        });
        ll_batna_d.setOnClickListener(v -> {
            fragment = new FragmentBatnaDemo();
            setFragment(fragment);
        });
        ll_incen_d.setOnClickListener(v -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });
        LinearLayout apply_lv=(LinearLayout)view.findViewById(R.id.ll_applylv);
        apply_lv.setOnClickListener(v -> {
            fragment=new FragmentApplyLeave();
            setFragment(fragment);
        });
        LinearLayout cancel_lv=(LinearLayout)view.findViewById(R.id.ll_cancellv);
        cancel_lv.setOnClickListener(v -> {
            // The department is compared case-insensitively, so "HR" or "Hr" opens the HR
            // cancel-approval list; an unset value defaults to "0" and takes the other list.
            if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("hr")) {
                fragment=new Fragment_list_HR_Cancel_leave_Approval();
        }else {
        fragment=new Fragment_listCancel_Approval_leave();
    }
            setFragment(fragment);
        }
           );
        TextView authorisation=(TextView)view.findViewById(R.id.ll_author);
        // Marks the authorization tab as the current one.
        authorisation. setTextColor( ContextCompat.getColor(context, R.color.orange));
        EditText icname=(EditText)view.findViewById(R.id.et_lvaut_icname);
        EditText iccode=(EditText)view.findViewById(R.id.et_lvaut_iccode);
        TextView title=(TextView)view.findViewById(R.id.tv_lvaut_emp);
        // Both fields show "0" when the stored key is absent.
        icname.setText(cmn.getPrefsData(getActivity(),"reprtname","0"));
        iccode.setText(cmn.getPrefsData(getActivity(),"reportto","0"));
        Button btn_history=(Button)view.findViewById(R.id.btn_lvaut_leave_history);
        Button btn_approval=(Button)view.findViewById(R.id.btn_lvaut_leave_approval);
        // These buttons start activities instead of swapping fragments, so Back returns to this
        // screen.
        btn_history.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), LeaveHistory_Authorization.class);
            startActivity(intent);
        });
        btn_approval.setOnClickListener(v -> {
           Intent intent=new Intent(getActivity(), LeaveApproaval.class);
           startActivity(intent);
        });
        // With no stored name the title reads just "Welcome ".
        title.setText(String.valueOf("Welcome " + cmn.getPrefsData(getActivity(), "Name", "")));

        ImageView select_hrms = (ImageView) view.findViewById(R.id.select_hrms);
        // Made visible first, then possibly hidden again by the department check below.
        select_hrms.setVisibility(View.VISIBLE);


        // Both role branches under each department set the same visibility, so only the department
        // matters: "sales" in any case shows all four tabs and the marker, and any other value
        // hides SMP, Batna, incentive and the marker while leaving HRMS as the layout defines it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);
                select_hrms.setVisibility(View.VISIBLE);
            }
        } else {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
            } else {
                ll_smp_d.setVisibility(View.GONE);
                ll_batna_d.setVisibility(View.GONE);
                select_hrms.setVisibility(View.GONE);
                ll_incen_d.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The new fragment replaces the container's content with no back stack entry, so Back does not
     * return here; commit runs asynchronously and throws if called after the activity has saved
     * its state.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }


    /**
     * Left-pads to two digits for values below 10, e.g. 7 becomes "07" while 12 stays "12".
     */
    public String pad(int c) {
        if (c < 10)
            return "0" + c;
        else
            return Integer.toString(c);
    }


}
