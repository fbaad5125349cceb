// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup next to its anchor (popupInfo.atView): below it, or above it when PopupPosition.Top is
 * asked or there is no room below; left-aligned with it or centred on it (isCenterHorizontal),
 * moved by offsetX/offsetY.
 */
public class AttachPopupView extends BasePopupView {
    protected int defaultOffsetY, defaultOffsetX;

    public AttachPopupView(Context context) { super(context); }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (popupInfo.atView == null || popupContentView.getParent() != this) return;
        int[] me = new int[2], at = new int[2];
        getLocationInWindow(me);
        popupInfo.atView.getLocationInWindow(at);
        int ax = at[0] - me[0], ay = at[1] - me[1];
        int w = popupContentView.getMeasuredWidth(), h = popupContentView.getMeasuredHeight();
        int x = popupInfo.isCenterHorizontal ? ax + (popupInfo.atView.getWidth() - w) / 2 : ax;
        x = Math.max(0, Math.min(x + popupInfo.offsetX + defaultOffsetX, getWidth() - w));
        int below = ay + popupInfo.atView.getHeight() + popupInfo.offsetY + defaultOffsetY;
        boolean up = popupInfo.popupPosition == PopupPosition.Top
                || popupInfo.popupPosition != PopupPosition.Bottom && below + h > getHeight() && ay - h >= 0;
        int y = up ? ay - h - popupInfo.offsetY - defaultOffsetY : below;
        popupContentView.layout(x, y, x + w, y + h);
    }
}
