/*
 * Builds one row per AccompaniedApprovalSuspectPojo for an AdapterView, filling in call code,
 * employee, customer, visit date and time, and a 1-based serial. Each value passes through
 * CommonMethods.NullValueCheck before display, and the visit date then also goes through
 * getDateTimeValue. The list is held by reference, so getCount and getView read its current
 * contents.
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

import pojo.AccompaniedApprovalSuspectPojo;

public class AccompaniedApprovalSuspectAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AccompaniedApprovalSuspectPojo> result;

    CommonMethods cmn;

    public AccompaniedApprovalSuspectAdapter(Context context, ArrayList<AccompaniedApprovalSuspectPojo> result) {
        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Hands back the index itself, boxed, instead of the row's pojo.
     */
    @Override
    public Object getItem(int i) {

        return i;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Reassigned on each getView call to that row's serial view, so it holds only the most
     * recently built row's TextView rather than one view per row.
     */
    TextView Serial;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated from accompanied_approval_suspect on every call, and the view
        // argument is not read.
        View rowView = inflater.inflate(R.layout.accompanied_approval_suspect, viewGroup, false);


        TextView appvl_sus_code = rowView.findViewById(R.id.appvl_sus_code);
        TextView appvl_sus_emp = rowView.findViewById(R.id.appvl_sus_emp);
        TextView appvl_sus_emp_name = rowView.findViewById(R.id.appvl_sus_emp_name);
        TextView appvl_sus_cust = rowView.findViewById(R.id.appvl_sus_cust);
        TextView appvl_sus_vd = rowView.findViewById(R.id.appvl_sus_vd);
        TextView appvl_sus_vt = rowView.findViewById(R.id.appvl_sus_vt);
        Serial = rowView.findViewById(R.id.appvl_sus_serial);

        appvl_sus_code.setText(cmn.NullValueCheck(result.get(i).getACCOMPANIED_CALL_CODE()));
        appvl_sus_emp.setText(cmn.NullValueCheck(result.get(i).getEMP_CODE()));
        appvl_sus_emp_name.setText(cmn.NullValueCheck(result.get(i).getEMP_NAME()));
        appvl_sus_cust.setText(cmn.NullValueCheck(result.get(i).getCUSTOMER()));
        // NullValueCheck runs first, so getDateTimeValue receives the checked value rather than
        // the raw date.
        appvl_sus_vd.setText((cmn.getDateTimeValue(cmn.NullValueCheck(result.get(i).getVISIT_DATE()))));
        appvl_sus_vt.setText(cmn.NullValueCheck(result.get(i).getVISIT_TIME()));
        // The serial is the position plus one: position 0 shows "1" and position 9 shows "10".
        Serial.setText(cmn.NullValueCheck(String.valueOf(i + 1)));

        return rowView;
    }
}
