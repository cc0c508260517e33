/*
 * Lets the user pick a customer type from a spinner and type an optional customer name, then opens
 * Get_COordinate with that type in its arguments. The typed name is stored in the static
 * Customername, which Get_COordinate reads while building its view. The search click therefore
 * sets it before switching fragments. Four navigation labels swap the activity's frame_container
 * to other fragments, and their visibility follows the department and role read from stored
 * preferences.
 */
package ObneTia;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

public class GetCoordinate_CpsCustomer extends Fragment {

    private MyTextViewRegular smp, hrms, batna, incen;
    private FrameLayout mContainer;
    private Spinner getcrd;
    private EditText customername;
    private Button search_cps;
    int position = 10;
    private String cps = "";
    /**
     * Public and static so Get_COordinate can read it; it keeps the last searched name across
     * fragment instances until the next search overwrites it.
     */
    public static String Customername = "";
    private CommonMethods cmn;
    Fragment fragment;
    /**
     * Index 0 is a placeholder that the search click refuses; the other labels are passed on as
     * the Type value.
     */
    private String[] arrcps = {"Select","INFLUENCER", "CPS", "SUSPECT"};

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without a parent; the supplied inflater and container are not used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cpsstatus, null);
        loadID(view);
        return view;
    }

    private void loadID(View view) {

        // The container belongs to the hosting activity, not this view; setFragment replaces
        // whatever it holds.
        mContainer = (FrameLayout) (getActivity()).findViewById(R.id.frame_container);
        smp = view.findViewById(R.id.ll_smp_d);
        hrms = view.findViewById(R.id.ll_hrms_d);
        batna = view.findViewById(R.id.ll_batna_d);
        incen = view.findViewById(R.id.ll_incen_d);
        getcrd = view.findViewById(R.id.list_getcrd);
        customername = view.findViewById(R.id.customername);
        search_cps = view.findViewById(R.id.search_cps);
        search_cps.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Value",cps);
            // Set before navigating because Get_COordinate reads this field while creating its
            // view.
            Customername = customername.getText().toString();

            // Case-insensitive match on the spinner label, so only the placeholder stops
            // navigation; choosing CPS puts "CPS" under key Value.
            if (cps.toLowerCase().equals("select")) {
                Toast.makeText(GetCoordinate_CpsCustomer.this.getActivity(), "Please Select Customer Type", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new Get_COordinate();
                fragment.setArguments(bundle);
                GetCoordinate_CpsCustomer.this.setFragment(fragment);
            }
        });

        getcrd.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrcps));
        smp.setOnClickListener(view1 -> GetCoordinate_CpsCustomer.this.setFragment(fragment = new FragmentSMP()));
        hrms.setOnClickListener(view1 -> GetCoordinate_CpsCustomer.this.setFragment(fragment = new FragmentHRMS()));
        batna.setOnClickListener(view1 -> GetCoordinate_CpsCustomer.this.setFragment(fragment = new FragmentBatnaDemo()));
        incen.setOnClickListener(view1 -> GetCoordinate_CpsCustomer.this.setFragment(fragment = new Fragment_Icentive()));

        // Missing preferences fall back to "0", which matches no test. In sales, role cba hides
        // HRMS and incentive, and any other role shows all four; outside sales, SMP, BATNA and
        // incentive are hidden and HRMS keeps its layout visibility.
        if (cmn.getPrefsData(GetCoordinate_CpsCustomer.this.getActivity(), "department", "0").toLowerCase().equals("sales")) {

            if (cmn.getPrefsData(GetCoordinate_CpsCustomer.this.getActivity(), "Role", "0").toLowerCase().equals("cba")) {
                hrms.setVisibility(View.GONE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.GONE);
            } else if (cmn.getPrefsData(GetCoordinate_CpsCustomer.this.getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
            } else {
                hrms.setVisibility(View.VISIBLE);
                smp.setVisibility(View.VISIBLE);
                batna.setVisibility(View.VISIBLE);
                incen.setVisibility(View.VISIBLE);
            }
        } else {
            smp.setVisibility(View.GONE);
            batna.setVisibility(View.GONE);
            incen.setVisibility(View.GONE);

        }

        ImageView blinking = view.findViewById(R.id.select_smp);
        blinking.setVisibility(View.GONE);

        getcrd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // pos indexes arrcps directly because the adapter was built from that same array.
                cps = arrcps[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }


    /**
     * Replaces the container's fragment without adding a back stack entry.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }


}
