/*
 * Locates the views of the fragment_scan_profilelayout layout and binds no values, so
 * executeBindings only clears the dirty flag. The static id table gives each of the 27 identified
 * views a slot from 1 to 27. mapBindings fills a 28-entry array with the root LinearLayout in slot
 * 0, and the constructor passes the slots to the parent as typed fields. A single dirty bit, set
 * by invalidateAll and cleared by executeBindings under the object's lock, drives
 * hasPendingBindings.
 */
package com.caltetec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltetec.R;

public class FragmentScanProfilelayoutBindingImpl extends FragmentScanProfilelayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the bindings array that the private constructor reads. It
        // must be unique and below the count of 28 passed to mapBindings, or a view is overwritten
        // or the index falls outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_name, 1);
        sViewsWithIds.put(R.id.name_candidates_button, 2);
        sViewsWithIds.put(R.id.input_name, 3);
        sViewsWithIds.put(R.id.label_job_title, 4);
        sViewsWithIds.put(R.id.job_title_candidates_button, 5);
        sViewsWithIds.put(R.id.input_job_title, 6);
        sViewsWithIds.put(R.id.label_company, 7);
        sViewsWithIds.put(R.id.company_candidates_button, 8);
        sViewsWithIds.put(R.id.input_company, 9);
        sViewsWithIds.put(R.id.label_telephone, 10);
        sViewsWithIds.put(R.id.telephone_candidates_button, 11);
        sViewsWithIds.put(R.id.input_telephone, 12);
        sViewsWithIds.put(R.id.label_mobilenumber, 13);
        sViewsWithIds.put(R.id.mobilenumber_candidates_button, 14);
        sViewsWithIds.put(R.id.input_mobile, 15);
        sViewsWithIds.put(R.id.label_email, 16);
        sViewsWithIds.put(R.id.email_candidates_button, 17);
        sViewsWithIds.put(R.id.input_email, 18);
        sViewsWithIds.put(R.id.label_address, 19);
        sViewsWithIds.put(R.id.website_candidates_button, 20);
        sViewsWithIds.put(R.id.input_website, 21);
        sViewsWithIds.put(R.id.label_website, 22);
        sViewsWithIds.put(R.id.address_candidates_button, 23);
        sViewsWithIds.put(R.id.input_addres, 24);
        sViewsWithIds.put(R.id.image1, 25);
        sViewsWithIds.put(R.id.image2, 26);
        sViewsWithIds.put(R.id.save_button, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentScanProfilelayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is slot 0 for the root plus the 27 entries in sViewsWithIds, so a new id entry needs
        // this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentScanProfilelayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so each index must match its
        // id entry. For example, the first argument, addressCandidatesButton, reads slot 23
        // because R.id.address_candidates_button was put at 23.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[24]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[21]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[20]
            );
        // The root is not in the id table; mapBindings places it in slot 0. Its tag is cleared
        // before setRootTag marks it for this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x1 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view takes a bound value. It must
            // still happen so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
