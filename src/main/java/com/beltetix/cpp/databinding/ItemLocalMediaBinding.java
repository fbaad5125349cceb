/*
 * Binds the item_local_media layout: iv_select and iv_thumb ImageViews and a tv_duration TextView
 * under a ConstraintLayout root. Callers either inflate a fresh tree, which always goes through
 * bind, or call bind on a root they already have. bind finds each child once and stores it in a
 * final field. If a child is missing, it throws a NullPointerException with the resource name of
 * the first one it cannot find.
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

public final class ItemLocalMediaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView tvDuration;

    public ItemLocalMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
            @NonNull ImageView ivThumb, @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.ivThumb = ivThumb;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout params from it while leaving it detached.
        // addView then attaches it only on request, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.item_local_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalMediaBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set.
        int id;
        // The order is iv_select, iv_thumb, tv_duration. If iv_select is absent, the search stops
        // there and id is iv_select, whatever the state of the other two.
        missingId: {
            id = ViewIds.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = ViewIds.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = ViewIds.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            return new ItemLocalMediaBinding((ConstraintLayout) rootView, ivSelect, ivThumb,
                    tvDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
