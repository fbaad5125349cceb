// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Draws a month as 6 rows of 7 days; subclasses draw each day's selection, marks and text. */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) { super(context); }

    /** @return whether onDrawScheme should still run for a selected day with marks. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rows() { return 6; }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            boolean scheme = c.hasScheme(), selected = isSelected(c);
            boolean drawScheme = scheme;
            if (selected) drawScheme = onDrawSelected(canvas, c, x, y, scheme) && scheme;
            if (drawScheme) onDrawScheme(canvas, c, x, y);
            onDrawText(canvas, c, x, y, scheme, selected);
        }
    }
}
