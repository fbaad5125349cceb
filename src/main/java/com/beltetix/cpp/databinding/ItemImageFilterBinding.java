/*
 * Binds the item_image_filter layout, a LinearLayout root with a round preview image and a
 * description text, to typed fields. inflate builds the tree and passes the root to bind. bind
 * finds both children by id and either returns the binding or throws naming the first missing one.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;

public final class ItemImageFilterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final TextView descriptionText;

    /**
     * ivImageFilterItem is stored as image and tvImageFilterDes as descriptionText.
     */
    public ItemImageFilterBinding(@NonNull LinearLayout rootView,
            @NonNull RoundImageView ivImageFilterItem, @NonNull TextView tvImageFilterDes) {
        this.rootView = rootView;
        this.image = ivImageFilterItem;
        this.descriptionText = tvImageFilterDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflated root as the return value for bind; attachment, when
        // asked for, is done by addView and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_image_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageFilterBinding bind(@NonNull View rootView) {
        int id;
        // iv_image_filter_item is looked up first, so if both views are missing the error names it
        // rather than tv_image_filter_des.
        missingId: {
            id = ViewIds.iv_image_filter_item;
            RoundImageView ivImageFilterItem = ViewBindings.findChildViewById(rootView, id);
            if (ivImageFilterItem == null) {
                break missingId;
            }

            id = ViewIds.tv_image_filter_des;
            TextView tvImageFilterDes = ViewBindings.findChildViewById(rootView, id);
            if (tvImageFilterDes == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemImageFilterBinding((LinearLayout) rootView, ivImageFilterItem,
                    tvImageFilterDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
