/*
 * Binds the item_local_music layout, whose SwipeItemLayout root holds fourteen required children:
 * a MusicDownloadProgressView, two FrameLayouts, six ImageViews, four TextViews and a
 * RoundTextView. inflate builds the tree and always ends in bind. bind resolves the children one
 * by one, in the order of the constructor's parameters, and keeps each in a final field. The first
 * child it cannot find stops binding with a NullPointerException naming that child's resource. A
 * root that is not a SwipeItemLayout fails the cast when the binding is built.
 */
package com.beltetix.cpp.databinding;

import app.drawable.IdRes2;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.MusicDownloadProgressView;
import com.beltetix.common.widget.SwipeItemLayout;

public final class ItemLocalMusicBinding implements ViewBinding {
    @NonNull
    public final SwipeItemLayout rootView;

    @NonNull
    public final MusicDownloadProgressView downloadProgressView;

    @NonNull
    public final FrameLayout flCropViewContainer;

    @NonNull
    public final FrameLayout flLocalMusicCoverContainer;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivMusicCircle;

    @NonNull
    public final ImageView ivMusicCover;

    @NonNull
    public final TextView swipeConfirm;

    @NonNull
    public final TextView tvArtistName;

    @NonNull
    public final TextView tvMusicDuration;

    @NonNull
    public final TextView tvMusicName;

    @NonNull
    public final RoundTextView tvUse;

    /**
     * The constructor takes each view already resolved and does no null checks of its own. Going
     * through bind is what ensures every argument was found.
     */
    public ItemLocalMusicBinding(@NonNull SwipeItemLayout rootView,
            @NonNull MusicDownloadProgressView downloadProgressView,
            @NonNull FrameLayout flCropViewContainer,
            @NonNull FrameLayout flLocalMusicCoverContainer, @NonNull ImageView ivDelete,
            @NonNull ImageView ivDownload, @NonNull ImageView ivEdit, @NonNull ImageView ivMore,
            @NonNull ImageView ivMusicCircle, @NonNull ImageView ivMusicCover,
            @NonNull TextView swipeConfirm, @NonNull TextView tvArtistName,
            @NonNull TextView tvMusicDuration, @NonNull TextView tvMusicName,
            @NonNull RoundTextView tvUse) {
        this.rootView = rootView;
        this.downloadProgressView = downloadProgressView;
        this.flCropViewContainer = flCropViewContainer;
        this.flLocalMusicCoverContainer = flLocalMusicCoverContainer;
        this.ivDelete = ivDelete;
        this.ivDownload = ivDownload;
        this.ivEdit = ivEdit;
        this.ivMore = ivMore;
        this.ivMusicCircle = ivMusicCircle;
        this.ivMusicCover = ivMusicCover;
        this.swipeConfirm = swipeConfirm;
        this.tvArtistName = tvArtistName;
        this.tvMusicDuration = tvMusicDuration;
        this.tvMusicName = tvMusicName;
        this.tvUse = tvUse;
    }

    @Override
    @NonNull
    public SwipeItemLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unresolved and the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. The root is attached afterwards by addView when
        // attachToParent is true, and that case requires a non-null parent.
        View root = inflater.inflate(LayoutIds.item_local_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalMusicBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set.
        int id;
        // The fourteen lookups run in the order of the constructor's parameters. For example, if
        // iv_edit is the only missing view, the first five succeed, the break happens with id set
        // to iv_edit, and the remaining eight are never searched.
        missingId: {
            id = ViewIds.download_progress_view;
            // ViewBindings.findChildViewById returns null rather than throwing when nothing
            // matches. That null is what lets each step break out to the shared error path below.
            MusicDownloadProgressView downloadProgressView = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressView == null) {
                break missingId;
            }

            id = ViewIds.fl_crop_view_container;
            FrameLayout flCropViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (flCropViewContainer == null) {
                break missingId;
            }

            id = ViewIds.fl_local_music_cover_container;
            FrameLayout flLocalMusicCoverContainer = ViewBindings.findChildViewById(rootView, id);
            if (flLocalMusicCoverContainer == null) {
                break missingId;
            }

            id = ViewIds.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = ViewIds.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = ViewIds.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = ViewIds.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = ViewIds.iv_music_circle;
            ImageView ivMusicCircle = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicCircle == null) {
                break missingId;
            }

            id = ViewIds.iv_music_cover;
            ImageView ivMusicCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicCover == null) {
                break missingId;
            }

            // Unlike the other views, this id comes from IdRes2 rather than ViewIds.
            id = IdRes2.swipe_confirm;
            TextView swipeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (swipeConfirm == null) {
                break missingId;
            }

            id = ViewIds.tv_artist_name;
            TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
            if (tvArtistName == null) {
                break missingId;
            }

            id = ViewIds.tv_music_duration;
            TextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_music_name;
            TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicName == null) {
                break missingId;
            }

            // tv_use is the last check, so reaching the constructor below means all fourteen
            // children were found.
            id = ViewIds.tv_use;
            RoundTextView tvUse = ViewBindings.findChildViewById(rootView, id);
            if (tvUse == null) {
                break missingId;
            }

            // The SwipeItemLayout cast is the last step that can fail, and it runs only after
            // every lookup succeeds.
            return new ItemLocalMusicBinding((SwipeItemLayout) rootView, downloadProgressView,
                    flCropViewContainer, flLocalMusicCoverContainer, ivDelete, ivDownload, ivEdit,
                    ivMore, ivMusicCircle, ivMusicCover, swipeConfirm, tvArtistName,
                    tvMusicDuration, tvMusicName, tvUse);
        }
        // Whichever id was set last is resolved to its resource name, which may come from IdRes2
        // or ViewIds.
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the resolved name to the fixed prefix. The exception is thrown without a
        // cause and is the only signal of a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
