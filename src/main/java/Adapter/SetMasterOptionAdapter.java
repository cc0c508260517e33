/*
 * Renders SetMasterPojo entries for a spinner-style view. Both the closed view and each drop-down
 * row come from createItemView, which inflates the given layout, writes the set name into a hidden
 * branch_code field and shows the display name in branch_name.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltetec.R;

import java.util.List;

import pojo.SetMasterPojo;

public class SetMasterOptionAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<SetMasterPojo> items;

    /**
     * items must hold SetMasterPojo objects. The same list goes to ArrayAdapter, so getCount
     * follows it, and a wrong element type fails with ClassCastException in createItemView.
     */
    public SetMasterOptionAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, parent);
    }

    private View createItemView(int position, ViewGroup parent) {
        // A fresh view is inflated for every position; convertView is not reused.
        @SuppressLint("InflateParams") View view = mInflater.inflate(mResource, parent, false);
        TextView content = view.findViewById(R.id.branch_name);
        TextView name = view.findViewById(R.id.branch_code);


        SetMasterPojo model = items.get(position);
        name.setText(model.getSetName());
        name.setVisibility(View.GONE);
        content.setText(model.getDisplayName());

        return view;
    }
}
