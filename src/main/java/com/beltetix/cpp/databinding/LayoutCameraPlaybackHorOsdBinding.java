/*
 * Gives callers typed references to the root and twelve child views of the
 * layout_camera_playback_hor_osd layout. Both inflate overloads produce a view tree and pass it to
 * bind. bind looks up every required id in a fixed order and fails with a NullPointerException
 * naming the first absent one; if all are present it hands every view to the constructor. An
 * instance only holds references fixed at construction, so each binding belongs to exactly one
 * inflated tree and its views are usable as soon as bind returns.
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
 * Every field is final and assigned once in the constructor, and bind fills rootView and
 * rootLayout with the same ConstraintLayout.
 */
public final class LayoutCameraPlaybackHorOsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters; a change made
   * through either one shows through the other.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clHorTitleContainer;

  @NonNull
  public final ConstraintLayout clMenuLayout;

  @NonNull
  public final ImageView ivCameraTake;

  @NonNull
  public final ImageView ivHorBack;

  @NonNull
  public final ImageView ivPlaybackSpeed;

  @NonNull
  public final ImageView ivRecordVideo;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final TextView tvDeviceMarketName;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final View vTitleVerticalLine;

  /**
   * Stores the arguments exactly as given and checks none of them; only the bind path guarantees
   * that every view is present, so a direct caller must supply the views itself.
   */
  public LayoutCameraPlaybackHorOsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clHorTitleContainer, @NonNull ConstraintLayout clMenuLayout,
      @NonNull ImageView ivCameraTake, @NonNull ImageView ivHorBack,
      @NonNull ImageView ivPlaybackSpeed, @NonNull ImageView ivRecordVideo,
      @NonNull ImageView ivVoiceSwitch, @NonNull TextView tvDeviceMarketName,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvNetworkSpeed, @NonNull View vTitleVerticalLine) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.clHorTitleContainer = clHorTitleContainer;
    this.clMenuLayout = clMenuLayout;
    this.ivCameraTake = ivCameraTake;
    this.ivHorBack = ivHorBack;
    this.ivPlaybackSpeed = ivPlaybackSpeed;
    this.ivRecordVideo = ivRecordVideo;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.tvDeviceMarketName = tvDeviceMarketName;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.vTitleVerticalLine = vTitleVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost ConstraintLayout, which the caller must add to a container itself when
    // inflate ran without attaching.
    return rootView;
  }

  @NonNull
  public static LayoutCameraPlaybackHorOsdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no LayoutParams from a container,
    // and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraPlaybackHorOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies
    // LayoutParams and the addView below does the attaching; a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(LayoutIds.layout_camera_playback_hor_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraPlaybackHorOsdBinding bind(@NonNull View rootView) {
    // The bound root must be a ConstraintLayout; any other view class throws ClassCastException
    // here, before any child lookup runs.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still holding the lookup that failed, skips the
    // constructor and falls through to the throw; when several views are absent, only the first in
    // this order is reported.
    missingId: {
      id = ViewIds.cl_hor_title_container;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // an unrelated class throws ClassCastException instead of being reported as missing.
      ConstraintLayout clHorTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHorTitleContainer == null) {
        break missingId;
      }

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

      id = ViewIds.iv_hor_back;
      ImageView ivHorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHorBack == null) {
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

      id = ViewIds.tv_device_market_name;
      TextView tvDeviceMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMarketName == null) {
        break missingId;
      }

      id = ViewIds.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = ViewIds.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_network_speed;
      TextView tvNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = ViewIds.v_title_vertical_line;
      View vTitleVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleVerticalLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new LayoutCameraPlaybackHorOsdBinding(rootLayout, rootLayout, clHorTitleContainer,
          clMenuLayout, ivCameraTake, ivHorBack, ivPlaybackSpeed, ivRecordVideo, ivVoiceSwitch,
          tvDeviceMarketName, tvDeviceName, tvDeviceStatus, tvNetworkSpeed, vTitleVerticalLine);
    }
    // Turns the failing numeric id into its full resource name, in the package:id/entry form, so
    // the message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
