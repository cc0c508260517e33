/*
 * Spinner adapter for a list of CBACodeModel. Both the selected view and the drop-down rows come
 * from createItemView, which shows the dealer name-code text and the code. convertView is passed
 * in but each call inflates a new view.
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

import pojo.CBACodeModel;

public class CBACODEAdapter extends ArrayAdapter<String> {
    private final int mResource;
    private final List<CBACodeModel> items;
    private final LayoutInflater mInflater;
    /**
     * The raw List is given to ArrayAdapter and also kept as List<CBACodeModel>. Any element of
     * another type throws ClassCastException when its row is drawn.
     */
    public CBACODEAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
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
     * The mResource layout must contain cba_dealer_code_name and cba_dealer_code. Each row reads
     * the model at position and fills both views.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);

        TextView dealerNameCode = view.findViewById(R.id.cba_dealer_code_name);
        TextView dealerCode = view.findViewById(R.id.cba_dealer_code);


        CBACodeModel  classes = items.get(position);

        dealerNameCode.setText(classes.getDealerNameCode());
        dealerCode.setText(classes.getCode());


        return view;
    }

}
