/*
 * Binds the popup_full_screen_container layout, whose FrameLayout root is itself the container, so
 * no child lookups happen and ViewIds is not used. bind only checks for a null root and casts it.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PopupFullScreenContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same FrameLayout instance as rootView.
   */
  @NonNull
  public final FrameLayout fullScreenContainer;

  public PopupFullScreenContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullScreenContainer) {
    this.rootView = rootView;
    this.fullScreenContainer = fullScreenContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFullScreenContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFullScreenContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_full_screen_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFullScreenContainerBinding bind(@NonNull View rootView) {
    // With no children to look up, there are only two failure cases: a null root, reported by
    // name, and a root that is not a FrameLayout, which fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fullScreenContainer = (FrameLayout) rootView;

    return new PopupFullScreenContainerBinding((FrameLayout) rootView, fullScreenContainer);
  }
}
