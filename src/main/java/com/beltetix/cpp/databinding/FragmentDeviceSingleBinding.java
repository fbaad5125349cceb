/*
 * Gives typed access to the fragment_device_single layout under a ConstraintLayout root. Its views
 * include a BannerViewPager, a DevicePreviewView, a RemainingFoodProgress, rounded text and layout
 * views from the roundview library, and an included header wrapped in
 * PartDeviceInfoSingleHeadBinding. inflate builds the view tree and hands its root to bind, which
 * resolves each required child in a fixed order. The first missing child stops binding with a
 * NullPointerException naming its ID; otherwise the constructor receives every found view.
 */
package com.beltetix.cpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.csdn.roundview.RoundTextView;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.beltetix.cpp.widget.DevicePreviewView;
import com.beltetix.cpp.widget.RemainingFoodProgress;
import com.zhpan.bannerview.BannerViewPager;

public final class FragmentDeviceSingleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Banner pager looked up by bvp_schedule; bind only finds it and does no adapter or page setup.
   */
  @NonNull
  public final BannerViewPager bvpSchedule;

  @NonNull
  public final ConstraintLayout clVipContainer;

  /**
   * Preview widget from the app's widget package, found by dpv_device_single.
   */
  @NonNull
  public final DevicePreviewView dpvDeviceSingle;

  /**
   * Nested binding created from the view under include_header; the header's own children are
   * reached through it.
   */
  @NonNull
  public final PartDeviceInfoSingleHeadBinding includeHeader;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final LinearLayout llDeviceError;

  /**
   * Rounded LinearLayout from the roundview library, found by ll_occurrences_num.
   */
  @NonNull
  public final RoundLinearLayout llOccurrencesNum;

  /**
   * Found under the plain ID progress, so the lookup relies on that ID being unique among the
   * root's descendants.
   */
  @NonNull
  public final RemainingFoodProgress progress;

  @NonNull
  public final TextView tvOccurrencesNum;

  @NonNull
  public final RoundTextView tvOneClickSnack;

  @NonNull
  public final TextView tvPetFoodStatus;

  @NonNull
  public final RoundTextView tvViewPlan;

  /**
   * Assigns fields without null or type checks; the non-null guarantee comes from bind.
   */
  public FragmentDeviceSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bvpSchedule, @NonNull ConstraintLayout clDeviceContainer,
      @NonNull ConstraintLayout clStatusContainer, @NonNull ConstraintLayout clVipContainer,
      @NonNull DevicePreviewView dpvDeviceSingle, @NonNull PartDeviceInfoSingleHeadBinding includeHeader,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivExplain, @NonNull ImageView ivPetAvatar,
      @NonNull ImageView ivTitle, @NonNull ImageView ivTrial, @NonNull LinearLayout llDeviceError,
      @NonNull RoundLinearLayout llOccurrencesNum, @NonNull RoundLinearLayout llSchedule,
      @NonNull RemainingFoodProgress progress, @NonNull TextView tvInvalid,
      @NonNull TextView tvMyDevices, @NonNull TextView tvOccurrencesNum,
      @NonNull RoundTextView tvOneClickSnack, @NonNull TextView tvPetFoodStatus,
      @NonNull TextView tvPetName, @NonNull TextView tvPetScheduleContent,
      @NonNull TextView tvPetScheduleTime, @NonNull RoundTextView tvViewPlan) {
    this.rootView = rootView;
    this.bvpSchedule = bvpSchedule;
    this.clVipContainer = clVipContainer;
    this.dpvDeviceSingle = dpvDeviceSingle;
    this.includeHeader = includeHeader;
    this.ivAddDevice = ivAddDevice;
    this.llDeviceError = llDeviceError;
    this.llOccurrencesNum = llOccurrencesNum;
    this.progress = progress;
    this.tvOccurrencesNum = tvOccurrencesNum;
    this.tvOneClickSnack = tvOneClickSnack;
    this.tvPetFoodStatus = tvPetFoodStatus;
    this.tvViewPlan = tvViewPlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attaching is done afterwards by
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_device_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSingleBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id still holding the ID that failed.
    missingId: {
      // Lookups follow this order, so when several views are absent, only the earliest in this
      // sequence is reported; reordering the blocks changes which ID appears in the error.
      id = ViewIds.bvp_schedule;
      BannerViewPager bvpSchedule = ViewBindings.findChildViewById(rootView, id);
      if (bvpSchedule == null) {
        break missingId;
      }

      id = ViewIds.cl_device_container;
      ConstraintLayout clDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_status_container;
      ConstraintLayout clStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (clStatusContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_vip_container;
      ConstraintLayout clVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (clVipContainer == null) {
        break missingId;
      }

      id = ViewIds.dpv_device_single;
      DevicePreviewView dpvDeviceSingle = ViewBindings.findChildViewById(rootView, id);
      if (dpvDeviceSingle == null) {
        break missingId;
      }

      id = ViewIds.include_header;
      // Found as a plain View and wrapped only after the null check, so the nested binding is
      // never built from null.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The header binding is created before the remaining lookups run, so it exists even if a
      // later view turns out to be missing and the method throws.
      PartDeviceInfoSingleHeadBinding binding_includeHeader = PartDeviceInfoSingleHeadBinding.bind(includeHeader);

      id = ViewIds.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = ViewIds.iv_explain;
      ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = ViewIds.iv_pet_avatar;
      ImageView ivPetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_trial;
      ImageView ivTrial = ViewBindings.findChildViewById(rootView, id);
      if (ivTrial == null) {
        break missingId;
      }

      id = ViewIds.ll_device_error;
      LinearLayout llDeviceError = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceError == null) {
        break missingId;
      }

      id = ViewIds.ll_occurrences_num;
      // findChildViewById returns a generic type cast at this assignment, so if the layout uses a
      // different class for this ID, a ClassCastException is thrown here rather than a missing-ID
      // error.
      RoundLinearLayout llOccurrencesNum = ViewBindings.findChildViewById(rootView, id);
      if (llOccurrencesNum == null) {
        break missingId;
      }

      id = ViewIds.ll_schedule;
      RoundLinearLayout llSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // Same generic cast: the view with ID progress must be a RemainingFoodProgress.
      RemainingFoodProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.tv_invalid;
      TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalid == null) {
        break missingId;
      }

      id = ViewIds.tv_my_devices;
      TextView tvMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevices == null) {
        break missingId;
      }

      id = ViewIds.tv_occurrences_num;
      TextView tvOccurrencesNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOccurrencesNum == null) {
        break missingId;
      }

      id = ViewIds.tv_one_click_snack;
      RoundTextView tvOneClickSnack = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickSnack == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_food_status;
      TextView tvPetFoodStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPetFoodStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_name;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_schedule_content;
      TextView tvPetScheduleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPetScheduleContent == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_schedule_time;
      TextView tvPetScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPetScheduleTime == null) {
        break missingId;
      }

      id = ViewIds.tv_view_plan;
      // Last lookup; reaching the return below means every earlier check passed.
      RoundTextView tvViewPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPlan == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentDeviceSingleBinding((ConstraintLayout) rootView, bvpSchedule,
          clDeviceContainer, clStatusContainer, clVipContainer, dpvDeviceSingle,
          binding_includeHeader, ivAddDevice, ivExplain, ivPetAvatar, ivTitle, ivTrial, llDeviceError,
          llOccurrencesNum, llSchedule, progress, tvInvalid, tvMyDevices, tvOccurrencesNum,
          tvOneClickSnack, tvPetFoodStatus, tvPetName, tvPetScheduleContent, tvPetScheduleTime,
          tvViewPlan);
    }
    // Example: if every view up to tv_pet_schedule_time exists but tv_view_plan does not, id is
    // ViewIds.tv_view_plan, and the text reads "Missing required view with ID: " followed by the
    // name in package:id/tv_view_plan form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
