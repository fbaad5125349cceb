/*
 * Gives typed access to the views of LayoutIds.activity_feed_detail: a BarChart, a RecyclerView,
 * three TextViews, and the included title bar wrapped as a PartCommonTitleBackBinding. inflate
 * produces the tree and calls bind. bind resolves the six ids in declaration order and wraps the
 * include as soon as it is found. It either returns a complete instance or throws, naming the
 * first missing id.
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

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.BarChart;

public final class ActivityFeedDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * Holds a binding for the included title subtree rather than its root View; reach the included
   * root through that binding's getRoot.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final TextView tvCopies;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNumUnit;

  public ActivityFeedDetailBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChart,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull RecyclerView rvPlan,
      @NonNull TextView tvCopies, @NonNull TextView tvDate, @NonNull TextView tvNumUnit) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.includeTitleBack = includeTitleBack;
    this.rvPlan = rvPlan;
    this.tvCopies = tvCopies;
    this.tvDate = tvDate;
    this.tvNumUnit = tvNumUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which is what bind expects; the
    // parent only contributes LayoutParams, and a true attachToParent needs it to be non-null.
    View root = inflater.inflate(LayoutIds.activity_feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      // Looked up as a plain View and converted by the nested bind below into a
      // PartCommonTitleBackBinding before the remaining lookups continue.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = ViewIds.tv_copies;
      TextView tvCopies = ViewBindings.findChildViewById(rootView, id);
      if (tvCopies == null) {
        break missingId;
      }

      id = ViewIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tv_num_unit;
      TextView tvNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNumUnit == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all lookups. A tree that lacks a view
      // therefore reports the missing id, even if its root has another type.
      return new ActivityFeedDetailBinding((ConstraintLayout) rootView, barChart,
          binding_includeTitleBack, rvPlan, tvCopies, tvDate, tvNumUnit);
    }
    // Example: with bar_chart, include_title_back and rv_plan present but tv_copies absent, id
    // holds ViewIds.tv_copies and the exception names that resource; tv_date and tv_num_unit are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
