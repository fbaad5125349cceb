/*
 * Binds a layout of three images, five texts and a plain divider view. inflate produces the view
 * tree and hands it to bind, which resolves the nine children in alphabetical order of their IDs.
 * If a child is absent, bind throws a NullPointerException naming the first missing one. Callers
 * read the public final fields directly, and the binding holds no state beyond them.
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

import com.csdn.roundview.RoundTextView;

public final class PartDeviceAcceptMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final ImageView picIcon;

  @NonNull
  public final TextView name;

  /**
   * Typed as a rounded text view, so the view with ID tv_operate must be of that class. A view of
   * another class there throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RoundTextView operate;

  @NonNull
  public final TextView ownerInfo;

  @NonNull
  public final TextView shareTime;

  @NonNull
  public final TextView type;

  /**
   * Held as a plain View, so a view of any class with ID v_divider is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Parameter order matches bind's lookup order. The three ImageViews and four TextViews share
   * types, so swapping two of them compiles but misassigns fields.
   */
  public PartDeviceAcceptMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreIcon, @NonNull ImageView newIcon, @NonNull ImageView picIcon,
      @NonNull TextView name, @NonNull RoundTextView operate, @NonNull TextView ownerInfo,
      @NonNull TextView shareTime, @NonNull TextView type, @NonNull View divider) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.newIcon = newIcon;
    this.picIcon = picIcon;
    this.name = name;
    this.operate = operate;
    this.ownerInfo = ownerInfo;
    this.shareTime = shareTime;
    this.type = type;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDeviceAcceptMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDeviceAcceptMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout parameters. With attachToParent true,
    // the parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutIds.part_device_accept_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDeviceAcceptMainBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if iv_pic is missing, id equals
    // ViewIds.iv_pic at the break, so the message names it and the six later lookups are skipped.
    int id;
    missingId: {
      id = ViewIds.iv_more;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_new;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      ImageView picIcon = ViewBindings.findChildViewById(rootView, id);
      if (picIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.tv_operate;
      RoundTextView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = ViewIds.tv_owner_info;
      TextView ownerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ownerInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_share_time;
      TextView shareTime = ViewBindings.findChildViewById(rootView, id);
      if (shareTime == null) {
        break missingId;
      }

      id = ViewIds.tv_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = ViewIds.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The root must be a ConstraintLayout
      // for this cast.
      return new PartDeviceAcceptMainBinding((ConstraintLayout) rootView, moreIcon, newIcon,
          picIcon, name, operate, ownerInfo, shareTime, type, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
