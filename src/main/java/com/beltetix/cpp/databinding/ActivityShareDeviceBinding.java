/*
 * Binds the activity_share_device layout: a plain divider View, the title-back include, a
 * MagicIndicator and a ViewPager2. bind resolves these in that order beneath the given root. It
 * fails fast on the first missing one with a NullPointerException naming it. inflate routes a
 * freshly inflated root through the same bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityShareDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View; bind checks only that a view with this id exists.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  /**
   * Looked up under the id indicator, not under a name matching this field, so the layout must
   * keep that id.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  public ActivityShareDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.divider = divider;
    this.includeTitleBack = includeTitleBack;
    this.magicIndicator = magicIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; attaching is done afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so the exception names the first absent child. Example: with
   * divider and the include present but indicator missing, the message names indicator and
   * viewpager is never searched.
   */
  @NonNull
  public static ActivityShareDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Every child was found to get here; the unchecked root cast fails with ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ActivityShareDeviceBinding((ConstraintLayout) rootView, divider,
          binding_includeTitleBack, magicIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
