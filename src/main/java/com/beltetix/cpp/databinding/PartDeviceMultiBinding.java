/*
 * Wraps a ConstraintLayout root and the one RecyclerView beneath it. inflate builds the layout and
 * passes its root to bind, which returns a binding only when the RecyclerView is found and
 * otherwise throws.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartDeviceMultiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * Stores both views unchecked; bind is the path that ensures rvDevices is non-null.
   */
  public PartDeviceMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDeviceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDeviceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.part_device_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDeviceMultiBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold the rv_devices id when the block is left by break.
    missingId: {
      id = ViewIds.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      return new PartDeviceMultiBinding((ConstraintLayout) rootView, rvDevices);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
