package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Battery power alarm type id from getBatteryPowerAlarm2, shown with the warning icon.
 */
public final class QuoteWarningProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by h().
     */
    public final int typeId = DevicePushType.INSTANCE.getBatteryPowerAlarm2();

    @Override
    public int h() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_warning;
    }
}
