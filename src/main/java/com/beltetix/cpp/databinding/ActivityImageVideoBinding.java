/*
 * Binds the image-and-video viewing screen. inflate builds the tree from
 * LayoutIds.activity_image_video, and bind resolves a ViewPager2, two bottom-bar containers and
 * the image buttons by id, plus the included title bar wrapped in its own
 * PartCommonTitleBackBinding. Most controls come in a plain and a Horizon variant, each its own
 * view with its own id. The root is exposed twice, as rootView and rootContainer. The first
 * missing id ends binding with a NullPointerException naming it.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityImageVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomBar;

  @NonNull
  public final ConstraintLayout clBottomBarHorizon;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Binding of the included title bar, so its inner views are reached through this object.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteHorizon;

  /**
   * Has no Horizon counterpart, unlike the delete, play, share and take-photo buttons.
   */
  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayHorizon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareHorizon;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTakePhotoHorizon;

  /**
   * Found by ViewIds.view_pager; bind sets no adapter on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public ActivityImageVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomBar, @NonNull ConstraintLayout clBottomBarHorizon,
      @NonNull ConstraintLayout rootContainer, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDeleteHorizon,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayHorizon, @NonNull ImageView ivShare,
      @NonNull ImageView ivShareHorizon, @NonNull ImageView ivTakePhoto,
      @NonNull ImageView ivTakePhotoHorizon, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clBottomBar = clBottomBar;
    this.clBottomBarHorizon = clBottomBarHorizon;
    this.rootContainer = rootContainer;
    this.titleBack = titleBack;
    this.ivDelete = ivDelete;
    this.ivDeleteHorizon = ivDeleteHorizon;
    this.ivFullScreen = ivFullScreen;
    this.ivPlay = ivPlay;
    this.ivPlayHorizon = ivPlayHorizon;
    this.ivShare = ivShare;
    this.ivShareHorizon = ivShareHorizon;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTakePhotoHorizon = ivTakePhotoHorizon;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's root for bind; parent only
    // shapes layout parameters, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.cl_bottom_bar;
      ConstraintLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBar == null) {
        break missingId;
      }

      id = ViewIds.cl_bottom_bar_horizon;
      ConstraintLayout clBottomBarHorizon = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBarHorizon == null) {
        break missingId;
      }

      // Cast before the include lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after both bottom bars were found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      // A missing include is reported as include_title_back before PartCommonTitleBackBinding.bind
      // runs on it.
      if (titleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.iv_delete_horizon;
      ImageView ivDeleteHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteHorizon == null) {
        break missingId;
      }

      id = ViewIds.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = ViewIds.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ViewIds.iv_play_horizon;
      ImageView ivPlayHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayHorizon == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.iv_share_horizon;
      ImageView ivShareHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivShareHorizon == null) {
        break missingId;
      }

      id = ViewIds.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = ViewIds.iv_take_photo_horizon;
      ImageView ivTakePhotoHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotoHorizon == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only if all thirteen id lookups succeed; the nested title binding is passed in
      // place of the raw include view.
      return new ActivityImageVideoBinding((ConstraintLayout) rootView, clBottomBar,
          clBottomBarHorizon, rootContainer, binding_titleBack, ivDelete, ivDeleteHorizon,
          ivFullScreen, ivPlay, ivPlayHorizon, ivShare, ivShareHorizon, ivTakePhoto,
          ivTakePhotoHorizon, viewPager);
    }
    // Example: if iv_play_horizon alone is absent, the lookups before it pass, id ends as
    // ViewIds.iv_play_horizon, and getResourceName gives a name of the form
    // package:id/iv_play_horizon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
