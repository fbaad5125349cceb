/*
 * Wraps the item_story_edit_video layout, whose ConstraintLayout root is the only view this
 * binding keeps, since no child is looked up by ID. Both inflate overloads inflate the layout and
 * then pass the root to bind, which checks it for null and casts it.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 编辑视频项
 */
public final class ItemStoryEditVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ItemStoryEditVideoBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStoryEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach fixed at false, so parent only supplies layout params
    // here; the view is added to parent in the next step, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_story_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryEditVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
    // with ClassCastException.
    return new ItemStoryEditVideoBinding((ConstraintLayout) rootView);
  }
}
