/*
 * Fills a dialog list with one line per map, each line a label on the left and a value on the
 * right. Every call inflates a new dialog_list_adapter row, builds a horizontal LinearLayout
 * holding two code-created TextViews, and appends it to the row's main container. The view named
 * desc shows the "type" value and the view named type shows the "desc" value.
 */
package Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Dialog_Adapter_emp_complaint_report extends BaseAdapter {

    private ArrayList<HashMap<String, String>> result;
    private Context context;

    public Dialog_Adapter_emp_complaint_report(Context c, ArrayList<HashMap<String, String>> result) {
        this.result = result;
        this.context = c;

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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.dialog_list_adapter, viewGroup, false);
        LinearLayout main = convertView.findViewById(R.id.main);

        // A new LinearLayout with default orientation, which is horizontal, so its two children
        // sit side by side.
        LinearLayout v = new LinearLayout(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        TextView desc = new TextView(context);
        TextView type = new TextView(context);


        // Both views get a weight of 1 and a fixed height of 130 pixels, so they share the line's
        // width and keep the same height regardless of text length.
        desc.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 130, 1));
        type.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 130, 1));
        desc.setTextSize(17);
        desc.setPadding(5, 3, 0, 3);

        desc.setTypeface(Typeface.DEFAULT_BOLD);
        desc.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);


        type.setTextSize(16);
        type.setPadding(5, 3, 0, 3);
        type.setTypeface(null, Typeface.NORMAL);
        type.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);


        desc.setText(result.get(i).get("type"));
        type.setText(result.get(i).get("desc"));
        // Each view is inserted at index 0: type goes in first, then desc is put in front of it,
        // leaving desc on the left and type on the right, which matches their start and end
        // gravities.
        v.addView(type, 0);
        v.addView(desc, 0);
        main.addView(v);
        return convertView;

    }
}
