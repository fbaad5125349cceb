/*
 * Lazy initializer that returns 30 dp in pixels as a float. RegionSelectView keeps the selection
 * at least this wide while an edge is dragged.
 */
package com.beltetix.common.widget;

import kotlin.jvm.functions.Function0;

import app.protocol.DimenKt;

import kotlin.jvm.internal.Lambda;

public final class MinWidthInit extends Lambda<Float> implements Function0<Float> {

    public static final MinWidthInit INSTANCE = new MinWidthInit();

    public MinWidthInit() {
        super(0);
    }

    @Override
    public final Float invoke() {
        return (float)DimenKt.dpToPx(30);
    }
}
