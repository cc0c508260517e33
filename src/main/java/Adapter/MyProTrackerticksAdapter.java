/*
 * Shows label and value pairs, one per MyProposalTrackerTicksPojo, in rows inflated from
 * myproposal_righttick_view_dialog. getView copies the two strings unchanged, so any formatting
 * must already be present in the records.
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

import pojo.MyProposalTrackerTicksPojo;

public class MyProTrackerticksAdapter extends BaseAdapter {
    private ArrayList<MyProposalTrackerTicksPojo> result;
    private Context context;

    public MyProTrackerticksAdapter(Context context, ArrayList<MyProposalTrackerTicksPojo> apps) {
        this.context = context;
        result = apps;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row, and convertView is never reused.
        View view = Objects.requireNonNull(inflater).inflate(R.layout.myproposal_righttick_view_dialog, viewGroup, false);

        TextView showtext = view.findViewById(R.id.showtext);
        TextView showvalue = view.findViewById(R.id.showvalue);


        // Text and value go straight to setText with no null handling or conversion, so what the
        // record holds is exactly what the row shows.
        showtext.setText(result.get(position).getShowText());
        showvalue.setText(result.get(position).getShowValue());


        return view;
    }


}
