/*
 * Binds the splash layout, which exposes only its RelativeLayout root. inflate creates the tree
 * and bind wraps it without looking up any children by ID.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ActivitySplashBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the root is returned. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would produce a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a RelativeLayout.
    return new ActivitySplashBinding((RelativeLayout) rootView);
  }
}
