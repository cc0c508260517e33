/*
 * Feeds a spinner with ProductTypeModel items, using the same caller-supplied layout for the
 * closed view and the drop-down rows. The visible name shows getShowValue and the hidden code view
 * holds getShowText, the reverse of ProductAdapter.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetec.R;

import java.util.List;

import pojo.ProductTypeModel;

public class ProductTypeAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<ProductTypeModel> items;

    /**
     * The raw list goes to ArrayAdapter and is kept as ProductTypeModel items, so every element
     * must be a ProductTypeModel or createItemView fails its cast.
     */
    public ProductTypeAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, 0, objects);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.items = objects;
    }

    @NonNull
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return this.createItemView(position, convertView, parent);
    }

    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return this.createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view each time and ignores convertView; the layout must contain
        // branch_code and branch_name.
        View view = this.mInflater.inflate(this.mResource, parent, false);
        TextView code = view.findViewById(R.id.branch_code);
        TextView name = view.findViewById(R.id.branch_name);
        ProductTypeModel dueTypeModel = this.items.get(position);
        code.setText(dueTypeModel.getShowText());
        code.setVisibility(View.GONE);
        name.setText(dueTypeModel.getShowValue());
        return view;
    }
}
