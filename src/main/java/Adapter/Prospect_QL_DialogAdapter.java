/*
 * Fills rows of a qualified-prospect dialog list from a list of dialog objects. getView inflates
 * one row per call and copies priority, type, category, code, name, price and area into its text
 * views.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;
import java.util.Objects;

import pojo.Prospect_Qualifid_DialogPojo;

public class Prospect_QL_DialogAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, kept by reference; getCount, getItem and getView all index into it.
     */
    private ArrayList<Prospect_Qualifid_DialogPojo> result;

    public Prospect_QL_DialogAdapter(Context context, ArrayList<Prospect_Qualifid_DialogPojo> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int pos) {
        return result.get(pos);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getSystemService may return null; this fails with a NullPointerException here instead of
        // later at inflate.
        Objects.requireNonNull(inflater);
        // Each call inflates a new row and does not reuse the recycled view.
        view = inflater.inflate(R.layout.prospect_ql_dialodg_adapter, parent, false);

        TextView pql_prior,pql_type, pql_cat, pql_code, pql_name, pql_price, pql_area;
        pql_prior = (TextView) view.findViewById(R.id.pql_prior);
        pql_type = (TextView) view.findViewById(R.id.pql_type);
        pql_cat = (TextView) view.findViewById(R.id.pql_cat);
        pql_code = (TextView) view.findViewById(R.id.pql_code);
        pql_name = (TextView) view.findViewById(R.id.pql_name);
        pql_price = (TextView) view.findViewById(R.id.pql_price);
        pql_area = (TextView) view.findViewById(R.id.pql_area);


        // The seven fields are shown as returned by the item at this position, with no null
        // handling.
        pql_prior.setText(result.get(position).getPriorty());
        pql_type.setText(result.get(position).getType());
        pql_cat.setText(result.get(position).getCategory());
        pql_code.setText(result.get(position).getCode());
        pql_name.setText(result.get(position).getName());
        pql_price.setText(result.get(position).getPrice());
        pql_area.setText(result.get(position).getArea());

        return view;
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, matching the index used by getItem.
        return pos;
    }

}
