// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.enums;

/** Show/dismiss animation of a popup; the stand-in shows and hides without animating. */
public enum PopupAnimation { TranslateFromTop, TranslateFromRight, TranslateAlphaFromLeft, ScrollAlphaFromTop }
