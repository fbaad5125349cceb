/*
 * Binds the item_extract_music_select layout: a cover image, a name text and a number text found
 * by id beneath a ConstraintLayout root. inflate builds the tree and hands its root to bind, which
 * checks the three ids in order. Only when all three are found does bind build the binding;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemExtractMusicSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView numText;

    public ItemExtractMusicSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
            @NonNull TextView nameText, @NonNull TextView numText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.numText = numText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExtractMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExtractMusicSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_extract_music_select, parent, false);
        // A true attachToParent requires a non-null parent; adding after inflation keeps the
        // layout's own root as the value bind receives.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExtractMusicSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each search, so on a break it names the view that was absent,
            // and the later lookups are skipped.
            id = ViewIds.iv_cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // Lookups search only beneath this rootView, so a tv_name view elsewhere in the window
            // is never picked up here.
            id = ViewIds.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.tv_num;
            TextView numText = ViewBindings.findChildViewById(rootView, id);
            if (numText == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires the layout's root
            // to be a ConstraintLayout.
            return new ItemExtractMusicSelectBinding((ConstraintLayout) rootView, coverImage, nameText, numText);
        }
        // For example, if tv_num is absent, iv_cover and tv_name are found, id holds
        // ViewIds.tv_num at the break, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
