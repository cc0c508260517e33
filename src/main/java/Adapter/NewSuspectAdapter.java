/*
 * Displays NewSuspectPojo records, one row each, with code, name, city, state, validity, type and
 * status. Each getView inflates newsuspect and copies the seven getters' strings into matching
 * text views. Rows are display-only, with no listeners and no selection state.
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

import pojo.NewSuspectPojo;

public class NewSuspectAdapter extends BaseAdapter
{

    /**
     * The caller's list, read live by getCount and getView, so its size when the rows are drawn
     * decides the row count.
     */
    private ArrayList<NewSuspectPojo> result;
    private Context context;

    public NewSuspectAdapter(Context context, ArrayList<NewSuspectPojo> apps) {
        this.context = context;
        result = apps;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the record.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // requireNonNull makes a missing inflater service fail here instead of at inflate.
        View view = Objects.requireNonNull(inflater).inflate(R.layout.newsuspect, viewGroup, false);
        TextView tv_ns_code= view.findViewById(R.id.tv_ns_code);
        TextView tv_ns_name= view.findViewById(R.id.tv_ns_name);
        TextView tv_ns_city= view.findViewById(R.id.tv_ns_city);
        TextView tv_ns_state= view.findViewById(R.id.tv_ns_state);
        TextView tv_ns_val= view.findViewById(R.id.tv_ns_val);
        TextView tv_ns_type= view.findViewById(R.id.tv_ns_type);
        TextView tv_ns_status= view.findViewById(R.id.tv_ns_status);


        tv_ns_code.setText(result.get(position).getCode());
        tv_ns_name.setText(result.get(position).getName());
        tv_ns_city.setText(result.get(position).getCity());
        tv_ns_state.setText(result.get(position).getState());
        // tv_ns_val is filled from getValidity, so the view id and the getter use different names
        // for the same column.
        tv_ns_val.setText(result.get(position).getValidity());
        tv_ns_type.setText(result.get(position).getType());
        tv_ns_status.setText(result.get(position).getStatus());


        return view;
    }
}
