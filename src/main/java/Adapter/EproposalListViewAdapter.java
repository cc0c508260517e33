/*
 * Shows proposal rows in a ListView, each with two buttons that open either the tracker screen
 * (E_proposal_dialog) or the proposal screen (GoToMyProposal). Each button passes the row's
 * proposal code as the "proposalcode" extra.
 */
package Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caltetec.E_proposal_dialog;
import com.caltetec.GoToMyProposal;
import com.caltetec.R;

import java.util.ArrayList;

import pojo.Eproposal_pojo;

public class EproposalListViewAdapter extends BaseAdapter {
    /**
     * Static, so all instances share it. Each click overwrites it right before building the
     * Intent.
     */
    private static String praposal;
    private ArrayList<Eproposal_pojo> result;
    private Context context;

    public EproposalListViewAdapter(Context context, ArrayList<Eproposal_pojo> result){
        this.context = context;
        this.result = result;
    }
    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the Eproposal_pojo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a new row on every call and ignores convertView. It then fills five text fields and
     * attaches two click listeners that capture position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        convertView = inflater.inflate(R.layout.eproposal_list_adapter_view, parent, false);


        TextView tvProposalCode = (TextView)convertView.findViewById(R.id.tv_ProposalCode);
        TextView tvCreatedBy = (TextView)convertView.findViewById(R.id.tv_CreatedBy);
        TextView tvCustomerName = (TextView)convertView.findViewById(R.id.tv_CustomerName);
        TextView tvStatusName = (TextView)convertView.findViewById(R.id.tv_StatusName);
        TextView tvBranchName = (TextView)convertView.findViewById(R.id.tv_BranchName);
        Button but_tracker = (Button) convertView.findViewById(R.id.pro_but_tracker);
        Button but_goto = (Button)convertView.findViewById(R.id.pro_but_goto);

        tvProposalCode.setText(result.get(position).getProposalCode());
        tvCreatedBy.setText(result.get(position).getCreatedBy());
        tvCustomerName.setText(result.get(position).getCustomerName());
        tvStatusName.setText(result.get(position).getStatusName());
        tvBranchName.setText(result.get(position).getBranchName());

        but_goto.setBackgroundResource(R.drawable.batna1);
        but_tracker.setBackgroundResource(R.drawable.tracker);

        but_tracker.setOnClickListener(view -> {

            // The code is read from result at click time, so it reflects whatever item sits at
            // this index when the button is pressed.
            praposal = result.get(position).getProposalCode();

            Intent intent = new Intent(context, E_proposal_dialog.class);
            intent.putExtra("proposalcode", praposal);
            context.startActivity(intent);
        });

        but_goto.setOnClickListener(view -> {

            praposal = result.get(position).getProposalCode();
            Intent intent = new Intent(context, GoToMyProposal.class);
            intent.putExtra("proposalcode",praposal);
            context.startActivity(intent);
        });


        return convertView;
    }
}
