/*
 * A MutableLiveData that forwards a value only when it differs, by Intrinsics.areEqual, from the
 * last value stored through setValue. This keeps observers from being notified again for a
 * repeated equal value.
 */
package com.beltetix.common.utils.livedata;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class StrictMutableLiveData<T> extends MutableLiveData<T> {

    public T value;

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
