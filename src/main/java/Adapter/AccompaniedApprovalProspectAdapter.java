/*
 * BaseAdapter for AccompaniedApprovalProspectPojo rows that leaves all field display to the
 * acc_app_appvl data-binding layout. getView inflates a fresh binding for each position and hands
 * it the pojo through setTemp. The list is held by reference, so the count follows its current
 * size.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.caltetec.R;
import com.caltetec.databinding.AccAppAppvlBinding;

import common.CommonMethods;

import java.util.ArrayList;

import pojo.AccompaniedApprovalProspectPojo;

public class AccompaniedApprovalProspectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AccompaniedApprovalProspectPojo> result;
    CommonMethods cmn;

    public AccompaniedApprovalProspectAdapter(Context context, ArrayList<AccompaniedApprovalProspectPojo> result) {
        this.context = context;
        this.result = result;
        cmn = new CommonMethods();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position rather than the pojo, so getItem(0) yields 0.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AccAppAppvlBinding mBinding;
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.acc_app_appvl, viewGroup, false);

        // The layout's binding expressions read the row's values from the temp variable, and the
        // binding's root becomes the row view.
        mBinding.setTemp(result.get(position));
        return mBinding.getRoot();


    }
}
