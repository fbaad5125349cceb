/*
 * Binds the popup_trial_received layout: a rounded root with two images, title, tips and validity
 * labels, and a RoundTextView under tv_i_know. inflate creates the tree and delegates to bind.
 * bind fetches the six required children in a fixed order and builds the holder only if every one
 * is present. Otherwise it throws, naming the first missing id. All fields are final and set once
 * in the constructor, so a binding always refers to one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

public final class PopupTrialReceivedBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSuccess;

  /**
   * Typed as RoundTextView, so the view with id tv_i_know must be one. A plain TextView with that
   * id fails with ClassCastException at the generic assignment in bind, not with the missing-view
   * error.
   */
  @NonNull
  public final RoundTextView tvIKnow;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundTextView tvValidity;

  public PopupTrialReceivedBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivSuccess, @NonNull RoundTextView tvIKnow,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull RoundTextView tvValidity) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivSuccess = ivSuccess;
    this.tvIKnow = tvIKnow;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvValidity = tvValidity;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTrialReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach false so the returned view is the layout root. It is added
   * to parent only when requested, which requires parent to be non-null.
   */
  @NonNull
  public static PopupTrialReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_trial_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are tried in this order: iv_bg, iv_success, tv_i_know, tv_tips, tv_title, tv_validity.
   * id is updated before each search, so it always names the view being looked for.
   */
  @NonNull
  public static PopupTrialReceivedBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = ViewIds.tv_i_know;
      RoundTextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_validity;
      RoundTextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      // The cast to RoundConstraintLayout runs only after all six children are found.
      return new PopupTrialReceivedBinding((RoundConstraintLayout) rootView, ivBg, ivSuccess,
          tvIKnow, tvTips, tvTitle, tvValidity);
    }
    // Example: with the first five views present and tv_validity missing, id still holds
    // ViewIds.tv_validity, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
