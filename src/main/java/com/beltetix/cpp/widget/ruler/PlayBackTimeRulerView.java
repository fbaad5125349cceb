/*
 * Keeps one current time in epoch milliseconds and draws the recordings, ten-minute ticks and a
 * red centre line around it, at ten seconds a pixel. A drag moves that time freely and settles
 * through moveTo on release. The back/ahead and jump calls also go through moveTo, which clamps
 * the time, stops auto-advance and reports the day and recording under it. endUserScroll starts
 * the one-second follow runnable, the only caller of OnTimeAutoChanged.
 */
package com.beltetix.cpp.widget.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.calendar.DatePart;
import app.calendar.TimePart;

/**
 * The playback time ruler: a horizontal time line with the day's recordings on it and the current
 * time under its centre line. Dragging it or the back/ahead buttons pick a time (OnTimeChanged);
 * once playback runs from that time (endUserScroll) it moves on by itself, one second a second,
 * and tells when it enters another day (OnTimeAutoChanged).
 */
public class PlayBackTimeRulerView extends View {

    public interface OnTimeChangedListener {
        void onTimeChanged(DatePart datePart, @Nullable TimePart timePart, long time);
    }

    public interface OnTimeAutoChangedListener {
        void onTimeAutoChanged(DatePart datePart);
    }

    /** Milliseconds one pixel stands for: 10 minutes a 60 px. */
    private static final float MS_PER_PX = 10_000f;
    private static final long TICK_MS = 10 * 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DatePart> days = new ArrayList<>();
    private long currentTime;
    private boolean dark;
    private boolean userScrolling;
    private float lastX;
    private OnTimeChangedListener timeChangedListener;
    private OnTimeAutoChangedListener timeAutoChangedListener;

    /**
     * Adds one second and reposts itself until removeCallbacks stops it; it bypasses moveTo, so it
     * neither clamps nor calls OnTimeChanged.
     */
    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            DatePart before = findDay(currentTime);
            currentTime += 1000L;
            DatePart after = findDay(currentTime);
            // Fires when the advanced time lies in a different loaded day; stepping outside all
            // loaded days gives null and fires nothing.
            if (after != null && after != before && timeAutoChangedListener != null) {
                timeAutoChangedListener.onTimeAutoChanged(after);
            }
            invalidate();
            postDelayed(this, 1000L);
        }
    };

    public PlayBackTimeRulerView(Context context) {
        this(context, null);
    }

    public PlayBackTimeRulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24f);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListener = listener;
    }

    public void setOnTimeAutoChangedListener(OnTimeAutoChangedListener listener) {
        timeAutoChangedListener = listener;
    }

    /** The days to show, the time to put under the centre line, and the newest recording's end. */
    public void setDayData(List<DatePart> dayList, long time, long endTime) {
        days.clear();
        days.addAll(dayList);
        // A time of 0 keeps the current time, so only the days change and nothing is reported.
        if (time != 0L) {
            moveTo(time);
        }
        invalidate();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setTheme(boolean darkTheme) {
        dark = darkTheme;
        invalidate();
    }

    /**
     * Both give false with no days loaded, since firstStart and lastEnd index into days.
     */
    public boolean isAtStart() {
        return !days.isEmpty() && currentTime <= firstStart();
    }

    public boolean isAtEnd() {
        return !days.isEmpty() && currentTime >= lastEnd();
    }

    public void scrollByTime(long deltaMs) {
        moveTo(currentTime + deltaMs);
    }

    public void scrollToTime(long time) {
        moveTo(time);
    }

    /** Playback runs from the picked time: the ruler follows it until the user drags again. */
    public void endUserScroll() {
        userScrolling = false;
        // Removing first leaves a single pending follow, so repeated calls never advance two
        // seconds a second.
        removeCallbacks(follow);
        postDelayed(follow, 1000L);
    }

    /** The picked time has no recording: go to the start of the next one, if any. */
    public void scrollToNextEvent() {
        // Takes the first part, in list order, starting after the current time; with none the time
        // stays.
        for (DatePart day : days) {
            for (TimePart part : day.getTimePartList()) {
                if (part.getStartTime() > currentTime) {
                    moveTo(part.getStartTime());
                    return;
                }
            }
        }
    }

    private void moveTo(long time) {
        removeCallbacks(follow);
        if (!days.isEmpty()) {
            // Clamps to the first day's start and the last day's end; with no days the time is
            // kept as given.
            time = Math.max(firstStart(), Math.min(lastEnd(), time));
        }
        currentTime = time;
        invalidate();
        DatePart day = findDay(time);
        // hit stays null for a time between recordings; a time in no loaded day reports nothing.
        if (day != null && timeChangedListener != null) {
            TimePart hit = null;
            for (TimePart part : day.getTimePartList()) {
                if (part.containsTimestamp(time)) {
                    hit = part;
                    break;
                }
            }
            timeChangedListener.onTimeChanged(day, hit, time);
        }
    }

    @Nullable
    private DatePart findDay(long time) {
        for (DatePart day : days) {
            if (day.isTimestampOnDate(time)) {
                return day;
            }
        }
        return null;
    }

    private long firstStart() {
        return days.get(0).getStartTimestamp();
    }

    private long lastEnd() {
        return days.get(days.size() - 1).getDateEndTimestamp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                userScrolling = true;
                removeCallbacks(follow);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves back in time: 60 px is 600,000 ms, ten minutes earlier;
                // release clamps it through moveTo.
                currentTime -= (long) ((event.getX() - lastX) * MS_PER_PX);
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (userScrolling) {
                    userScrolling = false;
                    moveTo(currentTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting follow once the view leaves the window.
        removeCallbacks(follow);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float center = w / 2f;
        canvas.drawColor(dark ? Color.DKGRAY : Color.WHITE);
        // Times at the view's edges: a 1080 px view has centre 540, so 5,400,000 ms, 90 minutes,
        // each side.
        long left = currentTime - (long) (center * MS_PER_PX);
        long right = currentTime + (long) (center * MS_PER_PX);
        paint.setColor(Color.rgb(0xFF, 0xB6, 0x67));
        for (DatePart day : days) {
            for (TimePart part : day.getTimePartList()) {
                // Skips recordings wholly outside that span.
                if (part.getEndTime() < left || part.getStartTime() > right) continue;
                float x0 = center + (part.getStartTime() - currentTime) / MS_PER_PX;
                float x1 = center + (part.getEndTime() - currentTime) / MS_PER_PX;
                canvas.drawRect(x0, h / 3f, x1, h, paint);
            }
        }
        paint.setColor(dark ? Color.LTGRAY : Color.GRAY);
        // Rounds left down to a multiple of TICK_MS, e.g. 1,234,567 to 1,200,000, so ticks stay on
        // fixed marks while scrolling.
        for (long t = left - left % TICK_MS; t <= right; t += TICK_MS) {
            float x = center + (t - currentTime) / MS_PER_PX;
            canvas.drawLine(x, 0f, x, h / 4f, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(center, 0f, center, h, paint);
    }
}
