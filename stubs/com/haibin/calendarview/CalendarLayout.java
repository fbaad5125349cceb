// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Holds a CalendarView and the content under it; shrinks the calendar to one week or expands it to the month. */
public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendar(View v) {
        if (v instanceof CalendarView) return (CalendarView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            CalendarView c = calendar(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView c = calendar(this);
        return c == null || c.isMonthMode();
    }

    public boolean expand() { return change(true); }

    public boolean shrink() { return change(false); }

    private boolean change(boolean month) {
        CalendarView c = calendar(this);
        if (c == null || c.isMonthMode() == month) return false;
        c.setMonthMode(month);
        return true;
    }

    /** Content under the calendar that says whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}
