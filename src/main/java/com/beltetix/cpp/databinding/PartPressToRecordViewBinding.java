/*
 * Binds the press-to-record control, which has a button image and an arc progress view inside a
 * ConstraintLayout root. inflate creates the layout and delegates to bind. bind looks up the two
 * children and fails with an exception naming the first ID it cannot find. The layout field and
 * rootView refer to the same object.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.ArcProgressView;

public final class PartPressToRecordViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root itself, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ArcProgressView progress;

  public PartPressToRecordViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView ivBtn,
      @NonNull ArcProgressView progress) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivBtn = ivBtn;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartPressToRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartPressToRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_press_to_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartPressToRecordViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than reaching the missing-ID path.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id is first assigned here. Every break below follows an assignment, so the error path
      // always reads a set value.
      id = ViewIds.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ArcProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layout.
      return new PartPressToRecordViewBinding((ConstraintLayout) rootView, layout, ivBtn, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
