/*
 * Binds the LayoutRes2.common_loading layout, which has no looked-up children. Its loadingView
 * field is the root itself, so both fields refer to one LinearLayout. inflate delegates to bind,
 * which only checks for null and casts.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.drawable.LayoutRes2;

public final class CommonLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  public CommonLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the addView below uses it.
    View root = inflater.inflate(LayoutRes2.common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop null at run time; this check throws NullPointerException
    // named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadingView is the root cast again, not a child, so changes made through either field affect
    // the same view.
    LinearLayout loadingView = (LinearLayout) rootView;

    return new CommonLoadingBinding((LinearLayout) rootView, loadingView);
  }
}
