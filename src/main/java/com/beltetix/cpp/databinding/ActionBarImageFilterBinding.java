/*
 * Turns the action_bar_image_filter layout into a typed holder. inflate builds the view tree and
 * passes its root to bind, which looks up six required child views by id and hands them to the
 * constructor. Fields are set only through the constructor, so every returned binding holds all
 * six views. A child that cannot be found stops binding with an exception naming its id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionBarImageFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView btnFilterBack;

  @NonNull
  public final ImageView btnFilterForward;

  @NonNull
  public final LinearLayout llControlFilterStep;

  @NonNull
  public final TextView tvImageFilterTitle;

  public ActionBarImageFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDone, @NonNull ImageView btnFilterBack,
      @NonNull ImageView btnFilterForward, @NonNull LinearLayout llControlFilterStep,
      @NonNull TextView tvImageFilterTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFilterBack = btnFilterBack;
    this.btnFilterForward = btnFilterForward;
    this.llControlFilterStep = llControlFilterStep;
    this.tvImageFilterTitle = tvImageFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters and the
    // inflated view itself is returned; adding it by hand below keeps bind working on that view
    // instead of on the parent.
    View root = inflater.inflate(LayoutIds.action_bar_image_filter, parent, false);
    // A null parent is allowed only when attachToParent is false; passing true with no parent
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarImageFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set just before each lookup, so a break leaves it holding the first missing view. If
    // both btn_done and tv_image_filter_title are absent, only btn_done is reported.
    missingId: {
      id = ViewIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = ViewIds.btn_filter_back;
      ImageView btnFilterBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterBack == null) {
        break missingId;
      }

      id = ViewIds.btn_filter_forward;
      ImageView btnFilterForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterForward == null) {
        break missingId;
      }

      id = ViewIds.ll_control_filter_step;
      LinearLayout llControlFilterStep = ViewBindings.findChildViewById(rootView, id);
      if (llControlFilterStep == null) {
        break missingId;
      }

      id = ViewIds.tv_image_filter_title;
      TextView tvImageFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFilterTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new ActionBarImageFilterBinding((LinearLayout) rootView, btnCancel, btnDone,
          btnFilterBack, btnFilterForward, llControlFilterStep, tvImageFilterTitle);
    }
    // getResourceName gives a package:type/entry name, so a missing btn_cancel is reported with a
    // name ending in id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
