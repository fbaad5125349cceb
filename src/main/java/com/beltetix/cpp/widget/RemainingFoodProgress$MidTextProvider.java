package com.beltetix.cpp.widget;

import ab.Function0;

import android.content.Context;

import bb.Lambda;

import com.beltetix.cpp.R;

/**
 * Supplies the MID label. The string is looked up only when midText is first read, not at
 * construction.
 */
public final class RemainingFoodProgress$MidTextProvider extends Lambda<String> implements Function0<String> {
        public final Context context;

        public RemainingFoodProgress$MidTextProvider(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public String invoke() {
            return this.context.getString(R.string.device_surplus_grain_progress_mid);
        }
    }
