/*
 * Lists named colours, each with a drawable, and returns the picked colour's code to the caller.
 * populateCountryList reads three parallel resource arrays into Country rows for
 * ColorListArrayAdapter. A tap sends that row's code back under RESULT_COLORCODE with RESULT_OK
 * and closes the screen.
 */
package com.caltetec;

import Adapter.ColorListArrayAdapter;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ColorcodeActivity extends ListActivity {

    /**
     * Extra key under which the chosen code is returned in the result intent.
     */
    public static String RESULT_COLORCODE = "colorcode";
    private TypedArray imgs;
    private List<Country> countryList;
    public String colornames[];
    public String colorcodes[];

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the list callbacks
        populateCountryList();
        setListAdapter(new ColorListArrayAdapter(this, countryList));
        getListView().setOnItemClickListener((adapterView, view, position, id) -> {

            Country country = countryList.get(position);
            Intent returnIntent = new Intent();
            returnIntent.putExtra(RESULT_COLORCODE, country.getCode());
            setResult(RESULT_OK, returnIntent);
            // The TypedArray stays open from populateCountryList until a row is chosen; the loop
            // had already read the drawables out of it.
            imgs.recycle();
            finish();
        });
    }

    private void populateCountryList() {
        countryList = new ArrayList<>();
        colornames = getResources().getStringArray(R.array.colorname);
        colorcodes = getResources().getStringArray(R.array.colorcode);
        imgs = getResources().obtainTypedArray(R.array.templates);


        // colorcodes sets the count, so colorname and templates need at least as many entries;
        // with 5 codes and 4 names, index 4 throws.
        for (int i = 0; i < colorcodes.length; i++) {
            countryList.add(new Country(colornames[i], colorcodes[i], imgs.getDrawable(i)));
        }

    }

//________inner class_________

    public class Country {

        private String name;
        private String code;
        private Drawable flag;

        Country(String name, String code, Drawable flag) {
            this.name = name;
            this.code = code;
            this.flag = flag;
        }

        public String getName() {
            return name;
        }

        public Drawable getFlag() {
            return flag;
        }

        public String getCode() {
            return code;
        }
    }
}
