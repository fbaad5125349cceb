/*
 * Gives typed access to a comment item whose layout is a single EmojiconTextView with no children.
 * bind checks only for null and casts the root, so content and rootView always refer to the same
 * view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemStoryCommentBinding implements ViewBinding {
  @NonNull
  public final EmojiconTextView rootView;

  @NonNull
  public final EmojiconTextView content;

  public ItemStoryCommentBinding(@NonNull EmojiconTextView rootView,
      @NonNull EmojiconTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public EmojiconTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_story_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryCommentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, so this check fails early with the
    // parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content view itself; a root of another type throws ClassCastException.
    EmojiconTextView tvContent = (EmojiconTextView) rootView;

    return new ItemStoryCommentBinding((EmojiconTextView) rootView, tvContent);
  }
}
