// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** The image viewer moved to another page; the caller may hand it the matching source view. */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
