/*
 * Binds the bottom date-pick popup: a RoundLinearLayout holding a DateTimePicker and an included
 * header. The header is bound through PartBottomPopupButtonBinding, so its cancel, confirm and
 * title views come from that class. Two kinds of missing view can throw: an absent picker or
 * header id here, or an absent view inside the header during the nested bind.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.loper7.date_time_picker.DateTimePicker;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBottomDatePickBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final DateTimePicker picker;

  /**
   * This is a nested binding, not a view. Its root is the included header, and its three text
   * views are reached through it.
   */
  @NonNull
  public final PartBottomPopupButtonBinding header;

  public PopupBottomDatePickBinding(@NonNull RoundLinearLayout rootView,
      @NonNull DateTimePicker picker, @NonNull PartBottomPopupButtonBinding header) {
    this.rootView = rootView;
    this.picker = picker;
    this.header = header;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomDatePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView runs below when attachToParent is true, and
    // only a non-null parent works there.
    View root = inflater.inflate(LayoutRes2.popup_bottom_date_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomDatePickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes2.custom_date_time_picker;
      DateTimePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The header is first found as a plain View so the nested bind can check its inner ids. Only
      // a missing include_header id is reported by this method.
      id = IdRes2.include_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If the header lacks tv_cancel, tv_confirm or tv_title, the nested bind throws its own
      // NullPointerException. That exception propagates straight out of this method.
      PartBottomPopupButtonBinding binding_header = PartBottomPopupButtonBinding.bind(header);

      // Casting requires the popup root to be a RoundLinearLayout, or ClassCastException is
      // thrown.
      return new PopupBottomDatePickBinding((RoundLinearLayout) rootView, picker, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
