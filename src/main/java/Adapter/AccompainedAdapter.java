/*
 * Spinner-style ArrayAdapter that shows an id and a name for each Accompained_model, and builds
 * the closed view and the drop-down rows in the same way. The raw list given to the constructor
 * goes to ArrayAdapter, which takes the count from it, and is also kept as items for reading each
 * model.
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

import pojo.Accompained_model;

public class AccompainedAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<Accompained_model> items;

    public AccompainedAdapter(Context context, int resource, List items) {
        // Text view id 0 is passed to the superclass; both view methods are overridden, and
        // createItemView sets the row text itself.
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates mResource anew on every call and does not reuse convertView; the layout must
     * contain cus_id_text and cus_name_text, or findViewById returns null and setText throws.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);

        TextView offTxt = view.findViewById(R.id.cus_id_text);
        TextView branchTxt = view.findViewById(R.id.cus_name_text);

        Accompained_model offer = items.get(position);

        offTxt.setText(offer.getId());
        branchTxt.setText(offer.getName());

        return view;
    }
}
