/*
 * Presents two players as one AbsMediaPlayer and forwards playback calls, size and position
 * queries, and decoder callbacks to exoPlayer while isLive is true, or to nativePlayer otherwise.
 * openVideo is the entry point. It increments requestId, treats type 0 as live, and either loads
 * in place through setMediaInternal or hands off to SetMediaTask. That task tears down the
 * outgoing player, detaches surface callbacks, flips isLive and then loads. Every stage compares
 * its captured requestId with the current one, so only the newest request completes. An error from
 * the file player replaces it with an IjkVideoPlayer and reopens currentUrl.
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

/**
 * Wraps two players and sends each call to exoPlayer when isLive is true, or to nativePlayer
 * otherwise. Switching goes through openVideo, which either loads into the current player at
 * once or schedules a SetMediaTask.
 */
public class ExoSwitchPlayer extends AbsMediaPlayer implements DecodeListener {

    /**
     * Receives every forwarded call while isLive is true, including the onFrame, onCacheBitmap and
     * decodeEnd decoder callbacks.
     */
    public TcpDirectMediaPlayer exoPlayer;
    /**
     * Starts as an ExoMediaPlayer, and switchDecoder replaces it with an IjkVideoPlayer after a
     * playback error, so a reference held elsewhere can go stale.
     */
    public AbsMediaPlayer nativePlayer;

    /**
     * In this class only SetMediaTask.onPostExecute assigns it, so a requested mode change takes
     * effect only when that task completes.
     */
    public boolean isLive = true;
    /**
     * When true, file URLs are rewritten to the local proxy, and an in-place file load first
     * resets the cache manager's sources and cache.
     */
    public boolean proxyEnabled = false;
    public MediaProxy proxyServer;
    /**
     * A URL starting with this prefix already points at the proxy, so setMediaInternal does not
     * wrap it again.
     */
    public String localProxyUrl = "http://127.0.0.1";

    public String scheme = "http";     // 普通视频播放协议
    /**
     * Holds the last file URL after host prefixing but before proxy rewriting;
     * fallbackToSoftDecode reopens it and onPlaybackEnded reports its file name.
     */
    public String currentUrl = "";
    /**
     * Holds the last live URL and is reset to empty by every file load; while it is non-blank,
     * opening any other URL goes through SetMediaTask even if the mode is unchanged.
     */
    public String liveUrl = "";
    public String host = "";
    /**
     * Incremented on each openVideo call; each queued task stage compares its copy with this value
     * and drops its work once a newer request exists.
     */
    public int requestId = 0;
    public List<? extends PlaybackInfo> mediaList;

    /**
     * Both players get the flag, not just the active one, so it still holds after a mode switch.
     */
    @Override
    public void setShowSurfaceViewBottom(boolean show) {
        super.setShowSurfaceViewBottom(show);
        if (exoPlayer != null) {
            exoPlayer.setShowSurfaceViewBottom(show);
        }
        if (nativePlayer != null) {
            nativePlayer.setShowSurfaceViewBottom(show);
        }
    }

    /**
     * Only the file player is scaled; live playback is unaffected.
     */
    @Override
    public void setScale(float scaleX, float scaleY) {
        if (nativePlayer != null) {
            nativePlayer.setScale(scaleX, scaleY);
        }
    }

    /**
     * In live mode the answer comes from exoPlayer.checkUrl(url), and initTime is ignored.
     */
    @Override
    public boolean screenshot(String url, long initTime) {
        if (isLive) {
            return exoPlayer.checkUrl(url);
        } else {
            return nativePlayer.screenshot(url, initTime);
        }
    }

    @Override
    public void stop() {
        if (isLive) {
            exoPlayer.stop();
        } else {
            nativePlayer.stop();
        }
        // The wrapper's own state is set after forwarding, whatever the target player did.
        state = PlayerState.PLAYER_STOP;
    }

    @Override
    public void setSurfaceView(SurfaceView sf) {
        // Both players receive the view, so whichever becomes active later draws on it.
        super.setSurfaceView(sf);
        if (exoPlayer != null) {
            exoPlayer.setSurfaceView(sf);
        }
        if (nativePlayer != null) {
            nativePlayer.setSurfaceView(sf);
        }
    }

    public ExoSwitchPlayer(SurfaceView sf, Context context) {
        super(sf, context);
        exoPlayer = new TcpDirectMediaPlayer(sf, context, true);
        nativePlayer = new ExoMediaPlayer(sf, context);
        // The file player loops, and its completion and error events are routed to onPlaybackEnded
        // and onPlayerError.
        nativePlayer.setLooping(true);
        nativePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onPlaybackEnded();
            }
        });
        nativePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayerError();
                return false;
            }
        });
        if (proxyEnabled) {
            proxyServer = new MediaProxy();
            proxyServer.bindServer();
            proxyServer.start();
        }
    }

    /**
     * Posts event 4098 on EventBus with the file-name part of currentUrl stored under "url" in the
     * bundle returned by getExtras.
     */
    public void onPlaybackEnded() {
        Bundle b = getExtras();
        String nextPlayUrl = FileUtils2.getFileName(currentUrl);
        b.putString("url", nextPlayUrl);
        VLog.verbose("TcpAndExoPlayerLib", "the url is end ,switch next,cur is:" + nextPlayUrl);
        EventBus.getInstance().post(4098, b);
    }

    public void onPlayerError() {
        fallbackToSoftDecode();
    }


    /**
     * Turns on tracing, installs a new IjkVideoPlayer and reopens currentUrl as type 1 without
     * autoplay. If isLive is already false, that open loads in place. Any failure, checked
     * exceptions included, is rethrown unchanged because the listener callbacks that call this
     * method cannot declare it.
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
     * Decoder callbacks reach only the live player; in file mode they are dropped.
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
     * Releases both players and stops the proxy if one exists; nulling proxyServer lets
     * setMediaInternal start a new one on a later proxied load.
     */
    @Override
    public void release() {
        exoPlayer.release();
        nativePlayer.release();
        if (proxyServer != null) {
            proxyServer.stop();
            proxyServer = null;
        }
        state = PlayerState.PLAYER_END;
    }

    @Override
    public long getCurrentPosition() {
        return isLive ? exoPlayer.getCurrentPosition() : nativePlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return isLive ? exoPlayer.videoHeight : nativePlayer.videoHeight;
    }

    @Override
    public int getVisibleHeight() {
        return isLive ? exoPlayer.visibleHeight : nativePlayer.visibleHeight;
    }

    @Override
    public int getVisibleWidth() {
        return isLive ? exoPlayer.visibleWidth : nativePlayer.visibleWidth;
    }

    @Override
    public int getVideoWidth() {
        return isLive ? exoPlayer.videoWidth : nativePlayer.videoWidth;
    }

    /**
     * Only in live mode are the wrapper's offsets, padding and rotation copied into exoPlayer
     * before it refreshes; the file player refreshes with its own values.
     */
    @Override
    public void updateSurface() {
        if (isLive) {
            exoPlayer.setOffsetX(offsetX);
            exoPlayer.setOffsetY(offsetY);
            exoPlayer.setPaddingY(paddingY);
            exoPlayer.setRotation(rotation);
            exoPlayer.updateSurface();
        } else {
            nativePlayer.updateSurface();
        }
    }

    @Override
    public boolean isPaused() {
        return isLive ? exoPlayer.isPaused() : nativePlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return isLive ? exoPlayer.isPlaying() : nativePlayer.isPlaying();
    }

    @Override
    public void pause() {
        VLog.verbose("TcpAndExoPlayerLib", "lib pause");
        if (!isLive) {
            nativePlayer.pause();
        } else {
            exoPlayer.pause();
        }
        state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void start() {
        VLog.verbose("TcpAndExoPlayerLib", "lib play");
        if (!isLive) {
            nativePlayer.start();
        } else {
            exoPlayer.start();
        }
        VLog.verbose("TcpAndExoPlayerLib", "curStatus4" + state);
        state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo(long msec) {
        if (!isLive) {
            nativePlayer.seekTo(msec);
        } else {
            exoPlayer.seekTo(msec);
        }
    }

    /**
     * This two-argument form always requests autoplay.
     */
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
                String key = FileUtils2.getFileName(mediaUrl);
                if (proxyServer == null) {
                    proxyServer = new MediaProxy();
                    proxyServer.bindServer();
                    proxyServer.start();
                }
                proxyServer.setHost(host);
                mediaUrl = String.format("http://127.0.0.1:%s/%s", proxyServer.getPort(), "---" + key);
            }
            nativePlayer.openVideo(mediaUrl, type, autoPlay);
        }
    }

    /**
     * Synchronized on this object, which is the same lock SetMediaJob takes, so an in-place load
     * and a queued live load cannot run at the same time; it returns 0 in every case.
     */
    @Override
    public synchronized int openVideo(String mediaUrl, int type, boolean autoPlay)
            throws PlayerException {
        requestId++;
        VLog.verbose("TcpAndExoPlayerLib", "set media:" + mediaUrl + ",is live:" + isLive + ",playType:" + type);
        boolean playLive = (type == 0);
        // A type-1 request resets the file player to idle before the routing decision.
        if (type == 1 && nativePlayer != null) {
            nativePlayer.state = PlayerState.PLAYER_IDLE;
        }
        // A task is scheduled when the mode changes, or when a live URL has been recorded and
        // mediaUrl differs from it. Otherwise the media loads in place.
        if (isLive != playLive || (!TextUtils.isEmpty(liveUrl.trim())
                && !liveUrl.equals(mediaUrl))) {
            // For example, with isLive true and liveUrl "a", opening "b" as type 0 keeps the same
            // mode, but the URLs differ, so a task is still queued.
            SetMediaTask task = new SetMediaTask(this, requestId, playLive, mediaUrl, type, autoPlay);
            task.execute();
        } else {
            // An in-place file load releases the previous media and waits 100 ms before loading
            // the new one.
            if (!isLive) {
                if (proxyEnabled) {
                    MediaCacheManager.getInstance().setSources(mediaList);
                    MediaCacheManager.getInstance().clearCache();
                }
                nativePlayer.release();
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
         * These fields snapshot the request when the task is created; each stage checks requestId
         * against the player's current value first.
         */
        int requestId;
        boolean wantLive;
        ExoSwitchPlayer player;
        String url;
        int playType;
        boolean autoStart;

        public SetMediaTask(ExoSwitchPlayer player, int requestId, boolean wantLive, String url,
                            int playType, boolean autoStart) {
            this.player = player;
            this.requestId = requestId;
            this.wantLive = wantLive;
            this.url = url;
            this.playType = playType;
            this.autoStart = autoStart;
        }

        /**
         * Tears down the outgoing live player, releasing it fully when its decoder is
         * hardware-decoding and only stopping it otherwise; when leaving file mode, only the proxy
         * cache is cleared here.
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
            }
        }

        /**
         * Removes both players' surface callbacks from their holders, so neither reacts to surface
         * changes during the switch.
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
            if (player.nativePlayer.surfaceView != null
                    && player.nativePlayer.surfaceView.getHolder() != null) {
                player.nativePlayer.surfaceView.getHolder().removeCallback(player.nativePlayer.surfaceCallback);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void o) throws PlayerException {
            // 如果播放的状态已经被更改，不做的处理
            if (requestId != player.requestId) {
                return;
            }
            // Leaving file mode releases the file player here, because onPreExecute only cleared
            // the cache.
            if (!player.isLive) {
                //停止nativePlayer播放的视频
                player.nativePlayer.release();
            }
            // The surface view is hidden around updateSurface and then shown again, so the refresh
            // happens against the new mode's player.
            player.isLive = wantLive;
            if (player.surfaceView != null) {
                player.surfaceView.setVisibility(View.GONE);
            }
            player.updateSurface();
            if (player.surfaceView != null) {
                player.surfaceView.setVisibility(View.VISIBLE);
            }
            // A live load runs as a SetMediaJob on VThreadPool, while a file load runs directly in
            // this callback.
            if (player.isLive) {
                VThreadPool.submit(new SetMediaJob(this, "set_media"));
            } else {
                setMediaFromTask(player, url, playType, autoStart);
            }
        }

        public class SetMediaJob extends VRunnable {
            private SetMediaTask task;

            public SetMediaJob(SetMediaTask task, String jobName) {
                super(jobName);
                this.task = task;
            }

            /**
             * The url, playType and autoStart used here are the enclosing task's fields, reached
             * through the inner-class reference.
             */
            @Override
            public void execute() throws PlayerException {
                // Loads with the url, playType and autoStart captured by the task, under the
                // player's lock and only while requestId is still current.
                synchronized (task.player) {
                    if (task.requestId != task.player.requestId) {
                        return;
                    }
                    setMediaFromTask(task.player, url, playType, autoStart);
                }
            }
        }
    }

    private static void setMediaFromTask(ExoSwitchPlayer player, String url, int playType, Boolean autoStart) throws PlayerException {
        player.setMediaInternal(url, playType, autoStart);
    }

    /**
     * 切换为IjkVideoPlayer软解码播放器并刷新surface
     */
    private void switchDecoder(boolean isSoftDecodeNext) {
        VLog.verbose("TcpAndExoPlayerLib", "playback switch to softdecode?" + isSoftDecodeNext);
        nativePlayer.release();
        nativePlayer = new IjkVideoPlayer(surfaceView, context);
        nativePlayer.setLooping(true);
        ((IjkVideoPlayer) nativePlayer).setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                onPlaybackEnded();
            }
        });
        ((IjkVideoPlayer) nativePlayer).setErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                onPlayerError();
                return false;
            }
        });
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
