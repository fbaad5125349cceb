package com.beltetix.cpp.widget.popup;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import x1.TypefaceManager;

/**
 * Creates the TypefaceManager for the price text on first use. The path must match a bundled asset
 * font file.
 */
public final class PayBottomPopup$TypefaceProvider extends Lambda<TypefaceManager> implements Function0<TypefaceManager> {

        public final Context context;

        public PayBottomPopup$TypefaceProvider(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public TypefaceManager invoke() {
            return TypefaceManager.Companion.create(
                    this.context,
                    "fonts/Anton-Regular.ttf"
            );
        }
    }
