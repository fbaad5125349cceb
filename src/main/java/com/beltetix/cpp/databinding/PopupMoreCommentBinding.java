/*
 * Binds the popup_more_comment layout, a RoundFrameLayout root holding a divider, an included
 * comment header, a close icon, a SmartRefreshLayout, a comment list and two reply texts. bind
 * walks seven ids in a fixed order. The header include is found as a plain View and wrapped in its
 * own ItemStoryDetailCommentBinding before the remaining lookups run. The first id that is not
 * found stops the walk and is reported by name in a NullPointerException; otherwise all the pieces
 * go to the constructor.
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

import com.csdn.roundview.RoundFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PopupMoreCommentBinding implements ViewBinding {
  @NonNull
  public final RoundFrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding for the included header; that layout's views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final ItemStoryDetailCommentBinding includeHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyNum;

  public PopupMoreCommentBinding(@NonNull RoundFrameLayout rootView, @NonNull View divider,
      @NonNull ItemStoryDetailCommentBinding includeHeader, @NonNull ImageView ivClose,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvComment,
      @NonNull TextView tvReply, @NonNull TextView tvReplyNum) {
    this.rootView = rootView;
    this.divider = divider;
    this.includeHeader = includeHeader;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.rvComment = rvComment;
    this.tvReply = tvReply;
    this.tvReplyNum = tvReplyNum;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMoreCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_more_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMoreCommentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both divider and tv_reply are absent, the
      // message names divider.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Runs only after the include was found, so the nested bind always receives a non-null view.
      ItemStoryDetailCommentBinding binding_includeHeader = ItemStoryDetailCommentBinding.bind(includeHeader);

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      // ViewBindings.findChildViewById searches the descendants of rootView rather than only its
      // direct children, so these views may sit at any depth.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = ViewIds.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = ViewIds.tv_reply_num;
      TextView tvReplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyNum == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RoundFrameLayout.
      return new PopupMoreCommentBinding((RoundFrameLayout) rootView, divider,
          binding_includeHeader, ivClose, refreshLayout, rvComment, tvReply, tvReplyNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
