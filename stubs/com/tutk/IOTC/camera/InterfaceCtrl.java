// Stand-in for the TUTK camera kit's InterfaceCtrl (com.tutk.IOTC.camera): the listener types that
// Camera reports to and that KYCamera, VideoMonitor, the camera threads and the app's play views
// implement. The Simple* classes give every callback an empty body.
package com.tutk.IOTC.camera;

import com.tutk.IOTC.Camera;

public class InterfaceCtrl {

    public interface IRegisterIOTCListener {
        void receiveFrameData(Camera camera, int channel, int width, int height, boolean isKeyFrame);

        void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] data, int dataSize, int frameNo, byte[] frameInfo, boolean isIFrame, int codecId);

        void receiveFrameInfo(Camera camera, int channel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount);

        void receiveSessionInfo(Camera camera, int status);

        void receiveChannelInfo(Camera camera, int channel, int status);

        void receiveIOCtrlData(Camera camera, int channel, int type, byte[] data);

        void retStartChannel(Camera camera, int channel, int talkChannel);

        void retStartListen(Camera camera, int channel, Boolean success);

        void debugSessionInfo(Camera camera, int sid);

        void debugChannelInfo(Camera camera, int channel, int avIndex);

        void debugIOCtrlData(Camera camera, int channel, int type, int result, byte[] data);
    }

    public static class SimpleIRegisterIOTCListener implements IRegisterIOTCListener {
        public void receiveFrameData(Camera camera, int channel, int width, int height, boolean isKeyFrame) {}
        public void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] data, int dataSize, int frameNo, byte[] frameInfo, boolean isIFrame, int codecId) {}
        public void receiveFrameInfo(Camera camera, int channel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {}
        public void receiveSessionInfo(Camera camera, int status) {}
        public void receiveChannelInfo(Camera camera, int channel, int status) {}
        public void receiveIOCtrlData(Camera camera, int channel, int type, byte[] data) {}
        public void retStartChannel(Camera camera, int channel, int talkChannel) {}
        public void retStartListen(Camera camera, int channel, Boolean success) {}
        public void debugSessionInfo(Camera camera, int sid) {}
        public void debugChannelInfo(Camera camera, int channel, int avIndex) {}
        public void debugIOCtrlData(Camera camera, int channel, int type, int result, byte[] data) {}
    }

    public static class SimpleKYSDKListener {
        public void TK_DecodeVideoFramInfo(String uid, int channel, int sessionMode, int videoWidth, int videoHeight, int frameRate,
                                           int videoBitRate, int audioBitRate, int onlineNum, int frameCount, int lostFrames, boolean isHwDecode) {}
        public void TK_ReceiveFrameData(Camera camera, int channel, byte[] frameInfo, byte[] data) {}
        public void TK_ReceiveAudioData(Camera camera, int channel, byte[] frameInfo, byte[] data) {}
        public void TK_UpdateDecodedSuccess(Camera camera, int channel, boolean decodeSuccess, boolean hwDecode, boolean firstFrame) {}
    }

    public static class SimpleIRegisterVideoDataListener {
        public void onReceiveVideoData(Camera camera, int channel, byte[] data, byte[] decoded, long timestamp, boolean isKeyFrame) {}
        public void onRecvAudioData(Camera camera, int channel, int frameNo, long timestamp, byte[] data) {}
        public void onRecvVideoFrame(Camera camera, int channel, int frameNo, long timestamp, boolean isKeyFrame, byte[] data) {}
    }

    public static class SimpleMonitorListener {
        public void monitorIsReady(int channel, boolean isHwDecode) {}
        public void returnScaleLevel(float scale) {}
        public void OnClick() {}
    }

    public interface OnDecoderYuvListener {
        void outputDecodeVideoYUVData(Camera camera, byte[] yuvData, int width, int height, long timestamp, int channel);
    }

    public interface OnDecoderRgbListener {
        void outputDecodeVideoRGBData(Camera camera, byte[] rgbData, int width, int height, long timestamp, int channel, boolean isKeyFrame);
    }

    public interface OnDecodeListener {
        void onDecodeResult(Camera camera, int channel, int frameNo, long timestamp, boolean success, boolean dropped, boolean isIFrame, boolean software);
    }

    public static class SimpleOnDecodeListener implements OnDecodeListener {
        public void onDecodeResult(Camera camera, int channel, int frameNo, long timestamp, boolean success, boolean dropped, boolean isIFrame, boolean software) {}
    }

    public interface OnFrameInfoListener {
        void frameDataInfo(int channel, byte[] frameInfo);
    }

    public static class SimpleOnFrameInfoListener implements OnFrameInfoListener {
        public void frameDataInfo(int channel, byte[] frameInfo) {}
    }

    public interface OnSnapshotListener {
        void OnSnapshotComplete();
    }

    public static class SimpleOnSnapshotListener implements OnSnapshotListener {
        public void OnSnapshotComplete() {}
    }

    public interface OnAudioListener {
        void didSendAudioOutput(byte[] data, int size, int codecId, int channel);

        void didRecvAudioOutput(byte[] data, int size, int channel);
    }

    public static class SimpleOnAudioListener implements OnAudioListener {
        public void didSendAudioOutput(byte[] data, int size, int codecId, int channel) {}
        public void didRecvAudioOutput(byte[] data, int size, int channel) {}
    }
}
