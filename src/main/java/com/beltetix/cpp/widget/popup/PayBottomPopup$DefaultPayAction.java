/*
 * No-op callback that PayBottomPopup uses as payAction until setPayInfo supplies one. invoke casts
 * its argument to PayType, so any other type throws ClassCastException, then calls the empty
 * handler and returns Unit as a Kotlin Function1 must.
 */
package com.beltetix.cpp.widget.popup;

import kotlin.jvm.functions.Function1;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PayBottomPopup$DefaultPayAction extends Lambda implements Function1 {

        public static final PayBottomPopup$DefaultPayAction DEFAULT = new PayBottomPopup$DefaultPayAction();

        public PayBottomPopup$DefaultPayAction() {
            super(1);
        }

        public final void onPaySelected(
                @NonNull PayBottomPopup.PayType it
        ) {
            // Ignore
        }

        @Override
        public Object invoke(Object p1) {
            this.onPaySelected((PayBottomPopup.PayType) p1);
            return Unit.INSTANCE;
        }
    }
