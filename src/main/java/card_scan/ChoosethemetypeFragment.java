/*
 * Builds a two-tab theme picker and a set of module links whose visibility depends on the user's
 * stored department and role. The ViewPager gets a Default Theme page and an All Themes page, the
 * TabLayout mirrors it, and the "choosetheme" argument can open the second tab. Each module link
 * replaces the contents of the host activity's frame_container with a new instance of its
 * fragment. Visibility comes from the "department" and "Role" preferences read through
 * CommonMethods, both compared in lower case.
 */
package card_scan;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChoosethemetypeFragment extends Fragment {
    /**
     * Created in onCreate, before onCreateView reads preferences through it.
     */
    private CommonMethods cmn;
    /**
     * Set in onCreateView and used for the permission toasts.
     */
    private Activity context;
    private String flag="",url="";
    /**
     * The host activity's container, not a view of this fragment; setFragment uses its id.
     */
    private FrameLayout mContainer;
    /**
     * Holds the module fragment opened most recently; each click creates a new one.
     */
    private Fragment fragment;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn=new CommonMethods();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_theme_type, container, false);

        ViewPager viewPager=  view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        context = getActivity();
        TabLayout tabLayout = view.findViewById(R.id.result_tabs);
        tabLayout.setupWithViewPager(viewPager);

        if(getArguments()!=null) {
            flag = getArguments().getString("choosetheme", "");
        }
        // An empty or absent argument opens the first tab; "defaulttheme" and "Contact" both open
        // the second (All Themes), and any other value leaves the current item unchanged.
        if (flag.isEmpty()) {
            viewPager.setCurrentItem(0);
        } else {
            if(flag.equals("defaulttheme")) {
                viewPager.setCurrentItem(1);
            } else if(flag.equals("Contact")) {
                viewPager.setCurrentItem(1);
            }
        }

        loadID(view);

        return view;
    }

    /**
     * Page order fixes the indexes used above: 0 is Default Theme and 1 is All Themes.
     */
    private void setupViewPager(ViewPager viewPager) {
     Adapter_2 adapter = new Adapter_2(getChildFragmentManager());
        adapter.addFragment(new Defaultthemesfragment(),"Default Theme");
        adapter.addFragment(new AllProductFragment(),"All Themes");
        viewPager.setAdapter(adapter);
    }

     /**
      * Keeps the fragments and their tab titles in two parallel lists. addFragment appends to
      * both, so an index means the same page in each, and getItem returns the stored instance
      * rather than creating one.
      */
     static class Adapter_2 extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        Adapter_2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void loadID(View view){
        // Looked up in the activity because the module fragments go into the activity's container.
        mContainer = (FrameLayout)Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);

        MyTextViewRegular tvSmp=(MyTextViewRegular)view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular tvHrms=(MyTextViewRegular)view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular tvBatna=(MyTextViewRegular)view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular tvIncentive=(MyTextViewRegular)view.findViewById(R.id.ll_incen_d);

        tvSmp.setOnClickListener(view1 -> {
            fragment = new FragmentSMP();
            setFragment(fragment);
        });
        tvHrms.setOnClickListener(view12 -> {
            fragment = new FragmentHRMS();
            setFragment( fragment);
        });  tvBatna.setOnClickListener(view12 -> {
            fragment = new FragmentBatnaDemo();
            setFragment( fragment);
        });  tvIncentive.setOnClickListener(view12 -> {
            fragment = new Fragment_Icentive();
            setFragment( fragment);
        });
// A missing department reads as "0" and counts as not sales. In sales, role "cba" shows the SMP
// and Batna links and hides the other two, while "emp" and every other role show all four.
if(cmn.getPrefsData(getActivity(), "department","0").toLowerCase().equals("sales")) {
    switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
        case "cba":
            tvHrms.setVisibility(View.GONE);
            tvSmp.setVisibility(View.VISIBLE);
            tvBatna.setVisibility(View.VISIBLE);
            tvIncentive.setVisibility(View.GONE);
            break;
        case "emp":
            tvHrms.setVisibility(View.VISIBLE);
            tvSmp.setVisibility(View.VISIBLE);
            tvBatna.setVisibility(View.VISIBLE);
            tvIncentive.setVisibility(View.VISIBLE);
            break;
        default:
            tvHrms.setVisibility(View.VISIBLE);
            tvSmp.setVisibility(View.VISIBLE);
            tvBatna.setVisibility(View.VISIBLE);
            tvIncentive.setVisibility(View.VISIBLE);
            break;
    }
}else {
    // Outside sales three links are hidden, and the HRMS link keeps the visibility set by the
    // layout.
    tvSmp.setVisibility(View.GONE);
    tvBatna.setVisibility(View.GONE);
    tvIncentive.setVisibility(View.GONE);
}
    }

    /**
     * Replaces the container's contents through the fragment manager this fragment belongs to;
     * nothing is added to the back stack, and the commit is applied asynchronously.
     */
    protected void setFragment( Fragment frag) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), frag);
        fragmentTransaction.commit();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 100: one toast per denied permission, or a single toast when the
        // result arrays are empty, as happens when the request is interrupted.
        if(requestCode == 100) {
            if (grantResults.length > 0) {
                for(int result : grantResults) {
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "Permission Required", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(context, "Permission Required", Toast.LENGTH_LONG).show();
            }
        }
    }
}
