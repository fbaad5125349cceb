/*
 * Gives typed access to the views of the part_upcoming_menu layout, a ConstraintLayout root
 * holding two TextViews. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each child by id and either returns a new binding holding them or throws a
 * NullPointerException naming the first id it could not find. The binding only keeps references,
 * and getRoot hands back the inflated root.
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

public final class PartUpcomingMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView swipeConfirm;

  @NonNull
  public final TextView tvDelete;

  public PartUpcomingMenuBinding(@NonNull ConstraintLayout rootView,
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
  public static PartUpcomingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartUpcomingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value, since attaching here would
    // return the parent instead; the parent still supplies layout params. Attaching is then done
    // by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.part_upcoming_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartUpcomingMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This id comes from IdRes2, unlike the other lookup here.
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

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after both children were already found.
      return new PartUpcomingMenuBinding((ConstraintLayout) rootView, swipeConfirm, tvDelete);
    }
    // Only reached through a break, so id holds the resource that was not found, and
    // getResourceName renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
