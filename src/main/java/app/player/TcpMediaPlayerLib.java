/*
 * Puts two players behind one AbsMediaPlayer: a TcpDirectMediaPlayer used while isLive is true and
 * a NativeMediaPlayer used otherwise, with most calls routed by that flag. openVideo either
 * prepares the source directly or, when the live mode or recorded mediaUrl changes, hands off to a
 * SetMediaTask that tears down the current player in the background, flips isLive and recreates
 * the surface on the main thread, then submits a SetMediaRunnable that calls prepareMedia. Each
 * openVideo bumps requestCounter, and the task and runnable compare their captured id against it
 * so superseded requests stop early. For non-live sources prepareMedia expands the URL with
 * serverAddress and can route it through a local MediaProxy.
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
import app.common.AsyncTaskUtils;
import app.common.FileUtils2;
import app.common.ThreadUtils;
import app.common.VLog;
import app.common.VRunnable;
import app.common.VThreadPool;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;

import java.util.List;

public class TcpMediaPlayerLib extends AbsMediaPlayer implements DecodeListener {

    /**
     * Receives the decoder callbacks and serves every routed call while isLive is true; release
     * reaches it in both modes.
     */
    public TcpDirectMediaPlayer hwPlayer;
    public AbsMediaPlayer softPlayer;
    /**
     * Starts true, so a first openVideo with any type other than 0 counts as a mode change and
     * takes the async path.
     */
    public boolean isLive = true;
    public MediaProxy proxyServer;
    /**
     * Handed to MediaCacheManager only on the synchronous non-live path of openVideo when useProxy
     * is set.
     */
    public List<? extends PlaybackInfo> playlist;
    public boolean useProxy = false;
    public String localAddress = "http://127.0.0.1";
    public String scheme = "http";
    /**
     * Holds the last non-live URL after expansion; the error handler reopens it and
     * switchToNextUrl reports it.
     */
    public String originalUrl = "";
    /**
     * Written only by the live branch of prepareMedia (the other branch clears it), so a differing
     * non-empty value means a live source is current.
     */
    public String mediaUrl = "";
    public String serverAddress = "";
    /**
     * Incremented inside the synchronized openVideo; background steps compare their captured value
     * with it to detect that a newer request replaced them.
     */
    public int requestCounter = 0;

    public TcpMediaPlayerLib(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        hwPlayer = new TcpDirectMediaPlayer(surfaceView, context, true);
        softPlayer = new NativeMediaPlayer(surfaceView, context);
        // When non-live playback finishes, an event is posted instead of replaying.
        softPlayer .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                switchToNextUrl();
            }
        });
        // On a native player error, tracing is switched on, the native player is rebuilt and
        // originalUrl is reopened with type 1 (non-live) without autostart. onError cannot declare
        // PlayerException, so it is rethrown unchecked.
        softPlayer .setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    PlayerConfig.traceEnabled = true;
                    switchToSoftDecode(true);
                    openVideo(originalUrl, 1, false);
                    return true;
                } catch (PlayerException e) {
                    throw TcpMediaPlayerLib.<RuntimeException>rethrowUnchecked(e);
                }
            }
        });
        if(useProxy) {
            proxyServer = new MediaProxy();
            proxyServer.bindServer();
            proxyServer.start();
        }
    }

    // rethrows a checked exception as is, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Encodes originalUrl into the extras bundle under "url" and posts it on the EventBus with
     * code 4098.
     */
    public void switchToNextUrl() {
        Bundle bundle = getExtras();
        String ecodeUrl = FileUtils2.encodeKey(originalUrl);
        bundle.putString("url", ecodeUrl);
        VLog.verbose("TcpAndMediaPlayerLib", "the url is end ,switch next,cur is:" + ecodeUrl);
        EventBus.getInstance().post(4098, bundle);
    }

    public TcpMediaPlayerLib(SurfaceView surfaceView, Context context, boolean showDebugInfo) {
        this(surfaceView, context);
        this.showDebugInfo = showDebugInfo;
    }

    @Override
    public boolean screenshot(String s, long offset) {
        // In live mode the source is only checked here; loading happens through openVideo.
        if(isLive){
            return hwPlayer.checkUrl(s);
        }else {
            return softPlayer.screenshot(s, offset);
        }
    }

    @Override
    public void stop() {
        if(isLive) {
            hwPlayer.stop();
        }else {
            softPlayer.stop();
        }
        // The state is set after delegating whether or not the chosen player changed its own
        // state.
        this.state = PlayerState.PLAYER_STOP;
    }

    @Override
    public void onFrame(FrameInfo frameInfo) {
        // Decoder callbacks are dropped while non-live, since only hwPlayer consumes decoded
        // frames.
        if(isLive)
            hwPlayer.onFrame(frameInfo);
    }

    @Override
    public void onCacheBitmap(CacheBitmap cacheBitmap) {
        if(isLive)
            hwPlayer.onCacheBitmap(cacheBitmap);
    }

    @Override
    public void decodeEnd(int playState) {
        if(isLive)
            hwPlayer.decodeEnd(playState);
    }

    @Override
    public void release() {
        // Both players are released regardless of mode; the proxy is nulled so a later
        // prepareMedia would start a fresh one.
        hwPlayer.release();
        softPlayer.release();
        if(proxyServer != null){
            proxyServer.stop();
            proxyServer = null;
        }
        this.state = PlayerState.PLAYER_END;
    }

    @Override
    public long getCurrentPosition() {
        if(isLive){
            return hwPlayer.getCurrentPosition();
        }else {
            return softPlayer.getCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        // Reports 0 in both modes rather than asking either player.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if(isLive)
            return hwPlayer.videoHeight;
        else
            return softPlayer.videoHeight;
    }

    @Override
    public int getVisibleHeight() {
        if(isLive)
            return hwPlayer.visibleHeight ;
        else
            return softPlayer.visibleHeight ;
    }

    @Override
    public int getVisibleWidth() {
        if(isLive)
            return hwPlayer.visibleWidth;
        else
            return softPlayer.visibleWidth;
    }

    @Override
    public int getVideoWidth() {
        if(isLive)
            return hwPlayer.videoWidth;
        else
            return softPlayer.videoWidth;
    }

    @Override
    public void updateSurface()
    {
        if(isLive){
            hwPlayer.updateSurface();
        }else {
            softPlayer.updateSurface();
        }
    }

    @Override
    public boolean isPaused() {
        if(isLive)
            return hwPlayer.isPaused();
        else
            return softPlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        if(isLive)
            return hwPlayer.isPlaying();
        else
            return softPlayer.isPlaying();
    }

    @Override
    public void pause() {
        VLog.verbose("TcpAndMediaPlayerLib", "lib pause");
        if(!isLive){
            softPlayer.pause();
        }else {
            hwPlayer.pause();
        }
        this.state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void start() {
        VLog.verbose("TcpAndMediaPlayerLib", "lib play");
        if(!isLive){
            softPlayer.start();
        }else {
            hwPlayer.start();
        }
        this.state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo(long msec) {
        if(!isLive){
            softPlayer.seekTo(msec);
        }else {
            hwPlayer.seekTo(msec);
        }
    }

    @Override
    public int openVideo(String key, int type) throws PlayerException {
        return openVideo(key, type, true);
    }

    @Override
    public synchronized int openVideo(final String key, final int type, final boolean autoStart) throws PlayerException {
        // Bumped before any branch so an async task from an earlier call sees a mismatch and
        // stops.
        requestCounter++;
        final int taskNum = requestCounter;
        VLog.verbose("TcpAndMediaPlayerLib", "set media:" + key +",is live:"+ isLive + ",playType:"+type);
        final boolean playTypeIsLive = type == 0;
        boolean needChange = (isLive != playTypeIsLive);
        // A change between live and non-live, or a recorded mediaUrl that differs, takes the async path,
        // which tears the current player down off the main thread first.
        if(needChange ||
                (!TextUtils.isEmpty(mediaUrl.trim()) && !mediaUrl.equals(key))) {
            AsyncTaskUtils.execute(new SetMediaTask(this, taskNum, playTypeIsLive, key, type, autoStart));
        }else {
            // The direct non-live path releases the native player and waits 100 ms on the calling
            // thread, while holding this object's lock, before preparing again.
            if(!isLive){
                if(useProxy) {
                    MediaCacheManager.getInstance().setSources(playlist);
                    MediaCacheManager.getInstance().clearCache();
                }
                softPlayer.release();
                ThreadUtils.sleep(100L);
            }
            prepareMedia(key, type, autoStart);
        }
        return 0;
    }

    /**
     * Replaces the native player with a fresh one and copies over the old completion and error
     * listeners so the handlers set in the constructor keep working; force is only logged. Hiding
     * and reshowing the surface around updateSurface makes the surface be recreated.
     */
    private void switchToSoftDecode(boolean force)
    {
        VLog.verbose("TcpAndMediaPlayerLib", "playback switch to softdecode?" + force);
        NativeMediaPlayer oldPlayer = (NativeMediaPlayer) softPlayer;
        softPlayer.release();
        softPlayer = new NativeMediaPlayer(surfaceView, context);
        softPlayer.setOnCompletionListener(oldPlayer.completionListener);
        softPlayer.setOnErrorListener(oldPlayer.errorListener);
        surfaceView.setVisibility(View.GONE);
        updateSurface();
        surfaceView.setVisibility(View.VISIBLE);
    }

    private void prepareMedia(String key, int type, Boolean autoStart) throws PlayerException {
        if(isLive){
            // Only the live branch records mediaUrl, which openVideo compares against; the
            // other branch clears it.
            mediaUrl = key;
            hwPlayer.openVideo(key, type);
        }else {
            mediaUrl = "";
            originalUrl = key;
            String targetUrl = key;
            if(!targetUrl.startsWith(scheme)){
                targetUrl = "http://" + serverAddress+"/"+targetUrl;
                originalUrl = targetUrl;
            }
            if(useProxy && !targetUrl.startsWith(localAddress)) {
                if (proxyServer == null) {
                    proxyServer = new MediaProxy();
                    proxyServer.bindServer();
                    proxyServer.start();
                }
                String encodedString = FileUtils2.encodeKey(targetUrl);
                proxyServer.setHost(serverAddress);
                targetUrl = String.format("http://127.0.0.1:%s/%s", proxyServer.getPort(), "---" + encodedString);
            }
            softPlayer.openVideo(targetUrl, type, autoStart);
        }
    }

    /**
     * Runs on VThreadPool after the surface has been rebuilt and makes the last staleness check
     * before preparing the new source.
     */
    private static class SetMediaRunnable extends VRunnable {

        final SetMediaTask task;

        public SetMediaRunnable(SetMediaTask task, final String name) {
            super(name);
            this.task = task;
        }

        @Override
        public void execute() throws PlayerException {
            if (task.requestId != task.owner.requestCounter) {
                return;
            }
            task.owner.prepareMedia(task.url, task.playType, task.autoStart);
        }
    }

    /**
     * Carries one openVideo request through three steps: teardown in doInBackground, mode flip and
     * surface rebuild in onPostExecute, then preparation on the pool.
     */
    private static class SetMediaTask extends android.os.AsyncTask<Object, Void, Void>
    {
        final TcpMediaPlayerLib owner;
        final int requestId;
        final boolean live;
        final String url;
        final int playType;
        final boolean autoStart;

        SetMediaTask(TcpMediaPlayerLib _owner, int _requestId, boolean _live, String _url, int _playType, boolean _autoStart) {
            this.owner = _owner;
            this.requestId = _requestId;
            this.live = _live;
            this.url = _url;
            this.playType = _playType;
            this.autoStart = _autoStart;
        }

        @Override
        public Void doInBackground(Object... params) {
            // A newer openVideo has already bumped the counter, so this request leaves the current
            // player alone.
            if(requestId != owner.requestCounter){
                return null;
            }

            // isLive still holds the old mode here, so the player being replaced is the one torn
            // down: a hardware-decoding hwPlayer is released, any other live decoder is only
            // stopped, and the native player is released after its cache is cleared.
            if(owner.isLive){
                if(owner.hwPlayer.decoder != null && owner.hwPlayer.decoder.isHwDecode()) {
                    owner.hwPlayer.release();
                }else {
                    owner.hwPlayer.stop();
                }
            }else {
                if(owner.useProxy) {
                    MediaCacheManager.getInstance().clearCache();
                }
                owner.softPlayer.release();
            }
            // Detaches both players' surface callbacks before the surface is hidden and recreated
            // in onPostExecute.
            owner.hwPlayer.surfaceView.getHolder().removeCallback(owner.hwPlayer.surfaceCallback);
            owner.softPlayer.surfaceView.getHolder().removeCallback(owner.softPlayer.surfaceCallback);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Checked again because another openVideo may have arrived while the teardown ran.
            if(requestId != owner.requestCounter){
                return;
            }
            // The mode flips only after the old player is down, so from here on the routed calls
            // reach the new player.
            owner.isLive = live;
            //重新创建和加载view
            owner.surfaceView.setVisibility(View.GONE);
            owner.updateSurface();
            owner.surfaceView.setVisibility(View.VISIBLE);

            // Preparation is submitted to the pool so that opening the source does not run on the
            // main thread.
            VThreadPool.submit(new SetMediaRunnable(this, "set_media"));
        }
    }
}
