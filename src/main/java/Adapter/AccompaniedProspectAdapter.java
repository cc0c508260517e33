/*
 * Fills one acompanied_prospect_adapter row per AccompaniedProspectPojo with a 1-based serial,
 * followed by call code, employee, roles, customer and prospect codes, stage, order value and
 * support. Every pojo value passes through CommonMethods.NullValueCheck. cmn is created with the
 * adapter and shared by all rows, and the list is kept by reference, so changes to it show when
 * the AdapterView next asks for views.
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

import pojo.AccompaniedProspectPojo;

public class AccompaniedProspectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AccompaniedProspectPojo> result;

    CommonMethods cmn = new CommonMethods();

    public AccompaniedProspectAdapter(Context context, ArrayList<AccompaniedProspectPojo> result) {

        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position, not the pojo at that position.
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
     * Serial and EmpName are fields rather than locals: each getView overwrites them with the new
     * row's views, so after a pass they point at the last row built.
     */
    TextView Serial;

    TextView EmpName;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row, and the recycled view argument is not used.
        View rowView = inflater.inflate(R.layout.acompanied_prospect_adapter, viewGroup, false);

        Serial = rowView.findViewById(R.id.acc_serial);
        TextView accompanied_call_code=rowView.findViewById(R.id.et_ap_cc);
         EmpName = rowView.findViewById(R.id.et_ap_en);
        TextView my_role=rowView.findViewById(R.id.et_ap_roll);
        TextView cust_name=rowView.findViewById(R.id.et_ap_cn);
        TextView prospect_name=rowView.findViewById(R.id.et_ap_pc);
        TextView accom_name=rowView.findViewById(R.id.et_ap_an);
        TextView accompr_role=rowView.findViewById(R.id.et_ap_ar);
        TextView stage=rowView.findViewById(R.id.et_sp_ss);
        TextView order_val=rowView.findViewById(R.id.et_ap_exp);
        TextView suopport=rowView.findViewById(R.id.et_ap_srf);


        // Numbering is 1-based, so index 0 shows "1".
        Serial.setText(String.valueOf(1 + i));
        accompanied_call_code.setText(cmn.NullValueCheck(result.get(i).getCallCode()));
        EmpName.setText( cmn.NullValueCheck(result.get(i).getEmpName()));
        my_role.setText(cmn.NullValueCheck(result.get(i).getMyRoll()));
        // The cust_name view shows the pojo's customer code, and prospect_name shows its prospect
        // code.
        cust_name.setText(cmn.NullValueCheck(result.get(i).getCustomerCode()));
        prospect_name.setText(cmn.NullValueCheck(result.get(i).getProspectCode()));
        accom_name.setText(cmn.NullValueCheck(result.get(i).getAccomName()));
        accompr_role.setText(cmn.NullValueCheck(result.get(i).getAccompRole()));
        stage.setText(cmn.NullValueCheck(result.get(i).getSpanco_stage()));
        order_val.setText(cmn.NullValueCheck(result.get(i).getOrder_val()));
        suopport.setText(cmn.NullValueCheck(result.get(i).getSupport()));


        return rowView;
    }
}
