package com.caltetec;

import Adapter.ChooseProductAdpater;

import android.os.Bundle;

/**
 * Theme colour list for the product picked just before (static ChooseProductAdpater.Product:
 * "CBA", "CKD" or "CORD"), shown in the title. It is ColorcodeActivity's colour list: a tap
 * returns the colour code as "colorcode" and closes the screen.
 */
public class ChooseThemecolor extends ColorcodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose Theme Color " + ChooseProductAdpater.Product);
    }
}
