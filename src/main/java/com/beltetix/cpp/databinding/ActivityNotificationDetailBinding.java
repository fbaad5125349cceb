/*
 * Binds the notification detail screen with just two lookups: the included title bar, wrapped in
 * its own binding, and the text view under tv_msg_id. inflate builds the
 * activity_notification_detail tree and passes the root to bind. If either id is absent, bind
 * throws an exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

/**
 * 推送详情
 */
public final class ActivityNotificationDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  /**
   * messageID
   */
  @NonNull
  public final TextView msgIdText;

  public ActivityNotificationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding titleBack, @NonNull TextView msgIdText) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.msgIdText = msgIdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView below is the only attach step, done when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Created only after the null check, so the nested bind never sees a missing view.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      // Looked up after the title bar, so if both are missing the message names
      // include_title_back.
      id = ViewIds.tv_msg_id;
      TextView msgIdText = ViewBindings.findChildViewById(rootView, id);
      if (msgIdText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type surfaces as a
      // ClassCastException here.
      return new ActivityNotificationDetailBinding((ConstraintLayout) rootView, binding_titleBack,
          msgIdText);
    }
    // Reached only through a break, with id still set to the value whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
