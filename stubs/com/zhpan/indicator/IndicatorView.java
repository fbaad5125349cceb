// Stand-in for ViewPagerIndicator (com.zhpan.indicator), not served by any registry: called members only.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zhpan.indicator.base.BaseIndicatorView;

/** One dot per page, the current one in the checked colour. */
public class IndicatorView extends BaseIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) { super(context); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getPageSize();
        setMeasuredDimension((int) (n * sliderWidth + Math.max(0, n - 1) * sliderGap), (int) sliderHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getPageSize(); i++) {
            paint.setColor(i == getCurrentPosition() ? checkedSliderColor : normalSliderColor);
            float cx = i * (sliderWidth + sliderGap) + sliderWidth / 2;
            canvas.drawCircle(cx, sliderHeight / 2, Math.min(sliderWidth, sliderHeight) / 2, paint);
        }
    }
}
