/*
 * Shows each AddVisitPojo as a two-field add_visit_adapter row, with the brand and the confirm
 * value both passed through CommonMethods.NullValueCheck. The list is held by reference, and each
 * getView inflates a new row for index i.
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

import pojo.AddVisitPojo;

public class AddVisitAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddVisitPojo> result;

    /**
     * Created with the adapter and shared by every row's getView call.
     */
    CommonMethods cmn = new CommonMethods();

    public AddVisitAdapter(Context context, ArrayList<AddVisitPojo> result) {

        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the index, boxed, rather than the pojo.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    TextView serial;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing the view argument, with
        // attachToRoot false so that the AdapterView adds the row.
        View rowView = inflater.inflate(R.layout.add_visit_adapter, viewGroup, false);


        TextView brand_name =  rowView.findViewById(R.id.av_brand);

        TextView comp_name =  rowView.findViewById(R.id.av_comp);


        brand_name.setText( cmn.NullValueCheck(result.get(i).getBrand()));
        // The comp_name view is filled from getConfirmValue.
        comp_name.setText( cmn.NullValueCheck(result.get(i).getConfirmValue()));


        return rowView;
    }
}
