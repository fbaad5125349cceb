package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getRollOver; shown with the warning icon.
 */
public final class QuoteWarningQuaternaryProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by itemType().
     */
    public final int typeId = DevicePushType.INSTANCE.getRollOver();

    @Override
    public int itemType() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_warning;
    }
}
