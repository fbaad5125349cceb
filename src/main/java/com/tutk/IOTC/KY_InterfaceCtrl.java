/*
 * Defines KY_SDKListener, the callbacks a Kalay SDK client receives. They cover IO control data,
 * results of starting talk and listen, connection status, decoded images and YUV buffers, raw
 * video and audio frames, decode outcomes and per-frame decode details.
 * SimpleIRegisterKalaySDKListener implements every callback with an empty body. IKalaSDK's
 * register methods take that adapter type, so clients extend it and override just the events they
 * care about.
 */
package com.tutk.IOTC;

public class KY_InterfaceCtrl {

    /**
     * Every method body is empty, so an event a subclass does not override is silently ignored.
     */
    public static class SimpleIRegisterKalaySDKListener implements KY_SDKListener {
        @Override
        public void KY_DidReceiveIOCtrlWithUid(String DevUID, int connectIndex, int IOCtrlCmd, byte[] Data, int Dsize) {}
        @Override
        public void KY_StartTalkSuccess(String DevUID, boolean Re, int talkType) {}
        @Override
        public void KY_DeviceStatus(String DevUID, int connectIndex, int ConStat) {}
        @Override
        public void KY_UpdateDecodedImage(String DevUID, int connectIndex, long cacheTime) {}
        @Override
        public void KY_StartListenSuccess(String DevUID, boolean Re) {}
        @Override
        public void KY_UpdateDecodedYUV(String DevUID, int connectIndex, long Timestamp, byte[] poutYUV, int width, int height) {}

        @Override
        public void KY_ReceiveFrameData(String DevUID, int connectIndex,byte[] byFrameInfo, int FrameInfoSize,byte[] byFrameData){}

        @Override
        public void KY_ReceiveAudioData(String DevUID, int connectIndex,byte[] byFrameInfo, int FrameInfoSize,byte[] byFrameData){}

        @Override
        public void KY_UpdateDecodedSuccess(String DevUID, int connectIndex,boolean isSuccess, boolean updateSuccess, boolean isRemoteFrame){}

        @Override
        public void KY_DecodeVideoFramInfo(String DevUID, int connectIndex, int pW, int pH, int pFrmNo,
                                           int pFrmSize,int pTimeStamp,int codec,int playMode,
                                           int playBack,int useFrameDrop,boolean update,
                                           int lastTimeStampY,int lastFrameNoY,int lastTinkUnlockTimeY,int lastTinkUnlockTimeUV){};
    }

    /**
     * Each callback names its source device by DevUID. All but KY_StartTalkSuccess and
     * KY_StartListenSuccess also pass the connectIndex of the channel.
     */
    public interface KY_SDKListener {

        void KY_DidReceiveIOCtrlWithUid(String DevUID, int connectIndex, int IOCtrlCmd, byte[] Data, int Dsize);

        void KY_StartTalkSuccess(String DevUID, boolean Re, int talkType);

        void KY_DeviceStatus(String DevUID, int connectIndex, int ConStat);

        void KY_UpdateDecodedImage(String DevUID, int connectIndex, long cacheTime);

        void KY_StartListenSuccess(String DevUID, boolean Re);

        void KY_UpdateDecodedYUV(String DevUID, int connectIndex, long Timestamp, byte[] poutYUV, int width, int height);
        //Video
        void KY_ReceiveFrameData(String DevUID, int connectIndex, byte[] byFrameInfo, int FrameInfoSize,byte[] byFrameData);
        //Audio
        void KY_ReceiveAudioData(String DevUID, int connectIndex,byte[] byFrameInfo, int FrameInfoSize,byte[] byFrameData);
        void KY_UpdateDecodedSuccess(String DevUID, int connectIndex,boolean isSuccess, boolean updateSuccess, boolean isRemoteFrame);
        /**
         * Decode state comes as separate scalar arguments, frame size, timestamp, codec and play
         * flags, rather than as one raw info buffer.
         */
        void KY_DecodeVideoFramInfo(String DevUID, int connectIndex, int pW, int pH, int pFrmNo,
                                    int pFrmSize,int pTimeStamp,int codec,int playMode,
                                    int playBack,int useFrameDrop,boolean update,
                                    int lastTimeStampY,int lastFrameNoY,int lastTinkUnlockTimeY,int lastTinkUnlockTimeUV);
    }

}
