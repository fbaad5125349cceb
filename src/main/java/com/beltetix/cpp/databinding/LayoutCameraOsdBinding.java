/*
 * Binds the standard camera OSD layout and exposes thirteen typed views. The inflate overloads
 * inflate the layout resource and forward the root to bind. bind casts the root and then resolves
 * each child by id in declaration order. It either returns a fully populated binding or throws,
 * naming the first id it could not resolve. Unlike the 3:4 variant, it types the menu as a plain
 * ConstraintLayout and adds a horizontal-screen icon. It does not require the camera-take, record
 * and speak text labels.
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

/**
 * 相机 OSD
 */
public final class LayoutCameraOsdBinding implements ViewBinding {
    /**
     * bind stores the same root view here and in container, and getRoot hands out this field.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Declared as a ConstraintLayout, so the view at cl_menu_layout in this layout must be one.
     * Otherwise the assignment in bind throws a ClassCastException, even though the same id is
     * typed differently in the 3:4 binding.
     */
    @NonNull
    public final ConstraintLayout menuLayout;

    @NonNull
    public final ImageView cameraTakeIcon;

    /**
     * This is the one view this binding requires that the 3:4 OSD binding does not look up.
     */
    @NonNull
    public final ImageView horizontalScreenIcon;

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
    public final TextView debugInfoText;

    @NonNull
    public final TextView networkSpeedText;

    @NonNull
    public final TextView qualityText;

    /**
     * Assigns the views as given. Presence is checked only in bind, so a direct caller must supply
     * real views itself.
     */
    public LayoutCameraOsdBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout menuLayout,
            @NonNull ImageView cameraTakeIcon,
            @NonNull ImageView horizontalScreenIcon,
            @NonNull ImageView recordVideoIcon,
            @NonNull ImageView solidArrowIcon,
            @NonNull ImageView speakSwitchIcon,
            @NonNull ImageView voiceSwitchIcon,
            @NonNull LinearLayout qualityContainer,
            @NonNull TextView debugInfoText,
            @NonNull TextView networkSpeedText,
            @NonNull TextView qualityText
    ) {
        this.root = root;
        this.container = container;
        this.menuLayout = menuLayout;
        this.cameraTakeIcon = cameraTakeIcon;
        this.horizontalScreenIcon = horizontalScreenIcon;
        this.recordVideoIcon = recordVideoIcon;
        this.solidArrowIcon = solidArrowIcon;
        this.speakSwitchIcon = speakSwitchIcon;
        this.voiceSwitchIcon = voiceSwitchIcon;
        this.qualityContainer = qualityContainer;
        this.debugInfoText = debugInfoText;
        this.networkSpeedText = networkSpeedText;
        this.qualityText = qualityText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCameraOsdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, leaving the returned root unattached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCameraOsdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. When attachToParent is true
        // the root is added by hand, which needs parent to be non-null.
        View root = inflater.inflate(LayoutIds.layout_camera_osd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraOsdBinding bind(@NonNull View rootView) {
        // Carries the id being searched so that, after an early exit from the block, the error can
        // name it.
        int id;
        missingId:
        {
            // A root that is not a ConstraintLayout fails here with a ClassCastException, not with
            // the missing-view exception below.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds.cl_menu_layout;
            // The eleven lookups run in this order and the first null ends the search. If
            // iv_horizontal_screen and tv_debug_info are both missing, only iv_horizontal_screen
            // is reported.
            ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }
            id = ViewIds.iv_camera_take;
            ImageView cameraTakeIcon = ViewBindings.findChildViewById(rootView, id);
            if (cameraTakeIcon == null) {
                break missingId;
            }
            id = ViewIds.iv_horizontal_screen;
            ImageView horizontalScreenIcon = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScreenIcon == null) {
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
            id = ViewIds.ll_quality_container;
            LinearLayout qualityContainer = ViewBindings.findChildViewById(rootView, id);
            if (qualityContainer == null) {
                break missingId;
            }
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
            // The root view goes into both the root and container parameters, so both fields refer
            // to one object.
            return new LayoutCameraOsdBinding(
                    container, (ConstraintLayout) rootView, menuLayout, cameraTakeIcon,
                    horizontalScreenIcon, recordVideoIcon, solidArrowIcon, speakSwitchIcon,
                    voiceSwitchIcon, qualityContainer, debugInfoText, networkSpeedText,
                    qualityText
            );
        }
        // Reached only by a break. The stored id is converted to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
