/*
 * Gives typed access to a comment item on a ConstraintLayout root, with avatar, nickname, time,
 * content, like count, a floor-host image and a nested RecyclerView. Both inflate overloads end in
 * bind. bind looks up all seven children by id in a fixed order and throws a NullPointerException
 * naming the first id that is missing. All fields are final and set once by the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemStoryDetailCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView floorHost;

  @NonNull
  public final RecyclerView rvCommentChild;

  @NonNull
  public final EmojiconTextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final EmojiconTextView tvNickname;

  @NonNull
  public final TextView tvTime;

  public ItemStoryDetailCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatar, @NonNull ImageView floorHost,
      @NonNull RecyclerView rvCommentChild, @NonNull EmojiconTextView tvContent,
      @NonNull TextView tvLike, @NonNull EmojiconTextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.floorHost = floorHost;
    this.rvCommentChild = rvCommentChild;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always returns the item root, not the parent, because attachToRoot is false;
    // attaching is done below by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_story_detail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryDetailCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the seven lookups decides which id is reported when several views are missing;
    // only the first missing one is named.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.iv_floor_host;
      ImageView floorHost = ViewBindings.findChildViewById(rootView, id);
      if (floorHost == null) {
        break missingId;
      }

      id = ViewIds.rv_comment_child;
      RecyclerView rvCommentChild = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentChild == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      // findChildViewById returns its generic type, so a view with this id that is not an
      // EmojiconTextView throws ClassCastException at this assignment rather than returning null.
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

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new ItemStoryDetailCommentBinding((ConstraintLayout) rootView, avatar, floorHost,
          rvCommentChild, tvContent, tvLike, tvNickname, tvTime);
    }
    // Example: with iv_avatar and iv_floor_host found but rv_comment_child missing, id was last
    // set to rv_comment_child, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
