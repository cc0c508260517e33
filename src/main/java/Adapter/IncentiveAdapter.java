/*
 * Shows IncentivePojo entries as two-text rows in a list, reading getShowText and getShowValue for
 * each position.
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

import pojo.IncentivePojo;

public class IncentiveAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<IncentivePojo> result;


    public IncentiveAdapter(Context context, ArrayList<IncentivePojo> arrayList) {
        this.context = context;
        this.result = arrayList;

    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the pojo; callers index result directly.
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Fails with a NullPointerException here if the inflater service is unavailable, rather
        // than later at inflate.
        Objects.requireNonNull(inflater);
        // A new row is inflated per call; the recycled view is not reused.
        View view_performance = inflater.inflate(R.layout.incentive_dialog, viewGroup, false);


        TextView txt_act = view_performance.findViewById(R.id.Act);
        TextView txt_act_by = view_performance.findViewById(R.id.Doc);


        txt_act.setText(result.get(position).getShowText());
        txt_act_by.setText(result.get(position).getShowValue());

        return view_performance;
    }
}
