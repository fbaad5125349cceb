/*
 * Holds typed references to the root and three child views of the popup_storage_format layout, so
 * callers do not repeat id lookups. inflate builds the layout and passes its root to bind. bind
 * looks up each required child once, in a fixed order, and either builds the holder or throws on
 * the first id it cannot find. getRoot returns the same root view that bind received.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

public final class PopupStorageFormatBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the view passed to bind; getRoot returns this exact instance.
   */
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTips;

  public PopupStorageFormatBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ProgressBar seekbar, @NonNull TextView tvProgress, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStorageFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent forced to false, so the call returns the layout's
   * own root rather than parent, while parent still supplies layout params. The root is added to
   * parent afterwards only when asked, which needs a non-null parent.
   */
  @NonNull
  public static PopupStorageFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_storage_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with seekbar present but tv_progress absent, id holds ViewIds.tv_progress when the
   * second check leaves the block, so the message names tv_progress. A root that is not a
   * RoundConstraintLayout fails at the cast only after all three children are found.
   */
  @NonNull
  public static PopupStorageFormatBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.seekbar;
      ProgressBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ViewIds.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new PopupStorageFormatBinding((RoundConstraintLayout) rootView, seekbar, tvProgress,
          tvTips);
    }
    // getResourceName turns the integer id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
