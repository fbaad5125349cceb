/*
 * Gives typed access to the views of the activity_image_video_remote layout. The inflate overloads
 * build the view tree from LayoutIds.activity_image_video_remote and then call bind, which finds
 * every required child by id and passes them all to the constructor. The result is one immutable
 * object whose public final fields point at those views, with getRoot returning the top-level
 * ConstraintLayout. If any required view is absent, bind throws before an object exists, so a
 * constructed binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityImageVideoRemoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  /**
   * Refers to the very same ConstraintLayout object as rootView, because bind passes the cast root
   * for both constructor arguments instead of looking up a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rightBar;

  /**
   * Unlike the other fields this is a nested binding, not a view, so the title bar's own child
   * views are reached through this object.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivCaptureHorizon;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteHorizon;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadHorizon;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPlayPauseHorizon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareHorizon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityImageVideoRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout rightBar, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull ImageView ivCapture, @NonNull ImageView ivCaptureHorizon,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDeleteHorizon,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadHorizon,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivPlayPauseHorizon, @NonNull ImageView ivShare,
      @NonNull ImageView ivShareHorizon, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentLayout = contentLayout;
    this.rightBar = rightBar;
    this.includeTitleBack = includeTitleBack;
    this.ivCapture = ivCapture;
    this.ivCaptureHorizon = ivCaptureHorizon;
    this.ivDelete = ivDelete;
    this.ivDeleteHorizon = ivDeleteHorizon;
    this.ivDownload = ivDownload;
    this.ivDownloadHorizon = ivDownloadHorizon;
    this.ivFullScreen = ivFullScreen;
    this.ivPlayPause = ivPlayPause;
    this.ivPlayPauseHorizon = ivPlayPauseHorizon;
    this.ivShare = ivShare;
    this.ivShareHorizon = ivShareHorizon;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, so after inflate it is the inflated layout root;
    // callers hand this to setContentView or add it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityImageVideoRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root stands alone and its XML layout
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageVideoRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params matching the parent's type,
    // while false keeps the root detached; addView below attaches it only when the caller asks for
    // it.
    View root = inflater.inflate(LayoutIds.activity_image_video_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageVideoRemoteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any missing view leaves the block by the labeled break, and success returns from inside it,
    // so the code after the block runs only on failure, with id still holding the lookup that
    // failed.
    missingId: {
      id = ViewIds.cl_bottom_bar;
      // findChildViewById searches the views below rootView and returns null when nothing matches;
      // the generic result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException here.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, so a layout whose root is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.cl_right_bar;
      ConstraintLayout rightBar = ViewBindings.findChildViewById(rootView, id);
      if (rightBar == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // Any exception raised inside the nested bind propagates as it is and is not routed through
      // the label.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // Lookups run in a fixed order and stop at the first miss, so if both iv_capture and
      // view_pager are missing, only iv_capture is named in the exception.
      id = ViewIds.iv_capture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = ViewIds.iv_capture_horizon;
      ImageView ivCaptureHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptureHorizon == null) {
        break missingId;
      }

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

      id = ViewIds.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ViewIds.iv_download_horizon;
      ImageView ivDownloadHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadHorizon == null) {
        break missingId;
      }

      id = ViewIds.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = ViewIds.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = ViewIds.iv_play_pause_horizon;
      ImageView ivPlayPauseHorizon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPauseHorizon == null) {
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

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityImageVideoRemoteBinding((ConstraintLayout) rootView, bottomBar,
          contentLayout, rightBar, binding_includeTitleBack, ivCapture, ivCaptureHorizon, ivDelete,
          ivDeleteHorizon, ivDownload, ivDownloadHorizon, ivFullScreen, ivPlayPause,
          ivPlayPauseHorizon, ivShare, ivShareHorizon, tvTitle, viewPager);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, for example
    // ending in id/iv_share when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never receive a
    // half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
