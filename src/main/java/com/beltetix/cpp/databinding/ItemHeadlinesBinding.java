/*
 * Binds the item_headlines layout, a ConstraintLayout root with one headline TextView, to typed
 * fields. The inflate overloads create the tree and pass its root to bind, which either returns
 * the binding or throws if the headline view is missing.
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

public final class ItemHeadlinesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView headlineText;

    /**
     * tvHeadline is stored as headlineText.
     */
    public ItemHeadlinesBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvHeadline) {
        this.rootView = rootView;
        this.headlineText = tvHeadline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeadlinesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeadlinesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so inflate returns the item root rather than parent; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.item_headlines, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeadlinesBinding bind(@NonNull View rootView) {
        // Only tv_headline is required, so a failed lookup throws directly with that id's resource
        // name and no labeled block is needed.
        int id = ViewIds.tv_headline;
        TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
        if (tvHeadline == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast fails with ClassCastException if the root is not a ConstraintLayout.
        return new ItemHeadlinesBinding((ConstraintLayout) rootView, tvHeadline);
    }
}
