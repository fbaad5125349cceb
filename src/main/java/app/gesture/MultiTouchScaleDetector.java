/*
 * Tracks a scale gesture from touch events and reports it to a ScaleListener as begin, scale and
 * end callbacks. For each event onTouchEvent computes a focus point and a span: for normal
 * multi-finger gestures the span is the diagonal of twice the mean deviation from the pointers'
 * centroid. In the double-tap-drag and stylus-button modes, the focus is instead a fixed anchor
 * and only vertical distance counts. Spans are rebased whenever pointers are added or removed, a
 * gesture starts once the span moves more than touchSlop from its initial value, and
 * getScaleFactor turns the current and previous spans into a ratio.
 */
package app.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 此类用于返回多手指缩放时，定位中心点，以及每次多触点手势变化的比率
 */
public class MultiTouchScaleDetector {

    /**
     * STATE_DOUBLE comes from a double tap when quick scale is on, STATE_STYLUS from the stylus
     * primary button; either makes isGestureActive true.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_DOUBLE = 1;
    private static final int STATE_STYLUS = 2;

    public final Context context;
    public final ScaleListener listener;

    public boolean quickScaleEnabled;
    public boolean stylusScaleEnabled;

    public int state = STATE_NONE;
    /**
     * True when the pointer is above the anchor; getScaleFactor uses it to choose the scale
     * direction.
     */
    public boolean upwardScale;

    public GestureDetector gestureDetector;

    /**
     * 当前两个手指中心点的X坐标
     */
    public float focusX;

    /**
     * 当前两个手指中心点的Y坐标，
     */
    public float focusY;

    public float currSpanX;
    public float currSpanY;
    public float prevSpanX;
    public float prevSpanY;
    /**
     * Fixed focus for anchored gestures, taken from the double-tap position or the first
     * stylus-button event.
     */
    public float anchorX;
    public float anchorY;

    /**
     * 当前两个手指间的距离
     */
    public float currSpan;

    /**
     * 先前两个手指间的距离
     */
    public float prevSpan;

    /**
     * 初始两个手指间的距离
     */
    public float initialSpan;
    public final Handler handler;

    public long currTime;
    public long prevTime;

    /**
     * 多指手势是否处于激活状态
     */
    public boolean inProgress;

    /**
     * Twice the system touch slop: the span change that starts a gesture, and the minimum span for
     * anchored gestures.
     */
    public int touchSlop;

    /**
     * Minimum span in pixels for a normal gesture to start or continue.
     */
    public int minSpan;

    /**
     * 构造函数
     * @param context Context
     * @param listener 多指手势监听器
     */
    public MultiTouchScaleDetector(Context context, ScaleListener listener) {
        this(context, listener, null);
    }

    /**
     * 构造函数。
     * @param context Context
     * @param listener 多指手势监听器
     * @param handler 手势检测所用的 Handler
     */
    public MultiTouchScaleDetector(Context context, ScaleListener listener,
                                   Handler handler) {
        this.context = context;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        minSpan = 50;
        this.handler = handler;

        // Quick scale is on by default for target SDK above 18, stylus scale above 22.
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

        if (targetSdkVersion > 18) {
            setQuickScaleEnabled(true);
        }

        if (targetSdkVersion > 22) {
            setStylusScaleEnabled(true);
        }
    }

    /**
     * 开启或关闭快速缩放
     * @param scales boolean
     */
    public void setQuickScaleEnabled(boolean scales) {
        quickScaleEnabled = scales;

        // The GestureDetector is built once, the first time quick scale is enabled; disabling only
        // stops feeding it events.
        if (quickScaleEnabled && gestureDetector == null) {
            GestureDetector.OnGestureListener gestureListener =
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // A double tap records the anchor and enters double-tap mode; the
                            // scaling comes from the moves that follow.
                            anchorX = e.getX();
                            anchorY = e.getY();
                            state = STATE_DOUBLE;
                            return true;
                        }
                    };

            gestureDetector = new GestureDetector(context, gestureListener, handler);
        }
    }

    /**
     * 开启或关闭手写笔缩放
     * @param scales boolean
     */
    public void setStylusScaleEnabled(boolean scales) {
        stylusScaleEnabled = scales;
    }

    /**
     * 是否处于激活状态
     * @return 多指手势是否处于激活状态
     */
    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * 处理触摸事件，更新多指手势状态
     * @param motionEvent 触摸事件
     * @return 始终返回 true
     */
    @SuppressWarnings("checkstyle:MethodLength")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        currTime = motionEvent.getEventTime();
        final int action = motionEvent.getActionMasked();

        if (quickScaleEnabled) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        int count = motionEvent.getPointerCount();
        // anchored means the stylus primary button is pressed on this event.
        final boolean anchored = (motionEvent.getButtonState()
                & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
        // The stream ends on up, on cancel, or when a stylus gesture loses its button.
        final boolean streamComplete = (state == STATE_STYLUS && !anchored)
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL;

        // On a new down or at stream end any running gesture is ended and reset; an anchored mode
        // that never began is cleared only at stream end.
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            if (inProgress) {
                listener.onScaleEnd(this);
                inProgress = false;
                initialSpan = 0L;
                state = STATE_NONE;
            } else if (isGestureActive() && streamComplete) {
                inProgress = false;
                initialSpan = 0L;
                state = STATE_NONE;
            }

            if (streamComplete) {
                return true;
            }
        }

        // Pressing the stylus button with no gesture active enters stylus mode anchored at this
        // event.
        if (!inProgress
                && stylusScaleEnabled
                && !isGestureActive()
                && !streamComplete
                && anchored) {
            anchorX = motionEvent.getX();
            anchorY = motionEvent.getY();
            state = STATE_STYLUS;
            initialSpan = 0L;
        }

        final boolean configChange = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP
                || streamComplete;

        final boolean pointerUp =  action == MotionEvent.ACTION_POINTER_UP;

        // On pointer up the lifting pointer is left out of the centroid and deviation, and count
        // drops by one to match.
        final int skip = pointerUp ? motionEvent.getActionIndex() : -1;

        float sumX = 0L;
        float sumY = 0L;

        count -= pointerUp ? 1 : 0;

        if (isGestureActive()) {
            sumX = anchorX;
            sumY = anchorY;
            upwardScale = motionEvent.getY() < sumY;
        } else {
            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                if (skip == i) {
                    continue;
                }

                sumX += motionEvent.getX(i);
                sumY += motionEvent.getY(i);
            }

            // Example: fingers at x 100 and 300 give sumX 200; each deviates by 100, so devX is
            // 100 and spanX 200.
            sumX /= count;
            sumY /= count;
        }

        float devSumX = 0L;
        float devSumY = 0L;

        for (int i = 0; i < motionEvent.getPointerCount(); i++) {
            if (skip == i) {
                continue;
            }

            devSumX += Math.abs(motionEvent.getX(i) - sumX);
            devSumY += Math.abs(motionEvent.getY(i) - sumY);
        }

        float devX = devSumX / count;
        float devY = devSumY / count;

        float spanX = (devX * 2.0f);
        float spanY = (devY * 2.0f);

        // Anchored gestures use only the vertical span; others use the hypotenuse of both spans.
        float span = isGestureActive() ? spanY : (float) Math.hypot(spanX, spanY);
        final boolean wasInProgress = inProgress;
        focusX = sumX;
        focusY = sumY;

        // A normal gesture ends when the span drops below minSpan or pointers change; initialSpan
        // is set to the current span.
        if (!isGestureActive() && inProgress && (span < minSpan || configChange)) {
            listener.onScaleEnd(this);
            inProgress = false;
            initialSpan = span;
        }

        // Pointer changes rebase every span so the ratio does not jump when a finger is added or
        // lifted.
        if (configChange) {
            currSpanX = spanX;
            prevSpanX = spanX;
            currSpanY = spanY;
            prevSpanY = spanY;
            currSpan = span;
            prevSpan = span;
            initialSpan = span;
        }

        final int minSpanChecked = isGestureActive() ? touchSlop : minSpan;

        // Begins when the span is large enough and has moved beyond touchSlop from initialSpan, or
        // at once when a gesture ended on this same event, so a pointer change continues without a
        // new slop.
        if (!inProgress
                && span >= minSpanChecked
                && (wasInProgress || Math.abs(span - initialSpan) > touchSlop)) {
            currSpanX = spanX;
            prevSpanX = spanX;
            currSpanY = spanY;
            prevSpanY = spanY;
            currSpan = span;
            prevSpan = span;
            prevTime = currTime;
            inProgress = listener.onScaleBegin(this);
        }

        if (action == MotionEvent.ACTION_MOVE) {
            currSpanX = spanX;
            currSpanY = spanY;
            currSpan = span;
            boolean updatePrev = true;

            // When onScale returns false the previous span is kept, so later factors are measured
            // from the last accepted values.
            if (inProgress) {
                updatePrev = listener.onScale(this);
            }

            if (updatePrev) {
                prevSpanX = currSpanX;
                prevSpanY = currSpanY;
                prevSpan = currSpan;
                prevTime = currTime;
            }
        }

        return true;
    }

    public final boolean isGestureActive() {
        return state != STATE_NONE;
    }

    /**
     * 多手势操作监听器.
     */
    public static interface ScaleListener {
        /**
         * 操作即将开始
         * @param detector MultiTouchScaleDetector
         * @return 是否处理此次多指操作
         */
        boolean onScaleBegin(MultiTouchScaleDetector detector);

        /**
         * 操作进行中
         * @param detector MultiTouchScaleDetector
         * @return 是否更新先前的距离
         */
        boolean onScale(MultiTouchScaleDetector detector);

        /**
         * 操作结束
         * @param detector MultiTouchScaleDetector
         */
        void onScaleEnd(MultiTouchScaleDetector detector);
    }

    /**
     * 获取目标放大比例
     * @return float
     */
    public float getScaleFactor() {
        // In anchored modes moving the pointer down scales up and moving it up scales down, at
        // half the relative span change: currSpan 110 over prevSpan 100 gives 1.05 when scaling
        // up. With prevSpan at or below touchSlop the factor is 1.
        if (isGestureActive()) {
            boolean scaleUp = ((upwardScale && currSpan < prevSpan)
                    || (!upwardScale && currSpan > prevSpan));

            float scaleFactor = 0.5f;

            float spanDiff = (Math.abs(1.0f - (currSpan / prevSpan)) * scaleFactor);

            return prevSpan <= touchSlop ? 1.0f : scaleUp ? (1.0f + spanDiff) : (1.0f - spanDiff);
        } else {
            // Normal gestures return the plain ratio, such as 150/100 = 1.5, or 1 while prevSpan
            // is 0.
            return prevSpan > 0L ? currSpan / prevSpan : 1.0f;
        }
    }
}
