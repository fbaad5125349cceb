/*
 * Binds the simple video control overlay layout, whose ConstraintLayout root holds playback,
 * camera, sound and mask icons, a network-speed label and an offline panel of texts and buttons.
 * inflate creates the layout detached, optionally adds it to the parent and passes the root to
 * bind. bind first casts the root as the camera-lock container, then looks up sixteen children by
 * id in a fixed order and stops at the first one absent, naming its resource in a
 * NullPointerException. When bind builds the binding, rootView and clCameraLockContainer hold the
 * same view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class ViewVideoCtrlSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not found by id: bind stores the root itself here, so changes made through this field act on
   * the whole overlay.
   */
  @NonNull
  public final ConstraintLayout clCameraLockContainer;

  @NonNull
  public final ConstraintLayout clOperateContainer;

  /**
   * A ConstraintLayout helper with no content of its own; its visibility is applied to each view
   * it references in the layout, so setting it shows or hides all of them together.
   */
  @NonNull
  public final Group groupOffline;

  @NonNull
  public final ImageView ivDeviceCameraSwitch;

  @NonNull
  public final ImageView ivDeviceDetail;

  @NonNull
  public final ImageView ivDevicePlay;

  @NonNull
  public final ImageView ivDevicePreviewPause;

  @NonNull
  public final ImageView ivDeviceSpeakSwitch;

  @NonNull
  public final ImageView ivDeviceVoiceSwitch;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivMaskClose;

  @NonNull
  public final TextView tvDeviceCameraOpen;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final RoundTextView tvOfflineCloud;

  @NonNull
  public final RoundTextView tvOfflineHelp;

  @NonNull
  public final TextView tvOfflineTime;

  /**
   * Stores the views as given without checks; the annotations alone mark them non-null, and bind
   * is the path that guarantees every one was found.
   */
  public ViewVideoCtrlSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCameraLockContainer,
      @NonNull ConstraintLayout clOperateContainer, @NonNull Group groupOffline,
      @NonNull ImageView ivDeviceCameraSwitch, @NonNull ImageView ivDeviceDetail,
      @NonNull ImageView ivDevicePlay, @NonNull ImageView ivDevicePreviewPause,
      @NonNull ImageView ivDeviceSpeakSwitch, @NonNull ImageView ivDeviceVoiceSwitch,
      @NonNull ImageView ivMask, @NonNull ImageView ivMaskClose,
      @NonNull TextView tvDeviceCameraOpen, @NonNull TextView tvNetworkSpeed,
      @NonNull TextView tvOffline, @NonNull RoundTextView tvOfflineCloud,
      @NonNull RoundTextView tvOfflineHelp, @NonNull TextView tvOfflineTime) {
    this.rootView = rootView;
    this.clCameraLockContainer = clCameraLockContainer;
    this.clOperateContainer = clOperateContainer;
    this.groupOffline = groupOffline;
    this.ivDeviceCameraSwitch = ivDeviceCameraSwitch;
    this.ivDeviceDetail = ivDeviceDetail;
    this.ivDevicePlay = ivDevicePlay;
    this.ivDevicePreviewPause = ivDevicePreviewPause;
    this.ivDeviceSpeakSwitch = ivDeviceSpeakSwitch;
    this.ivDeviceVoiceSwitch = ivDeviceVoiceSwitch;
    this.ivMask = ivMask;
    this.ivMaskClose = ivMaskClose;
    this.tvDeviceCameraOpen = tvDeviceCameraOpen;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvOffline = tvOffline;
    this.tvOfflineCloud = tvOfflineCloud;
    this.tvOfflineHelp = tvOfflineHelp;
    this.tvOfflineTime = tvOfflineTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCtrlSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the caller must add getRoot() to a view hierarchy
    // and the root gets no parent layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoCtrlSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent; attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.view_video_ctrl_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoCtrlSimpleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast happens first and outside any lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before any missing child is reported.
      ConstraintLayout clCameraLockContainer = (ConstraintLayout) rootView;

      // From here each step sets id before its lookup and breaks on null, so after the block id
      // holds the one view that was not found; a layout missing both iv_mask and tv_offline
      // reports only iv_mask.
      id = ViewIds.cl_operate_container;
      ConstraintLayout clOperateContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOperateContainer == null) {
        break missingId;
      }

      id = ViewIds.group_offline;
      Group groupOffline = ViewBindings.findChildViewById(rootView, id);
      if (groupOffline == null) {
        break missingId;
      }

      id = ViewIds.iv_device_camera_switch;
      ImageView ivDeviceCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceCameraSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv_device_detail;
      ImageView ivDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceDetail == null) {
        break missingId;
      }

      id = ViewIds.iv_device_play;
      ImageView ivDevicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlay == null) {
        break missingId;
      }

      id = ViewIds.iv_device_preview_pause;
      ImageView ivDevicePreviewPause = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePreviewPause == null) {
        break missingId;
      }

      id = ViewIds.iv_device_speak_switch;
      ImageView ivDeviceSpeakSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSpeakSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv_device_voice_switch;
      ImageView ivDeviceVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceVoiceSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = ViewIds.iv_mask_close;
      ImageView ivMaskClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskClose == null) {
        break missingId;
      }

      id = ViewIds.tv_device_camera_open;
      TextView tvDeviceCameraOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCameraOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_network_speed;
      TextView tvNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = ViewIds.tv_offline_cloud;
      RoundTextView tvOfflineCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineCloud == null) {
        break missingId;
      }

      id = ViewIds.tv_offline_help;
      RoundTextView tvOfflineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineHelp == null) {
        break missingId;
      }

      id = ViewIds.tv_offline_time;
      TextView tvOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTime == null) {
        break missingId;
      }

      // The root is cast again and passed as rootView, alongside the same object already held in
      // clCameraLockContainer.
      return new ViewVideoCtrlSimpleBinding((ConstraintLayout) rootView, clCameraLockContainer,
          clOperateContainer, groupOffline, ivDeviceCameraSwitch, ivDeviceDetail, ivDevicePlay,
          ivDevicePreviewPause, ivDeviceSpeakSwitch, ivDeviceVoiceSwitch, ivMask, ivMaskClose,
          tvDeviceCameraOpen, tvNetworkSpeed, tvOffline, tvOfflineCloud, tvOfflineHelp,
          tvOfflineTime);
    }
    // Reached only through a break, so id is always assigned here and names the first child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
