/*
 * Lazy initializer that returns 2 dp in pixels as a float. RegionSelectView uses it as the corner
 * radius on both axes of the selection's rounded rectangle.
 */
package com.beltetix.common.widget;

import kotlin.jvm.functions.Function0;

import app.protocol.DimenKt;

import kotlin.jvm.internal.Lambda;

public final class RoundRadiusInit extends Lambda<Float> implements Function0<Float> {

    public static final RoundRadiusInit INSTANCE = new RoundRadiusInit();

    public RoundRadiusInit() {
        super(0);
    }

    @Override
    public final Float invoke() {
        return (float)DimenKt.dpToPx(2);
    }
}
