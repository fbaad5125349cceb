/*
 * Binds the swipe_confirm and tv_delete text views of the invited-user menu layout. The inflate
 * methods create the layout and defer to bind. bind finds both views under rootView and throws
 * NullPointerException if either is absent. The root view is cast, not looked up.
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

public final class PartShareUserInvitedMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView swipeConfirm;

  @NonNull
  public final TextView deleteText;

  public PartShareUserInvitedMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView swipeConfirm, @NonNull TextView deleteText) {
    this.rootLayout = rootLayout;
    this.swipeConfirm = swipeConfirm;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartShareUserInvitedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartShareUserInvitedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with attachToParent set to true, the view is
    // added to parent below, which must then be non-null.
    View root = inflater.inflate(LayoutIds.part_share_user_invited_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartShareUserInvitedMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // swipe_confirm comes from IdRes2, unlike tv_delete from ViewIds. It is looked up first,
      // so it is the one reported if both are missing.
      id = IdRes2.swipe_confirm;
      TextView swipeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (swipeConfirm == null) {
        break missingId;
      }

      // Reached only after swipe_confirm was found. id switches to tv_delete here, so a failure at
      // this point names tv_delete.
      id = ViewIds.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new PartShareUserInvitedMenuBinding((ConstraintLayout) rootView, swipeConfirm,
          deleteText);
    }
    // Converts the failing id into its full resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
