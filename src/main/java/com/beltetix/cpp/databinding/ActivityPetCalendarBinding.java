/*
 * Binds the views of the pet calendar layout to typed fields. inflate builds the tree from
 * LayoutIds.activity_pet_calendar and passes the root to bind. bind looks up each required view by
 * id in a fixed order, wraps two included layouts in their own binding classes, and passes
 * everything to the constructor. The first lookup that returns null ends bind with a
 * NullPointerException naming that id. getRoot returns the root given to bind.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.calendar.CalendarLinearLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class ActivityPetCalendarBinding implements ViewBinding {
    @NonNull
    public final CalendarLayout calendarLayout;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final CalendarLinearLayout container;
    @NonNull
    public final ImageView nextImage, preImage, shrinkArrowImage;
    @NonNull
    public final TextView dateMonthText, dateYearText, monthUnitText;
    /**
     * Nested binding for the included detail layout. The constructor takes it under the parameter
     * name calendarDetail.
     */
    @NonNull
    public final LayoutCalendarDetailBinding includeDetail;
    @NonNull
    public final PartCommonTitleBackBinding titleBack;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order must match the call in bind. Three ImageView and three TextView parameters
     * sit side by side, so a swapped pair would compile and bind the wrong views.
     */
    public ActivityPetCalendarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
            @NonNull CalendarLinearLayout container,
            @NonNull LayoutCalendarDetailBinding calendarDetail,
            @NonNull PartCommonTitleBackBinding titleBack,
            @NonNull ImageView nextImage, @NonNull ImageView preImage,
            @NonNull ImageView shrinkArrowImage,
            @NonNull TextView dateMonthText, @NonNull TextView dateYearText, @NonNull TextView monthUnitText
    ) {
        this.rootLayout = rootLayout;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.container = container;
        this.includeDetail = calendarDetail;
        this.titleBack = titleBack;
        this.nextImage = nextImage;
        this.preImage = preImage;
        this.shrinkArrowImage = shrinkArrowImage;
        this.dateMonthText = dateMonthText;
        this.dateYearText = dateYearText;
        this.monthUnitText = monthUnitText;
    }


    @NonNull
    public static ActivityPetCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetCalendarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params while attaching stays
        // under the flag below.
        View root = inflater.inflate(LayoutIds.activity_pet_calendar, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must not be null then.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. Here the cast happens only at the return, so a wrong
     * root class surfaces after every lookup has succeeded.
     */
    @NonNull
    public static ActivityPetCalendarBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error below.
        int id;
        missingId:
        {
            id = ViewIds.calendar_layout;
            CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
            if (calendarLayout == null) {
                break missingId;
            }

            id = ViewIds.calendar_view;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = ViewIds.container;
            CalendarLinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.include_detail;
            View includeDetail = ViewBindings.findChildViewById(rootView, id);
            if (includeDetail == null) {
                break missingId;
            }
            // Each include is found as a plain View and null-checked before its nested bind is
            // called. A missing include therefore reports its own id.
            LayoutCalendarDetailBinding dbCalendarDetail = LayoutCalendarDetailBinding.bind(includeDetail);

            id = ViewIds.include_title_back;
            View includeTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeTitle == null) {
                break missingId;
            }
            PartCommonTitleBackBinding dbTitle = PartCommonTitleBackBinding.bind(includeTitle);

            id = ViewIds.iv_next;
            ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
            if (nextImage == null) {
                break missingId;
            }

            id = ViewIds.iv_pre;
            ImageView preImage = ViewBindings.findChildViewById(rootView, id);
            if (preImage == null) {
                break missingId;
            }

            id = ViewIds.iv_shrink_arrow;
            // A view found under this id but of a class other than ImageView throws
            // ClassCastException at this assignment.
            ImageView shrinkArrow = ViewBindings.findChildViewById(rootView, id);
            if (shrinkArrow == null) {
                break missingId;
            }

            id = ViewIds.tv_date_month;
            TextView dateMonth = ViewBindings.findChildViewById(rootView, id);
            if (dateMonth == null) {
                break missingId;
            }

            id = ViewIds.tv_date_year;
            TextView dateYear = ViewBindings.findChildViewById(rootView, id);
            if (dateYear == null) {
                break missingId;
            }

            id = ViewIds.tv_month_unit;
            TextView monthUnit = ViewBindings.findChildViewById(rootView, id);
            if (monthUnit == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have found a view. Arguments follow the
            // constructor's parameter order.
            return new ActivityPetCalendarBinding((ConstraintLayout) rootView, calendarLayout,
                    calendarView, container, dbCalendarDetail, dbTitle,
                    nextImage, preImage, shrinkArrow, dateMonth, dateYear, monthUnit);
        }
        // Example: if iv_pre is absent, bind stops right after iv_next succeeds. id then holds
        // ViewIds.iv_pre, and getResourceName turns it into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
