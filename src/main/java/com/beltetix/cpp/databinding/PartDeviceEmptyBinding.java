/*
 * Binds a layout holding a text view and an image. inflate builds it, and bind finds both children
 * or throws a NullPointerException naming the missing ID.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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

public final class PartDeviceEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under ID iv_add_device_btn. The view with that ID must be a TextView, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView addDeviceButton;

  /**
   * Found under ID iv_pic. Lookups search only under this binding's root, so the same ID name in
   * another layout does not clash.
   */
  @NonNull
  public final ImageView emptyIcon;

  public PartDeviceEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDeviceButton, @NonNull ImageView emptyIcon) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.emptyIcon = emptyIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.part_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDeviceEmptyBinding bind(@NonNull View rootView) {

    // id holds the ID being searched, so the message after the labeled block names the failing
    // one. If the add-device view is absent, iv_pic is never searched.
    int id;
    missingId: {
      id = ViewIds.iv_add_device_btn;
      TextView addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = ViewIds.iv_pic;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so it must be a ConstraintLayout.
      return new PartDeviceEmptyBinding((ConstraintLayout) rootView, addDeviceButton, emptyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
