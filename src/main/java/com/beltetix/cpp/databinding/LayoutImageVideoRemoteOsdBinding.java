/*
 * Inflates the remote image video on-screen display layout and binds its root, a placeholder view,
 * the speed control, the time labels and the thumbnail seek bar. Both inflate overloads end in
 * bind, which checks each child in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. rootContainer and rootView refer to
 * the same ConstraintLayout.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.VideoThumbSeekBar;
import com.beltetix.cpp.widget.VideoPlaySpeedCtrlView;

public final class LayoutImageVideoRemoteOsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout object as rootView, since bind casts the single root into both.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Typed as plain View, so whatever widget the layout declares under placeholder_view satisfies
   * the lookup without a narrower cast.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final VideoPlaySpeedCtrlView speedCtrlView;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final TextView dividerView;

  @NonNull
  public final TextView totalTimeView;

  @NonNull
  public final VideoThumbSeekBar thumbSeekBar;

  public LayoutImageVideoRemoteOsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull View placeholderView,
      @NonNull VideoPlaySpeedCtrlView speedCtrlView, @NonNull TextView currentTimeView,
      @NonNull TextView dividerView, @NonNull TextView totalTimeView,
      @NonNull VideoThumbSeekBar thumbSeekBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.placeholderView = placeholderView;
    this.speedCtrlView = speedCtrlView;
    this.currentTimeView = currentTimeView;
    this.dividerView = dividerView;
    this.totalTimeView = totalTimeView;
    this.thumbSeekBar = thumbSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageVideoRemoteOsdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageVideoRemoteOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false. The explicit addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_image_video_remote_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageVideoRemoteOsdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException for a root of another type, before any child lookup
      // runs.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      // Lookups run in a fixed order and each sets id first. The first null result breaks out with
      // id still naming that view, and later ids are never checked.
      id = ViewIds.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.speed_ctrl_view;
      VideoPlaySpeedCtrlView speedCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (speedCtrlView == null) {
        break missingId;
      }

      // The time labels are three independent lookups. For example, a layout lacking only
      // tv_divider fails here on the second label, after the current-time label was already found.
      id = ViewIds.tv_current_time;
      TextView currentTimeView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeView == null) {
        break missingId;
      }

      id = ViewIds.tv_divider;
      TextView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.tv_total_time;
      TextView totalTimeView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeView == null) {
        break missingId;
      }

      id = ViewIds.video_thumb_seekbar;
      VideoThumbSeekBar thumbSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (thumbSeekBar == null) {
        break missingId;
      }

      return new LayoutImageVideoRemoteOsdBinding((ConstraintLayout) rootView, rootContainer,
          placeholderView, speedCtrlView, currentTimeView, dividerView, totalTimeView,
          thumbSeekBar);
    }
    // getResourceName makes the failing id readable in the exception. A missing seek bar would
    // report the video_thumb_seekbar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
