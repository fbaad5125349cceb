/*
 * Gives typed access to the layout_pet_video_play layout. Its ConstraintLayout root holds a
 * preview container, a LinearLayout, a SurfaceView and a PetVideoPlayControllerView. inflate
 * builds the tree and defers to bind. bind looks the four children up in a fixed order and returns
 * a binding only when all of them exist; otherwise it throws a NullPointerException that names the
 * first id not found.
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

import com.beltetix.cpp.pet.story.player.PetVideoPlayControllerView;

public final class LayoutPetVideoPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewContainer;

  @NonNull
  public final LinearLayout llSurfaceView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final PetVideoPlayControllerView videoPlayCtrlView;

  /**
   * Keeps references only and does no lookups, so callers that use it directly must supply views
   * from the matching layout.
   */
  public LayoutPetVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewContainer, @NonNull LinearLayout llSurfaceView,
      @NonNull SurfaceView surfaceView, @NonNull PetVideoPlayControllerView videoPlayCtrlView) {
    this.rootView = rootView;
    this.clPreviewContainer = clPreviewContainer;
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
  public static LayoutPetVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent only provides layout params, then adds the root itself when
   * asked; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static LayoutPetVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_pet_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetVideoPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break exits with id set to the lookup that returned null. Example: with ll_surfaceView
    // present but surfaceView absent, id is ViewIds.surfaceView when the message is built.
    missingId: {
      id = ViewIds.cl_preview_container;
      ConstraintLayout clPreviewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPreviewContainer == null) {
        break missingId;
      }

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
      // Cast to the controller class, so a different view class under this id throws
      // ClassCastException.
      PetVideoPlayControllerView videoPlayCtrlView =
          (PetVideoPlayControllerView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCtrlView == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found.
      return new LayoutPetVideoPlayBinding((ConstraintLayout) rootView, clPreviewContainer,
          llSurfaceView, surfaceView, videoPlayCtrlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
