/*
 * Binds a legend entry made of a RoundView color swatch and a text label inside a ConstraintLayout
 * root. bind looks up both children by id and throws a NullPointerException naming the first one
 * it cannot find; both inflate methods pass their new root to it.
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

import com.csdn.roundview.RoundView;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class ViewLegendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundView color;

  @NonNull
  public final TextView content;

  public ViewLegendBinding(@NonNull ConstraintLayout rootView, @NonNull RoundView color,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.color = color;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only by the check below, so it stays detached when
    // attachToParent is false.
    View root = inflater.inflate(LayoutRes2.view_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLegendBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // The color field is bound to an id also named color, while content comes from tv_content;
      // field names and ids follow no single pattern, so check the id when renaming.
      id = IdRes2.color;
      RoundView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = IdRes2.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new ViewLegendBinding((ConstraintLayout) rootView, color, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
