/*
 * Binds the LayoutRes2.common_loading_popup layout: a RoundConstraintLayout root with a picture
 * and a tips text. Both inflate overloads end in bind. bind resolves the two children in order and
 * throws NullPointerException with the resource name of the first absent one, so it never returns
 * an instance with a null field.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class CommonLoadingPopupBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvTips;

  public CommonLoadingPopupBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivPic, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout parameters at this point; addView then attaches the view and
    // needs the parent to be non-null when the flag is true.
    View root = inflater.inflate(LayoutRes2.common_loading_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingPopupBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its ID.
    int id;
    // iv_pic is checked before tv_tips; when both are absent, the message names iv_pic because the
    // first break stops the lookups.
    missingId: {
      id = IdRes2.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = IdRes2.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RoundConstraintLayout.
      return new CommonLoadingPopupBinding((RoundConstraintLayout) rootView, ivPic, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
