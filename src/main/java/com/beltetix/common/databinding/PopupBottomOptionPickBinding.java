/*
 * Binds the popup_bottom_option_pick layout, whose RoundLinearLayout root holds an included header
 * and an OptionPicker. The header is wrapped in its own PartBottomPopupButtonBinding, so callers
 * reach its parts through includeHeader rather than through this class. Both inflate overloads
 * finish in bind, which resolves the children in order and throws on the first id it cannot find.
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
import com.beltetix.common.widget.picker.OptionPicker;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PopupBottomOptionPickBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Nested binding built on the view found under include_header, not on the root.
   */
  @NonNull
  public final PartBottomPopupButtonBinding includeHeader;

  @NonNull
  public final OptionPicker optionPicker;

  public PopupBottomOptionPickBinding(@NonNull RoundLinearLayout rootView,
      @NonNull PartBottomPopupButtonBinding includeHeader,
      @NonNull OptionPicker optionPicker) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.optionPicker = optionPicker;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBottomOptionPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBottomOptionPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.popup_bottom_option_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBottomOptionPickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes2.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found and before option_picker is
      // looked up, so the nested bind runs even when the picker later turns out to be missing.
      PartBottomPopupButtonBinding binding_includeHeader = PartBottomPopupButtonBinding.bind(includeHeader);

      id = IdRes2.option_picker;
      OptionPicker optionPicker = ViewBindings.findChildViewById(rootView, id);
      if (optionPicker == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RoundLinearLayout; any other root type fails here
      // with a ClassCastException after all lookups succeed.
      return new PopupBottomOptionPickBinding((RoundLinearLayout) rootView, binding_includeHeader,
          optionPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
