/*
 * Gives typed access to a reply item on a ConstraintLayout root, with a floor-host image,
 * nickname, time, content, like count and a horizontal line view. Both inflate overloads end in
 * bind. bind looks up the six children in a fixed order and throws a NullPointerException naming
 * the first missing id. The fields are final and set once by the constructor.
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

import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemStoryDetailSubCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView floorHost;

  @NonNull
  public final EmojiconTextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final EmojiconTextView tvNickname;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vHorLine;

  public ItemStoryDetailSubCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView floorHost, @NonNull EmojiconTextView tvContent, @NonNull TextView tvLike,
      @NonNull EmojiconTextView tvNickname, @NonNull TextView tvTime, @NonNull View vHorLine) {
    this.rootView = rootView;
    this.floorHost = floorHost;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.vHorLine = vHorLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryDetailSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryDetailSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is returned; attaching happens only through addView,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_story_detail_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryDetailSubCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every child is required; a single missing id ends the lookup at once, and later views are
    // never searched for.
    missingId: {
      id = ViewIds.iv_floor_host;
      ImageView floorHost = ViewBindings.findChildViewById(rootView, id);
      if (floorHost == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      // The generic return type makes this assignment cast, so a view with this id of another type
      // throws ClassCastException.
      EmojiconTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname;
      EmojiconTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.v_hor_line;
      // Declared as plain View, so any view type with this id is accepted.
      View vHorLine = ViewBindings.findChildViewById(rootView, id);
      if (vHorLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemStoryDetailSubCommentBinding((ConstraintLayout) rootView, floorHost, tvContent,
          tvLike, tvNickname, tvTime, vHorLine);
    }
    // Example: if every view through tv_time is found but v_hor_line is not, id is v_hor_line and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
