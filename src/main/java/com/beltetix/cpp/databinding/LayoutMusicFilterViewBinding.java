/*
 * Inflates the music filter layout and binds its FrameLayout root, a range seek bar and a ruler
 * view. The inflate overloads end in bind, which finds the two children by id in that order. bind
 * throws a NullPointerException naming the first id not found. This binding has no separate
 * rootContainer field.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.widget.musiccrop.RangeSeekBarMusic;
import com.beltetix.cpp.widget.musiccrop.RulerView;

public final class LayoutMusicFilterViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RangeSeekBarMusic rangeSeekBar;

  @NonNull
  public final RulerView rulerView;

  public LayoutMusicFilterViewBinding(@NonNull FrameLayout rootView,
      @NonNull RangeSeekBarMusic rangeSeekBar, @NonNull RulerView rulerView) {
    this.rootView = rootView;
    this.rangeSeekBar = rangeSeekBar;
    this.rulerView = rulerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_music_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMusicFilterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the ConstraintLayout bindings, the root is not cast up front. Lookups run first,
      // and the FrameLayout cast happens only when the binding is constructed.
      id = ViewIds.rsbm;
      RangeSeekBarMusic rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      // id is updated before this search, so a missing ruler is reported as ruler_view after the
      // seek bar was found.
      id = ViewIds.ruler_view;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      // If both children are present but the root is not a FrameLayout, this cast throws
      // ClassCastException, not the missing-view exception.
      return new LayoutMusicFilterViewBinding((FrameLayout) rootView, rangeSeekBar, rulerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
