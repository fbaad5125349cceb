/*
 * Lazy initializer that returns 20 dp in pixels. RegionSelectView uses it as the touch tolerance
 * on each side of the selection edges.
 */
package com.beltetix.common.widget;

import kotlin.jvm.functions.Function0;

import app.protocol.DimenKt;

import kotlin.jvm.internal.Lambda;

public final  class ClickSizeInit extends Lambda<Integer> implements Function0<Integer> {

    public static final ClickSizeInit INSTANCE = new ClickSizeInit();

    public ClickSizeInit() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return DimenKt.dpToPx(20);
    }
}
