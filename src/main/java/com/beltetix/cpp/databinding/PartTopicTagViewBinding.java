/*
 * Wraps part_topic_tag_view, a layout whose root is a FlowLayout. bind rejects a null root, casts
 * it, and stores the same instance as both root and flowLayout, with no child lookup.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltetix.common.widget.FlowLayout;

public final class PartTopicTagViewBinding implements ViewBinding {
  @NonNull
  public final FlowLayout root;

  /**
   * Identical to root; kept as a separate field named after the layout's view.
   */
  @NonNull
  public final FlowLayout flowLayout;

  public PartTopicTagViewBinding(@NonNull FlowLayout root, @NonNull FlowLayout flowLayout) {
    this.root = root;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartTopicTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartTopicTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_topic_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTopicTagViewBinding bind(@NonNull View rootView) {
    // The message names the parameter rather than a resource, because this binding involves no id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated root is not a FlowLayout.
    FlowLayout flowLayout = (FlowLayout) rootView;

    return new PartTopicTagViewBinding((FlowLayout) rootView, flowLayout);
  }
}
