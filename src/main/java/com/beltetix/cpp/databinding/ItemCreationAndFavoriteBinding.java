/*
 * Gives typed access to the ten children of the item_creation_and_favorite layout. These are
 * RoundImageViews for avatar and picture, ImageViews for permission and play, EmojiconTextViews
 * for content and nickname, plain TextViews for comment and like, and RoundTextViews for status
 * and view count. Both inflate overloads produce the view tree and pass it to bind, which walks
 * the ten ids in declaration order. It returns a binding only when every id resolves, and the
 * constructor stores the references in final fields tied to that one view tree.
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

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemCreationAndFavoriteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final ImageView ivPermission;
    @NonNull
    public final RoundImageView ivPic;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final TextView tvComment;
    /**
     * The layout element at tv_content must be an EmojiconTextView or a subclass, or bind's cast
     * throws.
     */
    @NonNull
    public final EmojiconTextView tvContent;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final EmojiconTextView tvNickname;
    @NonNull
    public final RoundTextView tvStatus;
    @NonNull
    public final RoundTextView tvViewCount;

    public ItemCreationAndFavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivAvatar,
            @NonNull ImageView ivPermission, @NonNull RoundImageView ivPic, @NonNull ImageView ivPlay,
            @NonNull TextView tvComment, @NonNull EmojiconTextView tvContent, @NonNull TextView tvLike,
            @NonNull EmojiconTextView tvNickname, @NonNull RoundTextView tvStatus,
            @NonNull RoundTextView tvViewCount) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivPermission = ivPermission;
        this.ivPic = ivPic;
        this.ivPlay = ivPlay;
        this.tvComment = tvComment;
        this.tvContent = tvContent;
        this.tvLike = tvLike;
        this.tvNickname = tvNickname;
        this.tvStatus = tvStatus;
        this.tvViewCount = tvViewCount;
    }

    /**
     * With ten nested lookups the search stops at the first null. For example, if a layout is
     * missing iv_play and tv_like, iv_avatar, iv_permission and iv_pic are found, id becomes
     * iv_play, that lookup returns null, and control falls to the throw naming iv_play.
     */
    @NonNull
    public static ItemCreationAndFavoriteBinding bind(@NonNull View view) {
        // id holds the last looked-up view id so the error names the missing one
        int id = ViewIds.iv_avatar;
        RoundImageView ivAvatar = (RoundImageView) ViewBindings.findChildViewById(view, id);
        if (ivAvatar != null) {
            id = ViewIds.iv_permission;
            ImageView ivPermission = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivPermission != null) {
                id = ViewIds.iv_pic;
                RoundImageView ivPic = (RoundImageView) ViewBindings.findChildViewById(view, id);
                if (ivPic != null) {
                    id = ViewIds.iv_play;
                    ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivPlay != null) {
                        id = ViewIds.tv_comment;
                        TextView tvComment = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvComment != null) {
                            id = ViewIds.tv_content;
                            EmojiconTextView tvContent = (EmojiconTextView) ViewBindings.findChildViewById(view, id);
                            if (tvContent != null) {
                                id = ViewIds.tv_like;
                                TextView tvLike = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvLike != null) {
                                    id = ViewIds.tv_nickname;
                                    // Each cast runs on the looked-up view before the null check.
                                    // A null passes the cast, so a missing view still reaches the
                                    // exception below rather than failing here.
                                    EmojiconTextView tvNickname = (EmojiconTextView) ViewBindings.findChildViewById(
                                            view, id);
                                    if (tvNickname != null) {
                                        id = ViewIds.tv_status;
                                        RoundTextView tvStatus = (RoundTextView) ViewBindings.findChildViewById(view,
                                                id);
                                        if (tvStatus != null) {
                                            id = ViewIds.tv_view_count;
                                            RoundTextView tvViewCount = (RoundTextView) ViewBindings.findChildViewById(
                                                    view, id);
                                            if (tvViewCount != null) {
                                                // Reached only after all ten checks pass; the root
                                                // is cast to ConstraintLayout, so the bound view
                                                // must have that type.
                                                return new ItemCreationAndFavoriteBinding((ConstraintLayout) view,
                                                        ivAvatar, ivPermission, ivPic, ivPlay, tvComment, tvContent,
                                                        tvLike, tvNickname, tvStatus, tvViewCount);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message joins a fixed prefix with the resource name from the view's own Resources,
        // so it names the id as declared in the layout resources.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemCreationAndFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * inflate passes false to the inflater and attaches afterwards, so the attached and unattached
     * paths both return a binding over the same root view. With attachToParent true, the parent
     * must not be null.
     */
    @NonNull
    public static ItemCreationAndFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.item_creation_and_favorite, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
