/*
 * Binds the item_device_event layout. inflate creates the tree from the layout and hands its root
 * to bind, which finds the check box, the three image views and the duration text by id in a fixed
 * order. Only when all five are found is the binding built around a ConstraintLayout root.
 * Otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class ItemDeviceEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up under the id cb_selected, whose name differs from this field's name.
     */
    @NonNull
    public final CheckBox selectCheckBox;

    @NonNull
    public final ImageView aiIcon;

    @NonNull
    public final ImageView notDownloadedIcon;

    @NonNull
    public final ImageView thumbIcon;

    @NonNull
    public final RoundTextView durationText;

    public ItemDeviceEventBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox selectCheckBox,
            @NonNull ImageView aiIcon, @NonNull ImageView notDownloadedIcon, @NonNull ImageView thumbIcon,
            @NonNull RoundTextView durationText) {
        this.rootView = rootView;
        this.selectCheckBox = selectCheckBox;
        this.aiIcon = aiIcon;
        this.notDownloadedIcon = notDownloadedIcon;
        this.thumbIcon = thumbIcon;
        this.durationText = durationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_device_event, parent, false);
        // A true attachToParent requires a non-null parent; the root is added after inflation, so
        // bind still receives the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceEventBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each search, so on a break it names the view that was absent,
            // and the views after it are never looked up.
            id = ViewIds.cb_selected;
            CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectCheckBox == null) {
                break missingId;
            }

            id = ViewIds.iv_ai;
            ImageView aiIcon = ViewBindings.findChildViewById(rootView, id);
            if (aiIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_not_downloaded;
            ImageView notDownloadedIcon = ViewBindings.findChildViewById(rootView, id);
            if (notDownloadedIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_thumb;
            ImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
            if (thumbIcon == null) {
                break missingId;
            }

            id = ViewIds.tv_duration;
            // A view of the wrong class under tv_duration raises a ClassCastException here rather
            // than the missing-id error.
            RoundTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new ItemDeviceEventBinding((ConstraintLayout) rootView, selectCheckBox, aiIcon, notDownloadedIcon,
                    thumbIcon, durationText);
        }
        // For example, if iv_thumb is absent, the lookups for cb_selected, iv_ai and
        // iv_not_downloaded pass, id holds ViewIds.iv_thumb at the break, and the message ends
        // with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
