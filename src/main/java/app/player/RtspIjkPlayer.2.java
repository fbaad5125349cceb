package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.common.VLog;
import app.common.VRunnable;
import app.event.EventBus;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;
import beltetix.tv.danmaku.ijk.media.player.IjkMediaPlayer;

import lombok.SneakyThrows;

/**
 * ijk播放控制实现类
 */
public class RtspIjkPlayer extends AbsMediaPlayer implements DecodeListener {
    private static final String VLOG_INFO = "RtspIjkPlayerLib";

    private IjkMediaPlayer player;

    private boolean videoSizeKnown = false;
    private SurfaceHolder surfaceHolder;

    private static boolean loopingCache = false;
    private int cacheThreshold = 2;
    private long lastStartTime;
    private boolean pauseInitiative;
    private IMediaPlayer.OnErrorListener errorListener;

    /**
     * 判断是否收到首帧
     */
    private boolean firstFrameReceived = false;

    private String mediaPath = "";
    private boolean surfaceReady = false;
    private static long minWaitDuration = 100;

    private long seekPosition = -1;
    /**
     * 播放失败或者播放结束优化回调处理
     */
    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        // With an outside error listener the player is torn down via prepare() before the listener
        // hears of it; without one, the same path is reloaded from scratch. Returning false lets
        // ijk follow up with onCompletion, which reloads again.
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            VLog.error(VLOG_INFO, "player err:" + what + ",extra:" + extra);
            state = PlayerState.PLAYER_ERR;
            if (errorListener != null) {
                prepare();
                errorListener.onError(mp, what, extra);
            } else {
                refresh(mediaPath, 0);
            }
            return false;
        }
    };
    /**
     * 播放器准备OK之后回调
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

        public void onPrepared(IMediaPlayer mp) {
            VLog.verbose(VLOG_INFO, "player onPrepared seekTo:" + seekPosition);
            state = PlayerState.PLAYER_PREPARED;
            // A pending seek is applied once and then cleared to -1; zero or negative means no
            // seek.
            if (seekPosition > 0) {
                VLog.verbose(VLOG_INFO, "play seekTo:" + seekPosition);
                player.seekTo(seekPosition);
                seekPosition = -1;
            }
            VLog.verbose(VLOG_INFO, "isCanStart:" + isStartable() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative:"
                    + pauseInitiative);
            // Playback starts only once both onPrepared and onVideoSizeChanged have fired, in
            // either order, so whichever arrives second does the start or pause. pauseInitiative
            // is consumed here, so a pause asked for before preparing applies only once.
            if (isStartable()) {
                if (videoSizeKnown) {
                    if (pauseInitiative) {
                        VLog.verbose(VLOG_INFO, "player pause...");
                        player.pause();
                        state = PlayerState.PLAYER_PAUSE;
                        pauseInitiative = false;
                        EventBus.getInstance().sendEvent(261, getExtras());
                    } else {
                        VLog.verbose(VLOG_INFO, "player start...");
                        player.start();
                        state = PlayerState.PLAYER_PLAYING;
                        lastStartTime = System.currentTimeMillis();
                        EventBus.getInstance().sendEvent(260, getExtras());
                    }
                }
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener onBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {

        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Any percent at or above cacheThreshold counts as full, e.g. 2% or more reports 100.
            // Below it, progress is reported only while playing.
            if (percent >= cacheThreshold) {
                setBufferProgress(100);
                // Pausing and resuming on the buffer level happens only while loopingCache is on.
                if (loopingCache && mp != null && !mp.isPlaying()) {
                    mp.start();
                }
            } else if (mp != null && mp.isPlaying()) {
                setBufferProgress(percent);
                if (loopingCache) {
                    mp.pause();
                }
            }
            VLog.verbose(VLOG_INFO, "player --onBufferingUpdate--" + percent + " isplay:" + mp.isPlaying()
                    + " " + loopingCache);
        }

    };
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (width != 0 && height != 0) {
                VLog.verbose(VLOG_INFO, "player vvideo width(" + width + ") or height(" + height + ")");
                videoWidth = width;
                videoHeight = height;
                visibleWidth = width;
                visibleHeight = height;
            } else {
                VLog.error(VLOG_INFO, "player invalid video width(" + width + ") or height(" + height + ")");
            }
            // The size is marked known even for a 0x0 report, so the start logic below still runs;
            // the earlier dimensions are kept in that case.
            videoSizeKnown = true;
            scheduleLayout();
            VLog.verbose(VLOG_INFO, "isCanStart:" + isStartable() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative"
                    + pauseInitiative);
            if (isStartable()) {
                if (state == PlayerState.PLAYER_PREPARED) {
                    if (pauseInitiative) {
                        VLog.verbose(VLOG_INFO, "player pause...");
                        player.pause();
                        state = PlayerState.PLAYER_PAUSE;
                        pauseInitiative = false;
                        EventBus.getInstance().sendEvent(261, getExtras());
                    } else {
                        VLog.verbose(VLOG_INFO, "player start...");
                        player.start();
                        lastStartTime = System.currentTimeMillis();
                        state = PlayerState.PLAYER_PLAYING;
                        EventBus.getInstance().sendEvent(260, getExtras());
                    }
                } else if (state == PlayerState.PLAYER_PLAYING) {
                    if (lastStartTime > 0 && !player.isPlaying()) {
                        if (System.currentTimeMillis() - lastStartTime > getMinWaitDuration()) {
                            lastStartTime = 0;
                            VLog.verbose(VLOG_INFO, "player start when wait too long");
                            player.start();
                        }
                    }
                }
            }
        }

    };
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {

        public void onCompletion(IMediaPlayer mp) {
            state = PlayerState.PLAYER_PLAYBACK_END;
            VLog.verbose(VLOG_INFO, "player --onCompletioned--");
            // The end of the stream is handled by reloading the same path.
            refresh(mediaPath, 0);
        }
    };
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            VLog.info(VLOG_INFO, "onInfo:what:" + what + ",extra:" + extra);
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VLog.info(VLOG_INFO, "media buffering start.......");
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setBufferProgress(100);
                VLog.info(VLOG_INFO, "media buffering end.......");
                // Resume only when this class thinks it is playing but the native player has
                // stopped during buffering.
                if (state == PlayerState.PLAYER_PLAYING && !player.isPlaying()) {
                    VLog.verbose(VLOG_INFO, "on buffering Complete do start");
                    player.start();
                    lastStartTime = System.currentTimeMillis();
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                VLog.info(VLOG_INFO, "media video out.......");
                EventBus.getInstance().sendEvent(274, getExtras());
            }
            return false;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        // readInt declares PlayerException, which this listener cannot throw, hence @SneakyThrows.
        // A finished seek reloads the current path with cache-progress events.
        @SneakyThrows
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            VLog.verbose(VLOG_INFO, "onSeekComplete");
            VLog.verbose(VLOG_INFO, "player --onCompletioned--loop:" + player.isLooping());
            readInt(mediaPath, 0);
        }
    };

    final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VLog.verbose(VLOG_INFO, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
        }

        public void surfaceCreated(SurfaceHolder holder) {
            VLog.verbose(VLOG_INFO, "--surfaceCreated--,is hold valid:" + holder.getSurface().isValid());
            // The holder is kept so that a player created later can attach to it; an existing
            // player attaches now.
            surfaceReady = true;
            surfaceHolder = holder;
            if (player != null) {
                VLog.verbose(VLOG_INFO, "set display when surfaceCreated.");
                player.setDisplay(surfaceHolder);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.verbose(VLOG_INFO, "--surfaceDestroyed--");
            // Without a surface nothing can render, so the whole player is stopped and released.
            surfaceReady = false;
            prepare();
        }
    };

    public static long getMinWaitDuration() {
        return minWaitDuration;
    }

    @SuppressLint("NewApi")
    private synchronized void release(boolean cleanSurface) {
        VLog.verbose(VLOG_INFO, "release:" + cleanSurface);
        // The callback is detached first so that no surface event reaches a player that is being
        // released.
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        if (player != null) {
            try {
                // Pairs with native_profileBegin in initPlayer. Exceptions are logged and the
                // player is dropped anyway, so the fields below are always reset.
                IjkMediaPlayer.native_profileEnd();
                player.release();
            } catch (Exception e) {
                VLog.error(VLOG_INFO, e);
            }
            player = null;
        }
        state = PlayerState.PLAYER_END;
        videoSizeKnown = false;
        pauseInitiative = false;
        videoWidth = 0;
        videoHeight = 0;
    }

    public RtspIjkPlayer(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
    }

    @Override
    public boolean openSource(String url, long beginTime) {
        return false;
    }

    /**
     * Stops and releases the player. The final state is PLAYER_END, because release overwrites
     * PLAYER_STOP.
     */
    @Override
    public synchronized void prepare() {
        VLog.verbose(VLOG_INFO, "stop,cur status:" + state);
        state = PlayerState.PLAYER_STOP;
        videoSizeKnown = false;
        pauseInitiative = false;
        videoWidth = 0;
        videoHeight = 0;
        if (player != null) {
            player.stop();
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        release(true);
    }

    public boolean checkPath(String path) {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * Returns to PLAYER_IDLE. The display is set only if the surface is valid now; otherwise
     * surfaceCreated sets it later.
     */
    @Override
    public void updateSurface() {
        state = PlayerState.PLAYER_IDLE;
        videoSizeKnown = false;
        pauseInitiative = false;
        if (player != null) {
            surfaceView.getHolder().addCallback(surfaceCallback);
            if (isSurfaceReady()) {
                VLog.verbose(VLOG_INFO, "set display when init.");
                surfaceHolder = surfaceView.getHolder();
                player.setDisplay(surfaceHolder);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

    }

    private boolean isPlayerPlaying() {
        return player != null && state == PlayerState.PLAYER_PLAYING;
    }

    /**
     * True for the states in which the native player has finished preparing and start() may be
     * called.
     */
    private boolean isStartable() {
        if (player != null
                && (state == PlayerState.PLAYER_PREPARED || state == PlayerState.PLAYER_PAUSE
                || state == PlayerState.PLAYER_PLAYING || state == PlayerState.PLAYER_PLAYBACK_END)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying3() {
        return state == PlayerState.PLAYER_PAUSE;
    }

    /**
     * Copies the native playing flag into state before checking it, so a start made outside this
     * class is picked up.
     */
    @Override
    public boolean isPaused() {
        if (player != null && player.isPlaying()) {
            VLog.verbose(VLOG_INFO, "isPlaying");
            state = PlayerState.PLAYER_PLAYING;
        }
        return state == PlayerState.PLAYER_PLAYING;
    }

    /**
     * The pause wish is recorded even if nothing is playing yet, so that the next prepare ends in
     * pause rather than start.
     */
    @Override
    public synchronized void start4() {
        pauseInitiative = true;
        if (isPlayerPlaying()) {
            VLog.verbose(VLOG_INFO, "pause");
            player.pause();
            state = PlayerState.PLAYER_PAUSE;
            EventBus.getInstance().sendEvent(261, getExtras());
        }
    }

    /**
     * Clears any pending pause. A prepared player is started directly; otherwise the current path
     * is loaded again without cache events.
     */
    @Override
    public synchronized void pause3() {
        VLog.verbose(VLOG_INFO, "play");
        pauseInitiative = false;
        if (mediaPath == null || TextUtils.isEmpty(mediaPath)) {
            VLog.verbose(VLOG_INFO, "videoPath is invalid when play");
            return;
        }
        if (player == null) {
            VLog.verbose(VLOG_INFO, "ijkPlayer == null when play");
            return;
        }
        if (isStartable()) {
            VLog.verbose(VLOG_INFO, "play start");
            player.start();
            state = PlayerState.PLAYER_PLAYING;
            lastStartTime = System.currentTimeMillis();
            EventBus.getInstance().sendEvent(260, getExtras());
        } else {
            doPlaying(mediaPath, false);
        }
    }

    @Override
    public void seekTo2(long positon) {

    }

    @Override
    public synchronized int readInt(String path, int beginTime) throws PlayerException {
        return getIntProperty(path, beginTime, true);
    }

    /**
     * Returns -1 for a null or empty path and 0 once loading has been handed off; 0 does not mean
     * the source opened. With accurate set, cache progress is reported as 0, 5 and then 10.
     */
    @Override
    public synchronized int getIntProperty(String path, int beginTime, boolean accurate) throws PlayerException {
        VLog.verbose(VLOG_INFO, "setMediaPath:" + path);
        if (path == null || TextUtils.isEmpty(path)) {
            VLog.info(VLOG_INFO, "setMediaPath is valid:" + path);
            return -1;
        }
        if (accurate) {
            notifyCacheValue(0);
        }
        doPlaying(path, accurate);
        return 0;
    }

    /**
     * The player is reset if the path changed, or if the path is the same but the player's data
     * source is not.
     */
    private void doPlaying(final String path, final boolean notifyCache) {
        new VRunnable("do playing") {
            @Override
            public void execute() {
                boolean reset;
                try {
                    reset = !(path.equals(mediaPath));
                    if (path.equals(mediaPath)) {
                        if (player != null && !(mediaPath.equals(player.getDataSource()))) {
                            reset = true;
                        }
                    }
                    doPrepare(path, notifyCache, reset);
                } catch (Exception e) {
                    VLog.error(VLOG_INFO, e);
                }
            }
        }.start();
    }

    /**
     * 初始化播放推流成功之后的回调播放准备处理
     */
    private synchronized void doPrepare(String path, boolean notifyCache, boolean reset) {
        try {

            // init means the player is new or was reset, so its data source must be set again.
            boolean init = false;
            if (player == null) {
                initPlayer();
                init = true;
            } else {
                if (reset) {
                    player.reset();
                    init = true;
                }
                updateSurface();
            }

            if (notifyCache) {
                notifyCacheValue(5);
            }

            try {
                // ijk reads options when it prepares, so they are set before prepareAsync. Volume
                // is muted for this stream.
                setOptions();
                player.setVolume(0.0f, 0.0f);
                if (init || !path.equals(mediaPath) || !mediaPath.equals(player.getDataSource())) {
                    VLog.verbose(VLOG_INFO, "ijkPlayer.setDataSource");
                    mediaPath = path;
                    player.setDataSource(mediaPath);
                    state = PlayerState.PLAYER_INITED;
                }
                player.prepareAsync();
                state = PlayerState.PLAYER_PREPARING;

            } catch (IllegalStateException e) {
                VLog.info(VLOG_INFO, "reset when IllegalStateException:" + e.toString());
                player.reset();
                player.setDataSource(mediaPath);
                state = PlayerState.PLAYER_INITED;
                player.prepareAsync();
                state = PlayerState.PLAYER_PREPARING;
            }
            VLog.verbose(VLOG_INFO, "PLAYER_PREPARING,next  to start.");
            if (notifyCache) {
                notifyCacheValue(10);
            }
        } catch (Exception e) {
            // Any other failure releases the player and reports the error, leaving state at
            // PLAYER_END.
            VLog.error(VLOG_INFO, "doPrepare:" + e.toString());
            state = PlayerState.PLAYER_ERR;
            release(true);
            AppConfig.lastStatus = 0;
            EventBus.getInstance().sendEvent(4097, getExtras());
        }
    }

    /**
     * If this throws, player may stay null; setOptions in doPrepare then throws and ends in
     * doPrepare's error path.
     */
    private void initPlayer() {
        VLog.verbose(VLOG_INFO, "init media player.");
        try {
            player = new IjkMediaPlayer();
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.reset();
            // Listeners are registered after the reset, so they are attached to the player's fresh
            // state.
            updateSurface();

            player.setOnVideoSizeChangedListener(onVideoSizeListener);
            player.setOnErrorListener(onErrorListener);
            player.setOnPreparedListener(onPreparedListener);
            player.setOnBufferingUpdateListener(onBufferingListener);
            player.setOnCompletionListener(onCompletionListener);
            player.setOnInfoListener(onInfoListener);
            player.setOnSeekCompleteListener(onSeekCompleteListener);

        } catch (Exception e) {
            VLog.error(VLOG_INFO, "initMediaplayer:" + e.toString());
        }
    }

    private void notifyCacheValue(int cacheValue) {
        Bundle extras = getExtras();
        extras.putInt("cache_value", cacheValue);
        EventBus.getInstance().sendEvent(259, extras);
    }

    /**
     * A holder that is still being created counts as not ready. A valid surface also sets
     * surfaceReady as a side effect.
     */
    private boolean isSurfaceReady() {
        if (surfaceView == null || surfaceView.getHolder() == null) {
            return false;
        }
        if (surfaceView.getHolder().isCreating()) {
            return false;
        } else if (surfaceView.getHolder().getSurface().isValid()) {
            surfaceReady = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Low-latency live settings: decoder choice follows hardDecode, and small probing with little
     * buffering shortens the time to the first frame.
     */
    private void setOptions() {
        VLog.verbose(VLOG_INFO, "set ijk setOption:");
        // 硬解码时启用 MediaCodec
        if (hardDecode) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);

        // 设置用于播放前最大的缓冲区大小
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0);
        // 设置取多少帧后开始播放
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2);
        // 设置最长缓冲时间长
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 30);

        // 设置开启无限buffer缓冲
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzedmaxduration", 100);

        // 使用UDP传输RTSP
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "udp");
        // Enable reconnect
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);

        // 清除DNS缓存
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
    }

    @Override
    public void onFrame(FrameInfo frameInfo) {
        // The visible size keeps the raw frame size; only videoWidth and videoHeight are padded.
        visibleHeight = frameInfo.height;
        visibleWidth = frameInfo.width;
        // 宽高按16字节对齐
        videoWidth = frameInfo.width;
        // Rounds up to the next multiple of 16, e.g. width 1080 gives 1080 % 16 = 8, so 1080 + 8 =
        // 1088; 1920 stays 1920.
        videoWidth += ((videoWidth % 16) != 0) ? (16 - videoWidth % 16)
                : 0;
        videoHeight = frameInfo.height;
        videoHeight += ((videoHeight % 16) != 0) ? (16 - videoHeight % 16)
                : 0;
        aspectNumerator = 1;
        aspectDenominator = 1;
        scheduleLayout();
    }

    @Override
    public void onCacheBitmap(CacheBitmap cacheBitmap) {
        // Fires only for the first frame of this instance; nothing here clears the flag.
        if (!firstFrameReceived) {
            firstFrameReceived = true;
            state = PlayerState.PLAYER_PLAYING;
            VLog.verbose(VLOG_INFO, "the tcp first frame is come.");
            EventBus.getInstance().sendEvent(0, getExtras());
        }
    }

    @Override
    public void decodeEnd(int retcode) {
        // A zero retcode ends decoding silently; any other value is reported with isOutFromRtspIJK
        // set.
        if (retcode != 0) {
            Bundle extras = getExtras();
            extras.putBoolean("isOutFromRtspIJK", true);
            EventBus.getInstance().sendEvent(266, extras);
        }
    }

    @Override
    public void release() {
        VLog.verbose(VLOG_INFO, "destory");
        release(true);
    }

    /**
     * Any pending pause is dropped and the player is fully released before the path loads again,
     * so reloading always starts from a new player.
     */
    @SneakyThrows
    public synchronized void refresh(String path, int beginTime) {
        VLog.verbose(VLOG_INFO, "refresh;" + path);
        pauseInitiative = false;
        release(true);
        readInt(path, beginTime);
    }

}
