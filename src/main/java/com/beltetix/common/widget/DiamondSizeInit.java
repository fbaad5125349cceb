/*
 * Lazy initializer that returns 4 dp in pixels. RegionSelectView uses it as the half-diagonal of
 * each diamond anchor drawn on the selection edges.
 */
package com.beltetix.common.widget;

import kotlin.jvm.functions.Function0;

import app.protocol.DimenKt;

import kotlin.jvm.internal.Lambda;

public final class DiamondSizeInit extends Lambda<Integer> implements Function0<Integer> {

    public static final DiamondSizeInit INSTANCE = new DiamondSizeInit();

    public DiamondSizeInit() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return DimenKt.dpToPx(4);
    }
}
