/*
 * Holds typed references to the reminder-list screen: the title-back include, an add-button image,
 * a RecyclerView, a TextView and an EmojiconTextView title, under a ConstraintLayout root. inflate
 * always ends in bind, which finds them in that order. It throws a NullPointerException naming the
 * first id it cannot find, so every field of a binding returned by bind is non-null.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ActivityRemindListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final ImageView ivAddRemind;

  @NonNull
  public final RecyclerView rvRemind;

  @NonNull
  public final TextView tvPetCalendar;

  /**
   * Typed as EmojiconTextView, so a plain TextView under tv_title in this layout fails the
   * lookup's cast.
   */
  @NonNull
  public final EmojiconTextView tvTitle;

  public ActivityRemindListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivAddRemind,
      @NonNull RecyclerView rvRemind, @NonNull TextView tvPetCalendar,
      @NonNull EmojiconTextView tvTitle) {
    this.rootView = rootView;
    this.includeTitleBack = includeTitleBack;
    this.ivAddRemind = ivAddRemind;
    this.rvRemind = rvRemind;
    this.tvPetCalendar = tvPetCalendar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller is responsible for placing getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; addView below attaches it when asked, and requires parent to be
    // non-null in that case.
    View root = inflater.inflate(LayoutIds.activity_remind_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out here, skipping the constructor; id keeps the failing view's id
    // for the message.
    missingId: {
      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // The include is bound on its own view before the remaining four lookups run.
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.iv_add_remind;
      ImageView ivAddRemind = ViewBindings.findChildViewById(rootView, id);
      if (ivAddRemind == null) {
        break missingId;
      }

      id = ViewIds.rv_remind;
      RecyclerView rvRemind = ViewBindings.findChildViewById(rootView, id);
      if (rvRemind == null) {
        break missingId;
      }

      id = ViewIds.tv_pet_calendar;
      TextView tvPetCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvPetCalendar == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      EmojiconTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityRemindListBinding((ConstraintLayout) rootView, binding_includeTitleBack,
          ivAddRemind, rvRemind, tvPetCalendar, tvTitle);
    }
    // For example, if rv_remind is missing, id equals ViewIds.rv_remind and the exception message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
