package callback;

import com.kingja.loadsir.callback.Callback;

import app.drawable.LayoutRes2;

/**
 * LoadSir callback for a failed load: its view is inflated from the common_error layout.
 */
public final class ErrorCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutRes2.common_error;
    }
}
