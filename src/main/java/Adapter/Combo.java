package Adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Spinner adapter for rows keyed "BranchName" (branches, leave types, half-day periods). RegistrationCombo already shows that key in the
 * same row layout, so this only names it for its callers.
 */
public class Combo extends RegistrationCombo {

    public Combo(Context context, ArrayList<HashMap<String, String>> result) {
        super(context, result);
    }
}
