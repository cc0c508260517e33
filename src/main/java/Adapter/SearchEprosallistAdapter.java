/*
 * Lists search results as rows showing part number, description and unit price, and opens a
 * product popup when a row is tapped. Each getView inflates a new row. The row's click handler
 * inflates the popup layout, fills it from the same result entry, and shows it as an AlertDialog
 * that back or outside taps cannot cancel.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;

import pojo.SearchEproposaListPojo;

public class SearchEprosallistAdapter extends BaseAdapter {

    private Context context;
    CommonMethods cmn = new CommonMethods();
    private ArrayList<SearchEproposaListPojo> result;
    TextView serial;
    /**
     * These point at the views of the most recently opened popup, since each row tap reassigns
     * them.
     */
    private TextView tv_product,tv_productname,tv_prodtype,tv_base_prce;
    private  EditText tv_quntity;
    private ImageView searchbtn;
    private EditText ed_prodcode;
    AppCompatButton popupsubmitbtn;
    public SearchEprosallistAdapter(Context context, ArrayList<SearchEproposaListPojo> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the pojo, so callers read entries from result.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position_core, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored.
        @SuppressLint("ViewHolder") View itemView = inflater.inflate(R.layout.custom_esearchproposallistlayout, parent, false);

        TextView tv_partno = (TextView) itemView.findViewById(R.id.tv_PartNum);
        TextView tv_partdescription = (TextView) itemView.findViewById(R.id.tv_PartDescription);
        TextView tv_unitprice = (TextView) itemView.findViewById(R.id.tv_UnitPrice);
        tv_partno.setText(result.get(position_core).getPartNum());
        tv_partdescription.setText(result.get(position_core).getPartDescription());
        tv_unitprice.setText(result.get(position_core).getUnitPrice());

        // The lambda captures position_core, so the popup shows the tapped row's data.
        itemView.setOnClickListener(view -> {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated without a parent because the AlertDialog supplies the window the view goes
            // into.
            View promptView = layoutInflater.inflate(R.layout.custom_eproposal_popup, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(promptView);

            final AlertDialog alertD = builder.create();
            // Back presses and outside touches do not close this dialog.
            alertD.setCancelable(false);

            tv_prodtype = (TextView) promptView.findViewById(R.id.tv_prodtype);
            tv_product = (TextView) promptView.findViewById(R.id.tv_product);
            tv_productname = (TextView) promptView.findViewById(R.id.tv_productname);
            tv_base_prce = (TextView) promptView.findViewById(R.id.tv_base_prce);
            tv_quntity=(EditText)promptView.findViewById(R.id.tv_quntity);
            popupsubmitbtn=(AppCompatButton)promptView.findViewById(R.id.popupsubmitbtn);


                   tv_product.setText(result.get(position_core).getPartNum());
                   tv_productname.setText(result.get(position_core).getPartDescription());
                   tv_base_prce.setText(result.get(position_core).getUnitPrice());

                   popupsubmitbtn.setOnClickListener(popupsubmitbtn->{
                   });
            alertD.show();
        });

        return itemView;
    }
}
