/*
 * Binds a dialog layout whose only required child is a RecyclerView. inflate builds the view tree
 * and passes it to bind, which throws a NullPointerException naming the ID if that list is
 * missing.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartCheckVersionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView updateList;

  public PartCheckVersionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView updateList) {
    this.rootView = rootView;
    this.updateList = updateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartCheckVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartCheckVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the parent's layout
    // parameters while leaving attachment up to the caller.
    View root = inflater.inflate(LayoutIds.part_check_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartCheckVersionDialogBinding bind(@NonNull View rootView) {

    int rv_update = ViewIds.rv_update;
    RecyclerView updateList = ViewBindings.findChildViewById(rootView, rv_update);
    if (updateList == null) {
      String missingId = rootView.getResources().getResourceName(rv_update);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
    // ClassCastException. The list field is non-null because of the check above.
    return new PartCheckVersionDialogBinding((ConstraintLayout) rootView, updateList);
  }
}
