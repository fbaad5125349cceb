/*
 * Binds the views of the item_feedback_chat_left layout to typed fields: an avatar, emoji-capable
 * content text and a date. The inflate overloads build the tree and pass its root to bind. bind
 * looks up the three children by id and builds the binding, or throws naming the first id it could
 * not find.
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

public final class ItemFeedbackChatLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final EmojiconTextView contentText;

    @NonNull
    public final TextView dateText;

    /**
     * ivAvatar, tvContent and tvDate are stored as avatar, contentText and dateText.
     */
    public ItemFeedbackChatLeftBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemFeedbackChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackChatLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here makes inflate return the new root rather than the parent; attaching, when
        // requested, happens through addView, so a true flag requires a parent.
        View root = inflater.inflate(LayoutIds.item_feedback_chat_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackChatLeftBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run iv_avatar, tv_content, tv_date; a null result breaks here with id still set,
        // so if only tv_date is missing the error names tv_date.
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

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ItemFeedbackChatLeftBinding((ConstraintLayout) rootView, ivAvatar,
                    tvContent, tvDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
