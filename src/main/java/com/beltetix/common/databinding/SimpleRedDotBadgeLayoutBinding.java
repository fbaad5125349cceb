/*
 * Binds a layout whose root is itself an ImageView, so there are no children to look up and the
 * binding only wraps that root.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.drawable.LayoutRes2;

public final class SimpleRedDotBadgeLayoutBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public SimpleRedDotBadgeLayoutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRedDotBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRedDotBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.simple_red_dot_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRedDotBadgeLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard against a null root; a
    // non-null root that is not an ImageView passes it and then fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleRedDotBadgeLayoutBinding((ImageView) rootView);
  }
}
