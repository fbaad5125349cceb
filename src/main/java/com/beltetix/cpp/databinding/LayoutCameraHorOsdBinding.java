/*
 * Gives typed access to layout_camera_hor_osd: a ConstraintLayout root, two nested
 * ConstraintLayout containers, seven ImageViews, a LinearLayout, five TextViews and a plain View.
 * rootFrame is the root itself, cast once at the start of bind, so root and rootFrame are the same
 * object and only the other sixteen views are searched. bind resolves those sixteen in the order
 * written and throws on the first one absent; inflate only creates the tree and defers to bind.
 * Each bind call searches the tree again and returns a new holder.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCameraHorOsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root, taken from the cast in bind rather than from an id lookup, so it can
   * never cause the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootFrame;

  @NonNull
  public final ConstraintLayout clHorTitleContainer;

  @NonNull
  public final ConstraintLayout clMenuLayout;

  @NonNull
  public final ImageView ivCameraTake;

  @NonNull
  public final ImageView ivHorBack;

  @NonNull
  public final ImageView ivHorMic;

  @NonNull
  public final ImageView ivRecordVideo;

  @NonNull
  public final ImageView ivSolidArrow;

  @NonNull
  public final ImageView ivSpeakSwitch;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final LinearLayout llQualityContainer;

  @NonNull
  public final TextView tvDeviceMarketName;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final View vTitleVerticalLine;

  /**
   * The argument order matches the call in bind. Many parameters share the ImageView or TextView
   * type, so swapping two of them still compiles but stores the views under the wrong fields.
   */
  public LayoutCameraHorOsdBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootFrame, @NonNull ConstraintLayout clHorTitleContainer,
      @NonNull ConstraintLayout clMenuLayout, @NonNull ImageView ivCameraTake,
      @NonNull ImageView ivHorBack, @NonNull ImageView ivHorMic, @NonNull ImageView ivRecordVideo,
      @NonNull ImageView ivSolidArrow, @NonNull ImageView ivSpeakSwitch,
      @NonNull ImageView ivVoiceSwitch, @NonNull LinearLayout llQualityContainer,
      @NonNull TextView tvDeviceMarketName, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvNetworkSpeed,
      @NonNull TextView tvQuality, @NonNull View vTitleVerticalLine) {
    this.root = root;
    this.rootFrame = rootFrame;
    this.clHorTitleContainer = clHorTitleContainer;
    this.clMenuLayout = clMenuLayout;
    this.ivCameraTake = ivCameraTake;
    this.ivHorBack = ivHorBack;
    this.ivHorMic = ivHorMic;
    this.ivRecordVideo = ivRecordVideo;
    this.ivSolidArrow = ivSolidArrow;
    this.ivSpeakSwitch = ivSpeakSwitch;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.llQualityContainer = llQualityContainer;
    this.tvDeviceMarketName = tvDeviceMarketName;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvQuality = tvQuality;
    this.vTitleVerticalLine = vTitleVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCameraHorOsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraHorOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which both the optional addView and the cast in bind need.
    View root = inflater.inflate(LayoutIds.layout_camera_hor_osd, parent, false);
    if (attachToParent) {
      // Passing true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraHorOsdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails here with
      // ClassCastException before any id is consulted. Leaving id unassigned until the next line
      // is allowed because no break comes before it.
      ConstraintLayout rootFrame = (ConstraintLayout) rootView;

      id = ViewIds.cl_hor_title_container;
      // The target type is inferred from the assignment, so a view carrying this id but of another
      // class throws ClassCastException instead of taking the missing-view path.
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

      id = ViewIds.iv_hor_mic;
      ImageView ivHorMic = ViewBindings.findChildViewById(rootView, id);
      if (ivHorMic == null) {
        break missingId;
      }

      id = ViewIds.iv_record_video;
      ImageView ivRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordVideo == null) {
        break missingId;
      }

      id = ViewIds.iv_solid_arrow;
      ImageView ivSolidArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSolidArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_speak_switch;
      ImageView ivSpeakSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv_voice_switch;
      ImageView ivVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = ViewIds.ll_quality_container;
      LinearLayout llQualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQualityContainer == null) {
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

      id = ViewIds.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = ViewIds.v_title_vertical_line;
      // Declared as a plain View, this lookup accepts any view type that carries
      // v_title_vertical_line, so it can fail only when the view is absent, never because of its
      // class.
      View vTitleVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleVerticalLine == null) {
        break missingId;
      }

      // This repeats the earlier cast on the same reference, so root and rootFrame end up pointing
      // to one view.
      return new LayoutCameraHorOsdBinding((ConstraintLayout) rootView, rootFrame,
          clHorTitleContainer, clMenuLayout, ivCameraTake, ivHorBack, ivHorMic, ivRecordVideo,
          ivSolidArrow, ivSpeakSwitch, ivVoiceSwitch, llQualityContainer, tvDeviceMarketName,
          tvDeviceName, tvDeviceStatus, tvNetworkSpeed, tvQuality, vTitleVerticalLine);
    }
    // For example, if tv_quality is absent, id still holds ViewIds.tv_quality at the break, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
