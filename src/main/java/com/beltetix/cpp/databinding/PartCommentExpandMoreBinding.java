/*
 * Binds a layout whose root is a LinearLayout and that exposes no child views. inflate builds it,
 * and bind only checks and casts the root.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PartCommentExpandMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PartCommentExpandMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCommentExpandMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCommentExpandMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is done by hand and then needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.part_comment_expand_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCommentExpandMoreBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is one of only two ways bind can fail. The
    // other is the cast below, which throws ClassCastException for a root that is not a
    // LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PartCommentExpandMoreBinding((LinearLayout) rootView);
  }
}
