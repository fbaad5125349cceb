/*
 * Exposes the two progress bars and the list view of the dialog_subtitle_famous_content layout,
 * rooted in a FrameLayout. inflate reads the layout and delegates to bind, which requires each of
 * the three children and reports the first one missing by its resource name.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSubtitleFamousContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ProgressBar loadMoreSubtitleProgress;

    @NonNull
    public final ListView lvSubtitleFamous;

    @NonNull
    public final ProgressBar subtitleFamousWaitingProgress;

    public DialogSubtitleFamousContentBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar loadMoreSubtitleProgress, @NonNull ListView lvSubtitleFamous,
            @NonNull ProgressBar subtitleFamousWaitingProgress) {
        this.rootView = rootView;
        this.loadMoreSubtitleProgress = loadMoreSubtitleProgress;
        this.lvSubtitleFamous = lvSubtitleFamous;
        this.subtitleFamousWaitingProgress = subtitleFamousWaitingProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSubtitleFamousContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is returned detached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubtitleFamousContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; when attachment is requested it happens on the next
        // line, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_subtitle_famous_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubtitleFamousContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: load_more_subtitle_progress, lv_subtitle_famous, then
        // subtitle_famous_waiting_progress. id is reassigned before each one, so a break leaves it
        // holding the id that failed. If the first two resolve and the third does not, the message
        // names the third.
        missingId: {
            id = ViewIds.load_more_subtitle_progress;
            ProgressBar loadMoreSubtitleProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreSubtitleProgress == null) {
                break missingId;
            }

            id = ViewIds.lv_subtitle_famous;
            ListView lvSubtitleFamous = ViewBindings.findChildViewById(rootView, id);
            if (lvSubtitleFamous == null) {
                break missingId;
            }

            id = ViewIds.subtitle_famous_waiting_progress;
            ProgressBar subtitleFamousWaitingProgress = ViewBindings.findChildViewById(rootView, id);
            if (subtitleFamousWaitingProgress == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException if the bound view has a different
            // root type.
            return new DialogSubtitleFamousContentBinding((FrameLayout) rootView,
                    loadMoreSubtitleProgress, lvSubtitleFamous, subtitleFamousWaitingProgress);
        }
        // getResourceName turns the int id into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
