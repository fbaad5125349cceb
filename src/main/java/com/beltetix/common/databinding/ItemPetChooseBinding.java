/*
 * Turns the pet-choice list item layout into typed view references, either by inflating the layout
 * or by binding a view that already exists. Both inflate overloads end in bind. bind looks up the
 * avatar, selected icon and name views by id and either returns them in final fields or throws, so
 * a returned instance never holds a missing view.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class ItemPetChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final EmojiconTextView name;

  public ItemPetChooseBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView avatar,
      @NonNull ImageView selectedIcon, @NonNull EmojiconTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.selectedIcon = selectedIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false leaves attaching
    // to the check below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.item_pet_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetChooseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the first missing id in
    // avatar, selected icon, name order. For example, a layout lacking only the selected icon
    // produces a message with the resource name of iv_selected.
    missingId: {
      id = IdRes2.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = IdRes2.iv_selected;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = IdRes2.tv_name;
      EmojiconTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemPetChooseBinding((ConstraintLayout) rootView, avatar, selectedIcon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
