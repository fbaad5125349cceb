/*
 * Binds the item_device_update_choose layout, a LinearLayout root holding a nickname text and a
 * version text. bind finds both by id in order and builds the binding only if both exist;
 * otherwise it throws a NullPointerException naming the missing one.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeviceUpdateChooseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView versionText;

    public ItemDeviceUpdateChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView nicknameText,
            @NonNull TextView versionText) {
        this.rootView = rootView;
        this.nicknameText = nicknameText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceUpdateChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceUpdateChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_device_update_choose, parent, false);
        // A true attachToParent requires a non-null parent; the root is attached only after
        // inflation, so bind gets the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceUpdateChooseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each search, so a break leaves it naming the absent view; if
            // tv_nickname is missing, tv_version is never looked up.
            id = ViewIds.tv_nickname;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }

            id = ViewIds.tv_version;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, or this throws a
            // ClassCastException.
            return new ItemDeviceUpdateChooseBinding((LinearLayout) rootView, nicknameText, versionText);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
