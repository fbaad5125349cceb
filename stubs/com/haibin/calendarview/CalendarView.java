// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import java.util.HashMap;
import java.util.Map;

/**
 * A month of days (weeks from Sunday) under a week bar, or one week when shrunk by CalendarLayout.
 * Days carry the schemes set with setSchemeDate; taps select a day (or go to the intercept
 * listener), paging reports the new month. The layout may name the month/week view and week bar
 * classes in the attributes month_view, week_view and week_bar_view.
 */
public class CalendarView extends LinearLayout {
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final Map<String, Calendar> schemeDates = new HashMap<>();
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private int year, month;
    private Calendar selected;
    private boolean monthMode = true;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) { this(context, null); }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        WeekBar bar = create(attrs, "week_bar_view", WeekBar.class);
        MonthView mv = create(attrs, "month_view", MonthView.class);
        WeekView wv = create(attrs, "week_view", WeekView.class);
        weekBar = bar != null ? bar : new WeekBar(context);
        monthView = mv != null ? mv : new DefaultViews.Month(context);
        weekView = wv != null ? wv : new DefaultViews.Week(context);
        monthView.owner = this;
        weekView.owner = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        year = getCurYear();
        month = getCurMonth();
        selected = day(year, month, getCurDay());
        // Weeks always start on Sunday in this stub. The real CalendarView takes the first day of
        // the week from its week_start_with attribute.
        weekBar.onWeekStartChange(1);
        weekBar.onDateSelected(selected, 1, false);
        rebuild();
    }

    private <T> T create(AttributeSet attrs, String name, Class<T> type) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            try {
                Class<?> c = Class.forName(attrs.getAttributeValue(i), true, getContext().getClassLoader());
                return type.cast(c.getConstructor(Context.class).newInstance(getContext()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("bad " + name + ": " + attrs.getAttributeValue(i), e);
            }
        }
        return null;
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.set(y, m, d, y == year && m == month, today);
        c.copySchemes(schemeDates.get(c.toString()));
        return c;
    }

    private Calendar day(java.util.Calendar j) {
        return day(j.get(java.util.Calendar.YEAR), j.get(java.util.Calendar.MONTH) + 1, j.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private java.util.Calendar javaCalendar(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(c.getYear(), c.getMonth() - 1, c.getDay());
        return j;
    }

    private void rebuild() {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(year, month - 1, 1);
        j.add(java.util.Calendar.DAY_OF_MONTH, -(j.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        monthView.mItems.clear();
        for (int i = 0; i < 42; i++, j.add(java.util.Calendar.DAY_OF_MONTH, 1)) monthView.mItems.add(day(j));
        j = javaCalendar(selected);
        j.add(java.util.Calendar.DAY_OF_MONTH, -(j.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        weekView.mItems.clear();
        for (int i = 0; i < 7; i++, j.add(java.util.Calendar.DAY_OF_MONTH, 1)) weekView.mItems.add(day(j));
        selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        monthView.invalidate();
        weekView.invalidate();
    }

    public int getCurYear() { return today.get(java.util.Calendar.YEAR); }

    public int getCurMonth() { return today.get(java.util.Calendar.MONTH) + 1; }

    public int getCurDay() { return today.get(java.util.Calendar.DAY_OF_MONTH); }

    public Calendar getSelectedCalendar() { return selected; }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemeDates.clear();
        if (map != null) schemeDates.putAll(map);
        rebuild();
    }

    public void setCalendarItemHeight(int height) {
        monthView.mItemHeight = height;
        weekView.mItemHeight = height;
        monthView.requestLayout();
        weekView.requestLayout();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) { interceptListener = l; }

    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthChangeListener = l; }

    public void setOnViewChangeListener(OnViewChangeListener l) { viewChangeListener = l; }

    public void scrollToPre() { page(-1); }

    /**
     * This stub ignores smoothScroll and changes page at once. The real CalendarView animates the
     * move when smoothScroll is true.
     */
    public void scrollToPre(boolean smoothScroll) { page(-1); }

    public void scrollToNext() { page(1); }

    /**
     * This stub ignores smoothScroll and changes page at once. The real CalendarView animates the
     * move when smoothScroll is true.
     */
    public void scrollToNext(boolean smoothScroll) { page(1); }

    public void scrollToCurrent() { scrollToCurrent(false); }

    /** Shows today's month and selects today (the intercept listener may take it instead). */
    public void scrollToCurrent(boolean smoothScroll) {
        // This stub ignores smoothScroll and jumps to today's month at once. The real CalendarView
        // animates the move when it is true.
        Calendar now = day(getCurYear(), getCurMonth(), getCurDay());
        if (interceptListener != null && interceptListener.onCalendarIntercept(now)) {
            interceptListener.onCalendarInterceptClick(now, false);
            return;
        }
        select(now, false);
    }

    /** One month (month view) or one week (week view) on; the new month's first day (or today) is selected. */
    void page(int step) {
        java.util.Calendar j;
        if (monthMode) {
            j = java.util.Calendar.getInstance();
            j.clear();
            j.set(year, month - 1, 1);
            j.add(java.util.Calendar.MONTH, step);
            if (j.get(java.util.Calendar.YEAR) == getCurYear() && j.get(java.util.Calendar.MONTH) + 1 == getCurMonth())
                j.set(java.util.Calendar.DAY_OF_MONTH, getCurDay());
        } else {
            j = javaCalendar(selected);
            j.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        Calendar target = day(j);
        if (interceptListener != null && interceptListener.onCalendarIntercept(target)) {
            showMonth(target.getYear(), target.getMonth());
            return;
        }
        select(target, false);
    }

    void onDayClick(Calendar calendar) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        weekBar.onDateSelected(selected, 1, isClick);
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    private void showMonth(int y, int m) {
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        rebuild();
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(y, m);
    }

    boolean isMonthMode() { return monthMode; }

    /** Month view (true) or the selected day's week (false), as CalendarLayout expands or shrinks. */
    void setMonthMode(boolean month) {
        if (monthMode == month) return;
        monthMode = month;
        monthView.setVisibility(month ? VISIBLE : GONE);
        weekView.setVisibility(month ? GONE : VISIBLE);
        if (viewChangeListener != null) viewChangeListener.onViewChange(month);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub sets no date range, so it never calls this method. The real CalendarView calls
         * it when a day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** @return true to take the day away from selection (then onCalendarInterceptClick runs). */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
