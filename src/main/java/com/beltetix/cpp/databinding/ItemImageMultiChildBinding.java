/*
 * Binds the item_image_multi_child layout, whose ConstraintLayout root is exposed twice, as
 * rootView and as rlMultiImage. Both fields hold the same object. Only the RoundImageView is
 * looked up by id. The inflate overloads build the tree and hand it to bind, which throws a
 * NullPointerException naming iv_multi_child if that lookup fails.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;

public final class ItemImageMultiChildBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rlMultiImage;

    @NonNull
    public final RoundImageView ivMultiChild;

    public ItemImageMultiChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rlMultiImage, @NonNull RoundImageView ivMultiChild) {
        this.rootView = rootView;
        this.rlMultiImage = rlMultiImage;
        this.ivMultiChild = ivMultiChild;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageMultiChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageMultiChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and the root is not attached during inflation.
        // addView attaches it when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.item_image_multi_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageMultiChildBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set.
        int id;
        missingId: {
            // rlMultiImage needs no lookup because it is the root itself, so it can never be the
            // view reported as missing. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout rlMultiImage = (ConstraintLayout) rootView;

            id = ViewIds.iv_multi_child;
            RoundImageView ivMultiChild = ViewBindings.findChildViewById(rootView, id);
            if (ivMultiChild == null) {
                break missingId;
            }

            return new ItemImageMultiChildBinding((ConstraintLayout) rootView, rlMultiImage,
                    ivMultiChild);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
