/*
 * Holds typed references to the registration screen's views: custom account, password and
 * verify-code widgets, a terms CheckBox with its label, a background image, a title and a
 * RoundTextView submit button. There is no included layout, so bind resolves eight plain child
 * views in order. It throws a NullPointerException naming the first missing one rather than
 * returning a partial binding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.cpp.widget.AccountView;
import com.beltetix.cpp.widget.PasswordView;
import com.beltetix.cpp.widget.VerifyCodeView;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AccountView account;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final PasswordView password;

  @NonNull
  public final RoundTextView tvSubmit;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerifyCodeView verifyCode;

  /**
   * Assigns the arguments unchecked; only bind ensures each one was found in the inflated tree.
   */
  public ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull AccountView account,
      @NonNull CheckBox cbTerms, @NonNull ImageView ivBg, @NonNull PasswordView password,
      @NonNull RoundTextView tvSubmit, @NonNull TextView tvTerms, @NonNull TextView tvTitle,
      @NonNull VerifyCodeView verifyCode) {
    this.rootView = rootView;
    this.account = account;
    this.cbTerms = cbTerms;
    this.ivBg = ivBg;
    this.password = password;
    this.tvSubmit = tvSubmit;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A null at any step breaks out of this block, so views later in the order are not searched
    // for and only the first missing id is reported.
    missingId: {
      id = ViewIds.account;
      // findChildViewById searches below rootView, so the root itself never matches; a view of the
      // wrong type with this id throws ClassCastException on assignment.
      AccountView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = ViewIds.cb_terms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.password;
      PasswordView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ViewIds.tv_submit;
      RoundTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = ViewIds.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.verify_code;
      VerifyCodeView verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, account, cbTerms, ivBg,
          password, tvSubmit, tvTerms, tvTitle, verifyCode);
    }
    // For example, with verify_code absent, all seven earlier lookups pass, id holds
    // ViewIds.verify_code, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
