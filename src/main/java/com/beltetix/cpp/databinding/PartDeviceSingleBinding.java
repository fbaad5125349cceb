/*
 * Gives typed fields for the views of the single-device layout, so callers reach them without
 * their own ID lookups. Both inflate overloads inflate LayoutIds.part_device_single and pass its
 * root to bind. bind looks up each child view by ID in a fixed order and hands the included header
 * to PartDeviceInfoSingleHeadBinding. It builds the instance only when every lookup succeeds. If
 * an ID is missing, it throws a NullPointerException that names the resource, so a layout change
 * that drops or renames one of these views fails at bind time. The layout root must be a
 * ConstraintLayout, which getRoot returns.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundLinearLayout;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.ArcProgressView;
import com.beltetix.cpp.device.preview.play.home.HomePlayView;
import com.zhpan.bannerview.BannerViewPager;

/** 单设备布局的视图绑定。 */
public final class PartDeviceSingleBinding implements ViewBinding {
  /**
   * The inflated root itself, never looked up by ID: bind casts rootView to it, and getRoot
   * returns it.
   */
  @NonNull public final ConstraintLayout rootLayout;

  /**
   * Bound from ViewIds.bvp_schedule, the first ID that bind checks.
   */
  @NonNull public final BannerViewPager pager;

  /**
   * Bound from ViewIds.cl_device_container.
   */
  @NonNull public final ConstraintLayout deviceContainer;

  /**
   * Bound from ViewIds.cl_feed_container.
   */
  @NonNull public final ConstraintLayout feedContainer;

  /**
   * Bound from ViewIds.cl_food_container and typed as RoundConstraintLayout, so the view in the
   * layout must be of that type.
   */
  @NonNull public final RoundConstraintLayout foodContainer;

  /**
   * Bound from ViewIds.cl_occurrences_container, also a RoundConstraintLayout.
   */
  @NonNull public final RoundConstraintLayout occurrencesContainer;

  @NonNull public final ConstraintLayout vipContainer;

  /**
   * A plain View bound from ViewIds.desiccant_click_view, so only View methods are available
   * without a cast.
   */
  @NonNull public final View desiccantClickView;

  @NonNull public final View divider;

  /**
   * Bound from ViewIds.dpv_device_single; the field name does not follow the ID.
   */
  @NonNull public final HomePlayView devicePlayView;

  @NonNull public final View foodDivider;

  /**
   * Not a view: bind builds this binding from the view with ID ViewIds.include_header, and that
   * included layout's children are reached through it.
   */
  @NonNull public final PartDeviceInfoSingleHeadBinding headerBinding;

  @NonNull public final ImageView bgImage;

  @NonNull public final ImageView explainImage;

  @NonNull public final ImageView petAvatarImage;

  @NonNull public final ImageView petFoodStatusImage;

  @NonNull public final ImageView titleImage;

  @NonNull public final ImageView trialImage;

  @NonNull public final LinearLayout deviceErrorLayout;

  /**
   * Bound from ViewIds.ll_schedule, a RoundLinearLayout.
   */
  @NonNull public final RoundLinearLayout scheduleLayout;

  /**
   * Bound from ViewIds.progress_feed, an ArcProgressView.
   */
  @NonNull public final ArcProgressView feedProgress;

  @NonNull public final RelativeLayout petFoodStatusLayout;

  @NonNull public final TextView deliveredText;

  @NonNull public final TextView desiccantText;

  @NonNull public final TextView desiccantTitleText;

  @NonNull public final TextView desiccantUnitText;

  @NonNull public final TextView invalidText;

  @NonNull public final TextView occurrencesNumText;

  @NonNull public final TextView occurrencesNumTitleText;

  /**
   * Bound from ViewIds.tv_one_click_snack, a RoundTextView rather than a plain TextView.
   */
  @NonNull public final RoundTextView oneClickSnackText;

  @NonNull public final TextView petFoodStatusText;

  /**
   * Bound from ViewIds.tv_pet_food_status_null, separate from petFoodStatusText, which comes from
   * ViewIds.tv_pet_food_status.
   */
  @NonNull public final TextView petFoodStatusNullText;

  @NonNull public final TextView petNameText;

  @NonNull public final TextView petScheduleContentText;

  @NonNull public final TextView petScheduleTimeText;

  @NonNull public final TextView planText;

  @NonNull public final TextView progressDeliveredText;

  @NonNull public final TextView progressPlanText;

  /**
   * Bound from ViewIds.tv_vlog_unit, the last ID that bind checks.
   */
  @NonNull public final TextView vlogUnitText;

  /**
   * Stores each argument unchanged in the field of the same name and does no lookups or checks, so
   * a caller that skips bind must pass views from the same inflated tree itself.
   */
  public PartDeviceSingleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BannerViewPager pager, @NonNull ConstraintLayout deviceContainer,
      @NonNull ConstraintLayout feedContainer, @NonNull RoundConstraintLayout foodContainer,
      @NonNull RoundConstraintLayout occurrencesContainer,
      @NonNull ConstraintLayout vipContainer, @NonNull View desiccantClickView, @NonNull View divider,
      @NonNull HomePlayView devicePlayView, @NonNull View foodDivider,
      @NonNull PartDeviceInfoSingleHeadBinding headerBinding, @NonNull ImageView bgImage,
      @NonNull ImageView explainImage, @NonNull ImageView petAvatarImage,
      @NonNull ImageView petFoodStatusImage, @NonNull ImageView titleImage,
      @NonNull ImageView trialImage, @NonNull LinearLayout deviceErrorLayout,
      @NonNull RoundLinearLayout scheduleLayout, @NonNull ArcProgressView feedProgress,
      @NonNull RelativeLayout petFoodStatusLayout, @NonNull TextView deliveredText,
      @NonNull TextView desiccantText, @NonNull TextView desiccantTitleText,
      @NonNull TextView desiccantUnitText, @NonNull TextView invalidText,
      @NonNull TextView occurrencesNumText, @NonNull TextView occurrencesNumTitleText,
      @NonNull RoundTextView oneClickSnackText, @NonNull TextView petFoodStatusText,
      @NonNull TextView petFoodStatusNullText, @NonNull TextView petNameText,
      @NonNull TextView petScheduleContentText, @NonNull TextView petScheduleTimeText,
      @NonNull TextView planText, @NonNull TextView progressDeliveredText,
      @NonNull TextView progressPlanText, @NonNull TextView vlogUnitText) {
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.deviceContainer = deviceContainer;
    this.feedContainer = feedContainer;
    this.foodContainer = foodContainer;
    this.occurrencesContainer = occurrencesContainer;
    this.vipContainer = vipContainer;
    this.desiccantClickView = desiccantClickView;
    this.divider = divider;
    this.devicePlayView = devicePlayView;
    this.foodDivider = foodDivider;
    this.headerBinding = headerBinding;
    this.bgImage = bgImage;
    this.explainImage = explainImage;
    this.petAvatarImage = petAvatarImage;
    this.petFoodStatusImage = petFoodStatusImage;
    this.titleImage = titleImage;
    this.trialImage = trialImage;
    this.deviceErrorLayout = deviceErrorLayout;
    this.scheduleLayout = scheduleLayout;
    this.feedProgress = feedProgress;
    this.petFoodStatusLayout = petFoodStatusLayout;
    this.deliveredText = deliveredText;
    this.desiccantText = desiccantText;
    this.desiccantTitleText = desiccantTitleText;
    this.desiccantUnitText = desiccantUnitText;
    this.invalidText = invalidText;
    this.occurrencesNumText = occurrencesNumText;
    this.occurrencesNumTitleText = occurrencesNumTitleText;
    this.oneClickSnackText = oneClickSnackText;
    this.petFoodStatusText = petFoodStatusText;
    this.petFoodStatusNullText = petFoodStatusNullText;
    this.petNameText = petNameText;
    this.petScheduleContentText = petScheduleContentText;
    this.petScheduleTimeText = petScheduleTimeText;
    this.planText = planText;
    this.progressDeliveredText = progressDeliveredText;
    this.progressPlanText = progressPlanText;
    this.vlogUnitText = vlogUnitText;
  }

  /**
   * Returns exactly the object bind received as rootView, so adding or removing it moves the whole
   * bound tree together.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static PartDeviceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call below runs on
   * it.
   */
  @NonNull
  public static PartDeviceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. In that mode the parent only supplies
    // LayoutParams, and inflate returns the layout's own root rather than the parent, which is
    // what bind needs. The explicit addView then does the attaching.
    View root = inflater.inflate(LayoutIds.part_device_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Resolves every required view in a fixed order, stops at the first one that is absent, and
   * calls the constructor only after all are found.
   */
  @NonNull
  public static PartDeviceSingleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a failed check it still identifies the
    // missing view for the error message.
    int id;
    // Each failed check breaks out of this labeled block, past the return, to the error path at
    // its end; only a run where every check passes reaches the constructor.
    missingId: {
      id = ViewIds.bvp_schedule;
      // findChildViewById is generic and infers the field type. A view that exists under the
      // expected ID but has another class throws ClassCastException here, not the missing-view
      // error.
      BannerViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.cl_device_container;
      ConstraintLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_feed_container;
      ConstraintLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_food_container;
      RoundConstraintLayout foodContainer = ViewBindings.findChildViewById(rootView, id);
      if (foodContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_occurrences_container;
      RoundConstraintLayout occurrencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (occurrencesContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_vip_container;
      ConstraintLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = ViewIds.desiccant_click_view;
      View desiccantClickView = ViewBindings.findChildViewById(rootView, id);
      if (desiccantClickView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.dpv_device_single;
      HomePlayView devicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayView == null) {
        break missingId;
      }

      id = ViewIds.food_divider;
      View foodDivider = ViewBindings.findChildViewById(rootView, id);
      if (foodDivider == null) {
        break missingId;
      }

      // The include is first checked for presence like any other view. The header binding then
      // resolves the included layout's own children.
      id = ViewIds.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Failures inside the header's own bind surface from that call, not through this block's
      // missingId path.
      PartDeviceInfoSingleHeadBinding headerBinding = PartDeviceInfoSingleHeadBinding.bind(includeHeader);

      id = ViewIds.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.iv_explain;
      ImageView explainImage = ViewBindings.findChildViewById(rootView, id);
      if (explainImage == null) {
        break missingId;
      }

      id = ViewIds.iv_pet_avatar;
      ImageView petAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (petAvatarImage == null) {
        break missingId;
      }

      id = ViewIds.iv_pet_food_status;
      ImageView petFoodStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (petFoodStatusImage == null) {
        break missingId;
      }

      id = ViewIds.iv_title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = ViewIds.iv_trial;
      ImageView trialImage = ViewBindings.findChildViewById(rootView, id);
      if (trialImage == null) {
        break missingId;
      }

      id = ViewIds.ll_device_error;
      LinearLayout deviceErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_schedule;
      RoundLinearLayout scheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLayout == null) {
        break missingId;
      }

      id = ViewIds.progress_feed;
      // ArcProgressView is a project widget, so the view behind ViewIds.progress_feed must be that
      // class or a subclass for the inferred cast to succeed.
      ArcProgressView feedProgress = ViewBindings.findChildViewById(rootView, id);
      if (feedProgress == null) {
        break missingId;
      }

      id = ViewIds.rl_pet_food_status;
      RelativeLayout petFoodStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (petFoodStatusLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_delivered;
      TextView deliveredText = ViewBindings.findChildViewById(rootView, id);
      if (deliveredText == null) {
        break missingId;
      }

      id = ViewIds.tv_desiccant;
      TextView desiccantText = ViewBindings.findChildViewById(rootView, id);
      if (desiccantText == null) {
        break missingId;
      }

      id = ViewIds.tv_desiccant_title;
      TextView desiccantTitleText = ViewBindings.findChildViewById(rootView, id);
      if (desiccantTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_desiccant_unit;
      TextView desiccantUnitText = ViewBindings.findChildViewById(rootView, id);
      if (desiccantUnitText == null) {
        break missingId;
      }

      id = ViewIds.tv_invalid;
      TextView invalidText = ViewBindings.findChildViewById(rootView, id);
      if (invalidText == null) {
        break missingId;
      }

      id = ViewIds.tv_occurrences_num;
      TextView occurrencesNumText = ViewBindings.findChildViewById(rootView, id);
      if (occurrencesNumText == null) {
        break missingId;
      }

      id = ViewIds.tv_occurrences_num_title;
      TextView occurrencesNumTitleText = ViewBindings.findChildViewById(rootView, id);
      if (occurrencesNumTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_one_click_snack;
      RoundTextView oneClickSnackText = ViewBindings.findChildViewById(rootView, id);
      if (oneClickSnackText == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_food_status;
      TextView petFoodStatusText = ViewBindings.findChildViewById(rootView, id);
      if (petFoodStatusText == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_food_status_null;
      TextView petFoodStatusNullText = ViewBindings.findChildViewById(rootView, id);
      if (petFoodStatusNullText == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_name;
      TextView petNameText = ViewBindings.findChildViewById(rootView, id);
      if (petNameText == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_schedule_content;
      TextView petScheduleContentText = ViewBindings.findChildViewById(rootView, id);
      if (petScheduleContentText == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_schedule_time;
      TextView petScheduleTimeText = ViewBindings.findChildViewById(rootView, id);
      if (petScheduleTimeText == null) {
        break missingId;
      }

      id = ViewIds.tv_plan;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = ViewIds.tv_progress_delivered;
      TextView progressDeliveredText = ViewBindings.findChildViewById(rootView, id);
      if (progressDeliveredText == null) {
        break missingId;
      }

      id = ViewIds.tv_progress_plan;
      TextView progressPlanText = ViewBindings.findChildViewById(rootView, id);
      if (progressPlanText == null) {
        break missingId;
      }

      id = ViewIds.tv_vlog_unit;
      // Last check; when it passes, control falls through to the constructor call below.
      TextView vlogUnitText = ViewBindings.findChildViewById(rootView, id);
      if (vlogUnitText == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a missing child is reported
      // before a root of the wrong type is.
      return new PartDeviceSingleBinding((ConstraintLayout) rootView, pager, deviceContainer,
          feedContainer, foodContainer, occurrencesContainer, vipContainer, desiccantClickView,
          divider, devicePlayView, foodDivider, headerBinding, bgImage, explainImage, petAvatarImage,
          petFoodStatusImage, titleImage, trialImage, deviceErrorLayout, scheduleLayout,
          feedProgress, petFoodStatusLayout, deliveredText, desiccantText, desiccantTitleText,
          desiccantUnitText, invalidText, occurrencesNumText, occurrencesNumTitleText,
          oneClickSnackText, petFoodStatusText, petFoodStatusNullText, petNameText,
          petScheduleContentText, petScheduleTimeText, planText, progressDeliveredText,
          progressPlanText, vlogUnitText);
    }
    // Example: if tv_plan is absent, all earlier checks pass, id still equals ViewIds.tv_plan when
    // the break runs, and getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a layout-specific exception, so a catch must target
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
