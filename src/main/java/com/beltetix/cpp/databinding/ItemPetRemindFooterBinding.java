/*
 * Binds a footer item rooted in a ConstraintLayout to its single title TextView, using the same
 * inflate-then-bind path as the other item bindings.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPetRemindFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  public ItemPetRemindFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetRemindFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the footer's root element are ignored when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetRemindFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_pet_remind_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetRemindFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.tv_title;
      // Because this is the only lookup, the missing-view error from this method can only name the
      // resource behind ViewIds.tv_title.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the lookup and then fails this cast with
      // ClassCastException.
      return new ItemPetRemindFooterBinding((ConstraintLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
