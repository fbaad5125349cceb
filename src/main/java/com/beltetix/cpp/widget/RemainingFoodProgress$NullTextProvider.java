/*
 * Returns the placeholder label shown while the bar has no level and progress is -1; it reads a
 * string resource through the stored context inside a Kotlin lazy value.
 */
package com.beltetix.cpp.widget;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import com.beltetix.cpp.R;

public final class RemainingFoodProgress$NullTextProvider extends Lambda<String> implements Function0<String> {

        public final Context context;

        public RemainingFoodProgress$NullTextProvider(Context context) {
            super(0);
            this.context = context;
        }


        @Override
        public String invoke() {
            return this.context.getString(R.string.common_null);
        }
    }
