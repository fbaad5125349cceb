/*
 * Plays an H.264 stream received over TCP and draws the decoded frames onto a SurfaceView.
 * updateSurface builds a fresh decoder and, once, a live or av-data transport whose received data
 * feeds that decoder through a DecoderAdapter. openVideo then connects and starts a decode thread
 * on a background runnable. The decoder reports back through the DecodeListener callbacks with the
 * frame size, the first cached bitmap and the decode end. With software decoding, a
 * RefreshFrameThread draws the cached bitmaps and paces itself against the cache depth, while a
 * hardware decoder is handed the surface directly. Callers learn of the first frame and of
 * failures only through EventBus posts.
 */
package app.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.TimerTask;

import core.Transport;
import transport.TransportFactory;
import errors.TransportException;
import connection.ConnectionInfo;
import app.common.CancelableTimer;
import app.common.ThreadUtils;
import app.common.VLog;
import app.common.VRunnable;
import com.bririrex.app.sdk.utils.decoder.AbstractH264Decoder;
import com.bririrex.app.sdk.utils.decoder.CacheBitmap;
import com.bririrex.app.sdk.utils.decoder.DecodeListener;
import com.bririrex.app.sdk.utils.decoder.DecoderThread;
import com.bririrex.app.sdk.utils.decoder.FrameInfo;
import live.LiveTransport;
import avdata.AvDataTransport;

public class TcpDirectMediaPlayer
  extends AbsMediaPlayer
  implements DecodeListener
{
  private static final String TAG = TcpDirectMediaPlayer.class.getSimpleName();
  /**
   * Rebuilt by every updateSurface call, and the transport's DecoderAdapter is rebound to each new
   * one, so a reference taken before a reopen points at the old decoder.
   */
  public AbstractH264Decoder decoder;
  public DecoderThread decodeThread;
  /**
   * Created only when null, so it survives stop() and is reused by later openVideo calls, which
   * also lock on it.
   */
  public Transport avTransport;
  /**
   * Created lazily by the refresh thread when refreshCountEnabled is set, and cancelled when that
   * thread exits.
   */
  public CancelableTimer countRefreshTimer;
  /**
   * Frames drawn in the current second; counted only while logEnabled is set, and reset by the
   * count timer each second.
   */
  public int refreshNum;
  public RefreshFrameThread refreshThread;
  /**
   * Destination for drawBitmap, empty until surfaceChanged sets it to the full surface size; each
   * bitmap is scaled to fill it.
   */
  public Rect drawRect = new Rect();
  /**
   * Makes onCacheBitmap act once per start; stop and release clear it so the next first bitmap
   * posts the playing event again.
   */
  public boolean firstFrameReceived = false;
  public boolean paused = false;
  public boolean initialized = false;
  public boolean surfaceValid = false;
  /**
   * Set by surfaceDestroyed and release to abort the surface wait in openVideo's runnable;
   * openVideo clears it before each attempt.
   */
  public boolean destroyed = false;

  /**
   * Same as the two-argument constructor, but also records surfaceAttached, which updateSurface
   * passes to MediaDecoderFactory.
   */
  public TcpDirectMediaPlayer(SurfaceView surfaceView, Context context, boolean surfaceAttached)
  {
    this(surfaceView, context);
    this.surfaceAttached = surfaceAttached;
  }

  public TcpDirectMediaPlayer(SurfaceView surfaceView, Context context)
  {
    super(surfaceView, context);

    // Installed on the holder only by updateSurface, so none of these hooks fire before that call.
    this.surfaceCallback = new SurfaceHolder.Callback()
    {
      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
      {
        VLog.verbose(TcpDirectMediaPlayer.TAG, "--surfaceChanged--:width-" + width + ",height-" + height + ",format:" + format + "mSurfaceView.getWidth():" + TcpDirectMediaPlayer.this.surfaceView.getWidth() + ",mSurfaceView.getHeight():" + TcpDirectMediaPlayer.this.surfaceView.getHeight());
        // Frames are stretched over the whole surface; the decoded size reported to onFrame does
        // not change this rectangle.
        TcpDirectMediaPlayer.this.drawRect.set(0, 0, width, height);
        // Clearing pendingStart lets the refresh thread stop skipping its draws.
        TcpDirectMediaPlayer.this.pendingStart = false;
      }

      @Override
      public void surfaceCreated(SurfaceHolder holder)
      {
        VLog.verbose(TcpDirectMediaPlayer.TAG, "--surfaceCreated-- " + holder.getSurface().isValid());
        TcpDirectMediaPlayer.this.surfaceValid = true;

        if ((TcpDirectMediaPlayer.this.decoder != null) && (TcpDirectMediaPlayer.this.decoder.isHwDecode()))
          holder.getSurface().isValid();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder)
      {
        TcpDirectMediaPlayer.this.surfaceValid = false;
        VLog.verbose(TcpDirectMediaPlayer.TAG, "--surfaceDestroyed--");
        // Setting destroyed before stop also ends any openVideo runnable that is still polling for
        // a valid surface.
        TcpDirectMediaPlayer.this.destroyed = true;
        TcpDirectMediaPlayer.this.stop();
      }
    };
  }

  @Override
  public boolean screenshot(String dataSourceUri, long offset)
  {
    return false;
  }

  @Override
  public void stop()
  {
    VLog.verbose(TAG, "stop");

    // A TransportException is printed and swallowed, so the threads below are still stopped.
    if (this.avTransport != null)
      try
      {
        this.avTransport.stopReceiving(false);
      }
      catch (TransportException e)
      {
        e.printStackTrace();
      }

    if (this.refreshThread != null)
    {
      this.refreshThread.stopLoop();
      // Nulling the reference lets start and onCacheBitmap create a fresh thread, since a finished
      // Thread cannot be started again.
      this.refreshThread = null;
    }

    if (this.decodeThread != null)
    {
      this.decodeThread.stopThread();
      this.decodeThread = null;
    }

    // With state idle and firstFrameReceived false, the next first bitmap re-runs onCacheBitmap's
    // start logic; message 1 is removed so a queued one does not fire after stopping.
    this.state = PlayerState.PLAYER_IDLE;
    this.firstFrameReceived = false;
    this.handler.removeMessages(1);
  }

  /**
   * Reports whether the surface can be drawn on now, returning false while the holder is still
   * being created; it only ever sets surfaceValid to true, and clearing it is left to
   * surfaceDestroyed.
   */
  public final boolean isSurfaceValid()
  {
    if ((this.surfaceView == null) || (this.surfaceView.getHolder() == null))
      return false;

    if (this.surfaceView.getHolder().isCreating())
      return false;

    if (this.surfaceView.getHolder().getSurface().isValid())
    {
      VLog.verbose(TAG, "mSurfaceView.isValid=true");
      this.surfaceValid = true;
      return true;
    }

    return false;
  }

  public boolean checkUrl(String url)
  {
    return false;
  }

  @Override
  public void onFrame(FrameInfo frameInfo)
  {
    this.visibleHeight = frameInfo.height;
    this.visibleWidth = frameInfo.width;
    // Rounds each dimension up to a multiple of 8 while visibleWidth and visibleHeight keep the
    // exact size; e.g. 854 % 8 = 6, so 854 + 2 = 856, while 1080 stays 1080.
    this.videoWidth = this.visibleWidth + (this.visibleWidth % 8 == 0 ? 0 : 8 - this.visibleWidth % 8);
    this.videoHeight = this.visibleHeight + (this.visibleHeight % 8 == 0 ? 0 : 8 - this.visibleHeight % 8);
    // Pixels are reported as square before listeners are told of the new size.
    this.aspectNumerator = 1; this.aspectDenominator = 1;
    onVideoSizeChanged();
  }

  @Override
  public void onCacheBitmap(CacheBitmap cacheBitmap)
  {
    // Only the first bitmap after a stop is handled here; later ones are left for the refresh
    // thread.
    if (this.firstFrameReceived) {
    	return;
    	}

    this.firstFrameReceived = true;
    this.state = PlayerState.PLAYER_PLAYING;
    VLog.verbose(TAG, "the tcp first frame is come.");

    EventBus.getInstance().post(0, getExtras());

    // Only software decoding needs the refresh thread, because a hardware decoder was handed the
    // surface in openVideo; the null check avoids a second thread when start already made one.
    if ((this.refreshThread == null) && (this.decoder != null) && (!this.decoder.isHwDecode()))
    {
      this.refreshThread = new RefreshFrameThread("frame_refresh");
      this.refreshThread.setPriority(8);
      this.refreshThread.start();
    }
  }

  @Override
  public void decodeEnd(int code)
  {
    // Code 0 counts as a normal end and posts nothing; any other code posts event 266, adding the
    // connection's address and port when the transport has them.
    if (code != 0)
    {
      Bundle bundle = getExtras();
      bundle.putBoolean("isOutFromVlc", true);

      if ((this.avTransport != null) && (this.avTransport.getConnInfo() != null))
      {
        ConnectionInfo connInfo = this.avTransport.getConnInfo();
        bundle.putString("playingurl", connInfo.ipAddr);
        bundle.putInt("playingport", connInfo.port);
      }

      EventBus.getInstance().post(266, bundle);
    }
  }

  @Override
  public void release()
  {
    VLog.verbose(TAG, "destory");
    // destroyed is set before stop so that an openVideo runnable waiting for the surface gives up.
    this.destroyed = true;
    stop();

    if (this.surfaceView != null)
    {
      this.surfaceView.getHolder().removeCallback(this.surfaceCallback);
    }

    // Only an initialised hardware decoder is ended here, with code 0; its exceptions are ignored
    // so release still reaches the state reset below.
    if ((this.decoder != null) && (this.decoder.isHwDecode()) && (this.decoder.isInited))
    {
      VLog.verbose(TAG, "decodeThread==null,decoder decodeEnd");
      try
      {
        this.decoder.decodeEnd(0);
      }
      catch (Exception e)
      {
      }
    }

    this.state = PlayerState.PLAYER_IDLE;
    this.firstFrameReceived = false;
  }

  @Override
  public long getCurrentPosition()
  {
    return 0L;
  }

  @Override
  public long getDuration()
  {
    return 0L;
  }

  @Override
  public void updateSurface()
  {
    // Each call adds the callback and then makes and initialises a new decoder before the
    // transport is bound to it.
    this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    isSurfaceValid();
    this.decoder = MediaDecoderFactory.createDecoder(this.context, this.surfaceAttached);
    configureDecoder();
    this.decoder.init();
    this.decoder.setDecoderListener(this);
    // Transport type 2 is used in live mode and type 3 otherwise; the choice is made only once, so
    // toggling PlayerConfig.liveMode later keeps the first transport.
    if (this.avTransport == null)
      if (PlayerConfig.liveMode)
        this.avTransport = ((LiveTransport)TransportFactory.create(2));
      else {
    	this.avTransport = ((AvDataTransport)TransportFactory.create(3));
      }

    // Runs for both new and reused transports, so received data reaches the decoder just created.
    this.avTransport.setDataListener(new DecoderAdapter(this.decoder));
  }

  @Override
  public boolean isPaused()
  {
    return state == PlayerState.PLAYER_PAUSE;
  }

  @Override
  public boolean isPlaying()
  {
    return state == PlayerState.PLAYER_PLAYING;
  }

  @Override
  public void pause()
  {
    VLog.verbose(TAG, "pause");
    this.paused = true;

    // Only drawing stops here; the transport and the decode thread keep running, and start creates
    // a new refresh thread.
    if (this.refreshThread != null)
    {
      this.refreshThread.stopLoop();
      this.refreshThread = null;
    }

    this.state = PlayerState.PLAYER_PAUSE;
  }

  @Override
  public void start()
  {
    VLog.verbose(TAG, "play");

    // Any running refresh thread is told to stop and is replaced, so only the new one keeps
    // looping.
    if ((this.decoder != null) && (!this.decoder.isHwDecode()))
    {
      if (this.refreshThread != null)
        this.refreshThread.stopLoop();
      this.refreshThread = new RefreshFrameThread("frame_refresh");
      this.refreshThread.setPriority(8);
      this.refreshThread.start();
    }

    // State becomes playing even for hardware decoding, where no refresh thread is involved.
    this.state = PlayerState.PLAYER_PLAYING;
  }

  @Override
  public void seekTo(long position)
  {
  }

  /**
   * Copies the inherited offsetX, offsetY, paddingY and rotation values unchanged into the
   * decoder's type fields; low code rate is requested only when muted is set and dropFrameType is
   * not 2.
   */
  private void configureDecoder()
  {
    this.decoder.encodeType = this.offsetX;
    this.decoder.decodeType = this.offsetY;
    this.decoder.rgbToType = this.paddingY;
    this.decoder.dropFrameType = this.rotation;
    this.decoder.isNeedLowCoderate = ((this.muted) && (this.decoder.dropFrameType != 2));

    VLog.verbose(TAG, "init encType：" + this.offsetX + " decType：" + this.offsetY + " rgbType：" + this.paddingY + " dropFrameType:" + this.rotation);
  }

  /**
   * Returns 0 at once; the connection runs on a background VRunnable, and a failure is reported
   * only by posting event 266.
   */
  @Override
  public int openVideo(String path, int type) throws PlayerException{
    // A software decoder that never finished init is rebuilt before it is configured.
    if ((this.decoder != null) && (!this.decoder.isInited) && (!this.decoder.isHwDecode()))
    {
      updateSurface();
    }
    // decoder must already exist here, because configureDecoder dereferences it, so updateSurface
    // must have run once on this player.
    configureDecoder();

    final ConnectionInfo connInfo = new ConnectionInfo();
    connInfo.ipAddr = path;
    // Live mode always uses DefaultPorts.livePort; otherwise a positive avDataPort wins, else
    // DefaultPorts.avDataPort. With live off, avDataPort 0 gives 6200 and avDataPort 7000 gives
    // 7000.
    connInfo.port = PlayerConfig.liveMode ? DefaultPorts.livePort : this.avDataPort > 0 ? this.avDataPort : DefaultPorts.avDataPort;

    VLog.verbose(TAG, "LIVE set media:" + path + ", connInfo.ipAddr = " + connInfo.ipAddr + ", connInfo.port = " + connInfo.port + ", VPlayerConst.avDataPort = " + DefaultPorts.avDataPort + ", avDataPort = " + this.avDataPort);

    this.state = PlayerState.PLAYER_PREPARING;

    // Cleared so that a destroy flag left by an earlier surface or by release does not abort this
    // attempt.
    destroyed = false;

    new VRunnable("playing ")
    {
      @Override
      public void execute() {
        try {
          if (TcpDirectMediaPlayer.this.avTransport == null) {
            VLog.verbose(TcpDirectMediaPlayer.TAG, "avTransport == null,init");
            updateSurface();
          }

          // Locking on the transport keeps two openVideo runnables from stopping and starting it
          // at the same time; stop() first ends any earlier receiving and threads.
          synchronized (TcpDirectMediaPlayer.this.avTransport) {
            stop();

            // A hardware decoder needs a valid Surface, so the runnable polls every 20 ms until
            // the surface is valid or destroyed is set, then builds a new decoder and hands it the
            // surface.
            if ((decoder != null) && (decoder.isHwDecode())) {
              VLog.verbose(TcpDirectMediaPlayer.TAG, "@@@@@@@@@@@@ surface is valid:" + surfaceView.getHolder().getSurface().isValid());

              if (destroyed)
                return;
              while ((!destroyed) && (!surfaceView.getHolder().getSurface().isValid()))
              {
                 ThreadUtils.sleep(20L);
              }

              if (destroyed) return;

              updateSurface();
              VLog.verbose(TcpDirectMediaPlayer.TAG, "decoder setSurface");
              decoder.setSurface(surfaceView.getHolder().getSurface());
              decoder.setDecoderListener(TcpDirectMediaPlayer.this);
            }

            // Rebound here because updateSurface above may have replaced the decoder.
            TcpDirectMediaPlayer.this.avTransport.setDataListener(new DecoderAdapter(TcpDirectMediaPlayer.this.decoder));
            TcpDirectMediaPlayer.this.avTransport.setConnInfo(connInfo);
            TcpDirectMediaPlayer.this.avTransport.startReceiving();
            // The port is recorded on the decoder before its decode thread starts.
            decoder.tcpPort = connInfo.port;
            TcpDirectMediaPlayer.this.decodeThread = new DecoderThread("decode_thread", TcpDirectMediaPlayer.this.decoder);
            TcpDirectMediaPlayer.this.decodeThread.setPriority(Thread.MAX_PRIORITY);
            TcpDirectMediaPlayer.this.decodeThread.start();
            // stop() above reset state to idle, so it is set back to preparing; onCacheBitmap
            // later moves it to playing.
            state = PlayerState.PLAYER_PREPARING;
          }
        } catch (Exception e) {
          // On any failure the player is stopped, and a hardware decoder that never got its decode
          // thread is ended with code 0 and lastStatus 0; event 266 is then posted.
          stop();

          if ((decodeThread == null) && (decoder != null) && (decoder.isHwDecode())) {
            PlayerConfig.lastStatus = 0;

            try {
              decoder.decodeEnd(0);
            } catch (Exception decodeEndError) {
            }
          }
          VLog.error(TcpDirectMediaPlayer.TAG, e);
          Bundle bundle = getExtras();
          bundle.putBoolean("isOutFromVlc", true);
          EventBus.getInstance().post(266, bundle);
        }
      }
    }.start();

    return 0;
  }

  /**
   * Software-rendering loop: each round takes the next cached bitmap, draws it and waits out the
   * rest of progressIntervalMs, shifting that wait by cache depth and flagging frame drops when
   * drawing runs late.
   */
  public class RefreshFrameThread extends Thread
  {
    /**
     * Volatile so that stopLoop's write reaches the loop without locking.
     */
    public volatile boolean running = true;
    public final Object lockObj = new Object();

    public RefreshFrameThread(String name)
    {
      super(name);
    }

    /**
     * Notifying lockObj cuts short a 5 ms empty-cache wait, so the loop sees running as false at
     * once.
     */
    public void stopLoop()
    {
      this.running = false;
      synchronized (this.lockObj)
      {
        this.lockObj.notify();
      }
    }

    @Override
    public void run()
    {
      VLog.verbose(TcpDirectMediaPlayer.TAG, "RefreshFrameThread started...");
      // The canvas can stay locked across rounds while pendingStart is set; it is posted at the
      // next drawing round or after the loop.
      Canvas canvas = null;

      while (this.running)
      {
        long roundStart = System.currentTimeMillis();
        CacheBitmap cacheBitmap = TcpDirectMediaPlayer.this.decoder.getShowCacheBitmap();
        if (PlayerConfig.logEnabled)
        {
          Log.v(TcpDirectMediaPlayer.TAG, "getShowCacheBitmap：" + (System.currentTimeMillis() - roundStart) + ",cmap == null？: " + (cacheBitmap == null));
        }

        // With no bitmap ready, the loop waits up to 5 ms, or until stopLoop notifies, and retries
        // without pacing.
        if (cacheBitmap == null)
        {
          try
          {
            synchronized (this.lockObj)
            {
              this.lockObj.wait(5L);
            }
          }
          catch (InterruptedException e)
          {
          }
          continue;
        }

        try
        {
          if (TcpDirectMediaPlayer.this.surfaceValid)
          {
            // While pendingStart is set, drawing is skipped for up to six rounds (errorCount 0
            // through 5); after that the frame is drawn anyway and both values are reset.
            if ((TcpDirectMediaPlayer.this.pendingStart) && (TcpDirectMediaPlayer.this.errorCount < 6))
            {
              TcpDirectMediaPlayer player = TcpDirectMediaPlayer.this; player.errorCount = (player.errorCount + 1);
            }
            else
            {
              TcpDirectMediaPlayer.this.errorCount = 0;
              TcpDirectMediaPlayer.this.pendingStart = false;

              // A canvas still locked from an earlier round must be posted before lockCanvas is
              // called again.
              if (canvas != null)
              {
                TcpDirectMediaPlayer.this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
              }

              if (TcpDirectMediaPlayer.this.surfaceView.getHolder().getSurface().isValid())
              {
                canvas = TcpDirectMediaPlayer.this.surfaceView.getHolder().lockCanvas();

                if (canvas != null)
                {
                  if ((cacheBitmap.bitmap != null) && (!cacheBitmap.bitmap.isRecycled()))
                  {
                    long drawStart = System.currentTimeMillis();
                    // A null source rect draws the whole bitmap, scaled into drawRect.
                    canvas.drawBitmap(cacheBitmap.bitmap, null, TcpDirectMediaPlayer.this.drawRect, null);
                    if (PlayerConfig.logEnabled)
                    {
                      Log.v(TcpDirectMediaPlayer.TAG, "cmap.dts  drawBitmap=" + (System.currentTimeMillis() - drawStart));
                    }

                    cacheBitmap.shown = true;
                    // Tells the decoder that one cached frame was consumed; this count drives the
                    // pacing below.
                    TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum -= 1;

                    if (PlayerConfig.logEnabled)
                    {
                      TcpDirectMediaPlayer.this.refreshNum += 1;
                    }
                  }

                  // If pendingStart was set or the surface was lost meanwhile, the canvas stays
                  // locked and is posted later.
                  if ((TcpDirectMediaPlayer.this.surfaceValid) && (!TcpDirectMediaPlayer.this.pendingStart))
                  {
                    TcpDirectMediaPlayer.this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
                    canvas = null;
                  }
                }
              }
              else if (PlayerConfig.logEnabled)
              {
                Log.v(TcpDirectMediaPlayer.TAG, "mSurfaceView.getHolder().getSurface().isValid()");
              }
            }
          }

          synchronized (this.lockObj)
          {
            int adjustTime = 0;

            // A cache below minCacheFrames (but not negative) adds errorLimit to the wait, and one
            // above maxCacheFrames adds seekOffset; between the two nothing is added.
            if ((TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum < TcpDirectMediaPlayer.this.minCacheFrames) && (TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum >= 0))
            {
              adjustTime = TcpDirectMediaPlayer.this.errorLimit;
            }
            else if (TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum > TcpDirectMediaPlayer.this.maxCacheFrames)
            {
              adjustTime = TcpDirectMediaPlayer.this.seekOffset;
            }

            // The time left in this frame slot plus the adjustment; e.g. progressIntervalMs 40, 12
            // ms already spent and adjustTime 0 leave 28 ms to wait.
            long waitTime = TcpDirectMediaPlayer.this.progressIntervalMs - (System.currentTimeMillis() - roundStart) + adjustTime;

            if (waitTime > 0L)
            {
              if (PlayerConfig.logEnabled)
              {
                Log.v(TcpDirectMediaPlayer.TAG, "before lockObj.wait wTime = " + waitTime + " adjustTime = " + adjustTime);
              }

              // busy-wait for the rest of the frame interval, at most one second
              long waitStart = System.currentTimeMillis();
              long waited;
              // lockObj is held during this spin, so a concurrent stopLoop blocks until it ends;
              // the spin also ends once more than 1000 ms have passed, even if waitTime is larger.
              do
              {
                waited = System.currentTimeMillis() - waitStart;
              }while ((waited < waitTime) && (waited <= 1000L));

              if (PlayerConfig.logEnabled)
              {
                Log.v(TcpDirectMediaPlayer.TAG, "after lockObj.wait wTime = " + waitTime + " cost:" + (System.currentTimeMillis() - waitStart));
              }

            }
            else if (waitTime < -20L)
            {
              // More than 20 ms late with at least five cached frames: a drop is requested at once
              // and the slow counter is reset.
              if (TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum >= 5)
              {
                TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum = 0;
                TcpDirectMediaPlayer.this.decoder.isNeedDropImage = true;

                if (PlayerConfig.logEnabled) {
                  Log.v(TcpDirectMediaPlayer.TAG, "show slow wTime 111 = " + waitTime + ", need drop image.");
                }
              }
            }
            else if (waitTime < -10L)
            {
              // From 11 to 20 ms late, the third counted round requests a drop. The counter is
              // shared with the tier below and is reset only when a drop is requested; e.g. waits
              // of -15, -8 and -15 with six cached frames count 1, 2 and 3 and set the drop on the
              // third round.
              if (TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum >= 5)
              {
                TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum += 1;

                if (TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum >= 3)
                {
                  TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum = 0;
                  TcpDirectMediaPlayer.this.decoder.isNeedDropImage = true;

                  if (PlayerConfig.logEnabled) {
                    Log.v(TcpDirectMediaPlayer.TAG, "show slow wTime 222 = " + waitTime + ", need drop image.");
                  }
                }
              }
            }
            else if (waitTime < -5L)
            {
              // From 6 to 10 ms late, the fourth counted round requests a drop; being up to 5 ms
              // late changes nothing.
              if (TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum >= 5)
              {
                TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum += 1;

                if (TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum >= 4)
                {
                  TcpDirectMediaPlayer.this.decoder.refrshBitmapSlowNum = 0;
                  TcpDirectMediaPlayer.this.decoder.isNeedDropImage = true;

                  if (PlayerConfig.logEnabled) {
                    Log.v(TcpDirectMediaPlayer.TAG, "show slow wTime 333 = " + waitTime + ", need drop image.");
                  }
                }
              }
            }
          }
        }catch (Exception e){
			VLog.error(TcpDirectMediaPlayer.TAG, e);
		}finally{

          // The count timer is created once per thread run and fires after one second and then
          // every second; it logs refreshNum only when logEnabled is set, but it always resets it.
          if ((PlayerConfig.refreshCountEnabled) && (TcpDirectMediaPlayer.this.countRefreshTimer == null)) {
	            TcpDirectMediaPlayer.this.countRefreshTimer = new CancelableTimer("log_refresh_num");
	            TcpDirectMediaPlayer.this.countRefreshTimer.schedule(new TimerTask()
	            {
	              @Override
	              public void run()
	              {
	                if (PlayerConfig.logEnabled)
	                {
	                  Log.e(TcpDirectMediaPlayer.TAG, "refreshNum num = " + TcpDirectMediaPlayer.this.refreshNum + " port:" + TcpDirectMediaPlayer.this.avDataPort + ", validCacheBitmapNum = " + TcpDirectMediaPlayer.this.decoder.validCacheBitmapNum);
	                }
	                TcpDirectMediaPlayer.this.refreshNum = 0;
	              }
	            }
	            , 1000L, 1000L);
    	  }
        }

          if (PlayerConfig.logEnabled) {
            Log.v(TcpDirectMediaPlayer.TAG, "runOneRoune cost = " + (System.currentTimeMillis() - roundStart));
          }

      }

      VLog.verbose(TcpDirectMediaPlayer.TAG, "RefreshFrameThread exit...");

      // Posts a canvas left locked by a skipped round, so the surface is not held after the thread
      // ends.
      if (canvas != null)
      {
        try
        {
          TcpDirectMediaPlayer.this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
        catch (Exception e)
        {
          VLog.error(TcpDirectMediaPlayer.TAG, e);
        }
        canvas = null;
      }

      // Cancelling and nulling the timer lets a later refresh thread create its own.
      if ((PlayerConfig.refreshCountEnabled) && (TcpDirectMediaPlayer.this.countRefreshTimer != null))
      {
        VLog.verbose(TcpDirectMediaPlayer.TAG, "destory countRefreshFrameTimer.cancel() ");
        TcpDirectMediaPlayer.this.countRefreshTimer.cancel();
        TcpDirectMediaPlayer.this.countRefreshTimer = null;
      }

    }
  }
}
