/*
 * Binds the fragment_device_event_list layout: a ConstraintLayout root holding a refresh layout, a
 * swipe list and a sticky scroll view. inflate builds the tree and passes its root to bind. bind
 * looks up the three children in order, stores them in final fields, and throws naming the first
 * one it cannot find.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public final class FragmentDeviceEventListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView rvEvent;

  @NonNull
  public final StickyNestedScrollView scrollView;

  public FragmentDeviceEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeRecyclerView rvEvent,
      @NonNull StickyNestedScrollView scrollView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvEvent = rvEvent;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and attaching is done manually below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_device_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceEventListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Here the refresh layout is a child found by id, not the root as in the attention binding,
      // so its absence triggers the error.
      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_event;
      SwipeRecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }

      // If the scroll view is the only missing child, id is scroll_view at the break and the
      // message ends with that resource name.
      id = ViewIds.scroll_view;
      StickyNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDeviceEventListBinding((ConstraintLayout) rootView, refreshLayout, rvEvent,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
