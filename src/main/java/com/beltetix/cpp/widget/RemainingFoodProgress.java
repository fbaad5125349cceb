/*
 * Custom view that draws a remaining-food bar: a full-width track, a fill whose length follows
 * progress, and a centered label. State lives in progress (-1 for no value, otherwise 0 to 100)
 * and the nullable level. setLevel sets both, setProgress clamps and changes only progress, and
 * reset restores -1 and null; each then calls invalidate so onDraw repaints. onDraw picks the fill
 * color from progress and the label from level, falling back to the percentage or the placeholder
 * when level is null.
 */
package com.beltetix.cpp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltetix.cpp.R;

import app.protocol.DimenKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.res.StyleableIds;

public final class RemainingFoodProgress extends View {

    public final TextPaint textPaint;

    public final int startColor, endColor;

    public final int errorColor;

    public final int textColor;

    public LinearGradient gradient;

    public final Paint progressPaint;

    public final Paint fillPaint;

    /**
     * Template paint only: progressPaint and fillPaint are copied from it after its cap, style and
     * anti-alias are set, and it is never drawn itself.
     */
    public final Paint strokePaint;

    /**
     * -1 means no value and shows the placeholder text; the setters keep it within 0 to 100.
     */
    public int progress;

    public BarLevel level;

    public RectF bounds;

    public final Paint.FontMetrics fontMetrics;

    /**
     * Added to the vertical center to get a baseline that centers the glyph box; e.g. top -12 and
     * bottom 3 give 7.5 - 3 = 4.5.
     */
    public final float textBaselineOffset;

    public final Lazy nullText;
    public final Lazy fullText;
    public final Lazy midText;
    public final Lazy lessText;
    public final Lazy exhaustedText;


    public RemainingFoodProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemainingFoodProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.strokePaint.setAntiAlias(true);

        this.bounds = new RectF();

        this.errorColor = ContextCompat.getColor(context, R.color.common_text_error_color);
        this.startColor = Color.parseColor("#FFB383");
        this.endColor = ContextCompat.getColor(context, R.color.common_yellow_light_bg_color);
        this.textColor = Color.parseColor("#A3621C");

        this.nullText = LazyKt.lazy(new RemainingFoodProgress$NullTextProvider(context));
        this.fullText = LazyKt.lazy(new RemainingFoodProgress$FullTextProvider(context));
        this.midText = LazyKt.lazy(new RemainingFoodProgress$MidTextProvider(context));
        this.lessText = LazyKt.lazy(new RemainingFoodProgress$LessTextProvider(context));
        this.exhaustedText = LazyKt.lazy(new RemainingFoodProgress$ExhaustedTextProvider(context));

        // These copies must follow the strokePaint setup above, or they would lack round caps and
        // anti-aliasing.
        this.progressPaint = new Paint(this.strokePaint);
        this.fillPaint = new Paint(this.strokePaint);

        this.textPaint = new TextPaint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(DimenKt.spToPx(11));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setAntiAlias(true);

        // Read after the text size is set, since the metrics depend on it.
        this.fontMetrics = this.textPaint.getFontMetrics();
        // Offset from the vertical center to the text baseline
        this.textBaselineOffset = (this.fontMetrics.bottom - this.fontMetrics.top) / 2 - this.fontMetrics.bottom;

        int defaultColor = Color.parseColor("#1AA46403");
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RemainingFoodProgress);
        // First attribute of the RemainingFoodProgress styleable: track color
        int progressColor = a.getColor(StyleableIds.RemainingFoodProgress_remainingFoodBg, defaultColor);
        a.recycle();

        this.progressPaint.setColor(progressColor);

        this.progress = -1;
    }

    /**
     * Builds a new two-color shader from (0,0) to (w,h) on every call and keeps it in gradient;
     * onDraw calls it on each draw while progress is above 30.
     */
    public final LinearGradient createGradient(float w, float h) {
        // 从左上到右下的线性渐变
        gradient = new LinearGradient(0, 0, w, h, new int[]{this.startColor, this.endColor}, null, Shader.TileMode.REPEAT);
        return gradient;
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) return;

        float height = getHeight();
        float width = getWidth();
        float centerY = height / 2f;
        float centerX = width / 2f;

        // Line start X
        float startX = height / 2f;

        // Line end X
        float endX = width - height / 2f;

        // With round caps each end extends half the stroke width past its point, so insetting by
        // height/2 keeps the bar inside the view; e.g. a 200 by 20 view gives a line from 10 to
        // 190 that paints 0 to 200.
        this.progressPaint.setStrokeWidth(height);
        this.fillPaint.setStrokeWidth(height);

        // Covers -1 and 0 too; the shader is cleared because a set shader would override the solid
        // error color.
        if (this.progress <= 30) {
            this.fillPaint.setColor(this.errorColor);
            this.fillPaint.setShader(null);
        } else {
            LinearGradient lg = this.createGradient(width, height);
            if (lg != null) {
                this.fillPaint.setShader(lg);
            }
        }

        canvas.drawLine(startX, centerY, endX, centerY, this.progressPaint);
        if (this.progress > 0) {
            // Fill end is linear in progress; e.g. 60 on the 10-to-190 line ends at 10 + 180 × 0.6
            // = 118.
            canvas.drawLine(startX, centerY, startX + (endX - startX) * this.progress / 100, centerY, this.fillPaint);
        }

        this.bounds.set(0, 0, width, height);
        float baseline = this.bounds.centerY() + this.textBaselineOffset;

        this.textPaint.setColor(this.level == BarLevel.EXHAUSTED ? errorColor : textColor);

        // Level text wins over the number: with level null, -1 gives the placeholder and 45 gives
        // "45%".
        String text = this.level == null ? (this.progress == -1
                ? this.getNullStr()
                : this.progress + "%") : switch (this.level) {
            case FULL -> this.getFullStr();
            case MID -> this.getMidStr();
            case LOW -> this.getLessStr();
            default -> this.getExhaustedStr();
        };

        canvas.drawText(
                text,
                centerX,
                baseline,
                this.textPaint
        );
    }

    private String getNullStr() {
        return (String) this.nullText.getValue();
    }

    private String getFullStr() {
        return (String) this.fullText.getValue();
    }

    private String getMidStr() {
        return (String) this.midText.getValue();
    }

    private String getLessStr() {
        return (String) this.lessText.getValue();
    }

    private String getExhaustedStr() {
        return (String) this.exhaustedText.getValue();
    }

    /**
     * Maps each level to a fixed bar length; LOW's 14 is at most 30, so LOW draws in the error
     * color, while EXHAUSTED's 0 draws no fill.
     */
    public void setLevel(@NonNull BarLevel level) {
        this.level = level;
        this.progress = switch (level) {
            case FULL -> 100;
            case MID -> 60;
            case LOW -> 14;
            case EXHAUSTED -> 0;
        };

        this.invalidate();
    }

    /**
     * Clamps, e.g. 150 to 100 and -5 to 0, so -1 comes back only through reset; level is left as
     * is, so a set level keeps its label.
     */
    public void setProgress(int progress) {
        this.progress = Math.min(
                Math.max(progress, 0),
                100
        );
        this.invalidate();
    }

    public void reset() {
        this.level = null;
        this.progress = -1;
        this.invalidate();
    }

    public enum BarLevel {
        /**
         * 充足
         */
        FULL,

        /**
         * 中等
         */
        MID,

        /**
         * 不足
         */
        LOW,

        /**
         * 告急
         */
        EXHAUSTED;

        public static BarLevel[] allLevels() {
            return new BarLevel[]{
                    FULL, MID, LOW, EXHAUSTED
            };
        }
    }

    public static final class Companion {
    }
}
