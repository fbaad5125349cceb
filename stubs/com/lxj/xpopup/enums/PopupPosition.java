// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.enums;

/** Side of the anchor (or screen) a popup opens on. */
public enum PopupPosition { Left, Right, Top, Bottom }
