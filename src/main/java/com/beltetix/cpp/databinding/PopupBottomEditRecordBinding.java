/*
 * Binds the popup_bottom_edit_record layout, a RoundFrameLayout root holding three RecyclerViews,
 * a RoundTextView and four plain TextViews used as titles. inflate builds the tree and hands its
 * root to bind. bind looks up eight ids in the order the fields are declared, stops at the first
 * absent one and throws a NullPointerException naming it. bind sets no adapter on the
 * RecyclerViews, so configuring them is left to the caller.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundFrameLayout;
import com.csdn.roundview.RoundTextView;

public final class PopupBottomEditRecordBinding implements ViewBinding {
  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final RecyclerView rvError;

  @NonNull
  public final RecyclerView rvNormal;

  @NonNull
  public final RecyclerView rvPet;

  @NonNull
  public final TextView tvAbnormalTitle;

  @NonNull
  public final RoundTextView tvAdd;

  @NonNull
  public final TextView tvGoodHabitsTitle;

  @NonNull
  public final TextView tvPetTitle;

  @NonNull
  public final TextView tvTitle;

  public PopupBottomEditRecordBinding(@NonNull RoundFrameLayout rootView,
      @NonNull RecyclerView rvError, @NonNull RecyclerView rvNormal, @NonNull RecyclerView rvPet,
      @NonNull TextView tvAbnormalTitle, @NonNull RoundTextView tvAdd,
      @NonNull TextView tvGoodHabitsTitle, @NonNull TextView tvPetTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvError = rvError;
    this.rvNormal = rvNormal;
    this.rvPet = rvPet;
    this.tvAbnormalTitle = tvAbnormalTitle;
    this.tvAdd = tvAdd;
    this.tvGoodHabitsTitle = tvGoodHabitsTitle;
    this.tvPetTitle = tvPetTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomEditRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added manually, so bind receives the layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_edit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomEditRecordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent the message reports rv_error
      // before any later one.
      id = ViewIds.rv_error;
      RecyclerView rvError = ViewBindings.findChildViewById(rootView, id);
      if (rvError == null) {
        break missingId;
      }

      id = ViewIds.rv_normal;
      RecyclerView rvNormal = ViewBindings.findChildViewById(rootView, id);
      if (rvNormal == null) {
        break missingId;
      }

      id = ViewIds.rv_pet;
      RecyclerView rvPet = ViewBindings.findChildViewById(rootView, id);
      if (rvPet == null) {
        break missingId;
      }

      id = ViewIds.tv_abnormal_title;
      TextView tvAbnormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_add;
      // The generic lookup casts to RoundTextView at this assignment, so a tv_add view of a plain
      // TextView class would throw ClassCastException instead of breaking out.
      RoundTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = ViewIds.tv_good_habits_title;
      TextView tvGoodHabitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodHabitsTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_title;
      TextView tvPetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPetTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two RecyclerViews or two
      // TextViews would still compile but bind each field to the wrong view.
      return new PopupBottomEditRecordBinding((RoundFrameLayout) rootView, rvError, rvNormal, rvPet,
          tvAbnormalTitle, tvAdd, tvGoodHabitsTitle, tvPetTitle, tvTitle);
    }
    // Only reached through a break, with id left at the first id not found, for example
    // tv_pet_title if every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
