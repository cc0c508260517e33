/*
 * Spinner adapter that draws InflunceModel categories in both the closed view and the dropdown.
 * Both paths go through createItemView, which inflates the given layout each time.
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

import pojo.InflunceModel;

public class InflunceTypeAdapter extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final int mResource;
    private final List<InflunceModel> items;

    /**
     * objects is a raw List that must hold InflunceModel. It goes to ArrayAdapter as-is and is
     * also kept as items, so a wrong element type fails with ClassCastException only when a row is
     * drawn.
     */
    public InflunceTypeAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, 0, objects);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;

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
     * The resource layout must contain a TextView with id influncer_typecustome, or setText
     * throws.
     */
    private View createItemView(int position, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.influncer_typecustome);
        textView.setText(items.get(position).getCategory());
        return view;
    }
}
