/*
 * Fills spinner rows from SpinnerInfluncerNameModel objects, showing getArchCode in spinner_code
 * and getArchOrg in spinner_name. getView and getDropDownView both delegate to createItemView,
 * which inflates a fresh row from mResource on each call, so the selected view and the list rows
 * look the same.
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

import pojo.SpinnerInfluncerNameModel;

public class SpinnerInfluncerNameAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<SpinnerInfluncerNameModel> items;

    /**
     * The same list goes to the superclass, so its item count matches items, and every element
     * must be a SpinnerInfluncerNameModel.
     */
    public SpinnerInfluncerNameAdapter(Context context, int resource, List items) {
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

    private View createItemView(int position, View convertView, ViewGroup parent) {

        // attachToRoot is false because the spinner adds the returned row to parent itself.
        View view = mInflater.inflate(mResource, parent, false);

        TextView spin_code = view.findViewById(R.id.spinner_code);
        TextView spin_name = view.findViewById(R.id.spinner_name);

        SpinnerInfluncerNameModel spinnerModal = items.get(position);
        spin_name.setText(spinnerModal.getArchOrg());
        spin_code.setText(spinnerModal.getArchCode());

        return view;
    }

}
