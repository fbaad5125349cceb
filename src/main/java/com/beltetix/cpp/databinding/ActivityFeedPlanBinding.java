/*
 * Connects the feed-plan screen's layout to typed references to its views. Callers either inflate
 * the layout through one of the inflate overloads, which then call bind, or call bind directly on
 * a view tree they already have. bind looks up each required child by its ID in a fixed order and
 * stops at the first one that is missing, reporting its resource name. When every child is found,
 * all of them are handed to the constructor at once, so a built instance has no null fields. The
 * nested title bar is exposed as its own binding object rather than as a plain view.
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

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundFrameLayout;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.ArcProgressView;
import com.beltetix.common.widget.SwitchItemView;

public final class ActivityFeedPlanBinding implements ViewBinding {
  /**
   * Every field is set exactly once by the constructor, and bind passes only views it has already
   * checked against null, so callers may use these fields without null checks.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundFrameLayout flListContainer;

  /**
   * This holds the binding of an included layout, not a View; the included view itself is reached
   * through that binding's getRoot.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ArcProgressView progress;

  @NonNull
  public final RoundConstraintLayout rlContainer;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final SwitchItemView sivPlanStatus;

  @NonNull
  public final TextView tvAddPlan;

  @NonNull
  public final TextView tvFeedDetail;

  @NonNull
  public final TextView tvFoodDelivered;

  @NonNull
  public final TextView tvFoodDeliveredProgress;

  @NonNull
  public final TextView tvFoodDeliveredTitle;

  @NonNull
  public final TextView tvFoodDeliveredWeight;

  @NonNull
  public final TextView tvFoodTotal;

  @NonNull
  public final TextView tvFoodTotalProgress;

  @NonNull
  public final TextView tvFoodTotalWeight;

  /**
   * The constructor does no lookups or checks; bind passes its arguments positionally, so any
   * reordering here must be mirrored in the constructor call at the end of bind.
   */
  public ActivityFeedPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundFrameLayout flListContainer,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ArcProgressView progress,
      @NonNull RoundConstraintLayout rlContainer, @NonNull RecyclerView rvPlan,
      @NonNull SwitchItemView sivPlanStatus, @NonNull TextView tvAddPlan,
      @NonNull TextView tvFeedDetail, @NonNull TextView tvFoodDelivered,
      @NonNull TextView tvFoodDeliveredProgress, @NonNull TextView tvFoodDeliveredTitle,
      @NonNull TextView tvFoodDeliveredWeight, @NonNull TextView tvFoodTotal,
      @NonNull TextView tvFoodTotalProgress, @NonNull TextView tvFoodTotalWeight) {
    this.rootView = rootView;
    this.flListContainer = flListContainer;
    this.includeTitleBack = includeTitleBack;
    this.progress = progress;
    this.rlContainer = rlContainer;
    this.rvPlan = rvPlan;
    this.sivPlanStatus = sivPlanStatus;
    this.tvAddPlan = tvAddPlan;
    this.tvFeedDetail = tvFeedDetail;
    this.tvFoodDelivered = tvFoodDelivered;
    this.tvFoodDeliveredProgress = tvFoodDeliveredProgress;
    this.tvFoodDeliveredTitle = tvFoodDeliveredTitle;
    this.tvFoodDeliveredWeight = tvFoodDeliveredWeight;
    this.tvFoodTotal = tvFoodTotal;
    this.tvFoodTotalProgress = tvFoodTotalProgress;
    this.tvFoodTotalWeight = tvFoodTotalWeight;
  }

  /**
   * This satisfies ViewBinding and returns the same top-level ConstraintLayout that bind received
   * and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is a shortcut for the three-argument overload with no parent and no attach. Because no
   * parent is given, the root's layout parameters from the XML are not turned into a LayoutParams
   * object.
   */
  @NonNull
  public static ActivityFeedPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent is used only to build fitting layout
    // parameters. Attaching is done separately below, which means a non-null parent is required
    // whenever attachToParent is true, because it is dereferenced.
    View root = inflater.inflate(LayoutIds.activity_feed_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so attaching happens before any missing-view
    // check can throw.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedPlanBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so it still holds the ID of the failed lookup
        // after a break jumps past the block.
        int id;
        // Each lookup assigns id before searching, and a null result breaks out of this block. The
        // first missing view in this order is therefore the one reported. For example, if rv_plan
        // is absent, id equals ViewIds.rv_plan when control reaches the throw.
        missingId: {
      id = ViewIds.fl_list_container;
      // findChildViewById searches rootView's descendants, not rootView itself, and yields null
      // when nothing with this ID exists.
      RoundFrameLayout flListContainer = ViewBindings.findChildViewById(rootView, id);
      if (flListContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      // The included layout is found as a plain View and then wrapped by its own binding's bind,
      // which can throw separately if that layout lacks its own required children.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.progress;
      ArcProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.rl_container;
      RoundConstraintLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = ViewIds.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = ViewIds.siv_plan_status;
      SwitchItemView sivPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (sivPlanStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_add_plan;
      TextView tvAddPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPlan == null) {
        break missingId;
      }

      id = ViewIds.tv_feed_detail;
      TextView tvFeedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedDetail == null) {
        break missingId;
      }

      id = ViewIds.tv_food_delivered;
      TextView tvFoodDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDelivered == null) {
        break missingId;
      }

      id = ViewIds.tv_food_delivered_progress;
      TextView tvFoodDeliveredProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDeliveredProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_food_delivered_title;
      TextView tvFoodDeliveredTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDeliveredTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_food_delivered_weight;
      TextView tvFoodDeliveredWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodDeliveredWeight == null) {
        break missingId;
      }

      id = ViewIds.tv_food_total;
      TextView tvFoodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodTotal == null) {
        break missingId;
      }

      id = ViewIds.tv_food_total_progress;
      TextView tvFoodTotalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodTotalProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_food_total_weight;
      TextView tvFoodTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodTotalWeight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout at
      // its top level.
      return new ActivityFeedPlanBinding((ConstraintLayout) rootView, flListContainer,
          binding_includeTitleBack, progress, rlContainer, rvPlan, sivPlanStatus, tvAddPlan,
          tvFeedDetail, tvFoodDelivered, tvFoodDeliveredProgress, tvFoodDeliveredTitle,
          tvFoodDeliveredWeight, tvFoodTotal, tvFoodTotalProgress, tvFoodTotalWeight);
    }
    // This line is reached only through a break, so id names the missing view, and getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
