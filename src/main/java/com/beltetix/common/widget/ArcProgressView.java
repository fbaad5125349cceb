package com.beltetix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.protocol.ConditionalKt;
import app.protocol.DimenKt;

import app.drawable.StyleableResIds;

/**
 * Enhanced view to display the percentage of whatever in form of arcs.
 */
public final class ArcProgressView extends View {

    public final Paint basePaint;
    public final Paint progressPaint;
    public final Paint bgPaint;
    public final RectF arcBounds;
    public final int defaultSize;

    public ProgressAnimation progressAnimation;
    public SweepAnimation sweepAnimation;

    public float startAngle;

    // Total angle where a progress needs to span.
    // Defaults to 360 degrees.
    public float sweepAngle;

    // Currently drawn angle.
    public float currentSweep;

    // Desired Angle.
    public float targetSweep;

    // Angle at the start of a sweep animation.
    public float startSweep;

    // Thickness of the progress bar.
    public float progressBarWidth;

    // Thickness of the background bar.
    public float bgBarWidth;

    // Percentage completed until now.
    public float percent;

    // Whether the view should draw clockwise or not.
    public boolean clockwise = true;

    // Whether the ends of progress bar are round or flat.
    public boolean roundCap = true;

    // Different type of progress bar options.
    public StrokeType type;

    // Callback to listen for progress changes.
    public ProgressListener listener;

    // Optional TextView that shows the formatted progress.
    public TextView textView;

    /**
     * Custom listener to receive callbacks when the progress has changed.
     */
    public interface ProgressListener {

        /**
         * This method is called while the progress is animated.
         *
         * @param progress the interpolated animation time
         * @param percent  the percentage from the {@link ArcProgressView#animateProgress(float, long)}
         *                 or {@link ArcProgressView#animateSweep(float, long)} call.
         * @param max      the maximum progress
         * @return the string that is set to your provided {@link TextView}.
         */
        String format(float progress, float percent, float max);
    }

    /**
     * Various variants of progress bar.
     */
    public enum StrokeType {
        LINE, DASH_LINE, SPOT;

        /**
         * Returns all possible types in one array.
         */
        public static final StrokeType[] allTypes() {
            // Returns a new array on each call, ordered like the attribute values 0, 1 and 2 read
            // in the constructor.
            return new StrokeType[]{LINE, DASH_LINE, SPOT};
        }
    }

    /**
     * Objects of this class are responsible for smooth animation of arc from zero
     * to currently set progress value.
     */
    public final class ProgressAnimation extends Animation {

        public ProgressAnimation() {
            super();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float increment;
            // Mind the changes if you are modifying here.
            increment = sweepAngle * interpolatedTime;
            // Grows from zero to the percent share of sweepAngle, with percent capped at 100.
            // Example: sweepAngle 360, percent 50 and interpolatedTime 0.5 give 360 × 0.5 × 50 /
            // 100 = 90 degrees.
            currentSweep = increment * (Math.min(percent, 100)) / 100;
            if (textView != null && listener != null) {
                // Text is updated only when both a TextView and a listener are set; max is always
                // passed as 100.
                textView.setText(listener.format(interpolatedTime, percent, 100));
            }
            postInvalidate();
        }
    }

    /**
     * Objects of this class are responsible for smooth animation of arc from previous
     * progress to currently set progress value for sweep progress.
     */
    public final class SweepAnimation extends Animation {

        public SweepAnimation() {
            super();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float increment = targetSweep - startSweep;
            // Moves linearly from startSweep to targetSweep. Example: from 90 to 270 at
            // interpolatedTime 0.5 gives 90 + 180 × 0.5 = 180 degrees.
            currentSweep = startSweep + (increment * interpolatedTime);
            if (textView != null && listener != null) {
                textView.setText(listener.format(interpolatedTime, percent, 100));
            }
            postInvalidate();
        }
    }

    public ArcProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        basePaint = paint;
        // Each bar gets its own copy of the base paint, so the path effect, style and colour set
        // below stay per bar.
        progressPaint = new Paint(basePaint);
        bgPaint = new Paint(basePaint);
        arcBounds = new RectF();
        defaultSize = DimenKt.dpToPx(100);
        progressAnimation = new ProgressAnimation();
        sweepAnimation = new SweepAnimation();

        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableResIds.ArcProgressView);
        final int progressBarColor = array.getColor(StyleableResIds.ArcProgressView_progressColor, Color.GREEN);
        final int backgroundColor = array.getColor(StyleableResIds.ArcProgressView_bgColor, Color.GRAY);
        startAngle = array.getFloat(StyleableResIds.ArcProgressView_startAngle, 0);
        sweepAngle = array.getFloat(StyleableResIds.ArcProgressView_sweepAngle, 360);
        progressBarWidth = array.getDimension(StyleableResIds.ArcProgressView_progressBarWidth, DimenKt.dpToPx(10));
        // The background width falls back to the progress width, so it must be read after it.
        bgBarWidth = array.getDimension(StyleableResIds.ArcProgressView_bgBarWidth, progressBarWidth);
        clockwise = array.getBoolean(StyleableResIds.ArcProgressView_isClockwise, true);
        roundCap = array.getBoolean(StyleableResIds.ArcProgressView_isRoundCap, true);

        final int strokeTypeInt = array.getInt(StyleableResIds.ArcProgressView_type, 0);
        // No attribute may be read from the array after this.
        array.recycle();

        // Attribute value 1 selects DASH_LINE, 2 selects SPOT, and any other value selects LINE.
        switch (strokeTypeInt) {
            case 1: {
                type = StrokeType.DASH_LINE;
                // Dashes are a third of the bar width long, with gaps of twice the width, shifted
                // by half a width. Example: width 30 gives 10 on, 60 off, phase 15.
                final DashPathEffect progressBarPathEffect = new DashPathEffect(new float[]{
                        progressBarWidth / 3,
                        progressBarWidth * 2,
                }, progressBarWidth / 2);
                final DashPathEffect bgPathEffect = new DashPathEffect(new float[]{
                        bgBarWidth / 3,
                        bgBarWidth * 2,
                }, bgBarWidth / 2);
                progressPaint.setPathEffect(progressBarPathEffect);
                bgPaint.setPathEffect(bgPathEffect);
            }
            break;
            case 2: {
                type = StrokeType.SPOT;
                // SPOT draws dots with drawCircle, so the paints fill instead of stroking.
                progressPaint.setStyle(Paint.Style.FILL);
                bgPaint.setStyle(Paint.Style.FILL);
            }
            break;
            default: {
                type = StrokeType.LINE;
            }
        }

        // Colour, width and cap are set after the switch and apply to every stroke type.
        progressPaint.setColor(progressBarColor);
        progressPaint.setStrokeWidth(progressBarWidth);
        progressPaint.setStrokeCap(ConditionalKt.choose(roundCap, Paint.Cap.ROUND, Paint.Cap.BUTT));

        bgPaint.setColor(backgroundColor);
        bgPaint.setStrokeWidth(bgBarWidth);
        bgPaint.setStrokeCap(ConditionalKt.choose(roundCap, Paint.Cap.ROUND, Paint.Cap.BUTT));
    }

    public final void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * UNSPECIFIED keeps the suggested size, and AT_MOST caps it at the offered size. Example:
     * suggested 300 px with AT_MOST 200 gives 200.
     */
    public final int resolveSpec(final int suggestedSize, final int measureSpec) {
        int resolvedSize = suggestedSize;
        final int mode = MeasureSpec.getMode(measureSpec);
        final int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST: {
                resolvedSize = Math.min(suggestedSize, size);
            }
            break;
            case MeasureSpec.EXACTLY: {
                resolvedSize = size;
            }
            break;
        }

        return resolvedSize;
    }

    /**
     * Set an animation for arcProgress with flexible property of duration.
     *
     * @param percent  the percent
     * @param duration the duration of animation(in millis).
     */
    public final void animateProgress(final float percent, final long duration) {
        this.percent = percent;
        if (progressAnimation != null) {
            progressAnimation.setDuration(duration);
            // Always starts over from a zero-length arc, whatever is drawn now.
            startAnimation(progressAnimation);
        }
    }

    /**
     * Sets the color of different parts of progress bars.
     *
     * @param color    the background colour to be used, for the arc
     * @param progress the progress colour to be set.
     */
    public final void setColors(@ColorRes final Integer color,
                                @ColorRes final Integer progress) {
        // Arguments are colour resource ids, and null leaves that paint's colour unchanged.
        if (null != color) {
            bgPaint.setColor(ContextCompat.getColor(getContext(), color));
        }
        if (null != progress) {
            progressPaint.setColor(ContextCompat.getColor(getContext(), progress));
        }
        invalidate();
    }

    /**
     * Set an animation for arcProgress with flexible property of duration.
     *
     * @param percent  the percent
     * @param duration the duration of animation(in millis).
     */
    public final void animateSweep(final float percent, final long duration) {
        // percent is not capped here, so 150 with sweepAngle 360 targets 540 degrees.
        this.targetSweep = (this.sweepAngle * percent) / 100;
        this.percent = percent;
        // Starting from the drawn angle lets a call made during a running animation continue from
        // where the arc is.
        this.startSweep = currentSweep;
        if (sweepAnimation != null) {
            sweepAnimation.setDuration(duration);
            startAnimation(sweepAnimation);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The full background arc is drawn first so the progress arc paints over it; a negative
        // sweep draws counterclockwise.
        if (type == StrokeType.LINE || type == StrokeType.DASH_LINE) {
            canvas.drawArc(
                    arcBounds,
                    startAngle,
                    ConditionalKt.choose(clockwise, sweepAngle, -sweepAngle),
                    false,
                    bgPaint);
            canvas.drawArc(
                    arcBounds,
                    startAngle,
                    ConditionalKt.choose(clockwise, currentSweep, -currentSweep),
                    false,
                    progressPaint);
        } else {
            // The origin moves to the centre and turns to startAngle, and dots sit r / 2 - pR from
            // it.
            final float pX = arcBounds.centerX();
            final float pY = arcBounds.centerY();
            final float r = arcBounds.right;
            final float pR = progressBarWidth / 2;
            canvas.translate(pX, pY);
            canvas.rotate(startAngle);

            // One dot every 18 degrees: a sweepAngle of 360 gives 20 dots, at offsets 0 to 342.
            final float step = 18;
            for (float i = startAngle; i < startAngle + sweepAngle; i += step) {
                canvas.drawCircle(r / 2 - pR, 0, pR, bgPaint);
                // The dot at offset zero is always filled, even when currentSweep is 0.
                if (i <= startAngle + currentSweep) {
                    canvas.drawCircle(r / 2 - pR, 0, pR, progressPaint);
                }
                // Only the rotation follows the direction, and i always counts upward.
                canvas.rotate(ConditionalKt.choose(clockwise, step, -step));
            }
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view is square, sized to the smaller resolved side, so 300 × 200 becomes 200 × 200.
        final int height = resolveSpec(defaultSize, heightMeasureSpec);
        final int width = resolveSpec(defaultSize, widthMeasureSpec);
        final int minimum = Math.min(width, height);
        setMeasuredDimension(minimum, minimum);

        final float maxProgressWidth = Math.max(progressBarWidth, bgBarWidth);

        // Bounds are inset by half the thicker bar so the stroke stays inside the view. Example:
        // size 200 and width 20 give 10, 10, 190, 190. A view smaller than twice the bar width
        // keeps the previous bounds, which start empty.
        if (minimum >= maxProgressWidth * 2) {
            arcBounds.set(
                    maxProgressWidth / 2,
                    maxProgressWidth / 2,
                    minimum - maxProgressWidth / 2,
                    minimum - maxProgressWidth / 2
            );
        }
    }

    public final void setOnProgressListener(final ProgressListener listener) {
        this.listener = listener;
    }

    public static final class Companion {
    }
}
