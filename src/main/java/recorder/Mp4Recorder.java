/*
 * Records a live H.264 or H.265 video stream, with optional AAC audio, into an MP4 file through
 * MediaMuxer. startRecord creates the muxer and launches two writer threads. Callers then feed
 * frames through writeVideoFrame and writeAudioFrame, which add each track lazily from the first
 * usable input and start the muxer once every expected track exists. Frames are queued only after
 * the muxer has started; the writer threads poll the two queues, rebase timestamps onto the wall
 * clock and write samples. setVideoParams and, when audio is wanted, setAudioSampleRate must be
 * called before the first frames; stopRecord joins both threads, releases the muxer and resets
 * every field.
 */
package recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;

import camera2.TutkLog;

import com.tutk.IOTC.camera.FrameParse;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 将h264/h265裸流和aac音频实时写入mp4文件
 */
public class Mp4Recorder {

    private static final String TAG = "[Mp4Helper]";

    public static class VideoFrame {
        public byte[] data;
        public long timestamp;
        public boolean keyFrame;
    }

    public static class AudioFrame {
        public byte[] data;
        public long timestamp;
    }

    public interface Listener {
        void onStarted();   // muxer开始写入时回调这个方法
    }

    /**
     * Filled by the writeVideoFrame and writeAudioFrame callers and drained by the writer threads;
     * each add and pollFirst is done while holding that queue's own monitor.
     */
    public final LinkedList<VideoFrame> videoQueue = new LinkedList<>();
    public final LinkedList<AudioFrame> audioQueue = new LinkedList<>();

    /**
     * -1 means unset. setVideoParams fills codecType, width and height, and stopRecord puts them
     * back to -1. In initVideoFormat, codecType 80 selects HEVC and 78 selects AVC; any other
     * value adds no video track.
     */
    public int codecType = -1;
    public int videoWidth = -1;
    public int videoHeight = -1;
    /**
     * Track indices returned by addTrack, -1 until added. They are volatile because the writer
     * threads read them to decide whether to keep waiting.
     */
    public volatile int videoTrack = -1;
    public volatile int audioTrack = -1;
    /**
     * -1 means no audio is expected, so initVideoFormat may start the muxer with video alone.
     */
    public int audioSampleRate = -1;

    public MediaMuxer muxer;
    public VideoWriter videoWriter;
    public AudioWriter audioWriter;
    public String path;
    /**
     * Set once muxer.start has run after the expected tracks were added; stopRecord uses it to
     * decide whether the output file is deleted.
     */
    public volatile boolean muxerStarted = false;
    public Listener listener;

    /**
     * 工具类，主要是根据视频数据来获取 sps pps h265的vps sps pps
     * */
    public FrameParse frameParser;

    /**
     * 把视频数据写入mp4文件的线程
     */
    public class VideoWriter extends Thread {
        /**
         * Cleared by stopRecord, which then joins the thread. The loop checks it once per
         * iteration, so a sample already being written finishes first.
         */
        public volatile boolean running = true;
        /**
         * Zero means not yet computed; it is taken from the first frame this thread writes.
         */
        public long timestampOffset = 0;
        /**
         * PTS of the last written sample; frames earlier than this are logged and not written.
         */
        public long lastPtsUs = 0;

        public VideoWriter() {
            running = true;
        }

        public void run() {
            while (running) {
                // Until the video track exists, or while nothing is queued, check again every 33
                // ms instead of spinning.
                if (videoTrack == -1) {
                    SystemClock.sleep(33);
                } else if (videoQueue.isEmpty()) {
                    SystemClock.sleep(33);
                } else {
                    // 从视频缓冲区中获取需要写入的帧
                    final VideoFrame videoFrame;
                    synchronized (videoQueue) {
                        videoFrame = videoQueue.pollFirst();
                    }
                    // isEmpty was read without the lock, so the queue may be empty by the time
                    // pollFirst runs.
                    if (videoFrame == null) {
                        SystemClock.sleep(33);
                        continue;
                    }

                    final byte[] videoData;
                    // Only key frames pass through frameParser.nalLengthCheck, and a null result
                    // drops the frame; other frames are written as queued.
                    if (videoFrame.keyFrame) {
                        videoData = frameParser.nalLengthCheck(videoFrame.data, videoFrame.data.length);
                    } else {
                        videoData = videoFrame.data;
                    }

                    if (videoData == null) {
                        continue;
                    }

                    // 得到视频帧的时间戳
                    if (timestampOffset == 0) {
                        // Example: a first frame with timestamp 5000 and currentTimeMillis 1000000
                        // gives an offset of 995000; a later frame at 5033 then gets (5033 +
                        // 995000) * 1000 = 1000033000 µs. Frame timestamps are therefore treated
                        // as milliseconds.
                        timestampOffset = System.currentTimeMillis() - videoFrame.timestamp;
                    }

                    final long presentationTimeUs = (videoFrame.timestamp + timestampOffset) * 1000;
                    // An out-of-order frame is only logged. lastPtsUs stays unchanged, so the next
                    // frame with a later time still passes.
                    if (presentationTimeUs < lastPtsUs) {
                        TutkLog.logError(TAG, "videoFrame timestamp = " + videoFrame.timestamp + " timestampValue = " + timestampOffset + " presentationTimeUs = " + presentationTimeUs + " lastTimeUs = " + lastPtsUs);
                    } else {

                        lastPtsUs = presentationTimeUs;

                        // 记录视频帧数据的缓冲区
                        final ByteBuffer videoBuffer = ByteBuffer.allocate(videoData.length);
                        videoBuffer.put(videoData);

                        // 记录视频帧的其他信息，比如时间戳和是否为关键帧
                        final MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
                        videoInfo.offset = 0;
                        videoInfo.size = videoData.length;
                        videoInfo.presentationTimeUs = presentationTimeUs;
                        // Non-key frames keep flags at 0.
                        if (videoFrame.keyFrame) {
                            videoInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                        }

                        // Runs on this thread while the audio writer may be writing to the same
                        // muxer.
                        muxer.writeSampleData(videoTrack, videoBuffer, videoInfo);
                    }
                }
            }
        }
    }

    /**
     * 把音频数据写入mp4文件的线程
     */
    public class AudioWriter extends Thread {
        public volatile boolean running = true;
        public long timestampOffset = 0;
        public long lastPtsUs = 0;

        public AudioWriter() {
            running = true;
        }

        /**
         * Mirrors VideoWriter.run with its own offset and lastPtsUs, so audio is rebased on the
         * wall clock at its own first written sample. Out-of-order audio frames are skipped.
         */
        public void run() {
            while (running) {
                if (audioTrack == -1) {
                    SystemClock.sleep(33);
                } else if (audioQueue.isEmpty()) {
                    SystemClock.sleep(33);
                } else {
                    // 从音频缓冲区中获取需要写入的帧
                    final AudioFrame audioFrame;
                    synchronized (audioQueue) {
                        audioFrame = audioQueue.pollFirst();
                    }
                    if (audioFrame == null) {
                        SystemClock.sleep(33);
                        continue;
                    }

                    // 得到音频帧的时间戳
                    if (timestampOffset == 0) {
                        timestampOffset = System.currentTimeMillis() - audioFrame.timestamp;
                    }

                    final long presentationTimeUs = (audioFrame.timestamp + timestampOffset) * 1000;
                    if (presentationTimeUs < lastPtsUs) {
                        TutkLog.logError(TAG, "audioFrame timestamp = " + audioFrame.timestamp + " timestampValue = " + timestampOffset + " presentationTimeUs = " + presentationTimeUs + " lastTimeUs = " + lastPtsUs);
                        continue;
                    }

                    lastPtsUs = presentationTimeUs;

                    // 记录音频帧数据的缓冲区
                    final ByteBuffer audioBuffer = ByteBuffer.allocate(audioFrame.data.length);
                    audioBuffer.put(audioFrame.data);

                    // 记录音频帧的其他信息，比如时间戳
                    final MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                    audioInfo.offset = 0;
                    audioInfo.size = audioFrame.data.length;
                    audioInfo.presentationTimeUs = presentationTimeUs;

                    muxer.writeSampleData(audioTrack, audioBuffer, audioInfo);
                }
            }
        }
    }

    public Mp4Recorder() {
    }

    /**
     * 根据采样率得到aac的csd-0参数并添加音频轨道
     */
    private void initAudioFormat() {
        // Called from writeAudioFrame while audioTrack is -1, so it runs again on every audio
        // frame until the track has been added.
        if (audioSampleRate == -1) {
            return;
        }
        byte[] csd = null;
        // Only the sample rates listed here get a csd-0 value. Any other rate returns at the null
        // check, and no audio track is ever added.
        switch (audioSampleRate) {
            case 96000:
                csd = new byte[]{0x10, 0x08};
                break;
            case 88200:
                csd = new byte[]{0x10, (byte) 0x88};
                break;
            case 64000:
                csd = new byte[]{0x11, 0x08};
                break;
            case 48000:
                csd = new byte[]{0x11, (byte) 0x88};
                break;
            case 44100:
                csd = new byte[]{0x12, 0x08};
                break;
            case 32000:
                csd = new byte[]{0x12, (byte) 0x88};
                break;
            case 24000:
                csd = new byte[]{0x13, 0x08};
                break;
            case 22050:
                csd = new byte[]{0x13, (byte) 0x88};
                break;
            case 16000:
                csd = new byte[]{0x14, 0x08};
                break;
            case 12000:
                csd = new byte[]{0x14, (byte) 0x88};
                break;
            case 11025:
                csd = new byte[]{0x15, 0x08};
                break;
            case 8000:
                csd = new byte[]{0x15, (byte) 0x88};
                break;
        }
        if (csd == null) {
            return;
        }
        // The track is mono AAC-LC with a 4 KiB max input size; the channel count of 1 is fixed.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, audioSampleRate, 1);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4 * 1024);

        // Without a muxer, because startRecord failed to create one, nothing is added and
        // audioTrack stays -1.
        if (muxer == null) {
            return;
        }
        audioTrack = muxer.addTrack(format);
        TutkLog.logInfo(TAG, "initAudioFormat audioSampleRate = " + audioSampleRate + " audioTrackIndex = " + audioTrack);

        // If video is not ready yet, initVideoFormat will start the muxer once it finds this audio
        // track already added.
        if (videoTrack < 0) {
            return;
        }
        // Whichever init call finds the other track already present starts the muxer. The listener
        // is called on the thread that delivered the frame.
        muxer.start();
        muxerStarted = true;
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * Set this before audio frames arrive and, when audio is wanted, before the first video key
     * frame; otherwise initVideoFormat starts the muxer at once with video only.
     */
    public void setAudioSampleRate(final int sampleRate) {
        audioSampleRate = sampleRate;
    }

    /**
     * Must precede the first key frame, because initVideoFormat logs and returns while width or
     * height is -1.
     */
    public void setVideoParams(final int videoWidth, final int videoHeight, final int codecType) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.codecType = codecType;
    }

    /**
     * 根据编码方式与video width、height添加视频轨道。目前只处理h264，h265
     */
    private void initVideoFormat(final byte[] videoData, final int length) {
        if (videoWidth == -1 || videoHeight == -1) {
            TutkLog.logError(TAG, "initVideoFormat failed videoWidth = " + videoWidth + " videoHeight = " + videoHeight);
            return;
        }

        // 编码方式
        MediaFormat format = null;
        // 80 builds an HEVC format with csd-0 taken from the first parsed entry. 78 builds an AVC
        // format whose csd-0 and csd-1 are the first two parsed entries. A null list or entry
        // leaves format null, so the next key frame retries.
        switch (codecType) {
            case 80: { // h265
                // The parser is created on first use and kept until stopRecord; VideoWriter later
                // passes key frames through it.
                if (frameParser == null) {
                    frameParser = new H265CsdParser();
                }

                /**
                 * 从视频数据中解析出csd，结果放在一个ArrayList里面
                 * */
                final ArrayList<byte[]> h265Csd = frameParser.getCsd(videoData, length);
                if (h265Csd == null) {
                    TutkLog.logError(TAG, "getH265Csd failed h265Csd == null");
                    break;
                }
                final byte[] csd0 = h265Csd.get(0);
                if (csd0 == null) {
                    TutkLog.logError(TAG, "getH264Csd failed csd0 = null");
                    break;
                }
                format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, videoWidth, videoHeight);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
            }
            break;
            case 78: { // h264
                if (frameParser == null) {
                    frameParser = new H264CsdParser();
                }

                /**
                 * 从视频数据中解析出sps与pps，结果放在一个ArrayList里面
                 * */

                final ArrayList<byte[]> h264Csd = frameParser.getCsd(videoData, length);
                if (h264Csd == null) {
                    TutkLog.logError(TAG, "getH264Csd failed h264Csd == null");
                    break;
                }
                final byte[] sps = h264Csd.get(0);
                final byte[] pps = h264Csd.get(1);

                if (sps == null) {
                    TutkLog.logError(TAG, "getH264Csd failed sps = null");
                    break;
                }
                if (pps == null) {
                    TutkLog.logError(TAG, "getH264Csd failed pps = null");
                    break;
                }
                format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            }
            break;

            default:
                break;
        }

        if (format == null) {
            return;
        }

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

        if (muxer == null) {
            return;
        }

        // 在mp4文件中添加视频轨道
        videoTrack = muxer.addTrack(format);
        TutkLog.logInfo(TAG, "initVideoFormat videoWidth = " + videoWidth + " videoHeight = " + videoHeight + " videoTrackIndex = " + videoTrack);

        // When an audio rate is set, wait for initAudioFormat to add its track and start the
        // muxer.
        if (audioSampleRate != -1 && audioTrack < 0) {
            return;
        }

        // 视频轨道已添加，且没有音频或音频轨道也已添加时，开启muxer的写入，并把状态置为true
        muxer.start();
        muxerStarted = true;
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * 开始录像
     */

    public void startRecord(final String path, Listener l) {
        TutkLog.logInfo(TAG, "startRecord path = " + path);
        this.path = path;
        listener = l;

        // 音频与视频的写入线程
        audioWriter = new AudioWriter();
        // The writer threads start before the muxer exists. They touch it only after a track index
        // is set, and tracks are added only when the muxer is non-null.
        audioWriter.start();

        videoWriter = new VideoWriter();
        videoWriter.start();

        // On IOException the muxer stays null, so no track is added and the write methods never
        // queue frames.
        try {
            // 初始化mp4文件的写入，未开始
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入一帧视频数据
     */
    public void writeVideoFrame(final byte[] videoData, final int length, final boolean keyFrame, final long timestamp) {
        // Frames arriving before startRecord or after stopRecord are ignored.
        if (videoWriter == null) {
            return;
        }
        // Until a key frame yields a valid format, every frame is dropped, because the track needs
        // codec data parsed from a key frame.
        if (videoTrack == -1 && keyFrame) {  // 第一个视频关键帧来了要先初始化一个format
            initVideoFormat(videoData, length);
        }

        if (videoTrack == -1) {
            return;
        }

        // Frames that arrive after this track is added but before the muxer starts are dropped,
        // not buffered.
        if (!muxerStarted) {
            return;
        }

        final VideoFrame frame = new VideoFrame();
        frame.keyFrame = keyFrame;
        // The array is queued by reference. length is only used for format parsing; the writer
        // uses the array's full length.
        frame.data = videoData;
        frame.timestamp = timestamp;

        synchronized (videoQueue) {
            videoQueue.add(frame);
        }
    }

    /**
     * 写入一帧音频数据
     */
    public void writeAudioFrame(final byte[] data, final long timestamp) {
        if (audioWriter == null) {
            return;
        }

        // Retries track setup on each frame until it succeeds.
        if (audioTrack == -1) {
            initAudioFormat();
        }

        if (audioTrack == -1) {
            return;
        }

        if (!muxerStarted) {
            return;
        }

        final AudioFrame frame = new AudioFrame();
        frame.data = data;
        frame.timestamp = timestamp;

        synchronized (audioQueue) {
            audioQueue.add(frame);
        }
    }

    public boolean isMuxerStarted() {
        return muxerStarted;
    }

    /**
     * Stops and joins the video writer before the audio writer, so neither thread is writing when
     * the muxer is released. Frames still queued are discarded.
     */
    public void stopRecord() {
        TutkLog.logInfo(TAG, "stopRecord begin");

        if (videoWriter != null) {
            videoWriter.running = false;
            try {
                videoWriter.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        frameParser = null;
        videoWriter = null;
        videoWidth = -1;
        videoHeight = -1;
        videoTrack = -1;
        // Cleared after the writer has joined, so no thread is polling it.
        videoQueue.clear();

        if (audioWriter != null) {
            audioWriter.running = false;
            try {
                audioWriter.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        audioWriter = null;
        audioSampleRate = -1;
        audioTrack = -1;
        audioQueue.clear();

        if (muxer != null) {
            // release the muxer
            try {
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        muxer = null;
        listener = null;

        // If the muxer never started, no samples were written, and the file at path is deleted.
        if (!muxerStarted && path != null) {
            final File file = new File(path);
            if (file.exists()) {
                TutkLog.logInfo(TAG, "stopRecord delete = " + file.delete());
            }
        }
        muxerStarted = false;
        TutkLog.logInfo(TAG, "stopRecord finish");
    }
}
