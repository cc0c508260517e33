/*
 * Maps Android layout resource ids and root-view tags to binding classes for nine layouts, so the
 * data binding runtime can build a binding for an inflated view. A layout id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into a small local number, which selects a switch case. That
 * case checks the view's tag string before it constructs the binding. InnerLayoutIdLookup answers
 * the reverse question, from tag to layout id, and InnerBrLookup turns binding variable ids into
 * names.
 */
package com.caltetec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caltetec.databinding.AccAppAppvlBindingImpl;
import com.caltetec.databinding.AccomAssignAdapterBindingImpl;
import com.caltetec.databinding.AccompaniedAssignmentBindingImpl;
import com.caltetec.databinding.ActivityCameraReaderBindingImpl;
import com.caltetec.databinding.ActivityFragmentScanningCpsmapBindingImpl;
import com.caltetec.databinding.CommonRecyclerviewLayoutBindingImpl;
import com.caltetec.databinding.CustomEparposalLayoutBindingImpl;
import com.caltetec.databinding.CustomadapteraccompainedcallBindingImpl;
import com.caltetec.databinding.FragmentScanProfilelayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean "not one of these layouts". Each value must be unique and must match one switch case
   * below. The numbers need not follow the order of the fields, as 7 and 8 show.
   */
  private static final int LAYOUT_ACCAPPAPPVL = 1;

  private static final int LAYOUT_ACCOMASSIGNADAPTER = 2;

  private static final int LAYOUT_ACCOMPANIEDASSIGNMENT = 3;

  private static final int LAYOUT_ACTIVITYCAMERAREADER = 4;

  private static final int LAYOUT_ACTIVITYFRAGMENTSCANNINGCPSMAP = 5;

  private static final int LAYOUT_COMMONRECYCLERVIEWLAYOUT = 6;

  private static final int LAYOUT_CUSTOMADAPTERACCOMPAINEDCALL = 8;

  private static final int LAYOUT_CUSTOMEPARPOSALLAYOUT = 7;

  private static final int LAYOUT_FRAGMENTSCANPROFILELAYOUT = 9;

  /**
   * Keyed by R.layout id and valued by the local number; the initial capacity of 9 equals the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acc_app_appvl, LAYOUT_ACCAPPAPPVL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accom_assign_adapter, LAYOUT_ACCOMASSIGNADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accompanied_assignment, LAYOUT_ACCOMPANIEDASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_reader, LAYOUT_ACTIVITYCAMERAREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_scanning_cpsmap, LAYOUT_ACTIVITYFRAGMENTSCANNINGCPSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recyclerview_layout, LAYOUT_COMMONRECYCLERVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_eparposal_layout, LAYOUT_CUSTOMEPARPOSALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customadapteraccompainedcall, LAYOUT_CUSTOMADAPTERACCOMPAINEDCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_profilelayout, LAYOUT_FRAGMENTSCANPROFILELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table yields 0 here, skips the tag check entirely and ends at the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the marker held by the layout's root view; a mapped layout whose root has no
      // tag is treated as an error, not as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCAPPAPPVL: {
          // Each case accepts only the tag for variant 0 of its own layout. Any other tag, such as
          // one naming a different layout, makes the case throw IllegalArgumentException instead
          // of returning null.
          if ("layout/acc_app_appvl_0".equals(tag)) {
            return new AccAppAppvlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acc_app_appvl is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOMASSIGNADAPTER: {
          if ("layout/accom_assign_adapter_0".equals(tag)) {
            return new AccomAssignAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for accom_assign_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOMPANIEDASSIGNMENT: {
          if ("layout/accompanied_assignment_0".equals(tag)) {
            return new AccompaniedAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for accompanied_assignment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAREADER: {
          if ("layout/activity_camera_reader_0".equals(tag)) {
            return new ActivityCameraReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTSCANNINGCPSMAP: {
          if ("layout/activity_fragment_scanning_cpsmap_0".equals(tag)) {
            return new ActivityFragmentScanningCpsmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_scanning_cpsmap is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLERVIEWLAYOUT: {
          if ("layout/common_recyclerview_layout_0".equals(tag)) {
            return new CommonRecyclerviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_recyclerview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMEPARPOSALLAYOUT: {
          if ("layout/custom_eparposal_layout_0".equals(tag)) {
            return new CustomEparposalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_eparposal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMADAPTERACCOMPAINEDCALL: {
          if ("layout/customadapteraccompainedcall_0".equals(tag)) {
            return new CustomadapteraccompainedcallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customadapteraccompainedcall is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANPROFILELAYOUT: {
          if ("layout/fragment_scan_profilelayout_0".equals(tag)) {
            return new FragmentScanProfilelayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_profilelayout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case of the
    // switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is rejected before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag still throws for a mapped layout. The
      // switch below has no cases, so any id that passes this check also ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unrecognised tag give 0.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag; the ternary maps that to 0 rather than unboxing
    // null, which would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 3, since SparseArray.get yields null for a missing key;
    // for example, convertBrIdToString(2) gives "accompainedcall".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, the base-adapters one from the androidx data binding
    // library, so a capacity of 1 fits.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the static block fills this id-to-name table only when the class is first
   * used, as Java class initialisation guarantees.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accomasssign");
      sKeys.put(2, "accompainedcall");
      sKeys.put(3, "temp");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag checks in getDataBinder: each key is a tag string used in the switch
     * and maps to the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses. Adding a layout means
     * updating the local constant, both tables and a switch case together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/acc_app_appvl_0", com.caltetec.R.layout.acc_app_appvl);
      sKeys.put("layout/accom_assign_adapter_0", com.caltetec.R.layout.accom_assign_adapter);
      sKeys.put("layout/accompanied_assignment_0", com.caltetec.R.layout.accompanied_assignment);
      sKeys.put("layout/activity_camera_reader_0", com.caltetec.R.layout.activity_camera_reader);
      sKeys.put("layout/activity_fragment_scanning_cpsmap_0", com.caltetec.R.layout.activity_fragment_scanning_cpsmap);
      sKeys.put("layout/common_recyclerview_layout_0", com.caltetec.R.layout.common_recyclerview_layout);
      sKeys.put("layout/custom_eparposal_layout_0", com.caltetec.R.layout.custom_eparposal_layout);
      sKeys.put("layout/customadapteraccompainedcall_0", com.caltetec.R.layout.customadapteraccompainedcall);
      sKeys.put("layout/fragment_scan_profilelayout_0", com.caltetec.R.layout.fragment_scan_profilelayout);
    }
  }
}
