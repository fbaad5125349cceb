/*
 * Binds the popup_story_comment_list layout: a rounded root holding an included comment-input
 * block, a close icon, a SmartRefreshLayout, a RecyclerView and a comment count label. inflate
 * builds the view tree and hands its root to bind. bind resolves each required child in a fixed
 * order and either returns the holder or throws, naming the first id it could not find. The
 * included block is exposed as its own PopupBottomCommentBinding rather than a bare View, so
 * callers reach its inner views through includeInputComment.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.beltetix.common.databinding.PopupBottomCommentBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PopupStoryCommentListBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  /**
   * A nested binding built from the view found under include_input_comment, not that view itself.
   */
  @NonNull
  public final PopupBottomCommentBinding includeInputComment;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final TextView tvCommentNum;

  public PopupStoryCommentListBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull PopupBottomCommentBinding includeInputComment, @NonNull ImageView ivClose,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvComments,
      @NonNull TextView tvCommentNum) {
    this.rootView = rootView;
    this.includeInputComment = includeInputComment;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.rvComments = rvComments;
    this.tvCommentNum = tvCommentNum;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStoryCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, so the returned view is the layout root and not parent,
   * which is what bind must receive. It is added to parent only when attachToParent is true, and
   * in that case parent must be non-null.
   */
  @NonNull
  public static PopupStoryCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_story_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStoryCommentListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    // The lookup order is include_input_comment, iv_close, refresh_layout, rv_comments,
    // tv_comment_num. The first null result leaves the block with id still set to that view's id.
    missingId: {
      id = ViewIds.include_input_comment;
      View includeInputComment = ViewBindings.findChildViewById(rootView, id);
      if (includeInputComment == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before the later lookups.
      // It is therefore built even when a later view turns out to be missing and the whole call
      // throws.
      PopupBottomCommentBinding binding_includeInputComment = PopupBottomCommentBinding.bind(includeInputComment);

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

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

      id = ViewIds.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new PopupStoryCommentListBinding((RoundConstraintLayout) rootView,
          binding_includeInputComment, ivClose, refreshLayout, rvComments, tvCommentNum);
    }
    // Example: if rv_comments is absent, id equals ViewIds.rv_comments here, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
