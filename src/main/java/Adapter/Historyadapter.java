/*
 * Renders history records as list rows and opens a detail dialog for one record. getView formats
 * the applied and approved dates through CommonMethods.getDateTimeValue and passes text through
 * getNullValue. The from and to dates only have their "T" separator replaced by a space. Tapping a
 * row's view_o3 view passes the position to ShowDialogList, which rereads the same record and
 * fills the dialog without the null guards.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;

import pojo.HistoryPojo;

public class Historyadapter extends BaseAdapter {

    /**
     * Shared helper for date formatting and null-to-text conversion in every row.
     */
    CommonMethods cmn;
    private Context context;
    private ArrayList<HistoryPojo> result;

    public Historyadapter(Context context, ArrayList<HistoryPojo> result) {

        this.context = context;
        this.result = result;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view_ = inflater.inflate(R.layout.history, viewGroup, false);

        TextView hist_code = view_.findViewById(R.id.hist_code);
        TextView txt_srno = view_.findViewById(R.id.srno);
        TextView txt_reason = view_.findViewById(R.id.reason);
        TextView view_o3 = (TextView) view_.findViewById(R.id.view_o3);

        TextView hst_branch = view_.findViewById(R.id.hst_branch);
        TextView hst_rpt = view_.findViewById(R.id.hstrpt);
        TextView hst_status = view_.findViewById(R.id.hst_status);
        TextView hst_dep = view_.findViewById(R.id.hst_dep);
        TextView hst_appdate = view_.findViewById(R.id.hst_appdate);
        TextView hst_frmdate = view_.findViewById(R.id.hst_frmdate);
        TextView hst_todate = view_.findViewById(R.id.hst_todate);
        TextView hst_appvdate = view_.findViewById(R.id.hst_appvdate);
        TextView hst_rmrk = view_.findViewById(R.id.hst_rmrk);
        TextView hst_appremrk = view_.findViewById(R.id.hst_appremrk);


        String app_date = cmn.getDateTimeValue(result.get(i).getAppliedDate());
        // The from and to dates are not null-checked, so each record must carry both or replace
        // throws.
        String from_date = result.get(i).getFromDate();
        from_date = from_date.replace("T", " ");
        String to_date = result.get(i).getToDate();
        to_date = to_date.replace("T", " ");
        String appr_date = cmn.getDateTimeValue(result.get(i).getApprovedDate());

        hist_code.setText(cmn.getNullValue(result.get(i).getEmpcode()));
        // The serial number is one-based: position 0 shows "1".
        txt_srno.setText("" + (i + 1) + "");
        txt_reason.setText(cmn.getNullValue(result.get(i).getReason()));
        hst_branch.setText(cmn.getNullValue(result.get(i).getBranchName()));
        hst_rpt.setText(cmn.getNullValue(result.get(i).getRepToName()));
        hst_status.setText(cmn.getNullValue(result.get(i).getStatus()));
        hst_dep.setText(cmn.getNullValue(result.get(i).getDeptt()));
        hst_appdate.setText(app_date);
        hst_frmdate.setText(from_date);
        hst_todate.setText(to_date);
        hst_appvdate.setText(cmn.getNullValue(appr_date));
        hst_rmrk.setText(cmn.getNullValue(result.get(i).getRemark()));
        hst_appremrk.setText(cmn.getNullValue(result.get(i).getAprvdRemark()));

        // The lambda captures this row's position, so the dialog shows the tapped record.
        view_o3.setOnClickListener(view1 -> ShowDialogList(i));
        return view_;
    }


    /**
     * Builds a new dialog on every call. Most fields are set straight from the record, so a null
     * string shows as empty. The applied, from and to dates must be non-null because replace is
     * called on them.
     */
    private void ShowDialogList(final int i) {

        Dialog dialog = new Dialog(context, R.style.OOOViewDialog);
        dialog.setContentView(R.layout.dialog_history_o3);

        TextView txt_empcode, txt_empname, txt_reportto, txt_applydate, fd, td, vp, appdate, cp, depart, reasonval;

        txt_empcode = (TextView) dialog.findViewById(R.id.empcode);
        txt_empname = (TextView) dialog.findViewById(R.id.empname);
        txt_reportto = (TextView) dialog.findViewById(R.id.report);
        txt_applydate = (TextView) dialog.findViewById(R.id.applydate);
        fd = (TextView) dialog.findViewById(R.id.fd);
        td = (TextView) dialog.findViewById(R.id.td);
        vp = (TextView) dialog.findViewById(R.id.vp);
        appdate = (TextView) dialog.findViewById(R.id.appdate);
        cp = (TextView) dialog.findViewById(R.id.cp);
        depart = (TextView) dialog.findViewById(R.id.depart);
        reasonval = (TextView) dialog.findViewById(R.id.reasonval);

        depart.setText(result.get(i).getDeptt());
        reasonval.setText(result.get(i).getReason());

        vp.setText(result.get(i).getAprvdRemark());

        // Only the approved date is null-checked here; when it is null the field keeps its layout
        // text.
        if (result.get(i).getApprovedDate() != null) {
            appdate.setText(result.get(i).getApprovedDate().replace("T", " "));
        }

        txt_empcode.setText(result.get(i).getEmpcode());
        txt_reportto.setText(result.get(i).getRepToName());
        txt_applydate.setText(result.get(i).getAppliedDate().replace("T", " "));
        fd.setText(result.get(i).getFromDate().replace("T", " "));
        td.setText(result.get(i).getToDate().replace("T", " "));
        cp.setText(result.get(i).getRemark());
        txt_empname.setText(result.get(i).getEmpName());

        ImageView img_cross = (ImageView) dialog.findViewById(R.id.img_cross);

        // Returning true consumes every key event, so back closes the dialog and other keys are
        // swallowed.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });

        img_cross.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


}
