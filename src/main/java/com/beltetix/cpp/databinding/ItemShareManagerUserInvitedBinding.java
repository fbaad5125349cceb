/*
 * Gives typed access to the item_share_manager_user_invited layout, whose SwipeItemLayout root
 * includes two sub-layouts. bind finds each included view by id and passes it to the matching
 * nested binding's bind, so callers reach the included children through main and menu instead of
 * looking them up. The inflate overloads inflate the layout and then run bind, and a missing
 * include aborts with a NullPointerException naming its id. The root is stored twice, as rootView
 * and swipeLayout.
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

public final class ItemShareManagerUserInvitedBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final PartShareManagerUserMainBinding main;

  @NonNull
  public final PartShareUserSharedMenuBinding menu;

  @NonNull
  public final SwipeItemLayout swipeLayout;

  public ItemShareManagerUserInvitedBinding(@NonNull SwipeItemLayout rootView,
      @NonNull PartShareManagerUserMainBinding main, @NonNull PartShareUserSharedMenuBinding menu,
      @NonNull SwipeItemLayout swipeLayout) {
    this.rootView = rootView;
    this.main = main;
    this.menu = menu;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareManagerUserInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareManagerUserInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_share_manager_user_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareManagerUserInvitedBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.include_main;
      View includeMain = ViewBindings.findChildViewById(rootView, id);
      if (includeMain == null) {
        break missingId;
      }
      // main is built before include_menu is searched. When the menu include is absent, this
      // nested binding has already been created and is dropped with the exception.
      PartShareManagerUserMainBinding main = PartShareManagerUserMainBinding.bind(includeMain);

      id = ViewIds.include_menu;
      View includeMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeMenu == null) {
        break missingId;
      }
      PartShareUserSharedMenuBinding menu = PartShareUserSharedMenuBinding.bind(includeMenu);

      // swipeLayout is the root itself, cast rather than looked up, so it needs no null check and
      // always equals rootView.
      SwipeItemLayout swipeLayout = (SwipeItemLayout) rootView;

      return new ItemShareManagerUserInvitedBinding((SwipeItemLayout) rootView, main, menu,
          swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
