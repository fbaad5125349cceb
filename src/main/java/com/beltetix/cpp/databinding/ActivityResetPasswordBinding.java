/*
 * Holds typed references to the reset-password screen: two PasswordView inputs, a RoundTextView
 * confirm button and two TextViews. contentLayout is not looked up by id but is the root itself,
 * so when built by bind it and rootView refer to the same ConstraintLayout. bind finds the other
 * five views in order and throws a NullPointerException naming the first one absent.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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
import com.beltetix.cpp.widget.PasswordView;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView when built by bind, assigned from the root cast there rather than
   * found by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PasswordView password;

  @NonNull
  public final PasswordView passwordAgain;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  public ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PasswordView password,
      @NonNull PasswordView passwordAgain, @NonNull RoundTextView tvConfirm,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is left to addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
      // before any id lookup, so no missing-view message is produced in that case.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.password;
      PasswordView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ViewIds.password_again;
      PasswordView passwordAgain = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgain == null) {
        break missingId;
      }

      id = ViewIds.tv_confirm;
      RoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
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

      // The root is passed twice, once as rootView and once as contentLayout.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, contentLayout, password,
          passwordAgain, tvConfirm, tvTips, tvTitle);
    }
    // For example, if password_again is missing, id holds ViewIds.password_again and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
