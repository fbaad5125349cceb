/*
 * Holds the ConstraintLayout root of layout item_me_setting, a BGABadgeImageView for the icon and
 * a TextView for the title. inflate builds the layout and hands the root to bind, which finds
 * iv_icon then tv_title and throws NullPointerException naming the first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

public final class ItemMeSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Comes from iv_icon; if the view at that id has another class, the typed assignment in bind
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final BGABadgeImageView iconView;

  @NonNull
  public final TextView titleView;

  public ItemMeSettingBinding(@NonNull ConstraintLayout root,
      @NonNull BGABadgeImageView iconView, @NonNull TextView titleView) {
    this.root = root;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attaching happens only when asked and
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_me_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = ViewIds.iv_icon;
      BGABadgeImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Both children were found; the root cast needs the layout's root to be a ConstraintLayout.
      return new ItemMeSettingBinding((ConstraintLayout) rootView, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
