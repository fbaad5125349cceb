/*
 * Binds the popup_bottom_story_share layout, rooted at a ConstraintLayout, to two divider views, a
 * close icon and seven text views (a title, a copy-link label and five share-target labels). Both
 * inflate overloads end in bind. bind looks up all ten ids in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id that has no view.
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

public final class PopupBottomStoryShareBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout's root must be a ConstraintLayout or a
   * subclass of it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both dividers are plain Views, so any widget class at divider_left and divider_right is
   * accepted.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  /**
   * Looked up under iv_cancel, the same id name the personal-more and publish popups use for their
   * close icon.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView copyLinkText;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView qqZoneText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from tv_wechat, which the pay popup also uses. Each bind call searches only under the
   * root it is given, so the shared name causes no mix-up between bindings.
   */
  @NonNull
  public final TextView wechatText;

  @NonNull
  public final TextView wechatMomentText;

  @NonNull
  public final TextView weiboText;

  /**
   * Stores the views as given, in the same order bind finds them, without any checks.
   */
  public PopupBottomStoryShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View leftDivider, @NonNull View rightDivider, @NonNull ImageView closeIcon,
      @NonNull TextView copyLinkText, @NonNull TextView qqText, @NonNull TextView qqZoneText,
      @NonNull TextView titleText, @NonNull TextView wechatText, @NonNull TextView wechatMomentText,
      @NonNull TextView weiboText) {
    this.rootView = rootView;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.closeIcon = closeIcon;
    this.copyLinkText = copyLinkText;
    this.qqText = qqText;
    this.qqZoneText = qqZoneText;
    this.titleText = titleText;
    this.wechatText = wechatText;
    this.wechatMomentText = wechatMomentText;
    this.weiboText = weiboText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied to the root.
   */
  @NonNull
  public static PopupBottomStoryShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomStoryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is attached
    // manually below, so parent must be non-null.
    View root = inflater.inflate(LayoutIds.popup_bottom_story_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomStoryShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Order is divider_left, divider_right, iv_cancel, tv_copy_link, tv_qq, tv_qq_zone, tv_title,
    // tv_wechat, tv_wechat_moment, tv_weibo. For example, a layout missing only tv_weibo passes
    // nine checks before the break.
    missingId: {
      id = ViewIds.divider_left;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = ViewIds.divider_right;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = ViewIds.iv_cancel;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_copy_link;
      TextView copyLinkText = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkText == null) {
        break missingId;
      }

      id = ViewIds.tv_qq;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = ViewIds.tv_qq_zone;
      TextView qqZoneText = ViewBindings.findChildViewById(rootView, id);
      if (qqZoneText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      id = ViewIds.tv_wechat_moment;
      TextView wechatMomentText = ViewBindings.findChildViewById(rootView, id);
      if (wechatMomentText == null) {
        break missingId;
      }

      id = ViewIds.tv_weibo;
      TextView weiboText = ViewBindings.findChildViewById(rootView, id);
      if (weiboText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once every child lookup has succeeded.
      return new PopupBottomStoryShareBinding((ConstraintLayout) rootView, leftDivider,
          rightDivider, closeIcon, copyLinkText, qqText, qqZoneText, titleText, wechatText,
          wechatMomentText, weiboText);
    }
    // Converts the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
