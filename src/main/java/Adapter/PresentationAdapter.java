/*
 * Shows PresentationListPojo entries as rows of the presentation_list layout, filling a type, two
 * group texts and a name from each entry's getters. Each getView inflates a new row and ignores
 * the recycled view.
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

import pojo.PresentationListPojo;

public class PresentationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the name view of the row inflated most recently; each getView replaces it before
     * setting the text, so it never points at an earlier row.
     */
    TextView Name;
    private ArrayList<PresentationListPojo> result;

    public PresentationAdapter(Context context, ArrayList<PresentationListPojo> result) {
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

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint({"ViewHolder", "InflateParams"}) View rowView = inflater.inflate(R.layout.presentation_list, viewGroup, false);

        TextView type = rowView.findViewById(R.id.pr_type);
        TextView grpo = rowView.findViewById(R.id.pr_grpo);
        TextView grpt = rowView.findViewById(R.id.pr_grpt);
        this.Name = rowView.findViewById(R.id.pr_pn);
        TextView pc = rowView.findViewById(R.id.pr_pc);

        type.setText(result.get(i).getType());
        grpo.setText(result.get(i).getOne());
        grpt.setText(result.get(i).getTwo());
        Name.setText(result.get(i).getName());


        return rowView;
    }
}
