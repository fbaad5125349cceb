/*
 * Binds the views of the item_feedback_chat_right layout to typed fields: a round avatar, an
 * EmojiconTextView for the message and a TextView for its date. It has the same field set and ids
 * as the left-hand chat item, but it inflates its own layout and is a separate type, so the two
 * bindings are not interchangeable. bind resolves the three children in order and either returns
 * the binding or throws for the first missing id.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemFeedbackChatRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final EmojiconTextView contentText;

    @NonNull
    public final TextView dateText;

    public ItemFeedbackChatRightBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView ivAvatar, @NonNull EmojiconTextView tvContent,
            @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.avatar = ivAvatar;
        this.contentText = tvContent;
        this.dateText = tvDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackChatRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackChatRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so it returns the inflated root that bind needs; parent
        // contributes layout params only, and a true attachToParent then relies on parent being
        // non-null for addView.
        View root = inflater.inflate(LayoutIds.item_feedback_chat_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackChatRightBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leaves id at the failed lookup, which
        // the message then reports by resource name; the order is iv_avatar, tv_content, tv_date.
        missingId: {
            id = ViewIds.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            EmojiconTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws.
            return new ItemFeedbackChatRightBinding((ConstraintLayout) rootView, ivAvatar,
                    tvContent, tvDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
