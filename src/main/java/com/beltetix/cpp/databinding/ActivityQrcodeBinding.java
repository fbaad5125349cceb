/*
 * Holds typed references to the views of the QR-code screen: the title-back include, the code
 * image, an ArcProgressView, five TextViews and a RoundTextView, under a ConstraintLayout root.
 * bind resolves these nine children one after another in declaration order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Only when all nine are found
 * does bind build the instance.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.ArcProgressView;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ArcProgressView progress;

  @NonNull
  public final TextView tvBindFail;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvExplainContent;

  @NonNull
  public final TextView tvExplainTitle;

  @NonNull
  public final TextView tvSubHint;

  @NonNull
  public final RoundTextView tvTutorial;

  /**
   * Stores the arguments as given, with no lookup or null check; only bind guarantees that they
   * come from the inflated tree and are non-null.
   */
  public ActivityQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivQrCode,
      @NonNull ArcProgressView progress, @NonNull TextView tvBindFail,
      @NonNull TextView tvCountdown, @NonNull TextView tvExplainContent,
      @NonNull TextView tvExplainTitle, @NonNull TextView tvSubHint,
      @NonNull RoundTextView tvTutorial) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.ivQrCode = ivQrCode;
    this.progress = progress;
    this.tvBindFail = tvBindFail;
    this.tvCountdown = tvCountdown;
    this.tvExplainContent = tvExplainContent;
    this.tvExplainTitle = tvExplainTitle;
    this.tvSubHint = tvSubHint;
    this.tvTutorial = tvTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; the addView below then attaches, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A labelled block stands in for a chain of nested ifs: any null result breaks to the lines
    // after it, skipping the constructor call at the end.
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The included title bar is turned into its own binding before the remaining eight lookups
      // run.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // The generic lookup casts to ArcProgressView on assignment, so a different view type under
      // this id throws ClassCastException rather than reaching the null check.
      ArcProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.tv_bind_fail;
      TextView tvBindFail = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFail == null) {
        break missingId;
      }

      id = ViewIds.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = ViewIds.tv_explain_content;
      TextView tvExplainContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainContent == null) {
        break missingId;
      }

      id = ViewIds.tv_explain_title;
      TextView tvExplainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_hint;
      TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHint == null) {
        break missingId;
      }

      id = ViewIds.tv_tutorial;
      RoundTextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      // Ten arguments in the constructor's order; the root cast requires a ConstraintLayout.
      return new ActivityQrcodeBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          ivQrCode, progress, tvBindFail, tvCountdown, tvExplainContent, tvExplainTitle, tvSubHint,
          tvTutorial);
    }
    // For example, when tv_countdown is missing, the first four lookups succeed, id holds
    // ViewIds.tv_countdown, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
