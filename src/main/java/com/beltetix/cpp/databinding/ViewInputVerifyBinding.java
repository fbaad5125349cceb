/*
 * Binds the verification-code input layout: inflate builds the layout detached and passes its root
 * to bind, which finds the code edit text and the get-code text view by id. The root is cast to
 * RoundLinearLayout and kept as both rootView and root. Lookups run in order, so when several
 * views are missing only the first, et_verify, is named in the thrown NullPointerException.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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

public final class ViewInputVerifyBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final EditText etVerify;

  /**
   * Same instance as rootView when the binding is created through bind.
   */
  @NonNull
  public final RoundLinearLayout root;

  @NonNull
  public final RoundTextView tvGetVerify;

  public ViewInputVerifyBinding(@NonNull RoundLinearLayout rootView, @NonNull EditText etVerify,
      @NonNull RoundLinearLayout root, @NonNull RoundTextView tvGetVerify) {
    this.rootView = rootView;
    this.etVerify = etVerify;
    this.root = root;
    this.tvGetVerify = tvGetVerify;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root rather than the parent; with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.view_input_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputVerifyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      // Cast before the second lookup, so a root of the wrong type throws ClassCastException even
      // when tv_get_verify is also missing.
      RoundLinearLayout root = (RoundLinearLayout) rootView;

      id = ViewIds.tv_get_verify;
      RoundTextView tvGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerify == null) {
        break missingId;
      }

      return new ViewInputVerifyBinding((RoundLinearLayout) rootView, etVerify, root, tvGetVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
