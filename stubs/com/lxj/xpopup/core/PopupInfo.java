// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.core;

import android.view.View;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The settings XPopup.Builder collects for one popup. */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public boolean hasBlurBg;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    public boolean hasStatusBarShadow;
    public Boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
    public Boolean isMoveUpToKeyboard = true;
    public Boolean isRequestFocus = true;
    public boolean isDestroyOnDismiss;
    public boolean isDarkTheme;
    public Boolean enableDrag = true;
    public boolean isCenterHorizontal;
    public boolean isViewMode;
    public boolean isClickThrough;
    public boolean isThreeDrag;
    public boolean isLightStatusBar;
    public boolean keepScreenOn;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public View atView;
    public int maxWidth, maxHeight, popupWidth, popupHeight, offsetX, offsetY;
    public float borderRadius = 15;
    public int shadowBgColor;
    public int animationDuration = -1;
    public XPopupCallback xPopupCallback;
}
