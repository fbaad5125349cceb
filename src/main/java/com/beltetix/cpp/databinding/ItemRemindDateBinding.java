/*
 * Gives typed access to the item_remind_date layout, a LinearLayout root holding two TextViews.
 * Both inflate overloads end in bind, which finds the two children by id and wraps them with the
 * root. bind can also be called directly on an already inflated root.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRemindDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayDesc;

  public ItemRemindDateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDay,
      @NonNull TextView tvDayDesc) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvDayDesc = tvDayDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_remind_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindDateBinding bind(@NonNull View rootView) {
    // On the first missing required child, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = ViewIds.tv_day_desc;
      TextView tvDayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDesc == null) {
        break missingId;
      }

      return new ItemRemindDateBinding((LinearLayout) rootView, tvDay, tvDayDesc);
    }
    // Only reached through a break, so id holds the id of the lookup that failed. For example,
    // with tv_day present and tv_day_desc absent, it holds tv_day_desc, which getResourceName
    // turns into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
