/*
 * Binds layout_camera_live_3_to_4, a ConstraintLayout root holding a guide container, a
 * CameraLiveController3To4View, a FrameLayout video container, two ImageViews and a VideoMonitor.
 * inflate creates the tree and passes its root to bind. bind finds these six children by id in the
 * order written and throws a NullPointerException naming the first missing one. The holder keeps
 * only those references, for callers to use directly.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.device.preview.play.live.extra.CameraLiveController3To4View;
import com.tutk.IOTC.VideoMonitor;

public final class LayoutCameraLive3To4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clGuideContainer;

  @NonNull
  public final CameraLiveController3To4View controllerView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivLarge;

  @NonNull
  public final ImageView ivSmall;

  @NonNull
  public final VideoMonitor videoMonitor;

  public LayoutCameraLive3To4Binding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clGuideContainer,
      @NonNull CameraLiveController3To4View controllerView,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView ivLarge, @NonNull ImageView ivSmall,
      @NonNull VideoMonitor videoMonitor) {
    this.root = root;
    this.clGuideContainer = clGuideContainer;
    this.controllerView = controllerView;
    this.flVideoContainer = flVideoContainer;
    this.ivLarge = ivLarge;
    this.ivSmall = ivSmall;
    this.videoMonitor = videoMonitor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCameraLive3To4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraLive3To4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the ConstraintLayout root rather than
    // the parent; adding to the parent happens below, and only on request.
    View root = inflater.inflate(LayoutIds.layout_camera_live_3_to_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraLive3To4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cl_guide_container;
      ConstraintLayout clGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGuideContainer == null) {
        break missingId;
      }

      id = ViewIds.controller_view;
      // A custom type such as CameraLiveController3To4View is matched by id and then cast by
      // assignment, so the layout must declare this id on that class or a subclass.
      CameraLiveController3To4View controllerView = ViewBindings.findChildViewById(rootView, id);
      if (controllerView == null) {
        break missingId;
      }

      id = ViewIds.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_large;
      ImageView ivLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivLarge == null) {
        break missingId;
      }

      id = ViewIds.iv_small;
      ImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }

      id = ViewIds.video_monitor;
      // This is the last lookup; reaching it means the five before it succeeded, so a failure here
      // always reports video_monitor.
      VideoMonitor videoMonitor = ViewBindings.findChildViewById(rootView, id);
      if (videoMonitor == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a wrong root type surfaces as
      // ClassCastException here rather than as the missing-view error.
      return new LayoutCameraLive3To4Binding((ConstraintLayout) rootView, clGuideContainer,
          controllerView, flVideoContainer, ivLarge, ivSmall, videoMonitor);
    }
    // The message is the fixed prefix followed by the full resource name of the id that was being
    // searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
