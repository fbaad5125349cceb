/*
 * Resolves the five views of one layout, including a nested title-bar binding, into final fields
 * under a ConstraintLayout root. inflate builds the tree and defers to bind, which searches each
 * ID in field order and constructs the binding only when all are found, otherwise throwing an
 * exception that names the first absent ID.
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

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;

public final class ActivityDeviceAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView divModel;

  @NonNull
  public final DisplayItemView divVersion;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvName;

  public ActivityDeviceAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView divModel, @NonNull DisplayItemView divVersion,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivPic,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divModel = divModel;
    this.divVersion = divVersion;
    this.includeTitleBack = includeTitleBack;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterward means attachToParent true needs a
    // non-null parent, and bind runs only after the root is already attached.
    View root = inflater.inflate(LayoutIds.activity_device_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAboutBinding bind(@NonNull View rootView) {
    // Set before each search so that, on a break, it names the view that was missing; if div_model
    // is absent, the message names div_model and no later ID is checked.
    int id;
    missingId: {
      id = ViewIds.div_model;
      DisplayItemView divModel = ViewBindings.findChildViewById(rootView, id);
      if (divModel == null) {
        break missingId;
      }

      id = ViewIds.div_version;
      DisplayItemView divVersion = ViewBindings.findChildViewById(rootView, id);
      if (divVersion == null) {
        break missingId;
      }

      // The include is found as a plain View and then handed to the title bar's own binding, whose
      // bind resolves the views inside it.
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityDeviceAboutBinding((ConstraintLayout) rootView, divModel, divVersion,
          binding_includeTitleBack, ivPic, tvName);
    }
    // getResourceName gives the readable package:type/entry form of the failing ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
