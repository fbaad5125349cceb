/*
 * Binds the item_camera_live_feed layout: a status ImageView, a FrameLayout tag container and four
 * TextViews under a ConstraintLayout root. Both inflate methods inflate the layout and route the
 * resulting view through bind. bind checks the six children one by one and only then calls the
 * constructor, so every field of a binding it returns refers to a found view. getRoot exposes the
 * root so it can be placed in a list or screen.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCameraLiveFeedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final FrameLayout tagView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFeedPlanSnack;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvToBeFeed;

    public ItemCameraLiveFeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStatus,
            @NonNull FrameLayout tagView, @NonNull TextView tvContent, @NonNull TextView tvFeedPlanSnack,
            @NonNull TextView tvTime, @NonNull TextView tvToBeFeed) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.tagView = tagView;
        this.tvContent = tvContent;
        this.tvFeedPlanSnack = tvFeedPlanSnack;
        this.tvTime = tvTime;
        this.tvToBeFeed = tvToBeFeed;
    }

    /**
     * Looks the children up in the order the fields are declared. The nesting means a later child
     * is searched only after every earlier one was found, so if both tv_time and tv_to_be_feed are
     * missing, the error names tv_time.
     */
    @NonNull
    public static ItemCameraLiveFeedBinding bind(@NonNull View view) {
        // id holds the last looked-up view id so the error names the missing one
        int id = ViewIds.iv_status;
        ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivStatus != null) {
            id = ViewIds.tag_view;
            FrameLayout tagView = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (tagView != null) {
                id = ViewIds.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvContent != null) {
                    id = ViewIds.tv_feed_plan_snack;
                    TextView tvFeedPlanSnack = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvFeedPlanSnack != null) {
                        id = ViewIds.tv_time;
                        TextView tvTime = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvTime != null) {
                            id = ViewIds.tv_to_be_feed;
                            TextView tvToBeFeed = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvToBeFeed != null) {
                                return new ItemCameraLiveFeedBinding((ConstraintLayout) view, ivStatus, tagView,
                                        tvContent, tvFeedPlanSnack, tvTime, tvToBeFeed);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemCameraLiveFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with the parent supplied but attachToRoot false, so the parent can shape the root's
     * layout params without the inflater adding it. The view is then added by hand only when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemCameraLiveFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.item_camera_live_feed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
