package Adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Spinner adapter for rows keyed "Name". RegistrationCombo already shows that key in the
 * same row layout, so this only names it for its callers.
 */
public class ComboRep extends RegistrationCombo {

    public ComboRep(Context context, ArrayList<HashMap<String, String>> result) {
        super(context, result);
    }
}
