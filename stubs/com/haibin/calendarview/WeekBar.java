// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.DateFormatSymbols;

/** The row of week-day names above the days; subclasses inflate their own row. */
public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        if (getClass() != WeekBar.class) return;
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 1; i <= 7; i++) {
            TextView t = new TextView(context);
            t.setText(names[i]);
            t.setGravity(Gravity.CENTER);
            addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** A day was selected (isClick: by a tap). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {}

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onWeekStartChange(int weekStart) {}

    /** Index of the calendar's week day in a row starting on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 2) return week == 0 ? 6 : week - 1;
        if (weekStart == 7) return week == 6 ? 0 : week + 1;
        return week;
    }
}
