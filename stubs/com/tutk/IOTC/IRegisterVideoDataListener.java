// Stand-in for the TUTK camera kit's IRegisterVideoDataListener (com.tutk.IOTC): raw and decoded
// stream callbacks, as InterfaceCtrl.SimpleIRegisterVideoDataListener has them.
package com.tutk.IOTC;

public interface IRegisterVideoDataListener {
    void onReceiveVideoData(Camera camera, int channel, byte[] data, byte[] decoded, long timestamp, boolean isKeyFrame);

    void onRecvAudioData(Camera camera, int channel, int frameNo, long timestamp, byte[] data);

    void onRecvVideoFrame(Camera camera, int channel, int frameNo, long timestamp, boolean isKeyFrame, byte[] data);
}
