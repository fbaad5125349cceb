/*
 * Binds the feedback chat input bar, made up of a send button and a text field under a
 * ConstraintLayout root. Either inflate overload feeds bind, which resolves both views by ID. A
 * missing view throws a NullPointerException that names its resource.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** 反馈聊天底部输入栏的视图绑定，包含输入框与发送按钮。 */
public final class PartFeedbackChatSendBottomBinding implements ViewBinding {
  /**
   * The inflated root itself, cast from rootView in bind and returned by getRoot.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final Button sendButton;

  @NonNull public final EditText feedbackInput;

  public PartFeedbackChatSendBottomBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button sendButton, @NonNull EditText feedbackInput) {
    this.rootLayout = rootLayout;
    this.sendButton = sendButton;
    this.feedbackInput = feedbackInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartFeedbackChatSendBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartFeedbackChatSendBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the bar's own root. The addView below
    // attaches it, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.part_feedback_chat_send_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartFeedbackChatSendBottomBinding bind(@NonNull View rootView) {
    int id;
    // The send button is checked first, so when both views are missing the error names
    // ViewIds.btn_send.
    missingId: {
      id = ViewIds.btn_send;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = ViewIds.et_feedback;
      EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a root of the wrong type is.
      return new PartFeedbackChatSendBottomBinding((ConstraintLayout) rootView, sendButton,
          feedbackInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
