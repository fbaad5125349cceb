// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A popup at the top of the window, moved by offsetX/offsetY (centred when isCenterHorizontal). */
public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) { super(context); }

    @Override
    protected LayoutParams contentLayoutParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        lp.leftMargin = popupInfo.offsetX;
        lp.topMargin = popupInfo.offsetY;
        return lp;
    }
}
