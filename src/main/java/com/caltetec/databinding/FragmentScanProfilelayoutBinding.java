/*
 * Declares the binding for the R.layout.fragment_scan_profilelayout form and exposes its views as
 * public final fields. The fields form eight groups of a label, an edit field and a candidates
 * button, one group each for name, job title, company, telephone, mobile number, email, address
 * and website. Two image views and a save button complete the 27 views. No variables are bound, so
 * callers read and write these views directly. inflate builds the layout and bind attaches to an
 * existing view; the short overloads pass the default binding component to the deprecated ones.
 */
package com.caltetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltetec.R;

public abstract class FragmentScanProfilelayoutBinding extends ViewDataBinding {
  /**
   * Each candidates button matches one label and one edit field by name. This binding only exposes
   * the buttons and attaches no listeners to them.
   */
  @NonNull
  public final Button addressCandidatesButton;

  @NonNull
  public final Button companyCandidatesButton;

  @NonNull
  public final Button emailCandidatesButton;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  /**
   * Named after the view id R.id.input_addres, which FragmentScanProfilelayoutBindingImpl puts in
   * its id table.
   */
  @NonNull
  public final AppCompatEditText inputAddres;

  @NonNull
  public final AppCompatEditText inputCompany;

  @NonNull
  public final AppCompatEditText inputEmail;

  @NonNull
  public final AppCompatEditText inputJobTitle;

  @NonNull
  public final AppCompatEditText inputMobile;

  @NonNull
  public final AppCompatEditText inputName;

  @NonNull
  public final AppCompatEditText inputTelephone;

  @NonNull
  public final AppCompatEditText inputWebsite;

  @NonNull
  public final Button jobTitleCandidatesButton;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelCompany;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelJobTitle;

  @NonNull
  public final TextView labelMobilenumber;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelTelephone;

  @NonNull
  public final TextView labelWebsite;

  @NonNull
  public final Button mobilenumberCandidatesButton;

  @NonNull
  public final Button nameCandidatesButton;

  /**
   * The only button that is not paired with a label and an edit field.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button telephoneCandidatesButton;

  @NonNull
  public final Button websiteCandidatesButton;

  /**
   * Parameters come in alphabetical field order, not slot order.
   * FragmentScanProfilelayoutBindingImpl passes each one from its slot in the collected view
   * array, so adding a view means changing this signature and that call together, or views will
   * land in the wrong fields or fail their casts.
   */
  protected FragmentScanProfilelayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addressCandidatesButton, Button companyCandidatesButton,
      Button emailCandidatesButton, AppCompatImageView image1, AppCompatImageView image2,
      AppCompatEditText inputAddres, AppCompatEditText inputCompany, AppCompatEditText inputEmail,
      AppCompatEditText inputJobTitle, AppCompatEditText inputMobile, AppCompatEditText inputName,
      AppCompatEditText inputTelephone, AppCompatEditText inputWebsite,
      Button jobTitleCandidatesButton, TextView labelAddress, TextView labelCompany,
      TextView labelEmail, TextView labelJobTitle, TextView labelMobilenumber, TextView labelName,
      TextView labelTelephone, TextView labelWebsite, Button mobilenumberCandidatesButton,
      Button nameCandidatesButton, Button saveButton, Button telephoneCandidatesButton,
      Button websiteCandidatesButton) {
    // _localFieldCount is the number of observed fields. FragmentScanProfilelayoutBindingImpl
    // passes 0, because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressCandidatesButton = addressCandidatesButton;
    this.companyCandidatesButton = companyCandidatesButton;
    this.emailCandidatesButton = emailCandidatesButton;
    this.image1 = image1;
    this.image2 = image2;
    this.inputAddres = inputAddres;
    this.inputCompany = inputCompany;
    this.inputEmail = inputEmail;
    this.inputJobTitle = inputJobTitle;
    this.inputMobile = inputMobile;
    this.inputName = inputName;
    this.inputTelephone = inputTelephone;
    this.inputWebsite = inputWebsite;
    this.jobTitleCandidatesButton = jobTitleCandidatesButton;
    this.labelAddress = labelAddress;
    this.labelCompany = labelCompany;
    this.labelEmail = labelEmail;
    this.labelJobTitle = labelJobTitle;
    this.labelMobilenumber = labelMobilenumber;
    this.labelName = labelName;
    this.labelTelephone = labelTelephone;
    this.labelWebsite = labelWebsite;
    this.mobilenumberCandidatesButton = mobilenumberCandidatesButton;
    this.nameCandidatesButton = nameCandidatesButton;
    this.saveButton = saveButton;
    this.telephoneCandidatesButton = telephoneCandidatesButton;
    this.websiteCandidatesButton = websiteCandidatesButton;
  }

  /**
   * The caller chooses whether the inflated root joins root now or is added later by hand.
   */
  @NonNull
  public static FragmentScanProfilelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanProfilelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_scan_profilelayout, creates the binding for its root and
    // returns it as this type.
    return ViewDataBinding.<FragmentScanProfilelayoutBinding>inflateInternal(inflater, R.layout.fragment_scan_profilelayout, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, which suits callers that add the returned root view
   * themselves.
   */
  @NonNull
  public static FragmentScanProfilelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanProfilelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanProfilelayoutBinding>inflateInternal(inflater, R.layout.fragment_scan_profilelayout, null, false, component);
  }

  /**
   * Looks up or creates the binding for a view built from fragment_scan_profilelayout, using the
   * default component.
   */
  @NonNull
  public static FragmentScanProfilelayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanProfilelayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view that was built from fragment_scan_profilelayout.
    return (FragmentScanProfilelayoutBinding)bind(component, view, R.layout.fragment_scan_profilelayout);
  }
}
