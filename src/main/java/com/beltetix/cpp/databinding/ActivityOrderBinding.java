/*
 * Binds the order list screen. inflate builds the activity_order tree, and bind finds a divider,
 * the included title bar, an indicator and a pager under its root, then stores them in one
 * immutable object. The title bar is wrapped in its own nested binding. Any missing id stops
 * binding with an exception naming it.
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

/**
 * 我的订单
 */
public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View. bind does no cast on it, so any view type under the divider id is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityOrderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull PartCommonTitleBackBinding titleBack, @NonNull MagicIndicator indicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleBack = titleBack;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is looked up first, so if it and the pager were both missing, the message
      // would name divider.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested binding is never built from a missing
      // view.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another type fails here
      // with a ClassCastException.
      return new ActivityOrderBinding((ConstraintLayout) rootView, divider, binding_titleBack,
          indicator, viewPager);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
