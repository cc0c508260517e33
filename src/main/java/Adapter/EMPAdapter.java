/*
 * Shows employee names in a spinner or similar list, using the same inflated row for both the
 * closed view and the dropdown. Although typed on String, it is given a list of EMPModel objects
 * and reads code and name from each.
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

import pojo.EMPModel;

public class EMPAdapter extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<EMPModel> items;

    public EMPAdapter(Context context, int resource, List items) {
        // Passing 0 as the text view id is harmless here because getView and getDropDownView are
        // both overridden, so the base class never looks up a text view.
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated each call; convertView is not reused.
        View view = mInflater.inflate(mResource, parent, false);

        TextView empid = view.findViewById(R.id.emp_code);
        TextView empname = view.findViewById(R.id.emp_name);
        empid.setText(items.get(position).getEMPCODE());
        // The code is still set but hidden, so only the name is visible while the code stays on
        // the row view.
        empid.setVisibility(View.GONE);
        empname.setText(items.get(position).getEMPNAME());

        return view;
    }


}
