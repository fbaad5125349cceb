/*
 * Gives typed access to the views of the activity_login layout: the app's own AccountView and
 * PasswordView widgets, a terms CheckBox, a background image, a RoundTextView and plain TextViews
 * for links and the third-party entries. The inflate overloads create the tree from
 * LayoutIds.activity_login and call bind. bind resolves thirteen required children in a fixed
 * order and stops at the first absent one. It then either builds the binding with all fields set
 * or throws a NullPointerException naming that id.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The type is the app's own AccountView, so the element with id account must be of that class
   * for the cast inside findChildViewById to succeed.
   */
  @NonNull
  public final AccountView account;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final PasswordView password;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Unlike the other tv fields this is a RoundTextView, so changing that element's type in the
   * layout to a plain TextView makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundTextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvThirdParty;

  /**
   * Filled from the view with id tv_third_party_ddp, so the field name and the layout id differ,
   * and a search of the layout for this field's name finds nothing.
   */
  @NonNull
  public final TextView tvThirdPartyVendor;

  @NonNull
  public final TextView tvThirdPartyWechat;

  @NonNull
  public final TextView tvThirdPartyWeibo;

  @NonNull
  public final TextView tvTitle;

  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AccountView account,
      @NonNull CheckBox cbTerms, @NonNull ImageView ivBg, @NonNull PasswordView password,
      @NonNull TextView tvForgotPassword, @NonNull RoundTextView tvLogin,
      @NonNull TextView tvRegister, @NonNull TextView tvTerms, @NonNull TextView tvThirdParty,
      @NonNull TextView tvThirdPartyVendor, @NonNull TextView tvThirdPartyWechat,
      @NonNull TextView tvThirdPartyWeibo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.account = account;
    this.cbTerms = cbTerms;
    this.ivBg = ivBg;
    this.password = password;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvTerms = tvTerms;
    this.tvThirdParty = tvThirdParty;
    this.tvThirdPartyVendor = tvThirdPartyVendor;
    this.tvThirdPartyWechat = tvThirdPartyWechat;
    this.tvThirdPartyWeibo = tvThirdPartyWeibo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached; when true it is added through addView
    // after inflating, not by the inflater.
    View root = inflater.inflate(LayoutIds.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A missing view jumps to the failure code after the block, leaving id set to that lookup;
    // only the success path returns from inside the block.
    missingId: {
      id = ViewIds.account;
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

      id = ViewIds.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = ViewIds.tv_login;
      RoundTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = ViewIds.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = ViewIds.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = ViewIds.tv_third_party;
      TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParty == null) {
        break missingId;
      }

      // This lookup uses tv_third_party_ddp while the result goes into tvThirdPartyVendor, so
      // renaming either side breaks the link in a different place.
      id = ViewIds.tv_third_party_ddp;
      TextView tvThirdPartyVendor = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPartyVendor == null) {
        break missingId;
      }

      id = ViewIds.tv_third_party_wechat;
      TextView tvThirdPartyWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPartyWechat == null) {
        break missingId;
      }

      id = ViewIds.tv_third_party_weibo;
      TextView tvThirdPartyWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPartyWeibo == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All thirteen lookups succeeded at this point, so every field is non-null and the root is
      // cast to ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, account, cbTerms, ivBg, password,
          tvForgotPassword, tvLogin, tvRegister, tvTerms, tvThirdParty, tvThirdPartyVendor,
          tvThirdPartyWechat, tvThirdPartyWeibo, tvTitle);
    }
    // Turns the failed int id into a name of the form package:id/entry, for example ending in
    // id/cb_terms when the checkbox is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
