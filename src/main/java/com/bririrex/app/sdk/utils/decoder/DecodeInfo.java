/*
 * Holds the per-decoder counters that the slowness checks use to raise poorValue, capped by the
 * shared maxPoorValue.
 */
package com.bririrex.app.sdk.utils.decoder;

public class DecodeInfo {

    public static int maxPoorValue = 2;

    //add buffer 超时时间
    public int timeoutCount = 0;
    public long addBufferGapNanos = 0;

    //渲染在固定时间内帧数少
    public int slowFrameCount = 0;


    public int spareCount = 0;

    //网络较差手机 提示手机设置
    public int poorValue = 0;

}
