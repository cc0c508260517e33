/*
 * Fills an adapter view from a list of AccomapindeCallModel rows. getCount follows the list's
 * size. getView inflates the customadapteraccompainedcall layout through data binding and sets the
 * row at that position as the layout's accompainedcall variable, so the layout's binding
 * expressions fill in the row's fields.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.caltetec.R;
import com.caltetec.databinding.CustomadapteraccompainedcallBinding;

import java.util.ArrayList;

import pojo.AccomapindeCallModel;

/**
 * List adapter binding each AccomapindeCallModel (accompanied code, manager code) to the
 * customadapteraccompainedcall layout.
 */
public class AccomapinedCallAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the caller passed it, so the count and the rows follow later changes to the caller's
     * list.
     */
    private ArrayList<AccomapindeCallModel> result;

    public AccomapinedCallAdapter(Context context, ArrayList<AccomapindeCallModel> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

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
        // Every call inflates a new binding and does not use the passed-in view. attachToRoot is
        // false because the adapter view adds the row itself.
        CustomadapteraccompainedcallBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.customadapteraccompainedcall, viewGroup, false);
        mBinding.setAccompainedcall(result.get(position));
        return mBinding.getRoot();
    }
}
