/*
 * Shows one attendance entry per row in EditText fields. Each row holds a serial number, employee
 * name and code, date, in and out times, login hours, deduction, marked attendance and working
 * status. getView formats the date through cmn.getDateTimeValue and the times through
 * cmn.getTimeValue, and passes values through cmn.getNullValue, so this formatting depends
 * entirely on CommonMethods.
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

import java.util.ArrayList;
import java.util.Objects;

import pojo.OOODailyAttendencePojo;

public class OOODailyAttendenceAdapter extends BaseAdapter {
    private ArrayList<OOODailyAttendencePojo> result;
    private Context context;
    /**
     * Created once in the constructor and reused by every row this adapter draws.
     */
    CommonMethods cmn;

    public OOODailyAttendenceAdapter(Context context, ArrayList<OOODailyAttendencePojo> apps) {
        this.context = context;
        result = apps;
        cmn = new CommonMethods();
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
        View view = Objects.requireNonNull(inflater).inflate(R.layout.ooo_daily_attendence, viewGroup, false);
        // Nothing here reads these fields back, and each getView inflates new ones, so text typed
        // into a row does not persist.
        EditText et_dlyat_serial = view.findViewById(R.id.et_dlyat_serial);
        EditText et_dlyat_name = view.findViewById(R.id.et_dlyat_name);
        EditText et_dlyat_empcode = view.findViewById(R.id.et_dlyat_empcode);
        EditText et_dlyat_date = view.findViewById(R.id.et_dlyat_date);
        EditText et_dlyat_inttime = view.findViewById(R.id.et_dlyat_inttime);
        EditText et_dlyat_outtime = view.findViewById(R.id.et_dlyat_outtime);
        EditText et_dlyat_loginhours = view.findViewById(R.id.et_dlyat_loginhours);
        EditText et_dlyat_deduction = view.findViewById(R.id.et_dlyat_deduction);
        EditText et_dlyat_attendence = view.findViewById(R.id.et_dlyat_attendence);
        EditText et_dlyat_wrkstatus = view.findViewById(R.id.et_dlyat_wrkstatus);

        // The raw date goes through getDateTimeValue before getNullValue, while the times go
        // through getNullValue first and then getTimeValue. Swapping either order changes what
        // each helper receives.
        String dateValue = cmn.getDateTimeValue(result.get(position).getAttDate());


        // The serial is the one-based position, so position 0 shows 1. It follows list order, not
        // any id in the record.
        et_dlyat_serial.setText(String.valueOf(position + 1));
        et_dlyat_name.setText(cmn.getNullValue(result.get(position).getEmpName()));
        et_dlyat_empcode.setText(cmn.getNullValue(result.get(position).getEmpCode()));
        et_dlyat_date.setText(cmn.getNullValue(dateValue));
        et_dlyat_inttime.setText(cmn.getTimeValue(cmn.getNullValue(result.get(position).getInTime())));
        et_dlyat_outtime.setText(cmn.getTimeValue(cmn.getNullValue(result.get(position).getOutTime())));
        et_dlyat_loginhours.setText(cmn.getNullValue(result.get(position).getTotalWork()));
        et_dlyat_deduction.setText(cmn.getNullValue(result.get(position).getLeaveDeduction()));
        et_dlyat_attendence.setText(cmn.getNullValue(result.get(position).getAttendanceMarked()));
        et_dlyat_wrkstatus.setText(cmn.getNullValue(result.get(position).getWorkingStatus()));
        return view;
    }
}
