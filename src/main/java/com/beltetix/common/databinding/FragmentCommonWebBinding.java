/*
 * Binds the LayoutRes2.fragment_common_web layout: a LinearLayout root containing a FrameLayout
 * container, a SmartRefreshLayout and a BaseWebView. inflate feeds the inflated root to bind. bind
 * looks up all three and returns an instance only when every lookup succeeds; otherwise it throws
 * NullPointerException with the missing view's resource name.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.webview.BaseWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class FragmentCommonWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final BaseWebView webContent;

  public FragmentCommonWebBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull BaseWebView webContent) {
    this.rootView = rootView;
    this.container = container;
    this.smartRefreshLayout = smartRefreshLayout;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; with attachToParent true it must be non-null,
    // since addView runs on it next.
    View root = inflater.inflate(LayoutRes2.fragment_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWebBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its ID.
    int id;
    // The order is container, smart_refresh_layout, web_content. Each break keeps id at the lookup
    // that failed, so a layout missing only web_content reports that ID.
    missingId: {
      id = IdRes2.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes2.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = IdRes2.web_content;
      // The lookup is assigned straight to BaseWebView, so a view with this ID of another class
      // fails with ClassCastException rather than the missing-view message.
      BaseWebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new FragmentCommonWebBinding((LinearLayout) rootView, container, smartRefreshLayout,
          webContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
