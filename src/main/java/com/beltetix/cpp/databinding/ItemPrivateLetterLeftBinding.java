/*
 * Binds the item_private_letter_left layout. A ConstraintLayout root holds an avatar, the main
 * emoji-capable content text, a rounded container with a picture and a second emoji-capable text,
 * and a date. bind looks up all six children in a fixed order and builds the binding only when
 * every one is found. The first missing id stops binding with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.common.widget.emoji.EmojiconTextView;

/**
 * All seven fields are final and set only through the constructor, so a binding's view references
 * never change after bind returns.
 */
public final class ItemPrivateLetterLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView picSub;

  @NonNull
  public final RoundLinearLayout containerSub;

  @NonNull
  public final EmojiconTextView content;

  @NonNull
  public final EmojiconTextView contentSub;

  @NonNull
  public final TextView date;

  /**
   * Assigns the views as given; bind is the path that ensures each one was found under rootView.
   */
  public ItemPrivateLetterLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatar, @NonNull ImageView picSub,
      @NonNull RoundLinearLayout containerSub, @NonNull EmojiconTextView content,
      @NonNull EmojiconTextView contentSub, @NonNull TextView date) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.picSub = picSub;
    this.containerSub = containerSub;
    this.content = content;
    this.contentSub = contentSub;
    this.date = date;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateLetterLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateLetterLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_private_letter_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateLetterLeftBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order, and a break leaves id on the failed one. Example: if only
    // tv_content_sub is missing, avatar, picSub, containerSub and content are found first, the
    // break fires with id equal to ViewIds.tv_content_sub, and tv_date is never searched.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.iv_pic_sub;
      ImageView picSub = ViewBindings.findChildViewById(rootView, id);
      if (picSub == null) {
        break missingId;
      }

      id = ViewIds.ll_container_sub;
      RoundLinearLayout containerSub = ViewBindings.findChildViewById(rootView, id);
      if (containerSub == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      EmojiconTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.tv_content_sub;
      EmojiconTextView contentSub = ViewBindings.findChildViewById(rootView, id);
      if (contentSub == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // after all lookups succeed.
      return new ItemPrivateLetterLeftBinding((ConstraintLayout) rootView, avatar, picSub,
          containerSub, content, contentSub, date);
    }
    // getResourceName gives the readable package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
