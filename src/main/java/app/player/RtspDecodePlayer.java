/*
 * Wraps two playback engines behind one AbsMediaPlayer: a LiveRtspPlayer for method 0 requests and
 * a file engine for all other methods, which starts as an ExoMediaPlayer and is replaced by an
 * IjkVideoPlayer after its first error. Most control and query calls go to whichever engine the
 * live flag selects. openVideo bumps playSequence and either opens the media at once, when the
 * mode is unchanged and no live path has been recorded, or runs a SimpleAsyncTask that tears the
 * old mode down, flips live, refreshes the surface and then calls openMedia. openMedia turns
 * relative file paths into http URLs under mPreUrl and can route them through a local MediaProxy.
 * File completion posts event 4098 with the encoded URL, and file errors rebuild the engine and
 * reopen mPath.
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
import app.task.SimpleAsyncTask;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import java.util.List;

import lombok.SneakyThrows;

/**
 * Also receives decoder callbacks as a DecodeListener, and passes them on only while in live mode.
 */
public class RtspDecodePlayer extends AbsMediaPlayer implements DecodeListener {

    /**
     * Opened only from openMedia's live branch, and only while its stopped flag is set.
     */
    public LiveRtspPlayer liveEngine; // 直播用
    /**
     * Reassigned by rebuildSoftEngine, so a reference held across a retry still points at the
     * released engine.
     */
    public AbsMediaPlayer softEngine;
    /**
     * Incremented under the openVideo lock; every async stage compares its captured copy with this
     * value before acting.
     */
    public int playSequence = 0;
    /**
     * Starts true, so a first method 0 call takes the direct branch of openVideo; afterwards it
     * changes only in the async task's onPostExecute.
     */
    public boolean live = true;
    /**
     * When true, openMedia rewrites file URLs to the loopback proxy; MediaCacheManager is also
     * cleared around file opens.
     */
    public boolean enableCacheProxy = false;
    public MediaProxy mProxy;
    /**
     * Handed to MediaCacheManager before the cache is cleared on a direct file open.
     */
    public List<? extends PlaybackInfo> mSources;
    /**
     * URLs that already start with this prefix skip the proxy, so a proxied URL is not wrapped a
     * second time.
     */
    public String mLocalAddress = "http://127.0.0.1";
    /**
     * A prefix test only, so both "http" and "https" paths are used unchanged.
     */
    public String mHttp = "http";
    /**
     * Full file URL before any proxy rewrite; retrySoftDecode reopens it and playNextOnEnd reports
     * it.
     */
    public String mPath = "";
    /**
     * Set on each live open; once non-empty, every later openVideo takes the async branch.
     */
    public String mLastPath = "";
    public String mPreUrl = "";

    public RtspDecodePlayer(SurfaceView sView, Context context) {
        super(sView, context);
        liveEngine = new LiveRtspPlayer(sView, context);
        softEngine = new ExoMediaPlayer(sView, context);
        // Completion asks for the next item, and errors hand over to retrySoftDecode.
        softEngine.setLooping(true);
        softEngine.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                playNextOnEnd();
            }
        });
        softEngine.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                retrySoftDecode();// 软解重试
                return false;
            }
        });
        if (enableCacheProxy) {
            mProxy = new MediaProxy();
            mProxy.bindServer();
            mProxy.start();
        }
    }

    @SneakyThrows
    private void retrySoftDecode() {
        PlayerConfig.traceEnabled = true;
        rebuildSoftEngine(true);
        openVideo(mPath, 1, false);
    }

    private void openMedia(String path, int method, Boolean isEcryp) throws PlayerException {
        if (live) {
            // A live request is dropped, and mLastPath is left unchanged, while the live engine is
            // still running.
            if (!liveEngine.stopped) {
                VLog.verbose("RtspDecodAndExoPlayerLib", "intoPlay return");
                return;
            }
            mLastPath = path;
            liveEngine.openVideo(path, method);
        } else {
            mPath = path;
            if (!path.startsWith(mHttp)) {
                mPath = "http://" + mPreUrl + "/" + path;
                path = mPath;
            }

            // The proxy is created lazily here if it was not started in the constructor.
            if (enableCacheProxy && !path.startsWith(mLocalAddress)) {
                if (mProxy == null) {
                    mProxy = new MediaProxy();
                    mProxy.bindServer();
                    mProxy.start();
                }
                String encodePath = FileUtils2.encode(path);
                mProxy.setHost(mPreUrl);
                // The engine receives the loopback URL on the proxy's port, with "---" followed by
                // the encoded original, while mPath keeps the unproxied URL.
                path = String.format("http://127.0.0.1:%s/%s", mProxy.getPort(), "---" + encodePath);
            }
            softEngine.openVideo(path, method, isEcryp);
        }
    }

    public static void triggerRetrySoftDecode(RtspDecodePlayer player) {
        player.retrySoftDecode();
    }

    /**
     * Calls openMedia directly on the calling thread, letting the async task reach the private
     * method.
     */
    public static void openMediaAsync(RtspDecodePlayer player, String path, int method, Boolean isEcryp) throws PlayerException {
        player.openMedia(path, method, isEcryp);
    }

    /**
     * The flag is only logged, and the replacement is always an IjkVideoPlayer with the same
     * completion and error handlers. Setting the view to GONE and back to VISIBLE lets the surface
     * be destroyed and created again around updateSurface, so the new engine attaches to a fresh
     * surface.
     */
    private void rebuildSoftEngine(boolean useSoftdecode) {
        VLog.verbose("RtspDecodAndExoPlayerLib", "playback switch to softdecode?" + useSoftdecode);
        softEngine.release();
        softEngine = new IjkVideoPlayer(surfaceView, context);
        softEngine.setLooping(true);
        ((IjkVideoPlayer) softEngine).setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playNextOnEnd();
            }
        });
        ((IjkVideoPlayer) softEngine).setErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                retrySoftDecode();// 软解重试
                return false;
            }
        });
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }

    public static int getPlaySequence(RtspDecodePlayer player) {
        return player.playSequence;
    }

    public static LiveRtspPlayer getLiveEngine(RtspDecodePlayer player) {
        return player.liveEngine;
    }

    public static AbsMediaPlayer getSoftEngine(RtspDecodePlayer player) {
        return player.softEngine;
    }

    @Override
    public void setShowSurfaceViewBottom(boolean showSurfaceViewBottom) {
        super.setShowSurfaceViewBottom(showSurfaceViewBottom);
        if (liveEngine != null) {
            liveEngine.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
        if (softEngine != null) {
            softEngine.setShowSurfaceViewBottom(showSurfaceViewBottom);
        }
    }

    @Override
    public void setScale(float scaleWidth, float scaleHeight) {
        if (softEngine != null) {
            softEngine.setScale(scaleWidth, scaleHeight);
        }
    }

    @Override
    public boolean screenshot(String path, long len) {
        if (live) {
            return liveEngine.checkSource(path);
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
        // The wrapper state is set whichever engine was stopped.
        state = PlayerState.PLAYER_STOP;
    }

    public void playNextOnEnd() {
        // The encoded mPath goes into the extras under "url" and is posted as event 4098.
        Bundle bundle = getExtras();
        String path = FileUtils2.encode(mPath);
        bundle.putString("url", path);
        VLog.verbose("RtspDecodAndExoPlayerLib", "the url is end ,switch next,cur is:" + path);
        EventBus.getInstance().post(4098, bundle);
    }

    @Override
    public void setSurfaceView(SurfaceView sView) {
        super.setSurfaceView(sView);
        if (liveEngine != null) {
            liveEngine.setSurfaceView(sView);
        }
        if (softEngine != null) {
            softEngine.setSurfaceView(sView);
        }
    }

    @Override
    public void onFrame(FrameInfo info) {
        if (live) {
            liveEngine.onFrame(info);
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
        // Always 0, in both modes.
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
            // Only the live engine receives paddingY.
            liveEngine.setPaddingY(paddingY);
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
        // The wrapper state becomes PLAYER_PAUSE even if the engine was not playing.
        VLog.verbose("RtspDecodAndExoPlayerLib", "lib pause");
        if (!live) {
            softEngine.pause();
        } else {
            liveEngine.pause();
        }
        state = PlayerState.PLAYER_PAUSE;
    }


    @Override
    public void start() {
        VLog.verbose("RtspDecodAndExoPlayerLib", "lib play");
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

    @Override
    public synchronized int openVideo(final String path, final int method, final boolean isEcryp) throws PlayerException {
        final int seq = ++playSequence;
        boolean toLive = (method == 0);
        VLog.verbose("RtspDecodAndExoPlayerLib", "set media:" + path + ",is live:" + live + ",toStatusIsLive：" + toLive + ",playType:" + method);

        // Only method 1 resets the file engine state before the open.
        if (method == 1 && softEngine != null) {
            softEngine.state = PlayerState.PLAYER_IDLE;
        }
        // Trace: a first call with method 0 finds live true and an empty mLastPath, so it opens
        // directly and records mLastPath; a second method 0 call then finds mLastPath non-empty
        // and takes the async branch even though the mode is unchanged.
        if (live == toLive && TextUtils.isEmpty(mLastPath)) {
            if (!live) {
                // 清除缓存
                if (enableCacheProxy) {
                    MediaCacheManager.getInstance().setSources(mSources);
                    MediaCacheManager.getInstance().clearCache();
                }
                // The caller's thread sleeps 100 ms after the release before the reopen.
                softEngine.release();
                ThreadUtils.sleep(100);
            }

            openMedia(path, method, isEcryp);
        } else {
            // Each stage checks seq, so a request superseded by a newer openVideo call stops
            // at the first check it reaches.
            new SimpleAsyncTask<Void, Void>() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    if (seq != playSequence) {
                        return;
                    }
                    if (live){
                        getLiveEngine(RtspDecodePlayer.this).release();
                    }else {
                        if (enableCacheProxy) {
                            MediaCacheManager.getInstance().clearCache();
                        }
                    }
                }

                @Override
                public Void doInBackground(Void v) {
                    if (seq != playSequence) {
                        return null;
                    }
                    LiveRtspPlayer liveEngine =
                            getLiveEngine(RtspDecodePlayer.this);
                    if (liveEngine.surfaceView != null && liveEngine.surfaceView.getHolder() != null) {
                        liveEngine.surfaceView.getHolder().removeCallback(liveEngine.surfaceCallback);
                    }
                    AbsMediaPlayer softEngine = getSoftEngine(RtspDecodePlayer.this);
                    if (softEngine.surfaceView != null && softEngine.surfaceView.getHolder() != null) {
                        softEngine.surfaceView.getHolder().removeCallback(softEngine.surfaceCallback);
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void v) throws PlayerException {
                    if (seq != playSequence) {
                        return;
                    }
                    // live still holds the old mode here, so the file engine is released whenever
                    // the old mode was file, whether or not the new one is.
                    if (!live) {
                        getSoftEngine(RtspDecodePlayer.this).release();
                    }

                    // The flip happens only now, so until this point every delegate method still
                    // reaches the old engine.
                    live = toLive;

                    if (surfaceView != null) {
                        surfaceView.setVisibility(View.GONE);
                    }
                    updateSurface();
                    if (surfaceView != null) {
                        surfaceView.setVisibility(View.VISIBLE);
                    }

                    openMediaAsync(RtspDecodePlayer.this,path, method, isEcryp);
                }
            }.execute();
        }

        return 0;
    }
}
