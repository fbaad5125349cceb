/*
 * Binds the popup_video_quality layout, whose LinearLayout root holds three TextViews for high,
 * standard and super quality. inflate builds the tree and hands its root to bind. bind finds the
 * three labels in order and returns the holder, or throws on the first one it cannot find. Unlike
 * the rounded popups, the root here must be a plain LinearLayout or a subclass of it.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is final and non-null once constructed, so holders of a binding never need to check
 * these views.
 */
public final class PopupVideoQualityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvQualityHigh;

  @NonNull
  public final TextView tvQualityStandard;

  @NonNull
  public final TextView tvQualitySuper;

  public PopupVideoQualityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvQualityHigh, @NonNull TextView tvQualityStandard,
      @NonNull TextView tvQualitySuper) {
    this.rootView = rootView;
    this.tvQualityHigh = tvQualityHigh;
    this.tvQualityStandard = tvQualityStandard;
    this.tvQualitySuper = tvQualitySuper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so the result is the layout root and parent only
   * supplies layout params. The root is added to parent by hand when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static PopupVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_video_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search order is tv_quality_high, tv_quality_standard, tv_quality_super. If two are absent,
   * only the earlier one in this order is reported.
   */
  @NonNull
  public static PopupVideoQualityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.tv_quality_high;
      TextView tvQualityHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityHigh == null) {
        break missingId;
      }

      id = ViewIds.tv_quality_standard;
      TextView tvQualityStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityStandard == null) {
        break missingId;
      }

      id = ViewIds.tv_quality_super;
      TextView tvQualitySuper = ViewBindings.findChildViewById(rootView, id);
      if (tvQualitySuper == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only when all three labels exist.
      return new PopupVideoQualityBinding((LinearLayout) rootView, tvQualityHigh,
          tvQualityStandard, tvQualitySuper);
    }
    // Example: a layout lacking tv_quality_standard leaves the block at the second check, so the
    // message names tv_quality_standard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
