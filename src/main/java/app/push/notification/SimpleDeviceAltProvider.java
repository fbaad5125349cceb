package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationSimpleProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getDelete2 at construction; shown with the device icon.
 */
public final class SimpleDeviceAltProvider extends NotificationSimpleProvider {
    /**
     * Read once per instance and returned unchanged by h().
     */
    public final int typeId = DevicePushType.INSTANCE.getDelete2();

    @Override
    public int h() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_device;
    }
}
