/*
 * Wraps the password-input layout so its views can be used through typed fields instead of
 * repeated id lookups. Either inflate overload inflates the layout detached, optionally adds it to
 * a parent, and hands the root to bind, which finds the edit text and the two image views by id.
 * The root is cast and stored twice, once as rootView and once as clInputPasswordRoot, so both
 * fields name the same object when built by bind.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

public final class ViewInputPasswordBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivVisibleSwitch;

  @NonNull
  public final RoundConstraintLayout clInputPasswordRoot;

  public ViewInputPasswordBinding(@NonNull RoundConstraintLayout rootView, @NonNull EditText etPassword,
      @NonNull ImageView ivClear, @NonNull ImageView ivVisibleSwitch,
      @NonNull RoundConstraintLayout clInputPasswordRoot) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivClear = ivClear;
    this.ivVisibleSwitch = ivVisibleSwitch;
    this.clInputPasswordRoot = clInputPasswordRoot;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, because attaching here would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(LayoutIds.view_input_password, parent, false);
    // A true flag needs a non-null parent, or addView throws; the one-argument overload passes
    // false, so its null parent is never touched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIds.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ViewIds.iv_visible_switch;
      ImageView ivVisibleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibleSwitch == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with
      // ClassCastException, not with the missing-view error below.
      RoundConstraintLayout clInputPasswordRoot = (RoundConstraintLayout) rootView;

      return new ViewInputPasswordBinding((RoundConstraintLayout) rootView, etPassword, ivClear,
          ivVisibleSwitch, clInputPasswordRoot);
    }
    // getResourceName gives the package:type/entry form, so the message names the layout id
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
