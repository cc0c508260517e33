/*
 * Screen where the user picks a customer type (influencer, CPS or suspect) before moving to the
 * coordinate approval list. The chosen label is passed on under the "Value" argument. It uses the
 * same menu rows and the same department and role visibility rules as the SMP dashboard. Every
 * navigation replaces the activity's frame_container through setFragment.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.Objects;

public class GetCoordinate_Approval_CPS_Customer extends Fragment {
    private CommonMethods cmn;
    private FrameLayout mContainer;
    private Fragment fragment;
    /**
     * Spinner labels in display order. The selection listener reads them by position, so this
     * array and the adapter's data must stay identical.
     */
    private String[] arrcps = {"Select", "INFLUENCER", "CPS", "SUSPECT"};
    /**
     * Holds the label of the current spinner selection, in its original uppercase form.
     */
    private String  cps = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in loadID because onCreate runs before onCreateView, so the
        // preference checks in loadID can use it.
        cmn = new CommonMethods();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cpsstatus, null);
        loadID(view);
        return view;
    }

    private void loadID(View view) {
        // The activity's container is looked up rather than this fragment's view, because
        // setFragment replaces the whole screen's content.
        mContainer = (FrameLayout) Objects.requireNonNull(getActivity()).findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = view.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = view.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = view.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = view.findViewById(R.id.ll_incen_d);
        Spinner list_crd = view.findViewById(R.id.list_getcrd);
        Button ll_searchcps = view.findViewById(R.id.search_cps);
        // Reads cps when the button is pressed, not when the spinner changes. The comparison
        // lowercases it, so the "Select" label blocks navigation with a toast. Any other label,
        // such as "CPS", is handed on unchanged as the "Value" argument.
        ll_searchcps.setOnClickListener(view1 -> {

            Bundle bundle = new Bundle();
            bundle.putString("Value",cps);
            if (cps.toLowerCase().equals("select"))
                Toast.makeText(getActivity(), "Please Select Customer Type", Toast.LENGTH_SHORT).show();
            else {
                fragment = new Get_Coordinate_Approval();
                fragment.setArguments(bundle);
                setFragment(fragment);
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, arrcps);
        list_crd.setAdapter(adapter);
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
        ll_incen_d.setOnClickListener(view1 -> {
            fragment = new Fragment_Icentive();
            setFragment(fragment);
        });

        // Same rule as the SMP dashboard. A sales "cba" role hides HRMS and incentive; any other
        // sales role shows all four. Non-sales users lose SMP, BATNA and incentive, while HRMS
        // keeps its layout visibility.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            switch (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase()) {
                case "cba":
                    ll_hrms_d.setVisibility(View.GONE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.GONE);
                    break;
                case "emp":
                default:
                    ll_hrms_d.setVisibility(View.VISIBLE);
                    ll_smp_d.setVisibility(View.VISIBLE);
                    ll_batna_d.setVisibility(View.VISIBLE);
                    ll_incen_d.setVisibility(View.VISIBLE);
            }
        }else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        ImageView imageView = view.findViewById(R.id.select_smp);
        imageView.setVisibility(View.GONE);

        // The spinner position indexes straight into arrcps, which works because the adapter was
        // built from that same array. The spinner's first report at setup stores "Select".
        list_crd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> arg0, View arg1,
                                       int arg2, long arg3) {
                cps = arrcps[arg2];
            }

            @Override
            public void onNothingSelected(AdapterView <?> arg0) {
            }
        });

    }

    /**
     * Swaps the given fragment into the activity container and commits at once, without adding it
     * to the back stack. It needs mContainer, which loadID sets.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager frgManager = Objects.requireNonNull(getFragmentManager());
        @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

}
