/*
 * Presents a live player and an IjkVideoPlayer as one AbsMediaPlayer, and forwards calls and
 * queries to exoPlayer while isLive is true or to ijkPlayer otherwise. openVideo increments
 * requestId, treats type 0 as live, and either loads in place through setMediaInternal or queues a
 * SetMediaTask when the mode or the recorded live URL changes. The task releases or stops the
 * outgoing player, detaches surface callbacks, sets isLive and submits a SetMediaJob to
 * VThreadPool. Each stage returns early if requestId has moved on. A playback error rebuilds
 * ijkPlayer through createIjkPlayer and reopens currentUrl as a file.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import app.cache.MediaCacheManager;
import app.cache.MediaProxy;
import app.common.FileUtils2;
import app.common.ThreadUtils;
import app.common.VLog;
import app.common.VRunnable;
import app.common.VThreadPool;
import app.util2.BaseTask;

import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import java.util.List;

public class IjkSwitchPlayer extends AbsMediaPlayer implements DecodeListener {

    /**
     * Receives every forwarded call while isLive is true, including the three decoder callbacks.
     */
    public TcpDirectMediaPlayer exoPlayer;
    /**
     * Handles file playback; createIjkPlayer assigns a new instance in the constructor and again
     * on each error fallback.
     */
    public IjkVideoPlayer ijkPlayer;

    public boolean isLive = true;
    public boolean proxyEnabled = false;
    public MediaProxy proxyServer;
    public String localProxyUrl = "http://127.0.0.1";

    public String scheme = "http";     // 普通视频播放协议
    public String currentUrl = "";
    /**
     * Holds the last live URL and is reset to empty by every file load; while it is non-blank, any
     * different URL is routed through SetMediaTask.
     */
    public String liveUrl = "";
    public String host = "";
    /**
     * Increments on each openVideo call; SetMediaTask and SetMediaJob skip their work when their
     * captured copy no longer matches.
     */
    public int requestId = 0;
    public List<? extends PlaybackInfo> mediaList;

    @Override
    public void setShowSurfaceViewBottom(boolean show) {
        // Both players receive the flag, so it still holds after a mode switch.
        super.setShowSurfaceViewBottom(show);
        if (exoPlayer != null) {
            exoPlayer.setShowSurfaceViewBottom(show);
        }
        if (ijkPlayer != null) {
            ijkPlayer.setShowSurfaceViewBottom(show);
        }
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        if (ijkPlayer != null) {
            ijkPlayer.setScale(scaleX, scaleY);
        }
    }

    /**
     * In live mode the result is exoPlayer.checkUrl(url), and initTime is unused.
     */
    @Override
    public boolean screenshot(String url, long initTime) {
        if (isLive) {
            return exoPlayer.checkUrl(url);
        } else {
            return ijkPlayer.screenshot(url, initTime);
        }
    }

    @Override
    public void stop() {
        if (isLive) {
            exoPlayer.stop();
        } else {
            ijkPlayer.stop();
        }
        state = PlayerState.PLAYER_STOP;
    }

    @Override
    public void setSurfaceView(SurfaceView sf) {
        super.setSurfaceView(sf);
        if (exoPlayer != null) {
            exoPlayer.setSurfaceView(sf);
        }
        if (ijkPlayer != null) {
            ijkPlayer.setSurfaceView(sf);
        }
    }

    /**
     * Runs the main constructor first and then stores surfaceAttached, so createIjkPlayer runs
     * before that field is set.
     */
    public IjkSwitchPlayer(SurfaceView sf, Context context, boolean surfaceAttached) {
        this(sf, context);
        this.surfaceAttached = surfaceAttached;
    }

    public IjkSwitchPlayer(SurfaceView sf, Context context) {
        super(sf, context);
        exoPlayer = new TcpDirectMediaPlayer(sf, context, true);
        createIjkPlayer();

        if (proxyEnabled) {
            proxyServer = new MediaProxy();
            proxyServer.bindServer();
            proxyServer.start();
        }
    }

    /**
     * Posts event 4098 on EventBus with the file-name part of currentUrl placed under "url" in the
     * getExtras bundle.
     */
    public void onPlaybackEnded() {
        Bundle b = getExtras();
        String nextPlayUrl = FileUtils2.getFileName(currentUrl);
        b.putString("url", nextPlayUrl);
        VLog.verbose("TcpAndIjkPlayerLib", "the url is end ,switch next,cur is:" + nextPlayUrl);
        EventBus.getInstance().post(4098, b);
    }

    public void onPlayerError() {
        fallbackToSoftDecode();
    }


    /**
     * Enables PlayerConfig tracing, rebuilds the file player and reopens currentUrl as type 1
     * without autoplay. Failures of any kind are rethrown unwrapped so that the listener callbacks
     * need not declare them.
     */
    private void fallbackToSoftDecode() {
        try {
            PlayerConfig.traceEnabled = true;
            switchDecoder(true);
            openVideo(currentUrl, 1, false);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decoder output is forwarded only in live mode and dropped in file mode.
     */
    @Override
    public void onFrame(FrameInfo frame) {
        if (isLive) {
            exoPlayer.onFrame(frame);
        }
    }

    @Override
    public void onCacheBitmap(CacheBitmap cb) {
        if (isLive) {
            exoPlayer.onCacheBitmap(cb);
        }
    }

    @Override
    public void decodeEnd(int code) {
        if (isLive) {
            exoPlayer.decodeEnd(code);
        }
    }

    /**
     * Releases both players and stops the proxy if one exists; a later proxied load can then start
     * a new one because proxyServer is set to null.
     */
    @Override
    public void release() {
        exoPlayer.release();
        ijkPlayer.release();
        if (proxyServer != null) {
            proxyServer.stop();
            proxyServer = null;
        }
        state = PlayerState.PLAYER_END;
    }

    @Override
    public long getCurrentPosition() {
        return isLive ? exoPlayer.getCurrentPosition() : ijkPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return isLive ? exoPlayer.videoHeight : ijkPlayer.videoHeight;
    }

    @Override
    public int getVisibleHeight() {
        return isLive ? exoPlayer.visibleHeight : ijkPlayer.visibleHeight;
    }

    @Override
    public int getVisibleWidth() {
        return isLive ? exoPlayer.visibleWidth : ijkPlayer.visibleWidth;
    }

    @Override
    public int getVideoWidth() {
        return isLive ? exoPlayer.videoWidth : ijkPlayer.videoWidth;
    }

    /**
     * Unlike the Exo variant, this version pushes no offset, padding or rotation values into
     * exoPlayer before refreshing.
     */
    @Override
    public void updateSurface() {
        if (isLive) {
            exoPlayer.updateSurface();
        } else {
            ijkPlayer.updateSurface();
        }
    }

    @Override
    public boolean isPaused() {
        return isLive ? exoPlayer.isPaused() : ijkPlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return isLive ? exoPlayer.isPlaying() : ijkPlayer.isPlaying();
    }

    @Override
    public void pause() {
        VLog.verbose("TcpAndIjkPlayerLib", "lib pause");
        if (!isLive) {
            ijkPlayer.pause();
        } else {
            exoPlayer.pause();
        }
        state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void start() {
        VLog.verbose("TcpAndIjkPlayerLib", "lib play");
        if (!isLive) {
            ijkPlayer.start();
        } else {
            exoPlayer.start();
        }
        state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo(long msec) {
        if (!isLive) {
            ijkPlayer.seekTo(msec);
        } else {
            ijkPlayer.seekTo(msec);
        }
    }

    @Override
    public int openVideo(String url, int type) throws PlayerException {
        return openVideo(url, type, true);
    }

    private void setMediaInternal(String mediaUrl, int type, Boolean autoPlay) throws PlayerException {
        if (isLive) {
            // While liveUrl is recorded, openVideo routes any other URL through
            // SetMediaTask.
            liveUrl = mediaUrl;
            exoPlayer.openVideo(mediaUrl, type);
        } else {
            liveUrl = "";
            currentUrl = mediaUrl;
            if (!mediaUrl.startsWith(scheme)) {
                mediaUrl = "http://" + host + "/" + mediaUrl;
                currentUrl = mediaUrl;
            }
            if (proxyEnabled && !mediaUrl.startsWith(localProxyUrl)) {
                if (proxyServer == null) {
                    proxyServer = new MediaProxy();
                    proxyServer.bindServer();
                    proxyServer.start();
                }
                String key = FileUtils2.getFileName(mediaUrl);
                proxyServer.setHost(host);
                mediaUrl = String.format("http://127.0.0.1:%s/%s", proxyServer.getPort(), "---" + key);
            }
            ijkPlayer.openVideo(mediaUrl, type, autoPlay);
        }
    }

    /**
     * Synchronized on this object; the return value is 0 on every path, so callers learn nothing
     * from it.
     */
    @Override
    public synchronized int openVideo(String mediaUrl, int type, boolean autoPlay)
            throws PlayerException {
        requestId++;
        VLog.verbose("TcpAndIjkPlayerLib", "set media:" + mediaUrl + ",is live:" + isLive + ",playType:" + type);
        // Only type 0 counts as live; every other type is played by ijkPlayer.
        boolean playLive = (type == 0);
        // A task is scheduled when the mode changes, or when a live URL has been recorded and
        // mediaUrl differs from it. Otherwise the media loads directly on the
        // calling thread.
        if (isLive != playLive || (!TextUtils.isEmpty(liveUrl.trim()) && !liveUrl.equals(mediaUrl))) {
            SetMediaTask task = new SetMediaTask(this, requestId, playLive, mediaUrl, type, autoPlay);
            task.execute();
        } else {
            // An in-place file load resets cache sources, releases the previous media and waits
            // 100 ms before loading.
            if (!isLive) {
                if (proxyEnabled) {
                    MediaCacheManager.getInstance().setSources(mediaList);
                    MediaCacheManager.getInstance().clearCache();
                }
                ijkPlayer.release();
                ThreadUtils.sleep(100L);
            }
            setMediaInternal(mediaUrl, type, autoPlay);
        }
        return 0;
    }

    /**
     * 切换播放不同类型的文件
     */
    public class SetMediaTask extends BaseTask<Void, Void> {
        /**
         * These fields snapshot the request at creation; every stage compares requestId with the
         * player's current value before acting.
         */
        int requestId;
        boolean wantLive;
        IjkSwitchPlayer player;
        String url;
        int playType;
        boolean autoStart;

        public SetMediaTask(IjkSwitchPlayer player, int requestId, boolean wantLive, String url,
                            int playType, boolean autoStart) {
            this.player = player;
            this.requestId = requestId;
            this.wantLive = wantLive;
            this.url = url;
            this.playType = playType;
            this.autoStart = autoStart;
        }

        /**
         * Tears down the outgoing mode. The live player is released when it is hardware-decoding
         * and only stopped otherwise. In file mode the proxy cache is cleared and ijkPlayer is
         * released.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // 如果播放的状态已经被更改，不做的处理
            if (requestId != player.requestId) {
                return;
            }
            if (player.isLive) {
                if (player.exoPlayer.decoder != null
                        && player.exoPlayer.decoder.isHwDecode()) {
                    player.exoPlayer.release();
                } else {
                    player.exoPlayer.stop();
                }
            } else {
                if (player.proxyEnabled) {
                    MediaCacheManager.getInstance().clearCache();
                }
                player.ijkPlayer.release();
            }
        }

        /**
         * Detaches both players' surface callbacks; ijkPlayer's callback is the field
         * surfaceCallback3.
         */
        @Override
        public Void doInBackground(Void o) {
            // 如果播放的状态已经被更改，不做的处理
            if (requestId != player.requestId) {
                return null;
            }
            if (player.exoPlayer.surfaceView != null
                    && player.exoPlayer.surfaceView.getHolder() != null) {
                player.exoPlayer.surfaceView.getHolder().removeCallback(player.exoPlayer.surfaceCallback);
            }
            // 移除原来的surfaceCallback监听器
            if (player.ijkPlayer.surfaceView != null
                    && player.ijkPlayer.surfaceView.getHolder() != null) {
                player.ijkPlayer.surfaceView.getHolder().removeCallback(player.ijkPlayer.surfaceCallback3);
            }
            return null;
        }

        /**
         * Commits the new mode, refreshes the surface while the view is hidden, and queues the
         * load for both live and file targets, so the media loads after this callback returns.
         */
        @Override
        public void onPostExecute(Void o) {
            // 如果播放的状态已经被更改，不做的处理
            if (requestId != player.requestId) {
                return;
            }
            player.isLive = wantLive;
            if (player.surfaceView != null) {
                player.surfaceView.setVisibility(View.GONE);
            }
            player.updateSurface();
            if (player.surfaceView != null) {
                player.surfaceView.setVisibility(View.VISIBLE);
            }

            VThreadPool.submit(new SetMediaJob(this, "set_media"));
        }

        /**
         * Its execute method checks requestId but takes no lock, unlike openVideo.
         */
        public class SetMediaJob extends VRunnable {
            private SetMediaTask task;

            public SetMediaJob(SetMediaTask task, String jobName) {
                super(jobName);
                this.task = task;
            }

            @Override
            public void execute() throws PlayerException {
                // Loads with the url, playType and autoStart captured by the task, and does
                // nothing once a newer request exists.
                if (task.requestId != task.player.requestId) {
                    return;
                }
                setMediaFromTask(task.player, url, playType, autoStart);
            }
        }
    }

    private static void setMediaFromTask(IjkSwitchPlayer player, String url, int playType, Boolean autoStart) throws PlayerException {
        player.setMediaInternal(url, playType, autoStart);
    }


    /**
     * 切换为新的IjkVideoPlayer软解码播放器并刷新surface
     */
    private void switchDecoder(boolean isSoftDecodeNext) {
        VLog.verbose("TcpAndIjkPlayerLib", "playback switch to softdecode?" + isSoftDecodeNext);
        ijkPlayer.release();
        createIjkPlayer();
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }

    /** Builds the looping soft-decoding player with its completion and error listeners. */
    private void createIjkPlayer() {
        ijkPlayer = new IjkVideoPlayer(surfaceView, context);
        ijkPlayer.setLooping(true);
        if (ijkPlayer instanceof IjkVideoPlayer) {
            ((IjkVideoPlayer) ijkPlayer).setCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    onPlaybackEnded();
                }
            });
            ((IjkVideoPlayer) ijkPlayer).setErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    onPlayerError();
                    return true;
                }
            });
        } else {
            ijkPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    onPlaybackEnded();
                }
            });
            ijkPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onPlayerError();
                    return true;
                }
            });
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
