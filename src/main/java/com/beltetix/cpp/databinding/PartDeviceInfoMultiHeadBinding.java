/*
 * Holds direct references to eleven child views under a ConstraintLayout root, so callers reach
 * them without repeated lookups. Callers either inflate the layout through inflate, which always
 * ends in bind, or pass an existing root straight to bind. bind looks up each child by resource id
 * in a fixed order and throws on the first one absent, so an instance built this way has every
 * field set. All fields are final and set once in the constructor, and the class keeps no other
 * state.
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

import com.beltetix.cpp.widget.RemainingFoodProgress;

public final class PartDeviceInfoMultiHeadBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to this type, so a root of any other class fails with a
   * ClassCastException before the constructor runs.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View deviceDesDivider;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivDeviceMicro;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final ImageView ivMore;

  /**
   * The generic lookup in bind assigns whatever view carries this id to this type, so a view of
   * another class there throws a ClassCastException.
   */
  @NonNull
  public final RemainingFoodProgress progress;

  @NonNull
  public final TextView tvDeviceMarketName;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvFeedPlanClose;

  @NonNull
  public final TextView tvPetFoodStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Stores the views as given without checking them; going through bind is what ensures none is
   * null.
   */
  public PartDeviceInfoMultiHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deviceDesDivider, @NonNull ImageView ivCameraSwitch,
      @NonNull ImageView ivDeviceMicro, @NonNull ImageView ivDevicePic, @NonNull ImageView ivMore,
      @NonNull RemainingFoodProgress progress, @NonNull TextView tvDeviceMarketName,
      @NonNull TextView tvDeviceNickname, @NonNull TextView tvFeedPlanClose,
      @NonNull TextView tvPetFoodStatus, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.deviceDesDivider = deviceDesDivider;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivDeviceMicro = ivDeviceMicro;
    this.ivDevicePic = ivDevicePic;
    this.ivMore = ivMore;
    this.progress = progress;
    this.tvDeviceMarketName = tvDeviceMarketName;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvFeedPlanClose = tvFeedPlanClose;
    this.tvPetFoodStatus = tvPetFoodStatus;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDeviceInfoMultiHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDeviceInfoMultiHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the returned view is the layout's own root, which bind needs; attaching here would
    // return parent instead.
    View root = inflater.inflate(LayoutIds.part_device_info_multi_head, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDeviceInfoMultiHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view; when all are found, the return inside the block exits and the throw below is never
    // reached.
    missingId: {
      id = ViewIds.device_des_divider;
      // Searches the views beneath rootView, not rootView itself.
      View deviceDesDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceDesDivider == null) {
        break missingId;
      }

      id = ViewIds.iv_camera_switch;
      ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitch == null) {
        break missingId;
      }

      id = ViewIds.iv_device_micro;
      ImageView ivDeviceMicro = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceMicro == null) {
        break missingId;
      }

      id = ViewIds.iv_device_pic;
      ImageView ivDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.progress;
      RemainingFoodProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.tv_device_market_name;
      TextView tvDeviceMarketName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMarketName == null) {
        break missingId;
      }

      id = ViewIds.tv_device_nickname;
      TextView tvDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_feed_plan_close;
      TextView tvFeedPlanClose = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedPlanClose == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_food_status;
      TextView tvPetFoodStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPetFoodStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new PartDeviceInfoMultiHeadBinding((ConstraintLayout) rootView, deviceDesDivider,
          ivCameraSwitch, ivDeviceMicro, ivDevicePic, ivMore, progress, tvDeviceMarketName,
          tvDeviceNickname, tvFeedPlanClose, tvPetFoodStatus, tvStatus);
    }
    // Turns the numeric id into its resource name for a readable message; if the divider is found
    // but the camera switch is not, the name is the one for iv_camera_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
