// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup;

/** XPopup's own resources; the stand-in builds its default views in code, so id 0 asks for them. */
public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        /** Default row of the list popups (a centred text row). */
        public static final int _xpopup_adapter_text_match = 0;
    }
}
