/*
 * Binds the fragment_attention layout, whose root is a SmartRefreshLayout holding an app bar and
 * two RecyclerViews. inflate creates the tree and calls bind. bind looks up each required child,
 * keeps it in a final field, and throws naming the first one missing.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAttentionBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvReferrer;

  @NonNull
  public final RecyclerView rvStory;

  public FragmentAttentionBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvReferrer, @NonNull RecyclerView rvStory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.refreshLayout = refreshLayout;
    this.rvReferrer = rvReferrer;
    this.rvStory = rvStory;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens through addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttentionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // No lookup is needed because the refresh layout is the root itself, so refreshLayout and
      // rootView end up as the same object. This step cannot break, and id keeps the value
      // app_bar_layout. The cast throws ClassCastException if the root is another type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Lookup order decides which id is reported when several are missing. If both lists are
      // absent, the break comes at rv_referrer and rv_story is never checked.
      id = ViewIds.rv_referrer;
      RecyclerView rvReferrer = ViewBindings.findChildViewById(rootView, id);
      if (rvReferrer == null) {
        break missingId;
      }

      id = ViewIds.rv_story;
      RecyclerView rvStory = ViewBindings.findChildViewById(rootView, id);
      if (rvStory == null) {
        break missingId;
      }

      return new FragmentAttentionBinding((SmartRefreshLayout) rootView, appBarLayout, refreshLayout,
          rvReferrer, rvStory);
    }
    // Reached only through a break, so id is the view whose lookup just returned null. For
    // example, it ends in id/rv_story when only the story list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
