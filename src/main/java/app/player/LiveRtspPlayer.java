/*
 * Plays a live stream by passing the URL to an RTSP decoder and painting its decoded bitmaps onto
 * a SurfaceView from a dedicated refresh thread. updateSurface registers the surface callback and
 * builds a fresh decoder, and openVideo starts decoding on a VRunnable. The first cached bitmap
 * marks playback as started, posts event 0 and launches the refresh thread. That thread fetches
 * the bitmap to show, draws it stretched over drawRect, paces itself by the decoder's count of
 * ready bitmaps and asks the decoder to drop images when drawing falls behind. surfaceReady,
 * pendingStart, errorCount and the decoder counters are shared between the surface callback, the
 * refresh thread and decoder callbacks.
 */
package app.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.common.CancelableTimer;
import app.common.VLog;
import app.common.VRunnable;

import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;
import com.bririrex.app.sdk.utils.decoder.RtspDecoderHandle;

import java.util.TimerTask;

public class LiveRtspPlayer extends AbsMediaPlayer implements DecodeListener {
    private static final String TAG = "RtspDirectMediaPlayer";

    public RtspDecoderHandle decoder;
    /**
     * Set to the full surface size in surfaceChanged; every frame is scaled into it.
     */
    public Rect drawRect = new Rect();
    /**
     * Gates the one-time first-frame work in onCacheBitmap; stop and release reset it so the next
     * stream triggers it again.
     */
    public boolean hasFirstFrame = false;
    public boolean surfaceReady = false;
    public volatile boolean stopped = true;
    public FrameRefreshThread refreshThread;
    /**
     * Counted only while logging is on; the refresh timer logs it and resets it each second.
     */
    public int refreshNum;
    public CancelableTimer refreshTimer;

    public LiveRtspPlayer(SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        this.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing readiness makes the refresh thread skip drawing before stop ends it.
                surfaceReady = false;
                VLog.verbose(TAG, "--surfaceDestroyed--");
                stopped = true;
                stop();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                VLog.verbose(TAG, "--surfaceCreated-- " + holder.getSurface().isValid());
                surfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                VLog.verbose(TAG, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format + "mSurfaceView.getWidth():" + LiveRtspPlayer.this.surfaceView.getWidth() + ",mSurfaceView.getHeight():" + LiveRtspPlayer.this.surfaceView.getHeight());
                drawRect.set(0, 0, width, height);
                // Clearing pendingStart lets the next bitmap draw at once instead of after the
                // skip rounds in the refresh loop.
                pendingStart = false;
            }
        };
    }

    @Override
    public boolean screenshot(String userid, long port) {
        // Live mode never takes screenshots here, so this always returns false.
        return false;
    }

    @Override
    public void stop() {
        VLog.verbose(TAG, "stop");
        // requestStop wakes the thread, but it only exits after finishing its current round.
        if (refreshThread != null) {
            refreshThread.requestStop();
            refreshThread = null;
        }
        if (decoder != null) {
            decoder.decodeEnd(0);
        }
        state = PlayerState.PLAYER_IDLE;
        hasFirstFrame = false;
        // Drops pending handler messages with what 1 so none fires after the stop.
        handler.removeMessages(1);
    }

    /**
     * True only when a holder exists, is not mid-creation and its surface is valid. Success also
     * sets surfaceReady, but failure leaves it unchanged.
     */
    public final boolean isSurfaceValid() {
        if (surfaceView != null) {
            if (surfaceView.getHolder() != null) {
                if (!surfaceView.getHolder().isCreating()) {
                    if (surfaceView.getHolder().getSurface().isValid()) {
                        VLog.verbose(TAG, "mSurfaceView.isValid=true");
                        surfaceReady = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean checkSource(String userid) {
        return false;
    }

    /**
     * Used before a new decode starts, so no thread from the previous stream keeps drawing;
     * onCacheBitmap starts a new one.
     */
    public void stopRefreshThread() {
        if (refreshThread != null) {
            refreshThread.requestStop();
            refreshThread = null;
        }
    }

    public class FrameRefreshThread extends Thread {
        public volatile boolean running = true;
        /**
         * requestStop notifies this lock to cut short the 5 ms idle wait; the pacing block holds
         * it but spins rather than waiting.
         */
        public Object lock = new Object();

        public FrameRefreshThread(String threadName) {
            super(threadName);
        }


        /**
         * running is cleared before the notify so a thread woken from lock.wait sees false at the
         * loop check.
         */
        public void requestStop() {
            running = false;
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void run() {
            VLog.verbose(TAG, "RefreshFrameThread started...");
            long wTime = 0;
            long cost;

            Canvas canvas = null;
            while (running) {
                long roundStart = System.nanoTime();
                // A null result means nothing is ready to show; the thread waits up to 5 ms and
                // asks again.
                CacheBitmap cmap = decoder.getShowCacheBitmap();
                cost = System.nanoTime() - roundStart;
                if (PlayerConfig.logEnabled)
                    Log.v(TAG, "getShowCacheBitmap cost = " + cost + ", cmap == null？: " + (cmap == null));
                if (cmap == null) {
                    try {
                        synchronized (lock) {
                            lock.wait(5);
                        }
                    } catch (InterruptedException e) {
                    }
                    continue;
                }

                try {
                    if (surfaceReady) {
                        // While pendingStart is set, drawing is skipped as errorCount climbs 0 to
                        // 6. On the next round the check fails, so the counters reset and that
                        // bitmap is drawn: six rounds skipped, the seventh drawn.
                        if (pendingStart && errorCount < 6) {
                            errorCount++;
                        } else {
                            errorCount = 0;
                            pendingStart = false;
                            // A canvas left locked by an earlier round is posted before a new one
                            // is locked.
                            if (canvas != null)
                                surfaceView.getHolder().unlockCanvasAndPost(canvas);
                            if (surfaceView.getHolder().getSurface().isValid()) {
                                canvas = surfaceView.getHolder().lockCanvas();
                                if (canvas != null) {
                                    if (cmap.bitmap != null && !cmap.bitmap.isRecycled()) {
                                        long st = System.nanoTime();
                                        canvas.drawBitmap(cmap.bitmap, null, drawRect, null);
                                        if (PlayerConfig.logEnabled)
                                            Log.v(TAG, "cmap.dts  drawBitmap=" + (System.nanoTime() - st));
                                        // Only a bitmap actually drawn is marked and removed from
                                        // the decoder's ready count; a null or recycled bitmap
                                        // leaves the count unchanged.
                                        cmap.drawn = true;
                                        decoder.validCacheBitmapNum--;
                                        if (PlayerConfig.logEnabled) {
                                            refreshNum++;
                                            Log.v(TAG, "cmap.dts=" + cmap.dts + ", wTime = " + wTime + ", drawBitmap cost = " + (System.nanoTime() - roundStart));
                                        }
                                    }
                                    // If the surface went away or pendingStart was set meanwhile,
                                    // the canvas stays locked and is posted at the start of the
                                    // next drawing round, or when the loop exits.
                                    if (surfaceReady && !pendingStart) {
                                        surfaceView.getHolder().unlockCanvasAndPost(canvas);
                                        canvas = null;
                                    }
                                }
                            } else {
                                if (PlayerConfig.logEnabled)
                                    Log.v(TAG, "mSurfaceView.getHolder().getSurface().isValid()");
                            }
                        }
                    }
                    synchronized (lock) {
                        int speed = 0;
                        // A ready count below minCacheFrames (and not negative) lengthens the wait
                        // by 10 units; above maxCacheFrames it shortens it by 3.
                        if (decoder.validCacheBitmapNum < minCacheFrames && decoder.validCacheBitmapNum >= 0) {
                            speed = 10;
                        } else if (decoder.validCacheBitmapNum > maxCacheFrames) {
                            speed = -3;
                        }
                        // The round's elapsed nanoseconds are subtracted from the target interval.
                        // For example, with progressIntervalMs 40, maxBufferSize 1,000,000 and
                        // speed 0, a round that took 15,000,000 ns gives 25,000,000; with speed 10
                        // it gives 35,000,000.
                        wTime = progressIntervalMs * maxBufferSize - (System.nanoTime() - roundStart) + speed * maxBufferSize;
                        if (wTime > 0) {
                            if (PlayerConfig.logEnabled)
                                Log.v(TAG, "before lockObj.wait wTime = " + wTime + " adjustTime = " + speed + " nanoTime:" + System.nanoTime());
                            long beginTime = System.nanoTime();
                            long diff = 0;
                            // spin until the frame interval has passed
                            do {
                                diff = System.nanoTime() - beginTime;
                            } while (!(diff >= wTime || (diff > (1000 * maxBufferSize))));
                            if (PlayerConfig.logEnabled)
                                Log.v(TAG, "after lockObj.wait wTime = " + wTime + " cost:" + (System.nanoTime() - beginTime) + " nanoTime:" + System.nanoTime());
                        } else if (wTime < -20 * maxBufferSize) {//显示很慢
                            if (decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum = 0;
                                decoder.isNeedDropImage = true;
                                if (PlayerConfig.logEnabled)
                                    Log.v(TAG, "show slow wTime 111 = " + wTime + ", need drop image.");
                            }
                        } else if (wTime < -10 * maxBufferSize) {//显示很慢
                            if (decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum++;
                                if (decoder.refrshBitmapSlowNum >= 3) {
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if (PlayerConfig.logEnabled)
                                        Log.v(TAG, "show slow wTime 222 = " + wTime + ", need drop image.");
                                }
                            }
                        } else if (wTime < -5 * maxBufferSize) {//显示很慢
                            if (decoder.validCacheBitmapNum >= 5) {
                                decoder.refrshBitmapSlowNum++;
                                if (decoder.refrshBitmapSlowNum >= 4) {
                                    decoder.refrshBitmapSlowNum = 0;
                                    decoder.isNeedDropImage = true;
                                    if (PlayerConfig.logEnabled)
                                        Log.v(TAG, "show slow wTime 333 = " + wTime + ", need drop image.");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    VLog.error(TAG, e);
                } finally {
                    // The count-logging timer is created once, in the first round's finally block
                    // when refreshCountEnabled is on. It fires every second after a one-second
                    // delay.
                    if (PlayerConfig.refreshCountEnabled && refreshTimer == null) {
                        refreshTimer = new CancelableTimer("log_refresh_num");
                        refreshTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (PlayerConfig.logEnabled)
                                    Log.e(TAG, "refreshNum num = " + refreshNum + ", validCacheBitmapNum = " + decoder.validCacheBitmapNum);
                                refreshNum = 0;
                            }
                        }, 1000, 1000);
                    }
                }
                if (PlayerConfig.logEnabled)
                    Log.v(TAG, "runOneRoune cost = " + (System.nanoTime() - roundStart));
            }
            VLog.verbose(TAG, "RefreshFrameThread exit...");
            // A canvas still locked when the loop ends is posted so the surface is not left
            // locked.
            if (canvas != null) {
                try {
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    VLog.error(TAG, e);
                }
                canvas = null;
            }
            // The timer is cancelled and nulled so the next refresh thread starts a fresh one.
            if (PlayerConfig.refreshCountEnabled && refreshTimer != null) {
                VLog.verbose(TAG, "destory countRefreshFrameTimer.cancel() ");
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
    }

    @Override
    public void onFrame(FrameInfo info) {
        // Visible sizes keep the raw frame size, while video sizes round up to a multiple of 8.
        // For example, width 1278 gives 1278 % 8 = 6, so 1278 + 2 = 1280, and height 720 stays
        // 720.
        visibleHeight = info.height;
        visibleWidth = info.width;

        // round the frame size up to a multiple of 8
        videoWidth = (info.width % 8 == 0) ? info.width : info.width + (8 - info.width % 8);
        videoHeight = (info.height % 8 == 0) ? info.height : info.height + (8 - info.height % 8);
        aspectNumerator = 1;
        aspectDenominator = 1;
        scheduleLayout();
    }

    @Override
    public void onCacheBitmap(CacheBitmap cacheBitmap) {
        // Acts only on the first bitmap after a start or stop; the refresh thread fetches later
        // bitmaps from the decoder itself.
        if (!hasFirstFrame) {
            hasFirstFrame = true;
            state = PlayerState.PLAYER_PLAYING;
            VLog.verbose(TAG, "the tcp first frame is come.");
            EventBus.getInstance().post(0, getExtras());
            // A thread already started by start() is kept rather than replaced.
            if (refreshThread == null) {
                refreshThread = new FrameRefreshThread("frame_refresh");
                refreshThread.setPriority(Thread.MAX_PRIORITY - 2);
                refreshThread.start();
            }
        }
    }

    @Override
    public void decodeEnd(int ret) {
        // ret 0 ends silently; any other value posts event 266 with isOutFromVlc set.
        if (ret != 0) {
            Bundle extras = getExtras();
            extras.putBoolean("isOutFromVlc", true);
            EventBus.getInstance().post(266, extras);
        }
    }

    @Override
    public void release() {
        // stop ends drawing, then the surface callback is detached so surface events no longer
        // reach this player.
        VLog.verbose(TAG, "destory");
        stopped = true;
        stop();
        if (surfaceView != null)
            surfaceView.getHolder().removeCallback(surfaceCallback);
        state = PlayerState.PLAYER_IDLE;
        hasFirstFrame = false;
    }

    @Override
    public long getCurrentPosition() {
        // A live stream reports no position or duration, so both are 0.
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void updateSurface() {
        VLog.verbose(TAG, "init");
        surfaceView.getHolder().addCallback(surfaceCallback);
        isSurfaceValid();
        decoder = new RtspDecoderHandle(this);
        decoder.init();
        decoder.setRtspTransport(startPosition);
        decoder.setDecoderListener(this);
    }

    @Override
    public boolean isPaused() {
        return state == PlayerState.PLAYER_PAUSE;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void pause() {
        VLog.verbose(TAG, "pause");
        if (refreshThread != null) {
            refreshThread.requestStop();
            refreshThread = null;
        }
        state = PlayerState.PLAYER_PAUSE;
    }

    @Override
    public void start() {
        VLog.verbose(TAG, "play");
        if (decoder != null) {
            // Any running thread is told to stop and replaced; the old one exits after its current
            // round. Without a decoder no thread starts, but the state still becomes playing.
            if (refreshThread != null) {
                refreshThread.requestStop();
            }
            refreshThread = new FrameRefreshThread("frame_refresh");
            refreshThread.setPriority(Thread.MAX_PRIORITY - 2);
            refreshThread.start();
        }
        state = PlayerState.PLAYER_PLAYING;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public int openVideo(final String url, int liveSrc) throws PlayerException {
        // A decoder that exists but is not inited is rebuilt through updateSurface before use.
        if (decoder != null && !decoder.inited) {
            updateSurface();
        }
        VLog.verbose(TAG, "LIVE set media:" + url);
        state = PlayerState.PLAYER_PREPARING;
        stopped = false;
        // The player's paddingY is copied into the decoder before decoding starts.
        decoder.rgbToType = paddingY;
        // Decoding runs on its own VRunnable, so this returns 0 at once. A failure stops the
        // player and posts event 266, the same event decodeEnd posts for a nonzero result.
        new VRunnable("playing ") {
            @Override
            public void execute() {
                try {
                    stopRefreshThread();
                    decoder.setRtspUrl(url);
                    decoder.decode();
                } catch (Exception e) {
                    stop();
                    VLog.error(TAG, e);
                    Bundle extras = getExtras();
                    extras.putBoolean("isOutFromVlc", true);
                    EventBus.getInstance().post(266, extras);
                }
            }
        }.start();
        return 0;
    }
}
