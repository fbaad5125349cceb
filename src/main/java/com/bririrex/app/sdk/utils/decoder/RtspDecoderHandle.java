/*
 * Runs RTSP playback through the native RtspH264Decoder instead of MediaCodec. init creates the
 * decoder, fills a ten-slot CacheBitmap cache and builds the JNI callback. decode applies the
 * stream options and hands the URL and callback to the native decode call. The callback forwards
 * frame info, signals the first decoded frame once, and ends decoding when the LiveRtspPlayer is
 * no longer playing. getShowCacheBitmap picks which cached slot to display, and destory stops the
 * native decoder and recycles the slot bitmaps.
 */
package com.bririrex.app.sdk.utils.decoder;

import app.common.VLog;
import app.player.LiveRtspPlayer;
import app.player.PlayerConfig;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * rtsp解码处理
 */
public class RtspDecoderHandle extends AbstractH264Decoder {
    /**
     * Built once, at class load, from the external storage root.
     */
    public static final String PREVIEW_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ddpFile/";

    /**
     * Created in init, so configureDecoder and decode need init to have run first.
     */
    public RtspH264Decoder          decoder;                         // 解码c库
    public RtspH264Decoder.JniDecoderListener       jniListener;                     // 底层JNI回调
    public boolean                  inited          = false;         // 是否初始化解码框架
    /**
     * Ten slots, each holding a CacheBitmap after init; a consumed slot is never offered for
     * display.
     */
    public CacheBitmap[]      bitmapCache     = new CacheBitmap[10];
    public long                     frameIndex      = 0;             // 帧序号
    /**
     * A 1 MiB direct buffer allocated for every instance.
     */
    public ByteBuffer               frameBuffer     = ByteBuffer.allocateDirect(1 * 1024 * 1024);

    public String                   rtspUrl         = "";            // preview list rtsp address
    public long                     timestampUs     = 0;
    public boolean                  decodingNow     = false;
    /**
     * Guards the bitmap recycling in destory.
     */
    public Object                   lock            = new Object();
    public int                      type            = 1;

    public String           previewSaveFileName = "previewSaveFile";
    public LiveRtspPlayer   listener;

    public RtspDecoderHandle(LiveRtspPlayer listener) {
        this.listener = listener;
    }

    /**
     * Passes rgbToType and the logging flag to the native init, then sets the stream options. Time
     * values are in microseconds: stimeout is 1 s, max_delay 0.5 s and analyzeduration 2 s.
     */
    public final void configureDecoder() {
        // 相关初始化
        decoder.init(rgbToType, PlayerConfig.logEnabled);
        VLog.verbose("RtspDecoderHandle", "start initDecode");
        decoder.setOptions("buffer_size", "1024000", 0);
        // 设置RTSP传输协议的类型
        decoder.setOptions("rtsp_transport", transport == 1 ? "udp" : "tcp", 0);
        // stimeout 超时，单位微秒
        decoder.setOptions("stimeout", "1000000", 0);
        //设置最大时延(max_delay),时间单位是微秒，此处设置为0.5秒
        decoder.setOptions("max_delay", "500000", 0);
        //设置数据读取的探测时长
        decoder.setOptions("analyzeduration", "2000000", 0);
        //设置rtsp传输数据包的最大值(pkt_size)
        decoder.setOptions("pkt_size", "655360", 0);
    }

    /**
     * 设置传输协议类型
     *
     * @param type  1:udp，其它:tcp
     */
    public void setRtspTransport(int type) {
        // configureDecoder picks udp for 1 and tcp for any other value.
        this.transport = type;
        if (type != 0) {
            VLog.verbose("RtspDecoderHandle", "setRtspTransport type=" + type);
        }
    }

    /**
     * 设置rtsp
     */
    public void  setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    // 开始解码rtsp流
    @Override
    public void decode() {
        // Does nothing until a URL is set and init has built jniListener.
        if (TextUtils.isEmpty(rtspUrl) || jniListener == null) {
            return;
        }
        VLog.verbose("RtspDecoderHandle", "decode start,rtspUrl:" + rtspUrl);
        configureDecoder();
        decodingNow = true;
        //解码入口
        int ret = decoder.decode(rtspUrl, jniListener);
        // Only 1 counts as success; any other code is passed to decodeEnd as the play error.
        if (ret != 1) {
            VLog.info("RtspDecoderHandle", "decode start error:" + ret);
            decodeEnd(ret);
        }
        decodingNow = false;
    }

    // 收到通知结束
    @Override
    public void decodeEnd(int playError) {
        if (inited) {
            VLog.verbose("RtspDecoderHandle", "rtsp decoder dstory.");
            destory();
            if (mDecodeListener != null) {
                mDecodeListener.decodeEnd(playError);
                mDecodeListener = null;
            }
        }
    }

    @Override
    public void destory() {
        // The superclass teardown runs even when this instance was never inited.
        super.destory();
        VLog.verbose("RtspDecoderHandle", "destory isInited："+inited);
        if (!inited) {
            return;
        }
        if (decoder != null) {
            VLog.verbose("RtspDecoderHandle", "destory rtspH264Decoder stop：");
            decoder.stop();
        }
        // Slots are marked consumed before their bitmaps are recycled, and recycling happens under
        // lock.
        initData();
        inited = false;
        synchronized (lock) {
            for (CacheBitmap cacheBitmap : bitmapCache) {
                if (cacheBitmap != null && cacheBitmap.bitmap != null) {
                    cacheBitmap.bitmap.recycle();
                    cacheBitmap.bitmap = null;
                }
            }
        }

    }

    @Override
    public CacheBitmap getShowCacheBitmap() {
        if(PlayerConfig.logEnabled){
            Log.v("RtspDecoderHandle", "getShowCacheBitmap---"+System.currentTimeMillis());
        }
        // 取timestamp最小的可用缓存；被替换下来的上一个最小者作为可丢弃的图
        CacheBitmap minBitmap = null;
        // Holds the previous minimum only when a smaller one replaces it. For timestamps 5, 3, 8
        // the minimum is 3 and this is 5; for 3, 5, 8 it stays null.
        CacheBitmap secondMinBitmap = null;
        for (CacheBitmap cacheBitmap : bitmapCache) {
            if (cacheBitmap == null || cacheBitmap.consumed) continue;
            if (minBitmap == null) {
                minBitmap = cacheBitmap;
            } else if (cacheBitmap.timestamp < minBitmap.timestamp) {
                secondMinBitmap = minBitmap;
                minBitmap = cacheBitmap;
            }
        }

        // At most one slot is dropped per request, because the flag is cleared here.
        if( isNeedDropImage && secondMinBitmap!=null ){
            isNeedDropImage = false;
            secondMinBitmap.consumed = true;
            validCacheBitmapNum--;
            if(PlayerConfig.logEnabled){
                Log.v("RtspDecoderHandle", "drop one image.");
            }
        }

        if( minBitmap==null ){
            // Tells the base class that nothing was available; dropFrameStatic counts these misses
            // only while logging is on.
            isNeedDrop = true;
            if(PlayerConfig.logEnabled){
                dropFrameStatic++;
                Log.v("RtspDecoderHandle", "null show，dropFrameStatic:"+dropFrameStatic);
            }
        }else{
            if(PlayerConfig.logEnabled){
                Log.v("RtspDecoderHandle", "one show.");
            }
        }

        // The chosen slot is not marked consumed here.
        return minBitmap;
    }

    @Override
    public void init() {
        // A second call is ignored, so the decoder and the slots are created once per session.
        if (inited) {
            return;
        }
        decoder = new RtspH264Decoder();
        for (int i = 0; i < bitmapCache.length; i++) {
            CacheBitmap cacheBitmap = new CacheBitmap();
            bitmapCache[i] = cacheBitmap;
        }
        initData();
        inited = true;
        // 底层回调函数
        jniListener = new RtspH264Decoder.JniDecoderListener() {
            @Override
            public int onFrame(FrameInfo frameInfo) {
                if (mDecodeListener != null) {
                    mDecodeListener.onFrame(frameInfo);
                }
                return 0;
            }
            @Override
            public int onCacheBitmap(Bitmap bm) {
                // Once the player has stopped, decoding is ended with code 0 instead of reporting
                // the frame.
                if (listener != null && listener.isPlay == false) {
                    decodeEnd(0);
                    decodingNow = false;
                    return 0;
                }
                // isFirstFrameDecoded is reset in initData, so this signal fires once per session.
                if(!isFirstFrameDecoded){
                    isFirstFrameDecoded = true;
                    if (mDecodeListener != null) {
                        mDecodeListener.onCacheBitmap(null);
                    }
                }
                return 0;
            }
        };
    }


    @Override
    public void setSurface(Surface surface){
        // 软解码不使用surface
    }
	@Override
	public boolean isHwDecode(){
		return false;
	}

    @Override
    public void initData() {
        // Resets the counters and marks every slot consumed, but leaves the bitmaps in place.
        frameIndex = 0;
        frame_length = 0;
        dropFrameStatic = 0;
        isFirstFrameDecoded = false;
        for (CacheBitmap cacheBitmap : bitmapCache) {
            if( cacheBitmap!=null ){
                cacheBitmap.consumed = true;
            }
        }
        validCacheBitmapNum = 0;
    }
    @Override
    public void resetBitmapBuff(){
        for (CacheBitmap cacheBitmap : bitmapCache) {
            if( cacheBitmap!=null ){
                cacheBitmap.consumed = true;
            }
        }
    }

    @Override
    public void decodeFrame(int index, byte[] data, int offset, int len){
    }

}
