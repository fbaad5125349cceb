/*
 * Supplies a fresh OptionAdapter through one shared no-argument function instance, which the
 * fragment's lazy adapter property runs on first access to build its list adapter.
 */
package com.beltetix.cpp.common;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TimeFormatFragment$AdapterFactory extends Lambda<TimeFormatFragment.OptionAdapter> implements Function0<TimeFormatFragment.OptionAdapter> {
    
    public final static TimeFormatFragment$AdapterFactory INSTANCE = new TimeFormatFragment$AdapterFactory();

    public TimeFormatFragment$AdapterFactory() {
        super(0);
    }

    @Override
    public final TimeFormatFragment.OptionAdapter invoke() {
        return new TimeFormatFragment.OptionAdapter();
    }
}
