/*
 * Supplies LayoutIds.empty_device_share_manager as the view LoadSir inflates for this state.
 */
package emptystate;

import com.kingja.loadsir.callback.Callback;

import app.res.LayoutIds;

public final class EmptyDeviceShareManagerCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutIds.empty_device_share_manager;
    }
}
