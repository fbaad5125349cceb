/*
 * Collects typed references to the views of LayoutIds.activity_feed_edit: two DisplayItemView
 * rows, the included title bar as a nested PartCommonTitleBackBinding, a delete TextView and a
 * save RoundTextView. bind checks the five ids in order and constructs the binding only when all
 * exist, throwing on the first absent id. inflate inflates the layout and passes its root to bind.
 * The fields are final, so a different view tree needs a new binding.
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
import com.beltetix.common.widget.DisplayItemView;

public final class ActivityFeedEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisplayItemView divNum;

  @NonNull
  public final DisplayItemView divTime;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final RoundTextView tvSave;

  /**
   * Assigns references without checks; bind is the path that guarantees each argument was actually
   * found in the tree.
   */
  public ActivityFeedEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisplayItemView divNum, @NonNull DisplayItemView divTime,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull TextView tvDelete,
      @NonNull RoundTextView tvSave) {
    this.rootView = rootView;
    this.divNum = divNum;
    this.divTime = divTime;
    this.includeTitleBack = includeTitleBack;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so the returned View is the layout root.
    // The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_feed_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block via break with id still set to the id that failed,
    // which the error path below relies on.
    missingId: {
      id = ViewIds.div_num;
      DisplayItemView divNum = ViewBindings.findChildViewById(rootView, id);
      if (divNum == null) {
        break missingId;
      }

      id = ViewIds.div_time;
      DisplayItemView divTime = ViewBindings.findChildViewById(rootView, id);
      if (divTime == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before tv_delete and tv_save are checked. If
      // a later view is missing, this nested binding is discarded along with everything else.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_save;
      RoundTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every view is found; a root of another
      // type throws ClassCastException here.
      return new ActivityFeedEditBinding((ConstraintLayout) rootView, divNum, divTime,
          binding_includeTitleBack, tvDelete, tvSave);
    }
    // getResourceName converts the integer id into its resource name so the message identifies the
    // view. For example, the message names ViewIds.tv_save when only the save button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
