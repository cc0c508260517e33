/*
 * RecyclerView adapter that binds each AccomAssignPojo to the accom_assign_adapter data-binding
 * layout and numbers the rows from 1. The holder keeps the generated binding, so onBindViewHolder
 * can set the pojo variable and the serial text without findViewById.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetec.R;
import com.caltetec.databinding.AccomAssignAdapterBinding;

import java.util.ArrayList;

import pojo.AccomAssignPojo;

public class AccomAssignAdapter extends RecyclerView.Adapter<AccomAssignAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<AccomAssignPojo> result;

    public AccomAssignAdapter(Context context, ArrayList<AccomAssignPojo> result) {
        // The inflater is taken from the context once and reused for every holder created.
        inflater = LayoutInflater.from(context);
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AccomAssignAdapterBinding accomAssignAdapterBinding = DataBindingUtil.inflate(inflater, R.layout.accom_assign_adapter, parent, false);

        return new MyViewHolder(accomAssignAdapterBinding);
    }

    @Override
    public void onBindViewHolder(AccomAssignAdapter.MyViewHolder holder, int position) {
        // The layout's binding expressions read their values from this pojo, while assigSerial is
        // written directly, with position 0 showing "1". Because the serial depends on position, a
        // row whose position shifts keeps its old number until it is bound again.
        holder.binding.setAccomasssign(result.get(position));
        holder.binding.assigSerial.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Wraps the binding's root view and keeps the binding, so a recycled holder can be rebound to
     * another pojo.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        AccomAssignAdapterBinding binding;

        private MyViewHolder(AccomAssignAdapterBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
