/*
 * Holds typed references to the region-of-interest settings screen: a title-back include and two
 * SwitchItemView rows under a ConstraintLayout root. bind looks them up in that order. If any is
 * absent, it throws a NullPointerException naming the first missing id, so a binding returned by
 * bind always has all three filled.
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

public final class ActivityRegionOfInterestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  /**
   * Found under siv_roi_push_switch and checked before sivRoiSwitch, so it is the one reported
   * when both are missing.
   */
  @NonNull
  public final SwitchItemView sivRoiPushSwitch;

  @NonNull
  public final SwitchItemView sivRoiSwitch;

  public ActivityRegionOfInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull SwitchItemView sivRoiPushSwitch, @NonNull SwitchItemView sivRoiSwitch) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.sivRoiPushSwitch = sivRoiPushSwitch;
    this.sivRoiSwitch = sivRoiSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionOfInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionOfInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes LayoutParams here; actual attachment is the addView call,
    // which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_region_of_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionOfInterestBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Exits on the first null lookup; id then names that view and the constructor below is never
    // reached.
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.siv_roi_push_switch;
      SwitchItemView sivRoiPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sivRoiPushSwitch == null) {
        break missingId;
      }

      id = ViewIds.siv_roi_switch;
      SwitchItemView sivRoiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sivRoiSwitch == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless bind received a ConstraintLayout.
      return new ActivityRegionOfInterestBinding((ConstraintLayout) rootView,
          binding_includeTitleBack, sivRoiPushSwitch, sivRoiSwitch);
    }
    // For example, a layout lacking only siv_roi_switch passes the first two lookups and yields a
    // message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
