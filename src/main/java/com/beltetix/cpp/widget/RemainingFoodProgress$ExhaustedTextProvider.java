/*
 * Returns the exhausted-level label of the remaining-food bar by reading a string resource from
 * the stored context; it is passed to a Kotlin lazy value, so the lookup runs when that value is
 * first read.
 */
package com.beltetix.cpp.widget;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import com.beltetix.cpp.R;

public final class RemainingFoodProgress$ExhaustedTextProvider extends Lambda<String> implements Function0<String> {

        public final Context context;

        public RemainingFoodProgress$ExhaustedTextProvider(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public String invoke() {
            return this.context.getString(R.string.device_surplus_grain_progress_exhausted);
        }
    }
