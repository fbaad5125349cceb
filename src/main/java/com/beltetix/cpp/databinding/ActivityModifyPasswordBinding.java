/*
 * Binds the password change screen. inflate builds the activity_modify_password tree, and bind
 * resolves nine children below its root, including an included title bar that gets its own nested
 * binding. The result exposes the password fields, the action views and the labels as final
 * fields, so a caller reads them directly after one bind call. Any missing id stops binding and
 * raises an exception naming that id.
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
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.cpp.widget.PasswordView;

/**
 * 修改密码
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same view as rootView, cast once at the start of bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding for the included title bar. It is built from the view found under the include
   * id, not exposed as the raw view.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final PasswordView originPasswordInput;

  @NonNull
  public final PasswordView passwordInput;

  @NonNull
  public final PasswordView passwordAgainInput;

  /**
   * 忘记密码
   */
  @NonNull
  public final TextView forgetPasswordText;

  /**
   * 修改
   */
  @NonNull
  public final RoundTextView modifyButton;

  @NonNull
  public final TextView newPasswordTipsText;

  @NonNull
  public final TextView newPasswordTitleText;

  @NonNull
  public final TextView originPasswordTitleText;

  public ActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull PasswordView originPasswordInput, @NonNull PasswordView passwordInput,
      @NonNull PasswordView passwordAgainInput, @NonNull TextView forgetPasswordText,
      @NonNull RoundTextView modifyButton, @NonNull TextView newPasswordTipsText,
      @NonNull TextView newPasswordTitleText, @NonNull TextView originPasswordTitleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleBack = titleBack;
    this.originPasswordInput = originPasswordInput;
    this.passwordInput = passwordInput;
    this.passwordAgainInput = passwordAgainInput;
    this.forgetPasswordText = forgetPasswordText;
    this.modifyButton = modifyButton;
    this.newPasswordTipsText = newPasswordTipsText;
    this.newPasswordTitleText = newPasswordTitleText;
    this.originPasswordTitleText = originPasswordTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params. The code below then decides whether to add it.
    View root = inflater.inflate(LayoutIds.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with a ClassCastException rather
      // than with the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.include_title_back;
      // The included layout is fetched as a plain View because only the nested binding reads it.
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      // The password fields are checked in the order origin, new, repeat. If, for example, both
      // password and tv_modify are absent, the message names password because it is looked up
      // first.
      id = ViewIds.origin_password;
      PasswordView originPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (originPasswordInput == null) {
        break missingId;
      }

      id = ViewIds.password;
      PasswordView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.password_again;
      PasswordView passwordAgainInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainInput == null) {
        break missingId;
      }

      id = ViewIds.tv_forget_password;
      TextView forgetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = ViewIds.tv_modify;
      RoundTextView modifyButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyButton == null) {
        break missingId;
      }

      id = ViewIds.tv_new_password_tips;
      TextView newPasswordTipsText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTipsText == null) {
        break missingId;
      }

      id = ViewIds.tv_new_password_title;
      TextView newPasswordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_origin_password_title;
      TextView originPasswordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (originPasswordTitleText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container, so both fields point at the same
      // layout.
      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView, container,
          binding_titleBack, originPasswordInput, passwordInput, passwordAgainInput,
          forgetPasswordText, modifyButton, newPasswordTipsText, newPasswordTitleText,
          originPasswordTitleText);
    }
    // Reached only through a break. id is the last value assigned, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
