/*
 * Shows download progress as a pie over the full view bounds. The finished share is drawn
 * clockwise from 12 o'clock in a transparent colour and the rest in a background colour, so
 * whatever lies behind the view shows through as progress grows. setProgress turns a 0-100 value
 * into sweepAngle and requests a redraw, and onDraw paints both wedges from that angle.
 */
package com.beltetix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.drawable.ColorRes;

public class MusicDownloadProgressView extends View {
    public Paint progressPaint;
    public Paint bgPaint;
    public int bgColor;
    public int transparentColor;
    public int progress;
    public boolean progressSet;
    public float sweepAngle = 0;
    public Context context;

    public MusicDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        bgColor = context.getResources().getColor(ColorRes.common_download_music_bg_color);
        transparentColor = context.getResources().getColor(ColorRes.common_transparent_color);
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(transparentColor);
        progressPaint.setAntiAlias(true);
    }

    /**
     * 获取下载进度
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制进度
        canvas.drawArc(0, 0, getWidth(), getHeight(), -90, sweepAngle, true, progressPaint);
        canvas.drawArc(0, 0, getWidth(), getHeight(), -90 + sweepAngle, 360 - sweepAngle, true, bgPaint);
    }

    /**
     * 设置下载进度
     *
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        progressSet = true;
        // The value is not clamped: 25 gives 90 degrees, while a value above 100 gives a sweep
        // past 360.
        sweepAngle = (float) progress * 1.0f / 100.0f * 360;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }
}
