// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, under the app's
// "beltetix." prefix), not served; its native libijkplayer.so can't load here. Called members
// only. It plays a local file or an http(s) URL (fetched to the cache first) on a clock: prepare
// reads the MP4 header (duration, picture size), then position, duration, seek, speed, looping
// and the listeners behave as a player's; nothing is decoded or shown, so getCurrentFrame fails.
// Callbacks run on the looper of the thread that made the player (main looper otherwise).
package beltetix.tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Playback here is only a clock, unlike ijkplayer, which decodes through FFmpeg and draws to the
 * surface. The position advances with uptime times speed from the last start, seek or speed
 * change. A 50 ms tick on the creating thread's handler stops or loops playback at the duration.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    private String dataSource;
    private int generation;
    private boolean prepared, playing, looping, renderedOnce;
    private long durationMs, basePositionMs, clockStart;
    private int width, height;
    private float speed = 1f;

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /**
     * Both setOption overloads are ignored here, while ijkplayer passes each option to its FFmpeg
     * player, so no option changes this stub's playback.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    /**
     * The surface is ignored: ijkplayer renders video onto it, and this stub draws nothing.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    /**
     * Volume is ignored because no audio is produced here; in ijkplayer it sets the output volume.
     */
    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public synchronized void setDataSource(String path) {
        dataSource = path;
        generation++;
        prepared = playing = false;
    }

    @Override
    public synchronized String getDataSource() {
        return dataSource;
    }

    @Override
    public synchronized void prepareAsync() {
        final String source = dataSource;
        final int gen = generation;
        if (source == null) throw new IllegalStateException("no data source");
        Thread t = new Thread(() -> {
            long[] info = null;
            int err = MEDIA_ERROR_IO;
            try {
                // Only MP4 headers are read, so a file that FFmpeg would play in another container
                // fails here with MEDIA_ERROR_UNSUPPORTED as the extra code.
                info = Mp4Probe.probe(local(source));
                if (info == null) err = MEDIA_ERROR_UNSUPPORTED;
            } catch (IOException e) {
                info = null;
            }
            final long[] probed = info;
            final int error = err;
            handler.post(() -> onPrepareDone(gen, probed, error));
        }, "IjkMediaPlayer-prepare");
        t.setDaemon(true);
        t.start();
    }

    /**
     * An http(s) source is downloaded whole to a temp file before probing, where ijkplayer streams
     * it, so preparing waits for the full download.
     */
    private static File local(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            File f = File.createTempFile("ijk", ".media");
            f.deleteOnExit();
            try (InputStream in = new URL(source).openStream()) {
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return f;
        }
        return new File(source.startsWith("file://") ? source.substring(7) : source);
    }

    private void onPrepareDone(int gen, long[] info, int error) {
        synchronized (this) {
            if (gen != generation) return;
            if (info != null) {
                prepared = true;
                durationMs = info[0];
                width = (int) info[1];
                height = (int) info[2];
                basePositionMs = 0;
            }
        }
        if (info == null) {
            if (onError == null || !onError.onError(this, MEDIA_ERROR_UNKNOWN, error)) {
                if (onCompletion != null) onCompletion.onCompletion(this);
            }
            return;
        }
        if (onBuffering != null) onBuffering.onBufferingUpdate(this, 100);
        if (width > 0 && onSizeChanged != null) onSizeChanged.onVideoSizeChanged(this, width, height, 1, 1);
        if (onPrepared != null) onPrepared.onPrepared(this);
    }

    @Override
    public void start() {
        boolean first;
        synchronized (this) {
            if (!prepared || playing) return;
            if (basePositionMs >= durationMs) basePositionMs = 0;
            playing = true;
            clockStart = SystemClock.uptimeMillis();
            first = !renderedOnce;
            renderedOnce = true;
        }
        if (first && onInfo != null) onInfo.onInfo(this, width > 0 ? MEDIA_INFO_VIDEO_RENDERING_START : MEDIA_INFO_AUDIO_RENDERING_START, 0);
        tick(generation);
    }

    private void tick(final int gen) {
        boolean completed = false;
        synchronized (this) {
            if (gen != generation || !playing) return;
            if (position() >= durationMs) {
                if (looping) {
                    basePositionMs = 0;
                    clockStart = SystemClock.uptimeMillis();
                } else {
                    playing = false;
                    basePositionMs = durationMs;
                    completed = true;
                }
            }
        }
        if (completed) {
            if (onCompletion != null) onCompletion.onCompletion(this);
            return;
        }
        handler.postDelayed(() -> tick(gen), 50);
    }

    private long position() {
        if (!playing) return basePositionMs;
        long p = basePositionMs + (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        return Math.min(p, durationMs);
    }

    @Override
    public synchronized void pause() {
        if (!playing) return;
        basePositionMs = position();
        playing = false;
    }

    @Override
    public synchronized void stop() {
        pause();
        prepared = false;
        generation++;
    }

    @Override
    public synchronized boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        synchronized (this) {
            if (!prepared) return;
            basePositionMs = Math.max(0, Math.min(msec, durationMs));
            clockStart = SystemClock.uptimeMillis();
        }
        handler.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    @Override
    public synchronized long getCurrentPosition() {
        return prepared || basePositionMs > 0 ? position() : 0;
    }

    @Override
    public synchronized long getDuration() {
        return prepared ? durationMs : 0;
    }

    public synchronized void setSpeed(float speed) {
        if (speed <= 0) return;
        basePositionMs = position();
        clockStart = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    @Override
    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public synchronized boolean isLooping() {
        return looping;
    }

    @Override
    public synchronized int getVideoWidth() {
        return width;
    }

    @Override
    public synchronized int getVideoHeight() {
        return height;
    }

    /** 1 = software (avcodec) decoder; the stand-in decodes nothing, so no hardware one. */
    public int getVideoDecoder() {
        return 1;
    }

    /** No frame is ever decoded here, so there is none to copy. */
    public boolean getCurrentFrame(Bitmap bitmap) {
        return false;
    }

    @Override
    public synchronized void reset() {
        generation++;
        prepared = playing = renderedOnce = false;
        dataSource = null;
        durationMs = basePositionMs = 0;
        width = height = 0;
    }

    @Override
    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onCompletion = null;
        onBuffering = null;
        onSeekComplete = null;
        onSizeChanged = null;
        onError = null;
        onInfo = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onSizeChanged = l; }

    @Override
    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    @Override
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
}
