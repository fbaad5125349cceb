/*
 * Binds the live camera screen, whose layout combines the live player, a title bar, a bottom area
 * with cloud-storage and playback entries, a one-click-snack button, a remaining-food title, a
 * feed plan list and several divider lines. inflate creates the view tree and calls bind. bind
 * checks twenty child ids in a fixed order, takes the root itself as rootContainer, and builds an
 * immutable holder of twenty-two references. The first child that cannot be found ends binding
 * with a NullPointerException naming its resource, so a returned binding has no null field.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.cpp.device.preview.play.live.CameraLivePlayView;

public final class ActivityCameraLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CameraLivePlayView cameraLiveView;

  @NonNull
  public final ConstraintLayout bottomContent;

  /**
   * Refers to the same object as rootView; bind fills both from the root, giving callers a typed
   * handle under a second name.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout cloudStorageEntry;

  @NonNull
  public final FrameLayout playbackEntry;

  @NonNull
  public final ImageView commonBack;

  @NonNull
  public final ImageView deviceMicro;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final LinearLayout deviceErrorLayout;

  /**
   * The binding attaches no adapter or layout manager to this list; whoever uses the binding must
   * configure it before items can show.
   */
  @NonNull
  public final RecyclerView feedPlanList;

  @NonNull
  public final TextView marketName;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView more;

  @NonNull
  public final RoundTextView oneClickSnack;

  @NonNull
  public final TextView remainFoodTitle;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final View titleVerticalLine;

  @NonNull
  public final View verticalLine;

  /**
   * Only stores the twenty-two references it is given; it checks none of them, so null safety
   * comes from bind, not from this constructor.
   */
  public ActivityCameraLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraLivePlayView cameraLiveView, @NonNull ConstraintLayout bottomContent,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout titleContainer,
      @NonNull View divider, @NonNull FrameLayout cloudStorageEntry,
      @NonNull FrameLayout playbackEntry, @NonNull ImageView commonBack,
      @NonNull ImageView deviceMicro, @NonNull ImageView setting,
      @NonNull LinearLayout deviceErrorLayout, @NonNull RecyclerView feedPlanList,
      @NonNull TextView marketName, @NonNull TextView nickname, @NonNull TextView status,
      @NonNull TextView more, @NonNull RoundTextView oneClickSnack,
      @NonNull TextView remainFoodTitle, @NonNull View horizontalLine,
      @NonNull View titleVerticalLine, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.cameraLiveView = cameraLiveView;
    this.bottomContent = bottomContent;
    this.rootContainer = rootContainer;
    this.titleContainer = titleContainer;
    this.divider = divider;
    this.cloudStorageEntry = cloudStorageEntry;
    this.playbackEntry = playbackEntry;
    this.commonBack = commonBack;
    this.deviceMicro = deviceMicro;
    this.setting = setting;
    this.deviceErrorLayout = deviceErrorLayout;
    this.feedPlanList = feedPlanList;
    this.marketName = marketName;
    this.nickname = nickname;
    this.status = status;
    this.more = more;
    this.oneClickSnack = oneClickSnack;
    this.remainFoodTitle = remainFoodTitle;
    this.horizontalLine = horizontalLine;
    this.titleVerticalLine = titleVerticalLine;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached, ready for
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params while leaving the root
    // detached; attaching is done below, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(LayoutIds.activity_camera_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraLiveBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Every step writes id before its lookup, so breaking out leaves id set to the view that was
    // missing and the code after the block can name it.
    missingId: {
      id = ViewIds.cameraLiveView;
      // findChildViewById runs findViewById on each direct child of the root, so views nested
      // inside containers are found, but the root's own id cannot match.
      CameraLivePlayView cameraLiveView = ViewBindings.findChildViewById(rootView, id);
      if (cameraLiveView == null) {
        break missingId;
      }

      id = ViewIds.cl_bottom_content;
      ConstraintLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById skips the root view; a
      // non-ConstraintLayout root throws ClassCastException here, before any later child is
      // checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.cl_title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // cloudStorageEntry and playbackEntry are resolved in this order, so if both are absent only
      // fl_cloud_storage_ent is reported.
      id = ViewIds.fl_cloud_storage_ent;
      FrameLayout cloudStorageEntry = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageEntry == null) {
        break missingId;
      }

      id = ViewIds.fl_playback_ent;
      FrameLayout playbackEntry = ViewBindings.findChildViewById(rootView, id);
      if (playbackEntry == null) {
        break missingId;
      }

      id = ViewIds.iv_common_back;
      ImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = ViewIds.iv_device_micro;
      ImageView deviceMicro = ViewBindings.findChildViewById(rootView, id);
      if (deviceMicro == null) {
        break missingId;
      }

      id = ViewIds.iv_setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = ViewIds.ll_device_error;
      LinearLayout deviceErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorLayout == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView makes the inferred cast fail with
      // ClassCastException instead of reaching the missing-view path.
      id = ViewIds.rv_feed_plan;
      RecyclerView feedPlanList = ViewBindings.findChildViewById(rootView, id);
      if (feedPlanList == null) {
        break missingId;
      }

      id = ViewIds.tv_device_market_name;
      TextView marketName = ViewBindings.findChildViewById(rootView, id);
      if (marketName == null) {
        break missingId;
      }

      id = ViewIds.tv_device_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ViewIds.tv_device_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.tv_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The declared type must be RoundTextView; a plain TextView under this id passes the null
      // check but fails the inferred cast with ClassCastException.
      id = ViewIds.tv_one_click_snack;
      RoundTextView oneClickSnack = ViewBindings.findChildViewById(rootView, id);
      if (oneClickSnack == null) {
        break missingId;
      }

      id = ViewIds.tv_remain_food_title;
      TextView remainFoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainFoodTitle == null) {
        break missingId;
      }

      id = ViewIds.v_hor_line;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = ViewIds.v_title_vertical_line;
      View titleVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (titleVerticalLine == null) {
        break missingId;
      }

      id = ViewIds.v_ver_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reaching this point means all twenty lookups succeeded; rootView and rootContainer receive
      // the same root object.
      return new ActivityCameraLiveBinding((ConstraintLayout) rootView, cameraLiveView,
          bottomContent, rootContainer, titleContainer, divider, cloudStorageEntry, playbackEntry,
          commonBack, deviceMicro, setting, deviceErrorLayout, feedPlanList, marketName, nickname,
          status, more, oneClickSnack, remainFoodTitle, horizontalLine, titleVerticalLine,
          verticalLine);
    }
    // For instance, if every lookup through tv_more succeeds but tv_one_click_snack is absent, the
    // message ends with ":id/tv_one_click_snack", and later missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
