/*
 * Binds the bind-result screen's layout, exposing a picture, main and sub hint texts, a rounded
 * action button, a more-solutions text and a plain fail_mask view as final fields. inflate creates
 * the view tree and hands it to bind. bind checks six children in a fixed order and either returns
 * a fully populated holder or throws, naming the first absent one. Each call builds a new holder
 * over the views it is given, and instances share no state.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class ActivityBindResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View failMask;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final TextView mainHint;

  @NonNull
  public final TextView moreSolutions;

  @NonNull
  public final TextView subHint;

  /**
   * Stores references only and performs no checks, so code calling this directly must supply
   * non-null views itself, unlike bind, which verifies each one.
   */
  public ActivityBindResultBinding(@NonNull ConstraintLayout rootView, @NonNull View failMask,
      @NonNull ImageView picture, @NonNull RoundTextView actionButton, @NonNull TextView mainHint,
      @NonNull TextView moreSolutions, @NonNull TextView subHint) {
    this.rootView = rootView;
    this.failMask = failMask;
    this.picture = picture;
    this.actionButton = actionButton;
    this.mainHint = mainHint;
    this.moreSolutions = moreSolutions;
    this.subHint = subHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root without parent-derived layout params, left
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view manually keeps the returned root
    // equal to the layout's own root; attachToParent true requires a non-null parent or addView
    // throws.
    View root = inflater.inflate(LayoutIds.activity_bind_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides what gets reported: if both tv_btn and tv_sub_hint are absent, only
    // tv_btn appears in the message, because the block exits at the first failed check.
    missingId: {
      id = ViewIds.fail_mask;
      // findChildViewById searches below rootView, not rootView itself, so fail_mask must be a
      // descendant of the root rather than the root.
      View failMask = ViewBindings.findChildViewById(rootView, id);
      if (failMask == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = ViewIds.tv_btn;
      RoundTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.tv_main_hint;
      TextView mainHint = ViewBindings.findChildViewById(rootView, id);
      if (mainHint == null) {
        break missingId;
      }

      id = ViewIds.tv_more_solutions;
      TextView moreSolutions = ViewBindings.findChildViewById(rootView, id);
      if (moreSolutions == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_hint;
      TextView subHint = ViewBindings.findChildViewById(rootView, id);
      if (subHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException even after
      // every child was found.
      return new ActivityBindResultBinding((ConstraintLayout) rootView, failMask, picture,
          actionButton, mainHint, moreSolutions, subHint);
    }
    // The id left over from the break is converted to its package:type/entry name, e.g. a missing
    // iv_pic gives a message ending ":id/iv_pic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
