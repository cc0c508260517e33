/*
 * Adapts a list of string maps for a spinner. Each row inflates type_list_spinner_apply_leave and
 * puts the row's "NAME" value into its assig_name text. The count is the list size, and both item
 * and id are just the position, which callers map back to a row of their own list.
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
import java.util.HashMap;

/**
 * Employee spinner of the leave-deduction, daily-attendance and history screens: shows each row's
 * "NAME"; the callers read "EMPCODE" from their own list by position.
 */
public class DeductionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> result;

    public DeductionAdapter(Context context, ArrayList<HashMap<String, String>> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.type_list_spinner_apply_leave, parent, false);
        TextView name = view.findViewById(R.id.assig_name);
        // A row with no "NAME" key yields null here, and setText shows that as empty text.
        name.setText(result.get(position).get("NAME"));
        return view;
    }
}
