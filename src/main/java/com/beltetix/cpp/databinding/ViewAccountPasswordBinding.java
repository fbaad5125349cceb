/*
 * Wraps the views of the password layout in a holder whose fields are filled once. Either inflate
 * overload builds the tree unattached, adds it to the parent only when asked, and hands the root
 * to bind. bind looks up each required child by id and returns the holder, or throws a
 * NullPointerException naming the first id not found. The root itself serves as both rootView and
 * containerLayout.
 */
package com.beltetix.cpp.databinding;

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
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Holds the views of LayoutIds.view_account_password. Every field is set once in the constructor
 * and is never null.
 */
public final class ViewAccountPasswordBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivVisibleSwitch;

  @NonNull
  public final RoundConstraintLayout containerLayout;

  public ViewAccountPasswordBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull ImageView ivClear, @NonNull ImageView ivVisibleSwitch,
      @NonNull RoundConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivClear = ivClear;
    this.ivVisibleSwitch = ivVisibleSwitch;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToParent false and added with addView afterwards, so both
    // cases share one path. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(LayoutIds.view_account_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for.
    // For example, if et_password is found but iv_clear is not, the message names iv_clear and the
    // iv_visible_switch lookup never runs.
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
      // ClassCastException instead of the missing-view message.
      RoundConstraintLayout containerLayout = (RoundConstraintLayout) rootView;

      return new ViewAccountPasswordBinding((RoundConstraintLayout) rootView, etPassword, ivClear,
          ivVisibleSwitch, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
