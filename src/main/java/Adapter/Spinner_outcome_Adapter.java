/*
 * Binds a list of Spineer_outcome_Model objects to a spinner, writing each item's getOutCome text
 * into the spanco_outcome view. Both the selected view and the drop-down rows come from
 * createItemView, which inflates the layout anew each time.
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

import pojo.Spineer_outcome_Model;

public class Spinner_outcome_Adapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<Spineer_outcome_Model> items;

    /**
     * The raw list is shared with the superclass for the count and kept here typed as
     * Spineer_outcome_Model, so its elements must be of that type.
     */
    public Spinner_outcome_Adapter(Context context, int resource, List items) {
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

    private View createItemView(int position, ViewGroup parent) {
        // A new row is inflated per call, with attachToRoot false so the spinner attaches it.
        View view = mInflater.inflate(mResource, parent, false);
        TextView out_come = view.findViewById(R.id.spanco_outcome);
        out_come.setText(items.get(position).getOutCome());

        return view;
    }

}
