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
 * Confirmation tab "Separation" (ll_seprate, and a row's join_later). The code has no data or
 * server call for it, so the screen holds the module bar and the confirmation tabs of its sibling.
 */
public class Fragment_Emp_sepration extends Fragment {

    private FrameLayout mContainer;
    Fragment fragment;
    CommonMethods cmn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_emp_sepration, null);
        cmn = new CommonMethods();
        mContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        v.findViewById(R.id.ll_confirm).setOnClickListener(v1 -> setFragment(fragment = new FragmentConfirmation()));
        v.findViewById(R.id.ll_seprate).setOnClickListener(v1 -> setFragment(fragment = new Fragment_Emp_sepration()));
        View ll_smp = v.findViewById(R.id.ll_smp_d);
        View ll_batna = v.findViewById(R.id.ll_batna_d);
        View ll_incen = v.findViewById(R.id.ll_incen_d);
        ll_smp.setOnClickListener(v1 -> setFragment(fragment = new FragmentSMP()));
        v.findViewById(R.id.ll_hrms_d).setOnClickListener(v1 -> setFragment(fragment = new FragmentHRMS()));
        ll_batna.setOnClickListener(v1 -> setFragment(fragment = new FragmentBatnaDemo()));
        ll_incen.setOnClickListener(v1 -> setFragment(fragment = new Fragment_Icentive()));
        // As on the sibling tabs, SMP, Batna and Incentive are for the sales department only.
        if (!cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            ll_smp.setVisibility(View.GONE);
            ll_batna.setVisibility(View.GONE);
            ll_incen.setVisibility(View.GONE);
        }
        return v;
    }

    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
}
