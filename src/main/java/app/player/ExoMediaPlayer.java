package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.HashMap;

import app.common.FileUtils2;
import app.common.VLog;
import app.common.VRunnable;
import app.image.BitmapSaver;

public class ExoMediaPlayer
        extends AbsMediaPlayer {
    public String mediaPath = "";
    public SurfaceHolder surfaceHolder;
    public boolean muted2;
    /**
     * -1 means no seek is waiting.
     */
    public long pendingSeekMs = -1L;
    public ExoPlayer exoPlayer;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public boolean repeatOne;
    public boolean prepareFlag = false;
    public int cacheTimeMs = 0;
    public boolean cacheReportPending;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExoMediaPlayer(SurfaceView paramSurfaceView, Context paramContext) {
        super(paramSurfaceView, paramContext);
    }

    private void initPlayer() {
        VLog.verbose("ExoMediaPlayerLib", "initMediaplay cacheTime：" + this.cacheTimeMs);

        if ((this.cacheTimeMs > 0) && (isNetworkUrl(this.mediaPath))) {
            // Arguments are min buffer, max buffer, buffer for playback and buffer after rebuffer,
            // in ms. With cacheTimeMs 3000 this gives min 3000, max 4000, and playback starts
            // after 1000 ms. Only http sources get this; local files use the default load control.
            DefaultLoadControl localDefaultLoadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(this.cacheTimeMs, 1000 + this.cacheTimeMs, Math.min(1000, this.cacheTimeMs), Math.min(1000, this.cacheTimeMs)).build();

            this.exoPlayer = new ExoPlayer.Builder(this.context).setLoadControl(localDefaultLoadControl).build();
        } else {
            this.exoPlayer = new ExoPlayer.Builder(this.context).build();
        }

        this.exoPlayer.setVideoSurfaceView(this.surfaceView);
        this.surfaceView.getHolder().addCallback(this.surfaceCallback2);
        this.state = AbsMediaPlayer.PlayerState.PLAYER_IDLE;
        this.exoPlayer.addListener(this.playerListener);
        this.exoPlayer.addAnalyticsListener(new AnalyticsListener() {
            // A video format the decoder cannot handle is treated as a playback error.
            @Override
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime paramAnonymousEventTime, Format paramAnonymousFormat, DecoderReuseEvaluation paramAnonymousDecoderReuseEvaluation) {
                // Only a format with no decoder, or one the decoder reports as unsupported, triggers the error path; a
                // failed decoder query is logged and playback continues.
                if (paramAnonymousFormat == null) {
                    return;
                }

                try {
                    MediaCodecInfo localMediaCodecInfo = MediaCodecUtil.getDecoderInfo(paramAnonymousFormat.sampleMimeType, false, false);
                    if ((localMediaCodecInfo == null) || !localMediaCodecInfo.isFormatSupported(paramAnonymousFormat)) {
                        VLog.error("ExoMediaPlayerLib", "onVideoInputFormatChanged player err:" + paramAnonymousFormat);
                        ExoMediaPlayer.this.handleError();
                    }
                } catch (MediaCodecUtil.DecoderQueryException localDecoderQueryException) {
                    localDecoderQueryException.printStackTrace();
                    Log.w("ExoMediaPlayerLib", "onVideoInputFormatChanged: " + localDecoderQueryException);
                }
            }
        });
    }

    /**
     * The player is released first so it sends no further callbacks; the error listener then gets
     * a null player and codes 0, 0.
     */
    private void handleError() {
        releasePlayer();
        this.state = AbsMediaPlayer.PlayerState.PLAYER_ERR;
        EventBus.getInstance().post(4097, getExtras());
        if (this.errorListener != null) {
            this.errorListener.onError(null, 0, 0);
        }
    }

    private void sendCacheValue(int paramInt) {
        Bundle localBundle = getExtras();
        localBundle.putInt("cache_value", paramInt);
        EventBus.getInstance().post(259, localBundle);
    }

    /**
     * Can be called repeatedly; the holder and player are nulled after the first call. Every path
     * leaves state at PLAYER_END.
     */
    public final void releasePlayer() {
        VLog.verbose("ExoMediaPlayerLib", "release");
        this.state = AbsMediaPlayer.PlayerState.PLAYER_END;
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this.surfaceCallback2);
            this.surfaceHolder = null;
        }

        if (this.exoPlayer != null) {
            this.exoPlayer.removeListener(this.playerListener);
            this.exoPlayer.release();
            this.exoPlayer = null;
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener paramOnErrorListener) {
        this.errorListener = paramOnErrorListener;
    }

    @Override
    public void setScale(float paramFloat1, float paramFloat2) {
        super.setScale(paramFloat1, paramFloat2);
        // Speed must be above zero for PlaybackParameters, so other values only update the stored
        // scale.
        if ((paramFloat1 > 0.0F) && (this.exoPlayer != null)) {
            PlaybackParameters localPlaybackParameters = new PlaybackParameters(paramFloat1, paramFloat2);
            this.exoPlayer.setPlaybackParameters(localPlaybackParameters);
        }
    }

    @Override
    public boolean screenshot(String paramString, long paramLong) {
        Bitmap localBitmap2 = captureFrame(paramLong);
        Bitmap localBitmap1 = localBitmap2;
        if (localBitmap2 == null) {
            // If no frame is found at the requested time, one more try is made 1000 ms later
            // before giving up.
            localBitmap1 = captureFrame(1000L + paramLong);
        }
        if (localBitmap1 != null) {
            return BitmapSaver.save(localBitmap1, paramString);
        }
        return false;
    }

    @Override
    public void stop() {
        VLog.verbose("ExoMediaPlayerLib", "stop");
        this.state = AbsMediaPlayer.PlayerState.PLAYER_STOP;
        releasePlayer();
    }

    public final boolean isNetworkUrl(String paramString) {
        // Prefix match, so "https" also counts; comparison is case-insensitive.
        return paramString.toLowerCase().startsWith("http");
    }

    public final SurfaceHolder.Callback surfaceCallback2 = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder paramAnonymousSurfaceHolder, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
            VLog.verbose("ExoMediaPlayerLib", "--surfaceChanged--:width-" + paramAnonymousInt2 + ",height-" + paramAnonymousInt3 + ",format:" + paramAnonymousInt1);
        }

        @Override
        public void surfaceCreated(SurfaceHolder paramAnonymousSurfaceHolder) {
            VLog.verbose("ExoMediaPlayerLib", "--surfaceCreated--,is hold valid:" + paramAnonymousSurfaceHolder.getSurface().isValid());
            ExoMediaPlayer.this.surfaceHolder = paramAnonymousSurfaceHolder;
            // A surface that appears after the player exists is attached to it here; without a
            // player only the holder is kept.
            if (ExoMediaPlayer.this.exoPlayer != null) {
                ExoMediaPlayer.this.exoPlayer.setVideoSurfaceHolder(ExoMediaPlayer.this.surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder paramAnonymousSurfaceHolder) {
            VLog.verbose("ExoMediaPlayerLib", "--surfaceDestroyed--");
            // A destroyed surface ends the whole player, and the next start must build a new one.
            ExoMediaPlayer.this.releasePlayer();
        }
    };
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException paramAnonymousPlaybackException) {
            VLog.error("ExoMediaPlayerLib", "player err:" + paramAnonymousPlaybackException);
            ExoMediaPlayer.this.handleError();
        }

        @Override
        public void onPlayerStateChanged(boolean paramAnonymousBoolean, int paramAnonymousInt) {
            VLog.verbose("ExoMediaPlayerLib", "eventListener onPlayerStateChanged:" + paramAnonymousBoolean + " " + paramAnonymousInt);
            // Player states 2, 3 and 4 are STATE_BUFFERING, STATE_READY and STATE_ENDED. A seek
            // stored while the player could not seek is applied on the first buffering event with
            // play-when-ready set, then reset to -1 so it runs only once.
            if ((paramAnonymousInt == 2) && (paramAnonymousBoolean)) {
                if ((ExoMediaPlayer.this.pendingSeekMs > 0L) && (ExoMediaPlayer.this.exoPlayer != null)) {
                    VLog.verbose("ExoMediaPlayerLib", "seekTo StateChanged:" + ExoMediaPlayer.this.pendingSeekMs);
                    ExoMediaPlayer.this.exoPlayer.seekTo(ExoMediaPlayer.this.pendingSeekMs);
                    ExoMediaPlayer.this.pendingSeekMs = -1L;
                }
                if (ExoMediaPlayer.this.cacheReportPending) {
                    ExoMediaPlayer.this.sendCacheValue(5);
                }
            }
            if ((paramAnonymousInt == 3) && (paramAnonymousBoolean)) {
                ExoMediaPlayer.this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYING;

                if (ExoMediaPlayer.this.cacheReportPending) {
                    EventBus.getInstance().post(515, ExoMediaPlayer.this.getExtras());
                }
                EventBus.getInstance().post(260, ExoMediaPlayer.this.getExtras());
                return;
            }
            // stop releases the player before listeners are told, so the completion callback
            // receives null and no player exists during it.
            if (paramAnonymousInt == 4) {
                ExoMediaPlayer.this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYBACK_END;
                ExoMediaPlayer.this.stop();
                Bundle localBundle = ExoMediaPlayer.this.getExtras();
                String str = FileUtils2.getFileUrl(ExoMediaPlayer.this.mediaPath);
                localBundle.putString("url", str);
                VLog.verbose("ExoMediaPlayerLib", "the url is end ,switch next,cur is:" + str);
                EventBus.getInstance().post(265, localBundle);

                if (ExoMediaPlayer.this.completionListener != null) {
                    ExoMediaPlayer.this.completionListener.onCompletion(null);
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            VLog.info("ExoMediaPlayerLib", "onRenderedFirstFrame media video out.......");
            EventBus.getInstance().post(274, ExoMediaPlayer.this.getExtras());
        }

        @Override
        public void onSurfaceSizeChanged(int paramAnonymousInt1, int paramAnonymousInt2) {
            VLog.verbose("ExoMediaPlayerLib", "onSurfaceSizeChanged width:" + paramAnonymousInt1 + " height:" + paramAnonymousInt2);
            // Surface size and video size write the same fields, so whichever event comes last
            // wins.
            ExoMediaPlayer.this.videoWidth = paramAnonymousInt1;
            ExoMediaPlayer.this.videoHeight = paramAnonymousInt2;
            ExoMediaPlayer.this.visibleWidth = paramAnonymousInt1;
            ExoMediaPlayer.this.visibleHeight = paramAnonymousInt2;
        }

        @Override
        public void onVideoSizeChanged(VideoSize paramAnonymousVideoSize) {
            if (paramAnonymousVideoSize != null) {
                VLog.verbose("ExoMediaPlayerLib", "onVideoSizeChanged width:" + paramAnonymousVideoSize.width + " height:" + paramAnonymousVideoSize.height);
                ExoMediaPlayer.this.videoWidth = paramAnonymousVideoSize.width;
                ExoMediaPlayer.this.videoHeight = paramAnonymousVideoSize.height;
                ExoMediaPlayer.this.visibleWidth = paramAnonymousVideoSize.width;
                ExoMediaPlayer.this.visibleHeight = paramAnonymousVideoSize.height;
            }
        }
    };

    public Bitmap captureFrame(long paramLong) {
        Bitmap localBitmap = null;
        int i = Build.VERSION.SDK_INT;
        MediaMetadataRetriever localMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (i >= 24) {
                localMediaMetadataRetriever.setDataSource(this.mediaPath.replace("file://", ""));
            } else {
                localMediaMetadataRetriever.setDataSource(this.mediaPath.replace("file://", ""), new HashMap());
            }

            // getFrameAtTime takes microseconds, so milliseconds are scaled by 1000; 5000 ms
            // becomes 5,000,000 µs.
            localBitmap = localMediaMetadataRetriever.getFrameAtTime(1000L * paramLong);
        } catch (Exception localObject) {
            VLog.verbose("ExoMediaPlayerLib", localObject.toString());
        } finally {
            try {
                localMediaMetadataRetriever.release();
            } catch (Exception localRuntimeException1) {
                VLog.verbose("ExoMediaPlayerLib", localRuntimeException1.toString());
            }
        }
        VLog.verbose("ExoMediaPlayerLib", "Snapshot getBitmapByHard " + paramLong + "bitmap:" + localBitmap + " Path:" + this.mediaPath);

        return localBitmap;
    }

    public boolean isPlayable() {
        return (this.exoPlayer != null) && ((this.state == AbsMediaPlayer.PlayerState.PLAYER_PREPARED) || (this.state == AbsMediaPlayer.PlayerState.PLAYER_PLAYING) || (this.state == AbsMediaPlayer.PlayerState.PLAYER_PAUSE) || (this.state == AbsMediaPlayer.PlayerState.PLAYER_PLAYBACK_END));
    }

    public void startPlayback(String paramString, int paramInt, boolean paramBoolean) {
        // Set before initPlayer, because initPlayer reads mediaPath to choose the load control.
        this.mediaPath = paramString;
        this.cacheReportPending = paramBoolean;

        releasePlayer();
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.GONE);
            this.surfaceView.setVisibility(View.VISIBLE);
        }
        initPlayer();
        if (paramBoolean) {
            sendCacheValue(5);
        }
        // Must follow initPlayer: setScale only reaches a non-null player, and each call here
        // builds a new one, so the stored speed and pitch would otherwise be lost.
        setScale(this.scaleX, this.scaleY);
        MediaItem localMediaItem = MediaItem.fromUri(paramString);
        this.exoPlayer.setMediaItem(localMediaItem);
        this.exoPlayer.prepare();
        this.state = AbsMediaPlayer.PlayerState.PLAYER_PREPARING;
        EventBus.getInstance().post(276, getExtras());

        // Volume and repeat mode belong to the player instance, so they are applied again to each
        // newly built player.
        if (this.muted2) {
            this.exoPlayer.setVolume(0.0F);
        }
        if (this.repeatOne) {
            // 1 is Player.REPEAT_MODE_ONE.
            this.exoPlayer.setRepeatMode(1);
        }
        this.exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void release() {
        VLog.verbose("ExoMediaPlayerLib", "destory");
        releasePlayer();
    }

    @Override
    public long getCurrentPosition() {
        long l1;
        if (this.exoPlayer != null) {
            l1 = this.exoPlayer.getCurrentPosition();
        } else {
            l1 = 0L;
        }
        // Position and duration are clamped to 0, since ExoPlayer can return a negative value such
        // as an unset duration.
        if (l1 < 0L) {
            l1 = 0L;
        }
        return l1;
    }

    @Override
    public long getDuration() {
        long l1;
        if (this.exoPlayer != null) {
            l1 = this.exoPlayer.getDuration();
        } else {
            l1 = 0L;
        }
        long l2 = l1;
        if (l1 < 0L) {
            l2 = 0L;
        }
        return l2;
    }

    @Override
    public void updateSurface() {
        this.state = AbsMediaPlayer.PlayerState.PLAYER_IDLE;
    }

    @Override
    public boolean isPaused() {
        return this.state == AbsMediaPlayer.PlayerState.PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        if ((this.exoPlayer != null) && (this.exoPlayer.getPlaybackState() == 2)) {
            // Runs at most once, because the loop update sets bool to false.
            for (boolean bool = this.exoPlayer.getPlayWhenReady(); bool; bool = false) {
                this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYING;
            }
        }
        return this.state == AbsMediaPlayer.PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void pause() {
        this.state = AbsMediaPlayer.PlayerState.PLAYER_PAUSE;
        EventBus.getInstance().post(261, getExtras());
        if (this.exoPlayer != null) {
            this.exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void start() {
        this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYING;
        EventBus.getInstance().post(260, getExtras());

        // With no player, or one that has reached STATE_ENDED, the source is reloaded from
        // mediaPath through the posted start path instead.
        if ((this.exoPlayer != null) && (this.exoPlayer.getPlaybackState() != 4)) {
            this.exoPlayer.setPlayWhenReady(true);
            return;
        }
        openVideo(this.mediaPath, 0, false);
    }

    @Override
    public void seekTo(long paramLong) {
        if (isPlayable()) {
            VLog.verbose("ExoMediaPlayerLib", "seekTo isCanSeek true:" + paramLong + "curStatus：" + this.state);

            this.exoPlayer.seekTo(paramLong);
            return;
        }
        // Seeks are deferred until the player is playable; a stored value of 0 or less is never
        // applied by the state listener.
        this.pendingSeekMs = paramLong;
        VLog.verbose("ExoMediaPlayerLib", "current is not allowed seekTo:" + this.pendingSeekMs + " " + this.state);
    }

    @Override
    public int openVideo(String paramString, int paramInt) {
        return openVideo(paramString, paramInt, true);
    }

    @Override
    public int openVideo(final String path, final int type, final boolean cacheReportPending) {
        VLog.verbose("ExoMediaPlayerLib", "setMediaPath:" + path + ",type:" + type);

        // startPlayback touches the surface and player, so it is posted to the main looper; this
        // method returns 0 before playback is set up.
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        // State becomes IDLE at once so isPlayable is false until the posted start runs, and seeks
        // in between are deferred.
        this.state = AbsMediaPlayer.PlayerState.PLAYER_IDLE;
        this.mainHandler.post(new VRunnable("setMediaPath") {
            @Override
            public void execute() {
                ExoMediaPlayer.this.startPlayback(path, type, cacheReportPending);
            }
        });
        return 0;
    }

    @Override
    public void setMute(boolean paramBoolean) {
        this.muted2 = paramBoolean;
        if (this.exoPlayer != null) {
            ExoPlayer localExoPlayer = this.exoPlayer;
            float f;
            if (paramBoolean) {
                // true gives volume 0 and false gives full volume.
                f = 0.0F;
            } else {
                f = 1.0F;
            }
            localExoPlayer.setVolume(f);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener paramOnCompletionListener) {
        this.completionListener = paramOnCompletionListener;
    }
}
