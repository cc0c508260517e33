/*
 * Supplies list rows that show one AccSuspectPojo each, for an AdapterView backed by the list
 * passed to the constructor. The list is held by reference, so getCount and every getView read its
 * current contents. The visit date is the only field passed through
 * CommonMethods.getDateTimeValue; the rest are copied as the pojo getters return them.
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
import java.util.Objects;

import pojo.AccSuspectPojo;

public class AccSusAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AccSuspectPojo> result;
    /**
     * Created once in the constructor and reused by every getView call to format the visit date.
     */
    CommonMethods cmn;

    public AccSusAdapter(Context context, ArrayList<AccSuspectPojo> result) {

        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position itself, boxed, rather than the row's pojo: getItem(2) yields 2, so
     * callers read row data from their own list.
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
     * Index i must be below getCount(), or result.get throws IndexOutOfBoundsException; the view
     * argument is not read, so a new row is built on every call.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;
        // requireNonNull makes a missing inflater service fail here with a NullPointerException;
        // attachToRoot false means viewGroup only supplies layout params and the AdapterView adds
        // the row itself.
        rowView = Objects.requireNonNull(inflater).inflate(R.layout.acc_sus_final, viewGroup, false);

        TextView accom_code = (TextView) rowView.findViewById(R.id.et_asf_ac);
        TextView accom_role = (TextView) rowView.findViewById(R.id.f_ar);
        TextView accompained_code = (TextView) rowView.findViewById(R.id.f_aec);
        TextView emp_code = (TextView) rowView.findViewById(R.id.f_ec);
        TextView emp_name = (TextView) rowView.findViewById(R.id.f_en);
        TextView support = (TextView) rowView.findViewById(R.id.f_srf);
        TextView visitdate = (TextView) rowView.findViewById(R.id.f_svd);
        TextView visittime = (TextView) rowView.findViewById(R.id.f_ti);
        TextView myrole = (TextView) rowView.findViewById(R.id.f_mr);
        TextView custname = (TextView) rowView.findViewById(R.id.f_cn);
        TextView mrgname = (TextView) rowView.findViewById(R.id.f_manager_name);

        accom_code.setText(result.get(i).getAccom_code());
        accom_role.setText(result.get(i).getAccom_role());
        accompained_code.setText(result.get(i).getAccompanied_code());
        emp_code.setText(result.get(i).getEmp_code());
        emp_name.setText(result.get(i).getEmp_name());
        support.setText(result.get(i).getSupport_req());
        mrgname.setText(result.get(i).getMrg_name());
        // The visit date is formatted before display, while the visit time beside it is shown as
        // stored.
        visitdate.setText( cmn.getDateTimeValue(result.get(i).getVisit_date()));
        visittime.setText(result.get(i).getVisit_time());
        myrole.setText(result.get(i).getMy_role());
        custname.setText(result.get(i).getCust_name());


        return rowView;
    }
}
