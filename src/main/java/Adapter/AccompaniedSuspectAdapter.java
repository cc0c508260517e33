/*
 * Shows one AccompaniedSuspectPojo per row in the acc_suspect layout: company, serial, visit date
 * and times, person met, address parts, phone numbers and call type. Every field except company
 * and visit date passes through CommonMethods.NullValueCheck, and the visit date is formatted with
 * getDateTimeValue instead. The list is held by reference and read on each getView call, which
 * builds its row from scratch.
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

import pojo.AccompaniedSuspectPojo;

public class AccompaniedSuspectAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AccompaniedSuspectPojo> result;

    CommonMethods cmn;

    public AccompaniedSuspectAdapter(Context context, ArrayList<AccompaniedSuspectPojo> result) {
        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Gives back the index, boxed, rather than the row's pojo.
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
     * Assigned the R.id.serial view of whichever row getView built last; the displayed serial
     * number goes into acc_serial instead.
     */
    TextView serial;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time and the view argument is not reused; attachToRoot false
        // leaves adding the row to the AdapterView.
        View rowView = inflater.inflate(R.layout.acc_suspect, viewGroup, false);

        TextView company = rowView.findViewById(R.id.et_as_comp);
        TextView serial_num = rowView.findViewById(R.id.acc_serial);
        TextView visit_date = rowView.findViewById(R.id.et_as_vd);
        TextView time_in = rowView.findViewById(R.id.et_as_tmin);
        TextView time_out = rowView.findViewById(R.id.et_as_tmout);
        TextView person_met = rowView.findViewById(R.id.et_as_pm);
        TextView address = rowView.findViewById(R.id.et_as_add);

        // Plot, street and city each get their own view, alongside the address view.
        TextView plot = rowView.findViewById(R.id.et_as_plot);
        TextView street = rowView.findViewById(R.id.et_as_str);
        TextView city = rowView.findViewById(R.id.et_as_city);
        TextView phone = rowView.findViewById(R.id.et_as_ph);
        TextView mobile = rowView.findViewById(R.id.et_as_mob);
        TextView call_type = rowView.findViewById(R.id.et_as_call);

        serial = rowView.findViewById(R.id.serial);
        // Company and the formatted visit date are the only values set without NullValueCheck.
        company.setText(result.get(i).getCompany());
        String dateTimeValue = cmn.getDateTimeValue(result.get(i).getVisit_date());
        // Serial numbers start at 1, so index 4 shows "5".
        serial_num.setText(String.valueOf(1 + i));
        visit_date.setText(dateTimeValue);
        time_in.setText(cmn.NullValueCheck(result.get(i).getTime_in()));
        time_out.setText(cmn.NullValueCheck(result.get(i).getTime_out()));
        person_met.setText(cmn.NullValueCheck(result.get(i).getPerson_met()));
        address.setText(cmn.NullValueCheck(result.get(i).getAddress()));
        plot.setText(cmn.NullValueCheck(result.get(i).getPlot()));
        street.setText(cmn.NullValueCheck(result.get(i).getStreet()));
        city.setText(cmn.NullValueCheck(result.get(i).getCity()));
        phone.setText(cmn.NullValueCheck(result.get(i).getPhone()));
        mobile.setText(cmn.NullValueCheck(result.get(i).getMobile()));
        call_type.setText(cmn.NullValueCheck(result.get(i).getCall_type()));


        return rowView;
    }
}
