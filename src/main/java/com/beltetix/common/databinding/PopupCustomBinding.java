/*
 * Wraps a popup layout and holds typed references to its title, its cancel and confirm buttons and
 * a frame container, under a RoundConstraintLayout root. Both inflate methods end in bind, and
 * bind can also take a view that was inflated elsewhere; it looks up every child by id and builds
 * the binding only when all four are found.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupCustomBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundTextView cancel;

  @NonNull
  public final RoundTextView confirm;

  @NonNull
  public final TextView title;

  /**
   * Stores the given views without checking them; bind is the path that first confirms each one
   * exists.
   */
  public PopupCustomBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull RoundTextView cancel,
      @NonNull RoundTextView confirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.cancel = cancel;
    this.confirm = confirm;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // without adding it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.popup_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so if tv_cancel and tv_title are both missing, the
      // exception names tv_cancel.
      id = IdRes2.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes2.tv_cancel;
      RoundTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = IdRes2.tv_confirm;
      RoundTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = IdRes2.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root of another type fails here
      // with ClassCastException rather than with the missing-id message.
      return new PopupCustomBinding((RoundConstraintLayout) rootView, container, cancel, confirm,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
