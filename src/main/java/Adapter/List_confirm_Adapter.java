/*
 * Builds one read-only row per map for a confirmation list. Each row shows an employee code, name,
 * employment date, an employee count, and target, sale and shortfall figures for seven months.
 * getView inflates list_confirm, finds twenty-five text views and fills each from a fixed map key.
 * Nothing here computes or checks the figures: shortfall is shown exactly as the map holds it, not
 * derived from target and sale.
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

public class List_confirm_Adapter extends BaseAdapter {
    /**
     * The caller's list of string maps. Each map is expected to carry the keys read in getView,
     * and any key a map lacks yields null for that view.
     */
    private ArrayList<HashMap<String, String>> result;
    private Context context;

    public List_confirm_Adapter(Context context, ArrayList<HashMap<String, String>> apps) {
        this.context = context;
        result = apps;
    }

    @Override
    public int getCount() {
        // The row count is the list size at the moment the list widget asks, so an empty list
        // draws no rows.
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        // The position itself is returned as the item, so a row's map cannot be reached through
        // the adapter.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh row and ignores convertView, so all twenty-five lookups
        // below run again each time a row comes into view.
        View view = inflater.inflate(R.layout.list_confirm, viewGroup, false);

        TextView cn_name = view.findViewById(R.id.cn_name);
        TextView cn_code = view.findViewById(R.id.cn_code);
        TextView cn_employeement_date = view.findViewById(R.id.cn_employeement_date);
        // Month views come in target, sale and shortfall triples, numbered first to seventh. Their
        // ids must stay in step with list_confirm, or findViewById returns null and the matching
        // setText throws.
        TextView cn_frst_month_target = view.findViewById(R.id.cn_frst_month_target);
        TextView cn_frst_month_sale = view.findViewById(R.id.cn_frst_month_sale);
        TextView cn_frst_month_shrt_fall = view.findViewById(R.id.cn_frst_month_shrt_fall);
        TextView cn_scnd_month_target = view.findViewById(R.id.cn_scnd_month_target);
        TextView cn_scnd_month_sale = view.findViewById(R.id.cn_scnd_month_sale);
        TextView cn_scnd_month_shrt_fall = view.findViewById(R.id.cn_scnd_month_shrt_fall);
        TextView cn_third_month_target = view.findViewById(R.id.cn_third_month_target);
        TextView cn_third_month_sale = view.findViewById(R.id.cn_third_month_sale);
        TextView cn_third_month_shrt_fall = view.findViewById(R.id.cn_third_month_shrt_fall);
        TextView cn_forth_month_target = view.findViewById(R.id.cn_forth_month_target);
        TextView cn_forth_month_sale = view.findViewById(R.id.cn_forth_month_sale);
        TextView cn_forth_month_shrt_fall = view.findViewById(R.id.cn_forth_month_shrt_fall);
        TextView cn_fifth_month_target = view.findViewById(R.id.cn_fifth_month_target);
        TextView cn_fifth_month_sale = view.findViewById(R.id.cn_fifth_month_sale);
        TextView cn_fifth_month_shrt_fall = view.findViewById(R.id.cn_fifth_month_shrt_fall);
        TextView cn_sixth_month_target = view.findViewById(R.id.cn_sixth_month_target);
        TextView cn_sixth_month_sale = view.findViewById(R.id.cn_sixth_month_sale);
        TextView cn_sixth_month_shrt_fall = view.findViewById(R.id.cn_sixth_month_shrt_fall);
        TextView cn_seven_month_target = view.findViewById(R.id.cn_seven_month_target);
        TextView cn_seven_month_sale = view.findViewById(R.id.cn_seven_month_sale);
        TextView cn_seven_month_shrt_fall = view.findViewById(R.id.cn_seven_month_shrt_fall);
        TextView cn_employeement_cnt_psp = (TextView)view.findViewById(R.id.cn_employeement_cnt_psp);

        // Keys are case-sensitive. EmpCode, Mon1shortFall and the rest must match the spelling
        // used by whatever fills the maps, or HashMap.get returns null.
        cn_code.setText( result.get(position).get("EmpCode"));
        cn_name.setText( result.get(position).get("Name"));
        cn_employeement_date.setText( result.get(position).get("EmployeementDate"));
        cn_frst_month_target.setText( result.get(position).get("Mon1Target"));
        cn_frst_month_sale.setText( result.get(position).get("Mon1Sale"));
        cn_frst_month_shrt_fall.setText( result.get(position).get("Mon1shortFall"));
        cn_scnd_month_target.setText( result.get(position).get("Mon2Target"));
        cn_scnd_month_sale.setText( result.get(position).get("Mon2Sale"));
        cn_scnd_month_shrt_fall.setText( result.get(position).get("Mon2shortFall"));
        cn_third_month_target.setText( result.get(position).get("Mon3Target"));
        cn_third_month_sale.setText( result.get(position).get("Mon3Sale"));
        cn_third_month_shrt_fall.setText( result.get(position).get("Mon3shortFall"));
        cn_forth_month_target.setText( result.get(position).get("Mon4Target"));
        cn_forth_month_sale.setText( result.get(position).get("Mon4Sale"));
        cn_forth_month_shrt_fall.setText( result.get(position).get("Mon4shortFall"));
        cn_fifth_month_target.setText( result.get(position).get("Mon5Target"));
        cn_fifth_month_sale.setText( result.get(position).get("Mon5Sale"));
        cn_fifth_month_shrt_fall.setText( result.get(position).get("Mon5shortFall"));
        cn_sixth_month_target.setText( result.get(position).get("Mon6Target"));
        cn_sixth_month_sale.setText( result.get(position).get("Mon6Sale"));
        cn_sixth_month_shrt_fall.setText( result.get(position).get("Mon6shortFall"));
        // The seventh triple reads the keys Mon711Target, Mon710Sale and Mon710shortFall, so its
        // three values come from differently named entries than the Mon1 to Mon6 pattern.
        cn_seven_month_target.setText( result.get(position).get("Mon711Target"));
        cn_seven_month_sale.setText( result.get(position).get("Mon710Sale"));
        cn_seven_month_shrt_fall.setText( result.get(position).get("Mon710shortFall"));
        // EmpCount is independent of the month figures and is shown as given.
        cn_employeement_cnt_psp.setText( result.get(position).get("EmpCount"));

return  view;
    }

}
