/*
 * Extends LoadInfo with one long size field behind a plain getter and setter, and @Keep keeps code
 * shrinkers from stripping or renaming it.
 */
package com.beltetix.common.utils.cloud;

import androidx.annotation.Keep;

@Keep
public final class ImageInfo extends LoadInfo {
    private long size;

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }
}
