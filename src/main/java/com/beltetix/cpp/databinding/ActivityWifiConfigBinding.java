/*
 * Holds direct references to the views of the activity_wifi_config layout, so callers need no id
 * lookups of their own. Either inflate overload reads the layout and hands its root to bind. bind
 * resolves eight required children under the ConstraintLayout root, wraps the included title bar
 * in its own PartCommonTitleBackBinding, and fails at the first view that is absent. Every field
 * is final and set once in the constructor.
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
import com.beltetix.common.widget.DisplayItemView;

public final class ActivityWifiConfigBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DisplayItemView divMac;

    @NonNull
    public final DisplayItemView divName;

    @NonNull
    public final DisplayItemView divRssi;

    @NonNull
    public final DisplayItemView divStrength;

    @NonNull
    public final View divider;

    /**
     * Wraps the included title bar as its own binding rather than a plain View, so its inner views
     * are reached through this object.
     */
    @NonNull
    public final PartCommonTitleBackBinding includeTitleBack;

    @NonNull
    public final ImageView ivStrength;

    @NonNull
    public final TextView tvDes;

    public ActivityWifiConfigBinding(@NonNull ConstraintLayout rootView, @NonNull DisplayItemView divMac,
            @NonNull DisplayItemView divName, @NonNull DisplayItemView divRssi,
            @NonNull DisplayItemView divStrength, @NonNull View divider,
            @NonNull PartCommonTitleBackBinding includeTitleBack, @NonNull ImageView ivStrength,
            @NonNull TextView tvDes) {
        this.rootView = rootView;
        this.divMac = divMac;
        this.divName = divName;
        this.divRssi = divRssi;
        this.divStrength = divStrength;
        this.divider = divider;
        this.includeTitleBack = includeTitleBack;
        this.ivStrength = ivStrength;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent: the root gets no layout params from a
        // container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the layout params from the XML are built for it, while
        // attachment is always left false here and done by hand below.
        View root = inflater.inflate(LayoutIds.activity_wifi_config, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true with a null parent throws NullPointerException at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiConfigBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in the outer variable, and any miss breaks out of this
        // block. id then still names the absent view, which the code after the block turns into
        // the error message. Example: if div_mac and div_name are found but div_rssi is not, the
        // exception reports div_rssi.
        missingId: {
            id = ViewIds.div_mac;
            DisplayItemView divMac = ViewBindings.findChildViewById(rootView, id);
            if (divMac == null) {
                break missingId;
            }

            id = ViewIds.div_name;
            DisplayItemView divName = ViewBindings.findChildViewById(rootView, id);
            if (divName == null) {
                break missingId;
            }

            id = ViewIds.div_rssi;
            DisplayItemView divRssi = ViewBindings.findChildViewById(rootView, id);
            if (divRssi == null) {
                break missingId;
            }

            id = ViewIds.div_strength;
            DisplayItemView divStrength = ViewBindings.findChildViewById(rootView, id);
            if (divStrength == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.include_title_back;
            View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleBack == null) {
                break missingId;
            }
            // The included root is bound right away, before iv_strength and tv_des are checked, so
            // anything this bind raises comes out ahead of a missing later view.
            PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

            id = ViewIds.iv_strength;
            ImageView ivStrength = ViewBindings.findChildViewById(rootView, id);
            if (ivStrength == null) {
                break missingId;
            }

            id = ViewIds.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast assumes the layout root is a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new ActivityWifiConfigBinding((ConstraintLayout) rootView, divMac, divName, divRssi,
                    divStrength, divider, binding_includeTitleBack, ivStrength, tvDes);
        }
        // Converts the numeric id back to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
