/*
 * Concrete binding for accom_assign_adapter that copies eight string getters of an AccomAssignPojo
 * into eight of its nine TextViews. The constructor finds the views by slot, clears their tags and
 * calls invalidateAll. setAccomasssign and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the object's lock before refreshing
 * the bound views. Each method touches mDirtyFlags only inside synchronized(this).
 */
package com.caltetec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetec.R;

import pojo.AccomAssignPojo;

public class AccomAssignAdapterBindingImpl extends AccomAssignAdapterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // assig_serial carries an id but no bound expression, so it is found by id into slot 9.
        sViewsWithIds.put(R.id.assig_serial, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AccomAssignAdapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 10 slots: the root LinearLayout in 0, the eight bound TextViews in 1 to 8, and
        // assig_serial in 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccomAssignAdapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the slots appear
        // shuffled; for example, assigAccom is slot 3 and assigName is slot 1. The 0 local fields
        // means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // assigSerial is left out of the tag clearing because it was located by id.
        this.assigAccom.setTag(null);
        this.assigDate.setTag(null);
        this.assigHrole.setTag(null);
        this.assigIn.setTag(null);
        this.assigName.setTag(null);
        this.assigObj.setTag(null);
        this.assigOut.setTag(null);
        this.assigRole.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first fill right away, so the views are written once even if no pojo is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR: a pending 0x1 becomes 0x2, which is
                // still inside the 0x3 mask, so the pass still runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 goes to setAccomasssign. A wrong type throws ClassCastException, and any
        // other id returns false.
        if (1 == variableId) {
            setAccomasssign((AccomAssignPojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccomasssign(@Nullable AccomAssignPojo Accomasssign) {
        // The pojo is stored before bit 0x1 is set, so the requested rebind sees the new value;
        // notifyPropertyChanged reuses id 1.
        this.mAccomasssign = Accomasssign;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle and false comes back.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setter that runs after this sets a new
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accomasssignINTIME = null;
        java.lang.String accomasssignACCOMBY = null;
        java.lang.String accomasssignDATE = null;
        java.lang.String accomasssignOUTTIME = null;
        java.lang.String accomasssignOBJECT = null;
        java.lang.String accomasssignEMPNAME = null;
        java.lang.String accomasssignROLE = null;
        java.lang.String accomasssignEROLE = null;
        AccomAssignPojo accomasssign = mAccomasssign;

        // Either 0x1 or 0x2 selects the pass; for example, after setAccomasssign the flags are
        // 0x1, and 0x1 & 0x3 = 0x1, so all eight views refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null pojo all eight strings stay null, and each view is handed null text.
                if (accomasssign != null) {
                    // read accomasssign.intime
                    accomasssignINTIME = accomasssign.getIntime();
                    // read accomasssign.accomby
                    accomasssignACCOMBY = accomasssign.getAccomby();
                    // read accomasssign.date
                    accomasssignDATE = accomasssign.getDate();
                    // read accomasssign.outtime
                    accomasssignOUTTIME = accomasssign.getOuttime();
                    // read accomasssign.object
                    accomasssignOBJECT = accomasssign.getObject();
                    // read accomasssign.empName
                    accomasssignEMPNAME = accomasssign.getEmpName();
                    // read accomasssign.role
                    accomasssignROLE = accomasssign.getRole();
                    // read accomasssign.erole
                    accomasssignEROLE = accomasssign.getErole();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigAccom, accomasssignACCOMBY);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigDate, accomasssignDATE);
            // The pairing crosses over here: assigHrole shows getRole, while assigRole, further
            // down, shows getErole.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigHrole, accomasssignROLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigIn, accomasssignINTIME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigName, accomasssignEMPNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigObj, accomasssignOBJECT);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigOut, accomasssignOUTTIME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assigRole, accomasssignEROLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
