/*
 * Binds the layout referenced by LayoutIds.layout_edit_video_play into typed final fields: its
 * root ConstraintLayout, a LinearLayout, a SurfaceView and an EditVideoPlayControllerView. inflate
 * builds the tree and calls bind, which fetches the three descendants by id and constructs the
 * binding only if all are present, otherwise throwing NullPointerException with the missing id's
 * name.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.cpp.pet.player.EditVideoPlayControllerView;

public final class LayoutEditVideoPlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Set to the root itself by bind, so it duplicates rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout llSurfaceView;

    /**
     * Held as the bare SurfaceView; the binding adds no surface callbacks, so surface lifecycle
     * handling is left to callers.
     */
    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final EditVideoPlayControllerView videoPlayCtrlView;

    public LayoutEditVideoPlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout llSurfaceView, @NonNull SurfaceView surfaceView,
            @NonNull EditVideoPlayControllerView videoPlayCtrlView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.llSurfaceView = llSurfaceView;
        this.surfaceView = surfaceView;
        this.videoPlayCtrlView = videoPlayCtrlView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added with addView only when attachToParent is true, in
     * which case parent must be non-null.
     */
    @NonNull
    public static LayoutEditVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_edit_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditVideoPlayBinding bind(@NonNull View rootView) {
        // Casting up front makes a non-ConstraintLayout root fail with ClassCastException before
        // any lookup.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        missingId: {
            id = ViewIds.ll_surfaceView;
            LinearLayout llSurfaceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSurfaceView == null) {
                break missingId;
            }

            id = ViewIds.surfaceView;
            SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = ViewIds.video_play_ctrl_view;
            // This cast requires the layout to declare EditVideoPlayControllerView or a subclass
            // under video_play_ctrl_view; a plain View there would throw ClassCastException.
            EditVideoPlayControllerView videoPlayCtrlView = (EditVideoPlayControllerView) ViewBindings.findChildViewById(rootView, id);
            if (videoPlayCtrlView == null) {
                break missingId;
            }

            return new LayoutEditVideoPlayBinding(root, root, llSurfaceView,
                    surfaceView, videoPlayCtrlView);
        }
        // id is left at the lookup that broke the block, and getResourceName converts it to the
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
