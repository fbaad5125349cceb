/*
 * Binds the item_debit layout. It declares the same eight children as the cloud storage device
 * item (a divider, a background image, a RoundTextView button and five TextViews) but inflates its
 * own layout resource. bind resolves the children in a fixed order and throws on the first missing
 * one, and both inflate overloads finish in bind, so every binding holds found views. Callers read
 * the public final fields and getRoot, which returns the ConstraintLayout root.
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

import com.csdn.roundview.RoundTextView;

public final class ItemDebitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * A plain View, so no cast is applied and any view class at the divider id is accepted.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final RoundTextView tvBtn;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvPackageName;
    @NonNull
    public final TextView tvRemaining;
    @NonNull
    public final TextView tvStatus;

    public ItemDebitBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull ImageView ivBg,
            @NonNull RoundTextView tvBtn, @NonNull TextView tvDate, @NonNull TextView tvDeviceName,
            @NonNull TextView tvPackageName, @NonNull TextView tvRemaining, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivBg = ivBg;
        this.tvBtn = tvBtn;
        this.tvDate = tvDate;
        this.tvDeviceName = tvDeviceName;
        this.tvPackageName = tvPackageName;
        this.tvRemaining = tvRemaining;
        this.tvStatus = tvStatus;
    }

    /**
     * The lookups run divider, iv_bg, tv_btn, tv_date, tv_device_name, tv_package_name,
     * tv_remaining, tv_status. Each assignment to id happens before its search, so the id reported
     * is the first one in that order that is absent.
     */
    @NonNull
    public static ItemDebitBinding bind(@NonNull View view) {
        // id holds the last looked-up view id so the error names the missing one
        int id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ViewIds.iv_bg;
            ImageView ivBg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBg != null) {
                id = ViewIds.tv_btn;
                RoundTextView tvBtn = (RoundTextView) ViewBindings.findChildViewById(view, id);
                if (tvBtn != null) {
                    id = ViewIds.tv_date;
                    TextView tvDate = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvDate != null) {
                        id = ViewIds.tv_device_name;
                        TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvDeviceName != null) {
                            id = ViewIds.tv_package_name;
                            TextView tvPackageName = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvPackageName != null) {
                                id = ViewIds.tv_remaining;
                                TextView tvRemaining = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvRemaining != null) {
                                    id = ViewIds.tv_status;
                                    TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvStatus != null) {
                                        // Reaching this return means all eight lookups were
                                        // non-null; the cast requires the root passed in to be a
                                        // ConstraintLayout.
                                        return new ItemDebitBinding((ConstraintLayout) view, divider, ivBg, tvBtn,
                                                tvDate, tvDeviceName, tvPackageName, tvRemaining, tvStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Equivalent to inflate(inflater, null, false): the view gets no layout params from a parent
     * and is left for the caller to add.
     */
    @NonNull
    public static ItemDebitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDebitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout resource is item_debit. The ids bind looks up are the same ViewIds constants
        // the cloud storage device item uses, resolved within this tree.
        View view = inflater.inflate(LayoutIds.item_debit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
