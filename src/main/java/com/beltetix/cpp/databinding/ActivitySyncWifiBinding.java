/*
 * Wraps the activity_sync_wifi layout in typed final fields: two EditTexts, four ImageViews, three
 * TextViews and a RoundTextView under a ConstraintLayout root. inflate builds the tree from
 * LayoutIds.activity_sync_wifi and passes the root to bind. bind finds all ten children by id in
 * field order and either returns a fully filled binding or throws NullPointerException naming the
 * first missing id. There is no include and no content field, so the root appears only as
 * rootView.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class ActivitySyncWifiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSwitchWifi;

  @NonNull
  public final ImageView ivVisibleSwitch;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final RoundTextView tvNextStep;

  @NonNull
  public final TextView tvSubHint;

  /**
   * Stores the views without checks; bind is the path that makes sure none is null, and it passes
   * them in this parameter order.
   */
  public ActivitySyncWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etWifiPassword, @NonNull EditText etWifiSsid, @NonNull ImageView ivClear,
      @NonNull ImageView ivPic, @NonNull ImageView ivSwitchWifi, @NonNull ImageView ivVisibleSwitch,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvMainHint,
      @NonNull RoundTextView tvNextStep, @NonNull TextView tvSubHint) {
    this.rootView = rootView;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.ivClear = ivClear;
    this.ivPic = ivPic;
    this.ivSwitchWifi = ivSwitchWifi;
    this.ivVisibleSwitch = ivVisibleSwitch;
    this.tvErrorMsg = tvErrorMsg;
    this.tvMainHint = tvMainHint;
    this.tvNextStep = tvNextStep;
    this.tvSubHint = tvSubHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root; parent is used here only for
    // layout parameters.
    View root = inflater.inflate(LayoutIds.activity_sync_wifi, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching and breaks out of this block on a miss, so the lines
    // after it can name the missing view. For example, if iv_pic is absent, the first three
    // lookups succeed and the exception names iv_pic.
    missingId: {
      id = ViewIds.et_wifi_password;
      // The generic lookup result is cast on assignment, so a view with this id but another class
      // throws ClassCastException rather than the missing-view error.
      EditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = ViewIds.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = ViewIds.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.iv_switch_wifi;
      ImageView ivSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchWifi == null) {
        break missingId;
      }

      id = ViewIds.iv_visible_switch;
      ImageView ivVisibleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibleSwitch == null) {
        break missingId;
      }

      id = ViewIds.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = ViewIds.tv_main_hint;
      TextView tvMainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHint == null) {
        break missingId;
      }

      id = ViewIds.tv_next_step;
      RoundTextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_hint;
      TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHint == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivitySyncWifiBinding((ConstraintLayout) rootView, etWifiPassword, etWifiSsid,
          ivClear, ivPic, ivSwitchWifi, ivVisibleSwitch, tvErrorMsg, tvMainHint, tvNextStep,
          tvSubHint);
    }
    // getResourceName turns the last attempted id into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
