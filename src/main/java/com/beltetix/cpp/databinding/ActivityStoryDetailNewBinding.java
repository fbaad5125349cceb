/*
 * Wraps the views of the activity_story_detail_new layout: a banner pager, an ImageView, a plain
 * marker View and three included sections, each held as its own nested binding. inflate builds the
 * tree and passes its root to bind. bind finds each child by id in a fixed order and wraps the
 * three includes through their own bind methods. It fails with NullPointerException naming the
 * first id in that order that it could not find.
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

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.zhpan.bannerview.BannerViewPager;

public final class ActivityStoryDetailNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bannerPager;

  /**
   * Nested binding that bind builds from the view with id include_story_detail_bottom.
   */
  @NonNull
  public final PartStoreDetailBottomBinding includeStoryDetailBottom;

  @NonNull
  public final PartStoryDetailHeaderBinding includeStoryDetailHeader;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View vMarker;

  public ActivityStoryDetailNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bannerPager,
      @NonNull PartStoreDetailBottomBinding includeStoryDetailBottom,
      @NonNull PartStoryDetailHeaderBinding includeStoryDetailHeader,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivMore,
      @NonNull View vMarker) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.includeStoryDetailBottom = includeStoryDetailBottom;
    this.includeStoryDetailHeader = includeStoryDetailHeader;
    this.includeTitleBack = includeTitleBack;
    this.ivMore = ivMore;
    this.vMarker = vMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens through addView below so that bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(LayoutIds.activity_story_detail_new, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // On a miss the code breaks out with id still holding the id just searched, and the lines
    // after the block report it. For example, without v_marker, the first five lookups succeed and
    // the message names v_marker.
    missingId: {
      id = ViewIds.bvp_content;
      BannerViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = ViewIds.include_story_detail_bottom;
      View includeStoryDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeStoryDetailBottom == null) {
        break missingId;
      }
      // The bottom include is checked for null before wrapping; the constructor stores this
      // wrapper, not the bare view.
      PartStoreDetailBottomBinding binding_includeStoryDetailBottom = PartStoreDetailBottomBinding.bind(includeStoryDetailBottom);

      id = ViewIds.include_story_detail_header;
      View includeStoryDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeStoryDetailHeader == null) {
        break missingId;
      }
      PartStoryDetailHeaderBinding binding_includeStoryDetailHeader = PartStoryDetailHeaderBinding.bind(includeStoryDetailHeader);

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.v_marker;
      View vMarker = ViewBindings.findChildViewById(rootView, id);
      if (vMarker == null) {
        break missingId;
      }

      // The root is not reused as a content field here and appears only as rootView; this cast
      // throws ClassCastException for a non-ConstraintLayout root, and only after all six lookups
      // succeeded.
      return new ActivityStoryDetailNewBinding((ConstraintLayout) rootView, bannerPager,
          binding_includeStoryDetailBottom, binding_includeStoryDetailHeader,
          binding_includeTitleBack, ivMore, vMarker);
    }
    // getResourceName gives the package:type/name form of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
