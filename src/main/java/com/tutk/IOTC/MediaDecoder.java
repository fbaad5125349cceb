/*
 * Creates, starts and releases an Android MediaCodec video decoder for a given MIME type. init
 * prefers the first decoder that MediaCodecList reports for the type and otherwise lets the
 * platform choose one. It then configures a fixed 1920x1080, 30 fps, YUV420 planar format with no
 * output surface and starts the codec. When creation or configuration fails, it asks the supplied
 * VideoMonitor to restart its stream.
 */
package com.tutk.IOTC;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import camera2.TutkLog;

/*
 * MediaDecoder is used to open/close MediaCodec decoder
 * and allocate related resource.
 */
public class MediaDecoder {
	/**
	 * Null until init creates a codec, and null again after release, so callers of getCodec must
	 * check for null.
	 */
	private MediaCodec codec;
    private final String logTag = "MediaDecode";
    
    public MediaDecoder(){
    }
    
    public MediaCodec getCodec(){
    	return codec;
    }
    
    /**
     * Synchronized, so two concurrent callers cannot both pass the null check and release the same
     * codec. An IllegalStateException from stop or release is printed and not passed on to the
     * caller.
     */
    public synchronized void release() {
        try {
            if (codec != null) {
            	codec.stop();
            	codec.release();
            	codec = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * videoMonitor may be null; a failure is then only logged and no stream restart is requested.
     */
    public void init(String MIME_TYPE, VideoMonitor videoMonitor) {
        TutkLog.logInfo(logTag, "init");
        try {

            MediaCodecInfo codecInfo = findDecoderInfo(MIME_TYPE);
            if (codecInfo != null) {
            	// A decoder found by the list scan is created by its exact name;
            	// createDecoderByType is the fallback when the scan finds nothing.
            	codec = MediaCodec.createByCodecName(codecInfo.getName());
            } else {
            	codec = MediaCodec.createDecoderByType(MIME_TYPE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            TutkLog.logError(logTag, "Init Exception " + e.getMessage());
            if (videoMonitor != null) {
                videoMonitor.restartStream();
            }

            return;
        }
        
        // The size and frame rate are fixed here and do not depend on the stream being decoded.
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,
                1920, 1080);
        format.setInteger(MediaFormat.KEY_FRAME_RATE,
                30);

        // colorFormat stays 0 and the key stays unset only when codec is null, and in that case
        // the configure branch below is skipped anyway.
        int colorFormat = 0;
        if (codec != null) {
        	TutkLog.logInfo(logTag, "Select MediaCodec：" + codec.getName());
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        }

        try {
            if (codec != null) {
            	// With a null surface, decoded frames stay in the codec's output buffers; flags 0
            	// configures it as a decoder.
            	codec.configure(format, null, null, 0);
            	codec.start();
            } else {
                if (videoMonitor != null) {
                    videoMonitor.restartStream();
                }
            }
        } catch (Exception e) {

            TutkLog.logError(logTag, "MediaCodec configure error, videoMonitor = " + videoMonitor);
            if (videoMonitor != null) {
                videoMonitor.restartStream();
            }

        }
    }
    
    /**
     * Returns the first decoder for the given mime type, or null if none
     * is found.
     */

    private MediaCodecInfo findDecoderInfo(String mimeType) {
        
        // Only the first match is kept, but every match is still logged, so the log lists all
        // decoders for the type.
        MediaCodecInfo selectedCodecInfo = null;
        int numCodecs = android.media.MediaCodecList.getCodecCount();


        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            // Encoders are skipped, because one that accepts the same MIME type is of no use here.
            if (info.isEncoder()) {
                continue;
            }

            String[] types = info.getSupportedTypes();
            for (String type : types) {

                if (type.equalsIgnoreCase(mimeType)) {

                    if (selectedCodecInfo == null) {
                        selectedCodecInfo = info;
                    }
                    TutkLog.logInfo(logTag, "MediaCodec：" + info.getName());
                }
            }
        }
       
        return selectedCodecInfo;
    }

}
