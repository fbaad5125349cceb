/*
 * Binds the views of the pet event layout to typed fields: a title bar include, three
 * RoundLinearLayouts, three arrow ImageViews, three TextViews and a RecyclerView. inflate builds
 * the tree from LayoutIds.activity_pet_event and passes the root to bind. bind checks each id in
 * turn and calls the constructor only once all of them are found. On the first missing id, bind
 * throws a NullPointerException carrying that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

public final class ActivityPetEventBinding implements ViewBinding {
    @NonNull
    public final RoundLinearLayout dateFilter, deviceFilter, eventFilter;
    @NonNull
    public final RecyclerView petEventList;
    @NonNull
    public final ImageView dateArrow, deviceArrow, eventArrow;
    @NonNull
    public final TextView dateFilterText, deviceFilterText, eventFilterText;
    /**
     * Nested binding built from the included title layout's root view.
     */
    @NonNull
    public final PartCommonTitleBackBinding titleBack;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The order here must match the call in bind. Each group of three same-typed parameters can be
     * swapped without a compile error, so reordering needs both places changed together.
     */
    public ActivityPetEventBinding(
            @NonNull ConstraintLayout rootLayout, @NonNull PartCommonTitleBackBinding titleBack,
            @NonNull ImageView dateArrow, @NonNull ImageView deviceArrow, @NonNull ImageView eventArrow,
            @NonNull RoundLinearLayout dateFilter, @NonNull RoundLinearLayout deviceFilter,
            @NonNull RoundLinearLayout eventFilter, @NonNull RecyclerView petEventList,
            @NonNull TextView dateFilterText, @NonNull TextView deviceFilterText, @NonNull TextView eventFilterText
    ) {
        this.rootLayout = rootLayout;
        this.titleBack = titleBack;
        this.dateArrow = dateArrow;
        this.deviceArrow = deviceArrow;
        this.eventArrow = eventArrow;
        this.dateFilter = dateFilter;
        this.deviceFilter = deviceFilter;
        this.eventFilter = eventFilter;
        this.petEventList = petEventList;
        this.dateFilterText = dateFilterText;
        this.deviceFilterText = deviceFilterText;
        this.eventFilterText = eventFilterText;
    }


    @NonNull
    public static ActivityPetEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetEventBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets the parent supply layout params, while
        // attachment is left to the explicit branch.
        View root = inflater.inflate(LayoutIds.activity_pet_event, parent, false);
        if (attachToParent) {
            // Only taken when attachToParent is true, so a null parent is not allowed in that
            // case.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, since it is cast at the return after every lookup has
     * passed.
     */
    @NonNull
    public static ActivityPetEventBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error below.
        int id;
        missingId:
        {
            id = ViewIds.include_title_back;
            View includeTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeTitle == null) {
                break missingId;
            }
            // The include is null-checked as a View before PartCommonTitleBackBinding.bind
            // receives it.
            PartCommonTitleBackBinding dbTitle = PartCommonTitleBackBinding.bind(includeTitle);

            id = ViewIds.iv_date_arrow;
            ImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
            if (dateArrow == null) {
                break missingId;
            }

            id = ViewIds.iv_device_arrow;
            ImageView deviceArrow = ViewBindings.findChildViewById(rootView, id);
            if (deviceArrow == null) {
                break missingId;
            }

            id = ViewIds.iv_event_arrow;
            ImageView eventArrow = ViewBindings.findChildViewById(rootView, id);
            if (eventArrow == null) {
                break missingId;
            }

            id = ViewIds.rl_date_filter;
            RoundLinearLayout dateFilter = ViewBindings.findChildViewById(rootView, id);
            if (dateFilter == null) {
                break missingId;
            }

            id = ViewIds.rl_device_filter;
            RoundLinearLayout deviceFilter = ViewBindings.findChildViewById(rootView, id);
            if (deviceFilter == null) {
                break missingId;
            }

            id = ViewIds.rl_event_filter;
            RoundLinearLayout eventFilter = ViewBindings.findChildViewById(rootView, id);
            if (eventFilter == null) {
                break missingId;
            }

            id = ViewIds.rv_pet_event;
            // The lookup result is cast to RecyclerView at this assignment, so a view of another
            // class here throws ClassCastException.
            RecyclerView petEventList = ViewBindings.findChildViewById(rootView, id);
            if (petEventList == null) {
                break missingId;
            }

            id = ViewIds.tv_date_filter;
            TextView dateFilterText = ViewBindings.findChildViewById(rootView, id);
            if (dateFilterText == null) {
                break missingId;
            }

            id = ViewIds.tv_device_filter;
            TextView deviceFilterText = ViewBindings.findChildViewById(rootView, id);
            if (deviceFilterText == null) {
                break missingId;
            }

            id = ViewIds.tv_event_filter;
            TextView eventFilterText = ViewBindings.findChildViewById(rootView, id);
            if (eventFilterText == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed, with arguments in constructor order.
            return new ActivityPetEventBinding((ConstraintLayout) rootView, dbTitle, dateArrow,
                    deviceArrow, eventArrow, dateFilter, deviceFilter,
                    eventFilter, petEventList, dateFilterText, deviceFilterText,
                    eventFilterText);
        }
        // Example: if rv_pet_event is missing, id holds ViewIds.rv_pet_event here, and the message
        // carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The view that was passed to bind.
        return rootLayout;
    }
}
