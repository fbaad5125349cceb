/*
 * Binds the single delete text view of the rejected-user menu layout. With only one child to find,
 * bind does without the labeled block used by the other bindings and throws as soon as tv_delete
 * is absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartShareUserRejectedMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView deleteText;

  public PartShareUserRejectedMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView deleteText) {
    this.rootLayout = rootLayout;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartShareUserRejectedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartShareUserRejectedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root is what bind receives; a true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(LayoutIds.part_share_user_rejected_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartShareUserRejectedMenuBinding bind(@NonNull View rootView) {
    // A lone lookup, so id never changes and the error branch can use it directly.
    int id = ViewIds.tv_delete;
    TextView deleteText = ViewBindings.findChildViewById(rootView, id);
    if (deleteText == null) {
      // Names the missing id by its full resource name, so the message is readable without the
      // numeric value.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new PartShareUserRejectedMenuBinding((ConstraintLayout) rootView, deleteText);
  }
}
