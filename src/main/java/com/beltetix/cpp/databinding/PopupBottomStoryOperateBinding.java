/*
 * Binds the popup_bottom_story_operate layout, rooted at a plain LinearLayout, to a report
 * container, a divider view and six text views for cancel, delete, download, favorite, report and
 * report tips. Both inflate overloads end in bind. bind checks each id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id with no view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupBottomStoryOperateBinding implements ViewBinding {
  /**
   * The root is the framework LinearLayout, so bind's cast accepts that class or any subclass of
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * An androidx ConstraintLayout. reportText and reportTipsText are found from the root by their
   * own ids, and nothing here checks that they sit inside this container.
   */
  @NonNull
  public final ConstraintLayout reportContainer;

  /**
   * Typed as plain View, so any widget class at divider_report is accepted without a cast failure.
   */
  @NonNull
  public final View reportDivider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final TextView reportTipsText;

  /**
   * Stores the views as given with no checks; callers other than bind have to pass views from the
   * same inflated tree.
   */
  public PopupBottomStoryOperateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout reportContainer, @NonNull View reportDivider,
      @NonNull TextView cancelText, @NonNull TextView deleteText, @NonNull TextView downloadText,
      @NonNull TextView favoriteText, @NonNull TextView reportText, @NonNull TextView reportTipsText) {
    this.rootView = rootView;
    this.reportContainer = reportContainer;
    this.reportDivider = reportDivider;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.downloadText = downloadText;
    this.favoriteText = favoriteText;
    this.reportText = reportText;
    this.reportTipsText = reportTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static PopupBottomStoryOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomStoryOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. If attachToParent is true the root is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_story_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomStoryOperateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run from cl_report_container and divider_report through tv_cancel, tv_delete,
    // tv_download, tv_favorite and tv_report to tv_report_tips. A break leaves id at the failing
    // one, so a layout missing both tv_delete and tv_report reports only tv_delete.
    missingId: {
      id = ViewIds.cl_report_container;
      ConstraintLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }

      id = ViewIds.divider_report;
      View reportDivider = ViewBindings.findChildViewById(rootView, id);
      if (reportDivider == null) {
        break missingId;
      }

      id = ViewIds.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = ViewIds.tv_download;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = ViewIds.tv_favorite;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = ViewIds.tv_report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = ViewIds.tv_report_tips;
      TextView reportTipsText = ViewBindings.findChildViewById(rootView, id);
      if (reportTipsText == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found.
      return new PopupBottomStoryOperateBinding((LinearLayout) rootView, reportContainer,
          reportDivider, cancelText, deleteText, downloadText, favoriteText, reportText,
          reportTipsText);
    }
    // Gives the exception the id's package:id/name form rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
