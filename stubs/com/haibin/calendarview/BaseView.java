// Stand-in for CalendarView (com.haibin.calendarview), not served by any registry: called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the month and week views: the days shown (mItems), cell size, text baseline and
 * paints; a tap reports the day to the CalendarView, a horizontal swipe pages.
 */
public abstract class BaseView extends View {
    CalendarView owner;
    protected final List<Calendar> mItems = new ArrayList<>();
    protected int mItemHeight, mItemWidth;
    protected float mTextBaseLine;
    /**
     * The colours are fixed in this stub. The real CalendarView sets these paints from its XML
     * colour attributes.
     */
    protected final Paint mCurMonthTextPaint = paint(0xFF111111), mOtherMonthTextPaint = paint(0xFFBBBBBB),
            mSelectTextPaint = paint(Color.WHITE), mCurDayTextPaint = paint(Color.RED),
            mSchemeTextPaint = paint(0xFF111111), mSchemePaint = paint(0xFFFFA000), mSelectedPaint = paint(0xFF4CAF50);
    private float downX;

    public BaseView(Context context) {
        super(context);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    private Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    protected boolean isSelected(Calendar calendar) {
        return owner != null && calendar.equals(owner.getSelectedCalendar());
    }

    abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, mItemHeight * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) downX = e.getX();
        if (e.getAction() != MotionEvent.ACTION_UP || owner == null) return true;
        float dx = e.getX() - downX;
        if (Math.abs(dx) > getWidth() / 4f) {
            owner.page(dx < 0 ? 1 : -1);
        } else if (mItemWidth > 0) {
            int i = (int) (e.getY() / mItemHeight) * 7 + Math.min(6, (int) (e.getX() / mItemWidth));
            if (i >= 0 && i < mItems.size()) owner.onDayClick(mItems.get(i));
        }
        return true;
    }
}
