/*
 * Binds the bottom input bar of the private letter chat, which has a send button and an
 * emoji-capable edit field. inflate creates the layout and passes its root to bind. bind requires
 * both children and throws, naming the first missing ID, if either is absent. The binding only
 * exposes the views; it does not wire up listeners.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.emoji.EmojiconEditText;

public final class PartPrivateLetterChatSendBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EmojiconEditText etContent;

  public PartPrivateLetterChatSendBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSend, @NonNull EmojiconEditText etContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartPrivateLetterChatSendBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartPrivateLetterChatSendBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only provides layout parameters, because attachment is decided
    // separately by attachToParent.
    View root = inflater.inflate(LayoutIds.part_private_letter_chat_send_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartPrivateLetterChatSendBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_send is checked first, so if both views are missing, the message names btn_send.
      id = ViewIds.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ViewIds.et_content;
      EmojiconEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // The constructor receives the root, cast to ConstraintLayout, and both views.
      return new PartPrivateLetterChatSendBottomBinding((ConstraintLayout) rootView, btnSend,
          etContent);
    }
    // Only reached by a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
