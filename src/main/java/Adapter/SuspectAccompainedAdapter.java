/*
 * Adapts SuspectAccompainedModel objects for a spinner, putting each item's getId into
 * suspect_cus_id_text and getName into suspect_cus_name_text. getView and getDropDownView share
 * createItemView, which inflates a fresh row on each call, so the closed spinner and its list show
 * both fields the same way.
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

import pojo.SuspectAccompainedModel;

public class SuspectAccompainedAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<SuspectAccompainedModel> items;

    /**
     * The list is handed to the superclass for the count and kept here as SuspectAccompainedModel
     * items, so elements must have that type.
     */
    public SuspectAccompainedAdapter(Context context, int resource, List items) {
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
        View view = mInflater.inflate(mResource, parent, false);
        TextView cusId = view.findViewById(R.id.suspect_cus_id_text);
        TextView cusName = view.findViewById(R.id.suspect_cus_name_text);

        // The model is read once and both fields are taken from it.
        SuspectAccompainedModel cusIdName = items.get(position);
        cusId.setText(cusIdName.getId());
        cusName.setText(cusIdName.getName());
        return view;
    }

}
