/*
 * Shows one row per branch with the branch name and code plus five groups of manpower counts:
 * budgeted, progress, shortage and external. Each group has FL, TL, HOL, ARM and RM columns and a
 * total, all read from a string-keyed map. The row's add button opens AddEmployeeRecuirtment for
 * that branch only when the branch's Total_Shrt value parses to a positive integer; otherwise it
 * shows a toast.
 */
package Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetec.AddEmployeeRecuirtment;
import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Allocate_Branch_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Each map holds one branch, keyed by names such as "BranchName", "Branch", "Bgt_FL" or
     * "Total_Shrt". A missing key gives null, which is passed to cmn.NullValueCheck.
     */
    private ArrayList<HashMap<String, String>> result;
    CommonMethods cmn = new CommonMethods();
    LinearLayout ll;

    public Allocate_Branch_Adapter(Context context, ArrayList<HashMap<String, String>> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the branch map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = null;
        // A missing inflater service is caught by requireNonNull before any layout is inflated.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflater now setup to inflate view
        Objects.requireNonNull(inflater);

        // here we map the layout to the view
        gridView = inflater.inflate(R.layout.allocate_branch, parent, false);
        // The add-employee control whose click runs the shortage check further down.
        TextView addEmp = gridView.findViewById(R.id.add_emp);

        /*Branch name*/
        TextView r_branchname_tv = gridView.findViewById(R.id.r_branchname);
        TextView r_branchcode_tv =  gridView.findViewById(R.id.r_branchcode);


        /*budgeted */
        TextView r_budFl_tv = gridView.findViewById(R.id.r_bud_fl);
        TextView r_budTl_tv = gridView.findViewById(R.id.r_bud_tl);
        TextView r_budHol_tv = gridView.findViewById(R.id.r_bud_hol);
        TextView r_budArm_tv = gridView.findViewById(R.id.r_bud_arm);
        TextView r_budRm_tv = gridView.findViewById(R.id.r_bud_rm);
        TextView r_budTotal_tv = gridView.findViewById(R.id.r_bud_total);


        /*Shortage */
        TextView r_srtFl_tv = gridView.findViewById(R.id.r_srt_fl);
        TextView r_srtTl_tv = gridView.findViewById(R.id.r_srt_tl);
        TextView r_srtHol_tv = gridView.findViewById(R.id.r_srt_hol);
        TextView r_srtArm_tv = gridView.findViewById(R.id.r_srt_arm);
        TextView r_srtRm_tv = gridView.findViewById(R.id.r_srt_rm);
        TextView r_srtTotal_tv = gridView.findViewById(R.id.r_srt_total);


        // The progress group, filled from the "Prg_*" keys and "Total_Prg".
        TextView r_prgFl_tv = gridView.findViewById(R.id.r_prg_fl);
        TextView r_prgTl_tv = gridView.findViewById(R.id.r_prg_tl);
        TextView r_prgHol_tv = gridView.findViewById(R.id.r_prg_hol);
        TextView r_prgArm_tv = gridView.findViewById(R.id.r_prg_arm);
        TextView r_prgRm_tv = gridView.findViewById(R.id.r_prg_rm);
        TextView r_prgTotal_tv = gridView.findViewById(R.id.r_prg_total);

        /*External tv */
        TextView r_extFl_tv = gridView.findViewById(R.id.r_ext_fl);
        TextView r_extTl_tv = gridView.findViewById(R.id.r_ext_tl);
        TextView r_extHol_tv = gridView.findViewById(R.id.r_ext_hol);
        TextView r_extArm_tv = gridView.findViewById(R.id.r_ext_arm);
        TextView r_extRm_tv = gridView.findViewById(R.id.r_ext_rm);
        TextView r_extTotal_tv = gridView.findViewById(R.id.r_ext_total);




        // The code view shows the "Branch" value, which is also the code sent to the next screen.
        r_branchname_tv.setText(cmn.NullValueCheck(result.get(position).get("BranchName")));
        r_branchcode_tv.setText(cmn.NullValueCheck(result.get(position).get("Branch")));

        /*Budgted*/
        r_budFl_tv.setText(cmn.NullValueCheck(result.get(position).get("Bgt_FL")));
        r_budTl_tv.setText(cmn.NullValueCheck(result.get(position).get("Bgt_TL")));
        r_budHol_tv.setText(cmn.NullValueCheck(result.get(position).get("Bgt_HOL")));
        r_budArm_tv.setText(cmn.NullValueCheck(result.get(position).get("Bgt_ARM")));
        r_budRm_tv.setText(cmn.NullValueCheck(result.get(position).get("Bgt_RM")));
        r_budTotal_tv.setText(cmn.NullValueCheck(result.get(position).get("Total_BGT")));



        // The groups are filled in a different order from their lookups. Each view still gets its
        // own key, because every setText targets a named view.
        r_prgFl_tv.setText(cmn.NullValueCheck(result.get(position).get("Prg_FL")));
        r_prgTl_tv.setText(cmn.NullValueCheck(result.get(position).get("Prg_TL")));
        r_prgHol_tv.setText(cmn.NullValueCheck(result.get(position).get("Prg_HOL")));
        r_prgArm_tv.setText(cmn.NullValueCheck(result.get(position).get("Prg_ARM")));
        r_prgRm_tv.setText(cmn.NullValueCheck(result.get(position).get("Prg_RM")));
        r_prgTotal_tv.setText(cmn.NullValueCheck(result.get(position).get("Total_Prg")));

        /*Short*/
        r_srtFl_tv.setText(cmn.NullValueCheck(result.get(position).get("Shrt_FL")));
        r_srtTl_tv.setText(cmn.NullValueCheck(result.get(position).get("Shrt_TL")));
        r_srtHol_tv.setText(cmn.NullValueCheck(result.get(position).get("Shrt_HOL")));
        r_srtArm_tv.setText(cmn.NullValueCheck(result.get(position).get("Shrt_ARM")));
        r_srtRm_tv.setText(cmn.NullValueCheck(result.get(position).get("Shrt_RM")));
        r_srtTotal_tv.setText(cmn.NullValueCheck(result.get(position).get("Total_Shrt")));


        /*External*/
        r_extFl_tv.setText(cmn.NullValueCheck(result.get(position).get("Ext_FL")));
        r_extTl_tv.setText(cmn.NullValueCheck(result.get(position).get("Ext_TL")));
        r_extHol_tv.setText(cmn.NullValueCheck(result.get(position).get("Ext_HOL")));
        r_extArm_tv.setText(cmn.NullValueCheck(result.get(position).get("Ext_ARM")));
        r_extRm_tv.setText(cmn.NullValueCheck(result.get(position).get("Ext_RM")));
        r_extTotal_tv.setText(cmn.NullValueCheck(result.get(position).get("Total_Ext")));

        r_extTotal_tv.setText(cmn.NullValueCheck(result.get(position).get("Total_Ext")));


        // The listener captures position and reads Total_Shrt at click time, so it uses the list's
        // current entry at that index.
        addEmp.setOnClickListener(v -> {

            String countSortage = result.get(position).get("Total_Shrt");

            // Total_Shrt is read as a plain integer string. A missing key, empty text or text
            // like "2.5" counts as no shortage. "3" opens the screen; "0" or "-2" shows the toast.
            int shortage = 0;
            try {
                if (countSortage != null) shortage = Integer.parseInt(countSortage);
            } catch (NumberFormatException e) {
                shortage = 0;
            }
            // Only a shortage of 1 or more opens the screen. For example, "3" gives 3 and
            // navigates, while "0" falls through to the toast.
            if (shortage > 0) {
                Intent intent = new Intent(context, AddEmployeeRecuirtment.class);
                // The extra is named "BranchCode" but carries the map's "Branch" value. The
                // receiving screen reads it by that extra name.
                intent.putExtra("BranchCode", result.get(position).get("Branch"));
                context.startActivity(intent);

            } else Toast.makeText(context, "Button is disable", Toast.LENGTH_SHORT).show();
        });


        return gridView;
    }


}
