/*
 * Binds a list item whose root is a ConstraintLayout to four typed child views: a cloud icon, a
 * rounded thumbnail, an urgent icon and a rounded duration label. Both inflate overloads end in
 * bind. bind looks each child up by id in a fixed order and passes them all to the constructor, so
 * these factories return either a complete binding or an exception. The binding holds only the
 * view references it was built with.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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
import com.csdn.roundview.RoundTextView;

public final class ItemPetCalendarMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final RoundImageView ivThumb;

  @NonNull
  public final ImageView ivUrgent;

  @NonNull
  public final RoundTextView tvDuration;

  public ItemPetCalendarMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloud, @NonNull RoundImageView ivThumb, @NonNull ImageView ivUrgent,
      @NonNull RoundTextView tvDuration) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.ivThumb = ivThumb;
    this.ivUrgent = ivUrgent;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetCalendarMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so the parent only supplies layout params, then
   * adds the root by hand when asked; a null parent with attachToParent true fails at addView with
   * NullPointerException.
   */
  @NonNull
  public static ItemPetCalendarMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_pet_calendar_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetCalendarMediaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_cloud;
      // A view that has this id but a different type fails the implicit cast with
      // ClassCastException, not with the missing-view error below.
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = ViewIds.iv_thumb;
      RoundImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = ViewIds.iv_urgent;
      ImageView ivUrgent = ViewBindings.findChildViewById(rootView, id);
      if (ivUrgent == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      RoundTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      return new ItemPetCalendarMediaBinding((ConstraintLayout) rootView, ivCloud, ivThumb,
          ivUrgent, tvDuration);
    }
    // id still holds the last id tried. For example, if iv_cloud and iv_thumb are found but the
    // iv_urgent lookup returns null, the message names the resource behind ViewIds.iv_urgent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
