/*
 * Holds the root and the single text view of the single-choice item layout, built either by
 * inflating that layout or by binding an existing view. Every inflate call passes through bind,
 * which fails at once when the text view is absent instead of leaving a null field.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class ItemSingleChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  public ItemSingleChooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attaching is deferred. A true attachToParent
    // therefore needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.item_single_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChooseBinding bind(@NonNull View rootView) {
    int id = IdRes2.tv_single_choose;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    // The absent view is reported by its full resource name inside a NullPointerException.
    // getResourceName itself throws if the id is unknown to the view's resources.
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ItemSingleChooseBinding((ConstraintLayout) rootView, text);
  }
}
