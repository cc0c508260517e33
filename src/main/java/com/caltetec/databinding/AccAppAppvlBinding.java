/*
 * Declares the binding for the acc_app_appvl layout: eleven TextView references, one bindable
 * AccompaniedApprovalProspectPojo, and static factories that inflate or bind that layout. A caller
 * gets an instance through inflate or bind, then passes a pojo to setTemp. The concrete subclass
 * copies the pojo's strings into the views and tracks what needs refreshing. getTemp only returns
 * the stored pojo.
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

import pojo.AccompaniedApprovalProspectPojo;

public abstract class AccAppAppvlBinding extends ViewDataBinding {
  @NonNull
  public final TextView appvlCode;

  @NonNull
  public final TextView appvlCust;

  @NonNull
  public final TextView appvlEmp;

  @NonNull
  public final TextView appvlEmpName;

  @NonNull
  public final TextView appvlEov;

  @NonNull
  public final TextView appvlPcode;

  @NonNull
  public final TextView appvlSerial;

  @NonNull
  public final TextView appvlSpan;

  @NonNull
  public final TextView appvlStatus;

  @NonNull
  public final TextView appvlVd;

  @NonNull
  public final TextView appvlVt;

  /**
   * Holds the pojo last passed to setTemp, and is null until then; the subclass reads it on every
   * binding pass.
   */
  @Bindable
  protected AccompaniedApprovalProspectPojo mTemp;

  /**
   * Protected; it receives views already pulled from the inflated layout and stores each one in
   * its final field, following the parameter order, which is alphabetical.
   */
  protected AccAppAppvlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appvlCode, TextView appvlCust, TextView appvlEmp, TextView appvlEmpName,
      TextView appvlEov, TextView appvlPcode, TextView appvlSerial, TextView appvlSpan,
      TextView appvlStatus, TextView appvlVd, TextView appvlVt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appvlCode = appvlCode;
    this.appvlCust = appvlCust;
    this.appvlEmp = appvlEmp;
    this.appvlEmpName = appvlEmpName;
    this.appvlEov = appvlEov;
    this.appvlPcode = appvlPcode;
    this.appvlSerial = appvlSerial;
    this.appvlSpan = appvlSpan;
    this.appvlStatus = appvlStatus;
    this.appvlVd = appvlVd;
    this.appvlVt = appvlVt;
  }

  public abstract void setTemp(@Nullable AccompaniedApprovalProspectPojo Temp);

  @Nullable
  public AccompaniedApprovalProspectPojo getTemp() {
    return mTemp;
  }

  @NonNull
  public static AccAppAppvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers normally use this overload; root and
    // attachToRoot keep their LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccAppAppvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccAppAppvlBinding>inflateInternal(inflater, R.layout.acc_app_appvl, root, attachToRoot, component);
  }

  @NonNull
  public static AccAppAppvlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccAppAppvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is not added to any
    // ViewGroup and the caller must attach it.
    return ViewDataBinding.<AccAppAppvlBinding>inflateInternal(inflater, R.layout.acc_app_appvl, null, false, component);
  }

  public static AccAppAppvlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccAppAppvlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an acc_app_appvl layout.
    return (AccAppAppvlBinding)bind(component, view, R.layout.acc_app_appvl);
  }
}
