/*
 * Gives typed access to the tv_title and tv_des text views of the empty_calendar_upcoming layout,
 * whose root is a ConstraintLayout. Both inflate overloads end in bind, which looks up the two
 * children and throws a NullPointerException naming the first that is absent.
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

public final class EmptyCalendarUpcomingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvTitle;

    public EmptyCalendarUpcomingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDes,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyCalendarUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless variant: no layout params are taken from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyCalendarUpcomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.empty_calendar_upcoming, parent, false);
        // Added here rather than by the inflater so the returned binding wraps the inflated root;
        // a null parent with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyCalendarUpcomingBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return; the id assigned just before the
        // failed lookup is what gets reported.
        missingId: {
            id = ViewIds.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the bound root to be a ConstraintLayout; any other type throws
            // ClassCastException.
            return new EmptyCalendarUpcomingBinding((ConstraintLayout) rootView, tvDes, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
