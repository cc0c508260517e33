/*
 * Concrete binding for accompanied_assignment that only locates views. The constructor maps the
 * layout into seventeen slots, hands sixteen of them to the base class, keeps the root
 * LinearLayout and then marks itself dirty. With no variables and no bound expressions,
 * executeBindings merely clears mDirtyFlags, so a rebind changes nothing on screen.
 */
package com.caltetec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetec.R;

public class AccompaniedAssignmentBindingImpl extends AccompaniedAssignmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each of the sixteen ids gets its own slot from 1 to 16; slot 0 is the root, so
        // mapBindings needs seventeen slots.
        sViewsWithIds.put(R.id.ac_suspect, 1);
        sViewsWithIds.put(R.id.assign_upper, 2);
        sViewsWithIds.put(R.id.spn_assign_name, 3);
        sViewsWithIds.put(R.id.spn_assign_role, 4);
        sViewsWithIds.put(R.id.spn_assign_by, 5);
        sViewsWithIds.put(R.id.spn_assign_hrole, 6);
        sViewsWithIds.put(R.id.et_assign_date, 7);
        sViewsWithIds.put(R.id.et_assign_ftime, 8);
        sViewsWithIds.put(R.id.et_assign_ttime, 9);
        sViewsWithIds.put(R.id.et_assign_obj, 10);
        sViewsWithIds.put(R.id.btn_ass_grid, 11);
        sViewsWithIds.put(R.id.scrolllayout, 12);
        sViewsWithIds.put(R.id.assign_lower, 13);
        sViewsWithIds.put(R.id.acc_assign_lst, 14);
        sViewsWithIds.put(R.id.btn_assin_save, 15);
        sViewsWithIds.put(R.id.btn_assin_back, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AccompaniedAssignmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AccompaniedAssignmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order; for example, acSuspect is
        // slot 1 but accAssignLst is slot 14. The 0 local fields means nothing is observed.
        super(bindingComponent, root, 0
            , (common.MyTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Spinner) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other views were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass whose only effect is clearing the flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it just makes hasPendingBindings report true until
                // executeBindings runs.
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
        // Returns true for every variable id and stores nothing, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so false is always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock; with nothing bound, no view is touched afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
