/*
 * Acts as a navigation screen. It shows or hides four module labels by the stored department and
 * role, and each tap replaces the host activity's frame_container content with a new fragment. The
 * qualified-prospect label passes this fragment's own arguments on to the new fragment.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.Objects;

public class FragmentCompettion extends Fragment {
    Fragment fragment;
    /**
     * Initialised here because onCreate does not create it, and loadID needs it for preference
     * reads.
     */
    CommonMethods cmn = new CommonMethods();
    int position = 10;
    private FrameLayout mContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_compet, null);
        loadID(rootView);

        return rootView;
    }

    private void loadID(View rootView) {
        // Taken from the host activity, so replacements fill the container this fragment itself
        // sits in.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp, ll_hrms, ll_batna,ll_incentive;

        ll_smp = (MyTextViewRegular) rootView.findViewById(R.id.ll_smp_d);
        ll_hrms = (MyTextViewRegular) rootView.findViewById(R.id.ll_hrms_d);
        ll_batna = (MyTextViewRegular) rootView.findViewById(R.id.ll_batna_d);
        ll_incentive = (MyTextViewRegular) rootView.findViewById(R.id.ll_incen_d);

        // Listeners are attached before visibility is set. A label set to GONE keeps its listener
        // but cannot be tapped.
        ll_smp.setOnClickListener(view -> setFragment(fragment = new FragmentSMP()));

        ll_hrms.setOnClickListener(view -> setFragment(fragment = new FragmentHRMS()));

        ll_batna.setOnClickListener(view -> setFragment(fragment = new FragmentBatnaDemo()));

        ll_incentive.setOnClickListener(view -> setFragment(fragment = new Fragment_Icentive()));

        // A department other than sales, including the default "0", hides three labels and leaves
        // ll_hrms as the layout defines it. Within sales, only role "cba" hides HRMS and
        // incentive.
        if (cmn.getPrefsData(getActivity(), "department", "0")
                .toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "emp":
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
                case "cba":
                    ll_hrms.setVisibility(View.GONE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.GONE);
                    ll_batna.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_batna.setVisibility(View.VISIBLE);
                    ll_smp.setVisibility(View.VISIBLE);
                    ll_hrms.setVisibility(View.VISIBLE);
                    ll_incentive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            ll_batna.setVisibility(View.GONE);
            ll_smp.setVisibility(View.GONE);
            ll_incentive.setVisibility(View.GONE);

        }
        TextView prospectQualified = (TextView) rootView.findViewById(R.id.prosqf);
        TextView details = (TextView) rootView.findViewById(R.id.details);
        // The new fragment gets the same Bundle this fragment received, or null if none was set.
        prospectQualified.setOnClickListener(view -> { (fragment = new FragmentProspectQualified()).setArguments(getArguments()); setFragment(fragment); });
        // Opens the new-prospect screen without arguments.
        details.setOnClickListener(view -> setFragment(fragment = new FragmentNewProspect()));
        ImageView im = (ImageView) rootView.findViewById(R.id.select_smp);
        im.setVisibility(View.GONE);
    }

    /**
     * Replaces the container's content without adding to the back stack; requireNonNull throws if
     * the fragment is detached.
     */
    protected void setFragment(Fragment fragment) {
        final FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
}
