/*
 * Gives typed access to the item_check_version layout's three TextViews and its ConstraintLayout
 * root. bind verifies that all three children exist before building the binding. Both inflate
 * overloads end in bind, so a binding is never created with an unresolved field.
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

public final class ItemCheckVersionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvWarning;

    public ItemCheckVersionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDes,
            @NonNull TextView tvName, @NonNull TextView tvWarning) {
        this.rootView = rootView;
        this.tvDes = tvDes;
        this.tvName = tvName;
        this.tvWarning = tvWarning;
    }

    @NonNull
    public static ItemCheckVersionBinding bind(@NonNull View view) {
        // id holds the last looked-up view id so the error names the missing one
        int id = ViewIds.tv_des;
        TextView tvDes = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvDes != null) {
            id = ViewIds.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvName != null) {
                id = ViewIds.tv_warning;
                TextView tvWarning = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvWarning != null) {
                    // All three lookups succeeded, so the root is cast to ConstraintLayout; a
                    // layout whose root is another type would throw ClassCastException here.
                    return new ItemCheckVersionBinding((ConstraintLayout) view, tvDes, tvName, tvWarning);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shortcut for a detached view: no parent is given, so the root gets no layout params from a
     * parent and is not added anywhere.
     */
    @NonNull
    public static ItemCheckVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent may be null only when attachToParent is false, since adding the view dereferences
     * it. Whether or not the view is attached, the result is always passed to bind.
     */
    @NonNull
    public static ItemCheckVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.item_check_version, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
