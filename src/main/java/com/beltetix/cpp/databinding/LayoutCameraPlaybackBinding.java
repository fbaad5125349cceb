/*
 * Binds the standard playback layout to typed fields for its controller view, video container and
 * video monitor. The inflate overloads inflate the layout resource and call bind. bind casts the
 * root to ConstraintLayout and finds the three children in a fixed order. It either returns a
 * complete binding or throws on the first child not found. The root field is named rootView here,
 * and getRoot returns it.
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

import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackControllerView;
import com.tutk.IOTC.VideoMonitor;

/**
 * 视频回看
 */
public final class LayoutCameraPlaybackBinding implements ViewBinding {
    /**
     * bind stores the inflated root both here and in container, so the two fields are the same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Must be the non-3:4 playback controller class. A different view class at controller_view
     * fails with a ClassCastException in bind.
     */
    @NonNull
    public final CameraPlaybackControllerView controllerView;

    @NonNull
    public final ConstraintLayout videoContainer;

    @NonNull
    public final VideoMonitor videoMonitor;

    public LayoutCameraPlaybackBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull CameraPlaybackControllerView controllerView,
            @NonNull ConstraintLayout videoContainer,
            @NonNull VideoMonitor videoMonitor
    ) {
        this.rootView = rootView;
        this.container = container;
        this.controllerView = controllerView;
        this.videoContainer = videoContainer;
        this.videoMonitor = videoMonitor;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only a source of layout params. Attaching happens by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.layout_camera_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraPlaybackBinding bind(@NonNull View rootView) {
        // Tracks which id was last searched, so an early exit from the block knows which view was
        // missing.
        int id;
        missingId:
        {
            // A root of any type other than ConstraintLayout fails this cast before any child is
            // looked up.
            ConstraintLayout container = (ConstraintLayout) rootView;
            // If several children are missing, only the first in this order is reported. For
            // example, controller_view wins over fl_video_container.
            id = ViewIds.controller_view;
            CameraPlaybackControllerView controllerView = ViewBindings.findChildViewById(rootView, id);
            if (controllerView == null) {
                break missingId;
            }
            id = ViewIds.fl_video_container;
            ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }
            id = ViewIds.video_monitor;
            VideoMonitor videoMonitor = ViewBindings.findChildViewById(rootView, id);
            if (videoMonitor == null) {
                break missingId;
            }
            return new LayoutCameraPlaybackBinding(
                    container, (ConstraintLayout) rootView, controllerView, videoContainer,
                    videoMonitor
            );
        }
        // Reached only via a break. The resource name makes the exception message identify the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
