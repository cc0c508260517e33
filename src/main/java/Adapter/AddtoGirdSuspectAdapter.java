/*
 * Shows a read-only list of visit entries from AddGirdmodelSuspect, with nine text fields per row:
 * name, role, accompanied-by and their role, visit date, from and to times, objective and prospect
 * code. Each value goes through cmn.NullValueCheck before it reaches its TextView.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;

import pojo.AddGirdmodelSuspect;

public class AddtoGirdSuspectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddGirdmodelSuspect> result;
    CommonMethods cmn = new CommonMethods() ;




    /**
     * The list is kept by reference, so entries added by the caller appear once
     * notifyDataSetChanged is called.
     */
    public AddtoGirdSuspectAdapter(Context context, ArrayList<AddGirdmodelSuspect> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position, not the model object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and convertView is never reused. The layout must contain
     * all nine ids looked up below.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = inflater.inflate(R.layout.custom_add_to_girdlayout, parent, false);
        TextView nametv = gridView.findViewById(R.id.nametv);
        TextView roletv = gridView.findViewById(R.id.roletv);
        TextView accompainedtv = gridView.findViewById(R.id.accompainedtv);
        TextView herroletv = gridView.findViewById(R.id.herroletv);
        TextView datetv = gridView.findViewById(R.id.datetv);
        TextView formtimetv = gridView.findViewById(R.id.formtimetv);
        TextView totimetv = gridView.findViewById(R.id.totimetv);
        TextView objectivetv = gridView.findViewById(R.id.objectivetv);
        TextView prospectcodetv = gridView.findViewById(R.id.prospectcodetv);

        // All nine fields come from the same element at position, so the row always matches one
        // entry.
        nametv.setText(cmn.NullValueCheck(result.get(position).getName()));
        roletv.setText(cmn.NullValueCheck(result.get(position).getRole()));
        accompainedtv.setText(cmn.NullValueCheck(result.get(position).getAccompainedby()));
        herroletv.setText(cmn.NullValueCheck(result.get(position).getHer_Role()));
        datetv.setText(cmn.NullValueCheck(result.get(position).getDate_of_visit()));
        formtimetv.setText(cmn.NullValueCheck(result.get(position).getFrom_time()));
        totimetv.setText(cmn.NullValueCheck(result.get(position).getTo_time()));
        objectivetv.setText(cmn.NullValueCheck(result.get(position).getObjective()));
        prospectcodetv.setText(cmn.NullValueCheck(result.get(position).getProspectcode()));


        return gridView;
    }


}
