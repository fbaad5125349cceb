/*
 * Binds the view_device_preview layout: a ConstraintLayout root containing another
 * ConstraintLayout, a HomeCtrlView and a VideoMonitor. inflate builds the tree and hands its root
 * to bind. bind resolves the three children in order and either builds the holder or throws,
 * naming the first absent id. Callers get each child with its concrete type, so the specific
 * methods of these views can be used without casts.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.device.preview.play.home.HomeCtrlView;
import com.tutk.IOTC.VideoMonitor;

public final class ViewDevicePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final HomeCtrlView vCtrl;

  /**
   * The VideoMonitor type comes from the com.tutk.IOTC package. A view under video_monitor of
   * another type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final VideoMonitor videoMonitor;

  public ViewDevicePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull HomeCtrlView vCtrl,
      @NonNull VideoMonitor videoMonitor) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.vCtrl = vCtrl;
    this.videoMonitor = videoMonitor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevicePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so the returned view is the layout root. It is added to
   * parent only when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ViewDevicePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_device_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is cl_container, v_ctrl, video_monitor. Only the first missing one is
   * reported.
   */
  @NonNull
  public static ViewDevicePreviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = ViewIds.v_ctrl;
      HomeCtrlView vCtrl = ViewBindings.findChildViewById(rootView, id);
      if (vCtrl == null) {
        break missingId;
      }

      id = ViewIds.video_monitor;
      VideoMonitor videoMonitor = ViewBindings.findChildViewById(rootView, id);
      if (videoMonitor == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; this cast runs only after all three children are
      // found.
      return new ViewDevicePreviewBinding((ConstraintLayout) rootView, clContainer, vCtrl,
          videoMonitor);
    }
    // Example: if v_ctrl is absent, id still holds ViewIds.v_ctrl here, and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
