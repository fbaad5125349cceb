/*
 * Wraps the views of the phone-number layout in a holder filled once at construction. inflate
 * builds the tree without attaching it, adds it to the parent only when asked, and passes the root
 * to bind. bind looks up et_phone, iv_clear and tv_code in that order. It throws a
 * NullPointerException carrying the resource name of the first one not found.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Holds the views of LayoutIds.view_account_username. The root and containerLayout are the same
 * object.
 */
public final class ViewAccountUsernameBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RoundLinearLayout containerLayout;

  @NonNull
  public final TextView tvCode;

  public ViewAccountUsernameBinding(@NonNull RoundLinearLayout rootView, @NonNull EditText etPhone,
      @NonNull ImageView ivClear, @NonNull RoundLinearLayout containerLayout,
      @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.containerLayout = containerLayout;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.view_account_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountUsernameBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the error path after the block can name it.
    // With et_phone and iv_clear present but tv_code absent, the message names tv_code.
    missingId: {
      id = ViewIds.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIds.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The cast runs before tv_code is checked. A root that is not a RoundLinearLayout therefore
      // throws ClassCastException even when a child is also missing.
      RoundLinearLayout containerLayout = (RoundLinearLayout) rootView;

      id = ViewIds.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      return new ViewAccountUsernameBinding((RoundLinearLayout) rootView, etPhone, ivClear,
          containerLayout, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
