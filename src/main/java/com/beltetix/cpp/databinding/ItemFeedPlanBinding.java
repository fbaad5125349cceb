/*
 * Binds the item_feed_plan layout, a LinearLayout root holding a content text and a time text.
 * inflate builds the tree and passes its root to bind, which finds both views by id in order and
 * builds the binding only if both exist; otherwise it throws a NullPointerException naming the
 * missing id.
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

public final class ItemFeedPlanBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    public ItemFeedPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_feed_plan, parent, false);
        // A true attachToParent requires a non-null parent; attaching after inflation means bind
        // always receives the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedPlanBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each search, so a break leaves it naming the absent view; if
            // tv_content is missing, tv_time is never looked up.
            id = ViewIds.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = ViewIds.tv_time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, or this throws a
            // ClassCastException.
            return new ItemFeedPlanBinding((LinearLayout) rootView, contentText, timeText);
        }
        // getResourceName turns the numeric id left by the break into a readable
        // package:type/entry name, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
