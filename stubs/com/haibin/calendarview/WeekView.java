// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Draws the week of the selected day as one row; subclasses draw each day. */
public abstract class WeekView extends BaseView {
    public WeekView(Context context) { super(context); }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int rows() { return 1; }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            int x = i * mItemWidth;
            boolean scheme = c.hasScheme(), selected = isSelected(c);
            boolean drawScheme = scheme;
            if (selected) drawScheme = onDrawSelected(canvas, c, x, scheme) && scheme;
            if (drawScheme) onDrawScheme(canvas, c, x);
            onDrawText(canvas, c, x, scheme, selected);
        }
    }
}
