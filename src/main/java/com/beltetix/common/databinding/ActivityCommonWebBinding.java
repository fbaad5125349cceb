/*
 * Holds the views of the LayoutRes2.activity_common_web layout in final fields, so callers reach
 * the title bar, the refresh text and the web container without repeated lookups. Both inflate
 * overloads end in bind, and bind can also be called on a tree that is already inflated. bind
 * either returns an instance with every field set or throws. The title bar is kept as a nested
 * binding built from the included view.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final FrameLayout webViewFragment;

  public ActivityCommonWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding titleBack, @NonNull TextView tvRefresh,
      @NonNull FrameLayout webViewFragment) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.tvRefresh = tvRefresh;
    this.webViewFragment = webViewFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // parameters. Attaching is done by addView below, so attachToParent set to true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its ID.
    int id;
    // When a lookup fails, the code breaks out of this block with id still holding the ID it just
    // tried, so the exception below names that view. For example, if tv_refresh is absent, the
    // message carries the resource name of IdRes2.tv_refresh.
    missingId: {
      id = IdRes2.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // The included view is wrapped by its own binding before the later lookups, so any exception
      // from that bind propagates before tv_refresh is checked.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = IdRes2.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = IdRes2.web_view_fragment;
      FrameLayout webViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (webViewFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityCommonWebBinding((ConstraintLayout) rootView, binding_titleBack,
          tvRefresh, webViewFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
