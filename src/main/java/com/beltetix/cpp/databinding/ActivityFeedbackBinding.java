/*
 * Binds the feedback list screen's layout to typed view references. inflate creates the view tree
 * and passes it to bind. bind finds the included title bar, an add icon, a refresh layout and a
 * RecyclerView in that order, and fails with the resource name of the first one that is missing.
 * When all four are present, the constructor stores them.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RecyclerView rvFeedback;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The parameter order (title bar before ivAdd, refresh layout before the list) differs from the
   * field declaration order. The constructor call in bind follows this parameter order, not the
   * field order.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivAdd,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFeedback) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.includeTitleBack = includeTitleBack;
    this.rvFeedback = rvFeedback;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater is told not to attach, and the explicit addView below
    // does the attaching. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(LayoutIds.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id left
        // holding the ID that was not found.
        missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // Wrapping the included view in its own binding may throw on its own if the title-bar layout
      // is incomplete, before this file's remaining lookups run.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_feedback;
      RecyclerView rvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedback == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          ivAdd, refreshLayout, rvFeedback);
    }
    // id here is always the last ID assigned before the break, so the message names exactly the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
