/*
 * Binds the 3:4 OSD layout: it inflates or accepts a root view and resolves fifteen typed view
 * references from it. The flow matches the other bindings: the inflate overloads delegate to bind,
 * and bind looks up each child by id in a fixed order. bind fails on the first child it cannot
 * find. Compared with the plain OSD binding, it uses the same ids for the shared views but expects
 * the menu layout as a RoundConstraintLayout. It also requires text labels for camera take,
 * recording and speaking, and has no horizontal-screen icon.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;

/**
 * 相机3:4 OSD
 */
public final class LayoutCameraOsd3To4Binding implements ViewBinding {
    /**
     * bind sets root and container to the same view, so either field reaches the top of the
     * layout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as RoundConstraintLayout. findChildViewById returns whatever type the target needs, so
     * if the layout declares a different view class at this id, bind fails with a
     * ClassCastException instead of reporting a missing view.
     */
    @NonNull
    public final RoundConstraintLayout menuLayout;

    @NonNull
    public final ImageView cameraTakeIcon;

    @NonNull
    public final ImageView recordVideoIcon;

    @NonNull
    public final ImageView solidArrowIcon;

    @NonNull
    public final ImageView speakSwitchIcon;

    @NonNull
    public final ImageView voiceSwitchIcon;

    @NonNull
    public final LinearLayout qualityContainer;

    @NonNull
    public final TextView cameraTakeText;

    @NonNull
    public final TextView debugInfoText;

    @NonNull
    public final TextView networkSpeedText;

    @NonNull
    public final TextView qualityText;

    @NonNull
    public final TextView recordVideoText;

    @NonNull
    public final TextView speakSwitchText;

    /**
     * Takes every view already resolved and assigns it without checks. bind is the path that
     * ensures none of them is absent.
     */
    public LayoutCameraOsd3To4Binding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull RoundConstraintLayout menuLayout,
            @NonNull ImageView cameraTakeIcon,
            @NonNull ImageView recordVideoIcon,
            @NonNull ImageView solidArrowIcon,
            @NonNull ImageView speakSwitchIcon,
            @NonNull ImageView voiceSwitchIcon,
            @NonNull LinearLayout qualityContainer,
            @NonNull TextView cameraTakeText,
            @NonNull TextView debugInfoText,
            @NonNull TextView networkSpeedText,
            @NonNull TextView qualityText,
            @NonNull TextView recordVideoText,
            @NonNull TextView speakSwitchText
    ) {
        this.root = root;
        this.container = container;
        this.menuLayout = menuLayout;
        this.cameraTakeIcon = cameraTakeIcon;
        this.recordVideoIcon = recordVideoIcon;
        this.solidArrowIcon = solidArrowIcon;
        this.speakSwitchIcon = speakSwitchIcon;
        this.voiceSwitchIcon = voiceSwitchIcon;
        this.qualityContainer = qualityContainer;
        this.cameraTakeText = cameraTakeText;
        this.debugInfoText = debugInfoText;
        this.networkSpeedText = networkSpeedText;
        this.qualityText = qualityText;
        this.recordVideoText = recordVideoText;
        this.speakSwitchText = speakSwitchText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCameraOsd3To4Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root comes back detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCameraOsd3To4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. The attach below is done separately, so it requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.layout_camera_osd_3_to_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraOsd3To4Binding bind(@NonNull View rootView) {
        // Updated before each lookup, so when the block is left early it still holds the id of the
        // view that was not found.
        int id;
        missingId:
        {
            // Casting the root first means a root of the wrong type fails at once, before any of
            // the fifteen lookups.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds.cl_menu_layout;
            // Lookups stop at the first null in this order. If iv_camera_take and tv_quality are
            // both absent, the exception names iv_camera_take, because it is searched earlier.
            RoundConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }
            id = ViewIds.iv_camera_take;
            ImageView cameraTakeIcon = ViewBindings.findChildViewById(rootView, id);
            if (cameraTakeIcon == null) {
                break missingId;
            }
            id = ViewIds.iv_record_video;
            ImageView recordVideoIcon = ViewBindings.findChildViewById(rootView, id);
            if (recordVideoIcon == null) {
                break missingId;
            }
            id = ViewIds.iv_solid_arrow;
            ImageView solidArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (solidArrowIcon == null) {
                break missingId;
            }
            id = ViewIds.iv_speak_switch;
            ImageView speakSwitchIcon = ViewBindings.findChildViewById(rootView, id);
            if (speakSwitchIcon == null) {
                break missingId;
            }
            id = ViewIds.iv_voice_switch;
            ImageView voiceSwitchIcon = ViewBindings.findChildViewById(rootView, id);
            if (voiceSwitchIcon == null) {
                break missingId;
            }
            // The quality container is required even though its label is bound separately at
            // tv_quality. A layout that drops either one fails bind.
            id = ViewIds.ll_quality_container;
            LinearLayout qualityContainer = ViewBindings.findChildViewById(rootView, id);
            if (qualityContainer == null) {
                break missingId;
            }
            id = ViewIds.tv_camera_take;
            TextView cameraTakeText = ViewBindings.findChildViewById(rootView, id);
            if (cameraTakeText == null) {
                break missingId;
            }
            // The debug info and network speed texts are as mandatory as the controls. A layout
            // variant without them cannot be bound by this class.
            id = ViewIds.tv_debug_info;
            TextView debugInfoText = ViewBindings.findChildViewById(rootView, id);
            if (debugInfoText == null) {
                break missingId;
            }
            id = ViewIds.tv_network_speed;
            TextView networkSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (networkSpeedText == null) {
                break missingId;
            }
            id = ViewIds.tv_quality;
            TextView qualityText = ViewBindings.findChildViewById(rootView, id);
            if (qualityText == null) {
                break missingId;
            }
            id = ViewIds.tv_record_video;
            TextView recordVideoText = ViewBindings.findChildViewById(rootView, id);
            if (recordVideoText == null) {
                break missingId;
            }
            id = ViewIds.tv_speak_switch;
            TextView speakSwitchText = ViewBindings.findChildViewById(rootView, id);
            if (speakSwitchText == null) {
                break missingId;
            }
            // rootView fills both the root and container slots, which is why those fields are
            // identical.
            return new LayoutCameraOsd3To4Binding(
                    container, (ConstraintLayout) rootView, menuLayout, cameraTakeIcon,
                    recordVideoIcon, solidArrowIcon, speakSwitchIcon, voiceSwitchIcon,
                    qualityContainer, cameraTakeText, debugInfoText, networkSpeedText,
                    qualityText, recordVideoText, speakSwitchText
            );
        }
        // Only a break reaches this point. The resource name turns the failing int id into a
        // readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
