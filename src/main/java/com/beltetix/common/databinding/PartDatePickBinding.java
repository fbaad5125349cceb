/*
 * Binds the date-time picker layout: six NumberPicker views for day, hour, minute, month, second
 * and year under a ConstraintLayout. inflate builds the layout and passes it to bind. bind looks
 * up the pickers one id at a time and throws for the first one absent, so a returned instance has
 * all six.
 */
package com.beltetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.loper7.date_time_picker.number_picker.NumberPicker;

import app.drawable.IdRes2;
import app.drawable.LayoutRes2;

public final class PartDatePickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * The parameters follow day, hour, minute, month, second, year order, not calendar order. Every
   * parameter after rootView has the same type, so swapped arguments still compile and silently
   * store pickers in the wrong fields.
   */
  public PartDatePickBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPicker dayPicker,
      @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
      @NonNull NumberPicker monthPicker, @NonNull NumberPicker secondPicker,
      @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.monthPicker = monthPicker;
    this.secondPicker = secondPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDatePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view joins parent only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.part_date_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDatePickBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same day, hour, minute, month, second, year order, and id keeps the id
    // being searched. If month and year are both missing, the break happens at month, so the
    // message names np_datetime_month.
    missingId: {
      id = IdRes2.np_datetime_day;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = IdRes2.np_datetime_hour;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = IdRes2.np_datetime_minute;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = IdRes2.np_datetime_month;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = IdRes2.np_datetime_second;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      // year is checked last, so the year picker is reported only when the other five pickers are
      // all present.
      id = IdRes2.np_datetime_year;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new PartDatePickBinding((ConstraintLayout) rootView, dayPicker, hourPicker,
          minutePicker, monthPicker, secondPicker, yearPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
