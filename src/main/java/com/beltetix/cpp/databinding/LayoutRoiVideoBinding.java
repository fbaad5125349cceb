/*
 * Gives typed access to the layout_roi_video layout, made of a ConstraintLayout root, a
 * ROIControllerView found under the cl_roi_controller id and a VideoMonitor. inflate creates the
 * tree and defers to bind. bind needs both children and throws a NullPointerException with the
 * resource name of the first one that is missing.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.device.preview.play.roi.ROIControllerView;
import com.tutk.IOTC.VideoMonitor;

public final class LayoutRoiVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by the cl_roi_controller id, not an id that matches this field's name, so renaming that
   * id in the layout means changing bind too.
   */
  @NonNull
  public final ROIControllerView roiController;

  @NonNull
  public final VideoMonitor videoMonitor;

  public LayoutRoiVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ROIControllerView roiController, @NonNull VideoMonitor videoMonitor) {
    this.rootView = rootView;
    this.roiController = roiController;
    this.videoMonitor = videoMonitor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root to parent only if attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static LayoutRoiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_roi_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoiVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Two lookups run in order; if both are missing, the error names cl_roi_controller because it
    // is checked first.
    missingId: {
      id = ViewIds.cl_roi_controller;
      ROIControllerView roiController = (ROIControllerView) ViewBindings.findChildViewById(rootView, id);
      if (roiController == null) {
        break missingId;
      }

      id = ViewIds.video_monitor;
      VideoMonitor videoMonitor = (VideoMonitor) ViewBindings.findChildViewById(rootView, id);
      if (videoMonitor == null) {
        break missingId;
      }

      // Each found view was already cast to its class, so a view of the wrong class fails with
      // ClassCastException before this point.
      return new LayoutRoiVideoBinding((ConstraintLayout) rootView, roiController, videoMonitor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
