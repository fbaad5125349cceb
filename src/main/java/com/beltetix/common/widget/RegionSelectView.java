/*
 * Draws a selection rectangle that can be dragged and resized, and exposes its position as ratios
 * of the view size on a 0 to 1000 scale. The constructor sets up lazily built paints, sizes and a
 * shared path, and registers a one-shot pre-draw action that places the default rectangle once the
 * view has a size. On touch down, updateHandle picks the edge, corner or interior under the
 * finger. On move, dragSelection resizes or moves the box, clamps it and redraws; up or cancel
 * resets the handle. setRectRatios and the scale getters convert between pixels and the 0 to 1000
 * scale.
 */
package com.beltetix.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

import kotlin.jvm.functions.Function0;

import app.protocol.DimenKt;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * @DESC 可拖动调整的区域选择框
 */
public final class RegionSelectView extends View {

    /** 兼容左上 左下 右上 右下 */
    public enum DragHandle {
        /**
         * Edge and corner handles resize the box, Inner moves it whole, and None ignores moves.
         */
        Top, Bottom, Left, Right,
        TopLeft, BottomLeft, TopRight, BottomRight,
        Inner,
        None;

        /**
         * Returns a new array on each call, listing all ten constants in declaration order.
         */
        public static final DragHandle[] allHandles() {
            return new DragHandle[] {
                    Top, Bottom, Left, Right,
                    TopLeft, BottomLeft, TopRight, BottomRight,
                    Inner, None
            };
        }
    }

    /**
     * Each Lazy builds its value on the first getValue call and keeps it; the private getters
     * below cast the results to their types.
     */
    public final Lazy commonPaint = LazyKt.lazy(CommonPaintInit.INSTANCE);

    public final Lazy rectPaint;

    public final Lazy diamondPaint;

    public final Lazy path;

    public final Lazy roundRadius;

    public final Lazy clickSize;

    public final Lazy minWidth;

    public final Lazy minHeight;

    public final Lazy diamondSize;

    /**
     * The offset from the touch-down point to the left and top edges. The Inner drag uses it so
     * the box keeps its position relative to the finger.
     */
    public float dragOffsetX;

    public float dragOffsetY;

    /**
     * The box size captured at touch down, held fixed while an Inner drag moves the box.
     */
    public float dragWidth;

    public float dragHeight;

    /**
     * Selection edges in this view's pixel coordinates. PreDrawAction sets them first, and touch
     * handling and setRectRatios update them.
     */
    public float top;

    public float left;

    public float right;

    public float bottom;

    /**
     * The drag target chosen at touch down; it is None before any touch and after an up or cancel.
     */
    public DragHandle handle;

    public RegionSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RegionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rectPaint = LazyKt.lazy(new Function0<Paint>() {
            @Override
            public final Paint invoke() {
                // Reading the common paint through the static accessor builds it first, and the
                // copy keeps its anti-aliasing.
                Paint paint = new Paint(commonPaintOf(RegionSelectView.this));
                paint.setColor(Color.parseColor("#FFD946"));
                paint.setStrokeWidth(DimenKt.dpToPx(2));
                paint.setStyle(Paint.Style.STROKE);
                return paint;
            }
        });
        this.diamondPaint = LazyKt.lazy(new Function0<Paint>() {
            @Override
            public final Paint invoke() {
                // Built from the rectangle paint so the diamonds share its color and stroke width,
                // but filled and with rounded joins.
                Paint paint = new Paint(rectPaintOf(RegionSelectView.this));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                return paint;
            }
        });
        this.path = LazyKt.lazy(PathInit.INSTANCE);

        this.roundRadius = LazyKt.lazy(RoundRadiusInit.INSTANCE);

        this.clickSize = LazyKt.lazy(ClickSizeInit.INSTANCE);

        this.minWidth = LazyKt.lazy(MinWidthInit.INSTANCE);

        this.minHeight = LazyKt.lazy(MinHeightInit.INSTANCE);

        this.diamondSize = LazyKt.lazy(DiamondSizeInit.INSTANCE);

        this.handle = DragHandle.None;

        // Default placement waits until the first pre-draw, when getWidth and getHeight have real
        // values.
        OneShotPreDrawListener.add(this, new PreDrawAction(this, this));
    }

    /**
     * Static accessors that let the lazy initializers and PreDrawAction reach the private paint
     * getters and the edge fields.
     */
    public static final Paint commonPaintOf(RegionSelectView view) {
        return view.getCommonPaint();
    }

    public static final Paint rectPaintOf(RegionSelectView view) {
        return view.getRectPaint();
    }

    public static final void setSelLeft(RegionSelectView view, float value) {
        view.left = value;
    }

    public static final void setSelRight(RegionSelectView view, float value) {
        view.right = value;
    }

    public static final void setSelTop(RegionSelectView view, float value) {
        view.top = value;
    }

    public static final void setSelBottom(RegionSelectView view, float value) {
        view.bottom = value;
    }

    /**
     * Converts 0 to 1000 ratios to pixels. A null ratio falls back to 250 for left and top and 500
     * for width and height, the same centered box PreDrawAction sets. In a 500 px wide view,
     * leftRatio 100 and widthRatio 400 give left 50 and right 250. No clamping is applied here.
     */
    private void applyRatios(Float rectLeft, Float rectTop, Float rectWidth, Float rectHeight) {
        left =  (rectLeft != null ? rectLeft : 250.0f) / 1000 * this.getWidth();
        top = (rectTop != null ? rectTop : 250.0f) / 1000 * this.getHeight();
        right = left + ((rectWidth != null ? rectWidth : 500.0f) / 1000 * this.getWidth());
        bottom = top + ((rectHeight != null ? rectHeight : 500.0f) / 1000 * this.getHeight());
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parents not to intercept, so scrolling containers do not take over a drag on
        // this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    private int getClickSize() {
        return (int)clickSize.getValue();
    }

    private float getMinW() {
        return (float)minWidth.getValue();
    }

    private float getMinH() {
        return (float)minHeight.getValue();
    }

    private Paint getCommonPaint() {
        return (Paint)commonPaint.getValue();
    }

    private Paint getRectPaint() {
        return (Paint)rectPaint.getValue();
    }

    private Path getPath() {
        return (Path)path.getValue();
    }

    private float getRoundRadius() {
        return (float)roundRadius.getValue();
    }

    private int getDiamondSize() {
        return (int)diamondSize.getValue();
    }

    private Paint getDiamondPaint() {
        return (Paint)diamondPaint.getValue();
    }

    /**
     * The scale getters return values in the same 0 to 1000 units that setRectRatios accepts; for
     * example, left 50 in a 500 px view gives 100. With a zero width or height, the float division
     * yields infinity or NaN.
     */
    public float getXScale() {
        return left / this.getWidth() * 1000.0F;
    }

    public float getYScale() {
        return top / this.getHeight() * 1000.0F;
    }

    public float getWidthScale() {
        return (this.right - this.left) / this.getWidth() * 1000.0F;
    }

    public float getHeightScale() {
        return (this.bottom - this.top) / this.getHeight() * 1000.0F;
    }

    /**
     * dragSelection calls this after the minimum-size clamps, so these bounds take priority when
     * both cannot hold. Left is only held at 0 or above, while top, right and bottom are also
     * capped at the view size.
     */
    public void clampToBounds() {
        float vW = this.getWidth();         //右边最大
        float vH = this.getHeight();        //下边最大

        this.left = Math.max(0f, this.left);
        this.top = Math.min(Math.max(0f, this.top), vH);
        this.right = Math.min(Math.max(0f, this.right), vW);
        this.bottom = Math.min(Math.max(0f, this.bottom), vH);
    }

    /**
     * Traces a closed diamond centered on the pivot with a half-diagonal of diamondSize, reusing
     * the shared path. At 4 dp, each diamond spans 8 dp across.
     */
    public void drawDiamond(Canvas canvas, float pivotX, float pivotY) {
        getPath().reset();
        float topY = pivotY - getDiamondSize();
        float rightX = pivotX + getDiamondSize();
        float bottomY = pivotY + getDiamondSize();
        float leftX = pivotX - getDiamondSize();
        getPath().moveTo(pivotX, topY);
        getPath().lineTo(rightX, pivotY);
        getPath().lineTo(pivotX, bottomY);
        getPath().lineTo(leftX, pivotY);
        getPath().close();
        canvas.drawPath(getPath(), getDiamondPaint());
    }

    /**
     * Hit-tests the touch against bands clickSize wide on each side of every edge. Bands share
     * their boundaries and the checks run in order, so a later match overwrites an earlier one: a
     * point exactly on innerLeft in the top band ends as Top. A touch outside every band keeps the
     * previous handle. If the box is narrower than twice clickSize, innerLeft exceeds innerRight
     * and Top, Inner and Bottom cannot match.
     */
    public void updateHandle(float x, float y) {
        float outerLeft = left - getClickSize();
        float outerTop = top - getClickSize();
        float outerRight = right + getClickSize();
        float outerBottom = bottom + getClickSize();
        float innerLeft = left + getClickSize();
        float innerTop = top + getClickSize();
        float innerRight = right - getClickSize();
        float innerBottom = bottom - getClickSize();

        if (outerTop <= y && y <= innerTop) {
            if (outerLeft <= x && x <= innerLeft) {
                handle = DragHandle.TopLeft;
            }
            if (innerLeft <= x && x <= innerRight) {
                handle = DragHandle.Top;
            }
            if (innerRight <= x && x <= outerRight) {
                handle = DragHandle.TopRight;
            }
        }

        if (innerTop <= y && y <= innerBottom) {
            if (outerLeft <= x && x <= innerLeft) {
                handle = DragHandle.Left;
            }
            if (innerLeft <= x && x <= innerRight) {
                handle = DragHandle.Inner;
            }
            if (innerRight <= x && x <= outerRight) {
                handle = DragHandle.Right;
            }
        }

        if (innerBottom <= y && y <= outerBottom) {
            if (outerLeft <= x && x <= innerLeft) {
                handle = DragHandle.BottomLeft;
            }
            if (innerLeft <= x && x <= innerRight) {
                handle = DragHandle.Bottom;
            }
            if (innerRight <= x && x <= outerRight) {
                handle = DragHandle.BottomRight;
            }
        }
    }

    public void dragSelection(float x, float y) {
        // Edge handles move one side through the minimum-size clamps, and corner handles move two.
        switch (handle) {
            case Left:
                clampLeft(x);
                break;
            case Top:
                clampTop(y);
                break;
            case Right:
                clampRight(x);
                break;
            case Bottom:
                clampBottom(y);
                break;
            case TopLeft:
                clampLeft(x);
                clampTop(y);
                break;
            case TopRight:
                clampRight(x);
                clampTop(y);
                break;
            case BottomLeft:
                clampLeft(x);
                clampBottom(y);
                break;
            case BottomRight:
                clampRight(x);
                clampBottom(y);
                break;
            case Inner:
                // The new left is the touch plus the offset recorded at touch down, capped so the
                // saved width still fits. For example, a 100 px box in a 500 px view can have a
                // left from 0 to 400.
                this.left = Math.min(Math.max(0f, x + dragOffsetX), getWidth() - dragWidth);
                this.top = Math.min(Math.max(0f, y + dragOffsetY), getHeight() - dragHeight);
                // Right and bottom follow from the saved size, so moving never changes the box's
                // dimensions.
                this.right = this.left + dragWidth;
                this.bottom = this.top + dragHeight;
                break;
            case None:
            default:
                break;
        }
        // Clamping and redrawing run for every handle, including None.
        clampToBounds();
        invalidate();
    }

    /**
     * Each clamp keeps the opposite edge fixed and stops this edge a minimum size short of it.
     * With right at 300 and a minimum width of 90 px, left can reach at most 210.
     */
    public void clampLeft(float x) {
        left = Math.min(x, right - getMinW());
    }

    public void clampRight(float x) {
        right = Math.max(x, left + getMinW());
    }

    public void clampTop(float y) {
        top = Math.min(y, bottom - getMinH());
    }

    public void clampBottom(float y) {
        bottom = Math.max(y, top + getMinH());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == canvas) {
            return;
        }
        app.common.VLog.debug("SelectView", "x1 = " + left + ", y1 = " + top + ", x2 = " + right + ", y2 = " + bottom);
        // draw area
        canvas.drawRoundRect(left, top, right, bottom, getRoundRadius(), getRoundRadius(), getRectPaint());
        // draw anchors
        float midX = right - (right - left) / 2;
        // Each midpoint is the far edge minus half the size, which equals the average of the two
        // edges.
        float midY = bottom - (bottom - top) / 2;
        // One diamond sits at the middle of each edge; the corners get none.
        drawDiamond(canvas, midX, top);
        drawDiamond(canvas, midX, bottom);
        drawDiamond(canvas, left, midY);
        drawDiamond(canvas, right, midY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Offsets and size are stored on every touch down, before the handle is known, so
                // they are ready if updateHandle picks Inner.
                dragOffsetX = left - x;
                dragOffsetY = top - y;
                dragWidth = right - left;
                dragHeight = bottom - top;
                updateHandle(x, y);
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                dragSelection(x, y);
            }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to None means moves that arrive without a new down do nothing.
                handle = DragHandle.None;
                break;
        }
        // Always consumes the event so the view keeps receiving the later move and up events of
        // the gesture.
        return true;
    }

    /**
     * 按0-1000的比例设置选择框
     * leftRatio   float x 比例
     * topRatio    float y 比例
     * widthRatio  float 宽度比例
     * heightRatio float 高度比例
     * */
    public void setRectRatios(Float leftRatio,
                                    Float topRatio,
                                    Float widthRatio,
                                    Float heightRatio) {

        // Runs through the view's message queue rather than at the call, so getWidth and getHeight
        // are read when the message runs. The result replaces whatever box PreDrawAction or a drag
        // set.
        this.post(() -> applyRatios(leftRatio, topRatio, widthRatio, heightRatio));
    }
}
