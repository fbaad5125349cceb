/*
 * Holds the LinearLayout root of layout item_main_tab together with its icon ImageView and title
 * TextView. bind looks up iv_main_tab_icon then tv_main_tab_title and throws NullPointerException
 * naming whichever is missing first; inflate builds the layout and routes its root through bind.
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

public final class ItemMainTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Comes from iv_main_tab_icon; titleView comes from tv_main_tab_title.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  public ItemMainTabBinding(@NonNull LinearLayout root, @NonNull ImageView iconView,
      @NonNull TextView titleView) {
    this.root = root;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the binding wraps the layout root, not parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.item_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = ViewIds.iv_main_tab_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.tv_main_tab_title;
      // If the icon was found but this lookup fails, id already holds tv_main_tab_title, so the
      // message names the title view.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemMainTabBinding((LinearLayout) rootView, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
