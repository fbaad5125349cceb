/*
 * Binds the views of the item_feedback layout to typed fields. Either inflate overload builds the
 * view tree and passes its root to bind, which looks up five child views by id in a fixed order
 * and hands them, with the root, to the constructor. A missing id makes bind throw, so a binding
 * returned from bind holds all five views.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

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

public final class ItemFeedbackBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView lastReplyText;

    @NonNull
    public final TextView timeAndReplyText;

    /**
     * Field names differ from parameter names: ivAvatar is stored as avatar, tvContent as
     * contentText, tvLastReply as lastReplyText and tvTimeAndReply as timeAndReplyText.
     */
    public ItemFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvLastReply,
            @NonNull TextView tvTimeAndReply) {
        this.rootView = rootView;
        this.divider = divider;
        this.avatar = ivAvatar;
        this.contentText = tvContent;
        this.lastReplyText = tvLastReply;
        this.timeAndReplyText = tvTimeAndReply;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the inflated root instead of the parent; parent
        // only supplies layout params, and addView below attaches when asked, which needs parent
        // to be non-null.
        View root = inflater.inflate(LayoutIds.item_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw with id left at the id just tried; lookups run
        // divider, iv_avatar, tv_content, tv_last_reply, tv_time_and_reply, so if both tv_content
        // and tv_last_reply are missing the message names tv_content.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_last_reply;
            TextView tvLastReply = ViewBindings.findChildViewById(rootView, id);
            if (tvLastReply == null) {
                break missingId;
            }

            id = ViewIds.tv_time_and_reply;
            TextView tvTimeAndReply = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeAndReply == null) {
                break missingId;
            }

            return new ItemFeedbackBinding((ConstraintLayout) rootView, divider, ivAvatar,
                    tvContent, tvLastReply, tvTimeAndReply);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
