/*
 * Binds the advanced-settings layout so callers reach its two switch rows and the shared title bar
 * through typed fields instead of repeated view lookups. Both inflate overloads end in bind, which
 * resolves each required child once. It wraps the included title bar in that layout's own binding
 * and builds a holder whose fields never change. A missing child stops binding with a
 * NullPointerException naming that resource, so a returned binding has every field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.SwitchItemView;

public final class ActivityAdvanceSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchItemView debugMode;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final SwitchItemView videoDebugMode;

  public ActivityAdvanceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchItemView debugMode, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull SwitchItemView videoDebugMode) {
    this.rootView = rootView;
    this.debugMode = debugMode;
    this.titleBack = titleBack;
    this.videoDebugMode = videoDebugMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies the ViewBinding contract; the returned view is the same object passed to the
    // constructor, typically handed to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root without parent-derived layout params and
    // detached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params suited to it;
    // attaching happens separately below, and with attachToParent true a null parent makes addView
    // throw.
    View root = inflater.inflate(LayoutIds.activity_advance_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvanceSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the view that was not
    // found; reaching the return inside means all three children were present.
    missingId: {
      id = ViewIds.debug_mode;
      SwitchItemView debugMode = ViewBindings.findChildViewById(rootView, id);
      if (debugMode == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // Only the include's root is checked here; any lookups inside the included layout happen in
      // that binding's own bind call.
      PartCommonTitleBackBinding titleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.video_debug_mode;
      SwitchItemView videoDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (videoDebugMode == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityAdvanceSettingBinding((ConstraintLayout) rootView, debugMode, titleBack,
          videoDebugMode);
    }
    // getResourceName turns the integer id into package:type/entry form, so if debug_mode and the
    // title bar exist but video_debug_mode does not, the message ends with ":id/video_debug_mode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
