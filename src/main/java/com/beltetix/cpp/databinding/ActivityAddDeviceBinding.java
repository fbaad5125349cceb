/*
 * Binds the activity_add_device layout to typed fields. bind resolves seven ids, the included
 * title bar among them, which it wraps in its own binding. It then builds the object around the
 * ConstraintLayout root. Either inflate overload creates the tree and defers to bind. The first id
 * that cannot be found ends binding with an exception naming it, so a returned binding never has
 * an unset view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbLightOpen;

  /**
   * A nested binding rather than a View; the title bar's views are reached through it.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvLightNotOpen;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final RoundTextView tvNextStep;

  @NonNull
  public final TextView tvSubHint;

  public ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbLightOpen, @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull ImageView ivPic, @NonNull TextView tvLightNotOpen, @NonNull TextView tvMainHint,
      @NonNull RoundTextView tvNextStep, @NonNull TextView tvSubHint) {
    this.rootView = rootView;
    this.cbLightOpen = cbLightOpen;
    this.includeTitleBack = includeTitleBack;
    this.ivPic = ivPic;
    this.tvLightNotOpen = tvLightNotOpen;
    this.tvMainHint = tvMainHint;
    this.tvNextStep = tvNextStep;
    this.tvSubHint = tvSubHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the inflated root instead of parent, which bind
    // requires. Attaching, if asked, happens by the explicit addView below.
    View root = inflater.inflate(LayoutIds.activity_add_device, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so a break exits with the first absent view recorded.
    // Lookups run from cb_light_open to tv_sub_hint: if both iv_pic and tv_sub_hint are missing,
    // only iv_pic is reported.
    missingId: {
      id = ViewIds.cb_light_open;
      CheckBox cbLightOpen = ViewBindings.findChildViewById(rootView, id);
      if (cbLightOpen == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include is wrapped right after its null check, before iv_pic is looked up. Anything
      // the nested bind throws therefore comes ahead of checks on the remaining ids.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.tv_light_not_open;
      TextView tvLightNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvLightNotOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_main_hint;
      TextView tvMainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHint == null) {
        break missingId;
      }

      id = ViewIds.tv_next_step;
      RoundTextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_hint;
      TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHint == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, cbLightOpen,
          binding_includeTitleBack, ivPic, tvLightNotOpen, tvMainHint, tvNextStep, tvSubHint);
    }
    // Resolves the stored id to its resource name for the message; a missing tv_next_step yields a
    // name ending in id/tv_next_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
