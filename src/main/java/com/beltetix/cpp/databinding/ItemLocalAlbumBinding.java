/*
 * Binds the item_local_album layout: a CheckBox, an ImageView and a RoundTextView inside a
 * ConstraintLayout root. inflate produces the tree and always delegates to bind. bind looks each
 * child up once and returns a holder of final fields. A missing child ends in a
 * NullPointerException naming its resource.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

public final class ItemLocalAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbSelected;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final RoundTextView tvDuration;

    public ItemLocalAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelected,
            @NonNull ImageView ivThumb, @NonNull RoundTextView tvDuration) {
        this.rootView = rootView;
        this.cbSelected = cbSelected;
        this.ivThumb = ivThumb;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached view that has no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches the view. addView does that afterwards when asked, and
        // that path requires parent to be non-null.
        View root = inflater.inflate(LayoutIds.item_local_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalAlbumBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set.
        int id;
        // Checks run cb_selected, iv_thumb, tv_duration, and the first null wins. So if both
        // iv_thumb and tv_duration are absent, the message reports iv_thumb.
        missingId: {
            id = ViewIds.cb_selected;
            CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbSelected == null) {
                break missingId;
            }

            id = ViewIds.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = ViewIds.tv_duration;
            RoundTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown, even though every lookup succeeded.
            return new ItemLocalAlbumBinding((ConstraintLayout) rootView, cbSelected, ivThumb,
                    tvDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
