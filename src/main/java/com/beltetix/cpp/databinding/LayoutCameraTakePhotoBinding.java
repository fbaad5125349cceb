/*
 * Holds typed references into one inflated layout: its root ConstraintLayout, an ImageView and a
 * plain View, all in final fields. Construction goes inflate, then bind, then the constructor;
 * bind refuses to build an instance unless both children are found.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCameraTakePhotoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView when built by bind; kept as a separate field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivSnapshotThumb;

    @NonNull
    public final View referView;

    public LayoutCameraTakePhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView ivSnapshotThumb, @NonNull View referView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivSnapshotThumb = ivSnapshotThumb;
        this.referView = referView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCameraTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToRoot false and calling addView afterwards means parent affects only layout
     * params during inflation; with attachToParent true, parent must not be null.
     */
    @NonNull
    public static LayoutCameraTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_camera_take_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraTakePhotoBinding bind(@NonNull View rootView) {
        // Any root that is not a ConstraintLayout throws ClassCastException here, before the child
        // lookups.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // Each check sets id first and breaks on null, so the exception below reports exactly one
        // missing view, the first in lookup order.
        missingId: {
            id = ViewIds.iv_snapshot_thumb;
            ImageView ivSnapshotThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSnapshotThumb == null) {
                break missingId;
            }

            id = ViewIds.refer_view;
            View referView = ViewBindings.findChildViewById(rootView, id);
            if (referView == null) {
                break missingId;
            }

            return new LayoutCameraTakePhotoBinding(root, root, ivSnapshotThumb, referView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
