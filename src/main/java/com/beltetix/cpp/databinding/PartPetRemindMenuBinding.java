/*
 * Binds a two-item swipe menu layout that has a confirm text and a delete text. inflate produces
 * the layout and then calls bind. bind resolves both children, or throws naming the missing one,
 * and wraps them with the root. The confirm view's ID is taken from a different ID class than the
 * delete view's.
 */
package com.beltetix.cpp.databinding;

import app.drawable.IdRes2;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartPetRemindMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView swipeConfirm;

  @NonNull
  public final TextView tvDelete;

  public PartPetRemindMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView swipeConfirm, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.swipeConfirm = swipeConfirm;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartPetRemindMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the menu detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartPetRemindMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(LayoutIds.part_pet_remind_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartPetRemindMenuBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the return and reaches the exception.
    missingId: {
      // This ID comes from IdRes2 rather than ViewIds. It is still searched for only inside this
      // layout's root.
      id = IdRes2.swipe_confirm;
      TextView swipeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (swipeConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Both views were found, so the root is cast and the binding is built.
      return new PartPetRemindMenuBinding((ConstraintLayout) rootView, swipeConfirm, tvDelete);
    }
    // Whichever of the two IDs was tried last, meaning the one that failed, is resolved to a name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
