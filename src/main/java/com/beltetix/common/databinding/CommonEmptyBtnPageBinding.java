/*
 * Binds the LayoutRes2.common_empty_btn_page layout: a ConstraintLayout root with a RoundTextView
 * button and a tips TextView. Either inflate overload inflates the layout and hands the root to
 * bind, which resolves both children and fails with a NullPointerException naming the first absent
 * one.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class CommonEmptyBtnPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView tvBtn;

  @NonNull
  public final TextView tvTips;

  public CommonEmptyBtnPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView tvBtn, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvBtn = tvBtn;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyBtnPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyBtnPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attachment under this method's control;
    // a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.common_empty_btn_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyBtnPageBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its ID.
    int id;
    // The tv_btn lookup runs first, so when both children are absent the message names tv_btn.
    // ViewBindings.findChildViewById searches the root's children, not the root itself.
    missingId: {
      id = IdRes2.tv_btn;
      RoundTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = IdRes2.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException here instead of the
      // missing-view error.
      return new CommonEmptyBtnPageBinding((ConstraintLayout) rootView, tvBtn, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
