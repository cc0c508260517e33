/*
 * Builds the complaint query tab as a set of navigation buttons. Each tap creates a new fragment,
 * and setFragment swaps it into the host activity's frame_container, replacing this screen. The
 * buttons lead to the complaint tabs, this tab itself, HRMS, and the SMP, Batna and Incentive
 * modules. The last three are hidden unless the saved department reads sales. The fragment field
 * only keeps the most recently created fragment.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;

import java.util.Objects;

/**
 * Complaint inner tab "Query" (prosqf). The code has no data or server call for it, so the screen
 * holds the module bar and the complaint tabs of its sibling tabs.
 */
public class FragmentComplaintQuery extends Fragment {

    /**
     * Belongs to the host activity, not to this layout; every replace targets its id.
     */
    private FrameLayout mContainer;
    Fragment fragment;
    CommonMethods cmn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_complaint_query, null);
        cmn = new CommonMethods();
        // The host activity's layout must contain a frame_container view, because setFragment
        // reads its id on each tap.
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        // Both complaint_reg and details open a new FragmentComplaint.
        v.findViewById(R.id.complaint_reg).setOnClickListener(v1 -> setFragment(fragment = new FragmentComplaint()));
        v.findViewById(R.id.complaint_emp_report).setOnClickListener(v1 -> setFragment(fragment = new ComplaintEmpQueryReport()));
        v.findViewById(R.id.emp_request_report).setOnClickListener(v1 -> setFragment(fragment = new FragmentEmpRequestReport()));
        v.findViewById(R.id.transfer_case).setOnClickListener(v1 -> setFragment(fragment = new FragmentTransferAssignedPerson()));
        v.findViewById(R.id.details).setOnClickListener(v1 -> setFragment(fragment = new FragmentComplaint()));
        v.findViewById(R.id.compet).setOnClickListener(v1 -> setFragment(fragment = new FragmentComplaintRequest()));
        v.findViewById(R.id.compe_recomm).setOnClickListener(v1 -> setFragment(fragment = new Fregment_Recommundation_Suggestion()));
        // Tapping this tab's own button swaps in a fresh copy of this fragment, which rebuilds the
        // screen.
        v.findViewById(R.id.prosqf).setOnClickListener(v1 -> setFragment(fragment = new FragmentComplaintQuery()));
        View ll_smp = v.findViewById(R.id.ll_smp_d);
        View ll_batna = v.findViewById(R.id.ll_batna_d);
        View ll_incen = v.findViewById(R.id.ll_incen_d);
        ll_smp.setOnClickListener(v1 -> setFragment(fragment = new FragmentSMP()));
        v.findViewById(R.id.ll_hrms_d).setOnClickListener(v1 -> setFragment(fragment = new FragmentHRMS()));
        ll_batna.setOnClickListener(v1 -> setFragment(fragment = new FragmentBatnaDemo()));
        ll_incen.setOnClickListener(v1 -> setFragment(fragment = new Fragment_Icentive()));
        // As on the sibling tabs, SMP, Batna and Incentive are for the sales department only.
        if (!cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            // With no saved department the default "0" does not match, so the three modules are
            // hidden. Lowercasing first lets "Sales" or "SALES" pass.
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }
        return v;
    }

    protected void setFragment(Fragment fragment) {
        // requireNonNull throws if the fragment is no longer attached when a button is tapped.
        // commit only schedules the swap, which runs on a later pass of the main thread.
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
}
