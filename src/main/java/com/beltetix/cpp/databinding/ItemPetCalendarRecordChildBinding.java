/*
 * Binds a swipeable row, rooted in a SwipeItemLayout, to a FlowLayout, a more-options icon, a
 * RoundView marker and an included delete-confirm menu. bind resolves the children in order. It
 * finds the included menu as a plain View and hands it to PartCommonDeleteConfirmMenuBinding.bind,
 * so this binding holds a nested binding instead of the menu view. Both inflate overloads go
 * through that same chain before the constructor runs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundView;
import com.beltetix.common.databinding.PartCommonDeleteConfirmMenuBinding;
import com.beltetix.common.widget.FlowLayout;
import com.beltetix.common.widget.SwipeItemLayout;

public final class ItemPetCalendarRecordChildBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  /**
   * Holds the included menu's own binding, built from the include_menu view during bind; the
   * menu's inner views are reached through it.
   */
  @NonNull
  public final PartCommonDeleteConfirmMenuBinding includeMenu;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RoundView point;

  public ItemPetCalendarRecordChildBinding(@NonNull SwipeItemLayout rootView,
      @NonNull FlowLayout flowLayout, @NonNull PartCommonDeleteConfirmMenuBinding includeMenu,
      @NonNull ImageView ivMore, @NonNull RoundView point) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.includeMenu = includeMenu;
    this.ivMore = ivMore;
    this.point = point;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetCalendarRecordChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the inflated root element are ignored
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetCalendarRecordChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_pet_calendar_record_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetCalendarRecordChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.flow_layout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ViewIds.include_menu;
      View includeMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeMenu == null) {
        break missingId;
      }
      // The nested bind runs before iv_more and point are checked, so any failure inside it
      // surfaces ahead of those two lookups.
      PartCommonDeleteConfirmMenuBinding binding_includeMenu = PartCommonDeleteConfirmMenuBinding.bind(includeMenu);

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ViewIds.point;
      RoundView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // The root is cast to SwipeItemLayout, so the inflated layout's top element has to be one,
      // or ClassCastException follows the successful lookups.
      return new ItemPetCalendarRecordChildBinding((SwipeItemLayout) rootView, flowLayout,
          binding_includeMenu, ivMore, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
