/*
 * Lists the steps of a proposal tracker. Each row shows a record's text with a right or wrong
 * icon, chosen by whether the record's value is exactly "Completed". getView inflates
 * myproposal_view_tracker on each call and reads the record at the requested position.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;
import java.util.Objects;

import pojo.MyProposalTrackerPojo;

public class MyProTrackerAdapter extends BaseAdapter {
    private ArrayList<MyProposalTrackerPojo> result;
    private Context context;


    public MyProTrackerAdapter(Context context, ArrayList<MyProposalTrackerPojo> apps) {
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
        // requireNonNull turns a missing inflater service into an immediate NullPointerException
        // at this line.
        View view = Objects.requireNonNull(inflater).inflate(R.layout.myproposal_view_tracker, viewGroup, false);
        TextView descip = view.findViewById(R.id.tv_descip);
        ImageView img_cross = view.findViewById(R.id.img_cross);

        descip.setText(result.get(position).getShowText());
        // This is an exact, case-sensitive match, so any other value, including "completed", gets
        // the wrong icon. A null value throws NullPointerException here.
        if (result.get(position).getShowValue().equals("Completed")) {
           img_cross.setImageResource(R.drawable.right);

        } else {
            img_cross.setImageResource(R.drawable.wrong);

        }
        return view;
    }


}
