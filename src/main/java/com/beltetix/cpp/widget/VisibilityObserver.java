/*
 * Drives the clear icon of a ViewAccountUsernameBinding from a Boolean LiveData. True makes it
 * VISIBLE; false makes it GONE, so it takes no layout space.
 */
package com.beltetix.cpp.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.beltetix.cpp.databinding.ViewAccountUsernameBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer to handle visibility updates for clear button
 */
public final class VisibilityObserver<T> implements Observer {
    public final ViewAccountUsernameBinding binding;

    public VisibilityObserver(ViewAccountUsernameBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChanged(Object hasText) {
        // The raw Observer type passes Object, so a non-Boolean value throws ClassCastException
        // here. A null value fails the check in updateVisibility.
        updateVisibility((Boolean) hasText);
    }

    public final void updateVisibility(Boolean hasText) {
        ImageView imageView = binding.ivClear;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivClear");
        Intrinsics.checkNotNullExpressionValue(hasText, "it");
        imageView.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
