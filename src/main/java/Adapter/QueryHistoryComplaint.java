/*
 * Shows complaint history records in a list, one row per map of column name to value. getView
 * inflates the complaint report layout and fills eleven text views from fixed keys of the map at
 * that position. Values pass through CommonMethods helpers, with the two date keys formatted
 * before display.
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

public class QueryHistoryComplaint extends BaseAdapter{

    ImageView view;
    TextView Serial;
    TextView name;
    private Context context;
    private ArrayList<HashMap<String,String>> result;
    /**
     * Shared helper instance, created once in the constructor and used for every row.
     */
    CommonMethods cmn;
    int position;

    public QueryHistoryComplaint(Context context, ArrayList<HashMap<String, String>> result) {
        this.context = context;
        this.result = result;
        cmn=new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself, not the map, so callers must index result to get the
        // record.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Objects.requireNonNull(inflater);
        // A new row is inflated on each call; the passed-in view is not reused.
        view = inflater.inflate(R.layout.dialog_emp_view_complaint_rep, parent, false);


        // Several view ids do not match what they show: othrnatrcom gets the creation date, cdname
        // the updater, problmsdtl the status, suggest the remark, solution the action date and
        // ass_name the other type.
        TextView empcode,empname,query_type,typename,natr_complaint,othrnatrcom,cdname,problmsdtl,suggest,solution,ass_name;
        empcode = (TextView) view.findViewById(R.id.empcode);
        empname = (TextView) view.findViewById(R.id.empname);
        query_type = (TextView) view.findViewById(R.id.query_type);
        typename = (TextView) view.findViewById(R.id.typename);
        natr_complaint = (TextView) view.findViewById(R.id.natr_complaint);
        othrnatrcom =  view.findViewById(R.id.othrnatrcom);
        cdname =  view.findViewById(R.id.cdname);
        problmsdtl =  view.findViewById(R.id.problmsdtl);
        suggest = (TextView) view.findViewById(R.id.suggest);
        solution = (TextView) view.findViewById(R.id.solution);
        ass_name = (TextView) view.findViewById(R.id.ass_name);
        // Only the employee code is set straight from the map; every later field goes through
        // getNullValue.
        empcode.setText(result.get(position).get("Employee_code"));
        empname.setText(cmn.getNullValue(result.get(position).get("Name")));
        query_type.setText(cmn.getNullValue(result.get(position).get("Problem_Number")));
        typename.setText(cmn.getNullValue(result.get(position).get("Problem_Type")));
        natr_complaint.setText(cmn.getNullValue(result.get(position).get("Type__Data")));
        // The date string is first formatted by getDateTimeValue, and that result then passes
        // through getNullValue.
        othrnatrcom.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Problem_Create_Date"))));
        cdname.setText(cmn.getNullValue(result.get(position).get("Updated_By")));
        problmsdtl.setText(cmn.getNullValue(result.get(position).get("Status")));
        suggest.setText(cmn.getNullValue(result.get(position).get("Remark")));
        solution.setText(cmn.getNullValue(cmn.getDateTimeValue(result.get(position).get("Action_Date"))));
        ass_name.setText(cmn.getNullValue(result.get(position).get("other_type")));

        return view;
    }


}
