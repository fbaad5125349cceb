// Stand-in for LoadSir (com.kingja.loadsir), not served by any registry: called members only.
package com.kingja.loadsir.core;

import android.os.Looper;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/** The states of one registered view: show a callback's view or the view itself again. */
public class LoadService<T> {
    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) { this.loadLayout = loadLayout; }

    public void showSuccess() { showCallback(SuccessCallback.class); }

    public void showCallback(Class<? extends Callback> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) loadLayout.showCallback(callback);
        else loadLayout.post(() -> loadLayout.showCallback(callback));
    }

    public LoadLayout getLoadLayout() { return loadLayout; }

    public Class<? extends Callback> getCurrentCallback() { return loadLayout.getCurrentCallback(); }

    /** Lets the caller change the callback's view (built now if needed). */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), loadLayout.viewOf(callback));
        return this;
    }
}
