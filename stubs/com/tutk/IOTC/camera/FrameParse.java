// Stand-in for the TUTK camera kit's FrameParse (com.tutk.IOTC.camera): the base of the codec
// config parsers recorder/Mp4Recorder uses (getCsd per codec; nalLengthCheck on key frames).
package com.tutk.IOTC.camera;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class FrameParse {
    /** Codec config NAL units (H.264: SPS, PPS; H.265: VPS+SPS+PPS) found in a key frame, or null. */
    public abstract ArrayList<byte[]> getCsd(byte[] frame, int length);

    /** The first `length` bytes of a frame as the muxer takes it, or null when empty. */
    public byte[] nalLengthCheck(byte[] frame, int length) {
        return frame == null || length <= 0 ? null : Arrays.copyOf(frame, Math.min(length, frame.length));
    }
}
