/*
 * Holds the views of the notification header layout: the arrow, icon, unread marker, description,
 * time and title. The inflate methods create the layout and delegate to bind, and bind resolves
 * every child by ID before it constructs the object. If any child is absent, bind throws rather
 * than return a partly filled binding. Callers read the public final fields directly, and getRoot
 * returns the top view.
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

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class PartNotificationHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final EmojiconTextView tvDes;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final EmojiconTextView tvTitle;

  public PartNotificationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull RoundImageView ivIcon, @NonNull ImageView ivUnread,
      @NonNull EmojiconTextView tvDes, @NonNull TextView tvTime, @NonNull EmojiconTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivUnread = ivUnread;
    this.tvDes = tvDes;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater itself never attaches; the parent, when
    // given, only shapes the root's layout parameters.
    View root = inflater.inflate(LayoutIds.part_notification_header, parent, false);
    if (attachToParent) {
      // This only runs when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartNotificationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and stop at the first null. The exception below reports
    // only that first ID, even when later ones are missing too.
    missingId: {
      id = ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      EmojiconTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      EmojiconTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The root is cast here, so a non-ConstraintLayout
      // root throws ClassCastException.
      return new PartNotificationHeaderBinding((ConstraintLayout) rootView, ivArrow, ivIcon,
          ivUnread, tvDes, tvTime, tvTitle);
    }
    // id still holds the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
