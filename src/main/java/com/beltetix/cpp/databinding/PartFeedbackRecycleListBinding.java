/*
 * Binds a feedback list layout whose root is the RecyclerView itself, so bind looks up no child
 * IDs. Both fields hold that single view, which getRoot returns.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** 反馈列表布局的视图绑定，根视图本身即为 RecyclerView。 */
public final class PartFeedbackRecycleListBinding implements ViewBinding {
  @NonNull public final RecyclerView recyclerView;

  /**
   * Always the same object as recyclerView, because bind passes rootView for both arguments.
   */
  @NonNull public final RecyclerView recyclerViewAlias;

  public PartFeedbackRecycleListBinding(@NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewAlias) {
    this.recyclerView = recyclerView;
    this.recyclerViewAlias = recyclerViewAlias;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return recyclerView;
  }

  @NonNull
  public static PartFeedbackRecycleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartFeedbackRecycleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_feedback_recycle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartFeedbackRecycleListBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException with the message "rootView" before the
    // cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException, since there is no ID
    // lookup to report.
    return new PartFeedbackRecycleListBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
