/*
 * Gives typed access to the views of the activity_wait_pass layout: three step markers with their
 * guidelines and labels, an avatar, hint texts, and an included title bar held as its own nested
 * binding. inflate creates the layout and hands its root to bind. bind looks up every required id
 * in turn and builds the object only when all of them are found. The first missing id stops
 * binding with an exception that names it. The root has to be a ConstraintLayout, because bind
 * casts it when constructing the result.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityWaitPassBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind fills it by casting the supplied view to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final View dashLine;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineStep1;

  @NonNull
  public final Guideline guidelineStep2;

  @NonNull
  public final Guideline guidelineStep3;

  @NonNull
  public final View pointStep1;

  @NonNull
  public final View pointStep2;

  @NonNull
  public final View pointStep3;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final RoundTextView tvCall;

  @NonNull
  public final TextView tvCancelShare;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final TextView tvStep1Title;

  @NonNull
  public final TextView tvStep2Title;

  @NonNull
  public final TextView tvStep3Desc;

  @NonNull
  public final TextView tvStep3Title;

  @NonNull
  public final TextView tvSubHint;

  /**
   * Holds the binding for the included title layout, not the include's View, so the title bar's
   * children are reached through that nested object.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  /**
   * The parameter order differs from the field order above: titleBack is sixth and avatarImage
   * seventh. bind passes arguments in exactly this order. Reordering either side would silently
   * swap same-typed views such as the three step points, with no compile error.
   */
  public ActivityWaitPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dashLine, @NonNull View divider,
      @NonNull Guideline guidelineStep1, @NonNull Guideline guidelineStep2,
      @NonNull Guideline guidelineStep3, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull RoundImageView avatarImage, @NonNull View pointStep1,
      @NonNull View pointStep2, @NonNull View pointStep3, @NonNull TextView tvAccount,
      @NonNull RoundTextView tvCall, @NonNull TextView tvCancelShare, @NonNull TextView tvMainHint,
      @NonNull TextView tvStep1Title, @NonNull TextView tvStep2Title,
      @NonNull TextView tvStep3Desc, @NonNull TextView tvStep3Title, @NonNull TextView tvSubHint) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.dashLine = dashLine;
    this.divider = divider;
    this.guidelineStep1 = guidelineStep1;
    this.guidelineStep2 = guidelineStep2;
    this.guidelineStep3 = guidelineStep3;
    this.pointStep1 = pointStep1;
    this.pointStep2 = pointStep2;
    this.pointStep3 = pointStep3;
    this.tvAccount = tvAccount;
    this.tvCall = tvCall;
    this.tvCancelShare = tvCancelShare;
    this.tvMainHint = tvMainHint;
    this.tvStep1Title = tvStep1Title;
    this.tvStep2Title = tvStep2Title;
    this.tvStep3Desc = tvStep3Desc;
    this.tvStep3Title = tvStep3Title;
    this.tvSubHint = tvSubHint;
    this.titleBack = titleBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout parameters. Adding
    // the root to the parent happens separately, so bind always receives the layout root itself
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.activity_wait_pass, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order: dash line, divider, guidelines, title include, avatar, step
   * points, then the texts. The first null ends the search, and later ids are never checked.
   */
  @NonNull
  public static ActivityWaitPassBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, which after a break is the one that was missing.
    int id;
    missingId: {
      id = ViewIds.dash_line;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.gl_step_1;
      Guideline guidelineStep1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStep1 == null) {
        break missingId;
      }

      id = ViewIds.gl_step_2;
      Guideline guidelineStep2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStep2 == null) {
        break missingId;
      }

      id = ViewIds.gl_step_3;
      Guideline guidelineStep3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStep3 == null) {
        break missingId;
      }

      // The include is found as a plain View first, and it is wrapped in its own binding only when
      // present.
      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // The include's root is handed to the nested binding's bind method. The resulting object,
      // not the View, is what the constructor receives.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.iv_avatar;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.point_step_1;
      View pointStep1 = ViewBindings.findChildViewById(rootView, id);
      if (pointStep1 == null) {
        break missingId;
      }

      id = ViewIds.point_step_2;
      View pointStep2 = ViewBindings.findChildViewById(rootView, id);
      if (pointStep2 == null) {
        break missingId;
      }

      id = ViewIds.point_step_3;
      View pointStep3 = ViewBindings.findChildViewById(rootView, id);
      if (pointStep3 == null) {
        break missingId;
      }

      id = ViewIds.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_call;
      RoundTextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel_share;
      TextView tvCancelShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelShare == null) {
        break missingId;
      }

      id = ViewIds.tv_main_hint;
      TextView tvMainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHint == null) {
        break missingId;
      }

      id = ViewIds.tv_step_1_title;
      TextView tvStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Title == null) {
        break missingId;
      }

      id = ViewIds.tv_step_2_title;
      TextView tvStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Title == null) {
        break missingId;
      }

      id = ViewIds.tv_step_3_desc;
      TextView tvStep3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Desc == null) {
        break missingId;
      }

      id = ViewIds.tv_step_3_title;
      TextView tvStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Title == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_hint;
      TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHint == null) {
        break missingId;
      }

      // The root cast here throws ClassCastException if the inflated root is not a
      // ConstraintLayout. It runs only after every lookup has succeeded.
      return new ActivityWaitPassBinding((ConstraintLayout) rootView, dashLine, divider,
          guidelineStep1, guidelineStep2, guidelineStep3, binding_titleBack, avatarImage,
          pointStep1, pointStep2, pointStep3, tvAccount, tvCall, tvCancelShare, tvMainHint,
          tvStep1Title, tvStep2Title, tvStep3Desc, tvStep3Title, tvSubHint);
    }
    // Example: with tv_step_3_desc absent, the block exits after the step 1 and step 2 titles were
    // found. id then equals ViewIds.tv_step_3_desc, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
