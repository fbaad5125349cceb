/*
 * Handles touch input on a VideoMonitor: pinch zoom between 1x and 5x, dragging a zoomed image
 * within the view, tap detection, and flings that send pan/tilt commands to a camera channel. One
 * Matrix holds the zoom and pan for all of these and is pushed to the monitor with setTransform
 * after each change. getImageRect maps the view's own bounds through that matrix, so every limit
 * is measured against the view size. onTouch first feeds each event to the gesture and scale
 * detectors, then does drag and click handling only when the monitor's getPTZ returns true. A
 * fling sends a command only after setCamera has given a non-null camera and a channel index of 0
 * or more, and it schedules a stop command 1500 ms later.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import camera2.TutkLog;

public class VideoMonitorTouchListener implements View.OnTouchListener {
  private final String logTag = "ViewMontorListener";
  private Context context;
  private VideoMonitor monitor;
  private ScaleGestureDetector scaleDetector = null;
  private GestureDetector gestureDetector = null;
  /**
   * Average pointer position from the previous event; each drag delta is measured from it.
   */
  private float lastFocusX;
  private float lastFocusY;
  /**
   * Set to 0 on ACTION_UP/CANCEL, so the first event of the next gesture counts as a pointer-count
   * change and seeds the last focus position.
   */
  private int lastPointerCount;
  private Camera camera = null;
  private int cameraIndex = -1;
  /**
   * Recomputed on each ACTION_MOVE; constrainMatrix reads them so that it does not snap an axis on
   * which the image is smaller than the view.
   */
  private boolean verticalMoveEnabled = true;
  private boolean horizontalMoveEnabled = true;
  private boolean isScaling = false;
  private PointF lastDownPoint = new PointF();
  /**
   * Set on ACTION_DOWN and cleared by scaling or by horizontal travel; if it is still set when a
   * finger lifts, OnClick fires.
   */
  private boolean clickPending = false;
  private final float MAX_SCALE = 5.0f;
  private final float MIN_SCALE = 1.f;

  private final Matrix matrix = new Matrix();
  /**
   * Scratch array reused by getScale to avoid allocating on every call.
   */
  private float[] matrixValues = new float[9];

  private final int INITIAL_VALUE = 0;
  private final int MIN_POINTER_COUNT = 1;
  private final int MAX_POINTER_COUNT = 2;
  /**
   * Speed byte sent with every PTZ command, including the stop command.
   */
  private final int ptzSpeed = 8;
  private final int FLING_TIMEOUT = 1500;
  private final int SWIPE_THRESHOLD = 100;
  private final int DEFAULT_INDEX = 0;
  /**
   * Created in initDetectors, so ptzStopRunnable runs on the thread that built this listener.
   */
  private Handler handler = null;

  public VideoMonitorTouchListener(Context context, VideoMonitor videoMonitor) {
    this.monitor = videoMonitor;
    this.context = context;
    initDetectors();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // The detectors run before the PTZ check, so zoom and fling still work when getPTZ is false;
    // only dragging and click detection are gated by it.
    if (gestureDetector != null) {
      gestureDetector.onTouchEvent(event);
    }
    if (scaleDetector != null) {
      scaleDetector.onTouchEvent(event);
    }

    // ViewMONITOR 允許轉動, 才進入位移判斷
    if (!monitor.getPTZ()) {
      return false;
    }
    int pointerCount = event.getPointerCount();

    // 取中點位置
    float focusX = 0;
    float focusY = 0;

    // Focus is the mean of all pointers; fingers at (100,200) and (300,400) give (200,300).
    for (int i = 0; i < pointerCount; i++) {
      focusX += event.getX(i);
      focusY += event.getY(i);
    }
    focusX /= pointerCount;
    focusY /= pointerCount;

    // 手指數量改變時重置
    if (pointerCount != lastPointerCount) {
      lastFocusX = focusX;
      lastFocusY = focusY;
    }
    lastPointerCount = pointerCount;

    RectF rectImage = getImageRect();
    float deltaX = 0;
    float deltaY = 0;

    switch (event.getActionMasked()) {

      case MotionEvent.ACTION_DOWN:
        isScaling = false;
        clickPending = true;
        // 點下時, ViewMONITOR 大於 View, 請求父類停止事件傳遞, 讓後續事件由本身處理
        if (rectImage.width() > monitor.getWidth()
            || rectImage.height() > monitor.getHeight()) {
          monitor.getParent().requestDisallowInterceptTouchEvent(true);
        }
        lastDownPoint.set(event.getX(), event.getY());
        break;

      case MotionEvent.ACTION_MOVE:

        // ViewMONITOR 大於 View, 請求父類停止事件傳遞, 讓後續事件由本身處理
        if (rectImage.width() > monitor.getWidth()
            || rectImage.height() > monitor.getHeight()) {
          monitor.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // 取得每次引動距離
        deltaX = focusX - lastFocusX;
        deltaY = focusY - lastFocusY;

        // 判斷 X,Y 是否允許移動
        verticalMoveEnabled = true;
        horizontalMoveEnabled = true;

        // At scale 1 the rect equals the view, so neither axis is disabled. A 20 px drag then
        // translates by 20, and constrainMatrix sees left = 20 and shifts the image back by -20,
        // so it does not move.
        if (rectImage.width() < monitor.getWidth()) {
          horizontalMoveEnabled = false;
          deltaX = 0;
        }

        if (rectImage.height() < monitor.getHeight()) {
          verticalMoveEnabled = false;
          deltaY = 0;
        }

        // 透過目前比例, 計算實際需移動距離
        float scaleLevel = getScale();
        if (monitor.getSimpleMonitorListener() != null) {
          monitor.getSimpleMonitorListener().returnScaleLevel(scaleLevel);
        }
        // The delta is multiplied by the current scale, so at 2x a 10 px finger move pans the
        // matrix by 20 px.
        deltaX *= scaleLevel;
        deltaY *= scaleLevel;

        matrix.postTranslate(deltaX, deltaY);
        constrainMatrix();
        monitor.setTransform(matrix);
        lastFocusX = focusX;
        lastFocusY = focusY;
        PointF moveNowPoint = new PointF();
        moveNowPoint.set(event.getX(), event.getY());

        // Only horizontal travel of more than 10 px from the down point cancels the pending click.
        if (Math.abs((int) moveNowPoint.x - (int) lastDownPoint.x) > 10) {
          clickPending = false;
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        lastPointerCount = INITIAL_VALUE;
        if (clickPending) {
          clickPending = false;
          if (monitor.getSimpleMonitorListener() != null) {
            monitor.getSimpleMonitorListener().OnClick();
          }
        }
        break;

      case MotionEvent.ACTION_POINTER_UP:
        // the pointer count is not reset here
        if (clickPending) {
          clickPending = false;
          if (monitor.getSimpleMonitorListener() != null) {
            monitor.getSimpleMonitorListener().OnClick();
          }
        }
        break;
    }

    // All events are consumed while PTZ is enabled, so the view keeps receiving the rest of the
    // gesture.
    return true;
  }

  /**
   * Shifts the image so that no gap opens between an image edge and the view edge on an enabled
   * axis. With view width 1080 and rect 30..1110, deltaX = -30. If both edges show a gap, the
   * later bottom or right check wins.
   */
  private void constrainMatrix() {
    float deltaX = 0;
    float deltaY = 0;

    RectF rectImage = getImageRect();
    float viewWidth = monitor.getWidth();
    float viewHeight = monitor.getHeight();

    // 上下
    deltaX = 0;
    deltaY = 0;

    if (rectImage.top > 0 && verticalMoveEnabled) {
      deltaY = -rectImage.top;

    }
    if (rectImage.bottom < viewHeight && verticalMoveEnabled) {

      deltaY = viewHeight - rectImage.bottom;

    }

    // 左右

    if (rectImage.left > 0 && horizontalMoveEnabled) {

      deltaX = -rectImage.left;

    }
    if (rectImage.right < viewWidth && horizontalMoveEnabled) {

      deltaX = viewWidth - rectImage.right;

    }
    matrix.postTranslate(deltaX, deltaY);

  }

  /**
   * The view bounds are mapped through the matrix; at 2x with no translation, a 1080x720 view maps
   * to (0,0,2160,1440).
   */
  private RectF getImageRect() {

    RectF rect = new RectF();

    rect.set(0, 0, monitor.getWidth(), monitor.getHeight());
    matrix.mapRect(rect);

    return rect;
  }

  private void initDetectors() {
    scaleDetector = new ScaleGestureDetector(context, scaleListener);
    gestureDetector = new GestureDetector(context, gestureListener);
    handler = new Handler();

  }

  private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      isScaling = true;
      clickPending = false;

      float scale = getScale();
      float scaleFactor = detector.getScaleFactor();

      // Zooming in at the maximum or out at the minimum is ignored. Otherwise the factor is
      // clamped; for example, scale 4 with factor 1.5 would give 6, so the factor becomes 5/4 =
      // 1.25.
      if ((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > MIN_SCALE && scaleFactor < 1.0f)) {

        // 縮放比例
        if (scaleFactor * scale < MIN_SCALE) {
          scaleFactor = MIN_SCALE / scale;
        }
        if (scaleFactor * scale > MAX_SCALE) {
          scaleFactor = MAX_SCALE / scale;
        }
        TutkLog.logInfo(logTag, "scaleFactor = " + scaleFactor + ", X = " + detector.getFocusX() + ", Y = " + detector.getFocusY());
        matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        // Scaling about the finger focus can leave gaps at the edges, so centerImage realigns the
        // image before it is displayed.
        centerImage();
        monitor.setTransform(matrix);

      }
      return true;
    }
  };

  // A fling's move is stopped FLING_TIMEOUT ms after it was sent.
  private Runnable ptzStopRunnable = new Runnable() {
    @Override
    public void run() {
      camera.TK_sendIOCtrlToChannel(cameraIndex,
          AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd
              .parseContent((byte) 0,
                  (byte) ptzSpeed, (byte) DEFAULT_INDEX,
                  (byte) DEFAULT_INDEX, (byte) DEFAULT_INDEX,
                  (byte) DEFAULT_INDEX));
    }
  };

  private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    // Flings are acted on only at a scale of exactly 1. The branches are tested in order, so a
    // diagonal swipe with dx = -150 and dy = 200 takes the first, horizontal branch. Velocity only
    // has to be non-zero, and false is always returned.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {

      TutkLog.logInfo(logTag, "[onFling]");

      // 縮放後不允許 metion
      if (getScale() != 1.f) {
        TutkLog.logInfo(logTag, "[onFling]-return 1");
        return false;
      } else {
        // When a pinch in this gesture brought the scale back to 1, the fling that ends it is
        // ignored and the flag is cleared.
        if (isScaling && getScale() == 1.f) {
          isScaling = false;
          TutkLog.logInfo(logTag, "[onFling]-return 2");
          return false;
        }
      }

      TutkLog.logInfo(logTag, "[onFling]     !!");
      TutkLog.logInfo(logTag, "velocityX: " + Math.abs(velocityX)
          + ", velocityY: " + Math.abs(velocityY));

      // right to left swipe
      if (e1.getX() - e2.getX() > SWIPE_THRESHOLD
          && Math.abs(velocityX) > 0) {
        if (camera != null) {
          if (cameraIndex >= DEFAULT_INDEX) {

            camera.TK_sendIOCtrlToChannel(cameraIndex,
                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd
                    .parseContent((byte) 3,
                        (byte) ptzSpeed, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX));
            // The handler sends the stop command FLING_TIMEOUT ms after this move command.
            handler.postDelayed(ptzStopRunnable, FLING_TIMEOUT);
          }
        }
      } else if (e2.getX() - e1.getX() > SWIPE_THRESHOLD
          && Math.abs(velocityX) > 0) {
        if (camera != null) {
          if (cameraIndex >= DEFAULT_INDEX) {

            camera.TK_sendIOCtrlToChannel(cameraIndex,
                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd
                    .parseContent((byte) 6,
                        (byte) ptzSpeed, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX));
            handler.postDelayed(ptzStopRunnable, FLING_TIMEOUT);
          }
        }

      } else if (e1.getY() - e2.getY() > SWIPE_THRESHOLD
          && Math.abs(velocityY) > 0) {

        if (camera != null) {
          if (cameraIndex >= DEFAULT_INDEX) {

            camera.TK_sendIOCtrlToChannel(cameraIndex,
                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd
                    .parseContent((byte) 1,
                        (byte) ptzSpeed, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX));
            handler.postDelayed(ptzStopRunnable, FLING_TIMEOUT);
          }
        }
      } else if (e2.getY() - e1.getY() > SWIPE_THRESHOLD
          && Math.abs(velocityY) > 0) {

        if (camera != null) {
          if (cameraIndex >= DEFAULT_INDEX) {

            camera.TK_sendIOCtrlToChannel(cameraIndex,
                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd
                    .parseContent((byte) 2,
                        (byte) ptzSpeed, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX, (byte) DEFAULT_INDEX,
                        (byte) DEFAULT_INDEX));
            handler.postDelayed(ptzStopRunnable, FLING_TIMEOUT);
          }
        }
      }

      return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
      return false;
    }
  };

  /**
   * Reads only MSCALE_X; the X and Y scales stay equal because onScale always applies the same
   * factor to both axes.
   */
  public final float getScale() {
    matrix.getValues(matrixValues);
    return matrixValues[Matrix.MSCALE_X];
  }

  public final void reset() {
    if (matrix != null && monitor != null) {
      matrix.reset();
      monitor.setTransform(matrix);
    }
  }

  /**
   * cameraIndex starts at -1, so flings send nothing until a channel index of 0 or more is set.
   */
  public void setCamera(Camera camera, int channelIndex) {
    this.camera = camera;
    this.cameraIndex = channelIndex;
  }

  /**
   * On an axis where the image is at least as large as the view, the edges are snapped as in
   * constrainMatrix; on a smaller axis it is centered. With view width 1080 and rect 100..900,
   * deltaX = 540 - 900 + 400 = 40, which moves the image to 140..940, centered on 540.
   */
  private void centerImage() {

    RectF rectImage = getImageRect();
    int viewWidth = monitor.getWidth();
    int viewHeight = monitor.getHeight();

    float deltaX = 0;
    float deltaY = 0;

    if (rectImage.width() >= viewWidth) {
      if (rectImage.left > 0) {
        deltaX = -rectImage.left;
      }
      if (rectImage.right < viewWidth) {
        deltaX = viewWidth - rectImage.right;
      }
    }
    if (rectImage.height() >= viewHeight) {
      if (rectImage.top > 0) {
        deltaY = -rectImage.top;
      }
      if (rectImage.bottom < viewHeight) {
        deltaY = viewHeight - rectImage.bottom;
      }
    }
    if (rectImage.width() < viewWidth) {
      deltaX = viewWidth * 0.5f - rectImage.right + 0.5f * rectImage.width();

    }
    if (rectImage.height() < viewHeight) {
      deltaY = viewHeight * 0.5f - rectImage.bottom + 0.5f * rectImage.height();

    }

    matrix.postTranslate(deltaX, deltaY);
  }

}
