/*
 * Binds the delete and modify-call text views of the shared-user menu layout. The inflate methods
 * build the layout and pass it to bind. bind looks up tv_delete and then tv_modify_call, and
 * either constructs the binding or throws NullPointerException naming the first id that is absent.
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

public final class PartShareUserSharedMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView modifyCallText;

  public PartShareUserSharedMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView deleteText, @NonNull TextView modifyCallText) {
    this.rootLayout = rootLayout;
    this.deleteText = deleteText;
    this.modifyCallText = modifyCallText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartShareUserSharedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartShareUserSharedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; adding the view to parent is left to the branch below,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.part_share_user_shared_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartShareUserSharedMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id still holding that lookup's id.
    missingId: {
      id = ViewIds.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // Reached only once tv_delete was found. For example, a layout missing only tv_modify_call
      // fails here and reports that id.
      id = ViewIds.tv_modify_call;
      TextView modifyCallText = ViewBindings.findChildViewById(rootView, id);
      if (modifyCallText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PartShareUserSharedMenuBinding((ConstraintLayout) rootView, deleteText,
          modifyCallText);
    }
    // Only reachable through a break, so id always holds one of the two lookup ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
