/*
 * Draws a horizontally draggable ruler of ticks for choosing which part of a music track plays
 * against a video, and reports drags and taps to listeners. The constructor reads styled
 * attributes into fields and then builds the paints from them. onMeasure fixes contentWidth,
 * setVideoDuration spreads 30 s across it to get pixelsPerMs, and setMusicDuration then derives
 * the music's pixel width, the centred selection window, the edge ranges and scrollLimit, so these
 * calls must come in that order. Touch MOVE events change scrollOffset within [-scrollLimit, 0]
 * and move the rect edges, a short tap is turned into a fraction of the music and passed on, and
 * scrollTo and getStartTime convert between milliseconds and offset. onDraw paints a background
 * between the rect edges, then ticks whose pattern follows the offset, and draws the ticks between
 * startProgress and currentProgress again in the result colour.
 */
package com.beltetix.cpp.widget.musiccrop;

import app.protocol.DimenKt;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * <p>
 * 音乐裁剪用的标尺控件，支持拖动、单击和自定义属性
 */
public class RulerView extends View {

    //最短时长，单位：毫秒
    public final long minDurationMs = 5000L;
    /**
     * 单位说明：时长单位为毫秒（ms），长度、距离单位为像素（pixel）
     */
    public long videoDuration; //视频总长度
    public float videoPixelWidth; //视频时长（最多30s）对应的像素宽度
    public float totalPixelWidth; //音乐时长对应的像素宽度
    public float selectedPixelWidth; //选中时长对应的像素宽度
    /**
     * Pixel width of the music beyond what the selection window shows, set by setMusicDuration; it
     * is 0 when the music fits, and then dragging cannot move the ruler.
     */
    public int scrollLimit; //最大可滑动的距离
    /**
     * Clamp limits for rectLeft and rectRight, set by setMusicDuration; when a min equals its max,
     * that edge stays put while scrolling.
     */
    public int leftMin, leftMax, rightMin, rightMax; //矩形左右边界的范围
    /**
     * Zero or negative: dragging left makes it more negative, and scrollTo and clampAndNotify hold
     * it within [-scrollLimit, 0].
     */
    public float scrollOffset; //滚动的偏移量
    /**
     * Offset at the start of the current drag; a MOVE adds the finger travel since DOWN to it, and
     * UP or scrollTo stores the new offset here as the next baseline.
     */
    public float lastScrollOffset; //上次滚动的偏移量
    public float sideMargin; //选中区域两侧留白的宽度
    public int rectLeft, rectRight; //矩形左右边界值
    public int contentPadding; //左右内边距的值

    /**
     * readAttributes divides minScale, firstScale and maxScale by this; minScale and maxScale use
     * int division, so a value of 0 makes that read throw ArithmeticException.
     */
    public int scaleLimit = 1; //刻度放大的倍数，读取刻度值时作除数

    public int rulerHeight = 66; //标尺的高度
    public int rulerToResultGap = (int) (66f / 4); //标尺与结果值之间的间隙，默认是标尺高度的四分之一
    public int scaleCount = 10; //一组刻度线的个数
    public float scaleGap = 20; //每个刻度的间隔宽度，也就是两根线之间的间距

    //刻度值范围
    public int minScale = 0; //最小刻度值
    public float firstScale = 0; //第一根刻度线的值
    public int maxScale = 100; //最大刻度值，设置音乐时长时会重新计算

    //标尺的背景色
    //小刻度线、结果线、中刻度线、大刻度线的颜色
    public int bgColor = 0xFFFCFFFC;
    public int resultLineColor = 0xFFE60A14;
    public int smallScaleColor = 0xFF999999;
    public int midScaleColor = 0xFF666666;
    public int largeScaleColor = 0xFF50B586;
    //刻度线下数值文字的颜色、结果值文字的颜色
    public int scaleNumColor = 0xFF333333;
    public int resultNumColor = 0xFF50B586;
    //结果部分的单位名、颜色
    public String unit = "kg";
    public int unitColor = 0xFF50B586;

    //刻度线的画笔宽度，单位：px
    public int smallScaleStroke = 1, midScaleStroke = 2, largeScaleStroke = 3;

    //文字大小，单位：sp
    public int resultNumTextSize = 20, scaleNumTextSize = 16, unitTextSize = 13;

    //标尺下方是否显示结果值、标尺背景为带圆角矩形背景
    public boolean showScaleResult = true, isBgRoundRect = true;

    //触摸及进度相关变量
    public float downX, downY, touchX, currentProgress, startProgress, endProgress;
    /**
     * Compared with the distance between DOWN and UP on each axis in raw pixels, without density
     * scaling.
     */
    public int clickSlop = 25; //判定为单击的最大移动距离
    public int measuredWidth, measuredHeight; //宽度、高度
    public int contentWidth; //内容宽度（去掉左右内边距）

    /**
     * Set by setVideoDuration as contentWidth / 30000, so 30 s of audio fills the content width;
     * it stays 0 until then, which makes every pixel width derived from it 0.
     */
    public float pixelsPerMs = 0f; //每毫秒对应的像素宽度
    public Rect textBounds;
    public RectF bgRect; //标尺背景矩形
    public Paint bgPaint; //标尺背景画笔
    public Paint smallScalePaint, resultLinePaint, midScalePaint, largeScalePaint, scaleNumPaint, resultNumPaint, unitPaint;
    public OnMoveListener moveListener; //移动监听接口
    public OnSingleClickListener singleClickListener; //单击监听接口

    /** 裁剪的最长时长，30s */
    public final long maxDurationMs = 30000L;

    /**
     * 创建以时间为单位的标尺
     * @param context
     * @param attrs
     */
    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建以时间为单位的标尺
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the paints are built because initPaints copies the colours,
        // stroke widths and text sizes from the fields readAttributes fills.
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /** 处理单击事件，把单击位置换算成进度值后回调 */
    public final void dispatchClick(float x) {
        //求出在控件中真实的像素位移距离
        float realPixelOnRuler = (x - scrollOffset - sideMargin - contentPadding);
        //再根据内容像素宽度，算出单击位置处的值
        float clickValue = realPixelOnRuler / totalPixelWidth;
        // Example: x = 500, scrollOffset = -300, sideMargin = 150, contentPadding = 54 and
        // totalPixelWidth = 1350 give (500 + 300 - 150 - 54) / 1350 ≈ 0.44. The listener fires
        // only if that value lies inside [startProgress, endProgress], so taps outside the chosen
        // range do nothing.
        if (clickValue >= startProgress && clickValue <= endProgress) {
            singleClickListener.onClick(clickValue);
        }
    }

    /**
     * dp to px
     * @param dp
     */
    public final int dp(float dp) {
        return DimenKt.dpToPx(dp);
    }

    public final void drawBackground(Canvas canvas) {
        // The background spans the current rect edges and the full measured height, so it narrows
        // or widens as updateRectLeft and updateRectRight move the edges.
        bgRect.set(rectLeft, 0, rectRight, measuredHeight);
        if (isBgRoundRect) {
            float radius = DimenKt.dpToPx(1);
            canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        } else {
            canvas.drawRect(bgRect, bgPaint);
        }
    }

    /**
     * 绘制刻度
     */
    public final void drawScale(Canvas canvas) {
        // Moves drawing down by the result text height (when shown) plus the gap; this happens
        // before save, so the restore below keeps this shift.
        canvas.translate(0, (showScaleResult ? textBounds.height() : 0) + rulerToResultGap);
        //按滚动偏移量平移画布，保证矩形范围内一直有刻度线
        int scaleIndex = (int) -(scrollOffset / scaleGap);
        canvas.save();
        // The remainder (-5 in that example) shifts every tick by the part of a gap that
        // scaleIndex does not cover, so ticks slide smoothly instead of jumping a whole gap.
        canvas.translate(scrollOffset % scaleGap, 0);
        int elapsedNum = (int) totalPixelWidth;
        // Same origin that dispatchClick subtracts, so startLineX and endLineX are the screen x
        // positions of startProgress and currentProgress along the music width.
        int pos = (int) (contentPadding + scrollOffset + sideMargin);
        int startLineX = (int) (startProgress * elapsedNum + pos);
        int endLineX = (int) (currentProgress * elapsedNum + pos);
        // i tracks each tick's x without the sub-gap shift; every tick is drawn at x 0 of a canvas
        // moved one scaleGap per pass, and only ticks from rectLeft up to rectRight are painted.
        for (float i = 0; i < rectRight; i += scaleGap) {
            if (i >= rectLeft) {
                //画小刻度线
                canvas.drawLine(0, getHeight() / 2 - getScaleLength(scaleIndex % scaleCount),
                        0, getHeight() / 2 + getScaleLength(scaleIndex % scaleCount), smallScalePaint);
                //已播放的部分再用结果线的颜色画一次
                if (endLineX != 0) {
                    // A tick inside [startLineX, endLineX] is drawn again on top with
                    // resultLinePaint to mark the played part; this overlay is skipped whenever
                    // endLineX comes to 0.
                    if (i >= startLineX && i <= endLineX) {
                        canvas.drawLine(0, getHeight() / 2 - getScaleLength(scaleIndex % scaleCount),
                                0, getHeight() / 2 + getScaleLength(scaleIndex % scaleCount), resultLinePaint);
                    }
                }
            }
            // Index and translation advance on every pass, including passes left of rectLeft, so
            // tick length and position stay in step.
            scaleIndex++;
            canvas.translate(scaleGap, 0);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on every event, including DOWN, so a scrolling parent cannot take over a
        // horizontal drag on the ruler.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns half the tick length for a position in the repeating group, because drawScale draws
     * from the centre minus this value to the centre plus it; indices 6 and 9 share a length, and
     * any index outside 0 to 9 yields 0.
     */
    public final float getScaleLength(int index) {
        float value = 0f;
        switch (index) {
            case 0:
                value = dp(12.17F);
                break;
            case 1:
                value = dp(6.24F);
                break;
            case 2:
                value = dp(8.7F);
                break;
            case 3:
                value = dp(2.19F);
                break;
            case 4:
                value = dp(4.99F);
                break;
            case 5:
                value = dp(6.87F);
                break;
            case 6:
            case 9:
                value = dp(8.74F);
                break;
            case 7:
                value = dp(4.37F);
                break;
            case 8:
                value = dp(5.34F);
                break;
        }
        return value / 2;
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // The tick and result-line paints are created without antialiasing, unlike the others.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallScalePaint = new Paint();
        resultLinePaint = new Paint();
        midScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //画笔颜色
        bgPaint.setColor(bgColor);
        smallScalePaint.setColor(smallScaleColor);
        resultLinePaint.setColor(resultLineColor);
        midScalePaint.setColor(midScaleColor);
        largeScalePaint.setColor(largeScaleColor);
        scaleNumPaint.setColor(scaleNumColor);
        resultNumPaint.setColor(resultNumColor);
        unitPaint.setColor(unitColor);

        //画笔样式为填充
        resultNumPaint.setStyle(Paint.Style.FILL);
        unitPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStyle(Paint.Style.FILL);
        smallScalePaint.setStyle(Paint.Style.FILL);
        resultLinePaint.setStyle(Paint.Style.FILL);
        midScalePaint.setStyle(Paint.Style.FILL);
        largeScalePaint.setStyle(Paint.Style.FILL);
        //画笔笔帽样式
        largeScalePaint.setStrokeCap(Paint.Cap.ROUND);
        midScalePaint.setStrokeCap(Paint.Cap.ROUND);
        smallScalePaint.setStrokeCap(Paint.Cap.ROUND);
        resultLinePaint.setStrokeCap(Paint.Cap.ROUND);
        //画笔宽度
        smallScalePaint.setStrokeWidth(smallScaleStroke);
        // The result line uses the small-tick stroke width so its overlay covers the tick below it
        // exactly.
        resultLinePaint.setStrokeWidth(smallScaleStroke);
        midScalePaint.setStrokeWidth(midScaleStroke);
        largeScalePaint.setStrokeWidth(largeScaleStroke);
        //字体大小
        resultNumPaint.setTextSize(resultNumTextSize);
        unitPaint.setTextSize(unitTextSize);
        scaleNumPaint.setTextSize(scaleNumTextSize);

        //矩形实例化
        bgRect = new RectF();
        textBounds = new Rect();

        // contentPadding comes from here, not from attributes; onMeasure, setMusicDuration and
        // dispatchClick depend on it, and the constructor sets it before any measure.
        contentPadding = DimenKt.dpToPx(18);
    }

    public void scrollTo(int time) {
        // 毫秒数乘以每毫秒对应屏幕上的像素宽度，得到偏移距离，实际上是向左滑了，所以需要加负号
        scrollOffset = (int) (-time * pixelsPerMs);
        if (scrollOffset > 0) scrollOffset = 0;
        if (scrollOffset < -scrollLimit) scrollOffset = -scrollLimit;
        // Edges and baseline are updated so the next drag continues from here; moveListener is not
        // notified by this method.
        updateRectLeft(scrollOffset);
        updateRectRight(scrollOffset);
        lastScrollOffset = scrollOffset;
        invalidate();
    }

    public float getStartTime() {
        // Converts scroll distance back to ms. With a 20 s video, 45 s music and 0.03 px/ms,
        // scrollLimit 750 plus videoPixelWidth 600 is 1350, so offset -300 gives 300 × 45000 /
        // 1350 = 10000 ms, matching scrollTo(10000).
        return Math.abs(scrollOffset) * (duration / (scrollLimit + videoPixelWidth));
    }

    public final void clampAndNotify() {
        //校准左右滑动边界，手动滑动后的校准
        //偏移量不能大于0
        if (scrollOffset > 0) {
            scrollOffset = 0;
        }
        //偏移量不能小于负的最大可滑动距离
        if (scrollOffset < -scrollLimit) {
            scrollOffset = -scrollLimit;
        }
        // During a drag lastScrollOffset still holds the drag-start value, so onMove fires for
        // every MOVE whose clamped offset differs from where the drag began, not only from the
        // previous MOVE.
        if (moveListener != null && scrollOffset != lastScrollOffset) {
            //告知滑动偏移量已经改变
            moveListener.onMove();
        }
    }

    /**
     * 资源中获取自定义属性值
     */
    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                StyleableIds.RulerViewMusic, defStyleAttr, 0);
        scaleLimit = ta.getInt(StyleableIds.RulerViewMusic_scaleLimit, scaleLimit);

        // Fallbacks are the field defaults taken as dp and converted to pixels, so after this call
        // the field holds pixels; 66 dp at density 3 becomes 198 px.
        rulerHeight = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_rulerHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerHeight, getResources().getDisplayMetrics()));
        rulerToResultGap = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_rulerToResultgap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rulerToResultGap, getResources().getDisplayMetrics()));
        scaleCount = ta.getInt(StyleableIds.RulerViewMusic_scaleCount, scaleCount);
        //一个刻度线的宽度，也就是两根线之间的宽度（起始点之间的宽度）
        scaleGap = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_scaleGap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleGap, getResources().getDisplayMetrics()));
        // Int division truncates: maxScale 100 with scaleLimit 3 becomes 33.
        minScale = ta.getInt(StyleableIds.RulerViewMusic_minScale, minScale) / scaleLimit;
        firstScale = ta.getFloat(StyleableIds.RulerViewMusic_firstScale, firstScale) / scaleLimit;
        maxScale = ta.getInt(StyleableIds.RulerViewMusic_maxScale, maxScale) / scaleLimit;

        bgColor = ta.getColor(StyleableIds.RulerViewMusic_bgColorMusic, bgColor);
        smallScaleColor = ta.getColor(StyleableIds.RulerViewMusic_smallScaleColor, smallScaleColor);
        midScaleColor = ta.getColor(StyleableIds.RulerViewMusic_midScaleColor, midScaleColor);
        largeScaleColor = ta.getColor(StyleableIds.RulerViewMusic_largeScaleColor, largeScaleColor);
        scaleNumColor = ta.getColor(StyleableIds.RulerViewMusic_scaleNumColor, scaleNumColor);
        resultNumColor = ta.getColor(StyleableIds.RulerViewMusic_resultNumColor, resultNumColor);
        unitColor = ta.getColor(StyleableIds.RulerViewMusic_unitColor, unitColor);

        String defaultUnit = unit;
        // getString returns null when the attribute is absent, which TextUtils.isEmpty treats like
        // an empty string.
        unit = ta.getString(StyleableIds.RulerViewMusic_unit);
        //避免为空字符串出现
        if (TextUtils.isEmpty(unit)) {
            unit = defaultUnit;
        }

        smallScaleStroke = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_smallScaleStroke,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, smallScaleStroke, getResources().getDisplayMetrics()));
        midScaleStroke = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_midScaleStroke,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, midScaleStroke, getResources().getDisplayMetrics()));
        largeScaleStroke = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_largeScaleStroke,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, largeScaleStroke, getResources().getDisplayMetrics()));

        // Text sizes fall back through SP, so they follow the user's font scale.
        resultNumTextSize = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_resultNumTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, resultNumTextSize, getResources().getDisplayMetrics()));
        scaleNumTextSize = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_scaleNumTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaleNumTextSize, getResources().getDisplayMetrics()));
        unitTextSize = ta.getDimensionPixelSize(StyleableIds.RulerViewMusic_unitTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unitTextSize, getResources().getDisplayMetrics()));

        showScaleResult = ta.getBoolean(StyleableIds.RulerViewMusic_showScaleResult, showScaleResult);
        isBgRoundRect = ta.getBoolean(StyleableIds.RulerViewMusic_isBgRoundRect, isBgRoundRect);

        // Recycled only after every value is read; ta must not be used after this.
        ta.recycle();
    }

    //矩形左边界随偏移量变化，限制在 [leftMin, leftMax] 内
    public final void updateRectLeft(float scrollOffset) {
        // Since scrollOffset is at most 0, the inner min picks leftMax + scrollOffset. With
        // leftMax 54 and leftMin 0, offset -30 gives 24 and offset -300 gives 0.
        rectLeft = (int) Math.max(Math.min(leftMax + scrollOffset, leftMax), leftMin);
    }

    //矩形右边界随偏移量变化，限制在 [rightMin, rightMax] 内
    public final void updateRectRight(float scrollOffset) {
        // Follows the music's end on screen: with leftMax 204, totalPixelWidth 1350, rightMin 804
        // and rightMax 954, offset 0 gives 1554, clamped to 954, and full scroll -750 gives
        // exactly 804, the end of the video width.
        rectRight = (int) Math.max(Math.min(leftMax + totalPixelWidth + scrollOffset, rightMax), rightMin);
    }

    /**
     * 绘制标尺的各个组成部分
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The background is drawn first so ticks paint over it; drawScale shifts the canvas only
        // after the background is done.
        drawBackground(canvas);
        drawScale(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (modeHeight) {
            case MeasureSpec.EXACTLY:
                // The given size already includes the padding, so it is used as is. Width below is
                // handled the same way.
                measuredHeight = sizeHeight;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // A non-exact height is built from the ruler height, one gap above and one below,
                // the result text height when shown, and the vertical padding.
                measuredHeight = rulerHeight + rulerToResultGap * 2
                        + (showScaleResult ? textBounds.height() : 0)
                        + getPaddingTop() + getPaddingBottom();
                break;
        }
        // Width always comes from the spec, whatever its mode; setVideoDuration spreads 30 s
        // across contentWidth, so a measure must come before it.
        measuredWidth = widthSize;
        contentWidth = measuredWidth - 2 * contentPadding;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的位置
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset is the finger travel since DOWN plus the drag-start offset;
                // clampAndNotify runs before the edge updates so the edges use the clamped value.
                scrollOffset = touchX - downX + lastScrollOffset;//本次拖动的距离加上次的偏移量
                clampAndNotify();
                updateRectLeft(scrollOffset);
                updateRectRight(scrollOffset);
                Log.d("RulerViewMove", "moveX = " + scrollOffset
                        + " currentX = " + touchX
                        + " downX = " + downX
                        + " lastMoveX = " + lastScrollOffset);
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Movement over clickSlop (25 raw px, not scaled by density) on either axis
                // commits the drag. Anything smaller counts as a tap at the down position.
                if (Math.abs(downX - upX) > clickSlop || Math.abs(downY - upY) > clickSlop) {
                    // Both branches store the offset as the next drag's baseline; a tap also
                    // reports the DOWN position through dispatchClick.
                    lastScrollOffset = scrollOffset;
                }
                else {
                    lastScrollOffset = scrollOffset;
                    dispatchClick(downX);
                }
                break;
        }
        invalidate();
        // Returning true for every action keeps this view receiving the MOVE and UP events that
        // follow DOWN.
        return true;
    }

    /**
     * 拖动使偏移量改变时回调
     */
    public interface OnMoveListener {
        void onMove();
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * 单击标尺时回调单击位置对应的进度值
     */
    public interface OnSingleClickListener {
        void onClick(float fraction);
    }

    /** 设置标尺的单击监听 */
    public void setSingleClickListener(OnSingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    /**
     * 外部通过此方法，设置当前进度
     * @param currentProgress
     */
    public void setCurrentProgress(float currentProgress) {
        // Skips the redraw when the value is unchanged; the start and end setters below redraw
        // every time.
        if (this.currentProgress == currentProgress) {
            return;
        }
        this.currentProgress = currentProgress;
        invalidate();
    }

    /**
     * 外部通过此方法，设置开始进度
     * @param startProgress
     */
    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
        invalidate();
    }

    /**
     * 外部通过此方法，设置结束进度
     * @param endProgress
     */
    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
        invalidate();
    }

    /**
     * 音乐时长
     */
    public long duration = minDurationMs;

    /** 设置音乐时长（毫秒），计算可滑动范围和矩形的边界 */
    public void setMusicDuration(long musicDurationMs) {
        // Needs onMeasure and setVideoDuration to have run first, since it reads contentWidth,
        // measuredWidth, pixelsPerMs, videoDuration and videoPixelWidth.
        this.duration = musicDurationMs;

        //音乐时长对应的像素宽度
        totalPixelWidth = this.duration * pixelsPerMs;

        //最小是5000ms，最大是30000ms
        float musicSelectedRatio = Math.min(maxDurationMs, Math.max(minDurationMs, Math.min(videoDuration, musicDurationMs))) / (maxDurationMs * 1.0f);
        selectedPixelWidth = contentWidth * musicSelectedRatio;
        //(contentWidth - selectedPixelWidth) / 2 ，就是选中区域一侧留白的宽度
        sideMargin = (int) (((contentWidth - selectedPixelWidth) / 2f));

        // When music is no longer than the video and at most 30 s, both edges are fixed around the
        // centred window and scrollLimit is 0. For 12 s music, a 20 s video and contentWidth 900,
        // sideMargin is 270 and the frame runs from contentPadding + 270 to contentPadding + 630.
        if (this.duration < videoDuration) {
            if (this.duration < maxDurationMs) {
                //如果音乐时长小于30s，那么不能滑动
                leftMin = leftMax = contentPadding + (int) sideMargin;
                rightMin = rightMax = contentPadding + (int) (sideMargin + totalPixelWidth);
                rectLeft = leftMax;
                rectRight = rightMax;
                scrollLimit = 0;
            } else if (this.duration == maxDurationMs) { //等于30s时同样不能滑动
                leftMin = leftMax = contentPadding + (int) sideMargin;
                rightMin = rightMax = contentPadding + (int) (sideMargin + totalPixelWidth);
                rectLeft = leftMax;
                rectRight = rightMax;
                scrollLimit = 0;
            } else { //比30s还长，可以左右滑动
                // Over 30 s each edge may move between the view border and the padding, and
                // scrolling covers the music beyond 30 s.
                leftMin = 0;
                leftMax = contentPadding;
                rectLeft = leftMax;
                rightMin = measuredWidth - contentPadding;
                rightMax = measuredWidth;
                rectRight = rightMax;
                scrollLimit = (int) (pixelsPerMs * (this.duration - maxDurationMs));
            }
        } else if (this.duration == videoDuration) {
            if (this.duration < maxDurationMs) {
                leftMin = leftMax = contentPadding + (int) sideMargin;
                rightMin = rightMax = contentPadding + (int) (sideMargin + totalPixelWidth);
                rectLeft = leftMax;
                rectRight = rightMax;
                scrollLimit = 0;
            } else if (this.duration == maxDurationMs) {
                leftMin = leftMax = contentPadding + (int) sideMargin;
                rightMin = rightMax = contentPadding + (int) (sideMargin + totalPixelWidth);
                rectLeft = leftMax;
                rectRight = rightMax;
                scrollLimit = 0;
            } else {
                leftMin = 0;
                leftMax = contentPadding;
                rectLeft = leftMax;
                rightMin = measuredWidth - contentPadding;
                rightMax = measuredWidth;
                rectRight = rightMax;
                scrollLimit = (int) (pixelsPerMs * (this.duration - maxDurationMs));
            }
        } else { //音乐比视频长
            // For music longer than a short video, the left edge can move from contentPadding +
            // sideMargin back to contentPadding, and the right edge from the end of the video
            // width to the end of the content; scrolling covers music minus video, 750 px for 45 s
            // and 20 s at 0.03 px/ms.
            if (videoDuration < maxDurationMs) {
                //视频时长小于30s，右边界可以扩展到内容宽度
                leftMin = contentPadding;
                leftMax = contentPadding + (int) sideMargin;
                rightMin = contentPadding + (int) (sideMargin + videoPixelWidth);
                rightMax = contentPadding + (int) contentWidth;
                rectLeft = leftMax;
                rectRight = rightMax;
                scrollLimit = (int) (pixelsPerMs * (this.duration - videoDuration));
            } else if (videoDuration == maxDurationMs) { //视频时长等于30s
                leftMin = 0;
                leftMax = contentPadding;
                rectLeft = leftMax;
                rightMin = measuredWidth - contentPadding;
                rightMax = measuredWidth;
                rectRight = rightMax;
                // With the video exactly 30 s this equals the music beyond 30 s, the same as the
                // branch below.
                scrollLimit = (int) (pixelsPerMs * (this.duration - videoDuration));
            } else { //视频时长大于30s
                leftMin = 0;
                leftMax = contentPadding;
                rectLeft = leftMax;
                rightMin = measuredWidth - contentPadding;
                rightMax = measuredWidth;
                rectRight = rightMax;
                scrollLimit = (int) (pixelsPerMs * (this.duration - maxDurationMs));
            }
        }

        //根据控件宽度重新计算刻度间隔和最大刻度值
        scaleGap = getWidth() * 1.0f / 100.0f;
        maxScale = (int) (getWidth() / scaleGap);

        invalidate();
    }

    /** 设置视频时长（毫秒），用来计算每毫秒对应的像素宽度 */
    public void setVideoDuration(long duration) {
        //30s占满内容宽度，求出每毫秒对应的像素宽度
        pixelsPerMs = contentWidth * 1.0f / maxDurationMs;
        this.videoDuration = duration;
        //视频时长（最多30s）对应的像素宽度
        videoPixelWidth = Math.min(duration, maxDurationMs) * pixelsPerMs;
        // Resets only the drag baseline; scrollOffset itself keeps its value.
        lastScrollOffset = 0;
    }
}
