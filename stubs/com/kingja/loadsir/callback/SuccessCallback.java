// Stand-in for LoadSir (com.kingja.loadsir), not served by any registry: called members only.
package com.kingja.loadsir.callback;

/** The page's own content (the registered view). */
public final class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() { return 0; }
}
