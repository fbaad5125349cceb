/*
 * Presents one player over two engines: a live stream player fed by decoder callbacks and a
 * looping playback player for recorded URLs, chosen by the isLive flag. Nearly every query and
 * control call is routed to whichever engine isLive names. openVideo picks the target mode from
 * the delay argument, where zero means live. When the mode changes or a live URL has been set, it
 * runs a staged switch task that releases the old engine, detaches surface callbacks and rebinds
 * the surface before loading. Playback URLs may be made host-relative and, with caching on, routed
 * through a local proxy.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import app.cache.MediaCacheManager;
import app.cache.MediaProxy;
import app.common.FileUtils2;
import app.common.ThreadUtils;
import app.common.VLog;
import app.task.SwitchTask;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import java.util.List;

import lombok.SneakyThrows;

public class DualModePlayer extends AbsMediaPlayer implements DecodeListener {
    private static final String TAG = "RtspDecodAndIjkPlayerLib";

    /**
     * Starts true, so until openVideo switches modes every routed call goes to the live engine.
     */
    public boolean isLive = true;
    public LiveRtspPlayer livePlayer;
    public AbsMediaPlayer playbackPlayer;
    public boolean cacheEnabled = false;
    public MediaProxy proxyServer;
    public String proxyPrefix = "http://127.0.0.1";
    public String httpScheme = "http";
    /**
     * Holds the playback URL after any host prefix is added; retries and completion events reuse
     * it.
     */
    public String currentUrl = "";
    /**
     * Assigned only by loadUrl in live mode and never cleared here, so after the first live open
     * every later openVideo takes the switch-task path even without a mode change.
     */
    public String liveUrl = "";
    public List<? extends PlaybackInfo> playlist;
    public String host = "";
    /**
     * Incremented by each openVideo; the switch-task stages compare their captured id with it and
     * skip work once a newer request exists.
     */
    public int requestId = 0;

    /**
     * Both engines are built eagerly; when the proxy is not created here, loadUrl creates it
     * lazily the first time a playback URL needs it.
     */
    public DualModePlayer(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        livePlayer = new LiveRtspPlayer(surfaceView, context);
        createPlaybackPlayer();
        if (cacheEnabled) {
            proxyServer = new MediaProxy();
            proxyServer.bindServer();
            proxyServer.start();
        }
    }

    /**
     * Run from the playback error listener: enables tracing, rebuilds the playback engine and
     * reopens currentUrl with delay 1 (playback mode) and start2 false. SneakyThrows lets the
     * checked PlayerException from openVideo leave the listener.
     */
    @SneakyThrows
    private void retryInSoftDecode() {
        PlayerConfig.traceEnabled = true;
        switchDecoder(true);
        openVideo(currentUrl, 1, false);
    }

    private void switchDecoder(boolean isSoftDecodeNext) {
        VLog.verbose(TAG, "playback switch to softdecode?" + isSoftDecodeNext);
        // The old engine is released before its replacement is built, and the hide, updateSurface,
        // show sequence matches the one the mode switch uses in openVideo.
        playbackPlayer.release();
        createPlaybackPlayer();
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }

    /** Builds the looping playback player with its completion and error listeners. */
    private void createPlaybackPlayer() {
        // The casts below rely on playbackPlayer being the IjkVideoPlayer assigned here.
        playbackPlayer = new IjkVideoPlayer(surfaceView, context);
        playbackPlayer.setLooping(true);
        ((IjkVideoPlayer) playbackPlayer).setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                onPlaybackCompleted();
            }
        });
        ((IjkVideoPlayer) playbackPlayer).setErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Every playback error rebuilds the engine and reopens the current URL. The
                // rebuilt engine gets this same listener, so a further error repeats the retry.
                // Returning true reports the error as handled.
                retryInSoftDecode();
                return true;
            }
        });
    }

    @Override
    public void setShowSurfaceViewBottom(boolean isBottom) {
        super.setShowSurfaceViewBottom(isBottom);
        if (null != livePlayer) {
            livePlayer.setShowSurfaceViewBottom(isBottom);
        }
        if (null != playbackPlayer) {
            playbackPlayer.setShowSurfaceViewBottom(isBottom);
        }
    }

    @Override
    public void setScale(float mwidthScale, float mheightScale) {
        // Only the playback engine takes a scale; the live engine always draws into its full
        // drawRect.
        if (null != playbackPlayer) {
            playbackPlayer.setScale(mwidthScale, mheightScale);
        }
    }

    @Override
    public boolean screenshot(String userid, long port) {
        if (isLive) {
            // In live mode this asks the live engine's checkSource, which returns false.
            return livePlayer.checkSource(userid);
        } else {
            return playbackPlayer.screenshot(userid, port);
        }
    }

    @Override
    public void stop() {
        if (isLive) {
            VLog.verbose(TAG, "stop livePlayer");
            livePlayer.stop();
        } else {
            VLog.verbose(TAG, "stop playbackPlayer");
            playbackPlayer.stop();
        }
        // The wrapper records the state itself, whichever engine was stopped.
        state = PlayerState.PLAYER_STOP;
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        super.setSurfaceView(surfaceView);
        if (null != livePlayer) {
            livePlayer.setSurfaceView(surfaceView);
        }
        if (null != playbackPlayer) {
            playbackPlayer.setSurfaceView(surfaceView);
        }
    }

    /**
     * Only announces the end of the current item: it posts event 4098 carrying the URL-encoded
     * current URL and opens nothing itself.
     */
    public void onPlaybackCompleted() {
        Bundle bundle = getExtras();
        String current = FileUtils2.encodeUrl(currentUrl);
        bundle.putString("url", current);
        VLog.verbose(TAG, "the url is end ,switch next,cur is:" + current);
        EventBus.getInstance().post(4098, bundle);
    }

    @Override
    public void onFrame(FrameInfo info) {
        // Decoder callbacks reach the live engine only in live mode; in playback mode they are
        // dropped.
        if (isLive) {
            livePlayer.onFrame(info);
        }
    }

    @Override
    public void onCacheBitmap(CacheBitmap cacheBitmap) {
        if (isLive) {
            livePlayer.onCacheBitmap(cacheBitmap);
        }
    }

    @Override
    public void decodeEnd(int ret) {
        if (isLive) {
            livePlayer.decodeEnd(ret);
        }
    }

    @Override
    public void release() {
        // Both engines are released whatever the mode. The proxy is stopped and nulled so a later
        // playback load would create a new one.
        livePlayer.release();
        playbackPlayer.release();


        if (proxyServer != null) {
            proxyServer.stop();
            proxyServer = null;
        }
        state = PlayerState.PLAYER_END;
    }

    @Override
    public long getCurrentPosition() {
        if (isLive) {
            return livePlayer.getCurrentPosition();
        } else {
            return playbackPlayer.getCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        if (isLive) {
            return livePlayer.getDuration();
        } else {
            return playbackPlayer.getDuration();
        }
    }

    @Override
    public int getVideoHeight() {
        if (isLive) {
            // Live sizes come from fields set by the live engine's onFrame: video sizes rounded up
            // to a multiple of 8, visible sizes raw.
            return livePlayer.videoHeight;
        } else {
            return playbackPlayer.videoHeight;
        }
    }

    @Override
    public int getVisibleHeight() {
        if (isLive) {
            return livePlayer.visibleHeight;
        } else {
            return playbackPlayer.visibleHeight;
        }
    }

    @Override
    public int getVisibleWidth() {
        if (isLive) {
            return livePlayer.visibleWidth;
        } else {
            return playbackPlayer.visibleWidth;
        }
    }

    @Override
    public int getVideoWidth() {
        if (isLive) {
            return livePlayer.videoWidth;
        } else {
            return playbackPlayer.videoWidth;
        }
    }

    @Override
    public void updateSurface() {
        if (isLive) {
            livePlayer.updateSurface();
            // The wrapper's paddingY is passed on to the live engine only.
            livePlayer.setPaddingY(paddingY);
        } else {
            playbackPlayer.updateSurface();
        }
    }

    @Override
    public boolean isPaused() {
        if (isLive) {
            return livePlayer.isPaused();
        } else {
            return playbackPlayer.isPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        if (isLive) {
            return livePlayer.isPlaying();
        } else {
            return playbackPlayer.isPlaying();
        }
    }

    @Override
    public void pause() {
        VLog.verbose(TAG, "lib pause");
        if (!isLive) {
            playbackPlayer.pause();
        } else {
            livePlayer.pause();
        }
        state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void start() {
        VLog.verbose(TAG, "lib play");
        if (!isLive) {
            playbackPlayer.start();
        } else {
            livePlayer.start();
        }
        state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo(long msec) {
        if (!isLive) {
            playbackPlayer.seekTo(msec);
        } else {
            livePlayer.seekTo(msec);
        }
    }

    @Override
    public int openVideo(String path, int delay) throws PlayerException {
        return openVideo(path, delay, true);
    }

    @Override
    public synchronized int openVideo(final String path, final int delay, final boolean start2) throws PlayerException {
        // The id is captured so that, if calls A (id 1) and B (id 2) overlap, A's pending stages
        // see requestId 2 and return without acting.
        final int id = ++requestId;
        // A delay of 0 selects live mode and any other value selects playback; retryInSoftDecode
        // passes 1.
        final boolean toStatusIsLive = (delay == 0);
        VLog.verbose(TAG, "set media:" + path + ",is live:" + isLive + ",toStatusIsLive：" + toStatusIsLive + ",playType:" + delay);
        // Taken when the mode changes or any live URL has been loaded. Otherwise the same-mode
        // branch below loads directly.
        if (isLive != toStatusIsLive || !TextUtils.isEmpty(liveUrl)) {
            //活体和回放切换时的初始化
            final boolean finalToStatusIsLive = toStatusIsLive;
            new SwitchTask<Void, Void>() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // isLive still names the outgoing mode here, so this releases the engine being
                    // left. Leaving playback with caching on also clears the cache.
                    if (id != requestId) return;
                    //活体视频预处理：停止网络连接→隐藏SurfaceView→开启新活体视频网络连接→显示SurfaceView；
                    //回放视频预处理：停止网络连接→隐藏SurfaceView→停止CacheServer服务→开启新回放视频网络连接→显示SurfaceView；
                    if (isLive) {
                        livePlayer.release();
                    } else {
                        if (cacheEnabled) {
                            MediaCacheManager.getInstance().clearCache();
                        }
                        playbackPlayer.release();
                    }
                }

                @Override
                public Void doInBackground(Void p) {
                    // Detaches both engines' surface callbacks so neither reacts to the hide and
                    // show done in onPostExecute.
                    if (id != requestId) return null;
                    if (livePlayer.surfaceView != null && livePlayer.surfaceView.getHolder() != null)
                        livePlayer.surfaceView.getHolder().removeCallback(livePlayer.surfaceCallback);
                    if (playbackPlayer.surfaceView != null && playbackPlayer.surfaceView.getHolder() != null)
                        playbackPlayer.surfaceView.getHolder().removeCallback(playbackPlayer.surfaceCallback);
                    return null;
                }

                @Override
                public void onPostExecute(Void p) throws PlayerException {
                    if (id != requestId) return;
                    if (!isLive) {
                        playbackPlayer.release();
                    }
                    // isLive flips only at this stage, so calls made between execute and here
                    // still go to the outgoing engine.
                    isLive = finalToStatusIsLive;
                    if (surfaceView != null) {
                        surfaceView.setVisibility(View.GONE);
                    }
                    // Now routed to the new mode. For live, this registers the surface callback
                    // and builds a fresh decoder before loadUrl needs it.
                    updateSurface();
                    if (surfaceView != null) {
                        surfaceView.setVisibility(View.VISIBLE);
                    }
                    loadUrl(path, delay, start2);
                }
            }.execute();

        } else {
            // Same-mode playback refreshes the cache sources from playlist, releases the engine
            // and pauses 100 ms before reloading. Same-mode live loads straight away.
            if (!isLive) {
                if (cacheEnabled) {
                    MediaCacheManager.getInstance().setSources(playlist);
                    MediaCacheManager.getInstance().clearCache();
                }
                playbackPlayer.release();
                ThreadUtils.sleep(100L);
            }
            loadUrl(path, delay, start2);
        }
        // Always 0: the engine's own open result is not passed on, and on the switch path loading
        // happens later in the task.
        return 0;
    }

    private void loadUrl(String path, int delay, Boolean start2) throws PlayerException {
        if (isLive) {
            liveUrl = path;
            livePlayer.openVideo(path, delay);
        } else {
            currentUrl = path;
            String url = currentUrl;
            // Any path starting with "http", https included, is kept as given.
            if (!url.startsWith(httpScheme)) {
                url = "http://" + host + "/" + url;
                currentUrl = url;
            }
            // URLs already pointing at the proxy are not wrapped a second time.
            if (cacheEnabled && !url.startsWith(proxyPrefix)) {
                url = FileUtils2.encodeUrl(url);
                if (proxyServer == null) {
                    proxyServer = new MediaProxy();
                    proxyServer.bindServer();
                    proxyServer.start();
                }
                proxyServer.setHost(host);
                url = String.format("http://127.0.0.1:%s/%s", proxyServer.getPort(), "---" + url);
            }
            playbackPlayer.openVideo(url, delay, start2);
        }
    }
}
