/*
 * Inflates the remote image video play layout and binds its root, surface container, surface view
 * and remote play controller into final fields. Both inflate overloads funnel into bind, which
 * searches the three children by id in order. bind then either constructs the binding or throws a
 * NullPointerException naming the first absent id. rootContainer and rootView are the same
 * ConstraintLayout.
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

import com.beltetix.cpp.common.player.ImageVideoRemotePlayControllerView;

public final class LayoutImageVideoRemotePlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Points at the same ConstraintLayout as rootView, because both come from the one root passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout surfaceContainer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageVideoRemotePlayControllerView playControllerView;

  public LayoutImageVideoRemotePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayout surfaceContainer,
      @NonNull SurfaceView surfaceView,
      @NonNull ImageVideoRemotePlayControllerView playControllerView) {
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
  public static LayoutImageVideoRemotePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, so no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageVideoRemotePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means attachToParent true needs a non-null
    // parent. Otherwise addView is called on null.
    View root = inflater.inflate(LayoutIds.layout_image_video_remote_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageVideoRemotePlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any
      // lookups.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      // id is assigned before each search, so a break leaves it naming the view not found. A
      // missing surface container, for instance, reports ll_surfaceView.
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
      ImageVideoRemotePlayControllerView playControllerView = ViewBindings.findChildViewById(rootView, id);
      if (playControllerView == null) {
        break missingId;
      }

      return new LayoutImageVideoRemotePlayBinding((ConstraintLayout) rootView, rootContainer,
          surfaceContainer, surfaceView, playControllerView);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
