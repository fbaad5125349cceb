/*
 * Exposes one inflated layout as an object whose final fields hold its root ConstraintLayout and
 * three required descendants: a TextView and two plain Views. Either inflate overload builds the
 * view tree and passes it to bind, which looks up each child by id and hands them all to the
 * constructor. Code that already holds the inflated tree can call bind directly.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCameraRecordVideo3To4Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind stores the root here as well, so rootLayout and rootView refer to the same
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final View vPlaceholder;

    @NonNull
    public final View vRedPoint;

    public LayoutCameraRecordVideo3To4Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView tvRecordTime, @NonNull View vPlaceholder, @NonNull View vRedPoint) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tvRecordTime = tvRecordTime;
        this.vPlaceholder = vPlaceholder;
        this.vRedPoint = vRedPoint;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCameraRecordVideo3To4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attachToRoot false, so parent only supplies layout params; the root is
     * then added by hand, which means attachToParent true needs a non-null parent.
     */
    @NonNull
    public static LayoutCameraRecordVideo3To4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_camera_record_video_3_to_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraRecordVideo3To4Binding bind(@NonNull View rootView) {
        // A root of any other type fails this cast with ClassCastException before any child is
        // looked up.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // id is set before each lookup, so breaking out of this labeled block leaves it holding
        // the first id whose view was not found.
        missingId: {
            id = ViewIds.tv_record_time;
            TextView tvRecordTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            id = ViewIds.v_placeholder;
            View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (vPlaceholder == null) {
                break missingId;
            }

            id = ViewIds.v_red_point;
            View vRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (vRedPoint == null) {
                break missingId;
            }

            return new LayoutCameraRecordVideo3To4Binding(root, root, tvRecordTime,
                    vPlaceholder, vRedPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
