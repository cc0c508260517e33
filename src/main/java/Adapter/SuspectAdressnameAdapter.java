/*
 * Shows SuspectNameMyaddressbook entries in a spinner. Each row sets getCode into branch_code and
 * getName into branch_name, then hides the code view, so only the name is visible. Both the
 * selected view and the drop-down rows come from createItemView, which inflates a new row each
 * time.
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

import pojo.SuspectNameMyaddressbook;

public class SuspectAdressnameAdapter extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<SuspectNameMyaddressbook> items;

    /**
     * Elements of the raw list must be SuspectNameMyaddressbook objects, and the same list also
     * sets the superclass count.
     */
    public SuspectAdressnameAdapter(Context context, int resource, List items) {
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
        TextView code =  view.findViewById(R.id.branch_code);
        TextView name =  view.findViewById(R.id.branch_name);
        SuspectNameMyaddressbook sp = items.get(position);
        code.setText(sp.getCode());
        // GONE hides the code and removes its space in the layout, while its text stays set on the
        // view.
        code.setVisibility(View.GONE);
        name.setText(sp.getName());

        return view;
    }
}
