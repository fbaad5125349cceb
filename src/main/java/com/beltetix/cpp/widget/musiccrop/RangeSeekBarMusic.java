/*
 * Draws a two-thumb range selector over a millisecond span and reports drags to an
 * OnRangeSeekBarChangeListener. Values exist as absolute ms (absoluteMin..absoluteMax) and as 0..1
 * thumb fractions; callers set the span with setSelectedMaxValue, then place thumbs with
 * setMinPosition/setMaxPosition and text with updateLabels. A 30 s span fills the track width and
 * shorter spans are centered, while normalizedToPixel and pixelToNormalized convert between
 * fractions and x coordinates. onTouchEvent picks a thumb on DOWN and moves it through
 * trackTouchEvent within the cut-length limits. It notifies the listener on DOWN, on MOVE when
 * enabled, and on UP.
 */
package com.beltetix.cpp.widget.musiccrop;

import app.common.VLog;
import app.util.TimeUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;

public class RangeSeekBarMusic extends View {
    public static final String TAG = "RangeSeekBarMusic";
    public enum Thumb {MIN, MAX}

    /**
     * absoluteMin/absoluteMax are the ms span of the track; the normalized fields are thumb
     * positions as fractions of it, kept in 0..1 with min never above max by the setNormalized
     * methods.
     */
    public double absoluteMin = 0;
    public double absoluteMax = 10000.0;
    public double normalizedMin = 0;
    public double normalizedMax = 1.0;
    /**
     * Cut lengths in ms, turned into pixel distances on each drag in pixelToNormalized.
     */
    public long minCutTime = 5 * 1000;
    public long maxCutTime = 30 * 1000;


    public Paint barPaint;     // 背景
    public Paint textPaint;    // 文字
    public Paint badgePaint;    // badge
    public Paint durationTextPaint;    // textPaint
    /**
     * usableWidth is the pixel width that represents absoluteMax, offset centers it inside
     * trackLength, and padding holds the 22 dp side margins combined.
     */
    public float offset;
    public float usableWidth;
    public int padding;
    /**
     * Pixel gap the min thumb must keep below the max thumb, recomputed on each drag.
     */
    public double minCutGap = 1.0;
    public float lastTouchX;

    /**
     * 255 until a DOWN event stores a real pointer id.
     */
    public int activePointerId = 255;
    public final int pointerLimit = 2;
    public Thumb pressedThumb = null;
    public boolean notifyWhileDragging = false;
    public boolean touchDisabled;
    public OnRangeSeekBarChangeListener listener;
    public boolean clamped;
    public int touchSlop;
    public boolean dragging;
    public float trackHeight;
    public float trackTop;
    public float thumbHalfWidth;
    public float thumbWidth;
    public float trackLength;

    public String durationLabel, minLabel, maxLabel;

    public RangeSeekBarMusic(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarMusic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);

        initPaints();

        // Placeholder text shown until updateLabels runs.
        minLabel = "00:00";
        maxLabel = "00:00";
        durationLabel="18s";
    }

    public final void initPaints() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Sizes are computed here in px through dpToPx; trackTop leaves 33 dp above the bars where
        // onDraw puts the time labels and tick lines.
        touchSlop = configuration.getScaledTouchSlop();
        trackTop=dpToPx(33);
        trackHeight=dpToPx(33);
        thumbWidth=dpToPx(4);
        thumbHalfWidth = thumbWidth / 2.0f;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.parseColor("#EBB69A"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dpToPx(9));
        textPaint.setColor(Color.parseColor("#ffffff"));

        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(Color.parseColor("#5D3119"));

        durationTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        durationTextPaint.setStyle(Paint.Style.FILL);
        durationTextPaint.setTextSize(dpToPx(9));
        durationTextPaint.setTextAlign(Paint.Align.CENTER);
        durationTextPaint.setColor(Color.parseColor("#ffffff"));
    }

    /**
     * 设置绝对范围最大值，和滑块值对应
     */
    public void setSelectedMaxValue(long val) {
        // 最大值不超过30秒
        val=Math.min(val,30000);
        // Because absoluteMax becomes val, valueToNormalized(val) is 1 whenever absoluteMin is 0,
        // so the max thumb moves to the end; normalizedMin is not rescaled and keeps its old
        // fraction of the new span.
        absoluteMax = val;
        // 防止绝对范围为0
        if (0 == absoluteMax - absoluteMin) {
            setNormalizedMaxValue(1);
        } else {
            // 确定最大值所在的位置
            setNormalizedMaxValue(valueToNormalized(val));
        }

        // A full 30 s fills trackLength and shorter ranges shrink and center, e.g. 15000 ms on a
        // 600 px track gives usableWidth 300 and offset 150. trackLength comes from onSizeChanged,
        // which also recomputes both values whenever the size changes.
        usableWidth = (int) (((float) (absoluteMax ) / 30000.0f) * trackLength);
        offset=(trackLength- usableWidth)/2f;
    }

    /**
     * 设置最小滑块值
     */
    public void setSelectedMinValue(long val) {
        // An empty span would divide by zero, so the min thumb is simply put at 0.
        if (0 == absoluteMax - absoluteMin) {
            setNormalizedMinValue(0);
        } else {
            setNormalizedMinValue(valueToNormalized(val));
        }
    }

    /**
     * 获取最大滑块值。
     */
    public long getSelectedMaxValue() {
        // Truncates toward zero, e.g. fraction 0.3333 of 0..15000 gives 4999 ms.
        return normalizedToValue(normalizedMax);
    }

    /**
     * 获取最小滑块值。
     */
    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    /**
     * 设置滑动时是否回调
     */
    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * 注册 setOnRangeSeekBarChangeListener
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置高和宽
        final int width;
        // Without a size from the parent the bar falls back to 300 by 120 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = 300;
        }
        final int height;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = 120;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the Bundle built by onSaveInstanceState; only the two thumb fractions
        // are restored, while the ms span, cut limits and labels are not part of the saved state.
        final Bundle bundle = (Bundle) state;
        final Parcelable superState = bundle.getParcelable("SUPER");
        super.onRestoreInstanceState(superState);
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    /**
     * 处理触摸事件，根据具体的事件类型，分别做不同的处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to View when disabled, multi-touch, or when the span is no longer than
        // minCutTime, since no drag could then keep the minimum gap; a 5000 ms span with
        // minCutTime 5000 is not draggable.
        if (touchDisabled) {
            return super.onTouchEvent(event);
        }
        // 如果超过最大触点数量，不做处理
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        // If this is a view, but it is not enabled, or we should not touch it, ignore.
        if (!isEnabled()) {
            return false;
        }
        //如果 绝对最大值小于最小切割值
        if (absoluteMax <= minCutTime) {
            return super.onTouchEvent(event);
        }

        int pointerIndex;
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // With the single-pointer guard above this is always pointer index 0.
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                lastTouchX = event.getX(pointerIndex);
                //当前触摸到了最小值和最大值
                pressedThumb = resolvePressedThumb(lastTouchX);

                // Only handle thumb presses.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                // The thumb jumps to the finger at once and the parent is asked not to intercept,
                // so a scrolling parent does not take over the drag.
                setPressed(true);
                // 将进度条 设置为拖拽状态
                startDrag();
                trackTouchEvent(event);
                disallowParentIntercept();
                if (listener != null) {
                    // The fifth argument carries clamped.
                    listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_DOWN, clamped, pressedThumb);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (dragging) {
                        trackTouchEvent(event);
                    } else {
                        // 确保滚动已开始
                        pointerIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerIndex);
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            VLog.d(TAG, "没有拖住最大最小值");
                            invalidate();
                            startDrag();
                            trackTouchEvent(event);
                            disallowParentIntercept();
                        }
                    }
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_MOVE, clamped, pressedThumb);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both branches apply the final finger position before notifying, so listeners get
                // the released values together with the thumb; pressedThumb is cleared only after
                // the call.
                if (dragging) {
                    trackTouchEvent(event);
                    stopDrag();
                    setPressed(false);
                } else {
                    //确保我们拥有正确的滑块
                    startDrag();
                    trackTouchEvent(event);
                    stopDrag();
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_UP, clamped, pressedThumb);
                }
                // 设置拖拽状态为null
                pressedThumb = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                final int index = event.getPointerCount() - 1;
                lastTouchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    public final void onSecondaryPointerUp(MotionEvent ev) {
        // Reads the lifted pointer's index from the action bits; if it was the active one, the
        // other of the first two pointers takes over and lastTouchX restarts from it.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    public final void trackTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            return;
        }
        VLog.d(TAG, "trackTouchEvent: " + event.getAction() + " x: " + event.getX());
        // findPointerIndex gives -1 for an unknown id; an exception from getX drops the event
        // instead of moving a thumb.
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x;
        try {
            x = event.getX(pointerIndex);
        } catch (Exception e) {
            return;
        }
        // Any thumb other than MIN, including null, moves the max.
        final boolean isMin = Thumb.MIN == pressedThumb;
        final double normalizedValue = pixelToNormalized(x, isMin);
        if (isMin) {

            setNormalizedMinValue(normalizedValue);
        } else {
            setNormalizedMaxValue(normalizedValue);
        }
    }

    /**
     * 把绝对值转换成0-1之间的标准化值
     */
    public final double valueToNormalized(long value) {
        if (0.0 == absoluteMax - absoluteMin) {
            return 0;
        }
        return (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    /**
     * Converts the raw x-coordinate into the corresponding position along the SeekBar.
     *
     * @param screenCoord The x-coordinate in screen space to transform.
     * @return double
     */
    public final double pixelToNormalized(float screenCoord, boolean isMin) {
        if (usableWidth <= 0) { // prevent division by zero, simply return 0.
            return 0d;
        }
        clamped = false;

        // Removes the left margin and centering offset so 0 is the start of usableWidth, then
        // shifts by half a thumb width, right for the min thumb and left for the max.
        float leftOffset = screenCoord - padding / 2f - offset;
        leftOffset += (isMin ? thumbHalfWidth : -thumbHalfWidth);
        //知道当前滑块位置的距离
        double minThumbX = normalizedMin * usableWidth;
        double maxThumbX = normalizedMax * usableWidth;
        // 如果设置了绝对范围，那把最小最大时长进度条距离也换成绝对范围距离进行计算
        final double minCutTimeTransform = minCutTime / (absoluteMax - absoluteMin) * usableWidth;
        final double maxCutTimeTransform = maxCutTime / (absoluteMax - absoluteMin) * usableWidth;
        // Above 180000 ms the gap is rounded to four decimals by formatting and parsing it.
        if (absoluteMax > 180 * 1000) {
            minCutGap = Double.parseDouble(new DecimalFormat("0.0000").format(minCutTimeTransform));
        } else {
            minCutGap = minCutTimeTransform;
        }
        double limit;
        // With those numbers, max thumb at 400 px and the min dragged to 350 px: limit is 300, so
        // the min lands at 300 px, 0.5, 15000 ms, with clamped true; lowestMin is -200 and does
        // not bind. Only this minimum-gap limit sets clamped, not the maximum-length limit or the
        // final 0..1 clamp.
        if (isMin) {
            limit = maxThumbX - minCutGap;
            //不能超过limit的值，又不能小于maxThumbX-最大剪切值
            final double lowestMin = maxThumbX - maxCutTimeTransform;
            double tempLeftOffset = leftOffset;
            if (leftOffset > limit) {
                clamped = true;
                tempLeftOffset = limit;
            }
            tempLeftOffset = tempLeftOffset < lowestMin ? lowestMin : tempLeftOffset;
            return Math.min(1d, Math.max(0d, tempLeftOffset / usableWidth));
        }
        // Mirror rule for the max thumb: at least minCutGap px right of the min thumb and at most
        // maxCutTimeTransform px right of it.
        limit = minThumbX + minCutGap;
        //不能小于limit的值，又不能超过minThumbX+最大剪切值
        final double highestMax = minThumbX + maxCutTimeTransform;
        double tempLeftOffset = leftOffset;
        if (limit > leftOffset) {
            clamped = true;
            tempLeftOffset = limit;
        }
        tempLeftOffset = highestMax < tempLeftOffset ? highestMax : tempLeftOffset;
        return Math.min(1d, Math.max(0d, tempLeftOffset / usableWidth));
    }

    public int dpToPx(float dp) {
        // Rounds half up, e.g. 2.5 dp at density 3 is 7.5 + 0.5, giving 8 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Density 2 and width 688 give padding 88 and trackLength 600; a 15000 ms span then gets
        // usableWidth 300 and offset 150.
        padding = dpToPx(22) * 2;
        final int width = w - padding;
        trackLength = width;
        usableWidth = (int) (((float) (absoluteMax ) / 30000.0f) * trackLength);
        offset=(trackLength- usableWidth)/2f;
    }

    /**
     * Draws the "normal" resources (not the Thumb pressed resource).
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The max thumb is drawn one thumb width right of its coordinate, hence +2*thumbWidth; the
        // 2 dp insets keep the bars just inside both thumbs.
        float left=normalizedToPixel(normalizedMin)+dpToPx(2);
        float right=normalizedToPixel(normalizedMax) + thumbWidth * 2-dpToPx(2);

        canvas.drawRect(left,
                trackTop,
                right,
                trackTop + dpToPx(2.5f),
                barPaint);
        // 画下边框
        canvas.drawRect(left,
                trackTop + trackHeight-dpToPx(2.5f),
                right,
                trackTop + trackHeight,
                barPaint);
        drawThumb(normalizedToPixel(normalizedMin), canvas, true);
        drawThumb(normalizedToPixel(normalizedMax), canvas, false);

        // Each time label sits 13.5 dp above the track, with a tick line from 11 dp to 6 dp above
        // it.
        canvas.drawText(
               minLabel,
                thumbWidth+left-dpToPx(12),
                trackTop-dpToPx(13.5f) ,
                textPaint);

        canvas.drawLine(
                thumbWidth+left -dpToPx(1),
                trackTop-dpToPx(6) ,
                left +thumbWidth-dpToPx(1),
                trackTop-dpToPx(11) ,
                textPaint);

        canvas.drawText(
                maxLabel,
                right - thumbWidth-dpToPx(10),
                trackTop-dpToPx(13.5f) ,
                textPaint);

        canvas.drawLine(
                right - thumbWidth+dpToPx(1),
                trackTop-dpToPx(6) ,
                right - thumbWidth+dpToPx(1),
                trackTop-dpToPx(11) ,
                textPaint);

        // The 23 dp badge sits on the bottom strip with its right edge 1 dp past the max thumb's
        // left side and holds durationLabel centered; updateLabels picks its colour.
        float badgeRectWidth=dpToPx(23);

        float badgeRectLeft= right - thumbWidth-badgeRectWidth+dpToPx(1);
        float badgeRectRight=right - thumbWidth+dpToPx(1);
        float badgeRectTop= trackTop + trackHeight-dpToPx(2.5f)-dpToPx(10.5f);
        float badgeRectBottom=trackTop + trackHeight-dpToPx(2.5f);
        canvas.drawRoundRect(
                badgeRectLeft,
                badgeRectTop,
                badgeRectRight,
                badgeRectBottom,
                dpToPx(1),
                dpToPx(1),
                badgePaint);

        canvas.drawText(
                durationLabel,
                (badgeRectLeft+badgeRectRight)/2,
                trackTop + trackHeight-dpToPx(2.5f)-dpToPx(1) ,
                durationTextPaint);
    }

    /**
     * Draws the thumb image (not the pressed resource.)
     *
     * @param screenCoord 滑块的屏幕横坐标
     * @param left        是在最大值还是在最小值
     */
    public final void drawThumb(float screenCoord, Canvas canvas, boolean left) {
        // The min thumb covers x..x+thumbWidth and the max thumb x+thumbWidth..x+2*thumbWidth, so
        // equal fractions draw the two side by side.
        canvas.drawRoundRect(
                screenCoord + (left?0:thumbWidth),
                trackTop,
                screenCoord +(left?0:thumbWidth)+thumbWidth,
                trackTop + trackHeight,
                dpToPx(2),
                dpToPx(2),
                barPaint);

    }

    /**
     * 根据之前转换的归一化的点（0-1），转换成 屏幕坐标
     */
    public final float normalizedToPixel(double normalized) {
        int offset = getPaddingLeft();
        //用标准化的数值乘上View控件除去左右Padding的有效宽度
        double point = normalized * (usableWidth - offset - getPaddingRight());
        //加上左边的Padding值即为实际的x坐标
        return (float) (padding/2 - thumbWidth+ point + this.offset);
    }

    /**
     * 把要设置的最大值转标准化
     */
    public void setNormalizedMaxValue(double normalized) {
        // Make sure normalized is between 0 and 1
        this.normalizedMax = Math.max(0d, Math.min(1d, Math.max(normalized, normalizedMin)));
        invalidate();
    }

    /**
     * 把要设置的最小值转标准化
     */
    public void setNormalizedMinValue(double normalized) {
        // 确保最小值在 0 - 1 之间
        this.normalizedMin = Math.max(0d, Math.min(1d, Math.min(normalized, normalizedMax)));
        invalidate();
    }

    /**
     * 根据最小值和绝对范围把标准化的值还原成绝对值
     */
    public final long normalizedToValue(double normalized) {
        return (long) (absoluteMin + normalized * (absoluteMax - absoluteMin));
    }

    /**
     * 当触摸到某个拖拽点
     */
    public final Thumb resolvePressedThumb(final float touchX) {
        boolean minThumbPressed = isTouchOnThumb(touchX, true);
        boolean maxThumbPressed = isTouchOnThumb(touchX, false);

        VLog.v(TAG, "maxThumbPressed:" + maxThumbPressed);
        // When both hit areas contain the touch, the choice depends only on whether touchX exceeds
        // half of usableWidth: past it gives MIN, otherwise MAX.
        if (minThumbPressed && maxThumbPressed) {
            // 两个滑块靠得很近时，按触摸位置决定
            return (touchX / usableWidth > 0.5f) ? Thumb.MIN
                    : Thumb.MAX;
        } else if (minThumbPressed) {
            return Thumb.MIN;
        } else if (maxThumbPressed) {
            return Thumb.MAX;
        }
        return null; // 没有按到滑块
    }

    /**
     * 是否摸到的是拖拽块位置
     */
    public final boolean isTouchOnThumb(final float touchX, boolean left) {
        // Min touches shift left by half a thumb and max touches by one and a half, matching the
        // max thumb drawn one width right of its coordinate; a hit lies within thumbWidth plus 10
        // dp either side.
        float offset = left ? -thumbHalfWidth : (-thumbHalfWidth * 3);
        double normalizedVal = left ? normalizedMin : normalizedMax;
        float center = normalizedToPixel(normalizedVal);
        if (Math.abs(touchX + offset - center) <= thumbWidth + dpToPx(10)) {
            return true;
        }
        return false;
    }

    public final void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    /**
     * 标记为正在拖拽
     */
    public void startDrag() {
        dragging = true;
    }

    /**
     * 已经停止拖拽
     */
    public void stopDrag() {
        dragging = false;
    }

    /**
     * 触摸监听
     */
    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(RangeSeekBarMusic relativeRangeSeekBar, long minValue, long maxValue, int action, boolean clamped, Thumb pressedThumb);
    }

    public int getThumbWidth() {
        return (int) thumbWidth;
    }

    /**
     * 使用绝对值设置最小剪切值（最小值的时间不能大于最大值减去剪切值）
     */
    public void setMinCutTime(long mCutTime) {
        minCutTime = mCutTime;
    }

    /**
     * 最大剪切值
     */
    public void setMaxCutTime(long mCutTime) {
        this.maxCutTime = mCutTime;
    }


    public void updateLabels(float minLabel, float maxLabel) {
        this.minLabel = TimeUtils.formatMillis((long) minLabel);
        this.maxLabel = TimeUtils.formatMillis((long) maxLabel);

        // Adding 50 ms before integer division rounds the span to seconds, e.g. 0 to 14960 gives
        // 15010/1000 = 15, shown as "15s". The badge gets the first colour only when that count is
        // strictly between 5 and 30, so exactly 5 or 30 gets the second.
        int duration=(int) ((maxLabel-minLabel+50)/1000);
        boolean correct=duration>5&&duration<30?true:false;

        badgePaint.setColor(Color.parseColor(correct?"#5D3119":"#E60A14"));

        durationLabel=duration+"s";

        invalidate();
    }

    /**
     * 绝对范围最小值
     */
    public void setMinPosition(int min) {
        // Positions are ms inside the current span, so setSelectedMaxValue must set the span
        // first; values past either end are clamped into 0..1.
        setNormalizedMinValue(valueToNormalized(min));
    }


    public void setMaxPosition(int max) {
        setNormalizedMaxValue(valueToNormalized(max));
    }
}
