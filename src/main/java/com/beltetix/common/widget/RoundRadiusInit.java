package com.beltetix.common.widget;

import kotlin.jvm.functions.Function0;

import i7.DimenUtils;

import kotlin.jvm.internal.Lambda;

/**
 * Corner radius of the selection rectangle: 2dp in pixels.
 */
public final class RoundRadiusInit extends Lambda<Float> implements Function0<Float> {

    public static final RoundRadiusInit INSTANCE = new RoundRadiusInit();

    public RoundRadiusInit() {
        super(0);
    }

    @Override
    public final Float invoke() {
        return (float)DimenUtils.dp2px(2);
    }
}
