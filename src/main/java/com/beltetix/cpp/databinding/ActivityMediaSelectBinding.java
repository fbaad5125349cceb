/*
 * Binds the media selection screen. inflate builds the activity_media_select tree and passes its
 * root to bind. bind checks five child views in a fixed order and wraps them, together with the
 * root, in one immutable object. If any id is absent, bind throws with that id's resource name
 * instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

/**
 * 选择媒体内容
 */
public final class ActivityMediaSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final RoundTextView nextStepButton;

  @NonNull
  public final TextView titleText;

  public ActivityMediaSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView arrowImage,
      @NonNull ImageView closeImage, @NonNull RecyclerView mediaList,
      @NonNull RoundTextView nextStepButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.mediaList = mediaList;
    this.nextStepButton = nextStepButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // optional addView afterwards is the only attach step.
    View root = inflater.inflate(LayoutIds.activity_media_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with a
      // ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in the order arrow, close, list, next step, title. When several views are
      // missing, the first in this order is the one reported.
      id = ViewIds.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.rv_media;
      RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
      if (mediaList == null) {
        break missingId;
      }

      id = ViewIds.tv_next_step;
      RoundTextView nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityMediaSelectBinding((ConstraintLayout) rootView, container, arrowImage,
          closeImage, mediaList, nextStepButton, titleText);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns that int
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
