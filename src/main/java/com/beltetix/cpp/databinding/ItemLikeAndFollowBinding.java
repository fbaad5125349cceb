/*
 * Binds the item_like_and_follow layout: an iv_avatar RoundImageView and three TextViews,
 * tv_content, tv_nickname and tv_time, under a ConstraintLayout root. The inflate overloads create
 * the tree and pass it to bind. bind resolves each child once and keeps it in a final field for
 * later reads. Any absent child stops binding with a NullPointerException that carries that
 * child's resource name.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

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

public final class ItemLikeAndFollowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvTime;

    public ItemLikeAndFollowBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView ivAvatar, @NonNull TextView tvContent,
            @NonNull TextView tvNickname, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvNickname = tvNickname;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLikeAndFollowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not resolved against any
        // container, and the result is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLikeAndFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is added to it afterwards, and only when
        // attachToParent is true, so passing a null parent with true throws in addView.
        View root = inflater.inflate(LayoutIds.item_like_and_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLikeAndFollowBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set.
        int id;
        // The four lookups run in the order iv_avatar, tv_content, tv_nickname, tv_time. For
        // example, if only tv_nickname is absent, the first two succeed, id is tv_nickname when
        // the break happens, and tv_time is never searched.
        missingId: {
            id = ViewIds.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemLikeAndFollowBinding((ConstraintLayout) rootView, ivAvatar, tvContent,
                    tvNickname, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
