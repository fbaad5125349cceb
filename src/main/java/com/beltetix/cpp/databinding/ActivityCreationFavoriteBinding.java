/*
 * Binds the creation favorite layout: a title bar through its nested binding, a MagicIndicator and
 * a ViewPager2, looked up in that order. inflate builds the view tree, and bind checks all three
 * before constructing an immutable binding, otherwise throwing with the resource name of the first
 * one missing.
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

public final class ActivityCreationFavoriteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityCreationFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull MagicIndicator indicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityCreationFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below so that bind
    // receives the inflated root rather than parent.
    View root = inflater.inflate(LayoutIds.activity_creation_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBackView = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBackView == null) {
        break missingId;
      }
      // Any exception raised by the nested bind propagates unchanged, because this block only
      // handles null lookups.
      PartCommonTitleBackBinding includeTitleBack =
          PartCommonTitleBackBinding.bind(includeTitleBackView);

      id = ViewIds.indicator;
      MagicIndicator indicator = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only when all three children exist.
      return new ActivityCreationFavoriteBinding((ConstraintLayout) rootView, includeTitleBack,
          indicator, viewPager);
    }
    // Example: if view_pager is absent, the title bar and indicator lookups succeed first, so id
    // ends as ViewIds.view_pager and its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
