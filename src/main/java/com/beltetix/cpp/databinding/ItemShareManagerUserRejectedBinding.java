/*
 * Gives typed access to the item_share_manager_user_rejected layout: a SwipeItemLayout root with
 * two included sub-layouts. bind looks up each include by id and hands it to the nested binding's
 * own bind. It then stores the resulting main and menu bindings with the root. The inflate
 * overloads inflate the layout and finish through bind. An absent include ends binding with a
 * NullPointerException that names the id.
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

public final class ItemShareManagerUserRejectedBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final PartShareManagerUserMainBinding main;

  @NonNull
  public final PartShareUserRejectedMenuBinding menu;

  public ItemShareManagerUserRejectedBinding(@NonNull SwipeItemLayout rootView,
      @NonNull PartShareManagerUserMainBinding main,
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
  public static ItemShareManagerUserRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareManagerUserRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here. The root joins the parent in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_share_manager_user_rejected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareManagerUserRejectedBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.include_main;
      View includeMain = ViewBindings.findChildViewById(rootView, id);
      if (includeMain == null) {
        break missingId;
      }
      PartShareManagerUserMainBinding main = PartShareManagerUserMainBinding.bind(includeMain);

      id = ViewIds.include_menu;
      View includeMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeMenu == null) {
        break missingId;
      }
      // The menu include is bound as PartShareUserRejectedMenuBinding, the same menu binding type
      // ItemShareUserRejectedBinding uses, while main matches the type in
      // ItemShareManagerUserInvitedBinding.
      PartShareUserRejectedMenuBinding menu = PartShareUserRejectedMenuBinding.bind(includeMenu);

      return new ItemShareManagerUserRejectedBinding((SwipeItemLayout) rootView, main, menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
