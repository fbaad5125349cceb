/*
 * Binds the popup_more_music layout, whose FrameLayout root is exposed both as rootView and as
 * movieMusicFragment. bind does no child lookups, only a null check and a cast.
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

public final class PopupMoreMusicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout movieMusicFragment;

  public PopupMoreMusicBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout movieMusicFragment) {
    this.rootView = rootView;
    this.movieMusicFragment = movieMusicFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMoreMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMoreMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater returning the root itself, which bind needs.
    View root = inflater.inflate(LayoutIds.popup_more_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMoreMusicBinding bind(@NonNull View rootView) {
    // The explicit null check names the parameter in its message, since there is no child id to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout movieMusicFragment = (FrameLayout) rootView;

    return new PopupMoreMusicBinding((FrameLayout) rootView, movieMusicFragment);
  }
}
