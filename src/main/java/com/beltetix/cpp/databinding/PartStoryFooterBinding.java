/*
 * Binds part_story_footer: a ConstraintLayout with a comment list and five text views. inflate
 * builds the tree, and bind fetches all six children by id. It stops at the first absent one with
 * a NullPointerException that names it. The RecyclerView is only located here; this class sets no
 * adapter or layout manager on it.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartStoryFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final TextView tvAllComments;

  @NonNull
  public final TextView tvBySame;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  public PartStoryFooterBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView rvComments, @NonNull TextView tvAllComments,
      @NonNull TextView tvBySame, @NonNull TextView tvComment, @NonNull TextView tvLike,
      @NonNull TextView tvShare) {
    this.root = root;
    this.rvComments = rvComments;
    this.tvAllComments = tvAllComments;
    this.tvBySame = tvBySame;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartStoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view joins parent solely through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.part_story_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryFooterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The id variable is assigned before each lookup, so once a break leaves this block it holds
    // the id that was not found. For example, with rv_comments present but tv_all_comments
    // missing, the message names tv_all_comments.
    missingId: {
      id = ViewIds.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = ViewIds.tv_all_comments;
      TextView tvAllComments = ViewBindings.findChildViewById(rootView, id);
      if (tvAllComments == null) {
        break missingId;
      }

      id = ViewIds.tv_by_same;
      TextView tvBySame = ViewBindings.findChildViewById(rootView, id);
      if (tvBySame == null) {
        break missingId;
      }

      // tv_comment, tv_like and tv_share are the same ids that PartStoreDetailBottomBinding looks
      // up, each resolved within its own root.
      id = ViewIds.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = ViewIds.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = ViewIds.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // ClassCastException results if the inflated root is not a ConstraintLayout, even when every
      // child was found.
      return new PartStoryFooterBinding((ConstraintLayout) rootView, rvComments, tvAllComments,
          tvBySame, tvComment, tvLike, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
