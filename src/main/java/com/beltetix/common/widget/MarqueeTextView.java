/*
 * Draws its own single-line text on the Canvas and, while scrolling is enabled, slides it
 * leftwards with a Handler loop. setText stores the string, measures it and schedules the first
 * tick. Each tick shifts offset by speed and redraws, then reschedules itself every 30ms until
 * scrolling is turned off or the view detaches. onDraw compares the text width with a fixed 64dp
 * width to choose between scrolling, a truncated centred preview and plain centring.
 */
package com.beltetix.common.widget;

import app.common.VLog;

import app.protocol.DimenKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public final String TAG = "MarqueeTextView";
    /**
     * Starts at 0 and goes negative as the text moves left; it is reset to getWidth() once the
     * text has fully left.
     */
    public float offset; //文字在X轴上的偏移量
    public float speed = 1.5f; //走马灯滚动速度,默认1.5
    public float textWidth; //文字宽度

    /**
     * Set to 64dp by setText rather than taken from the view's measured width; onDraw centres and
     * truncates against it.
     */
    public int viewWidth;
    public String text;

    public Context context;

    public boolean scrollEnabled;

    public MarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Overloads TextView's setText(CharSequence), so a String argument lands here and the
     * TextView's own text is left as it was; any pending tick is dropped, and the first tick then
     * comes 2 seconds later.
     */
    public void setText(String str) {
        this.text = str;
        offset = 0;
        textWidth = getPaint().measureText(str);
        viewWidth = DimenKt.dpToPx(64);
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        scrollHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    @SuppressLint("NewApi")
    public void onAttachedToWindow() {
        // Restarts the tick loop 200ms after attaching, if text was already set.
        if (text != null && !text.isEmpty()) {
            scrollHandler.sendEmptyMessageDelayed(0, 200);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the pending tick ends the loop, so the Handler stops invalidating a detached
        // view.
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("NewApi")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //文字高度
        float textHeight = (getPaint().descent() - getPaint().ascent()) / 2;
        // 文本纵坐标 - descent 于控件底部向上偏移量，是为了文字刚好可以处于中央
        float baseY = textHeight - getPaint().descent();
        if (text != null && !text.isEmpty()) {
            if (textWidth > viewWidth) {
                if (scrollEnabled) {
                    canvas.drawText(text, offset, baseY + getHeight() / 2, getPaint());
                } else {
                    offset = 0;
                    String tempText = text;
                    // Without scrolling, overlong text is cut to its first 8 chars plus an
                    // ellipsis; centring uses the width of those 8 chars only, so the ellipsis
                    // extends past the centred block.
                    if (text.length() >= 8) {
                        tempText = text.substring(0, 8);
                    }
                    float tempWidth = getPaint().measureText(tempText);
                    float toX = (viewWidth - tempWidth) / 2;
                    canvas.drawText(tempText + "...", offset + ((int) toX), baseY + getHeight() / 2, getPaint());
                }
            } else {
                // Short text is centred in the 64dp width, and the int cast drops the fractional
                // part of the shift.
                float toX = (viewWidth - textWidth) / 2;
                canvas.drawText(text, offset + ((int) toX), baseY + getHeight() / 2, getPaint());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Created with no Looper argument, so it is tied to the Looper of the thread that constructs
     * the view.
     */
    @SuppressLint("HandlerLeak")
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // With scrolling off, one redraw shows the truncated preview and the loop ends
                // without rescheduling.
                if (!scrollEnabled) {
                    invalidate();
                    return;
                }
                // Wraps around once the text has moved a full textWidth past the left edge; with
                // textWidth 300 and speed 1.5 that takes about 200 ticks, roughly 6 seconds at
                // 30ms per tick.
                if (offset < 0 && Math.abs(offset) > textWidth) {
                    offset = getWidth();
                } else {
                    offset -= speed;
                }
                invalidate();
                sendEmptyMessageDelayed(0, 30);
            }
        }
    };

    /**
     * Only cancels the pending tick and never schedules one, so a newly enabled scroll starts at
     * the next setText or window attach.
     */
    public void setScrollEnable(boolean canScroll) {
        VLog.verbose(TAG, "setScrollEnable" + canScroll);
        scrollEnabled = canScroll;
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
    }
}
