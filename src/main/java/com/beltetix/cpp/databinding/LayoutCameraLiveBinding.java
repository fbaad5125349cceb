/*
 * Wraps the inflated live-preview layout and gives callers typed references to its views, so no
 * view is looked up more than once. Either inflate overload inflates the layout resource and
 * passes the result to bind. Callers that already hold an inflated view can call bind directly.
 * bind finds each required child by id and builds the binding, so every view field is set and
 * final once it returns. A missing child makes bind throw rather than return a partial binding.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.device.preview.play.live.CameraLiveControllerView;
import com.tutk.IOTC.VideoMonitor;

/**
 * 实时预览
 */
public final class LayoutCameraLiveBinding implements ViewBinding {
    /**
     * bind sets this to the same object as container, and getRoot returns this field.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout guideContainer;

    @NonNull
    public final CameraLiveControllerView controllerView;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final ImageView largeImage;

    @NonNull
    public final ImageView smallImage;

    @NonNull
    public final VideoMonitor videoMonitor;

    /**
     * Stores the views exactly as given, with no checks. Only bind guarantees that each one was
     * found in the layout.
     */
    public LayoutCameraLiveBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout guideContainer,
            @NonNull CameraLiveControllerView controllerView,
            @NonNull FrameLayout videoContainer,
            @NonNull ImageView largeImage,
            @NonNull ImageView smallImage,
            @NonNull VideoMonitor videoMonitor
    ) {
        this.root = root;
        this.container = container;
        this.guideContainer = guideContainer;
        this.controllerView = controllerView;
        this.videoContainer = videoContainer;
        this.largeImage = largeImage;
        this.smallImage = smallImage;
        this.videoMonitor = videoMonitor;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCameraLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the returned root is detached and the caller must
        // add it to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCameraLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params for the root.
        // Attaching is always done by hand below, so attachToParent set to true needs a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.layout_camera_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraLiveBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break out of the labeled block it
        // still names the child that was not found.
        int id;
        missingId:
        {
            // The root view itself must be a ConstraintLayout. Any other type fails this cast with
            // a ClassCastException before any child is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds.cl_guide_container;
            // Lookups run in this fixed order and stop at the first null. If both the guide
            // container and the video monitor are missing, only the guide container's id is
            // reported.
            ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
            if (guideContainer == null) {
                break missingId;
            }
            id = ViewIds.controller_view;
            CameraLiveControllerView controllerView = ViewBindings.findChildViewById(rootView, id);
            if (controllerView == null) {
                break missingId;
            }
            id = ViewIds.fl_video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }
            id = ViewIds.iv_large;
            ImageView largeImage = ViewBindings.findChildViewById(rootView, id);
            if (largeImage == null) {
                break missingId;
            }
            id = ViewIds.iv_small;
            ImageView smallImage = ViewBindings.findChildViewById(rootView, id);
            if (smallImage == null) {
                break missingId;
            }
            id = ViewIds.video_monitor;
            VideoMonitor videoMonitor = ViewBindings.findChildViewById(rootView, id);
            if (videoMonitor == null) {
                break missingId;
            }
            // rootView is passed for both the root and the container parameters, so those two
            // fields hold the same object.
            return new LayoutCameraLiveBinding(
                    container, (ConstraintLayout) rootView, guideContainer,
                    controllerView, videoContainer, largeImage, smallImage, videoMonitor
            );
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // exception message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
