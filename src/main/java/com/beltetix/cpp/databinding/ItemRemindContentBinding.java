/*
 * Gives typed access to the item_remind_content layout: a LinearLayout root with one ImageView and
 * one TextView. Either inflate overload inflates the layout and then calls bind. bind can also be
 * used on a view inflated elsewhere. In both paths bind looks up the two children by id before
 * building the binding. If a child is absent, bind throws a NullPointerException naming that
 * child's resource, so a returned binding holds no null views.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRemindContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRemindContent;

  @NonNull
  public final TextView tvRemindContent;

  public ItemRemindContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRemindContent, @NonNull TextView tvRemindContent) {
    this.rootView = rootView;
    this.ivRemindContent = ivRemindContent;
    this.tvRemindContent = tvRemindContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false, so the root gets layout params from parent but is not
    // added yet. Adding happens below only when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_remind_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindContentBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.iv_remind_content;
      ImageView ivRemindContent = ViewBindings.findChildViewById(rootView, id);
      if (ivRemindContent == null) {
        break missingId;
      }

      id = ViewIds.tv_remind_content;
      TextView tvRemindContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindContent == null) {
        break missingId;
      }

      return new ItemRemindContentBinding((LinearLayout) rootView, ivRemindContent,
          tvRemindContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
