/*
 * Binds the item_playback_cloud_date_part layout, a ConstraintLayout root with separate day and
 * month TextViews. inflate builds the view tree and hands the root to bind. bind looks up tv_day
 * and then tv_month, and the first one missing stops binding with a NullPointerException naming
 * that id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPlaybackCloudDatePartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView month;

  public ItemPlaybackCloudDatePartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView day, @NonNull TextView month) {
    this.rootView = rootView;
    this.day = day;
    this.month = month;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackCloudDatePartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackCloudDatePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent here only supplies layout params for the root.
    View root = inflater.inflate(LayoutIds.item_playback_cloud_date_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackCloudDatePartBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id is reassigned before each lookup, so the break reports whichever lookup came up null; if
    // both views are missing, only tv_day is named because tv_month is never searched.
    missingId: {
      id = ViewIds.tv_day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = ViewIds.tv_month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException here.
      return new ItemPlaybackCloudDatePartBinding((ConstraintLayout) rootView, day, month);
    }
    // Converts the failed id to its resource name for the message; the throw is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
