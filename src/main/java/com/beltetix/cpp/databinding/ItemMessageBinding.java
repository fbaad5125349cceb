/*
 * Inflates the message list item layout and confirms that each of its ten required child views is
 * present before building a binding. Both inflate overloads end in bind, which looks the views up
 * one at a time in a fixed order and throws at the first one it cannot find. The binding exposes
 * only the root layout to callers.
 */
package com.beltetix.cpp.databinding;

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

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Of these arguments only rootView is kept. The child views come from bind, after each has been
   * checked to be non-null.
   */
  public ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivQuotePic, @NonNull RoundConstraintLayout llQuoteContainer,
      @NonNull TextView tvContent, @NonNull TextView tvNickname,
      @NonNull TextView tvQuoteContent, @NonNull TextView tvQuoteNickname,
      @NonNull RoundTextView tvReply, @NonNull TextView tvReplyType,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, so the attributes of
   * the layout's root that depend on a parent are not applied.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // call returns the inflated root rather than the parent. Attaching is then done with addView,
    // so that bind receives the item root.
    View root = inflater.inflate(LayoutIds.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id holding the
    // first missing view's ID, and the code after the block reports that ID.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_quote_pic;
      ImageView ivQuotePic = ViewBindings.findChildViewById(rootView, id);
      if (ivQuotePic == null) {
        break missingId;
      }

      id = ViewIds.ll_quote_container;
      RoundConstraintLayout llQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuoteContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_quote_content;
      TextView tvQuoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteContent == null) {
        break missingId;
      }

      id = ViewIds.tv_quote_nickname;
      TextView tvQuoteNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteNickname == null) {
        break missingId;
      }

      id = ViewIds.tv_reply;
      RoundTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemMessageBinding((ConstraintLayout) rootView, ivAvatar, ivQuotePic,
          llQuoteContainer, tvContent, tvNickname, tvQuoteContent, tvQuoteNickname, tvReply,
          tvReplyType, tvTime);
    }
    // getResourceName turns the numeric ID into package:type/entry form. For example, if only
    // tv_time is missing, the message ends in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
