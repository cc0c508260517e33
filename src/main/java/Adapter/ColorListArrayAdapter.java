/*
 * Renders ColorcodeActivity.Country items as rows with a name and a drawable. Row views are reused
 * through a ViewHolder stored in each view's tag, so the child views are looked up only once per
 * row.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetec.ColorcodeActivity;
import com.caltetec.R;

import java.util.List;

public class ColorListArrayAdapter extends ArrayAdapter<ColorcodeActivity.Country> {

    private final Activity context;
    private final List<ColorcodeActivity.Country> list;

    static class ViewHolder {
        protected TextView name;
        ImageView flag;
    }

    public ColorListArrayAdapter(Activity context, List<ColorcodeActivity.Country> list) {

        // The layout id is handed to the superclass, but getView below inflates and fills rows
        // itself.
        super(context, R.layout.activity_colorcode, list);

        this.context = context;
        this.list = list;
    }

    /*
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // Inflation and findViewById run only when there is no recycled view. A recycled view
        // already carries its holder as its tag.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.activity_colorcode, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = rowView.findViewById(R.id.name);
            viewHolder.flag =  rowView.findViewById(R.id.flag);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // Reads from this.list, the same list given to the superclass, so position indexes match
        // getCount.
        holder.name.setText(list.get(position).getName());
        holder.flag.setImageDrawable(list.get(position).getFlag());


        return rowView;
    }
}
