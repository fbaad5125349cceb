/*
 * Binds the bottom comment popup, a ConstraintLayout holding an emoji-capable input field and a
 * send text view. Views come from inflating the layout or from an existing one. bind finds
 * et_input, then tv_send, and throws a NullPointerException for the first one missing.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.emoji.EmojiconEditText;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBottomCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmojiconEditText etInput;

  @NonNull
  public final TextView send;

  /**
   * The constructor parameter is named input but is stored in etInput, the field callers read.
   */
  public PopupBottomCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiconEditText input, @NonNull TextView send) {
    this.rootView = rootView;
    this.etInput = input;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params. A true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(LayoutRes2.popup_bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomCommentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's id when a break happens. With both views absent, the message
    // names et_input because it is searched first.
    missingId: {
      id = IdRes2.et_input;
      EmojiconEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = IdRes2.tv_send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout or this cast throws ClassCastException.
      return new PopupBottomCommentBinding((ConstraintLayout) rootView, input, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
