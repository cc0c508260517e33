/*
 * Shows SpinnerRoleModel objects in a spinner by writing each item's getDisplay text into
 * spinner_display. The selected view and every drop-down row are built by createItemView, which
 * inflates the given layout again on each call.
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

import pojo.SpinnerRoleModel;

public class SpinnerroleAdaper extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<SpinnerRoleModel> items;

    /**
     * The superclass receives the same raw list for its count, while items reads it back as
     * SpinnerRoleModel, so both see one list.
     */
    public SpinnerroleAdaper(Context context, int resource, List items) {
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
        // attachToRoot is false because the spinner itself adds the returned view to parent.
        View view = mInflater.inflate(mResource, parent, false);
        TextView display = view.findViewById(R.id.spinner_display);
        display.setText(items.get(position).getDisplay());

        return view;
    }

}
