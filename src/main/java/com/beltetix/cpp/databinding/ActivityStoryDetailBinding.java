/*
 * Wraps the views of the activity_story_detail layout in one object so callers reach each child
 * through a typed final field. The inflate overloads build the view tree from
 * LayoutIds.activity_story_detail and pass its root to bind. bind looks up each required child by
 * id, wraps the included title bar in its own PartCommonTitleBackBinding, and hands everything to
 * the constructor. If a required child is absent, bind throws before any instance is made, so it
 * never returns a partly filled binding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.cpp.pet.story.player.PetVideoPlayView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public final class ActivityStoryDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bannerPager;

  /**
   * Holds the same object as rootView, because bind casts the root itself to fill both fields;
   * both references reach one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A nested binding rather than a bare View: bind finds the included view by id and then wraps
   * it.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final RoundTextView tvComment;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNoComment;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final PetVideoPlayView videoPlayView;

  public ActivityStoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bannerPager, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout flContainer, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvComments,
      @NonNull RoundTextView tvComment, @NonNull TextView tvFavorite, @NonNull TextView tvLike,
      @NonNull TextView tvNoComment, @NonNull TextView tvShare,
      @NonNull PetVideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.contentLayout = contentLayout;
    this.flContainer = flContainer;
    this.includeTitleBack = includeTitleBack;
    this.refreshLayout = refreshLayout;
    this.rvComments = rvComments;
    this.tvComment = tvComment;
    this.tvFavorite = tvFavorite;
    this.tvLike = tvLike;
    this.tvNoComment = tvNoComment;
    this.tvShare = tvShare;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a container; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so bind receives the
    // layout's own root rather than the parent; the parent is still passed so the inflater can
    // build layout parameters for the root from it.
    View root = inflater.inflate(LayoutIds.activity_story_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first and breaks out of this labelled block on a miss, and
    // the lines after the block report that id, so id must be set before every lookup for the
    // message to name the right view. For example, if fl_container is absent, bind breaks with id
    // still equal to ViewIds.fl_container.
    missingId: {
      id = ViewIds.bvp_images;
      BannerViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      // The root itself serves as contentLayout; this cast throws ClassCastException if the root
      // is not a ConstraintLayout, and it runs only after bvp_images was found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The included view is checked for null before it is wrapped; the constructor stores the
      // wrapper, not the bare view.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = ViewIds.tv_comment;
      RoundTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = ViewIds.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = ViewIds.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = ViewIds.tv_no_comment;
      TextView tvNoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNoComment == null) {
        break missingId;
      }

      id = ViewIds.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = ViewIds.video_play_view;
      PetVideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new ActivityStoryDetailBinding((ConstraintLayout) rootView, bannerPager, contentLayout,
          flContainer, binding_includeTitleBack, refreshLayout, rvComments, tvComment, tvFavorite,
          tvLike, tvNoComment, tvShare, videoPlayView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
