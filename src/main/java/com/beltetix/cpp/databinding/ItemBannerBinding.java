/*
 * Wraps the item_banner layout so callers get its root ConstraintLayout and the banner
 * RoundImageView as typed fields instead of repeated lookups. Either inflate overload inflates the
 * layout and hands the new view to bind, which resolves the child and builds the binding. bind can
 * also be called directly on a view that was already inflated.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;

public final class ItemBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RoundImageView ivBanner;

    public ItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivBanner) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View view) {
        // With only one required child the lookup fails fast: a missing iv_banner throws at once,
        // and the message names that id's resource.
        int id = ViewIds.iv_banner;
        RoundImageView ivBanner = (RoundImageView) ViewBindings.findChildViewById(view, id);
        if (ivBanner == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root cast assumes the view passed in is the layout's ConstraintLayout root; any
        // other root type fails here with a ClassCastException.
        return new ItemBannerBinding((ConstraintLayout) view, ivBanner);
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
