/*
 * Supplies the current time in milliseconds, taken from the date formatter, as a no-argument
 * Kotlin function for a lazy property.
 */
package com.beltetix.cpp.me.push.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import date.DateFormatter;

public final class ServerTimeProvider extends Lambda<Long> implements Function0<Long> {
    public static final ServerTimeProvider INSTANCE = new ServerTimeProvider();

    public ServerTimeProvider() {
        super(0);
    }

    @Override
    public final Long invoke() {
        // Boxed to Long to fit Function0's generic return type.
        return Long.valueOf(DateFormatter.Companion.currentTimeMillis());
    }
}
