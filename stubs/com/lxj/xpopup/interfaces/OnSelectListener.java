// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.interfaces;

/** An item of a list popup was picked. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
