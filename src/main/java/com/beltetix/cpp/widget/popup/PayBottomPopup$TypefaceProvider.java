package com.beltetix.cpp.widget.popup;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import app.util.FontUtils;

/**
 * Creates the FontUtils for the price text on first use. The path must match a bundled asset
 * font file.
 */
public final class PayBottomPopup$TypefaceProvider extends Lambda<FontUtils> implements Function0<FontUtils> {

        public final Context context;

        public PayBottomPopup$TypefaceProvider(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public FontUtils invoke() {
            return FontUtils.Factory.create(
                    this.context,
                    "fonts/Anton-Regular.ttf"
            );
        }
    }
