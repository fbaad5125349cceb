/*
 * Binds the empty_pet_list layout, a FrameLayout whose tv_title and tv_des text views become
 * fields. inflate goes through bind, which requires both and reports the first missing one.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyPetListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvTitle;

    public EmptyPetListBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDes,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyPetListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned unattached, without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyPetListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, keeping root as the FrameLayout so bind can cast it;
        // the next lines attach when asked and need a non-null parent.
        View root = inflater.inflate(LayoutIds.empty_pet_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyPetListBinding bind(@NonNull View rootView) {
        int id;
        // tv_des is looked up first, so with both views absent the exception names tv_des.
        missingId: {
            id = ViewIds.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new EmptyPetListBinding((FrameLayout) rootView, tvDes, tvTitle);
        }
        // id holds whichever lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
