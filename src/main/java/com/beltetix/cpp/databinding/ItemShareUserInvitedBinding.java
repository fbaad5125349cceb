/*
 * Gives typed access to the item_share_user_invited layout, a SwipeItemLayout root with two
 * included sub-layouts bound as PartDeviceAcceptMainBinding and PartShareUserInvitedMenuBinding.
 * Every path goes through bind: the inflate overloads inflate the layout and pass its root to it.
 * bind finds include_main and include_menu in that order, binds each through the nested type's
 * bind, and wraps the results with the root.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.SwipeItemLayout;

public final class ItemShareUserInvitedBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final PartDeviceAcceptMainBinding main;

  @NonNull
  public final PartShareUserInvitedMenuBinding menu;

  public ItemShareUserInvitedBinding(@NonNull SwipeItemLayout rootView,
      @NonNull PartDeviceAcceptMainBinding main,
      @NonNull PartShareUserInvitedMenuBinding menu) {
    this.rootView = rootView;
    this.main = main;
    this.menu = menu;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareUserInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_share_user_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserInvitedBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.include_main;
      View includeMain = ViewBindings.findChildViewById(rootView, id);
      // A null here means the include is absent. The block is left with id still equal to
      // include_main, and include_menu is never searched.
      if (includeMain == null) {
        break missingId;
      }
      PartDeviceAcceptMainBinding main = PartDeviceAcceptMainBinding.bind(includeMain);

      id = ViewIds.include_menu;
      View includeMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeMenu == null) {
        break missingId;
      }
      PartShareUserInvitedMenuBinding menu = PartShareUserInvitedMenuBinding.bind(includeMenu);

      // The root must be a SwipeItemLayout for this cast to succeed; the constructor stores it
      // with both nested bindings.
      return new ItemShareUserInvitedBinding((SwipeItemLayout) rootView, main, menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
