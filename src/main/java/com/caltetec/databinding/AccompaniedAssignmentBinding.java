/*
 * Declares the binding for the accompanied_assignment layout as sixteen typed view references,
 * with static factories that inflate or bind that layout. The views are spinners, edit texts,
 * buttons, two scroll views, a LinearLayout, a RecyclerView and a MyTextView. No bindable variable
 * is declared, so a caller gets an instance through inflate or bind and works with the views
 * directly through the public final fields. The concrete subclass fills those fields once, when
 * the binding is built.
 */
package com.caltetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetec.R;

import common.MyTextView;

public abstract class AccompaniedAssignmentBinding extends ViewDataBinding {
  @NonNull
  public final MyTextView acSuspect;

  /**
   * This binding sets no adapter on the list, so the code that owns the screen has to supply one.
   */
  @NonNull
  public final RecyclerView accAssignLst;

  @NonNull
  public final LinearLayout assignLower;

  @NonNull
  public final ScrollView assignUpper;

  /**
   * This is a plain Button, while the save and back buttons are AppCompatButton; code holding
   * these fields must use the matching type.
   */
  @NonNull
  public final Button btnAssGrid;

  @NonNull
  public final AppCompatButton btnAssinBack;

  @NonNull
  public final AppCompatButton btnAssinSave;

  /**
   * The date, time and object inputs are AppCompatEditText; nothing in this binding reads or
   * writes their text.
   */
  @NonNull
  public final AppCompatEditText etAssignDate;

  @NonNull
  public final AppCompatEditText etAssignFtime;

  @NonNull
  public final AppCompatEditText etAssignObj;

  @NonNull
  public final AppCompatEditText etAssignTtime;

  @NonNull
  public final ScrollView scrolllayout;

  /**
   * There are four spinners, and no adapters or selection listeners are set on them by this
   * binding.
   */
  @NonNull
  public final Spinner spnAssignBy;

  @NonNull
  public final Spinner spnAssignHrole;

  @NonNull
  public final Spinner spnAssignName;

  @NonNull
  public final Spinner spnAssignRole;

  /**
   * Protected; it stores the sixteen views the subclass pulled from the inflated layout, in
   * alphabetical parameter order.
   */
  protected AccompaniedAssignmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyTextView acSuspect, RecyclerView accAssignLst,
      LinearLayout assignLower, ScrollView assignUpper, Button btnAssGrid,
      AppCompatButton btnAssinBack, AppCompatButton btnAssinSave,
      AppCompatEditText etAssignDate, AppCompatEditText etAssignFtime,
      AppCompatEditText etAssignObj, AppCompatEditText etAssignTtime, ScrollView scrolllayout,
      Spinner spnAssignBy, Spinner spnAssignHrole, Spinner spnAssignName, Spinner spnAssignRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSuspect = acSuspect;
    this.accAssignLst = accAssignLst;
    this.assignLower = assignLower;
    this.assignUpper = assignUpper;
    this.btnAssGrid = btnAssGrid;
    this.btnAssinBack = btnAssinBack;
    this.btnAssinSave = btnAssinSave;
    this.etAssignDate = etAssignDate;
    this.etAssignFtime = etAssignFtime;
    this.etAssignObj = etAssignObj;
    this.etAssignTtime = etAssignTtime;
    this.scrolllayout = scrolllayout;
    this.spnAssignBy = spnAssignBy;
    this.spnAssignHrole = spnAssignHrole;
    this.spnAssignName = spnAssignName;
    this.spnAssignRole = spnAssignRole;
  }

  @NonNull
  public static AccompaniedAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccompaniedAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged to inflateInternal along with the
    // accompanied_assignment layout id.
    return ViewDataBinding.<AccompaniedAssignmentBinding>inflateInternal(inflater, R.layout.accompanied_assignment, root, attachToRoot, component);
  }

  @NonNull
  public static AccompaniedAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccompaniedAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root must be attached by the
    // caller.
    return ViewDataBinding.<AccompaniedAssignmentBinding>inflateInternal(inflater, R.layout.accompanied_assignment, null, false, component);
  }

  public static AccompaniedAssignmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccompaniedAssignmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an accompanied_assignment layout.
    return (AccompaniedAssignmentBinding)bind(component, view, R.layout.accompanied_assignment);
  }
}
