// Stand-in for RoundView (com.csdn.roundview), not served here under this package: called members only.
package com.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view with rounded corners (radius), a fill (setBackgroundColor) and a stroke. */
public class RoundView extends View {
    private RoundHelper round;

    public RoundView(Context context) { this(context, null); }

    public RoundView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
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
