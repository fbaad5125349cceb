/*
 * Gives typed access to a rounded list item showing an avatar image and a name. The item is built
 * by inflating its layout or by binding an existing root view. bind looks up the image and the
 * text by id, reuses the root itself as rootLayout, and throws a NullPointerException naming the
 * first id it cannot find. The fields are final and set once by the constructor.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundLinearLayout;

public final class ItemSmallPetInfoBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final RoundImageView petAvatar;

  /**
   * Always the same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final RoundLinearLayout rootLayout;

  @NonNull
  public final TextView petName;

  public ItemSmallPetInfoBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundImageView petAvatar, @NonNull RoundLinearLayout rootLayout,
      @NonNull TextView petName) {
    this.rootView = rootView;
    this.petAvatar = petAvatar;
    this.rootLayout = rootLayout;
    this.petName = petName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallPetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallPetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it by the addView below
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_small_pet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallPetInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.iv_pet_avatar;
      RoundImageView petAvatar = ViewBindings.findChildViewById(rootView, id);
      if (petAvatar == null) {
        break missingId;
      }

      // No lookup or null check for the root layout: the root view itself is cast, and a root that
      // is not a RoundLinearLayout throws ClassCastException.
      RoundLinearLayout rootLayout = (RoundLinearLayout) rootView;

      id = ViewIds.tv_pet_name;
      TextView petName = ViewBindings.findChildViewById(rootView, id);
      if (petName == null) {
        break missingId;
      }

      return new ItemSmallPetInfoBinding((RoundLinearLayout) rootView, petAvatar, rootLayout,
          petName);
    }
    // id holds whichever lookup failed: with iv_pet_avatar present and tv_pet_name absent, the
    // message names tv_pet_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
