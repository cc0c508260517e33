/*
 * Shows each proposal detail record as its total value and average product discount, both rounded
 * to two decimals, with an approve button. Pressing the button opens DetailMyProposalApprove with
 * the row position as the "position" extra. It then finishes the hosting activity, so the context
 * passed in must be an Activity. The index is the only link the next screen receives to this row.
 */
package Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.caltetec.DetailMyProposalApprove;
import com.caltetec.R;

import java.util.ArrayList;
import java.util.Objects;

import pojo.MyProposaldetailPojo;

public class MyProposalDetailAdapter extends BaseAdapter {
    private ArrayList<MyProposaldetailPojo> result;
    /**
     * Used to inflate rows and to start activities. It is cast to Activity on approval, so a
     * context of any other kind throws ClassCastException there.
     */
    private Context context;


    public MyProposalDetailAdapter(Context context, ArrayList<MyProposaldetailPojo> apps) {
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
        // requireNonNull makes a missing inflater service fail at this line.
        View view = Objects.requireNonNull(inflater).inflate(R.layout.proposal_detail_list, viewGroup, false);
        TextView total_val = view.findViewById(R.id.total_val);
        TextView discount_product = view.findViewById(R.id.discount_product);
        Button btn_approve_proposal_detail = view.findViewById(R.id.btn_approve_proposal_detail);


        // Parses each value, then formats it to two decimals: "7.5" becomes "7.50". A null total
        // throws NullPointerException and non-numeric text throws NumberFormatException, so the
        // row is never drawn; a discount that can't be parsed is shown as it is. The default
        // locale decides the decimal separator.
        String total_roundval = String.format("%.02f", Float.parseFloat(result.get(position).getTotalValue()));
        String product_roundval = result.get(position).getProductAvgDiscount();
        try {
            product_roundval = String.format("%.02f", Float.parseFloat(product_roundval));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }


        discount_product.setText(product_roundval);
        total_val.setText(total_roundval);

        // The lambda captures position, so each button reports its own row's index.
        btn_approve_proposal_detail.setOnClickListener(view1 -> {
            Intent proposal = new Intent(context, DetailMyProposalApprove.class);
            proposal.putExtra("position", position);
            // Starting the new activity and then finishing this one removes this screen from the
            // back stack, so going back from the approval screen does not return here.
            context.startActivity(proposal);
            ((Activity) context).finish();

        });

        return view;
    }


}
