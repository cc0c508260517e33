package com.caltetec.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the activity_fragment_scanning_cpsmap layout, needed only by DataBinderMapperImpl: no code inflates this layout
 * through data binding, so it holds no view references (its users find the views by id).
 */
public abstract class ActivityFragmentScanningCpsmapBinding extends ViewDataBinding {
  protected ActivityFragmentScanningCpsmapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
