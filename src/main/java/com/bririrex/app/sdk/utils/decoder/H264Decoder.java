package com.bririrex.app.sdk.utils.decoder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import app.common.VLog;
import app.player.EventBus;
import app.player.PlayerConfig;

import com.bririrex.app.sdk.utils.video.VideoLib;

import java.nio.ByteBuffer;

/**
 * 软件h264解码器
 */
public class H264Decoder extends AbstractH264Decoder {
    
    private static final String TAG = "SoftH264Decoder";
    
    /**
     * 50,000 µs (50 ms) added to every picture's stamp.
     */
    public static final int DTS_DELAY = 50 * 1000;                  //50毫秒
    /**
     * Integer division gives 33,333 µs, the step between stamps of consecutive pictures at 30 per
     * second.
     */
    public static final int FRAME_INTERVAL_US = 1000 * 1000/ 30;           //1000ms/帧率
    public static final int CACHE_SIZE = 10;                        //10帧缓存
    
    /**
     * Starting capacity only; decNalUnits swaps in a larger buffer when a unit does not fit.
     */
    private ByteBuffer nalBuffer = ByteBuffer.allocateDirect(102040);
    /**
     * 40,960 bytes at first, grown in toImg to the native output size.
     */
    private ByteBuffer frameBuffer = ByteBuffer.allocateDirect(10240*4);
    
    /**
     * Spare slot outside the array; here it is only reset and recycled.
     */
    private CacheBitmap cacheBitmap = null;
    public CacheBitmap[] cacheBitmapArray = new CacheBitmap[CACHE_SIZE];
    private VideoLib videoLib;
    
    private boolean getFistIframe = false;
    /**
     * Stamp for the next picture in microseconds; 0 means unset until the first picture arrives.
     */
    private long baseDTS = 0;
    
    private long dropNum = 0;
    long startDecodeTime;

    @Override
    public void init() {
        // Repeated calls would otherwise start a second native decoder and replace the slots.
        if (isInited) 
            return;
        videoLib = new VideoLib();
        videoLib.nativeDecoderInit(rgbToType, decodeType, encodeType);
        
        // Slots start without bitmaps; toImg allocates each one at the first picture's size.
        for (int i=0; i<CACHE_SIZE; ++i) {
            CacheBitmap cmap = new CacheBitmap();
            cacheBitmapArray[i] = cmap;
        }
        cacheBitmap = new CacheBitmap();
        initData();
        isInited = true;
    }

    @Override
    public void initData() {
        baseDTS = 0;
        frame_length = 0;
        dropFrameStatic = 0;
        iframeMaxSize = 65536;
        isFirstFrameDecoded = false;
        for(CacheBitmap cmap : cacheBitmapArray) {
            if ( cmap != null) {
                cmap.free = true;
            }
        }
        validCacheBitmapNum = 0;
        if (cacheBitmap != null) {
            cacheBitmap.free = true;
        }
    }

    @Override
    public void decodeFrame(int type, byte[] data, int start, int len) {
        startDecodeTime = System.currentTimeMillis();
        // Only this combination goes through start-code splitting; everything else is fed as one
        // block followed by a single toImg.
        if (0 == encodeType && 0 == type) {
            handleIFrame(data, start, len, type);

            if (PlayerConfig.logEnabled)
                Log.v(TAG, "decodeFrame time I= " + (System.currentTimeMillis() - startDecodeTime) + " port:"+tcpPort);
        }
        else {
            decNalUnits(data, start, len);
            notifyRecFramImg(toImg(type), type);
            long time = System.currentTimeMillis() - startDecodeTime;
            if(PlayerConfig.logEnabled)
                Log.v(TAG, "decodeFrame time = " + time + " port:"+tcpPort);
            // The measured time covers feeding plus copying out, in milliseconds.
            if(isNeedLowCoderate) {
                handlePhoneCapacity(time);
            }
        }
    }

    private void handleIFrame( byte []data, int start, int len, int type) {
        int preFramePos = start;
        int headNum = 0;
        // Scans for 4-byte 00 00 00 01 start codes. Each code after the first sends the bytes
        // since the previous code to the decoder. After the fourth or last code, the rest up to len
        // goes in as one unit.
        for(int i=start; i<len; ) {
            if ( headNum<4 && data[i]==0x00 && data[i+1]==0x00 && data[i+2]==0x00 && data[i+3]==0x01) {
                // The loop treats len as the end position in data. For 00 00 00 01 67.. 00 00 00
                // 01 68.. 00 00 00 01 65.., the second code sends the 67 unit, the third the 68
                // unit, and the trailing 65 unit goes in at the end of the scan.
                ++headNum;
                // A code at the start has no earlier bytes to send, so it is only skipped.
                if( i == start) {
                    i += 4;
                    if( i < data.length) {
                        // The low five bits of the byte after a start code are the NAL unit type;
                        // it is only logged.
                        int iNalType = data[i]&0x1f;
                        if ( PlayerConfig.logEnabled)
                            Log.v(TAG, "in I Frame typeH264:" + iNalType);
                    }
                }
                else {
                    decNalUnits ( data, preFramePos, i);
                    notifyRecFramImg(toImg(type), type);
                    if ( i+4 < data.length) {
                        int iNalType = data[i+4]&0x1f;
                        if ( PlayerConfig.logEnabled)
                            Log.v(TAG, "in I Frame typeH264:" + iNalType);
                    }
                    // The next unit begins at this code, so the decoder receives each unit with
                    // its start code.
                    preFramePos = i;
                    i += 4;
                }
            }
            else if ( headNum >= 4) {
                decNalUnits ( data, preFramePos, len);
                notifyRecFramImg(toImg(type), type);
                break;
            }
            else {
                ++i;
                // If no start code was found, nothing is decoded at all.
                if ( i >= len && headNum > 0) {
                    decNalUnits ( data, preFramePos, len);
                    notifyRecFramImg(toImg(type), type);
                }
            }
        }      
    }

    
    
    /**
     * Adjusts poorValue only while it is below maxPoorValue. Forty-one decodes in a row over 45 ms
     * raise it by one and post event 277 with the new value; the reset to -400 then needs 441
     * further increments before the count can pass 40 again.
     */
    private void handlePhoneCapacity(long time) {
        if (decodeInfo.poorValue < DecodeInfo.maxPoorValue) {
            // a negative count is a back-off period after a report and keeps counting up
            if(time > 45 || decodeInfo.spareCount < 0) {
                ++ (decodeInfo.spareCount) ;
            } 
            else {
                decodeInfo.spareCount = 0;
            }
            if ( decodeInfo.spareCount > 40) {
                ++ decodeInfo.poorValue;
                Bundle bundle = new Bundle();
                bundle.putInt("poor_value", decodeInfo.poorValue);
                EventBus.getInstance().post(277, bundle);
                Log.v(TAG, "decodeFrame Kartun timeOutNum port:" + tcpPort);
                decodeInfo.spareCount = -400;
            }
        }
    }
    
    private void decNalUnits(byte []data, int start, int end) {     
        int len = end - start;
        // The buffer only grows, so once enlarged it stays that size.
        if(len > nalBuffer.capacity()) {
            nalBuffer = ByteBuffer.allocateDirect(len);
        }
        // Position returns to 0 so each unit is written from the start, and the native call reads
        // only len bytes of it.
        nalBuffer.rewind();
        nalBuffer.put(data, start, len);
        videoLib.nalUnitsFromDirectBuffer(nalBuffer, len, 0);
    }
    
    /**
     * 取出已解码的一帧并拷贝到空闲缓存位图
     * @param type 帧类型
     * @return 缓存位图，无可用帧时返回null
     */
    private CacheBitmap toImg(int type) {

        if ( videoLib.isFrameReady() ) {
            int bitmapByteCount = videoLib.getOutputByteSize();
            // Grows to the size the native side reports for the current picture.
            if ( bitmapByteCount > frameBuffer.capacity() ) {
                frameBuffer = ByteBuffer.allocateDirect(bitmapByteCount);
            }
            // copyPixelsFromBuffer reads from the buffer's position, so it must start at 0.
            frameBuffer.rewind();
            if ( -1 == videoLib.decodeFrameToDirectBuffer(frameBuffer) ) {
                if(PlayerConfig.logEnabled)
                    VLog.verbose(TAG, "decodeFrameToDirectBuffer error.");
                return null;
            }
            if (videoLib.getFrameWidth() > 0 && videoLib.getFrameHeight() > 0) {
                // First picture sets the clock; 1,000,000 ms becomes a base of 1,000,000,000 µs,
                // giving a stamp of 1,000,050,000 and then advancing by 33,333 per picture.
                if ( 0 == baseDTS) {
                    baseDTS = System.currentTimeMillis()*1000;
                }
                CacheBitmap cmap = getFreeCacheBitmap();
                if (cmap != null) {
                    // Created once per slot with the current frame size: RGB_565 when the output
                    // format is RGB565LE, else ARGB_8888.
                    if (cmap.bitmap == null) {
                        cmap.bitmap = Bitmap.createBitmap(videoLib.getFrameWidth() , videoLib.getFrameHeight(), (rgbToType == AV_PIX_FMT_RGB565LE) ? Bitmap.Config.RGB_565 :  Bitmap.Config.ARGB_8888);
                    }
                    if ( cmap.bitmap == null) {
                        if(PlayerConfig.logEnabled)
                            Log.v(TAG, "get picture faild.");
                        return null;
                    }
                    // Before the first picture is announced, pictures from frame types other than
                    // 0 are discarded; the slot's free flag is not cleared, so it stays available.
                    if (!isFirstFrameDecoded) {
                        if (type != 0) {
                            VLog.info(TAG, "toImage frameType = " + type + ", return null.");
                            return null;
                        }
                        VLog.info(TAG, "first toImage frameType = " + type);
                    }
                    cmap.bitmap.copyPixelsFromBuffer(frameBuffer);
                    if(PlayerConfig.logEnabled)
                        Log.v(TAG, "decode one picture.");
                    cmap.free = false;
                    ++ validCacheBitmapNum;
                    cmap.dts = baseDTS + DTS_DELAY;
                    if(PlayerConfig.logEnabled)
                        Log.v(TAG, "cmap.dts="+cmap.dts);
                    
                }
                // The stamp advances even when no slot was free, so a dropped picture still uses
                // up a time step; cmap is null in that case.
                baseDTS += FRAME_INTERVAL_US;
                return cmap;
            }            
        } else {
            if(PlayerConfig.logEnabled)
                Log.v(TAG, "img is not ready.");
        }
        return null;
    }
        
    /**
     * Logs the first picture with its frame type, then hands over to the listener step.
     */
    private void notifyRecFramImg(CacheBitmap cacheBitmap, int type) {
        if (cacheBitmap != null) {
            if (!isFirstFrameDecoded) {
                VLog.info(TAG, "notifyRecFramImg first frame = " + type);
            }
        }
        notifyRecFramImg(cacheBitmap);
    }

    private void notifyRecFramImg(CacheBitmap cacheBitmap) {
        // Only the first picture reaches the listener: it records that one was decoded, requests
        // one drop, reports the size and hands over the bitmap.
        if ( cacheBitmap != null && mDecodeListener != null && !isFirstFrameDecoded ) {
            isFirstFrameDecoded = true;
            isNeedDropImage = true;
            FrameInfo frameInfo = new FrameInfo();
            frameInfo.width = cacheBitmap.bitmap.getWidth();
            frameInfo.height = cacheBitmap.bitmap.getHeight();
            mDecodeListener.onFrame(frameInfo);
            mDecodeListener.onCacheBitmap(cacheBitmap);
        }
    }
    
    public CacheBitmap getFreeCacheBitmap() {
        // Takes the first free slot in array order; when all slots are occupied it requests
        // dropping and returns null.
        for (CacheBitmap cmap : cacheBitmapArray) {
            if (cmap != null && cmap.free) {
                return cmap;
            }
        }
        isNeedDrop = true;
        isNeedDropImage = true;
        if (PlayerConfig.logEnabled)
            Log.v(TAG, "getFree over cache.");
        return null;
    }
    
    
    @Override
    public CacheBitmap getShowCacheBitmap() {
        if(PlayerConfig.logEnabled)
            Log.v(TAG, "getShowCacheBitmap---" + System.currentTimeMillis());
        // Picks the occupied slot with the smallest stamp. secondEarliest is set only when a later
        // slot beats the current pick, and then holds the displaced one: stamps 100, 200, 50 in
        // array order end with earliest 50 and secondEarliest 100.
        CacheBitmap earliest = null;
        CacheBitmap secondEarliest = null;
        for (CacheBitmap cmap : cacheBitmapArray ) {
            if(cmap != null && cmap.free == false) {
                if(earliest == null) {
                    earliest = cmap;
                } else {
                    if(cmap.dts < earliest.dts) {
                        secondEarliest = earliest;
                        earliest = cmap;
                    }
                }
            }
        }
        // A pending drop request frees that displaced slot once and clears the request.
        if ( isNeedDropImage && secondEarliest != null ) {
            isNeedDropImage = false;
            secondEarliest.free = true;
            -- validCacheBitmapNum;
            if (PlayerConfig.logEnabled)
                Log.v(TAG, "drop one image.");
        }
        // Nothing to show while decodePos is non-negative requests dropping; the count is kept
        // only when logging is on.
        if ( earliest == null && decodePos >= 0 ) {
           isNeedDrop = true;
           if( PlayerConfig.logEnabled) {        
               ++dropFrameStatic;
               Log.v(TAG, "dropFrameStatic:" + dropFrameStatic+ " recvPos："+this.recvPos+" decodePos："+this.decodePos+" port："+this.tcpPort);
           }
       }        
       return earliest;
    }
    
    @Override
    public void resetBitmapBuff() {
        // Frees the slots without changing validCacheBitmapNum or the bitmaps.
        for(CacheBitmap cmap : cacheBitmapArray) {
            if ( cmap != null) {
                cmap.free = true;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Calls after an earlier destory pass through super.destory() and then return at the
        // isInited check.
        destory();
        super.finalize();
    }
    
    @Override
    public synchronized void destory() {
        super.destory();
        // super.destory() runs on every call, even when not initialized.
        if(!isInited) 
            return;
        VLog.verbose(TAG, "need img drop statis:" + dropFrameStatic);
        // Slots are reset before the native decoder is torn down and the bitmaps recycled and set
        // to null.
        initData();
        videoLib.nativeDecoderDestroy();
        if (cacheBitmap != null) {
            if (cacheBitmap.bitmap != null) {
                cacheBitmap.bitmap.recycle();
                cacheBitmap = null;
            }
        }
        for(CacheBitmap cmap : cacheBitmapArray) {
            if (cmap != null) {
                if (cmap.bitmap != null) {
                    cmap.bitmap.recycle();
                    cmap.bitmap = null;
                }
            }
        }
        isInited = false;
    }

    @Override
    public void decodeEnd(int reason) {
        if(!isInited) {
            return;
        }
        // destory clears isInited, so a second decodeEnd returns early and the listener hears the
        // end only once before being released.
        destory();

        if (mDecodeListener != null) {
            mDecodeListener.decodeEnd(reason);
            mDecodeListener = null;
        }
        VLog.verbose(TAG, "soft decoder dstory.");
    }

    @Override
    public boolean isHwDecode() {
        return false;
    }

    @Override
    public void setSurface(Surface surface) {
        //no-op.
    }
}
