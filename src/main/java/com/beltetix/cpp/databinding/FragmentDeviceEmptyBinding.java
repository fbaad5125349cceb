/*
 * Gives typed access to the two ImageViews of the fragment_device_empty layout under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which looks up
 * iv_add_device and then iv_pic. Binding stops at the first one that is absent.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 空设备
 */
public final class FragmentDeviceEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivPic;

  /**
   * Takes the views as given; only bind checks that they exist.
   */
  public FragmentDeviceEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivPic) {
    this.rootView = rootView;
    this.ivAddDevice = ivAddDevice;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; when requested, attaching happens
    // afterwards through addView.
    View root = inflater.inflate(LayoutIds.fragment_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv_add_device is found but iv_pic is not, the break leaves id at ViewIds.iv_pic,
    // and the thrown message names that resource.
    missingId: {
      id = ViewIds.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // Both views are present at this point, but the root itself must be a ConstraintLayout or
      // the cast throws.
      return new FragmentDeviceEmptyBinding((ConstraintLayout) rootView, ivAddDevice, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
