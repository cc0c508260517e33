/*
 * Declares the binding for the accom_assign_adapter layout: nine TextView references, one bindable
 * AccomAssignPojo, and static factories that inflate or bind that layout. A caller obtains an
 * instance through inflate or bind and passes a pojo to setAccomasssign. The concrete subclass
 * copies the pojo's strings into the views, while getAccomasssign just returns the stored pojo.
 */
package com.caltetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltetec.R;

import pojo.AccomAssignPojo;

public abstract class AccomAssignAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView assigAccom;

  @NonNull
  public final TextView assigDate;

  @NonNull
  public final TextView assigHrole;

  @NonNull
  public final TextView assigIn;

  @NonNull
  public final TextView assigName;

  @NonNull
  public final TextView assigObj;

  @NonNull
  public final TextView assigOut;

  @NonNull
  public final TextView assigRole;

  @NonNull
  public final TextView assigSerial;

  /**
   * Holds the pojo last given to setAccomasssign, and is null before that; the subclass reads it
   * on every binding pass.
   */
  @Bindable
  protected AccomAssignPojo mAccomasssign;

  /**
   * Protected; it takes views already found in the inflated layout and stores each one in its
   * final field, in alphabetical parameter order.
   */
  protected AccomAssignAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assigAccom, TextView assigDate, TextView assigHrole, TextView assigIn,
      TextView assigName, TextView assigObj, TextView assigOut, TextView assigRole,
      TextView assigSerial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assigAccom = assigAccom;
    this.assigDate = assigDate;
    this.assigHrole = assigHrole;
    this.assigIn = assigIn;
    this.assigName = assigName;
    this.assigObj = assigObj;
    this.assigOut = assigOut;
    this.assigRole = assigRole;
    this.assigSerial = assigSerial;
  }

  public abstract void setAccomasssign(@Nullable AccomAssignPojo Accomasssign);

  @Nullable
  public AccomAssignPojo getAccomasssign() {
    return mAccomasssign;
  }

  @NonNull
  public static AccomAssignAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; root and attachToRoot keep their
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccomAssignAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccomAssignAdapterBinding>inflateInternal(inflater, R.layout.accom_assign_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static AccomAssignAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccomAssignAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root to a
    // ViewGroup itself.
    return ViewDataBinding.<AccomAssignAdapterBinding>inflateInternal(inflater, R.layout.accom_assign_adapter, null, false, component);
  }

  public static AccomAssignAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccomAssignAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an accom_assign_adapter layout.
    return (AccomAssignAdapterBinding)bind(component, view, R.layout.accom_assign_adapter);
  }
}
