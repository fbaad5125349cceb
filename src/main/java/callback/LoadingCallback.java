package callback;

import com.kingja.loadsir.callback.Callback;

import app.drawable.LayoutRes2;

/**
 * LoadSir callback shown while a page loads (the default callback): common_loading layout.
 */
public final class LoadingCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutRes2.common_loading;
    }
}
