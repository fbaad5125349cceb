/*
 * Binds the fragment_single_refresh_recycler layout, whose root is a ConstraintLayout, to typed
 * references for a RecyclerView and a SmartRefreshLayout. inflate creates the tree and may add it
 * to a parent, then delegates to bind. bind casts the root and finds each child by ID in field
 * order. It throws NullPointerException naming the first ID it cannot find.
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

public final class FragmentSingleRefreshRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentSingleRefreshRecyclerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSingleRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root, not the parent.
    // Attaching is a separate step that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_single_refresh_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentSingleRefreshRecyclerBinding.bind(root);
  }

  @NonNull
  public static FragmentSingleRefreshRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so root and container always refer to the same
      // ConstraintLayout. A root of any other type fails this cast with ClassCastException before
      // any ID lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The search stops at the first failure. If both recycler_view and refresh_layout are
      // absent, the error names recycler_view.
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the root field; it is the same object already held in
      // container.
      return new FragmentSingleRefreshRecyclerBinding((ConstraintLayout) rootView, container,
          recyclerView, refreshLayout);
    }
    // id still holds the ID whose lookup failed, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
