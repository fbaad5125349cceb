/*
 * Declares the API that a Kalay SDK implementation must provide: connecting and disconnecting a
 * device by UID and channel, binding a VideoMonitor, toggling frame and audio reception, talk and
 * listen, sending IO control data, snapshots, recording, decoder settings, and listener
 * registration. Callers depend only on these abstract methods.
 */
package com.tutk.IOTC;

import android.content.Context;

public abstract class IKalaSDK{

    public abstract String KY_GetSDKVersion();

    public abstract void  KY_Connect(final String uid, String viewPwd, int Channel, boolean showVideo ,final boolean isYuv);

    /**
     * Takes the same arguments as the five-argument KY_Connect, plus openVideoOnly and an auth
     * key.
     */
    public abstract void  KY_Connect(final String uid, String viewPwd, int Channel, boolean showVideo, boolean isYuv, boolean openVideoOnly, String authKey);

    public abstract void KY_Disconnect(int Channel);

    public abstract void KY_SetVideoMonitor(VideoMonitor view, final int ChannelIndex);


    public abstract void  KY_StartRecvFrame(int ChannelIndex, boolean startFlag);

    public abstract void  KY_StartRecvAudio(final int ChannelIndex, final boolean startFlag);

    public abstract void  KY_StartTalk(final int ChannelIndex, boolean speakerphoneOn, boolean talking);

    public abstract void  KY_StartListen(Context context, final int ChannelIndex, boolean listen);

    public abstract void  KY_SendIOCtrlToChannel(int Channel, int Command, byte[] Data, int dataSize);

    public abstract boolean  KY_Snapshot(int Channel, String strDid);

    public abstract boolean  KY_Snapshot(int Channel, String strDid, long snapTime);

    public abstract boolean  KY_StartRecording(int Channel, String videoPath, boolean start, long recordTime);

    public abstract boolean KY_SetHWDecodingAbility(final int Channel, final boolean openOrOff);

    public abstract void KY_SetDecodeDelayTime(int Channel, final long maxCacheTime, final long deleteCacheTime);

    ////////////////////////------------------------- KALAY SDK Interface  ----------------------------

    public abstract void  KY_registerSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l);

    public abstract void  KY_unRegisterSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener l);



}
