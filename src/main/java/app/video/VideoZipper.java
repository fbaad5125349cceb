/*
 * Compresses a video file with the VideoResampler encoder, or with OverlayTranscoder when
 * isAddOverlay is set, and retries a failed plain job through VideoLib. zipVideoAndAudio calls
 * zipByMediaCodec, which picks an audio track mode and hands off to zipWithCodec or
 * zipWithOverlay. Each of these reads source metadata through MediaInfo and orients the size by
 * rotation. It then takes size, bitrate and frame rate from computeTargetSize, runs the encoder
 * and releases it. The singleton keeps one encoder of each kind in fields, and mode picks the
 * bitrate policy. The encoder paths return 0 on success, -1 for empty input or 4K at 60 fps, -2 on
 * failure and -5 after cancellation.
 */
package app.video;

import app.common.VLog;
import app.media.MediaInfo;
import app.media.MediaSource;
import app.media.OverlayTranscoder;
import app.media.VideoResampler;

import android.net.Uri;

import com.bririrex.app.sdk.utils.video.VideoLib;

import java.io.File;

public class VideoZipper {
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * object.
     */
    public static volatile VideoZipper instance = null;
    public static String TAG = "VideoMcLib";
    public VideoResampler codecEncoder;
    public OverlayTranscoder overlayEncoder;
    /**
     * Only zipWithOverlay uses this as the key-frame interval; zipWithCodec logs it but sets 1
     * itself.
     */
    public int outputIFrameInterval = 1;
    //0:原默认实现，该模式下1080P码率6M,2K码率8M,4K码率10M
    //1:新实现，码率为源码率的一半（保留质量时为2/3）
    public int mode = 0;

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two racing
     * callers from each building one.
     */
    public static VideoZipper getInstance() {
        if (instance == null) {
            synchronized (VideoZipper.class) {
                if (instance == null) {
                    instance = new VideoZipper();
                }
            }
        }
        return instance;
    }

    /**
     * Picks a bitrate ceiling by testing the longer and the shorter side against each tier, so
     * 1080x1920 and 1920x1080 land in the same tier. Units are 1024*1024 bits per second:
     * 1920x1080 gives 6,291,456, or 8,388,608 with keepQuality. 2560x1600 and 2560x1440 get the
     * same caps, and anything under 1280x720, such as 640x480, gets 4,194,304 either way.
     */
    public static int maxBitrateFor(int w, int h, boolean keepQuality) {
        if (Math.max(w, h) >= 3840 && Math.min(w, h) >= 2160) {
            return keepQuality ? 15 * 1024 * 1024 : 10 * 1024 * 1024;
        } else if (Math.max(w, h) >= 2560 && Math.min(w, h) >= 1600) {
            return keepQuality ? 10 * 1024 * 1024 : 8 * 1024 * 1024;
        } else if (Math.max(w, h) >= 2560 && Math.min(w, h) >= 1440) {
            return keepQuality ? 10 * 1024 * 1024 : 8 * 1024 * 1024;
        } else if (Math.max(w, h) >= 1920 && Math.min(w, h) >= 1080) {
            return keepQuality ? 8 * 1024 * 1024 : 6 * 1024 * 1024;
        } else if (Math.max(w, h) >= 1280 && Math.min(w, h) >= 720) {
            return keepQuality ? 6 * 1024 * 1024 : 4 * 1024 * 1024;
        } else {
            return 4 * 1024 * 1024;
        }
    }

    /**
     * 根据源视频参数计算目标输出参数。
     * <p>
     * 宽、高、码率不可知（{@code <= 0}）时分别回退到 1920、1080、6M；
     * 帧率不可知时回退到 25fps，且不超过 30fps。
     *
     * <ul>
     *   <li>{@code mode == 1}：保留质量档码率取 2/3，否则减半；分辨率与帧率保持不变。</li>
     *   <li>其他模式：码率不超过该分辨率对应的上限；保留质量档帧率固定为 25fps，
     *       非保留质量档分辨率限制在 2560x1440（高 &gt;= 2160 时）或 1920x1080 以内，帧率不超过 25fps。</li>
     * </ul>
     *
     * @param srcWidth       源视频宽
     * @param srcHeight      源视频高
     * @param srcBitrate     源视频码率（bps）
     * @param srcFrameRate   源视频帧率
     * @param keepQuality    是否为保留质量档位
     * @return int[]{targetWidth, targetHeight, targetBitrate, targetFrameRate}
     */
    public final int[] computeTargetSize(int srcWidth, int srcHeight, int srcBitrate, int srcFrameRate, boolean keepQuality) {
        // Fallbacks come first, so every later branch works on positive numbers. The callers pass
        // sides already swapped for a 90 or 270 degree rotation.
        int targetWidth = srcWidth > 0 ? srcWidth : 1920;
        int targetHeight = srcHeight > 0 ? srcHeight : 1080;
        int targetBitrate = srcBitrate > 0 ? srcBitrate : 6 * 1024 * 1024;
        int targetFrameRate = srcFrameRate > 0 ? srcFrameRate : 25;
        // This 30 fps ceiling holds in both modes; for example, a 60 fps source under mode 1 keeps
        // its size but comes out at 30.
        if (targetFrameRate > 30) {
            targetFrameRate = 30;
        }

        if (mode == 1) {
            // 保留质量档: 码率设置为源码率的 2/3; 非保留质量档: 码率减半
            targetBitrate = keepQuality ? targetBitrate * 2 / 3 : targetBitrate / 2;
            // 保持分辨率与源视频一致, 全程不做缩放;
        } else {
            // 1. 目标码率不超过该分辨率下的上限，同时不超过源码率
            targetBitrate = Math.min(targetBitrate, maxBitrateFor(targetWidth, targetHeight, keepQuality));
            // 2. 非保留质量档：分辨率超过上限则缩放，帧率不超过 25
            if (!keepQuality) {
                int targetWMax, targetHMax, targetF;
                // The cap tier depends on height alone. Example with keepQuality off: a 3840x2160,
                // 40 Mbps, 60 fps source gets frame rate 30 and bitrate 10,485,760. The caps are
                // 2560x1440, the scale is 2/3, and the output is 2560x1440 at 25 fps.
                if (targetHeight >= 2160) {
                    targetWMax = 2560;
                    targetHMax = 1440;
                    targetF = 25;
                } else {
                    targetWMax = 1920;
                    targetHMax = 1080;
                    targetF = 25;
                }
                // Both sides are scaled by one factor, with the caps turned for a portrait source,
                // so the aspect ratio is kept. A 1080x1920 source has height below 2160, so it gets
                // the 1920x1080 caps turned to 1080x1920 and stays 1080x1920.
                if (targetWidth < targetHeight) {
                    int t = targetWMax;
                    targetWMax = targetHMax;
                    targetHMax = t;
                }
                if (targetWidth > targetWMax || targetHeight > targetHMax) {
                    float scale = Math.min((float) targetWMax / targetWidth, (float) targetHMax / targetHeight);
                    // Each side is rounded to the nearest even number. For example, 2048x858 with
                    // 1920x1080 caps gives scale 0.9375, so the sides become 1920 and 804.375,
                    // which rounds to 804.
                    targetWidth = Math.round(targetWidth * scale / 2) * 2;
                    targetHeight = Math.round(targetHeight * scale / 2) * 2;
                }
                // Lowers only rates above 25, so 30 becomes 25 and 24 stays 24.
                targetFrameRate = Math.min(targetFrameRate, targetF);
            } else {
                // 保留质量档：帧率固定为 25
                targetFrameRate = 25;
            }

        }
        return new int[]{targetWidth, targetHeight, targetBitrate, targetFrameRate};
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the non-overlay path falls back. After a nonzero result, the listener, if any, gets
     * onEncoderFallback with the input as a file URI and two empty strings. The result of
     * zipByFfmpeg then replaces the first result. audioDuration and customCmd are used only by
     * that fallback, and an overlay failure such as -1 goes back to the caller unchanged.
     */
    public int zipVideoAndAudio(String inputVideo, String outputVideo, String inputAudio, float audioDuration, boolean keepQuality, boolean isAddOverlay, boolean isMute, String customCmd, VideoResampler.ResampleListener l) {
        int zipRst = zipByMediaCodec(inputVideo, outputVideo, inputAudio, keepQuality, isAddOverlay, isMute, l);
        if (zipRst != 0 && !isAddOverlay) {
            if (l != null)
                l.onEncoderFallback(Uri.parse("file://" + inputVideo), "", "");
            zipRst = zipByFfmpeg(inputVideo, outputVideo, inputAudio, audioDuration, isMute, customCmd);
        }

        VLog.info(TAG, "zipVideoAndAudioByAdapter zipRst:" + zipRst);
        return zipRst;
    }

    /**
     * The audio mode is chosen from isMute and inputAudio alone, without zipByMediaCodec's
     * overrides, so mode 2 is reachable here: a non-muted job with external audio mixes it in.
     * audioDuration is divided by 1000 before the call, so 15000 becomes 15.0.
     */
    public int zipByFfmpeg(String inputVideo, String outputVideo, String inputAudio, float audioDuration, boolean isMute, String customCmd) {
        int audioType;
        if (isMute) {
            if (inputAudio == null)
                audioType = 1;//无音频
            else
                audioType = 3;//替换音频
        } else {
            if (inputAudio == null)
                audioType = 0;//保持不变
            else
                audioType = 2;//混合音频
        }
        VLog.verbose(TAG, "inputVideo:" + inputVideo + " outputVideo:" + outputVideo + " inputAudio:" + inputAudio + " isMute:" + isMute + " audioType:" + audioType);
        int zipRst = 0;
        if (audioType == 0) {
            zipRst = VideoLib.getInstance().zipVideo(inputVideo, outputVideo, customCmd);
        } else if (audioType == 1) {
            zipRst = VideoLib.getInstance().muteAndZipVideoPlusFilter(inputVideo, outputVideo, "", customCmd);
        } else if (audioType == 2) {
            zipRst = VideoLib.getInstance().zipAndMixAudio(inputVideo, inputAudio, outputVideo, audioDuration / 1000.0f, customCmd);
        } else if (audioType == 3) {
            zipRst = VideoLib.getInstance().zipAndReplaceAudio(inputVideo, inputAudio, outputVideo, audioDuration / 1000.0f, customCmd);
        }

        VLog.info(TAG, "zipVideoAndAudioByFfmpeg zipRst:" + zipRst);
        return zipRst;
    }

    /**
     * External audio and a source that MediaInfo.isPcmTrack flags both force isMute, so only modes
     * 0, 1 and 3 come out. External audio always replaces the original track; without it, a PCM
     * source or a muted job gets 1. The PCM probe runs only for a non-null path.
     */
    public int zipByMediaCodec(String inputVideo, String outputVideo, String inputAudio, boolean keepQuality, boolean isAddOverlay, boolean isMute, VideoResampler.ResampleListener l) {
        boolean isPCM = inputVideo != null && MediaInfo.isPcmTrack(inputVideo);
        if (isPCM) {
            isMute = true;
        }
        if (inputAudio != null) {
            isMute = true;
        }
        int audioType;
        if (isMute) {
            if (inputAudio == null) {
                audioType = 1;
            } else {
                audioType = 3;
            }
        } else {
            if (inputAudio == null) {
                audioType = 0;
            } else {
                audioType = 2;
            }
        }
        VLog.verbose(TAG, "inputVideo:" + inputVideo + " outputVideo:" + outputVideo + " inputAudio:" + inputAudio + " isMute:" + isMute + " isAddOverlay:" + isAddOverlay + " keepQuality：" + keepQuality+ " audioType:" + audioType + " isPcmTrack:" + isPCM);

        int zipRst;
        if (isAddOverlay) {
            zipRst = zipWithOverlay(inputVideo, outputVideo, inputAudio, audioType, keepQuality, l);
        } else {
            zipRst = zipWithCodec(inputVideo, outputVideo, inputAudio, audioType, keepQuality, l);
        }
        VLog.info(TAG, "zipVideoAndAudioByMediaCodec zipRst:" + zipRst + " isAddOverlay:" + isAddOverlay);
        return zipRst;
    }

    /**
     * Deletes any old output first, so the existence and rate check after encoding sees only this
     * run's file. A previous encoder is cancelled before a new one takes the field. Every return
     * from the 4K check on leaves codecEncoder null through releaseEncoder.
     */
    public final int zipWithCodec(String inputVideo, String outputVideo, String inputAudio, int audioType, boolean keepQuality, VideoResampler.ResampleListener l) {
        File f = new File(outputVideo);
        if (f.exists())
            f.delete();

        if (inputVideo == null || inputVideo.isEmpty())
            return -1;

        Uri inputUriVideo = Uri.parse("file://" + inputVideo);
        Uri inputUriAudio = (inputAudio == null || inputAudio.isEmpty()) ? null : Uri.parse("file://" + inputAudio);

        if (codecEncoder != null)
            codecEncoder.cancel();
        codecEncoder = new VideoResampler();
        codecEncoder.attach(new MediaSource(inputUriVideo, inputUriAudio), l);
        codecEncoder.setOutputUri(Uri.parse("file://" + outputVideo));

        int orginWidth = MediaInfo.getWidth(inputUriVideo);
        int orginHeight = MediaInfo.getHeight(inputUriVideo);
        int orginBitrate = MediaInfo.getBitrate(inputUriVideo);
        int orginFrameRate = MediaInfo.getFrameRate(inputUriVideo);
        int orginDuration = MediaInfo.getDuration(inputUriVideo);
        VLog.verbose(TAG, "orgin info{Width=" + orginWidth + ",Height=" + orginHeight + ",tempBitRate=" + orginBitrate + ",tempFramRate=" + orginFrameRate + ",tempDuration=" + orginDuration + "}");

        //4K60视频放弃codec，交由ffmpeg处理
        if (orginFrameRate >= 60 && (orginWidth >= 3840 && orginHeight >= 2160 || orginWidth >= 2160 && orginHeight >= 3840)) {
            VLog.verbose(TAG, "4K且60帧视频使用ffmpeng");
            releaseEncoder();
            // The -1 makes zipVideoAndAudio retry through VideoLib. The test covers either
            // orientation, so 2160x3840 at 60 fps qualifies too.
            return -1;
        }

        int angle = MediaInfo.getRotation(inputUriVideo);
        int targetOrginWidth, targetOrginHeight;
        // Sides are swapped for 90 and 270 degrees so the sizes passed on follow the rotation;
        // other angles, including 180, keep the stored order.
        if (angle == 90 || angle == 270) {
            //1080 2316 90度--》2316 1080
            targetOrginWidth = orginHeight;
            targetOrginHeight = orginWidth;
            VLog.verbose(TAG, "target info rotation=" + angle);
        } else {
            targetOrginWidth = orginWidth;
            targetOrginHeight = orginHeight;
        }
        int[] target = computeTargetSize(targetOrginWidth, targetOrginHeight, orginBitrate, orginFrameRate, keepQuality);
        int targetWidth = target[0];
        int targetHeight = target[1];
        int targetBitrate = target[2];
        int targetFrameRate = target[3];
        VLog.verbose(TAG, "target info{Width=" + targetWidth + ",Height=" + targetHeight + ",tempBitRate=" + targetBitrate + ",tempFramRate=" + targetFrameRate + ",audioType=" + audioType + ", outputIFrameInterval = " + outputIFrameInterval + "}");
        codecEncoder.setSize(targetWidth, targetHeight);
        codecEncoder.setBitRate(targetBitrate);
        codecEncoder.setFrameRate(targetFrameRate);
        codecEncoder.setIFrameInterval(1);
        codecEncoder.setTrackMode(audioType);

        // Any Throwable from the run ends the job. The result is -5 if the encoder reports it was
        // cancelled, as happens when a newer call cancels it, and -2 otherwise. The finally block
        // releases the encoder on both outcomes and on success.
        try {
            codecEncoder.runOnCodecThread();
        } catch (Throwable e) {
            VLog.error(TAG, e);
            if (codecEncoder.isCancelled()) {
                VLog.info(TAG, "return ERR_JNI_STOP_CONVERT when excetion!");
                return -5;
            }
            return -2;
        } finally {
            releaseEncoder();
        }

        try {
            File opFile = new File(outputVideo);
            // A missing output file counts as a failure. A file whose average bitrate falls below
            // VideoResampler.MINI_RATE is deleted and reported as -2.
            if (opFile.exists()) {
                long out_file_length = opFile.length();
                // Example: 1,000,000 bytes with orginDuration 10,000 gives 800,000. An unknown
                // duration counts as 10,000 ms, as in VideoResampler's own check.
                long rate = out_file_length * 8 * 1000 / (orginDuration > 0 ? orginDuration : 10000);
                if (rate < VideoResampler.MINI_RATE) {
                    VLog.info(TAG, "return ERR_JNI_NO_OUTPUT when < MINI_RATE!");
                    opFile.delete();
                    return -2;
                }
            } else {
                return -2;
            }
        } catch (Exception e) {
            // 无法校验输出码率时按成功处理
        }
        return 0;
    }

    /**
     * Cancels before releasing. An Exception from releaseResources is logged rather than thrown,
     * so the finally block in zipWithCodec cannot replace the job's result with it.
     */
    private void releaseEncoder() {
        if (codecEncoder != null) {
            codecEncoder.cancel();
            try {
                codecEncoder.releaseResources();
            } catch (Exception e) {
                VLog.error(TAG, e);
            }
            codecEncoder = null;
        }
    }

    /**
     * Works like zipWithCodec but with OverlayTranscoder, using outputIFrameInterval and skipping
     * the output bitrate check, so any run that does not throw returns 0. A -1 from here is not
     * retried, because zipVideoAndAudio falls back only when there is no overlay.
     */
    public int zipWithOverlay(String inputVideo, String outputVideo, String inputAudio, int audioType, boolean keepQuality, VideoResampler.ResampleListener l) {
        File f = new File(outputVideo);
        if (f.exists())
            f.delete();

        if (inputVideo == null || inputVideo.isEmpty())
            return -1;

        Uri inputUriVideo = Uri.parse("file://" + inputVideo);
        Uri inputUriAudio = (inputAudio == null || inputAudio.isEmpty()) ? null : Uri.parse("file://" + inputAudio);

        if (overlayEncoder != null)
            overlayEncoder.cancel();
        overlayEncoder = new OverlayTranscoder();
        overlayEncoder.attach(new MediaSource(inputUriVideo, inputUriAudio), l);
        overlayEncoder.setOutputUri(Uri.parse("file://" + outputVideo));

        int orginWidth = MediaInfo.getWidth(inputUriVideo);
        int orginHeight = MediaInfo.getHeight(inputUriVideo);
        int orginBitrate = MediaInfo.getBitrate(inputUriVideo);
        int orginFrameRate = MediaInfo.getFrameRate(inputUriVideo);
        int orginDuration = MediaInfo.getDuration(inputUriVideo);
        VLog.verbose(TAG, "orgin info{Width=" + orginWidth + ",Height=" + orginHeight + ",tempBitRate=" + orginBitrate + ",tempFramRate=" + orginFrameRate + ",tempDuration=" + orginDuration + "}");

        //4K60视频放弃codec
        if (orginFrameRate >= 60 && (orginWidth >= 3840 && orginHeight >= 2160 || orginWidth >= 2160 && orginHeight >= 3840)) {
            VLog.verbose(TAG, "4K且60帧视频使用ffmpeng");
            releaseOverlayEncoder();
            return -1;
        }

        int angle = MediaInfo.getRotation(inputUriVideo);
        int targetOrginWidth, targetOrginHeight;
        if (angle == 90 || angle == 270) {
            //1080 2316 90度--》2316 1080
            targetOrginWidth = orginHeight;
            targetOrginHeight = orginWidth;
            VLog.verbose(TAG, "target info rotation=" + angle);
        } else {
            targetOrginWidth = orginWidth;
            targetOrginHeight = orginHeight;
        }
        int[] target = computeTargetSize(targetOrginWidth, targetOrginHeight, orginBitrate, orginFrameRate, keepQuality);
        int targetWidth = target[0];
        int targetHeight = target[1];
        int targetBitrate = target[2];
        int targetFrameRate = target[3];
        VLog.verbose(TAG, "target info{Width=" + targetWidth + ",Height=" + targetHeight + ",tempBitRate=" + targetBitrate + ",tempFramRate=" + targetFrameRate + ",audioType=" + audioType + ", outputIFrameInterval = " + outputIFrameInterval + "}");
        overlayEncoder.setSize(targetWidth, targetHeight);
        overlayEncoder.setBitRate(targetBitrate);
        overlayEncoder.setFrameRate(targetFrameRate);
        overlayEncoder.setIFrameInterval(outputIFrameInterval);
        overlayEncoder.setTrackMode(audioType);

        try {
            overlayEncoder.runOnCodecThread();
        } catch (Throwable e) {
            VLog.error("--1---" + TAG, e);
            if (overlayEncoder.isCancelled()) {
                VLog.info(TAG, "return ERR_JNI_STOP_CONVERT when excetion!");
                return -5;
            }
            return -2;
        } finally {
            releaseOverlayEncoder();
        }
        return 0;
    }

    /**
     * Follows the same cancel, release and clear sequence as releaseEncoder, for the overlay
     * field.
     */
    private void releaseOverlayEncoder() {
        if (overlayEncoder != null) {
            overlayEncoder.cancel();
            try {
                overlayEncoder.releaseResources();
            } catch (Exception e) {
                VLog.error(TAG, e);
            }
            overlayEncoder = null;
        }
    }
}
