/*
 * Wraps the item_image_filter_crop layout, a LinearLayout root holding an ImageView and a
 * TextView. Both inflate overloads build the view tree and end in bind. bind can also be called
 * directly on a root that is already inflated. It looks up each child once and keeps it in a final
 * field, so callers read the views without further lookups. If it cannot find a required child, it
 * throws a NullPointerException naming the first one missing.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImageFilterCropBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivImageFilterCropItem;

    @NonNull
    public final TextView tvImageFilterCropDes;

    public ItemImageFilterCropBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivImageFilterCropItem, @NonNull TextView tvImageFilterCropDes) {
        this.rootView = rootView;
        this.ivImageFilterCropItem = ivImageFilterCropItem;
        this.tvImageFilterCropDes = tvImageFilterCropDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageFilterCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageFilterCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent, so it takes layout params from it, but it is not
        // attached here. addView attaches it only when attachToParent is true, and parent must
        // then be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.item_image_filter_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageFilterCropBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set.
        int id;
        // Lookups run in a fixed order and stop at the first null. For example, if the image view
        // exists but the text view does not, id holds tv_image_filter_crop_des and that name goes
        // into the message.
        missingId: {
            id = ViewIds.iv_image_filter_crop_item;
            ImageView ivImageFilterCropItem = ViewBindings.findChildViewById(rootView, id);
            if (ivImageFilterCropItem == null) {
                break missingId;
            }

            id = ViewIds.tv_image_filter_crop_des;
            TextView tvImageFilterCropDes = ViewBindings.findChildViewById(rootView, id);
            if (tvImageFilterCropDes == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemImageFilterCropBinding((LinearLayout) rootView, ivImageFilterCropItem,
                    tvImageFilterCropDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
