/*
 * Binds the empty_feedback layout to its single required child, an ImageView found by iv_btn_guide
 * under a ConstraintLayout root. inflate creates the layout and passes its root to bind, which
 * throws a NullPointerException naming the ID when that child is absent.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class EmptyFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnGuide;

  public EmptyFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnGuide) {
    this.rootView = rootView;
    this.ivBtnGuide = ivBtnGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflating, so a non-null parent is needed
    // whenever it is true.
    View root = inflater.inflate(LayoutIds.empty_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup the labelled block keeps the shared shape: a break leaves id set to
    // iv_btn_guide for the error message.
    missingId: {
      id = ViewIds.iv_btn_guide;
      ImageView ivBtnGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new EmptyFeedbackBinding((ConstraintLayout) rootView, ivBtnGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
