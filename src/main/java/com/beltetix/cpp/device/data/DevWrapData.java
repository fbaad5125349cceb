/*
 * Generic holder that Gson fills from a JSON object's "LastUpdate" and "Value" keys, pairing a
 * payload of any type with a nullable Long; either field stays null when its key is absent.
 */
package com.beltetix.cpp.device.data;

import com.google.gson.annotations.SerializedName;

/**
 * 设备响应数据的封装
 **/
public final class DevWrapData<T> {
    @SerializedName(value = "LastUpdate")
    private Long lastUpdate;

    @SerializedName(value = "Value")
    private T value;

    public final Long getLastUpdate() {
        return this.lastUpdate;
    }

    public final T getValue() {
        return this.value;
    }

    public final void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final void setValue(T value) {
        this.value = value;
    }
}
