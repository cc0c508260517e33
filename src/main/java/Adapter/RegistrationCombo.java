/*
 * Shared adapter for registration and selection spinners backed by lists of maps. Each row shows a
 * single name, taken from the first of a fixed series of keys that the row's map contains, so
 * lists from different sources can use one adapter.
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
import java.util.Objects;

public class RegistrationCombo extends BaseAdapter {

    /**
     * Overwritten on each getView call, so after binding it refers to the last row built.
     */
    TextView Name;
    private Context context;
    private ArrayList<HashMap<String, String>> result;

    public RegistrationCombo(Context context, ArrayList<HashMap<String, String>> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the map; callers read the map from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        // Inflates the leave-type spinner row layout and looks up its assig_name text view for the
        // label.
        view = inflater.inflate(R.layout.type_list_spinner_apply_leave, parent, false);
        Name = (TextView) view.findViewById(R.id.assig_name);

        HashMap<String, String> map = result.get(position);
        // Keys are tried in this order and the first one present wins: a map holding both Name and
        // Description shows Name, because Name is checked earlier.
        if (map.containsKey("DepartmentName")) {
            Name.setText(result.get(position).get("DepartmentName"));
        } else if (map.containsKey("DIVISION_NAME")) {
            Name.setText(result.get(position).get("DIVISION_NAME"));
        } else if (map.containsKey("Name")) {
            Name.setText(result.get(position).get("Name"));
        } else if (map.containsKey("BranchName")) {
            Name.setText(result.get(position).get("BranchName"));
        } else if (map.containsKey("optName")) {
            Name.setText(result.get(position).get("optName"));
        } else if (map.containsKey("lacName")) {
            Name.setText(result.get(position).get("lacName"));
        } else if (map.containsKey("thousName")) {
            Name.setText(result.get(position).get("thousName"));
        } else if (map.containsKey("Description")) {
            Name.setText(result.get(position).get("Description"));
        } else if (map.containsKey("Type_name")) {
            Name.setText(result.get(position).get("Type_name"));
        } else if (map.containsKey("nature_name")) {
            Name.setText(result.get(position).get("nature_name"));
        } else if (map.containsKey("Title")) {
            Name.setText(result.get(position).get("Title"));
        } else if (map.containsKey("PName")) {
            // If none of the twelve keys is present, no text is set and the row keeps the layout's
            // default text.
            Name.setText(result.get(position).get("PName"));
        }
        return view;
    }
}
