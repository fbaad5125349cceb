/*
 * Binds a ConstraintLayout-rooted item to a rounded avatar image and a nested RecyclerView.
 * inflate inflates the layout and hands the root to bind, which resolves the avatar first and the
 * RecyclerView second before building the binding. That order decides which id is reported when
 * both are absent.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;

public final class ItemPetCalendarRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RecyclerView rvRecordChild;

  public ItemPetCalendarRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull RecyclerView rvRecordChild) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rvRecordChild = rvRecordChild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root already typed as ConstraintLayout, so callers need no cast on the
    // ViewBinding root.
    return rootView;
  }

  @NonNull
  public static ItemPetCalendarRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetCalendarRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_pet_calendar_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetCalendarRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.rv_record_child;
      RecyclerView rvRecordChild = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordChild == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root view
      // throws ClassCastException, but only after both children are found.
      return new ItemPetCalendarRecordBinding((ConstraintLayout) rootView, ivAvatar,
          rvRecordChild);
    }
    // If both children are missing, id is ViewIds.iv_avatar, because the first break leaves the
    // block before id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
