/*
 * Binds a swipeable reminder row, rooted in a SwipeItemLayout, to an included reminder menu and
 * ten other child views: a more icon, a pet avatar, a reminder icon, a mark-complete label and six
 * text views for overdue state, times and title. bind first resolves the include_menu view and
 * wraps it with PartPetRemindMenuBinding.bind. It then checks the remaining ids in order, and
 * calls the constructor only when all eleven lookups succeed. Both inflate overloads route through
 * bind, so they never return a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.SwipeItemLayout;

public final class ItemPetRemindBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  /**
   * Typed as the included layout's binding from the same package rather than as a View; the row's
   * menu views are reached through it.
   */
  @NonNull
  public final PartPetRemindMenuBinding includeMenu;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RoundImageView ivPetAvatar;

  @NonNull
  public final ImageView ivRemindIcon;

  @NonNull
  public final RoundTextView tvMarkComplete;

  @NonNull
  public final TextView tvOverdue;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeBig;

  @NonNull
  public final TextView tvTimeBigDes;

  @NonNull
  public final TextView tvTimeSmall;

  @NonNull
  public final TextView tvTitle;

  public ItemPetRemindBinding(@NonNull SwipeItemLayout rootView,
      @NonNull PartPetRemindMenuBinding includeMenu, @NonNull ImageView ivMore,
      @NonNull RoundImageView ivPetAvatar, @NonNull ImageView ivRemindIcon,
      @NonNull RoundTextView tvMarkComplete, @NonNull TextView tvOverdue, @NonNull TextView tvTime,
      @NonNull TextView tvTimeBig, @NonNull TextView tvTimeBigDes, @NonNull TextView tvTimeSmall,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeMenu = includeMenu;
    this.ivMore = ivMore;
    this.ivPetAvatar = ivPetAvatar;
    this.ivRemindIcon = ivRemindIcon;
    this.tvMarkComplete = tvMarkComplete;
    this.tvOverdue = tvOverdue;
    this.tvTime = tvTime;
    this.tvTimeBig = tvTimeBig;
    this.tvTimeBigDes = tvTimeBigDes;
    this.tvTimeSmall = tvTimeSmall;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the returned root is the
    // SwipeItemLayout itself, which bind then casts.
    View root = inflater.inflate(LayoutIds.item_pet_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetRemindBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.include_menu;
      // Found as a plain View because only the nested binding needs the concrete types inside the
      // include.
      View includeMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeMenu == null) {
        break missingId;
      }
      // Runs before the ten remaining lookups, so a problem inside the included menu is raised
      // before a missing iv_more or later id can be reported.
      PartPetRemindMenuBinding binding_includeMenu = PartPetRemindMenuBinding.bind(includeMenu);

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.iv_pet_avatar;
      RoundImageView ivPetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_remind_icon;
      ImageView ivRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRemindIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_mark_complete;
      RoundTextView tvMarkComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkComplete == null) {
        break missingId;
      }

      id = ViewIds.tv_overdue;
      TextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_time_big;
      TextView tvTimeBig = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBig == null) {
        break missingId;
      }

      id = ViewIds.tv_time_big_des;
      TextView tvTimeBigDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBigDes == null) {
        break missingId;
      }

      id = ViewIds.tv_time_small;
      TextView tvTimeSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSmall == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Six TextView arguments sit side by side, so the compiler cannot catch two of them swapped;
      // this order has to follow the constructor's parameter list.
      return new ItemPetRemindBinding((SwipeItemLayout) rootView, binding_includeMenu, ivMore,
          ivPetAvatar, ivRemindIcon, tvMarkComplete, tvOverdue, tvTime, tvTimeBig, tvTimeBigDes,
          tvTimeSmall, tvTitle);
    }
    // Example: if every lookup through tv_time_big succeeds but tv_time_big_des is absent, id
    // holds ViewIds.tv_time_big_des here, even when tv_time_small and tv_title are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
