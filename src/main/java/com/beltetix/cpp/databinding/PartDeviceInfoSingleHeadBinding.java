/*
 * Binds seven child views of a ConstraintLayout root into final fields, set once through the
 * constructor. The inflate overloads build the view tree and hand its root to bind, while bind can
 * also be called on a root the caller already has. bind checks the views in a fixed order and
 * throws on the first one absent, so it never returns a partly filled binding.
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

public final class PartDeviceInfoSingleHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View deviceDesDivider;

  @NonNull
  public final ImageView ivDeviceMicro;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDeviceMarketName;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvStatus;

  /**
   * Assigns the arguments unchecked; null safety comes from bind, not from here.
   */
  public PartDeviceInfoSingleHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deviceDesDivider, @NonNull ImageView ivDeviceMicro,
      @NonNull ImageView ivDevicePic, @NonNull ImageView ivMore,
      @NonNull TextView tvDeviceMarketName, @NonNull TextView tvDeviceNickname,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.deviceDesDivider = deviceDesDivider;
    this.ivDeviceMicro = ivDeviceMicro;
    this.ivDevicePic = ivDevicePic;
    this.ivMore = ivMore;
    this.tvDeviceMarketName = tvDeviceMarketName;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDeviceInfoSingleHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached, with no parent layout params, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDeviceInfoSingleHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the root of this layout, not parent, is returned and bound.
    View root = inflater.inflate(LayoutIds.part_device_info_single_head, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDeviceInfoSingleHeadBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out leaves it set to the first view not
    // found, and the checks below run in field order.
    missingId: {
      id = ViewIds.device_des_divider;
      // The lookup covers descendants of rootView only; a matching id on rootView itself is not
      // found.
      View deviceDesDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceDesDivider == null) {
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

      id = ViewIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new PartDeviceInfoSingleHeadBinding((ConstraintLayout) rootView, deviceDesDivider,
          ivDeviceMicro, ivDevicePic, ivMore, tvDeviceMarketName, tvDeviceNickname, tvStatus);
    }
    // Reports the missing view by resource name; if only tv_status is absent, the other six
    // lookups pass and the name is the one for tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
