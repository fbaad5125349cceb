/*
 * Binds a reminder item rooted in a ConstraintLayout to seven child views: a rounded cover image,
 * a more icon, rounded done and time labels, and title, description and status texts. Both inflate
 * overloads end in bind. bind checks the seven ids in the order the fields are declared and stops
 * at the first absent one, so a binding exists only when every child was found.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;

public final class ItemPetCalendarRemindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RoundTextView tvDone;

  @NonNull
  public final TextView tvRemindDesc;

  @NonNull
  public final TextView tvRemindStatus;

  @NonNull
  public final TextView tvRemindTitle;

  @NonNull
  public final RoundTextView tvTime;

  public ItemPetCalendarRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivCover, @NonNull ImageView ivMore, @NonNull RoundTextView tvDone,
      @NonNull TextView tvRemindDesc, @NonNull TextView tvRemindStatus,
      @NonNull TextView tvRemindTitle, @NonNull RoundTextView tvTime) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.tvDone = tvDone;
    this.tvRemindDesc = tvRemindDesc;
    this.tvRemindStatus = tvRemindStatus;
    this.tvRemindTitle = tvRemindTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetCalendarRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetCalendarRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. With attachToParent false the inflater returns the
    // inflated item rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(LayoutIds.item_pet_calendar_remind, parent, false);
    // Adding the view here keeps root pointing at the item's own ConstraintLayout; a null parent
    // with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetCalendarRemindBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.tv_done;
      RoundTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = ViewIds.tv_remind_desc;
      TextView tvRemindDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_remind_status;
      TextView tvRemindStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_remind_title;
      TextView tvRemindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      RoundTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the three plain TextViews
      // share a type, so swapping any two of them would still compile.
      return new ItemPetCalendarRemindBinding((ConstraintLayout) rootView, ivCover, ivMore, tvDone,
          tvRemindDesc, tvRemindStatus, tvRemindTitle, tvTime);
    }
    // Worked example: with iv_cover, iv_more and tv_done present but tv_remind_desc absent, the
    // first three checks pass and the fourth breaks. That leaves id at ViewIds.tv_remind_desc,
    // whose full package:type/entry resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
