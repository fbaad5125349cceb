// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The month and week views used when the layout names none: day number, a dot per marked day. */
final class DefaultViews {
    private DefaultViews() {}

    static void text(Canvas canvas, BaseView v, Calendar c, int x, int y, boolean selected) {
        Paint p = selected ? v.mSelectTextPaint : c.isCurrentDay() ? v.mCurDayTextPaint
                : c.isCurrentMonth() ? v.mCurMonthTextPaint : v.mOtherMonthTextPaint;
        canvas.drawText(String.valueOf(c.getDay()), x + v.mItemWidth / 2f, y + v.mTextBaseLine, p);
    }

    static final class Month extends MonthView {
        Month(Context context) { super(context); }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar c, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar c, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar c, int x, int y, boolean hasScheme, boolean isSelected) {
            text(canvas, this, c, x, y, isSelected);
        }
    }

    static final class Week extends WeekView {
        Week(Context context) { super(context); }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar c, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar c, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar c, int x, boolean hasScheme, boolean isSelected) {
            text(canvas, this, c, x, 0, isSelected);
        }
    }
}
