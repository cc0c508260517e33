/*
 * Builds a recruitment tab as a title above navigation buttons. Each tap creates a new fragment,
 * and setFragment replaces the content of the host activity's frame_container with it. The buttons
 * lead to the recruitment tabs, HRMS, and the SMP, Batna and Incentive modules, the last three
 * hidden unless the saved department reads sales. A subclass reuses the whole screen by setting
 * title in its constructor, as FragmentWalkingReg does.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;

import java.util.Objects;

/**
 * Recruitment tab "Off Campus". The code has no data or server call for it, so the screen holds
 * the module bar and the recruitment tabs of its sibling tabs, under its title.
 */
public class FragmentOffCapmus extends Fragment {

    private FrameLayout mContainer;
    /**
     * Read only in onCreateView. A subclass constructor body runs after this initializer, so its
     * assignment decides the title that is shown.
     */
    String title = "Off Campus";
    Fragment fragment;
    CommonMethods cmn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recruitment_tab, null);
        cmn = new CommonMethods();
        // The container lives in the host activity, so each replace swaps out this fragment
        // itself.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        ((TextView) v.findViewById(R.id.tab_title)).setText(title);
        v.findViewById(R.id.ll_allot).setOnClickListener(v1 -> setFragment(fragment = new FragmentReruitment()));
        v.findViewById(R.id.ll_jreport).setOnClickListener(v1 -> setFragment(fragment = new FragmentJoinReport()));
        // Creates a plain instance, so the title is back to "Off Campus" even when the current
        // screen is a subclass.
        v.findViewById(R.id.ll_offcampus).setOnClickListener(v1 -> setFragment(fragment = new FragmentOffCapmus()));
        v.findViewById(R.id.ll_javailable).setOnClickListener(v1 -> setFragment(fragment = new FragmentDataAvailable()));
        // Opens the subclass, which shows this same layout under its own title.
        v.findViewById(R.id.ll_walkingreg).setOnClickListener(v1 -> setFragment(fragment = new FragmentWalkingReg()));
        View ll_smp = v.findViewById(R.id.ll_smp_d);
        View ll_batna = v.findViewById(R.id.ll_batna_d);
        View ll_incen = v.findViewById(R.id.ll_incen_d);
        ll_smp.setOnClickListener(v1 -> setFragment(fragment = new FragmentSMP()));
        v.findViewById(R.id.ll_hrms_d).setOnClickListener(v1 -> setFragment(fragment = new FragmentHRMS()));
        ll_batna.setOnClickListener(v1 -> setFragment(fragment = new FragmentBatnaDemo()));
        ll_incen.setOnClickListener(v1 -> setFragment(fragment = new Fragment_Icentive()));
        // As on the sibling tabs, SMP, Batna and Incentive are for the sales department only.
        if (!cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            // A missing department gives the default "0", which does not match, so these stay
            // hidden. Lowercasing first lets any letter case of sales pass.
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }
        return v;
    }

    protected void setFragment(Fragment fragment) {
        // requireNonNull throws if the fragment is detached at the time a button is tapped.
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
}
