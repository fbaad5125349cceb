/*
 * Wraps the item_cloud_storage_package layout: a title TextView, a description TextView and a
 * RoundTextView for the price, under a ConstraintLayout root. inflate builds the view and passes
 * it to bind, which checks each child in turn and then constructs the binding.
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

import com.csdn.roundview.RoundTextView;

public final class ItemCloudStoragePackageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDes;
    /**
     * Declared as RoundTextView, so the layout's tv_price element has to be that class for bind's
     * cast to succeed.
     */
    @NonNull
    public final RoundTextView tvPrice;
    @NonNull
    public final TextView tvTitle;

    public ItemCloudStoragePackageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDes,
            @NonNull RoundTextView tvPrice, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvDes = tvDes;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    /**
     * Children are searched in the order tv_des, tv_price, tv_title, which is why a layout missing
     * both tv_price and tv_title reports tv_price.
     */
    @NonNull
    public static ItemCloudStoragePackageBinding bind(@NonNull View view) {
        // id holds the last looked-up view id so the error names the missing one
        int id = ViewIds.tv_des;
        TextView tvDes = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvDes != null) {
            id = ViewIds.tv_price;
            RoundTextView tvPrice = (RoundTextView) ViewBindings.findChildViewById(view, id);
            if (tvPrice != null) {
                id = ViewIds.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvTitle != null) {
                    return new ItemCloudStoragePackageBinding((ConstraintLayout) view, tvDes, tvPrice, tvTitle);
                }
            }
        }
        // Only a null lookup leads here; a view of the wrong class fails earlier, in its cast.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemCloudStoragePackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent passed to the inflater lets it compute the root's layout params while
     * attachToRoot stays false; attaching is done separately with addView.
     */
    @NonNull
    public static ItemCloudStoragePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.item_cloud_storage_package, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
