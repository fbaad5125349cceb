package callback;

import com.kingja.loadsir.callback.Callback;

import app.drawable.LayoutRes2;

/**
 * LoadSir callback for a page with nothing to show: common_empty_page layout.
 */
public final class CacheBitmap extends Callback {
    @Override
    public int onCreateView() {
        return LayoutRes2.common_empty_page;
    }
}
