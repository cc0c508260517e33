/*
 * Shows one row per map of string fields and lets the user tick the rows whose NoOfDays is "0",
 * collecting their Temp_Code values in the static list code. Each getView inflates new_joining and
 * copies the map's values by key into text views. It then either binds the checkbox to code or
 * disables it. Because code is static, selections outlast this adapter and are shared with every
 * instance and with any class that reads Joining_NewAdapter.code. Nothing in this class clears it.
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
import java.util.Objects;

public class Joining_NewAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> result;
    /**
     * Temp_Code values of ticked rows. Each newly inflated row restores its tick from this list,
     * so a row scrolled out and back in keeps its state.
     */
    public  static  ArrayList<String> code= new ArrayList<>();
    private Context context;

    public Joining_NewAdapter(Context context, ArrayList<HashMap<String, String>> apps) {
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
        View view = inflater.inflate(R.layout.new_joining, viewGroup, false);

        CheckBox lv_serial = view.findViewById(R.id.lv_serial);
        TextView jn_code = (TextView)view.findViewById(R.id.jn_code);
        TextView jn_name = (TextView)view.findViewById(R.id.jn_name);
        TextView jn_email = (TextView)view.findViewById(R.id.jn_email);
        TextView jn_desig = (TextView)view.findViewById(R.id.jn_desig);
        TextView jn_mob = (TextView)view.findViewById(R.id.jn_mob);
        TextView jn_devision = (TextView)view.findViewById(R.id.jn_devision);
        TextView jn_remark = (TextView)view.findViewById(R.id.jn_remark);
        TextView jn_doj = (TextView)view.findViewById(R.id.jn_doj);


        // Values are read by fixed key. A missing key makes HashMap.get return null, and that null
        // is passed straight to setText.
        jn_code.setText( result.get(position).get("Temp_Code"));
        jn_name.setText(result.get(position).get("Name"));
        jn_email.setText( result.get(position).get("Email"));
        jn_desig.setText(result.get(position).get("Designation"));
        jn_mob.setText( result.get(position).get("Mobile"));
        jn_remark.setText(result.get(position).get("Remark"));
        jn_devision.setText(result.get(position).get("Division"));
        jn_doj.setText(result.get(position).get("DOJ"));
        jn_name.setText(result.get(position).get("Name"));
        jn_name.setText(result.get(position).get("Name"));
        jn_name.setText(result.get(position).get("Name"));
        jn_name.setText(result.get(position).get("Name"));
        jn_name.setText(result.get(position).get("Name"));





        String NoOfDays=result.get(position).get("NoOfDays");
        // A row without a NoOfDays entry throws NullPointerException here, so every map must carry
        // that key.
        Objects.requireNonNull(NoOfDays);

        // Only rows whose NoOfDays is exactly the string "0" are selectable. Because this is a
        // string comparison, "00" or " 0" do not match.
        if (NoOfDays.equals("0"))
        {
            // The tick is restored from code before the listener is attached, so this setChecked
            // cannot fire the listener and change code.
            lv_serial.setChecked(code.contains(result.get(position).get("Temp_Code")));
            // The lambda captures position, so it always acts on this row's own Temp_Code.
            lv_serial.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked)
                {
                    // Ticking appends the code once. Unticking removes one matching entry.
                    if (!code.contains(result.get(position).get("Temp_Code")))
                        code.add(result.get(position).get("Temp_Code"));
                }
                else
                {
                    code.remove(result.get(position).get("Temp_Code"));
                }
            });
        }
        else
        {
            // Disabled checkboxes get no listener, so these rows never add to or remove from code.
            lv_serial.setEnabled(false);
        }


        return view;
    }


}
