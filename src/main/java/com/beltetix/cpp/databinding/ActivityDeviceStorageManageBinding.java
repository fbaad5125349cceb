/*
 * Fills twelve final fields from one layout: the ConstraintLayout root, which appears twice as
 * rootView and clContentLayout, plus a nested title-bar binding, an arc progress view, two legend
 * views, five text views and one round text view. inflate builds the tree and passes it to bind.
 * bind takes the root directly, checks each remaining ID in order, and throws on the first that is
 * missing, so a returned binding has every field set.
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
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.ArcProgressView;
import com.beltetix.common.widget.LegendView;

public final class ActivityDeviceStorageManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final LegendView lvUnused;

  @NonNull
  public final LegendView lvUsed;

  @NonNull
  public final ArcProgressView progress;

  @NonNull
  public final TextView tvCantRead;

  @NonNull
  public final RoundTextView tvFormat;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvRemainTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTotal;

  public ActivityDeviceStorageManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentLayout,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull LegendView lvUnused,
      @NonNull LegendView lvUsed, @NonNull ArcProgressView progress, @NonNull TextView tvCantRead,
      @NonNull RoundTextView tvFormat, @NonNull TextView tvRemain, @NonNull TextView tvRemainTitle,
      @NonNull TextView tvTips, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.clContentLayout = clContentLayout;
    this.includeTitleBack = includeTitleBack;
    this.lvUnused = lvUnused;
    this.lvUsed = lvUsed;
    this.progress = progress;
    this.tvCantRead = tvCantRead;
    this.tvFormat = tvFormat;
    this.tvRemain = tvRemain;
    this.tvRemainTitle = tvRemainTitle;
    this.tvTips = tvTips;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceStorageManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceStorageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation and done by the addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_device_storage_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceStorageManageBinding bind(@NonNull View rootView) {
    // Assigned before each search, so a break leaves it naming the first missing view.
    int id;
    missingId: {
      // The root layout doubles as the content layout
      ConstraintLayout clContentLayout = (ConstraintLayout) rootView;

      // The root cast above runs before any lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when every child is present.
      id = ViewIds.include_title_back;
      // findChildViewById looks only below the root and returns null on a miss, which is why the
      // root is taken directly rather than searched for.
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include root is passed to the title bar's own binding, which resolves the views inside
      // it.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // Order sets the reported ID: with lv_used and tv_total both missing, the break fires at
      // lv_used.
      id = ViewIds.lv_unused;
      LegendView lvUnused = ViewBindings.findChildViewById(rootView, id);
      if (lvUnused == null) {
        break missingId;
      }

      id = ViewIds.lv_used;
      LegendView lvUsed = ViewBindings.findChildViewById(rootView, id);
      if (lvUsed == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ArcProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.tv_cant_read;
      TextView tvCantRead = ViewBindings.findChildViewById(rootView, id);
      if (tvCantRead == null) {
        break missingId;
      }

      id = ViewIds.tv_format;
      RoundTextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = ViewIds.tv_remain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = ViewIds.tv_remain_title;
      TextView tvRemainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // This cast of the root repeats the one at the top of the block, so by this point it cannot
      // fail.
      return new ActivityDeviceStorageManageBinding((ConstraintLayout) rootView, clContentLayout,
          binding_includeTitleBack, lvUnused, lvUsed, progress, tvCantRead, tvFormat, tvRemain,
          tvRemainTitle, tvTips, tvTotal);
    }
    // getResourceName gives the package:type/entry name of the ID held in id, which is lv_used in
    // the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
