/*
 * Holds typed references to the eight children of the empty_extract_music layout: four ImageView
 * fields and four TextView fields under a ConstraintLayout root. Inflating reads that layout and
 * passes its root to bind, which looks up each child in a fixed order and stops at the first one
 * it cannot find. The constructor only stores references, so a binding built directly bypasses
 * those checks.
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

public final class EmptyExtractMusicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The four image views are found in the order iv_kwai_icon, iv_tiktok_icon, iv_weibo,
     * iv_xigua, ahead of all the text views.
     */
    @NonNull
    public final ImageView ivKwaiIcon;

    @NonNull
    public final ImageView ivTiktokIcon;

    @NonNull
    public final ImageView ivWeibo;

    @NonNull
    public final ImageView ivXigua;

    /**
     * The numbered explain views 1 to 3 are looked up before the title view, matching their field
     * order.
     */
    @NonNull
    public final TextView tvExtractMusicExplain1;

    @NonNull
    public final TextView tvExtractMusicExplain2;

    @NonNull
    public final TextView tvExtractMusicExplain3;

    @NonNull
    public final TextView tvExtractMusicExplainTitle;

    public EmptyExtractMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivKwaiIcon,
            @NonNull ImageView ivTiktokIcon, @NonNull ImageView ivWeibo, @NonNull ImageView ivXigua,
            @NonNull TextView tvExtractMusicExplain1, @NonNull TextView tvExtractMusicExplain2,
            @NonNull TextView tvExtractMusicExplain3, @NonNull TextView tvExtractMusicExplainTitle) {
        this.rootView = rootView;
        this.ivKwaiIcon = ivKwaiIcon;
        this.ivTiktokIcon = ivTiktokIcon;
        this.ivWeibo = ivWeibo;
        this.ivXigua = ivXigua;
        this.tvExtractMusicExplain1 = tvExtractMusicExplain1;
        this.tvExtractMusicExplain2 = tvExtractMusicExplain2;
        this.tvExtractMusicExplain3 = tvExtractMusicExplain3;
        this.tvExtractMusicExplainTitle = tvExtractMusicExplainTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyExtractMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyExtractMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so root is the layout's own view and
        // not the parent; the parent still supplies layout params.
        View root = inflater.inflate(LayoutIds.empty_extract_music, parent, false);
        if (attachToParent) {
            // Only reached when attachment is requested; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyExtractMusicBinding bind(@NonNull View rootView) {
        int id;
        // The shared id variable carries the failing id out of this labeled block. Example: if the
        // first three image views resolve but iv_xigua does not, the break happens at that check.
        // The message then names iv_xigua, and the text views are never looked up.
        missingId: {
            id = ViewIds.iv_kwai_icon;
            ImageView ivKwaiIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivKwaiIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_tiktok_icon;
            ImageView ivTiktokIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTiktokIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_weibo;
            ImageView ivWeibo = ViewBindings.findChildViewById(rootView, id);
            if (ivWeibo == null) {
                break missingId;
            }

            id = ViewIds.iv_xigua;
            ImageView ivXigua = ViewBindings.findChildViewById(rootView, id);
            if (ivXigua == null) {
                break missingId;
            }

            id = ViewIds.tv_extract_music_explain_1;
            TextView tvExtractMusicExplain1 = ViewBindings.findChildViewById(rootView, id);
            if (tvExtractMusicExplain1 == null) {
                break missingId;
            }

            id = ViewIds.tv_extract_music_explain_2;
            TextView tvExtractMusicExplain2 = ViewBindings.findChildViewById(rootView, id);
            if (tvExtractMusicExplain2 == null) {
                break missingId;
            }

            id = ViewIds.tv_extract_music_explain_3;
            TextView tvExtractMusicExplain3 = ViewBindings.findChildViewById(rootView, id);
            if (tvExtractMusicExplain3 == null) {
                break missingId;
            }

            id = ViewIds.tv_extract_music_explain_title;
            TextView tvExtractMusicExplainTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExtractMusicExplainTitle == null) {
                break missingId;
            }

            // All eight views were found; the cast then requires the root to be a
            // ConstraintLayout, otherwise ClassCastException.
            return new EmptyExtractMusicBinding((ConstraintLayout) rootView, ivKwaiIcon, ivTiktokIcon,
                    ivWeibo, ivXigua, tvExtractMusicExplain1, tvExtractMusicExplain2,
                    tvExtractMusicExplain3, tvExtractMusicExplainTitle);
        }
        // getResourceName needs a known id; it yields the resource name used in the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
