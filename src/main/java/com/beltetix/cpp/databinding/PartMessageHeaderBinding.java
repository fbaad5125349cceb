/*
 * Gives the message header layout a single holder for its avatar, unread marker, nickname,
 * content, reply type and time views, so callers do no repeated lookups. The inflate overloads
 * build the layout and pass its root to bind; callers can also call bind on a root they already
 * hold. bind looks up each child by ID in a fixed order and either builds the binding with all six
 * views or throws, naming the first ID it could not find. Every field is final and set once in the
 * constructor.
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

public final class PartMessageHeaderBinding implements ViewBinding {
  /**
   * The layout's top view, also returned by getRoot; bind casts the root it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final EmojiconTextView tvHeadContent;

  @NonNull
  public final EmojiconTextView tvNickname;

  @NonNull
  public final TextView tvReplyType;

  @NonNull
  public final TextView tvTime;

  public PartMessageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivUnread,
      @NonNull EmojiconTextView tvHeadContent, @NonNull EmojiconTextView tvNickname,
      @NonNull TextView tvReplyType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivUnread = ivUnread;
    this.tvHeadContent = tvHeadContent;
    this.tvNickname = tvNickname;
    this.tvReplyType = tvReplyType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent, and it stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the new root comes back rather than the parent. A
    // non-null parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.part_message_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartMessageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block past the return. Because id is set before
    // each lookup, it holds the ID that failed. For example, if iv_avatar is found but iv_unread
    // is not, the message names iv_unread.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = ViewIds.tv_head_content;
      EmojiconTextView tvHeadContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadContent == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname;
      EmojiconTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_reply_type;
      TextView tvReplyType = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyType == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new PartMessageHeaderBinding((ConstraintLayout) rootView, ivAvatar, ivUnread,
          tvHeadContent, tvNickname, tvReplyType, tvTime);
    }
    // Turns the numeric ID into its resource name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
