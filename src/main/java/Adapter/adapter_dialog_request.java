/*
 * Fills a request-details row for each map in result, reading fixed string keys such as
 * Require_No, Employee_Code, Order_Quantity, Status and Action_Date and writing them into
 * TextViews of request_dialog_rep. getView inflates a new row on every call and formats each value
 * through CommonMethods helpers before display. getCount is the list size, and getItem and
 * getItemId both return the position index.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class adapter_dialog_request extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> result;
    CommonMethods cmn;
    // Custom Adapter Constructor
    adapter_dialog_request(Context context, ArrayList<HashMap<String, String>> result) {
        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // This is the index, not the map at that position.
        return position;
    }

    ImageView view;

    TextView Serial;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A missing inflater service fails here with a NullPointerException before inflate is
        // called.
        Objects.requireNonNull(inflater);
        // The incoming convertView is replaced by a newly inflated row, so rows are never
        // recycled.
        convertView = inflater.inflate(R.layout.request_dialog_rep, parent, false);
        TextView Req_no = convertView.findViewById(R.id.req_no);
        TextView empCode = convertView.findViewById(R.id.empcode);
        TextView empName = convertView.findViewById(R.id.emp_name);
        TextView Req_Type = convertView.findViewById(R.id.req_type);
        TextView Ord_Qty = convertView.findViewById(R.id.ord_qty);
        TextView Ord_Date = convertView.findViewById(R.id.req_order_date);
        TextView Updated = convertView.findViewById(R.id.updateby);
        TextView Status = convertView.findViewById(R.id.status);
        TextView Remark = convertView.findViewById(R.id.rem);
        TextView Rec_Qty = convertView.findViewById(R.id.rec_qty);
        TextView Ass_Date = convertView.findViewById(R.id.ass_date);
        TextView Pod_Order = convertView.findViewById(R.id.other);
        // HashMap.get returns null for an absent key, and that null is passed to the CommonMethods
        // helper. Employee_Code goes through NullValueCheck, while the other fields use
        // getNullValue.
        empCode.setText(cmn.NullValueCheck(result.get(position).get("Employee_Code")));
        empName.setText(cmn.getNullValue(result.get(position).get("Employee_Name")));
        Req_no.setText(cmn.getNullValue(result.get(position).get("Require_No")));
        Req_Type.setText(cmn.getNullValue(result.get(position).get("Request_Type")));
        Ord_Qty.setText(cmn.getNullValue(result.get(position).get("Order_Quantity")));
        // The two date fields, Order_Date here and Action_Date below, first pass through
        // getDateTimeValue, and its result then goes through getNullValue.
        Ord_Date .setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Order_Date"))));
        Updated .setText(cmn.getNullValue(result.get(position).get("Updated_By")));
        Status .setText(cmn.getNullValue(result.get(position).get("Status")));
        Remark.setText(cmn.getNullValue(result.get(position).get("Remark")));
        Rec_Qty.setText(cmn.getNullValue(result.get(position).get("Received_Quantity")));
        Ass_Date .setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Action_Date"))));
        // The Other key is shown in the view with id other, held here as Pod_Order.
        Pod_Order.setText(cmn.getNullValue(result.get(position).get("Other")));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items are inserted or removed.
        return position;
    }
    int position;
}
