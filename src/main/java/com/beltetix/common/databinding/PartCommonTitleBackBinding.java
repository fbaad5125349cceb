/*
 * Wraps the back-title layout and keeps no child references. inflate builds the ConstraintLayout
 * and hands it to bind, which only checks the root for null and casts it.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.drawable.LayoutRes2;

public final class PartCommonTitleBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PartCommonTitleBackBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCommonTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCommonTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw, since the inflater call itself
    // never attaches.
    View root = inflater.inflate(LayoutRes2.part_common_title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCommonTitleBackBinding bind(@NonNull View rootView) {
    // The explicit check throws with the message rootView even when a caller ignores the @NonNull
    // annotation. A non-null root of another type fails on the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PartCommonTitleBackBinding((ConstraintLayout) rootView);
  }
}
