/*
 * Gives typed access to the fragment_message layout: its ConstraintLayout root plus three required
 * child views. inflate inflates the layout, attaches it to parent only when asked, and passes the
 * root to bind. bind looks the three views up in a fixed order and returns a binding, or throws
 * naming the first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyView;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the arguments without checks, so only bind guarantees they came from the layout.
   */
  public FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyView, @NonNull RecyclerView rvMessage,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clEmptyView = clEmptyView;
    this.rvMessage = rvMessage;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater with attach false, so the root gets layout parameters from
    // parent while the add below stays the only place it is attached. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run cl_empty_view, rv_message, then tv_tips. If rv_message and tv_tips are both
      // absent, the exception names rv_message because the first miss ends the block.
      id = ViewIds.cl_empty_view;
      ConstraintLayout clEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyView == null) {
        break missingId;
      }

      id = ViewIds.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a ConstraintLayout.
      return new FragmentMessageBinding((ConstraintLayout) rootView, clEmptyView, rvMessage,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
