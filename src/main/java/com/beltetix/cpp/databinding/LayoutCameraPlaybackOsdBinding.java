/*
 * Gives callers typed references to the root and nine child views of the
 * layout_camera_playback_osd layout. inflate creates the tree and hands it to bind. bind resolves
 * the ids one after another and either builds the binding or throws a NullPointerException that
 * names the first id it could not find. The fields never change after construction, so a binding
 * always describes the tree it was built from.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds only final view references; rootView and rootLayout point to the same ConstraintLayout
 * when the binding comes from bind.
 */
public final class LayoutCameraPlaybackOsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Duplicate handle on the root, because bind supplies the cast root for both rootView and this
   * field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clMenuLayout;

  @NonNull
  public final ImageView ivCameraTake;

  @NonNull
  public final ImageView ivHorizontalScreen;

  @NonNull
  public final ImageView ivPlaybackSpeed;

  @NonNull
  public final ImageView ivRecordVideo;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final TextView tvDebugInfo;

  @NonNull
  public final TextView tvNetworkSpeed;

  /**
   * Copies each argument into its field without validation, so only a binding built through bind
   * is known to contain non-null views.
   */
  public LayoutCameraPlaybackOsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clMenuLayout, @NonNull ImageView ivCameraTake,
      @NonNull ImageView ivHorizontalScreen, @NonNull ImageView ivPlaybackSpeed,
      @NonNull ImageView ivRecordVideo, @NonNull ImageView ivVoiceSwitch,
      @NonNull View placeholderView, @NonNull TextView tvDebugInfo,
      @NonNull TextView tvNetworkSpeed) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.clMenuLayout = clMenuLayout;
    this.ivCameraTake = ivCameraTake;
    this.ivHorizontalScreen = ivHorizontalScreen;
    this.ivPlaybackSpeed = ivPlaybackSpeed;
    this.ivRecordVideo = ivRecordVideo;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.placeholderView = placeholderView;
    this.tvDebugInfo = tvDebugInfo;
    this.tvNetworkSpeed = tvNetworkSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root, which the caller must attach when neither inflate overload added it to a
    // parent.
    return rootView;
  }

  @NonNull
  public static LayoutCameraPlaybackOsdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built from the root's layout_ attributes, and the
    // result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraPlaybackOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams, since attachToRoot is false; attaching is
    // done by the addView below, and a true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(LayoutIds.layout_camera_playback_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraPlaybackOsdBinding bind(@NonNull View rootView) {
    // Requires the root to be a ConstraintLayout and throws ClassCastException otherwise.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits with id naming the view that was not found; the constructor is skipped, and
    // later lookups in the list are never tried.
    missingId: {
      id = ViewIds.cl_menu_layout;
      ConstraintLayout clMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMenuLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_camera_take;
      ImageView ivCameraTake = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTake == null) {
        break missingId;
      }

      id = ViewIds.iv_horizontal_screen;
      ImageView ivHorizontalScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalScreen == null) {
        break missingId;
      }

      id = ViewIds.iv_playback_speed;
      ImageView ivPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackSpeed == null) {
        break missingId;
      }

      id = ViewIds.iv_record_video;
      ImageView ivRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordVideo == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_switch;
      ImageView ivVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = ViewIds.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.tv_debug_info;
      TextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_network_speed;
      TextView tvNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      // Runs only when all nine children were found.
      return new LayoutCameraPlaybackOsdBinding(rootLayout, rootLayout, clMenuLayout,
          ivCameraTake, ivHorizontalScreen, ivPlaybackSpeed, ivRecordVideo, ivVoiceSwitch,
          placeholderView, tvDebugInfo, tvNetworkSpeed);
    }
    // Converts the numeric id into its package:id/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
