package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteMediaProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getBarking at construction; shown with the warning icon.
 */
public final class MediaQuoteWarningProvider extends NotificationQuoteMediaProvider {
    /**
     * Read once per instance and returned unchanged by itemType().
     */
    public final int typeId = DevicePushType.INSTANCE.getBarking();

    @Override
    public int itemType() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_warning;
    }
}
