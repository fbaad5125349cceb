/*
 * Binds the help-and-feedback screen. inflate builds the tree from
 * LayoutIds.activity_help_and_feedback and passes its root to bind, which resolves three row
 * layouts and the included title bar by id. The included title bar is wrapped in its own
 * PartCommonTitleBackBinding, so its views are reached through titleBack rather than directly.
 * Lookups run in a fixed order, and the first missing id aborts with a NullPointerException naming
 * it.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityHelpAndFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout feedbackTableRow;

  /**
   * Binding for the included title-bar layout, built in bind from the view found under
   * ViewIds.include_title_back.
   */
  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final LinearLayout repairTableRow;

  @NonNull
  public final LinearLayout useHelpTableRow;

  public ActivityHelpAndFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout feedbackTableRow, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull LinearLayout repairTableRow, @NonNull LinearLayout useHelpTableRow) {
    this.rootView = rootView;
    this.feedbackTableRow = feedbackTableRow;
    this.titleBack = titleBack;
    this.repairTableRow = repairTableRow;
    this.useHelpTableRow = useHelpTableRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_help_and_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.feedback_table_row;
      LinearLayout feedbackTableRow = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTableRow == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      // The include is first found as a plain View and checked for null, so a missing include is
      // reported under include_title_back before its contents are bound.
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.repair_table_row;
      LinearLayout repairTableRow = ViewBindings.findChildViewById(rootView, id);
      if (repairTableRow == null) {
        break missingId;
      }

      id = ViewIds.use_help_table_row;
      LinearLayout useHelpTableRow = ViewBindings.findChildViewById(rootView, id);
      if (useHelpTableRow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed; a root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new ActivityHelpAndFeedbackBinding((ConstraintLayout) rootView, feedbackTableRow,
          binding_titleBack, repairTableRow, useHelpTableRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
