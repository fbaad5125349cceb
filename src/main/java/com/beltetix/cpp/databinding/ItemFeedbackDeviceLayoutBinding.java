/*
 * Binds the item_feedback_device_layout views, a device image and a device name, to typed fields
 * on a LinearLayout root. inflate builds the tree and calls bind. bind finds both children by id
 * and throws, naming the first one absent, if either is missing.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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

public final class ItemFeedbackDeviceLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView deviceImage;

    @NonNull
    public final TextView deviceName;

    /**
     * ivDeviceImage is kept as deviceImage and tvDeviceName as deviceName.
     */
    public ItemFeedbackDeviceLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDeviceImage, @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.deviceImage = ivDeviceImage;
        this.deviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflate keeps the return value the layout root; attaching is done
        // by addView only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_feedback_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackDeviceLayoutBinding bind(@NonNull View rootView) {
        int id;
        // iv_device_image is checked before tv_device_name, so when both are missing the error
        // names iv_device_image.
        missingId: {
            id = ViewIds.iv_device_image;
            ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceImage == null) {
                break missingId;
            }

            id = ViewIds.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; another type throws ClassCastException.
            return new ItemFeedbackDeviceLayoutBinding((LinearLayout) rootView, ivDeviceImage,
                    tvDeviceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
