/*
 * Declares the binding for the R.layout.customadapteraccompainedcall layout: two text views and a
 * bindable model that a concrete subclass copies into them. Callers get an instance from inflate,
 * which builds the layout, or from bind, which attaches to a view already built from it. The
 * shorter overloads supply the default binding component and delegate to the deprecated overloads
 * that take the component as an Object.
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

import pojo.AccomapindeCallModel;

public abstract class CustomadapteraccompainedcallBinding extends ViewDataBinding {
  @NonNull
  public final TextView accomapinedCode;

  @NonNull
  public final TextView managerCode;

  /**
   * Holds the model last given to setAccompainedcall and is returned as is by getAccompainedcall,
   * so null means nothing was set or null was set.
   */
  @Bindable
  protected AccomapindeCallModel mAccompainedcall;

  protected CustomadapteraccompainedcallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accomapinedCode, TextView managerCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accomapinedCode = accomapinedCode;
    this.managerCode = managerCode;
  }

  /**
   * The implementation stores the model and schedules a rebind. A null model leaves both text
   * views with null text on the next pass.
   */
  public abstract void setAccompainedcall(@Nullable AccomapindeCallModel accompainedcall);

  @Nullable
  public AccomapindeCallModel getAccompainedcall() {
    return mAccompainedcall;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static CustomadapteraccompainedcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CustomadapteraccompainedcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomadapteraccompainedcallBinding>inflateInternal(inflater, R.layout.customadapteraccompainedcall, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view has no parent layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static CustomadapteraccompainedcallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CustomadapteraccompainedcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomadapteraccompainedcallBinding>inflateInternal(inflater, R.layout.customadapteraccompainedcall, null, false, component);
  }

  @NonNull
  public static CustomadapteraccompainedcallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CustomadapteraccompainedcallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was built from the customadapteraccompainedcall layout.
    return (CustomadapteraccompainedcallBinding)bind(component, view, R.layout.customadapteraccompainedcall);
  }
}
