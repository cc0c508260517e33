/*
 * Builds a table row for each SuspectAccompainedCallModel in result, showing its accompanied code
 * and manager code. getCount is the list size, and getView inflates cusotm_accompainedtable for
 * each position without reusing convertView. getItem and getItemId both return the position index
 * itself, so a caller that needs the model must read it from the list it passed in.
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

import pojo.SuspectAccompainedCallModel;

public class SuspectAccompainedCallAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SuspectAccompainedCallModel> result;
    CommonMethods cmn = new CommonMethods();
    // Custom Adapter Constructor
    public SuspectAccompainedCallAdapter(Context context, ArrayList<SuspectAccompainedCallModel> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed index, not the model at that index.
        return position;
    }
    TextView serial;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the context's system service rather than LayoutInflater.from.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView1 = inflater.inflate(R.layout.cusotm_accompainedtable, parent, false);

        TextView accomapined_code =  convertView1.findViewById(R.id.accomapined_code);
        TextView  manager_code =  convertView1.findViewById(R.id.manager_code);

        accomapined_code.setText(result.get(position).getAccomapinedCode());
        manager_code.setText(result.get(position).getManagerCode());

        return convertView1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
