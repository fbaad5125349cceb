/*
 * Wraps the views of the verification layout, an EditText and a RoundTextView inside a
 * RoundLinearLayout root, in a holder filled once. inflate creates the tree unattached, adds it to
 * the parent on request and passes the root to bind. bind finds et_verify and then tv_get_verify.
 * The first one missing ends it with a NullPointerException naming that id.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.csdn.roundview.RoundTextView;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Holds the views of LayoutIds.view_account_verify. tvGetVerify is a RoundTextView, not a plain
 * TextView.
 */
public final class ViewAccountVerifyBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final RoundLinearLayout containerLayout;

  @NonNull
  public final RoundTextView tvGetVerify;

  public ViewAccountVerifyBinding(@NonNull RoundLinearLayout rootView,
      @NonNull EditText etVerify, @NonNull RoundLinearLayout containerLayout,
      @NonNull RoundTextView tvGetVerify) {
    this.rootView = rootView;
    this.etVerify = etVerify;
    this.containerLayout = containerLayout;
    this.tvGetVerify = tvGetVerify;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.view_account_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountVerifyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that was not found, and the error path after the block uses
    // it. If et_verify is missing, tv_get_verify is never looked up.
    missingId: {
      id = ViewIds.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      // The root is cast before tv_get_verify is checked, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      RoundLinearLayout containerLayout = (RoundLinearLayout) rootView;

      id = ViewIds.tv_get_verify;
      // The generic result is cast on assignment, so a view with this id that is not a
      // RoundTextView throws ClassCastException here.
      RoundTextView tvGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerify == null) {
        break missingId;
      }

      return new ViewAccountVerifyBinding((RoundLinearLayout) rootView, etVerify, containerLayout,
          tvGetVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
