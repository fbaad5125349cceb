/*
 * Binds the fragment_topic layout, a ConstraintLayout root holding one RecyclerView found by
 * rv_topic. inflate creates the tree, optionally adds it to a parent, and delegates to bind. bind
 * returns a complete binding or throws naming the missing ID.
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

public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTopicBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentTopicBinding.bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root cast to ConstraintLayout, so root and container are always the same
      // object. A root of any other type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // This is the only child looked up, so it is the only ID the exception below can ever
      // report.
      id = ViewIds.rv_topic;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentTopicBinding((ConstraintLayout) rootView, container, recyclerView);
    }
    // getResourceName converts the failed rv_topic ID into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
