/*
 * Binds the empty_device_share_manager layout: a ConstraintLayout with two text views and a
 * RoundTextView. inflate delegates to bind, which requires all three children in the order tv_btn,
 * tv_main_tips, tv_sub_tips and throws at the first one missing.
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

public final class EmptyDeviceShareManagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind assigns the lookup result straight to this type, so a view of another class under
     * tv_btn fails with ClassCastException.
     */
    @NonNull
    public final RoundTextView tvBtn;

    @NonNull
    public final TextView tvMainTips;

    @NonNull
    public final TextView tvSubTips;

    public EmptyDeviceShareManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundTextView tvBtn, @NonNull TextView tvMainTips,
            @NonNull TextView tvSubTips) {
        this.rootView = rootView;
        this.tvBtn = tvBtn;
        this.tvMainTips = tvMainTips;
        this.tvSubTips = tvSubTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyDeviceShareManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyDeviceShareManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so bind sees the inflated root itself; the parent only
        // shapes its layout params.
        View root = inflater.inflate(LayoutIds.empty_device_share_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyDeviceShareManagerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps past the constructor call with id left at the failing view's
        // id. For example, a missing tv_main_tips after a found tv_btn reports tv_main_tips.
        missingId: {
            id = ViewIds.tv_btn;
            RoundTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = ViewIds.tv_main_tips;
            TextView tvMainTips = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTips == null) {
                break missingId;
            }

            id = ViewIds.tv_sub_tips;
            TextView tvSubTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTips == null) {
                break missingId;
            }

            return new EmptyDeviceShareManagerBinding((ConstraintLayout) rootView, tvBtn, tvMainTips,
                    tvSubTips);
        }
        // The int id is mapped back to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
