/*
 * Binds the item_record layout, whose root is a SwipeItemLayout holding a selection checkbox, an
 * included menu layout, a more icon and an emoji-capable name. bind finds each child in order. For
 * the included menu, bind wraps the found view in its own PartRecordMenuBinding, so the menu field
 * is a nested binding rather than a raw view. Any missing id stops binding with a
 * NullPointerException naming it.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.SwipeItemLayout;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final PartRecordMenuBinding menu;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final EmojiconTextView name;

  /**
   * menu is a binding object, not a view, so the menu's own children are reached through it.
   */
  public ItemRecordBinding(@NonNull SwipeItemLayout rootView, @NonNull CheckBox checkbox,
      @NonNull PartRecordMenuBinding menu, @NonNull ImageView ivMore,
      @NonNull EmojiconTextView name) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.menu = menu;
    this.ivMore = ivMore;
    this.name = name;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id tracks the current lookup so any break reports the view that was missing.
    missingId: {
      id = ViewIds.cb_selected;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.include_menu;
      // The included layout's root is found here as a plain View because its concrete type belongs
      // to the included layout, not to this one.
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // The nested binding is built before ivMore and name are looked up, so a missing iv_more or
      // tv_name is reported only after the menu has already been bound.
      PartRecordMenuBinding binding_menu = PartRecordMenuBinding.bind(menu);

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      EmojiconTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Requires the root to be a SwipeItemLayout; another root type throws ClassCastException
      // here.
      return new ItemRecordBinding((SwipeItemLayout) rootView, checkbox, binding_menu, ivMore, name);
    }
    // Converts the failed id into its resource name so the exception message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
