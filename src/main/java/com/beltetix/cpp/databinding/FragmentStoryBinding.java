/*
 * Binds the fragment_story layout, whose root is a ConstraintLayout, to references for a
 * SmartRefreshLayout and a RecyclerView. inflate creates the tree, optionally attaches it to a
 * parent, and then calls bind. bind casts the root, then looks up refresh_layout and rv_story in
 * that order. If either is missing it throws, naming the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentStoryBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToRoot false so it returns the inflated root, which bind
    // requires. When attachToParent is true, parent must not be null for the addView call.
    View root = inflater.inflate(LayoutIds.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentStoryBinding.bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the cast root, so root and container are one object. A non-ConstraintLayout
      // root fails here before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This lookup runs only after refresh_layout was found. With both views missing, the
      // exception reports refresh_layout.
      id = ViewIds.rv_story;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Note the constructor order, refreshLayout before recyclerView. This differs from the
      // single-refresh binding, so arguments must be matched by type and position here.
      return new FragmentStoryBinding((ConstraintLayout) rootView, container, refreshLayout,
          recyclerView);
    }
    // The resource name of the ID left in id, which is the first one not found, forms the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
