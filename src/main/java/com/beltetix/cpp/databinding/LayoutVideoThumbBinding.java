/*
 * Binds the video thumbnail layout: it either inflates the layout or takes an already inflated
 * root, finds the thumbnail image under it and keeps typed references to both. Both inflate
 * overloads end in bind, so every instance comes from a root where the image lookup succeeded. A
 * missing image throws a NullPointerException naming the resource.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVideoThumbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView thumbImage;

  public LayoutVideoThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(LayoutIds.layout_video_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoThumbBinding bind(@NonNull View rootView) {
    // contentLayout is the root itself cast, so rootView and contentLayout always refer to the
    // same object. A root of any other class throws ClassCastException here.
    ConstraintLayout content_layout = (ConstraintLayout) rootView;

    int iv_thumb = ViewIds.iv_thumb;
    ImageView thumbImage = ViewBindings.findChildViewById(rootView, iv_thumb);
    if (thumbImage == null) {
      String missingId = rootView.getResources().getResourceName(iv_thumb);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutVideoThumbBinding((ConstraintLayout) rootView, content_layout, thumbImage);
  }
}
