/*
 * Binds the popup_device_update_choose layout, pairing its ConstraintLayout root with a title bar
 * pulled in by an include and a RecyclerView. bind first finds the included title view and wraps
 * it in its own PartCommonTitleBackBinding, then finds the list. A missing id ends in a
 * NullPointerException that names it. layoutContent is not looked up; it is the root itself.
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

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class PopupDeviceUpdateChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  /**
   * Same object as rootView; bind fills it from the root rather than by id.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RecyclerView rvDevicesChoose;

  public PopupDeviceUpdateChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull ConstraintLayout layoutContent, @NonNull RecyclerView rvDevicesChoose) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.layoutContent = layoutContent;
    this.rvDevicesChoose = rvDevicesChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeviceUpdateChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeviceUpdateChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popup_device_update_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeviceUpdateChooseBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      // The include is found as a plain View because its layout is bound by a separate binding
      // class, which receives it a few lines below.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // There is no id lookup and no null check here: the root is taken as the content layout, so
      // this line can fail only if the root is not a ConstraintLayout.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = ViewIds.rv_device_choose;
      RecyclerView rvDevicesChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicesChoose == null) {
        break missingId;
      }

      return new PopupDeviceUpdateChooseBinding((ConstraintLayout) rootView,
          binding_includeTitleBack, layoutContent, rvDevicesChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
