/*
 * Lazy initializer that creates the single Path which RegionSelectView resets and reuses for every
 * diamond it draws.
 */
package com.beltetix.common.widget;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PathInit extends Lambda<Path> implements Function0<Path> {

    public static final PathInit INSTANCE = new PathInit();

    public PathInit() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
