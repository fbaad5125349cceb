/*
 * View binding for an empty-state layout. inflate creates the layout and passes it to bind. bind
 * looks up one image child and two text children by ID, and throws with the missing view's
 * resource name if any of them is absent. Only the root LinearLayout is exposed as a field,
 * through getRoot.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class CommonEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * All three child views are required to be non-null, and bind only calls this constructor after
   * each lookup has succeeded.
   */
  public CommonEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvContent, @NonNull TextView tvDes) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added to the parent afterwards, so the returned
    // root is always the layout's own root and not the parent. Passing true for attachToParent
    // requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(LayoutRes2.common_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID before searching. A break out of the labeled block therefore
    // leaves id holding the first ID that was not found, checked in the order iv_empty,
    // tv_content, tv_des.
    missingId: {
      id = IdRes2.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = IdRes2.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = IdRes2.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root view of any other type throws
      // ClassCastException here.
      return new CommonEmptyBinding((LinearLayout) rootView, ivEmpty, tvContent, tvDes);
    }
    // The numeric ID is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
