/*
 * Binds the item_feedback_type layout, a FrameLayout root holding one TextView, to typed fields.
 * inflate builds the tree and hands its root to bind.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFeedbackTypeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView typeText;

    /**
     * The tv_feedback_type view is stored as typeText.
     */
    public ItemFeedbackTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.typeText = tvType;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the inflated root because attaching is deferred to addView; a true
        // attachToParent therefore needs a parent.
        View root = inflater.inflate(LayoutIds.item_feedback_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackTypeBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block; a null lookup throws at once with
        // the id's resource name.
        int id = ViewIds.tv_feedback_type;
        TextView tvType = ViewBindings.findChildViewById(rootView, id);
        if (tvType == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout or the cast throws.
        return new ItemFeedbackTypeBinding((FrameLayout) rootView, tvType);
    }
}
