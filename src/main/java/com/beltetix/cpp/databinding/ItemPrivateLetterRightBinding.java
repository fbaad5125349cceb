/*
 * Binds the item_private_letter_right layout: a ConstraintLayout root with an avatar,
 * emoji-capable content text and a date. Unlike the left-hand layout, it has no sub container or
 * picture. inflate builds the tree and calls bind, which finds the three children in order. bind
 * throws a NullPointerException naming the first missing id.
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

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemPrivateLetterRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final EmojiconTextView content;

  @NonNull
  public final TextView date;

  /**
   * Stores the views as passed; bind is the path that checks each one exists under rootView.
   */
  public ItemPrivateLetterRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatar, @NonNull EmojiconTextView content, @NonNull TextView date) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateLetterRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateLetterRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent for layout params; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.item_private_letter_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateLetterRightBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The break skips the return and reaches the error path with id on the failed lookup. Example:
    // with tv_content missing, avatar is found, id equals ViewIds.tv_content at the break, and
    // tv_date is never searched.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      EmojiconTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemPrivateLetterRightBinding((ConstraintLayout) rootView, avatar, content, date);
    }
    // Reached only through a break; converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
