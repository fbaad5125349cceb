/*
 * Binds the popup_bottom_video_share layout, whose LinearLayout root holds two text views reached
 * by id. Inflation goes through bind, which looks up tv_empty and then tv_qq_zone. It either
 * throws a NullPointerException naming the first missing id or builds the binding from both views.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupBottomVideoShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvQqZone;

  public PopupBottomVideoShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty,
      @NonNull TextView tvQqZone) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.tvQqZone = tvQqZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the inflated root itself; attaching is a
    // separate step below.
    View root = inflater.inflate(LayoutIds.popup_bottom_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomVideoShareBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // The label has the same name as the string local below. Labels and variables live in separate
    // namespaces, so the two do not clash.
    missingId: {
      id = ViewIds.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_qq_zone;
      TextView tvQqZone = ViewBindings.findChildViewById(rootView, id);
      if (tvQqZone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with a ClassCastException on a tree with a
      // different root type.
      return new PopupBottomVideoShareBinding((LinearLayout) rootView, tvEmpty, tvQqZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
