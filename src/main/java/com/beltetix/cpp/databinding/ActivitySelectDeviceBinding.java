/*
 * Gives typed access to the three required views of the activity_select_device layout: the
 * title-back include, a RecyclerView and a TextView. inflate produces the layout root and passes
 * it to bind. bind finds each child by id, wraps the include in its own binding and builds the
 * instance; a missing child ends in a NullPointerException naming that id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivitySelectDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvLogo;

  public ActivitySelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull RecyclerView rvDevice,
      @NonNull TextView tvLogo) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.rvDevice = rvDevice;
    this.tvLogo = tvLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself for bind; attachToParent
    // true adds it by hand and so needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order include_title_back, rv_device, tv_logo, and id is set before each
   * one. Example: if only tv_logo is absent, both earlier lookups pass and the exception names
   * tv_logo.
   */
  @NonNull
  public static ActivitySelectDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = ViewIds.tv_logo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout root other than a ConstraintLayout raises
      // ClassCastException here rather than the missing-view exception.
      return new ActivitySelectDeviceBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          rvDevice, tvLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
