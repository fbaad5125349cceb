/*
 * Gives typed access to the layout_share_prepare_video_play layout: a LinearLayout, a SurfaceView
 * and a SharePrepareVideoPlayControllerView beneath a ConstraintLayout root. The root is exposed
 * twice, as rootView and as clPlayRoot. inflate builds the tree and defers to bind. bind finds the
 * three children in order and throws a NullPointerException naming the first id it cannot find.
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

import com.beltetix.cpp.pet.player.SharePrepareVideoPlayControllerView;

public final class LayoutSharePrepareVideoPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind this is the same object as rootView, because bind takes it from the root
   * rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout clPlayRoot;

  @NonNull
  public final LinearLayout llSurfaceView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final SharePrepareVideoPlayControllerView videoPlayCtrlView;

  /**
   * Stores what it is given, so direct callers decide whether clPlayRoot and rootView are the same
   * view.
   */
  public LayoutSharePrepareVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayRoot, @NonNull LinearLayout llSurfaceView,
      @NonNull SurfaceView surfaceView,
      @NonNull SharePrepareVideoPlayControllerView videoPlayCtrlView) {
    this.rootView = rootView;
    this.clPlayRoot = clPlayRoot;
    this.llSurfaceView = llSurfaceView;
    this.surfaceView = surfaceView;
    this.videoPlayCtrlView = videoPlayCtrlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharePrepareVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent only supplies layout params; attachToParent true then calls
   * addView, so parent must not be null.
   */
  @NonNull
  public static LayoutSharePrepareVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_share_prepare_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharePrepareVideoPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The root itself serves as clPlayRoot, so there is no lookup and no null check; id is first
      // set just below, before the first break that could read it.
      ConstraintLayout clPlayRoot = (ConstraintLayout) rootView;

      id = ViewIds.ll_surfaceView;
      LinearLayout llSurfaceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSurfaceView == null) {
        break missingId;
      }

      id = ViewIds.surfaceView;
      SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = ViewIds.video_play_ctrl_view;
      // A view of another class under this id throws ClassCastException instead of returning null.
      SharePrepareVideoPlayControllerView videoPlayCtrlView =
          (SharePrepareVideoPlayControllerView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCtrlView == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as clPlayRoot.
      return new LayoutSharePrepareVideoPlayBinding((ConstraintLayout) rootView, clPlayRoot,
          llSurfaceView, surfaceView, videoPlayCtrlView);
    }
    // Runs only after a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
