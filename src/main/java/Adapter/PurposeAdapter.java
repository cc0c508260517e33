/*
 * Spinner adapter that shows the purpose text of each PurposeModel. Both the closed spinner and
 * its drop-down list build their rows through one shared helper, which inflates the layout given
 * to the constructor.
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

import pojo.PurposeModel;

// Used to populate spinner
public class PurposeAdapter extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<PurposeModel> items;

    /**
     * The raw List is handed both to the superclass as its data and kept here as PurposeModel
     * items, so each element must be a PurposeModel for createItemView to work.
     */
    public PurposeAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows use the same layout and text as the selected view.
        return createItemView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    private View createItemView(int position, ViewGroup parent) {
        // The layout passed as resource must contain a purpose_name text view, or findViewById
        // returns null and setText fails.
        View view = mInflater.inflate(mResource, parent, false);
        TextView txt_purpose = view.findViewById(R.id.purpose_name);

        txt_purpose.setText(items.get(position).getPurpose());

        return view;
    }
}
