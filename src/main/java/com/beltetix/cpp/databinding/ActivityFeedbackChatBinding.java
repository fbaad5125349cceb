/*
 * Binds the feedback chat screen's layout to typed view references. Two included layouts, the send
 * bar at the bottom and the title bar, are looked up and each is wrapped in its own binding,
 * followed by a refresh layout and the chat RecyclerView. A missing view stops bind at the first
 * gap and throws with that view's resource name. Otherwise all four results go to the constructor.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFeedbackChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding for the included bottom send area; its child views are reached
   * through this object, not directly through this class.
   */
  @NonNull
  public final PartFeedbackChatSendBottomBinding includeSendBottom;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RecyclerView rvFeedbackChat;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The constructor order puts the refresh layout before the chat list, unlike the field
   * declarations, and bind's constructor call relies on this order.
   */
  public ActivityFeedbackChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartFeedbackChatSendBottomBinding includeSendBottom,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFeedbackChat) {
    this.rootView = rootView;
    this.includeSendBottom = includeSendBottom;
    this.includeTitleBack = includeTitleBack;
    this.rvFeedbackChat = rvFeedbackChat;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout parameters only; adding the root to it
    // happens below, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_feedback_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackChatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
      // The send bar is looked up before the title bar, so if both includes are missing, the error
      // names include_send_bottom.
      id = ViewIds.include_send_bottom;
      View includeSendBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeSendBottom == null) {
        break missingId;
      }
      // This nested bind performs its own required-view checks and may throw before the title bar
      // is even looked up.
      PartFeedbackChatSendBottomBinding binding_includeSendBottom = PartFeedbackChatSendBottomBinding.bind(includeSendBottom);

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_feedback_chat;
      RecyclerView rvFeedbackChat = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackChat == null) {
        break missingId;
      }

      // The top-level view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFeedbackChatBinding((ConstraintLayout) rootView,
          binding_includeSendBottom, binding_includeTitleBack, refreshLayout, rvFeedbackChat);
    }
    // This is reached only through a break, with id set to the failed lookup's ID, which
    // getResourceName resolves for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
