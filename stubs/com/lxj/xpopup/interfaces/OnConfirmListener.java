// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.interfaces;

/** The confirm button was pressed. */
public interface OnConfirmListener {
    void onConfirm();
}
