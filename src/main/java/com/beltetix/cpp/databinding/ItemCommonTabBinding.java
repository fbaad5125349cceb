/*
 * Binds the item_common_tab layout: an icon ImageView and a title TextView inside a LinearLayout
 * root. Unlike the other item layouts here, the root is a LinearLayout, so both the field and
 * getRoot use that type. bind checks the two children in order, and inflate always finishes
 * through bind.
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

public final class ItemCommonTabBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;

    public ItemCommonTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemCommonTabBinding bind(@NonNull View view) {
        // id holds the last looked-up view id so the error names the missing one
        int id = ViewIds.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivIcon != null) {
            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                // The root cast requires the view passed to bind to be the layout's LinearLayout;
                // binding a view from another layout fails here or at a missing child.
                return new ItemCommonTabBinding((LinearLayout) view, ivIcon, tvTitle);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemCommonTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers can use it without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommonTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent's layout params apply without the view being added
        // automatically; when attachToParent is true, the next lines add it.
        View view = inflater.inflate(LayoutIds.item_common_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
