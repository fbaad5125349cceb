/*
 * Lazy initializer for RegionSelectView's base paint: a new anti-aliased Paint. The rectangle
 * paint copies it, and the diamond paint copies that, so both inherit anti-aliasing.
 */
package com.beltetix.common.widget;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CommonPaintInit extends Lambda<Paint> implements Function0<Paint> {

    public static final CommonPaintInit INSTANCE = new CommonPaintInit();

    public CommonPaintInit() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        Paint commonPaint = new Paint();
        commonPaint.setAntiAlias(true);
        return commonPaint;
    }
}
