package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationSimpleProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getDelete at construction; shown with the device icon.
 */
public final class SimpleDeviceAltProvider extends NotificationSimpleProvider {
    /**
     * Read once per instance and returned unchanged by itemType().
     */
    public final int typeId = DevicePushType.INSTANCE.getDelete();

    @Override
    public int itemType() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_device;
    }
}
