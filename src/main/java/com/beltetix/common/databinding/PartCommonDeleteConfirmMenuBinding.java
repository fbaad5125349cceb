/*
 * Binds the delete-confirmation menu layout, a ConstraintLayout with a confirm text view and a
 * delete text view, after inflation or onto an existing view. bind finds swipe_confirm first and
 * tv_delete second. It returns both or throws a NullPointerException naming the first one it could
 * not find.
 */
package com.beltetix.common.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PartCommonDeleteConfirmMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView swipeConfirm;

  @NonNull
  public final TextView delete;

  public PartCommonDeleteConfirmMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView swipeConfirm, @NonNull TextView delete) {
    this.rootView = rootView;
    this.swipeConfirm = swipeConfirm;
    this.delete = delete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCommonDeleteConfirmMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCommonDeleteConfirmMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens below and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.part_common_delete_confirm_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCommonDeleteConfirmMenuBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so the code after it only runs for a missing
    // view, with id holding that view's id.
    missingId: {
      // The layout must use this id for the confirm view or bind fails.
      id = IdRes2.swipe_confirm;
      TextView swipeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (swipeConfirm == null) {
        break missingId;
      }

      // tv_delete is checked only once swipe_confirm has been found, so when both are missing the
      // message names swipe_confirm.
      id = IdRes2.tv_delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new PartCommonDeleteConfirmMenuBinding((ConstraintLayout) rootView, swipeConfirm,
          delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
