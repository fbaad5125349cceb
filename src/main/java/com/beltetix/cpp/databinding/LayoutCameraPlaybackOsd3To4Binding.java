/*
 * Gives callers typed references to the root and ten child views of the
 * layout_camera_playback_osd_3_to_4 layout. The flow is inflate, then bind, then the constructor.
 * bind resolves each required id in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that carries that id's resource name. Once bind returns, the
 * instance holds fixed references into that one tree and nothing else.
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
 * All fields are final; rootView and rootLayout are filled with the same root object by bind.
 */
public final class LayoutCameraPlaybackOsd3To4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Another name for rootView, because bind passes the single cast root for both of these
   * parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clMenuLayout;

  @NonNull
  public final ImageView ivCameraTake;

  @NonNull
  public final ImageView ivRecordVideo;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final View placeholderView2;

  @NonNull
  public final TextView tvCameraTake;

  @NonNull
  public final TextView tvDebugInfo;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final TextView tvRecordVideo;

  /**
   * Assigns the arguments without any check; bind is the path that ensures none of them is null.
   */
  public LayoutCameraPlaybackOsd3To4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clMenuLayout, @NonNull ImageView ivCameraTake,
      @NonNull ImageView ivRecordVideo, @NonNull ImageView ivVoiceSwitch,
      @NonNull View placeholderView, @NonNull View placeholderView2,
      @NonNull TextView tvCameraTake, @NonNull TextView tvDebugInfo,
      @NonNull TextView tvNetworkSpeed, @NonNull TextView tvRecordVideo) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.clMenuLayout = clMenuLayout;
    this.ivCameraTake = ivCameraTake;
    this.ivRecordVideo = ivRecordVideo;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.placeholderView = placeholderView;
    this.placeholderView2 = placeholderView2;
    this.tvCameraTake = tvCameraTake;
    this.tvDebugInfo = tvDebugInfo;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvRecordVideo = tvRecordVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout that the caller adds to the screen when inflate did not
    // attach it.
    return rootView;
  }

  @NonNull
  public static LayoutCameraPlaybackOsd3To4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root stays outside any hierarchy and its
    // layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraPlaybackOsd3To4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent; attaching happens separately below, and it throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(LayoutIds.layout_camera_playback_osd_3_to_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraPlaybackOsd3To4Binding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before any id is
    // looked up.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id set to the missing view, so the
    // constructor is skipped and only that first missing id reaches the message.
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
      // Declared as a plain View, so any view class with this id satisfies the lookup; the typed
      // lookups throw ClassCastException on a class mismatch.
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.placeholder_view2;
      View placeholderView2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView2 == null) {
        break missingId;
      }

      id = ViewIds.tv_camera_take;
      TextView tvCameraTake = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTake == null) {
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

      id = ViewIds.tv_record_video;
      TextView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new LayoutCameraPlaybackOsd3To4Binding(rootLayout, rootLayout, clMenuLayout,
          ivCameraTake, ivRecordVideo, ivVoiceSwitch, placeholderView, placeholderView2,
          tvCameraTake, tvDebugInfo, tvNetworkSpeed, tvRecordVideo);
    }
    // getResourceName expands the failing id into package:id/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
