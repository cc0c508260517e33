/*
 * Renders leave records from LeaveManagementPojo into list_apply_leave rows, where most values
 * land in EditText fields and the leave type and code land in MyTextViewRegular views. Four dates
 * are run through CommonMethods.getDateTimeValue before display, and the approval date also goes
 * through getNullValue. Text values pass through NullValueCheck. The list is held by reference,
 * and each getView call inflates and fills a new row.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.util.ArrayList;

import pojo.LeaveManagementPojo;

public class Adapter_Leave_Management extends BaseAdapter {
    private Context context;
    private ArrayList<LeaveManagementPojo> result;
    CommonMethods cmn;

    public Adapter_Leave_Management(Context context, ArrayList<LeaveManagementPojo> result) {

        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position itself, not the LeaveManagementPojo.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // The view argument is not reused, so every row is inflated anew from list_apply_leave.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_apply_leave, viewGroup, false);

        // Values are only written into these views; nothing in this adapter reads their text back
        // into the pojo.
        EditText empname = rowView.findViewById(R.id.emp_name);
        EditText empcode = rowView.findViewById(R.id.empcode);
        EditText start_date = rowView.findViewById(R.id.et_applv_stdate);
        EditText end_date = rowView.findViewById(R.id.et_applv_enddate);
        MyTextViewRegular type = rowView.findViewById(R.id.spn_applv_type);
        MyTextViewRegular code = rowView.findViewById(R.id.spn_applv_code);
        EditText reason = rowView.findViewById(R.id.et_applv_reason);
        EditText app_date = rowView.findViewById(R.id.et_applv_appdate);
        EditText status = rowView.findViewById(R.id.et_applv_status);
        EditText sanction_incharge = rowView.findViewById(R.id.et_applv_incharge);
        EditText comment = rowView.findViewById(R.id.et_applv_comment);
        EditText approvedate = rowView.findViewById(R.id.et_apprve_date);


        // The start, end, application and approval dates are all formatted first, and the
        // formatted strings are then checked with NullValueCheck as they are set.
        String dateTimeValue = cmn.getDateTimeValue(result.get(i).getStart_date());
        String dateTimeValue1 = cmn.getDateTimeValue(result.get(i).getEnd_date());
        String dateTimeValue2 = cmn.getDateTimeValue(result.get(i).getApp_date());
        String dateTimeValue3 = cmn.getDateTimeValue(result.get(i).getApprovalDate());
        // Only the approval date goes through getNullValue, ahead of its NullValueCheck.
        String approvalDate = cmn.getNullValue(dateTimeValue3);
        empcode.setText(cmn.NullValueCheck(result.get(i).getEmpcode()));
        empname.setText(cmn.NullValueCheck(result.get(i).getEmpname()));
        start_date.setText(cmn.NullValueCheck(dateTimeValue));
        approvedate.setText(cmn.NullValueCheck(approvalDate));
        end_date.setText(cmn.NullValueCheck(dateTimeValue1));
        type.setText(cmn.NullValueCheck(result.get(i).getType()));
        code.setText(cmn.NullValueCheck(result.get(i).getCode()));
        // The reason is the one value set straight from the pojo, without NullValueCheck.
        reason.setText(result.get(i).getReason_Leave());
        app_date.setText(cmn.NullValueCheck(dateTimeValue2));
        status.setText(cmn.NullValueCheck(result.get(i).getStatus()));
        comment.setText(cmn.NullValueCheck(result.get(i).getComment()));
        sanction_incharge.setText(cmn.NullValueCheck(result.get(i).getSaction_incharge()));

        return rowView;
    }
}
