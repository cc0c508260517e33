/*
 * Shows a fixed, three-item product picker as a horizontal list and closes on the toolbar home
 * button or on back. The items are built here from drawables and labels and handed to
 * ChooseProductAdpater; no data is loaded from anywhere else.
 */
package com.caltetec;

import Adapter.ChooseProductAdpater;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pojo.Dialog_RecyclerviewModel;

public class ChooseProductActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_products);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewpchooseprduct);
        // The action bar is absent under a theme without one, so the up arrow is only enabled when
        // one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<Dialog_RecyclerviewModel> dialog_recyclerviewModels = new ArrayList<>();
        dialog_recyclerviewModels.add(new Dialog_RecyclerviewModel(R.drawable.product1, "Click On Kitchen"));
        dialog_recyclerviewModels.add(new Dialog_RecyclerviewModel(R.drawable.product2, "Click On System"));
        dialog_recyclerviewModels.add(new Dialog_RecyclerviewModel(R.drawable.product3, "Click On Extinguisher"));
        // Horizontal and not reversed, so the first item added, product1, appears at the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        ChooseProductAdpater productAdpater = new ChooseProductAdpater(ChooseProductActivity.this,dialog_recyclerviewModels);
        recyclerView.setAdapter(productAdpater);
        productAdpater.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; other items fall through to the default
        // handling.
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
