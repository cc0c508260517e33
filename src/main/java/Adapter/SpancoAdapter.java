/*
 * Shows a list of SpancoModel objects in a spinner, putting each item's getSpanco text into the
 * spanco_name view of the layout passed in. The closed view and the drop-down rows both go through
 * createItemView, which inflates a new row on every call.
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

import pojo.SpancoModel;

public class SpancoAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<SpancoModel> items;

    /**
     * The raw List is stored as SpancoModel items while the superclass is typed for String, so
     * callers must pass SpancoModel elements.
     */
    public SpancoAdapter(Context context, int resource, List items) {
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

    /**
     * position must lie within items, since items.get throws for an index outside it.
     */
    private View createItemView(int position, ViewGroup parent) {
        View view = mInflater.inflate(mResource, parent, false);
        TextView spanco = (TextView) view.findViewById(R.id.spanco_name);
        spanco.setText(items.get(position).getSpanco());

        return view;
    }

}
