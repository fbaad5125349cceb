/*
 * Binds the item_device_share layout: a divider, a picture and three text views are found by id
 * beneath a ConstraintLayout root. inflate builds the tree and hands it to bind, which checks the
 * ids in order. Only when all five are present does bind build the binding; otherwise it throws a
 * NullPointerException naming the first id that was missing.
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

public final class ItemDeviceShareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Kept as a plain View, so any view class is accepted under the divider id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView picImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView shareNumText;

    @NonNull
    public final TextView typeText;

    public ItemDeviceShareBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView picImage, @NonNull TextView nameText, @NonNull TextView shareNumText,
            @NonNull TextView typeText) {
        this.rootView = rootView;
        this.divider = divider;
        this.picImage = picImage;
        this.nameText = nameText;
        this.shareNumText = shareNumText;
        this.typeText = typeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_device_share, parent, false);
        // A true attachToParent requires a non-null parent; adding after inflation means bind
        // receives the layout's own root, not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceShareBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step assigns id before its search, so a break leaves id naming the view that
            // was not found, and the remaining lookups are skipped.
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.iv_pic;
            ImageView picImage = ViewBindings.findChildViewById(rootView, id);
            if (picImage == null) {
                break missingId;
            }

            id = ViewIds.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.tv_share_num;
            TextView shareNumText = ViewBindings.findChildViewById(rootView, id);
            if (shareNumText == null) {
                break missingId;
            }

            id = ViewIds.tv_type;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast requires the layout's root to
            // be a ConstraintLayout.
            return new ItemDeviceShareBinding((ConstraintLayout) rootView, divider, picImage, nameText, shareNumText,
                    typeText);
        }
        // For example, with tv_share_num absent, divider, iv_pic and tv_name are found, id holds
        // ViewIds.tv_share_num at the break, and the exception message carries its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
