/*
 * Lists business-history entries, showing brand, company, turnover, product and year since for
 * each. Tapping a row's clickable area asks for confirmation, and Yes removes that entry from the
 * in-memory list and redraws. No request is sent and nothing is stored.
 */
package Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltetec.R;

import common.CommonMethods;

import java.util.ArrayList;

import pojo.BusinessHistoryModel;

public class BusinessHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BusinessHistoryModel> result;
    CommonMethods cmn = new CommonMethods();




    /**
     * The list is held by reference, so a delete here also removes the entry from the caller's
     * list.
     */
    public BusinessHistoryAdapter(Context context,ArrayList<BusinessHistoryModel> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, this returns the model object at the position.
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call. Only the clickableView area, not the whole row, opens
     * the delete dialog.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View gridView;
        LayoutInflater inflater = LayoutInflater.from(context);
        gridView = inflater.inflate(R.layout.business_history_layout, parent, false);

        TextView brand = gridView.findViewById(R.id.business_brand);
        TextView company = gridView.findViewById(R.id.business_compny);
        TextView turnOver = gridView.findViewById(R.id.business_turn_over);
        TextView product = gridView.findViewById(R.id.business_product);
        TextView year = gridView.findViewById(R.id.business_since_year);
        gridView.findViewById(R.id.clickableView).setOnClickListener(v -> {
            Log.e("INSIDE","INSIDEEEEEE");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sure to delete this item");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialog, id) -> {
                ProgressDialog progressDoalog = new ProgressDialog(context);
                progressDoalog.setMessage("Loading, Please Wait...");
                progressDoalog.show();
                progressDoalog.setCancelable(false);
                BusinessHistoryModel model = result.get(position);

                // Removes by the position captured when the row was drawn. notifyDataSetChanged
                // then rebinds every row, so each listener captures its updated index.
                result.remove(position);
                progressDoalog.dismiss();

                notifyDataSetChanged();

                dialog.dismiss();
            });
            builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

            AlertDialog alert11 = builder.create();
            alert11.show();
        });
        brand.setText((cmn.NullValueCheck(result.get(position).getBrand())));
        company.setText(cmn.NullValueCheck(result.get(position).getCompany()));
        turnOver.setText(cmn.NullValueCheck(result.get(position).getTurn_over()));
        product.setText(cmn.NullValueCheck(result.get(position).getProduct()));
        year.setText(cmn.NullValueCheck(result.get(position).getSince_year()));

        return gridView;
    }



}
