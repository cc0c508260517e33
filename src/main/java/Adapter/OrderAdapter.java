/*
 * Shows a list of OrderPojo entries as rows, one inflated order layout per entry, with six text
 * fields copied from that entry's getters. The list given to the constructor is held by reference,
 * so its current size and contents decide getCount and what each row shows.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;

import pojo.OrderPojo;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list that getCount, getItem and getView all index into, so valid positions run from
     * 0 to size minus one.
     */
    private ArrayList<OrderPojo> result;


    public OrderAdapter(Context context, ArrayList<OrderPojo> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        return result.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, so all six fields
        // are always read fresh from the entry at position i.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint({"ViewHolder", "InflateParams"}) View rowView = inflater.inflate(R.layout.order, viewGroup, false);

        TextView propcode = rowView.findViewById(R.id.et_ord_code);
        TextView bvalue = rowView.findViewById(R.id.et_ord_value);
        TextView Tdiscount = rowView.findViewById(R.id.et_ord_tdiscount);
        TextView netvalue = rowView.findViewById(R.id.et_ord_netvalue);
        TextView gtotal = rowView.findViewById(R.id.et_ord_total);
        TextView charges = rowView.findViewById(R.id.et_ord_charge);

        propcode.setText(result.get(i).getProposalCode());
        bvalue.setText(result.get(i).getBaseValue());
        Tdiscount.setText(result.get(i).getTotalDiscount());
        netvalue.setText(result.get(i).getNetValue());
        gtotal.setText(result.get(i).getGrandTotal());
        charges.setText(result.get(i).getTotalCharges());

        return rowView;
    }
}
