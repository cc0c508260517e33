/*
 * Supplies the views for a customer-name spinner. Both the collapsed view and the drop-down row
 * come from createItemView, which inflates the given layout and fills it from an
 * AddVisitCustomerNamePojo. Only the name stays visible; code, date and status are filled in but
 * hidden.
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

import pojo.AddVisitCustomerNamePojo;

public class CustomerNameAdapter extends ArrayAdapter<String> {

    private final int mResource;
    private final List<AddVisitCustomerNamePojo> items;
    private final LayoutInflater mInflater;

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file used to
     *                 instantiate each item view.
     * @param objiects The objects to represent.
     */
    public CustomerNameAdapter(Context context, int resource, List objiects) {
        // The base class gets 0 as its text view id. Both view methods are overridden, so it never
        // looks that view up, but its item count still comes from this same list.
        super(context, resource, 0, objiects);

        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objiects;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * convertView is ignored, so a new row is inflated on every call. The code, date and status
     * views are populated and then set to GONE.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);

        TextView code = view.findViewById(R.id.code);
        TextView name_ = view.findViewById(R.id.name_);
        TextView dt = view.findViewById(R.id.dt);
        TextView status_ = view.findViewById(R.id.CPS_Status);


        AddVisitCustomerNamePojo item = items.get(position);

        code.setText(item.getCode());
        code.setVisibility(View.GONE);

        dt.setText(item.getDt());
        dt.setVisibility(View.GONE);

        status_.setText(item.getStatus());
        status_.setVisibility(View.GONE);

        name_.setText(item.getName());

        return view;

    }
}
