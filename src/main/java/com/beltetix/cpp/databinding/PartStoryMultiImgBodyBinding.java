/*
 * Wraps part_story_multi_img_body, whose root is itself a RecyclerView, so there is no id lookup.
 * bind checks for null, casts the root and stores it twice, as root and as recyclerView.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PartStoryMultiImgBodyBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  /**
   * The same object as root, exposed under the layout's view name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public PartStoryMultiImgBodyBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static PartStoryMultiImgBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryMultiImgBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_story_multi_img_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryMultiImgBodyBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would end up in the @NonNull
    // fields. The message is the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PartStoryMultiImgBodyBinding((RecyclerView) rootView, recyclerView);
  }
}
