/*
 * Gives typed access to the three children of the layout_playback_speed_ctrl_view layout, two
 * ImageViews and a TextView, alongside its ConstraintLayout root. Callers get an instance either
 * from inflate, which creates the tree, or from bind on a tree they already have. Both routes end
 * in bind, which looks the children up in order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPlaybackSpeedCtrlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaybackSpeedQuick;

  @NonNull
  public final ImageView ivPlaybackSpeedSlow;

  @NonNull
  public final TextView tvPlaybackSpeedMultiple;

  /**
   * Only assigns the fields; views passed here are not checked against the layout.
   */
  public LayoutPlaybackSpeedCtrlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlaybackSpeedQuick, @NonNull ImageView ivPlaybackSpeedSlow,
      @NonNull TextView tvPlaybackSpeedMultiple) {
    this.rootView = rootView;
    this.ivPlaybackSpeedQuick = ivPlaybackSpeedQuick;
    this.ivPlaybackSpeedSlow = ivPlaybackSpeedSlow;
    this.tvPlaybackSpeedMultiple = tvPlaybackSpeedMultiple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the caller must add the
   * returned root to a container.
   */
  @NonNull
  public static LayoutPlaybackSpeedCtrlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; when attachToParent is true the root is added through
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static LayoutPlaybackSpeedCtrlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_playback_speed_ctrl_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaybackSpeedCtrlViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is set before each lookup, so after a break it names the missing view. Example: if only
    // tv_playback_speed_multiple is absent, both image lookups pass and the error names that
    // TextView id.
    missingId: {
      id = ViewIds.iv_playback_speed_quick;
      ImageView ivPlaybackSpeedQuick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackSpeedQuick == null) {
        break missingId;
      }

      id = ViewIds.iv_playback_speed_slow;
      ImageView ivPlaybackSpeedSlow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackSpeedSlow == null) {
        break missingId;
      }

      id = ViewIds.tv_playback_speed_multiple;
      TextView tvPlaybackSpeedMultiple = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackSpeedMultiple == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout fails
      // with ClassCastException at this cast.
      return new LayoutPlaybackSpeedCtrlViewBinding((ConstraintLayout) rootView,
          ivPlaybackSpeedQuick, ivPlaybackSpeedSlow, tvPlaybackSpeedMultiple);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
