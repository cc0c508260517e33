/*
 * Renders ScanningMappingModel entries for a spinner-style view. Both the closed view and each
 * drop-down row are built by createItemView, which inflates the given layout, writes the code into
 * a hidden branch_code field and shows the name in branch_name.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltetec.R;

import java.util.List;

public class ScaningMapAdapter extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<ScanningMappingModel> items;

    /**
     * items must hold ScanningMappingModel objects. The same list goes to ArrayAdapter, so
     * getCount follows it, and a wrong element type fails with ClassCastException in
     * createItemView.
     */
    public ScaningMapAdapter(Context ctx, int resource,
                             List items) {
        super(ctx, resource, 0, items);
        mInflater = LayoutInflater.from(ctx);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return createItemView(position, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, parent);
    }

    private View createItemView(int position, ViewGroup parent) {
        // A fresh view is inflated on every call; convertView is not reused.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView name=(TextView)view.findViewById(R.id.branch_code);
        TextView content=(TextView)view.findViewById(R.id.branch_name);

        ScanningMappingModel model = items.get(position);
        name.setText(model.getCps_code());
        name.setVisibility(View.GONE);
        content.setText(model.getCps_name());

        return view;
    }

}
