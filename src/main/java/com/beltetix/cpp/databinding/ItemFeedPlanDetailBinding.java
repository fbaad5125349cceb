/*
 * Binds the views of the item_feed_plan_detail layout to typed fields so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind, which looks up seven child views by id in a fixed order and hands them to the constructor
 * along with the root. The fields are final, so each keeps the same view object for the life of
 * the binding. If any required id is absent, bind throws instead of returning a partial binding.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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

public final class ItemFeedPlanDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final View line;

    @NonNull
    public final FrameLayout tagView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView snackText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView toBeFeedText;

    /**
     * Each id-style parameter is stored under a different field name: ivStatus becomes statusIcon,
     * tvFeedPlanSnack becomes snackText, tvToBeFeed becomes toBeFeedText, and the rest keep close
     * names.
     */
    public ItemFeedPlanDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivStatus, @NonNull View line, @NonNull FrameLayout tagView,
            @NonNull TextView tvContent, @NonNull TextView tvFeedPlanSnack,
            @NonNull TextView tvTime, @NonNull TextView tvToBeFeed) {
        this.rootView = rootView;
        this.statusIcon = ivStatus;
        this.line = line;
        this.tagView = tagView;
        this.contentText = tvContent;
        this.snackText = tvFeedPlanSnack;
        this.timeText = tvTime;
        this.toBeFeedText = tvToBeFeed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, and
        // bind needs that root; parent still supplies layout params, and attaching is done
        // separately below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_feed_plan_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedPlanDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just searched,
        // so the message below names the first missing view; for example, if iv_status is found
        // but line is not, the error names line.
        missingId: {
            id = ViewIds.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = ViewIds.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = ViewIds.tag_view;
            FrameLayout tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_feed_plan_snack;
            TextView tvFeedPlanSnack = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedPlanSnack == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = ViewIds.tv_to_be_feed;
            TextView tvToBeFeed = ViewBindings.findChildViewById(rootView, id);
            if (tvToBeFeed == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ItemFeedPlanDetailBinding((ConstraintLayout) rootView, ivStatus, line,
                    tagView, tvContent, tvFeedPlanSnack, tvTime, tvToBeFeed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
