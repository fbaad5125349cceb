/*
 * Wraps the empty_local_music layout, whose root is itself a single TextView, so the binding has
 * no child fields and bind does no id lookups.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class EmptyLocalMusicBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public EmptyLocalMusicBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so root is the TextView itself; attaching is done
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.empty_local_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyLocalMusicBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null argument is rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a TextView.
        return new EmptyLocalMusicBinding((TextView) rootView);
    }
}
