/*
 * Binds the item_pet_remind_header layout's views into final fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up ten child views by id in a fixed order and builds the instance only when every one is
 * found. The first id found missing stops binding with a NullPointerException that names that id,
 * so no partly filled binding is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundLinearLayout;
import com.csdn.roundview.RoundTextView;

/**
 * Each field is set once in the constructor and points into the same view tree as rootView; the
 * binding holds references only and does no work after construction.
 */
public final class ItemPetRemindHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final RoundLinearLayout timeContainer;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final RoundTextView ignore;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView remindName;

  @NonNull
  public final TextView thereAre;

  @NonNull
  public final TextView timeHourMin;

  @NonNull
  public final TextView timeMonDay;

  @NonNull
  public final RoundTextView viewLabel;

  /**
   * Stores the given views without checking them; bind is the path that makes sure each argument
   * was actually found under rootView.
   */
  public ItemPetRemindHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView avatar, @NonNull RoundLinearLayout timeContainer,
      @NonNull TextView countdown, @NonNull RoundTextView ignore, @NonNull TextView nickname,
      @NonNull TextView remindName, @NonNull TextView thereAre, @NonNull TextView timeHourMin,
      @NonNull TextView timeMonDay, @NonNull RoundTextView viewLabel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.timeContainer = timeContainer;
    this.countdown = countdown;
    this.ignore = ignore;
    this.nickname = nickname;
    this.remindName = remindName;
    this.thereAre = thereAre;
    this.timeHourMin = timeHourMin;
    this.timeMonDay = timeMonDay;
    this.viewLabel = viewLabel;
  }

  /**
   * Returns the ConstraintLayout the layout was inflated into, which is the view to add to
   * whatever hosts this item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a parent until it is later added
   * to one.
   */
  @NonNull
  public static ItemPetRemindHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetRemindHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent's type, while the attach decision is left to the next step.
    View root = inflater.inflate(LayoutIds.item_pet_remind_header, parent, false);
    // When attachToParent is true, parent must be non-null even though it is marked Nullable,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetRemindHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Every break jumps past the return to the error path below, with id still holding the lookup
    // that failed. Example: if tv_countdown is absent, avatar and timeContainer have already been
    // found, id equals ViewIds.tv_countdown when the break runs, and the message names that id;
    // the remaining seven ids are never searched.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.ll_time_container;
      RoundLinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = ViewIds.tv_ignore;
      RoundTextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = ViewIds.tv_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ViewIds.tv_remind_name;
      TextView remindName = ViewBindings.findChildViewById(rootView, id);
      if (remindName == null) {
        break missingId;
      }

      id = ViewIds.tv_there_are;
      TextView thereAre = ViewBindings.findChildViewById(rootView, id);
      if (thereAre == null) {
        break missingId;
      }

      id = ViewIds.tv_time_hour_min;
      TextView timeHourMin = ViewBindings.findChildViewById(rootView, id);
      if (timeHourMin == null) {
        break missingId;
      }

      id = ViewIds.tv_time_mon_day;
      TextView timeMonDay = ViewBindings.findChildViewById(rootView, id);
      if (timeMonDay == null) {
        break missingId;
      }

      id = ViewIds.tv_view;
      RoundTextView viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new ItemPetRemindHeaderBinding((ConstraintLayout) rootView, avatar, timeContainer,
          countdown, ignore, nickname, remindName, thereAre, timeHourMin, timeMonDay, viewLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
