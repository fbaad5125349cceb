/*
 * Binds the item_device_error layout, whose root is itself the error text view, so rootView and
 * errorText refer to the same RoundTextView and bind does no child lookups.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.csdn.roundview.RoundTextView;

public final class ItemDeviceErrorBinding implements ViewBinding {
    @NonNull
    public final RoundTextView rootView;

    @NonNull
    public final RoundTextView errorText;

    @Override
    @NonNull
    public RoundTextView getRoot() {
        return rootView;
    }

    public ItemDeviceErrorBinding(@NonNull RoundTextView rootView, @NonNull RoundTextView errorText) {
        this.rootView = rootView;
        this.errorText = errorText;
    }

    @NonNull
    public static ItemDeviceErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_device_error, parent, false);
        // A true attachToParent requires a non-null parent; adding after inflation keeps the
        // layout's own root as the value passed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceErrorBinding bind(@NonNull View rootView) {
        // With no child lookup to fail first, a null root is caught here and reported as a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast directly, so a layout whose root is not a RoundTextView fails with a
        // ClassCastException; both fields then receive this same object.
        RoundTextView errorText = (RoundTextView) rootView;

        return new ItemDeviceErrorBinding((RoundTextView) rootView, errorText);
    }
}
