/*
 * Feeds a list widget with one row per influncerformModel, each row showing ten fields of that
 * record. The list widget calls getCount to learn how many rows exist, then calls getView for each
 * position it needs. getView inflates custom_list_influncer and copies the record's values into
 * its text views. The adapter keeps a reference to the caller's list, so later changes to that
 * list are seen on the next getCount or getView call.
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

import pojo.influncerformModel;

public class InfluncerFromAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy. Positions passed to getView index into it, so it must
     * not shrink below the count last reported while rows are being drawn.
     */
    private ArrayList<influncerformModel> result;
    private Context context;
    /**
     * One helper shared by every row of this adapter. Only its NullValueCheck is used, applied to
     * each value before it is shown.
     */
    CommonMethods cmn = new CommonMethods();

    public InfluncerFromAdapter(Context context, ArrayList<influncerformModel> apps) {
        this.context = context;
        result = apps;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the record, so a caller wanting the record
        // must look it up in its own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions, so an id names a record only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // from a previously shown row. Passing the parent with attachToRoot false applies the
        // layout's parameters without adding the view here.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_list_influncer, viewGroup, false);
        TextView influncertype=(TextView)view.findViewById(R.id.influncer_typetv);
        TextView influncerName=(TextView)view.findViewById(R.id.influncer_nametv);
        TextView influncerCode=(TextView)view.findViewById(R.id.call_code__influncer_visittv);
        TextView accompainName=(TextView)view.findViewById(R.id.accompained_nametv);
        TextView accompainCode=(TextView)view.findViewById(R.id.accompained_call_influnce);
        TextView accompainrole=(TextView)view.findViewById(R.id.accompained_roletv);
        TextView dateofvisit=(TextView)view.findViewById(R.id.date_tv);
        TextView timeofvisit=(TextView)view.findViewById(R.id.visittimetv);
        TextView myrole=(TextView)view.findViewById(R.id.myroletv);
        TextView supportrequired=(TextView)view.findViewById(R.id.support_requiredtv);

        // Each field is read from the record at this position and passed through NullValueCheck
        // before it reaches its view.
        influncertype.setText(cmn.NullValueCheck(result.get(position).getInfluncerType()));
        influncerName.setText(cmn.NullValueCheck(result.get(position).getInfluncerName()));
        influncerCode.setText(cmn.NullValueCheck(result.get(position).getInfluncercode()));
        accompainName.setText(cmn.NullValueCheck(result.get(position).getAccomName()));
        accompainCode.setText(cmn.NullValueCheck(result.get(position).getAccompainedCallcode()));
        accompainrole.setText(cmn.NullValueCheck(result.get(position).getAccoRole()));
        dateofvisit.setText(cmn.NullValueCheck(result.get(position).getDate()));
        timeofvisit.setText(cmn.NullValueCheck(result.get(position).getTime()));
        myrole.setText(cmn.NullValueCheck(result.get(position).getMyRole()));
        supportrequired.setText(cmn.NullValueCheck(result.get(position).getSupportrequired()));
        return view;
    }


}
