/*
 * Wraps an ExoPlayer behind the AbsMediaPlayer interface, keeping its own PlayerState next to the
 * player's state and announcing each change as an EventBus post that carries getExtras().
 * openVideo posts startPlayback to the main looper. startPlayback releases any earlier player,
 * builds a new one through initPlayer, then prepares the media item and sets play-when-ready. From
 * then on, player and surface callbacks drive the state: buffering applies a deferred seek, ready
 * marks playing, ended stops and reports completion, and errors or a destroyed surface release the
 * player. Screenshots skip the player and decode a frame straight from the source with
 * MediaMetadataRetriever.
 */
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
    /**
     * Starts as an empty string, so isNetworkUrl and captureFrame can run before the first open
     * without a null path.
     */
    public String mediaPath = "";
    public SurfaceHolder surfaceHolder;
    public boolean muted;
    /**
     * -1 means no seek is waiting; the buffering handler only applies values above 0, so a stored
     * seek to 0 ms is never applied.
     */
    public long pendingSeekMs = -1L;
    public ExoPlayer exoPlayer;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public boolean repeatOne;
    public boolean prepareFlag = false;
    /**
     * Buffer length in milliseconds for http sources; 0 or less keeps ExoPlayer's default load
     * control.
     */
    public int cacheTimeMs = 0;
    /**
     * While set, startPlayback and buffering events post cache value 5, and reaching ready also
     * posts event 515.
     */
    public boolean cacheReportPending;
    /**
     * openVideo uses this to run startPlayback on the main thread, whichever thread the open call
     * came from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExoMediaPlayer(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
    }

    /**
     * Needs mediaPath, cacheTimeMs and surfaceView set beforehand; startPlayback calls it right
     * after releasePlayer, so only one player exists at a time.
     */
    private void initPlayer() {
        VLog.verbose("ExoMediaPlayerLib", "initMediaplay cacheTime：" + this.cacheTimeMs);

        // Example: cacheTimeMs 3000 gives min buffer 3000, max 4000, and 1000 for both playback
        // start and rebuffer; cacheTimeMs 500 gives 500, 1500, 500, 500.
        if ((this.cacheTimeMs > 0) && (isNetworkUrl(this.mediaPath))) {
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(this.cacheTimeMs, 1000 + this.cacheTimeMs, Math.min(1000, this.cacheTimeMs), Math.min(1000, this.cacheTimeMs)).build();

            this.exoPlayer = new ExoPlayer.Builder(this.context).setLoadControl(loadControl).build();
        } else {
            this.exoPlayer = new ExoPlayer.Builder(this.context).build();
        }

        this.exoPlayer.setVideoSurfaceView(this.surfaceView);
        // Registers holderCallback again on every build, because releasePlayer removes it from the
        // stored holder.
        this.surfaceView.getHolder().addCallback(this.holderCallback);
        this.state = AbsMediaPlayer.PlayerState.PLAYER_IDLE;
        this.exoPlayer.addListener(this.playerListener);
        this.exoPlayer.addAnalyticsListener(new AnalyticsListener() {
            // A video format the decoder cannot handle is treated as a playback error.
            @Override
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
                // Only a format with no decoder, or one the decoder reports as unsupported, triggers the error path; a
                // failed decoder query is logged and playback continues.
                if (format == null) {
                    return;
                }

                try {
                    // Asks for a non-secure, non-tunneling decoder for the format's MIME type;
                    // null means no such decoder exists.
                    MediaCodecInfo codecInfo = MediaCodecUtil.getDecoderInfo(format.sampleMimeType, false, false);
                    if ((codecInfo == null) || !codecInfo.isFormatSupported(format)) {
                        VLog.error("ExoMediaPlayerLib", "onVideoInputFormatChanged player err:" + format);
                        ExoMediaPlayer.this.handleError();
                    }
                } catch (MediaCodecUtil.DecoderQueryException e) {
                    e.printStackTrace();
                    Log.w("ExoMediaPlayerLib", "onVideoInputFormatChanged: " + e);
                }
            }
        });
    }

    private void handleError() {
        releasePlayer();
        // Must come after releasePlayer, which sets PLAYER_END, or the error state would be
        // overwritten.
        this.state = AbsMediaPlayer.PlayerState.PLAYER_ERR;
        EventBus.getInstance().post(4097, getExtras());
        if (this.errorListener != null) {
            // The listener receives a null player and zero codes, so it cannot tell one failure
            // from another.
            this.errorListener.onError(null, 0, 0);
        }
    }

    private void sendCacheValue(int cacheValue) {
        // Adds the value under "cache_value" to the getExtras bundle and posts it as event 259.
        Bundle bundle = getExtras();
        bundle.putInt("cache_value", cacheValue);
        EventBus.getInstance().post(259, bundle);
    }

    /**
     * Each step checks for null, so repeated calls only reset the state to PLAYER_END; callers
     * that want another state set it afterwards, as handleError and stop do.
     */
    public final void releasePlayer() {
        VLog.verbose("ExoMediaPlayerLib", "release");
        this.state = AbsMediaPlayer.PlayerState.PLAYER_END;
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this.holderCallback);
            this.surfaceHolder = null;
        }

        if (this.exoPlayer != null) {
            // The listener is removed before release so no further state callbacks reach this
            // object from the discarded player.
            this.exoPlayer.removeListener(this.playerListener);
            this.exoPlayer.release();
            this.exoPlayer = null;
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setScale(float speed, float pitch) {
        super.setScale(speed, pitch);
        // A speed of zero or below, or a missing player, skips the player call; startPlayback
        // calls setScale again with scaleX and scaleY once a new player exists.
        if ((speed > 0.0F) && (this.exoPlayer != null)) {
            this.exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        }
    }

    @Override
    public boolean screenshot(String path, long timeMs) {
        // If no frame is found at timeMs, retries one second later; for example 5000 ms falls back
        // to 6000 ms.
        Bitmap bitmap = captureFrame(timeMs);
        if (bitmap == null) {
            bitmap = captureFrame(1000L + timeMs);
        }
        if (bitmap != null) {
            return BitmapSaver.save(bitmap, path);
        }
        return false;
    }

    @Override
    public void stop() {
        VLog.verbose("ExoMediaPlayerLib", "stop");
        this.state = AbsMediaPlayer.PlayerState.PLAYER_STOP;
        releasePlayer();
    }

    public final boolean isNetworkUrl(String url) {
        return url.toLowerCase().startsWith("http");
    }

    public final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VLog.verbose("ExoMediaPlayerLib", "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.verbose("ExoMediaPlayerLib", "--surfaceCreated--,is hold valid:" + holder.getSurface().isValid());
            // Kept so releasePlayer can unregister this callback from the same holder.
            ExoMediaPlayer.this.surfaceHolder = holder;
            if (ExoMediaPlayer.this.exoPlayer != null) {
                ExoMediaPlayer.this.exoPlayer.setVideoSurfaceHolder(ExoMediaPlayer.this.surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.verbose("ExoMediaPlayerLib", "--surfaceDestroyed--");
            // Losing the surface tears down the whole player; playback resumes only through a new
            // openVideo or start.
            ExoMediaPlayer.this.releasePlayer();
        }
    };
    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            VLog.error("ExoMediaPlayerLib", "player err:" + error);
            ExoMediaPlayer.this.handleError();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            VLog.verbose("ExoMediaPlayerLib", "eventListener onPlayerStateChanged:" + playWhenReady + " " + playbackState);
            // A seek stored while the player could not seek is applied on the first buffering event
            // with play-when-ready set, then reset to -1 so it runs only once.
            if ((playbackState == Player.STATE_BUFFERING) && (playWhenReady)) {
                if ((ExoMediaPlayer.this.pendingSeekMs > 0L) && (ExoMediaPlayer.this.exoPlayer != null)) {
                    VLog.verbose("ExoMediaPlayerLib", "seekTo StateChanged:" + ExoMediaPlayer.this.pendingSeekMs);
                    ExoMediaPlayer.this.exoPlayer.seekTo(ExoMediaPlayer.this.pendingSeekMs);
                    ExoMediaPlayer.this.pendingSeekMs = -1L;
                }
                if (ExoMediaPlayer.this.cacheReportPending) {
                    ExoMediaPlayer.this.sendCacheValue(5);
                }
            }
            // Once ready with play-when-ready set, the state becomes PLAYER_PLAYING and event 260
            // is always posted; the return skips the ended branch.
            if ((playbackState == Player.STATE_READY) && (playWhenReady)) {
                ExoMediaPlayer.this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYING;

                if (ExoMediaPlayer.this.cacheReportPending) {
                    EventBus.getInstance().post(515, ExoMediaPlayer.this.getExtras());
                }
                EventBus.getInstance().post(260, ExoMediaPlayer.this.getExtras());
                return;
            }
            if (playbackState == Player.STATE_ENDED) {
                ExoMediaPlayer.this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYBACK_END;
                // stop() sets PLAYER_STOP and then releasePlayer sets PLAYER_END, so
                // PLAYER_PLAYBACK_END does not last past this call and exoPlayer is null
                // afterwards.
                ExoMediaPlayer.this.stop();
                Bundle bundle = ExoMediaPlayer.this.getExtras();
                String url = FileUtils2.getFileUrl(ExoMediaPlayer.this.mediaPath);
                // Listeners of event 265 get the finished source under the "url" key.
                bundle.putString("url", url);
                VLog.verbose("ExoMediaPlayerLib", "the url is end ,switch next,cur is:" + url);
                EventBus.getInstance().post(265, bundle);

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
        public void onSurfaceSizeChanged(int width, int height) {
            VLog.verbose("ExoMediaPlayerLib", "onSurfaceSizeChanged width:" + width + " height:" + height);
            // Surface size is written into both video and visible sizes; a later
            // onVideoSizeChanged overwrites them with the decoded frame size.
            ExoMediaPlayer.this.videoWidth = width;
            ExoMediaPlayer.this.videoHeight = height;
            ExoMediaPlayer.this.visibleWidth = width;
            ExoMediaPlayer.this.visibleHeight = height;
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (videoSize != null) {
                VLog.verbose("ExoMediaPlayerLib", "onVideoSizeChanged width:" + videoSize.width + " height:" + videoSize.height);
                ExoMediaPlayer.this.videoWidth = videoSize.width;
                ExoMediaPlayer.this.videoHeight = videoSize.height;
                ExoMediaPlayer.this.visibleWidth = videoSize.width;
                ExoMediaPlayer.this.visibleHeight = videoSize.height;
            }
        }
    };

    public Bitmap captureFrame(long timeMs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On API 24 and newer the plain path overload is used; older releases take the
            // overload with an empty header map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                retriever.setDataSource(this.mediaPath.replace("file://", ""));
            } else {
                retriever.setDataSource(this.mediaPath.replace("file://", ""), new HashMap());
            }

            // getFrameAtTime expects microseconds, so 2000 ms becomes 2,000,000 µs.
            bitmap = retriever.getFrameAtTime(1000L * timeMs);
        } catch (Exception e) {
            VLog.verbose("ExoMediaPlayerLib", e.toString());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                VLog.verbose("ExoMediaPlayerLib", e.toString());
            }
        }
        VLog.verbose("ExoMediaPlayerLib", "Snapshot getBitmapByHard " + timeMs + "bitmap:" + bitmap + " Path:" + this.mediaPath);

        return bitmap;
    }

    public boolean isPlayable() {
        // PLAYER_IDLE and PLAYER_PREPARING are excluded, so seeks made while a source is opening
        // or preparing are stored in pendingSeekMs.
        return (this.exoPlayer != null) && ((this.state == AbsMediaPlayer.PlayerState.PLAYER_PREPARED) || (this.state == AbsMediaPlayer.PlayerState.PLAYER_PLAYING) || (this.state == AbsMediaPlayer.PlayerState.PLAYER_PAUSE) || (this.state == AbsMediaPlayer.PlayerState.PLAYER_PLAYBACK_END));
    }

    /**
     * Runs on the main thread through openVideo's posted runnable and rebuilds the player from
     * scratch for each source.
     */
    public void startPlayback(String path, int type, boolean cacheReportPending) {
        this.mediaPath = path;
        this.cacheReportPending = cacheReportPending;

        releasePlayer();
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.GONE);
            this.surfaceView.setVisibility(View.VISIBLE);
        }
        initPlayer();
        if (cacheReportPending) {
            sendCacheValue(5);
        }
        // A fresh player starts at normal speed, so the stored scale values are applied again
        // here.
        setScale(this.scaleX, this.scaleY);
        this.exoPlayer.setMediaItem(MediaItem.fromUri(path));
        this.exoPlayer.prepare();
        // Set after prepare(); the ready callback later moves it on to PLAYER_PLAYING.
        this.state = AbsMediaPlayer.PlayerState.PLAYER_PREPARING;
        EventBus.getInstance().post(276, getExtras());

        // Mute and repeat flags live on this object, not the player, so each new player gets them
        // here.
        if (this.muted) {
            this.exoPlayer.setVolume(0.0F);
        }
        if (this.repeatOne) {
            this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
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
        long position;
        if (this.exoPlayer != null) {
            position = this.exoPlayer.getCurrentPosition();
        } else {
            position = 0L;
        }
        // Clamps negatives to 0, so callers never see a negative position.
        if (position < 0L) {
            position = 0L;
        }
        return position;
    }

    @Override
    public long getDuration() {
        long duration;
        if (this.exoPlayer != null) {
            duration = this.exoPlayer.getDuration();
        } else {
            duration = 0L;
        }
        // ExoPlayer reports an unknown duration as a negative constant; this clamps it to 0, as it
        // does when there is no player.
        if (duration < 0L) {
            duration = 0L;
        }
        return duration;
    }

    @Override
    public void updateSurface() {
        // Only resets the tracked state; the player and surface stay as they are.
        this.state = AbsMediaPlayer.PlayerState.PLAYER_IDLE;
    }

    @Override
    public boolean isPaused() {
        return this.state == AbsMediaPlayer.PlayerState.PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        // Buffering with play-when-ready set counts as playing: the loop body runs at most once
        // and forces PLAYER_PLAYING before the comparison.
        if ((this.exoPlayer != null) && (this.exoPlayer.getPlaybackState() == Player.STATE_BUFFERING)) {
            for (boolean bool = this.exoPlayer.getPlayWhenReady(); bool; bool = false) {
                this.state = AbsMediaPlayer.PlayerState.PLAYER_PLAYING;
            }
        }
        return this.state == AbsMediaPlayer.PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void pause() {
        // State and event 261 are updated even without a player, so pausing before startPlayback
        // still records the pause.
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

        // After playback ends the player has been released and is null, so that case, like the
        // no-player case, reopens mediaPath from the beginning with cache reporting off.
        if ((this.exoPlayer != null) && (this.exoPlayer.getPlaybackState() != Player.STATE_ENDED)) {
            this.exoPlayer.setPlayWhenReady(true);
            return;
        }
        openVideo(this.mediaPath, 0, false);
    }

    @Override
    public void seekTo(long positionMs) {
        if (isPlayable()) {
            VLog.verbose("ExoMediaPlayerLib", "seekTo isCanSeek true:" + positionMs + "curStatus：" + this.state);

            // Seeks straight away when isPlayable holds; otherwise the position is kept for the
            // next buffering event with play-when-ready.
            this.exoPlayer.seekTo(positionMs);
            return;
        }
        this.pendingSeekMs = positionMs;
        VLog.verbose("ExoMediaPlayerLib", "current is not allowed seekTo:" + this.pendingSeekMs + " " + this.state);
    }

    @Override
    public int openVideo(String path, int type) {
        // The short form turns cache reporting on.
        return openVideo(path, type, true);
    }

    @Override
    public int openVideo(final String path, final int type, final boolean cacheReportPending) {
        VLog.verbose("ExoMediaPlayerLib", "setMediaPath:" + path + ",type:" + type);

        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        // Set right away, before the posted work runs, so isPlayable is false and seeks issued
        // meanwhile are deferred.
        this.state = AbsMediaPlayer.PlayerState.PLAYER_IDLE;
        this.mainHandler.post(new VRunnable("setMediaPath") {
            @Override
            public void execute() {
                ExoMediaPlayer.this.startPlayback(path, type, cacheReportPending);
            }
        });
        // Always returns 0; loading happens later on the main thread, and its failures come
        // through the error listener and event 4097.
        return 0;
    }

    @Override
    public void setMute(boolean mute) {
        // Stored so the next player built by startPlayback is muted as well; the live player gets
        // volume 0 or 1.
        this.muted = mute;
        if (this.exoPlayer != null) {
            float volume;
            if (mute) {
                volume = 0.0F;
            } else {
                volume = 1.0F;
            }
            this.exoPlayer.setVolume(volume);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Called from the ended branch with a null player argument after the player has already
        // been released.
        this.completionListener = listener;
    }
}
