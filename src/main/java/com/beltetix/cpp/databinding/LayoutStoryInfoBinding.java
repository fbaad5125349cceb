/*
 * Gives typed access to the layout_story_info layout: a SeekBar, two TextViews and a RoundTextView
 * on a ConstraintLayout root. The root is also exposed as clStoryInfoRoot. inflate creates the
 * tree and defers to bind. bind finds the four children in order and either returns the binding or
 * throws a NullPointerException naming the first id that is absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class LayoutStoryInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView when built by bind, since bind takes it from the root and not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clStoryInfoRoot;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final RoundTextView tvViewCount;

  public LayoutStoryInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStoryInfoRoot, @NonNull SeekBar seekbar,
      @NonNull TextView tvDuration, @NonNull TextView tvResolution,
      @NonNull RoundTextView tvViewCount) {
    this.rootView = rootView;
    this.clStoryInfoRoot = clStoryInfoRoot;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.tvResolution = tvResolution;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true; parent must then be non-null,
   * because inflation itself never attaches.
   */
  @NonNull
  public static LayoutStoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_story_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoryInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // No lookup is needed for the root, so this line cannot break out; a root of another class
      // throws ClassCastException here, before any child is checked.
      ConstraintLayout clStoryInfoRoot = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported. Example: if seekbar and tv_view_count are both
      // absent, the message names seekbar.
      id = ViewIds.seekbar;
      SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_resolution;
      TextView tvResolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = ViewIds.tv_view_count;
      // Cast to the rounded text view class, so a plain TextView under this id throws
      // ClassCastException.
      RoundTextView tvViewCount = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView and clStoryInfoRoot are the same view
      // here.
      return new LayoutStoryInfoBinding((ConstraintLayout) rootView, clStoryInfoRoot, seekbar,
          tvDuration, tvResolution, tvViewCount);
    }
    // Builds the message from the resource name of whichever id made the block break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
