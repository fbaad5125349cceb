/*
 * Gives typed access to the views of the item_device layout, so callers never look children up
 * themselves. inflate builds the tree from the layout and hands its root to bind, or bind is
 * called on a tree that already exists. bind looks up each required child by id in a fixed order
 * and builds the binding only once every one is found. The include_header child is passed to
 * PartDeviceInfoMultiHeadBinding.bind, so the header's own views are reached through
 * includeHeader. A missing child ends binding with a NullPointerException that names its resource.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class ItemDeviceBinding implements ViewBinding {
    /**
     * Top of the tree, returned by getRoot; bind casts the given view to ConstraintLayout, so the
     * layout's root must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout clVipContainer;

    /**
     * A nested binding rather than a view, built from the include_header child, so header views
     * are reached as includeHeader's own fields.
     */
    @NonNull
    public final PartDeviceInfoMultiHeadBinding includeHeader;

    @NonNull
    public final ImageView ivExplain;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final ImageView ivTrial;

    @NonNull
    public final LinearLayout llDeviceError;

    @NonNull
    public final TextView tvDeliveredCount;

    @NonNull
    public final TextView tvDeliveredDesc;

    @NonNull
    public final TextView tvDesiccant;

    @NonNull
    public final TextView tvDesiccantDesc;

    @NonNull
    public final TextView tvInvalid;

    @NonNull
    public final TextView tvOccurrencesDesc;

    @NonNull
    public final TextView tvOccurrencesNum;

    @NonNull
    public final TextView tvOneClickSnack;

    @NonNull
    public final RoundTextView tvTrial;

    /**
     * Stores the arguments with no checks of its own; bind is the path that guarantees each one
     * was actually found in the tree.
     */
    public ItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContainer,
            @NonNull ConstraintLayout clVipContainer, @NonNull PartDeviceInfoMultiHeadBinding includeHeader,
            @NonNull ImageView ivExplain, @NonNull ImageView ivTitle, @NonNull ImageView ivTrial,
            @NonNull LinearLayout llDeviceError, @NonNull TextView tvDeliveredCount,
            @NonNull TextView tvDeliveredDesc, @NonNull TextView tvDesiccant, @NonNull TextView tvDesiccantDesc,
            @NonNull TextView tvInvalid, @NonNull TextView tvOccurrencesDesc, @NonNull TextView tvOccurrencesNum,
            @NonNull TextView tvOneClickSnack, @NonNull RoundTextView tvTrial) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.clVipContainer = clVipContainer;
        this.includeHeader = includeHeader;
        this.ivExplain = ivExplain;
        this.ivTitle = ivTitle;
        this.ivTrial = ivTrial;
        this.llDeviceError = llDeviceError;
        this.tvDeliveredCount = tvDeliveredCount;
        this.tvDeliveredDesc = tvDeliveredDesc;
        this.tvDesiccant = tvDesiccant;
        this.tvDesiccantDesc = tvDesiccantDesc;
        this.tvInvalid = tvInvalid;
        this.tvOccurrencesDesc = tvOccurrencesDesc;
        this.tvOccurrencesNum = tvOccurrencesNum;
        this.tvOneClickSnack = tvOneClickSnack;
        this.tvTrial = tvTrial;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows the ViewBinding return type to ConstraintLayout, so callers can use
        // layout-specific methods without a cast.
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build the root's layout params from, so
        // use this form only when the caller places the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot forced to false lets the inflater size the root for
        // that parent without adding it; attaching happens separately below, so bind always gets
        // the layout's own root rather than parent.
        View root = inflater.inflate(LayoutIds.item_device, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of an item_device tree, since every lookup searches beneath it.
     */
    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step assigns id before it searches, so when a break fires id names the view
            // that was not found, and no later view is looked up.
            id = ViewIds.cl_container;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = ViewIds.cl_vip_container;
            ConstraintLayout clVipContainer = ViewBindings.findChildViewById(rootView, id);
            if (clVipContainer == null) {
                break missingId;
            }

            // Fetched as a plain View because it is the root of an included layout; it has to be
            // found before its nested binding can be made.
            id = ViewIds.include_header;
            View includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }
            // Runs straight after the header is found, so the header's binding is built before the
            // remaining lookups here.
            PartDeviceInfoMultiHeadBinding binding_includeHeader = PartDeviceInfoMultiHeadBinding.bind(includeHeader);

            id = ViewIds.iv_explain;
            ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
            if (ivExplain == null) {
                break missingId;
            }

            id = ViewIds.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = ViewIds.iv_trial;
            ImageView ivTrial = ViewBindings.findChildViewById(rootView, id);
            if (ivTrial == null) {
                break missingId;
            }

            id = ViewIds.ll_device_error;
            LinearLayout llDeviceError = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceError == null) {
                break missingId;
            }

            id = ViewIds.tv_delivered_count;
            TextView tvDeliveredCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveredCount == null) {
                break missingId;
            }

            id = ViewIds.tv_delivered_desc;
            TextView tvDeliveredDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveredDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_desiccant;
            TextView tvDesiccant = ViewBindings.findChildViewById(rootView, id);
            if (tvDesiccant == null) {
                break missingId;
            }

            id = ViewIds.tv_desiccant_desc;
            TextView tvDesiccantDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesiccantDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_invalid;
            TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
            if (tvInvalid == null) {
                break missingId;
            }

            id = ViewIds.tv_occurrences_desc;
            TextView tvOccurrencesDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOccurrencesDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_occurrences_num;
            TextView tvOccurrencesNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOccurrencesNum == null) {
                break missingId;
            }

            id = ViewIds.tv_one_click_snack;
            TextView tvOneClickSnack = ViewBindings.findChildViewById(rootView, id);
            if (tvOneClickSnack == null) {
                break missingId;
            }

            id = ViewIds.tv_trial;
            // The generic lookup returns whatever type the variable asks for, so a view of another
            // class under tv_trial fails with a ClassCastException, not the missing-id error.
            RoundTextView tvTrial = ViewBindings.findChildViewById(rootView, id);
            if (tvTrial == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded.
            return new ItemDeviceBinding((ConstraintLayout) rootView, clContainer, clVipContainer,
                    binding_includeHeader, ivExplain, ivTitle, ivTrial, llDeviceError, tvDeliveredCount,
                    tvDeliveredDesc, tvDesiccant, tvDesiccantDesc, tvInvalid, tvOccurrencesDesc, tvOccurrencesNum,
                    tvOneClickSnack, tvTrial);
        }
        // Reached only through a break. getResourceName turns the numeric id into a full name in
        // package:type/entry form. For example, if iv_title is absent, the lookups for
        // cl_container through iv_explain pass, id is set to ViewIds.iv_title, the break fires,
        // and the message names iv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
