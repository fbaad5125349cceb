// Stand-in for RoundView (com.csdn.roundview), not served here under this package: called members only.
package com.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout with rounded corners (radius), a fill (setBackgroundColor) and a stroke. */
public class RoundFrameLayout extends FrameLayout {
    private RoundHelper round;

    public RoundFrameLayout(Context context) { this(context, null); }

    public RoundFrameLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        round = new RoundHelper(this);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (round == null) { super.setBackgroundColor(color); return; }
        round.fillColor = color;
        round.apply();
    }

    public int getStrokeColor() { return round.strokeColor; }

    public void setStrokeColor(int color) { round.strokeColor = color; round.apply(); }

    public float getStrokeWidth() { return round.strokeWidth; }

    public void setStrokeWidth(float width) { round.strokeWidth = width; round.apply(); }

    public float getRadius() { return round.radius; }

    public void setRadius(float radius) { round.radius = radius; round.apply(); }
}
