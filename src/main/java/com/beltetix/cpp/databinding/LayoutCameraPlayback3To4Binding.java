/*
 * Binds the 3:4 playback layout, exposing its controller view, video container and video monitor.
 * The inflate overloads inflate the layout resource and forward the root to bind. bind casts the
 * root and resolves the three children in order. It throws on the first one absent.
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

import com.beltetix.cpp.device.preview.play.playback.extra.CameraPlaybackController3To4View;
import com.tutk.IOTC.VideoMonitor;

/**
 * 3:4 视频回看
 */
public final class LayoutCameraPlayback3To4Binding implements ViewBinding {
    /**
     * Holds the same view as container, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed to the 3:4 playback controller class. A different class at controller_view makes bind
     * throw a ClassCastException.
     */
    @NonNull
    public final CameraPlaybackController3To4View controllerView;

    /**
     * The fl_video_container id is typed as a ConstraintLayout here, while the live binding
     * expects a FrameLayout at that id. Each binding matches only its own layout file.
     */
    @NonNull
    public final ConstraintLayout videoContainer;

    @NonNull
    public final VideoMonitor videoMonitor;

    public LayoutCameraPlayback3To4Binding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull CameraPlaybackController3To4View controllerView,
            @NonNull ConstraintLayout videoContainer,
            @NonNull VideoMonitor videoMonitor
    ) {
        this.root = root;
        this.container = container;
        this.controllerView = controllerView;
        this.videoContainer = videoContainer;
        this.videoMonitor = videoMonitor;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCameraPlayback3To4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCameraPlayback3To4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater. When attachToParent is true the root is added
        // manually, so parent must be non-null.
        View root = inflater.inflate(LayoutIds.layout_camera_playback_3_to_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraPlayback3To4Binding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the error after the block can name it.
        int id;
        missingId:
        {
            ConstraintLayout container = (ConstraintLayout) rootView;
            // Order decides which id is reported: with both controller_view and video_monitor
            // missing, the message names controller_view.
            id = ViewIds.controller_view;
            CameraPlaybackController3To4View controllerView = ViewBindings.findChildViewById(rootView, id);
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
            return new LayoutCameraPlayback3To4Binding(
                    container, (ConstraintLayout) rootView, controllerView, videoContainer,
                    videoMonitor
            );
        }
        // Only a break leads here. The id is converted to its resource name for a readable
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
