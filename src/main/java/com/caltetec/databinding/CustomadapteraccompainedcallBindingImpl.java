/*
 * Keeps an AccomapindeCallModel in step with the two text views of its row. Setting the model or
 * invalidating sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, reads the model's two codes and writes them to the views. The flag bits are
 * the only state that the setter, invalidateAll, hasPendingBindings and executeBindings share, so
 * every access to them happens under the object's lock.
 */
package com.caltetec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pojo.AccomapindeCallModel;

public class CustomadapteraccompainedcallBindingImpl extends CustomadapteraccompainedcallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the layout includes no other layouts and no view is looked
        // up by id, so mapBindings collects the three views without an id table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomadapteraccompainedcallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: slot 0 is the root LinearLayout, and slots 1 and 2 are the
        // two text views passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomadapteraccompainedcallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once the views are collected, and setRootTag then marks the root for
        // this binding. invalidateAll forces a first pass so the views show the current model,
        // which is still null at this point.
        this.accomapinedCode.setTag(null);
        this.managerCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh. Assigning it instead of OR-ing is enough, because
                // the 0x3 mask in executeBindings accepts either bit.
                mDirtyFlags = 0x2L;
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

    /**
     * Returns false for any other id, so the caller learns the variable is not part of this
     * layout. A value for id 2 that is not an AccomapindeCallModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the accompainedcall variable
        if (2 == variableId) {
            setAccompainedcall((AccomapindeCallModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccompainedcall(@Nullable AccomapindeCallModel Accompainedcall) {
        this.mAccompainedcall = Accompainedcall;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the change before scheduling the rebind that pushes the
        // model's codes into the views.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together, so a setter that runs during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accompainedcallAccomapinedCode = null;
        java.lang.String accompainedcallManagerCode = null;
        AccomapindeCallModel accompainedcall = mAccompainedcall;

        // 0x3 combines bit 0x1 (model set) with bit 0x2 (full refresh). For example, after the
        // constructor the flags are 0x2, and 0x2 & 0x3 is non-zero, so the views are written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null, so both text views are given null
                // text.
                if (accompainedcall != null) {
                    // read Accompainedcall.managerCode
                    accompainedcallManagerCode = accompainedcall.getManagerCode();
                    // read Accompainedcall.accomapinedCode
                    accompainedcallAccomapinedCode = accompainedcall.getAccomapinedCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accomapinedCode, accompainedcallAccomapinedCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.managerCode, accompainedcallManagerCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accompainedcall
        flag 1 (0x2L): null
    flag mapping end*/
}
