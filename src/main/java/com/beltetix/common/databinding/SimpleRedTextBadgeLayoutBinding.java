/*
 * Binds a layout whose root is a single RoundTextView with no child views, so both inflate methods
 * and bind come down to wrapping that root.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.csdn.roundview.RoundTextView;

import app.drawable.LayoutRes2;

public final class SimpleRedTextBadgeLayoutBinding implements ViewBinding {
  @NonNull
  public final RoundTextView rootView;

  public SimpleRedTextBadgeLayoutBinding(@NonNull RoundTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRedTextBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRedTextBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflation, which throws if
    // parent is null; the one-argument inflate avoids this by passing null and false.
    View root = inflater.inflate(LayoutRes2.simple_red_text_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRedTextBadgeLayoutBinding bind(@NonNull View rootView) {
    // A non-null root of another view type passes this check and fails at the RoundTextView cast
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleRedTextBadgeLayoutBinding((RoundTextView) rootView);
  }
}
