/*
 * Displays visit entries from AddGridmodel as read-only rows of nine text fields, inflated from
 * the customaddgird layout. Each field goes through cmn.NullValueCheck before display. No clicks
 * are handled.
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
import java.util.Objects;

import pojo.AddGridmodel;

public class AddtoGridvisitAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddGridmodel> result;
    CommonMethods cmn = new CommonMethods() ;




    /**
     * Holds the caller's list by reference; getCount follows its current size.
     */
    public AddtoGridvisitAdapter(Context context, ArrayList<AddGridmodel> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position rather than the AddGridmodel element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = null;
        // requireNonNull right after this makes a missing inflater service fail at once with a
        // NullPointerException rather than later inside inflate.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflater now setup to inflate view
        Objects.requireNonNull(inflater);

        // here we map the layout to the view
        gridView = inflater.inflate(R.layout.customaddgird, parent, false);
        // These ids must exist in customaddgird. findViewById returns null for a missing id, and
        // the matching setText would then throw.
        TextView nametv = gridView.findViewById(R.id.nametv);
        TextView roletv = gridView.findViewById(R.id.roletv);
        TextView accompainedtv = gridView.findViewById(R.id.accompainedtv);
        TextView herroletv = gridView.findViewById(R.id.herroletv);
        TextView datetv = gridView.findViewById(R.id.datetv);
        TextView formtimetv = gridView.findViewById(R.id.formtimetv);
        TextView totimetv = gridView.findViewById(R.id.totimetv);
        TextView objectivetv = gridView.findViewById(R.id.objectivetv);
        TextView prospectcodetv = gridView.findViewById(R.id.prospectcodetv);

        // Every field is read from result.get(position), so a position past the list end throws
        // IndexOutOfBoundsException.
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
