/*
 * Binds the layout referenced by LayoutIds.layout_extract_preview_video_osd, an ImageView, a
 * SeekBar and a TextView under a ConstraintLayout root, into final fields. inflate creates the
 * tree and hands it to bind, which finds each child by id and builds the instance only when all
 * three exist.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtractPreviewVideoOsdBinding implements ViewBinding {
    /**
     * No second root field exists here; getRoot returns this one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView tvTime;

    public LayoutExtractPreviewVideoOsdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPlayPause, @NonNull SeekBar seekbar, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivPlayPause = ivPlayPause;
        this.seekbar = seekbar;
        this.tvTime = tvTime;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExtractPreviewVideoOsdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added by addView after inflation, so parent must be
     * non-null in that case; otherwise it only supplies layout params.
     */
    @NonNull
    public static LayoutExtractPreviewVideoOsdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_extract_preview_video_osd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExtractPreviewVideoOsdBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast to ConstraintLayout only at the return, so a missing child is reported
        // by NullPointerException even if the root type is also wrong.
        missingId: {
            id = ViewIds.iv_play_pause;
            ImageView ivPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = ViewIds.seekbar;
            // The view under seekbar must be a SeekBar or subclass, else this cast throws
            // ClassCastException.
            SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new LayoutExtractPreviewVideoOsdBinding((ConstraintLayout) rootView, ivPlayPause,
                    seekbar, tvTime);
        }
        // id names the first of the three lookups that returned null, turned into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
