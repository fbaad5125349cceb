/*
 * Inflates the extract-preview video play layout and binds its root and three required child views
 * into final fields, so callers reach them without further lookups. Both inflate overloads end in
 * bind, which casts the root to ConstraintLayout and then looks up the surface container, the
 * surface view and the play controller, in that order. bind either builds the binding or throws,
 * naming the first id it could not find.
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

import com.beltetix.cpp.pet.player.ExtractPreviewVideoPlayControllerView;

public final class LayoutExtractPreviewVideoPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the one root view into both fields.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout surfaceContainer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ExtractPreviewVideoPlayControllerView playControllerView;

  public LayoutExtractPreviewVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayout surfaceContainer,
      @NonNull SurfaceView surfaceView, @NonNull ExtractPreviewVideoPlayControllerView playControllerView) {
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
  public static LayoutExtractPreviewVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtractPreviewVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached. Attaching happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_extract_preview_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtractPreviewVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException before any lookup runs if the inflated root is not a
      // ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      // id is set before each search, so a break leaves it holding the id that was not found. If
      // only the surface view is absent, for example, the message names the surfaceView resource.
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
      ExtractPreviewVideoPlayControllerView playControllerView = ViewBindings.findChildViewById(rootView, id);
      if (playControllerView == null) {
        break missingId;
      }

      return new LayoutExtractPreviewVideoPlayBinding((ConstraintLayout) rootView, rootContainer,
          surfaceContainer, surfaceView, playControllerView);
    }
    // getResourceName turns the stored int id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
