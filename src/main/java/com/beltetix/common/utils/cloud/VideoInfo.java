/*
 * Extends LoadInfo with one long duration field behind a plain getter and setter, and @Keep keeps
 * code shrinkers from stripping or renaming it.
 */
package com.beltetix.common.utils.cloud;

import androidx.annotation.Keep;

@Keep
public final class VideoInfo extends LoadInfo {
    private long duration;

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }
}
