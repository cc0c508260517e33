/*
 * Spinner or list adapter that shows each FollowupModel's dealer name-code and code in two
 * TextViews, using the same row layout for the closed view and the dropdown entries.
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

import pojo.FollowupModel;

public class FollowupAdapter extends ArrayAdapter<String> {
    private final int mResource;
    private final List<FollowupModel> items;
    private final LayoutInflater mInflater;

    /**
     * Takes a raw List and passes it to ArrayAdapter<String>. Its elements must be FollowupModel,
     * or the assignment in createItemView throws ClassCastException.
     */
    public FollowupAdapter(Context context, int resource, List items) {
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
     * Inflates a fresh view from mResource for every position, for both getView and
     * getDropDownView. Convert views are never reused.
     */
    private View createItemView(int position, ViewGroup parent){
        final View view = mInflater.inflate(mResource, parent, false);

        TextView offTv = (TextView) view.findViewById(R.id.dealer_code_name);
        TextView dcodeTv = (TextView) view.findViewById(R.id.dealer_code);

        FollowupModel offer = items.get(position);

        offTv.setText(offer.getDealerNameCode());
        dcodeTv.setText(offer.getCode());
        return view;
    }

}
