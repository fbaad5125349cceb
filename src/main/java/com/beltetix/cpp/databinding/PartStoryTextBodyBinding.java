/*
 * Binds part_story_text_body. This class looks up no child views in it, so bind only rejects a
 * null root and stores it as a plain View without any cast.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PartStoryTextBodyBinding implements ViewBinding {
  @NonNull
  public final View root;

  public PartStoryTextBodyBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PartStoryTextBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartStoryTextBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_story_text_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartStoryTextBodyBinding bind(@NonNull View rootView) {
    // With no lookup or cast after it, this check is the only thing that stops a null root from
    // being stored in the @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PartStoryTextBodyBinding(rootView);
  }
}
