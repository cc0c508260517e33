/*
 * Concrete binding for acc_app_appvl that copies ten string getters of an
 * AccompaniedApprovalProspectPojo into matching TextViews. The constructor finds the views by
 * slot, clears their tags and calls invalidateAll. setTemp and invalidateAll then set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes every bound view when either bit is set. mDirtyFlags is the state the setters and the
 * refresh share, and each method touches it only inside synchronized(this).
 */
package com.caltetec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetec.R;

import pojo.AccompaniedApprovalProspectPojo;

public class AccAppAppvlBindingImpl extends AccAppAppvlBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // appvl_serial has an id but no bound expression, so it is found by id into slot 11;
        // mapBindings fills slots 0 to 10 from the layout's bound views.
        sViewsWithIds.put(R.id.appvl_serial, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AccAppAppvlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 12 slots: the root LinearLayout in 0, the ten bound TextViews in 1 to 10, and
        // appvl_serial in 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AccAppAppvlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's alphabetical parameter order, not in slot
        // order; for example, appvlEov takes slot 10 and appvlSerial takes slot 11. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Only views found through their binding tags are cleared; appvlSerial is skipped because
        // it was found by id.
        this.appvlCode.setTag(null);
        this.appvlCust.setTag(null);
        this.appvlEmp.setTag(null);
        this.appvlEmpName.setTag(null);
        this.appvlEov.setTag(null);
        this.appvlPcode.setTag(null);
        this.appvlSpan.setTag(null);
        this.appvlStatus.setTag(null);
        this.appvlVd.setTag(null);
        this.appvlVt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules the first
        // fill even before any pojo is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR: a pending 0x1 is replaced by 0x2, which
                // the 0x3 mask in executeBindings still accepts, so no refresh is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setTemp or invalidateAll until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. The cast throws ClassCastException for a value that is
        // not this pojo type, and any other id returns false with nothing stored.
        if (3 == variableId) {
            setTemp((AccompaniedApprovalProspectPojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTemp(@Nullable AccompaniedApprovalProspectPojo Temp) {
        // The pojo is stored before bit 0x1 is set, so the rebind requested below reads the new
        // value; notifyPropertyChanged reuses id 3 for listeners on this binding.
        this.mTemp = Temp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is no field to react to and
        // false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step: a setTemp that arrives after this sets
            // a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tempACCOMPANIEDCALLCODE = null;
        java.lang.String tempCUSTOMER = null;
        java.lang.String tempSTATUS = null;
        java.lang.String tempVISITTIME = null;
        java.lang.String tempVISITDATE = null;
        java.lang.String tempPROSPECTCODE = null;
        java.lang.String tempSPANCO = null;
        java.lang.String tempEXPECTEDORDERVALUE = null;
        java.lang.String tempEMPCODE = null;
        java.lang.String tempEMPNAME = null;
        // Reads the pojo once so both blocks below use the same instance even if setTemp runs
        // meanwhile.
        AccompaniedApprovalProspectPojo temp = mTemp;

        // The 0x3 mask covers 0x1 (setTemp) and 0x2 (invalidateAll); for example, flags 0x2 & 0x3
        // = 0x2, so an invalidateAll on its own refreshes every view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null pojo every string stays null, and each view below is handed null
                // text.
                if (temp != null) {
                    // read temp.ACCOMPANIED_CALL_CODE
                    tempACCOMPANIEDCALLCODE = temp.getACCOMPANIED_CALL_CODE();
                    // read temp.CUSTOMER
                    tempCUSTOMER = temp.getCUSTOMER();
                    // read temp.STATUS
                    tempSTATUS = temp.getSTATUS();
                    // read temp.VISIT_TIME
                    tempVISITTIME = temp.getVISIT_TIME();
                    // read temp.VISIT_DATE
                    tempVISITDATE = temp.getVISIT_DATE();
                    // read temp.PROSPECT_CODE
                    tempPROSPECTCODE = temp.getPROSPECT_CODE();
                    // read temp.SPANCO
                    tempSPANCO = temp.getSPANCO();
                    // read temp.EXPECTED_ORDER_VALUE
                    tempEXPECTEDORDERVALUE = temp.getEXPECTED_ORDER_VALUE();
                    // read temp.EMP_CODE
                    tempEMPCODE = temp.getEMP_CODE();
                    // read temp.EMP_NAME
                    tempEMPNAME = temp.getEMP_NAME();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // appvlSerial gets no text here; it is the one view of the eleven that is not bound to
            // the pojo.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlCode, tempACCOMPANIEDCALLCODE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlCust, tempCUSTOMER);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlEmp, tempEMPCODE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlEmpName, tempEMPNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlEov, tempEXPECTEDORDERVALUE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlPcode, tempPROSPECTCODE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlSpan, tempSPANCO);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlStatus, tempSTATUS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlVd, tempVISITDATE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appvlVt, tempVISITTIME);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
