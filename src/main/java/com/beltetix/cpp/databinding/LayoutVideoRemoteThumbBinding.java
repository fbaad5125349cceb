/*
 * Gives typed access to the layout_video_remote_thumb layout, which has a ConstraintLayout root,
 * also exposed as clThumbRoot, and one ImageView. inflate builds the tree and defers to bind. bind
 * either returns the binding or throws a NullPointerException naming iv_thumb when that view is
 * absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVideoRemoteThumbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView when created by bind.
   */
  @NonNull
  public final ConstraintLayout clThumbRoot;

  @NonNull
  public final ImageView ivThumb;

  public LayoutVideoRemoteThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clThumbRoot, @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.clThumbRoot = clThumbRoot;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoRemoteThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root only if attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static LayoutVideoRemoteThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_video_remote_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoRemoteThumbBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing it is reported below.
    int id;
    missingId: {
      // Casting the root here means a root of another class fails with ClassCastException before
      // the child lookup runs.
      ConstraintLayout clThumbRoot = (ConstraintLayout) rootView;

      id = ViewIds.iv_thumb;
      // The cast means a view of another class under this id throws ClassCastException rather than
      // returning null.
      ImageView ivThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clThumbRoot.
      return new LayoutVideoRemoteThumbBinding((ConstraintLayout) rootView, clThumbRoot, ivThumb);
    }
    // Only iv_thumb can reach this point, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
