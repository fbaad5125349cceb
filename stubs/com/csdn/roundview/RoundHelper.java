// Stand-in for RoundView (com.csdn.roundview), not served here under this package: called members only.
package com.csdn.roundview;

import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;

/** The rounded fill and stroke of a Round* view (its background), and the clip to its corners. */
final class RoundHelper {
    private final View view;
    int fillColor;
    int strokeColor;
    float strokeWidth;
    float radius;

    RoundHelper(View view) {
        this.view = view;
        if (view.getBackground() instanceof ColorDrawable) fillColor = ((ColorDrawable) view.getBackground()).getColor();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
    }

    void apply() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        d.setCornerRadius(radius);
        if (strokeWidth > 0) d.setStroke(Math.round(strokeWidth), strokeColor);
        view.setBackground(d);
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }
}
