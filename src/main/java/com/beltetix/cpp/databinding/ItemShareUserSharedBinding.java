/*
 * Gives typed access to a list item whose root is a SwipeItemLayout holding two included
 * sub-layouts, each wrapped in its own binding. Both inflate overloads end in bind. bind finds the
 * includes by id in a fixed order, main then menu, and throws a NullPointerException naming the
 * first id it cannot find. The three fields are final and set once by the constructor, so a
 * binding never changes which views it points to.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.SwipeItemLayout;

public final class ItemShareUserSharedBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final PartDeviceAcceptMainBinding main;

  @NonNull
  public final PartShareUserSharedMenuBinding menu;

  public ItemShareUserSharedBinding(@NonNull SwipeItemLayout rootView,
      @NonNull PartDeviceAcceptMainBinding main, @NonNull PartShareUserSharedMenuBinding menu) {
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
  public static ItemShareUserSharedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item root itself; a given parent still
    // supplies layout params, and attaching happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.item_share_user_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserSharedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.include_main;
      View include_main = ViewBindings.findChildViewById(rootView, id);
      if (include_main == null) {
        break missingId;
      }
      // Main is bound before menu is looked up, so a missing menu throws after this binding was
      // already made.
      PartDeviceAcceptMainBinding binding_mainBinding = PartDeviceAcceptMainBinding.bind(include_main);

      id = ViewIds.include_menu;
      View include_menu = ViewBindings.findChildViewById(rootView, id);
      if (include_menu == null) {
        break missingId;
      }
      PartShareUserSharedMenuBinding binding_menuBinding = PartShareUserSharedMenuBinding.bind(include_menu);

      return new ItemShareUserSharedBinding((SwipeItemLayout) rootView, binding_mainBinding,
          binding_menuBinding);
    }
    // Reached only through break, with id holding the last id assigned: if include_main is found
    // and include_menu is not, the message names include_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
