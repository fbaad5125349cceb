/*
 * Filters setValue and postValue through isValueChanged, which compares against the public field
 * value; only setValue stores into that field before dispatching.
 */
package com.beltetix.common.utils.livedata;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * MediatorLiveData that dispatches a value only when it differs from the last one set.
 */
public final class StrictMediatorLiveData<T> extends MediatorLiveData<T> {

    public T value;

    /**
     * Null after null counts as unchanged, but null after a value counts as changed: with value
     * "a", null passes.
     */
    public boolean isValueChanged(T newValue) {
        return (this.value == null && newValue != null) ||
                (this.value != null && !Intrinsics.areEqual(this.value, newValue));
    }

    @Override
    public void postValue(T value) {
        if (isValueChanged(value)) {
            super.postValue(value);
        }
    }

    @Override
    public void setValue(T value) {
        if (isValueChanged(value)) {
            this.value = value;
            super.setValue(value);
        }
    }
}
