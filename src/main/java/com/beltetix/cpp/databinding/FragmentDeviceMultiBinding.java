/*
 * Gives typed access to the fragment_device_multi layout: an add ImageView, a RecyclerView and a
 * TextView under a ConstraintLayout root. inflate builds the view tree and passes its root to
 * bind. bind resolves iv_add_device, rv_devices and tv_my_devices in that order and builds the
 * binding only when all three are present. A missing view ends binding with a NullPointerException
 * carrying that view's resource name.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentDeviceMultiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  /**
   * Bound only as a view: bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvMyDevices;

  public FragmentDeviceMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDevice, @NonNull RecyclerView rvDevices, @NonNull TextView tvMyDevices) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.rvDevices = rvDevices;
    this.tvMyDevices = tvMyDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved and the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_device_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceMultiBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding the ID just tried, so the error names only the
    // first absent view in lookup order, not all of them.
    missingId: {
      id = ViewIds.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = ViewIds.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = ViewIds.tv_my_devices;
      TextView tvMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevices == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentDeviceMultiBinding((ConstraintLayout) rootView, ivAddDevice, rvDevices,
          tvMyDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
