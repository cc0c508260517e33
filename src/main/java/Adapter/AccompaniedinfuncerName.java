/*
 * ArrayAdapter for a spinner that shows each AccompainedinfluncerModel as its id plus its name
 * prefixed with a dash, and builds the closed view and the drop-down rows the same way. The
 * constructor hands the raw list to ArrayAdapter, which counts from it, and also keeps it typed
 * for the row builder.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltetec.R;

import java.util.List;

import pojo.AccompainedinfluncerModel;

public class AccompaniedinfuncerName extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<AccompainedinfluncerModel> items;

    public AccompaniedinfuncerName(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    /**
     * Inflates mResource anew on each call, since convertView is not passed in; the layout must
     * hold accomapined_cus_id_text and accomapined_cus_name_text, or setText fails on a null view.
     */
    private View createItemView(int position, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);

        TextView offTxt = view.findViewById(R.id.accomapined_cus_id_text);
        TextView branchTxt = view.findViewById(R.id.accomapined_cus_name_text);

        AccompainedinfluncerModel offer = items.get(position);

        offTxt.setText(offer.getId());
        // The dash is joined directly before the name, so a name "North" shows as "-North".
        branchTxt.setText("-" + offer.getName());

        return view;
    }
}
