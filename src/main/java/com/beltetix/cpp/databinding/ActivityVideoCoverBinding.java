/*
 * Binds the video cover selection layout: a cover image, cancel, confirm, tips and title texts,
 * and a VideoThumbSeekBar. inflate builds the layout and hands its root to bind, which checks six
 * children in order and builds the binding only when every one of them is present. The root view
 * doubles as the cover container, so two fields share one view.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.widget.VideoThumbSeekBar;

/**
 * 视频封面选择界面对应的视图绑定类
 */
public final class ActivityVideoCoverBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The same object as rootLayout, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout coverLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final VideoThumbSeekBar thumbSeekBar;

    public ActivityVideoCoverBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull ConstraintLayout coverLayout,
                                     @NonNull ImageView coverImage,
                                     @NonNull TextView cancelText,
                                     @NonNull TextView confirmText,
                                     @NonNull TextView tipsText,
                                     @NonNull TextView titleText,
                                     @NonNull VideoThumbSeekBar thumbSeekBar) {
        this.rootLayout = rootLayout;
        this.coverLayout = coverLayout;
        this.coverImage = coverImage;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.tipsText = tipsText;
        this.titleText = titleText;
        this.thumbSeekBar = thumbSeekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut for inflating with no parent and no attaching.
     */
    @NonNull
    public static ActivityVideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds the root to parent only if attachToParent is true, which
     * requires a non-null parent. bind always receives the layout's own root.
     */
    @NonNull
    public static ActivityVideoCoverBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_video_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six lookups, starting with the cover image and ending with the seek bar. The first one that
     * returns null stops the chain, and the later ids are not searched.
     */
    @NonNull
    public static ActivityVideoCoverBinding bind(@NonNull View rootView) {
        int id;
        // Unlike the other bindings, the cast happens before any lookup. A root that is not a
        // ConstraintLayout throws ClassCastException even when children are also missing.
        ConstraintLayout coverLayout = (ConstraintLayout) rootView;

        id = ViewIds.iv_cover;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage != null) {
            id = ViewIds.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText != null) {
                id = ViewIds.tv_confirm;
                TextView confirmText = ViewBindings.findChildViewById(rootView, id);
                if (confirmText != null) {
                    id = ViewIds.tv_tips;
                    TextView tipsText = ViewBindings.findChildViewById(rootView, id);
                    if (tipsText != null) {
                        id = ViewIds.tv_title;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.video_thumb_seekbar;
                            VideoThumbSeekBar thumbSeekBar = ViewBindings.findChildViewById(rootView, id);
                            if (thumbSeekBar != null) {
                                // coverLayout is passed twice, filling both rootLayout and
                                // coverLayout with the same root view.
                                return new ActivityVideoCoverBinding(
                                        coverLayout,
                                        coverLayout,
                                        coverImage,
                                        cancelText,
                                        confirmText,
                                        tipsText,
                                        titleText,
                                        thumbSeekBar);
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing view. For example, if video_thumb_seekbar is absent, all five
        // earlier lookups succeed, id is left at ViewIds.video_thumb_seekbar, and the message ends
        // with that resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
