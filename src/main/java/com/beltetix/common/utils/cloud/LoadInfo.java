package com.beltetix.common.utils.cloud;

import androidx.annotation.Keep;

/** What the storage's info query tells of a stored image or video: its size in pixels. */
@Keep
public class LoadInfo {
    private int width;
    private int height;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
