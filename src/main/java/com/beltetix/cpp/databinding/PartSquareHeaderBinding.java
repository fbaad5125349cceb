/*
 * Binds the banner pager and the recycler view of the square header layout to final fields. Both
 * inflate methods end in bind. bind finds the banner first and rv_activity second, then either
 * builds the binding around the cast root or throws NullPointerException naming the first id it
 * could not find.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.SlidingConflictRecyclerView;
import com.zhpan.bannerview.BannerViewPager;

public final class PartSquareHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under the id banner; the view there must be a BannerViewPager or its assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final BannerViewPager bannerPager;

  /**
   * The view under rv_activity must be a SlidingConflictRecyclerView; a plain RecyclerView there
   * fails the assignment in bind.
   */
  @NonNull
  public final SlidingConflictRecyclerView recyclerView;

  public PartSquareHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BannerViewPager bannerPager,
      @NonNull SlidingConflictRecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.bannerPager = bannerPager;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartSquareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartSquareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; when attachToParent is true, the
    // view is added by hand and parent must not be null.
    View root = inflater.inflate(LayoutIds.part_square_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartSquareHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing id for the message below.
    missingId: {
      id = ViewIds.banner;
      BannerViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = ViewIds.rv_activity;
      // Reached only after the banner was found; if this lookup fails, the error names
      // rv_activity.
      SlidingConflictRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PartSquareHeaderBinding((ConstraintLayout) rootView, bannerPager, recyclerView);
    }
    // Reached only through a break; the full resource name of the missing id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
