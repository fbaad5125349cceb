/*
 * Binds the follow and fans screen's layout to typed view references. bind resolves the included
 * title bar, wrapped in its own binding, then an indicator and a ViewPager2, and throws with the
 * resource name of the first one that is missing. The inflate overloads create the view tree,
 * attach it to a parent only on request, and then defer to bind.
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

public final class ActivityFollowFansBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * bind must pass its arguments in this order; the constructor stores them without checks.
   */
  public ActivityFollowFansBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static ActivityFollowFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; a parent, if given, only supplies layout
    // parameters, and a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_follow_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowFansBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
      // The title-bar include is resolved first, so a missing include is reported before the
      // indicator or pager lookups are tried.
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityFollowFansBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          indicator, viewPager);
    }
    // id still holds the ID of the lookup that broke out of the block, so the message names the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
