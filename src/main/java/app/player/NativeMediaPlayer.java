/*
 * Wraps Android's MediaPlayer behind the AbsMediaPlayer interface, keeping a current state and a
 * requested targetState beside the framework player. openVideo creates or resets the MediaPlayer,
 * sets the data source and begins asynchronous preparation. Playback then starts by itself once
 * both the prepared callback and a video size callback have arrived, whichever of them comes
 * second. The listeners report loading progress, start, pause, completion and errors to EventBus
 * as numbered events carrying the Bundle from getExtras. The SurfaceHolder callback attaches the
 * display when a surface appears and releases the whole player when it goes away, which ties the
 * player's life to its surface.
 */
package app.player;

import static app.player.AbsMediaPlayer.PlayerState.PLAYER_END;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_ERR;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_IDLE;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_PAUSE;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_PLAYING;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_PREPARED;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_PREPARING;
import static app.player.AbsMediaPlayer.PlayerState.PLAYER_STOP;

import app.image.BitmapSaver;
import app.common.VLog;
import app.util.MediaUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class NativeMediaPlayer extends AbsMediaPlayer {

    /**
     * Null until openVideo calls initPlayer, and set back to null by release; most methods check
     * it before use.
     */
    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    /**
     * Together with videoReadyToPlay, this must be true before any start; release and completion
     * clear both flags.
     */
    public boolean videoSizeKnown = false;
    public boolean videoReadyToPlay = false;
    /**
     * The state the caller asked for. bufferingListener reads it so that a user pause is not
     * undone when the buffer refills.
     */
    public PlayerState targetState = PLAYER_IDLE;

    /**
     * The last path given to openVideo; saveSnapshot decodes its frame from this path.
     */
    public String mediaPath = "";
    public SurfaceHolder surfaceHolder;
    public boolean surfaceReady = false;
    /**
     * A position in milliseconds kept by seekTo while the player cannot seek, and applied in
     * onPrepared. Zero means none, so a pending seek to 0 is dropped.
     */
    public int pendingSeekPosition = 0;

    public NativeMediaPlayer(SurfaceView view, Context context) {
        super(view, context);
    }

    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            VLog.error("NativeMediaPlayerLib", "player err:" + what + ",extra:" + extra);
            // State is set before stop(), which releases the player and leaves state IDLE and
            // targetState IDLE. Returning false tells MediaPlayer the error was not handled.
            state = targetState = PLAYER_ERR;
            // By the time the client listener runs, stop() has already reset and released the
            // MediaPlayer passed as mp.
            if (errorListener != null) {
                stop();
                errorListener.onError(mp, what, extra);
            }else {
                release(true);
                VLog.error("NativeMediaPlayerLib", "player err:" + what + ",extra:" + extra);
                // Marks native playback as unsupported, so later non-http paths in openVideo
                // fail at once with event 4097.
                PlayerConfig.lastError = 0;
                EventBus.getInstance().post(4097, getExtras());
            }
            return false;
        }
    };

    /**
     * Marks the player prepared, applies any pending seek, and starts only if the size is already
     * known; otherwise videoSizeListener starts it.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            VLog.verbose("NativeMediaPlayerLib", "player onPrepared:");
            videoReadyToPlay = true;
            state = PLAYER_PREPARED;
            // The seek is issued before start so that playback begins at the saved position.
            // Clearing it stops a later prepare from seeking again.
            if (pendingSeekPosition != 0) {
                VLog.verbose("NativeMediaPlayerLib", "seek to:" + pendingSeekPosition);
                mediaPlayer.seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            }

            VLog.verbose("NativeMediaPlayerLib", "onPrepared && isVideoSizeKnown = " + videoSizeKnown);
            if (videoReadyToPlay && videoSizeKnown) {
                VLog.verbose("NativeMediaPlayerLib", "player start...");
                mediaPlayer.start();
                state = PLAYER_PLAYING;
                EventBus.getInstance().post(260, getExtras());
            }
        }
    };


    /**
     * Uses the buffer percent as a stall switch. At 2 or more it reports 100 and resumes unless
     * paused by the user; below 2 it reports the percent and pauses. Example: an update of 1 while
     * playing posts cache value 1 and pauses, and a later update of 3 posts 100 and starts again.
     * The state field is not changed by these calls.
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            if (videoReadyToPlay && videoSizeKnown) {
                if (percent >= 2) {
                    sendCacheProgress(100);
                    if (player != null && !player.isPlaying() && targetState != PLAYER_PAUSE) {
                        player.start();
                    }
                } else {
                    if (player != null && player.isPlaying()) {
                        sendCacheProgress(percent);
                        player.pause();
                    }
                }
            }

            VLog.verbose("NativeMediaPlayerLib",
                    "player --onBufferingUpdate--" + percent + " mIsVideoReadyToBePlayed=" + videoReadyToPlay);
        }
    };

    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            // A zero width or height keeps the previous dimensions but still sets videoSizeKnown
            // below, so playback can start without a picture size.
            if (width != 0 && height != 0) {
                Log.v("NativeMediaPlayerLib", "player vvideo width(" + width + ") or height(" + height + ")");
                videoWidth = width;
                videoHeight = height;
                visibleWidth = width;
                visibleHeight = height;
            } else {
                Log.e("NativeMediaPlayerLib", "player invalid video width(" + width + ") or height(" + height + ")");
            }
            videoSizeKnown = true;
            scheduleLayout();
            // The PREPARED check keeps this from starting before onPrepared has run.
            if (videoReadyToPlay && videoSizeKnown && state == PLAYER_PREPARED) {
                mediaPlayer.start();
                VLog.verbose("NativeMediaPlayerLib", "player start...");
                state = PLAYER_PLAYING;
                EventBus.getInstance().post(260, getExtras());
                // Only a prepared player is started here, so a later size change does not call start() again.
            }
        }
    };

    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Mirrors the error listener: with a client listener it stops, which releases the
            // player, and then forwards the call; otherwise it posts event 265 and keeps the
            // player.
            state = targetState = PLAYER_END;
            VLog.verbose("NativeMediaPlayerLib", "player --onCompletioned--");
            videoSizeKnown = false;
            videoReadyToPlay = false;
            if (completionListener != null) {
                stop();
                completionListener.onCompletion(mp);
            } else {
                EventBus.getInstance().post(265, getExtras());
            }
        }
    };

    /**
     * Only the end of buffering acts, reporting 100; returning false leaves the info unhandled.
     */
    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer player, int what, int extra) {
            VLog.info("NativeMediaPlayerLib", "onInfo:what:" + what + ",extra:" + extra);
            if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                VLog.info("NativeMediaPlayerLib", "media buffering start.......");

            } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                sendCacheProgress(100);
                VLog.info("NativeMediaPlayerLib", "media buffering end.......");
            }
            return false;
        }
    };

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Builds a fresh MediaPlayer and wires every listener; openVideo calls it only when no player
     * exists.
     */
    private void initPlayer() {
        VLog.verbose("NativeMediaPlayerLib", "init media player.");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The callback is added first, so a surface that is created later still reaches this
        // player through surfaceCreated.
        surfaceView.getHolder().addCallback(holderCallback);

        // The display is set at once only when the surface already exists and is valid.
        if (prepareDisplay()) {
            VLog.verbose("NativeMediaPlayerLib", "set display.");
            surfaceHolder = surfaceView.getHolder();
            mediaPlayer.setDisplay(surfaceHolder);
        }

        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(internalErrorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnCompletionListener(internalCompletionListener);
        mediaPlayer.setOnInfoListener(infoListener);

        // openVideo moves both states on to PREPARING and PLAYING right after this.
        state = targetState = PLAYER_IDLE;
    }

    @Override
    public boolean screenshot(String path, long offset) {
        // Passes only the path; the snapshot is taken at the current playback position.
        return saveSnapshot(path);
    }

    @SuppressLint("NewApi")
    private synchronized void release(boolean cleartargetstate) {
        VLog.verbose("NativeMediaPlayerLib", "release:" + cleartargetstate);
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(holderCallback);
            surfaceHolder = null;
        }

        if (mediaPlayer != null) {
            try {
                // Exceptions from reset or release are logged and swallowed, so the fields below
                // are still cleared.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                VLog.error("NativeMediaPlayerLib", e);
            }
            mediaPlayer = null;
        }
        state = PLAYER_IDLE;
        if (cleartargetstate) {
            targetState = PLAYER_IDLE;
        }

        videoSizeKnown = false;
        videoReadyToPlay = false;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public synchronized void stop() {
        VLog.verbose("NativeMediaPlayerLib", "stop,cur status:" + state);
        state = targetState = PLAYER_STOP;
        if (mediaPlayer != null) {
            release(true);
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean isHttpUrl(String text) {
        if (text.toLowerCase().startsWith("http://") || text.toLowerCase().startsWith("https://")) {
            return true;
        }
        return false;
    }

    public boolean saveSnapshot(String path) {
        VLog.debug("NativeMediaPlayerLib", "Snapshot:" + path + ",surfaceview:" + surfaceView);
        // The video goes to the SurfaceView's surface, which drawing the view does not capture, so
        // the frame is decoded from the media path at the current position (null on failure).
        if (surfaceView != null && getVideoWidth() > 0 && getVideoHeight() > 0) {
            Bitmap bitmap = MediaUtils.INSTANCE.getRemoteVideoFrame(mediaPath, getCurrentPosition());
            if (bitmap != null) {
                VLog.debug("NativeMediaPlayerLib", "Snapshot return");
                return BitmapSaver.save(bitmap, path);
            }
        }
        return false;
    }

    /**
     * Adds "cache_value" to a Bundle from getExtras and posts event 259. openVideo sends 0, 5 and
     * 10, and the buffering callbacks send a percent or 100.
     */
    private void sendCacheProgress(int progress) {
        Bundle bundle = getExtras();
        bundle.putInt("cache_value", progress);
        EventBus.getInstance().post(259, bundle);
    }

    /**
     * Returns true only when a holder exists, is not mid-creation and has a valid surface; it also
     * sets surfaceReady as a side effect.
     */
    private boolean prepareDisplay() {
        if (surfaceView == null || surfaceView.getHolder() == null) {
            return false;
        } else {
            if (surfaceView.getHolder().isCreating()) {
                return false;
            } else {
                if (surfaceView.getHolder().getSurface().isValid()) {
                    surfaceReady = true;
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Guards the position and duration queries. IDLE, PREPARING and ERR are left out, as are
     * states with no MediaPlayer.
     */
    private boolean isPlayableState() {
        if (mediaPlayer != null && (state == PLAYER_END || state == PLAYER_STOP || state == PLAYER_PAUSE
                || state == PLAYER_PREPARED || state == PLAYER_PLAYING)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts the same states as isPlayableState; seeks in any other state are deferred by seekTo.
     */
    private boolean isSeekableState() {
        if (mediaPlayer != null && (state == PLAYER_STOP || state == PLAYER_END || state == PLAYER_PAUSE
                || state == PLAYER_PREPARED || state == PLAYER_PLAYING)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * STOP is not startable, because stop releases the player; a stopped player needs a new
     * openVideo.
     */
    private boolean isStartableState() {
        if (mediaPlayer != null
                && (state == PLAYER_END || state == PLAYER_PAUSE || state == PLAYER_PREPARED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void release() {
        VLog.verbose("NativeMediaPlayerLib", "destory");
        if (mediaPlayer != null) {
            release(true);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (isPlayableState()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (isPlayableState()) {
            int duration = mediaPlayer.getDuration();
            // A duration of 0 is reported as 9000.
            return duration == 0 ? 9000 : duration;
        } else {
            return 0;
        }
    }

    @Override
    public void updateSurface() {
        // Resets both states without touching the player, and re-adds the callback so the next
        // surfaceCreated attaches the display.
        state = targetState = PLAYER_IDLE;
        surfaceView.getHolder().addCallback(holderCallback);
    }

    @Override
    public boolean isPaused() {

        return state == PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        // Besides answering, it sets state to PLAYING when the framework player is playing. This
        // re-syncs state after bufferingListener has started the player directly.
        boolean ret = mediaPlayer != null && mediaPlayer.isPlaying();
        if (ret) {
            VLog.verbose("NativeMediaPlayerLib",
                    "null != nativePlayer?:" + (mediaPlayer != null) + "|nativePlayer.isPlaying()"
                            + (mediaPlayer != null ? mediaPlayer.isPlaying() : "xxxx"));
            state = PLAYER_PLAYING;
        }

        return ret;
    }

    @Override
    public synchronized void pause() {
        // targetState is recorded even when nothing is playing, so a later buffering refill will
        // not resume playback.
        targetState = PLAYER_PAUSE;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = PLAYER_PAUSE;
            EventBus.getInstance().post(261, getExtras());
        }
    }

    @Override
    public synchronized void start() {
        // When the checks fail, the call only records targetState; onPrepared or videoSizeListener
        // still starts playback once both flags are set.
        targetState = PLAYER_PLAYING;
        if (isStartableState() && videoReadyToPlay && videoSizeKnown) {
            mediaPlayer.start();
            state = PLAYER_PLAYING;
            EventBus.getInstance().post(260, getExtras());
        } else {
            VLog.verbose("NativeMediaPlayerLib", "current is not allowed start:" + state);
        }
    }

    @Override
    public void seekTo(long value) {
        if (isSeekableState()) {
            VLog.verbose("NativeMediaPlayerLib", "seekTo:" + value);
            // The cast to int wraps for values above Integer.MAX_VALUE milliseconds.
            mediaPlayer.seekTo((int) value);
        } else {
            // Kept while the player is idle or preparing, and applied by onPrepared.
            pendingSeekPosition = (int) value;
            VLog.verbose("NativeMediaPlayerLib", "current is not allowed seek:" + state);
        }
    }

    @Override
    public synchronized int openVideo(String path, int type) throws PlayerException {
        return openVideo(path, type, true);
    }

    @Override
    public synchronized int openVideo(String path, int type, boolean needLoading) throws PlayerException {
        // Checks native support, creates or resets the player, and begins async preparation,
        // posting loading progress when needLoading is set.
        mediaPath = path;
        if (needLoading) {
            sendCacheProgress(0);
        }

        // -1: native support not checked yet, 0: native playback not supported
        if (!isHttpUrl(path)) {
            // Non-http paths are checked once with BitmapSaver.isSupported, and the result is kept
            // in PlayerConfig.lastError (1 means supported), so later calls skip the check; http
            // URLs bypass it entirely.
            if (PlayerConfig.lastError == -1) {
                if (!BitmapSaver.isSupported(path)) {
                    VLog.error("NativeMediaPlayerLib", "extract thumbnail failed, not support native play.");
                    PlayerConfig.lastError = 0;
                    EventBus.getInstance().post(4097, getExtras());
                    return -1;
                } else {
                    PlayerConfig.lastError = 1;
                }
            } else if (PlayerConfig.lastError == 0) {
                EventBus.getInstance().post(4097, getExtras());
                return -1;
            }
        }
        VLog.verbose("NativeMediaPlayerLib", "setMediaPath:" + path + ",type:" + type);
        if (mediaPlayer == null) {
            initPlayer();
        } else {
            // Reset returns a reused player to idle so that setDataSource can be called again.
            mediaPlayer.reset();
        }
        if (needLoading) {
            sendCacheProgress(5);
        }

        // Only the ready flag is cleared here. On a reused player a videoSizeKnown left from
        // earlier media stays true, so onPrepared can start playback at once.
        videoReadyToPlay = false;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            state = PLAYER_PREPARING;
            targetState = PLAYER_PLAYING;
            VLog.verbose("NativeMediaPlayerLib", "PLAYER_PREPARING,next  to start.");
            EventBus.getInstance().post(276, getExtras());
            if (needLoading) {
                sendCacheProgress(10);
            }
        } catch (Exception e) {
            VLog.error("NativeMediaPlayerLib", e);
            // The error states are set before release, which then sets both back to IDLE;
            // lastError 0 makes later non-http opens fail at once.
            state = PLAYER_ERR;
            targetState = PLAYER_ERR;
            release(true);
            PlayerConfig.lastError = 0;
            EventBus.getInstance().post(4097, getExtras());
            return -1;
        }

        // Returns 0 once preparation has begun; a failure of setDataSource or prepareAsync
        // returns -1 above after posting event 4097.
        return 0;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Binds the player's display to the SurfaceView's surface lifecycle.
     */
    public final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VLog.verbose("NativeMediaPlayerLib",
                    "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.verbose("NativeMediaPlayerLib", "--surfaceCreated--,is hold valid:" + holder.getSurface().isValid());
            // The display is attached whenever a player exists, so a player created before its
            // surface still gets a display once the surface appears.
            surfaceReady = true;
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.verbose("NativeMediaPlayerLib", "--surfaceDestroyed--");
            surfaceReady = false;
            // Losing the surface releases the whole player and clears targetState; playback needs
            // a new call to openVideo.
            release(true);
        }
    };

}
