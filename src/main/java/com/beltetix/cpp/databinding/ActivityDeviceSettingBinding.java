/*
 * Collects one layout's views into final fields under a ConstraintLayout root: fifteen
 * DisplayItemView rows, four SwitchItemView rows, two RoundTextView views and a nested title-bar
 * binding. inflate creates the tree from the layout resource and passes the root to bind. bind
 * searches each ID in turn, stops at the first one it cannot find, and otherwise hands every view
 * to the constructor in one call. A caller therefore gets either a fully populated binding or an
 * exception naming an ID, never a partly filled object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.DisplayItemView;
import com.beltetix.common.widget.SwitchItemView;

/**
 * Every field is final and set once in the constructor; the constructor only stores references and
 * builds no views.
 */
public final class ActivityDeviceSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView divAbout;

  @NonNull
  public final DisplayItemView divDesiccant;

  @NonNull
  public final DisplayItemView divDeviceName;

  @NonNull
  public final DisplayItemView divFeedPlan;

  @NonNull
  public final DisplayItemView divFeedingPortions;

  @NonNull
  public final DisplayItemView divLightSourceFrequency;

  @NonNull
  public final DisplayItemView divRegionOfInterest;

  @NonNull
  public final DisplayItemView divReset;

  @NonNull
  public final DisplayItemView divStorageManage;

  @NonNull
  public final DisplayItemView divTimeFormat;

  @NonNull
  public final DisplayItemView divUpdate;

  @NonNull
  public final DisplayItemView divVideoQuality;

  @NonNull
  public final DisplayItemView divVoiceSetting;

  @NonNull
  public final DisplayItemView divWechatBind;

  @NonNull
  public final DisplayItemView divWifiConfig;

  /**
   * Held as the title bar's own binding object rather than a View; its root is the include view
   * found in bind.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final SwitchItemView sivCamera;

  @NonNull
  public final SwitchItemView sivChildLock;

  @NonNull
  public final SwitchItemView sivDaylightSavingTime;

  @NonNull
  public final SwitchItemView sivLedSwitch;

  @NonNull
  public final RoundTextView tvBtnPairing;

  @NonNull
  public final RoundTextView tvDelete;

  /**
   * Parameter order has to line up with the argument order in bind; fifteen parameters share the
   * type DisplayItemView, so a swapped pair would still compile.
   */
  public ActivityDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView divAbout, @NonNull DisplayItemView divDesiccant,
      @NonNull DisplayItemView divDeviceName, @NonNull DisplayItemView divFeedPlan,
      @NonNull DisplayItemView divFeedingPortions,
      @NonNull DisplayItemView divLightSourceFrequency,
      @NonNull DisplayItemView divRegionOfInterest, @NonNull DisplayItemView divReset,
      @NonNull DisplayItemView divStorageManage, @NonNull DisplayItemView divTimeFormat,
      @NonNull DisplayItemView divUpdate, @NonNull DisplayItemView divVideoQuality,
      @NonNull DisplayItemView divVoiceSetting, @NonNull DisplayItemView divWechatBind,
      @NonNull DisplayItemView divWifiConfig,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull SwitchItemView sivCamera,
      @NonNull SwitchItemView sivChildLock, @NonNull SwitchItemView sivDaylightSavingTime,
      @NonNull SwitchItemView sivLedSwitch, @NonNull RoundTextView tvBtnPairing,
      @NonNull RoundTextView tvDelete) {
    this.rootView = rootView;
    this.divAbout = divAbout;
    this.divDesiccant = divDesiccant;
    this.divDeviceName = divDeviceName;
    this.divFeedPlan = divFeedPlan;
    this.divFeedingPortions = divFeedingPortions;
    this.divLightSourceFrequency = divLightSourceFrequency;
    this.divRegionOfInterest = divRegionOfInterest;
    this.divReset = divReset;
    this.divStorageManage = divStorageManage;
    this.divTimeFormat = divTimeFormat;
    this.divUpdate = divUpdate;
    this.divVideoQuality = divVideoQuality;
    this.divVoiceSetting = divVoiceSetting;
    this.divWechatBind = divWechatBind;
    this.divWifiConfig = divWifiConfig;
    this.includeTitleBack = includeTitleBack;
    this.sivCamera = sivCamera;
    this.sivChildLock = sivChildLock;
    this.sivDaylightSavingTime = sivDaylightSavingTime;
    this.sivLedSwitch = sivLedSwitch;
    this.tvBtnPairing = tvBtnPairing;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are not turned into layout
    // params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is the separate addView step, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when a view is missing the root has already been added to the
    // parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Updated before every search so that, after a break, it names the first missing view rather
    // than the last one checked.
    int id;
    missingId: {
      // IDs are searched in alphabetical order of their names, which is also the field order; with
      // div_update and tv_delete both missing, the break comes at div_update and the error names
      // it.
      id = ViewIds.div_about;
      // Only descendants of the root are searched, and a miss returns null instead of throwing.
      DisplayItemView divAbout = ViewBindings.findChildViewById(rootView, id);
      if (divAbout == null) {
        break missingId;
      }

      id = ViewIds.div_desiccant;
      DisplayItemView divDesiccant = ViewBindings.findChildViewById(rootView, id);
      if (divDesiccant == null) {
        break missingId;
      }

      id = ViewIds.div_device_name;
      DisplayItemView divDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (divDeviceName == null) {
        break missingId;
      }

      id = ViewIds.div_feed_plan;
      DisplayItemView divFeedPlan = ViewBindings.findChildViewById(rootView, id);
      if (divFeedPlan == null) {
        break missingId;
      }

      id = ViewIds.div_feeding_portions;
      DisplayItemView divFeedingPortions = ViewBindings.findChildViewById(rootView, id);
      if (divFeedingPortions == null) {
        break missingId;
      }

      id = ViewIds.div_light_source_frequency;
      DisplayItemView divLightSourceFrequency = ViewBindings.findChildViewById(rootView, id);
      if (divLightSourceFrequency == null) {
        break missingId;
      }

      id = ViewIds.div_region_of_interest;
      DisplayItemView divRegionOfInterest = ViewBindings.findChildViewById(rootView, id);
      if (divRegionOfInterest == null) {
        break missingId;
      }

      id = ViewIds.div_reset;
      DisplayItemView divReset = ViewBindings.findChildViewById(rootView, id);
      if (divReset == null) {
        break missingId;
      }

      id = ViewIds.div_storage_manage;
      DisplayItemView divStorageManage = ViewBindings.findChildViewById(rootView, id);
      if (divStorageManage == null) {
        break missingId;
      }

      id = ViewIds.div_time_format;
      DisplayItemView divTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (divTimeFormat == null) {
        break missingId;
      }

      id = ViewIds.div_update;
      DisplayItemView divUpdate = ViewBindings.findChildViewById(rootView, id);
      if (divUpdate == null) {
        break missingId;
      }

      id = ViewIds.div_video_quality;
      DisplayItemView divVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (divVideoQuality == null) {
        break missingId;
      }

      id = ViewIds.div_voice_setting;
      DisplayItemView divVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (divVoiceSetting == null) {
        break missingId;
      }

      id = ViewIds.div_wechat_bind;
      DisplayItemView divWechatBind = ViewBindings.findChildViewById(rootView, id);
      if (divWechatBind == null) {
        break missingId;
      }

      id = ViewIds.div_wifi_config;
      DisplayItemView divWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (divWifiConfig == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The title bar's binding takes over at its include root and resolves the views inside it.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // The four switch rows come after the include, so a missing include is reported before any
      // missing switch.
      id = ViewIds.siv_camera;
      SwitchItemView sivCamera = ViewBindings.findChildViewById(rootView, id);
      if (sivCamera == null) {
        break missingId;
      }

      id = ViewIds.siv_child_lock;
      SwitchItemView sivChildLock = ViewBindings.findChildViewById(rootView, id);
      if (sivChildLock == null) {
        break missingId;
      }

      id = ViewIds.siv_daylight_saving_time;
      SwitchItemView sivDaylightSavingTime = ViewBindings.findChildViewById(rootView, id);
      if (sivDaylightSavingTime == null) {
        break missingId;
      }

      id = ViewIds.siv_led_switch;
      SwitchItemView sivLedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sivLedSwitch == null) {
        break missingId;
      }

      id = ViewIds.tv_btn_pairing;
      RoundTextView tvBtnPairing = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPairing == null) {
        break missingId;
      }

      // Checked last; if only tv_delete is missing, all twenty-one earlier lookups have already
      // succeeded when this break fires.
      id = ViewIds.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-two lookups succeed, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityDeviceSettingBinding((ConstraintLayout) rootView, divAbout, divDesiccant,
          divDeviceName, divFeedPlan, divFeedingPortions, divLightSourceFrequency,
          divRegionOfInterest, divReset, divStorageManage, divTimeFormat, divUpdate, divVideoQuality,
          divVoiceSetting, divWechatBind, divWifiConfig, binding_includeTitleBack, sivCamera,
          sivChildLock, sivDaylightSavingTime, sivLedSwitch, tvBtnPairing, tvDelete);
    }
    // getResourceName converts the numeric ID held in id into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so no caller receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
