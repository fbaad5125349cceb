/*
 * Binds the option-picker layout, a ConstraintLayout holding one NumberPicker, after inflating it
 * or onto an existing view. bind returns the picker or throws a NullPointerException naming
 * np_option's resource.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.loper7.date_time_picker.number_picker.NumberPicker;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PartOptionPickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker optionPicker;

  public PartOptionPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker optionPicker) {
    this.rootView = rootView;
    this.optionPicker = optionPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartOptionPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartOptionPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is done below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.part_option_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartOptionPickBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has only one exit by break, and id then always equals
    // np_option.
    missingId: {
      id = IdRes2.np_option;
      NumberPicker optionPicker = ViewBindings.findChildViewById(rootView, id);
      if (optionPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PartOptionPickBinding((ConstraintLayout) rootView, optionPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
