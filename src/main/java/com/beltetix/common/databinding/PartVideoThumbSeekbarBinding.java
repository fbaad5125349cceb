/*
 * Wraps the video-thumbnail seekbar layout with no child references. inflate creates the
 * ConstraintLayout root, and bind only rejects null and casts it.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.drawable.LayoutRes2;

public final class PartVideoThumbSeekbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PartVideoThumbSeekbarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartVideoThumbSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartVideoThumbSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since the inflater never attaches, attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(LayoutRes2.part_video_thumb_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartVideoThumbSeekbarBinding bind(@NonNull View rootView) {
    // The check throws with the message rootView even for callers that ignore @NonNull. A root of
    // another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PartVideoThumbSeekbarBinding((ConstraintLayout) rootView);
  }
}
