/*
 * Producers push raw bytes through add2buffer, a loop calls decode to drain them, and decodeFrame
 * handles one frame.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.view.Surface;

public interface Decoder {

    public void decodeFrame(int type, byte[] data, int offsetInBytes, int sizeInBytes);

    public void add2buffer(byte[] buf, int size);

    public void decode();

    public void decodeEnd(int status);

    public CacheBitmap getShowCacheBitmap();

    public void setSurface(Surface surface);
}
