/*
 * Spinner adapter that draws each entry from a list of BranchCodeModel. Both the closed spinner
 * view and the drop-down rows are built by createItemView. The code is written into its view but
 * hidden, so only the branch name is visible.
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

import pojo.BranchCodeModel;

public class BranchCodeAdapter extends ArrayAdapter<String> {
    private final int mResource;
    private final List<BranchCodeModel> items;
    private final LayoutInflater mInflater;
    /**
     * The raw List is passed to ArrayAdapter as its data and kept as List<BranchCodeModel>. Its
     * elements must be BranchCodeModel, or the assignment in createItemView throws
     * ClassCastException.
     */
    public BranchCodeAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }
    @Override
    public View getDropDownView(int position,  View convertView,  ViewGroup parent) {
        return createItemView(position, parent);

    }
    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }
    /**
     * Inflates mResource anew for each call without reusing convertView. The resource must contain
     * branch_code and branch_name.
     */
    private View createItemView(int position,  ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);

        TextView branchCode = view.findViewById(R.id.branch_code);
        TextView branchName = view.findViewById(R.id.branch_name);


        BranchCodeModel  classes = items.get(position);

        branchCode.setText(classes.getBRANCHCODE());
        // The code is still set before hiding, so the row view holds it even though it takes no
        // space.
        branchCode.setVisibility(View.GONE);
        branchName.setText(classes.getBRANCHNAME());

        return view;
    }

}
