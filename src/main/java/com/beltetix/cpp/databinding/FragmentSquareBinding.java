/*
 * Binds the fragment_square layout, whose root is a SmartRefreshLayout, to typed references. The
 * references are an app bar, an included header wrapped in its own binding, an indicator and a
 * ViewPager2. inflate creates the tree, optionally attaches it, and passes the root to bind. bind
 * resolves each child in the order abl_square, include_header, indicator, vp_square. Any missing
 * child aborts with an exception naming that ID, so a returned binding has every field filled.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * rootView and refreshLayout always hold the same SmartRefreshLayout instance, because bind fills
 * both from the root.
 */
public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PartSquareHeaderBinding includeHeader;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentSquareBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull PartSquareHeaderBinding includeHeader,
      @NonNull MagicIndicator indicator, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeHeader = includeHeader;
    this.indicator = indicator;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The optional addView below
    // then attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentSquareBinding.bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step first records the ID in id so that, if the lookup returns null, the code after
      // the block can report exactly which view was missing.
      id = ViewIds.abl_square;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The include's root view is passed to PartSquareHeaderBinding.bind, and the nested binding,
      // not the raw view, is stored. Anything thrown by that call leaves this method directly,
      // without going through the missing-ID message below.
      PartSquareHeaderBinding binding_includeHeader = PartSquareHeaderBinding.bind(includeHeader);

      id = ViewIds.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // refreshLayout comes from casting the root, not from an ID search. A root that is not a
      // SmartRefreshLayout throws ClassCastException at this point, after the first three lookups
      // have succeeded.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = ViewIds.vp_square;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object as refreshLayout.
      return new FragmentSquareBinding((SmartRefreshLayout) rootView, appBarLayout,
          binding_includeHeader, indicator, refreshLayout, viewPager);
    }
    // id holds the ID of the first lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
