// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.interfaces;

/** The cancel button was pressed. */
public interface OnCancelListener {
    void onCancel();
}
