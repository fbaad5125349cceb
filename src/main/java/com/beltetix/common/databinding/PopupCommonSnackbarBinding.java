/*
 * Binds the popup_common_snackbar layout: a LinearLayout root, exposed as both rootView and
 * layout, and one text view for the snackbar content. inflate builds the tree and hands the root
 * to bind, which checks the single child and either returns the binding or throws.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupCommonSnackbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvSnackbarContent;

  public PopupCommonSnackbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView tvSnackbarContent) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvSnackbarContent = tvSnackbarContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.popup_common_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonSnackbarBinding bind(@NonNull View rootView) {
    // The root is cast rather than searched, so layout and rootView end up as the same object; a
    // root that is not a LinearLayout fails here before the child lookup.
    LinearLayout layout = (LinearLayout) rootView;

    int id = IdRes2.tv_snackbar_content;
    TextView tvSnackbarContent = ViewBindings.findChildViewById(rootView, id);
    // With only one child there is no labelled block, and a missing tv_snackbar_content throws
    // directly with its full resource name.
    if (tvSnackbarContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopupCommonSnackbarBinding((LinearLayout) rootView, layout, tvSnackbarContent);
  }
}
