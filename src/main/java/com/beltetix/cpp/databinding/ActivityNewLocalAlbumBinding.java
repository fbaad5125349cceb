/*
 * Binds the new local album screen. inflate builds the activity_new_local_album tree, and bind
 * finds ten views under its root, wrapping the included title bar in its own binding. The
 * indicator, the album pager, the bottom bar and its icon and text views are all exposed as final
 * fields of one immutable object. Binding is all or nothing: the first missing id aborts with an
 * exception that names it.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 新的本地相册
 */
public final class ActivityNewLocalAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built from the view under include_title_back, not the raw included view.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  /**
   * 指示器
   */
  @NonNull
  public final MagicIndicator indicator;

  /**
   * 删除
   */
  @NonNull
  public final ImageView deleteImage;

  /**
   * 选择
   */
  @NonNull
  public final ImageView selectImage;

  /**
   * 分享
   */
  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView rightButtonText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 albumPager;

  public ActivityNewLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull MagicIndicator indicator, @NonNull ImageView deleteImage,
      @NonNull ImageView selectImage, @NonNull ImageView shareImage,
      @NonNull LinearLayout bottomBar, @NonNull TextView leftButtonText,
      @NonNull TextView rightButtonText, @NonNull TextView titleText,
      @NonNull ViewPager2 albumPager) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.indicator = indicator;
    this.deleteImage = deleteImage;
    this.selectImage = selectImage;
    this.shareImage = shareImage;
    this.bottomBar = bottomBar;
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
    this.titleText = titleText;
    this.albumPager = albumPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_new_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLocalAlbumBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the ten lookups, so after a break it still names the view
    // that was not found.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Built only after the null check passes, so the nested bind always gets a found view.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      // Lookups follow the field order. If both indicator and vp_album were missing, only
      // indicator would be reported.
      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.iv_delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.tv_left_btn;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      id = ViewIds.tv_right_btn;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.vp_album;
      ViewPager2 albumPager = ViewBindings.findChildViewById(rootView, id);
      if (albumPager == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A wrong root type therefore
      // surfaces as a ClassCastException only when all ids exist.
      return new ActivityNewLocalAlbumBinding((ConstraintLayout) rootView,
          binding_titleBack, indicator, deleteImage, selectImage, shareImage, bottomBar,
          leftButtonText, rightButtonText, titleText, albumPager);
    }
    // getResourceName maps the stored int back to its resource name for the message. This throw is
    // the only exit besides the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
