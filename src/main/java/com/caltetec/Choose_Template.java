/*
 * Fragment that shows a horizontal list of template images inside MainActivity and can swap
 * another fragment into MainActivity's container. onCreateView inflates the layout, takes
 * mContainer from the host, and fills Html_Adapter with one hmtl_Pojo per entry in myImageList.
 * Back and the toolbar home button both pop the host's fragment back stack.
 */
package com.caltetec;

import Adapter.Html_Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.CommonMethods;

import java.util.ArrayList;
import java.util.Objects;

import pojo.hmtl_Pojo;

public class Choose_Template extends Fragment {
    CommonMethods cmn;
    private FrameLayout mContainer;
    /**
     * Source of the list entries; each drawable becomes one item whose id is its index.
     */
    private Integer[] myImageList = new Integer[]{R.drawable.banner};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cmn = new CommonMethods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_main2, null);
        // The cast fails unless the host is MainActivity, and requireNonNull throws if the
        // fragment is detached; setFragment needs this container later.
        mContainer = ((MainActivity) Objects.requireNonNull(getActivity())).mContainer;
        RecyclerView rv = v.findViewById(R.id.choose_html_recyclerview);

        ArrayList<hmtl_Pojo> products = eatFruits();
        Html_Adapter productAdapter = new Html_Adapter(getActivity(), products);
        rv.setAdapter(productAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return v;
    }


    private ArrayList<hmtl_Pojo> eatFruits() {
        ArrayList<hmtl_Pojo> fruits = new ArrayList<>();
        // With the single banner entry this yields one item with id 0.
        for (int i = 0; i < myImageList.length; i++) {
            hmtl_Pojo fruit = new hmtl_Pojo();
            fruit.setId(i);
            fruit.setImage_drawable(myImageList[i]);
            fruits.add(fruit);
        }
        return fruits;
    }


    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        // There is no addToBackStack call, so this swap is not recorded on the back stack.
        fragmentTransaction.replace(mContainer.getId(), fragment);
        fragmentTransaction.commit();

    }

    public void onBackPressed() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
