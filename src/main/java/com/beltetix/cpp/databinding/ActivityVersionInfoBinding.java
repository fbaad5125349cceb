/*
 * Binds the app version info layout to typed fields: a shared title bar, a RecyclerView list and a
 * check-version button. inflate creates the layout, and bind checks the three required children in
 * order before the constructor runs.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;

/**
 * APP版本信息界面对应的视图绑定类
 */
public final class ActivityVersionInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final PartCommonTitleBackBinding titleBar;
    @NonNull
    public final RecyclerView versionList;
    @NonNull
    public final RoundTextView checkVersionButton;

    public ActivityVersionInfoBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull PartCommonTitleBackBinding titleBar,
                                      @NonNull RecyclerView versionList,
                                      @NonNull RoundTextView checkVersionButton) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.versionList = versionList;
        this.checkVersionButton = checkVersionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut for the three-argument inflate with no parent and no attaching.
     */
    @NonNull
    public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false, then calls addView itself when attaching is requested,
     * so a non-null parent is required in that case. The root handed to bind is always this
     * layout's own root.
     */
    @NonNull
    public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_version_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs three lookups in order: the title include, the list, then the button. The first
     * null stops the chain, and the cast of the root to ConstraintLayout runs only after all three
     * succeed.
     */
    @NonNull
    public static ActivityVersionInfoBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.include_title_back;
        View titleBack = ViewBindings.findChildViewById(rootView, id);
        if (titleBack != null) {
            // Wraps the include in the shared title bar binding before the remaining lookups run.
            PartCommonTitleBackBinding titleBar = PartCommonTitleBackBinding.bind(titleBack);

            id = ViewIds.rv_version_info;
            RecyclerView versionList = ViewBindings.findChildViewById(rootView, id);
            if (versionList != null) {
                id = ViewIds.tv_check_version;
                RoundTextView checkVersionButton = ViewBindings.findChildViewById(rootView, id);
                if (checkVersionButton != null) {
                    return new ActivityVersionInfoBinding((ConstraintLayout) rootView,
                            titleBar,
                            versionList,
                            checkVersionButton);
                }
            }
        }
        // For example, if rv_version_info is missing, the title bar has already been bound, id is
        // ViewIds.rv_version_info, and the message carries that id's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
