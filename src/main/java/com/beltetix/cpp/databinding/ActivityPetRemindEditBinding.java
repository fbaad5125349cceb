/*
 * Binds the activity_pet_remind_edit layout, whose root is a LinearLayout, to fifteen typed child
 * fields. bind looks the children up one after another, in the order the fields are declared, and
 * stops at the first one that is absent, throwing with that id's resource name. The constructor
 * runs only when every child was found. The inflate overloads create the tree from the layout
 * resource and feed its root to bind, so they share that failure path.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundFrameLayout;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.DisplayItemView;
import com.beltetix.cpp.widget.ComputeCountEditTextView;

public final class ActivityPetRemindEditBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the top-level view of this layout must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComputeCountEditTextView etRemark;

  @NonNull
  public final RoundFrameLayout flRemark;

  @NonNull
  public final RoundFrameLayout flSelectDate;

  @NonNull
  public final RoundFrameLayout flSelectPreRemindType;

  @NonNull
  public final RoundFrameLayout flSelectRepeat;

  /**
   * Three lists share the RecyclerView type, and each is matched only by its own id; if the layout
   * swaps two of these ids, the fields receive each other's lists without any error.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvPet;

  /**
   * The three DisplayItemView fields are likewise told apart only by id: select_date,
   * select_pre_remind_type and select_repeat.
   */
  @NonNull
  public final DisplayItemView selectDate;

  @NonNull
  public final DisplayItemView selectPreRemindType;

  @NonNull
  public final DisplayItemView selectRepeat;

  @NonNull
  public final RoundTextView add;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView petTitle;

  /**
   * Parameters follow field order. Many of them share a type, so passing two RecyclerViews or two
   * DisplayItemViews in swapped positions compiles but binds the wrong views.
   */
  public ActivityPetRemindEditBinding(@NonNull LinearLayout rootView,
      @NonNull ComputeCountEditTextView etRemark, @NonNull RoundFrameLayout flRemark,
      @NonNull RoundFrameLayout flSelectDate, @NonNull RoundFrameLayout flSelectPreRemindType,
      @NonNull RoundFrameLayout flSelectRepeat, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvDate, @NonNull RecyclerView rvPet,
      @NonNull DisplayItemView selectDate, @NonNull DisplayItemView selectPreRemindType,
      @NonNull DisplayItemView selectRepeat, @NonNull RoundTextView add,
      @NonNull TextView contentTitle, @NonNull TextView dateTitle, @NonNull TextView petTitle) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.flRemark = flRemark;
    this.flSelectDate = flSelectDate;
    this.flSelectPreRemindType = flSelectPreRemindType;
    this.flSelectRepeat = flSelectRepeat;
    this.rvContent = rvContent;
    this.rvDate = rvDate;
    this.rvPet = rvPet;
    this.selectDate = selectDate;
    this.selectPreRemindType = selectPreRemindType;
    this.selectRepeat = selectRepeat;
    this.add = add;
    this.contentTitle = contentTitle;
    this.dateTitle = dateTitle;
    this.petTitle = petTitle;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetRemindEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetRemindEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root itself, and a given parent only
    // lends layout params. Attaching follows through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_pet_remind_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetRemindEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The fifteen lookups run in declaration order, and each failure jumps past the return to the
    // throw below. For example, if rv_date is absent, rvContent has already been found, nothing
    // after rv_date is tried, and the message names rv_date.
    missingId: {
      id = ViewIds.et_remark;
      // ComputeCountEditTextView is returned through the generic findChildViewById, so a view of
      // another class under et_remark fails on the implicit cast, not through the null check.
      ComputeCountEditTextView etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = ViewIds.fl_remark;
      RoundFrameLayout flRemark = ViewBindings.findChildViewById(rootView, id);
      if (flRemark == null) {
        break missingId;
      }

      id = ViewIds.fl_select_date;
      RoundFrameLayout flSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (flSelectDate == null) {
        break missingId;
      }

      id = ViewIds.fl_select_pre_remind_type;
      RoundFrameLayout flSelectPreRemindType = ViewBindings.findChildViewById(rootView, id);
      if (flSelectPreRemindType == null) {
        break missingId;
      }

      id = ViewIds.fl_select_repeat;
      RoundFrameLayout flSelectRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flSelectRepeat == null) {
        break missingId;
      }

      id = ViewIds.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = ViewIds.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = ViewIds.rv_pet;
      RecyclerView rvPet = ViewBindings.findChildViewById(rootView, id);
      if (rvPet == null) {
        break missingId;
      }

      id = ViewIds.select_date;
      DisplayItemView selectDate = ViewBindings.findChildViewById(rootView, id);
      if (selectDate == null) {
        break missingId;
      }

      id = ViewIds.select_pre_remind_type;
      DisplayItemView selectPreRemindType = ViewBindings.findChildViewById(rootView, id);
      if (selectPreRemindType == null) {
        break missingId;
      }

      id = ViewIds.select_repeat;
      DisplayItemView selectRepeat = ViewBindings.findChildViewById(rootView, id);
      if (selectRepeat == null) {
        break missingId;
      }

      id = ViewIds.tv_add;
      RoundTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = ViewIds.tv_content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_title;
      TextView petTitle = ViewBindings.findChildViewById(rootView, id);
      if (petTitle == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing view is reported before a
      // wrong root type could throw ClassCastException.
      return new ActivityPetRemindEditBinding((LinearLayout) rootView, etRemark, flRemark,
          flSelectDate, flSelectPreRemindType, flSelectRepeat, rvContent, rvDate, rvPet, selectDate,
          selectPreRemindType, selectRepeat, add, contentTitle, dateTitle, petTitle);
    }
    // Reached only through a break. Each break follows an assignment, so id holds the value set
    // just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
