/*
 * Turns a list of proposal response objects into list rows, each showing one proposal's codes,
 * customer, money totals and type. getCount and getItem read the list directly, and getView builds
 * each row's view from the item at that position.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltetec.R;

import java.util.ArrayList;

import pojo.ProposolResPojo;

public class ProposalSubmissionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so edits the caller makes to this list later are what the
     * adapter reads.
     */
    private ArrayList<ProposolResPojo> result;
    private TextView assig_name;

    public ProposalSubmissionAdapter(Context context, ArrayList<ProposolResPojo> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int pos) {
        return result.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row id is just the position, so ids move with the items if the list is reordered.
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and replaces the recycled view passed in. Passing
        // parent with false takes layout params from the parent without attaching the row to it.
        view = inflater.inflate(R.layout.proposal_submission_adapter, parent, false);

        assig_name = (TextView) view.findViewById(R.id.assig_name);
        TextView pr_pc = (TextView) view.findViewById(R.id.pr_pc);
        TextView pr_ppc = (TextView) view.findViewById(R.id.pr_ppc);
        TextView pr_cu = (TextView) view.findViewById(R.id.pr_cu);
        TextView pr_bv = (TextView) view.findViewById(R.id.pr_bv);
        TextView pr_td = (TextView) view.findViewById(R.id.pr_td);
        TextView pr_nv = (TextView) view.findViewById(R.id.pr_nv);
        TextView pr_gt = (TextView) view.findViewById(R.id.pr_gt);
        TextView pr_tc = (TextView) view.findViewById(R.id.pr_tc);
        TextView pr_type = (TextView) view.findViewById(R.id.pr_type);


        // Each view is filled from the item at this position, looked up again in the list for
        // every field.
        assig_name.setText(result.get(position).getID());
        pr_pc.setText(result.get(position).getProspectCode());
        pr_ppc.setText(result.get(position).getProspectCode());
        pr_cu.setText(result.get(position).getCustomer());
        pr_bv.setText(result.get(position).getBaseValue());
        pr_td.setText(result.get(position).getTotalDiscount());
        pr_nv.setText(result.get(position).getNetValue());
        pr_gt.setText(result.get(position).getGrandTotal());
        pr_tc.setText(result.get(position).getTotalCharges());
        pr_type.setText(result.get(position).getType());

        return view;
    }
}
