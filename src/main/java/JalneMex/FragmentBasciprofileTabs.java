/*
 * Lets the user build a list of business-history entries and save it, and shows navigation
 * shortcuts that depend on stored department and role preferences. When the view is created, the
 * entries already held in FragmentBasicProfileSheet.list are copied into the static ArrayListGird,
 * and a BusinessHistoryAdapter is bound over that same list. The screen switches between an entry
 * form and the list: adding an entry validates the five fields, appends a new model and shows the
 * list. Saving moves to FragmentVisitTabs, but only when the list holds at least one entry.
 * setFragment replaces whatever is in the activity's frame_container for both the save step and
 * the shortcuts.
 */
package JalneMex;

import Adapter.BusinessHistoryAdapter;

import EvsaTix.FragmentBatnaDemo;

import DorviRix.FragmentHRMS;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.ArrayList;

import pojo.BusinessHistoryModel;

public class FragmentBasciprofileTabs extends Fragment {
    private TextView add_grid_btn;
    private EditText currentcompanyname,sinceyear,annualtrunover,brandname,products;
    private LinearLayout add_compnay_layout;
    private ListView list_layout;
    /**
     * Static, so it is shared by every instance of this fragment. onCreateView replaces it with a
     * new list, which drops entries added on an earlier view. The adapter wraps this exact list,
     * so appending to it and then calling notifyDataSetChanged is enough to refresh the ListView.
     */
    public static ArrayList<BusinessHistoryModel> ArrayListGird;
    private BusinessHistoryAdapter mAdapterGird;
    private String  AnnualTurn,BrandName,Product,CurrentComapnyName,SinceYear;
    private static boolean Appname=true;
    private View rootView;
    private TextView addmore_business_list, save_business_list;
    private String responseText = "";
    /**
     * Holds the most recent navigation target just before it is passed to setFragment.
     */
    private Fragment fragment;
    private ScrollView business_add_layout_scrollview, business_list_scrollview;
    private String status;
    private FrameLayout mContainer;
    private CommonMethods cmn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment manager attaches the returned view
        // itself.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_basic_tabs, null);
        cmn = new CommonMethods();

        // Must run before any listener is set up, because it assigns every view field those
        // listeners and the later steps use.
        componentsids();
        ArrayListGird = new ArrayList<BusinessHistoryModel>();
        // Clears all five inputs and switches from the list to the form, so each new entry starts
        // empty.
        addmore_business_list.setOnClickListener((View.OnClickListener) view -> {
            currentcompanyname.setText("");
            sinceyear.setText("");
            annualtrunover.setText("");
            brandname.setText("");
            products.setText("");
            list_layout.setVisibility(View.GONE);
            business_list_scrollview.setVisibility(View.GONE);
            business_add_layout_scrollview.setVisibility(View.VISIBLE);
            add_compnay_layout.setVisibility(View.VISIBLE);
        });
        // Copy the business history already loaded by the profile sheet into the grid list
        for (int i = 0; i < FragmentBasicProfileSheet.list.size(); i++) {
            BusinessHistoryModel m = FragmentBasicProfileSheet.list.get(i);
            // A fresh model is built for each entry, so the grid holds its own objects rather than
            // the sheet's.
            BusinessHistoryModel m2 = new BusinessHistoryModel();
            m2.setCompany(m.getCompany());
            m2.setBrand(m.getBrand());
            m2.setSince_year(m.getSince_year());
            m2.setProduct(m.getProduct());
            m2.setTurn_over(m.getTurn_over());
            ArrayListGird.add(m2);

        }
        // With no earlier history there is nothing to list, so the form opens straight away;
        // otherwise the visibility set in the layout is kept.
        if (FragmentBasicProfileSheet.list.size() == 0) {
            list_layout.setVisibility(View.GONE);
            business_list_scrollview.setVisibility(View.GONE);
            business_add_layout_scrollview.setVisibility(View.VISIBLE);
            add_compnay_layout.setVisibility(View.VISIBLE);
        }


        // Copies the inputs into string fields before validating; isValidate reads the views again
        // rather than these fields.
        add_grid_btn.setOnClickListener(view -> {
            CurrentComapnyName = currentcompanyname.getText().toString();
            SinceYear  = sinceyear.getText().toString();
            AnnualTurn =  annualtrunover.getText().toString();
            BrandName = brandname.getText().toString();
            Product = products.getText().toString();
            if (isValidate()){
                BusinessHistoryModel item = new BusinessHistoryModel();
                item.setBrand(BrandName);
                item.setCompany(CurrentComapnyName);
                item.setTurn_over(AnnualTurn);
                item.setProduct(Product);
                item.setSince_year(SinceYear);
                ArrayListGird.add(item);
                // mAdapterGird is assigned further down in onCreateView, but clicks can only
                // arrive after that method has returned, so it is set by the time this runs.
                mAdapterGird.notifyDataSetChanged();
                business_list_scrollview.setVisibility(View.VISIBLE);
                list_layout.setVisibility(View.VISIBLE);
                business_add_layout_scrollview.setVisibility(View.GONE);
                add_compnay_layout.setVisibility(View.GONE);
            }
        });

        save_business_list.setOnClickListener(view -> {

            // Blocks leaving the screen with an empty history; any single entry, whether copied or
            // newly added, is enough.
            if (ArrayListGird.size() == 0) {
                Toast.makeText(getActivity(), "Add at least one Buisness history!", Toast.LENGTH_LONG).show();
            } else {
                fragment = new FragmentVisitTabs();
                setFragment(fragment);
            }
        });

        mAdapterGird = new BusinessHistoryAdapter(getActivity(), ArrayListGird);
        list_layout.setAdapter(mAdapterGird);
        mAdapterGird.notifyDataSetChanged();

        // Depends on cmn, which is created at the start of onCreateView, and on the activity
        // already holding frame_container.
        loadID(rootView);

        return rootView;
    }

    private void loadID(View rootView) {

        // The container comes from the activity, not from this fragment's view; setFragment only
        // uses its id.
        mContainer = getActivity().findViewById(R.id.frame_container);
        MyTextViewRegular ll_smp_d = rootView.findViewById(R.id.ll_smp_d);
        MyTextViewRegular ll_hrms_d = rootView.findViewById(R.id.ll_hrms_d);
        MyTextViewRegular ll_batna_d = rootView.findViewById(R.id.ll_batna_d);
        MyTextViewRegular ll_incen_d = rootView.findViewById(R.id.ll_incen_d);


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

        // Both preferences default to "0" and are compared in lowercase. For example, department
        // "Sales" with role "CBA" shows the SMP and BATNA shortcuts and hides HRMS and incentive.
        // A missing department falls to the else branch, which hides three shortcuts and leaves
        // HRMS as the layout defines it.
        if (cmn.getPrefsData(getActivity(), "department", "0").toLowerCase().equals("sales")) {
            if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("cba")) {

                ll_hrms_d.setVisibility(View.GONE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.GONE);
            } else if (cmn.getPrefsData(getActivity(), "Role", "0").toLowerCase().equals("emp")) {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);

            } else {
                ll_hrms_d.setVisibility(View.VISIBLE);
                ll_smp_d.setVisibility(View.VISIBLE);
                ll_batna_d.setVisibility(View.VISIBLE);
                ll_incen_d.setVisibility(View.VISIBLE);

            }
        } else {
            ll_smp_d.setVisibility(View.GONE);
            ll_batna_d.setVisibility(View.GONE);
            ll_incen_d.setVisibility(View.GONE);
        }

        ImageView iv = rootView.findViewById(R.id.select_smp);
        iv.setVisibility(View.GONE);
    }

    /**
     * Replaces the current content of the container. The transaction is not added to the back
     * stack, so pressing back does not return to this screen. commit is asynchronous, so the new
     * fragment appears after the current event has finished.
     */
    protected void setFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();
    }
        /**
         * Every cast assumes fragment_basic_tabs contains these ids with these view types; a
         * missing id would leave the field null.
         */
        private void componentsids() {
        add_compnay_layout=(LinearLayout)rootView.findViewById(R.id.add_compnay_layout);
        currentcompanyname = (EditText)rootView.findViewById(R.id.et_company_name);
        sinceyear = (EditText)rootView.findViewById(R.id.et_since_year);
        annualtrunover = (EditText)rootView.findViewById(R.id.et_turn_over);
        brandname  = (EditText)rootView.findViewById(R.id.et_brand_name);
        products = (EditText)rootView.findViewById(R.id.et_products);
        list_layout = (ListView) rootView.findViewById(R.id.list);

        addmore_business_list = (TextView) rootView.findViewById(R.id.addmore_business_list);
        add_grid_btn = (TextView) rootView.findViewById(R.id.add_grid_btn);
        save_business_list = (TextView) rootView.findViewById(R.id.save_business_list);
        business_list_scrollview = (ScrollView) rootView.findViewById(R.id.business_list_scrollview);
        business_add_layout_scrollview = (ScrollView) rootView.findViewById(R.id.business_add_layout_scrollview);

    }

    /**
     * Checks the fields in screen order and stops at the first failure. That failure shows a short
     * toast, moves focus to the field and returns false; the method returns true only if all
     * checks pass.
     */
    private boolean isValidate() {

        if (currentcompanyname.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Company Name required", Toast.LENGTH_SHORT).show();
            // Made focusable first, because requestFocus does nothing on a view that cannot take
            // focus.
            currentcompanyname.setFocusable(true);
            currentcompanyname.requestFocus();
            return false;
        }

        if (sinceyear.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Since Year required", Toast.LENGTH_SHORT).show();
            sinceyear.setFocusable(true);
            sinceyear.requestFocus();
            return false;
        }
        // Only a minimum length is checked. "199" fails here, while any text of four or more
        // characters passes.
        if(sinceyear.getText().toString().length() < 4){
            Toast.makeText(getActivity(), "Since Year Should be 4 digits", Toast.LENGTH_SHORT).show();
            sinceyear.setFocusable(true);
            sinceyear.requestFocus();
            return false;
        }

        if (annualtrunover.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Annual TrunOver required", Toast.LENGTH_SHORT).show();
            annualtrunover.setFocusable(true);
            annualtrunover.requestFocus();
            return false;
        }

        if (brandname.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Brand Name required", Toast.LENGTH_SHORT).show();
            brandname.setFocusable(true);
            brandname.requestFocus();
            return false;
        }

        if (products.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Products required", Toast.LENGTH_SHORT).show();
            products.setFocusable(true);
            products.requestFocus();
            return false;
        }

        return true;
    }

}
