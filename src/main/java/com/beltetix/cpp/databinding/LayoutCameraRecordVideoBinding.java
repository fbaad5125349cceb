/*
 * Gives typed access to an inflated layout: the root ConstraintLayout, a TextView and two plain
 * Views are looked up once and kept in final fields. The single-argument inflate delegates to the
 * three-argument one, which inflates and then calls bind; bind does the lookups and builds the
 * instance only when every view is present.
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

public final class LayoutCameraRecordVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the same instance as rootView whenever the object comes from bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final View vPlaceholder;

    @NonNull
    public final View vRedPoint;

    public LayoutCameraRecordVideoBinding(@NonNull ConstraintLayout rootView,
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
    public static LayoutCameraRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and adding the root afterwards keeps parent's layout
     * params on the root; when attachToParent is false the caller must attach getRoot() itself.
     */
    @NonNull
    public static LayoutCameraRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_camera_record_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraRecordVideoBinding bind(@NonNull View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // Lookups run text view, placeholder, red point; the first one that returns null ends the
        // block early, and the later ones are skipped.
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

            return new LayoutCameraRecordVideoBinding(root, root, tvRecordTime,
                    vPlaceholder, vRedPoint);
        }
        // Reached only after a break, with id set to the missing view; getResourceName turns it
        // into the readable package:type/entry form placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
