/*
 * Binds a calendar reminder list item that can be swiped to reveal a delete confirmation menu. The
 * root is a SwipeItemLayout with two includes: the main content, bound with
 * ItemPetCalendarRemindBinding, and the menu, bound with PartCommonDeleteConfirmMenuBinding from
 * the common module. The inflate overloads inflate item_swipe_calendar_upcoming and pass the root
 * to bind, which resolves main then menu and throws naming the first absent include.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonDeleteConfirmMenuBinding;
import com.beltetix.common.widget.SwipeItemLayout;

/**
 * 可侧滑删除的日程提醒项
 */
public final class ItemSwipeCalendarUpcomingBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout root;

  /**
   * The reminder item's own binding is reused here, so its views are reached through main rather
   * than directly on this class.
   */
  @NonNull
  public final ItemPetCalendarRemindBinding main;

  @NonNull
  public final PartCommonDeleteConfirmMenuBinding menu;

  public ItemSwipeCalendarUpcomingBinding(@NonNull SwipeItemLayout root,
      @NonNull ItemPetCalendarRemindBinding main, @NonNull PartCommonDeleteConfirmMenuBinding menu) {
    this.root = root;
    this.main = main;
    this.menu = menu;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSwipeCalendarUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwipeCalendarUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_swipe_calendar_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwipeCalendarUpcomingBinding bind(@NonNull View rootView) {
    // id holds the include being looked up; after a break it identifies the missing one for the
    // message.
    int id;
    missingId: {
      id = ViewIds.include_main;
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // The main include is bound before the menu is looked up, so a failure inside
      // ItemPetCalendarRemindBinding.bind occurs even if the menu is also missing.
      ItemPetCalendarRemindBinding mainBinding = ItemPetCalendarRemindBinding.bind(main);

      id = ViewIds.include_menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      PartCommonDeleteConfirmMenuBinding menuBinding = PartCommonDeleteConfirmMenuBinding.bind(menu);

      // Both includes exist here. The root must be a SwipeItemLayout, or the cast throws.
      return new ItemSwipeCalendarUpcomingBinding((SwipeItemLayout) rootView, mainBinding,
          menuBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
