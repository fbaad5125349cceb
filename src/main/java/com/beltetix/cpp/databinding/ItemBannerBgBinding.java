/*
 * Binds the item_banner_bg layout, a ConstraintLayout root holding a Guideline and an ImageView.
 * inflate builds the tree, optionally attaches it to a parent, and then calls bind. bind looks up
 * guideline and then iv_banner, and returns a binding only when both exist; otherwise it throws
 * naming the first missing ID.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null once bind returns. root is the inflated layout root cast to
 * ConstraintLayout.
 */
public final class ItemBannerBgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView bannerImage;

  public ItemBannerBgBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
      @NonNull ImageView bannerImage) {
    this.root = root;
    this.guideline = guideline;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBannerBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here, because attachToRoot is false, so the
    // inflater returns the layout root. The explicit addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_banner_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemBannerBgBinding.bind(root);
  }

  @NonNull
  public static ItemBannerBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // guideline is searched first. If both views are missing, the exception names guideline.
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Reached only when the guideline was found; id now holds iv_banner, in case this lookup
      // fails.
      id = ViewIds.iv_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed. A root of another
      // type throws ClassCastException here, not the missing-ID error.
      return new ItemBannerBgBinding((ConstraintLayout) rootView, guideline, bannerImage);
    }
    // The resource name of the ID whose lookup returned null is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
