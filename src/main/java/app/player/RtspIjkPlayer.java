package app.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;

import app.cache.MediaCacheManager;
import app.cache.MediaProxy;
import app.common.AsyncTaskUtils;
import app.common.FileUtils2;
import app.common.ThreadUtils;
import app.common.VLog;
import app.event.EventBus;

import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import java.util.List;

import lombok.SneakyThrows;

/**
 * Facade over two engines: liveEngine plays live streams and softEngine plays files. The live flag
 * picks the engine that every call is forwarded to.
 */
public class RtspIjkPlayer extends AbsMediaPlayer implements DecodeListener {
    public IjkLivePlayer liveEngine;
    public AbsMediaPlayer softEngine;
    /**
     * This is incremented on every getIntProperty call. A pending SetMediaTask acts only while its
     * captured seq still equals this value, so a newer request cancels older switches.
     */
    public int playSequence = 0;

    /**
     * True while liveEngine is the active engine. It is flipped only in
     * SetMediaTask.onPostExecute, once a mode switch has finished.
     */
    public boolean live = true;
    public boolean enableCacheProxy = false;
    public MediaProxy mProxy;

    public List<? extends PlaybackInfo> mSources;
    public String mLocalAddress = "http://127.0.0.1";
    public String mHttp = "http";
    public String mPath = "";
    public String mLastPath = "";
    public String mPreUrl = "";

    public RtspIjkPlayer(SurfaceView sView, Context context) {
        super(sView, context);
        liveEngine = new IjkLivePlayer(sView, context);
        softEngine =new IjkVideoPlayer(sView, context);
        softEngine.setLooping2(true);
        if(softEngine instanceof IjkVideoPlayer){
            IjkVideoPlayer ijkPlayer = (IjkVideoPlayer) softEngine;
            // At the end of a file, the next item is requested over the event bus instead of being
            // played here.
            ijkPlayer.setCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    VLog.verbose("RtspAndIjkPlayerLib", "player --onCompletioned--");
                    playNextOnEnd();
                }
            });
            // A playback error rebuilds the soft engine and reopens mPath. Returning true reports
            // the error as handled.
            ijkPlayer.setErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    VLog.error("RtspAndIjkPlayerLib", "player err:" + i + ",extra:" + i1);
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
            // On this path errors are reported as handled and no retry is made.
            softEngine.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
        }

        // The local caching proxy is started only here. When enableCacheProxy is set, openMedia
        // routes file URLs through its port.
        if (enableCacheProxy) {
            mProxy = new MediaProxy();
            mProxy.bindServer();
            mProxy.start5();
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
    public boolean openSource(String path, long len) {
        if (live) {
            // In live mode opening only checks the path. Playback itself starts through
            // getIntProperty and openMedia.
            return liveEngine.checkPath(path);
        } else {
            return softEngine.openSource(path, len);
        }
    }

    @Override
    public void prepare() {
        if (live) {
            liveEngine.prepare();
        } else {
            softEngine.prepare();
        }
        state = PlayerState.PLAYER_STOP;
    }

    /**
     * Posts event 4098 with the encoded current file URL under "url", so a listener can choose the
     * next item.
     */
    public void playNextOnEnd() {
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
        // In live mode a frame only schedules a layout pass. In file mode decoder callbacks are
        // ignored.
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
        // Always 0, because this composite does not report a duration.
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
    public boolean isPlaying3() {
        if (live) {
            return liveEngine.isPlaying3();
        } else {
            return softEngine.isPlaying3();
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
    public void start4() {
        VLog.verbose("RtspAndIjkPlayerLib", "lib pause");
        if (!live) {
            softEngine.start4();
        } else {
            liveEngine.start4();
        }
        state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void pause3() {
        VLog.verbose("RtspAndIjkPlayerLib", "lib play");
        if (!live) {
            softEngine.pause3();
        } else {
            liveEngine.pause3();
        }
        state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo2(long pts) {
        if (!live) {
            softEngine.seekTo2(pts);
        } else {
            softEngine.seekTo2(pts);
        }
    }

    @Override
    public int readInt(String path, int method) throws PlayerException {
        // readInt always passes isEcryp = true.
        return getIntProperty(path, method, true);
    }

    public static void triggerRetrySoftDecode(RtspIjkPlayer player) {
        player.retrySoftDecode();
    }

    /**
     * Static entry points for helper classes. SetMediaCallback runs openMediaAsync on a pool
     * thread.
     */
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

    /**
     * Live mode records the path in mLastPath and hands it to liveEngine. File mode first builds
     * an absolute URL.
     */
    public final void openMedia(String path, int method, Boolean isEcryp) throws PlayerException {
        if (live) {
            mLastPath = path;
            liveEngine.readInt(path, method);
        } else {
            mPath = path;
            if (!path.startsWith(mHttp)) {
                mPath = "http://" + mPreUrl + "/" + path;
                path = mPath;
            }

            if (enableCacheProxy && !path.startsWith(mLocalAddress)) {
                String encodePath = FileUtils2.encode(path);
                mProxy.setHost(mPreUrl);
                path = String.format("http://127.0.0.1:%s/%s", mProxy.getPort(), "---" +
                        encodePath);
            }
            // mPath keeps the URL without the proxy; playNextOnEnd and retrySoftDecode use that
            // URL.
            softEngine.getIntProperty(path, method, isEcryp);
        }
    }

    @Override
    public synchronized int getIntProperty(String path, int method, boolean isEcryp) throws PlayerException {
        int seq = ++playSequence;
        VLog.verbose("RtspAndIjkPlayerLib", "set media:" + path + ",is live:" + live + ",playType:" + method);
        // method 0 means live; any other value means file playback.
        boolean toLive = (method == 0);
        // With no mode change, the media is reopened on the calling thread. That blocks the caller
        // for at least 3 s, or 3.1 s in file mode.
        if (live == toLive && (TextUtils.isEmpty(mLastPath.trim()) || mLastPath == path)) {
            if (!live) {
                // 清除缓存
                if (enableCacheProxy) {
                    MediaCacheManager.getInstance().setSources(mSources);
                    MediaCacheManager.getInstance().clearCache();
                }
                softEngine.release();
                ThreadUtils.sleep(100);
            }
            ThreadUtils.sleep(3000);
            openMedia(path, method, isEcryp);
        } else {
            // A mode change runs on SetMediaTask. It drops out if a newer request has bumped
            // playSequence.
            SetMediaTask task = new SetMediaTask(this, seq, toLive, path, method, isEcryp);
            AsyncTaskUtils.execute(task);
        }
        // Always returns 0, so failures surface only as exceptions from the synchronous branch.
        return 0;
    }

    @SneakyThrows
    public final void retrySoftDecode() {
        PlayerConfig.traceEnabled = true;
        rebuildSoftEngine(true);
        // Reopens the last file URL as a file (method 1) without encryption.
        getIntProperty(mPath, 1, false);
    }
    /**
     * useSoftdecode is only logged. A new IjkVideoPlayer is always built.
     */
    public final void rebuildSoftEngine(boolean useSoftdecode) {
        VLog.verbose("RtspAndIjkPlayerLib", "playback switch to softdecode?" + useSoftdecode);
        softEngine.release();
        softEngine = new IjkVideoPlayer(surfaceView, context);
        // Hiding and then showing the SurfaceView recreates its surface, so the newly built engine
        // attaches to it.
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }
}
