/*
 * Builds one leave deduction row per map in result, copying employee, leave type, month, creation
 * date and leave counts into text views through cmn.getNullValue. Each call inflates a new row and
 * fills it in one pass, with no shared state between rows other than the EmpName field. The
 * remaining figure is not read from the map but derived from NoOfLeave minus ManagedLeave, so both
 * values must parse as numbers.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;
import java.util.HashMap;

//Adapter for Leave Deduction Report
public class DeductionLeave_Adapter extends BaseAdapter {

    CommonMethods cmn;
    TextView EmpName;
    private ArrayList<HashMap<String, String>> result;
    private Context context;

    public DeductionLeave_Adapter(Context context, ArrayList<HashMap<String, String>> courseList) {
        this.result = courseList;
        this.context = context;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int location) {
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled convertView is ignored, so every row shown costs a full layout inflation
        // and lookup of all its child views.
        convertView = vi.inflate(R.layout.deduction_report_adapter, parent, false);

        // A field, not a local, so it is overwritten on each call and afterwards refers to the
        // name view of the row bound last.
        EmpName = (TextView) convertView.findViewById(R.id.dr_name);
        final EditText sno = convertView.findViewById(R.id.et_dlyat_serial);
        final TextView empcode = convertView.findViewById(R.id.dr_emp_code);
        final TextView leavecode = convertView.findViewById(R.id.dr_leave_code);
        final TextView leavetype = convertView.findViewById(R.id.dr_leave_type);
        final TextView totalleave = convertView.findViewById(R.id.dr_totalleave);
        final TextView ondate = convertView.findViewById(R.id.dr_ondate);
        final TextView remaining = convertView.findViewById(R.id.dr_remaining_leave);
        final TextView allowedleave = convertView.findViewById(R.id.dr_allowedleave);
        final TextView deductive_full_leave = convertView.findViewById(R.id.dr_deductive_full_leave);
        final TextView carry_leave = convertView.findViewById(R.id.dr_carry_leave);
        final TextView remark = convertView.findViewById(R.id.dr_remark);
        final TextView deductiondate = convertView.findViewById(R.id.dr_deduction_date);
        String CreatedDate = cmn.getDateTimeValue(result.get(position).get("CreatedDate"));
        // The serial is one-based: the row at position 0 shows "1".
        sno.setText(String.valueOf("" + (position + 1)));
        empcode.setText(cmn.getNullValue(result.get(position).get("EMPCODE")));
        EmpName.setText(cmn.getNullValue(result.get(position).get("NAME")));
        remark.setText(cmn.getNullValue(result.get(position).get("Remark")));
        leavetype.setText(cmn.getNullValue(result.get(position).get("LeaveType")));
        leavecode.setText(cmn.getNullValue(result.get(position).get("LeaveCode")));
        ondate.setText(cmn.getNullValue(result.get(position).get("ForMonth")));
        deductiondate.setText(cmn.getNullValue(CreatedDate));
        // TotalLeave goes to the deductive_full_leave view, ManagedLeave to allowedleave and
        // NoOfLeave to totalleave, so view names do not match map keys one to one.
        deductive_full_leave.setText(cmn.getNullValue(result.get(position).get("TotalLeave")));
        carry_leave.setText(cmn.getNullValue(result.get(position).get("CarryForwarded")));
        allowedleave.setText(cmn.getNullValue(result.get(position).get("ManagedLeave")));
        totalleave.setText(cmn.getNullValue(result.get(position).get("NoOfLeave")));
        // For NoOfLeave "6" and ManagedLeave "2.5" this gives 3.5, shown as "3.5"; a whole result
        // shows with a decimal, for example "4.0". Float.valueOf throws if either string is not
        // numeric.
        float remain = Float.valueOf(cmn.getNullValue(result.get(position).get("NoOfLeave"))) -
                Float.valueOf(cmn.getNullValue(result.get(position).get("ManagedLeave")));
        remaining.setText(String.valueOf(remain));


        return convertView;
    }
}
