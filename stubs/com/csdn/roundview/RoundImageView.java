// Stand-in for RoundView (com.csdn.roundview), not served here under this package: called members only.
package com.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** An image view (clipped to its corners) with rounded corners (radius), a fill (setBackgroundColor) and a stroke. */
public class RoundImageView extends AppCompatImageView {
    private RoundHelper round;

    public RoundImageView(Context context) { this(context, null); }

    public RoundImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
