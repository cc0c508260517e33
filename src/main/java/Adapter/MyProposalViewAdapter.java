/*
 * Lists proposals with their proposal code, prospect code, customer name and status, and gives
 * each row two buttons that open another screen for that proposal. The tracker button opens
 * E_proposal_dialog and the go-to button opens GoToMyProposal. Both pass the row's proposal code
 * as the "proposalcode" extra, so that string is the only link the next screen gets to the record.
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

import pojo.MyPraposalPojo;

public class MyProposalViewAdapter extends BaseAdapter {
    private ArrayList<MyPraposalPojo> result;
    private Context context;
    /**
     * Static, so it holds the code of the last button pressed in any instance. Each click
     * overwrites it before building its intent, so an intent always carries the code of the row
     * that was clicked.
     */
    private static String praposal;

    public MyProposalViewAdapter(Context context, ArrayList<MyPraposalPojo> apps) {
        this.context = context;
        result = apps;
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
        View view = inflater.inflate(R.layout.myproposal_view, viewGroup, false);
        TextView tv_ProposalCode = view.findViewById(R.id.tv_ProposalCode);
        TextView tv_ProspectCode = view.findViewById(R.id.tv_ProspectCode);
        TextView tv_CustomerName = view.findViewById(R.id.tv_CustomerName);
        TextView tv_StatusName = view.findViewById(R.id.tv_StatusName);
        Button tracker = view.findViewById(R.id.pro_but_tracker);
        Button go_to = view.findViewById(R.id.pro_but_goto);

        tv_ProposalCode.setText(result.get(position).getProposalCode());
        tv_ProspectCode.setText(result.get(position).getProspectCode());
        tv_CustomerName.setText(result.get(position).getCustomerName());
        tv_StatusName.setText(result.get(position).getStatusName());

        tracker.setOnClickListener(v -> {
            // The record is read at click time, so the code comes from the list as it is when the
            // button is pressed, not when the row was drawn.
            praposal = result.get(position).getProposalCode();
            Intent proposal = new Intent(context, E_proposal_dialog.class);
            proposal.putExtra("proposalcode", praposal);
            // This activity is not finished, so going back from the opened screen returns to this
            // list.
            context.startActivity(proposal);
        });

        go_to.setOnClickListener(v -> {
            praposal = result.get(position).getProposalCode();

            Intent go_to_myproposal = new Intent(context, GoToMyProposal.class);
            go_to_myproposal.putExtra("proposalcode", praposal);
            context.startActivity(go_to_myproposal);
        });
        return view;
    }


}
