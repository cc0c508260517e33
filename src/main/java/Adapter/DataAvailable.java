/*
 * Shows one row per map in result, with day, employee and branch text and a check box, and records
 * ticked rows in two places: checkBoxState, indexed by position, and the static code list of
 * positions as strings. The constructor seeds checkBoxState from each row's "Chk" value. getView
 * adds pre-ticked rows to code, and the check box listener updates both on every tap. Because code
 * is static, it is shared across instances and keeps its entries until other code clears it.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DataAvailable extends BaseAdapter {//Adapter for data Available

    private ViewHolder holder;
    private ArrayList<HashMap<String, String>> result;
    private Context context;
    private boolean[] checkBoxState;
    /**
     * Static, so every DataAvailable instance and any outside reader share one list; entries are
     * row positions as text, such as "3" for the fourth row.
     */
    public static ArrayList<String> code = new ArrayList<>();

    public DataAvailable(Context c, ArrayList<HashMap<String, String>> result) {
        this.result = result;
        this.context = c;
        // Sized once from result, so rows added to result after construction have no slot here and
        // the list must not grow while this adapter is in use.
        this.checkBoxState = new boolean[result.size()];
        for (int i = 0; i < result.size(); i++)
            this.checkBoxState[i] = "True".equals(result.get(i).get("Chk"));
    }

    public class ViewHolder {
        TextView code_branch, lv_code, lv_name, forday, nm;
        CheckBox lv_serial;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is handed over; otherwise the ViewHolder kept in the
        // tag gives the same child views without further lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.data_avail_adapter, parent, false);
            holder.lv_serial = (CheckBox) convertView.findViewById(R.id.lv_serial);
            holder.lv_code = convertView.findViewById(R.id.code);
            holder.lv_name = convertView.findViewById(R.id.nm_data);
            holder.nm = convertView.findViewById(R.id.branc_nm);
            holder.code_branch = convertView.findViewById(R.id.branc_code);
            holder.forday = convertView.findViewById(R.id.forday);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.forday.setText(result.get(position).get("For_Day"));
        holder.lv_code.setText(result.get(position).get("Emp_Code"));
        holder.lv_name.setText(result.get(position).get("Emp_Name"));
        holder.nm.setText(result.get(position).get("Branch_Name"));
        holder.code_branch.setText(result.get(position).get("Branch_code"));
        // A recycled view still shows the previous row's tick, so the flag is restored first. A
        // "Chk" of "True" is honoured only while the row's flag is still set.
        holder.lv_serial.setChecked(checkBoxState[position]);
        if (result.get(position).get("Chk").equals("True") && checkBoxState[position]) {
            holder.lv_serial.setChecked(true);
            // The contains check keeps one entry per position, since this block runs again each
            // time the row is bound while scrolling.
            String s = String.valueOf(position);
            if (!code.contains(s))
                code.add(String.valueOf(position));
        }
        // Set on every bind so a recycled check box writes to the position it now shows, not the
        // row it was first created for.
        holder.lv_serial.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                checkBoxState[position] = true;
                code.add(String.valueOf(position));
            } else {
                checkBoxState[position] = false;
                for (int k = 0; k < code.size(); k++) {
                    String s = String.valueOf(position);
                    if (code.get(k).equals(s))
                        code.remove(k);
                }
            }
        });

        return convertView;
    }
}
