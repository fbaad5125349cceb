/*
 * Declares native RTSP H.264 decoder calls from the vvediojni library; the constructor only logs a
 * load failure, so later native calls then fail.
 */
package com.bririrex.app.sdk.utils.decoder;

import android.util.Log;

public class RtspH264Decoder {

    public native int decode(String path, JniDecoderListener listener);

    public native void init(int poorValue, boolean isNeedLowFrameRate);
    
    public native void setOptions(String options, String type, int delayMs);
    
    public native void stop();    

    public interface JniDecoderListener {
    }

    public RtspH264Decoder() {
        try {
            System.loadLibrary("vvediojni");
        } catch (Throwable e) {
            Log.e("RtspH264Decoder", e.getMessage());
        }
    }
}
