/*
 * Hosts three tabs, Scan, My Address Book and Fetch Data, in a ViewPager and picks the first tab
 * shown from a "Flag" argument. Four text links swap the activity's frame_container content for
 * another module's fragment, and which links show depends on the saved department and role. A
 * permission result with request code 100 shows a toast for each denied permission.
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

public class BusinessCard extends Fragment {
    /**
     * Created in onCreate, so it exists before loadID reads preferences in onCreateView.
     */
    private CommonMethods cmn;
    /**
     * Set in onCreateView and used as the toast context in onRequestPermissionsResult.
     */
    private Activity context;
    /**
     * Found in the host activity, not in this fragment's view; setFragment replaces its content.
     */
    private FrameLayout mContainer;
    private String flag = "";
    private Fragment fragment;

    public BusinessCard() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scan_business_card, container,
                false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager so the tabs are built from its page titles.
        setupViewPager(viewPager);

        context = getActivity();

        TabLayout tabLayout = view.findViewById(R.id.result_tabs);
        tabLayout.setupWithViewPager(viewPager);

        Bundle bundle = getArguments();
        if (bundle != null)
            flag = bundle.getString("Flag", "");

        // An empty flag opens Scan, "1" My Address Book and "2" Fetch Data; any other value leaves
        // the pager on its default page.
        if (flag.isEmpty()) {
            viewPager.setCurrentItem(0);
        } else if (flag.equals("1")) {
            viewPager.setCurrentItem(1);
        } else if (flag.equals("2")) {
            viewPager.setCurrentItem(2);
        }

        loadID(view);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages live inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new CardScanFragment(), "Scan");
        adapter.addFragment(new MyAddressBook(), "My Address Book");
        adapter.addFragment(new MyFetchingShareData(), "Fetch Data");
        viewPager.setAdapter(adapter);
    }

    private void loadID(View view) {
        mContainer = getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = view.findViewById(R.id.ll_incen_d);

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

        // The department and role are compared in lower case; a sales "cba" role hides the HRMS
        // and incentive links, and "emp" or any other sales role shows all four.
        if (cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(),"Role","0").toLowerCase()) {
                case "emp": {
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
                }
                case "cba": {
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                }
                default:
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside sales, the HRMS link is left with the visibility set in the layout.
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the activity container's content through the parent fragment manager without adding
     * to the back stack, so Back does not return to this screen by undoing the swap.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    /**
     * Keeps pages and titles in two parallel lists, so addFragment must add to both for each index
     * to line up.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each denied result shows its own toast, so two denied permissions give two toasts; an
        // empty result array gives a single toast.
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "Permission Required", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(context, "Permission Required", Toast.LENGTH_LONG).show();
            }
        }
    }
}
