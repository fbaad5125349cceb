/*
 * Re-encodes the video track of one attached media source into an MP4 file at the configured size,
 * bit rate, frame rate and key-frame interval, and copies audio tracks into the same file. A
 * caller sets options, calls attach and setOutputUri, then runOnCodecThread. That runs runPipeline
 * on a new thread and waits for it: the source is opened and its tracks found, the encoder, its
 * EGL input surface and the muxer are created, and convertVideo feeds decoded frames through
 * SurfaceRenderer into the encoder. Audio is copied after the video, resources are released, and
 * the output file's average bit rate is checked before the listener hears finish or interrupt. The
 * steps share state through instance fields, and status reaches the listener registered for the
 * source uri through noticeListener.
 */
package app.media;

import app.common.ThreadUtils;
import app.common.VLog;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Extracts, decodes, re-encodes a video, and saves the result to a new MP4.
 * <p>
 * The output video will match the size set with {@link #setSize(int, int)}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoResampler {

  /**
   * Public and static, so one switch covers every instance; it gates the per-iteration Log.d calls
   * in the codec loops.
   */
  public static boolean debugLogging =  true ;
  /**
   * Lowest average output bit rate, in bits per second, that runPipeline accepts: 200 * 1024 * 2 =
   * 409600.
   */
  public static long MINI_RATE = 200 * 1024 * 2;
  /**
   * Duration in milliseconds assumed by the output-size check when the source reports a duration
   * of zero or less.
   */
  private static int DEFAULT_DURATION = 10000;
  private static final String TAG = "VideoResampler";
  /**
   * Dequeue timeout in microseconds (10 ms) for decoder input and encoder output.
   */
  private static final long TIMEOUT_USEC = 10000L;

  // listener notification states
  private static final int STA_START = 0;
  /**
   * FINISH, ERROR and INTERRUPT are terminal: noticeListener removes the listener after calling
   * it, so later notices for the same uri go nowhere.
   */
  private static final int STA_FINISH = 1;
  private static final int STA_ERROR = 2;
  private static final int STA_INTERRUPT = 3;
  private static final int STA_PERCENT = 4;
  private static final int STA_ENCODER_EX = 5;

  /**
   * Callbacks run on whichever thread calls noticeListener, which is the codec thread or the
   * encoder-stop watchdog thread.
   */
  public interface ResampleListener {

    void onInterrupted(Uri uri);

    void onError(Uri uri);

    void onEncoderFallback(Uri uri, String srcType, String targetType);

    void onFrameProgress(Uri uri, int padTotal, long pts, long duration);

    /**
     * The int passed here is the percentage computed in decodeEncodeLoop from the encoded
     * presentation time.
     */
    void onPercentProgress(Uri uri, int pts);

    void onStart(Uri uri);

    void onFinish(Uri uri);
  }

  /**
   * Keyed by source uri; written by attach on the caller's thread and read and pruned from the
   * codec and watchdog threads.
   */
  private Map<Uri, ResampleListener> listeners = new HashMap<Uri, ResampleListener>();
  /**
   * Makes releaseResources a no-op after its first full run.
   */
  private boolean released;
  /**
   * Volatile because cancel() is called from another thread while the codec thread polls this flag
   * in decodeEncodeLoop.
   */
  private volatile boolean cancelled;

  private EncoderStopWatchdog encoderWatchdog;
  /**
   * Set only after encoder.stop() returns; the watchdog polls it to tell whether stop has hung.
   */
  private boolean encoderStopped;
  private int width = 1280;                     // default 720p
  private int height = 720;
  private int bitRate = 4 * 1048576;             // 4M
  private int frameRate = 30;
  /**
   * MediaFormat reads this value in seconds.
   */
  private int iFrameInterval = 10;              // 10 seconds between I-frames
  /**
   * Selects which audio tracks convertVideo adds to the muxer and copyRemainingAudio copies.
   */
  private int trackMode = 0; //0 normal

  /**
   * Set by attach; must be set before runOnCodecThread, since runPipeline reads task.uri even on
   * failure.
   */
  private MediaSource task;
  private MediaExtractor videoExtractor;
  private MediaExtractor audioExtractor;

  private Uri outputUri;

  private EglSurface inputSurface;
  private SurfaceRenderer surfaceRenderer;

  private MediaCodec encoder;
  private MediaMuxer muxer;
  /**
   * Muxer track indices; -1 means the track was never added, and copyTrack skips a target below
   * zero.
   */
  private int outVideoTrack = -1;
  private int outAudioTrack = -1;
  /**
   * Filled by findTracks: index 0 is the video track, index 1 the audio track, -1 where none
   * exists.
   */
  private int[] videoTracks;
  private int[] audioTracks;

  /**
   * Overwritten by findTracks with the source's video mime type; the decoder uses it, and so does
   * the encoder unless useH264 is set.
   */
  private String mimeType = "video/avc";
  private boolean muxerStarted = false;
  /**
   * Despite the Us names, these two hold nanoseconds: decodeEncodeLoop stores timeNs in them.
   */
  private long lastPresentationUs = 0;
  private long accumulatedPtsUs = 0;
  /**
   * Static, so it applies to every instance; when true the encoder is created as video/avc
   * whatever the source type.
   */
  private static boolean useH264 ;
  /**
   * Set when creating an encoder for the source type threw and the AVC encoder was used instead;
   * it triggers the STA_ENCODER_EX notice.
   */
  private boolean fallbackEncoderUsed;
  private int outSecondAudioTrack = -1;
  /**
   * Microsecond offset for the next copyTrack call: the seek target and the amount subtracted from
   * each sample time. copyRemainingAudio resets it to 0 after each rebased copy.
   */
  private long copyStartUs = 0;

  /**
   * Watches a blocking encoder.stop(): polls every 50 ms for up to 5000 ms and, if stop still has
   * not returned, reports the run as interrupted.
   */
  private class EncoderStopWatchdog extends Thread {
    @Override public void run() {
      int total = 0;
      // The 50 ms step and 5000 ms cap give at most 100 polls; the loop also ends once the thread
      // sees it has been interrupted.
      while (!encoderStopped && total < 5000 && !isInterrupted()) {
        if (!encoderStopped) {
          ThreadUtils.sleep(50L);
          total += 50;
        } else {
          break;
        }
      }
      // Reached after the 5000 ms cap or an interrupt; the interrupt notice also removes the
      // listener, so a later finish is not delivered.
      if (!encoderStopped) {
        VLog.info(TAG, "mEncoder.stop() error");
        noticeListener(task.uri, STA_INTERRUPT, null);
      }
    }
  }

  public VideoResampler() {
  }

  public void setTrackMode(int trackMode) {
    this.trackMode = trackMode;
  }

  public void setOutputUri(Uri outputUri) {
    this.outputUri = outputUri;
  }


  public void setBitRate(int bitRate) {
    this.bitRate = bitRate;
  }

  public void setFrameRate(int frameRate) {
    this.frameRate = frameRate;
  }

  public void setIFrameInterval(int iFrameInterval){
    this.iFrameInterval = iFrameInterval;
  }

  /**
   * Sizes that are not multiples of 16 are only warned about and still used. The product also
   * sizes copyTrack's sample buffer: 1280 x 720 gives 921600 bytes.
   */
  public void setSize(int width,int height){
    if ((width % 16) != 0 || (height % 16) != 0) {
      Log.w(TAG, "WARNING: width or height not multiple of 16");
    }
    this.width = width;
    this.height = height;
  }


  /**
   * Re-encodes the attached source on a separate thread and does not return until
   * it is complete. An error raised on that thread is rethrown here.
   */
  public void runOnCodecThread() throws Throwable {
    // Clears any earlier cancel so it does not stop this run at its first loop pass.
    cancelled = false;
    CodecRunnable runnable = new CodecRunnable();
    Thread th = new Thread(runnable, "codec_video");
    th.start();
    // Blocks the caller until the whole pipeline, including audio copy and release, has finished.
    th.join();
    // Rethrows on the caller's thread whatever CodecRunnable caught on the codec thread.
    if (runnable.error != null) {
      throw runnable.error;
    }
  }

  public boolean  isCancelled() {
    return cancelled;
  }

  public void cancel() {
    cancelled = true;
    VLog.verbose(TAG, "stop");
  }

  /**
   * Releases in a fixed order: EGL input surface, then encoder, then muxer. Releasing the muxer
   * completes the MP4 file that runPipeline then measures.
   */
  public void releaseResources() {
    if (released) return;
    if (inputSurface != null) {
      inputSurface.release();
      inputSurface = null;
    }
    if (encoder != null) {
      // The watchdog starts before stop() so that a stop that never returns is still reported
      // after 5 seconds.
      encoderWatchdog = new EncoderStopWatchdog();
      encoderWatchdog.start();
      encoder.stop();
      encoderStopped = true;
      encoder.release();
      VLog.verbose(TAG, "releaseOutputResources mEncoder.release()");
      encoder = null;
    }
    if (muxer != null) {
      muxer.release();
      muxer = null;
    }
    released = true;
    if (encoderWatchdog != null) {
      // Stops the watchdog's polling once the encoder has stopped and everything is released.
      encoderWatchdog.interrupt();
    }
  }

  /**
   * Runs the pipeline on the codec thread and keeps any Throwable so runOnCodecThread can rethrow
   * it after join.
   */
  private class CodecRunnable implements Runnable {
    private Throwable error;

    @Override public void run() {
      try {
        runPipeline();
      } catch (Throwable e) {
        noticeListener(task.uri, STA_ERROR, null);
        error = e;
      }
    }
  }

  /**
   * setupMuxer calls outputUri.getPath(), so setOutputUri must be called before the run even
   * though later checks allow a null uri.
   */
  private void runPipeline() {
    // openSource returns -1 only when the source video cannot be opened.
    if (openSource() != 0) {
      noticeListener(task.uri, STA_ERROR, null);
      return;
    }
    setupEncoder();
    setupMuxer();
    VLog.verbose(TAG, task.uri.getPath());
    noticeListener(task.uri, STA_START, null);
    // A failed conversion still falls through to release and the file check. The error notice has
    // already removed the listener, so later notices are dropped.
    if (convertVideo(task, videoExtractor) != 0) {
      noticeListener(task.uri, STA_ERROR, null);
    }
    // Runs after the encoder has drained, and also stops the encoder and releases the muxer,
    // which finishes the output file before its size is checked.
    releaseResources();
    boolean isOutFileOK = true;
    if (outputUri != null) {
      String outfilePath = outputUri.getPath();
      VLog.verbose(TAG, "outFilePath=" + outfilePath);
      File outFile = new File(outfilePath);
      if (!outFile.exists()) {
        isOutFileOK = false;
        VLog.info(TAG, "checkOutFile no exists!");
        noticeListener(task.uri, STA_INTERRUPT, null);
      } else {
        // Average bit rate is bytes x 8 x 1000 / duration in ms. Example: a 5,000,000-byte file
        // over 10000 ms gives 40,000,000 x 1000 / 10000 = 4,000,000 bps, above 409600.
        long outTotalRate = outFile.length() * 8;
        int tempDuration = task.getDuration();
        if (tempDuration <= 0) tempDuration = DEFAULT_DURATION;
        long tempPkt = outTotalRate * 1000L / tempDuration;
        if (tempPkt < MINI_RATE) {
          isOutFileOK = false;
          VLog.info(TAG, "return checkOutFile rate < MINI_RATE :outputTotalRate="
              + outTotalRate
              + ",tempDuration="
              + tempDuration);
          noticeListener(task.uri, STA_INTERRUPT, null);
        }
      }
    }
    if (isOutFileOK) {
      // Sent before the finish notice, because finish removes the listener.
      if (fallbackEncoderUsed && outputUri != null){
        noticeListener(task.uri, STA_ENCODER_EX, null);
      }
      noticeListener(task.uri, STA_FINISH, null);
    }
  }

  /**
   * First tries an encoder for the source mime type (or AVC when useH264 is set), then falls back
   * to AVC if that creation throws.
   */
  private void setupEncoder() {
    VLog.verbose(TAG,
        "video type:" + mimeType + " isH264：" + useH264 + " BitRate：" + bitRate + " FrameRate：" +frameRate);
    MediaFormat outputFormat = null;
    try {
      encoder = MediaCodec.createEncoderByType(useH264 ? "video/avc" : mimeType);
      outputFormat = MediaFormat.createVideoFormat(useH264 ? "video/avc" : mimeType, width, height);
    } catch (Exception e) {
      VLog.verbose(TAG, "video type error:" + (useH264 ? "video/avc" : mimeType) + " ,crrent is:" + "video/avc");
      fallbackEncoderUsed = true;
      try {
        encoder = MediaCodec.createEncoderByType("video/avc");
        outputFormat = MediaFormat.createVideoFormat("video/avc", width, height);
      } catch (IOException e1) {
        VLog.verbose(TAG, "video type error:" + e1.getMessage());
        outputFormat = null;
      }
    }

    if (encoder == null || outputFormat == null) {
      noticeListener(task.uri,STA_ERROR,null);
    }
    // Surface color format makes the encoder take frames from its input surface instead of byte
    // buffers.
    outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
    outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
    outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
    encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    // Wrap the encoder's input surface and make it current;
    // it is released by releaseResources()
    inputSurface = new EglSurface(encoder.createInputSurface());
    // Binds the encoder's surface to this thread's EGL context, so GL drawing on the codec thread
    // lands in the encoder input.
    inputSurface.makeCurrent();
    // createInputSurface must come between configure and start, as MediaCodec requires.
    encoder.start();
  }

  private void setupMuxer() {
    try {
      // Wrapped as unchecked so the failure reaches CodecRunnable, which notifies the error and
      // rethrows it from runOnCodecThread.
      muxer = new MediaMuxer(outputUri.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    } catch (IOException ioe) {
      throw new RuntimeException("MediaMuxer creation failed", ioe);
    }
  }

  /**
   * Opens the source video and finds its video and audio tracks.
   */
  private int openSource() {
    videoExtractor = createExtractor(task);
    if(videoExtractor == null){
      return -1;
    }
    // Also sets mimeType to the source's video type as a side effect of findTracks.
    videoTracks = findTracks(videoExtractor);
    return 0;
  }


  /**
   * Decodes, draws frames and re-encodes frames between the item's start and end time, saving
   * the result to the output file.
   */
  private int convertVideo(MediaSource item,MediaExtractor extractor) {
    try {
      lastPresentationUs = 0;
      if(extractor == null)
        return  -1;
      if(videoTracks[0] == -1)
        return -1;
      long startTime = System.currentTimeMillis();

      VLog.verbose(TAG, "start video convert....");

      extractor.selectTrack(videoTracks[0]);
      MediaFormat inputFormat = extractor.getTrackFormat(videoTracks[0]);

      if (item.getStartTime() != -1) {
        VLog.verbose(TAG, "getStartTime=" + item.getStartTime());
        // Start time is in ms and the extractor works in microseconds. Seeking to the previous
        // sync sample lands decoding on a key frame. The start time is then moved to that frame: a
        // request for 1500 ms with a key frame at 1,000,000 us becomes 1000 ms.
        extractor.seekTo(item.getStartTime() * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        long firstTime = extractor.getSampleTime();
        item.setStartTime(firstTime / 1000);
      }

      // track mode 1: video only; 2: old audio track plus a separate audio source;
      // 3: separate audio source only; otherwise: old audio track
      if(trackMode != 1){
        // Audio tracks must be added here, before decodeEncodeLoop starts the muxer, since
        // MediaMuxer accepts no new tracks after start.
        switch (trackMode) {
          case 2:
            int idx = videoTracks[1];
            if (idx >= 0) {
              MediaFormat mediaFormat = extractor.getTrackFormat(idx);
              outAudioTrack = muxer.addTrack(mediaFormat);
            }
            if (item.getAudioUri() != null) {
              try {
                audioExtractor = new MediaExtractor();
                audioExtractor.setDataSource(item.getAudioUri().toString());
                audioTracks = findTracks(audioExtractor);
                if (audioTracks[1] < 0) {
                  audioExtractor.release();
                  audioExtractor = null;
                } else {
                  outSecondAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTracks[1]));
                }
              } catch (IOException e) {
                VLog.error(TAG, e);
              }
            }
            break;
          case 3:
              if(item.getAudioUri() != null){
                try {
                  audioExtractor = new MediaExtractor();
                  audioExtractor.setDataSource(item.getAudioUri().toString());
                  audioTracks = findTracks(audioExtractor);
                  idx = audioTracks[1];
                  if (idx >= 0) {
                    MediaFormat mediaFormat = audioExtractor.getTrackFormat(idx);
                    // Marks the separate audio track with the item's duration, converted from ms
                    // to microseconds.
                    mediaFormat.setLong(MediaFormat.KEY_DURATION,item.getDuration() * 1000);
                    outSecondAudioTrack = muxer.addTrack(mediaFormat);
                  }
                } catch (IOException e) {
                  VLog.error(TAG, e);
                }
              }
              break;
          default:
            idx = videoTracks[1];
            if (idx >= 0) {
              MediaFormat mediaFormat = extractor.getTrackFormat(idx);
              outAudioTrack = muxer.addTrack(mediaFormat);
            }
            break;
          }
      }
      MediaCodec decoder = null;
      try {
        decoder = MediaCodec.createDecoderByType(mimeType);
        surfaceRenderer = new SurfaceRenderer();
        // Decoded frames go to the SurfaceRenderer surface rather than to byte buffers, so each
        // frame can be drawn with GL into the encoder surface.
        decoder.configure(inputFormat, surfaceRenderer.getSurface(), null, 0);
        decoder.start();
        decodeEncodeLoop(extractor, decoder, item);
        long endTime = System.currentTimeMillis();
        VLog.verbose(TAG, "end video convert,cost:" + (endTime - startTime));
      } catch (Exception e) {
        VLog.error(TAG, e.getMessage());
        return -1;
      } finally {
        if (surfaceRenderer != null) {
          surfaceRenderer.release();
        }
        if (decoder != null) {
          decoder.flush();
          decoder.stop();
          decoder.release();
        }
        // copyRemainingAudio has already run inside decodeEncodeLoop by this point, so releasing
        // the extractors here does not cut the audio copy short.
        extractor.release();
        if(audioExtractor!=null){
          audioExtractor.release();
          audioExtractor = null;
        }
        muxerStarted = false;
      }
      return 0;
    } catch (Throwable ex) {
      throw ex;
    }
  }

  /**
   * Returns null when the source video uri cannot be opened.
   */
  private MediaExtractor createExtractor(MediaSource item){
    MediaExtractor extractor = new MediaExtractor();
    try {
      extractor.setDataSource(item.getVideoUri().toString());
    } catch (IOException e) {
      e.printStackTrace();
      extractor = null;
    }
    return extractor;
  }

  /**
   * Picks the extractor for the audio copy. Mode 1 gets null. Mode 3 gets the shared
   * audioExtractor. Mode 2 and the default get a new extractor on the source video, or null when a
   * needed uri is missing or opening fails.
   */
  private MediaExtractor createExtractorForMode(MediaSource task, int mode) {
    MediaExtractor created = new MediaExtractor();
    MediaExtractor extractor = created;
    switch (mode) {
      case 1:
        extractor = null;
        break;
      case 2:
        try {
          if (task.getVideoUri() == null || task.getAudioUri() == null){
            extractor = null;
          }else{
            extractor.setDataSource(task.getVideoUri().toString());
          }
        } catch (IOException e) {
          VLog.error(TAG, e);
          extractor = null;
        }
        break;
      case 3:
        if (task.getAudioUri() == null) {
          extractor = null;
        } else {
          extractor = audioExtractor;
        }
        break;
      default:
        try {
          if (task.getVideoUri() == null) {
            extractor = null;
          } else {
            extractor.setDataSource(task.getVideoUri().toString());
          }
        } catch (IOException e) {
          VLog.error(TAG, e);
          extractor = null;
        }
        break;
    }
    // The new extractor is released whenever it is not the one returned, including when the shared
    // audioExtractor is returned.
    if (extractor != created) {
      created.release();
    }
    return extractor;
  }

  /**
   * Alternates feeding compressed samples to the decoder with draining the encoder and then the
   * decoder. Each decoded frame is rendered into the encoder surface with a rebased timestamp. The
   * loop ends when the encoder emits end of stream, and audio is copied afterwards.
   */
  private void decodeEncodeLoop(MediaExtractor extractor, MediaCodec decoder,MediaSource taskItem) {
    ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
    ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    // endTime is in ms; -1 means run to the end of the item's duration.
    long endTime = taskItem.getEndTime();
    if(endTime == -1){
      endTime = taskItem.getDuration();
    }

    noticeListener(taskItem.uri, STA_PERCENT, 0);

    boolean inputDone = false;
    boolean isDone = false;
    boolean decoderDone = false;
    while (!isDone) {
      if (debugLogging) Log.d(TAG, "edit loop");
      // On cancel, an EOS is queued once so the decoder drains. The loop then ends through the
      // normal end-of-stream path instead of breaking out with codecs mid-stream.
      if (cancelled) {
        Log.d(TAG, "isDone=" + cancelled);
        if (!inputDone) {
          // Uses its own 10 ms wait; if no buffer is free, the EOS is retried on the next pass.
          int inputBufIndex = decoder.dequeueInputBuffer(10000);
          if (inputBufIndex >= 0) {
            decoder.queueInputBuffer(inputBufIndex,0,0,0,MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputDone = true;
          }
        }
      }
      // Feed more data to the decoder.
      if (!inputDone) {
        int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputBufIndex >= 0) {
          long curPos = extractor.getSampleTime();
          // Sample time in us divided by 1000 is compared with endTime in ms: a sample at
          // 10,020,000 us gives 10020, which ends input when endTime is 10000.
          if (curPos/1000 >= endTime) {
            decoder.queueInputBuffer(inputBufIndex,0,0,0,MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            if (debugLogging) Log.d(TAG, "sent input EOS (with zero-length frame)");
            inputDone = true;
          } else {
            ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
            inputBuf.clear();
            int chunkSize = extractor.readSampleData(inputBuf, 0);
            if (chunkSize < 0) {
              // End of stream -- send empty frame with EOS flag set.
              Log.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
              decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
              inputDone = true;
            } else {
              Log.d(TAG, "InputBuffer ADVANCING");
              // Timestamps stay on the source timeline here and are rebased only when the frame is
              // rendered.
              decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, extractor.getSampleTime(), 0);
              extractor.advance();
            }
          }
        } else {
          // No input buffer available (e.g. timed out); try again on the next pass.
          if (debugLogging) Log.d(TAG, "input buffer not available");
        }
      }
      boolean decoderOutputAvailable = true;
      boolean encoderOutputAvailable = true;
      while (decoderOutputAvailable || encoderOutputAvailable) {
        // Start by draining any pending output from the encoder.
        int encoderOutputBufIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
        if (encoderOutputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
          if (debugLogging) Log.d(TAG, "no output from encoder available");
          encoderOutputAvailable = false;
        } else if (encoderOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
          encoderOutputBuffers = encoder.getOutputBuffers();
          if (debugLogging) Log.d(TAG, "encoder output buffers changed");
        } else if (encoderOutputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          // Update our muxer to expect samples from this output format.
          MediaFormat newFormat = encoder.getOutputFormat();
          // track已经改变
          outVideoTrack = muxer.addTrack(newFormat);
          if (!muxerStarted) {
            muxer.start();
            muxerStarted = true;
          }
          if (debugLogging) Log.d(TAG, "encoder output format changed: " + newFormat);
        } else if (encoderOutputBufIndex < 0) {
          // let's ignore it
        } else {
          ByteBuffer encodedData = encoderOutputBuffers[encoderOutputBufIndex];
          // Write the data to the output "file".
          if (info.size != 0 && encodedData != null) {
            encodedData.position(info.offset);
            encodedData.limit(info.offset + info.size);
            muxer.writeSampleData(outVideoTrack, encodedData, info);
            if (debugLogging) Log.d(TAG, "encoder output " + info.size + " bytes");
            // Microseconds divided by (duration in ms x 10) yields a percentage: pts 5,000,000 us
            // with a duration of 10000 ms gives 5,000,000 / 100,000 = 50.
            int percent = (int) ((info.presentationTimeUs / (taskItem.getDuration() * 10L)));
            noticeListener(taskItem.uri, STA_PERCENT, percent);
          }
          // The encoder's end-of-stream buffer ends the outer loop after its data, if any, was
          // written.
          isDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
          encoder.releaseOutputBuffer(encoderOutputBufIndex, false);
        }
        // The encoder's end of input is signalled once the decoder reaches EOS, so the loop
        // ends through the encoder EOS flag after the last frames are written.
        // The decoder is polled only after the encoder reports no pending output. Encoder output
        // is drained first, so each pass frees encoder buffers before another frame is rendered
        // into its input surface.
        if (encoderOutputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) continue;
        // Expect the decoder to send us zero or more frames between the time our first
        // output buffer is released and the time we get EOS.
        int decoderOutputBufIndex = decoder.dequeueOutputBuffer(info, 10000);
        if (decoderOutputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
          if (debugLogging) Log.d(TAG, "no output from decoder available");
          decoderOutputAvailable = false;
        } else if (decoderOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
          if (debugLogging) Log.d(TAG, "decoder output buffers changed (we don't care)");
        } else if (decoderOutputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          // expected before first buffer of data
          MediaFormat newFormat = decoder.getOutputFormat();
          if (debugLogging) Log.d(TAG, "decoder output format changed: " + newFormat);
        } else if (decoderOutputBufIndex < 0) {
          // let's ignore it
        } else {
          if (debugLogging) {
            Log.d(TAG, "surface decoder given buffer " + decoderOutputBufIndex +
                " (size=" + info.size + ")");
          }
          // Releasing with render set sends the frame to the SurfaceRenderer surface;
          // awaitNewImage waits for it before drawing, so frames are not skipped.
          boolean doRender = (info.size != 0);
          decoder.releaseOutputBuffer(decoderOutputBufIndex, doRender);
          if (doRender) {
            if (debugLogging) Log.d(TAG, "awaiting frame");
            surfaceRenderer.awaitNewImage();
            surfaceRenderer.drawImage();
            // Rebases to the trimmed start: with a start of 1000 ms and pts 1,033,333 us, timeNs =
            // 33,333 x 1000 = 33,333,000 ns. Values below zero are clamped to 0.
            long timeNs = (info.presentationTimeUs * 1000);
            if (taskItem.getStartTime() != -1) {
              timeNs = (info.presentationTimeUs - taskItem.getStartTime()*1000) * 1000;
            }
            Log.d("this", "Setting presentation time " + (timeNs / 1000000L));
            timeNs = Math.max(0, timeNs);
            // Each frame adds its gap from the previous frame, so the value equals the latest
            // timeNs plus whatever it held when convertVideo reset lastPresentationUs to 0.
            accumulatedPtsUs += (timeNs - lastPresentationUs);
            lastPresentationUs = timeNs;
            inputSurface.setPresentationTime(accumulatedPtsUs);
            if (debugLogging) Log.d(TAG, "swapBuffers");
            // Submits the drawn frame to the encoder with the presentation time set just before.
            inputSurface.swapBuffers();
          }
          if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            decoderDone = true;
            encoder.signalEndOfInputStream();
          }
        }
      }
    }
    // Runs only after the encoder's end of stream, so all audio samples are written after all
    // video samples.
    copyRemainingAudio(muxer, taskItem);
  }



  private void copyRemainingAudio(MediaMuxer muxer,MediaSource item) {
    MediaExtractor extractor = createExtractorForMode(item,trackMode);
    // A cancelled run skips the audio copy; only an extractor that is not the shared
    // audioExtractor is released here.
    if (extractor == null || cancelled) {
      if (extractor != null && extractor != audioExtractor) {
        extractor.release();
      }
      return;
    }
    switch (trackMode) {
      case 1:
        break;
      case 2:
        // audioExtractor is null here when the separate source had no audio track or failed to
        // open. In that case only the source's own audio track is copied.
        copyStartUs = item.getStartTime() != -1 ? item.getStartTime() * 1000L : 0;
        // The source's own audio is rebased by the trim start, converted from ms to us, and cut at
        // the item's duration in microseconds.
        copyTrack(extractor, videoTracks[1], outAudioTrack, item.getDuration() * 1000);
        copyStartUs = 0;
        if (audioExtractor != null) {
          copyTrack(audioExtractor, audioTracks[1], outSecondAudioTrack, item.getDuration() * 1000);
        }
        break;
      case 3:
        copyTrack(extractor, audioTracks[1], outSecondAudioTrack, item.getDuration() * 1000);
        break;
      default:
        copyStartUs = item.getStartTime() != -1 ? item.getStartTime() * 1000L : 0;
        copyTrack(extractor, videoTracks[1], outAudioTrack, item.getDuration() * 1000);
        copyStartUs = 0;
        break;
    }
    // The shared audioExtractor is left open here; convertVideo's finally block releases it.
    if (extractor != audioExtractor) {
      extractor.release();
    }
  }


  /**
   * Copies compressed samples from one extractor track straight to a muxer track without decoding,
   * until end of stream or a sample time past totalTime in microseconds.
   */
  private void copyTrack(MediaExtractor extractor,int srcTrack, int tarTrack, long totalTime) {

    if(extractor == null){
      return;
    }
    VLog.verbose(TAG, "srcTrack=" + srcTrack + ",tarTrack=" + tarTrack + ",totalTime=" + totalTime);
    if (srcTrack < 0
        || tarTrack < 0
        || totalTime <= 0) {

      VLog.info(TAG, "audio info is invalid!");
      return;
    }

    boolean sawEOS = false;
    extractor.selectTrack(srcTrack);
    // With no positive offset the copy starts wherever the extractor is currently positioned.
    if (copyStartUs > 0) {
      extractor.seekTo(copyStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    // Each sample must fit in width x height bytes, for example 921600 bytes at 1280 x 720.
    ByteBuffer inputBuf = ByteBuffer.allocate(width * height);
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    while (!sawEOS) {

      info.offset = 0;
      info.size = extractor.readSampleData(inputBuf, 0);
      if (info.size < 0) {
        if (debugLogging) Log.d(TAG, "saw input EOS.");
        sawEOS = true;
        info.size = 0;
      } else {
        // Samples before the offset, which a sync-point seek can return, are clamped to time 0.
        // Example: offset 1,000,000 us and a sample at 980,000 us gives 0.
        info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - copyStartUs);
        info.flags = extractor.getSampleFlags();
        muxer.writeSampleData(tarTrack, inputBuf, info);
        extractor.advance();
        // The sample past totalTime is written before the copy stops, so at most one sample runs
        // beyond the limit.
        if (info.presentationTimeUs > totalTime) {
          if (debugLogging) Log.d(TAG, "presentationTimeUs>totalTime");
          sawEOS = true;
          info.size = 0;
        }
      }
    }
  }

  /**
   * When several tracks match, the last video and the last audio track win. Audio matches on the
   * prefix "audio" without the slash.
   */
  private int[] findTracks(MediaExtractor videoExtractor) {

    int[] result = new int[]{-1,-1};

    for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
      MediaFormat format = videoExtractor.getTrackFormat(i);
      String mime = format.getString(MediaFormat.KEY_MIME);
      if (mime == null) {
        continue;
      }
      if (mime.startsWith("video/")) {
        result[0] = i;
        mimeType = mime;
      } else if (mime.startsWith("audio")) {
        result[1] = i;
      }
    }
    return result;
  }
  /**
   * Notifies the listener registered for the uri on the calling thread.
   */
  private void noticeListener(final Uri uri,final int status, final Object param){

    final ResampleListener listener = listeners.get(uri);
    if(listener == null){
      return;
    }

    switch (status){

      case STA_START:
        VLog.verbose(TAG,"noticeListener STA_START");
        listener.onStart(uri);
        break;
      case STA_ERROR:
        VLog.verbose(TAG,"noticeListener STA_ERROR");
        listener.onError(uri);
        listeners.remove(uri);
        break;
      case STA_FINISH:
        VLog.verbose(TAG,"noticeListener STA_FINISH");
        listener.onFinish(uri);
        listeners.remove(uri);
        break;
      case STA_PERCENT:
        if (param != null) {
          // A null param skips the callback; otherwise it must be an Integer.
          listener.onPercentProgress(uri, (Integer) param);
        }
        break;
      case STA_INTERRUPT:
        VLog.verbose(TAG,"noticeListener STA_INTERRUPT");
        listener.onInterrupted(uri);
        listeners.remove(uri);
        break;
      case STA_ENCODER_EX:
        VLog.verbose(TAG,"noticeListener STA_ENCODER_EX");
        // Reports the source type that the encoder could not use and the AVC type that replaced
        // it.
        listener.onEncoderFallback(uri, mimeType,MediaFormat.MIMETYPE_VIDEO_AVC);
        break;
    }

  }

  /**
   * Replaces the current source. A null listener keeps any listener already registered under the
   * same uri.
   */
  public void attach(MediaSource task,ResampleListener listener){
    this.task  = task;
    if(listener != null)
      listeners.put(task.uri,listener);
  }

}
