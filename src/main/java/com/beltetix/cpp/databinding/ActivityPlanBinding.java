/*
 * Binds the activity_plan layout: a calendar, a header container, a list and an included title
 * bar. bind looks them up in that order and wraps the included title bar in its own binding. It
 * throws with the resource name of the first view not found. inflate builds the tree from the
 * layout resource and passes its root to bind.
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

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.haibin.calendarview.CalendarView;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The binding only holds this calendar and does no setup on it; configuration is left to whoever
   * uses the binding.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout planHeader;

  /**
   * Filled from the child whose id is container. findChildViewById searches only below the root,
   * so the root itself never fills this field.
   */
  @NonNull
  public final RecyclerView container;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  public ActivityPlanBinding(@NonNull ConstraintLayout rootView, @NonNull CalendarView calendar,
      @NonNull ConstraintLayout planHeader, @NonNull RecyclerView container,
      @NonNull PartCommonTitleBackBinding titleBack) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.planHeader = planHeader;
    this.container = container;
    this.titleBack = titleBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root; the optional parent only supplies layout
    // params unless attachToParent triggers addView.
    View root = inflater.inflate(LayoutIds.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.calendar_view;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = ViewIds.cl_plan_header;
      ConstraintLayout planHeader = ViewBindings.findChildViewById(rootView, id);
      if (planHeader == null) {
        break missingId;
      }

      id = ViewIds.container;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      // Built only after its view was found, so a missing include is reported under
      // include_title_back, not from inside the nested bind.
      PartCommonTitleBackBinding titleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      // The root is cast to ConstraintLayout only here, after every lookup passed; any other root
      // type throws ClassCastException.
      return new ActivityPlanBinding((ConstraintLayout) rootView, calendar, planHeader, container,
          titleBack);
    }
    // Runs only after a break. getResourceName turns the stored id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
