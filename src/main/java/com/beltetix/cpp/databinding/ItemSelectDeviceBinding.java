/*
 * Gives typed access to the item_select_device layout, whose RoundLinearLayout root contains an
 * ImageView and a TextView. The inflate overloads inflate the layout and defer to bind, which
 * finds the two children by id and builds the binding. The root is exposed twice, as rootView and
 * as layout, and both refer to the same view object.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

public final class ItemSelectDeviceBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RoundLinearLayout layout;

  @NonNull
  public final TextView tvName;

  public ItemSelectDeviceBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull RoundLinearLayout layout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.layout = layout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // layout is not looked up: it is the root itself, cast to RoundLinearLayout, so it cannot be
      // missing and id is left unchanged here.
      RoundLinearLayout layout = (RoundLinearLayout) rootView;

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both the first constructor argument and layout are the root, so code may use either field
      // for the same view.
      return new ItemSelectDeviceBinding((RoundLinearLayout) rootView, ivPic, layout, tvName);
    }
    // If iv_pic is absent, id still holds iv_pic and tv_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
