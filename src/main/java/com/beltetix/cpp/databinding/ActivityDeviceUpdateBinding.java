/*
 * Holds final, typed references to the views in the layout LayoutIds.activity_device_update, and
 * builds them from an inflated tree. inflate turns the layout into a View and passes its root to
 * bind. bind looks up 25 required ids in a fixed order and returns a fully populated instance when
 * all are found; otherwise it throws, naming the first id that was absent. The included title bar
 * is kept as a nested PartCommonTitleBackBinding rather than as a raw View. Every reference is set
 * once by the constructor and never reassigned.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;
import com.csdn.roundview.RoundView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityDeviceUpdateBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; getRoot returns exactly this
   * reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RoundConstraintLayout clErrorContainer;

  /**
   * Not a View but a binding over the included title subtree; call its getRoot or its members to
   * reach the included views.
   */
  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoadingStep1;

  @NonNull
  public final ImageView ivLoadingStep2;

  @NonNull
  public final ImageView ivLoadingStep3;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar pbStep1;

  @NonNull
  public final RoundView pointStep1;

  @NonNull
  public final RoundView pointStep2;

  @NonNull
  public final RoundView pointStep3;

  @NonNull
  public final RoundTextView tvAgain;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvErrorDes;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvProgressDes;

  @NonNull
  public final RoundTextView tvQuit;

  @NonNull
  public final TextView tvStep1Title;

  @NonNull
  public final TextView tvStep2Countdown;

  @NonNull
  public final TextView tvStep2Title;

  @NonNull
  public final TextView tvStep3Title;

  public ActivityDeviceUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull RoundConstraintLayout clErrorContainer,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivCloud,
      @NonNull ImageView ivDevice, @NonNull ImageView ivError, @NonNull ImageView ivLoading,
      @NonNull ImageView ivLoadingStep1, @NonNull ImageView ivLoadingStep2,
      @NonNull ImageView ivLoadingStep3, @NonNull ImageView ivSuccess,
      @NonNull ProgressBar pbStep1, @NonNull RoundView pointStep1, @NonNull RoundView pointStep2,
      @NonNull RoundView pointStep3, @NonNull RoundTextView tvAgain, @NonNull TextView tvDeviceName,
      @NonNull TextView tvErrorDes, @NonNull TextView tvErrorTitle, @NonNull TextView tvProgressDes,
      @NonNull RoundTextView tvQuit, @NonNull TextView tvStep1Title,
      @NonNull TextView tvStep2Countdown, @NonNull TextView tvStep2Title,
      @NonNull TextView tvStep3Title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clErrorContainer = clErrorContainer;
    this.includeTitleBack = includeTitleBack;
    this.ivCloud = ivCloud;
    this.ivDevice = ivDevice;
    this.ivError = ivError;
    this.ivLoading = ivLoading;
    this.ivLoadingStep1 = ivLoadingStep1;
    this.ivLoadingStep2 = ivLoadingStep2;
    this.ivLoadingStep3 = ivLoadingStep3;
    this.ivSuccess = ivSuccess;
    this.pbStep1 = pbStep1;
    this.pointStep1 = pointStep1;
    this.pointStep2 = pointStep2;
    this.pointStep3 = pointStep3;
    this.tvAgain = tvAgain;
    this.tvDeviceName = tvDeviceName;
    this.tvErrorDes = tvErrorDes;
    this.tvErrorTitle = tvErrorTitle;
    this.tvProgressDes = tvProgressDes;
    this.tvQuit = tvQuit;
    this.tvStep1Title = tvStep1Title;
    this.tvStep2Countdown = tvStep2Countdown;
    this.tvStep2Title = tvStep2Title;
    this.tvStep3Title = tvStep3Title;
  }

  /**
   * Returns the root passed to bind, so attaching it to a container also attaches every view
   * referenced by this object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout's own root rather than parent. A non-null parent still supplies LayoutParams for
    // the root's layout attributes. Attaching is done explicitly on the next lines.
    View root = inflater.inflate(LayoutIds.activity_device_update, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // was not found. It is the only state shared between the labeled block and the error path
    // below it.
    int id;
    // Any lookup that returns null breaks out of this labeled block; only a run in which every
    // check passes reaches the return inside it.
    missingId: {
      id = ViewIds.barrier;
      // findChildViewById searches the children of rootView and their descendants. A null result
      // means the tree lacks this id, or rootView is not a ViewGroup.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.cl_error_container;
      RoundConstraintLayout clErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (clErrorContainer == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      // Fetched as a plain View because it is handed to PartCommonTitleBackBinding.bind, which
      // wraps the included subtree in its own binding object.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_cloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = ViewIds.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = ViewIds.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = ViewIds.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = ViewIds.iv_loading_step_1;
      ImageView ivLoadingStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingStep1 == null) {
        break missingId;
      }

      id = ViewIds.iv_loading_step_2;
      ImageView ivLoadingStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingStep2 == null) {
        break missingId;
      }

      id = ViewIds.iv_loading_step_3;
      ImageView ivLoadingStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingStep3 == null) {
        break missingId;
      }

      id = ViewIds.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = ViewIds.pb_step_1;
      ProgressBar pbStep1 = ViewBindings.findChildViewById(rootView, id);
      if (pbStep1 == null) {
        break missingId;
      }

      id = ViewIds.point_step_1;
      RoundView pointStep1 = ViewBindings.findChildViewById(rootView, id);
      if (pointStep1 == null) {
        break missingId;
      }

      id = ViewIds.point_step_2;
      RoundView pointStep2 = ViewBindings.findChildViewById(rootView, id);
      if (pointStep2 == null) {
        break missingId;
      }

      id = ViewIds.point_step_3;
      RoundView pointStep3 = ViewBindings.findChildViewById(rootView, id);
      if (pointStep3 == null) {
        break missingId;
      }

      id = ViewIds.tv_again;
      RoundTextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = ViewIds.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = ViewIds.tv_error_des;
      TextView tvErrorDes = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDes == null) {
        break missingId;
      }

      id = ViewIds.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_progress_des;
      TextView tvProgressDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDes == null) {
        break missingId;
      }

      id = ViewIds.tv_quit;
      RoundTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = ViewIds.tv_step_1_title;
      TextView tvStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Title == null) {
        break missingId;
      }

      id = ViewIds.tv_step_2_countdown;
      TextView tvStep2Countdown = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Countdown == null) {
        break missingId;
      }

      id = ViewIds.tv_step_2_title;
      TextView tvStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Title == null) {
        break missingId;
      }

      id = ViewIds.tv_step_3_title;
      TextView tvStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all 25 lookups succeed, so a tree that lacks a view reports the missing id instead.
      return new ActivityDeviceUpdateBinding((ConstraintLayout) rootView, barrier,
          clErrorContainer, binding_includeTitleBack, ivCloud, ivDevice, ivError, ivLoading,
          ivLoadingStep1, ivLoadingStep2, ivLoadingStep3, ivSuccess, pbStep1, pointStep1,
          pointStep2, pointStep3, tvAgain, tvDeviceName, tvErrorDes, tvErrorTitle, tvProgressDes,
          tvQuit, tvStep1Title, tvStep2Countdown, tvStep2Title, tvStep3Title);
    }
    // Example: if barrier through ivDevice are found but ivError is null, id still equals
    // ViewIds.iv_error. getResourceName turns it into its package:type/entry name, and the message
    // reads "Missing required view with ID: " followed by that name. Lookups after the first
    // missing id are never attempted, so each call reports only one absence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
