/*
 * Lists OOOViewPojo entries, each with a one-based serial, a type id and a description. getView
 * inflates ooo_view and fills its three text views from the record at the given position.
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

import pojo.OOOViewPojo;

public class OOOViewAdapter extends BaseAdapter
{
    private ArrayList<OOOViewPojo> result;
    private Context context;
    /**
     * These are fields rather than locals, and each getView overwrites them, so after drawing they
     * refer to the views of the last row built.
     */
    TextView tvTypeID,tvDescription,tvSerial;

    public OOOViewAdapter(Context context, ArrayList<OOOViewPojo> apps) {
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
        View view = inflater.inflate(R.layout.ooo_view, viewGroup, false);
         tvTypeID = view.findViewById(R.id.tv_type);
         tvDescription = view.findViewById(R.id.tv_descip);
         tvSerial = view.findViewById(R.id.tv_serial);

        tvTypeID.setText(result.get(position).getTypeId());
        tvDescription.setText(result.get(position).getDescription());
        // The serial is position plus one, so index 2 shows 3. It follows list order, not any
        // value from the record.
        tvSerial.setText(String.valueOf(position+1));

        return view;
    }
}
