/*
 * Binds the story referrer item: an avatar image, a button text view, and description and name
 * text views that can show emoji, all direct children of a ConstraintLayout root. The inflate
 * overloads inflate item_story_referrer and call bind. bind finds each child by ID and stores the
 * typed references, or throws naming the first ID that is not found.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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

/**
 * 故事引荐
 */
public final class ItemStoryReferrerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView button;

  @NonNull
  public final EmojiconTextView description;

  @NonNull
  public final EmojiconTextView name;

  public ItemStoryReferrerBinding(@NonNull ConstraintLayout root, @NonNull RoundImageView avatar,
      @NonNull TextView button, @NonNull EmojiconTextView description,
      @NonNull EmojiconTextView name) {
    this.root = root;
    this.avatar = avatar;
    this.button = button;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStoryReferrerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryReferrerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_story_referrer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryReferrerBinding bind(@NonNull View rootView) {
    // Unlike the include-based items, each found view is used as is, with no part binding.
    // findChildViewById is generic, so the assignment converts each view to the declared type.
    int id;
    missingId: {
      id = ViewIds.iv_avatar;
      // If the view with iv_avatar is not a RoundImageView, the assignment throws
      // ClassCastException rather than reaching the missing-ID message.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.tv_btn;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      EmojiconTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      EmojiconTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This is reached only when all four children exist; the search order is avatar, button,
      // description, name.
      return new ItemStoryReferrerBinding((ConstraintLayout) rootView, avatar, button, description,
          name);
    }
    // The ID left in id after the break is turned into its resource name. For example, a layout
    // lacking tv_des produces a message ending in that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
