/*
 * Gives typed access to the item_share_user_rejected layout, whose SwipeItemLayout root includes a
 * main part and a menu part. bind locates both includes by id and builds their nested bindings
 * through PartDeviceAcceptMainBinding.bind and PartShareUserRejectedMenuBinding.bind. It returns
 * them together with the root. The inflate overloads inflate the layout first and then delegate to
 * bind. A missing include stops bind with a NullPointerException naming it.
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

public final class ItemShareUserRejectedBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final PartDeviceAcceptMainBinding main;

  @NonNull
  public final PartShareUserRejectedMenuBinding menu;

  public ItemShareUserRejectedBinding(@NonNull SwipeItemLayout rootView,
      @NonNull PartDeviceAcceptMainBinding main,
      @NonNull PartShareUserRejectedMenuBinding menu) {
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
  public static ItemShareUserRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML have no parent to produce
    // layout params and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_share_user_rejected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserRejectedBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.include_main;
      View includeMain = ViewBindings.findChildViewById(rootView, id);
      if (includeMain == null) {
        break missingId;
      }
      PartDeviceAcceptMainBinding main = PartDeviceAcceptMainBinding.bind(includeMain);

      id = ViewIds.include_menu;
      View includeMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeMenu == null) {
        break missingId;
      }
      PartShareUserRejectedMenuBinding menu = PartShareUserRejectedMenuBinding.bind(includeMenu);

      return new ItemShareUserRejectedBinding((SwipeItemLayout) rootView, main, menu);
    }
    // If include_main was found but include_menu is absent, id was already reassigned to
    // include_menu, so the message names the menu include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
