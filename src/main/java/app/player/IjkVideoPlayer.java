/*
 * Wraps an IjkMediaPlayer behind the AbsMediaPlayer contract and reports every state change
 * through numbered EventBus posts that carry getExtras(). openVideo() hands the path to a
 * background VRunnable. That thread runs doPrepare(), which creates or resets the native player,
 * applies options and the data source, and calls prepareAsync(). From then on the registered
 * listeners advance the shared `state` field: playback starts once both onPrepared and
 * onVideoSizeChanged have fired, and for http sources canPlay() may hold playback back until
 * enough is buffered. Surface callbacks attach the display, and destroying the surface stops
 * playback. Snapshots try a frame grabbed from the player first and fall back to
 * MediaMetadataRetriever.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.common.FileUtils2;
import app.common.VLog;
import app.common.VRunnable;
import app.image.BitmapSaver;

import beltetix.tv.danmaku.ijk.media.player.IMediaPlayer;
import beltetix.tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.util.HashMap;

public class IjkVideoPlayer extends AbsMediaPlayer {

    private static final String TAG = "IjkMediaPlayerLib";

    public IjkMediaPlayer player;
    /**
     * Applied with setLooping() in onPrepared, so a change takes effect only at the next prepare.
     */
    public boolean loopPlayback;
    /**
     * An external completion callback. When it is set, completion stops and releases the player
     * instead of posting the next-file event.
     */
    public IMediaPlayer.OnCompletionListener completionListener;
    public IMediaPlayer.OnErrorListener errorListener;
    /**
     * Passed to the native player as max_cached_duration in doPrepare. Any positive value also
     * switches off infinite buffering and switches on packet buffering.
     */
    public int cacheDuration;
    /**
     * Set whenever playback is started. The video-size listener uses it to detect a start that has
     * stalled for longer than bufferTimeout; zero means no start is being timed.
     */
    public long playStartTime;
    public SurfaceHolder surfaceHolder;
    public boolean mute;
    /**
     * Records a pause request made before playback could begin. onPrepared and onVideoSizeChanged
     * honour it by pausing instead of starting, then clear it.
     */
    public boolean pauseInitiative;
    /**
     * Playback is started only after this is true and the player is prepared. Whichever of the two
     * callbacks arrives second does the start.
     */
    public boolean videoSizeKnown = false;
    // when set, playback of http sources is held back until enough has been buffered
    public boolean autoStart = false;
    /**
     * Amount of media, in milliseconds, that canPlay() requires buffered ahead of the play
     * position for http sources. Zero or less disables the gate.
     */
    public int cacheTime = 0;
    /**
     * Kept between canPlay() calls: it stays true while playback has caught up with the buffered
     * edge and is waiting to refill.
     */
    public boolean bufferingFlag = false;
    /**
     * Starts empty rather than null so that equals() and startsWith() calls on it cannot throw
     * before the first open.
     */
    public String dataSource = "";
    public boolean surfaceReady = false;
    // decodes with mediacodec when set
    public boolean started = false;
    /**
     * Marks the player as failed. With an external error listener it stops and releases the
     * player, then forwards the error; without one it releases directly and posts the error event.
     * Returning false lets ijkplayer also deliver its completion callback, as the MediaPlayer
     * contract does for unhandled errors.
     */
    public IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            VLog.error(TAG, "player err:" + what + ",extra:" + extra);
            state = PlayerState.PLAYER_ERR;
            if (errorListener != null) {
                stop();
                errorListener.onError(mp, what, extra);
            } else {
                release(true);
                VLog.error(TAG, "player err:" + what + ",extra:" + extra);
                PlayerConfig.lastStatus = 0;
                EventBus.getInstance().post(4097, getExtras());
            }
            return false;
        }
    };
    /**
     * Applies any seek that was requested while seeking was not yet allowed. A stored target of
     * zero or less is skipped. The target is then cleared to -1.
     */
    public IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            VLog.verbose(TAG, "player onPrepared seekTo:" + seekTarget);
            state = PlayerState.PLAYER_PREPARED;
            if (seekTarget > 0L) {
                VLog.verbose(TAG, "play seekTo:" + seekTarget);
                player.seekTo(seekTarget);
                seekTarget = -1L;
            }
            player.setLooping(loopPlayback);
            VLog.verbose(TAG, "isCanStart:" + isCanStart() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative:" + pauseInitiative);
            if ((isCanStart()) && (videoSizeKnown)) {
                if (pauseInitiative) {
                    VLog.verbose(TAG, "player pause...");
                    player.pause();
                    state = PlayerState.PLAYER_PAUSE;
                    pauseInitiative = false;
                    EventBus.getInstance().post(261, getExtras());
                } else {
                    VLog.verbose(TAG, "player start...");
                    // For http sources the player is started here, and playStart(false) below may
                    // pause it again when autoStart holds playback until buffering.
                    if(dataSource.startsWith("http")) {
                        player.start();
                    }
                    playStart(false);
                    state = PlayerState.PLAYER_PLAYING;
                    playStartTime = System.currentTimeMillis();
                    EventBus.getInstance().post(260, getExtras());
                }
            }
        }
    };
    /**
     * Feeds each buffering percentage through canPlay(). When enough is buffered it reports full
     * progress and, under autoStart, resumes a player that was not paused by request. When not
     * enough is buffered it reports the raw percentage and, under autoStart, pauses a playing
     * player.
     */
    public IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            boolean isCanPlay = canPlay(percent);
            if (isCanPlay) {
                sendCacheProgress(100, percent);
                if (autoStart) {
                    if ((mp != null) && (!mp.isPlaying()) && (!pauseInitiative)) {
                        VLog.verbose(TAG, "onBufferingUpdate play start");
                        mp.start();
                    }
                }
            } else {
                // release() may already have cleared the player on another path, for example when
                // canPlay() ended a stuck stream.
                if (player == null) {
                    return;
                }
                if ((mp != null) && (mp.isPlaying())) {
                    sendCacheProgress(percent, percent);
                    if (autoStart) {
                        mp.pause();
                    }
                }
            }
            Log.v(TAG, "onBufferingUpdate--curPercent:" + percent + " isplay:" + mp.isPlaying() + " isCanPlay:" + isCanPlay);
        }
    };
    /**
     * A zero width or height is only logged, and the previous size is kept. videoSizeKnown is
     * still set so that startup is not blocked waiting for a valid size.
     */
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int wX, int hX, int sarNum, int sarDen) {
            if ((wX == 0) || (hX == 0)) {
                VLog.error(TAG, "player invalid video width(" + wX + ") or height(" + hX + ")");
            } else {
                VLog.verbose(TAG, "player vvideo width(" + wX + ") or height(" + hX + ")");
                videoWidth = wX;
                videoHeight = hX;
                visibleWidth = wX;
                visibleHeight = hX;
            }
            videoSizeKnown = true;
            scheduleLayout();
            VLog.verbose(TAG, "isCanStart:" + isCanStart() + ",isVideoSizeKnown:" + videoSizeKnown + ",isPauseInitiative" + pauseInitiative);
            if (isCanStart()) {
                if (state == PlayerState.PLAYER_PREPARED) {
                    if (pauseInitiative) {
                        VLog.verbose(TAG, "player pause...");
                        player.pause();
                        state = PlayerState.PLAYER_PAUSE;
                        pauseInitiative = false;
                        EventBus.getInstance().post(261, getExtras());
                    } else {
                        playStart(false);
                        playStartTime =  System.currentTimeMillis();
                        state = PlayerState.PLAYER_PLAYING;
                        EventBus.getInstance().post(260, getExtras());
                    }
                } else if ((state == PlayerState.PLAYER_PLAYING) && (playStartTime > 0L) && (!player.isPlaying()) && (System.currentTimeMillis() - playStartTime > bufferTimeout)) {
                    playStartTime = 0;
                    VLog.verbose(TAG, "player start when wait too long");
                    playStart(false);
                }
            }
        }
    };
    public IMediaPlayer.OnCompletionListener completionHandler = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            state = PlayerState.PLAYER_PLAYBACK_END;
            VLog.verbose(TAG, "player --onCompletioned--");
            // The external listener receives the finished player, which stop() has already
            // released.
            if (completionListener != null) {
                stop();
                completionListener.onCompletion(mp);
            } else {
                // Looping is restarted by hand with fromUser=true, so the autoStart buffering hold
                // in playStart() cannot pause the restart.
                if (player.isLooping()) {
                    playStart(true);
                    state = PlayerState.PLAYER_PLAYING;
                    playStartTime = System.currentTimeMillis();
                }
                Bundle bundle = getExtras();
                String curFile = FileUtils2.getFileName(dataSource);
                bundle.putString("url", curFile);
                VLog.verbose(TAG, "the url is end ,switch next,cur is:" + curFile);
                EventBus.getInstance().post(265, bundle);
            }
        }
    };
    /**
     * Buffering start and end are reported as cache values 10 and 100. When buffering ends, a
     * player whose state says playing but which is natively idle is restarted.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            VLog.verbose(TAG, "onInfo:what:" + what + ",extra:" + extra);
            // Buffering start and end post cache progress with percent -1.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VLog.verbose(TAG, "media buffering start.......");
                sendCacheProgress(10, -1);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                VLog.info(TAG, "media buffering end.......seekTo:" + seekTarget + " curStatus:" + state);
                // A seek made after playback ended finishes with buffering end. The state returns
                // to playing and the start event is posted without a restart or progress report.
                if ((seekTarget >= 0) && (state == PlayerState.PLAYER_PLAYBACK_END)) {
                    state = PlayerState.PLAYER_PLAYING;
                    EventBus.getInstance().post(260, getExtras());
                    return false;
                }
                if ((state == PlayerState.PLAYER_PLAYING) && (!player.isPlaying())) {
                    VLog.verbose(TAG, "on buffering Complete do start");
                    playStart(false);
                    playStartTime = System.currentTimeMillis();
                }
                sendCacheProgress(100, -1);
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                VLog.info(TAG, "media video out.......");
                EventBus.getInstance().post(274, getExtras());
            }
            return false;
        }
    };
    /**
     * A seek can leave the native player idle. If the state still says playing, playback is
     * restarted with fromUser=true so the buffering hold is bypassed.
     */
    public IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            VLog.verbose(TAG, "onSeekComplete");
            if ((state == PlayerState.PLAYER_PLAYING) && (!player.isPlaying())) {
                VLog.verbose(TAG, "onSeekComplete do start");
                playStart(true);
                playStartTime = System.currentTimeMillis();
            }
        }
    };
    /**
     * Milliseconds the video-size listener waits after a start before it retries a player that is
     * not playing. Static, so it is shared by all instances.
     */
    public static long bufferTimeout = 100L;

    public static long getBufferTimeout() {
        return bufferTimeout;
    }

    public IjkVideoPlayer(final SurfaceView surface, Context context) {
        super(surface, context);
    }

    @Override
    public void setScale(final float w, final float h) {
        super.setScale(w, h);
        if ((w > 0.0F) && (player != null)) {
            player.setSpeed(w);
        }
    }

    @Override
    public boolean screenshot(String path, long videoStartTime) {
        return saveSnapshot(path);
    }

    @Override
    public synchronized void stop() {
        VLog.verbose(TAG, "stop,cur status:" + state);
        state = PlayerState.PLAYER_STOP;
        videoSizeKnown = false;
        pauseInitiative = false;
        videoWidth = 0;
        videoHeight = 0;
        if (player != null) {
            player.stop();
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this.surfaceCallback);
            surfaceHolder = null;
        }
        release(true);
    }

    /**
     * Posts one cache-progress event. Callers pass staged values of 0, 5 and 10 while opening, and
     * 100 once playback may run; a percent of -1 marks an info-driven report with no buffer
     * percentage.
     */
    public final void sendCacheProgress(int value, int percent) {
        Bundle bundle = getExtras();
        bundle.putInt("cache_value", value);
        bundle.putInt("percent", percent);
        EventBus.getInstance().post(259, bundle);
    }

    @SuppressLint("NewApi")
    public final synchronized void release(final boolean cleartargetstate) {
        VLog.verbose(TAG, "release:" + cleartargetstate);
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this.surfaceCallback);
            surfaceHolder = null;
        }
        try {
            if (player != null) {
                IjkMediaPlayer.native_profileEnd();
                player.release();
            }
        } catch (Exception e) {
            VLog.error(TAG, e);
        }
        player = null;
        state = PlayerState.PLAYER_END;
        videoSizeKnown = false;
        pauseInitiative = false;
        videoWidth = 0;
        videoHeight = 0;
        resetCacheCounters();
    }

    public long tempPosition = 0L;
    public int stuckCount = 0;

    /**
     * Decides whether buffered data is enough to play an http source. Non-http sources, a
     * cacheTime of zero or less, and a missing player always pass. An unknown (zero) duration
     * never passes. A clip under one second is treated as finished. A clip under three seconds
     * always passes.
     */
    public final boolean canPlay(int curPercent) {
        if (!isHttpUrl(dataSource)) {
            return true;
        }
        if ((cacheTime <= 0) || (player == null)) {
            return true;
        }
        if (player.getDuration() == 0L) {
            return false;
        }
        long duration = player.getDuration();
        if (duration < 1000L) {
            VLog.verbose(TAG, "isCanPlay duration < 1000,duration:" + duration + " onCompletioned to next");
            this.handlePlaybackEnd();
            return false;
        }
        if (duration < 3000L) {
            VLog.verbose(TAG, "isCanPlay duration < 3000,canPlay:" + duration);
            return true;
        }
        long playTime = player.getCurrentPosition();
        // The buffered position in milliseconds, derived from the percentage. For example, 50% of
        // 60000 ms gives 30000. Multiplying before dividing keeps the precision; the long duration
        // makes the product a long.
        long needPlayTime = curPercent * duration / 100L;
        // Counts consecutive calls in which the buffered position did not move.
        if (tempPosition != needPlayTime) {
            tempPosition = needPlayTime;
            stuckCount = 0;
        } else {
            stuckCount += 1;
        }
        // If the buffer has sat at 90% or more for over 30 unchanged updates, the stream is
        // assumed unable to finish, and it is ended so playback can move on.
        if ((stuckCount > 30) && (curPercent >= 90)) {
            VLog.verbose(TAG, "isCanPlay curPercent:" + curPercent + " allowMaxCacheTime:" + stuckCount);
            this.handlePlaybackEnd();
            return false;
        }
        VLog.verbose(TAG, "isCanPlay curPercent:" + curPercent + " currentPosition:" + playTime + " tempPosition:" + needPlayTime + " duration:" + duration + " cacheTime:" + cacheTime);
        // Short clips that cannot hold a full cacheTime pass on smaller thresholds. For example,
        // duration 4500 ms with cacheTime 4000 passes once 67% is buffered, because that gives
        // 3015 ms, which is at least 3000.
        if (duration <= cacheTime + 1000) {
            if ((duration < 4000L) && (needPlayTime >= 1500L)) {
                VLog.verbose(TAG, "isCanPlay tempPosition >= 1500,tempPosition:" + needPlayTime);
                bufferingFlag = false;
                return true;
            }
            if (needPlayTime >= 3000L) {
                VLog.verbose(TAG, "isCanPlay tempPosition >= 3000,tempPosition:" + needPlayTime);
                bufferingFlag = false;
                return true;
            }
        }
        if (needPlayTime < cacheTime) {
            bufferingFlag = false;
            return false;
        }
        // Playback has reached the buffered edge after playing past one cacheTime, so waiting mode
        // starts. For example, playTime 6000, needPlayTime 6000, cacheTime 5000.
        if ((playTime > cacheTime) && (playTime >= needPlayTime)) {
            bufferingFlag = true;
        }
        // While waiting, the buffer must reach cacheTime beyond the play position, or come within
        // 2 s of the end. Continuing the example: duration 60000 makes newTime 11000, so 6000
        // buffered returns false until about 11000 is buffered.
        if (bufferingFlag) {
            long newTime = playTime + cacheTime;
            if (newTime < duration) {
                if ((needPlayTime < newTime) && (needPlayTime < duration - 2000L)) {
                    return false;
                }
            } else if ((newTime > duration) && (needPlayTime < duration - 2000L)) {
                return false;
            }
            if (curPercent >= 97) {
                bufferingFlag = false;
                return true;
            }
        }
        bufferingFlag = false;
        return true;
    }

    /**
     * Both branches stop and release first; the completion listener receives the finished player.
     */
    private void handlePlaybackEnd() {
        // Clears the stuck-buffer counters so that a reopened source starts counting from zero.
        resetCacheCounters();
        state = PlayerState.PLAYER_PLAYBACK_END;
        if (completionListener != null) {
            // stop() nulls `player` through release(), so the reference has to be taken first.
            IMediaPlayer finished = player;
            stop();
            completionListener.onCompletion(finished);
        } else {
            stop();
            Bundle bundle = getExtras();
            String curFile = FileUtils2.getFileName(dataSource);
            bundle.putString("url", curFile);
            VLog.verbose(TAG, "the url is end ,switch next,cur is:" + curFile);
            EventBus.getInstance().post(265, bundle);
        }
    }

    @Override
    public void release() {
        VLog.verbose(TAG, "destory");
        release(true);
    }

    /**
     * A surface counts as ready only when its holder is not in the middle of creation and its
     * Surface is valid. surfaceReady is latched to true here; only surfaceDestroyed clears it.
     */
    public final boolean isSurfaceReady() {
        if ((surfaceView == null) || (surfaceView.getHolder() == null)) {
            return false;
        }
        if (surfaceView.getHolder().isCreating()) {
            return false;
        }
        if (surfaceView.getHolder().getSurface().isValid()) {
            surfaceReady = true;
            return true;
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        if (isPlayerReady()) {
            return player.getCurrentPosition();
        }
        if (PlayerConfig.logEnabled) {
            VLog.verbose(TAG, "can't get Position curStatus:" + state);
        }
        return 0L;
    }

    public final void resetCacheCounters() {
        tempPosition = 0;
        stuckCount = 0;
    }

    @Override
    public long getDuration() {
        if (isPlayerActive()) {
            return player.getDuration();
        }
        if (PlayerConfig.logEnabled) {
            VLog.verbose(TAG, "can't get Duration curStatus:" + state);
        }
        return 0L;
    }

    public Bitmap captureFrameByHardware() {
        Bitmap bitmap = null;
        int version = Build.VERSION.SDK_INT;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (version >= 24) {
                mediaMetadataRetriever.setDataSource(dataSource.replace("file://", ""));
            } else {
                mediaMetadataRetriever.setDataSource(dataSource.replace("file://", ""), (new HashMap()));
            }
            long time = player.getCurrentPosition() * 1000;
            VLog.verbose(TAG, "Snapshot getBitmapByHard " + time + " " + dataSource);
            bitmap = mediaMetadataRetriever.getFrameAtTime(time);
        } catch (IllegalArgumentException illegalArgument) {
            VLog.verbose(TAG, illegalArgument.toString());
        } catch (Throwable throwable) {
            VLog.verbose(TAG, throwable.toString());
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (RuntimeException | java.io.IOException releaseError) {
                VLog.verbose(TAG, releaseError.toString());
            }
        }

        return bitmap;
    }

    /**
     * Grabs a frame one second past the current position, clamped to the duration. For example,
     * position 59500 with duration 60000 gives 60500, which is clamped to 60000 ms and then
     * multiplied to 60000000 µs. Any throwable yields null.
     */
    public Bitmap captureFrameByRetriever() {
        Bitmap bitmap;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(dataSource.replace("file://", ""));
            long time = getCurrentPosition() + 1000;
            time = 1000 * (time > getDuration() ? getDuration() : time);
            bitmap = retriever.getFrameAtTime(time);
            retriever.release();
            VLog.verbose(TAG, "Snapshot getBitmapByRetriever " + (bitmap != null));
        } catch (Throwable throwable) {
            VLog.error(TAG, "Snapshot getBitmapByRetriever ", throwable);
            return null;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    @Override
    public void updateSurface() {
        state = PlayerState.PLAYER_IDLE;
        videoSizeKnown = false;
        pauseInitiative = false;
        if (player != null) {
            surfaceView.getHolder().addCallback(this.surfaceCallback);
            if (isSurfaceReady()) {
                VLog.verbose(TAG, "set display when init.");
                surfaceHolder = this.surfaceView.getHolder();
                player.setDisplay(surfaceHolder);
            }
            player.setAudioStreamType(3);
        }
    }

    /**
     * Asks the native player to copy its current frame into a bitmap sized to the video.
     * saveSnapshot only calls this when both dimensions are positive, which createBitmap requires.
     */
    public Bitmap captureFrameBySurface() {
        Bitmap bmp = Bitmap.createBitmap(getVideoWidth(), this.getVideoHeight(), Bitmap.Config.ARGB_8888);
        if (bmp == null) {
            VLog.verbose(TAG, "Snapshot getBitmapBySorf createBitmap faild!");
            return null;
        } else {
            try {
                if (!player.getCurrentFrame(bmp)) {
                    VLog.verbose(TAG, "Snapshot getBitmapBySorf getCurrentFrame faild!");
                    return null;
                }
            } catch (Exception e) {
                VLog.verbose(TAG, "Snapshot getBitmapBySorf getCurrentFrame Exception!");
                return null;
            }

            VLog.verbose(TAG, "Snapshot getBitmapBySorf ");
            return bmp;
        }
    }

    public int getDecoderType() {
        // Reports 0 when there is no player. saveSnapshot compares the result with 2 to choose the
        // capture path.
        return player != null ? player.getVideoDecoder() : 0;
    }

    @Override
    public boolean isPaused() {
        return state == PlayerState.PLAYER_PAUSE;
    }


    /**
     * True only with a player in a prepared, playing, paused, stopped or playback-ended state.
     * getDuration uses it to decide whether the native duration is meaningful.
     */
    public boolean isPlayerActive() {
        if (player != null) {
            if ((state == PlayerState.PLAYER_PREPARED) || (state == PlayerState.PLAYER_PLAYING) || (state == PlayerState.PLAYER_PAUSE)) {
                return true;
            }
            if ((state == PlayerState.PLAYER_STOP) || (state == PlayerState.PLAYER_PLAYBACK_END)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (player != null && player.isPlaying()) {
            state = PlayerState.PLAYER_PLAYING;
        }
        return state == PlayerState.PLAYER_PLAYING;
    }

    public boolean isPlayerReady() {
        if (player != null) {
            if ((state == PlayerState.PLAYER_PREPARED) || (state == PlayerState.PLAYER_PLAYING) || (state == PlayerState.PLAYER_PAUSE)) {
                return true;
            }
            if ((state == PlayerState.PLAYER_STOP) || (state == PlayerState.PLAYER_PLAYBACK_END)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void pause() {
        pauseInitiative = true;
        if (isPlayingState()) {
            VLog.verbose(TAG, "pause");
            player.pause();
            state = PlayerState.PLAYER_PAUSE;
            EventBus.getInstance().post(261, this.getExtras());
        }
    }

    public boolean isPlayingState() {
        return (player != null) && (state == PlayerState.PLAYER_PLAYING);
    }

    @Override
    public synchronized void start() {
        VLog.verbose(TAG, "play");
        pauseInitiative = false;
        if ((dataSource == null) || (TextUtils.isEmpty(dataSource))) {
            VLog.verbose(TAG, "videoPath is invalid when play");
            return;
        }
        if (player == null) {
            VLog.verbose(TAG, "ijkPlayer == null when play");
            return;
        }
        if (isCanStart()) {
            VLog.verbose(TAG, "play start");
            playStart(true);
            state = PlayerState.PLAYER_PLAYING;
            playStartTime = System.currentTimeMillis();
            EventBus.getInstance().post(260, getExtras());
        } else {
            startPlaying(dataSource, false);
        }
    }

    /**
     * The states from which start() can call playStart directly. PLAYBACK_END is included so a
     * finished clip can be replayed without reopening.
     */
    public boolean isCanStart() {
        if (player != null) {
            if ((state == PlayerState.PLAYER_PREPARED) || (state == PlayerState.PLAYER_PAUSE) || (state == PlayerState.PLAYER_PLAYING) || (state == PlayerState.PLAYER_PLAYBACK_END)) {
                return true;
            }
        }
        return false;
    }

    public boolean canSeek() {
        if (player != null) {
            if ((state == PlayerState.PLAYER_PREPARED) || (state == PlayerState.PLAYER_PLAYING) || (state == PlayerState.PLAYER_PAUSE) || (state == PlayerState.PLAYER_PLAYBACK_END)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void seekTo(long value) {
        if (value < 0) {
            VLog.verbose(TAG, "seek value invalid :" + value);
            return;
        }
        resetCacheCounters();
        if (canSeek()) {
            VLog.verbose(TAG, "set seekTo:" + value);
            if (value >= player.getDuration()) {
                VLog.info(TAG, "real to set seekTo 0");
                value = 0L;
            }
            // In looping mode the target is kept, which lets the buffering-end handler in onInfo
            // recognise a seek made after playback ended.
            if (looping) {
                seekTarget = value;
            }
            player.seekTo(value);
        } else {
            seekTarget = value;
            VLog.verbose(TAG, "current is not allowed seekTo:" + seekTarget + " " + state);
        }
    }

    public long seekTarget = -1L;

    public void setCompletionListener(IMediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public synchronized int openVideo(String path, int time) throws PlayerException {
        return openVideo(path, time, true);
    }

    public void setErrorListener(IMediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public synchronized int openVideo(String path, int time, boolean isCanseek) throws PlayerException {
        VLog.verbose(TAG, "setMediaPath:" + path);
        resetCacheCounters();
        if ((path == null) || (TextUtils.isEmpty(path))
                || (path.equalsIgnoreCase("http:///193.168.0.1"))
                || (path.equalsIgnoreCase("http://193.168.0.1/193.168.0.1"))) {
            VLog.info(TAG, "setMediaPath is invalid:" + path);
            return -1;
        } else {
            if (isCanseek) {
                sendCacheProgress(0, 0);
            }
            startPlaying(path, isCanseek);
            return 0;
        }
    }

    /**
     * Works out on the worker thread whether the native player must be reset. A new path always
     * needs a reset. The same path needs one only when an existing player holds a different
     * source. When there is no player, doPrepare creates one anyway.
     */
    private void startPlaying(String videoPath, final boolean isCanseek) {
        new VRunnable("do playing") {
            @Override
            public void execute() {
                try {
                    boolean needReset = !videoPath.equals(dataSource);
                    if (videoPath.equals(dataSource)) {
                        needReset = ((player != null) && (!dataSource.equals(player.getDataSource())));
                    }
                    doPrepare(videoPath, isCanseek, needReset);
                } catch (Exception e) {
                    VLog.error(TAG, e);
                }
            }
        }.start();
    }

    /**
     * Synchronized with stop(), release() and the other entry points, so a preparation cannot
     * interleave with teardown on the UI thread. Options are set before setDataSource and
     * prepareAsync, and the sequence must stay in that order.
     */
    private synchronized void doPrepare(String videoPath, boolean isCanSeek, boolean needReset) {
        try {
            boolean isPrepareChanged = false;
            if (player == null) {
                initMediaPlayer();
                isPrepareChanged = true;
            } else {
                if (needReset) {
                    player.reset();
                    isPrepareChanged = true;
                }
                updateSurface();
            }
            if (isCanSeek) {
                sendCacheProgress(5, 0);
            }
            try {
                // Hardware decoding is turned on for HEVC and other codecs only when `started` is
                // true. Otherwise the player keeps its default decoder.
                if (started) {
                    player.setOption(4, "mediacodec-hevc", 1L);
                    player.setOption(4, "mediacodec", 1L);
                }
                player.setOption(1, "dns_cache_clear", 1L);
                player.setOption(4, "reconnect", 5L);
                player.setOption(4, "framedrop", 10L);
                if (cacheDuration > 0) {
                    player.setOption(4, "max_cached_duration", cacheDuration);
                    player.setOption(4, "infbuf", 0L);
                    player.setOption(4, "packet-buffering", 1L);
                }
                if (mute) {
                    player.setVolume(0.0F, 0.0F);
                } else {
                    player.setVolume(100.0F, 100.0F);
                }
                setScale(scaleX, scaleY);
                // The data source is set again only when the player is new or was reset, or the
                // path or the player's own source differs. A repeat open of the same prepared
                // source skips straight to prepareAsync.
                if ((isPrepareChanged) || (!videoPath.equals(dataSource)) || (!dataSource.equals(player.getDataSource()))) {
                    VLog.verbose(TAG, "ijkPlayer.setDataSource");
                    dataSource = videoPath;
                    player.setDataSource(videoPath);
                    state = PlayerState.PLAYER_INITED;
                    EventBus.getInstance().post(276, getExtras());
                }
                player.prepareAsync();
                state = PlayerState.PLAYER_PREPARING;
            } catch (IllegalStateException illegalState) {
                VLog.info(TAG, "reset when IllegalStateException");
                try {
                    player.reset();
                    player.setDataSource(dataSource);
                    state = PlayerState.PLAYER_INITED;
                    player.prepareAsync();
                    state = PlayerState.PLAYER_PREPARING;
                } catch (IllegalStateException retryIllegalState) {
                    VLog.info(TAG, "reset when IllegalStateException2");
                    state = PlayerState.PLAYER_ERR;
                    release(true);
                    PlayerConfig.lastStatus = 0;
                    EventBus.getInstance().post(4097, getExtras());
                }
            }
            VLog.verbose(TAG, "PLAYER_PREPARING,next  to start.");
            if (isCanSeek) {
                sendCacheProgress(10, 0);
            }
        } catch (Exception e) {
            VLog.error(TAG, "doPrepare Exception:" + e);
            state = PlayerState.PLAYER_ERR;
            release(true);
            PlayerConfig.lastStatus = 0;
            EventBus.getInstance().post(4097, getExtras());
        }
    }

    /**
     * Tries a capture strategy chosen by decoder type. If that yields no frame it falls back to
     * the retriever one second ahead, then writes the bitmap with BitmapSaver. It fails fast when
     * there is no surface view or the video size is still unknown (zero).
     */
    public boolean saveSnapshot(String path) {
        VLog.debug(TAG, "Snapshot:" + path + ",VideoWidth:" + getVideoWidth() + ",VideoHeight:" + getVideoHeight());
        if ((surfaceView != null) && (getVideoWidth() > 0) && (getVideoHeight() > 0)) {
            Bitmap bitmap = null;
            if (getDecoderType() == 2) {
                bitmap = captureFrameByHardware();
            } else {
                bitmap = captureFrameBySurface();
            }
            if (bitmap == null) {
                bitmap = captureFrameByRetriever();
            }
            if (bitmap == null) {
                VLog.verbose(TAG, "Snapshot get Bitmap faild!");
                return false;
            } else {
                VLog.debug(TAG, "Snapshot return");
                return BitmapSaver.save(bitmap, path);
            }
        } else {
            return false;
        }
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            if (mute) {
                player.setVolume(0.0F, 0.0F);
            } else {
                player.setVolume(100.0F, 100.0F);
            }
        }
    }

    /**
     * The listeners are attached right after creation, so every callback of the new instance flows
     * into this class's state handling. updateSurface() also resets state to PLAYER_IDLE.
     */
    private void initMediaPlayer() {
        VLog.verbose(TAG, "init media player.");
        player = new IjkMediaPlayer();
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        player.setAudioStreamType(3);
        player.reset();
        updateSurface();
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnErrorListener(internalErrorListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnCompletionListener(completionHandler);
        player.setOnInfoListener(infoListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
    }

    /**
     * fromUser=true, or any non-autoStart or non-http source, always starts. Under autoStart, an
     * http source is paused to wait for the buffering listener unless its duration is known and
     * under 3000 ms. A local loopback source with no cacheTime starts immediately.
     */
    private void playStart(boolean fromUser) {
        if (player == null) {
            return;
        }
        if (autoStart && !fromUser && dataSource.startsWith("http")) {
            if (cacheTime > 0 || !dataSource.startsWith("http://127.0.0.1")) {
                if (player.getDuration() != 0L && player.getDuration() < 3000L) {
                    VLog.verbose(TAG, "playStart start");
                    player.start();
                } else {
                    VLog.verbose(TAG, "playStart pause");
                    player.pause();
                }
            } else {
                VLog.verbose(TAG, "playStart start");
                player.start();
            }
        } else {
            VLog.verbose(TAG, "playStart start");
            player.start();
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean isHttpUrl(String url) {
        return url.toLowerCase().startsWith("http");
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VLog.verbose(TAG, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            VLog.verbose(TAG, "--surfaceCreated--,is hold valid:" + holder.getSurface().isValid());
            surfaceReady = true;
            surfaceHolder = holder;
            if (player != null) {
                VLog.verbose(TAG, "set display when surfaceCreated.");
                player.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VLog.verbose(TAG, "--surfaceDestroyed--");
            surfaceReady = false;
            stop();
        }
    };

}
