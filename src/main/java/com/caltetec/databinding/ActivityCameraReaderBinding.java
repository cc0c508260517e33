/*
 * Declares one final view field per id that ActivityCameraReaderBindingImpl locates, all set once
 * through the protected constructor. Callers only read these fields; the class holds no other
 * state.
 */
package com.caltetec.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views of activity_camera_reader that CameraReaderActivity uses. The
 * layout declares no variables, so this binding only locates views.
 */
public abstract class ActivityCameraReaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backSideImage;

  @NonNull
  public final Button doubleImageFAB;

  @NonNull
  public final LinearLayout doubleImageLayout;

  @NonNull
  public final ImageView frontSide;

  @NonNull
  public final FrameLayout scanLayout;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final Button singleImageFAB;

  @NonNull
  public final LinearLayout singleImageLayout;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Parameters follow the alphabetical field order, not the order of views in the layout. The
   * subclass must pass each view in this order or a field gets the wrong view.
   */
  protected ActivityCameraReaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backSideImage, Button doubleImageFAB,
      LinearLayout doubleImageLayout, ImageView frontSide, FrameLayout scanLayout,
      ImageView singleImage, Button singleImageFAB, LinearLayout singleImageLayout,
      SurfaceView surfaceView) {
    // The third argument is the number of observed local fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backSideImage = backSideImage;
    this.doubleImageFAB = doubleImageFAB;
    this.doubleImageLayout = doubleImageLayout;
    this.frontSide = frontSide;
    this.scanLayout = scanLayout;
    this.singleImage = singleImage;
    this.singleImageFAB = singleImageFAB;
    this.singleImageLayout = singleImageLayout;
    this.surfaceView = surfaceView;
  }
}
