/*
 * Inflates the image video play layout and binds its root, a linear surface container, the surface
 * view inside the layout and the play controller view. Both inflate overloads funnel into bind,
 * which looks the three children up by id in that order and throws a NullPointerException naming
 * the first id not found. rootContainer is the same ConstraintLayout as rootView.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.common.player.ImageVideoPlayControllerView;

public final class LayoutImageVideoPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same instance as rootView, both taken from the root handed to bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout surfaceContainer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageVideoPlayControllerView playControllerView;

  public LayoutImageVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayout surfaceContainer,
      @NonNull SurfaceView surfaceView, @NonNull ImageVideoPlayControllerView playControllerView) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.surfaceContainer = surfaceContainer;
    this.surfaceView = surfaceView;
    this.playControllerView = playControllerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_image_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      // Each lookup stores its id first, so breaking out leaves id naming the missing view for the
      // message below.
      id = ViewIds.ll_surfaceView;
      LinearLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = ViewIds.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = ViewIds.video_play_ctrl_view;
      ImageVideoPlayControllerView playControllerView = ViewBindings.findChildViewById(rootView, id);
      if (playControllerView == null) {
        break missingId;
      }

      return new LayoutImageVideoPlayBinding((ConstraintLayout) rootView, rootContainer,
          surfaceContainer, surfaceView, playControllerView);
    }
    // Converts the failing int id into its resource name. A missing controller, for instance,
    // reports the video_play_ctrl_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
