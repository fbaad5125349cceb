// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup in the middle of the window, at most 80% of the window wide unless maxWidth is set. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) { super(context); }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth > 0 ? popupInfo.maxWidth : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
