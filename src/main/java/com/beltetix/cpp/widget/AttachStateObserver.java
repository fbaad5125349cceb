/*
 * Defers observing UsernameView's hasText until the view reaches a window, where a view-tree
 * lifecycle owner can be found. On the first attach it unregisters itself. If an owner exists, it
 * then ties hasText to the clear icon's visibility through a VisibilityObserver.
 */
package com.beltetix.cpp.widget;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewKt;

import com.beltetix.cpp.databinding.ViewAccountUsernameBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class to handle attachment state changes
 */
public final class AttachStateObserver implements View.OnAttachStateChangeListener {
    public final View targetView;
    public final UsernameView usernameView;

    public AttachStateObserver(View targetView, UsernameView usernameView, ViewAccountUsernameBinding binding) {
        this.targetView = targetView;
        this.usernameView = usernameView;
        this.binding = binding;
    }

    public final ViewAccountUsernameBinding binding;

    @Override
    public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing itself first means the observer is added at most once, even across detach and
        // reattach. If no owner is found here, there is no later retry.
        targetView.removeOnAttachStateChangeListener(this);
        LifecycleOwner lifecycleOwner = ViewKt.findViewTreeLifecycleOwner(usernameView);
        if (lifecycleOwner != null) {
            usernameView.getHasText().observe(lifecycleOwner, new VisibilityObserver<>(binding));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
