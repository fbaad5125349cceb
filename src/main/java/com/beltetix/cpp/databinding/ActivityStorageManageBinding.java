/*
 * Binds the storage management layout. inflate creates the tree, and bind looks up each required
 * child by ID in a fixed order and stops at the first one missing. The found children go to the
 * constructor: the pie chart, cache and file texts, the clear buttons, four RoundView swatches and
 * the nested title bar. contentLayout is not a separate child; bind assigns the root to it, so it
 * and rootView are the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.csdn.roundview.RoundView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.PieChart;

public final class ActivityStorageManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Never found by ID; bind assigns the root to it, so it is the same ConstraintLayout as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  /**
   * PieChart is a custom view, and the lookup casts the view found under pie_chart to it.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final RoundTextView clearCacheText;

  @NonNull
  public final RoundTextView clearFileText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView fileText;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final TextView sizeText;

  /**
   * The four RoundView fields (cache, file, free, other) come from separate IDs, so each must be
   * present or bind fails.
   */
  @NonNull
  public final RoundView cacheView;

  @NonNull
  public final RoundView fileView;

  @NonNull
  public final RoundView freeView;

  @NonNull
  public final RoundView otherView;

  /**
   * Stores references without validation; only bind guarantees that each one was found.
   */
  public ActivityStorageManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull PieChart pieChart, @NonNull TextView cacheText,
      @NonNull RoundTextView clearCacheText, @NonNull RoundTextView clearFileText,
      @NonNull TextView descriptionText, @NonNull TextView fileText, @NonNull TextView freeText,
      @NonNull TextView otherText, @NonNull TextView sizeText, @NonNull RoundView cacheView,
      @NonNull RoundView fileView, @NonNull RoundView freeView, @NonNull RoundView otherView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleBack = titleBack;
    this.pieChart = pieChart;
    this.cacheText = cacheText;
    this.clearCacheText = clearCacheText;
    this.clearFileText = clearFileText;
    this.descriptionText = descriptionText;
    this.fileText = fileText;
    this.freeText = freeText;
    this.otherText = otherText;
    this.sizeText = sizeText;
    this.cacheView = cacheView;
    this.fileView = fileView;
    this.freeView = freeView;
    this.otherView = otherView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is returned. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(LayoutIds.activity_storage_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root has been attached.
    return bind(root);
  }

  @NonNull
  public static ActivityStorageManageBinding bind(@NonNull View rootView) {
    // Records the ID under lookup; after a break it still holds the one that came back null.
    int id;
    // All lookups sit in this labeled block. A break jumps to the shared error path, and reaching
    // the return means every view exists.
    missingId: {
      // Casting here, before any lookup, makes a root of another class throw a ClassCastException
      // ahead of the missing-view check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Binds the include only after its root is found; that nested binding may throw for its own
      // missing children.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = ViewIds.tv_cache;
      TextView cacheText = ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = ViewIds.tv_clear_cache;
      RoundTextView clearCacheText = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheText == null) {
        break missingId;
      }

      id = ViewIds.tv_clear_file;
      RoundTextView clearFileText = ViewBindings.findChildViewById(rootView, id);
      if (clearFileText == null) {
        break missingId;
      }

      id = ViewIds.tv_des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.tv_file;
      TextView fileText = ViewBindings.findChildViewById(rootView, id);
      if (fileText == null) {
        break missingId;
      }

      id = ViewIds.tv_free;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = ViewIds.tv_other;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      id = ViewIds.tv_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = ViewIds.view_cache;
      RoundView cacheView = ViewBindings.findChildViewById(rootView, id);
      if (cacheView == null) {
        break missingId;
      }

      id = ViewIds.view_file;
      RoundView fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      id = ViewIds.view_free;
      RoundView freeView = ViewBindings.findChildViewById(rootView, id);
      if (freeView == null) {
        break missingId;
      }

      id = ViewIds.view_other;
      RoundView otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as contentLayout.
      return new ActivityStorageManageBinding((ConstraintLayout) rootView, contentLayout,
          binding_titleBack, pieChart, cacheText, clearCacheText, clearFileText, descriptionText,
          fileText, freeText, otherText, sizeText, cacheView, fileView, freeView, otherView);
    }
    // Resolves the recorded ID to its resource name. If tv_cache and view_other were both absent,
    // only tv_cache would be reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException here, not a checked exception, so callers must
    // catch that type to recover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
