/*
 * Binds the three text views of the record menu layout to final fields so callers can use them
 * directly. The inflate methods create the layout and defer to bind. bind finds swipe_confirm,
 * tv_delete and tv_edit in that order and throws NullPointerException naming the first one that is
 * absent. The root itself is taken by casting, not by id.
 */
package com.beltetix.cpp.databinding;

import app.drawable.IdRes2;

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

public final class PartRecordMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView swipeConfirm;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView editText;

  public PartRecordMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView swipeConfirm, @NonNull TextView deleteText, @NonNull TextView editText) {
    this.rootLayout = rootLayout;
    this.swipeConfirm = swipeConfirm;
    this.deleteText = deleteText;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartRecordMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartRecordMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. A true attachToParent then
    // adds the root to parent, which must not be null in that case.
    View root = inflater.inflate(LayoutIds.part_record_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartRecordMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the error path below knows which lookup failed.
    missingId: {
      // This ID comes from IdRes2, while the others come from ViewIds. If the layout lacks it,
      // the error is the same.
      id = IdRes2.swipe_confirm;
      TextView swipeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (swipeConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = ViewIds.tv_edit;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException after all three lookups pass.
      return new PartRecordMenuBinding((ConstraintLayout) rootView, swipeConfirm, deleteText,
          editText);
    }
    // Reached only through a break. For example, a layout that lacks tv_edit but holds the other
    // two views reports tv_edit's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
