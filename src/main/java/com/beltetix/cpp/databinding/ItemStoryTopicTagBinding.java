/*
 * Binds the topic tag item, whose whole layout is a single TextView. bind casts the root and
 * stores it under both fields, so root and text refer to the same view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 话题标签项
 */
public final class ItemStoryTopicTagBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView text;

  public ItemStoryTopicTagBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemStoryTopicTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryTopicTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_story_topic_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryTopicTagBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView view = (TextView) rootView;
    // The same TextView is passed for both root and text, so setting text on either field changes
    // the one view.
    return new ItemStoryTopicTagBinding(view, view);
  }
}
