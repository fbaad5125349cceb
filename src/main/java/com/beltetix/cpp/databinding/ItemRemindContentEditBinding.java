/*
 * Gives typed access to the item_remind_content_edit layout, whose LinearLayout root holds an
 * EditText and an ImageView. The inflate overloads inflate that layout and pass the root to bind,
 * and bind alone serves a root inflated by other code. bind resolves both children by id and
 * constructs the binding only once both are found. Otherwise it throws a NullPointerException
 * carrying the missing id's resource name.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRemindContentEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivRemindContent;

  public ItemRemindContentEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivRemindContent) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivRemindContent = ivRemindContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindContentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindContentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_remind_content_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindContentEditBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order. If both children are absent, the error names et_input,
      // because the block is left before id is reassigned to iv_remind_content.
      id = ViewIds.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.iv_remind_content;
      ImageView ivRemindContent = ViewBindings.findChildViewById(rootView, id);
      if (ivRemindContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemRemindContentEditBinding((LinearLayout) rootView, etInput, ivRemindContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
