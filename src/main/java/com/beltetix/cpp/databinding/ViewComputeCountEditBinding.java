/*
 * Binds the view_compute_count_edit layout: a FrameLayout root holding an EditText and two count
 * labels. inflate builds the tree and passes its root to bind. bind finds the three children in
 * order and returns the holder, or throws, naming the first id it could not find. The binding only
 * collects the views; it does not read or write any text.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable; each field is set once by the constructor.
 */
public final class ViewComputeCountEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvCurCount;

  @NonNull
  public final TextView tvMaxCount;

  public ViewComputeCountEditBinding(@NonNull FrameLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvCurCount, @NonNull TextView tvMaxCount) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvCurCount = tvCurCount;
    this.tvMaxCount = tvMaxCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComputeCountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach false so the call yields the layout root, not parent. The
   * root is added to parent only on request, and then parent must be non-null.
   */
  @NonNull
  public static ViewComputeCountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_compute_count_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups is et_input, tv_cur_count, tv_max_count. id changes before each one, so
   * it names whichever lookup failed.
   */
  @NonNull
  public static ViewComputeCountEditBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.tv_cur_count;
      TextView tvCurCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurCount == null) {
        break missingId;
      }

      id = ViewIds.tv_max_count;
      TextView tvMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCount == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found.
      return new ViewComputeCountEditBinding((FrameLayout) rootView, etInput, tvCurCount,
          tvMaxCount);
    }
    // Example: with et_input present and tv_cur_count missing, the message names tv_cur_count, and
    // tv_max_count is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
