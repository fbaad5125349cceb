/*
 * Gives typed access to the views of the 3-to-4 live camera screen. These are the custom live
 * player; a title bar with the commonBack, deviceMicro and setting icons, market name, nickname,
 * status text and a vertical line; a device error panel; and two rounded panels. inflate builds
 * the view tree and passes it to bind, which resolves thirteen children in a fixed sequence before
 * building the holder. If any lookup returns null the method stops at that view and throws a
 * NullPointerException carrying its resource name, so a returned binding has every field non-null.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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
import com.beltetix.cpp.device.preview.play.live.extra.CameraLivePlay3To4View;

public final class ActivityCameraLive3To4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Player view is held by reference only; this binding starts no playback and sets no listeners,
   * so the screen using it must drive the player.
   */
  @NonNull
  public final CameraLivePlay3To4View cameraLiveView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Kept alongside the title views it contains, so a caller can act on the whole bar at once or on
   * single icons.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final ImageView commonBack;

  @NonNull
  public final ImageView deviceMicro;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final LinearLayout deviceErrorLayout;

  @NonNull
  public final RoundLinearLayout oneClickSnackLayout;

  @NonNull
  public final RoundLinearLayout playbackLayout;

  @NonNull
  public final TextView marketName;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView status;

  @NonNull
  public final View titleVerticalLine;

  /**
   * Assigns each argument to the field of the same name without checking it; bind is the path that
   * guarantees non-null values.
   */
  public ActivityCameraLive3To4Binding(@NonNull ConstraintLayout rootView,
      @NonNull CameraLivePlay3To4View cameraLiveView, @NonNull ConstraintLayout containerLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull ImageView commonBack,
      @NonNull ImageView deviceMicro, @NonNull ImageView setting,
      @NonNull LinearLayout deviceErrorLayout, @NonNull RoundLinearLayout oneClickSnackLayout,
      @NonNull RoundLinearLayout playbackLayout, @NonNull TextView marketName,
      @NonNull TextView nickname, @NonNull TextView status, @NonNull View titleVerticalLine) {
    this.rootView = rootView;
    this.cameraLiveView = cameraLiveView;
    this.containerLayout = containerLayout;
    this.titleContainer = titleContainer;
    this.commonBack = commonBack;
    this.deviceMicro = deviceMicro;
    this.setting = setting;
    this.deviceErrorLayout = deviceErrorLayout;
    this.oneClickSnackLayout = oneClickSnackLayout;
    this.playbackLayout = playbackLayout;
    this.marketName = marketName;
    this.nickname = nickname;
    this.status = status;
    this.titleVerticalLine = titleVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraLive3To4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument overload with no parent and no attaching, giving a root suitable for
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraLive3To4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the inflater never attaches, and the check below
    // adds the root when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(LayoutIds.activity_camera_live_3_to_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraLive3To4Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup overwrites id before searching, so when a null result breaks out of the block,
    // id names exactly the view that failed.
    missingId: {
      id = ViewIds.cameraLiveView;
      // findChildViewById calls findViewById on each direct child of the root, so nested views
      // such as the icons inside cl_title_container are still found, while the root's own id is
      // never matched.
      CameraLivePlay3To4View cameraLiveView = ViewBindings.findChildViewById(rootView, id);
      if (cameraLiveView == null) {
        break missingId;
      }

      id = ViewIds.cl_container;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.cl_title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The three title icons are looked up from the root, not from titleContainer, so moving them
      // to another container in the layout needs no change here as long as they stay under the
      // root.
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

      // Both rounded panels share the RoundLinearLayout type; the compiler infers it from the
      // assignment, so a layout declaring a different class for these ids fails at runtime with
      // ClassCastException rather than at compile time.
      id = ViewIds.ll_one_click_snack;
      RoundLinearLayout oneClickSnackLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneClickSnackLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_playback;
      RoundLinearLayout playbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackLayout == null) {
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

      id = ViewIds.v_title_vertical_line;
      View titleVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (titleVerticalLine == null) {
        break missingId;
      }

      // Reaching this return means all thirteen lookups succeeded; the cast still needs the root
      // to be a ConstraintLayout or it throws ClassCastException.
      return new ActivityCameraLive3To4Binding((ConstraintLayout) rootView, cameraLiveView,
          containerLayout, titleContainer, commonBack, deviceMicro, setting, deviceErrorLayout,
          oneClickSnackLayout, playbackLayout, marketName, nickname, status, titleVerticalLine);
    }
    // For example, if every view up to tv_device_status exists but v_title_vertical_line is
    // missing, id still holds that id here and the message ends ":id/v_title_vertical_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
