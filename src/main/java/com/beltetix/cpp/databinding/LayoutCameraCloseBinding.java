/*
 * Binds layout_camera_close, a FrameLayout root holding a TextView found by tv_open_camera. Its
 * frame field is the root itself rather than a separate child, so root and frame always refer to
 * the same object. Only the text view is looked up by id, so it alone can trigger the missing-view
 * error.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCameraCloseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView tvOpenCamera;

  public LayoutCameraCloseBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame,
      @NonNull TextView tvOpenCamera) {
    this.root = root;
    this.frame = frame;
    this.tvOpenCamera = tvOpenCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCameraCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_camera_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before tv_open_camera is checked. Because the only break comes after id is assigned, the
      // message always has a set id.
      FrameLayout frame = (FrameLayout) rootView;

      id = ViewIds.tv_open_camera;
      TextView tvOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCamera == null) {
        break missingId;
      }

      return new LayoutCameraCloseBinding((FrameLayout) rootView, frame, tvOpenCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
