/*
 * Binds the popup_bottom_food_num_wheel layout, a RoundLinearLayout root with an included header,
 * a weight TextView and a NumberWheel. bind finds the include's root by id and wraps it with
 * PartBottomPopupButtonBinding.bind, so the header is exposed as a nested binding rather than as a
 * raw view. The remaining lookups follow, and the first absent id is named in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.common.databinding.PartBottomPopupButtonBinding;
import com.beltetix.common.widget.NumberWheel;

public final class PopupBottomFoodNumWheelBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Holds the nested binding, whose root is the view found under include_header; its own child
   * views are reached through it.
   */
  @NonNull
  public final PartBottomPopupButtonBinding includeHeader;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final NumberWheel wheel;

  public PopupBottomFoodNumWheelBinding(@NonNull RoundLinearLayout rootView,
      @NonNull PartBottomPopupButtonBinding includeHeader, @NonNull TextView tvWeight,
      @NonNull NumberWheel wheel) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.tvWeight = tvWeight;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomFoodNumWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomFoodNumWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually so bind always gets the layout root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.popup_bottom_food_num_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomFoodNumWheelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The nested bind runs before tv_weight and wheel are looked up, so anything it throws
      // surfaces before those ids are checked.
      PartBottomPopupButtonBinding binding_includeHeader = PartBottomPopupButtonBinding.bind(includeHeader);

      id = ViewIds.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = ViewIds.wheel;
      // The assignment casts to NumberWheel, so a view of another class under this id throws
      // ClassCastException instead of reaching the break.
      NumberWheel wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RoundLinearLayout; any other root type throws
      // ClassCastException here.
      return new PopupBottomFoodNumWheelBinding((RoundLinearLayout) rootView, binding_includeHeader,
          tvWeight, wheel);
    }
    // id still holds the first id not found, for example wheel when the header and tv_weight were
    // both present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
