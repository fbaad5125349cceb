// Stand-in for ViewPagerIndicator (com.zhpan.indicator), not served by any registry: called members only.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of page indicators: keeps the page count, the current page and the slide progress, and
 * redraws on each change; subclasses draw.
 */
public class BaseIndicatorView extends View implements IIndicator {
    private int pageSize, currentPosition;
    private float slideProgress;
    protected int normalSliderColor = 0x80FFFFFF, checkedSliderColor = 0xFFFFFFFF;
    protected float sliderWidth, sliderGap, sliderHeight;

    public BaseIndicatorView(Context context) { this(context, null, 0); }

    public BaseIndicatorView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = context.getResources().getDisplayMetrics().density;
        sliderWidth = sliderHeight = 8 * d;
        sliderGap = 8 * d;
    }

    public int getPageSize() { return pageSize; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; requestLayout(); invalidate(); }

    public int getCurrentPosition() { return currentPosition; }

    public float getSlideProgress() { return slideProgress; }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
        invalidate();
    }

    /**
     * Width and height both take the new value here, so the dots stay round. In
     * ViewPagerIndicator, setSliderWidth sets only the normal and checked widths, and the height
     * has its own setter.
     */
    public void setSliderWidth(float width) { sliderWidth = sliderHeight = width; requestLayout(); }

    public void setSliderGap(float gap) { sliderGap = gap; requestLayout(); }

    @Override
    public void notifyDataChanged() { requestLayout(); invalidate(); }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageSize == 0) return;
        currentPosition = position % pageSize;
        slideProgress = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (pageSize == 0) return;
        currentPosition = position % pageSize;
        slideProgress = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
