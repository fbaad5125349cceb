package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Battery power alarm type id from getBatteryPowerAlarm, shown with the warning icon.
 */
public final class QuoteWarningProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by itemType().
     */
    public final int typeId = DevicePushType.INSTANCE.getBatteryPowerAlarm();

    @Override
    public int itemType() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_warning;
    }
}
