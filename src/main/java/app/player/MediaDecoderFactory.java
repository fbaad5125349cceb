/*
 * Picks an H.264 decoder for the caller: one cached MediaCodecH264Decoder when hard decoding is
 * requested, the MediaCodec class loads and PlayerConfig.decodeType is 1, otherwise a new
 * H264Decoder. The decoder handed out last is kept in currentDecoder.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.common.VLog;

import com.bririrex.app.sdk.utils.decoder.AbstractH264Decoder;
import com.bririrex.app.sdk.utils.decoder.H264Decoder;
import com.bririrex.app.sdk.utils.decoder.MediaCodecH264Decoder;

public class MediaDecoderFactory {
    public static String TAG = "MediaDecoderFactory";
    public static MediaCodecH264Decoder mediaCodecDecoder;
    public static AbstractH264Decoder currentDecoder;
    public static String actionSupportStatus = "mdcode_suport_status";
    public static String extraIsSupport = "mdcode_is_suport";

    /**
     * 是否支持  MediaCodec  解码
     */
    public static boolean isSupportMediaCodec(Context context) {
        boolean bisSupport = true;
        try {
            Class.forName("android.media.MediaCodec");
        } catch (ClassNotFoundException e) {
            bisSupport = false;
            VLog.verbose(TAG, "isSupportMediaCodec:ClassNotFoundException");
        }
        //广播通知手机是否支持
        Intent linkIntent = new Intent(actionSupportStatus);
        linkIntent.putExtra(extraIsSupport, bisSupport);
        context.sendBroadcast(linkIntent);

        if (bisSupport) {
            bisSupport = PlayerConfig.decodeType == 1;
        }

        VLog.verbose(TAG, "isSupportMediaCodec=" + bisSupport);
        return bisSupport;
    }

    /**
     * 创建一个解码器（如果设备支持硬解码优先使用）
     */
    public static synchronized AbstractH264Decoder createDecoder(Context context, boolean hardDecodePre) {
        if (hardDecodePre && isSupportMediaCodec(context)) {
            // The MediaCodec decoder is created once and reused by every later call; synchronized
            // keeps two callers from each creating one.
            if (mediaCodecDecoder == null) {
                mediaCodecDecoder = new MediaCodecH264Decoder();
            }
            currentDecoder = mediaCodecDecoder;
        } else {
            if (PlayerConfig.debugEnabled && hardDecodePre) {
                // Showing a toast can throw, for example on a thread without a Looper; the
                // exception is swallowed so a decoder is still returned.
                try {
                    Toast.makeText(context, "此机器不支持预览硬解，需定位！！！", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
            currentDecoder = new H264Decoder();
        }
        return currentDecoder;
    }

}
