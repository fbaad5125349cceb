/*
 * Binds the item_follow_and_fans layout to typed fields on a ConstraintLayout root: an arrow icon,
 * a round avatar, round action text and two emoji-capable text views. The inflate overloads build
 * the view tree and pass its root to bind, which resolves five children by id in a fixed order.
 * bind returns a complete binding or throws naming the first id not found.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemFollowAndFansBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final RoundTextView actionButton;

    @NonNull
    public final EmojiconTextView descriptionText;

    @NonNull
    public final EmojiconTextView nicknameText;

    /**
     * Parameter-to-field mapping: tvBtn is stored as actionButton, tvDes as descriptionText,
     * tvNickname as nicknameText, ivArrow as arrow and ivAvatar as avatar.
     */
    public ItemFollowAndFansBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivArrow, @NonNull RoundImageView ivAvatar,
            @NonNull RoundTextView tvBtn, @NonNull EmojiconTextView tvDes,
            @NonNull EmojiconTextView tvNickname) {
        this.rootView = rootView;
        this.arrow = ivArrow;
        this.avatar = ivAvatar;
        this.actionButton = tvBtn;
        this.descriptionText = tvDes;
        this.nicknameText = tvNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFollowAndFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFollowAndFansBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the item's root rather than parent,
        // which bind needs; parent is used for layout params, and addView attaches afterwards when
        // asked, requiring a non-null parent.
        View root = inflater.inflate(LayoutIds.item_follow_and_fans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFollowAndFansBinding bind(@NonNull View rootView) {
        int id;
        // Order is iv_arrow, iv_avatar, tv_btn, tv_des, tv_nickname; the first null breaks to the
        // throw with id set to that view, so a layout lacking both tv_btn and tv_nickname reports
        // tv_btn.
        missingId: {
            id = ViewIds.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = ViewIds.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_btn;
            RoundTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = ViewIds.tv_des;
            EmojiconTextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = ViewIds.tv_nickname;
            EmojiconTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout, throwing ClassCastException for any other root
            // type.
            return new ItemFollowAndFansBinding((ConstraintLayout) rootView, ivArrow, ivAvatar,
                    tvBtn, tvDes, tvNickname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
