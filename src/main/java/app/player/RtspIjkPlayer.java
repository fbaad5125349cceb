/*
 * Plays either an RTSP live stream through the nested IjkLivePlayer or file media through an
 * IjkVideoPlayer, and forwards most control calls to the engine chosen by the live flag. openVideo
 * increments playSequence, then either reopens in the same mode on a VRunnable after a 3 s delay,
 * or hands a mode or path switch to SetMediaTask, which ends in SetMediaCallback calling
 * openMedia. Each delayed stage checks its captured sequence number, so only the newest request
 * opens anything. IjkLivePlayer wraps an IjkMediaPlayer: opening runs doPrepare on a background
 * VRunnable, and playback starts once the player is both prepared and sized. Completion, and
 * errors when no outside listener is set, reload the same path through refresh.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;
import beltetix.tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.cache.MediaCacheManager;
import app.cache.MediaProxy;
import app.common.AsyncTaskUtils;
import app.common.FileUtils2;
import app.common.ThreadUtils;
import app.common.VLog;
import app.common.VRunnable;

import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import java.util.List;

import lombok.SneakyThrows;

public class RtspIjkPlayer extends AbsMediaPlayer implements DecodeListener {
    /**
     * Receives method 0 opens and, while live, decoder callbacks.
     */
    public IjkLivePlayer liveEngine;
    /**
     * Declared as AbsMediaPlayer but always built as IjkVideoPlayer, both here and in
     * rebuildSoftEngine.
     */
    public AbsMediaPlayer softEngine;
    /**
     * This is incremented on every openVideo call. A pending SetMediaTask acts only while its
     * captured seq still equals this value, so a newer request cancels older switches.
     */
    public int playSequence = 0;

    /**
     * Read by every delegate; SetMediaTask.onPostExecute is the only place it changes.
     */
    public boolean live = true;
    public boolean enableCacheProxy = false;
    public MediaProxy mProxy;

    public List<? extends PlaybackInfo> mSources;
    public String mLocalAddress = "http://127.0.0.1";
    public String mHttp = "http";
    /**
     * Full file URL after the host prefix and before any proxy rewrite; retry and playNextOnEnd
     * use it.
     */
    public String mPath = "";
    /**
     * Last live path; openVideo compares it with the incoming path to choose between the delayed
     * reopen and SetMediaTask.
     */
    public String mLastPath = "";
    public String mPreUrl = "";

    public RtspIjkPlayer(SurfaceView sView, Context context) {
        super(sView, context);
        liveEngine = new IjkLivePlayer(sView, context);
        softEngine =new IjkVideoPlayer(sView, context);
        softEngine.setLooping(true);
        // For the IjkVideoPlayer engine, errors are logged and trigger the soft-decode retry;
        // returning true marks the error as handled.
        if(softEngine instanceof IjkVideoPlayer){
            IjkVideoPlayer ijkPlayer = (IjkVideoPlayer) softEngine;
            ijkPlayer.setCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    VLog.verbose("RtspAndIjkPlayerLib", "player --onCompletioned--");
                    playNextOnEnd();
                }
            });
            ijkPlayer.setErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    VLog.error("RtspAndIjkPlayerLib", "player err:" + what + ",extra:" + extra);
                    retrySoftDecode();// 软解重试
                    return true;
                }
            });
        }else {
            softEngine.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playNextOnEnd();
                }
            });
            softEngine.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
        }

        // The local caching proxy is started here, or by openMedia if enabled later. When
        // enableCacheProxy is set, openMedia routes file URLs through its port.
        if (enableCacheProxy) {
            mProxy = new MediaProxy();
            mProxy.bindServer();
            mProxy.start();
        }
    }

    @Override
    public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
        super.setShowSurfaceViewBottom(showSurfaceViewBottom);
        if(liveEngine!=null){
            liveEngine.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
        if(softEngine!=null){
            softEngine.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
    }

    @Override
    public boolean screenshot(String path, long len) {
        if (live) {
            // In live mode opening only checks the path. Playback itself starts through
            // openVideo and openMedia.
            return liveEngine.checkPath(path);
        } else {
            return softEngine.screenshot(path, len);
        }
    }

    @Override
    public void stop() {
        if (live) {
            liveEngine.stop();
        } else {
            softEngine.stop();
        }
        // The wrapper state changes even when the engine had nothing to stop.
        state = PlayerState.PLAYER_STOP;
    }

    public void playNextOnEnd() {
        // Posts event 4098 with the encoded mPath under "url".
        Bundle bundle = getExtras();
        String path = FileUtils2.encode(mPath);
        bundle.putString("url", path);
        VLog.verbose("RtspAndIjkPlayerLib", "the url is end ,switch next,cur is:" + path);
        EventBus.getInstance().post(4098, bundle);
    }

    @Override
    public void setSurfaceView(SurfaceView sView) {
        super.setSurfaceView(sView);
        if(liveEngine!=null){
            liveEngine.setSurfaceView(sView);
        }
        if(softEngine!=null){
            softEngine.setSurfaceView(sView);
        }
    }

    @Override
    public void onFrame(FrameInfo info) {
        if (live) {
            liveEngine.scheduleLayout();
        }
    }

    @Override
    public void onCacheBitmap(CacheBitmap bitmap) {
        if (live) {
            liveEngine.onCacheBitmap(bitmap);
        }
    }

    @Override
    public void decodeEnd(int result) {
        if (live) {
            liveEngine.decodeEnd(result);
        }
    }

    @Override
    public void release() {
        liveEngine.release();
        softEngine.release();
        if (mProxy != null) {
            mProxy.stop();
            mProxy = null;
        }
        state = PlayerState.PLAYER_END;
    }

    @Override
    public long getCurrentPosition() {
        if (live) {
            return liveEngine.getCurrentPosition();
        } else {
            return softEngine.getCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (live) {
            return liveEngine.videoHeight;
        } else {
            return softEngine.videoHeight;
        }
    }

    @Override
    public int getVisibleHeight() {
        if (live) {
            return liveEngine.visibleHeight;
        } else {
            return softEngine.visibleHeight;
        }
    }

    @Override
    public int getVisibleWidth() {
        if (live) {
            return liveEngine.visibleWidth;
        } else {
            return softEngine.visibleWidth;
        }
    }

    @Override
    public int getVideoWidth() {
        if (live) {
            return liveEngine.videoWidth;
        } else {
            return softEngine.videoWidth;
        }
    }

    @Override
    public void updateSurface() {
        if (live) {
            liveEngine.updateSurface();
        } else {
            softEngine.updateSurface();
        }
    }

    @Override
    public boolean isPaused() {
        if (live) {
            return liveEngine.isPaused();
        } else {
            return softEngine.isPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        if (live) {
            return liveEngine.isPlaying();
        } else {
            return softEngine.isPlaying();
        }
    }

    @Override
    public void pause() {
        VLog.verbose("RtspAndIjkPlayerLib", "lib pause");
        if (!live) {
            softEngine.pause();
        } else {
            liveEngine.pause();
        }
        state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void start() {
        VLog.verbose("RtspAndIjkPlayerLib", "lib play");
        if (!live) {
            softEngine.start();
        } else {
            liveEngine.start();
        }
        state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo(long pts) {
        if (!live) {
            softEngine.seekTo(pts);
        } else {
            liveEngine.seekTo(pts);
        }
    }

    @Override
    public int openVideo(String path, int method) throws PlayerException {
        // The two-argument openVideo always passes isEcryp = true.
        return openVideo(path, method, true);
    }

    /**
     * Static accessors that let SetMediaTask and SetMediaCallback reach this player's state and
     * methods.
     */
    public static void triggerRetrySoftDecode(RtspIjkPlayer player) {
        player.retrySoftDecode();
    }

    public static void openMediaAsync(RtspIjkPlayer player, String path, int method, Boolean
            isEcryp) throws PlayerException {
        player.openMedia(path, method, isEcryp);
    }

    public static int getPlaySequence(RtspIjkPlayer player) {
        return player.playSequence;
    }

    public static IjkLivePlayer getLiveEngine(RtspIjkPlayer player) {
        return player.liveEngine;
    }

    public static AbsMediaPlayer getSoftEngine(RtspIjkPlayer player) {
        return player.softEngine;
    }

    public final void openMedia(String path, int method, Boolean isEcryp) throws PlayerException {
        // The live branch opens whatever path it receives, even if the live engine is already
        // playing. method becomes IjkLivePlayer's beginTime argument, and the two-argument call
        // there sends the cache progress events.
        if (live) {
            mLastPath = path;
            liveEngine.openVideo(path, method);
        } else {
            mPath = path;
            if (!path.startsWith(mHttp)) {
                mPath = "http://" + mPreUrl + "/" + path;
                path = mPath;
            }

            if (enableCacheProxy && !path.startsWith(mLocalAddress)) {
                if (mProxy == null) {
                    mProxy = new MediaProxy();
                    mProxy.bindServer();
                    mProxy.start();
                }
                String encodePath = FileUtils2.encode(path);
                mProxy.setHost(mPreUrl);
                // The engine opens the loopback proxy URL on its port, "---" plus the encoded
                // original, while mPath keeps the direct URL.
                path = String.format("http://127.0.0.1:%s/%s", mProxy.getPort(), "---" +
                        encodePath);
            }
            softEngine.openVideo(path, method, isEcryp);
        }
    }

    @Override
    public synchronized int openVideo(String path, int method, boolean isEcryp) throws PlayerException {
        int seq = ++playSequence;
        VLog.verbose("RtspAndIjkPlayerLib", "set media:" + path + ",is live:" + live + ",playType:" + method);
        boolean toLive = (method == 0);
        // With no mode change, the media is reopened on the pool 3 s later, unless a newer request
        // has bumped playSequence by then. File mode still blocks the caller 0.1 s for the release.
        if (live == toLive && (TextUtils.isEmpty(mLastPath.trim()) || mLastPath.equals(path))) {
            if (!live) {
                // 清除缓存
                if (enableCacheProxy) {
                    MediaCacheManager.getInstance().setSources(mSources);
                    MediaCacheManager.getInstance().clearCache();
                }
                softEngine.release();
                ThreadUtils.sleep(100);
            }
            new VRunnable("set_media") {
                @Override
                public void execute() throws PlayerException {
                    ThreadUtils.sleep(3000);
                    if (seq == playSequence) {
                        openMedia(path, method, isEcryp);
                    }
                }
            }.start();
        } else {
            // Carries the captured seq and the target mode, so the task can drop itself when a
            // newer request arrives.
            SetMediaTask task = new SetMediaTask(this, seq, toLive, path, method, isEcryp);
            AsyncTaskUtils.execute(task);
        }
        // Always returns 0; open failures are only logged by the runnable or the task.
        return 0;
    }

    @SneakyThrows
    public final void retrySoftDecode() {
        PlayerConfig.traceEnabled = true;
        rebuildSoftEngine(true);
        openVideo(mPath, 1, false);
    }
    /**
     * useSoftdecode is only logged. The old engine is released before the new IjkVideoPlayer is
     * wired up with the same completion and error handlers as the constructor. The GONE then
     * VISIBLE toggle around updateSurface lets the surface be recreated for the new engine.
     */
    public final void rebuildSoftEngine(boolean useSoftdecode) {
        VLog.verbose("RtspAndIjkPlayerLib", "playback switch to softdecode?" + useSoftdecode);
        softEngine.release();
        softEngine = new IjkVideoPlayer(surfaceView, context);
        softEngine.setLooping(true);
        ((IjkVideoPlayer) softEngine).setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                VLog.verbose("RtspAndIjkPlayerLib", "player --onCompletioned--");
                playNextOnEnd();
            }
        });
        ((IjkVideoPlayer) softEngine).setErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                VLog.error("RtspAndIjkPlayerLib", "player err:" + what + ",extra:" + extra);
                retrySoftDecode();// 软解重试
                return true;
            }
        });
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Live engine: ijk播放控制实现类
     */
    public static class IjkLivePlayer extends AbsMediaPlayer implements DecodeListener {
        private static final String VLOG_INFO = "RtspIjkPlayerLib";

        /**
         * Created lazily by initPlayer and set to null by release, so several paths must check it
         * for null.
         */
        private IjkMediaPlayer player;

        /**
         * Start gate: playback begins only once both this flag is set and the state is PREPARED.
         */
        private boolean videoSizeKnown = false;
        private SurfaceHolder surfaceHolder;

        /**
         * Static, so the setting is shared by every instance; when true, buffering updates pause
         * and resume the player.
         */
        private static boolean loopingCache = false;
        /**
         * Buffer percentage at or above which progress is reported as 100. Example: percent 1
         * while playing reports progress 1 (and pauses if loopingCache is set), while percent 2
         * reports 100.
         */
        private int cacheThreshold = 2;
        /**
         * Time of the last start; the size-change listener uses it to force one restart when
         * playback stalls for longer than minWaitDuration.
         */
        private long lastStartTime;
        /**
         * A pause requested before the player could start; the first start opportunity uses it up
         * by pausing instead and clearing it.
         */
        private boolean pauseInitiative;
        private IMediaPlayer.OnErrorListener errorListener;

        /**
         * 判断是否收到首帧
         */
        private boolean firstFrameReceived = false;

        /**
         * Path last given to setDataSource; while it is empty, start() does nothing.
         */
        private String mediaPath = "";
        private boolean surfaceReady = false;
        /**
         * Stall threshold in ms used by the size-change listener.
         */
        private static long minWaitDuration = 100;

        /**
         * Pending seek target, applied once in onPrepared when it is greater than 0 and then reset
         * to -1.
         */
        private long seekPosition = -1;
        /**
         * 播放失败或者播放结束优化回调处理
         */
        private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
            // With an outside error listener the player is torn down via stop() before the listener
            // hears of it; without one, the same path is reloaded from scratch. Returning true keeps
            // ijk from following up with onCompletion.
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                VLog.error(VLOG_INFO, "player err:" + what + ",extra:" + extra);
                state = PlayerState.PLAYER_ERR;
                if (errorListener != null) {
                    stop();
                    errorListener.onError(mp, what, extra);
                } else {
                    refresh(mediaPath, 0);
                }
                return true;
            }
        };
        /**
         * 播放器准备OK之后回调
         */
        private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

            // Forms a rendezvous with onVideoSizeChanged: whichever of the two events arrives
            // second starts or pauses the player. Example: if onPrepared fires with the size still
            // unknown, nothing happens until the size callback sees PREPARED and starts playback.
            public void onPrepared(IMediaPlayer mp) {
                VLog.verbose(VLOG_INFO, "player onPrepared seekTo:" + seekPosition);
                state = PlayerState.PLAYER_PREPARED;
                // The seek runs before the start decision, so playback begins at the saved
                // position.
                if (seekPosition > 0) {
                    VLog.verbose(VLOG_INFO, "play seekTo:" + seekPosition);
                    player.seekTo(seekPosition);
                    seekPosition = -1;
                }
                VLog.verbose(VLOG_INFO, "isCanStart:" + isStartable() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative:"
                        + pauseInitiative);
                if (isStartable()) {
                    if (videoSizeKnown) {
                        if (pauseInitiative) {
                            VLog.verbose(VLOG_INFO, "player pause...");
                            player.pause();
                            state = PlayerState.PLAYER_PAUSE;
                            pauseInitiative = false;
                            EventBus.getInstance().post(261, getExtras());
                        } else {
                            VLog.verbose(VLOG_INFO, "player start...");
                            player.start();
                            state = PlayerState.PLAYER_PLAYING;
                            lastStartTime = System.currentTimeMillis();
                            EventBus.getInstance().post(260, getExtras());
                        }
                    }
                }
            }
        };

        private IMediaPlayer.OnBufferingUpdateListener onBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {

            // mp.isPlaying() in the log line runs on every update, outside the null checks above.
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (percent >= cacheThreshold) {
                    setBufferProgress(100);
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
                // A zero width or height is logged and the old sizes are kept, yet videoSizeKnown
                // is still set, so the start gate can open.
                if (width != 0 && height != 0) {
                    VLog.verbose(VLOG_INFO, "player vvideo width(" + width + ") or height(" + height + ")");
                    videoWidth = width;
                    videoHeight = height;
                    visibleWidth = width;
                    visibleHeight = height;
                } else {
                    VLog.error(VLOG_INFO, "player invalid video width(" + width + ") or height(" + height + ")");
                }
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
                            EventBus.getInstance().post(261, getExtras());
                        } else {
                            VLog.verbose(VLOG_INFO, "player start...");
                            player.start();
                            lastStartTime = System.currentTimeMillis();
                            state = PlayerState.PLAYER_PLAYING;
                            EventBus.getInstance().post(260, getExtras());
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

            // A live stream that ends is reloaded from scratch rather than left stopped.
            public void onCompletion(IMediaPlayer mp) {
                state = PlayerState.PLAYER_PLAYBACK_END;
                VLog.verbose(VLOG_INFO, "player --onCompletioned--");
                refresh(mediaPath, 0);
            }
        };
        private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                VLog.info(VLOG_INFO, "onInfo:what:" + what + ",extra:" + extra);
                // Only BUFFERING_END acts, by restarting the player if the state says playing but
                // the player is idle; returning false leaves the info unhandled.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    VLog.info(VLOG_INFO, "media buffering start.......");
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setBufferProgress(100);
                    VLog.info(VLOG_INFO, "media buffering end.......");
                    if (state == PlayerState.PLAYER_PLAYING && !player.isPlaying()) {
                        VLog.verbose(VLOG_INFO, "on buffering Complete do start");
                        player.start();
                        lastStartTime = System.currentTimeMillis();
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    VLog.info(VLOG_INFO, "media video out.......");
                    EventBus.getInstance().post(274, getExtras());
                }
                return false;
            }
        };

        private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

            // openVideo declares PlayerException, which this listener cannot throw, hence @SneakyThrows.
            // A finished seek reloads the current path with cache-progress events.
            @SneakyThrows
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                VLog.verbose(VLOG_INFO, "onSeekComplete");
                VLog.verbose(VLOG_INFO, "player --onCompletioned--loop:" + player.isLooping());
                openVideo(mediaPath, 0);
            }
        };

        /**
         * Registered on the holder by updateSurface. surfaceCreated attaches the display to an
         * existing player, and surfaceDestroyed calls stop(), which also releases the player.
         */
        final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                VLog.verbose(VLOG_INFO, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
            }

            public void surfaceCreated(SurfaceHolder holder) {
                VLog.verbose(VLOG_INFO, "--surfaceCreated--,is hold valid:" + holder.getSurface().isValid());
                surfaceReady = true;
                surfaceHolder = holder;
                if (player != null) {
                    VLog.verbose(VLOG_INFO, "set display when surfaceCreated.");
                    player.setDisplay(surfaceHolder);
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                VLog.verbose(VLOG_INFO, "--surfaceDestroyed--");
                surfaceReady = false;
                stop();
            }
        };

        public static long getMinWaitDuration() {
            return minWaitDuration;
        }

        @SuppressLint("NewApi")
        private synchronized void release(boolean cleanSurface) {
            VLog.verbose(VLOG_INFO, "release:" + cleanSurface);
            if (surfaceHolder != null) {
                surfaceHolder.removeCallback(surfaceCallback);
                surfaceHolder = null;
            }
            if (player != null) {
                try {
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

        public IjkLivePlayer(SurfaceView surfaceView, Context context) {
            super(surfaceView, context);
        }

        @Override
        public boolean screenshot(String url, long beginTime) {
            // Always false for this engine.
            return false;
        }

        @Override
        public synchronized void stop() {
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
            // Judged by the state field alone, not by the player.
            return player != null && state == PlayerState.PLAYER_PLAYING;
        }

        private boolean isStartable() {
            // States from which player.start() can be called directly; IDLE, INITED, PREPARING,
            // STOP, ERR and END fall through to a fresh prepare in start().
            if (player != null
                    && (state == PlayerState.PLAYER_PREPARED || state == PlayerState.PLAYER_PAUSE
                    || state == PlayerState.PLAYER_PLAYING || state == PlayerState.PLAYER_PLAYBACK_END)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean isPaused() {
            return state == PlayerState.PLAYER_PAUSE;
        }

        @Override
        public boolean isPlaying() {
            if (player != null && player.isPlaying()) {
                VLog.verbose(VLOG_INFO, "isPlaying");
                state = PlayerState.PLAYER_PLAYING;
            }
            return state == PlayerState.PLAYER_PLAYING;
        }

        @Override
        public synchronized void pause() {
            // Recorded even when nothing is playing, so a prepare still in flight pauses instead
            // of starting.
            pauseInitiative = true;
            if (isPlayerPlaying()) {
                VLog.verbose(VLOG_INFO, "pause");
                player.pause();
                state = PlayerState.PLAYER_PAUSE;
                EventBus.getInstance().post(261, getExtras());
            }
        }

        @Override
        public synchronized void start() {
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
                EventBus.getInstance().post(260, getExtras());
            } else {
                doPlaying(mediaPath, false);
            }
        }

        @Override
        public void seekTo(long positon) {

        }

        @Override
        public synchronized int openVideo(String path, int beginTime) throws PlayerException {
            return openVideo(path, beginTime, true);
        }

        @Override
        public synchronized int openVideo(String path, int beginTime, boolean accurate) throws PlayerException {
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

        private void doPlaying(final String path, final boolean notifyCache) {
            // reset is true when the path differs from mediaPath, or when it matches but the
            // player's data source does not. Example: path, mediaPath and data source all "cam1"
            // gives no reset, only a new prepare. Exceptions are only logged on that thread.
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

                boolean init = false;
                if (player == null) {
                    initPlayer();
                    init = true;
                } else {
                    if (reset) {
                        player.reset();
                        init = true;
                    }
                    // An existing player gets its display and surface callback refreshed before
                    // the new source is set.
                    updateSurface();
                }

                if (notifyCache) {
                    notifyCacheValue(5);
                }

                try {
                    setOptions();
                    // Output is muted, with both channels at 0.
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
                VLog.error(VLOG_INFO, "doPrepare:" + e.toString());
                state = PlayerState.PLAYER_ERR;
                release(true);
                PlayerConfig.lastStatus = 0;
                EventBus.getInstance().post(4097, getExtras());
            }
        }

        /**
         * Every listener is registered here, once per player instance; reset() on an existing
         * player keeps them. Exceptions are only logged, so player may be null or partly set up
         * when doPrepare continues.
         */
        private void initPlayer() {
            VLog.verbose(VLOG_INFO, "init media player.");
            try {
                player = new IjkMediaPlayer();
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.reset();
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

        /**
         * Posts event 259 carrying the value under "cache_value".
         */
        private void notifyCacheValue(int cacheValue) {
            Bundle extras = getExtras();
            extras.putInt("cache_value", cacheValue);
            EventBus.getInstance().post(259, extras);
        }

        private boolean isSurfaceReady() {
            // Returns false while the holder is still creating its surface; a valid surface also
            // sets surfaceReady, which surfaceDestroyed clears.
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

        private void setOptions() {
            // Applied before each setDataSource and prepare; hardDecode, inherited from
            // AbsMediaPlayer, switches MediaCodec on for HEVC and other streams, and otherwise
            // turns it off.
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
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 100);

            // 使用UDP传输RTSP
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "udp");
            // Enable reconnect
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);

            // 清除DNS缓存
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        }

        @Override
        public void onFrame(FrameInfo frameInfo) {
            visibleHeight = frameInfo.height;
            visibleWidth = frameInfo.width;
            // 宽高按16字节对齐
            videoWidth = frameInfo.width;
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
            // firstFrameReceived is private and set only here, so event 0 is posted once per
            // instance.
            if (!firstFrameReceived) {
                firstFrameReceived = true;
                state = PlayerState.PLAYER_PLAYING;
                VLog.verbose(VLOG_INFO, "the tcp first frame is come.");
                EventBus.getInstance().post(0, getExtras());
            }
        }

        @Override
        public void decodeEnd(int retcode) {
            // A result of 0 is ignored; any other value posts event 266 with isOutFromRtspIJK set.
            if (retcode != 0) {
                Bundle extras = getExtras();
                extras.putBoolean("isOutFromRtspIJK", true);
                EventBus.getInstance().post(266, extras);
            }
        }

        @Override
        public void release() {
            VLog.verbose(VLOG_INFO, "destory");
            release(true);
        }

        @SneakyThrows
        public synchronized void refresh(String path, int beginTime) {
            VLog.verbose(VLOG_INFO, "refresh;" + path);
            pauseInitiative = false;
            release(true);
            openVideo(path, beginTime);
        }

    }
}
