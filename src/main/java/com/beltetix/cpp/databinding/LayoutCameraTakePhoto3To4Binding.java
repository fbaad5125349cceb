/*
 * Binds an inflated layout to an object holding its root ConstraintLayout, an ImageView and a
 * second View in final fields. inflate creates the tree and forwards it to bind, which finds both
 * children by id and builds the instance, or throws if either is absent.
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

public final class LayoutCameraTakePhoto3To4Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind passes the root for both rootView and rootLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivSnapshotThumb;

    @NonNull
    public final View referView;

    public LayoutCameraTakePhoto3To4Binding(@NonNull ConstraintLayout rootView,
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
    public static LayoutCameraTakePhoto3To4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only for layout params; attaching is done by addView
     * afterwards, so attachToParent true requires a non-null parent.
     */
    @NonNull
    public static LayoutCameraTakePhoto3To4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_camera_take_photo_3_to_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraTakePhoto3To4Binding bind(@NonNull View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        missingId: {
            id = ViewIds.iv_snapshot_thumb;
            // The cast requires the view under this id to be an ImageView or subclass; otherwise
            // ClassCastException is thrown instead of the missing-view error.
            ImageView ivSnapshotThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSnapshotThumb == null) {
                break missingId;
            }

            id = ViewIds.refer_view;
            View referView = ViewBindings.findChildViewById(rootView, id);
            if (referView == null) {
                break missingId;
            }

            return new LayoutCameraTakePhoto3To4Binding(root, root, ivSnapshotThumb,
                    referView);
        }
        // id still holds the lookup that found nothing; for example, if the thumbnail is found but
        // refer_view is not, the message carries refer_view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
