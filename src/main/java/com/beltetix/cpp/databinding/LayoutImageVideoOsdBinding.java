/*
 * Inflates the image video on-screen display layout and binds its root plus the seek bar area, the
 * speed control, the time labels and the thumbnail seek bar into final fields. Both inflate
 * overloads end in bind. bind checks the children in a fixed order and either constructs the
 * binding or throws a NullPointerException naming the first absent id. rootView and rootContainer
 * end up pointing at the same ConstraintLayout.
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

public final class LayoutImageVideoOsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout instance as rootView, because bind derives both from the single root
   * passed in.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout seekbarContainer;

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

  public LayoutImageVideoOsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout seekbarContainer,
      @NonNull VideoPlaySpeedCtrlView speedCtrlView, @NonNull TextView currentTimeView,
      @NonNull TextView dividerView, @NonNull TextView totalTimeView,
      @NonNull VideoThumbSeekBar thumbSeekBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.seekbarContainer = seekbarContainer;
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
  public static LayoutImageVideoOsdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageVideoOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, because attachToRoot is false. The explicit
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_image_video_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageVideoOsdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast fails with ClassCastException before any child is searched if the root is of
      // another type.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;
      // ViewBindings.findChildViewById searches beneath the root, and its generic return is cast
      // to the declared type on assignment. A null result breaks out of the block with id still
      // set, skipping the constructor.
      id = ViewIds.seekbar_container;
      ConstraintLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = ViewIds.speed_ctrl_view;
      VideoPlaySpeedCtrlView speedCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (speedCtrlView == null) {
        break missingId;
      }

      // The three text views are found separately even though they sit side by side. Any one
      // missing stops the chain at that point, so later ids are never checked.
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

      return new LayoutImageVideoOsdBinding((ConstraintLayout) rootView, rootContainer,
          seekbarContainer, speedCtrlView, currentTimeView, dividerView, totalTimeView,
          thumbSeekBar);
    }
    // The message reports only the first failing id. If both tv_divider and tv_total_time were
    // absent, only tv_divider would be named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
