/*
 * Binds the item_empty_placeholder layout, whose root is the only view bound: rootView and
 * placeholderLayout are the same FrameLayout, and bind does no child lookups.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemEmptyPlaceholderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout placeholderLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public ItemEmptyPlaceholderBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout placeholderLayout) {
        this.rootView = rootView;
        this.placeholderLayout = placeholderLayout;
    }

    @NonNull
    public static ItemEmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_empty_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyPlaceholderBinding bind(@NonNull View rootView) {
        // No child lookup exists here to fail first, so a null root is caught explicitly and
        // reported as a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast directly, so a layout whose root is not a FrameLayout fails with a
        // ClassCastException; both fields then hold this same object.
        FrameLayout placeholderLayout = (FrameLayout) rootView;

        return new ItemEmptyPlaceholderBinding((FrameLayout) rootView, placeholderLayout);
    }
}
