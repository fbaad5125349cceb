/*
 * Binds the fragment_accept_device layout, a ConstraintLayout whose only required child is the
 * rv_devices RecyclerView. inflate delegates to bind, which fails with a NullPointerException
 * naming rv_devices if that view is not found under the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAcceptDeviceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvDevices;

    public FragmentAcceptDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvDevices) {
        this.rootView = rootView;
        this.rvDevices = rvDevices;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAcceptDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAcceptDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives this layout's root; attachment follows only
        // when asked for and requires a non-null parent.
        View root = inflater.inflate(LayoutIds.fragment_accept_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAcceptDeviceBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break can only mean rv_devices was absent, so id always names it
        // in the message.
        missingId: {
            id = ViewIds.rv_devices;
            RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
            if (rvDevices == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other.
            return new FragmentAcceptDeviceBinding((ConstraintLayout) rootView, rvDevices);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
