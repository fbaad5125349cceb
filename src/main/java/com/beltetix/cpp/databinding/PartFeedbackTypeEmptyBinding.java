/*
 * Binds the empty-state layout of the feedback type list, with a LinearLayout root that holds two
 * text views. Either inflate overload feeds bind. bind casts the root, then resolves
 * ViewIds.tv_load and ViewIds.tv_load_desc in that order. A missing view throws a
 * NullPointerException that names its resource.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** 反馈类型为空时的提示布局绑定，包含加载文案与说明。 */
public final class PartFeedbackTypeEmptyBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  /**
   * Always the same LinearLayout as rootLayout, because bind passes root for both arguments.
   */
  @NonNull public final LinearLayout rootLayoutAlias;

  @NonNull public final TextView loadText;

  @NonNull public final TextView loadDescText;

  public PartFeedbackTypeEmptyBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rootLayoutAlias, @NonNull TextView loadText,
      @NonNull TextView loadDescText) {
    this.rootLayout = rootLayout;
    this.rootLayoutAlias = rootLayoutAlias;
    this.loadText = loadText;
    this.loadDescText = loadDescText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartFeedbackTypeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartFeedbackTypeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_feedback_type_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartFeedbackTypeEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when both text views are present.
      LinearLayout root = (LinearLayout) rootView;

      id = ViewIds.tv_load;
      TextView loadText = ViewBindings.findChildViewById(rootView, id);
      if (loadText == null) {
        break missingId;
      }

      id = ViewIds.tv_load_desc;
      TextView loadDescText = ViewBindings.findChildViewById(rootView, id);
      if (loadDescText == null) {
        break missingId;
      }

      // The same root object fills both rootLayout and rootLayoutAlias.
      return new PartFeedbackTypeEmptyBinding(root, root, loadText, loadDescText);
    }
    // id names the first view that failed. If tv_load is present and tv_load_desc is not, id
    // equals ViewIds.tv_load_desc, and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
