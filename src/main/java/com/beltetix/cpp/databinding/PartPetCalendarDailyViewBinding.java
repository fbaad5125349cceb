/*
 * Wraps the daily pet calendar panel, whose root is a RoundLinearLayout holding a container and
 * two RecyclerViews. inflate creates the layout and passes its root to bind. bind finds the
 * container and both lists, or throws an exception that names the first one it could not find. The
 * lists are exposed as plain fields, so callers attach adapters to them after binding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;

public final class PartPetCalendarDailyViewBinding implements ViewBinding {
  /**
   * Unlike most of these bindings, the root type here is RoundLinearLayout, and both getRoot and
   * bind use that type.
   */
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rvEvent;

  @NonNull
  public final RecyclerView rvRecord;

  public PartPetCalendarDailyViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RecyclerView rvEvent,
      @NonNull RecyclerView rvRecord) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rvEvent = rvEvent;
    this.rvRecord = rvRecord;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartPetCalendarDailyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartPetCalendarDailyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.part_pet_calendar_daily_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called on the freshly inflated root whether or not it was just added to the parent.
    return bind(root);
  }

  @NonNull
  public static PartPetCalendarDailyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so the error path knows which of the three
    // lookups failed.
    missingId: {
      id = ViewIds.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = ViewIds.rv_event;
      RecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }

      id = ViewIds.rv_record;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundLinearLayout; any other root type throws
      // ClassCastException.
      return new PartPetCalendarDailyViewBinding((RoundLinearLayout) rootView, clContainer,
          rvEvent, rvRecord);
    }
    // For example, if cl_container and rv_event are found but rv_record is not, the message ends
    // with rv_record's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
