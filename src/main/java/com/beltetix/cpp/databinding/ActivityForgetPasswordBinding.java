/*
 * Binds the forget-password screen's layout to typed fields. inflate builds the view tree from
 * LayoutIds.activity_forget_password and hands its root to bind. bind looks up the account,
 * next-step, title and verify-code views by id and stores them, with the root, in public final
 * fields. A missing view stops binding with a NullPointerException naming its id, so callers get
 * either a complete binding or none.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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
import com.beltetix.cpp.widget.AccountView;
import com.beltetix.cpp.widget.VerifyCodeView;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AccountView account;

  /**
   * Same object as rootView: bind fills it by casting the root itself, not by searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundTextView nextStep;

  @NonNull
  public final TextView title;

  @NonNull
  public final VerifyCodeView verifyCode;

  public ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountView account, @NonNull ConstraintLayout rootLayout,
      @NonNull RoundTextView nextStep, @NonNull TextView title, @NonNull VerifyCodeView verifyCode) {
    this.rootView = rootView;
    this.account = account;
    this.rootLayout = rootLayout;
    this.nextStep = nextStep;
    this.title = title;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout parameters, while
    // attachment is left to the step below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.account;
      AccountView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // The root itself stands for rootLayout, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after account has already been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.tv_next_step;
      RoundTextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.verify_code;
      VerifyCodeView verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, account, rootLayout,
          nextStep, title, verifyCode);
    }
    // Reached only by a break, with id holding the failed lookup; for example, if tv_title is
    // absent, getResourceName yields a name of the form package:id/tv_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
